/*
 * Shows a mixed list of Mod entries and native ads in a staggered grid, plus one extra footer slot
 * after the data that holds a loading GIF. submitList replaces both the visible list and the full
 * copy that filtering reads from. getFilter narrows the visible list to Mods whose title contains
 * a substring, and removeAds strips ad objects from both lists. isLoading toggles the footer, and
 * a click on a Mod goes to the callback with its adapter position.
 */
package com.welroria.mapsmods.application.ui.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.nativead.NativeAd
import com.welroria.mapsmods.R
import com.welroria.mapsmods.databinding.ItemModBinding
import com.welroria.mapsmods.databinding.ItemProgressBinding
import com.welroria.mapsmods.domain.model.Mod
import java.util.Locale

class AnyAdapter(private val onClickItem: (Mod, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_PROGRESS = 1
        private const val TYPE_ITEM = 2
    }

    /**
     * Rebinds only the footer, which sits at itemCount - 1, that is data.size. With 10 entries
     * itemCount is 11, so position 10 is refreshed. An unchanged value skips the notify.
     */
    var isLoading: Boolean = false
        set(loading) {
            if (field != loading) {
                field = loading
                notifyItemChanged(itemCount - 1)
            }
        }

    /**
     * data is what the list shows and may be a filtered subset. dataFull keeps the last submitted
     * list so that clearing the filter can restore it.
     */
    private val data = ArrayList<Any>()
    private val dataFull = ArrayList<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ITEM) {
            ModDataViewHolder.from(parent)
        } else {
            ProgressViewHolder.from(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position data.size is the footer slot that getItemCount adds.
        return if(position == data.size){
            TYPE_PROGRESS
        } else{
            // Any entry that is not a Mod, such as an ad object, also gets the progress view type
            // and is bound by ProgressViewHolder.
            if (getItem(position) is Mod) TYPE_ITEM else TYPE_PROGRESS
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the footer, so an empty list still has one row.
        return data.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unsafe cast needs a StaggeredGridLayoutManager on the RecyclerView; any other layout
        // params throw ClassCastException here.
        val params = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val viewType = getItemViewType(position)
        // The first row spans every column, whatever its type.
        if (position == 0) {
            params.isFullSpan = true
            holder.itemView.layoutParams = params
        }
        when (viewType) {
            TYPE_PROGRESS -> {
                // Footer rows and non-Mod rows span the full width, while Mod rows span it only at
                // position 0.
                params.isFullSpan = true
                val progressHolder: ProgressViewHolder = holder as ProgressViewHolder
                progressHolder.bind(isLoading)
            }
            TYPE_ITEM -> {
                params.isFullSpan = position == 0
                val itemHolder: ModDataViewHolder = holder as ModDataViewHolder
                // The position is the index in data at bind time, which differs from the index in
                // dataFull once a filter is applied.
                itemHolder.bind(onClickItem, getItem(position) as Mod, position)
            }
        }
    }

    private fun getItem(position: Int): Any {
        return data[position]
    }

    fun submitList(list: List<Any>) {
        // The diff is computed before data is overwritten because AnyDiffCallback holds the data
        // list itself; computed afterwards, it would compare the new list with itself.
        val diffResult = DiffUtil.calculateDiff(AnyDiffCallback(data, list))
        data.clear()
        data.addAll(list)

        dataFull.clear()
        dataFull.addAll(list)

        diffResult.dispatchUpdatesTo(this)
        notifyDataSetChanged()
    }

    fun removeAds() {
        // Walk from the end so removals don't shift the items still to be visited
        for (i in data.indices.reversed()){
            val item = data[i]
            if(item is NativeAd){
                // remove(item) deletes the first equal element. The same object is also taken out
                // of dataFull so that a later empty filter does not bring it back.
                data.remove(item)
                dataFull.remove(item)
            }else if(item is com.yandex.mobile.ads.nativeads.NativeAd){
                data.remove(item)
                dataFull.remove(item)
            }
        }
        notifyDataSetChanged()
    }

    private class ModDataViewHolder(val binding: ItemModBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(onClickItem: (Mod, Int) -> Unit, item: Mod, position: Int) {
            // The listener captures item and position from this bind, so a recycled holder gets a
            // fresh listener each time it is bound.
            binding.itemEntity.setOnClickListener {
                onClickItem(item, position)
            }
            binding.entity = item
            // The progress view stays visible until Glide reports the image ready. On a failed
            // load it stays visible, since onLoadFailed leaves it alone.
            binding.itemProgress.visibility = View.VISIBLE
            Glide.with(binding.itemImage.context)
                .load(item.preview)
                .centerCrop()
                .listener(object : RequestListener<Drawable?> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.itemProgress.visibility = View.GONE
                        // Returning false lets Glide go on to put the drawable into itemImage.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(binding.itemImage)
            // Applies the entity binding immediately instead of waiting for the next frame.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ModDataViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemModBinding.inflate(inflater, parent, false)
                return ModDataViewHolder(binding)
            }
        }
    }

    class ProgressViewHolder private constructor(
        private val binding: ItemProgressBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(isLoading: Boolean) {
            Glide.with(binding.progressBar.context)
                .asGif()
                .load(R.raw.progress)
                .into(binding.progressBar)
            // The GIF is loaded on every bind; only its visibility depends on isLoading.
            binding.progressBar.visibility = if(isLoading) View.VISIBLE else View.GONE
        }

        companion object {
            fun from(parent: ViewGroup): ProgressViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemProgressBinding.inflate(inflater, parent, false)
                return ProgressViewHolder(binding)
            }
        }
    }

    inner class AnyDiffCallback(private val oldList: List<Any>, private val newList: List<Any>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            when {
                oldItem is Mod && newItem is Mod ->{
                    return oldItem.id == newItem.id
                }
                oldItem is com.yandex.mobile.ads.nativeads.NativeAd && newItem is com.yandex.mobile.ads.nativeads.NativeAd ->{
                    // Yandex ads count as the same item when their title and call-to-action text
                    // match. Google NativeAd pairs fall through to the false below.
                    return oldItem.adAssets.title == newItem.adAssets.title && oldItem.adAssets.callToAction == newItem.adAssets.callToAction
                }
            }
            // Any other pair, including a Mod against an ad, counts as a different item.
            return false
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            when {
                oldItem is Mod && newItem is Mod ->{
                    return oldItem.resource == newItem.resource
                }
                oldItem is com.yandex.mobile.ads.nativeads.NativeAd && newItem is com.yandex.mobile.ads.nativeads.NativeAd ->{
                    return oldItem.adAssets.body == newItem.adAssets.body && oldItem.adAssets.title == newItem.adAssets.title
                }
            }
            // DiffUtil asks this only for pairs that areItemsTheSame accepted, which are both Mods
            // or both Yandex ads, so this line is only a fallback.
            return true
        }
    }
    fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the Filter's worker thread, while publishResults runs on the main thread.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {

                val filteredList: ArrayList<Any> = ArrayList<Any>()
                // An empty constraint restores all of dataFull, ads included; any other text keeps
                // only Mods.
                if (constraint.isNotEmpty()) {
                    // The trim comes after the isNotEmpty check. A constraint of two spaces
                    // therefore trims to "", which every title contains, so all Mods stay but the
                    // ads are dropped.
                    val filterPattern = constraint.toString().lowercase(Locale.ROOT).trim()
                    for (item in dataFull) {
                        if (item is Mod && item.title.lowercase(Locale.ROOT).contains(filterPattern)) {
                            filteredList.add(item)
                        }
                    }
                } else {
                    filteredList.addAll(dataFull)
                }
                val results = FilterResults()
                results.values = filteredList

                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                data.clear()
                // dataFull is left untouched, so each later filter starts again from the last
                // submitted list.
                data.addAll(results.values as List<Any>)
                notifyDataSetChanged()
            }
        }
    }
}
