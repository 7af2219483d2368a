/*
 * Moves map files between the network, local storage, MediaStore Downloads and a game's save
 * folder. download streams a URL into a File. unzip reads each zip entry. From Android 11 on, it
 * writes the entry through copyApi32 into a Downloads subfolder; when not downloading, it also
 * passes the entry to copyInGame and then has deleteResource clear matching items from the package
 * download folder. On older versions entries are written directly with extractFile and their names
 * collected in downloadedFiles.
 */
package com.welroria.mapsmods.application.helpers

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.util.Locale
import java.util.zip.ZipFile
import kotlin.io.NoSuchFileException

object FileHelper {
    /**
     * Chunk size for extractFile only; download, copyInGame and readRawRes use their own 1 KB
     * arrays.
     */
    private const val BUFFER_SIZE = 4096
    /**
     * Substrings that replaceChars strips from names; each match is removed, not replaced by
     * another character.
     */
    private val ReservedChars = arrayOf(
        " ",
        "|",
        "\\",
        "?",
        "*",
        "<",
        "\"",
        ":",
        ">",
        "+",
        "/",
        "(",
        ")",
        "%",
        "№",
        ":",
        "!"
    )

    /**
     * Shared mutable list that unzip appends to on the pre-Android 11 path, holding the entry name
     * with spaces removed and its folder path kept; nothing in this object clears it, so it grows
     * across calls.
     */
    val downloadedFiles = ArrayList<String>()

    /**
     * Copies the URL body into file and reports progress as bytes so far divided by the
     * Content-Length, so 512 of 2048 bytes gives 0.25. The first connection is opened only to read
     * that length; the bytes come from a second stream opened by openStream. When the length is
     * unknown, URLConnection reports -1 and the reported values are negative. Runs on the calling
     * thread and blocks until done.
     */
    fun download(
        url: String,
        file: File,
        onProgress: (Float) -> Unit = {},
        onComplete: (Unit) -> Unit,
        onError: (Throwable) -> Unit = {}
    ) {
        try {
            val fileUrl = URL(url)
            val conn = fileUrl.openConnection()
            conn.connect()
            val lengthOfFile = conn.contentLength
            var count: Int
            val input = BufferedInputStream(fileUrl.openStream(), 8192)
            val output: OutputStream = FileOutputStream(file)
            val data = ByteArray(1024)
            var total: Long = 0
            while (input.read(data).also { count = it } != -1) {
                total += count.toLong()
                onProgress(total * 1f / lengthOfFile)
                output.write(data, 0, count)
            }

            output.flush()
            output.close()
            input.close()
            onComplete(Unit)
        } catch (e: Exception) {
            // Any failure, from parsing the URL to the last write, removes the partial or empty
            // file before onError is called.
            file.delete()
            onError(e)
        }
    }

    /**
     * True when some subfolder of the package download folder holds at least one entry and its
     * name contains the title in lower case with spaces turned into underscores; "Big Map" matches
     * a folder named "maps_big_map_v2". Returns false when the folder does not exist.
     */
    fun checkExistingFiles(title: String): Boolean {
        val packageDownloadFolder = File(Constants.PACKAGE_DOWNLOAD)
        val listFolders = packageDownloadFolder.listFiles()

        val fixTitle = title.replace(" ", "_").lowercase(Locale.ROOT)

        if (!packageDownloadFolder.exists()) return false
        for (i in listFolders!!.indices) {
            val listFiles = listFolders[i].listFiles()
            val folderName = listFolders[i].name
            if (folderName.contains(fixTitle) && !listFiles.isNullOrEmpty()) return true
        }
        return false
    }

    private fun checkFolder(path: String): Boolean {
        File(path)
        return false
    }

