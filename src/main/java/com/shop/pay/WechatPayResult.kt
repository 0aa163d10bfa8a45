package com.shop.pay

import com.app.data.ApiResult
import com.app.data.WechatBean

/**
 * File-private and suspending, so only coroutine code in this file can call it.
 */
private suspend fun VipViewModel.WechatPayResult(map: Map<String, Any>): ApiResult<WechatBean> {

    return appRepository.wechatPay(map)
}
