/*
 * Binds the activity_pay layout, whose root is a ScrollView, to typed fields. The fields cover its
 * checkbox, edit text, return controls, the two payment rows, the product RecyclerView, the
 * protocol and title texts and a spacer view. inflate inflates without attaching, optionally adds
 * the root to the parent, and calls bind. bind looks up all ten children in a fixed order and
 * throws a NullPointerException naming the first one it cannot find, so a layout change that drops
 * or renames any of these IDs fails at bind time.
 */
package com.ly.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ly.tool.R;

/**
 * Fields are final and set once in the private constructor, so a binding always refers to the
 * views of the one root it was made from.
 */
public final class ActivityPayBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final ImageView ivReturn;

    @NonNull
    public final LinearLayout llAliPay;

    @NonNull
    public final LinearLayout llReturn;

    @NonNull
    public final LinearLayout llWxPay;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView tvProtocol;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewSpace;

    private ActivityPayBinding(@NonNull ScrollView rootView, @NonNull CheckBox checkbox,
                               @NonNull EditText etUsername, @NonNull ImageView ivReturn,
                               @NonNull LinearLayout llAliPay, @NonNull LinearLayout llReturn,
                               @NonNull LinearLayout llWxPay, @NonNull RecyclerView recycler,
                               @NonNull TextView tvProtocol, @NonNull TextView tvTitle,
                               @NonNull View viewSpace) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.etUsername = etUsername;
        this.ivReturn = ivReturn;
        this.llAliPay = llAliPay;
        this.llReturn = llReturn;
        this.llWxPay = llWxPay;
        this.recycler = recycler;
        this.tvProtocol = tvProtocol;
        this.tvTitle = tvTitle;
        this.viewSpace = viewSpace;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true needs a non-null parent, since addView is called on it. With
     * false, the parent only shapes the layout parameters.
     */
    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup so that, on a break, it names the view that was
        // missing.
        missingId:
        {
            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            // This is the same et_username ID as in the login layout; lookups search only under
            // rootView, so the two layouts do not clash.
            id = R.id.et_username;
            EditText etUsername = ViewBindings.findChildViewById(rootView, id);
            if (etUsername == null) {
                break missingId;
            }

            id = R.id.ivReturn;
            ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
            if (ivReturn == null) {
                break missingId;
            }

            id = R.id.llAliPay;
            LinearLayout llAliPay = ViewBindings.findChildViewById(rootView, id);
            if (llAliPay == null) {
                break missingId;
            }

            id = R.id.llReturn;
            LinearLayout llReturn = ViewBindings.findChildViewById(rootView, id);
            if (llReturn == null) {
                break missingId;
            }

            id = R.id.llWxPay;
            LinearLayout llWxPay = ViewBindings.findChildViewById(rootView, id);
            if (llWxPay == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.tvProtocol;
            TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvProtocol == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Typed as plain View, so any view class with this ID in the layout binds.
            id = R.id.viewSpace;
            View viewSpace = ViewBindings.findChildViewById(rootView, id);
            if (viewSpace == null) {
                break missingId;
            }

            // The root is cast to ScrollView here, so a layout whose root is another class throws
            // ClassCastException after all lookups succeed.
            return new ActivityPayBinding((ScrollView) rootView, checkbox, etUsername, ivReturn,
                    llAliPay, llReturn, llWxPay, recycler, tvProtocol, tvTitle, viewSpace);
        }
        // Reached only through a break, when id holds the missing view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
