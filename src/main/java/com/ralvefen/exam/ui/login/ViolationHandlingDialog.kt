/*
 * Shows a two-button dialog whose content comes from a lazily inflated view binding, and reports
 * the user's choice to the caller through one callback. Either button first dismisses the dialog
 * and then calls the listener, with false for cancel and true for handling. The window width is
 * set to a fixed share of the screen width once the content view is in place.
 */
package com.ralvefen.exam.ui.login

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import com.ralvefen.exam.R
import com.ralvefen.exam.databinding.DialogViolationHandlingBinding

internal class ViolationHandlingDialog(context: Context, private val listener: (Boolean) -> Unit) : Dialog(context, R.style.AlertDialogStyle) {

    private val viewBinding by lazy {
        DialogViolationHandlingBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // Runs after setContentView so the dialog's window exists and its size can be set.
        initWindowConfig()

        viewBinding.cancel.setOnClickListener {
            dismiss()
            // Dismissal happens before the callback, so the listener runs with the dialog already
            // closing.
            listener(false)
        }
        viewBinding.handling.setOnClickListener {
            dismiss()
            listener(true)
        }
    }

    private fun initWindowConfig() {
        window?.let {
            val dm = Resources.getSystem().displayMetrics
            // System display metrics are used rather than the context's, so a 1920 px wide screen
            // gives (1920 × 0.31) = 595.2, truncated to 595 px.
            it.attributes.width = (dm.widthPixels * 0.31F).toInt()
            it.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }
}
