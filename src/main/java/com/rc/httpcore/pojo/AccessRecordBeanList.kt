/*
 * Pairs a nullable list of AccessRecordBean records with an integer total.
 */
package com.rc.httpcore.pojo

import com.rc.httpcore.vo.response.AccessRecordBean

data class AccessRecordBeanList(val records: List<AccessRecordBean>?, val total: Int)
