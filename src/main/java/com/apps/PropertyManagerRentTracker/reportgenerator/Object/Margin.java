/*
 * Plain holder for left, top, right and bottom margin values.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

public class Margin {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
