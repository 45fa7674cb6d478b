/*
 * Response envelope: a status code, a message and one user Data.
 */
package com.rc.httpcore.apk

data class DataResp(
    val code: Int,
    val data: Data,
    val message: String,
)
