// The app's start here: Robolectric stands in for the device. It serves the catalogue from the mods host
// stand-in, launches the launcher activity and prints the texts each screen shows. Run it with the README's
// start command.
package com.welroria.mapsmods.host

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welroria.mapsmods.R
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
        ModsHost.start()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle()
            printScreen("trial intro", activity.window.decorView)
            activity.findViewById<View>(R.id.btn_close)!!.performClick()
            idle()
            val list = activity.findViewById<RecyclerView>(R.id.mods_list)!!
            val end = System.currentTimeMillis() + 10_000
            while ((list.adapter?.itemCount ?: 0) <= 1 && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                idle()
            }
            printScreen("main", activity.window.decorView)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle()
            printScreen("details", activity.window.decorView)
        } finally {
            ModsHost.stop()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun printScreen(name: String, root: View) {
        println("== screen: $name ==")
        shownTexts(root).forEach { println("  $it") }
    }
}

/** The texts of the shown text views under a view, in layout order. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}
