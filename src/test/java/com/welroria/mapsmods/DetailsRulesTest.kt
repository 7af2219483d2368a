/*
 * Checks the rules behind the details screen apart from its UI: unzipping below and from Android
 * 11, a download the host cannot serve, file name cleanup, finding an existing download, and the
 * reward icon choice. Device.install runs before each test. SDK_INT is set back to 35 after each
 * one, because some tests lower it to reach the older code path.
 */
package com.welroria.mapsmods

import android.os.Build
import android.view.View
import com.welroria.mapsmods.application.di.AppModule
import com.welroria.mapsmods.application.helpers.Constants
import com.welroria.mapsmods.application.helpers.FileHelper
import com.welroria.mapsmods.application.viewmodels.DetailsViewModel
import com.welroria.mapsmods.core.remote.RemoteDataSource
import com.welroria.mapsmods.host.Device
import com.welroria.mapsmods.host.ModsHost
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class DetailsRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun device() = Device.install()

    @After
    fun sdk() = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)

    /** A zip of the given entries; a name ending in "/" is a directory. */
    private fun zip(vararg entries: String): File {
        // The same cache path is used every time, so each call overwrites the previous zip.
        val file = File(context.cacheDir, "pack.zip")
        ZipOutputStream(file.outputStream()).use { out ->
            for (name in entries) {
                out.putNextEntry(ZipEntry(name))
                // Each file holds "bytes of" plus its full entry name, directory part included.
                // The output file therefore shows which entry it came from.
                if (!name.endsWith("/")) out.write("bytes of $name".toByteArray())
                out.closeEntry()
            }
        }
        return file
    }

    /**
     * Maps each file name to its text. listFiles gives null for a folder that does not exist, so
     * the !! makes the test fail there.
     */
    private fun contents(folder: File) = folder.listFiles()!!.associate { it.name to it.readText() }

    @Test
    fun unzipBeforeAndroid11WritesEachEntryToItsOwnFileAndGoesPastADirectory() {
        // 28 is below Android 11 (API 30), which takes the older unzip path.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        val download = File(context.cacheDir, "download")
        FileHelper.unzip(context, zip("a.wbox", "b.meta"), download.path, true)
        assertEquals(mapOf("a.wbox" to "bytes of a.wbox", "b.meta" to "bytes of b.meta"), contents(download))

        val saves = File(context.cacheDir, "saves")
        // With the last argument false, the directory entry yields no file. Entry maps/a.wbox is
        // written as a.wbox, holding "bytes of maps/a.wbox", so the folder part is dropped.
        FileHelper.unzip(context, zip("maps/", "maps/a.wbox", "b.meta"), saves.path, false)
        assertEquals(mapOf("a.wbox" to "bytes of maps/a.wbox", "b.meta" to "bytes of b.meta"), contents(saves))
    }

    @Test
    fun unzipFromAndroid11SkipsAMacEntryAndGoesOnWithTheRest() {
        // At the default SDK of 35 the files land in a folder named pack, the zip's name without
        // .zip, under PACKAGE_DOWNLOAD. The entry under __MACOSX yields no file, and the entries
        // after it are still written.
        FileHelper.unzip(context, zip("__MACOSX/._a.wbox", "a.wbox", "b.meta"), Constants.APP_NAME, true)
        assertEquals(
            mapOf("a.wbox" to "bytes of a.wbox", "b.meta" to "bytes of b.meta"),
            contents(File(Constants.PACKAGE_DOWNLOAD, "pack"))
        )
    }

    @Test
    fun aResourceTheHostDoesNotHaveEndsTheDownloadWithItsError() {
        ModsHost.start()
        try {
            // Goes through the app's real web service against the mods host, so the 404 is an HTTP
            // response.
            val download = RemoteDataSource(AppModule.provideWebService())
                .getResource(Constants.URL + "WorldBoxMods/mods/missing.zip", "missing", context.cacheDir).test()
            // await returns false on timeout, which would mean the stream never ended rather than
            // ended with an error.
            assertTrue("the download never ended", download.await(10, TimeUnit.SECONDS))
            download.assertError { it is HttpException && it.code() == 404 }
        } finally {
            ModsHost.stop()
        }
    }

    @Test
    fun replaceCharsDropsEveryReservedCharacterAndKeepsDots() {
        // Spaces, parentheses, colon and exclamation mark are removed, while dots and underscores
        // stay: "My: Map!.zip" becomes "MyMap.zip".
        assertEquals("ab.txt", FileHelper.replaceChars("a (b).txt"))
        assertEquals("big_island.zip", FileHelper.replaceChars("big_island.zip"))
        assertEquals("MyMap.zip", FileHelper.replaceChars("My: Map!.zip"))
    }

    @Test
    fun checkExistingFilesNeedsAFolderOfTheTitleHoldingAFile() {
        assertFalse(FileHelper.checkExistingFiles("Big Island"))
        // big_island is the folder that "Big Island" maps to. An empty folder still counts as not
        // downloaded.
        val folder = File(Constants.PACKAGE_DOWNLOAD, "big_island").apply { mkdirs() }
        assertFalse(FileHelper.checkExistingFiles("Big Island"))
        File(folder, "map.wbox").writeText("map")
        assertTrue(FileHelper.checkExistingFiles("Big Island"))
        assertFalse(FileHelper.checkExistingFiles("Twin Rivers"))
    }

    @Test
    fun showIcHidesTheIconOnlyForARewardedTitle() {
        val model = DetailsViewModel(MainViewModelTest.emptyRepository())
        val icon = View(context)
        val earned = mutableListOf<Boolean>()
        val callback = object : DetailsViewModel.IsEarnedReward {
            override fun isEarned(show: Boolean) { earned += show }
        }
        // The callback traces three calls. A title in the list gives false and hides the icon, a
        // title absent from a non-empty list gives true and shows it, and an empty list gives
        // false.
        model.showIc("Big Island", arrayListOf("Other", "Big Island"), icon, callback)
        assertEquals(View.GONE, icon.visibility)
        model.showIc("Twin Rivers", arrayListOf("Big Island"), icon, callback)
        assertEquals(View.VISIBLE, icon.visibility)
        model.showIc("Twin Rivers", arrayListOf(), icon, callback)
        assertEquals(listOf(false, true, false), earned)
    }
}
