/*
 * Dialog with two DatePickers for choosing a start and an end date, each prefilled by parsing the
 * string passed in. Confirm reads both pickers into Calendars and rejects a start later than the
 * end with a toast. Otherwise it formats both dates and hands them to dialogListener. The dialog
 * closes only when there is no listener or the listener returns true, so a caller can keep it open
 * by returning false. Cancel simply dismisses.
 */
package com.ralvefen.exam.ui.common

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast
import com.ralvefen.exam.databinding.DialogDateChooseBinding
import com.rc.core.util.DateUtils
import java.util.Calendar

/**
 * 日期选择弹窗
 */
class DateChooseDialog(
    context: Context,
    private val startDate: String?,
    private val endDate: String?,
    private val dialogListener: ((startDate: String, endDate: String) -> Boolean)? = null
) :
    Dialog(context, 0) {

    /**
     * Lazy, so the layout is inflated at its first use in onCreate, before setContentView.
     */
    private val viewBinding: DialogDateChooseBinding by lazy {
        DialogDateChooseBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initWindowConfig()
        initViews()
    }

    private fun initWindowConfig() {
        val dialogWindow = window;
        if (dialogWindow != null) {
            val d = Resources.getSystem().displayMetrics
            // Width is 70% of the system display width, e.g. 1080 px gives 756 px; the height
            // wraps the content.
            dialogWindow.attributes.width = (d.widthPixels * 0.7f).toInt()
            dialogWindow.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun initViews() {
        viewBinding.startDate.apply {
            initDatePicker(this, startDate)
        }
        viewBinding.endDate.apply {
            initDatePicker(this, endDate)
        }
        viewBinding.btnNeg.setOnClickListener {
            dismiss()
        }
        viewBinding.btnPos.setOnClickListener {
            val startDate = getSelectedCalendar(viewBinding.startDate)
            val endDate = getSelectedCalendar(viewBinding.endDate)
            if (DateUtils.compareToYMD(startDate, endDate) > 0) {
                Toast.makeText(context, "开始日期不能大于结束日期", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val formatStartDate = DateUtils.formatDate(startDate)
            val formatEndDate = DateUtils.formatDate(endDate)
            // With no listener, the result defaults to true and the dialog closes.
            val listenResult = dialogListener?.invoke(formatStartDate, formatEndDate) ?: true
            if (listenResult) {
                dismiss()
            }
        }
    }

    private fun getSelectedCalendar(datePicker: DatePicker): Calendar {
        val instance = Calendar.getInstance()
        // Only year, month and day are set, and DatePicker's month is zero-based like
        // Calendar.MONTH; the time of day stays at the current time.
        instance.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
        return instance
    }

    private fun initDatePicker(datePicker: DatePicker, dataStr: String?) {
        val calendar = DateUtils.parseDate(dataStr)
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, which is the form DatePicker.init expects.
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // No change listener is attached; the pickers are only read when confirm is pressed.
        datePicker.init(year, month, day, null)
    }
}
