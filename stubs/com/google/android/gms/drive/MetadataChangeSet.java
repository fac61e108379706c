// Stand-in for com.google.android.gms.drive.MetadataChangeSet (Google Drive Android API, not
// served). Not the real library: only the title, which names the file; the mime type is taken
// and not kept.
package com.google.android.gms.drive;

public final class MetadataChangeSet {

    private final String title;

    private MetadataChangeSet(Builder builder) {
        title = builder.title;
    }

    public String getTitle() {
        return title;
    }

    public static final class Builder {
        private String title;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(this);
        }
    }
}
