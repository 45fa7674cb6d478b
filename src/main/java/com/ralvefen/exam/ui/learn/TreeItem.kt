/*
 * Wraps a category so that tree nodes carry it as their value.
 */
package com.ralvefen.exam.ui.learn

import com.rc.httpcore.vo.response.CategoryTree

data class TreeItem(val data: CategoryTree?)
