package com.evbelix.oosidjkzls.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import app.common.AppSwitch
import app.common.ClickHelper
import app.util.common.DeviceInfo
import app.common.MoneyUtils
import app.util.common.PrefsStore
import app.common.StatusBarHelper
import app.common.ToastHelper
import app.common.pay.AliPayHelper
import app.common.pay.WxPayHelper
import app.config.common.UserManager
import app.dialog.popup.AgreementDialog
import app.dialog.popup.VipBarrageDialog
import app.dialog.popup.VipPaymentDialog
import app.dialog.popup.RenewalAgreementDialog
import app.web.common.page.AgreementPage
import com.lorretec.basis.BasisTask
import com.czhj.sdk.common.utils.RomUtils
import com.google.gson.Gson
import com.pelbevik.photo.dwdksyxj.R
import com.fenmevex.adapter.BannerImageAdapter
import com.fenmevex.adapter.PriceListAdapter
import com.data.bean.BannerImage
import com.data.bean.BarrageBean.Data
import com.data.bean.EventMessage
import com.data.bean.PayMethodVO
import com.data.bean.PayPrice
import com.data.bean.WechatBean
import com.bramerel.editor.home.LoadingDialog
import com.ui.dialog.WxTipDialog
import com.bramerel.helper.checkLogin
import com.bramerel.helper.isVipGradeOne
import com.bramerel.helper.isVipGradeTwo
import com.camera.ui.MainActivity
import com.app.ui.base.ViewModelActivity
import com.app.location.SpanTextBuilder
import com.bramerel.utils.isInternetAvailable
import com.shop.pay.VipViewModel
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.DecimalFormat
import java.text.NumberFormat

class VipActivity : ViewModelActivity<VipViewModel>() {


    private var aliPay: VipBarrageDialog? = null

    private var wxTipDialog: WxTipDialog? = null
    var payMethod: String? = null
    var hourTryPrice: PayPrice? = null
    var isFromCleanComplete: Boolean = false
    var isJustOpenVip: Boolean = false


    private var progressDialogFragment: LoadingDialog? = null

    var currentPayPrice: PayPrice? = null// 当前选中的支付价格


    private var vipPriceAdapter: PriceListAdapter? = null
    private var step = 0
    private var from: String = ""
    private var discount: String = ""


    private var homeBanner: Banner<BannerImage, BannerImageAdapter>? = null
    private var bannerImageAdapter: BannerImageAdapter? = null

    private var payList: MutableList<PayPrice> = mutableListOf()

    private var imageUrls: MutableList<BannerImage> = mutableListOf()
    private var payMethodVOList: MutableList<PayMethodVO> = mutableListOf()


    @SuppressLint("NotifyDataSetChanged")
    override fun initD(savedInstanceState: Bundle?) {
        BasisTask.uploadGjEvent("1002")
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this)

        val layoutTitle = findViewById<RelativeLayout>(R.id.rjikvof_zbbxll)
        StatusBarHelper.setStatusBarPadding(this, layoutTitle)

        // "from" defaults to empty, which exitPage treats like any origin other than "home".
        from = intent.getStringExtra("from") ?: ""

        homeBanner = findViewById<View>(R.id.iwnmb_wmoia) as Banner<BannerImage, BannerImageAdapter>
        bannerImageAdapter = BannerImageAdapter(imageUrls)

        homeBanner?.let { banner ->
            banner.addBannerLifecycleObserver(this)
            banner.setIndicator(RectangleIndicator(this))
            banner.setAdapter(bannerImageAdapter)
        }

        bannerImageAdapter?.setDatas(imageUrls)


        // Loop time is in milliseconds, so each banner image shows for four seconds.
        homeBanner?.setLoopTime(4000)
        homeBanner?.start()

        //支付协议
        val payProtocol = findViewById<CheckBox>(R.id.rybzom_tazng)
        // The agreement box starts ticked only when getPayAgreeIsDefault() is 1.
        payProtocol.isChecked = BasisTask.getPayAgreeIsDefault() == 1

        // 点击事件绑定
        val rright = findViewById<ImageView>(R.id.ucuaxo_tccs)
        ClickHelper.bindClick(rright, object : ClickHelper.ClickListener {
            override fun onClick() {
                backPage()
            }
        })

        val lay = findViewById<RelativeLayout>(R.id.rjlggb)
        lay.setOnClickListener {
            // currentPayPrice follows hourTryPrice even when it is null. In that case paying shows
            // the choose-type toast.
            val price = hourTryPrice
            currentPayPrice = price
            if (price != null) {
                hourTrySelected(price)
            }
            val list = vipPriceAdapter?.data
            // Clears every list selection so the trial card is the only selected price.
            for (payPrice in list!!) {
                if (payPrice.isSelect) {
                    payPrice.isSelect = false
                }
            }
            vipPriceAdapter!!.notifyDataSetChanged()
        }

