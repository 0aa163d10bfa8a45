package com.syderia.camera.home

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelbevik.photo.dwdksyxj.R

/**
 * Progress Dialog
 */
class ProgressDialogFragment : DialogFragment() {
    private val DIALOG_LOCK = Any()
    // 当显示时需要更新文本，则可以重新设置该对象
    private var messageResId: Int? = null

    private var isShown: Boolean = false

    /**
     * Forces dialog to immediate hide
     */
    override fun dismiss() {
        synchronized(DIALOG_LOCK) {
            // Either way the dialog is no longer shown: dismissAllowingStateLoss throws only for a
            // fragment that is not attached.
            isShown = try {
                super@ProgressDialogFragment.dismissAllowingStateLoss()
                false
            } catch (ignored: Exception) {
                false
            }
        }
    }

    /**
     * @return layout R.layout.vmicwl_efmitw_feiub
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.vmicwl_efmitw_feiub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = findCachedView(R.id.zcpbij) as TextView
        // Falls back to R.string.fnnnlb when show() has not set a message.
        message.text = getString(messageResId ?: R.string.fnnnlb)
    }

    /**
     * Shows this dialog.
     *
     * @param manager FragmentManager
     */
    fun show(manager: FragmentManager, @StringRes messageResId: Int, isCancelable: Boolean = false) {
        // 更新当前的 message ID
        this.messageResId = messageResId

        // 设置该 message 是否可取消
        this.isCancelable = isCancelable

        synchronized(DIALOG_LOCK) {
            // Removes this instance at once before anything else, so a repeated show starts from
            // a detached fragment (onDismiss clears isShown) and is added again.
            manager.beginTransaction().remove(this).commitNowAllowingStateLoss()
            if (!isShown) {
                try {
                    if (this.isAdded) {
                        dismiss()
                    }
                    // Checked again after dismiss(); the add happens only if the fragment is no
                    // longer attached.
                    if (!this.isAdded) {
                        val ft = manager.beginTransaction()
                        ft.add(this, "progressDialogFragment")
                        ft.commitAllowingStateLoss()
                        isShown = true
                    }
                } catch (ignored: Exception) {
                    // A failed add clears the flag so the next show() tries again.
                    isShown = false
                }

            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Also reached when the user cancels a cancelable dialog.
        isShown = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view, so they are dropped with it.
        clearCachedViews()
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private fun findCachedView(viewId: Int): View? {
        // Only found views are cached; a missing id is searched again on each call.
        return viewCache[viewId] ?: this.view?.findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    fun clearCachedViews() {
        viewCache.clear()
    }

    companion object {
        fun newInstance() = ProgressDialogFragment()
    }
}
