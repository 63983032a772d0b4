/*
 * Lets the user pick a city from a list with search, or take the located city. Cities are read
 * once from column 1 of the first sheet of the bundled spreadsheet, without duplicates, into
 * mCities. The list shows a copy of mCities, and each search refills that copy from mCities, so
 * the full list is never lost. The Baidu location client runs at the same time and fills the
 * header row. Tapping the header returns the located city, and tapping any other row returns that
 * row's city.
 */
package com.mivaro.bug_report.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mivaro.bug_report.R;

import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

/**
 * 城市列表：网点表中的城市和当前定位城市，可搜索；选中的城市以 choosecity 返回
 */
public class CityListActivity extends ArpBaseActivity {

	/**
	 * The full, unfiltered city list, in sheet order. The search step only reads it.
	 */
	private final List<String> mCities = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	private EditText mSearch;
	private TextView mCurrentCity;
	private String mLocatedCity;
	private LocationClient mLocClient;

	@Override
	protected void initContentView() {
		setContentView(R.layout.citylist);
		try {
			// Any failure in reading the sheet leaves the list empty or partial, but the screen
			// still opens.
			Workbook workbook = Workbook.getWorkbook(getAssets().open("saleadress.xls"));
			Sheet sheet = workbook.getSheet(0);
			// 第0行是表头
			for (int i = 1; i < sheet.getRows(); i++) {
				String city = sheet.getCell(1, i).getContents();
				// Keeps the first occurrence of each city only; this check walks the list for
				// every row.
				if (!mCities.contains(city)) {
					mCities.add(city);
				}
			}
			workbook.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ListView listView = (ListView) findViewById(R.id.listview);
		View head = View.inflate(this, R.layout.citylist_head, null);
		mCurrentCity = (TextView) head.findViewById(R.id.tv_current_city);
		// The header occupies position 0, which shifts every city row down by one.
		listView.addHeaderView(head);
		// The adapter gets a copy, so mAdapter.clear() during a search never empties mCities.
		mAdapter = new ArrayAdapter<String>(this, R.layout.city_item, R.id.cityName, new ArrayList<String>(mCities));
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第0项是当前城市
				String city = position == 0 ? mLocatedCity : (String) parent.getItemAtPosition(position);
				// Before a location arrives, mLocatedCity is null and tapping the header does
				// nothing.
				if (city != null) {
					setResult(RESULT_OK, new Intent().putExtra("choosecity", city));
					finish();
				}
			}
		});

		mSearch = (EditText) findViewById(R.id.input_search_query);
		findViewById(R.id.button_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty query matches every city, because contains("") is always true.
				String key = mSearch.getText().toString().trim();
				mAdapter.clear();
				for (String city : mCities) {
					if (city.contains(key)) {
						mAdapter.add(city);
					}
				}
			}
		});

		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// getCity may be null; the header then shows the no-location text.
				mLocatedCity = location.getCity();
				mCurrentCity.setText(mLocatedCity != null ? mLocatedCity : getString(R.string.arp_no_location));
			}
		});
		LocationClientOption option = new LocationClientOption();
		// "all" asks for address details, which is where getCity takes its value from.
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	protected void onDestroy() {
		// Stopping before the activity is destroyed keeps the listener from writing into its views
		// afterwards.
		mLocClient.stop();
		super.onDestroy();
	}
}
