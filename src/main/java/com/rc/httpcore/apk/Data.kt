/*
 * User record with ids, contact fields and an integer user type.
 */
package com.rc.httpcore.apk

data class Data(
    val account: String,
    val avatar: String,
    val cardNum: String,
    val deptId: Long,
    val mobile: String,
    val userId: Long,
    val userName: String,
    val userType: Int
)
