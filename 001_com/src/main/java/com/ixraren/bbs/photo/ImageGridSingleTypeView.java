/*
 * Shows one picker image, loaded from its local file path, together with its selected state. A tap
 * on the check box is passed to the listener given at construction, and that listener decides what
 * the selection becomes. setData reloads both views every time the cell is bound, so a recycled
 * cell shows the new item's picture and box.
 */
package com.ixraren.bbs.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.android.itemview.helper.IData;
import com.baidu.android.itemview.helper.IStyle;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Picker grid cell: the image and its check box. A tap on the check box goes to the listener with
 * the check box ImageView, which the picker then switches on or off.
 */
public class ImageGridSingleTypeView extends FrameLayout implements IData<IStyle> {
    /**
     * Every cell shares these options. Memory caching lets scrolling back reuse decoded bitmaps,
     * EXIF orientation is applied, and RGB_565 uses two bytes per pixel instead of four.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private final ImageView mImage;
    private final ImageView mSelect;

    public ImageGridSingleTypeView(Context context, final OnSelectClickListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.grid_image_item, this);
        mImage = (ImageView) findViewById(R.id.iv_image);
        mSelect = (ImageView) findViewById(R.id.iv_select);
        mSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClick(v);
            }
        });
    }

    @Override
    public void setData(IStyle data) {
        // Every bound item must be an ImageItem; any other IStyle type throws ClassCastException
        // here.
        ImageItem item = (ImageItem) data;
        ImageLoader.getInstance().displayImage("file://" + item.getImagePath(), mImage, OPTIONS);
        mSelect.setImageResource(item.isSelected() ? R.drawable.check_box_on : R.drawable.ic_check_box_off);
    }

    public interface OnSelectClickListener {
        void OnClick(View view);
    }
}
