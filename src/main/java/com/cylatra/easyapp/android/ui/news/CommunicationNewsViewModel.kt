/*
 * Connects five news use cases to LiveData that a screen can observe. Each request method builds a
 * request from its arguments and the user name it reads from tokenManager at call time, then hands
 * that request to a use case. The init block routes each use case's result stream into separate
 * success, failure and loading fields. Four flows share this three-way split, while the
 * notification count flow passes a local MutableLiveData into its use case and forwards only
 * success values. The count result type is the input the notification count method takes, so a
 * caller can chain the two.
 */
package com.cylatra.easyapp.android.ui.news

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsByIdUseCase
import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsCountUseCase
import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsNotificationCountUseCase
import com.cylatra.easyapp.android.domain.news.GetCommunicationNewsUseCase
import com.cylatra.easyapp.android.domain.news.SendCommunicationNewsReadUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNews
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsByIdRequest
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsCount
import com.cylatra.easyapp.android.vo.rest.news.CommunicationNewsRequest
import com.cylatra.easyapp.android.vo.rest.news.SendCommunicationNewsRead
import com.cylatra.easyapp.android.vo.rest.news.SendCommunicationNewsReadRequest
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * The Context is held for the life of the ViewModel and is read only to load the fallback error
 * text in the failure handlers.
 */
