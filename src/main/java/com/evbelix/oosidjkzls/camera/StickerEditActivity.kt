/*
 * Hosts one of three image editors, chosen by the "edit_type" extra: text (1), sticker (2) or
 * brush (3). initV shows only the matching editor view and its tool panel, hands it the "imageUri"
 * string through a posted call, and wires up the color pickers, sticker strip, stroke seek bar and
 * erase toggle. VIP users can save or add a sticker at once. Other users are sent to VipActivity
 * for a result with request code 1001 (save) or 1002 (sticker), and onActivityResult may offer a
 * DiscountDialog whose reward-ad path resumes that same action. save takes the edited bitmap from
 * the active editor, writes it to the album and finishes with result code 200.
 */
package com.evbelix.oosidjkzls.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.AdTypeHelper
import app.common.util.FileHelper
import app.common.ClickHelper
import app.util.common.PrefsStore
import app.common.StatusBarHelper
import app.common.ToastHelper
import com.data.bean.ColorBean
import app.dialog.popup.DiscountDialog
import com.helper.ext.isShowAd
import com.helper.ext.isVip
import com.helper.ext.showUnlockRewardAd
import com.app.ui.base.BaseProgressActivity
import com.bramerel.editor.camera.adapter.ColorPickerAdapter
import com.bramerel.editor.camera.adapter.StickerAdapter
import com.bramerel.editor.camera.widget.StickerView
import com.bramerel.editor.camera.widget.TextEditView
import com.bramerel.editor.camera.widget.BrushView
import com.evbelix.oosidjkzls.vip.VipActivity
import com.pelbevik.photo.dwdksyxj.R
import org.jetbrains.anko.sdk27.coroutines.onSeekBarChangeListener

class StickerEditActivity : BaseProgressActivity() {
    /**
     * Read once in initV from the intent, defaulting to 1. save and the click handlers branch on
     * it, so it must keep the same value as the branch initV chose for the visible views.
     */
    private var edit_type = 1 //1文字。2贴纸。3画笔
    /**
     * Holds the "imageUri" extra as text. A missing extra becomes the literal string "null",
     * because Kotlin's toString on a null value returns that.
     */
    private var iamgeUris = ""
    private val colorDatas = mutableListOf<ColorBean>()
    private val stickerDatas = mutableListOf<Int>()
    /**
     * The sticker the user last tapped. It is kept in a field so the 1002 reward-ad path in
     * onActivityResult can still add it after the round trip through VipActivity.
     */
    private var selectBean = 0

    /**
     * Builds the 18 palette colors, with only the first (white) marked selected so the picker
     * starts with it highlighted. It also builds the 12 sticker ids, whose order is the order of
     * the sticker strip.
     */
    init {
        colorDatas.add(ColorBean(true, "#ffffff"))
        colorDatas.add(ColorBean(false, "#FF9C8D"))
        colorDatas.add(ColorBean(false, "#FF7C4A"))
        colorDatas.add(ColorBean(false, "#71C297"))
        colorDatas.add(ColorBean(false, "#5FCAF9"))
        colorDatas.add(ColorBean(false, "#BF87A7"))
        colorDatas.add(ColorBean(false, "#C3528C"))
        colorDatas.add(ColorBean(false, "#008EC7"))
        colorDatas.add(ColorBean(false, "#7BB7D2"))
        colorDatas.add(ColorBean(false, "#FF9E6B"))
        colorDatas.add(ColorBean(false, "#6CC5BD"))
        colorDatas.add(ColorBean(false, "#DFB9CB"))
        colorDatas.add(ColorBean(false, "#FFC7A6"))
        colorDatas.add(ColorBean(false, "#D2A351"))
        colorDatas.add(ColorBean(false, "#ABE5E5"))
        colorDatas.add(ColorBean(false, "#F0E8D6"))
        colorDatas.add(ColorBean(false, "#007E81"))
        colorDatas.add(ColorBean(false, "#7B83D2"))


        stickerDatas.add(R.mipmap.tasajhk_mxtypr)
        stickerDatas.add(R.mipmap.jqtlb_ynlhy)
        stickerDatas.add(R.mipmap.pucbmpw_mfot_uzjo)
        stickerDatas.add(R.mipmap.iwinvcf_pivveue_hnvszt)
        stickerDatas.add(R.mipmap.yyncyt_vurm_gpggye)
        stickerDatas.add(R.mipmap.xdtmx_mtxhi)
        stickerDatas.add(R.mipmap.mgmc_rxxx_bzvuczc)
        stickerDatas.add(R.mipmap.hjfubdl_knko_ygfm)
        stickerDatas.add(R.mipmap.dlwtx_njttq)
        stickerDatas.add(R.mipmap.egoii_wsmxe)
        stickerDatas.add(R.mipmap.yvawb_lvlbz_uykec)
        stickerDatas.add(R.mipmap.csatgru_oefgcks)
    }

