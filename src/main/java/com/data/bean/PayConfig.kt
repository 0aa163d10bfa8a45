package com.data.bean

/**
 * The VIP page's config: payMethod names the pay ways offered, payPriceList the packages.
 */
data class PayConfig(var payMethod: String? = null, var payPriceList: MutableList<PayPrice>? = null)
