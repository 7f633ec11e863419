/*
 * Typed holder for the views of the activity_register layout, whose root is a LinearLayout.
 * inflate builds the layout unattached, adds it to parent only when attachToParent is true, then
 * passes the root to bind. bind looks each view up by ID in a fixed order inside a labeled block.
 * The first lookup that finds nothing breaks out, and the ID last stored in id becomes the
 * resource name in the thrown NullPointerException. When all eight lookups succeed, the block
 * returns a binding that holds them.
 */
package com.ly.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ly.tool.R;

/**
 * Binding for activity_register. Every bound view must exist, or bind throws.
 */
public final class ActivityRegisterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbProtocol;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final EditText etPassword;

    /**
     * Bound from R.id.et_username, the only snake-case ID in this layout; the field uses the
     * camel-case form.
     */
    @NonNull
    public final EditText etUsername;

    @NonNull
    public final ImageView ivReturn;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvRegister;

    private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbProtocol,
                                    @NonNull ConstraintLayout constraintLayout,
                                    @NonNull EditText etConfirmPassword,
                                    @NonNull EditText etPassword, @NonNull EditText etUsername,
                                    @NonNull ImageView ivReturn, @NonNull TextView tvLogin,
                                    @NonNull TextView tvRegister) {
        this.rootView = rootView;
        this.cbProtocol = cbProtocol;
        this.constraintLayout = constraintLayout;
        this.etConfirmPassword = etConfirmPassword;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.ivReturn = ivReturn;
        this.tvLogin = tvLogin;
        this.tvRegister = tvRegister;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout_ attributes produce no
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false, so bind receives the layout's own root and not the
        // parent, which inflate would return if it attached.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so the error names the view that was not found.
        int id;
        // break missingId skips the return, so the code after the block runs only when a lookup
        // has failed.
        missingId:
        {
            id = R.id.cbProtocol;
            // Searches the descendants of rootView; null here means no view has this ID, and the
            // block is left.
            CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
            if (cbProtocol == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.etConfirmPassword;
            EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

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

            id = R.id.tvLogin;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tvRegister;
            TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout with another root type throws
            // ClassCastException here.
            return new ActivityRegisterBinding((LinearLayout) rootView, cbProtocol,
                    constraintLayout, etConfirmPassword, etPassword, etUsername, ivReturn, tvLogin,
                    tvRegister);
        }
        // Example: if etPassword is absent, id still holds R.id.etPassword when the block breaks,
        // so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