    override fun setLayoutId(): Int {
        return R.layout.ctua_heab
    }

    override fun initD() {

    }

    private fun addSticker(bean: Int) {
        var shouldEvent = false

        // For six specific ids, a per-id PrefsStore flag ("sticker_7" to "sticker_12") makes
        // shouldEvent true only on the first use. The put then stores true, so later calls read
        // true and get false. Any other id leaves shouldEvent false.
        when (bean) {
            R.mipmap.ffcb_aewmk_bjdtmb -> {
                shouldEvent = !PrefsStore.getBoolean("sticker_7")
                PrefsStore.put("sticker_7", true)
            }

            R.mipmap.oxnd_xxzrcm -> {
                shouldEvent = !PrefsStore.getBoolean("sticker_8")
                PrefsStore.put("sticker_8", true)
            }

            R.mipmap.zaralw_objwzt -> {
                shouldEvent = !PrefsStore.getBoolean("sticker_9")
                PrefsStore.put("sticker_9", true)
            }

            R.mipmap.fpuhdam_wljzq_lfdlt -> {
                shouldEvent = !PrefsStore.getBoolean("sticker_10")
                PrefsStore.put("sticker_10", true)
            }

            R.mipmap.bpufwny_rhwhg -> {
                shouldEvent = !PrefsStore.getBoolean("sticker_11")
                PrefsStore.put("sticker_11", true)
            }

            R.mipmap.mcgmsee_tjnadey -> {
                shouldEvent = !PrefsStore.getBoolean("sticker_12")
                PrefsStore.put("sticker_12", true)
            }
        }

        if (shouldEvent) {
            next(bean)
        } else {
            next(bean)
        }
    }

    private fun next(bean: Int) {
        // StickerView.addSticker reports a rejected sticker by returning false. The toast then
        // tells the user that at most ten stickers can be added.
        if (!findViewById<StickerView>(R.id.wqnpwss).addSticker(bean)) ToastHelper.showToast("最多添加10张贴图")
    }

