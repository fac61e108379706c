package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

/**
 * One table cell: its text and its share of the row width (the layout weight).
 */
public class Column extends Property {

    private String data;
    private float width;

    public Column(String data, float width) {
        this.data = data;
        this.width = width;
    }

    public String getData() {
        return data;
    }

    public float getWidth() {
        return width;
    }
}
