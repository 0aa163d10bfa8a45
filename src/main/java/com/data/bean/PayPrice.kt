/*
 * Every field has a default, so a package can be built with no arguments.
 */
package com.data.bean

/**
 * One VIP package. Amounts are in fen (cents).
 */
data class PayPrice(
    var productId: String = "",
    var vipGrade: Int = 0,
    var amount: Int = 0,
    var originAmount: Int = 0,
    var days: Int = 0,
    var markText: String? = null,
    var inText: String? = null,
    var renewPayConfigVO: RenewPayConfigVO? = null,
    var isSelect: Boolean = false
) {
    /**
     * A renewal's amount and payGrade, both zero by default.
     */
    data class RenewPayConfigVO(var amount: Int = 0, var payGrade: Int = 0)
}
