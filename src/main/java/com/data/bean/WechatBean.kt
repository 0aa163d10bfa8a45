package com.data.bean

import com.google.gson.annotations.SerializedName

/**
 * A WeChat order, with the fields WeChat's pay request takes.
 */
data class WechatBean(
    var orderNo: String? = null,
    var appid: String? = null,
    var partnerid: String? = null,
    var prepayid: String? = null,
    @SerializedName("package") var packageValue: String? = null,
    var noncestr: String? = null,
    var timestamp: String? = null,
    var sign: String? = null
)
