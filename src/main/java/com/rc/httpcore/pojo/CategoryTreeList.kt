/*
 * Pairs a nullable list of CategoryTree records with an integer total.
 */
package com.rc.httpcore.pojo

import com.rc.httpcore.vo.response.CategoryTree

data class CategoryTreeList(val records: List<CategoryTree>?, val total: Int)
