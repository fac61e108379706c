/*
 * Wraps one time_picker_row layout, a LinearLayout row holding a title text and a description
 * text. The inflate overloads build the row from the resource and pass its root to bind. bind
 * requires both texts to exist and otherwise throws with the name of the first missing id. The row
 * itself is exposed twice, through getRoot and as timePicker.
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

public final class TimePickerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timePicker;

  @NonNull
  public final TextView timePickerDescription;

  @NonNull
  public final TextView timePickerTitle;

  private TimePickerRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout timePicker,
      @NonNull TextView timePickerDescription, @NonNull TextView timePickerTitle) {
    this.rootView = rootView;
    this.timePicker = timePicker;
    this.timePickerDescription = timePickerDescription;
    this.timePickerTitle = timePickerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding it is done by hand, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.time_picker_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // timePicker is the root itself rather than a child found by id, so it and rootView are the
      // same object; a root that is not a LinearLayout throws ClassCastException before any
      // lookup.
      LinearLayout timePicker = (LinearLayout) rootView;

      id = R.id.timePickerDescription;
      TextView timePickerDescription = ViewBindings.findChildViewById(rootView, id);
      if (timePickerDescription == null) {
        break missingId;
      }

      id = R.id.timePickerTitle;
      TextView timePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timePickerTitle == null) {
        break missingId;
      }

      return new TimePickerRowBinding((LinearLayout) rootView, timePicker, timePickerDescription,
          timePickerTitle);
    }
    // Reached only after a break, with id naming the missing text; if only the title is absent,
    // the description was already found but is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
