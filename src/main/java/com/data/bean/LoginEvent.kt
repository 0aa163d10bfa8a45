package com.data.bean

/**
 * Posted when the login state changes: fromTag tells where the login began, -1 for a log out.
 */
data class LoginEvent(val fromTag: Int)
