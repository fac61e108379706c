// Stand-in for com.shopgun.android.zoomlayout.ZoomLayout (the library is not served). Not the
// library: a FrameLayout that scales its content (pinch to zoom, or setScale) and tells its
// OnZoomListeners. setScale applies the scale at once and reports begin/zoom/end on the next
// turn of the message queue, as the library does at the end of its zoom animation.
package com.shopgun.android.zoomlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ZoomLayout extends FrameLayout {

    public interface OnZoomListener {
        void onZoomBegin(ZoomLayout view, float scale);

        void onZoom(ZoomLayout view, float scale);

        void onZoomEnd(ZoomLayout view, float scale);
    }

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final List<OnZoomListener> zoomListeners = new ArrayList<>();
    private ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public ZoomLayout(Context context) {
        super(context);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // a scrolling parent must not take the pinch over
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                dispatchZoomBegin();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                applyScale(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                dispatchZoom();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                dispatchZoomEnd();
            }
        });
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float newScale) {
        applyScale(newScale, getWidth() / 2f, getHeight() / 2f);
        post(new Runnable() {
            @Override
            public void run() {
                dispatchZoomBegin();
                dispatchZoom();
                dispatchZoomEnd();
            }
        });
    }

    public void addOnZoomListener(OnZoomListener listener) {
        zoomListeners.add(listener);
    }

    public void removeOnZoomListener(OnZoomListener listener) {
        zoomListeners.remove(listener);
    }

    // two fingers zoom the content; everything else goes to the children as usual
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getPointerCount() > 1 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the pinch detector sees each touch here, so a one-finger drag does nothing, unlike
        // the library, which lets the user pan content that is zoomed in.
        scaleDetector.onTouchEvent(event);
        return true;
    }

    private void applyScale(float newScale, float pivotX, float pivotY) {
        // The range is fixed here at 1 to 3, while the library lets the caller set its own minimum
        // and maximum scale.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPivotX(pivotX - child.getLeft());
            child.setPivotY(pivotY - child.getTop());
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private void dispatchZoomBegin() {
        for (OnZoomListener l : new ArrayList<>(zoomListeners)) {
            l.onZoomBegin(this, scale);
        }
    }

    private void dispatchZoom() {
        for (OnZoomListener l : new ArrayList<>(zoomListeners)) {
            l.onZoom(this, scale);
        }
    }

    private void dispatchZoomEnd() {
        for (OnZoomListener l : new ArrayList<>(zoomListeners)) {
            l.onZoomEnd(this, scale);
        }
    }
}
