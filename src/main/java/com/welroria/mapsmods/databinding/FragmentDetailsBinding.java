/*
 * Abstract binding for the fragment_details layout. It holds one final reference to each view with
 * an id and passes the root and binding component up to ViewDataBinding.
 * FragmentDetailsBindingImpl finds the views and calls its constructor.
 */
package com.welroria.mapsmods.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Typed references to the views of fragment_details. It declares no variables.
 */
public abstract class FragmentDetailsBinding extends ViewDataBinding {

    /**
     * Each field is assigned once in the constructor and never changed after that.
     */
    @NonNull
    public final AppCompatTextView btnBack;

    @NonNull
    public final LinearLayout btnDownload;

    @NonNull
    public final LinearLayout btnInstall;

    @NonNull
    public final LinearLayout btnShare;

    @NonNull
    public final AppCompatImageView icRewardDownload;

    @NonNull
    public final AppCompatImageView icRewardInstall;

    @NonNull
    public final AppCompatTextView modTitle;

    @NonNull
    public final DotsIndicator pageDots;

    @NonNull
    public final AppCompatTextView textDescription;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final AppCompatTextView watchVideo;

    /**
     * The view arguments follow the field order. _localFieldCount is the number of observed
     * fields, passed straight on to ViewDataBinding.
     */
    protected FragmentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView btnBack,
        LinearLayout btnDownload,
        LinearLayout btnInstall,
        LinearLayout btnShare,
        AppCompatImageView icRewardDownload,
        AppCompatImageView icRewardInstall,
        AppCompatTextView modTitle,
        DotsIndicator pageDots,
        AppCompatTextView textDescription,
        ViewPager viewPager,
        AppCompatTextView watchVideo) {
        // ViewDataBinding is set up before the fields, as Java requires the super call to come
        // first.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnDownload = btnDownload;
        this.btnInstall = btnInstall;
        this.btnShare = btnShare;
        this.icRewardDownload = icRewardDownload;
        this.icRewardInstall = icRewardInstall;
        this.modTitle = modTitle;
        this.pageDots = pageDots;
        this.textDescription = textDescription;
        this.viewPager = viewPager;
        this.watchVideo = watchVideo;
    }
}
