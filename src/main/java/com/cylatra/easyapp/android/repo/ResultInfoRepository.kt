/*
 * Passes save, read and clear calls straight through to ResultInfoPreference, which holds a single
 * ResultInfo value.
 */
package com.cylatra.easyapp.android.repo

import com.cylatra.easyapp.android.db.hawk.ResultInfoPreference
import com.cylatra.easyapp.android.vo.ui.resultinfo.ResultInfo

class ResultInfoRepository(
        private val resultInfoPreference: ResultInfoPreference
) {

    fun saveResultInfoList(resultInfo: ResultInfo?) {
        // A null resultInfo is passed on unchanged.
        resultInfoPreference.saveResultInfoList(resultInfo)
    }

    /**
     * Null when nothing is stored.
     */
    fun getResultInfoList(): ResultInfo? {
        return resultInfoPreference.getResultInfoList()
    }

    fun clearResultInfoList() {
        resultInfoPreference.clearResultInfoList()
    }
}
