/*
 * Returns the encrypted menu URL that UrlUtil builds from the request, adding nothing of its own
 * to the result.
 */
package com.cylatra.easyapp.android.domain.menu

import com.cylatra.easyapp.android.util.UrlUtil
import com.cylatra.easyapp.android.vo.ui.webview.GetMenuUrlRequest
import com.cylatra.library.boilerx.domain.core.UseCase

class GetMenuUrlUseCase(private val urlUtil: UrlUtil) : UseCase<GetMenuUrlRequest, String>() {

    override fun execute(parameters: GetMenuUrlRequest): String {
        return urlUtil.getEncryptMenuUrl(parameters)
    }
}
