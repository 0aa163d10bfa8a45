/*
 * Suspending private VipViewModel helper that passes the map unchanged to appRepository.wechatPay
 * for a WechatBean.
 */
package com.shop.pay

import com.core.model.ApiResult
import com.data.bean.WechatBean

private suspend fun VipViewModel.WechatPayResult(map: Map<String, Any>): ApiResult<WechatBean> {

    return appRepository.wechatPay(map)
}
