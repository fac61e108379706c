/*
 * Gives typed access to the three text views of the alert_local_cloud layout, which sit under a
 * LinearLayout root. Both inflate overloads end in bind, which resolves tv_cloud, tv_device and
 * tv_title in that order and throws NullPointerException on the first one that is absent.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.PropertyManagerRentTracker.R;

public final class AlertLocalCloudBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView tvCloud;

@NonNull
public final TextView tvDevice;

@NonNull
public final TextView tvTitle;

private AlertLocalCloudBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCloud,
                               @NonNull TextView tvDevice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCloud = tvCloud;
    this.tvDevice = tvDevice;
    this.tvTitle = tvTitle;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static AlertLocalCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * The parent only supplies layout params during inflation. The root is added to it afterwards when
 * attachToParent is true, which then requires a non-null parent.
 */
@NonNull
public static AlertLocalCloudBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_local_cloud, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

/**
 * If tv_device is missing, the lookups stop with id set to R.id.tv_device, the thrown message
 * names it, and tv_title is never searched.
 */
@NonNull
public static AlertLocalCloudBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId:
    {
        id = R.id.tv_cloud;
        TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
        if (tvCloud == null) {
            break missingId;
        }

        id = R.id.tv_device;
        TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
        if (tvDevice == null) {
            break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break missingId;
        }

        // The root must be a LinearLayout; another type throws ClassCastException here, even
        // though all three lookups succeeded.
        return new AlertLocalCloudBinding((LinearLayout) rootView, tvCloud, tvDevice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
