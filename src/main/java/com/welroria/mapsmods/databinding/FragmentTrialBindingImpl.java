/*
 * Binds the trial fragment layout to the view fields declared by FragmentTrialBinding, and nests
 * an IntroTrialBinding for the included intro_trial layout. The two static tables tell mapBindings
 * which slot of a 23-element array receives each view. The constructor hands those slots to the
 * superclass and then calls invalidateAll to schedule a first pass. Dirty state lives in
 * mDirtyFlags: bit 0 marks a change reported by the nested binding, and bit 1 marks a full
 * invalidation. executeBindings clears both bits and runs the nested binding, because this layout
 * sets no view values of its own.
 */
package com.welroria.mapsmods.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welroria.mapsmods.R;

public class FragmentTrialBindingImpl extends FragmentTrialBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 23 matches the slot count given to mapBindings. Entry 0 registers the include under
        // the root view, with slot 1 and layout R.layout.intro_trial.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, 
            new String[] {"intro_trial"},
            new int[] {1},
            new int[] {R.layout.intro_trial});
        // Maps view ids to slots 2 to 22. A new id in the layout is captured only if it gets a
        // slot here and a matching constructor argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subscription_layout, 2);
        sViewsWithIds.put(R.id.preview_top, 3);
        sViewsWithIds.put(R.id.trial_pager, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.gif, 6);
        sViewsWithIds.put(R.id.title_premium, 7);
        sViewsWithIds.put(R.id.app_title, 8);
        sViewsWithIds.put(R.id.sub_title, 9);
        sViewsWithIds.put(R.id.btn_close, 10);
        sViewsWithIds.put(R.id.description, 11);
        sViewsWithIds.put(R.id.app_description, 12);
        sViewsWithIds.put(R.id.text_price, 13);
        sViewsWithIds.put(R.id.btn_subscription, 14);
        sViewsWithIds.put(R.id.btn_txt, 15);
        sViewsWithIds.put(R.id.sub_btn, 16);
        sViewsWithIds.put(R.id.scroll_view_trial, 17);
        sViewsWithIds.put(R.id.setting_text_trial, 18);
        sViewsWithIds.put(R.id.menu_linear, 19);
        sViewsWithIds.put(R.id.btn_setting_privacy, 20);
        sViewsWithIds.put(R.id.btn_setting_subscription, 21);
        sViewsWithIds.put(R.id.btn_setting_terms, 22);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTrialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an Object array of 23 slots using both tables.
        // The array then feeds the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentTrialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable, the nested binding, tracked as local
        // field 0. Each cast assumes its slot holds the stated type, so changing a view's class in
        // the layout fails here with ClassCastException. Slot 1 holds the nested IntroTrialBinding
        // rather than a view.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (com.welroria.mapsmods.application.helpers.utils.OutlineTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.welroria.mapsmods.databinding.IntroTrialBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ScrollView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (com.welroria.mapsmods.application.helpers.utils.OutlineTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.FrameLayout) bindings[7]
            , (com.welroria.mapsmods.application.helpers.utils.CustomViewPager) bindings[4]
            );
        // Registers the nested binding, so that its changes reach onFieldChange with local field
        // id 0.
        setContainedBinding(this.introLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root view's tag; setRootTag then marks it as owned by this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full pass, so the views reflect current state before they are first drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1. Bit 0 stays clear because the nested binding is invalidated
                // directly on the next line.
                mDirtyFlags = 0x2L;
        }
        introLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own flags first, then the nested binding's, so pending work in
            // either one makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (introLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, because the method keeps no variables and ignores its
        // arguments.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so that the nested binding follows the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        introLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the nested binding, is observed. Any other id falls through to
        // false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIntroLayout((com.welroria.mapsmods.databinding.IntroTrialBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIntroLayout(com.welroria.mapsmods.databinding.IntroTrialBinding IntroLayout, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0, and returning true asks the framework to schedule a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before any work, so changes that arrive during the
            // pass set bits again and cause another pass.
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work on this thread, as part of the same pass.
        executeBindingsOn(introLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): introLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
