/*
 * Carries one height value, which the report passes to its page view as spacing between items.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

public class Spacing{
    public int height;
}
