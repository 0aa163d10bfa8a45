/*
 * Builds the camera's home screen. At construction it fills a fixed catalogue of watermark
 * templates grouped into categories, and once the view exists initFView uses that catalogue for a
 * horizontal category strip and a three-column template grid, beside a three-slide image banner
 * and the shortcut buttons. Choosing a category swaps the grid's list. Tapping a template or a
 * banner slide opens the template editor for VIP users and sends everyone else to the VIP screen.
 * A grid tap by a non-VIP user opens the VIP screen for result 1001, and onActivityResult may
 * answer that result with a discount dialog.
 */
package com.syderia.camera.home

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.AdTypeHelper
import com.helper.ext.showBannerAd
import app.common.ClickHelper
import app.config.common.UserManager
import app.dialog.popup.DiscountDialog
import app.web.common.page.AgreementPage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.bean.BannerImage
import com.data.bean.WaterMark
import com.data.bean.TemplateCategory
import com.helper.permission.checkPermission
import com.helper.ext.isShowAd
import com.helper.ext.isVip
import com.helper.ext.loadBannerAd
import com.helper.permission.getPermissionExternal
import com.helper.ext.showUnlockRewardAd
import com.pelbevik.photo.dwdksyxj.R
import com.fenmevex.adapter.BannerImageAdapter
import com.fenmevex.adapter.WaterMarkAdapter
import com.fenmevex.adapter.WaterMarkTypeAdapter
import com.app.ui.base.LazyLoadFragment
import com.app.main.create.preview.FunctionListActivity
import com.evbelix.oosidjkzls.camera.ImagePickerActivity
import com.syneno.app.activity.TemplateDetailActivity
import com.evbelix.oosidjkzls.vip.VipActivity
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import org.jetbrains.anko.startActivity

/**
 * dataList is filled in init, before any view exists. The banner and adapter fields stay null
 * until initFView creates them, so most handlers reach them through safe calls.
 */
