/*
 * Lets the user pick up to six images from the device albums, or take one photo with the camera,
 * and returns the choice to the caller as a SerializableImageMap under "images_map". initViews
 * seeds the static selected map from the map passed in, marks matching items of bucket 0 and
 * builds the grid. Each tap goes through handleItemClick, which toggles the item, updates
 * mSelectedMap, mImageItemId and mSelectTotal, then refreshes the preview and finish buttons
 * through setSendText. The selected map, preview map and count are static, are exposed through
 * static getters and setters, and are emptied in onDestroy. A camera capture registers the file
 * with MediaStore, stores it under key 0 and finishes at once; a media-scanner broadcast reloads
 * the albums and rebuilds the selection from mImageItemId.
 */
package com.ixraren.bbs.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ImageBucket;
import com.ixraren.bbs.model.ImageItem;
import com.ixraren.bbs.model.SerializableImageMap;
import com.ixraren.bbs.photo.AlbumHelper;
import com.ixraren.bbs.photo.ImageBucketAdapter;
import com.ixraren.bbs.photo.ImageGridAdapter;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ImageGridActivity extends BaseAppActivity implements View.OnTouchListener {

    /**
     * Request code passed to the camera intent and matched in onActivityResult before the photo is
     * saved.
     */
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 1;

    private List<ImageBucket> mImageBucketList = null;
    private ImageBucketAdapter mImageBucketAdapter = null;
    private PopupWindow popupWindow;

    private AlbumHelper mHelper;
    private ListView mListView;
    /**
     * Static, replaced on every album switch in showImageBucket and set to null in onDestroy; both
     * click paths read items through it.
     */
    private static ImageGridAdapter mImageGridAdapter = null;
    private Context mContext;
    //已选择的图片
    private static Map<Integer, ImageItem> mSelectedMap = new TreeMap();
    //预览的图片
    private static Map<Integer, ImageItem> sPreviewMap = new TreeMap();
    /**
     * Static like the maps; setSendText writes its label and enabled state.
     */
    private static TextView mPreviewTv = null;
    private TextView mFinishTv = null;
    /**
     * After each change it is reset to mSelectedMap.size(); the six-image cap is checked against
     * it on the camera cell and in handleItemClick.
     */
    private static int mSelectTotal = 0;
    private Toolbar mToolbar;
    private TextView mPhotoFolderName;
    private LinearLayout mLLPhotoFolder;
    private String mCurrentPhotoName;
    private int currentImageBucket;
    private List<ImageItem> mImageItemList = null;
    /**
     * String ids of images ticked in this session, plus the camera photo id added by
     * setSelectedItem. setSelectedItem uses it to restore ticks after a rescan. remove(Object)
     * drops only the first equal entry, so a repeated id stays listed after one untick.
     */
    private static ArrayList<String> mImageItemId = new ArrayList<>();
    private GridView mGridView = null;
    private boolean mShowCamera;
    /**
     * Last path segment of the MediaStore URI returned for the camera photo; keeps its previous
     * value when the insert returns null.
     */
    private String cameraItemId = null;

    /**
     * Message what 0 is posted whenever a tap would go past six images, from the camera cell or
     * from an unticked image; it shows the limit toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ImageGridActivity.this, "最多选择6张图片", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };
    private ScanSdReceiver mScanSdReceiver;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_image_grid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loads albums and the bucket adapter before the base class setup runs, since initViews
        // reads mImageBucketList.get(0).
        initData();
        super.onCreate(savedInstanceState);
        // Restores the camera output path so a capture result that arrives after the activity was
        // recreated still points at the written file.
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString("filePath");
        }
        mScanSdReceiver = new ScanSdReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media-scanner broadcasts carry a file: data URI, and a filter without a data scheme
        // would not match them.
        filter.addDataScheme("file");
        registerReceiver(mScanSdReceiver, filter);
    }

    private void initData() {
        mHelper = AlbumHelper.getHelper(getApplicationContext());
        mImageBucketList = mHelper.getImagesBucketList(true);
        for (ImageBucket imageBucket:mImageBucketList) {
            imageBucket.setStyle(1);
        }
        mImageBucketAdapter = new ImageBucketAdapter(this);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mContext = this;
        //初始化已选择和未选择
        mSelectTotal = 0;
        mSelectedMap.clear();
        sPreviewMap.clear();

        Map<Integer,ImageItem> selectMap = new HashMap<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SerializableImageMap tmpMap = (SerializableImageMap) bundle.getSerializable("images_map");
            if (tmpMap != null) {
                if (tmpMap.getSelectedMap() != null) {
                    selectMap.putAll(tmpMap.getSelectedMap());
                }
            }
        }
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_delete);
        //相机图片处理一下
        mImageItemList = mImageBucketList.get(0).imageList;
        ImageItem cameraItem;
        boolean cameraFound = false;
        if (mImageItemList != null) {
            // Key 0 holds a camera photo from an earlier pick (see takephotofinish). Its id is not
            // a real grid key, so it is matched against the grid by file path instead.
            cameraItem = selectMap.get(0);
            for (int i = 0; i < mImageItemList.size(); i++) {
                ImageItem item = mImageItemList.get(i);
                // Image ids are numeric strings parsed into the map key; a non-numeric id throws
                // NumberFormatException.
                Integer key = Integer.valueOf(mImageItemList.get(i).getImageId());
                if (cameraItem != null && cameraItem.getImagePath() != null
                        && item.getImagePath().equals(cameraItem.getImagePath())) {
                    cameraFound = true;
                    mImageItemList.get(i).setSelected(true);
                    mSelectedMap.put(key,item);
                } else if (selectMap.containsKey(key)) {
                    mImageItemList.get(i).setSelected(true);
                    mSelectedMap.put(key,item);
                } else {
                    mImageItemList.get(i).setSelected(false);
                }
            }
            // Entries whose image is not in bucket 0 are kept as passed in, so they are returned
            // and count toward the 6-image cap.
            for (Map.Entry<Integer, ImageItem> entry : selectMap.entrySet()) {
                // Key 0 is re-added only when its path matched no grid item; other keys only when
                // the loop above did not add them. Example: passed {0: /x.jpg, 42: item, 9: item},
                // where the grid holds 42 and /x.jpg as id 57 but not 9; the result is {9, 42, 57}
                // and the total is 3.
                if (entry.getKey() == 0 ? !cameraFound : !mSelectedMap.containsKey(entry.getKey())) {
                    mSelectedMap.put(entry.getKey(), entry.getValue());
                }
            }
            mSelectTotal = mSelectedMap.size();
        }
        mGridView = (GridView) findViewById(R.id.gridview);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        for (ImageItem imageItem:mImageItemList
             ) {
            imageItem.setStyle(1);
        }
        mShowCamera = true;
        // With the camera cell on, the adapter's position 0 is the camera: its getItem returns
        // null there, and each image sits one position after its list index.
        mImageGridAdapter = new ImageGridAdapter(ImageGridActivity.this, mShowCamera,
                new ImageGridAdapter.OnItemSelectClickListener() {
            @Override
            public void OnClick(View view, int position) {
                handleItemClick(view, position);
            }
        });
        mImageGridAdapter.setData(mImageItemList);
        mGridView.setAdapter(mImageGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item means the camera cell, which is refused once six images are chosen.
                ImageItem item = mImageGridAdapter.getItem(position);
                if (item == null) {
                    if (mSelectTotal >= 6) {
                        Message message = Message.obtain(mHandler, 0);
                        message.sendToTarget();
                    } else {
                        startCaram();
                    }
                } else {
                    //进行预览
                    sPreviewMap.clear();
                    // The preview map is keyed by list index, not image id, so currentItem can
                    // index it directly. Example: tapping grid position 3 gives currentItem 2, the
                    // third image.
                    for (int i = 0; i < mImageItemList.size(); i++) {
                        Integer key = Integer.valueOf(mImageItemList.get(i).getImageId());
                        sPreviewMap.put(i,mImageItemList.get(i));
                    }
                    int currentItem = position;
                    if (mShowCamera) {
                        currentItem = position - 1;
                    }
                    Intent intent = new Intent(ImageGridActivity.this,PreviewActivity.class);
                    intent.putExtra("currentItem",currentItem);
                    startActivity(intent);
                }
            }
        });
        mPhotoFolderName = (TextView) findViewById(R.id.foldername);
        mLLPhotoFolder = (LinearLayout) findViewById(R.id.ll_foldername);

        currentImageBucket = 0;
        mCurrentPhotoName = mImageBucketList.get(currentImageBucket).bucketName;
        mPhotoFolderName.setText(mCurrentPhotoName);
        mLLPhotoFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopupWindow();
                popupWindow.showAsDropDown(v, 0, 0);
            }
        });
        mFinishTv = (TextView) findViewById(R.id.select_finish);
        mFinishTv.setEnabled(false);
        // Returns the current selection, including entries kept from the passed map, with
        // RESULT_OK.
        mFinishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                SerializableImageMap mImgMap = new SerializableImageMap();
                mImgMap.setSelectedMap(mSelectedMap);
                bundle.putSerializable("images_map",mImgMap);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mPreviewTv = (TextView) findViewById(R.id.tv_preview);
        mPreviewTv.setEnabled(false);
        mPreviewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PreviewActivity gets no extras here; only the count check gates it.
                if (mSelectedMap != null && mSelectedMap.size() > 0) {
                    Intent intent = new Intent(ImageGridActivity.this,PreviewActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(ImageGridActivity.this,"请选择图片～",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Shows the count seeded from the passed map, so a returning user sees the finish button
        // enabled.
        setSendText(mSelectTotal);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", filePath);
    }

    @Override
    protected void onDestroy() {
        // Clears the static state so the next opening of this screen starts empty; the receiver
        // registered in onCreate is removed here as well.
        if (mSelectedMap != null) {
            mSelectedMap.clear();
        }
        if (sPreviewMap != null) {
            sPreviewMap.clear();
        }
        mSelectTotal = 0;
        mImageGridAdapter = null;
        if (mImageItemId != null) {
            mImageItemId.clear();
        }
        unregisterReceiver(mScanSdReceiver);
        super.onDestroy();
    }

    /**
     * 设置点击预览或完成按钮得到的文本
     * @param selNum
     */
    public void setSendText(int selNum) {
        // Zero disables both buttons and shows the bare labels; any other count appends it.
        // Example: 3 gives the preview label followed by "(3)", with both buttons enabled.
        if (selNum == 0) {
            mPreviewTv.setText(mContext.getResources().getString(R.string.photo_preview));
            mPreviewTv.setEnabled(false);
            mFinishTv.setText(mContext.getResources().getString(R.string.photo_complete));
            mFinishTv.setEnabled(false);
        } else {
            mPreviewTv.setText(mContext.getResources().getString(R.string.photo_preview)
                    + "(" + selNum + ")");
            mPreviewTv.setEnabled(true);
            mFinishTv.setText(mContext.getResources().getString(R.string.photo_complete)
                    + "(" + selNum + ")");
            mFinishTv.setEnabled(true);
        }
    }

    /**
     * 开始打开相机界面
     */
    private void startCaram() {
        // Writes to a timestamped JPEG in a cache folder on external storage and remembers its
        // path in filePath, which savePhoto reads when the result returns.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File fileFolder = new File(Environment.getExternalStorageDirectory().getPath() +
                "/pptvBbs/cache");
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        File file = new File(fileFolder.getPath(), System.currentTimeMillis() + ".jpg");
        filePath = file.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);
    }

    /**
     * The list index is the grid position minus one for the camera cell. Below six a tap toggles
     * the item; at six only unticking is allowed and any other tap shows the limit toast. Example:
     * with 6 chosen, tapping a ticked image unticks it and the count becomes 5.
     */
    protected synchronized void handleItemClick(View view, int position) {
        ImageItem item = mImageGridAdapter.getItem(position);
        if (item == null) {
            if (mSelectTotal >= 6) {
                Message message = Message.obtain(mHandler, 0);
                message.sendToTarget();
            } else {
                startCaram();
            }
        } else {
            if (mShowCamera) {
                position = position - 1;
            }
            ImageView selected = (ImageView) view;
            if (mSelectTotal < 6) {
                // The flag is flipped first; a newly ticked image that fails the format check is
                // flipped back, so the map never holds an unsupported file.
                item.setSelected(item.isSelected() ? false : true);
                //控制选择的个数
                if (item.isSelected()) {
                    if(!isImageSupportByBbs(item.getImagePath())){
                        item.setSelected(false);
                        ToastUtil.showS(this, R.string.upload_attachimg_not_supported_failed);
                    }else {
                        selected.setImageResource(R.drawable.check_box_on);
                        // The map key is the parsed id while mImageItemId keeps the string form;
                        // both have to be updated together.
                        mSelectedMap.put(Integer.valueOf(mImageItemList.get(position).getImageId()), mImageItemList.get(position));
                        mImageItemId.add(mImageItemList.get(position).getImageId());
                        mSelectTotal = mSelectedMap.size();
                        setSendText(mSelectTotal);
                    }
                } else if (!item.isSelected()) {
                    selected.setImageResource(R.drawable.ic_check_box_off);
                    mSelectedMap.remove(Integer.valueOf(mImageItemList.get(position).getImageId()));
                    mImageItemId.remove(mImageItemList.get(position).getImageId());
                    mSelectTotal = mSelectedMap.size();
                    setSendText(mSelectTotal);
                }
            } else if (mSelectTotal >= 6) {
                if (item.isSelected()) {
                    item.setSelected(item.isSelected() ? false : true);
                    selected.setImageResource(R.drawable.ic_check_box_off);
                    mSelectedMap.remove(Integer.valueOf(mImageItemList.get(position).getImageId()));
                    mImageItemId.remove(mImageItemList.get(position).getImageId());
                    mSelectTotal = mSelectedMap.size();
                    setSendText(mSelectTotal);
                }else {
                    Message message = Message.obtain(mHandler, 0);
                    message.sendToTarget();
                }

            }
        }
    }

    /**
     * Checks the extension only, in any case: "a.JPG" passes as "a.jpg" does.
     */
    private boolean isImageSupportByBbs(String imagePath){
        // Null or empty paths are rejected.
        if(imagePath!=null&&!imagePath.isEmpty()){
            imagePath = imagePath.toLowerCase(Locale.ROOT);
            if(imagePath.endsWith(".jpg")||imagePath.endsWith(".jpeg")
                    ||imagePath.endsWith(".gif")||imagePath.endsWith(".png")){
                return true;
            }
        }
        return false;
    }

    /**
     * 讲已经选择的图片按照指定格式传递出去
     * @return
     */
    public static Map<Integer,ImageItem> getSelectMap() {
        // Returns the live static map, so changes made by the caller are seen here.
        return mSelectedMap;
    }

    /**
     * 将要预览的图片状态传递给预览
     * @return
     */
    public static Map<Integer,ImageItem> getPreviewMap() {
        return sPreviewMap;
    }

    /**
     * 更新选中的图片
     * @param map
     */
    public static void setSelectMap(Map<Integer,ImageItem> map) {
        // Replaces the static reference; later ticks, clears and the finish result all act on the
        // new map.
        mSelectedMap = map;
    }

    /**
     * 获取已选择的总的个数
     * @return
     */
    public static int getSelectTotalNum() {
        return mSelectTotal;
    }

    /**
     * 更新已选择的总的个数
     * @param total
     */
    public static void setSelectTotalNum(int total) {
        // Sets the count without checking it against mSelectedMap.size(); the next tap recounts
        // from the map.
        mSelectTotal = total;
    }

    /**
     * 添加popwindow
     */
    private void initPopuptWindow() {
        // A touch on the popup's root view dismisses it and drops the reference, so the next album
        // click builds a fresh one. Picking a row switches the grid to that album.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.list_pick_photo, null,
                false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        mListView = (ListView) popupWindow_view.findViewById(R.id.list);
        mImageBucketAdapter.setData(mImageBucketList);
        mListView.setAdapter(mImageBucketAdapter);
        mListView.setOnTouchListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // showImageBucket updates mCurrentPhotoName, which is why the folder label is set
                // after it.
                showImageBucket(position);
                popupWindow.dismiss();
                popupWindow = null;
                mPhotoFolderName.setText(mCurrentPhotoName);
            }
        });
    }

    /**
     * 形成popupWindow
     */
    private void getPopupWindow() {
        // An existing window is dismissed and reused by the caller, which shows it again;
        // otherwise a new one is built.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    /**
     * Builds a new adapter for the chosen album instead of refilling the old one, and records the
     * album index that a rescan reloads.
     */
    private void showImageBucket(int position) {
        mImageItemList = mImageBucketList.get(position).imageList;
        for (ImageItem imageItem:mImageItemList
                ) {
            imageItem.setStyle(1);
        }
        currentImageBucket = position;
        mCurrentPhotoName = mImageBucketList.get(currentImageBucket).bucketName;

        mShowCamera = true;
        mImageGridAdapter = new ImageGridAdapter(ImageGridActivity.this, mShowCamera,
                new ImageGridAdapter.OnItemSelectClickListener() {
            @Override
            public void OnClick(View view, int position) {
                handleItemClick(view, position);
            }
        });
        mImageGridAdapter.setData(mImageItemList);
        mGridView.setAdapter(mImageGridAdapter);
    }

    private String filePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture is ignored; the empty file path is left unused.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_CAPTURE:
                    savePhoto();
                    break;
            }
        }
    }

    private void savePhoto() {
        // The new row id is taken as the last URI segment. Example: a URI ending in "/media/123"
        // gives "123". A trailing slash or a null URI leaves it unchanged.
        Uri uri = exportToGallery(filePath);
        String s = uri != null ? uri.toString() : null;
        if (s != null) {
            int endIndex = s.lastIndexOf("/");
            if (endIndex > -1 && endIndex < s.length() - 1) {
                cameraItemId = s.substring(endIndex + 1);
            }
        }
        takephotofinish(filePath);
    }

    /**
     * The camera cell is refused at six, so this adds at most the seventh entry only when the
     * count was below six. The photo goes under key 0 and the screen finishes with RESULT_OK at
     * once.
     */
    private void takephotofinish(String filepath) {
        ImageItem cameraItem = new ImageItem();
        cameraItem.setImageId(cameraItemId);
        cameraItem.setImagePath(filepath);
        mSelectedMap.put(0, cameraItem);
        mSelectTotal = mSelectedMap.size();
        Bundle bundle = new Bundle();
        SerializableImageMap mImgMap = new SerializableImageMap();
        mImgMap.setSelectedMap(mSelectedMap);
        bundle.putSerializable("images_map", mImgMap);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Inserts a gallery row that points at the existing file through the DATA column;
     * ContentResolver.insert may return null if the row is not created.
     */
    private Uri exportToGallery(String fileName) {
        final ContentValues values = new ContentValues(2);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, fileName);
        return getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 媒体扫描时重新加载相册数据并恢复选中状态
     */
    public class ScanSdReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            // Order matters: albums are reloaded, the ticks are restored against the new lists,
            // then the grid is rebuilt for the same album.
            initData();
            setSelectedItem();
            showImageBucket(currentImageBucket);
        }
    }

    /**
     *相机的图片需要显示，需要通过id过滤
     */
    private void setSelectedItem() {
        // Rebuilds the selection only from the current album, so chosen images in other albums or
        // from the passed map are dropped from mSelectedMap. The camera id is appended first so
        // the new photo shows ticked once the scanner lists it.
        mImageItemList = mImageBucketList.get(currentImageBucket).imageList;
        mImageItemId.add(cameraItemId);
        //还要重新排列一下
        mSelectedMap.clear();
        mSelectTotal = 0;
        for (int j = 0;j < mImageItemList.size();j++ ) {
            ImageItem item = mImageItemList.get(j);
            if (mImageItemId.contains(item.getImageId())){
                item.setSelected(true);
                mSelectedMap.put(Integer.valueOf(item.getImageId()), item);
            }
        }
        mSelectTotal = mSelectedMap.size();
        setSendText(mSelectTotal);

    }

}
