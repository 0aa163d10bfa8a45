/*
 * Carries verifyCode, mobile and uuid together; each may be null.
 */
package com.data.bean

data class WxAuthBindMobileRequest(var verifyCode: String? = null, var mobile: String? = null, var uuid: String? = null)
