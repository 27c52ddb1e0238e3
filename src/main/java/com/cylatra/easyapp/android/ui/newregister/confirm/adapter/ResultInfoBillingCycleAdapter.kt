/*
 * Shows billing cycles as a single-choice list, where each row displays an account's bill message.
 * The checked state lives on the shared BillingAccountItem objects. Row taps and the public select
 * methods all clear the other checks and refresh the whole list. Taps also pass the chosen account
 * to the listener. setDefaultBillCycle picks the row whose cycle day is nearest a given date.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.confirm.adapter.holder.BillingCycleViewHolder
import com.cylatra.easyapp.android.vo.ui.billing.account.BillingAccountInfo
import kotlin.math.abs

class ResultInfoBillingCycleAdapter : RecyclerView.Adapter<BillingCycleViewHolder>() {

    /**
     * Assigning a new list redraws every row, but adding to or removing from the current list in
     * place does not notify.
     */
    var periodList: ArrayList<BillingAccountItem> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = periodList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingCycleViewHolder {
        return BillingCycleViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.easyapp_view_new_register_result_info_billing_period_cycle_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BillingCycleViewHolder, position: Int) {
        val isSelected = periodList[position].isCheck
        val billingAccount = periodList[position].billingAccount
        // The tap updates check states before it reports the account, so a listener that reads
        // selectedItem sees the new choice.
        holder.bind(isSelected, billingAccount?.billMessage) {
            checkItem(position, it)
            onCycleBillItemSelected(periodList[position].billingAccount)
        }
    }

    private var onCycleBillItemSelected: (BillingAccountInfo?) -> Unit = {}

    fun setOnCycleBillItemSelected(onCycleBillItemSelected: (BillingAccountInfo?) -> Unit) {
        this.onCycleBillItemSelected = onCycleBillItemSelected
    }

    fun setDefaultBillCycle(currentDate: Int) {
        clearCheckedItem()
        // Takes the second space-separated word of billMessage as a day, and a missing message or
        // word counts as 0. With currentDate 15 and messages "Cycle 10" and "Cycle 20", both are 5
        // away and minByOrNull keeps the first, "Cycle 10".
        val item = periodList.minByOrNull { abs(currentDate - (it.billingAccount?.billMessage?.split(" ")?.getOrNull(1)?.toInt() ?: 0)) }
        // Matching by message means duplicates resolve to the first row. An empty list gives -1,
        // which checkItem leaves unchanged.
        val index = periodList.indexOfFirst { it.billingAccount?.billMessage == item?.billingAccount?.billMessage }
        checkItem(index, true)
    }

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
     * Checking keeps only this row checked, and unchecking clears every row. An out-of-range
     * position throws before any change and is swallowed.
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
