package com.evratix.baseproject.network

/**
 * The server's answer: code 0 is success, msg tells why not.
 */
class BaseResponse<T>(val code: Int, val msg: String?, val data: T)
