package com.rc.httpcore.exception

/**
 * A reply whose envelope code is not the success code: [code] and the server's message.
 */
class NetException(val code: String?, message: String?) : RuntimeException(message)
