/*
 * Binds the dialog_progress layout, exposing its ProgressBar and its message TextView under a
 * LinearLayout root. bind checks loader and then loading_msg, throwing NullPointerException on the
 * first missing ID. Both inflate overloads go through bind.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.PropertyManagerRentTracker.R;

public final class DialogProgressBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final ProgressBar loader;

@NonNull
public final TextView loadingMsg;

private DialogProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loader,
                              @NonNull TextView loadingMsg) {
    this.rootView = rootView;
    this.loader = loader;
    this.loadingMsg = loadingMsg;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

/**
 * Same as calling the three-argument overload with null and false: the root gets no layout params
 * from a parent and is not attached.
 */
@NonNull
public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static DialogProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId:
    {
        id = R.id.loader;
        ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
        if (loader == null) {
            break missingId;
        }

        // The ID loading_msg maps to the field loadingMsg. If this view is missing, the exception
        // still names it, because id was set before the lookup.
        id = R.id.loading_msg;
        TextView loadingMsg = ViewBindings.findChildViewById(rootView, id);
        if (loadingMsg == null) {
            break missingId;
        }

        // The root is cast to LinearLayout only after both lookups succeed, so a root of another
        // type throws ClassCastException here.
        return new DialogProgressBinding((LinearLayout) rootView, loader, loadingMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
