// Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia: one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** A real file path on this device. */
    public String getPath() {
        return path;
    }
}
