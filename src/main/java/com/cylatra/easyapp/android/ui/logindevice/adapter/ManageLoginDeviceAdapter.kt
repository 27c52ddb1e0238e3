/*
 * Shows a list of login device tokens in a RecyclerView, inflating one item layout per row. Each
 * row's delete icon passes that row's token to a callback that the caller supplies.
 */
package com.cylatra.easyapp.android.ui.logindevice.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.logindevice.adapter.holder.ManageLoginDeviceViewHolder
import com.cylatra.easyapp.android.vo.rest.logindevice.DeviceToken

class ManageLoginDeviceAdapter : RecyclerView.Adapter<ManageLoginDeviceViewHolder>() {

    /**
     * Assigning a new list replaces the backing list and redraws every row through
     * notifyDataSetChanged. Changing the current list in place sends no notification, so the rows
     * refresh only after a reassignment.
     */
    var deviceList: ArrayList<DeviceToken> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Defaults to a no-op, so taps are ignored until a listener is set. The callback is captured
     * at bind time, so rows already on screen keep the old callback until they are rebound.
     */
    var onDeviceSelected: (DeviceToken) -> Unit = {}

    override fun getItemCount(): Int = deviceList.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageLoginDeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.easyapp_view_manage_login_device_item,
            parent,
            false
        )
        return ManageLoginDeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ManageLoginDeviceViewHolder, position: Int) {
        holder.bind(deviceList[position], onDeviceSelected)
    }

    /**
     * Does the same as assigning onDeviceSelected directly, with the same bind-time caveat.
     */
    fun setOnItemSelected(onItemSelected: (DeviceToken) -> Unit) {
        this.onDeviceSelected = onItemSelected
    }
}
