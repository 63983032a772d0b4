/*
 * Data holder for one IMAGE_ITEM_DATA row: a string key aId plus imageId and two file path
 * strings. Unlike the other entities it has only the all-fields constructor, which
 * ImageItemDataDao.readEntity calls directly.
 */
package com.ixraren.bbs.db;

/**
 * Local image of an uploaded attachment (aId), used to restore drafts.
 */
public class ImageItemData {

    /**
     * Primary key supplied by the caller; the table declares it NOT NULL, so it must be set before
     * insert.
     */
    private String aId;
    private String imageId;
    private String thumbnailPath;
    private String imagePath;

    /**
     * Parameter order matches the column order that ImageItemDataDao reads, aId first.
     */
    public ImageItemData(String aId, String imageId, String thumbnailPath, String imagePath) {
        this.aId = aId;
        this.imageId = imageId;
        this.thumbnailPath = thumbnailPath;
        this.imagePath = imagePath;
    }

    public String getAId() { return aId; }
    public void setAId(String aId) { this.aId = aId; }

    public String getImageId() { return imageId; }
    public void setImageId(String imageId) { this.imageId = imageId; }

    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }

    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

}