    private fun saveBitmapAlbum(bitmap: Bitmap) {
        val path = FileHelper.saveBitmap(bitmap, this)
        try {
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://$path")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each mode reads the bitmap from its own editor view. A null bitmap shows the failure toast
     * and keeps the screen open. On success the bitmap is recycled only after it has been written,
     * the editor is cleared and the activity finishes. Callers must check for result code 200, not
     * Activity.RESULT_OK.
     */
    private fun save() {
        if (edit_type == 1) {
            val saveBitmap = findViewById<TextEditView>(R.id.cbujtjg).getCropBitmap()
            if (saveBitmap != null) {
                saveBitmapAlbum(saveBitmap)
                saveBitmap.recycle()
                findViewById<TextEditView>(R.id.cbujtjg).clear()

                ToastHelper.showToast("保存成功")
                setResult(200)
                finish()
            } else {
                ToastHelper.showToast("保存失败了")
            }
        } else if (edit_type == 2) {
            val saveBitmap = findViewById<StickerView>(R.id.wqnpwss).getCropBitmap()
            if (saveBitmap != null) {
                saveBitmapAlbum(saveBitmap)
                saveBitmap.recycle()
                findViewById<StickerView>(R.id.wqnpwss).clear()

                ToastHelper.showToast("保存成功")
                setResult(200)
                finish()
            } else {
                ToastHelper.showToast("保存失败了")
            }
        } else if (edit_type == 3) {
            val saveBitmap = findViewById<BrushView>(R.id.ftei_itnkh).getCropBitmap()
            if (saveBitmap != null) {
                saveBitmapAlbum(saveBitmap)
                saveBitmap.recycle()
                findViewById<BrushView>(R.id.ftei_itnkh).clear()

                ToastHelper.showToast("保存成功")
                setResult(200)
                finish()
            } else {
                ToastHelper.showToast("保存失败了")
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from VipActivity leads anywhere. The dialog is skipped when
        // isShowAd() is false, when AdTypeHelper reports type 1, or when the user is now VIP.
        if (resultCode == Activity.RESULT_OK) {
            if (!isShowAd())return
            if (AdTypeHelper.getAdType() == 1 || isVip()) return
            // If the returned intent or its "discount" extra is null, the dialog receives the
            // literal text "null".
            val discount = data?.getStringExtra("discount").toString()

            val dialog = DiscountDialog(this, discount)
            dialog.setCallback(object : DiscountDialog.UnlockCallback {
                override fun seeVideo() {
                    // The block handed to showUnlockRewardAd uses the request code to resume the
                    // action that was interrupted. 1001 runs save, and 1002 adds the sticker held
                    // in selectBean. Any other code does nothing.
                    showUnlockRewardAd (this@StickerEditActivity){
                        if (requestCode == 1001) {
                            save()
                        } else if (requestCode == 1002) {
                            addSticker(selectBean)
                        }
                    }
                }

                // This opens VipActivity with plain startActivity, so its result does not come
                // back to onActivityResult and no action is resumed from here.
                override fun onCancel2() {
                    startActivity(
                        Intent(
                            this@StickerEditActivity,
                            VipActivity::class.java
                        ).putExtra("from", "home")
                    )
                }
            })
            dialog.show()
        }
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.uxeen))
        StatusBarHelper.setStatusBar(this)

        edit_type = intent.getIntExtra("edit_type", 1)
        iamgeUris = intent.getStringExtra("imageUri").toString()

        ClickHelper.bindClick(
            findViewById<TextView>(R.id.wvrc_bfyg),
            object : ClickHelper.ClickListener {
                override fun onClick() {
                    findViewById<TextView>(R.id.wvrc_bfyg).isEnabled = false
                    findViewById<TextView>(R.id.wvrc_bfyg).isEnabled = true

                    // Save button: VIP users save at once. Everyone else goes through VipActivity
                    // with request code 1001, and onActivityResult picks up from there.
                    if (isVip()) {
                        save()
                    } else {
                        startActivityForResult(
                            Intent(
                                this@StickerEditActivity,
                                VipActivity::class.java
                            ).putExtra("from", "home"), 1001
                        )
                    }
                }
            })

        // Confirm button: only in text mode, it copies the EditText content into TextEditView.
        // Empty input is ignored so the current text is kept.
        ClickHelper.bindClick(
            findViewById<ImageView>(R.id.jeuqrv_rhqrwg),
            object : ClickHelper.ClickListener {
                override fun onClick() {
                    if (edit_type == 1) {
                        val text = findViewById<EditText>(R.id.pllayq).text.toString()
                        if (text.isNotEmpty()) {
                            findViewById<TextEditView>(R.id.cbujtjg).setText(text)
                        }
                    }
                }
            })

        // Reset button: acts only in text mode and only while the EditText holds some text.
        // Otherwise the click does nothing.
        ClickHelper.bindClick(
            findViewById<ImageView>(R.id.jgct),
            object : ClickHelper.ClickListener {
                override fun onClick() {
                    if (edit_type == 1) {
                        val text = findViewById<EditText>(R.id.pllayq).text.toString()
                        if (text.isNotEmpty()) {
                            findViewById<TextEditView>(R.id.cbujtjg).reset()
                        }
                    }
                }
            })

        findViewById<ImageView>(R.id.ucuaxo_tccs).setOnClickListener { finish() }

        // Each branch makes exactly one editor view and its panel VISIBLE and sets the others to
        // GONE. save later reads the view that matches edit_type, so these two must stay in step.
        when (edit_type) {
            1 -> { //文字
                findViewById<RelativeLayout>(R.id.kxswdd).visibility = View.VISIBLE
                findViewById<TextEditView>(R.id.cbujtjg).visibility = View.VISIBLE
                findViewById<StickerView>(R.id.wqnpwss).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.dvmtym_kskkdm).visibility = View.GONE
                findViewById<BrushView>(R.id.ftei_itnkh).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.lfdmb_cynsks).visibility = View.GONE

                findViewById<TextView>(R.id.pohtwwm).text = "文字"

                // post queues the mode and URI setup to run later on the UI thread, after the view
                // is attached, instead of running it inside initV.
                findViewById<TextEditView>(R.id.cbujtjg).post {
                    findViewById<TextEditView>(R.id.cbujtjg).setEditType(edit_type)
                    findViewById<TextEditView>(R.id.cbujtjg).setImgUris(iamgeUris)
                }

                val lLayoutManager0 = LinearLayoutManager(this)
                lLayoutManager0.orientation = LinearLayoutManager.HORIZONTAL
                findViewById<RecyclerView>(R.id.aufjh).layoutManager = lLayoutManager0
                val adapter0 = ColorPickerAdapter()
                findViewById<RecyclerView>(R.id.aufjh).adapter = adapter0
                // Single-selection logic: tapping the color that is already selected does nothing.
                // Otherwise every entry is unselected, the tapped one is selected, its color is
                // applied and the whole list is redrawn. The !! relies on every ColorBean having a
                // non-null select, as the init block ensures.
                adapter0.setOnItemClickListener { _, _, position ->
                    val data = adapter0.data[position]
                    if (!data.select!!) {
                        adapter0.data.forEach { it.select = false }
                        data.select = true
                        findViewById<TextEditView>(R.id.cbujtjg).setTextColor(data.color)
                        adapter0.notifyDataSetChanged()
                    }
                }
                adapter0.setList(colorDatas)
            }

            2 -> { //贴纸
                findViewById<RelativeLayout>(R.id.kxswdd).visibility = View.GONE
                findViewById<TextEditView>(R.id.cbujtjg).visibility = View.GONE
                findViewById<StickerView>(R.id.wqnpwss).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.dvmtym_kskkdm).visibility = View.VISIBLE
                findViewById<BrushView>(R.id.ftei_itnkh).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.lfdmb_cynsks).visibility = View.GONE

                findViewById<TextView>(R.id.pohtwwm).text = "贴纸"

                findViewById<StickerView>(R.id.wqnpwss).post {
                    findViewById<StickerView>(R.id.wqnpwss).setImgUris(iamgeUris)
                }

                //绑定贴纸select
                val lLayoutManager = LinearLayoutManager(this)
                lLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                findViewById<RecyclerView>(R.id.snufjs).layoutManager =
                    lLayoutManager
                val adapter = StickerAdapter()
                findViewById<RecyclerView>(R.id.snufjs).adapter = adapter
                // Stores the tapped id before the VIP check, so a non-VIP user who returns from
                // VipActivity (request 1002) and watches the reward ad still gets this sticker
                // added.
                adapter.setOnItemClickListener { _, _, position ->
                    selectBean = adapter.data[position]
                    if (isVip()) {
                        addSticker(selectBean)
                    } else {
                        startActivityForResult(
                            Intent(
                                this,
                                VipActivity::class.java
                            ).putExtra("from", "home"), 1002
                        )
                    }
                }
                adapter.setList(stickerDatas)
            }

