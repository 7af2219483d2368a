package com.welroria.mapsmods.application.ui.dialogs

import android.content.Context

/**
 * Tells why the game's folder is needed before the folder picker opens.
 */
class PermissionDialog(context: Context) {
    private val dialog = ModsDialog(context)

    fun launchPermission(onAllow: () -> Unit) {
        dialog.setFolderAccess(object : OnButtonClick {
            override fun onClick() = onAllow()
        })
    }
}
