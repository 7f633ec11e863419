/*
 * Binds the activity_about layout. inflate builds the view tree, and bind finds each required
 * child by id and returns a holder whose fields point at those views. bind checks the children in
 * a fixed order and throws NullPointerException naming the first id it cannot find, so a layout
 * edit that drops or renames a view fails here rather than later. getRoot gives the LinearLayout
 * to pass to setContentView or to add to a parent.
 */
package com.lz.aigj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lz.aigj.R;

/**
 * Holds the root and five child views of the activity_about layout, all non-null once bound.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppNo;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvQQ;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvAppName, @NonNull TextView tvAppNo, @NonNull TextView tvAppVersion,
      @NonNull TextView tvQQ) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvAppName = tvAppName;
    this.tvAppNo = tvAppNo;
    this.tvAppVersion = tvAppVersion;
    this.tvQQ = tvQQ;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not applied until some container
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // Passing parent to inflate, even without attaching, builds the root's XML layout params for
      // that parent's type before addView uses them.
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a missing child makes inflate throw as well.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivIcon;
      // findChildViewById searches below rootView, so an id on the root itself is not matched.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvAppNo;
      TextView tvAppNo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNo == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvQQ;
      TextView tvQQ = ViewBindings.findChildViewById(rootView, id);
      if (tvQQ == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, otherwise ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, ivIcon, tvAppName, tvAppNo,
          tvAppVersion, tvQQ);
    }
    // getResourceName turns the number back into its package:id/name form; when tvQQ is absent the
    // message ends with com.lz.aigj:id/tvQQ.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
