/*
 * Persists progress records in an ObjectBox box. id is the object key, url is indexed so queries
 * filtering on it avoid a full scan, and the two int values are plain stored columns.
 */
package com.kj2100.xhkjtk.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

@Entity
public class ProgressBean {
    /**
     * An id of 0 marks an object not yet stored; ProgressBeanCursor.put writes the assigned id
     * back into this field.
     */
    @Id
    private long id;
    private int sekbarProgress;
    @Index
    private String url;
    private int progress;

    public long getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }

    public int getSekbarProgress() {
        return sekbarProgress;
    }

    public String getUrl() {
        return url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSekbarProgress(int sekbarProgress) {
        this.sekbarProgress = sekbarProgress;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
