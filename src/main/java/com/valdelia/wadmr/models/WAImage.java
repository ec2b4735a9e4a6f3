/*
 * Room row for one backed-up media file. The backup service writes it, and the media screens read
 * it.
 */
package com.valdelia.wadmr.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.valdelia.wadmr.utils.Common;

/**
 * A backed-up media file: its name, the path of the copy, its time, its Constants.TYPE_* type and
 * whether the chat app's original was deleted.
 */
@Entity
public class WAImage {

    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Name of the original file; backUp and markDeleted find rows by it, so two originals with the
     * same name share one row and one copy.
     */
    private String name;

    private String path;

    private long createdAt;

    /**
     * 0 when the name matches none of the three kinds that getFileType recognises.
     */
    private int fileType;

    /**
     * Set only by markDeleted; getAllDeletedImages filters on it.
     */
    private boolean deleted;

    public String getDate() {
        return Common.dateFormatter.print(createdAt);
    }

    public String getTime() {
        return Common.convertToTime(createdAt);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
