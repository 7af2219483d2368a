/*
 * Carries either a progress percentage while downloading or the finished result; isDone is true
 * only once data is set.
 */
package com.welroria.mapsmods.core.remote.helpers

class DownloadProgress<D> {

    val isDone: Boolean get() = data != null

    val progress: Long

    var data: D? = null
        private set


    constructor(progress: Long) {
        this.progress = progress
    }

    constructor(data: D) {
        // The finished result always reports progress as 100.
        this.progress = 100
        this.data = data
    }


}
