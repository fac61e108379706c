/*
 * Called when PDF creation ends, including when there are no views to draw.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator;

public interface PDFCreationListener {
    public void onComplete();
}
