/*
 * Holds the state of one compose grid cell as plain fields, with no checks that tie one field to
 * another.
 */
package com.torviren.timespace.model.bean;

/**
 * One cell of the compose grid: a local path or an uploaded url; add and addCover mark the
 * placeholder cells.
 */
public class AddImageBean {
    private String path;
    private String url;
    private boolean video;
    private boolean add;
    private boolean addCover;

    public AddImageBean() {
    }

    /**
     * Makes a placeholder cell when add is true; path and url stay null.
     */
    public AddImageBean(boolean add) {
        this.add = add;
    }

    /**
     * Makes a cell from a local file. url stays null until it is set after an upload, and video
     * stays false until it is set.
     */
    public AddImageBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isAddCover() {
        return addCover;
    }

    public void setAddCover(boolean addCover) {
        this.addCover = addCover;
    }
}
