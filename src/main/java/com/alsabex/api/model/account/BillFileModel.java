/*
 * Serializable record of one bill file with its id, format and file string; only the format and
 * file have getters.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

public class BillFileModel implements Serializable {

    /**
     * Has no getter; only toString reads it.
     */
    private final String id;
    private final String fileFormat;
    private final String file;

    public BillFileModel(String id, String fileFormat, String file) {
        this.id = id;
        this.fileFormat = fileFormat;
        this.file = file;
    }

    public final String getFile() {
        return file;
    }

    public final String getFileFormat() {
        return fileFormat;
    }

    @Override
    public final String toString() {
        return "BillFileModel{" +
                "id='" + id + '\'' +
                ", fileFormat=" + fileFormat +
                ", file=" + file +
                '}';
    }
}
