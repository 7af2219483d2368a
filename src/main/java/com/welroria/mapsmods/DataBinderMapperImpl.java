/*
 * Maps each data binding layout of the app to its binding class. A view is matched by the layout
 * id asked for together with the tag on its root. Tags also map back to layout ids, and variable
 * ids map to names. No layout here has a merge root, and no other mappers are chained.
 */
package com.welroria.mapsmods;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welroria.mapsmods.databinding.FragmentDetailsBindingImpl;
import com.welroria.mapsmods.databinding.FragmentTrialBindingImpl;
import com.welroria.mapsmods.databinding.IntroTrialBindingImpl;
import com.welroria.mapsmods.databinding.ItemModBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the binding of each data binding layout from the tag on its root, "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A root with no tag was not inflated as a data binding layout, so it is rejected rather
        // than given a null binding.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The layout id and the root's tag must agree. For instance, item_mod with tag
        // "layout/item_mod_0" gives an ItemModBindingImpl.
        if (layoutId == R.layout.fragment_details && "layout/fragment_details_0".equals(tag)) {
            return new FragmentDetailsBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_trial && "layout/fragment_trial_0".equals(tag)) {
            return new FragmentTrialBindingImpl(component, view);
        } else if (layoutId == R.layout.intro_trial && "layout/intro_trial_0".equals(tag)) {
            return new IntroTrialBindingImpl(component, view);
        } else if (layoutId == R.layout.item_mod && "layout/item_mod_0".equals(tag)) {
            return new ItemModBindingImpl(component, view);
        }
        // A known tag that gets here came with the wrong layout id, such as fragment_trial with
        // tag "layout/item_mod_0", and that throws; an unknown tag falls through to null.
        if (getLayoutId(tag.toString()) != 0) {
            throw new IllegalArgumentException("The tag for the layout is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // no layout here has a <merge> root
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        switch (tag) {
            case "layout/fragment_details_0": return R.layout.fragment_details;
            case "layout/fragment_trial_0": return R.layout.fragment_trial;
            case "layout/intro_trial_0": return R.layout.intro_trial;
            case "layout/item_mod_0": return R.layout.item_mod;
            default: return 0;
        }
    }

    /**
     * Id 0 stands for all variables at once; any id other than 0 or 1 gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // 1 is the "entity" variable of item_mod
        return localId == 1 ? "entity" : (localId == 0 ? "_all" : null);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<>();
    }
}
