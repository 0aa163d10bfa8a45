package com.data.bean

/**
 * A group of watermark templates on the home tab.
 */
data class TemplateCategory(val name: String, var isSelect: Boolean, val waterMarks: MutableList<WaterMark>)
