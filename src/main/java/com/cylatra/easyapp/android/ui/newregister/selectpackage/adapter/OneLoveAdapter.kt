/*
 * Shows a list of header, number-entry and confirm rows from oneLoveList and gathers the numbers
 * typed into the entry rows. Each item's type code picks the holder in onCreateViewHolder and the
 * cast in onBindViewHolder, so an item's type value must match its subclass. Number edits flow
 * back through a lambda that writes into the bound FillNumber item, and getAllNumber or
 * allNumberAndOrderName later read those items to build OneLovePackage results. Callbacks are
 * handed to holders at bind time and start as null, so a callback set later only reaches rows
 * bound after that.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.onelove.OneLoveBaseViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.onelove.OneLoveConfirmViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.onelove.OneLoveFillNumberViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.holder.onelove.OneLoveHeaderViewHolder
import com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.onelove.OneLoveItem
import com.cylatra.easyapp.android.vo.ui.selectpackage.OneLovePackage

class OneLoveAdapter : RecyclerView.Adapter<OneLoveBaseViewHolder>() {
    /**
     * Backing rows; the adapter is not notified here when this list is replaced.
     */
    var oneLoveList: ArrayList<OneLoveItem.Base> = ArrayList()
    private var onConfirmClick: (() -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null
    private var onNumberEdit: ((position: Int, number: String) -> Unit)? = null
    /**
     * Positions bound at least once, filled after each bind and passed to number-entry holders, so
     * on a position's first bind it is not yet in the set.
     */
    private val bindPosition = mutableSetOf<Int>()

    override fun getItemCount(): Int {
        return oneLoveList.size
    }

    /**
     * The item's own type code selects the holder layout below.
     */
    override fun getItemViewType(position: Int): Int {
        return oneLoveList[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OneLoveBaseViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.easyapp_view_one_love_header_layout, parent, false)
                OneLoveHeaderViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.easyapp_view_one_love_fill_number_layout, parent, false)
                OneLoveFillNumberViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.easyapp_view_one_love_confirm_layout, parent, false)
                OneLoveConfirmViewHolder(view)
            }
            else -> {
                // Any type code other than 0, 1 or 2 stops with an exception instead of showing an
                // empty row.
                throw NullPointerException("View type not found, please make sure this view type is exist ($viewType)")
            }
        }
    }

    override fun onBindViewHolder(holder: OneLoveBaseViewHolder, position: Int) {
        // The casts below assume the holder chosen for this type matches the item's subclass; a
        // mismatch throws ClassCastException.
        val data = oneLoveList[position]
        when (holder) {
            is OneLoveHeaderViewHolder -> {
                holder.bind(data as OneLoveItem.Header)
            }
            is OneLoveFillNumberViewHolder -> {
                // The last lambda writes an edited number back into this item, which is what
                // getAllNumber and allNumberAndOrderName read later.
                holder.bind(
                        data as OneLoveItem.FillNumber,
                        position,
                        bindPosition,
                        onNumberEdit,
                        { number ->
                            (data as OneLoveItem.FillNumber).number = number
                        }
                )
            }
            is OneLoveConfirmViewHolder -> {
                holder.bind(data as OneLoveItem.Confirm, onCancelClick, onConfirmClick)
            }
        }

        // Added after binding so the holder saw whether this position had been bound before.
        bindPosition.add(position)
    }

    /**
     * Returns one package per entry row with a non-empty number, keeping that row's own name and
     * required flag; rows with null or empty numbers are dropped, so an empty result means nothing
     * was filled.
     */
    fun getAllNumber(): ArrayList<OneLovePackage> {
        val selectedNumber = ArrayList<OneLovePackage>()
        oneLoveList.forEach {
            when (it) {
                is OneLoveItem.FillNumber -> {
                    if (it.number.isNotNullOrEmpty()) {
                        selectedNumber.add(
                                OneLovePackage(
                                        it.oneLoveName,
                                        it.number,
                                        it.isRequire
                                )
                        )
                    }
                }
            }
        }

        return selectedNumber
    }

    /**
     * Like getAllNumber, but names are reassigned by fill order: with rows A, B, C holding empty,
     * x and y, the result is (A, x) and (B, y), each keeping the required flag of the row the
     * number came from.
     */
    val allNumberAndOrderName: ArrayList<OneLovePackage> get() {
        val selectedNumber = ArrayList<OneLovePackage>()

        val list = ArrayList<OneLoveItem.FillNumber>()
        oneLoveList.forEach {
            when (it) {
                is OneLoveItem.FillNumber -> {
                    list.add(it)
                }
            }
        }

        // Filled numbers take the names of the leading entries in order, skipping empty slots
        var orderCount = 0
        list.forEach {
            if (it.number.isNotNullOrEmpty()) {

                selectedNumber.add(
                        OneLovePackage(
                                list[orderCount].oneLoveName,
                                it.number,
                                it.isRequire
                        )
                )
                // Advances only on filled rows, so it never exceeds the current row's index and
                // list[orderCount] stays in range.
                orderCount++
            }
        }

        return selectedNumber
    }

    fun setOnConfirmClick(onClick: () -> Unit) {
        onConfirmClick = onClick
    }

    fun setOnCancelClick(onClick: () -> Unit) {
        onCancelClick = onClick
    }

    fun setOnNumberEdit(onEdit: (position: Int, number: String) -> Unit) {
        this.onNumberEdit = onEdit
    }
}
