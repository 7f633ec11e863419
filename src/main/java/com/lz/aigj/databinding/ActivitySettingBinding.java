/*
 * Binds the activity_setting layout to typed references. inflate builds the view tree from the
 * layout resource and always ends in bind, which finds each required child by id and passes the
 * root plus nineteen children to the private constructor. bind can also be called on a tree that
 * was inflated elsewhere. Lookups run in a fixed order, and the first failure stops the whole bind
 * with a NullPointerException naming that id, so no partly filled binding is ever returned.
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

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the tree and the value getRoot returns; it is the very view bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once in the constructor and is non-null, because bind
   * passes a reference only after that reference's lookup has succeeded.
   */
  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLoginClick;

  @NonNull
  public final ImageView ivPayVip;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final LinearLayout llAccountHandler;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llExit;

  @NonNull
  public final LinearLayout llLoginLayout;

  @NonNull
  public final LinearLayout llSetting1;

  @NonNull
  public final LinearLayout llSetting2;

  @NonNull
  public final LinearLayout llSetting3;

  @NonNull
  public final LinearLayout llSetting4;

  @NonNull
  public final LinearLayout llSetting5;

  @NonNull
  public final LinearLayout llSetting6;

  @NonNull
  public final LinearLayout llSetting7;

  @NonNull
  public final LinearLayout llSetting8;

  @NonNull
  public final TextView tvLoginStatus;

  @NonNull
  public final TextView tvUsername;

  /**
   * Only stores what it is handed; every null check has already been made in bind, its sole
   * caller.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adLayout,
      @NonNull ImageView ivHead, @NonNull ImageView ivLoginClick, @NonNull ImageView ivPayVip,
      @NonNull ImageView ivReturn, @NonNull LinearLayout llAccountHandler,
      @NonNull LinearLayout llDeleteAccount, @NonNull LinearLayout llExit,
      @NonNull LinearLayout llLoginLayout, @NonNull LinearLayout llSetting1,
      @NonNull LinearLayout llSetting2, @NonNull LinearLayout llSetting3,
      @NonNull LinearLayout llSetting4, @NonNull LinearLayout llSetting5,
      @NonNull LinearLayout llSetting6, @NonNull LinearLayout llSetting7,
      @NonNull LinearLayout llSetting8, @NonNull TextView tvLoginStatus,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.ivHead = ivHead;
    this.ivLoginClick = ivLoginClick;
    this.ivPayVip = ivPayVip;
    this.ivReturn = ivReturn;
    this.llAccountHandler = llAccountHandler;
    this.llDeleteAccount = llDeleteAccount;
    this.llExit = llExit;
    this.llLoginLayout = llLoginLayout;
    this.llSetting1 = llSetting1;
    this.llSetting2 = llSetting2;
    this.llSetting3 = llSetting3;
    this.llSetting4 = llSetting4;
    this.llSetting5 = llSetting5;
    this.llSetting6 = llSetting6;
    this.llSetting7 = llSetting7;
    this.llSetting8 = llSetting8;
    this.tvLoginStatus = tvLoginStatus;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns the stored root itself, so changes made through it show up in the live tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing; with a null parent, LayoutInflater does not
   * create layout parameters for the root from the layout file.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; bind needs that root as the tree to search and cast. The parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id throws from here as well, and by then the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so when a lookup returns null, id already names
      // the missing view for the message below.
      id = R.id.adLayout;
      // findChildViewById returns null when no view under rootView carries this id.
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivLoginClick;
      ImageView ivLoginClick = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClick == null) {
        break missingId;
      }

      // Example: if both ivPayVip and llExit are absent, bind stops here because ivPayVip is
      // checked earlier, and the message names only ivPayVip.
      id = R.id.ivPayVip;
      ImageView ivPayVip = ViewBindings.findChildViewById(rootView, id);
      if (ivPayVip == null) {
        break missingId;
      }

      id = R.id.ivReturn;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.llAccountHandler;
      LinearLayout llAccountHandler = ViewBindings.findChildViewById(rootView, id);
      if (llAccountHandler == null) {
        break missingId;
      }

      id = R.id.llDeleteAccount;
      LinearLayout llDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAccount == null) {
        break missingId;
      }

      id = R.id.llExit;
      LinearLayout llExit = ViewBindings.findChildViewById(rootView, id);
      if (llExit == null) {
        break missingId;
      }

      id = R.id.llLoginLayout;
      LinearLayout llLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLoginLayout == null) {
        break missingId;
      }

      id = R.id.llSetting1;
      LinearLayout llSetting1 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting1 == null) {
        break missingId;
      }

      id = R.id.llSetting2;
      LinearLayout llSetting2 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting2 == null) {
        break missingId;
      }

      id = R.id.llSetting3;
      LinearLayout llSetting3 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting3 == null) {
        break missingId;
      }

      id = R.id.llSetting4;
      LinearLayout llSetting4 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting4 == null) {
        break missingId;
      }

      id = R.id.llSetting5;
      LinearLayout llSetting5 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting5 == null) {
        break missingId;
      }

      id = R.id.llSetting6;
      LinearLayout llSetting6 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting6 == null) {
        break missingId;
      }

      id = R.id.llSetting7;
      LinearLayout llSetting7 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting7 == null) {
        break missingId;
      }

      id = R.id.llSetting8;
      LinearLayout llSetting8 = ViewBindings.findChildViewById(rootView, id);
      if (llSetting8 == null) {
        break missingId;
      }

      id = R.id.tvLoginStatus;
      TextView tvLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginStatus == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast requires the tree's root to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new ActivitySettingBinding((LinearLayout) rootView, adLayout, ivHead, ivLoginClick,
          ivPayVip, ivReturn, llAccountHandler, llDeleteAccount, llExit, llLoginLayout, llSetting1,
          llSetting2, llSetting3, llSetting4, llSetting5, llSetting6, llSetting7, llSetting8,
          tvLoginStatus, tvUsername);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return of bind true on every path that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
