/*
 * Groups ImageItem entries under a bucket name, with a count field that starts at zero.
 */
package com.ixraren.bbs.model;

import java.util.List;

public class ImageBucket extends BaseData {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