open class HomeFragment : LazyLoadFragment() {
    private var homeBanner: Banner<BannerImage, BannerImageAdapter>? = null
    /**
     * Backing list for the banner. It starts empty and gets its slides only from setImageUrls.
     */
    private var imageUrls: MutableList<BannerImage> = mutableListOf()
    private var waterMarkTypeAdapter: WaterMarkTypeAdapter? = null
    /**
     * Grid adapter. onWaterMarkTypeClick replaces its list and onWaterMarkClick reads the tapped
     * item from it, so both depend on initFView having set it.
     */
    private var waterMarkAdapter: WaterMarkAdapter? = null
    private var bannerImageAdapter: BannerImageAdapter? = null
    /** The template categories; the template camera offers the same templates. */
    var dataList : MutableList<TemplateCategory> = mutableListOf()
    /**
     * Builds seven categories in display order, with template ids running from 1 to 73 without
     * gaps across them. Every WaterMark starts unselected, and only the first category is created
     * with isSelect true, which is how initFView picks the list the grid shows first.
     */
    init {
        val tongyongList = arrayListOf<WaterMark>()
        tongyongList.add(WaterMark(1, false, "好物种草", R.mipmap.vmblw_hyysv))
        tongyongList.add(WaterMark(2, false, "春意盎然", R.mipmap.vwgis_ogktsud_cpdyz))
        tongyongList.add(WaterMark(3, false, "客服小兔", R.mipmap.dgxgng_noonll_kptywv))
        tongyongList.add(WaterMark(4, false, "文档记录", R.mipmap.zmmnvr_oziatdh))
        tongyongList.add(WaterMark(5, false, "工作打卡", R.mipmap.oxhw_ulkpppx_tervoqg))
        tongyongList.add(WaterMark(6, false, "小猫信封", R.mipmap.enmf_ihzqxd))
        tongyongList.add(WaterMark(7, false, "元气满满", R.mipmap.iermbwh_cmesesz))
        tongyongList.add(WaterMark(8, false, "蓝色面板", R.mipmap.wvzqg_tvfmdk))
        tongyongList.add(WaterMark(9, false, "未来可期", R.mipmap.uedn_uxpqqdk_evhasb))
        tongyongList.add(WaterMark(10, false, "枫叶满地", R.mipmap.tbjdaqv_ooev_bmnyiz))
        tongyongList.add(WaterMark(11, false, "世界环境日", R.mipmap.xcnqo_nugzhto))
        tongyongList.add(WaterMark(12, false, "科技风", R.mipmap.slcumbn_herg))
        tongyongList.add(WaterMark(13, false, "黄色树叶", R.mipmap.esdrse_nvnvu_bshst))
        tongyongList.add(WaterMark(14, false, "萌萌哒", R.mipmap.koktux_bntbvl_xxct))
        tongyongList.add(WaterMark(15, false, "读书日", R.mipmap.lecttp_npsts_dgtxxk))
        tongyongList.add(WaterMark(16, false, "嗨起来", R.mipmap.uyicu_xkbu_ptma))
        tongyongList.add(WaterMark(17, false, "粉色大眼框", R.mipmap.saqrnn_xztav))
        tongyongList.add(WaterMark(18, false, "可爱彩虹框", R.mipmap.qgiqn_jzej))
        // This true flag is the single selected category at start; onWaterMarkTypeClick later
        // keeps exactly one category flagged.
        val tongyongTemplate = TemplateCategory("通用", true, tongyongList)
        dataList.add(tongyongTemplate)

        val gongchengList = arrayListOf<WaterMark>()
        gongchengList.add(WaterMark(19, false, "工程水印", R.mipmap.avifbvv_olsq_afgdgw))
        gongchengList.add(WaterMark(20, false, "工程记录", R.mipmap.pwlhpru_caiz))
        gongchengList.add(WaterMark(21, false, "现场拍照", R.mipmap.eyfu_crokns))
        gongchengList.add(WaterMark(22, false, "工程水印", R.mipmap.vfbqev_kvpaoq_oejwpwr))
        gongchengList.add(WaterMark(23, false, "建筑工程", R.mipmap.itds_ecwm_nzmi))
        gongchengList.add(WaterMark(24, false, "施工中", R.mipmap.szggnb_gtspfnp))
        val gongchengTemplate = TemplateCategory("工程记录", false, gongchengList)
        dataList.add(gongchengTemplate)

        val jierihuifuList = arrayListOf<WaterMark>()
        jierihuifuList.add(WaterMark(25, false, "北极考察", R.mipmap.pzwfim_cmpnaxp_uczeuky))
        jierihuifuList.add(WaterMark(26, false, "新春开门红", R.mipmap.usue_asxt_tshtd))
        jierihuifuList.add(WaterMark(27, false, "3·8妇女节", R.mipmap.iomfs_mtaq_wtxvo))
        jierihuifuList.add(WaterMark(28, false, "端午安康", R.mipmap.ygeli_iylaqlf))
        jierihuifuList.add(WaterMark(29, false, "生日快乐", R.mipmap.joizjxj_yonmqt_wrct))
        jierihuifuList.add(WaterMark(30, false, "新年快乐", R.mipmap.xact_ogkxf_sgba))
        jierihuifuList.add(WaterMark(31, false, "粽享端午", R.mipmap.vayqv_afmexsm_xyfk))
        jierihuifuList.add(WaterMark(32, false, "月满中秋", R.mipmap.dkje_noetatb))
        jierihuifuList.add(WaterMark(33, false, "欢度国庆", R.mipmap.bmzac_qrpi))
        jierihuifuList.add(WaterMark(34, false, "爱在七夕", R.mipmap.jnzw_ghrftgd))
        jierihuifuList.add(WaterMark(35, false, "万圣狂欢", R.mipmap.fqywl_mwvdef_sznk))
        jierihuifuList.add(WaterMark(36, false, "一起过圣诞", R.mipmap.cszuw_nlwo_pshqbs))
        jierihuifuList.add(WaterMark(37, false, "中秋佳节", R.mipmap.yvfepj_dvci_hjcjo))
        jierihuifuList.add(WaterMark(38, false, "生日快乐", R.mipmap.mqdqzw_fyqmj_jwzo))
        jierihuifuList.add(WaterMark(39, false, "喜闹元宵", R.mipmap.nsgwt_soerqg_anbfj))
        val jierihuifuTemplate = TemplateCategory("节日祝福", false, jierihuifuList)
        dataList.add(jierihuifuTemplate)

        val kaoqinList = arrayListOf<WaterMark>()
        kaoqinList.add(WaterMark(40, false, "考勤打卡1", R.mipmap.gfuv_hpcuyg_xkjurca))
        kaoqinList.add(WaterMark(41, false, "上班打卡", R.mipmap.mtamuo_hmytve))
        kaoqinList.add(WaterMark(42, false, "下班打卡", R.mipmap.rubici_lbywaj))
        kaoqinList.add(WaterMark(43, false, "考勤打卡2", R.mipmap.cstjbid_hvxrcv))
        kaoqinList.add(WaterMark(44, false, "考勤打卡3", R.mipmap.dsvwk_ljumj_dzuk))
        kaoqinList.add(WaterMark(45, false, "考勤打卡4", R.mipmap.wagjq_zwefp))
        kaoqinList.add(WaterMark(46, false, "时钟打卡", R.mipmap.rnnkm_dyxzfup))
        kaoqinList.add(WaterMark(47, false, "考勤打卡5", R.mipmap.davd_pvsnpjs))
        kaoqinList.add(WaterMark(48, false, "外勤打卡", R.mipmap.siab_parwvp))
        val kaoqinTemplate = TemplateCategory("考勤打卡", false, kaoqinList)
        dataList.add(kaoqinTemplate)

        val wuyeList = arrayListOf<WaterMark>()
        wuyeList.add(WaterMark(49, false, "物业水印", R.mipmap.ytet_zxvu))
        wuyeList.add(WaterMark(50, false, "物业执勤", R.mipmap.sbcuaq_eumr))
        wuyeList.add(WaterMark(51, false, "环卫记录", R.mipmap.lgghnyr_vcix_aqrd))
        wuyeList.add(WaterMark(52, false, "智慧环卫", R.mipmap.cceu_mktlqm_lddxa))
        wuyeList.add(WaterMark(53, false, "垃圾分类", R.mipmap.wbkadro_ksyixg))
        wuyeList.add(WaterMark(54, false, "安心守护", R.mipmap.pkfxh_qjnr_vnnxi))
        wuyeList.add(WaterMark(55, false, "家政服务", R.mipmap.mgnpove_qkitcx))
        val wuyeTemplate = TemplateCategory("物业管理", false, wuyeList)
        dataList.add(wuyeTemplate)

        val jijieList = arrayListOf<WaterMark>()
        jijieList.add(WaterMark(56, false, "浪漫樱花林", R.mipmap.kdnq_owfenpq_sgvp))
        jijieList.add(WaterMark(57, false, "春暖花开", R.mipmap.uvhwk_kwhf))
        jijieList.add(WaterMark(58, false, "秋收农忙", R.mipmap.vsrp_wrihoek))
        jijieList.add(WaterMark(59, false, "梦幻小屋", R.mipmap.kijw_djgy))
        jijieList.add(WaterMark(60, false, "春日踏青", R.mipmap.jwyj_efzgpqf))
        jijieList.add(WaterMark(61, false, "冬日物语", R.mipmap.ymege_hmkrc_zqikm))
        jijieList.add(WaterMark(62, false, "夏日狂欢", R.mipmap.hootxjs_puabymi_tzwuu))
        jijieList.add(WaterMark(63, false, "夏日清理", R.mipmap.ontwjht_kpxge))
        jijieList.add(WaterMark(64, false, "拥抱春天", R.mipmap.jvopkhp_pikt))
        val jijieTemplate = TemplateCategory("季节", false, jijieList)
        dataList.add(jijieTemplate)

        val canyinList = arrayListOf<WaterMark>()
        canyinList.add(WaterMark(65, false, "店长推荐", R.mipmap.zrybtn_idhpriv_ebluqdr))
        canyinList.add(WaterMark(66, false, "吃货达人", R.mipmap.msezts_syqw_hxtsifn))
        canyinList.add(WaterMark(67, false, "美味汉堡", R.mipmap.lnmtzr_navbj_qnypbk))
        canyinList.add(WaterMark(68, false, "有滋有味", R.mipmap.zlbnt_pferxn_amuryi))
        canyinList.add(WaterMark(69, false, "无美味不贪吃", R.mipmap.kongvq_lugbtuz))
        canyinList.add(WaterMark(70, false, "贪吃小鬼", R.mipmap.ldvupq_fjyguof_buluc))
        canyinList.add(WaterMark(71, false, "敲好吃", R.mipmap.gcqyln_tudwfhn))
        canyinList.add(WaterMark(72, false, "味你而来", R.mipmap.bzac_gkdgf))
        canyinList.add(WaterMark(73, false, "今日推荐", R.mipmap.cdjlylb_zozvnc_cluhkzo))
        val canyinTemplate = TemplateCategory("餐饮", false, canyinList)
        dataList.add(canyinTemplate)
    }
    /**
     * Each run appends three slides and nothing clears imageUrls first, so a second call would
     * leave six. Slide order matters because onBannerClick branches on positions 0, 1 and 2.
     */
    private fun setImageUrls(){
        imageUrls.add(BannerImage(R.mipmap.oqiew_iqjddm_dimba,"","", 1))
        imageUrls.add(BannerImage(R.mipmap.czeutk_nnxm,"","",2))
        imageUrls.add(BannerImage(R.mipmap.nlcq_thxxcb,"","", 3))
    }

