/*
 * Nine constants, each holding the lowercase form of its own name; for example, REPORT.getType()
 * returns "report".
 */
package com.cyteren.jy.bean;

/** Kind of an uploaded file; its type names the storage folder of the object key. */
public enum UploadFileType {
    AVATAR("avatar"),
    ALBUM("album"),
    MEET("meet"),
    AUDIO("audio"),
    VIDEO("video"),
    GODDESS("goddess"),
    REPORT("report"),
    DETAIL("detail"),
    APPEAL("appeal");

    /**
     * The field is final and set only in the constructor, so each constant's string never changes.
     */
    private final String type;

    UploadFileType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
