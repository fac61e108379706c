package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

/**
 * The company block of the report heading: the logo as Base64 text ("" when there is none) and
 * the description text.
 */
public class Company {

    private String image = "";
    private String description = "";

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
