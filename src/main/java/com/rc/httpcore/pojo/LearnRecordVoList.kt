/*
 * Pairs a nullable list of LearnRecordVo records with an integer total.
 */
package com.rc.httpcore.pojo

import com.rc.httpcore.vo.response.LearnRecordVo

data class LearnRecordVoList(val records: List<LearnRecordVo>?, val total: Int)
