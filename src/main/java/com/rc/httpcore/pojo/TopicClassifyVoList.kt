/*
 * Pairs a nullable list of TopicClassifyVo records with an integer total.
 */
package com.rc.httpcore.pojo

import com.rc.httpcore.vo.response.TopicClassifyVo

data class TopicClassifyVoList(val records: List<TopicClassifyVo>?, val total: Int)
