/*
 * Binds the activity_chat_ai layout. inflate builds the view tree, and bind finds the required
 * children by id and keeps them in final fields. The children are checked in a fixed order, and
 * the first missing one stops binding with a NullPointerException that names it. Once bound, the
 * holder's fields are set for good, and getRoot gives the LinearLayout to show.
 */
package com.lz.aigj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lz.aigj.R;

/**
 * Holds the root and five child views of the activity_chat_ai layout, all non-null once bound.
 */
public final class ActivityChatAiBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintlayout;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ActivityChatAiBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintlayout, @NonNull EditText edittext,
      @NonNull ImageView ivSend, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
    this.edittext = edittext;
    this.ivSend = ivSend;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatAiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not applied until some container
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_chat_ai, parent, false);
    if (attachToParent) {
      // Passing parent to inflate, even without attaching, builds the root's layout params for
      // that parent's type before addView uses them.
      parent.addView(root);
    }
    // bind runs on the new root, so a missing child makes inflate throw as well.
    return bind(root);
  }

  @NonNull
  public static ActivityChatAiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.constraintlayout;
      // The order of checks decides the message: if constraintlayout and swipeRefresh are both
      // absent, only constraintlayout is named.
      ConstraintLayout constraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayout == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view with this id of another class would fail the generic cast with ClassCastException
      // rather than count as missing.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, otherwise ClassCastException.
      return new ActivityChatAiBinding((LinearLayout) rootView, constraintlayout, edittext, ivSend,
          recyclerView, swipeRefresh);
    }
    // getResourceName turns the number back into its package:id/name form, for example
    // com.lz.aigj:id/ivSend when the send icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
