// Yandex Mobile Ads stand-in (not served here): the rating view that the native ad layout's binding names.
package com.yandex.mobile.ads.fullscreen.template.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

class ColorizedRatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RatingBar(context, attrs)
