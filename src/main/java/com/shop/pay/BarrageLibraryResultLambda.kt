/*
 * Calling the object hands the captured map to payRepository.getBarrageLibrary and returns that
 * ApiResult without changing it.
 */
package com.shop.pay

import com.core.model.ApiResult
import com.data.bean.BarrageBean

class BarrageLibraryResultLambda(
    private val viewModel: VipViewModel,
    private val map: Map<String, Any>
) {

    suspend operator fun invoke(): ApiResult<BarrageBean> {
        return viewModel.payRepository.getBarrageLibrary(map)
    }
}
