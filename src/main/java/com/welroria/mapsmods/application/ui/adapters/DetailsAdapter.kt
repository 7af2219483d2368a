/*
 * ViewPager adapter that shows one page per string in images, each loaded into its page by Glide.
 */
package com.welroria.mapsmods.application.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.welroria.mapsmods.databinding.ItemDetailsBinding

/**
 * One page per screenshot of a mod.
 */
class DetailsAdapter(private val context: Context, private val images: List<String>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    /**
     * A page's root view is its own key, so pages are matched by identity.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with attach set to true, so the page is already in the container when it is
        // returned; destroyItem removes it again.
        val binding = ItemDetailsBinding.inflate(LayoutInflater.from(context), container, true)
        Glide.with(context).load(images[position]).centerCrop().into(binding.imageViewScreen)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
