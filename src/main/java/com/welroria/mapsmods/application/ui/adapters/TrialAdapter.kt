/*
 * ViewPager adapter for a fixed set of animated pages, each a raw resource played by Glide.
 */
package com.welroria.mapsmods.application.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.welroria.mapsmods.R
import com.welroria.mapsmods.databinding.ItemDetailsBinding

/**
 * The trial screen's two preview pages: the intro, then the subscription.
 */
class TrialAdapter(private val context: Context) : PagerAdapter() {
    /**
     * Page order follows this array, the intro first and then the premium page, and its length is
     * the page count.
     */
    private val pages = intArrayOf(R.raw.anim_intro, R.raw.anim_premium)

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemDetailsBinding.inflate(LayoutInflater.from(context), container, true)
        // asGif makes Glide decode the raw file as an animated GIF rather than a still image.
        Glide.with(context).asGif().load(pages[position]).centerCrop().into(binding.imageViewScreen)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
