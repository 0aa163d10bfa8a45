/*
 * The view model's payRepository is read at each call, then getPayConfig runs with the stored map
 * and its result returns directly.
 */
package com.shop.pay

import com.core.model.ApiResult
import com.data.bean.PayConfig

class PayConfigResultLambda(
    private val viewModel: VipViewModel,
    private val map: Map<String, Any>
) {

    suspend operator fun invoke(): ApiResult<PayConfig> {
        return viewModel.payRepository.getPayConfig(map)
    }
}
