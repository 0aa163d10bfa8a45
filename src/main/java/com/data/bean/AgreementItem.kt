/*
 * An agreement's type code and its URL, either possibly null.
 */
package com.data.bean

data class AgreementItem(var protocolType: Int? = null, var protocolUrl: String? = null)
