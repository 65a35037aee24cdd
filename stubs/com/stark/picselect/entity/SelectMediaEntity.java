/*
 * Stand-in for the maker's media picker library: one picture or video of the device's media store.
 */
package com.stark.picselect.entity;

import android.net.Uri;

public class SelectMediaEntity {

    private String path;
    private Uri uri;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
