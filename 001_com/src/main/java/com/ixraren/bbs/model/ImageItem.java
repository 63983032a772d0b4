/*
 * One photo in the picker: its MediaStore id and file path as strings plus a mutable selected
 * flag, with a view style inherited from BaseData; AlbumHelper puts one instance in two albums, so
 * selection shows in both.
 */
package com.ixraren.bbs.model;

/**
 * 本地相册中的一张图片
 */
public class ImageItem extends BaseData {
    private String imageId;
    private String imagePath;
    private boolean selected;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
