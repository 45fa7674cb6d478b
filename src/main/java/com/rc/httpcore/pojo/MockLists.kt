/*
 * Pairs a nullable list of MockTestVo records with an integer total.
 */
package com.rc.httpcore.pojo

import com.rc.httpcore.vo.response.MockTestVo

data class MockLists(val records: List<MockTestVo>?, val total: Int)
