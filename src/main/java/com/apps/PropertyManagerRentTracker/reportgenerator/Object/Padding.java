/*
 * Plain holder for left, top, right and bottom padding values.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

public class Padding {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
