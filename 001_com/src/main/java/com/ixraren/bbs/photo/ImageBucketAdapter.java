/*
 * Fills recycled album rows for the photo picker from ImageBucket items, loading covers
 * asynchronously through the shared ImageLoader.
 */
package com.ixraren.bbs.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.adapter.CommonBaseAdapter;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ImageBucket;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Album list of the photo picker: cover (the album's first image), name and image count.
 */
public class ImageBucketAdapter extends CommonBaseAdapter<ImageBucket> {

    public ImageBucketAdapter(Context context) {
        super(context);
    }

    @Override
    protected View generateView(int position, View convertView, ViewGroup parent) {
        // Inflated against parent but not attached, so the list view can add the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_image_bucket_item, parent, false);
        }
        ImageBucket bucket = getItem(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_bucket_cover);
        if (bucket.imageList.isEmpty()) {
            // A recycled row may still show, or still be loading, the previous album's cover, so
            // the pending load is cancelled and the image cleared.
            ImageLoader.getInstance().cancelDisplayTask(cover);
            cover.setImageDrawable(null);
        } else {
            ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).getImagePath(), cover);
        }
        ((TextView) convertView.findViewById(R.id.tv_bucket_name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.tv_bucket_count))
                .setText(mContext.getString(R.string.album_bucket_count, bucket.imageList.size()));
        return convertView;
    }
}
