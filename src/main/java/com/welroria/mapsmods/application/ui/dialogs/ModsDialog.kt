/*
 * Wraps one reusable Dialog whose layout switches between two states. The progress state shows a
 * bar and a percentage; the result state shows a message and one button. setActionProgress enters
 * the first state, and setResult, behind the named setters, enters the second.
 */
package com.welroria.mapsmods.application.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.welroria.mapsmods.R

/**
 * One dialog for a mod action: the offer to watch an ad, the progress of a download or install, and
 * its result with a button that goes on.
 */
class ModsDialog(private val context: Context) {
    /**
     * Inflated with no parent, since the dialog supplies one when it takes the view.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_mods, null)
    private val dialog = Dialog(context).apply { setContentView(view) }
    private val text: AppCompatTextView = ViewCompat.requireViewById(view, R.id.dialog_text)
    private val progress: ProgressBar = ViewCompat.requireViewById(view, R.id.dialog_progress)
    private val percent: AppCompatTextView = ViewCompat.requireViewById(view, R.id.dialog_percent)
    private val button: AppCompatTextView = ViewCompat.requireViewById(view, R.id.dialog_button)

    fun show() {
        // A second show is skipped, so the setters can call show on a dialog that is already open.
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun setActionProgress(action: String) {
        text.text = action
        // Each new action starts from 0 percent.
        setPercentage(0, false)
        progress.visibility = View.VISIBLE
        percent.visibility = View.VISIBLE
        button.visibility = View.GONE
    }

    fun setPercentage(value: Int, isShare: Boolean) {
        progress.progress = value
        percent.text = context.getString(R.string.percent, value)
    }

    fun setWatchAdsInstall(onButtonClick: OnButtonClick) {
        setResult(context.getString(R.string.watch_ad_install), R.string.watch_ad, onButtonClick)
        show()
    }

    fun setWatchAdsDownload(onButtonClick: OnButtonClick) {
        setResult(context.getString(R.string.watch_ad_download), R.string.watch_ad, onButtonClick)
        show()
    }

    fun setFolderAccess(onButtonClick: OnButtonClick) {
        setResult(context.getString(R.string.folder_access), R.string.allow, onButtonClick)
        show()
    }

    /**
     * Unlike the watch-ad and folder setters, the success setters do not call show. They change
     * the dialog in place, and it appears only once show is called.
     */
    fun setInstallSuccess(onButtonClick: OnButtonClick) {
        setResult(context.getString(R.string.install_success), R.string.open_game, onButtonClick)
    }

    fun setDownloadSuccess(path: String, onButtonClick: OnButtonClick) {
        setResult(context.getString(R.string.download_success, path), R.string.open_folder, onButtonClick)
    }

    private fun setResult(message: String, buttonText: Int, onButtonClick: OnButtonClick) {
        text.text = message
        progress.visibility = View.GONE
        percent.visibility = View.GONE
        button.visibility = View.VISIBLE
        button.setText(buttonText)
        // The dialog closes before the callback runs, so a callback that sets a new state and
        // calls show opens it again.
        button.setOnClickListener {
            dialog.dismiss()
            onButtonClick.onClick()
        }
    }
}
