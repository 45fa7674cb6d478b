/*
 * Pairs a nullable list of BannerImageBean records with an integer total.
 */
package com.rc.httpcore.pojo

import com.rc.httpcore.vo.response.BannerImageBean

data class BannerImageBeanList(val records: List<BannerImageBean>?, val total: Int)
