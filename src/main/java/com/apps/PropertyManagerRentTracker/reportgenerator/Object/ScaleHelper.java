/*
 * Walks a view tree depth-first from a root, wrapping each view in a ViewMeasurementHelper that
 * records its current margins, padding and text size and then applies one scale factor. The
 * helpers are kept in a list so invalidate can later put every visited view back to its recorded
 * values. Call scale before invalidate; each scale call records whatever values the views hold at
 * that moment as their originals.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ScaleHelper {
    private static final String TAG = "ScaleHelper";
    private View rootView;
    private float scale;
    /**
     * One helper per visited view, in visiting order; invalidate walks this list.
     */
    private ArrayList<ViewMeasurementHelper> viewMeasurementHelpers = new ArrayList<>();

    public ScaleHelper(View rootView, float scale) {
        this.rootView = rootView;
        this.scale = scale;
    }

    public void scale(){
        scale(rootView, scale);
    }

    /**
     * A parent is scaled before its children. Every view in the tree, the root included, must
     * carry MarginLayoutParams, because the helper's constructor casts its layout params.
     */
    private void scale(View view, float scale){
        ViewMeasurementHelper viewMeasurementHelper = new ViewMeasurementHelper(view);
        viewMeasurementHelpers.add(viewMeasurementHelper);

        viewMeasurementHelper.scale(scale);

        if (view instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i=0; i<count; i++){
                View subView = viewGroup.getChildAt(i);
                scale(subView, scale);
            }
        }
    }

    /**
     * Scaling each helper by 1 restores the recorded margins, padding and text size.
     */
    public void invalidate(){
        Log.d(TAG, "invalidate: ");
        for (int i=0; i<viewMeasurementHelpers.size(); i++){
            viewMeasurementHelpers.get(i).invalidate();
        }
    }
}
