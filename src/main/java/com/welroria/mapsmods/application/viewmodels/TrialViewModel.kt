/*
 * Reads a settings text from an input stream and exposes it as LiveData. The read's subscription
 * is kept in a CompositeDisposable that onCleared disposes, so a read still running cannot write
 * after the ViewModel is cleared.
 */
package com.welroria.mapsmods.application.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welroria.mapsmods.application.helpers.FileHelper
import com.welroria.mapsmods.domain.Repository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.InputStream
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TrialViewModel @Inject constructor(private val repository: Repository) : ViewModel() {
    private val cd = CompositeDisposable()
    /**
     * Stays unset until the first loadSettingText succeeds, and then holds the most recent text
     * read.
     */
    private val settingText = MutableLiveData<String>()

    fun getSettingText(): LiveData<String> = settingText

    /**
     * The stream is read on an io thread; the text is delivered to settingText on the main thread.
     */
    fun loadSettingText(ins: InputStream) {
        val ref =
            Single
                .fromCallable { FileHelper.readRawRes(ins) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { it ->
                    settingText.value = it
                }
        cd.add(ref)
    }

    override fun onCleared() {
        super.onCleared()
        cd.clear()
    }
}
