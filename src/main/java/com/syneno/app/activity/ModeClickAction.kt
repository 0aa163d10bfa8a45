/*
 * Cycles the activity's shot count 1 → 5 → 10 → 1 on each click and keeps the interface in step
 * with it. Each step swaps the shot-mode icon and sets the burst tip. It also toggles the
 * single-shot option, action and template panels. The two burst modes look the same apart from
 * their icon and tip text. Returning to 1 undoes their visibility changes.
 */
package com.syneno.app.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.photo.dwdksyxj.R

/**
 * 模式点击动作，切换单拍/连拍模式。
 *
 * 点击后循环切换拍照张数（1 -> 5 -> 10 -> 1），更新对应的 UI 图标、文字标签，
 * 以及相关视图的可见性。
 *
 * @param activity [TemplateDetailActivity] 实例
 */
class ModeClickAction(
    private val activity: TemplateDetailActivity
) : () -> Unit {

    override fun invoke() {
        // Only 1, 5 and 10 match; any other value leaves the count and the interface unchanged.
        when (activity.shotCount) {
            1 -> {
                activity.shotCount = 5
                // The selection is cleared only when entering a burst mode, not when returning to
                // single shot.
                activity.clearSelection()
                val leftDrawable = activity.resources.getDrawable(R.mipmap.ic_shot_mode_5, null)
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the icon would not show.
                leftDrawable.setBounds(
                    0,
                    0,
                    leftDrawable.minimumWidth,
                    leftDrawable.minimumHeight
                )
                // The icon goes in the top slot of the text view, above the label.
                activity.findViewById<TextView>(R.id.tv_shot_mode)
                    .setCompoundDrawables(
                        null,
                        leftDrawable,
                        null,
                        null
                    )


                // Burst mode shows the tip bar with the shot count in its text.
                activity.findViewById<LinearLayout>(R.id.ll_burst_tip).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_burst_tip).text = "5张连拍模式"


                // Burst modes hide the single-shot options, actions and template container
                // together.
                activity.findViewById<LinearLayout>(R.id.ll_single_mode_options).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.ll_single_mode_actions).visibility =
                    View.GONE
                activity.findViewById<FrameLayout>(R.id.fl_template_container).visibility = View.GONE
            }

            5 -> {
                activity.shotCount = 10
                // Going from 5 to 10 clears the selection again.
                activity.clearSelection()
                val leftDrawable =
                    activity.resources.getDrawable(R.mipmap.ic_shot_mode_10, null)
                leftDrawable.setBounds(
                    0,
                    0,
                    leftDrawable.minimumWidth,
                    leftDrawable.minimumHeight
                )
                activity.findViewById<TextView>(R.id.tv_shot_mode)
                    .setCompoundDrawables(
                        null,
                        leftDrawable,
                        null,
                        null
                    )


                activity.findViewById<LinearLayout>(R.id.ll_burst_tip).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_burst_tip).text = "10张连拍模式"


                activity.findViewById<LinearLayout>(R.id.ll_single_mode_options).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.ll_single_mode_actions).visibility =
                    View.GONE
                activity.findViewById<FrameLayout>(R.id.fl_template_container).visibility = View.GONE
            }

            10 -> {
                activity.shotCount = 1
                val leftDrawable = activity.resources.getDrawable(R.mipmap.ic_shot_mode_1, null)
                leftDrawable.setBounds(
                    0,
                    0,
                    leftDrawable.minimumWidth,
                    leftDrawable.minimumHeight
                )
                activity.findViewById<TextView>(R.id.tv_shot_mode)
                    .setCompoundDrawables(
                        null,
                        leftDrawable,
                        null,
                        null
                    )


                // Back in single-shot mode the tip is hidden and its text emptied.
                activity.findViewById<LinearLayout>(R.id.ll_burst_tip).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_burst_tip).text = ""


                // The three panels hidden by the burst modes are shown again.
                activity.findViewById<LinearLayout>(R.id.ll_single_mode_options).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.ll_single_mode_actions).visibility =
                    View.VISIBLE
                activity.findViewById<FrameLayout>(R.id.fl_template_container).visibility = View.VISIBLE
            }
        }
    }
}
