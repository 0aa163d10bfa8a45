package com.data.bean

/**
 * An EventBus message: event names it ("vip_open_success", "notice_login", "WePaySuccess"…).
 */
data class EventMessage(val sender: Any? = null, val event: String? = null, val code: Int = 0, val data: Any? = null)
