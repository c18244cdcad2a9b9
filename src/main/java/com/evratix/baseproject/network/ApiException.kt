package com.evratix.baseproject.network

/**
 * A call the server refused: its code and the message that tells why.
 */
class ApiException(val code: Int, message: String?) : Exception(message)

/** The data of an answer, or the server's refusal as an [ApiException]. */
fun <T> BaseResponse<T>.dataOrThrow(): T = if (code == 0) data else throw ApiException(code, msg)
