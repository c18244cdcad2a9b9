package com.evratix.baseproject.baselib.livedata.event

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData of events that a screen observes while its activity lives.
 */
open class EventLiveData<T> : MutableLiveData<T>() {

    fun observeInActivity(activity: AppCompatActivity, observer: Observer<in T>) {
        // The observer follows the activity's lifecycle: it gets values only while the activity is
        // started and is removed when it is destroyed.
        observe(activity, observer)
    }
}
