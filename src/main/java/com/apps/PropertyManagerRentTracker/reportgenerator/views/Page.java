/*
 * A zoomable page that centers its foreground and, on construction, holds a single LinearLayout
 * with the page_container id.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.apps.PropertyManagerRentTracker.R;
import com.shopgun.android.zoomlayout.ZoomLayout;

public class Page extends ZoomLayout {
    private LinearLayout pageContainer;
    public Page(Context context) {
        super(context);
        init(context, null);
    }

    public Page(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Page(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public Page(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setForegroundGravity(Gravity.CENTER);
        addView(getPageContainer(context));
    }

    /**
     * Creates a new LinearLayout on each call; init calls it only once, so each page has one
     * container.
     */
    private LinearLayout getPageContainer(Context context) {
        pageContainer = new LinearLayout(context);
        pageContainer.setId(R.id.page_container);
        return pageContainer;
    }
}