        // 选择支付方式
        val wxPayClick = findViewById<LinearLayout>(R.id.nyjxp)
        ClickHelper.bindClick(wxPayClick, object : ClickHelper.ClickListener {
            override fun onClick() {
                val wxPayClick = findViewById<LinearLayout>(R.id.nyjxp)
                wxPayClick.isSelected = true
                val aliPayClick = findViewById<LinearLayout>(R.id.yuzzg)
                aliPayClick.isSelected = false

                val wxPayCheck = findViewById<ImageView>(R.id.dzwiaef_zslsdb)
                wxPayCheck.setImageResource(R.mipmap.loutnxq_ecarre)
                val aliPayCheck = findViewById<ImageView>(R.id.ckyfwkt_fzpfk)

                aliPayCheck.setImageResource(R.mipmap.dzxvck_dlfcpc)
            }
        })

        val aliPayClick = findViewById<LinearLayout>(R.id.yuzzg)
        ClickHelper.bindClick(aliPayClick, object : ClickHelper.ClickListener {
            override fun onClick() {
                val aliPayClick = findViewById<LinearLayout>(R.id.yuzzg)
                aliPayClick.isSelected = true
                val wxPayClick = findViewById<LinearLayout>(R.id.nyjxp)
                wxPayClick.isSelected = false

                val wxPayCheck = findViewById<ImageView>(R.id.dzwiaef_zslsdb)
                wxPayCheck.setImageResource(R.mipmap.dzxvck_dlfcpc)
                val aliPayCheck = findViewById<ImageView>(R.id.ckyfwkt_fzpfk)

                aliPayCheck.setImageResource(R.mipmap.loutnxq_ecarre)
            }
        })

        // 支付按钮
        val btnPay = findViewById<ImageView>(R.id.dddlex)
        ClickHelper.bindClick(btnPay, object : ClickHelper.ClickListener {
            override fun onClick() {
                payVip(1)
            }
        })

