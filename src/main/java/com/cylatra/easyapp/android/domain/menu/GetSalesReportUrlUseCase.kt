/*
 * Produces the same encrypted menu URL as GetMenuUrlUseCase, through the same UrlUtil call with
 * the request as given.
 */
package com.cylatra.easyapp.android.domain.menu

import com.cylatra.easyapp.android.util.UrlUtil
import com.cylatra.easyapp.android.vo.ui.webview.GetMenuUrlRequest
import com.cylatra.library.boilerx.domain.core.UseCase

class GetSalesReportUrlUseCase(private val urlUtil: UrlUtil) : UseCase<GetMenuUrlRequest, String>() {

    override fun execute(parameters: GetMenuUrlRequest): String {
        return urlUtil.getEncryptMenuUrl(parameters)
    }
}
