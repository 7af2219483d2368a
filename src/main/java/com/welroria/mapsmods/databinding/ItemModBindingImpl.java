/*
 * Concrete item_mod binding that shows the entity's title in itemTitle. setEntity, or setVariable
 * with id 1, stores the Mod, sets dirty bit 0 and requests a rebind. executeBindings then copies
 * and clears the flags under the lock. If either bit was set, it reads the title and writes it
 * through TextViewBindingAdapter. Bit 1 marks a full invalidation and is set by invalidateAll.
 */
package com.welroria.mapsmods.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welroria.mapsmods.R;

public class ItemModBindingImpl extends ItemModBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the three views without bound values need id entries. itemEntity, the root, takes
        // slot 0 and itemTitle takes slot 1; both tags are cleared in the constructor.
        sViewsWithIds.put(R.id.item_layout, 2);
        sViewsWithIds.put(R.id.item_image, 3);
        sViewsWithIds.put(R.id.item_progress, 4);
    }

    public ItemModBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemModBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags on the two tagged views now that they are captured.
        this.itemEntity.setTag(null);
        this.itemTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 1 forces the title to be written on the first pass, even before any
                // entity is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "entity" variable
        if (1 == variableId) {
            setEntity((com.welroria.mapsmods.domain.model.Mod) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.welroria.mapsmods.domain.model.Mod Entity) {
        // The value is stored before the dirty bit is set under the lock.
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means setEntity calls made during the pass set
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welroria.mapsmods.domain.model.Mod entity = mEntity;
        java.lang.String entityTitle = null;

        // The 0x3L mask covers both bits. For example, after invalidateAll only 0x2 is set, yet
        // the title is still read and applied.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null entity leaves entityTitle null.
                if (entity != null) {
                    // read entity.title
                    entityTitle = entity.getTitle();
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs under the same mask, so the text is applied whenever the title was recomputed,
            // including as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, entityTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
