/*
 * Collects optional text styling and applies to a TextView only the values that were actually set.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public class Property {

    /**
     * -999 marks gravity and text color as unset, so setProperty leaves the TextView's own value
     * in place; the same holds for a text size of 0 and a null typeface.
     */
    private int gravity = -999;
    private int textColor = -999;
    private float textSize;
    private Typeface typeface;

    public Property() {
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Each attribute is applied only if it was set, so one Property can be shared across many
     * TextViews; the same TextView is returned as a View so the call can be used inline.
     */
    public View setProperty(TextView textView){

        if (typeface != null){
            textView.setTypeface(typeface);
        }

        if (gravity != -999)
            textView.setGravity(gravity);

        if (textColor != -999)
            textView.setTextColor(textColor);

        if (textSize != 0)
            textView.setTextSize(textSize);

        return textView;
    }
}
