/*
 * Binds the activity_welcome layout, whose root is a ConstraintLayout, to five required children
 * of mixed types, one of them a Guideline. inflate builds the tree and hands it to bind. bind
 * resolves each id in a fixed order and either returns a binding with every field filled or throws
 * a NullPointerException naming the first id it could not find.
 */
package com.lz.aigj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lz.aigj.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adsRl;

  /**
   * Guideline is a View subclass, so it is looked up by id like any other child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView skipView;

  @NonNull
  public final TextView tvName;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adsRl, @NonNull Guideline guideline, @NonNull ImageView ivIcon,
      @NonNull TextView skipView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.adsRl = adsRl;
    this.guideline = guideline;
    this.ivIcon = ivIcon;
    this.skipView = skipView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout parameters are generated for the root during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned; attaching, if requested,
    // happens by hand on the next line.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.adsRl;
      RelativeLayout adsRl = ViewBindings.findChildViewById(rootView, id);
      if (adsRl == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.skipView;
      TextView skipView = ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Unlike the other bindings, the root is cast to ConstraintLayout; a tree with any other
      // root type makes this cast throw a ClassCastException.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, adsRl, guideline, ivIcon,
          skipView, tvName);
    }
    // id still holds the value stored just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
