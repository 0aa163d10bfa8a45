package com.shop.pay

import com.api.bean.ApiResult
import com.api.bean.BarrageBean

class BarrageLibraryResultLambda(
    private val viewModel: VipViewModel,
    private val map: Map<String, Any>
) {

    suspend operator fun invoke(): ApiResult<BarrageBean> {
        // Each invoke makes a new repository call with the map given at construction.
        return viewModel.payRepository.getBarrageLibrary(map)
    }
}
