/*
 * A ViewPager whose touch paging can be switched off at runtime. While disableScroll(true) is in
 * effect, both touch hooks return false, so swipes are neither intercepted from child views nor
 * consumed by the pager.
 */
package com.welroria.mapsmods.application.helpers.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    private var disable = false

    fun disableScroll(disable: Boolean) {
        this.disable = disable
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return !disable && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return !disable && super.onTouchEvent(event)
    }
}
