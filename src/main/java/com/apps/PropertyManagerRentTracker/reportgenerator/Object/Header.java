package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

/**
 * A line of heading text in the report (title, subtitle, dates, totals, messages).
 */
public class Header extends Property {

    private String title = "";

    public Header() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
