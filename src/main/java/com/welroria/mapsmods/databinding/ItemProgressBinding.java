/*
 * Binds the loading row of a list. inflate builds the view from item_progress and passes it to
 * bind, which finds the progress image and wraps it, with the FrameLayout root, in a binding.
 */
package com.welroria.mapsmods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welroria.mapsmods.R;

/**
 * View binding for item_progress, the list's loading row.
 */
public final class ItemProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView progressBar;

  private ItemProgressBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind always gets the layout's own root. It is then
    // added by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBinding bind(@NonNull View rootView) {
    int id = R.id.progress_bar;
    AppCompatImageView progressBar = ViewBindings.findChildViewById(rootView, id);
    // A missing child fails at once with the ID's resource name instead of leaving a null field.
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemProgressBinding((FrameLayout) rootView, progressBar);
  }
}