    override fun initFView() {
        // Both ad calls look up containers inside the inflated view, which is why they run here
        // rather than in init.
        showBannerAd(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.cjkgav))

        // Runs before the adapter is built, so the adapter starts with the three slides.
        setImageUrls()
        requireActivity().loadBannerAd(requireView().findViewById(R.id.vtah_njnmx))
        // The cast to the generic Banner type is unchecked: the type arguments are erased at
        // runtime, so only the raw view class is verified here.
        homeBanner = requireView().findViewById<View>(R.id.izwjwm) as Banner<BannerImage, BannerImageAdapter>
        bannerImageAdapter = BannerImageAdapter(imageUrls)
        homeBanner?.apply {
            addBannerLifecycleObserver(viewLifecycleOwner) //添加生命周期观察者
            setIndicator(RectangleIndicator(requireActivity()))
            setAdapter(bannerImageAdapter)
            // Slides advance every 4000 ms, i.e. every four seconds.
            setLoopTime(4000L)
            setOnBannerListener { data, position ->
                onBannerClick(data, position)
            }
        }
        // The banner is started last, after the adapter, indicator, loop time and listener are all
        // in place.
        bannerImageAdapter?.setDatas(imageUrls)
        homeBanner?.start()

        // Horizontal strip of categories. Its adapter receives dataList, and onWaterMarkTypeClick
        // later flips isSelect on the items of adapter.data.
        requireView().findViewById<RecyclerView>(R.id.zhvsmlb).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        waterMarkTypeAdapter = WaterMarkTypeAdapter()
        requireView().findViewById<RecyclerView>(R.id.zhvsmlb).adapter = waterMarkTypeAdapter
        waterMarkTypeAdapter?.setList(dataList)
        waterMarkTypeAdapter?.setOnItemClickListener { adapter, view, position ->
            onWaterMarkTypeClick(adapter, view, position)
        }

