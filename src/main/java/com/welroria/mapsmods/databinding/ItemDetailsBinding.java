/*
 * Plain view binding for item_details. inflate creates the layout, and bind looks up its one
 * required child, imageViewScreen, throwing at once if it is absent.
 */
package com.welroria.mapsmods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welroria.mapsmods.R;

public final class ItemDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewScreen;

  private ItemDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageViewScreen) {
    this.rootView = rootView;
    this.imageViewScreen = imageViewScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the inflated LinearLayout rather than
    // the parent. If attachToParent is true and parent is null, the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the error path, with id still holding the
    // missing view's id.
    missingId: {
      id = R.id.imageViewScreen;
      AppCompatImageView imageViewScreen = ViewBindings.findChildViewById(rootView, id);
      if (imageViewScreen == null) {
        break missingId;
      }

      // The cast assumes the root of item_details is a LinearLayout.
      return new ItemDetailsBinding((LinearLayout) rootView, imageViewScreen);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