    /**
     * Extracts every entry of zipFile and throws IOException when the name lacks a .zip suffix.
     * isDownload picks between a plain save into Downloads and a copy into the game folder on
     * Android 11+, and decides whether folder entries are created on older versions.
     */
    @Throws(IOException::class)
    fun unzip(context: Context, zipFile: File, destDirectory: String, isDownload: Boolean) {
        if (!zipFile.name.endsWith(".zip")) throw IOException("This is not a zip file!")
        ZipFile(zipFile).use { zip ->
            zip.entries().asSequence().forEach { entry ->
                val fileName = entry.name.replace(" ", "")
                // For destDirectory "maps" and zip "city.zip" this is "maps/city"; only the
                // download branch and the directory case below use it.
                val destFilePath = destDirectory + File.separator + zipFile.nameWithoutExtension
                zip.getInputStream(entry).use { input ->
                    val destFile = File(destDirectory)
                    /**
                     * Начиная с Android 11 (API 30) файлы записываются через MediaStore,
                     * на более старых версиях — напрямую через File.
                     */
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // The last path segment of the entry, so nested entries land flat in the
                        // target folder.
                        val entryName = File(entry.name).name
                        // Skips only this entry; the later entries are still handled.
                        if (entryName.contains("._") || entryName.contains("_._")) return@forEach
                        if (isDownload) {
                            // MediaStore places the file under Download/<destDirectory>/<zip name
                            // without extension>.
                            copyApi32(context, input, replaceChars(entryName), destFilePath)
                        } else {
                            copyApi32(
                                context,
                                input,
                                replaceChars(entryName),
                                destDirectory
                            )
                            // The game copy reads back the file just written under
                            // Download/<destDirectory>; only when it succeeds are matching items
                            // removed from the package download folder.
                            if (copyInGame(context, replaceChars(entryName), destDirectory)) {
                                deleteResource(entryName)
                            }
                        }
                    } else {
                        /**
                         *   В случае ошибки, если не получилось создать DIR
                         */
                        if (!destFile.exists() && !destFile.mkdirs()) {
                            // Stops the whole extraction; later entries are not processed.
                            throw NoSuchFileException(file = destFile)
                        } else if (entry.isDirectory) {
                            val dir = File(destFilePath)
                            // Folder entries are skipped when not downloading; in either case
                            // files below are written to destDirectory itself, not into these
                            // folders.
                            if (isDownload) dir.mkdir() else return@forEach
                        } else if (!fileName.contains("__MACOSX")) {
                            // Each file goes into destDirectory under its own name.
                            extractFile(input, destDirectory + File.separator + File(fileName).name)
                            downloadedFiles.add(fileName)
                        }
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun extractFile(inputStream: InputStream, destFilePath: String) {
        // Overwrites any file already at the path; the caller owns and closes inputStream.
        val bos = BufferedOutputStream(FileOutputStream(destFilePath))
        val bytesIn = ByteArray(BUFFER_SIZE)
        var read = 0
        while (inputStream.read(bytesIn).also { read = it } != -1) {
            bos.write(bytesIn, 0, read)
        }
        bos.close()
    }

    /**
     * Inserts a new row in MediaStore Downloads under Download/<targetDir> with the given display
     * name and writes the whole stream in one piece, so the entry is held in memory in full.
     * Returns silently when the insert yields no URI, and leaves the stream open for the caller.
     */
    @Throws(IOException::class)
    fun copyApi32(
        context: Context,
        inputStream: InputStream,
        fileName: String,
        targetDir: String
    ) {
        val resolver = context.contentResolver

        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "file/*")
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS + File.separator + targetDir
            )
        }

        val uri =
            resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues) ?: return

        resolver.openOutputStream(uri)?.use { os: OutputStream ->
            os.write(inputStream.readBytes())
            os.flush()
        }
    }

