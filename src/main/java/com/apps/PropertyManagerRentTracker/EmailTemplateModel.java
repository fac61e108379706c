/*
 * Holds one email template's type code, title, body, prefix and postfix as plain strings.
 */
package com.apps.PropertyManagerRentTracker;

/**
 * An email template of the templates table. An empty type means the template
 * has not been stored yet.
 */
public class EmailTemplateModel {

    /**
     * Starts as an empty string rather than null, so getType is non-null unless setType is given
     * null; the other fields start null.
     */
    private String type = "";
    private String title;
    private String body;
    private String prefix;
    private String postfix;

    public EmailTemplateModel() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPostfix() {
        return postfix;
    }

    /**
     * Like the other setters, stores the value as given, with no checks.
     */
    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }
}
