/*
 * Shows build-config entries in a RecyclerView, each row with a title and a toggle. When a row's
 * toggle reports on, the callback registered through setOnItemToggleClick receives that row's
 * item. Turning a toggle off reports nothing, and nothing is reported until a callback is set.
 * turnOnItem lets only one endpoint stay on and redraws every row.
 */
package com.cylatra.easyapp.android.ui.buildconfig.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.ui.buildconfig.adapter.viewholder.BuildConfigViewHolder

class BuildConfigAdapter(private val buildConfigItemList: ArrayList<BuildConfigItem>) :
    RecyclerView.Adapter<BuildConfigViewHolder>() {

    private var onItemToggle: ((BuildConfigItem) -> Unit)? = null

    override fun getItemCount(): Int {
        return buildConfigItemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuildConfigViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.easyapp_build_config_item, parent, false)
        return BuildConfigViewHolder(view)
    }

    override fun onBindViewHolder(holder: BuildConfigViewHolder, position: Int) {
        // Only the on state goes to the registered callback, which gets the item at this bound
        // position.
        holder.bind(buildConfigItemList[position]) { isOn, isClicked ->
            if (isOn) {
                this.onItemToggle?.let {
                    it(
                        buildConfigItemList[position]
                    )
                }
            }
        }
    }

    /**
     * Each item is on only if its endpoint equals the argument: with endpoints "a" and "b",
     * turnOnItem("b") leaves only the second on.
     */
    fun turnOnItem(endpoint: String = "") {
        for (buildConfigItem in buildConfigItemList) {
            buildConfigItem.isOn = (endpoint == buildConfigItem.endpoint)
        }
        notifyDataSetChanged()
    }

    fun setOnItemToggleClick(onItemToggle: (BuildConfigItem) -> Unit) {
        this.onItemToggle = onItemToggle
    }
}
