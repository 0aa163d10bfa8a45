package com.data.bean

/**
 * An Alipay order: form is the order string the Alipay SDK is started with.
 */
data class AliPayBean(var orderNo: String? = null, var form: String? = null)
