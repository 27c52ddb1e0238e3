/*
 * Turns the output of HandleUrlSchemeUseCase into LiveData for the News screen and for menu
 * navigation. handleUrlScheme fills _urlSchemeResult, and handleMenuUrlScheme fills
 * _menuUrlSchemeResult. The blocks registered with convert in init then read each result pair and
 * post its parts to the public streams.
 */
package com.cylatra.easyapp.android.ui.urlscheme

import android.net.UrlQuerySanitizer.ParameterValuePair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.domain.urlscheme.HandleUrlSchemeUseCase
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class UrlSchemeViewModel(
    private val handleUrlSchemeUseCase: HandleUrlSchemeUseCase
) : ViewModel() {

    /**
     * These hold raw use-case results, which the public streams are derived from.
     */
    private val _urlSchemeResult =
        MediatorLiveData<Result<Pair<String, List<ParameterValuePair>>?>>()
    private val _communicationNewsUrlScheme = MediatorLiveData<List<ParameterValuePair>?>()

    private val _menuUrlSchemeResult =
        MediatorLiveData<Result<Pair<String, List<ParameterValuePair>>?>>()
    private val _menuUrlScheme = MediatorLiveData<String>()

    private val _homeUrlScheme = MediatorLiveData<String>()

    init {
        // The parameters are posted only when the first element is "News". Any other name, or a
        // null pair, posts nothing, so communicationNewsUrlScheme keeps its last value.
        _urlSchemeResult.convert(_communicationNewsUrlScheme, { result ->
            when (result?.first) {
                "News" -> _communicationNewsUrlScheme.postValue(
                    result?.second
                )
                else -> {
                    //do nothing
                }
            }
        })
        // For example, a pair whose first element is "Home" posts "Home" to homeUrlScheme, while
        // any other name goes to menuUrlScheme. The parameter list is not passed on here.
        _menuUrlSchemeResult.convert(_menuUrlScheme, { result ->
            when (result?.first) {
                "Home" -> _homeUrlScheme.postValue(result?.first)
                else -> _menuUrlScheme.postValue(result?.first)
            }
        })
    }

    val communicationNewsUrlScheme: LiveData<List<ParameterValuePair>?>
        get() = _communicationNewsUrlScheme

    val menuUrlScheme: LiveData<String>
        get() = _menuUrlScheme

    val homeUrlScheme: LiveData<String>
        get() = _homeUrlScheme

    /**
     * Both handlers run the same use case and differ only in which holder gets the result, and so
     * which routing in init applies.
     */
    fun handleUrlScheme(clearUrlScheme: Boolean) = handleUrlSchemeUseCase.invoke(clearUrlScheme, _urlSchemeResult)

    fun handleMenuUrlScheme(clearUrlScheme: Boolean) =
        handleUrlSchemeUseCase.invoke(clearUrlScheme, _menuUrlSchemeResult)
}
