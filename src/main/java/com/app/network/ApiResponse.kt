package com.app.network

/**
 * The server's reply: code 200 on success, message, and the call's data.
 */
data class ApiResponse<T>(val code: Int, val message: String?, val data: T)
