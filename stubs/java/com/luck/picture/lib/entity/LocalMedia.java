/* Stand-in for PictureSelector's picked item: written from the app's callers only. */
package com.luck.picture.lib.entity;

/** A picked file. The stand-in neither compresses nor crops, so only the path is set. */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }
}
