/*
 * Gives typed access to the views of the dialog_email_template layout: four EditText fields, two
 * TextViews and one plain View. inflate creates the layout and hands its root to bind. bind checks
 * each of the seven IDs in a fixed order and throws NullPointerException naming the first absent
 * one; otherwise it builds an instance whose fields never change.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.PropertyManagerRentTracker.R;

public final class DialogEmailTemplateBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final EditText etBody;

@NonNull
public final EditText etPostfix;

@NonNull
public final EditText etPrefix;

@NonNull
public final EditText etTitle;

@NonNull
public final TextView tvCancel;

@NonNull
public final TextView tvShare;

/**
 * Typed only as View, so callers can use general View methods on it but must cast for anything
 * widget-specific.
 */
@NonNull
public final View view;

/**
 * etBody, etPostfix, etPrefix and etTitle share the type EditText, as do tvCancel and tvShare. The
 * order here must therefore match the call in bind, or fields would swap without a compile error.
 */
private DialogEmailTemplateBinding(@NonNull RelativeLayout rootView, @NonNull EditText etBody,
                                   @NonNull EditText etPostfix, @NonNull EditText etPrefix,
                                   @NonNull EditText etTitle, @NonNull TextView tvCancel,
                                   @NonNull TextView tvShare, @NonNull View view) {
    this.rootView = rootView;
    this.etBody = etBody;
    this.etPostfix = etPostfix;
    this.etPrefix = etPrefix;
    this.etTitle = etTitle;
    this.tvCancel = tvCancel;
    this.tvShare = tvShare;
    this.view = view;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

@NonNull
public static DialogEmailTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * attachToParent true requires a non-null parent, because the root is added with parent.addView
 * after inflation rather than attached by the inflater.
 */
@NonNull
public static DialogEmailTemplateBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_email_template, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

/**
 * For example, if et_prefix is absent, et_body and et_postfix are found first, id is left at
 * R.id.et_prefix, and the message names it; the four later IDs are not checked.
 */
@NonNull
public static DialogEmailTemplateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId:
    {
        id = R.id.et_body;
        EditText etBody = ViewBindings.findChildViewById(rootView, id);
        if (etBody == null) {
            break missingId;
        }

        id = R.id.et_postfix;
        EditText etPostfix = ViewBindings.findChildViewById(rootView, id);
        if (etPostfix == null) {
            break missingId;
        }

        id = R.id.et_prefix;
        EditText etPrefix = ViewBindings.findChildViewById(rootView, id);
        if (etPrefix == null) {
            break missingId;
        }

        id = R.id.et_title;
        EditText etTitle = ViewBindings.findChildViewById(rootView, id);
        if (etTitle == null) {
            break missingId;
        }

        id = R.id.tv_cancel;
        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
            break missingId;
        }

        id = R.id.tv_share;
        TextView tvShare = ViewBindings.findChildViewById(rootView, id);
        if (tvShare == null) {
            break missingId;
        }

        id = R.id.view;
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            break missingId;
        }

        // The cast to RelativeLayout happens last, so a wrongly typed root is reported only once
        // all seven views have been found.
        return new DialogEmailTemplateBinding((RelativeLayout) rootView, etBody, etPostfix,
                etPrefix, etTitle, tvCancel, tvShare, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
