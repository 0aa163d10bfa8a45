/*
 * Invoking the object passes its stored map to payRepository.aliPay and suspends until that
 * ApiResult comes back.
 */
package com.shop.pay

import com.data.bean.AliPayBean
import com.core.model.ApiResult

class AliPayResultLambda(
    private val viewModel: VipViewModel,
    private val map: Map<String, Any>
) {

    suspend operator fun invoke(): ApiResult<AliPayBean> {
        return viewModel.payRepository.aliPay(map)
    }
}
