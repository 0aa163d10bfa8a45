package com.app.user.repository

import com.core.model.ApiResult
import com.data.bean.UserInfo
import com.app.hs.data.repository.RemoteDataSource

/**
 * Each call forwards its arguments unchanged to RemoteDataSource and returns that ApiResult
 * as-is, so success and failure both reach the caller untouched.
 */
class AuthRepository(private val loginRemoteDataSource: RemoteDataSource){
    /**
     * 登录
     * @phone String 用户电话
     */
    suspend fun login(map:Map<String, Any>, phone:String, code:String):ApiResult<UserInfo> {
        val result = loginRemoteDataSource.login(map,phone, code)
        if (result is ApiResult.Success){
            // 成功时暂无额外处理

        }
        // Non-success results are neither wrapped nor retried here.
        return result
    }
    suspend fun wxAuth(hearders:Map<String, Any>, code:String):ApiResult<UserInfo> {
        val result = loginRemoteDataSource.wxAuth(hearders, code)
        if (result is ApiResult.Success){
            // 成功时暂无额外处理
        }
        return result
    }
    suspend fun mobileOneClickAuth(hearders:Map<String, Any>, loginType:String, loginToken:Map<String, Any>):ApiResult<UserInfo> {
        val result = loginRemoteDataSource.mobileOneClickAuth(hearders,loginType,loginToken)
        if (result is ApiResult.Success){
            // 成功时暂无额外处理

        }
        return result
    }
    /**
     * Unlike the login calls, this yields ApiResult<Any> with no UserInfo.
     */
    suspend fun getSMS(headers:Map<String, Any>, phone:String, from:String):ApiResult<Any> {
        val result = loginRemoteDataSource.getSMS(headers,phone, from)
        if (result is ApiResult.Success){
            // 成功时暂无额外处理

        }
        return result
    }
}
