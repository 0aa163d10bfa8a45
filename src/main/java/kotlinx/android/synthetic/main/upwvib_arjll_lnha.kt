package kotlinx.android.synthetic.main.upwvib_arjll_lnha

import android.app.Activity
import com.pelbevik.photo.dwdksyxj.R

// The views of layout upwvib_arjll_lnha, by their ids, as the Kotlin Android Extensions gave them.
val Activity.evnld: android.widget.RelativeLayout
    get() = findViewById(R.id.evnld)
val Activity.sonvb: android.widget.ImageView
    get() = findViewById(R.id.sonvb)
val Activity.lqguied_zfcr: android.widget.TextView
    get() = findViewById(R.id.lqguied_zfcr)
val Activity.uvymr_xres: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.uvymr_xres)
