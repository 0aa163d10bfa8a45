/*
 * Extension properties on any Activity that call findViewById each time they are read, so nothing
 * is cached, and an activity that shows another layout finds none of these views. The
 * xwahnxb_niig_uyfn package declares uxeen, ucuaxo_tccs and wndxm over the same ids, so both
 * imports reach the same views for those three.
 */
package kotlinx.android.synthetic.main.uwpv_vcwhbvy

import android.app.Activity
import com.pelbevik.photo.dwdksyxj.R

// The views of layout uwpv_vcwhbvy, by their ids, as the Kotlin Android Extensions gave them.
val Activity.uxeen: android.widget.RelativeLayout
    get() = findViewById(R.id.uxeen)
val Activity.ucuaxo_tccs: android.widget.ImageView
    get() = findViewById(R.id.ucuaxo_tccs)
val Activity.wndxm: android.widget.EditText
    get() = findViewById(R.id.wndxm)
val Activity.txqoln_bjjlpd: android.widget.EditText
    get() = findViewById(R.id.txqoln_bjjlpd)
val Activity.vfhevt: android.widget.TextView
    get() = findViewById(R.id.vfhevt)
val Activity.izew: android.widget.TextView
    get() = findViewById(R.id.izew)
val Activity.gsdzu_pcrdb: android.widget.ImageView
    get() = findViewById(R.id.gsdzu_pcrdb)
val Activity.zelxd_aboctd: android.widget.TextView
    get() = findViewById(R.id.zelxd_aboctd)
val Activity.xige_meugjf: android.widget.TextView
    get() = findViewById(R.id.xige_meugjf)
