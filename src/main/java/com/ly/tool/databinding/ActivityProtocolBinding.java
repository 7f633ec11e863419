/*
 * Binds the activity_protocol layout, a LinearLayout root holding one LollipopFixedWebView. bind
 * reuses the root as rootLayout and looks up only the web view, throwing a NullPointerException
 * with its resource name if it is absent. inflate inflates without attaching, optionally adds the
 * root to the parent, then binds.
 */
package com.ly.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ly.tool.R;
import com.ly.tool.view.LollipopFixedWebView;

public final class ActivityProtocolBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LollipopFixedWebView webView;

    private ActivityProtocolBinding(@NonNull LinearLayout rootView,
                                    @NonNull LinearLayout rootLayout, @NonNull LollipopFixedWebView webView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_protocol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProtocolBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root is cast before any lookup, so a root of another class fails with
            // ClassCastException. id is still unassigned at this point, and no break can come
            // before the webView lookup assigns it.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.webView;
            LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityProtocolBinding((LinearLayout) rootView, rootLayout, webView);
        }
        // Only the webView lookup can break to here, so the message always names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
