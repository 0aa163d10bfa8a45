package com.core.model

/**
 * A request's outcome: Success with the reply's data, or Error with what went wrong.
 */
abstract class ApiResult<out T> {
    class Success<out T>(val data: T?) : ApiResult<T>()
    class Error(val exception: Exception) : ApiResult<Nothing>()
}
