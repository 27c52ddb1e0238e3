/*
 * Renders each string of itemList as one row from the list item layout. A tapped row's string goes
 * to the lambda given to setOnItemSelected, and until one is set the default lambda does nothing.
 * Assigning itemList triggers notifyDataSetChanged, so every row is redrawn.
 */
package com.cylatra.easyapp.android.dialog.alert.list.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cylatra.easyapp.android.R

import java.util.ArrayList

import timber.log.Timber

class ListDialogAdapter : RecyclerView.Adapter<ListDialogViewHolder>() {

    var itemList: ArrayList<String> = ArrayList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            this.notifyDataSetChanged()
        }
    private var onItemSelectedListener: (String) -> Unit = {}

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListDialogViewHolder {
        return ListDialogViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.easyapp_dialog_list_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ListDialogViewHolder, position: Int) {
        Timber.w("on bind list dialog")
        holder.bind(itemList[position])
        holder.containerView.setOnClickListener {
            // The click reads itemList at the position captured during binding. Rebinding after
            // notifyDataSetChanged keeps that position current.
            onItemSelectedListener(itemList[position])
        }
    }

    fun setOnItemSelected(onItemSelectedListener: (String) -> Unit) {
        this.onItemSelectedListener = onItemSelectedListener
    }
}
