/*
 * Shows a RecyclerView list that mixes available phone numbers with an empty row, a header and a
 * footer. The caller hands over a list through updateItemList, which redraws every row. Each
 * item's type picks the layout and holder in onCreateViewHolder, and onBindViewHolder casts the
 * item to the class that matches that holder. Only number rows get data: their select button
 * passes the number to the Listener set through setListener.
 */
package com.cylatra.easyapp.android.ui.newregister.pooling.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.newregister.pooling.holder.AvailablePhoneNumberViewHolder
import com.cylatra.easyapp.android.ui.newregister.pooling.holder.FooterViewHolder
import com.cylatra.easyapp.android.ui.newregister.pooling.holder.HeaderViewHolder
import com.cylatra.easyapp.android.ui.newregister.pooling.vo.AvailablePhoneNumberItem
import com.cylatra.easyapp.android.ui.newregister.pooling.vo.BaseItem
import com.cylatra.easyapp.android.ui.newregister.pooling.vo.EmptyItem
import com.cylatra.easyapp.android.ui.newregister.pooling.vo.FooterItem
import com.cylatra.easyapp.android.ui.newregister.pooling.vo.HeaderItem
import com.cylatra.easyapp.android.widget.dropdown.holder.EmptyViewHolder

import java.util.ArrayList

class AvailablePhoneNumberAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null is treated as an empty list, so getItemCount returns 0 until updateItemList supplies a
     * list.
     */
    private var itemList: ArrayList<BaseItem>? = null

    /**
     * Stays null until setListener is called, and until then select clicks do nothing.
     */
    private var listener: Listener? = null

    /**
     * The type codes 0 to 3 must match the type values the BaseItem subclasses return, because
     * getItemViewType passes them straight through.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        when (viewType) {
            0 -> {
                val view =
                    LayoutInflater
                        .from(context)
                        .inflate(
                            R.layout.easyapp_new_register_pooling_number_view_available_phone_number_item,
                            parent,
                            false
                        )
                return AvailablePhoneNumberViewHolder(view)
            }
            1 -> {
                val view =
                    LayoutInflater
                        .from(context)
                        .inflate(
                            R.layout.easyapp_new_register_pooling_number_view_empty_phone_number_item,
                            parent,
                            false
                        )
                return EmptyViewHolder(view)
            }
            2 -> {
                val view =
                    LayoutInflater
                        .from(context)
                        .inflate(
                            R.layout.easyapp_new_register_pooling_number_view_header_item,
                            parent,
                            false
                        )
                return HeaderViewHolder(view)
            }
            3 -> {
                val view =
                    LayoutInflater
                        .from(context)
                        .inflate(
                            R.layout.easyapp_new_register_pooling_number_view_footer_item,
                            parent,
                            false
                        )
                return FooterViewHolder(view)
            }
            else -> {
                // Any unknown code ends here, including the -1 from getItemViewType, which would
                // only appear if the list were null while rows were still being laid out.
                throw NullPointerException("View type $viewType not found.")
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return itemList?.get(position)?.type ?: -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast below throws if an item's class does not match its type code, for example a
        // type 0 item that is not an AvailablePhoneNumberItem.
        val item = itemList?.get(position)
        when (holder) {
            is AvailablePhoneNumberViewHolder -> {
                setAvailablePhoneNumber(
                    holder = holder,
                    item = item as AvailablePhoneNumberItem
                )
            }
            is EmptyViewHolder -> {
                setupEmpty(
                    holder = holder,
                    item = item as EmptyItem
                )
            }
            is HeaderViewHolder -> {
                setupHeader(
                    holder = holder,
                    item = item as HeaderItem
                )
            }
            is FooterViewHolder -> {
                setupFooter(
                    holder = holder,
                    item = item as FooterItem
                )
            }
        }
    }

    /**
     * Stores the caller's list reference as is, and notifyDataSetChanged rebinds every visible row
     * with no item animations.
     */
    fun updateItemList(itemList: ArrayList<BaseItem>?) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun setAvailablePhoneNumber(
        holder: AvailablePhoneNumberViewHolder,
        item: AvailablePhoneNumberItem
    ) {
        holder.setPhoneNumber(item.phoneNumber)
        holder.setSimType(item.simType)
        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks on rows already shown.
        holder.setOnSelectButtonClickListener {
            listener?.onPhoneNumberSelected(item.phoneNumber)
        }
    }

    /**
     * The empty, header and footer rows bind no data, so they show only what their layouts
     * contain.
     */
    private fun setupEmpty(
        holder: EmptyViewHolder,
        item: EmptyItem
    ) {
    }

    private fun setupHeader(
        holder: HeaderViewHolder,
        item: HeaderItem
    ) {
    }

    private fun setupFooter(
        holder: FooterViewHolder,
        item: FooterItem
    ) {
    }

    /**
     * Receives the number of the row whose select button was tapped; the number can be null when
     * the item has none.
     */
    interface Listener {
        fun onPhoneNumberSelected(phoneNumber: String?)
    }

}
