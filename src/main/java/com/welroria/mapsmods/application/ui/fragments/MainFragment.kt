/*
 * Catalogue screen that lists the mods from MainViewModel, with native ads mixed in at a spacing
 * that depends on the layout. Data flows in two steps: the mods LiveData triggers mixMods, which
 * asks the view model to mix in the ads, and the mixed LiveData feeds the adapter. The mix is
 * redone when the ads arrive and when the layout toggles between one and two columns. The screen
 * also handles search, three tabs, the premium button, and navigation to the details and trial
 * screens.
 */
package com.welroria.mapsmods.application.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welroria.mapsmods.R
import com.welroria.mapsmods.application.activity.MainActivity
import com.welroria.mapsmods.application.activity.MainListener
import com.welroria.mapsmods.application.helpers.Constants
import com.welroria.mapsmods.application.helpers.UiHelper
import com.welroria.mapsmods.application.ui.adapters.AnyAdapter
import com.welroria.mapsmods.application.viewmodels.MainViewModel
import com.welroria.mapsmods.domain.model.Mod
import dagger.hilt.android.AndroidEntryPoint

/**
 * The catalogue: the mods with native ads mixed in, search, the columns/cells toggle, the premium
 * button and the privacy policy and terms of use.
 */
@AndroidEntryPoint(Fragment::class)
class MainFragment : Hilt_MainFragment() {
    private val viewModel: MainViewModel by viewModels()
    /**
     * Set only while attached. Every call through it is skipped when the activity does not
     * implement MainListener.
     */
    private var mainListener: MainListener? = null
    private lateinit var adapter: AnyAdapter
    private lateinit var modsList: RecyclerView
    private lateinit var btnColumns: AppCompatImageView
    private lateinit var settingScroll: View
    private lateinit var tabs: List<AppCompatTextView>
    /**
     * Empty until the activity delivers its native ads; for a paid user it stays empty.
     */
    private var nativeAds: List<Any> = emptyList()
    private var isCells = false
    /**
     * List position to restore, read from the arguments.
     */
    private var pos = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainListener = context as? MainListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pos = arguments?.getInt(Constants.POSITION) ?: 0
        modsList = ViewCompat.requireViewById(view, R.id.mods_list)
        btnColumns = ViewCompat.requireViewById(view, R.id.btn_columns)
        settingScroll = ViewCompat.requireViewById(view, R.id.setting_scroll)
        // The list order is the tab index that showTab uses: mods, privacy policy, terms.
        tabs = listOf(R.id.tab_mods, R.id.tab_privacy, R.id.tab_terms).map { ViewCompat.requireViewById(view, it) }
        adapter = AnyAdapter { mod, position -> openDetails(mod, position) }
        modsList.adapter = adapter
        // Sets the one-column layout before any data arrives; mods that are not loaded yet are
        // simply not mixed.
        setColumns(false)

        btnColumns.setOnClickListener { setColumns(!isCells) }
        ViewCompat.requireViewById<AppCompatEditText>(view, R.id.search_edit).doAfterTextChanged {
            // A null editable filters with an empty string.
            adapter.getFilter().filter(it?.toString().orEmpty())
        }
        ViewCompat.requireViewById<View>(view, R.id.btn_premium).setOnClickListener { openPremium() }
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { showTab(i) } }
        showTab(0)
        mainListener?.showBanner(true)

        viewModel.getMods().observe(viewLifecycleOwner) { mixMods(it) }
        viewModel.getModsMix().observe(viewLifecycleOwner) { showMods(it) }
        viewModel.getSettingText().observe(viewLifecycleOwner) {
            ViewCompat.requireViewById<AppCompatTextView>(view, R.id.setting_text).text = it
        }
        (activity as? MainActivity)?.loadNativeAds { ads ->
            nativeAds = ads
            // The ads may come after the mods, so the current mods are mixed again with them; if
            // the mods are not loaded yet, the mods observer mixes them later.
            viewModel.getMods().value?.let { mixMods(it) }
        }
        viewModel.load()
    }

    private fun mixMods(mods: List<Mod>) {
        // The ad spacing differs between the cells and columns layouts.
        val step = if (isCells) Constants.STEP_INDEX_CELLS else Constants.STEP_INDEX_COLUMNS
        viewModel.mixData(mods, nativeAds, step)
    }

    private fun showMods(items: List<Any>) {
        adapter.submitList(items)
        // A paid user sees the list without the ad entries, even though they were mixed in.
        if (mainListener?.isPurchased == true) adapter.removeAds()
        // Back from another screen, the list opens where the user left it.
        if (pos > 0 && pos < adapter.itemCount) {
            modsList.scrollToPosition(pos)
            // Cleared so that later list updates, such as ads arriving, do not scroll again. A
            // position beyond the list is kept until the list grows long enough.
            pos = 0
        }
    }

    /**
     * Columns show one mod a row, cells two; each has its own spacing of ads.
     */
    private fun setColumns(cells: Boolean) {
        isCells = cells
        modsList.layoutManager =
            StaggeredGridLayoutManager(if (cells) 2 else 1, StaggeredGridLayoutManager.VERTICAL)
        UiHelper.backgroundColumns(btnColumns, cells)
        // The new layout changes the ad step, so the loaded mods are mixed again.
        viewModel.getMods().value?.let { mixMods(it) }
    }

    /**
     * Tab 0 is the catalogue, 1 the privacy policy, 2 the terms of use.
     */
    private fun showTab(index: Int) {
        tabs.forEachIndexed { i, tab -> UiHelper.setUnderline(tab, i == index) }
        modsList.visibility = if (index == 0) View.VISIBLE else View.GONE
        settingScroll.visibility = if (index == 0) View.GONE else View.VISIBLE
        if (index != 0) {
            // Any tab other than 0 reloads its text from a raw resource each time it is chosen.
            val text = if (index == 1) R.raw.privacy_policy else R.raw.terms_of_use
            viewModel.loadSettingText(resources.openRawResource(text))
        }
    }

    private fun openDetails(mod: Mod, position: Int) {
        // The clicked adapter position is passed on together with the mod's title.
        findNavController().navigate(
            R.id.action_main_to_details,
            bundleOf(Constants.modTitle to mod.title, Constants.POSITION to position)
        )
    }

    private fun openPremium() {
        // isFromSplash set to false marks a visit from the catalogue, and the current pos is
        // passed along with it.
        findNavController().navigate(
            R.id.action_main_to_trial,
            bundleOf(Constants.isFromSplash to false, Constants.POSITION to pos)
        )
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped on detach so the activity is not held after the fragment leaves it.
        mainListener = null
    }
}
