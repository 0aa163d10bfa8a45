package com.data.bean

/**
 * An EventBus message: type names the event ("vip_open_success", "notice_login", "WePaySuccess"…).
 */
data class EventMessage(val sender: Any? = null, val type: String? = null, val code: Int = 0, val data: Any? = null) {
    val event: String?
        get() = type
}
