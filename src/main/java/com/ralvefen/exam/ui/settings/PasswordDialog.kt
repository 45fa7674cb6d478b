/*
 * Asks for a password before running an action: on confirm it compares the trimmed input with the
 * setting password saved by EnvSp, or a built-in default when nothing is saved, and only a match
 * runs the callback.
 */
package com.ralvefen.exam.ui.settings

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import com.ralvefen.exam.R
import com.ralvefen.exam.databinding.DialogPasswordBinding
import com.ralvefen.exam.sp.EnvSp

class PasswordDialog(context: Context, private val dialogListener: () -> Unit) :
    Dialog(context, R.style.AlertDialogStyle) {

    /**
     * Inflated lazily from the dialog's context, so the layout exists from the first access in
     * onCreate.
     */
    private val viewBinding : DialogPasswordBinding by lazy {
        DialogPasswordBinding.inflate(LayoutInflater.from(context))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        viewBinding.btnNeg.setOnClickListener {
            dismiss()
        }

        viewBinding.btnPos.setOnClickListener {
            // Trimming means leading or trailing spaces typed by the user never affect the match.
            val pwd = viewBinding.etInput.text.toString().trim()

            val envConfig = EnvSp.loadEnv(context)
            val correctPwd =envConfig?.settingPwd ?: "admin@098&"

            if (pwd == correctPwd) {
                // The callback runs before dismiss, while the dialog is still showing; on a
                // mismatch the dialog stays open for another try.
                dialogListener.invoke()
                dismiss()
            } else {
                Toast.makeText(context, "密码不正确！", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
