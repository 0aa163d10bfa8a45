package com.data.bean

/**
 * A pay way the VIP page may offer: type 1 WeChat, 2 Alipay; selected when it is preselected.
 */
data class PayMethodVO(var type: Int = 0, var selected: Int = 0)
