/*
 * Shows one certificate image in a dialog with a close button. Glide loads the image into the
 * photo view, showing a placeholder while it loads and an error image if loading fails.
 */
package com.ralvefen.exam.ui.certificate

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.bumptech.glide.Glide
import com.ralvefen.exam.R
import com.ralvefen.exam.databinding.DialogCertificatePhotoBinding
import com.rc.httpcore.HttpConfig

import android.view.LayoutInflater

class CertificatePhotoDialog(context: Context, private val imgUrl: String) :
    Dialog(context, R.style.AlertDialogStyle) {

    private val viewBinding: DialogCertificatePhotoBinding by lazy {
        DialogCertificatePhotoBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        viewBinding.close.setOnClickListener { dismiss() }
        // A URL starting with "http" is used as it is; anything else is treated as a path and
        // appended to HttpConfig.API_BASE_URL.
        val url = if (imgUrl.startsWith("http")) imgUrl else HttpConfig.API_BASE_URL + imgUrl
        Glide.with(context)
            .load(url)
            .placeholder(R.mipmap.img_bg_jzz)
            .error(R.mipmap.img_error)
            .into(viewBinding.photo)
    }
}
