// Stand-in for the akexorcist dialog-interactor library (not served): a LiveData whose values are
// delivered once. A value set while no observer is active waits for the next active observer
// (for example the host after a configuration change) and is then consumed.
package com.akexorcist.library.dialoginteractor

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class LiveEvent<T> : MutableLiveData<T>() {
    private var pending = false

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { value ->
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        })
    }

    override fun setValue(value: T?) {
        pending = true
        super.setValue(value)
    }
}
