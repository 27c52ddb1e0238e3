/*
 * Saves a list of scanned barcode results under one key in the injected preference store, reads it
 * back by parsing the stored string as JSON into a typed list, and clears it by removing the key.
 */
package com.cylatra.easyapp.android.db.hawk

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylatra.easyapp.android.db.hawk.base.BasePreference
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult
import java.util.ArrayList

class PiSimBarcodePreference(private val security: BasePreference) {
    companion object {
        const val KEY_SIM_BARCODE = "com.cylatra.easyapp.android.db.hawk.pi_sim.sim_barcode"
    }

    val gson = Gson()

    fun saveSimBarcode(simBarcode: ArrayList<ScanBarcodeResult>?) {
        security.putList(KEY_SIM_BARCODE, simBarcode)
    }

    fun getSimBarcode(): ArrayList<ScanBarcodeResult>? {
        val json = security.getString(KEY_SIM_BARCODE, null)
        // The TypeToken keeps the element type, so Gson builds ScanBarcodeResult objects and not
        // generic maps.
        val type = object : TypeToken<ArrayList<ScanBarcodeResult>>() {}.type
        // If no string is stored, Gson gets null and returns null.
        return gson.fromJson(json, type)
    }

    fun clearSimBarcode() {
        return security.remove(KEY_SIM_BARCODE)
    }
}
