/*
 * Entry screen of the guide flow. A tap on the image opens PicChooserActivity and finishes this
 * activity, so it is not left on the back stack.
 */
package com.dranevex.main.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.app.ui.base.BaseProgressActivity
import com.pelbevik.photo.app.R

class SplashActivity : BaseProgressActivity() {
    override fun setLayoutId(): Int = R.layout.tiyzal_teztl
    override fun initD() {}

    override fun initV(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ulitvm_khyrb).setOnClickListener {
            openPicChooser(it)
        }
    }

    private fun openPicChooser(view: View) {
        startActivity(Intent(this, PicChooserActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Lottie animation is cancelled when the screen is destroyed, so it does not keep
        // running after the screen is gone.
        findViewById<LottieAnimationView>(R.id.epsldo_iamlbr).cancelAnimation()
    }
}
