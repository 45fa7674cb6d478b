/*
 * Pairs a nullable list of CertVo records with an integer total.
 */
package com.rc.httpcore.pojo

import com.rc.httpcore.vo.response.CertVo

data class CertVoList(val records: List<CertVo>?, val total: Int)