        // Three templates per row, scrolling vertically.
        requireView().findViewById<RecyclerView>(R.id.vcnpci).layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        waterMarkAdapter = WaterMarkAdapter()
        requireView().findViewById<RecyclerView>(R.id.vcnpci).adapter = waterMarkAdapter
        // Takes the first flagged category, which after init is the first one built. If no
        // category were flagged, the grid would be handed null.
        val tongyongTemplate = dataList.find { it.isSelect }
        waterMarkAdapter?.setList(tongyongTemplate?.waterMarks)
        waterMarkAdapter?.setOnItemClickListener { adapter, view, position ->
            onWaterMarkClick(adapter, view, position)
        }

        // Camera shortcut. ImagePickerActivity is started only from inside the callback given to
        // checkPermission, along with the external-storage permission set and code 2.
        ClickHelper.bindThrottledClick(requireView().findViewById<ImageView>(R.id.tibcsz), object : ClickHelper.ClickListener {
            override fun onClick() {
                checkPermission(requireActivity(), getPermissionExternal(), 2) {
                    startActivity(Intent(requireActivity(), ImagePickerActivity::class.java))
                }
            }
        })

        // Template shortcut. It opens the editor with no extra, unlike a grid tap, which passes
        // "markMode".
        ClickHelper.bindThrottledClick(requireView().findViewById<ImageView>(R.id.psghou), object : ClickHelper.ClickListener {
            override fun onClick() {
                startActivity(Intent(requireActivity(), TemplateDetailActivity::class.java))
            }
        })

        // VIP button; onResume decides whether it is visible.
        ClickHelper.bindThrottledClick(requireView().findViewById<ImageView>(R.id.cuko), object : ClickHelper.ClickListener {
            override fun onClick() {
                toVip()
            }
        })

