package com.welroria.mapsmods.application.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.welroria.mapsmods.R

/**
 * Tells why the game's folder is needed before the folder picker opens.
 */
class PermissionDialog(context: Context) {
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_mods, null)
    private val dialog = Dialog(context).apply { setContentView(view) }

    fun launchPermission(onAllow: () -> Unit) {
        ViewCompat.requireViewById<AppCompatTextView>(view, R.id.dialog_text).setText(R.string.folder_access)
        ViewCompat.requireViewById<View>(view, R.id.dialog_progress).visibility = View.GONE
        val button = ViewCompat.requireViewById<AppCompatTextView>(view, R.id.dialog_button)
        button.setText(R.string.allow)
        button.setOnClickListener {
            dialog.dismiss()
            onAllow()
        }
        dialog.show()
    }
}
