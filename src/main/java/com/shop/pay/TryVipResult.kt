package com.shop.pay

import com.app.data.ApiResult

/**
 * Extensions cannot reach private members, so appRepository must stay non-private.
 */
private suspend fun VipViewModel.TryVipResult(map: Map<String, Any>): ApiResult<String> {

    return appRepository.tryVip(map)
}
