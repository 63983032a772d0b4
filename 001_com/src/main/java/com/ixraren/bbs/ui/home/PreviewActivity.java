/*
 * Full-screen image pager that shows either a list of remote image URLs or, when none is passed,
 * the local pictures held in ImageGridActivity's shared preview or selection maps. initViews picks
 * the mode from the "imgList" extra, then loadNetView or loadView fills mImageViews with empty
 * slots. PreviewAdapter uses that array as its page count and as a cache of page views, which it
 * creates lazily in instantiateItem. onPageSelected refreshes the "(n/total)" title and the dots
 * and records currentIndex, which the download button reads to choose the URL to save. onDestroy
 * clears the shared preview map and drops the page drawables.
 */
package com.ixraren.bbs.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ImageItem;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.widget.CustomViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PreviewActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private CustomViewPager mViewPager;
    /**
     * 已选图片的列表
     */
    private Map<Integer, ImageItem> mSelectedMap;
    /**
     * 已选个数
     */
    private int mSelectTotal;
    private Map<Integer, Integer> mRemovePositionMap;
    private TextView mPhotoFolderName;
    private PreviewAdapter mPreviewAdapter;
    private ArrayList<ImageItem> mImageItems;
    private Map<Integer, ImageItem> mDataMap;
    private ImageView[] mImageViews;
    private int mCurImagePosition = -1;
    private ViewGroup mGroup;
    private ImageView[] mTips;

    /**
     * Remote URLs from the "imgList" extra; a null or empty list puts the screen in local mode.
     */
    private List<String> netData;
    /**
     * True only when netData has at least one entry; instantiateItem uses it to choose between URL
     * loading and file loading.
     */
    private boolean isNetData = false;
    /**
     * URL the caller wants shown first; its index in netData gives the starting page and the first
     * title number.
     */
    private String currentUrl;
    /**
     * Page index last reported by onPageSelected, starting at 0; downloadImage saves netData at
     * this index.
     */
    private int currentIndex;
    private ImageView ivDownload;

    /**
     * Runs at construction, before onCreate, so these hold the grid screen's static selection
     * state as it was when this activity was created.
     */
    public PreviewActivity() {
        mSelectedMap = ImageGridActivity.getSelectMap();
        mSelectTotal = ImageGridActivity.getSelectTotalNum();
        mRemovePositionMap = new HashMap<Integer, Integer>();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_previewphoto;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 绘制状态栏背景
        Window window = getWindow();
        // setStatusBarColor below only takes effect when the window draws the system bar
        // backgrounds itself, so this flag must be added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 状态栏颜色
        window.setStatusBarColor(Color.BLACK);
        ivDownload = (ImageView) findViewById(R.id.ivDownload);
        mPhotoFolderName = (TextView) findViewById(R.id.foldername);
        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
        // A tap on the pager itself closes the preview.
        mViewPager.setOPClickListener(new CustomViewPager.OPClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        mGroup = (ViewGroup) findViewById(R.id.viewGroup);
        ivDownload.setOnClickListener(this);
        final Intent mIntent = getIntent();
        netData = mIntent.getStringArrayListExtra("imgList");
        if (null != netData && netData.size() > 0) {
            isNetData = true;
            ivDownload.setVisibility(View.VISIBLE);
            currentUrl = mIntent.getStringExtra("currentUrl");
            Log.d("PPTV_BBS", "----PreviewActivity----currentURL-----" + currentUrl);
            // indexOf returns -1 when currentUrl is null or not in the list, which would show 0,
            // so the check below falls back to 1. For example, with 5 URLs and currentUrl at index
            // 2 the title reads "(3/5)".
            int current = netData.indexOf(currentUrl) + 1;
            if (netData.indexOf(currentUrl) < 0) {
                current = 1;
            }
            mPhotoFolderName.setText("查看图片(" + current + "/" + netData.size() + ")");
            loadNetView();
        } else {
            // Local mode prefers the preview map when it has entries and otherwise shows the
            // current selection.
            Map<Integer, ImageItem> previewMap = ImageGridActivity.getPreviewMap();
            mDataMap = previewMap.size() > 0 ? previewMap : mSelectedMap;
            // The title always starts at 1, even when loadView later opens the page given by the
            // "currentItem" extra.
            mPhotoFolderName.setText("查看图片(1/" + mDataMap.size() + ")");
            ivDownload.setVisibility(View.GONE);
            loadView();
        }
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDownload:
                // The download button is only made visible in net mode, so netData is set whenever
                // this runs.
                downloadImage(netData.get(currentIndex));
                break;
            default:
                break;
        }
    }


    /**
     * Shared by the pager pages and by downloadImage, so a saved image can come straight from the
     * memory or disk cache. RGB_565 stores 2 bytes per pixel instead of 4, and considerExifParams
     * applies the EXIF orientation.
     */
    protected DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .delayBeforeLoading(50)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.preveiw_bg)
            .showImageForEmptyUri(R.drawable.preveiw_bg)
            .showImageOnFail(R.drawable.preveiw_bg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();


    /**
     * Asks ImageLoader for the bitmap without a target view, then writes it as a new JPEG under
     * "pptvBbs/download" on external storage. A load failure shows the failure toast. An exception
     * while writing is only printed, so no success toast appears in that case.
     */
    private void downloadImage(String url) {
        ImageLoader.getInstance().loadImage(url, defaultOptions, new ImageLoadingListener() {


            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                ToastUtil.showMessage("保存失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/pptvBbs/download");
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                // The name comes from the current time in milliseconds, so each save goes to a new
                // file.
                File ff = new File(dirFile.getPath(), System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(ff);
                    // Re-encodes the decoded bitmap at JPEG quality 90 rather than copying the
                    // downloaded bytes.
                    loadedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                    ToastUtil.showMessage("成功保存图片至手机");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * Local mode never sets currentUrl, so the first branch counts mDataMap there; net mode counts
     * netData and moves the dot highlight. For example, page 0 of 4 shows "(1/4)".
     */
    @Override
    public void onPageSelected(int position) {
        if (!isNetData && StringUtils.isEmpty(currentUrl)) {
            mPhotoFolderName.setText("查看图片(" + (position + 1) + "/" + mDataMap.size() + ")");
        } else {
            mPhotoFolderName.setText("查看图片(" + (position + 1) + "/" + netData.size() + ")");
            setImageBackground(position);
        }
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置选中的tip的背景
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        if (mTips != null) {
            for (int i = 0; i < mTips.length; i++) {
                if (i == selectItems) {
                    mTips[i].setBackgroundResource(R.drawable.circle_white);
                } else {
                    mTips[i].setBackgroundResource(R.drawable.circle_white_semi_permeable);
                }
            }
        }
    }

    /**
     * Sizes mImageViews to the URL count with null slots, so PreviewAdapter.getCount equals
     * netData.size(). Dots are built only when there is more than one image, and tapping a dot
     * closes the screen.
     */
    private void loadNetView() {
        mImageViews = new ImageView[netData.size()];
        if (netData.size() > 1) {
            mTips = new ImageView[netData.size()];
            for (int i = 0; i < mTips.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                imageView.setPadding(5, 0, 5, 0);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(10, 10);
                imageView.setLayoutParams(layoutParams);
                mTips[i] = imageView;
                // Dot 0 starts highlighted; onPageSelected moves the highlight through
                // setImageBackground.
                if (i == 0) {
                    mTips[i].setBackgroundResource(R.drawable.circle_white);
                } else {
                    mTips[i].setBackgroundResource(R.drawable.circle_white_semi_permeable);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.leftMargin = 5;
                params.rightMargin = 5;
                mGroup.addView(imageView, params);
            }
        }
        mViewPager.setAdapter(new PreviewAdapter());
        mViewPager.setOnPageChangeListener(this);
        // With a single image, swiping is switched off through CustomViewPager.setScanScroll.
        if (netData.size() == 1) {
            // 只有一张图片时禁止滑动
            mViewPager.setScanScroll(false);
        } else {
            mViewPager.setScanScroll(true);
        }
        // When currentUrl is absent, indexOf gives -1, and ViewPager clamps a negative item to the
        // first page.
        mViewPager.setCurrentItem(netData.indexOf(currentUrl));
    }

    /**
     * Local counterpart of loadNetView: it builds mImageItems first, because instantiateItem reads
     * them by page position, and then opens the page from the "currentItem" extra (default 0).
     */
    private void loadView() {
        initViewPagerData();
        mPreviewAdapter = new PreviewAdapter();
        mViewPager.setAdapter(mPreviewAdapter);
        mViewPager.setOnPageChangeListener(this);
        if (mDataMap.size() == 1) {
            // 只有一张图片时禁止滑动
            mViewPager.setScanScroll(false);
        } else {
            mViewPager.setScanScroll(true);
        }
        int currentItem = getIntent().getIntExtra("currentItem", 0);
        mViewPager.setCurrentItem(currentItem);
    }

    /**
     * Copies the map's values into mImageItems in key iteration order, which therefore sets the
     * page order. mImageViews gets one empty slot per entry.
     */
    private void initViewPagerData() {
        mImageViews = new ImageView[mDataMap.size()];
        mImageItems = new ArrayList<>();
        Iterator<Integer> iterator = mDataMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            ImageItem imageItem = mDataMap.get(next);
            mImageItems.add(imageItem);
        }
        // Only a request to the VM; collection is not guaranteed to run.
        System.gc();
    }

    @Override
    protected void onDestroy() {
        // Emptying the shared preview map makes the next preview opened from the grid fall back to
        // the selection map unless the map is filled again.
        ImageGridActivity.getPreviewMap().clear();
        //释放内存
        if (mImageViews != null && mImageViews.length > 0) {
            for (int i = 0; i < mImageViews.length; i++) {
                ImageView image = mImageViews[i];
                if (image != null) {
                    // Clearing the drawables releases the views' references to their loaded
                    // bitmaps.
                    image.setImageDrawable(null);
                }
            }
            mImageViews = null;
        }
        if (mImageItems != null) {
            mImageItems.clear();
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Pages are the ImageViews cached in mImageViews, and the page count is that array's length. A
     * view created for a position is kept and reused when the page is instantiated again.
     */
    public class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object arg2) {
            // Only the drawable is cleared; the view stays in mImageViews, and instantiateItem
            // reloads its image the next time the page is built.
            if (arg2 instanceof ImageView) {
                ((ImageView) arg2).setImageDrawable(null);
            }
            view.removeView((View) arg2);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            try {
                if (isNetData) {
                    ImageView imageView = mImageViews[position];
                    if (imageView == null) {
                        imageView = new ImageView(PreviewActivity.this);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                    ImageLoader.getInstance().displayImage(netData.get(position), imageView, defaultOptions);
                    mImageViews[position] = imageView;
                } else {
                    ImageView image = mImageViews[position];
                    if (image == null) {
                        image = new ImageView(PreviewActivity.this);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                    ImageItem imageItem = mImageItems.get(position);
                    String imageUrl = ImageDownloader.Scheme.FILE.wrap(imageItem.getImagePath());
                    ImageLoader.getInstance().displayImage(imageUrl, image, defaultOptions);
                    mImageViews[position] = image;
                }
                view.addView(mImageViews[position]);
            } catch (Exception e) {
            }
            return mImageViews[position];
        }

    }

}
