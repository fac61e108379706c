/*
 * Steps of view-to-PDF generation: start with views and a target Uri, add pages, advance after
 * each page, then finish.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator;

import android.net.Uri;
import android.view.View;

import java.util.List;

public interface PDFExecutionListener {

    public void onInitialize(List<View> views, Uri uri);

    public void onCreateNewPage();

    public void onSuccess();

    public void onFinish();
}