        // Plain assignment replaces the paint's whole flag set, leaving the underline flag as the
        // only one.
        requireView().findViewById<TextView>(R.id.bxfvxd_nvrxmmi).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ClickHelper.bindThrottledClick(requireView().findViewById<TextView>(R.id.bxfvxd_nvrxmmi), object : ClickHelper.ClickListener {
            override fun onClick() {
                // Opens a fixed external record-query page inside AgreementPage, with its own
                // title.
                AgreementPage.open(requireContext(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案")
            }
        })

    }

    override fun initFData() {

    }
    override fun setLayoutResId() = R.layout.qpsu_rqlct_phmhd

    /**
     * VIP users get a destination per slide: position 0 opens the editor, 1 opens
     * FunctionListActivity with display type 22, and 2 opens the VIP screen; any other position
     * does nothing. Non-VIP users go to the VIP screen whichever slide they tap. data is not read.
     */
    private fun onBannerClick(data: BannerImage, position: Int) {
        if (isVip()) {
            when (position) {
                0 -> {
                    startActivity(Intent(requireActivity(), TemplateDetailActivity::class.java))
                }
                1 -> {
                    toFunctionalDisplayActivity(22)
                }
                2 -> {
                    toVip()
                }
            }
        } else {
            toVip()
        }
    }

    /**
     * Keeps exactly one category selected. Re-tapping the selected category returns early, so the
     * grid keeps its list and scroll. Otherwise every flag is cleared, the tapped one is set, the
     * whole strip is redrawn and the grid gets that category's templates. Example: with position 0
     * selected, tapping 2 clears 0, sets 2 and loads the nine templates with ids 40 to 48.
     */
    private fun onWaterMarkTypeClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val list = adapter.data as MutableList<TemplateCategory>
        if (list[position].isSelect){
            return
        }
        for (data in list) {
            data.isSelect = false
        }
        list[position].isSelect = true
        adapter.notifyDataSetChanged()
        waterMarkAdapter?.setList(list[position].waterMarks)
        // Returns the grid to the top so the new list is not shown at the previous category's
        // scroll offset.
        requireView().findViewById<RecyclerView>(R.id.vcnpci).scrollToPosition(0)
    }

    /**
     * The item is read from waterMarkAdapter rather than the adapter parameter; both refer to the
     * grid adapter, because this listener is set only there. The non-VIP branch is the only launch
     * with request code 1001, and it marks the source with from=home; toVip starts the VIP screen
     * without asking for a result.
     */
    private fun onWaterMarkClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (isVip()){
            var item: WaterMark = waterMarkAdapter!!.data[position]
            // The whole item travels as the "markMode" Intent extra, so WaterMark has to be a type
            // that extras can hold.
            requireActivity().startActivity<TemplateDetailActivity>("markMode" to item)
        }else{
            startActivityForResult(Intent(requireActivity(), VipActivity::class.java).putExtra("from","home"),1001)
        }
    }

    /**
     * The dialog appears only when all of these hold: request 1001, RESULT_OK, isShowAd true, an
     * ad type other than 1, and a user who is still not VIP. Example: a user who comes back with
     * RESULT_OK after becoming VIP fails the last check and sees nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK){
            if (isShowAd()){
                val adType = AdTypeHelper.getAdType()
                if (adType != 1){
                    if (!isVip()) {
                        // If the "discount" extra is absent, calling toString on null gives the
                        // text "null", and that is what the dialog receives.
                        val fromDiscount = data?.getStringExtra("discount").toString()
                        val discountDialog = DiscountDialog(requireActivity(), fromDiscount)
                        discountDialog.setCallback(object : DiscountDialog.UnlockCallback {
                            // The editor opens, with no template passed, from inside the callback
                            // handed to showUnlockRewardAd.
                            override fun seeVideo() {
                                showUnlockRewardAd(requireActivity()) {
                                    startActivity(Intent(requireActivity(), TemplateDetailActivity::class.java))
                                }
                            }

                            // Declining falls back to the VIP screen, started without a request
                            // code, so its result does not come back through this method.
                            override fun onCancel2() {
                                toVip()
                            }
                        })
                        discountDialog.show()
                    }
                }
            }
        }
    }

    /**
     * The only caller, onBannerClick, passes 22.
     */
    private fun toFunctionalDisplayActivity(displayType: Int) {
        startActivity(
            Intent(
                requireActivity(),
                FunctionListActivity::class.java
            ).putExtra("homeDisplayType", displayType)
        )
    }

    private fun toVip() {
        startActivity(Intent(requireActivity(), VipActivity::class.java))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val vipTag = UserManager.getInstance().userInfo?.isVip()
        val visibility = if (vipTag == 3) View.GONE else View.VISIBLE
        val showVipButton = visibility == View.VISIBLE
        requireView().findViewById<ImageView>(R.id.cuko).visibility = if (showVipButton) View.VISIBLE else View.GONE
    }

}
