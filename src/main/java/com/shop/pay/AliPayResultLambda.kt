package com.shop.pay

import com.api.bean.AliPayBean
import com.api.bean.ApiResult

class AliPayResultLambda(
    private val viewModel: VipViewModel,
    private val map: Map<String, Any>
) {

    suspend operator fun invoke(): ApiResult<AliPayBean> {
        // Reads payRepository at call time and sends the same map on every invoke.
        return viewModel.payRepository.aliPay(map)
    }
}
