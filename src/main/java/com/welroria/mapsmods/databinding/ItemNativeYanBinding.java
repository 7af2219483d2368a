/*
 * Abstract binding for the item_native_yan layout, holding twelve views used to show a native ad.
 * They are the ad container, its media view, a scroll view, several text views, two image views
 * and a rating view. No bindable variables are declared, so callers fill the views themselves. The
 * static inflate and bind overloads all route through ViewDataBinding with
 * R.layout.item_native_yan.
 */
package com.welroria.mapsmods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welroria.mapsmods.R;
import com.yandex.mobile.ads.fullscreen.template.view.ColorizedRatingView;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public abstract class ItemNativeYanBinding extends ViewDataBinding {

    /**
     * The NativeAdView from the ads library that contains the other ad views.
     */
    @NonNull
    public final NativeAdView nativeAdYan;

    /**
     * The ads library's media view, placed inside the ad container.
     */
    @NonNull
    public final MediaView nativeMedia;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatTextView yanCallToAction;

    @NonNull
    public final AppCompatTextView yanDomain;

    @NonNull
    public final AppCompatImageView yanFeedback;

    @NonNull
    public final AppCompatImageView yanIc;

    @NonNull
    public final AppCompatTextView yanPrice;

    @NonNull
    public final ColorizedRatingView yanRating;

    @NonNull
    public final AppCompatTextView yanSponsored;

    @NonNull
    public final AppCompatTextView yanTitle;

    @NonNull
    public final AppCompatTextView yanWarning;

    /**
     * The subclass passes the views in this parameter order. Many share the AppCompatTextView
     * type, so swapping two of them would bind the wrong view without a compile error.
     */
    protected ItemNativeYanBinding(Object _bindingComponent, View _root, int _localFieldCount,
        NativeAdView nativeAdYan, MediaView nativeMedia, ScrollView scrollView,
        AppCompatTextView yanCallToAction, AppCompatTextView yanDomain,
        AppCompatImageView yanFeedback, AppCompatImageView yanIc, AppCompatTextView yanPrice,
        ColorizedRatingView yanRating, AppCompatTextView yanSponsored, AppCompatTextView yanTitle,
        AppCompatTextView yanWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nativeAdYan = nativeAdYan;
        this.nativeMedia = nativeMedia;
        this.scrollView = scrollView;
        this.yanCallToAction = yanCallToAction;
        this.yanDomain = yanDomain;
        this.yanFeedback = yanFeedback;
        this.yanIc = yanIc;
        this.yanPrice = yanPrice;
        this.yanRating = yanRating;
        this.yanSponsored = yanSponsored;
        this.yanTitle = yanTitle;
        this.yanWarning = yanWarning;
    }

    @NonNull
    public static ItemNativeYanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static ItemNativeYanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters.
        return ViewDataBinding.<ItemNativeYanBinding>inflateInternal(inflater, R.layout.item_native_yan, root, attachToRoot, component);
    }

    @NonNull
    public static ItemNativeYanBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ItemNativeYanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<ItemNativeYanBinding>inflateInternal(inflater, R.layout.item_native_yan, null, false, component);
    }

    @NonNull
    public static ItemNativeYanBinding bind(@NonNull View view) {
        // Uses the default component for the bind lookup.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static ItemNativeYanBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from R.layout.item_native_yan.
        return (ItemNativeYanBinding)bind(component, view, R.layout.item_native_yan);
    }
}
