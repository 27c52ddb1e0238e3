/*
 * Runs two validation use cases and exposes their outcomes as Boolean LiveData. Callers invoke
 * validateCustomerAge or validateStringDateInBe, each of which passes its input and a private
 * Result holder to a use case. Callbacks registered through convert in init then post Booleans to
 * the public MediatorLiveData fields.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.domain.pi.ValidateCustomerAgeUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateStringDateUseCase
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class NewRegisterEditAddressViewModel(
    private val validateCustomerAgeUseCase: ValidateCustomerAgeUseCase,
    private val validateStringDateUseCase: ValidateStringDateUseCase
) : ViewModel() {

    private val _validateCustomerAgeResult =
        MutableLiveData<Result<Boolean>>()
    /**
     * Its public getter is typed as MediatorLiveData, so observers can also post values or add
     * sources to it.
     */
    private val _validateCustomerAge =
        MediatorLiveData<Boolean>()
    val validateCustomerAge: MediatorLiveData<Boolean>
        get() = _validateCustomerAge

    private val _validateStringDateResult =
        MutableLiveData<Result<Boolean>>()
    private val _validateStringDate = MediatorLiveData<Boolean>()
    val validateStringDate: MediatorLiveData<Boolean>
        get() = _validateStringDate

    init {
        _validateCustomerAgeResult.convert(
            _validateCustomerAge,
            { _validateCustomerAge.postValue(it) })

        _validateStringDateResult.convert(
            _validateCustomerAge,
            { _validateStringDate.postValue(it) }
        )
    }

    fun validateCustomerAge(birthday: String) {
        // Nothing is returned here; the outcome arrives through _validateCustomerAgeResult.
        validateCustomerAgeUseCase.invoke(birthday, _validateCustomerAgeResult)
    }

    /**
     * Month and day are appended as given, with no separator or padding.
     */
    fun validateStringDateInBe(year: String?, month: String?, day: String?) {
        // Year is given in the Buddhist Era; subtract 543 to get the Gregorian year
        val yearString = year?.toIntOrNull()?.minus(543)?.toString().orEmpty()
        // For year "2567", month "05" and day "09", this passes "20240509". A null or non-numeric
        // year adds nothing, so only month and day are passed.
        validateStringDateUseCase.invoke(yearString + month + day, _validateStringDateResult)
    }
}
