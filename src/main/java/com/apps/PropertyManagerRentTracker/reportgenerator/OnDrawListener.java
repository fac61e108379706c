/*
 * Callbacks for the start of drawing, each completed draw, and all drawing done.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator;

public interface OnDrawListener {

    public void onDrawStart();

    public void onEachDrawComplete();

    public void onAllDrawComplete();
}