        vipPriceAdapter = PriceListAdapter(this)
        val priceListRecyclerView = findViewById<RecyclerView>(R.id.ijntua_ykdlze)
        priceListRecyclerView.adapter = vipPriceAdapter
        vipPriceAdapter?.setOnItemClick(object : PriceListAdapter.OnItemClick {
            override fun onItemClick(item: PayPrice) {
                currentPayPrice = item
                val lay = findViewById<RelativeLayout>(R.id.rjlggb)
                // Picking a list price while the trial card is shown restores the card's
                // unselected look, using the same resources as refreshData, without hiding the
                // card.
                if (lay.visibility == View.VISIBLE){
                    val cardBg = findViewById<LinearLayout>(R.id.kpic_qnoi)
                    cardBg.setBackgroundResource(R.drawable.cqotar_dyxvxml_ddltx)
                    val cer =  findViewById<TextView>(R.id.yols_zstmo)
                    cer.setBackgroundResource(R.drawable.ackura_ccfxhs_geqyz)
                    findViewById<TextView>(R.id.hmzwi).setTextColor(Color.parseColor("#4E4E4E"))
                    findViewById<TextView>(R.id.xrhn_pizjroe).setTextColor(Color.parseColor("#999999"))
                }

                setPriceDetail(item)
                updatePriceUI(item)

            }
        })
    }

    override fun initV() {
        refreshData()
    }


    private fun refreshData() {

        var params = mutableMapOf<String, Any>("appSource" to "dwdksyxj")
        val deviceId = DeviceInfo.getUniqueDeviceId()
        params["deviceId"] = deviceId
        // The trial price is dropped and its card hidden and restyled before the new config
        // arrives.
        hourTryPrice = null

        val payConfigs = findViewById<RelativeLayout>(R.id.rjlggb)
        payConfigs.visibility = View.GONE
        val cardBg = findViewById<LinearLayout>(R.id.kpic_qnoi)
        cardBg.setBackgroundResource(R.drawable.cqotar_dyxvxml_ddltx)
        val cer =  findViewById<TextView>(R.id.yols_zstmo)
        cer.setBackgroundResource(R.drawable.ackura_ccfxhs_geqyz)

        findViewById<TextView>(R.id.hmzwi).setTextColor(Color.parseColor("#4E4E4E"))
        findViewById<TextView>(R.id.xrhn_pizjroe).setTextColor(Color.parseColor("#999999"))


        viewModel.getPayConfig(params)


        var barrageParams = mutableMapOf<String, Any>("appSource" to "dwdksyxj", "count" to "40","barrageType" to "13")
        if (!PrefsStore.getString("access_token").isNullOrEmpty()) {
            barrageParams["token"] = PrefsStore.getString("access_token")
        } else {
            if (UserManager.getInstance().userInfo != null && !UserManager.getInstance().userInfo.token.isNullOrEmpty()) {
                barrageParams["token"] = UserManager.getInstance().userInfo.token.toString()
            }
        }
        viewModel.getBarrageLibrary(barrageParams)
    }



    override fun initVM(): VipViewModel =
        getViewModel<VipViewModel>()

    @SuppressLint("SetTextI18n")
    override fun startObserve() = with(viewModel) {

        payConfigLiveData.observe(this@VipActivity) { config ->
            // 处理支付配置数据
            if (config != null && !config.payMethod.isNullOrEmpty()) {
                payMethod = config.payMethod
                setPayWay(config.payMethod!!)
            }
            // payList is cleared only when the new config has prices, so a config without prices
            // keeps the old items.
            if (config?.payPriceList != null && config.payPriceList!!.size > 0) {
                payList.clear()
                for (price in config.payPriceList!!) {
                    // Grades 8 and 9 are kept only while isTotalWOnoff() is on and
                    // AppSwitch.getLogin() is not 1. Otherwise they are dropped from the list.
                    if (BasisTask.isTotalWOnoff() && AppSwitch.getLogin() != 1
                        && (price.vipGrade == 8 || price.vipGrade == 9)) {
                        payList.add(price)
                        continue
                    }
                    if (price.vipGrade != 8 && price.vipGrade != 9) {
                        payList.add(price)
                        if (price.vipGrade == 1) {
                            // Scales the price ratio by 10 and keeps one decimal, e.g. a ratio of
                            // 0.68 gives "6.8". With several grade-1 prices the last one wins.
                            // exitPage returns the value in the result intent.
                            discount = DecimalFormat("#0.0").format(price.amount.toDouble() / price.originAmount * 10)
                        }
                    }
                }
                // The first kept price is preselected, and its flag is set before the list is
                // handed to the adapter.
                if (payList.size > 0) {
                    currentPayPrice = payList[0]
                    setPriceDetail(payList[0])
                    updatePriceUI(payList[0])
                    payList[0].isSelect = true
                }
                vipPriceAdapter?.setList(payList)
            }
        }

        barrageLiveData.observe(this@VipActivity) { barrage ->
            if (barrage.dataList != null && barrage.dataList!!.size > 0) {
                showBarrage(barrage.dataList!!)
            }
        }

        // Every payment result dismisses the progress dialog before anything else.
        aliPayLiveData.observe(this@VipActivity) { response ->
            disProgressDialog()
            if (response != null && !response.form.isNullOrEmpty()) {
                payAliForm(response.form!!)
            } else {
                ToastHelper.showToast("支付失败，请重试")
            }
        }

        wechatLiveData.observe(this@VipActivity) { wxPayData ->
            disProgressDialog()
            wxPayData?.let { wxPay(it) } ?: run {
                ToastHelper.showToast("支付失败，请重试")
            }
        }

        payErrorLiveData.observe(this@VipActivity) { msg ->
            disProgressDialog()
            ToastHelper.showToast(msg)
        }

        errorLiveData.observe(this@VipActivity) { error ->
            if (!error.isNullOrEmpty()) {
                // Only these two messages trigger a user reload. Other errors are ignored here.
                if (error.contains("请先登录") || error.contains("token失效")) {
                    getUser(true)
                }
            }
        }

    }

    // The base calls this before initD(Bundle?), so imageUrls is filled before the adapter is
    // built from the same list.
    override fun initD() {
        imageUrls.add(BannerImage(R.mipmap.gpln_ydibwzc_muzu, "", "", 1))
        imageUrls.add(BannerImage(R.mipmap.jtkfzcz_ntlqxaf_lhkxczf, "", "", 2))
        imageUrls.add(BannerImage(R.mipmap.jjjonnj_rthd_dqcbr, "", "", 3))
    }


    override fun setLayoutId(): Int {
        // FLAG_SECURE is added before the layout is returned, so the window content is kept out of
        // screenshots and screen recordings.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        return R.layout.lkvbqs_cdxrvop_sxyp
    }

    private fun findDefaultPrice(): PayPrice? {
        var payPrice =
            payList.firstOrNull { it.vipGrade == 8 }
                ?: payList.firstOrNull { it.vipGrade == 9 }
                ?: payList.firstOrNull { it.vipGrade == 0 }
                ?: payList.firstOrNull { it.vipGrade == 1 }

        currentPayPrice = payPrice
        return payPrice
    }


    private fun backPage() {
        // Users whose isVip() is not 0 leave at once. With no userInfo, the retention dialog path
        // is taken.
        if (UserManager.getInstance().userInfo != null && UserManager.getInstance().userInfo.isVip() != 0) {
            exitPage()
            return
        }

        if (payList.size>0){
            // The first entry for which isVipGradeOne is true shows the dialog and returns, so it
            // opens at most once per back press.
            for (entity in payList) {
                if (isVipGradeOne(entity.vipGrade)){
                    // findDefaultPrice also overwrites currentPayPrice, so opening this dialog
                    // changes the price a later payVip(2) charges. It prefers grades 8, 9, 0, then
                    // 1, and can return null.
                    aliPay = VipBarrageDialog(this, findDefaultPrice())
                    aliPay?.listener = (object : VipBarrageDialog.ActionListener {
                        override fun onPrimaryClick() {
                            payVip(2)
                        }


                        override fun onSecondaryClick() {
                            aliPay?.let {
                                if (it.isShowing) {
                                    it.dismiss()
                                }
                            }
                            exitPage()
                        }
                    })

                    aliPay?.show()
                    return
                }
            }
            exitPage()
        }else{
            exitPage()
        }

    }

    override fun onBackPressed() {
        backPage()
    }

    private fun exitPage() {
        // When the origin is anything other than "home", MainActivity is opened before this screen
        // finishes.
        if (from != "home") {
            startActivity(
                Intent(
                    this,
                    MainActivity::class.java
                )
            )
        }
        // discount is empty when no grade-1 price was loaded.
        setResult(RESULT_OK, Intent().putExtra("discount", discount))
        finish()
    }

    private fun payVip(i: Int) {
        if (!isInternetAvailable()) {
            ToastHelper.showToast("网络请求错误，请检查网络状态")
            return
        }

        if (payList.size <= 0) {
            ToastHelper.showToast("请先选择开通会员类型")
            return
        }

        val payAgree: CheckBox = findViewById<CheckBox>(R.id.rybzom_tazng)
        if (!payAgree.isChecked) {
            // When called from the retention dialog, that dialog is dismissed first so the
            // agreement dialog does not appear on top of it.
            if (i == 2) {
                aliPay?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
            }
            // Payment stops here. Agreeing only ticks the box, and the user must tap pay again.
            AgreementDialog(this, currentPayPrice!!.vipGrade).apply {
                setCallback(object : AgreementDialog.Callback {
                    override fun onAgree() {
                        val payAgree: CheckBox = this@VipActivity.findViewById<CheckBox>(R.id.rybzom_tazng)
                        payAgree.isChecked = true
                    }
                })
            }.show()
            return
        }

        if (!findViewById<LinearLayout>(R.id.nyjxp).isSelected
            && !findViewById<LinearLayout>(R.id.yuzzg).isSelected) {
            ToastHelper.showToast("请先选择支付方式")
            return
        }

        // A hidden nyjxp row counts as not chosen even if its flag is set, so paying then needs
        // the yuzzg row selected.
        if (!findViewById<LinearLayout>(R.id.yuzzg).isSelected
            && findViewById<LinearLayout>(R.id.nyjxp).visibility == View.GONE) {
            ToastHelper.showToast("请先选择支付方式")
            return
        }

        // The isVipGradeTwo route applies only when called from the retention dialog (i == 2).
        // From the pay button, the selected row decides the route.
        val isTwo = if (i == 2) {
            currentPayPrice?.let { isVipGradeTwo(it.vipGrade) } ?: false
        } else {
            false
        }

        val item = currentPayPrice
        if (item == null) {
            ToastHelper.showToast("请先选择开通会员类型")
            return
        }

        val id = item.productId

        // A user with loginStatus 0 is sent to log in unless isTotalWOnoff() is on. The next check
        // can still require login when AppSwitch.getLogin() is 1. With no userInfo, neither check
        // applies.
        if (UserManager.getInstance().userInfo != null
            && UserManager.getInstance().userInfo.loginStatus == 0
            && !BasisTask.isTotalWOnoff()) {
            ToastHelper.showToast("请先登录")
            checkLogin(1)
            return
        }

        val setIsWanChangLogin = UserManager.getInstance().userInfo != null
                && UserManager.getInstance().userInfo.loginStatus == 0
                && AppSwitch.getLogin() == 1

        if (setIsWanChangLogin) {
            ToastHelper.showToast("请先登录")
            checkLogin(1)
            return
        }

        var params = mutableMapOf<String, Any>("productId" to id)
        val deviceId = DeviceInfo.getUniqueDeviceId()
        params["deviceId"] = deviceId

        // The stored access_token takes priority and the userInfo token is only a fallback. With
        // neither, the request is sent without a token.
        if (!PrefsStore.getString("access_token").isNullOrEmpty()) {
            params["token"] = PrefsStore.getString("access_token")
        } else {
            if (UserManager.getInstance().userInfo != null && !UserManager.getInstance().userInfo.token.isNullOrEmpty()) {
                params["token"] = UserManager.getInstance().userInfo.token.toString()
            }
        }

        if (isTwo) {
            payWithRenewCheck(params, i)
        } else {
            if (findViewById<LinearLayout>(R.id.nyjxp).isSelected) {
                checkWxTipAndPay(params)
            } else if (findViewById<LinearLayout>(R.id.yuzzg).isSelected) {
                payWithRenewCheck(params, i)
            }
        }
    }


    private fun setPayWay(payMethodStr: String) {
        // Both rows start hidden and unselected, so a row appears only if a segment names it. A
        // string with no valid segment leaves no method to pay with.
        findViewById<LinearLayout>(R.id.nyjxp).visibility=View.GONE
        findViewById<LinearLayout>(R.id.nyjxp).isSelected=false
        findViewById<ImageView>(R.id.dzwiaef_zslsdb).setImageResource(R.mipmap.dzxvck_dlfcpc)

        findViewById<LinearLayout>(R.id.yuzzg).visibility=View.GONE
        findViewById<LinearLayout>(R.id.yuzzg).isSelected=false
        findViewById<ImageView>(R.id.ckyfwkt_fzpfk).setImageResource(R.mipmap.dzxvck_dlfcpc)

        // payMethod holds one or two segments joined by "_", each "type,selected". Type "1" is the
        // nyjxp row, "2" the yuzzg row, and a second value of "1" preselects that row. For example
        // "1,0_2,1" shows both rows with yuzzg selected. Only the first two segments are read, and
        // a segment with fewer than two comma parts is skipped.
        val payMethods = payMethodStr.split("_")
        if(payMethods.size>=2){
            val payWay1 = payMethods[0].split(",")
            if (payWay1.size>=2){
                if (payWay1[0] == "1"){
                    findViewById<LinearLayout>(R.id.nyjxp).visibility=View.VISIBLE

                    if (payWay1[1] == "1"){
                        findViewById<LinearLayout>(R.id.nyjxp).isSelected=true
                        findViewById<ImageView>(R.id.dzwiaef_zslsdb).setImageResource(R.mipmap.loutnxq_ecarre)
                    }else{
                        findViewById<LinearLayout>(R.id.nyjxp).isSelected=false
                        findViewById<ImageView>(R.id.dzwiaef_zslsdb).setImageResource(R.mipmap.dzxvck_dlfcpc)
                    }

                }else if (payWay1[0] == "2"){
                    findViewById<LinearLayout>(R.id.yuzzg).visibility=View.VISIBLE

                    if (payWay1[1] == "1"){
                        findViewById<LinearLayout>(R.id.yuzzg).isSelected=true
                        findViewById<ImageView>(R.id.ckyfwkt_fzpfk).setImageResource(R.mipmap.loutnxq_ecarre)
                    }else{
                        findViewById<LinearLayout>(R.id.yuzzg).isSelected=false
                        findViewById<ImageView>(R.id.ckyfwkt_fzpfk).setImageResource(R.mipmap.dzxvck_dlfcpc)
                    }

                }
            }

            // The second segment is applied after the first, so if both name the same row, the
            // second one's flags win.
            val payWay2 = payMethods[1].split(",")
            if (payWay2.size>=2){
                if (payWay2[0] == "1"){
                    findViewById<LinearLayout>(R.id.nyjxp).visibility=View.VISIBLE

                    if (payWay2[1] == "1"){
                        findViewById<LinearLayout>(R.id.nyjxp).isSelected=true
                        findViewById<ImageView>(R.id.dzwiaef_zslsdb).setImageResource(R.mipmap.loutnxq_ecarre)
                    }else{
                        findViewById<LinearLayout>(R.id.nyjxp).isSelected=false
                        findViewById<ImageView>(R.id.dzwiaef_zslsdb).setImageResource(R.mipmap.dzxvck_dlfcpc)
                    }
                }else if (payWay2[0] == "2"){
                    findViewById<LinearLayout>(R.id.yuzzg).visibility=View.VISIBLE
                    if (payWay2[1] == "1"){
                        findViewById<LinearLayout>(R.id.yuzzg).isSelected=true
                        findViewById<ImageView>(R.id.ckyfwkt_fzpfk).setImageResource(R.mipmap.loutnxq_ecarre)
                    }else{
                        findViewById<LinearLayout>(R.id.yuzzg).isSelected=false
                        findViewById<ImageView>(R.id.ckyfwkt_fzpfk).setImageResource(R.mipmap.dzxvck_dlfcpc)
                    }
                }
            }

        }else if (payMethods.size==1){
            val payWay1 = payMethods[0].split(",")
            if (payWay1.size>=2){
                if (payWay1[0] == "1"){
                    findViewById<LinearLayout>(R.id.nyjxp).visibility=View.VISIBLE

                    if (payWay1[1] == "1"){
                        findViewById<LinearLayout>(R.id.nyjxp).isSelected=true
                        findViewById<ImageView>(R.id.dzwiaef_zslsdb).setImageResource(R.mipmap.loutnxq_ecarre)
                    }else{
                        findViewById<LinearLayout>(R.id.nyjxp).isSelected=false
                        findViewById<ImageView>(R.id.dzwiaef_zslsdb).setImageResource(R.mipmap.dzxvck_dlfcpc)
                    }

                }else if (payWay1[0].equals("2")){
                    findViewById<LinearLayout>(R.id.yuzzg).visibility=View.VISIBLE

                    if (payWay1[1].equals("1")){
                        findViewById<LinearLayout>(R.id.yuzzg).isSelected=true
                        findViewById<ImageView>(R.id.ckyfwkt_fzpfk).setImageResource(R.mipmap.loutnxq_ecarre)
                    }else{
                        findViewById<LinearLayout>(R.id.yuzzg).isSelected=false
                        findViewById<ImageView>(R.id.ckyfwkt_fzpfk).setImageResource(R.mipmap.dzxvck_dlfcpc)
                    }
                }
            }
        }
    }


    private fun updatePriceUI(item: PayPrice) {
        val renewVip = isVipGradeTwo(item.vipGrade)
        if (renewVip) {
            // Prices where isVipGradeTwo is true can only be paid through the yuzzg row, so nyjxp
            // is hidden and deselected.
            findViewById<LinearLayout>(R.id.nyjxp).visibility = View.GONE
            findViewById<LinearLayout>(R.id.yuzzg).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.yuzzg).isSelected = true
            findViewById<LinearLayout>(R.id.nyjxp).isSelected = false

            findViewById<ImageView>(R.id.dzwiaef_zslsdb).setImageResource(R.mipmap.dzxvck_dlfcpc)
            findViewById<ImageView>(R.id.ckyfwkt_fzpfk).setImageResource(R.mipmap.loutnxq_ecarre)
        } else {
            payMethod?.let {
                if (it.isNotEmpty()) {
                    setPayWay(it)
                }
            }
        }
    }

    fun setPriceDetail(item: PayPrice) {
        if (isVipGradeTwo(item.vipGrade)) {
            findViewById<TextView>(R.id.vxdrk_jcow).visibility = View.VISIBLE
            findViewById<TextView>(R.id.rwfgjbd_iezhuc).visibility = View.VISIBLE

            // Without renewPayConfigVO, both texts are shown but keep whatever they held before.
            item.renewPayConfigVO?.let {
                // The renewal amount goes through MoneyUtils.divide with 100.0 and scale 2, then
                // through the default-locale NumberFormat, which may add grouping separators.
                findViewById<TextView>(R.id.vxdrk_jcow).text = "同意到期后按¥" +
                        NumberFormat.getInstance().format(MoneyUtils.divide(it.amount.toDouble(), 100.0, 2)) +
                        "/" + getRenewPayGrade(it.payGrade) + "自动续费，可随时关闭"

                // The product type comes from currentPayPrice, not from item, so callers set
                // currentPayPrice first.
                val vipType = currentPayPrice?.let { price -> vipPriceAdapter?.getVipType(price) }
                findViewById<TextView>(R.id.rwfgjbd_iezhuc).text = "次" +
                        getRenewPayGrade(it.payGrade) + "起" +
                        NumberFormat.getInstance().format(
                            MoneyUtils.divide(it.amount.toDouble(), 100.0, 2)
                        ) +
                        "元/" + getRenewPayGrade(it.payGrade) + "，自动续费可随时取消。" +
                        "确认购买后，将向您的支付宝账户收款。购买" + vipType +
                        "项目，将自动续订，付款账户会在到期前24小时内扣费。在此之前，您可以在系统＞支付设置界面进行解约。"
            }


            // Prices where isVipGradeTwo is true link both the membership and the auto-renewal
            // agreements. Others link only the membership agreement.
            SpanTextBuilder.from(findViewById<TextView>(R.id.tlyh))
                .append("点击购买即表示同意").append("《会员协议》")
                .color(Color.parseColor("#333333"))
                .click(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The agreement address is read from prefs at click time, not when the
                        // text is built.
                        val payProtocol = PrefsStore.getString("agreement_vip")
                        AgreementPage.open(this@VipActivity, payProtocol ,"会员协议")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = resources.getColor(R.color.afjicvw)
                        ds.isUnderlineText = false // 去掉下划线
                    }
                })
                .append("和")
                .append("《自动续费协议》")
                .color(Color.parseColor("#333333"))
                .click(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val renewal_vip = PrefsStore.getString("renewal_vip")
                        AgreementPage.open(this@VipActivity, renewal_vip, "自动续费协议")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = resources.getColor(R.color.afjicvw)
                        ds.isUnderlineText = false // 去掉下划线
                    }
                })
                .build()

        } else {
            findViewById<TextView>(R.id.vxdrk_jcow).visibility = View.GONE
            findViewById<TextView>(R.id.rwfgjbd_iezhuc).visibility = View.GONE

            SpanTextBuilder.from(findViewById<TextView>(R.id.tlyh))
                .append("点击购买即表示同意").append("《会员协议》")
                .color(Color.parseColor("#333333"))
                .click(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val payProtocol = PrefsStore.getString("agreement_vip")
                        AgreementPage.open(this@VipActivity, payProtocol ,"会员协议")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = resources.getColor(R.color.afjicvw)
                        ds.isUnderlineText = false // 去掉下划线
                    }
                })
                .build()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun hourTrySelected(item: PayPrice) {
        val lay = findViewById<RelativeLayout>(R.id.rjlggb)
        lay.visibility = View.VISIBLE
        val cardBg = findViewById<LinearLayout>(R.id.kpic_qnoi)
        cardBg.setBackgroundResource(R.drawable.waiujvt_eoojrc)
        val cer =  findViewById<TextView>(R.id.yols_zstmo)
        cer.setBackgroundResource(R.drawable.gbogy_eyelvm_htrzs)
        findViewById<TextView>(R.id.hmzwi).setTextColor(Color.parseColor("#7A6200"))
        findViewById<TextView>(R.id.xrhn_pizjroe).setTextColor(Color.parseColor("#ADA15F"))
        var spanString = SpannableString(
            NumberFormat.getInstance().format(
                MoneyUtils.divide(item.amount.toDouble(), 100.0, 2)
            )
        )

        findViewById<TextView>(R.id.jrxdgq).text = spanString

        findViewById<TextView>(R.id.hmzwi).text = item.days.toString() + "小时试用"
        if (item.renewPayConfigVO != null) {
            findViewById<TextView>(R.id.xrhn_pizjroe).text ="同意到期后按¥" +
                    NumberFormat.getInstance().format(MoneyUtils.divide(item.renewPayConfigVO!!.amount.toDouble(), 100.0, 2)) +
                    "/" + getRenewPayGrade(item.renewPayConfigVO!!.payGrade) + "自动续费，可随时关闭"
        }
        // An empty or missing markText hides the tag.
        if (!item.markText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.yhhlmwl).visibility = View.VISIBLE
            findViewById<TextView>(R.id.yhhlmwl).text = item.markText
        } else {
            findViewById<TextView>(R.id.yhhlmwl).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.nyjxp).visibility = View.GONE
        findViewById<LinearLayout>(R.id.yuzzg).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.yuzzg).isSelected = true
        findViewById<ImageView>(R.id.ckyfwkt_fzpfk).setImageResource(R.mipmap.loutnxq_ecarre)
        findViewById<LinearLayout>(R.id.nyjxp).isSelected = false
        findViewById<ImageView>(R.id.dzwiaef_zslsdb).setImageResource(R.mipmap.dzxvck_dlfcpc)
        setPriceDetail(item)
        // updatePriceUI runs last, so for a price where isVipGradeTwo is false the saved payMethod
        // goes through setPayWay again and can replace the yuzzg-only selection set just above.
        updatePriceUI(item)
    }



    private fun getRenewPayGrade(payGrade: Int): String {
        return when (payGrade) {
            // Grades 0 and 3 both read as a year, and 6 and 10 both read as a month. An unknown
            // grade gives an empty unit, leaving text such as "¥9/自动续费".
            0, 3 -> "年"
            1 -> "永久"
            2 -> "两年"
            4 -> "半年"
            5 -> "季度"
            6, 10 -> "月"
            7 -> "周"
            8 -> "小时"
            9 -> "天"
            else -> ""
        }
    }


    @SuppressLint("SetTextI18n")
    private fun showBarrage(barrageList: List<Data>) {
        for (i in barrageList.indices) {
            val singleBarrage =
                LayoutInflater.from(this).inflate(R.layout.xrsl_risj, null)

            var nick = barrageList[i].nick
            if (nick != null) {
                var prefix: String? = null
                val len = nick.length

                // 长度不少于11位时，只保留前三位和最后一位
                if (len < 11) {
                    prefix = nick
                } else {
                    prefix = nick.substring(0, 3)
                    prefix += "******"
                    prefix += nick.substring(len - 1, len)
                }

                nick = prefix

                singleBarrage.findViewById<TextView>(R.id.saqaok).text = nick
            }

            val barrageTime = barrageList[i].barrageTime
            if (barrageTime != null) {
                singleBarrage.findViewById<TextView>(R.id.mrtpxyd_djtmed).text = barrageTime
            }

            val barrageValue = barrageList[i].barrageValue
            if (barrageValue != null) {
                // Drops the first three characters of the barrage text.
                val sub = barrageValue.substring(3, barrageValue.length)
                singleBarrage.findViewById<TextView>(R.id.fcizhyb_nijkxd).text = sub
            }

            // Views are appended to the flipper, so each later barrage result adds to the ones
            // already there.
            findViewById<ViewFlipper>(R.id.eezzc_qpljo).addView(singleBarrage)
        }
        findViewById<ViewFlipper>(R.id.eezzc_qpljo).startFlipping()
    }

    private fun wxPay(data: WechatBean) {
        // WechatBean is passed through Gson into a JSONObject, the form WxPayHelper.pay receives
        // here.
        val json = Gson().toJson(data)
        val alipay = JSONObject(json)
        WxPayHelper.getInstance().pay(this, alipay)
    }

    private fun showRetainDialog() {
        aliPay?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // Keeps the first ten characters of vipEndTime. With no userInfo or no end time, the
        // result is an empty string.
        val time: String =
            if (UserManager.getInstance().userInfo != null && UserManager.getInstance().userInfo.vipEndTime != null
            ) {
                (UserManager.getInstance().userInfo.vipEndTime as String).substring(0, 10)
            } else {
                ""
            }
        val dialog = VipPaymentDialog(this, currentPayPrice, time)
        dialog.setListener(LoginSuccessCallback(dialog, this))
        dialog.show()


        var params = mutableMapOf<String, Any>("appSource" to "dwdksyxj")
        val deviceId = DeviceInfo.getUniqueDeviceId()
        params["deviceId"] = deviceId
        hourTryPrice = null

        val payConfigs = findViewById<RelativeLayout>(R.id.rjlggb)
        payConfigs.visibility = View.GONE
        val cardBg = findViewById<LinearLayout>(R.id.kpic_qnoi)
        cardBg.setBackgroundResource(R.drawable.cqotar_dyxvxml_ddltx)
        val cer =  findViewById<TextView>(R.id.yols_zstmo)
        cer.setBackgroundResource(R.drawable.ackura_ccfxhs_geqyz)

        findViewById<TextView>(R.id.hmzwi).setTextColor(Color.parseColor("#4E4E4E"))
        findViewById<TextView>(R.id.xrhn_pizjroe).setTextColor(Color.parseColor("#999999"))
        viewModel.getPayConfig(params)
    }

    private fun payNormalVip(map: MutableMap<String, Any>) {
        showProgressDialog()
        viewModel.aliPay(map)
    }

    fun payWithRenewCheck(map: MutableMap<String, Any>, requestId: Int) {
        // currentPayPrice must be set before this call.
        val isTwo = isVipGradeTwo(currentPayPrice!!.vipGrade)
        if (isTwo) {
            aliPay?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            val renewTip = PrefsStore.getString("renewal_vip")

            // For isVipGradeTwo prices, payment starts only on confirm. Closing the popup without
            // confirming sends nothing.
            val alert = RenewalAgreementDialog(this, renewTip, 2)
            alert.setOnAgreeListener(object : RenewalAgreementDialog.OnAgreeListener {
                override fun onClick() {
                    payNormalVip(map)
                }
            })
            alert.show()
        } else {
            payNormalVip(map)
        }
    }

    private fun getUser(isRxLogin: Boolean) {
        var params = mutableMapOf<String, Any>("appSource" to "dwdksyxj")
        val id = DeviceInfo.getUniqueDeviceId()
        // This request sends the device id as "reqimei", where the other requests use "deviceId".
        params["reqimei"] = id
        if (!PrefsStore.getString("access_token").isNullOrEmpty()) {
            params["token"] = PrefsStore.getString("access_token")
        } else {
            if (UserManager.getInstance().userInfo != null && !UserManager.getInstance().userInfo.token.isNullOrEmpty()) {
                params["token"] = UserManager.getInstance().userInfo.token.toString()
            }
        }

        // The fetch runs on a new IO scope that is not bound to this activity.
        CoroutineScope(Dispatchers.IO).launch {
            UserFetchCoroutine(params, isRxLogin, this@VipActivity).fetch()
        }
    }

    private fun payAliForm(form: String) {
        AliPayHelper.getInstance().pay(this, form, object : AliPayHelper.PayCallback {

            // Only success posts vip_open_success and reloads the user. Cancel and fail show the
            // same toast.
            override fun success(msg: String) {
                EventBus.getDefault().post(EventMessage(null, "vip_open_success", 1, null))
                getUser(false)
            }

            override fun cancel() {
                ToastHelper.showToast("支付失败")
            }

            override fun fail(msg: String) {
                ToastHelper.showToast("支付失败")
            }
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: EventMessage) {
        var event = messageEvent.event
        // Unlike payAliForm's success callback, this also calls refreshData, which reloads prices
        // and appends barrage items again.
        if (event == "WePaySuccess") {
            EventBus.getDefault().post(EventMessage(null, "vip_open_success", 1, null))
            getUser(false)

            refreshData()


        } else if (event == "WePayFail") {
            ToastHelper.showToast("支付失败")
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        homeBanner?.destroy()

        EventBus.getDefault().unregister(this)
    }

    private fun showProgressDialog() {
        // One progress dialog instance is reused, and each payment LiveData result dismisses it.
        if (progressDialogFragment == null) {
            progressDialogFragment = LoadingDialog(this)
        }
        progressDialogFragment!!.show()
    }

    private fun disProgressDialog() {
        progressDialogFragment?.dismiss()
    }


    companion object {
        /** The payment-success dialog was confirmed: leave the page. */
        fun onLoginDone(activity: VipActivity) = activity.exitPage()

        /** The user was refreshed after a login prompt: reload the prices with the new token. */
        fun onRefreshLoaded(activity: VipActivity) = activity.runOnUiThread { activity.refreshData() }

        /** The user was refreshed after paying: show that the payment went through. */
        fun onUserFetched(activity: VipActivity) = activity.runOnUiThread { activity.showRetainDialog() }
    }

    private fun checkWxTipAndPay(map: Map<String, Any>) {
        // When RomUtils.isHuawei() is true, the payment request waits until the tip dialog is
        // dismissed.
        if (RomUtils.isHuawei()) {
            // The tip dialog is created once and reused on later taps.
            if (wxTipDialog == null) {
                wxTipDialog = WxTipDialog(this)
            }
            wxTipDialog!!.setDismissListener(object : WxTipDialog.DismissListener {
                override fun onDismiss() {
                    showProgressDialog()
                    viewModel.wechatPay(map)
                }
            })
            wxTipDialog!!.show()
        } else {
            showProgressDialog()
            viewModel.wechatPay(map)
        }
    }


}
