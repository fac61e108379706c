package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

import java.util.ArrayList;

/**
 * A report table: a header row and the data rows. A header with no columns is not drawn.
 */
public class Table {

    private int rows;
    private int columns;
    private Row header;
    private ArrayList<Row> data;

    public Table(int rows, int columns, Row header, ArrayList<Row> data) {
        this.rows = rows;
        this.columns = columns;
        this.header = header;
        this.data = data;
    }

    public Row getHeader() {
        return header;
    }

    public ArrayList<Row> getData() {
        return data;
    }
}
