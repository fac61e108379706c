package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

import java.util.ArrayList;

/**
 * One table row: its cells from left to right.
 */
public class Row {

    private ArrayList<Column> columns;

    public Row(ArrayList<Column> columns) {
        this.columns = columns;
    }

    public ArrayList<Column> getColumns() {
        return columns;
    }
}
