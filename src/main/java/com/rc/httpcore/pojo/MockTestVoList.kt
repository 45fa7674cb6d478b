/*
 * Holds two separate nullable MockTestVo lists, records and data, plus a total.
 */
package com.rc.httpcore.pojo

import com.rc.httpcore.vo.response.MockTestVo

data class MockTestVoList(val records: List<MockTestVo>?, val data: List<MockTestVo>?, val total: Int)
