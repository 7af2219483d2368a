package com.welroria.mapsmods

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityCompat
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

fun <T : View> Activity.view(id: Int): T = ActivityCompat.requireViewById(this, id)

/** Runs the main looper until the condition holds: Rx work and the filter run on other threads. */
fun idleUntil(what: String = "condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}
