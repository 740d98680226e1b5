/*
 * Stores a path string. getFile turns a null or empty path into null, and otherwise builds a new
 * File on each call.
 */
package com.cyteren.jy.bean.juyuan;

import java.io.File;

/** One picture tile of the upload grid; no path means the trailing "add" tile */
public class InformData {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public File getFile() {
        return path == null || path.isEmpty() ? null : new File(path);
    }
}