class CommunicationNewsViewModel(
    private val getCommunicationNewsUseCase: GetCommunicationNewsUseCase,
    private val sendCommunicationNewsReadUseCase: SendCommunicationNewsReadUseCase,
    private val getCommunicationNewsCountUseCase: GetCommunicationNewsCountUseCase,
    private val getCommunicationNewsNotificationCountUseCase: GetCommunicationNewsNotificationCountUseCase,
    private val getCommunicationNewsByIdUseCase: GetCommunicationNewsByIdUseCase,
    private val tokenManager: TokenManager,
    private val context: Context
) : ViewModel() {

    companion object {
        /**
         * Group number sent as typeId by both the list and the count requests, so the two
         * stay scoped to the same set of items.
         */
        private const val TYPE_NEWS = 3
    }

    /**
     * Each use case's observe() stream is captured once at construction, and the success, failure
     * and loading MediatorLiveData beside it are the targets the init block posts to.
     */
    private val _getCommunicationNewsResult = getCommunicationNewsUseCase.observe()
    private val _getCommunicationNewsSuccess = MediatorLiveData<List<CommunicationNews>>()
    private val _getCommunicationNewsFailure = MediatorLiveData<String?>()
    private val _getCommunicationNewsLoading = MediatorLiveData<Unit>()

    private val _sendCommunicationNewsReadResult = sendCommunicationNewsReadUseCase.observe()
    private val _sendCommunicationNewsReadSuccess = MediatorLiveData<SendCommunicationNewsRead>()
    private val _sendCommunicationNewsReadFailure = MediatorLiveData<String?>()
    private val _sendCommunicationNewsReadLoading = MediatorLiveData<Unit>()

    private val _getCommunicationNewsCountResult = getCommunicationNewsCountUseCase.observe()
    private val _getCommunicationNewsCountSuccess = MediatorLiveData<CommunicationNewsCount>()
    private val _getCommunicationNewsCountFailure = MediatorLiveData<String?>()
    private val _getCommunicationNewsCountLoading = MediatorLiveData<Unit>()

    private val _getCommunicationNewsByIdResult = getCommunicationNewsByIdUseCase.observe()
    private val _getCommunicationNewsByIdSuccess = MediatorLiveData<CommunicationNews>()
    private val _getCommunicationNewsByIdFailure = MediatorLiveData<String?>()
    private val _getCommunicationNewsByIdLoading = MediatorLiveData<Unit>()

    /**
     * Unlike the other flows, this result holder is owned here and handed to the use case on every
     * call, so all notification count results arrive through this one instance.
     */
    private val _getCommunicationNewsNotificationCountResult = MutableLiveData<Result<Int>>()
    private val _getCommunicationNewsNotificationCount = MediatorLiveData<Int>()

    /**
     * Each public property exposes its private mutable field as read-only LiveData, so only this
     * class can post values.
     */
    val getCommunicationNewsSuccess: LiveData<List<CommunicationNews>>
        get() = _getCommunicationNewsSuccess

    val getCommunicationNewsFailure: LiveData<String?>
        get() = _getCommunicationNewsFailure

    /**
     * Loading fields carry Unit, so observers get a signal with no payload each time a loading
     * state is posted.
     */
    val getCommunicationNewsLoading: LiveData<Unit>
        get() = _getCommunicationNewsLoading

    val sendCommunicationNewsReadSuccess: LiveData<SendCommunicationNewsRead>
        get() = _sendCommunicationNewsReadSuccess

    val sendCommunicationNewsReadFailure: LiveData<String?>
        get() = _sendCommunicationNewsReadFailure

    val sendCommunicationNewsReadLoading: LiveData<Unit>
        get() = _sendCommunicationNewsReadLoading

    val getCommunicationNewsCountSuccess: LiveData<CommunicationNewsCount>
        get() = _getCommunicationNewsCountSuccess

    val getCommunicationNewsCountFailure: LiveData<String?>
        get() = _getCommunicationNewsCountFailure

    val getCommunicationNewsCountLoading: LiveData<Unit>
        get() = _getCommunicationNewsCountLoading

    val getCommunicationNewsByIdSuccess: LiveData<CommunicationNews>
        get() = _getCommunicationNewsByIdSuccess

    val getCommunicationNewsByIdFailure: LiveData<String?>
        get() = _getCommunicationNewsByIdFailure

    val getCommunicationNewsByIdLoading: LiveData<Unit>
        get() = _getCommunicationNewsByIdLoading

    val getCommunicationNewsNotificationCount: LiveData<Int>
        get() = _getCommunicationNewsNotificationCount

    init {
        // postValue hands the value to the main thread, so these callbacks may run on a background
        // thread, and if several posts land before delivery, observers see only the last. If a
        // failure's message is null, null is posted. Otherwise the message is parsed with the
        // fallback string resource and its developerMessage is posted, which may itself be null.
        _getCommunicationNewsResult.convert(
            target = _getCommunicationNewsSuccess,
            onSuccess = { _getCommunicationNewsSuccess.postValue(it) },
            onError = { _getCommunicationNewsFailure.postValue(it.message?.toErrorResult(context.getString(R.string.easyapp_login_default_error))?.developerMessage) },
            onLoading = { _getCommunicationNewsLoading.postValue(Unit) }
        )

        // Uses the same handler shape as the list flow, but posts a single CommunicationNews
        // rather than a list.
        _getCommunicationNewsByIdResult.convert(
            target = _getCommunicationNewsByIdSuccess,
            onSuccess = { _getCommunicationNewsByIdSuccess.postValue(it) },
            onError = { _getCommunicationNewsByIdFailure.postValue(it.message?.toErrorResult(context.getString(R.string.easyapp_login_default_error))?.developerMessage) },
            onLoading = { _getCommunicationNewsByIdLoading.postValue(Unit) }
        )

        // Success here carries the server's SendCommunicationNewsRead reply, not the updated list,
        // so a screen that shows read state has to request the list again itself.
        _sendCommunicationNewsReadResult.convert(
            target = _sendCommunicationNewsReadSuccess,
            onSuccess = { _sendCommunicationNewsReadSuccess.postValue(it) },
            onError = { _sendCommunicationNewsReadFailure.postValue(it.message?.toErrorResult(context.getString(R.string.easyapp_login_default_error))?.developerMessage) },
            onLoading = { _sendCommunicationNewsReadLoading.postValue(Unit) }
        )

        _getCommunicationNewsCountResult.convert(
            target = _getCommunicationNewsCountSuccess,
            onSuccess = { _getCommunicationNewsCountSuccess.postValue(it) },
            onError = { _getCommunicationNewsCountFailure.postValue(it.message?.toErrorResult(context.getString(R.string.easyapp_login_default_error))?.developerMessage) },
            onLoading = { _getCommunicationNewsCountLoading.postValue(Unit) }
        )
        // Only onSuccess is given, so failures and loading states of the notification count never
        // reach the screen.
        _getCommunicationNewsNotificationCountResult.convert(
            _getCommunicationNewsNotificationCount,
            onSuccess = { _getCommunicationNewsNotificationCount.postValue(it) }
        )
    }

    /**
     * A null locationCode or role becomes an empty list rather than a list holding null. For
     * example, locationCode "A1" with a null role sends locationCode ["A1"] and role
     * [].
     */
    fun getCommunicationNewsList(locationCode: String?, role: String?) {
        // The user name is read from tokenManager on each call rather than cached, so a request
        // carries the user signed in at that moment.
        getCommunicationNewsUseCase.execute(
            Request(
                CommunicationNewsRequest(
                    typeId = TYPE_NEWS,
                    userId = tokenManager.getUserName(),
                    locationCode = locationCode?.let { listOf(it) }
                        ?: emptyList<String>(),
                    role = role?.let { listOf(it) }
                        ?: emptyList<String>() ),
                true
            )
        )
    }

    /**
     * The newsId is passed through without a check, so a null id is sent as it is, and operation
     * is set to "add" on every call.
     */
    fun sendCommunicationNewsRead(newsId: String?) {
        sendCommunicationNewsReadUseCase.execute(
            Request(
                SendCommunicationNewsReadRequest(
                    operation = "add",
                    userId = tokenManager.getUserName(),
                    newsId = newsId
                ),
                true
            )
        )
    }

    /**
     * Matches getCommunicationNewsList field for field, including the mapping from null to an
     * empty list, but its result lands in getCommunicationNewsCountSuccess. For example, a null
     * locationCode with role "R" sends locationCode [] and role ["R"].
     */
    fun getCommunicationNewsCount(locationCode: String?, role: String?) {
        getCommunicationNewsCountUseCase.execute(
            Request(
                CommunicationNewsRequest(
                    typeId = TYPE_NEWS,
                    userId = tokenManager.getUserName(),
                    locationCode = locationCode?.let { listOf(it) }
                        ?: emptyList<String>(),
                    role = role?.let { listOf(it) }
                        ?: emptyList<String>()
                ),
                true
            )
        )
    }

    /**
     * Calls the use case through its invoke operator rather than execute, passing the shared
     * result holder it writes into. Results then reach getCommunicationNewsNotificationCount
     * through the success handler in init.
     */
    fun getCommunicationNewsNofiticationCount(communicationNewsCount: CommunicationNewsCount){
        getCommunicationNewsNotificationCountUseCase(communicationNewsCount,_getCommunicationNewsNotificationCountResult)
    }

    /**
     * Only the id is sent, with no user name, unlike the other requests built here. The single
     * item arrives in getCommunicationNewsByIdSuccess.
     */
    fun getCommunicationById(id: String) {
        getCommunicationNewsByIdUseCase.execute(
            Request(
                CommunicationNewsByIdRequest(
                    id = id
                ),
                true
            )
        )
    }
}
