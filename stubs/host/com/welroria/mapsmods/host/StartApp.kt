// The app's start here: Robolectric stands in for the device. It launches the launcher activity and prints
// the texts each screen shows. Run it with the README's start command.
package com.welroria.mapsmods.host

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welroria.mapsmods.application.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        printScreen("start", activity.window.decorView)
    }

    private fun printScreen(name: String, root: View) {
        println("== screen: $name ==")
        shownTexts(root).forEach { println("  $it") }
    }

    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
