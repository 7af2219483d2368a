package com.welroria.mapsmods

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.welroria.mapsmods.application.activity.MainActivity
import com.welroria.mapsmods.application.ui.adapters.AnyAdapter
import com.welroria.mapsmods.domain.model.Mod
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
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

/** Runs Rx io work on the calling thread and collects the errors no subscriber takes, which end the app on a device. */
fun unhandledRxErrors(): List<Throwable> {
    val errors = mutableListOf<Throwable>()
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    RxJavaPlugins.setErrorHandler { errors += it }
    return errors
}

/** The controller of the activity that startOnMain started last. */
lateinit var controller: ActivityController<MainActivity>

/** Starts the app with the mods host serving, closes the trial screen and waits for the catalogue. */
fun startOnMain(): MainActivity {
    controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity = controller.get()
    shadowOf(Looper.getMainLooper()).idle()
    activity.view<View>(R.id.btn_close).performClick()
    idleUntil("catalogue") { activity.modsAdapter().itemCount > 1 }
    return activity
}

fun MainActivity.modsAdapter(): AnyAdapter = view<RecyclerView>(R.id.mods_list).adapter as AnyAdapter

/** What each row of the catalogue holds: a mod's title, "ad" for a native ad; the loading row is left out. */
fun AnyAdapter.rows(): List<String> {
    val data = AnyAdapter::class.java.getDeclaredField("data").apply { isAccessible = true }.get(this) as List<*>
    return data.map { if (it is Mod) it.title else "ad" }
}
