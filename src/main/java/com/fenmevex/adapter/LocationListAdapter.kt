/*
 * Binds WaterMark entries into a RecyclerView through the BRVAH multi-item adapter, with one of 73
 * layouts chosen for each item by its itemType. The library inflates the layout registered for a
 * view type, then calls convert with a new or reused holder and the item at that position. Every
 * branch of convert shows the item's title and a selection background driven by item.select.
 * Thirty-five branches also fill a location label from the PrefsStore value under
 * location_city_aoiname, which is read again on each bind. The layout table filled at construction
 * and the branch numbers in convert must stay in step, because both are keyed by the same integer
 * type.
 */
package com.fenmevex.adapter

import android.content.Context
import app.util.common.PrefsStore
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.bean.WaterMark
import com.pelbevik.photo.dwdksyxj.R

/**
 * Multi-type adapter for WaterMark rows. The data list starts as null, which the library replaces
 * with an empty list, so rows appear only once data is set or added later. Each item's itemType
 * selects both the layout registered in the init block and the branch used in convert.
 */
class LocationListAdapter(context: Context) : BaseMultiItemQuickAdapter<WaterMark, BaseViewHolder>(null) {
   private var intentType = 3
   init {
      // Types 1 to 73 each map to exactly one layout. An itemType with no registration here has no
      // layout to inflate, so a new WaterMark type needs its own addItemType call before such items
      // reach the adapter. Registering the same type twice keeps only the last layout given. Every
      // layout registered here must contain views with ids tssy and dpnmr, because convert binds
      // both for every type.
      // 增加布局
      addItemType(1,R.layout.janlm_tpxue)
      // The types whose convert branch also writes the location label are 2, 3, 5, 10, 12, 19 to
      // 23, 26, 30, 32, 34, 37, 40 to 50, 54 to 56, 63, 66, 67, 69, 70 and 73, which makes 35 in
      // all. Each of those layouts must hold an apcxk view as well as tssy and dpnmr. The other 38
      // types are bound only through the two shared ids, so their layouts are not touched beyond
      // those views.
      addItemType(2,R.layout.avvwohe_hygvhe)
      // Type 3 is a location type like type 2, so this layout also needs the apcxk view.
      addItemType(3,R.layout.ydkf_uluma)
      addItemType(4,R.layout.ssuor_rxbtt_mmlrn)
      addItemType(5,R.layout.evcpxh_oyqwiab)
      addItemType(6,R.layout.ulujpd_ireuu)
      addItemType(7,R.layout.nbnst_gdlwri_fipnf)
      addItemType(8,R.layout.dbwanxv_yyncat_jmagl)
      addItemType(9,R.layout.zxhf_hyte)
      addItemType(10,R.layout.evrhr_uyzadw)
      addItemType(11,R.layout.lndks_ekvcw_zdbru)
      addItemType(12,R.layout.snmdm_qgcze_umepva)
      addItemType(13,R.layout.qtwa_xyulxv)
      addItemType(14,R.layout.dsjal_kwdcqeb)
      addItemType(15,R.layout.zxeajr_zlhfe)
      addItemType(16,R.layout.aqvxcd_wpfkl_odbl)
      addItemType(17,R.layout.glbtho_swxivhy_tiqr)
      addItemType(18,R.layout.oljjr_ztuadx)
      addItemType(19,R.layout.dhekrx_kzomgin)
      // Types 19 to 23 are the first unbroken run of location types, so all five of these layouts
      // need an apcxk view.
      addItemType(20,R.layout.cdqg_hevspn_irtdcka)
      addItemType(21,R.layout.regcj_yqppchk)
      addItemType(22,R.layout.teesm_ywct_dafmryh)
      addItemType(23,R.layout.xjzdy_xtjwj)
      addItemType(24,R.layout.ysbj_ojczb)
      addItemType(25,R.layout.tcxjo_iwdqzhd)
      addItemType(26,R.layout.mpiwwno_zfjv_dnax)
      addItemType(27,R.layout.exutbcj_kocj_lifhfhw)
      addItemType(28,R.layout.dkansan_vezs_opjh)
      addItemType(29,R.layout.csio_evmjo_ttbnkdt)
      addItemType(30,R.layout.nmsd_ecjj_yddm)
      addItemType(31,R.layout.luyo_jvzzzx_dnywx)
      addItemType(32,R.layout.vtnsnif_pfgfabq_cyni)
      addItemType(33,R.layout.cscaix_ngzlmg_zbzyrxq)
      addItemType(34,R.layout.aiakde_jccaady_gynmd)
      addItemType(35,R.layout.jsfj_wbats_htrtrb)
      addItemType(36,R.layout.nshqea_iwjgx)
      addItemType(37,R.layout.ouztsu_cqmv)
      addItemType(38,R.layout.wnxxsny_nmiazjk_oxhf)
      addItemType(39,R.layout.kubf_pticgcu_mjotl)
      // Types 40 to 50 form the longest unbroken run of location types. All eleven layouts
      // registered from here to type 50 need an apcxk view.
      addItemType(40,R.layout.wniyzbe_osht_przfe)
      addItemType(41,R.layout.fase_vznaz)
      addItemType(42,R.layout.sdaiscj_gxessf_dsrwl)
      addItemType(43,R.layout.sclmlz_itakk)
      addItemType(44,R.layout.novdd_mgfqm)
      addItemType(45,R.layout.zkhxoo_apydjc)
      addItemType(46,R.layout.kqzqsvu_niaqrb)
      addItemType(47,R.layout.wdiq_udvdkei_nfow)
      addItemType(48,R.layout.rqpdnna_dyiskw)
      addItemType(49,R.layout.gcvw_rree_uyuwevr)
      addItemType(50,R.layout.ocezok_aupyac_pulll)
      addItemType(51,R.layout.xuef_frbmmu)
      addItemType(52,R.layout.kiwpdnv_mkmwytd)
      addItemType(53,R.layout.pqff_ofblfjj)
      addItemType(54,R.layout.vykgb_xlbg)
      addItemType(55,R.layout.croc_rnntuw_ozql)
      addItemType(56,R.layout.vjgz_esyrn)
      // Types 57 to 62 form the longest run without a location label, so these six layouts need
      // only tssy and dpnmr.
      addItemType(57,R.layout.slete_vkpfr)
      addItemType(58,R.layout.jodxhf_ubck)
      addItemType(59,R.layout.gropwjc_vxbe)
      addItemType(60,R.layout.kbson_zljkbi_kjwsjt)
      addItemType(61,R.layout.poxrwbt_jkjf)
      addItemType(62,R.layout.xorlo_ikytv)
      addItemType(63,R.layout.svqvit_uestklk)
      addItemType(64,R.layout.khtj_zttf_qdnqxzq)
      addItemType(65,R.layout.kvwgb_kfza)
      addItemType(66,R.layout.nckmaa_vnpzhpr_hyuabc)
      addItemType(67,R.layout.lnbdato_usbi)
      addItemType(68,R.layout.llcnynt_nnoflo)
      addItemType(69,R.layout.dvwx_zvlb_wgqx)
      addItemType(70,R.layout.xujwfn_gihxvhc_brtiynp)
      addItemType(71,R.layout.rdaqvz_ylzwrxy)
      addItemType(72,R.layout.gsnfzhi_liqmozx_yldae)
      // Type 73 is the highest number registered, and convert's explicit branches stop at the same
      // number. Adding a type 74 therefore needs a registration here, and also a branch in convert
      // if it should show more than the two shared views.
      addItemType(73,R.layout.ozqrdhw_odxnzve_intbpc)
      intentType=intentType
   }
   /**
    * The library calls convert for each position being shown, after it has inflated the holder's
    * layout for that view type. Each branch writes every view it owns on every call, in both the
    * selected and the unselected state. It does this because RecyclerView later reuses the same
    * holder for other items of the same type, and the holder would otherwise keep values from the
    * earlier item. Nothing is returned; all output goes into the holder's views.
    */
   override fun convert(holder: BaseViewHolder, item: WaterMark) {
      // itemViewType here is the item's itemType, because the multi-item adapter reports that
      // value as the view type when it inflates. For example, an item with itemType 12 is inflated
      // from snmdm_qgcze_umepva and lands in branch 12. That branch sets the background, the title
      // and the location label.
      when (holder.itemViewType){
         1 ->{
            // When item.select is true the highlight drawable is used; when it is false, 0 is
            // passed, which Android treats as removing the background. The false case must be
            // written too. Otherwise a holder that last showed a selected item would keep its
            // highlight when rebound to an unselected one.
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               // The title is written on every bind for the same reuse reason. Whatever item.title
               // holds is shown as given, with no fallback text, unlike the location label in the
               // location branches.
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // Type 2 is the first branch that also shows the location label. Its layout therefore
         // needs an apcxk view in addition to the two shared ids.
         2 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            // The value is read from PrefsStore on each bind rather than cached in the adapter, so
            // rows bound after the key changes show the new text. Nothing in this adapter listens
            // for that key. Rows already on screen keep their old label until they are bound
            // again, for example after a notify call or after scrolling back into view.
            val locationCity = PrefsStore.getString("location_city_aoiname")
            // Both null and an empty string take the fallback path. A string of only spaces is not
            // empty, so it is shown as it is. For example, a stored value of "" shows the fixed
            // text, while " " shows a label that looks blank.
            if (locationCity.isNullOrEmpty()) {
               // The fallback is a fixed literal written whenever no city text is stored. Writing
               // it also replaces a city name left in the reused view by an earlier item of the
               // same type.
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               // locationCity is smart-cast to a non-null String here because the check above has
               // ruled out null.
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         // Type 3 repeats type 2's binding step for step; the two differ only in the layout
         // registered for them in init.
         3 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         // Type 4 binds only the title and the background. Its holders are reused only for other
         // type 4 items, so location text written by a location branch never reaches a type 4 row.
         4 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         5 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         6 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // Types 6 to 9 form a run of branches that bind only the title and the background, like
         // types 1 and 4.
         7 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         8 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         9 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // Type 10 is a location type, so a type 10 row shows the stored city name when one is
         // present and the fixed text when it is not.
         10 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         // Type 11 binds only the two shared views. If its layout has other views, they keep
         // whatever the layout file gives them, since nothing here writes them.
         11 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         12 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         13 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         14 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         15 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         16 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         17 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         18 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // Types 19 to 23 each read the preference separately inside their own branch, so a screen
         // filled with these rows makes one PrefsStore read per bind.
         19 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         20 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         21 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         22 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         23 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         // Types 24 and 25 bind only the title and the background, between the location runs on
         // either side.
         24 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         25 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // Type 26 is a location type, while the neighbouring types 27 to 29 are not.
         26 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         27 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         28 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         29 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // Type 30 is a location type, so its layout must have apcxk. Types 30, 32, 34 and 37 are
         // location types set among title-only types.
         30 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         31 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         32 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         33 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         34 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         35 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         36 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // In type 37, a stored value such as a district name replaces the fixed text. The same
         // value appears in every location row bound after it was stored, because all of them read
         // the one key.
         37 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         38 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         39 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // Type 40 starts the run up to type 50, in which every branch reads location_city_aoiname
         // and writes apcxk.
         40 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         41 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         42 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         43 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         44 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         45 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         46 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         47 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         48 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         49 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         50 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         // Types 51 to 53 return to binding only the title and the background.
         51 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         52 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         53 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // Types 54 to 56 are location types, so their layouts carry the apcxk view as well as the
         // two shared ids.
         54 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         55 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         56 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         // Types 57 to 62 bind only the two shared views, matching the layouts noted in init as
         // needing only tssy and dpnmr.
         57 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         58 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         59 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         60 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         61 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         62 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // Type 63 is a location type placed between the title-only runs 57 to 62 and 64 to 65.
         63 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         64 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         65 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // Types 66 and 67 both read the preference and use the fixed text when it is null or
         // empty.
         66 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         67 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         68 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // Types 69 and 70 are location types, and type 68 before them is not.
         69 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         70 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         71 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         72 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
         }
               
         // Type 73 is the last explicit branch, and it matches the highest type registered in
         // init.
         73 ->{
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
               holder.setText(R.id.dpnmr,item.title)
            
            val locationCity = PrefsStore.getString("location_city_aoiname")
            if (locationCity.isNullOrEmpty()) {
               holder.setText(R.id.apcxk,"我在这里")
            } else {
               holder.setText(R.id.apcxk, locationCity)
            }
            

         }
               
         else -> {
            // This branch is reached only for a view type outside 1 to 73. Init registers no such
            // type, and this branch binds just the two shared views, so a layout reaching it must
            // still contain tssy and dpnmr.
            holder.setBackgroundResource(R.id.tssy,if (item.select) R.drawable.tdjtlya_lsoces_jwyew else 0)
            holder.setText(R.id.dpnmr,item.title)
         }
      }
   }


}
