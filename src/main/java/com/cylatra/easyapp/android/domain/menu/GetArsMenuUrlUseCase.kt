/*
 * Returns the encrypted menu URL that UrlUtil builds from the request. getEncryptArsMenuUrl is
 * called twice: once for the error-level log line and once for the return value.
 */
package com.cylatra.easyapp.android.domain.menu

import com.cylatra.easyapp.android.util.UrlUtil
import com.cylatra.easyapp.android.vo.ui.webview.GetMenuUrlRequest
import com.cylatra.library.boilerx.domain.core.UseCase
import timber.log.Timber

class GetArsMenuUrlUseCase(private val urlUtil: UrlUtil) : UseCase<GetMenuUrlRequest, String>() {

    override fun execute(parameters: GetMenuUrlRequest): String {
        Timber.e("TEST_URL: get url ${urlUtil.getEncryptArsMenuUrl(parameters)}")
        return urlUtil.getEncryptArsMenuUrl(parameters)
    }
}
