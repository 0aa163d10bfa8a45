/*
 * Builds a home tab of feature tiles and routes each tap to another screen. `initFData` pads the
 * title bar below the status bar. It shows a banner ad only when three separate flags are all on.
 * It then binds throttled clicks on eight views. Six of them open `FunctionListActivity` with an
 * integer `homeDisplayType` extra, and two open `ShareActivity` or `JigsawPicPickActivity` with no
 * extras. The fragment keeps no state of its own between calls.
 */
package com.bramerel.editor.home

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.lorretec.basis.BasisTask
import com.helper.ext.isShowAd
import com.helper.ext.showBannerAd
import com.app.ui.base.LazyLoadFragment
import com.syneno.app.activity.JigsawPicPickActivity
import com.app.main.create.preview.FunctionListActivity
import com.evbelix.oosidjkzls.ubcashdfj.ShareActivity
import app.common.ClickHelper
import app.common.StatusBarHelper
import com.pelbevik.photo.app.R

class VfxFragment: LazyLoadFragment() {


    /**
     * Layout the base class inflates; every view id looked up below must exist in it.
     */
    override fun setLayoutResId(): Int {
        return R.layout.ipkruu_eupi_hvmwg
    }

    /**
     * Left empty because all lookups and bindings happen in `initFData`.
     */
    override fun initFView() {
    }

    /**
     * Uses requireView() and requireActivity(), so it must run only after the view is created and
     * while the fragment is attached, or those calls throw.
     */
    override fun initFData() {
        val actx = requireActivity()
        val titleLayout = requireView().findViewById<RelativeLayout>(R.id.iyii_loguf)
        // Adds top padding to the title bar so its content sits below the status bar.
        StatusBarHelper.setStatusBarPadding(actx, titleLayout)

        // 显示首页横幅广告
        if (isShowAd() && BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
            // The container is made visible only in this branch, so it keeps its layout-defined
            // visibility when any of the three flags is off.
            requireView().findViewById<FrameLayout>(R.id.pgyhr_czztyxb).visibility = View.VISIBLE
            showBannerAd(requireActivity(), requireView().findViewById(R.id.pgyhr_czztyxb))
        }

        val virtualRealView = requireView().findViewById<LottieAnimationView>(R.id.zwci)
        // Each tile uses the throttled binder rather than a plain listener, so rapid repeated taps
        // do not stack several copies of the target screen.
        ClickHelper.bindThrottledClick(virtualRealView, object : ClickHelper.ClickListener {
            override fun onClick() {
                toFunctionalDisplayActivity(22)
            }
        })

        val cameraPhotoView = requireView().findViewById<LottieAnimationView>(R.id.fnbhbji_tiucuhj)
        ClickHelper.bindThrottledClick(cameraPhotoView, object : ClickHelper.ClickListener {
            override fun onClick() {
                toFunctionalDisplayActivity(1)
            }
        })

        val photoFilterLayout = requireView().findViewById<LinearLayout>(R.id.qygdvhh)
        ClickHelper.bindThrottledClick(photoFilterLayout, object : ClickHelper.ClickListener {
            override fun onClick() {
                toFunctionalDisplayActivity(9)
            }
        })

        val twoKnowImageLayout = requireView().findViewById<LinearLayout>(R.id.ttnm)
        ClickHelper.bindThrottledClick(twoKnowImageLayout, object : ClickHelper.ClickListener {
            override fun onClick() {
                toFunctionalDisplayActivity(4)
            }
        })

        val qrCodeMarkLayout = requireView().findViewById<LinearLayout>(R.id.raqh)
        ClickHelper.bindThrottledClick(qrCodeMarkLayout, object : ClickHelper.ClickListener {
            override fun onClick() {
                toFunctionalDisplayActivity(6)
            }
        })

        val shareLayout = requireView().findViewById<LinearLayout>(R.id.eohc_igfcj)
        ClickHelper.bindThrottledClick(shareLayout, object : ClickHelper.ClickListener {
            override fun onClick() {
                // Unlike the other tiles, this one starts its activity directly and passes no
                // display type.
                val intent = Intent(requireActivity(), ShareActivity::class.java)
                startActivity(intent)
            }
        })

        val jigsawLayout = requireView().findViewById<LinearLayout>(R.id.zakz)
        ClickHelper.bindThrottledClick(jigsawLayout, object : ClickHelper.ClickListener {
            override fun onClick() {
                val intent = Intent(requireActivity(), JigsawPicPickActivity::class.java)
                startActivity(intent)
            }
        })

        val backgroundReplacementView = requireView().findViewById<LottieAnimationView>(R.id.ixxr)
        ClickHelper.bindThrottledClick(backgroundReplacementView, object : ClickHelper.ClickListener {
            override fun onClick() {
                toFunctionalDisplayActivity(5)
            }
        })
    }

    /**
     * The number is sent under the key "homeDisplayType". For example, the filter tile passes 9,
     * so `FunctionListActivity` gets homeDisplayType=9 and must read that same key.
     */
    private fun toFunctionalDisplayActivity(displayType: Int) {
        startActivity(Intent(requireActivity(), FunctionListActivity::class.java).apply { putExtra("homeDisplayType", displayType) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
