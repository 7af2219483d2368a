/*
 * Action a ModsDialog runs after its button closes the dialog.
 */
package com.welroria.mapsmods.application.ui.dialogs

interface OnButtonClick {
    fun onClick()
}
