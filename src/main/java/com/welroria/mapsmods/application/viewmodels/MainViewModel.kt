/*
 * Supplies the mod list and a settings text to the main screen. load reads mods from the local
 * database and falls back to the server when that list is empty or the read fails. Server results
 * are published and then stored one by one. mixData interleaves ads into a list for display, and
 * loadSettingText reads a stream off the main thread. Every chain sits in one CompositeDisposable
 * cleared in onCleared.
 */
package com.welroria.mapsmods.application.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welroria.mapsmods.application.helpers.FileHelper
import com.welroria.mapsmods.domain.Repository
import com.welroria.mapsmods.domain.model.Mod
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.InputStream
import java.util.LinkedList
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(private val repository: Repository) : ViewModel() {

    private val cd = CompositeDisposable()
    private val mods = MutableLiveData<List<Mod>>()
    private val settingText = MutableLiveData<String>()
    private val modsMix = MutableLiveData<List<Any>>()

    fun getMods(): LiveData<List<Mod>> = mods
    fun getSettingText(): LiveData<String> = settingText
    fun getModsMix(): LiveData<List<Any>> = modsMix

    fun load() {
        loadLocalMods()
    }

    private fun loadLocalMods() {
        val ref = repository.getModsFromDb()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both an empty database and a failed read lead to the server fetch.
                if (it.isNotEmpty()) {
                    mods.value = it
                } else {
                    getRemoteMaps()
                }
            }, {
                getRemoteMaps()
            })
        cd.add(ref)
    }

    private fun getRemoteMaps() {
        val ref = repository.getModsFromServ()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                insertMods(it)
            }, {

            })
        cd.add(ref)
    }

    /**
     * A non-empty list is published before any insert finishes, and then one separate insert is
     * started per mod.
     */
    private fun insertMods(newMods: List<Mod>) {
        if (newMods.isNotEmpty())
            mods.value = newMods
        for (mod in newMods) {
            insertMod(mod = mod)
        }
    }

    private fun insertMod(mod: Mod) {
        val ref = repository.insertMod(mod)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
        cd.add(ref)
    }

    /**
     * Adds one ad after every steps items until the ads run out, keeping the order of both lists.
     * With steps 2, items a,b,c,d,e and ads x, the result is a,b,x,c,d,e. An empty entity gives an
     * empty list, no ads gives a copy of entity, and a steps of zero or below never equals count,
     * so no ads are added.
     */
    fun mixData(entity: List<Any>, nativeAds: List<Any>, steps: Int) {
        val modsMix = arrayListOf<Any>()
        if (entity.isEmpty()) {
            this.modsMix.value = modsMix
        } else {
            if (nativeAds.isNullOrEmpty()) {
                modsMix.addAll(entity)
                this.modsMix.value = modsMix
            } else {
                // The LinkedList copy lets ads be taken from the front without altering the
                // caller's list.
                val ads = LinkedList(nativeAds)
                var count = 0
                for (mod in entity) {
                    count ++
                    modsMix.add(mod)
                    if (count == steps) {
                        count = 0
                        if(ads.isNotEmpty()) {
                            val ad = ads.removeFirst()
                            modsMix.add(ad)
                        }
                    }
                }
                this.modsMix.value = modsMix
            }
        }
    }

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
