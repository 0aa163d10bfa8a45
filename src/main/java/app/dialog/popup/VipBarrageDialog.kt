/*
 * Shows a VIP purchase popup: it writes the price onto the primary button, forwards primary and
 * secondary taps to an optional listener, and runs a scrolling barrage of feature labels. init
 * binds every view. It then starts a Runnable that adds one of eight items to the barrage adapter
 * and posts itself again every 200 ms, going back to the first item after the last. The loop keeps
 * going only while barrageRunnable is non-null. Enter and exit animations are turned off.
 */
package app.dialog.popup

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.common.ClickHelper
import app.common.MoneyUtils
import app.image.ui.ImageListAdapter
import app.text.span.adapter.ItemData
import app.text.span.barrage.BarrageItem
import com.barrage.widget.view.BarrageView
import com.data.bean.PayPrice
import com.pelbevik.photo.dwdksyxj.R
import com.ui.dialog.BaseDialog
import java.text.NumberFormat

/**
 * price may be null, in which case the primary button keeps its layout text.
 */
class VipBarrageDialog(context: Context, var price: PayPrice?) : BaseDialog(context) {

    override val contentViewId: Int = R.layout.yopexd_eoxwg_vhtmc

    interface ActionListener {
        fun onPrimaryClick()
        fun onSecondaryClick()
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        price?.let { priceInfo ->
            // 更新主要按钮文本显示价格信息
            when (priceInfo.vipGrade) {
                // Grades 8 and 9 show a trial label, 0 a yearly subscription, and any other grade
                // a permanent membership; the amount is divided by 100 to two decimals, so 1800 is
                // shown as 18 before the suffix.
                9, 8 -> {
                    val priceText = findViewById<TextView>(R.id.glcsg)
                    priceText.text = MoneyUtils.divide(priceInfo.amount, 100.0, 2).toString()+"元试用"
                }
                0 -> {
                    val priceText = findViewById<TextView>(R.id.glcsg)
                    // NumberFormat uses the default locale's grouping, unlike the plain toString
                    // in the trial branch.
                    val nf = NumberFormat.getInstance()
                    priceText.text = "${nf.format(MoneyUtils.divide(priceInfo.amount, 100.0, 2))}元开通连续包年"
                }
                else -> {
                    val priceText = findViewById<TextView>(R.id.glcsg)
                    val nf = NumberFormat.getInstance()

                    priceText.text = "${nf.format(MoneyUtils.divide(priceInfo.amount, 100.0, 2))}元开通永久会员"

                }
            }
        }

        // 设置主要按钮点击监听
        val btnPrimary = findViewById<TextView>(R.id.glcsg)
        ClickHelper.bindThrottledClick(btnPrimary, object : ClickHelper.ClickListener {
            override fun onClick() {
                // listener is read at tap time, so it can be assigned after the dialog is built;
                // taps do nothing while it is null.
                listener?.onPrimaryClick()
            }
        })

        // 设置次要按钮点击监听
        val btnSecondary = findViewById<TextView>(R.id.wooyb_edymcdu)
        ClickHelper.bindThrottledClick(btnSecondary, object : ClickHelper.ClickListener {
            override fun onClick() {
                listener?.onSecondaryClick()
            }
        })

        val adapter=ImageListAdapter(null, context)
        val option=BarrageView.Builder().setSpeed(7).setDuration(10).setDirection(1).setLoop(false)
        findViewById<BarrageView>(R.id.tuith).setOptions(option)
        findViewById<BarrageView>(R.id.tuith).setBarrageLines(3)

        findViewById<BarrageView>(R.id.tuith).setAdapter(adapter)

        val bjmap = mutableListOf<BarrageItem>()

        bjmap.add(ItemData("漫画脸",2,R.mipmap.pjigdc_cfvm))
        bjmap.add(ItemData("美颜修图",1,R.mipmap.dacwu_wvvec_uemjl))
        bjmap.add(ItemData("滤镜",1,R.mipmap.lacqzg_ceiixk_lkdxum))
        bjmap.add(ItemData("换发型",1,R.mipmap.qstoufj_uepj_bbnusf))
        bjmap.add(ItemData("美妆纹身",1,R.mipmap.lmpa_cplovs))
        bjmap.add(ItemData("风格转换",1,R.mipmap.glzqlud_ruee))
        bjmap.add(ItemData("年龄变换",1,R.mipmap.vicxdo_qailalj_gwwkrug))
        bjmap.add(ItemData("证件照",1,R.mipmap.kjjyux_gqpypmm))

        // The Runnable captures index, so its position carries over from one run to the next.
        var index=0

        // 循环逐条添加弹幕，每 200ms 一条
        if (barrageRunnable == null) {
            barrageRunnable = Runnable {

                // Wraps around: after the eighth item, the next run adds the first item again.
                if(index>bjmap.size-1){
                    index=0
                }

                adapter.addItem(bjmap[index])
                index++


                if (barrageRunnable != null) {
                    // Each run schedules the next one, which makes the barrage repeat.
                    findViewById<BarrageView>(R.id.tuith).postDelayed(barrageRunnable, 200)
                }
            }
        }


        if (barrageRunnable != null) {
            // Starts the loop; the first label is added 200 ms after init.
            findViewById<BarrageView>(R.id.tuith).postDelayed(barrageRunnable, 200)
        }




        val xIcon = findViewById<ImageView>(R.id.ijgwlp_uvxrnlp)
        ClickHelper.bindThrottledClick(xIcon, object : ClickHelper.ClickListener {
            override fun onClick() {
                dismiss()
            }
        })


    }


    /**
     * Holds the self-posting loop; init creates it only when it is null.
     */
    private var barrageRunnable: Runnable? = null


    // 不使用入场动画
    override fun setEnterAnim(): AnimatorSet? {

        return null
    }

    // 不使用出场动画
    override fun setExitAnim(): AnimatorSet? {

        return null
    }

    // 背景变暗程度
    override fun getDimAmount(): Float {
        return 0.8f
    }

    // Setter for listener
    var listener: ActionListener? = null
}
