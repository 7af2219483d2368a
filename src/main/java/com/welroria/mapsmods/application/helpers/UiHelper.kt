/*
 * Toggles the look of list controls between pressed and unpressed states, either by changing a
 * text view's underline flag or by swapping a view's background drawable.
 */
package com.welroria.mapsmods.application.helpers

import android.graphics.Paint
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.welroria.mapsmods.R

object UiHelper {

    fun setUnderline(textView: AppCompatTextView, isPressed: Boolean) {
        if (isPressed) {
            // OR sets the underline bit and AND with the inverted mask clears it, so all other
            // paint flags are kept.
            textView.paintFlags = Paint.UNDERLINE_TEXT_FLAG or textView.paintFlags
        } else {
            textView.paintFlags = textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }
    }

    fun backgroundSort(text: AppCompatTextView, isPressed: Boolean) {
        if (isPressed) {
            text.background = ContextCompat.getDrawable(text.context, R.drawable.bg_sort_selected)
        } else {
            text.background = ContextCompat.getDrawable(text.context, R.drawable.bg_sort)
        }
    }

    fun backgroundColumns(image: AppCompatImageView, isPressed: Boolean) {
        // The test is negated here: unpressed shows btn_columns and pressed shows btn_cells.
        if (!isPressed) {
            image.background = ContextCompat.getDrawable(image.context, R.drawable.btn_columns)
        } else {
            image.background = ContextCompat.getDrawable(image.context, R.drawable.btn_cells)
        }
    }
}
