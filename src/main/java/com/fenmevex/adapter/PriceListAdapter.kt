/*
 * Renders PayPrice plans as selectable rows and keeps a single selection across the list. convert
 * formats prices by passing the amount fields and 100.0 to MoneyUtils.divide, picks a plan label
 * and a per-day price by vipGrade, and colours the row by isSelect. A click goes through
 * handleItemClick, which informs the registered OnItemClick, moves isSelect to the tapped row and
 * rebinds every row. getVipType, getEveryDayPriceMoney and getEveryDayPriceText are public, so
 * callers can build the same labels for a chosen plan.
 */
package com.fenmevex.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import app.ad.reward.util.DensityUtil
import app.common.MoneyUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.bean.PayPrice
import com.pelbevik.photo.dwdksyxj.R
import java.text.NumberFormat

class PriceListAdapter(var activity: Activity) : BaseQuickAdapter<PayPrice, BaseViewHolder>(R.layout.xdbt_mqvq_ahliqif){

    /**
     * Set through setOnItemClick; while it is null, clicks still move the selection but notify
     * nobody.
     */
    private var listener: OnItemClick? = null


    override fun convert(holder: BaseViewHolder, item: PayPrice) {
        // A failure inside this block skips the remaining price views, but the label, colours and
        // tags below are still applied.
        try {
            val string = SpannableString("¥${NumberFormat.getInstance().format(MoneyUtils.divide(item.amount,100.0,2))}")
            // Span 0 to 1 covers only the leading ¥ sign, giving it a fixed 15sp size.
            string.setSpan(AbsoluteSizeSpan(DensityUtil.sp2px(15F)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //设置字体大小
            holder.setText(R.id.rleefmb_suhtuj,string)
            val origin = holder.getView<TextView>(R.id.udsmt_vorcx)
            val text = "原价${NumberFormat.getInstance().format(MoneyUtils.divide(item.originAmount,100.0,2))}"
            origin.text = text
            val paint: TextPaint = origin.paint
            // Assigning flags replaces every other paint flag with the strike-through flag alone.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            // Trial grades 8 and 9 have no per-day price, so that view is removed instead of
            // filled.
            if (item.vipGrade == 9 || item.vipGrade == 8){
                holder.setGone(R.id.uosv,true)
            }else{
                holder.setVisible(R.id.uosv,true)
                holder.setText(R.id.uosv,getEveryDayPrice(item))
            }
        }catch (e: Exception){
            // price views keep their previous content if formatting fails
        }
        holder.setText(R.id.rapkhiq_heuzzk,getVipType(item))


        if (item.isSelect){
            holder.setBackgroundResource(R.id.xtwwu,R.mipmap.xfbeoe_gzsjo)
            holder.setBackgroundResource(R.id.udsmt_vorcx,R.drawable.gbogy_eyelvm_htrzs)
            holder.setTextColor(R.id.rapkhiq_heuzzk,Color.parseColor("#333333"))
            holder.setTextColor(R.id.rleefmb_suhtuj,Color.parseColor("#FF415F"))
            holder.setTextColor(R.id.uosv,Color.parseColor("#FF415F"))
            holder.setTextColor(R.id.wjbixcs,Color.parseColor("#FF415F"))
            holder.setTextColor(R.id.bepx,Color.parseColor("#FF415F"))
            holder.setTextColor(R.id.qzip_jnydqt,Color.parseColor("#FF415F"))
        }else{
            holder.setBackgroundResource(R.id.xtwwu,R.mipmap.zauma_kjlcnh_mvjnefj)
            holder.setBackgroundResource(R.id.udsmt_vorcx,R.drawable.ackura_ccfxhs_geqyz)
            holder.setTextColor(R.id.rapkhiq_heuzzk,Color.parseColor("#666666"))
            holder.setTextColor(R.id.rleefmb_suhtuj,Color.parseColor("#939699"))
            holder.setTextColor(R.id.uosv,Color.parseColor("#939699"))
            holder.setTextColor(R.id.wjbixcs,Color.parseColor("#939699"))
            holder.setTextColor(R.id.bepx,Color.parseColor("#939699"))
            holder.setTextColor(R.id.qzip_jnydqt,Color.parseColor("#939699"))
        }

        if (item.vipGrade == 1){
            // setGone(false) shows the view only for grade 1; every other grade hides it.
            holder.setGone(R.id.wjbixcs,false)
        }else{
            holder.setGone(R.id.wjbixcs,true)
        }

        if (!item.inText.isNullOrEmpty()){
            holder.setVisible(R.id.oqzhtqp_oqbsdse,true)
            holder.setText(R.id.oqzhtqp_oqbsdse,item.inText)
            // This runs after the selection block, so a row with inText overrides the background
            // chosen there with its own selected or unselected image.
            if(item.isSelect) {
                holder.setBackgroundResource(R.id.xtwwu,R.mipmap.rrvuhj_nedzdv_ewkcky)
            }else{
                holder.setBackgroundResource(R.id.xtwwu,R.mipmap.qtcsfp_zjrlh_tktizn)
            }
        }else{
            holder.setVisible(R.id.oqzhtqp_oqbsdse,false)
        }

        if (!item.markText.isNullOrEmpty()){
            holder.setVisible(R.id.pigzzmw_ccsnrdf,true)
            holder.setText(R.id.pigzzmw_ccsnrdf,item.markText)
            if (item.vipGrade == 8 || item.vipGrade == 9){
                holder.setBackgroundResource(R.id.pigzzmw_ccsnrdf,R.mipmap.bkghtq_yrhooqf_cxayca)
            }else{
                holder.setBackgroundResource(R.id.pigzzmw_ccsnrdf,R.mipmap.bkghtq_yrhooqf_cxayca)
            }
        }else{
            holder.setVisible(R.id.pigzzmw_ccsnrdf,false)
        }


        // The listener is set again on each bind, so it reads the holder's current adapterPosition
        // when tapped.
        holder.itemView.setOnClickListener {
            handleItemClick(this,holder,it);
        }
    }

    private fun handleItemClick(adapter: PriceListAdapter, holder: BaseViewHolder, view: View) {
        // The listener receives the tapped item before isSelect moves. Then every item is cleared
        // and only the tapped one is set, so one row stays selected. notifyDataSetChanged rebinds
        // all rows to repaint their colours.
        if (adapter.data != null && adapter.data.size > 0 && holder.adapterPosition<adapter.data.size){
            listener?.onItemClick(adapter.data[holder.adapterPosition])
            for (i in 0 until adapter.data.size){
                adapter.data[i].isSelect = false
            }
            adapter.data[holder.adapterPosition].isSelect = true
            adapter.notifyDataSetChanged()
        }else{
            adapter.notifyDataSetChanged()
        }

    }

    fun setOnItemClick(listener: OnItemClick?){
        this.listener = listener
    }

    interface OnItemClick{
        fun onItemClick(price: PayPrice)
    }



    fun getVipType(item: PayPrice): String {
        // Any grade not listed gets the same label as grade 1; grades 8 and 9 embed item.days in
        // the trial label.
        return when(item.vipGrade){
            7 -> "周VIP会员"
            6 -> "月度会员"
            5 -> "季度会员"
            4 -> "半年会员"
            2 -> "两年会员"
            0 -> "连续包年"
            10 -> "连续包月"
            3 -> "年度会员"
            1 -> "永久会员"
            8-> "${item.days}小时试用"
            9-> "${item.days}天试用"
            else -> "永久会员"
        }
    }

    private fun getEveryDayPrice(item: PayPrice): String {
        return when(item.vipGrade){
            // Grades 8 and 9 give an empty string, and any unlisted grade, 1 included, gives
            // "0.01". For grade 7 with amount 2100, the divisor from getDays is 700.0.
            7,2,3,4,5,6,0,10 -> NumberFormat.getInstance().format(MoneyUtils.divide(item.amount, getDays(item.vipGrade),2))
            8,9 -> ""
            else -> "0.01"
        }

    }

    fun getEveryDayPriceMoney(item: PayPrice): String {
        return when(item.vipGrade){
            7,2,3,4,5,6,0,10 -> "¥${NumberFormat.getInstance().format(MoneyUtils.divide(item.amount, getDays(item.vipGrade),2))}"
            1 -> "¥0.01"
            // Trial grades show the whole amount divided by 100.0 rather than a per-day figure,
            // matching the "仅需" wording from getEveryDayPriceText.
            8,9 -> "¥${NumberFormat.getInstance().format(MoneyUtils.divide(item.amount, 100.0,2))}"
            else -> "¥0.01"
        }

    }

    fun getEveryDayPriceText(item: PayPrice): String {
        return when(item.vipGrade){
            7,2,3,4,5,6,0,10 -> "每天仅"
            1 -> "每天仅"
            8,9 -> "仅需"
            else -> "每天仅"
        }

    }

    private fun getDays(vipGrade: Int): Double {
        // Unlisted grades such as 3 and 0 fall to the same 36500.0 divisor as grade 1.
        return when(vipGrade){
            7 -> 700.0
            6 -> 3000.0
            5 -> 9000.0
            4 -> 18000.0
            10 -> 3000.0
            2 -> 73000.0
            1 -> 36500.0
            else ->36500.0
        }
    }

}
