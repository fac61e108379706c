/*
 * Declares an empty public class that has no fields or methods.
 */
package com.apps.PropertyManagerRentTracker;

public class DataBindingTriggerClass {
}
