/*
 * Stateless helpers for the mod screens. They check the network, request storage permissions and
 * open the folder picker. They find and start the package named in Constants.PACKAGE_NAME, and
 * open or share downloaded files through system intents.
 */
package com.welroria.mapsmods.application.helpers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Environment
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import com.welroria.mapsmods.R
import java.io.File

object AppHelper {
    /**
     * Authority passed to FileProvider; it has to equal the provider authority declared in the
     * manifest, or getUriForFile throws.
     */
    private const val FILE_PROVIDER = "com.welroria.mapsmods.provider"

    @Suppress("DEPRECATION")
    fun isConnectingToInternet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the info is null and the result is false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun launchPermissions(launcher: ActivityResultLauncher<Array<String>>) {
        launcher.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * Opens the system folder picker on the game's data folder.
     */
    fun pickFolder(launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).putExtra(
            DocumentsContract.EXTRA_INITIAL_URI,
            DocumentsContract.buildDocumentUri(
                Constants.EXTERNAL_STORAGE_PROVIDER_AUTHORITY,
                Constants.ANDROID_DOCID
            )
        )
        launcher.launch(intent)
    }

    fun isAppInstalled(context: Context): Boolean =
        try {
            // Flags 0 asks for basic info only. The lookup throws NameNotFoundException when the
            // package is absent, which becomes false.
            context.packageManager.getPackageInfo(Constants.PACKAGE_NAME, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    fun openApp(context: Context) {
        // A package with no launch entry gives null, and then nothing is started.
        context.packageManager.getLaunchIntentForPackage(Constants.PACKAGE_NAME)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Opens a folder under external storage in the files app, through its document id.
     */
    fun openDownloaded(activity: Activity, folder: File) {
        // For example, /storage/emulated/0/Download/Mods under /storage/emulated/0 becomes
        // Download/Mods, and then the document id primary:Download/Mods.
        val relative = folder.absolutePath
            .removePrefix(Environment.getExternalStorageDirectory().absolutePath)
            .trimStart('/')
        val uri = DocumentsContract.buildDocumentUri(
            Constants.EXTERNAL_STORAGE_PROVIDER_AUTHORITY, "primary:$relative"
        )
        // The app that handles the view is granted read access to the uri.
        activity.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, DocumentsContract.Document.MIME_TYPE_DIR)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    fun openShare(context: Context, path: String) {
        val uri = FileProvider.getUriForFile(context, FILE_PROVIDER, File(path))
        val send = Intent(Intent.ACTION_SEND)
            .setType("application/zip")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share_via)))
    }
}