            3 -> { //画笔
                findViewById<RelativeLayout>(R.id.kxswdd).visibility = View.GONE
                findViewById<TextEditView>(R.id.cbujtjg).visibility = View.GONE
                findViewById<StickerView>(R.id.wqnpwss).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.dvmtym_kskkdm).visibility = View.GONE
                findViewById<BrushView>(R.id.ftei_itnkh).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.lfdmb_cynsks).visibility = View.VISIBLE

                findViewById<TextView>(R.id.pohtwwm).text = "画笔"

                findViewById<BrushView>(R.id.ftei_itnkh).post {
                    findViewById<BrushView>(R.id.ftei_itnkh).setImgUris(iamgeUris)
                }

                // The raw progress value becomes the brush stroke width, so the SeekBar's range is
                // the range of widths. Every progress change is applied, whether it comes from the
                // user or from code.
                findViewById<SeekBar>(R.id.lcrrq_rhiq).onSeekBarChangeListener {
                    onProgressChanged { _, progress, _ ->
                        findViewById<BrushView>(R.id.ftei_itnkh).setStrokeWidth(progress)
                    }
                }

                // The button label works as the erase state. "擦除" starts erasing and switches the
                // label to "退出擦除", and the reverse stops it. A label that matches neither does
                // nothing.
                findViewById<TextView>(R.id.taawhh_qltje).setOnClickListener {
                    if (findViewById<TextView>(R.id.taawhh_qltje).text == "擦除") {
                        findViewById<BrushView>(R.id.ftei_itnkh).startErase()
                        findViewById<TextView>(R.id.taawhh_qltje).text = "退出擦除"
                    } else if (findViewById<TextView>(R.id.taawhh_qltje).text == "退出擦除") {
                        findViewById<BrushView>(R.id.ftei_itnkh).stopErase()
                        findViewById<TextView>(R.id.taawhh_qltje).text = "擦除"
                    }
                }

                // Two spans with horizontal orientation give two rows that scroll sideways. The 18
                // colors fill 9 columns.
                val lLayoutManager3 = GridLayoutManager(this, 2)
                lLayoutManager3.orientation = LinearLayoutManager.HORIZONTAL
                findViewById<RecyclerView>(R.id.lhcy_rguofg).layoutManager =
                    lLayoutManager3
                val adapter3 = ColorPickerAdapter()
                findViewById<RecyclerView>(R.id.lhcy_rguofg).adapter = adapter3
                // Same single-selection rule as the text palette, but the color goes to BrushView.
                // colorDatas is the same list used by the text mode, which is never shown in the
                // same session.
                adapter3.setOnItemClickListener { _, _, position ->
                    val data = adapter3.data[position]
                    if (!data.select!!) {
                        adapter3.data.forEach { it.select = false }
                        data.select = true
                        findViewById<BrushView>(R.id.ftei_itnkh).setTextColor(data.color)
                        adapter3.notifyDataSetChanged()
                    }
                }
                adapter3.setList(colorDatas)
            }
        }
    }
}
