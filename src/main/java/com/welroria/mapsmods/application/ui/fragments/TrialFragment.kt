/*
 * Runs the trial screen: an intro page with an animated GIF, then a subscription page with a
 * pulsing purchase button and three text tabs (subscription form, privacy policy, terms). Each
 * tab's text is read from a raw resource by TrialViewModel and shown through its LiveData. The
 * host activity must implement MainListener, which hides the banner and runs the purchase flow.
 * Closing, pressing back or buying successfully all lead to the main screen, passing back the
 * received position with isFromSplash set to false. When the screen is not opened from the splash
 * screen, the intro is skipped.
 */
package com.welroria.mapsmods.application.ui.fragments

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.welroria.mapsmods.R
import com.welroria.mapsmods.application.activity.MainListener
import com.welroria.mapsmods.application.helpers.Constants
import com.welroria.mapsmods.application.ui.adapters.TrialAdapter
import com.welroria.mapsmods.application.viewmodels.TrialViewModel
import com.welroria.mapsmods.databinding.FragmentTrialBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class TrialFragment : Hilt_TrialFragment() {

    /**
     * Scoped to this fragment; it turns a raw text stream into the LiveData observed in
     * observeSettingsText.
     */
    private val viewModel: TrialViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! access assumes the
     * view exists.
     */
    private var binding: FragmentTrialBinding? = null
    private lateinit var res: Resources

    private var clickCount = 0
    /**
     * Set only when the attached context implements MainListener, yet onViewCreated and the
     * purchase click dereference it with !!, so the host activity must implement it.
     */
    private var mainListener: MainListener? = null
    private lateinit var adapter: TrialAdapter
    /**
     * Read from the arguments and handed back unchanged to the main screen in navigateToMain.
     */
    private var pos = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainListener) {
            mainListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_trial, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        res = requireActivity().resources
        // requireArguments throws if the fragment has no arguments; a missing POSITION key reads
        // as 0.
        pos = requireArguments().getInt(Constants.POSITION)
        adapter = TrialAdapter(requireContext())
        mainListener!!.showBanner(false)
        subscribeUi()
        setBtnAnimation()
        // Starts on the intro with the subscription layout hidden; setTrialData may then switch
        // straight to the subscription page.
        setItemVisible(false)
        setTrialData()
        onBackPressed()
    }

    private fun subscribeUi() {
        setIntro()
        setPager()

        binding!!.btnClose.setOnClickListener {
            navigateToMain()
        }
        binding!!.introLayout.btnNext.setOnClickListener {
            setItemVisible(true)
            swipe(binding!!.subscriptionLayout)
        }
        binding!!.btnSubscription.setOnClickListener {
            // Only a true result records the purchase and leaves; false keeps the user on this
            // screen.
            mainListener!!.subscribe {
                if (it) {
                    mainListener!!.setAppOpenPurchase(true)
                    navigateToMain()
                }
            }
        }
        binding!!.btnSettingSubscription.callOnClick()
        setUnderline(false, true, false)
        binding!!.btnSettingPrivacy.setOnClickListener {
            loadSettingText(1)
            setUnderline(true, false, false)
        }
        binding!!.btnSettingSubscription.setOnClickListener {
            loadSettingText(0)
            setUnderline(false, true, false)
        }
        binding!!.btnSettingTerms.setOnClickListener {
            loadSettingText(2)
            setUnderline(false, false, true)
        }
    }

    // When not opened from the splash screen, skip the intro and show the subscription page
    private fun setTrialData() {
        // Throws if arguments are null; a missing key reads as false, which also skips the intro.
        if (!arguments?.getBoolean(Constants.isFromSplash)!!) {
            loadSettingText(0)
            clickCount = 1
            setItemVisible(true)
            // Advances the pager by exactly one page from code, since user scrolling is disabled
            // in setPager.
            binding!!.trialPager.currentItem = binding!!.trialPager.currentItem + 1
            binding!!.appDescription.text = res.getString(R.string.description_2)
            setUnderline(false, true, false)
        }
    }

    private fun setPager() {
        binding!!.trialPager.adapter = adapter
        binding!!.trialPager.currentItem = 0
        binding!!.trialPager.disableScroll(true)
    }

    private fun setItemVisible(isVisible: Boolean) {
        if (isVisible) {
            // Showing the subscription page reloads the premium GIF, resets to the subscription
            // tab and restarts the button bounce.
            setPremium()
            loadSettingText(0)
            binding!!.btnSettingSubscription.callOnClick()
            binding!!.subscriptionLayout.visibility = View.VISIBLE
            binding!!.introLayout.root.visibility = View.GONE
            setBtnAnimation()
        } else {
            binding!!.subscriptionLayout.visibility = View.GONE
            binding!!.introLayout.root.visibility = View.VISIBLE
            setIntro()
        }
    }

    private fun swipe(view:View) {
        view.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.slide_in_right
            )
        )
    }

    private fun setIntro() {
        Glide.with(binding!!.introLayout.gif.context)
            .asGif()
            .load(R.raw.anim_intro)
            .centerCrop()
            .into(binding!!.introLayout.gif)
    }

    private fun setPremium() {
        Glide.with(binding!!.gif.context)
            .asGif()
            .load(R.raw.anim_premium)
            .centerCrop()
            .into(binding!!.gif)
    }

    private fun loadSettingText(i: Int) {
        // Tab indexes are 0 for the subscription form, 1 for privacy and 2 for terms; any other
        // value falls back to the privacy policy.
        val textRes = when (i) {
            0 -> R.raw.subscription_form
            1 -> R.raw.privacy_policy
            2 -> R.raw.terms_of_use
            else -> R.raw.privacy_policy
        }
        val inputStream = resources.openRawResource(textRes)
        viewModel.loadSettingText(inputStream)
        observeSettingsText()
    }

    private fun observeSettingsText() {
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and
        // binding is still set whenever it fires.
        viewModel.getSettingText().observe(viewLifecycleOwner){
            binding!!.settingTextTrial.text = it
        }
    }

    private fun setBtnAnimation() {
        val bounceAnimation =
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.btn_trial_scale
            )
        // Loops forever and reverses each cycle, so the button scales up and back down
        // continuously.
        bounceAnimation.repeatCount = ValueAnimator.INFINITE
        bounceAnimation.repeatMode = ValueAnimator.REVERSE
        binding!!.btnSubscription.startAnimation(bounceAnimation)
    }

    private fun setUnderline(
        isPrivacy: Boolean,
        isSubscription: Boolean,
        isTerms: Boolean
    ) {
        // At every call site exactly one flag is true, so exactly one tab is underlined.
        setSettingBtn(binding!!.btnSettingPrivacy, isPrivacy)
        setSettingBtn(binding!!.btnSettingSubscription, isSubscription)
        setSettingBtn(binding!!.btnSettingTerms, isTerms)
    }

    private fun setSettingBtn(
        btn: AppCompatTextView,
        isPressed: Boolean
    ) {
        if (isPressed) {
            btn.paintFlags = btn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            // Zero clears the underline along with any other paint flag on the button.
            btn.paintFlags = 0
        }
    }

    private fun navigateToMain() {
        val action =
            TrialFragmentDirections.actionTrialToMain()
        val bundle = Bundle()
        // Tells the main screen it was not reached from splash, and returns the original position.
        bundle.putBoolean(Constants.isFromSplash, false)
        bundle.putInt(Constants.POSITION, pos)
        // Navigates by action id with an explicit bundle, because the directions object carries no
        // arguments.
        findNavController().navigate(action.actionId, bundle)
    }

    private fun onBackPressed(){
        // Registered with viewLifecycleOwner, so it is removed with the view; while active, back
        // always goes to main instead of popping this screen.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToMain()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the activity reference once the fragment is detached from it.
        mainListener = null
    }
}
