/*
 * Abstract base holding direct references to the twelve views of the intro_trial layout, plus the
 * static entry points that create or attach a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.intro_trial. Every bind overload ends in the
 * framework's bind lookup for that layout. The concrete subclass resolves the views and passes
 * them through the protected constructor.
 */
package com.welroria.mapsmods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welroria.mapsmods.R;
import com.welroria.mapsmods.application.helpers.utils.CustomViewPager;
import com.welroria.mapsmods.application.helpers.utils.OutlineTextView;

/**
 * Declares no bindable variables, so the binding only exposes views.
 */
public abstract class IntroTrialBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView appDescription;

    @NonNull
    public final OutlineTextView appTitle;

    @NonNull
    public final FrameLayout btnNext;

    @NonNull
    public final AppCompatTextView btnTxt;

    @NonNull
    public final LinearLayoutCompat description;

    @NonNull
    public final AppCompatImageView gif;

    @NonNull
    public final AppCompatImageView line;

    @NonNull
    public final FrameLayout previewTop;

    @NonNull
    public final OutlineTextView subTitle;

    @NonNull
    public final AppCompatTextView textPrice;

    @NonNull
    public final FrameLayout titlePremium;

    @NonNull
    public final CustomViewPager trialPager;

    /**
     * The subclass supplies views that are already resolved. The final fields are assigned once
     * here and stay fixed for the life of the binding. _localFieldCount is the number of
     * observables the subclass tracks.
     */
    protected IntroTrialBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView appDescription, OutlineTextView appTitle, FrameLayout btnNext,
        AppCompatTextView btnTxt, LinearLayoutCompat description, AppCompatImageView gif,
        AppCompatImageView line, FrameLayout previewTop, OutlineTextView subTitle,
        AppCompatTextView textPrice, FrameLayout titlePremium, CustomViewPager trialPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appDescription = appDescription;
        this.appTitle = appTitle;
        this.btnNext = btnNext;
        this.btnTxt = btnTxt;
        this.description = description;
        this.gif = gif;
        this.line = line;
        this.previewTop = previewTop;
        this.subTitle = subTitle;
        this.textPrice = textPrice;
        this.titlePremium = titlePremium;
        this.trialPager = trialPager;
    }

    @NonNull
    public static IntroTrialBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static IntroTrialBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root still supplies layout parameters for the inflated view,
        // but the view is not added to it.
        return ViewDataBinding.<IntroTrialBinding>inflateInternal(inflater, R.layout.intro_trial, root, attachToRoot, component);
    }

    @NonNull
    public static IntroTrialBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component; the resulting view has no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static IntroTrialBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes no parent and does not attach, so the returned root has no layout parameters
        // until it is added somewhere.
        return ViewDataBinding.<IntroTrialBinding>inflateInternal(inflater, R.layout.intro_trial, null, false, component);
    }

    @NonNull
    public static IntroTrialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static IntroTrialBinding bind(@NonNull View view, @Nullable Object component) {
        // The framework picks the binding type from R.layout.intro_trial, so the cast holds only
        // for views inflated from that layout.
        return (IntroTrialBinding)bind(component, view, R.layout.intro_trial);
    }
}
