/*
 * Shows the after-sales service shops for the user's city. onCreate starts a location client and a
 * blocking progress dialog. The location callback then dismisses the dialog, reveals the city
 * picker and loads the shops for the located city. Shops come from the first sheet of an Excel
 * asset whose columns are name, city, address and phone, and a row is kept only when its city
 * matches exactly. Picking another city in CityListActivity reloads the list the same way, and
 * phone numbers in each row become tappable links to the dialer.
 */
package com.mivaro.bug_report.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mivaro.bug_report.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public class ArpAftersaleActivity extends Activity{
	
	public static final String tag = "ArpAftersaleActivity";
	private ListView mainListView;
	public BaseAdapter adapter;
	private List<SaleShop> dataList;
	private LinearLayout ln_city;
	public TextView tv_city;
	public TextView tv_nosite;
	public LocationClient mLocClient = null;
	/**
	 * The listener is created with the activity so that onCreate can register it before the views
	 * exist. Its callback uses ln_city, tv_city and mProgressDialog, which initView and initDialog
	 * set.
	 */
	public MyLocationListener myLocationListener = new MyLocationListener();
	private ProgressDialog mProgressDialog =null;
	/**
	 * This request code matches the city picker's result in onActivityResult.
	 */
	private static  final int CITY_ACTIVITY = 101;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myLocationListener);
		setLocationOption();
		// Location starts before the views and the dialog are built, and the callback relies on
		// both being set by then.
		mLocClient.start();
		initView();
		initDialog();
	}
	
	@Override
	protected void onDestroy() {
		mLocClient.stop();
		super.onDestroy();
	}
	
	// 设置相关参数
	public void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");
		option.setPriority(2);
		option.setPriority(1);
		option.disableCache(true); // 禁止启用缓存定位
		mLocClient.setLocOption(option);
	}
	
	private void initView(){
		
	setContentView(R.layout.activity_arp_aftersale);
	mainListView = (ListView) findViewById(R.id.mainlist);
	
	ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
	btn_back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			ArpAftersaleActivity.this.finish();
		}
	});
	
	ln_city = (LinearLayout) findViewById(R.id.ln_city);
	// The city picker stays hidden until the location callback shows it, so the user cannot choose
	// a city while locating.
	ln_city.setVisibility(View.INVISIBLE);
	ln_city.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(ArpAftersaleActivity.this, CityListActivity.class);
			// The chosen city comes back in onActivityResult under the "choosecity" extra.
			startActivityForResult(intent, CITY_ACTIVITY);
		}
	});
	tv_city = (TextView) findViewById(R.id.tv_city);
	tv_nosite = (TextView) findViewById(R.id.tv_noservice_site);
	
	}
	
	/**
	 * 根据城市名读取对应城市的服务网点
	 * 
	 * @param paramCity
	 */
	private void GetData(String paramCity) {
	    String temcity;

	    // A fresh list is created only for a non-empty city name. Otherwise the list from the
	    // previous call is reused.
	    if (!TextUtils.isEmpty(paramCity)) {
	    dataList = new ArrayList<SaleShop>();
	    }

	    AssetManager am = getAssets();
	    try {
	    // The workbook is reopened from assets on every call. Any read error is printed, and the
	    // list and the hint are left as they were.
	    Workbook workbook = Workbook.getWorkbook(am.open("saleadress.xls"));
	    Sheet sheet = workbook.getSheet(0);
	    int row = sheet.getRows(); // 获取excel的总行数

	    for (int i = 0; i < row; i++) {

	    temcity = "";

	    // getCell(列，行)
	    Cell cellshop = sheet.getCell(0, i); // 获取网点名称
	    Cell cellcity = sheet.getCell(1, i); // 获取城市
	    Cell celladress = sheet.getCell(2, i); // 获取网点地址
	    Cell cellphone = sheet.getCell(3, i); // 获取联系电话

	    temcity = cellcity.getContents();

	    // This is an exact, case-sensitive string match, so a city must appear in the sheet
	    // exactly as the location result or the picker gives it.
	    if (temcity.equals(paramCity)) {
	    SaleShop saleShop = new SaleShop();
	    saleShop.setShopadress(celladress.getContents());
	    saleShop.setShopcity(cellcity.getContents());
	    saleShop.setShopname(cellshop.getContents());
	    saleShop.setShopphone(cellphone.getContents());
	    dataList.add(saleShop);
	    }
	    }
	    // When no shop matches, the hint is shown and the adapter is refreshed with the empty
	    // list.
	    if(dataList.size() > 0){
	    	tv_nosite.setVisibility(View.GONE);
	    }else{
	    	tv_nosite.setVisibility(View.VISIBLE);
	    }
	    // Each call builds a new adapter over dataList, so the list shows the latest search.
	    showDataList();
	    } catch (Exception e) {
	    e.printStackTrace();
	    }
	};
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		
		// Only an OK result from the city picker is handled. Any other result keeps the current
		// city and list.
		switch(resultCode){
		case RESULT_OK:{
			switch(requestCode){
				case CITY_ACTIVITY:{
					Bundle ext=data.getExtras();
					String citystrString = ext.getString("choosecity");
					tv_city.setText(citystrString);
					GetData(citystrString);
					break;
				}
			}
		}
		}
		
	}
	
	
	/**
	 * 实现主界面ListView显示函数
	 */

	private void showDataList() {
	    // The anonymous adapter reads dataList directly, so it shows whatever list GetData last
	    // built.
	    adapter = new BaseAdapter() {

	    @Override
	    public int getCount() {
	    return dataList.size();
	    }

	    @Override
	    public Object getItem(int position) {
	    return dataList.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	    return position;
	    }

	    @Override
	    public View getView(int position, View v, ViewGroup parent) {

	    ViewHolder holder = null;
	    // Rows are recycled. A new row inflates the layout and caches its three text views in a
	    // ViewHolder tag, and a reused row takes them back from that tag.
	    if (v == null) {
	    holder = new ViewHolder();
	    v = View.inflate(ArpAftersaleActivity.this, R.layout.arp_saleshop_list_item, null);

	    holder.sname = (TextView) v.findViewById(R.id.tv_shopname);
	    holder.sadress = (TextView) v.findViewById(R.id.tv_shopadress);
	    holder.sphone = (TextView) v.findViewById(R.id.tv_shoptel);
	    v.setTag(holder);
	    } else {
	    holder = (ViewHolder) v.getTag();
	    }
	    
	    //最好不要将异常捕获到这里，由于此处显示不完整的数据是严重的事情
	    try{
	     SaleShop dataitem = dataList.get(position);

	    holder.sname.setText(dataitem.getShopname());
	    holder.sadress.setText(dataitem.getShopadress());
	    holder.sphone
	    .setText(stringtolink(dataitem.getShopphone()));
	    // LinkMovementMethod is what makes the tel spans respond to taps.
	    holder.sphone.setMovementMethod(LinkMovementMethod
	    .getInstance());
	    }catch(Exception e){
	    	Toast.makeText(ArpAftersaleActivity.this, R.string.arp_error_tip, Toast.LENGTH_SHORT).show();
	    	v = null;
	    	
	    }

	    return v;
	    }

	    class ViewHolder {
	    public TextView sname;
	    public TextView sadress;
	    public TextView sphone;

	    }
	    };
	    mainListView.setAdapter(adapter);
	    adapter.notifyDataSetChanged();
	};

	
	/**
	 * 服务网点数据类
	 */

	public class SaleShop {
	    private String shopname;
	    private String shopcity;
	    private String shopadress;
	    private String shopphone;

	    public String getShopname() {
	    return shopname;
	    }

	    public void setShopname(String shopname) {
	    this.shopname = shopname;
	    }

	    public String getShopcity() {
	    return shopcity;
	    }

	    public void setShopcity(String shopcity) {
	    this.shopcity = shopcity;
	    }

	    public String getShopadress() {
	    return shopadress;
	    }

	    public void setShopadress(String shopadress) {
	    this.shopadress = shopadress;
	    }

	    public String getShopphone() {
	    return shopphone;
	    }

	    public void setShopphone(String shopphone) {
	    this.shopphone = shopphone;
	    }
	    
	    public void setShopname(int resId){
	    	this.shopname=getString(resId);
	    }
	    
	    public void setShopadress(int resId){
	    	this.shopadress=getString(resId);
	    }
	    
	    public void setShopphone(int resId){
	    	this.shopphone=getString(resId);
	    }

	}

	/**
	 * String字符串自动设置超链接，让符合TEL格式的部分拨打电话
	 * 
	 * @param telstring
	 * @return
	 */
	public SpannableString stringtolink(String telstring) {
	    String tem;
	    SpannableString spString = new SpannableString(telstring);

	    // The pattern accepts three number shapes: 3–4 digits, a dash and 7–8 digits; 11 plain
	    // digits; or 3-3-4 digits with dashes.
	    Pattern phone = Pattern
	    .compile("(\\d{3,4}-\\d{7,8})|(\\d{11})|(\\d{3}-\\d{3}-\\d{4})");

	    Matcher phoneMatcher = phone.matcher(telstring);

	    // Each match gets a span whose URL is "tel:" followed by the digits without dashes. For
	    // example, "Tel 0755-8888888" links "0755-8888888" to "tel:07558888888".
	    while (phoneMatcher.find()) {
	    String phonenumber = phoneMatcher.group();
	    // The position is found by searching the text, so begin is the first place where that
	    // number appears in the string.
	    int begin = telstring.indexOf(phonenumber);
	    int end = begin + phonenumber.length();
	    tem = phonenumber.replace("-", "");
	    tem = "tel:" + tem;
	    if (begin != -1) {
	    spString.setSpan(new MyURLSpan(tem), begin, end,
	    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }
	    }
	    return spString;

	}

	/**
	 * 自定义一个URLSpan,自定义点击电话后的功能，在这里是直接呼出手机拨号界面，并带入电话号码
	 */
	public class MyURLSpan extends URLSpan {

	    public MyURLSpan(String url) {
	    super(url);
	    }

	    @Override
	    public void onClick(View widget) {
	    String nmber = this.getURL();
	    // 通过Intent跳转到拨号界面，并带入电话号码

	    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(nmber));
	    // ACTION_DIAL opens the dialer with the number filled in, and the user still has to place
	    // the call. The call goes through the enclosing activity's startActivity.
	    startActivity(intent);
	    }

	}
	
	private void initDialog(){
		 mProgressDialog = new ProgressDialog(this, R.style.customDialog);
		mProgressDialog.setMessage(getResources().getString(R.string.arp_location_tip));
		// The dialog cannot be cancelled, so the screen stays blocked until the location callback
		// dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}
	
	// 实现BDLocationListener接口
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			mProgressDialog.dismiss();
			ln_city.setVisibility(View.VISIBLE);

			// When no city is reported, a default city name is used. Both paths then search by the
			// text tv_city now shows.
			if (location.getCity() != null) {
				tv_city.setText(location.getCity());
			} else {//很难说百度定位会失败，但还是给个默认值吧 
				tv_city.setText(R.string.arp_default_city);
			}

			GetData(tv_city.getText().toString());
			Log.i(tag, "the current city is " + location.getCity());
		}

		public void onReceivePoi(BDLocation arg0) {
		}
	}

}
