package kotlinx.android.synthetic.main.xwahnxb_niig_uyfn

import android.app.Activity
import com.pelbevik.photo.dwdksyxj.R

// The views of layout xwahnxb_niig_uyfn, by their ids, as the Kotlin Android Extensions gave them.
val Activity.uxeen: android.widget.RelativeLayout
    get() = findViewById(R.id.uxeen)
val Activity.ucuaxo_tccs: android.widget.ImageView
    get() = findViewById(R.id.ucuaxo_tccs)
val Activity.wndxm: android.widget.EditText
    get() = findViewById(R.id.wndxm)
val Activity.hhsr: android.widget.TextView
    get() = findViewById(R.id.hhsr)
