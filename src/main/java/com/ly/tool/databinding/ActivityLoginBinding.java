/*
 * Binds the activity_login layout to typed fields. inflate inflates the layout without attaching
 * it, adds it to the parent only when asked, then hands the root to bind. bind looks up each
 * required child by ID and builds the holder. The first lookup that returns null stops binding
 * with a NullPointerException naming that view's resource. rootLayout is the root view itself, so
 * getRoot and rootLayout return the same LinearLayout.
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

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbProtocol;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final ImageView ivReturn;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvRegister;

    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbProtocol,
                                 @NonNull ConstraintLayout constraintLayout, @NonNull EditText etPassword,
                                 @NonNull EditText etUsername, @NonNull ImageView ivReturn,
                                 @NonNull LinearLayout rootLayout, @NonNull TextView tvLogin,
                                 @NonNull TextView tvRegister) {
        this.rootView = rootView;
        this.cbProtocol = cbProtocol;
        this.constraintLayout = constraintLayout;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.ivReturn = ivReturn;
        this.rootLayout = rootLayout;
        this.tvLogin = tvLogin;
        this.tvRegister = tvRegister;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater with attach set to false, so it only supplies layout
     * parameters. Attaching is done by addView, so bind always receives the layout's own root.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID just
        // tried, which is what the error message reports. A full set of views returns from inside
        // the block.
        missingId:
        {
            id = R.id.cbProtocol;
            CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
            if (cbProtocol == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            // The layout ID is et_username, while the field is etUsername.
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

            // No lookup here because the root is reused. A root that is not a LinearLayout fails
            // with ClassCastException instead of the missing-view error.
            LinearLayout rootLayout = (LinearLayout) rootView;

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

            return new ActivityLoginBinding((LinearLayout) rootView, cbProtocol, constraintLayout,
                    etPassword, etUsername, ivReturn, rootLayout, tvLogin, tvRegister);
        }
        // getResourceName gives the package:type/entry form, for example com.ly.tool:id/tvLogin
        // when tvLogin is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
