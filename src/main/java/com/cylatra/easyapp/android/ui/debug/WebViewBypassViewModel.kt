/*
 * Holds the debug URL history state, exposing LiveData streams that carry only successful results
 * for loading all history and for inserting one entry. It forwards the requests to the two use
 * cases. In init, each result stream is linked to its success stream through convert. The callback
 * of convert posts the unwrapped list, or Unit, to the success stream. The activity observes the
 * success streams and calls getAllUrlHistory and insertUrlHistory.
 */
package com.cylatra.easyapp.android.ui.debug

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.db.room.entity.DebugUrlHistory
import com.cylatra.easyapp.android.domain.debug.GetAllDebugUrlHistoryUseCase
import com.cylatra.easyapp.android.domain.debug.InsertDebugUrlHistoryUseCase
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class WebViewBypassViewModel(
        private val getAllDebugUrlHistoryUseCase: GetAllDebugUrlHistoryUseCase,
        private val insertDebugUrlHistoryUseCase: InsertDebugUrlHistoryUseCase
) : ViewModel() {

    /**
     * The value returned by observe() is cast to MediatorLiveData, so construction throws
     * ClassCastException if a different LiveData type comes back.
     */
    private val _getAllUrlHistoryResult: MediatorLiveData<Result<List<DebugUrlHistory>>>
            = getAllDebugUrlHistoryUseCase.observe() as MediatorLiveData<Result<List<DebugUrlHistory>>>

    private val _getAllUrlHistorySuccess: MediatorLiveData<List<DebugUrlHistory>> = MediatorLiveData()

    private val _insertUrlHistoryResult: MutableLiveData<Result<Unit>> = MutableLiveData()

    private val _insertUrlHistorySuccess: MediatorLiveData<Unit> = MediatorLiveData()

    init {
        // postValue hands the value to the main thread, so observers get it asynchronously. If
        // several posts come before delivery, only the last one arrives.
        _getAllUrlHistoryResult.convert(_getAllUrlHistorySuccess, {
            _getAllUrlHistorySuccess.postValue(it)
        })

        _insertUrlHistoryResult.convert(_insertUrlHistorySuccess, {
            _insertUrlHistorySuccess.postValue(Unit)
        })
    }

    fun getGetAllUrlHistorySuccess(): LiveData<List<DebugUrlHistory>> = _getAllUrlHistorySuccess

    fun getInsertUrlHistorySuccess(): LiveData<Unit> = _insertUrlHistorySuccess

    fun getAllUrlHistory() {
        getAllDebugUrlHistoryUseCase.execute(Unit)
    }

    /**
     * The id comes from the caller. In the activity it is the current list size plus one.
     */
    fun insertUrlHistory(id: Int, url: String) {
        // The id and url are put into the entity as given, and the insert use case is invoked with
        // that entity directly.
        val debugUrlHistory = DebugUrlHistory(id, url)
        insertDebugUrlHistoryUseCase(debugUrlHistory)
    }
}
