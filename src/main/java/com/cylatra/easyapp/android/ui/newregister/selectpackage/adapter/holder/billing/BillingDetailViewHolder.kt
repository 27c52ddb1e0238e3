/*
 * Binds one billing-account row: a phone number, masked when needMask is set, a bill period, an
 * address, a bill-media line, a selection checkbox, and a toggle that switches the address between
 * a one-line trimmed form and the full text. After bind, a one-shot layout listener applies the
 * state once the text view has a measured width. The expandable field belongs to the holder, so it
 * carries over when the holder is rebound.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.billing

import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.formatPhoneNumber
import com.cylatra.easyapp.android.extension.maskMobileNumber
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem
import com.cylatra.easyapp.android.widget.CheckBox

class BillingDetailViewHolder(containerView: View) : BillingBaseViewHolder(containerView) {

    /**
     * Full address of the bound item, kept so the row can switch between trimmed and full text.
     */
    private var detail: String = ""
    /**
     * True while the full address is shown after a toggle tap; false on a fresh holder, matching
     * the trimmed text the layout listener sets.
     */
    private var expandable = false

    fun bind(item: BillingItem.Detail, needMask: Boolean, onSelect: (BillingItem.Detail) -> Unit) {
        containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_detail_item_text_view_number).text =
            when (needMask) {
                true -> item.number.formatPhoneNumber().maskMobileNumber(true)
                false -> item.number.formatPhoneNumber()
            }
        detail = item.address

        // This package type shows the period from its first space onward and adds main package and
        // free-SIM quota lines; e.g. period "A B" shows "B", while with no space indexOf gives -1
        // and the whole period is kept.
        if (item.packageType == "FREE_5G_TYPE") {
            containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_detail_item_text_view_period).text =
                item.billPeriod.substring(item.billPeriod.indexOf(" ") + 1)
            containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_detail_item_text_view_detail).text = detail
            containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_detail_item_text_view_detail_package_main).text =
                "ช่องทางการรับบิล  ${item.billMediaDescription}" +
                        "\nMain Package  ${item.bill}" +
                        "\nซิมฟรีรับเพิ่มได้ ${item.simQuotaRemaining}"

        } else {
            containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_detail_item_text_view_period).text =
                item.billPeriod
            containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_detail_item_text_view_detail).text = detail
            containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_detail_item_text_view_detail_package_main).text =
                "ช่องทางการรับบิล  ${item.billMediaDescription}"
        }
        // Tapping the address forwards a click to the checkbox, so selection always goes through
        // the checkbox listener.
        containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_detail_item_text_view_detail).setOnClickListener {
            containerView.findViewById<CheckBox>(R.id.easyapp_view_select_bill_detail_item_check_box).performClick()
        }
        containerView.findViewById<CheckBox>(R.id.easyapp_view_select_bill_detail_item_check_box).isChecked = item.isSelected
        // The new checked state is ignored; the bound item goes to onSelect and the caller decides
        // the selection.
        containerView.findViewById<CheckBox>(R.id.easyapp_view_select_bill_detail_item_check_box).setOnCheckChangedListener {
            onSelect(item)
        }
        // Shows the state opposite the field, then flips it: with expandable false, a tap shows
        // the full address and "<" and sets expandable to true.
        containerView.findViewById<TextView>(R.id.textViewMore).setOnClickListener {
            showDetailByState(expandable)
            toggleExpand()
        }
        val view = containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_detail_item_text_view_detail)
        val viewTreeObserver = view.viewTreeObserver
        // Runs after the next layout pass, when measuredWidth is known: trimmed on a fresh holder,
        // full if the row was left expanded.
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                showDetailByState(!expandable)
                // Calling remove on a ViewTreeObserver that is no longer alive throws, so a dead
                // captured observer is replaced by the view's current one.
                if (viewTreeObserver.isAlive) {
                    // removeOnGlobalLayoutListener exists from API 16; older versions only have
                    // the deprecated name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        @Suppress("DEPRECATION")
                        viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        @Suppress("DEPRECATION")
                        view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                }
            }
        })
    }

    /**
     * Drops trailing characters until the painted width fits the measured width, so the text fits
     * on one line. The do-while always removes at least one character; e.g. text 300px wide in a
     * 200px view loops until its width is 200 or less. The loop stops after at most 10000 passes,
     * and an empty string stops after one pass because its width is 0.
     */
    private fun trimTextFitToTextView(text: String?, textView: TextView): String? {
        val breakWidth = textView.measuredWidth
        var textTemp = text
        var index = 0
        do {
            index++
            textTemp = textTemp?.dropLast(1)
            if (index > 10000) {
                break
            }
        } while (textView.paint.measureText(textTemp) > breakWidth)
        return textTemp
    }

    /**
     * A true argument trims the address and shows the view-more label; false shows the full
     * address and "<".
     */
    fun showDetailByState(expandable: Boolean) {
        if (expandable) {
            containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_detail_item_text_view_detail).text =
                trimTextFitToTextView(
                    detail,
                    containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_detail_item_text_view_detail)
                )
            containerView.findViewById<TextView>(R.id.textViewMore).text = containerView.context.getString(R.string.easyapp_view_more)
        } else if (expandable.not()) {
            containerView.findViewById<TextView>(R.id.easyapp_view_select_bill_detail_item_text_view_detail).text = detail
            containerView.findViewById<TextView>(R.id.textViewMore).text = "<"
        }
    }

    private fun toggleExpand() {
        expandable = !expandable
    }

    private fun setupMore(textView: TextView) {
        if (expandable) {
            showDetailByState(expandable)
            if (textView.lineCount > 2) {
                containerView.findViewById<TextView>(R.id.textViewMore).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.textViewMore).text =
                    containerView.context.getString(R.string.easyapp_view_more)
            } else {
                containerView.findViewById<TextView>(R.id.textViewMore).visibility = View.GONE
            }
        }
    }
}
