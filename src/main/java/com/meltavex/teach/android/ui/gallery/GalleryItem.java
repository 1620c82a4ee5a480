package com.meltavex.teach.android.ui.gallery;

/**
 * Mutable record of one gallery image: id, file path, thumbnail path, url, timestamps and a
 * selection flag. id starts at 0. ImageAdapter treats -1 as "not yet resolved" and resolves it
 * from the thumbnail path, so that value must be set explicitly.
 */
public class GalleryItem {
    private int id;
    private String path;
    private String url;
    private long dateTaken;
    private long dateModified;
    /**
     * ImageAdapter overwrites this flag on every bind from the fragment's selection list.
     */
    private boolean selected = false; // 是否被勾选
    private String thumbnailPath;

    /**
     * @param dateModified the dateModified to set
     */
    public final void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * @param dateTaken the dateTaken to set
     */
    public final void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    /**
     * @param selected the selected to set
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param thumbnailPath the thumbnailPath to set
     */
    public final void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * @param path the path to set
     */
    public final void setPath(String path) {
        this.path = path;
    }

    /**
     * @return the id
     */
    public final int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public final void setId(int id) {
        this.id = id;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return the selected
     */
    public final boolean isSelected() {
        return selected;
    }

    /**
     * @return the thumbnailPath
     */
    public final String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * @return the dateTaken
     */
    public final long getDateTaken() {
        return dateTaken;
    }

    /**
     * @return the path
     */
    public final String getPath() {
        return path;
    }

}
