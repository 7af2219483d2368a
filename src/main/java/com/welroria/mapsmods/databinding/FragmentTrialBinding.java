/*
 * Holds typed references to every view of the trial screen so callers reach them through final
 * fields instead of looking them up by ID. The class is abstract with a protected constructor, so
 * only a subclass builds it: that subclass hands over the views it found, and the constructor
 * passes the binding component, root and local field count to ViewDataBinding before filling the
 * fields. The intro part is held as a nested IntroTrialBinding, so its own views are reached
 * through introLayout rather than directly.
 */
package com.welroria.mapsmods.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welroria.mapsmods.application.helpers.utils.CustomViewPager;
import com.welroria.mapsmods.application.helpers.utils.OutlineTextView;

/**
 * Typed references to the views of fragment_trial, the intro nested as introLayout. Arguments are
 * stored in the field of the same name, in the order FragmentTrialBindingImpl passes them.
 */
public abstract class FragmentTrialBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView appDescription;

    @NonNull
    public final OutlineTextView appTitle;

    /**
     * Pressing it leaves the trial screen; startOnMain in the tests presses it to get from the
     * start screen to the catalogue.
     */
    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final AppCompatTextView btnSettingPrivacy;

    @NonNull
    public final AppCompatTextView btnSettingSubscription;

    @NonNull
    public final AppCompatTextView btnSettingTerms;

    @NonNull
    public final FrameLayout btnSubscription;

    @NonNull
    public final AppCompatTextView btnTxt;

    @NonNull
    public final LinearLayoutCompat description;

    @NonNull
    public final AppCompatImageView gif;

    /**
     * A binding rather than a view, so code reaches the intro's children through it. When the
     * trial is opened from the premium button, the view with ID intro_layout is hidden.
     */
    @NonNull
    public final IntroTrialBinding introLayout;

    @NonNull
    public final AppCompatImageView line;

    @NonNull
    public final LinearLayout menuLinear;

    @NonNull
    public final FrameLayout previewTop;

    @NonNull
    public final ScrollView scrollViewTrial;

    @NonNull
    public final AppCompatTextView settingTextTrial;

    @NonNull
    public final AppCompatTextView subBtn;

    @NonNull
    public final OutlineTextView subTitle;

    /**
     * The subscription page; the premium button opens the trial with this shown, and CatalogueTest
     * finds the string description_2 in the app_description view inside it.
     */
    @NonNull
    public final ConstraintLayout subscriptionLayout;

    @NonNull
    public final AppCompatTextView textPrice;

    @NonNull
    public final FrameLayout titlePremium;

    @NonNull
    public final CustomViewPager trialPager;

    /**
     * Java needs the super call before any field is assigned, so the three binding arguments reach
     * ViewDataBinding first. Each view argument is then stored without change.
     */
    protected FragmentTrialBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView appDescription,
        OutlineTextView appTitle,
        AppCompatImageView btnClose,
        AppCompatTextView btnSettingPrivacy,
        AppCompatTextView btnSettingSubscription,
        AppCompatTextView btnSettingTerms,
        FrameLayout btnSubscription,
        AppCompatTextView btnTxt,
        LinearLayoutCompat description,
        AppCompatImageView gif,
        IntroTrialBinding introLayout,
        AppCompatImageView line,
        LinearLayout menuLinear,
        FrameLayout previewTop,
        ScrollView scrollViewTrial,
        AppCompatTextView settingTextTrial,
        AppCompatTextView subBtn,
        OutlineTextView subTitle,
        ConstraintLayout subscriptionLayout,
        AppCompatTextView textPrice,
        FrameLayout titlePremium,
        CustomViewPager trialPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appDescription = appDescription;
        this.appTitle = appTitle;
        this.btnClose = btnClose;
        this.btnSettingPrivacy = btnSettingPrivacy;
        this.btnSettingSubscription = btnSettingSubscription;
        this.btnSettingTerms = btnSettingTerms;
        this.btnSubscription = btnSubscription;
        this.btnTxt = btnTxt;
        this.description = description;
        this.gif = gif;
        this.introLayout = introLayout;
        this.line = line;
        this.menuLinear = menuLinear;
        this.previewTop = previewTop;
        this.scrollViewTrial = scrollViewTrial;
        this.settingTextTrial = settingTextTrial;
        this.subBtn = subBtn;
        this.subTitle = subTitle;
        this.subscriptionLayout = subscriptionLayout;
        this.textPrice = textPrice;
        this.titlePremium = titlePremium;
        this.trialPager = trialPager;
    }
}
