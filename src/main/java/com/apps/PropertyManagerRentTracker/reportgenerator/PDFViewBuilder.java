/*
 * Builder.build creates a PDFViewBuilder through the private factory and constructor, which hand
 * the builder to init; neither class holds state.
 */
package com.apps.PropertyManagerRentTracker.reportgenerator;

public class PDFViewBuilder {

    private PDFViewBuilder(Builder builder) {
        init(builder);
    }

    private static PDFViewBuilder newInstance(Builder builder) {
        return new PDFViewBuilder(builder);
    }

    private void init(Builder builder) {

    }

    public static class Builder {

        public PDFViewBuilder build() {
            return newInstance(this);
        }


    }
}
