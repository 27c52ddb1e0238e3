/*
 * Shows a billing list of header, sub-header, detail and confirm rows and lets the user hide or
 * show masked values. Assigning billList or needMask redraws every row, and needMask is passed to
 * the header and detail holders on each bind. A tap on the header's eye toggles needMask, which
 * rebinds the rows, and then reports the new value to the onEyeClick callback. Detail selection,
 * confirm and cancel are forwarded to callbacks set through the setters.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.billing.BillingBaseViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.billing.BillingConfirmViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.billing.BillingDetailViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.billing.BillingHeaderViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.billing.BillingSubHeaderViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.billing.BillingItem

class SelectBillingAdapter : RecyclerView.Adapter<BillingBaseViewHolder>() {
    /**
     * Assigning a new list redraws all rows at once.
     */
    var billList: ArrayList<BillingItem.Base> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Starts true; every assignment rebinds all rows so header and detail holders pick up the new
     * value.
     */
    var needMask: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Callbacks start as no-op lambdas, so holders always get a callable even before the setters
     * run.
     */
    private var onItemSelect: (BillingItem.Detail) -> Unit = {}
    private var onConfirmClick: () -> Unit = {}
    private var onCancelClick: () -> Unit = {}
    private var onEyeClick: (needMask: Boolean) -> Unit = {}

    override fun getItemCount(): Int {
        return billList.size
    }

    /**
     * The item's type code picks the layout: 0 header, 1 sub-header, 2 detail, 3 confirm.
     */
    override fun getItemViewType(position: Int): Int {
        return billList[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillingBaseViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.easyapp_view_select_bill_header_item, parent, false)
                BillingHeaderViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.easyapp_view_select_bill_sub_header_item, parent, false)
                BillingSubHeaderViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.easyapp_view_select_bill_detail_item, parent, false)
                BillingDetailViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.easyapp_view_select_bill_confirm_item, parent, false)
                BillingConfirmViewHolder(view)
            }
            else -> {
                // Unknown type codes stop with an exception.
                throw NullPointerException("View type not found, please make sure this view type is exist ($viewType)")
            }
        }
    }

    override fun onBindViewHolder(holder: BillingBaseViewHolder, position: Int) {
        // Each branch casts the item at this position to the subclass matching the holder, so an
        // item's type code must agree with its class or the cast throws.
        when (holder) {
            is BillingHeaderViewHolder -> {
                val data = billList[position] as BillingItem.Header
                holder.bind(
                        data,
                        needMask,
                        {
                            // Toggles first so onEyeClick reads the new value: with needMask true,
                            // a tap sets it false and calls onEyeClick(false).
                            toggleMask()
                            onEyeClick(needMask)
                        }
                )
            }
            is BillingSubHeaderViewHolder -> {
                holder.bind(billList[position] as BillingItem.SubHeader)
            }
            is BillingDetailViewHolder -> {
                // Detail rows get the mask flag and the selection callback as they are when this
                // row binds.
                holder.bind(
                        billList[position] as BillingItem.Detail,
                        needMask,
                        onItemSelect
                )
            }
            is BillingConfirmViewHolder -> {
                holder.bind(
                        billList[position] as BillingItem.Confirm,
                        onCancelClick,
                        onConfirmClick
                )
            }
        }
    }

    fun setOnItemSelect(onItemSelect: (BillingItem.Detail) -> Unit) {
        this.onItemSelect = onItemSelect
    }

    fun setOnConfirmClick(onConfirmClick: () -> Unit) {
        this.onConfirmClick = onConfirmClick
    }

    fun setOnCancelClick(onCancelClick: () -> Unit) {
        this.onCancelClick = onCancelClick
    }

    fun setOnEyeClick(onEyeClick: (needMask: Boolean) -> Unit) {
        this.onEyeClick = onEyeClick
    }

    /**
     * Assigning needMask goes through its setter, which triggers the full redraw that rebinds
     * every holder with the new value.
     */
    private fun toggleMask() {
        needMask = !needMask
        notifyDataSetChanged()
    }
}