    /**
     * Copies a file that copyApi32 wrote into files/saves/save1 of the document tree given by
     * Constants.ANDROID_DOCID, returning true only when the copy finished. The source path is
     * rebuilt from the first storage volume plus Download/targetDir, so both calls need the same
     * targetDir and file name.
     */
    private fun copyInGame(context: Context, fileName: String, targetDir: String): Boolean {
        val storageManager =
            context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val resolver = context.contentResolver

        var outputStream: OutputStream?

        val volumes = storageManager.storageVolumes
        // StorageVolume.directory exists only from Android 11, which matches the branch of the
        // only caller.
        val volumeDirectory = volumes[0].directory

        val sourcePath = volumeDirectory!!.path +
                File.separator +
                Environment.DIRECTORY_DOWNLOADS +
                File.separator +
                targetDir +
                File.separator +
                replaceChars(fileName)

        val sourceFile = File(sourcePath)

        /**
         * Id директории в папке Android/Data/
         * */
        val tree = Constants.ANDROID_DOCID
        val treeUri = DocumentsContract.buildTreeDocumentUri(
            Constants.EXTERNAL_STORAGE_PROVIDER_AUTHORITY,
            tree
        )
        val rootFolder = DocumentFile.fromTreeUri(context, treeUri)

        /**
         * content://com.android.externalstorage.documents/tree/
         * {
         *
         *  primary:Android/data/com.mkarpenko.worldbox /
         *  files /
         *  saves /
         * }
         *
         * */

        try {
            val inputStream = FileInputStream(sourceFile)
            val files = rootFolder!!.findFile("files")!!
            val saves = files.findFile("saves")!!
            val save1 = saves.findFile("save1")

            // Any document with the same name is deleted first so the new copy can take that name.
            val newFile = if (save1 != null) {
                val find = save1.findFile(fileName)
                find?.delete()
                save1.createFile("file/*", fileName)
            } else {
                // save1 is created when missing, but files and saves must already exist.
                val newDir = saves.createDirectory("save1")!!
                val find = newDir.findFile(fileName)
                find?.delete()
                newDir.createFile("file/*", fileName)
            }

            outputStream = resolver.openOutputStream(newFile!!.uri)!!

            val buf = ByteArray(1024)
            var len: Int
            while (inputStream.read(buf).also { len = it } != -1) {
                outputStream.write(buf, 0, len)
            }
            inputStream.close()
            outputStream.flush()
            outputStream.close()

            return true

        } catch (e: Exception) {
            // A missing folder hit by the !! checks, a missing source or a write error all land
            // here and yield false.
            e.printStackTrace()
        }

        return false
    }


    /**
     * Removes every reserved substring by recursing on the name once a match is found, which
     * returns a fully cleaned string: "My Map (1).zip" becomes "MyMap1.zip". Dots are kept, so
     * extensions survive, and a name with no reserved characters comes back unchanged.
     */
    fun replaceChars(chars: String): String {
        var replaceChars = chars
        for (reservedChar in ReservedChars) {
            if (replaceChars.contains(reservedChar)) {
                replaceChars = replaceChars(chars.replace(reservedChar, ""))
            } else if (reservedChar == "!") {
                break
            }
        }
        return replaceChars
    }

    /**
     * Reads the stream to its end and decodes the bytes with the platform default charset. A read
     * error is swallowed and whatever was read before it is returned; both streams are closed
     * either way.
     */
    fun readRawRes(`in`: InputStream): String {
        val outputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var length: Int
        try {
            while (`in`.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
        } catch (_: IOException) {
        } finally {
            try {
                outputStream.close()
                `in`.close()
            } catch (_: IOException) {
            }
        }
        return outputStream.toString()
    }

    /**
     * Deletes every direct child of the package download folder whose name contains the cleaned
     * file name or the "._" marker; if the folder cannot be listed, the !! throws.
     */
    private fun deleteResource(fileName: String) {
        val listFiles = File(Constants.PACKAGE_DOWNLOAD).listFiles()!!
        for (i in listFiles.indices) {
            if (listFiles[i].name.contains(replaceChars(fileName)) ||
                listFiles[i].name.contains("._") || listFiles[i].name.contains("_._")
            ) {
                listFiles[i].delete()
            }
        }
    }
}
