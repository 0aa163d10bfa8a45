package app.base.adapter.provider.item.ext

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.util.getItemView

/** BRVAH's getItemView: the layout inflated for this parent. */
fun ViewGroup.inflateView(@LayoutRes layoutResId: Int): View = getItemView(layoutResId)
