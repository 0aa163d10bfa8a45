/*
 * Fetches VIP pay configuration, barrage data, a trial result and WeChat or Alipay order data from
 * a PayRepository, and publishes each result into LiveData for the screen. Each request method
 * runs its repository call on Dispatchers.IO inside the base class's launch, then stores a Success
 * in its own field. WeChat and Alipay error messages go to tryVipBean; the other requests send
 * theirs to error, so a page must observe both.
 */
package com.shop.pay

import androidx.lifecycle.MutableLiveData
import com.app.hs.repository.PayRepository
import com.app.hs.base.BaseViewModel
import com.data.bean.AliPayBean
import com.core.model.ApiResult
import com.data.bean.BarrageBean
import com.data.bean.PayConfig
import com.data.bean.WechatBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VipViewModel (private val vipRepository: PayRepository) : BaseViewModel() {
    /**
     * Every field is set through value, not postValue, so the code after withContext must resume
     * on the main thread.
     */
    val payConfigBean = MutableLiveData<PayConfig>()
    val tryVipBean = MutableLiveData<String>()
    val aginLogin = MutableLiveData<String>()
    val error = MutableLiveData<String>()
    val barrageBean = MutableLiveData<BarrageBean>()
    val aliPayBean=MutableLiveData<AliPayBean>()
    val wechatBean=MutableLiveData<WechatBean>()

    // the VIP page observes the results by these names
    val payConfigLiveData get() = payConfigBean
    val barrageLiveData get() = barrageBean
    val aliPayLiveData get() = aliPayBean
    val wechatLiveData get() = wechatBean
    val payErrorLiveData get() = tryVipBean
    val errorLiveData get() = error

    // the result lambdas reach the repository by these names
    val payRepository get() = vipRepository
    /**
     * Both names return the one injected repository.
     */
    val appRepository get() = vipRepository

    fun getBarrageLibrary(map:Map<String,Any>) = launch {
        // An exception message can be null, so observers of error may receive null.
        val result = withContext(Dispatchers.IO) { vipRepository.getBarrageLibrary(map) }
        when (result) {
            is ApiResult.Success -> barrageBean.value = result.data
            is ApiResult.Error -> error.value = result.exception.message
        }
    }

    fun wechatPay(map:Map<String,Any>)=launch {
        val result=withContext(Dispatchers.IO){vipRepository.wechatPay(map)}
        when (result) {
            is ApiResult.Success -> wechatBean.value=result.data
            is ApiResult.Error->tryVipBean.value=result.exception.message
        }
    }


    /**
     * aginLogin has no alias, so a trial result is observed through that field directly.
     */
    fun tryVip(map:Map<String,Any>)=launch {
        val result=withContext(Dispatchers.IO){vipRepository.tryVip(map)}
        // Success posts into aginLogin, an error into error.
        when (result) {
            is ApiResult.Success -> aginLogin.value=result.data
            is ApiResult.Error -> error.value = result.exception.message
        }
    }

    fun aliPay(map:Map<String,Any>)=launch {
        val result=withContext(Dispatchers.IO){vipRepository.aliPay(map)}
        when (result) {
            is ApiResult.Success ->aliPayBean.value=result.data
            is ApiResult.Error->tryVipBean.value=result.exception.message
        }
    }

    /**
     * Each call starts its own request, so with overlapping calls the last one to finish sets
     * payConfigBean.
     */
    fun getPayConfig(map:Map<String,Any>) = launch {
        val result = withContext(Dispatchers.IO) { vipRepository.getPayConfig(map) }
        when (result) {
            is ApiResult.Success -> payConfigBean.value = result.data
            is ApiResult.Error -> error.value = result.exception.message
        }
    }

}
