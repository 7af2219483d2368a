/*
 * Abstract binding for the item_mod row layout. It exposes five views and one bindable Mod
 * variable, entity, and provides the inflate and bind entry points for that layout. Subclasses
 * implement setEntity, which must store the value in mEntity and schedule a rebind. getEntity
 * simply returns the stored field.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.welroria.mapsmods.R;
import com.welroria.mapsmods.domain.model.Mod;

public abstract class ItemModBinding extends ViewDataBinding {

    /**
     * Protected so the subclass can write it in setEntity. When it is null, no title is read and
     * the title view is given null text.
     */
    @Bindable
    protected Mod mEntity;

    @NonNull
    public final FrameLayout itemEntity;

    @NonNull
    public final AppCompatImageView itemImage;

    @NonNull
    public final FrameLayout itemLayout;

    @NonNull
    public final SpinKitView itemProgress;

    @NonNull
    public final AppCompatTextView itemTitle;

    /**
     * The subclass passes the views in parameter order. Swapping two arguments of the same type
     * would bind the wrong view without any error.
     */
    protected ItemModBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout itemEntity, AppCompatImageView itemImage, FrameLayout itemLayout,
        SpinKitView itemProgress, AppCompatTextView itemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemEntity = itemEntity;
        this.itemImage = itemImage;
        this.itemLayout = itemLayout;
        this.itemProgress = itemProgress;
        this.itemTitle = itemTitle;
    }

    /**
     * Implementations must update mEntity as well as mark bindings dirty, because getEntity reads
     * the field directly.
     */
    public abstract void setEntity(@Nullable Mod entity);

    @Nullable
    public Mod getEntity() {
        return mEntity;
    }

    @NonNull
    public static ItemModBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static ItemModBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters for the row.
        return ViewDataBinding.<ItemModBinding>inflateInternal(inflater, R.layout.item_mod, root, attachToRoot, component);
    }

    @NonNull
    public static ItemModBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ItemModBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<ItemModBinding>inflateInternal(inflater, R.layout.item_mod, null, false, component);
    }

    @NonNull
    public static ItemModBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     *
     * @deprecated use {@link #bind(View)}
     */
    @NonNull
    @Deprecated
    public static ItemModBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from R.layout.item_mod.
        return (ItemModBinding)bind(component, view, R.layout.item_mod);
    }
}
