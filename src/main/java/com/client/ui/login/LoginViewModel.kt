package com.client.ui.login

import androidx.lifecycle.MutableLiveData
import com.app.hs.base.BaseViewModel
import com.app.user.repository.AuthRepository
import com.core.model.ApiResult
import com.data.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Each method runs one repository call inside withContext(Dispatchers.IO), waits for it to finish,
 * then assigns its result to one LiveData, so each call leads observers to one update.
 */
class LoginViewModel(
    private val loginRepository: AuthRepository
) : BaseViewModel() {

    /**
     * Holds the SMS response data typed as Any, so observers must cast it themselves.
     */
    val sms = MutableLiveData<Any>()
    val userBean = MutableLiveData<UserInfo>()
    /**
     * Failures from getSMS, login and wxAuth all post their exception message here, and that
     * message may be null.
     */
    val userBeanError = MutableLiveData<String>()
    val wxBean = MutableLiveData<UserInfo>()
    /**
     * Only mobileOneClickAuth writes here. A failed call sets null instead of using userBeanError,
     * so observers must handle null.
     */
    val yjBean = MutableLiveData<UserInfo>()

    fun getSMS(headers: Map<String, @JvmSuppressWildcards Any>, phone: String, from: String): Job = launch {
        when (val result = withContext(Dispatchers.IO) { loginRepository.getSMS(headers, phone, from) }) {
            is ApiResult.Success -> sms.value = result.data
            is ApiResult.Error -> userBeanError.value = result.exception.message
        }
    }

    fun login(map: Map<String, @JvmSuppressWildcards Any>, phone: String, code: String): Job = launch {
        when (val result = withContext(Dispatchers.IO) { loginRepository.login(map, phone, code) }) {
            is ApiResult.Success -> userBean.value = result.data
            is ApiResult.Error -> userBeanError.value = result.exception.message
        }
    }

    fun wxAuth(hearders: Map<String, @JvmSuppressWildcards Any>, code: String): Job = launch {
        when (val result = withContext(Dispatchers.IO) { loginRepository.wxAuth(hearders, code) }) {
            is ApiResult.Success -> wxBean.value = result.data
            is ApiResult.Error -> userBeanError.value = result.exception.message
        }
    }

    fun mobileOneClickAuth(hearders: Map<String, @JvmSuppressWildcards Any>, loginType: String, loginToken: Map<String, @JvmSuppressWildcards Any>): Job = launch {
        // Every non-Success result, including Error, falls to else and posts null, so the error
        // message is dropped.
        when (val result = withContext(Dispatchers.IO) { loginRepository.mobileOneClickAuth(hearders, loginType, loginToken) }) {
            is ApiResult.Success -> yjBean.value = result.data
            else -> yjBean.value = null
        }
    }
}
