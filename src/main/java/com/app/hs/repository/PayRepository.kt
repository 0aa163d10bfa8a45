/*
 * Sends payment, VIP-trial, pay-config and barrage requests to a remote data source, one suspend
 * call for each request type. The repository keeps no state of its own beyond the injected data
 * source, so its methods need no particular call order.
 */
package com.app.hs.repository

import com.app.hs.data.repository.RemoteDataSource
import com.data.bean.AliPayBean
import com.core.model.ApiResult
import com.data.bean.BarrageBean
import com.data.bean.PayConfig
import com.data.bean.WechatBean

/**
 * Each method passes its map to RemoteDataSource as given and returns that ApiResult unchanged, so
 * failures reach the caller without retry or wrapping.
 */
class PayRepository(private val dataSource: RemoteDataSource) {

    /**
     * Must be called from a coroutine and suspends until the data source returns a BarrageBean
     * result.
     */
    suspend fun getBarrageLibrary(map: Map<String, Any>): ApiResult<BarrageBean> {
        val result = dataSource.getBarrageLibrary(map)
        if (result is ApiResult.Success) {
        }
        return result
    }

    /**
     * An Alipay request yields an AliPayBean on success.
     */
    suspend fun aliPay(map: Map<String, Any>): ApiResult<AliPayBean> {
        val result = dataSource.aliPay(map)
        if (result is ApiResult.Success) {
        }
        return result
    }

    /**
     * A WeChat request yields a WechatBean on success.
     */
    suspend fun wechatPay(map: Map<String, Any>): ApiResult<WechatBean> {
        val result = dataSource.wechatPay(map)
        if (result is ApiResult.Success) {
        }
        return result
    }

    /**
     * Unlike the other methods, a success here carries a plain String rather than a bean.
     */
    suspend fun tryVip(map: Map<String, Any>): ApiResult<String> {
        val result = dataSource.tryVip(map)
        if (result is ApiResult.Success) {
        }
        return result
    }

    /**
     * The request map's keys are whatever the data source's getPayConfig expects.
     */
    suspend fun getPayConfig(map: Map<String, Any>): ApiResult<PayConfig> {
        val result = dataSource.getPayConfig(map)
        if (result is ApiResult.Success) {
        }
        return result
    }
}
