/*
 * Shows a dialog that dismisses on its close icon and, on restart, launches the package named by
 * Constant.MELON_PLAYGROUND_PKG. show adds a new instance under the tag "showconfirm", which is
 * how callers find it again.
 */
package com.melmemex.app.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melmemex.app.data.model.Constant
import com.melmemex.app.databinding.DialogConfirmBinding

/**
 * Tells that the mod is downloaded; restart opens the game when it is installed.
 */
class ConfirmDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogConfirmBinding.inflate(inflater, container, false).run {
            ivClose.setOnClickListener { dismiss() }
            btnRestart.setOnClickListener {
                // getLaunchIntentForPackage gives null when that package is absent or has no
                // launcher activity; the tap then does nothing.
                requireContext().packageManager.getLaunchIntentForPackage(Constant.MELON_PLAYGROUND_PKG)
                    ?.let { startActivity(it) }
            }
            root
        }

    companion object {
        fun newInstance() = ConfirmDialogFragment()

        fun show(fragmentManager: FragmentManager) {
            newInstance().show(fragmentManager, "showconfirm")
        }
    }
}
