/*
 * A LiveData that delivers each set value at most once. setValue raises a pending flag, and the
 * wrapped observer forwards a value only if it can clear that flag.
 */
package com.welroria.mapsmods.application.helpers.rx

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<M> : MutableLiveData<M>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in M>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // compareAndSet lets only the first wrapper that sees a value forward it. A second
        // observer, or one subscribed again after a configuration change, finds the flag already
        // cleared.
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: M?) {
        pending.set(true)
        super.setValue(value)
    }

    fun call() {
        // Fires an event with no payload, so observers receive null.
        value = null
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
