/*
 * Binds one CertVo to each row of the certificate list. It fills in the row number, title,
 * department, code, creation time and expiration time as plain text. pageOffset comes from
 * PageQuickAdapter and keeps the numbering running across pages.
 */
package com.ralvefen.exam.ui.certificate

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.exam.R
import com.ralvefen.exam.ui.common.PageQuickAdapter
import com.rc.httpcore.vo.response.CertVo

internal class CertificateManagementAdapter : PageQuickAdapter<CertVo>(
    R.layout.item_certificate_management
) {

    override fun convert(holder: BaseViewHolder, item: CertVo) {
        // Row numbers continue across pages: pageOffset plus position plus 1. For example, offset
        // 10 and position 0 show 11.
        holder.setText(R.id.number, (pageOffset + holder.adapterPosition + 1).toString())
            .setText(R.id.certTitle, item.certTitle)
            .setText(R.id.deptName, item.deptName)
            .setText(R.id.code, item.code)
            .setText(R.id.createTime, item.createTime)
            .setText(R.id.expirationTime, item.expirationTime)
    }
}
