/*
 * Builds in code a header made of an endless, auto-advancing image carousel above a row of
 * recommended buttons, and opens a post or a web page when a slide is tapped. setData stores the
 * slides, passes the plates to RecommendButtonHolder and calls refreshView, which sizes the
 * indicator, jumps the pager far from item 0 and restarts auto-play. The adapter reports
 * Integer.MAX_VALUE pages and maps each position to a slide by modulo, and onPageSelected uses the
 * same modulo to move the indicator dot. AutoPlayRunnable advances one page every 5000 ms on
 * mHandler, paused while the user touches the pager or when stop is called.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixraren.bbs.R;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.model.HomeRecBean;
import com.ixraren.bbs.ui.home.PostDetailActivity;
import com.ixraren.bbs.ui.home.WebViewActivity;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.SharedPrefsUtil;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.UIUtils;
import com.ixraren.bbs.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class CarouselPictureHolder implements ViewPager.OnPageChangeListener {
    private static final String LOG_TAG = "PPTV_BBS";
    private ViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;
    private IndicatorView mIndicator;
    private List<HomeRecBean.SlideEntity> mData;
    private LinearLayout mRooter;
    private View mRootView;
    private RelativeLayout mHeader;
    private Context mContext;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds this
     * holder, and the auto-play steps run there.
     */
    private Handler mHandler = new Handler();
    private AutoPlayRunnable mAutoPlayRunnable;
    private RecommendButtonHolder buttonHolder;
    private DisplayImageOptions defaultOptions;

    /**
     * mData starts as an empty list so the touch listener and adapter see size 0 rather than null
     * before setData; the image options cache on disk and in memory, use RGB_565 to halve memory
     * per pixel and show the same placeholder while loading, for an empty URL and on failure.
     */
    public CarouselPictureHolder(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .delayBeforeLoading(50)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.default_image_big)
                .showImageForEmptyUri(R.drawable.default_image_big)
                .showImageOnFail(R.drawable.default_image_big)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        initView();
    }


    /**
     * Root is a vertical LinearLayout with AbsListView layout params; inside it a banner-height
     * RelativeLayout holds the pager filling it and the indicator centered at the bottom, followed
     * by the button row.
     */
    protected void initView() {
        mRooter = new LinearLayout(UIUtils.getContext());
        AbsListView.LayoutParams la = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        mRooter.setLayoutParams(la);
        mRooter.setOrientation(LinearLayout.VERTICAL);

        mHeader = new RelativeLayout(UIUtils.getContext());
        AbsListView.LayoutParams al = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                UIUtils.getDimens(R.dimen.banner_hight));
        mHeader.setLayoutParams(al);
        mHeader.setBackgroundColor(UIUtils.getContext().getResources().getColor(
                R.color.wide_image_bg_color));
        mViewPager = new ViewPager(UIUtils.getContext());
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(rl);
        mPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator = new IndicatorView(UIUtils.getContext());
        mIndicator.setInterval(UIUtils.getDimens(R.dimen.banner_indicator_margin_bootom));
        mIndicator.setIndicatorDrawable(UIUtils.getDrawable(R.drawable.banner_indicator));
        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl1.setMargins(0, 0, 0, UIUtils.getDimens(R.dimen.banner_indicator_margin_bootom));
        mIndicator.setLayoutParams(rl1);
        mIndicator.setSelection(0);
        // This holder is the pager's listener, so every page change reaches onPageSelected and
        // moves the indicator.
        mViewPager.setOnPageChangeListener(this);
        mHeader.addView(mViewPager);
        mHeader.addView(mIndicator);
        mRooter.addView(mHeader);

        buttonHolder = new RecommendButtonHolder(mContext);
        mRooter.addView(buttonHolder.getRootView());

        mAutoPlayRunnable = new AutoPlayRunnable();
        //拖拽viewpager时暂停自动轮播，松开后恢复。
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getData() == null || getData().size() <= 0)
                    return false;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAutoPlayRunnable.stop();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mAutoPlayRunnable.start();
                }
                return false;
            }
        });

        mRootView = mRooter;

    }

    /**
     * getData must be non-null here because size() is called on it.
     */
    public void refreshView() {
        List<HomeRecBean.SlideEntity> datas = getData();
        mIndicator.setCount(datas.size());
        // Starting at size * 100 leaves that many pages to the left for backward swipes; with 5
        // slides it lands on item 500, and 500 % 5 = 0 shows the first slide. With no slides it
        // goes to item 0.
        mViewPager.setCurrentItem(datas.size() * 100, false);
        // start does nothing while already running, so stopping first restarts the 5000 ms
        // countdown from now.
        mAutoPlayRunnable.stop();
        mAutoPlayRunnable.start();
    }

    /**
     * Keeps the given list by reference; recommendPlate must be non-null because toString is
     * called on it before the buttons are updated.
     */
    public void setData(List<HomeRecBean.SlideEntity> data, List<HomeRecBean.RecommendPlateEntity> recommendPlate) {
        mData = data;
        LogUtil.i(LOG_TAG, "recommendPlate=>" + recommendPlate.toString());
        buttonHolder.updateButtonView(recommendPlate);
        refreshView();
    }

    public List<HomeRecBean.SlideEntity> getData() {
        return mData;
    }


    public View getRootView() {
        return mRootView;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the endless position back to a dot: with 5 slides, position 503 selects dot 3.
     */
    @Override
    public void onPageSelected(int positon) {
        if (getData() != null && getData().size() > 0) {
            mIndicator.setSelection(positon % getData().size());
        }
    }

    public void start() {
        if (mAutoPlayRunnable != null) {
            mAutoPlayRunnable.start();
        }
    }

    public void stop() {
        if (mAutoPlayRunnable != null) {
            mAutoPlayRunnable.stop();
        }
    }

    /**
     * mShouldAutoPlay makes start and stop idempotent, and removing callbacks before each post
     * keeps at most one pending run queued.
     */
    private class AutoPlayRunnable implements Runnable {
        private int AUTO_PLAY_INTERVAL = 5000;
        private boolean mShouldAutoPlay = false;

        public AutoPlayRunnable() {
        }

        public void start() {
            if (!mShouldAutoPlay) {
                mShouldAutoPlay = true;
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }

        public void stop() {
            if (mShouldAutoPlay) {
                mHandler.removeCallbacks(this);
                mShouldAutoPlay = false;
            }

        }

        @Override
        public void run() {
            // The flag check stops the chain once stop has run; otherwise each run moves one page
            // and posts itself again.
            if (mShouldAutoPlay) {
                mHandler.removeCallbacks(this);
                int position = mViewPager.getCurrentItem();
                // Animated move one page forward; the pager then calls onPageSelected, which
                // updates the dot.
                mViewPager.setCurrentItem(position + 1, true);
                mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    }

    /**
     * Pages are plain ImageViews recycled through mViewCache, so the number ever created stays
     * near the number of pages the pager keeps attached.
     */
    class MyPagerAdapter extends PagerAdapter {
        List<ImageView> mViewCache = new ArrayList<>();

        @Override
        public int getCount() {
            // The huge count makes the carousel behave as endless; the real slide always comes
            // from position % slide count.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detached views go into the cache instead of being dropped, and the next
            // instantiateItem takes them back.
            if (object != null && object instanceof ImageView) {
                ImageView imageView = (ImageView) object;
                container.removeView(imageView);
                mViewCache.add(imageView);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView;
            if (mViewCache.size() > 0) {
                imageView = mViewCache.remove(0);
            } else {
                imageView = new ImageView(UIUtils.getContext());
                LinearLayout.LayoutParams offsetLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(offsetLayoutParams);
                imageView.setBackgroundResource(R.color.color_default_image_bg);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // 2: no images, 0: images only on wifi
            int imageMode = SharedPrefsUtil.getIntValue(mContext, "image_mode", 1);
            if (getData() != null && getData().size() > 0) {
                // With 5 slides, position 502 shows slide 2.
                int index = position % getData().size();
                final HomeRecBean.SlideEntity turnpic = getData().get(index);
                if (turnpic != null) {
                    // Placeholder only, without loading; in wifi-only mode the network image is
                    // loaded only while wifi is connected.
                    if (imageMode == 2) {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.default_image_big));
                    } else if (imageMode == 0 && !CommonUtils.isWifiConnected(mContext)) {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.default_image_big));
                    } else {
                        ImageLoader.getInstance().displayImage(turnpic.getSlide_img(), imageView, defaultOptions);
                    }
                    // A fresh listener bound to this slide replaces any listener left on a reused
                    // view.
                    imageView.setOnClickListener(new ImageOnClickListener(turnpic));
                }
            }
            // The pager's container takes the view at index 0, and the same view is returned as
            // the page object.
            container.addView(imageView, 0);
            return imageView;
        }

        /**
         * Each tap first increments the home-slide click count through DaoManager, then routes by
         * type: empty or "1" opens the post, whose tid must parse as an int or Integer.valueOf
         * throws NumberFormatException; "2" opens WebViewActivity with the app URL and slide title
         * as extras; any other type only logs the click.
         */
        class ImageOnClickListener implements View.OnClickListener {

            HomeRecBean.SlideEntity turnpic;

            public ImageOnClickListener(HomeRecBean.SlideEntity turnpic) {
                this.turnpic = turnpic;
            }

            @Override
            public void onClick(View v) {
                String columName = UserActionLogInfoDao.Properties.HomAllFigureHitcount.columnName;
                DaoManager.updateUserClickActionLogInfo(mContext, columName);
                String type = turnpic.getType();
                if (StringUtils.isEmpty(type)) {
                    PostDetailActivity.invoke(mContext, Integer.valueOf(turnpic.getTid()));
                } else {
                    if ("1".equals(type)) {
                        PostDetailActivity.invoke(mContext, Integer.valueOf(turnpic.getTid()));
                    } else if ("2".equals(type)) {
                        Intent linkIntent = new Intent(mContext, WebViewActivity.class);
                        linkIntent.putExtra("link_url", turnpic.getApp_url());
                        linkIntent.putExtra("link_title", turnpic.getSlide_title());
                        mContext.startActivity(linkIntent);

                    }
                }

            }
        }

    }

}
