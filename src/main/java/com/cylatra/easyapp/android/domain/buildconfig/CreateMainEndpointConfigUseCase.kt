/*
 * Builds the fixed list of selectable main endpoints, Mock, SIT and PVT, each with its URL and
 * isOn false. A fresh list of fresh items is made on each call.
 */
package com.cylatra.easyapp.android.domain.buildconfig

import com.cylatra.easyapp.android.ui.buildconfig.adapter.BuildConfigItem
import com.cylatra.library.boilerx.domain.core.UseCase
import java.util.ArrayList

class CreateMainEndpointConfigUseCase : UseCase<Unit, ArrayList<BuildConfigItem>>(){
    override fun execute(parameters: Unit): ArrayList<BuildConfigItem> {
        // The order here, Mock then SIT then PVT, is the order callers receive.
        return arrayListOf(
                BuildConfigItem(title = "Mock", endpoint = "https://mock.example/api/", isOn = false),
                BuildConfigItem(title = "SIT", endpoint = "http://203.0.113.10/mychannel/sit/api/", isOn = false),
                BuildConfigItem(title = "PVT", endpoint = "http://203.0.113.10/mychannel/pvt/api/", isOn = false)
        )
    }
}
