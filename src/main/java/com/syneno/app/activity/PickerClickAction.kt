/*
 * Finds the template view for the activity's selected index and passes it, with the image Uri, to
 * saveToGallery. Index 0 is looked up in the activity's own layout. Indices 1 to 6 are looked up
 * inside the current template view.
 */
package com.syneno.app.activity

import android.view.View
import android.widget.LinearLayout
import com.pelbevik.photo.dwdksyxj.R

/**
 * 模板点击动作。
 *
 * 根据当前选中的模板索引找到对应的模板视图，
 * 连同图片 Uri 交给 [TemplateDetailActivity.saveToGallery] 处理。
 *
 * @param activity [TemplateDetailActivity] 实例
 */
class PickerClickAction(
    private val activity: TemplateDetailActivity
) : () -> Unit {

    override fun invoke() {
        // Indices outside 0 to 6 match no branch, so nothing is saved.
        when (activity.selectedIndex) {

            0 -> {
                // Index 0 passes the found view as it is, without a cast to LinearLayout.
                activity.saveToGallery(
                    activity.imageUri,
                    activity.findViewById(R.id.template_content_0)
                )
            }

            1 -> {
                val templateTypeList = activity.getCurrentTemplateView()
                // The current template view must exist and hold a LinearLayout with this id.
                // Otherwise the safe call yields null or the wrong type, and the cast throws.
                activity.saveToGallery(
                    activity.imageUri,
                    templateTypeList?.findViewById<View>(R.id.template_content_1) as LinearLayout
                )
            }

            2 -> {
                // Same lookup as index 1, using the content id for this position.
                val templateTypeList = activity.getCurrentTemplateView()
                activity.saveToGallery(
                    activity.imageUri,
                    templateTypeList?.findViewById<View>(R.id.template_content_2) as LinearLayout
                )
            }

            3 -> {
                val templateTypeList = activity.getCurrentTemplateView()
                activity.saveToGallery(
                    activity.imageUri,
                    templateTypeList?.findViewById<View>(R.id.template_content_3) as LinearLayout
                )
            }

            4 -> {
                val templateTypeList = activity.getCurrentTemplateView()
                activity.saveToGallery(
                    activity.imageUri,
                    templateTypeList?.findViewById<View>(R.id.template_content_4) as LinearLayout
                )
            }

            5 -> {
                val templateTypeList = activity.getCurrentTemplateView()
                activity.saveToGallery(
                    activity.imageUri,
                    templateTypeList?.findViewById<View>(R.id.template_content_5) as LinearLayout
                )
            }

            6 -> {
                // The last index handled; the content ids run from 0 to 6 in step with the index.
                val templateTypeList = activity.getCurrentTemplateView()
                activity.saveToGallery(
                    activity.imageUri,
                    templateTypeList?.findViewById<View>(R.id.template_content_6) as LinearLayout
                )
            }

        }
    }
}
