/*
 * Works as a single-choice list like the cycle adapter, but each row shows a mobile number and the
 * bill message, and needMask is passed to the holder on every bind. Selection state lives on the
 * BillingAccountItem objects. Every change clears the other checks and refreshes the full list,
 * and taps pass the chosen account to the registered listener.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.confirm.adapter.holder.BillingTotalViewHolder
import com.cylatra.easyapp.android.vo.ui.billing.account.BillingAccountInfo

class ResultInfoBillingTotalAdapter : RecyclerView.Adapter<BillingTotalViewHolder>() {

    /**
     * This value is read on each bind, so change it through setMask to make the visible rows
     * redraw.
     */
    var needMask: Boolean = true

    var periodList: ArrayList<BillingAccountItem> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = periodList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingTotalViewHolder {
        return BillingTotalViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.easyapp_view_new_register_result_info_billing_period_total_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BillingTotalViewHolder, position: Int) {
        val isSelected = periodList[position].isCheck
        val mobileNumber = periodList[position].billingAccount?.mobileNumber
        val cycleNo = periodList[position].billingAccount?.billMessage
        // Check state is updated before the listener runs, so hasSelectedItem already reflects the
        // tap inside the callback.
        holder.bind(isSelected, mobileNumber, cycleNo, needMask) {
            checkItem(position, it)
            onTotalBillItemSelected(periodList[position].billingAccount)
        }
    }

    private var onTotalBillItemSelected: (BillingAccountInfo?) -> Unit = {}

    fun setOnTotalBillItemSelected(onTotalBillItemSelected: (BillingAccountInfo?) -> Unit) {
        this.onTotalBillItemSelected = onTotalBillItemSelected
    }

    /**
     * A message that matches no row leaves the current check untouched. Duplicate messages select
     * the first matching row.
     */
    fun selectItem(billMessage: String?) {
        val item = periodList.find {
            it.billingAccount?.billMessage == billMessage
        }
        if (item != null) {
            clearCheckedItem()
            item.isCheck = true
            notifyDataSetChanged()
        }
    }

    val selectedItem: BillingAccountInfo? get() {
        return periodList.firstOrNull { it.isCheck }?.billingAccount
    }

    fun clearCheckedItem() {
        periodList.forEach {
            it.isCheck = false
        }
        notifyDataSetChanged()
    }

    /**
     * Returns false even when a row is checked, if that row holds no account, because selectedItem
     * maps the row to that null.
     */
    fun hasSelectedItem(): Boolean {
        return selectedItem != null
    }

    fun setMask(mask: Boolean) {
        needMask = mask
        notifyDataSetChanged()
    }

    /**
     * Checking keeps only this row checked, and unchecking clears all rows. An invalid position
     * changes nothing.
     */
    private fun checkItem(position: Int, isChecked: Boolean) {
        try {
            periodList[position].isCheck = isChecked
            periodList.forEachIndexed { index, billingAccountItem ->
                if (!isChecked || index != position) {
                    billingAccountItem.isCheck = false
                }
            }
            notifyDataSetChanged()
        } catch (e: IndexOutOfBoundsException) {
        }
    }

}
