/*
 * Snapshots one view's margins, padding and, for a TextView, text size when constructed, then
 * rewrites them as those originals times a factor. Because each scale starts from the snapshot
 * rather than the current values, repeated scales do not compound, and invalidate restores the
 * snapshot by scaling by 1. ScaleHelper creates one of these per view in a tree.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.PropertyManagerRentTracker.reportgenerator.views.Converter;

public class ViewMeasurementHelper {
    private static final String TAG = "ViewMeasurementHelper";
    private View view;
    private Margin originalMargin;
    private Margin scaledMargin;
    private float originalFontSize;
    private float newFontSize;
    private Padding originalPadding;
    private Padding scaledPadding;

    /**
     * The snapshot is taken here, so the view must already have layout params and its final
     * unscaled padding and text size.
     */
    public ViewMeasurementHelper(View view) {
        this.view = view;
        setMargin();
        setPadding();
        setFontSize();
    }

    private void setFontSize(){
        if (view instanceof TextView){
            // getTextSize reports the size in pixels, so the original is kept in pixels.
            this.originalFontSize = ((TextView) view).getTextSize();
        }
    }

    private void setMargin(){
        // The cast fails if the view's layout params are not MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        originalMargin = new Margin();
        originalMargin.left = params.leftMargin;
        originalMargin.top = params.topMargin;
        originalMargin.right = params.rightMargin;
        originalMargin.bottom = params.bottomMargin;

        Log.d(TAG, "setMargin: "+originalMargin.left);
    }

    private void setPadding(){
        originalPadding = new Padding();
        originalPadding.left = view.getPaddingLeft();
        originalPadding.top = view.getPaddingTop();
        originalPadding.right = view.getPaddingRight();
        originalPadding.bottom = view.getPaddingBottom();
    }

    public void scale(float scale){
        scaleMargin(scale);
        scalePadding(scale);
        scaleFontSize(scale);
    }

    /**
     * The layout params are edited in place from the originals; the int cast truncates, so a left
     * margin of 15 at scale 1.5 becomes 22.
     */
    private void scaleMargin(float scale){
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        params.leftMargin = (int) (originalMargin.left * scale);
        params.topMargin = (int) (originalMargin.top * scale);
        params.rightMargin = (int) (originalMargin.right * scale);
        params.bottomMargin = (int) (originalMargin.bottom * scale);

        Log.d(TAG, "scaleMargin: "+scale+"  "+originalMargin.left+"  "+params.leftMargin);
    }

    private void scalePadding(float scale){
        view.setPadding((int)(originalPadding.left*scale), (int)(originalPadding.top*scale),
                (int)(originalPadding.right*scale),(int)(originalPadding.bottom*scale));
    }

    /**
     * The pixel size is scaled and converted with Converter.pxToSp because
     * TextView.setTextSize(float) takes sp; for example, 30 px at scale 0.5 becomes 15 px before
     * conversion.
     */
    private void scaleFontSize(float scale){
        if (view instanceof TextView){
            ((TextView) view).setTextSize(Converter.pxToSp(originalFontSize*scale));
        }
    }

    /**
     * A factor of 1 writes the recorded originals back.
     */
    public void invalidate(){
        scaleMargin(1);
        scalePadding(1);
        scaleFontSize(1);
    }
}
