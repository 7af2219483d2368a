/*
 * Drives a detail screen for one Mod: it loads the mod by title, downloads its resource, and then,
 * depending on a flag, unzips it for download or install or exposes its path for sharing.
 * entityAction stores the flag, title and folder that the asynchronous download later reads in
 * setValue. checkDownloaded must run beforehand if an existing download is to be reused. Each
 * chain works on an io thread and writes LiveData on the main thread, and all subscriptions share
 * one CompositeDisposable that onCleared clears.
 */
package com.welroria.mapsmods.application.viewmodels

import android.content.Context
import android.os.Build
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welroria.mapsmods.application.helpers.Constants
import com.welroria.mapsmods.application.helpers.FileHelper
import com.welroria.mapsmods.application.helpers.rx.SingleLiveEvent
import com.welroria.mapsmods.domain.Repository
import com.welroria.mapsmods.domain.model.Mod
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DetailsViewModel @Inject constructor(private val repository: Repository) : ViewModel() {

    private val cd = CompositeDisposable()
    private val mod = MutableLiveData<Mod>()
    internal val install = SingleLiveEvent<Boolean>()
    internal val download = SingleLiveEvent<String>()
    private val share = SingleLiveEvent<String>()
    private val progress = MutableLiveData<Int>()

    private var modEntity: Mod? = null

    /**
     * Set only by checkDownloaded; when true, a DOWNLOAD request skips the network and re-emits
     * downloadPath.
     */
    private var isDownloaded = false
    internal lateinit var downloadPath: String

    private var title: String = ""
    private var downloadFolder: String? = null
    /**
     * Written by entityAction before the download starts and read by setValue when it finishes;
     * reading it before entityAction runs throws, because it is lateinit.
     */
    private lateinit var flag: String


    fun getMod(): LiveData<Mod> = mod
    fun isInstall(): LiveData<Boolean> = install
    fun getDownloadPath(): LiveData<String> = download
    fun getSharePath(): LiveData<String> = share
    fun getProgress(): LiveData<Int> = progress

    fun getModEntity(title: String) {
        val ref = repository.getModWithTitle(title)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it ->
                mod.value = it
            }
        cd.add(ref)
    }

    /**
     * SHARE always downloads, DOWNLOAD downloads unless isDownloaded is set, and any other flag
     * downloads. Only a Mod entity updates title, resource and downloadFolder; for other types the
     * resource stays empty and title keeps its earlier value.
     */
    fun entityAction(
        context: Context,
        entity: Any,
        savePath: File,
        flag: String
    ) {
        this.flag = flag
        downloadPath = Constants.PACKAGE_DOWNLOAD
        var resource = ""
        if (entity is Mod) {
            modEntity = entity
            // Spaces become underscores and letters become lower case, so "Big Map" gives
            // "big_map", the name passed to the repository and used for the save folder.
            title = entity.title.replace(" ", "_").lowercase()
            resource = entity.resource
            downloadFolder = "Mods"
        }

        if (flag != Constants.SHARE){
            if (isDownloaded && flag == Constants.DOWNLOAD){
                download.value = downloadPath
            } else {
                downloadResource(
                    context,
                    resource,
                    title,
                    savePath
                )
            }
        } else {
            downloadResource(
                context,
                resource,
                title,
                savePath
            )
        }
    }

    fun checkDownloaded(title: String) {
        isDownloaded = FileHelper.checkExistingFiles(
            title
        )
    }

    private fun downloadResource(
        context: Context,
        resource: String,
        title: String,
        folderPath: File
    ) {
        if (!folderPath.exists()) folderPath.mkdirs()
        val ref = repository.downloadRes(resource, title, folderPath)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Every emitted item updates progress, but only the item marked done carries the
                // file, which is unwrapped and handed to setValue.
                progress.value = it.progress.toInt()
            }
            .filter { it.isDone }
            .map { it.data!! }
            .subscribe({
                setValue(context, it)
            }, {

            })
        cd.add(ref)
    }

    /**
     * The flag stored by entityAction picks the follow-up; a flag matching none of the three
     * constants leaves the downloaded file unused.
     */
    private fun setValue(context: Context, file: File) {
        when (flag) {
            Constants.DOWNLOAD -> unzip(
                context,
                file,
                getSavePath(),
                true
            )
            Constants.SHARE -> share.value = file.absolutePath
            Constants.INSTALL -> unzip(
                context,
                file,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Constants.APP_NAME
                else Constants.PACKAGE_INSTALL_MODS,
                false
            )
        }
    }

    /**
     * From Android R on, this returns Constants.APP_NAME as is; on older versions it creates
     * downloadPath/title and returns that absolute path.
     */
    private fun getSavePath(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Constants.APP_NAME else {
            val file = File(downloadPath, title)
            file.mkdirs()
            file.absolutePath
        }
    }

    private fun unzip(
        context: Context,
        resFile: File,
        path: String,
        isDownload: Boolean
    ) {
        // Unzips on an io thread; the events below fire only after it returns.
        val ref = Single
            .fromCallable {
                FileHelper.unzip(
                    context,
                    resFile,
                    path,
                    isDownload
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // isDownload decides which observer hears the result: download gets downloadPath,
                // install gets true.
                if (isDownload) download.value = downloadPath
                else install.value = true
            }, {

            })
        cd.add(ref)
    }

    fun showIc(
        title: String,
        earnedList: ArrayList<String>?,
        ic_rewarded: View,
        callback: IsEarnedReward
    ) {
        // Walks the list in order. Each non-matching item shows the icon and reports false, and
        // the first item equal to title hides it, reports true and stops. A null or empty list
        // changes nothing.
        earnedList?.let { list ->
            for (item in list) {
                if (item == title) {
                    ic_rewarded.visibility = View.GONE
                    callback.isEarned(true)
                    break
                } else {
                    ic_rewarded.visibility = View.VISIBLE
                    callback.isEarned(false)
                }
            }
        }
    }

    /**
     * Disposing pending chains keeps their callbacks from writing LiveData after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        cd.clear()
    }

    interface IsEarnedReward{
        fun isEarned(show: Boolean)
    }
}
