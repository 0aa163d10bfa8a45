/*
 * Suspending private VipViewModel helper that passes the map unchanged to appRepository.tryVip.
 */
package com.shop.pay

import com.core.model.ApiResult

private suspend fun VipViewModel.TryVipResult(map: Map<String, Any>): ApiResult<String> {

    return appRepository.tryVip(map)
}
