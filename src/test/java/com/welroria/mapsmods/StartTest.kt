package com.welroria.mapsmods

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.welroria.mapsmods.application.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensOnTheTrialIntro() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.view<View>(R.id.intro_layout).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.subscription_layout).visibility)
        assertEquals("Next", activity.view<AppCompatTextView>(R.id.btn_txt).text.toString())
    }
}
