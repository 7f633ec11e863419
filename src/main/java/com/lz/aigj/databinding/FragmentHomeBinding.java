/*
 * Binds the fragment_home layout to fifteen required children below a LinearLayout root. inflate
 * creates the tree, optionally letting a container supply layout parameters without attaching it,
 * and always ends in bind. bind looks the children up in field order and builds the binding only
 * when every lookup succeeds. Otherwise it throws a NullPointerException naming the first id that
 * is absent, so a caller either gets all fifteen references or none.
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

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the fifteen public fields is set once in the constructor and is non-null for the life
   * of the binding.
   */
  @NonNull
  public final ImageView ivCommonChatAi;

  @NonNull
  public final LinearLayout llHorizontalMode1;

  @NonNull
  public final LinearLayout llHorizontalMode2;

  @NonNull
  public final LinearLayout llHorizontalMode3;

  @NonNull
  public final LinearLayout llHorizontalMode4;

  @NonNull
  public final LinearLayout llMode1;

  @NonNull
  public final LinearLayout llMode2;

  @NonNull
  public final LinearLayout llMode3;

  @NonNull
  public final LinearLayout llMode4;

  @NonNull
  public final LinearLayout llMode5;

  @NonNull
  public final LinearLayout llMode6;

  @NonNull
  public final LinearLayout llMode7;

  @NonNull
  public final LinearLayout llMode8;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is its only caller and passes references it has already checked.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCommonChatAi,
      @NonNull LinearLayout llHorizontalMode1, @NonNull LinearLayout llHorizontalMode2,
      @NonNull LinearLayout llHorizontalMode3, @NonNull LinearLayout llHorizontalMode4,
      @NonNull LinearLayout llMode1, @NonNull LinearLayout llMode2,
      @NonNull LinearLayout llMode3, @NonNull LinearLayout llMode4, @NonNull LinearLayout llMode5,
      @NonNull LinearLayout llMode6, @NonNull LinearLayout llMode7, @NonNull LinearLayout llMode8,
      @NonNull LinearLayout llSetting, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCommonChatAi = ivCommonChatAi;
    this.llHorizontalMode1 = llHorizontalMode1;
    this.llHorizontalMode2 = llHorizontalMode2;
    this.llHorizontalMode3 = llHorizontalMode3;
    this.llHorizontalMode4 = llHorizontalMode4;
    this.llMode1 = llMode1;
    this.llMode2 = llMode2;
    this.llMode3 = llMode3;
    this.llMode4 = llMode4;
    this.llMode5 = llMode5;
    this.llMode6 = llMode6;
    this.llMode7 = llMode7;
    this.llMode8 = llMode8;
    this.llSetting = llSetting;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; without a parent, the root gets no layout parameters generated
    // from the layout file.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when it
   * is false, parent is used only to create layout parameters.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's root rather than parent, and bind
    // works on that root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, using the layout parameters created during
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup means that when a lookup returns null, id already names the
      // view to report.
      id = R.id.ivCommonChatAi;
      ImageView ivCommonChatAi = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonChatAi == null) {
        break missingId;
      }

      id = R.id.llHorizontalMode1;
      LinearLayout llHorizontalMode1 = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontalMode1 == null) {
        break missingId;
      }

      id = R.id.llHorizontalMode2;
      LinearLayout llHorizontalMode2 = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontalMode2 == null) {
        break missingId;
      }

      id = R.id.llHorizontalMode3;
      LinearLayout llHorizontalMode3 = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontalMode3 == null) {
        break missingId;
      }

      id = R.id.llHorizontalMode4;
      LinearLayout llHorizontalMode4 = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontalMode4 == null) {
        break missingId;
      }

      // Example: if llHorizontalMode3 and llMode2 are both absent, bind stops at
      // llHorizontalMode3, which is checked earlier, and the message names only that view.
      id = R.id.llMode1;
      LinearLayout llMode1 = ViewBindings.findChildViewById(rootView, id);
      if (llMode1 == null) {
        break missingId;
      }

      id = R.id.llMode2;
      LinearLayout llMode2 = ViewBindings.findChildViewById(rootView, id);
      if (llMode2 == null) {
        break missingId;
      }

      id = R.id.llMode3;
      LinearLayout llMode3 = ViewBindings.findChildViewById(rootView, id);
      if (llMode3 == null) {
        break missingId;
      }

      id = R.id.llMode4;
      LinearLayout llMode4 = ViewBindings.findChildViewById(rootView, id);
      if (llMode4 == null) {
        break missingId;
      }

      id = R.id.llMode5;
      LinearLayout llMode5 = ViewBindings.findChildViewById(rootView, id);
      if (llMode5 == null) {
        break missingId;
      }

      id = R.id.llMode6;
      LinearLayout llMode6 = ViewBindings.findChildViewById(rootView, id);
      if (llMode6 == null) {
        break missingId;
      }

      id = R.id.llMode7;
      LinearLayout llMode7 = ViewBindings.findChildViewById(rootView, id);
      if (llMode7 == null) {
        break missingId;
      }

      id = R.id.llMode8;
      LinearLayout llMode8 = ViewBindings.findChildViewById(rootView, id);
      if (llMode8 == null) {
        break missingId;
      }

      id = R.id.llSetting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast requires the tree's root to be a
      // LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, ivCommonChatAi, llHorizontalMode1,
          llHorizontalMode2, llHorizontalMode3, llHorizontalMode4, llMode1, llMode2, llMode3,
          llMode4, llMode5, llMode6, llMode7, llMode8, llSetting, tvName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning keeps the @NonNull return of bind true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
