/*
 * One banner slide: drawable resource, title, link and type.
 */
package com.data.bean

data class BannerImage(val imageRes: Int, val title: String, val url: String, val type: Int)
