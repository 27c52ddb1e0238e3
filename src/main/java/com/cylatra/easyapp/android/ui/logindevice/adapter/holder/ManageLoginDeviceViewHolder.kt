/*
 * Fills one device row with the token's model and name. It wires the row's delete icon to report
 * that token through the callback handed down by the adapter.
 */
package com.cylatra.easyapp.android.ui.logindevice.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.vo.rest.logindevice.DeviceToken
import kotlinx.android.extensions.LayoutContainer

class ManageLoginDeviceViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Looks up each view by id on every bind and replaces the delete icon's click listener each
     * time. A recycled row therefore reports only the token it was most recently bound to.
     */
    fun bind(deviceToken: DeviceToken, onDeviceSelected: (DeviceToken) -> Unit) {
        containerView
            .findViewById<TextView>(R.id.easyapp_view_manage_login_device_text_view_device_model).apply {
                text = deviceToken.deviceModel
            }
        containerView
            .findViewById<TextView>(R.id.easyapp_view_manage_login_device_text_view_device_name).apply {
                text = deviceToken.deviceName
            }
        containerView
            .findViewById<ImageView>(R.id.easyapp_view_manage_login_device_image_view_delete_device)
            .setOnClickListener {
                onDeviceSelected(deviceToken)
            }
    }
}
