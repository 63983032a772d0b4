/*
 * Static Android helpers for string checks and cleanup, pinyin initials of Chinese text, network
 * and package queries, bitmap and animation building, count and date formatting, and layout
 * scaling. Pinyin initials flow from getSpells through getFirstLetter to convert, which looks up a
 * character's GBK zone-position code in the two parallel tables. The layout and text-size helpers
 * scale design values from a 720x1280 baseline, using the screen size reported by BbsApplication.
 * Shared static state is limited to two tap timestamps used as click throttles and an AppInfo
 * cache filled on first request, plus one SharedPreferences flag that a matching pair of methods
 * writes and reads.
 */
package com.ixraren.bbs.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.ixraren.bbs.R;
import com.ixraren.bbs.common.BbsApplication;
import com.ixraren.bbs.model.AppInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.impl.client.DefaultHttpClient;

public class CommonUtils {

	/**
	 * Time in milliseconds of the last accepted tap for isFastDoubleClick. It starts at 0, so the
	 * first call is never treated as fast. lastItemClickTime plays the same role for
	 * isItemFastDoubleClick, which keeps the two throttles independent.
	 */
	private static long lastClickTime;
	private static long lastItemClickTime;
	private static final String NOT_LOGINED_IN = "1003";
    public static final int FLAG_ALL_APP = -1;
    public static final int FLAG_USER_APP = 1;
    public static final int FLAG_STSTEM = 0;
	public static final int GB_SP_DIFF = 160;
	// 存放国标一级汉字不同读音的起始区位码
	public static final int[] secPosValueList = {1601, 1637, 1833, 2078, 2274,
			2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
			4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};
	// 存放国标一级汉字不同读音的起始区位码对应读音
	public static final char[] firstLetter = {'a', 'b', 'c', 'd', 'e', 'f',
			'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
			't', 'w', 'x', 'y', 'z'};

	/**
	 * 转换为百分比字符串
	 */
	public static String getPercentString(double baifenbi) {
		// The percent formatter multiplies by 100 and keeps no fraction digits by default, so
		// 0.256 gives 25.6, which is rounded and printed as "26%" in an English locale.
		NumberFormat fmt = NumberFormat.getPercentInstance();

		fmt.setMinimumFractionDigits(0);
		return fmt.format(baifenbi);
	}
	
	/**
	 * 取汉字的首字母
	 * 
	 * @return 指定汉字的首字母
	 */
	public static String getSpells(String characters) {
		// Every whitespace run is removed (the \s* branch already covers tab, CR and LF), so "中 国"
		// is processed as "中国".
		Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
		String dest = pattern.matcher(characters).replaceAll("");

		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < dest.length(); i++) {
			char ch = dest.charAt(i);

			// 中文是两个字节的，ASCII码是一个字节的，所以我通过编码转换对它进行筛选，如果编码大于127，就是中文了
			if (ch >> 7 == 0) {
				buffer.append(String.valueOf(ch));
			} else {
				char spell = getFirstLetter(ch);
				String spellStr = String.valueOf(spell);
				if (spellStr != null) {
					buffer.append(spellStr);
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * 获取单个汉字的拼音首字母，非汉字返回'0'
	 * 
	 * @return Character
	 */
	public static Character getFirstLetter(char ch) {
		byte[] uniCode;
		try {
			// GBK encodes a hanzi as two bytes and ASCII as one byte. Java bytes are signed, so
			// both bytes of a hanzi are negative here.
			uniCode = String.valueOf(ch).getBytes("GBK");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return '0';
		}

		// 非汉字
		if (uniCode[0] < 128 && uniCode[0] > 0 || uniCode.length < 2) {
			return Character.valueOf('0');
		}
		return Character.valueOf(convert(uniCode));
	}

	/**
	 * 获取一个汉字的拼音首字母。 GB码两个字节分别减去160，转换成10进制码组合就可以得到区位码
	 * 例如汉字“你”的GB码是0xC4/0xE3，分别减去0xA0（160）就是0x24/0x43
	 * 0x24转成10进制就是36，0x43是67，那么它的区位码就是3667，在对照表中读音为‘n’
	 */
	public static char convert(byte[] bytes) {
		// '-' is returned for two-byte codes outside the table, that is, a zone-position below
		// 1601 or at or above 5600.
		char result = '-';
		int secPosValue = 0;
		int i;
		for (i = 0; i < bytes.length; i++) {
			// The subtraction works on signed bytes and wraps. 0xC4 is -60, and -60 - 160 = -220,
			// which narrows back to 36. 0xE3 (-29) gives 67. The caller's array is changed in
			// place.
			bytes[i] -= GB_SP_DIFF;
		}
		// Zone times 100 plus position: 36 * 100 + 67 = 3667.
		secPosValue = bytes[0] * 100 + bytes[1];
		// The table has 24 bounds, which make 23 ranges. 3667 falls in [3635, 3722), which is
		// index 12, and firstLetter[12] is 'n'.
		for (i = 0; i < 23; i++) {
			if (secPosValue >= secPosValueList[i] && secPosValue < secPosValueList[i + 1]) {
				result = firstLetter[i];
				break;
			}
		}
		
		return result;
	}



	/**
	 * 验证字符串是否为正整数
	 * 
	 * @param str
	 * @return
	 */
	public static boolean checkNumber(String str) {
		boolean re = false;
		// find() with ^ and $ anchors tests the whole string. Because * allows zero digits, an
		// empty string returns true, and values with leading zeros such as "007" pass.
		Pattern pattern = Pattern.compile("^[0-9]*$");
		Matcher matcher = pattern.matcher(str);
		if (matcher.find()) {
			re = true;
		} else {
			re = false;
		}
		return re;
	}

	/**
	 * 验证字符串是否为纯英文串
	 * 
	 * @param str
	 * @return
	 */

	public static boolean checkLetter(String str) {
		boolean re = false;
		// At least one ASCII letter is required. Digits, spaces, accented letters or an empty
		// string make the result false.
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		Matcher matcher = pattern.matcher(str);
		if (matcher.find()) {
			re = true;
		} else {
			re = false;
		}
		return re;
	}

	/**
	 * 验证字符串是否为英文串和数字串的组合
	 * 
	 * @param str
	 * @return
	 */
	public static boolean checkLetterAndNumber(String str) {
		boolean re = false;
		// The two lookaheads require at least one letter and at least one digit, and the body
		// allows nothing else. "abc1" is true; "abc" and "123" are false.
		if (str.matches("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]+$")) {
			re = true;
		} else {
			re = false;
		}

		return re;
	}

	/**
	 * 获取文件后缀
	 * 
	 * @param file
	 * @return
	 */
	public static String getFileSuffix(File file) {
		String filename = file.getName();
		String suffix;
		// lastIndexOf picks the final dot, so "a.tar.GZ" gives ".gz" with the dot kept. A name
		// without a dot gives "", and ".bashrc" gives the whole name.
		int idx = filename.lastIndexOf('.');

		if (idx < 0) {
			suffix = "";
		} else {
			int len = filename.length();
			suffix = filename.substring(idx, len).toLowerCase();
		}

		return suffix;
	}

	/**
	 * 获取手机型号等基础信息
	 * 
	 * @param context
	 * @return
	 */
	public static Map<String, String> getPhoneModel(Context context) {
		// 取出渠道ID
		String channelId = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			channelId = appInfo.metaData.get("BaiduMobAd_CHANNEL").toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Map<String, String> phoneInfo = new HashMap<String, String>();
		return phoneInfo;
	}

	/**
	 * 获取网络的种类
	 * 
	 * @param networkType
	 * @return
	 */
	private static String getNetworkType(int networkType) {
		// Returned for any type code that no case below matches.
		String strNetworkType = "未知";

		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			strNetworkType = " GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			strNetworkType = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			strNetworkType = " UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			strNetworkType = " HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			strNetworkType = " HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			strNetworkType = " HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			strNetworkType = "CDMA";
			break;
		// The three EVDO revisions share one label.
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			strNetworkType = " EVDO";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			strNetworkType = " EVDO";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			strNetworkType = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			strNetworkType = " iDen";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			strNetworkType = " EVDO";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			strNetworkType = " LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			strNetworkType = "eHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			strNetworkType = " HSPA+";
			break;
		default:
			break;
		}

		return strNetworkType;

	}
	
	/**
	 * 压缩字符串
	 * 
	 * @param content
	 * @param encode
	 * @return
	 * @throws IOException
	 */
	public static String compress(String content, String encode) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(content.getBytes(encode));
		ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
		GZIPOutputStream zos = new GZIPOutputStream(new BufferedOutputStream(os));
		byte[] buf = new byte[1024];
		int tempbyte;

		while ((tempbyte = in.read(buf)) != -1) {
			zos.write(buf, 0, tempbyte);
		}

		// The GZIP stream must be closed before toByteArray. Closing finishes the deflater, writes
		// the gzip trailer and flushes the buffered stream into os; reading os earlier would give
		// truncated data.
		zos.close();
		in.close();

		// The compressed bytes are encoded with this package's Base64 class, so the binary output
		// can be returned as a String.
		String result = Base64.encode(os.toByteArray());
		os.close();

		return result;
	}

	/**
	 * Removes trailing newline, carriage return and tab characters one at a time and stops at the
	 * first other character. Spaces are kept, so "ab \r\n" becomes "ab ". An empty string is
	 * returned as is.
	 */
	public static String trimRight(String str) {

		while (str.length() > 0) {
			int length = str.length();
			String t = str.substring(length - 1, length);

			if ("\n".equals(t) || "\r".equals(t) || "\t".equals(t)) {
				str = str.substring(0, length - 1);
			} else {
				break;
			}
		}

		return str;
	}
	
	/**
	 * 根据设备密度得到换算之后的dp值
	 * 
	 * @param resources
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Resources resources, int dp) {
		// applyDimension returns density * dp, and the cast truncates. 3 dp at density 1.5 gives
		// 4.5, which becomes 4, whereas dp2Px rounds the same input to 5.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, resources.getDisplayMetrics());
	}

	/**
	 * 获取网络文件大小(apk等)
	 * 
	 * @param fileUri
	 *            文件路径
	 * @return
	 */
	public static long getRemoteFileSize(String fileUri) {
		String Uri = fileUri;
		long fileLength = 0;

		 HttpClient httpClient = new DefaultHttpClient();
		 HttpGet httpGet = new HttpGet(Uri);
		 HttpResponse httpResp;
		try {
			// This is a blocking full GET, and only the response's Content-Length is read. A
			// missing length gives a negative value, and protocol or I/O errors leave the result
			// at 0.
			httpResp = httpClient.execute(httpGet);

			 HttpEntity entry = httpResp.getEntity();
			 fileLength = entry.getContentLength();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return fileLength;
	}

	/**
	 * 获取局域网Ip地址
	 * 
	 * @return
	 */
	public static String getLocalIpAddress() {
		try {
			// Walks all interfaces and returns the first non-loopback IPv4 address in enumeration
			// order; IPv6 addresses are skipped. Returns null when nothing matches or a
			// SocketException is thrown.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface niFace = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = niFace.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress mInetAddress = enumIpAddr.nextElement();
					if (!mInetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(mInetAddress.getHostAddress())) {
						return mInetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
		}
		return null;
	}

	/**
	 * Process-wide cache for getOneselfAppInfo. Once it is set, later calls return it without
	 * querying PackageManager again.
	 */
	public static AppInfo mAppInfo;
	
	/**
	 * 获取自己定义的AppInfo 包含包名、版本号、渠道号
	 */
	public static synchronized AppInfo getOneselfAppInfo(Context context) {
		if (mAppInfo != null) {
			return mAppInfo;

		} else {
			PackageManager pm = context.getPackageManager();
			// If getPackageInfo throws, mAppInfo stays null, null is returned and the next call
			// retries. If a later step throws, the partly filled object stays cached.
			try {
				PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				ApplicationInfo applicationInfo = packageInfo.applicationInfo;

				mAppInfo = new AppInfo();
				mAppInfo.setPackageName(packageInfo.packageName);
				mAppInfo.setVersionName(packageInfo.versionName);
				mAppInfo.setVersionCode(packageInfo.versionCode);

				if (applicationInfo != null && applicationInfo.metaData != null) {

					String installChannel = applicationInfo.metaData.getString("INSTALL_CHANNEL");

					mAppInfo.setInstallChannel(installChannel);
				}
				// The system-app check uses BbsApplication.getApp() rather than the context
				// argument.
				if (isSystemApplication(BbsApplication.getApp())) {
					mAppInfo.setSystemApp(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mAppInfo;
		}
	}

	public static String getPushTag (Context context) {
		// Appends a fixed suffix to the install channel, so channel "store" gives
		// "store-bbs-aphone". The second call returns the cached object. null is returned only
		// when app info could not be loaded.
		return getOneselfAppInfo (context) != null ?
				getOneselfAppInfo (context).getInstallChannel () +  "-bbs-aphone" : null;
	}

	/**
	 * The three overloads delegate down to the PackageManager version, and each one returns false
	 * on null input.
	 */
	public static boolean isSystemApplication(Context context) {
	    if (context == null) {
	        return false;
	    }
	    return isSystemApplication(context, context.getPackageName());
	}

	public static boolean isSystemApplication(Context context, String packageName) {
	    if (context == null) {
	        return false;
	    }

	    return isSystemApplication(context.getPackageManager(), packageName);
	}

	public static boolean isSystemApplication(PackageManager packageManager, String packageName){
	    if (packageManager == null || packageName == null || packageName.length() == 0) {
	        return false;
	    }

	    try {
	        ApplicationInfo app = packageManager.getApplicationInfo(packageName, 0);
	        // FLAG_SYSTEM marks apps installed in the system image. An unknown package lands in
	        // the catch and returns false.
	        return (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) > 0);
	    } catch (NameNotFoundException e) {
	    	
	    		e.printStackTrace();
	    		
	    }
	    return false;
	}
	
	/**
	 * 转换圆角的
	 * 
	 * @param bitmap
	 *            Bitmap
	 * @param lt
	 *            left_top 圆角半径
	 * @param rt
	 *            right_top 圆角半径
	 * @param lb
	 *            left_bottom 圆角半径
	 * @param rb
	 *            right_bottom 圆角半径
	 * @return Bitmap
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int lt, int rt, int lb, int rb) {
		// The source is drawn onto a new ARGB_8888 bitmap, whose alpha channel lets the corners
		// become transparent. The source bitmap itself is not drawn on.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint mPaint = new Paint();
		canvas.drawBitmap(bitmap, 0, 0, mPaint);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		// DST_OUT erases destination pixels wherever the path paints. The white colour only
		// supplies opaque alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		Path path = new Path();
		// 左上角
		path.moveTo(0, lt);
		path.lineTo(0, 0);
		path.lineTo(lt, 0);
		// The arc starts at -90° (top of its box) and sweeps -90° counter-clockwise to the left
		// point, so close() returns to (0, lt).
		path.arcTo(new RectF(0, 0, lt * 2, lt * 2), -90, -90);
		path.close();
		canvas.drawPath(path, paint);
		// 右上角
		path.moveTo(bitmap.getWidth(), rt);
		path.lineTo(bitmap.getWidth(), 0);
		path.lineTo(bitmap.getWidth() - rt, 0);
		path.arcTo(new RectF(bitmap.getWidth() - rt * 2, 0, bitmap.getWidth(), rt * 2), -90, 90);
		path.close();
		canvas.drawPath(path, paint);
		// 左下角
		path.moveTo(0, bitmap.getHeight() - lb);
		path.lineTo(0, bitmap.getHeight());
		path.lineTo(lb, bitmap.getHeight());
		path.arcTo(new RectF(0, bitmap.getHeight() - lb * 2, lb * 2, bitmap.getHeight()), 90, 90);
		path.close();
		canvas.drawPath(path, paint);
		// 右下角
		path.moveTo(bitmap.getWidth() - rb, bitmap.getHeight());
		path.lineTo(bitmap.getWidth(), bitmap.getHeight());
		path.lineTo(bitmap.getWidth(), bitmap.getHeight() - rb);
		path.arcTo(new RectF(bitmap.getWidth() - rb * 2, bitmap.getHeight() - rb * 2, bitmap.getWidth(), bitmap.getHeight()), 0, 90);
		path.close();
		canvas.drawPath(path, paint);
		return output;
	}

	/**
	 * 是不是快速点击双击 防止快速点击
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;

		// Example: with an accepted tap at t=0, a tap at 500 ms returns true without moving
		// lastClickTime. A tap at 1200 ms returns false and becomes the new reference. A zero or
		// negative gap is not counted as fast.
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;

		return false;
	}

	/**
	 * 防止过多点击 列表速点弹出多个菜单and多次点击无效
	 * 
	 * @return
	 */
	public static boolean isItemFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastItemClickTime;

		// Same rule with a 400 ms window and its own timestamp, so list-item taps do not affect
		// isFastDoubleClick.
		if (0 < timeD && timeD < 400) {
			return true;
		}
		lastItemClickTime = time;

		return false;
	}

	/**
	 * 判断当前是否有可用网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean hasNetwork(Context context) {
		// The ConnectivityManager comes from UIUtils.getContext(), not from the context argument.
		// isAvailable reports whether connectivity is possible, not that a connection is up.
		ConnectivityManager cm = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * 获取相对于自己分辨率下的值
	 * 
	 * @return
	 */
	
	public static int getLength(int length, int type) {
		Integer hw = null;
		int localWidth = 0;
		int localHeigth = 0;
		// The shorter screen side is treated as width and the longer as height, so the result is
		// the same in portrait and landscape.
		if (BbsApplication.getWidth() <= BbsApplication.getHeigth()) {
			localWidth = BbsApplication.getWidth();
			localHeigth = BbsApplication.getHeigth();
		} else {
			localWidth = BbsApplication.getHeigth();
			localHeigth = BbsApplication.getWidth();
		}

		// Integer division is used throughout. On 1080x1920, length 100 with type 0 gives 1080 *
		// 100 / 720 = 150. Any type other than 0 or 1 leaves hw null, and unboxing it on return
		// throws NullPointerException.
		if (type == 1) {
			hw = localHeigth * length / 1280;
		} else if (type == 0) {
			hw = localWidth * length / 720;
		}
		return hw;
	}

	/**
	 * 判断字符串是否为空
	 * @param str
	 * @return
	 */
	public static boolean isStringEmpty(String str) {
		// trim drops leading and trailing chars up to U+0020, so null, "" and " \t" all count as
		// empty.
		if (str == null || TextUtils.isEmpty(str.trim())) {
			return true;
		}
		return false;
	}
	/**
	 * 判断WIFI是否连接
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Both conditions must hold: the Wi-Fi network reports CONNECTED, and Wi-Fi is the active
		// network. Connected Wi-Fi with another active network type returns false.
		boolean isConnected = wifiState == State.CONNECTED && activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
		return isConnected;
	}
	public static boolean isMobileConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A device without mobile data gets null info here, so the state is null and the
		// comparison fails instead of throwing.
		State mobileState = mobileInfo != null ? mobileInfo.getState() : null;
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		boolean isConnected = mobileState == State.CONNECTED && activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
		return isConnected;
	}
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Returns null, after printing the stack trace, when the package is not installed.
            packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }
    public static Bitmap getLocalApkIcon(String apkPath, Context context) {
        Bitmap bitmap = null;
        Drawable localApkIcon = null;

        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo;

        try {
            // getPackageArchiveInfo parses an APK file that need not be installed. For an
            // unparseable file it returns null, the following dereference throws inside the try,
            // and the method returns null.
            pkgInfo = pm.getPackageArchiveInfo(apkPath, 0);
            ApplicationInfo appInfo = pkgInfo.applicationInfo;

            /* 指定apk路径，以便从未安装的apk中加载图标 */
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;

            /* 得到图标 */
            localApkIcon = appInfo.loadIcon(pm);

            // An icon that is not a BitmapDrawable, such as a vector or adaptive icon, throws
            // ClassCastException, which is caught, and null is returned.
            bitmap = ((BitmapDrawable) localApkIcon).getBitmap();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    public static String transformDownloadTimesToString(long downloadTimes) {
        return transformDownloadTimesToString(String.valueOf(downloadTimes));

    }
    
    public static String transformDownloadTimesToString(String downloadTimes) {
        long num = 0;
        try {
            // Unparseable input, including null or "1.5", returns "0" plus the download_count
            // string.
            num = Long.valueOf(downloadTimes);
        } catch (NumberFormatException e) {
            Log.e("transferDownloadTimesToString", "NumberFormatException :" + downloadTimes);
            return  "0" + BbsApplication.getApp().getString(R.string.download_count);
        }
        String result;
        // Values below 10,000, and any negative value, are printed as is.
        if (num < 10000) {
            result = num + "";
        } else if (num >= 10000 && num < 100000) {
            // The tenths digit picks the format. 12345 gives (int) 12.345 = 12, and 12 % 10 = 2,
            // so "1.2" plus ten_thousand. 20000 gives 20 % 10 = 0, so "2". 19999 gives 9 and
            // formats 1.9999 as "2.0". %.1f uses the default locale's decimal separator.
            if ((int) (10 * num / 10000.0) % 10 == 0) {
                result = num / 10000 + BbsApplication.getApp().getString(R.string.ten_thousand);
            } else {
                result = String.format("%.1f", new Object[] { (num / 10000.0) }) + BbsApplication.getApp().getString(R.string.ten_thousand);
            }
        } else if (num >= 100000 && num < 100000000) {
            // Integer division drops the fraction: 156789 gives 15 plus ten_thousand.
            result = num / 10000 + BbsApplication.getApp().getString(R.string.ten_thousand);
        } else if (num >= 100000000 && num < 1000000000) {
            // Same tenths rule against 10^8 with the R.string.billion suffix: 250000000 gives 25 %
            // 10 = 5, so "2.5".
            if ((int) (10 * num / 100000000.0) % 10 == 0) {
                result = num / 100000000 + BbsApplication.getApp().getString(R.string.billion);
            } else {
                result = String.format("%.1f", new Object[] { (num / 100000000.0) }) + BbsApplication.getApp().getString(R.string.billion);
            }
        } else if (num >= 1000000000) {
            // Whole units only: 1234567890 gives 12 plus R.string.billion.
            result = num / 100000000 + BbsApplication.getApp().getString(R.string.billion);
        } else {
            result = num + "";
        }
        result += BbsApplication.getApp().getString(R.string.download_count);
        return result;
    }
    /**
     * Uses the same tiers and arithmetic as transformDownloadTimesToString(String) but adds no
     * download_count suffix. Only the parse-failure path still returns "0" with that suffix.
     */
    public static String transformListenTimesToString(String downloadTimes) {
        long num = 0;
        try {
            num = Long.valueOf(downloadTimes);
        } catch (NumberFormatException e) {
            Log.e("transferDownloadTimesToString", "NumberFormatException :" + downloadTimes);
            return  "0" + BbsApplication.getApp().getString(R.string.download_count);
        }
        String result;
        if (num < 10000) {
            result = num + "";
        } else if (num >= 10000 && num < 100000) {
            if ((int) (10 * num / 10000.0) % 10 == 0) {
                result = num / 10000 + BbsApplication.getApp().getString(R.string.ten_thousand);
            } else {
                result = String.format("%.1f", new Object[] { (num / 10000.0) }) + BbsApplication.getApp().getString(R.string.ten_thousand);
            }
        } else if (num >= 100000 && num < 100000000) {
            result = num / 10000 + BbsApplication.getApp().getString(R.string.ten_thousand);
        } else if (num >= 100000000 && num < 1000000000) {
            if ((int) (10 * num / 100000000.0) % 10 == 0) {
                result = num / 100000000 + BbsApplication.getApp().getString(R.string.billion);
            } else {
                result = String.format("%.1f", new Object[] { (num / 100000000.0) }) + BbsApplication.getApp().getString(R.string.billion);
            }
        } else if (num >= 1000000000) {
            result = num / 100000000 + BbsApplication.getApp().getString(R.string.billion);
        } else {
            result = num + "";
        }
        return result;
    }

    public static RotateAnimation createRotateAnimation() {
        RotateAnimation rotateFinished;
        // Ten full turns over 10,000 ms with the linear interpolator give one turn per second. The
        // pivot 0.5/0.5 relative to self is the view's centre.
        int duration = 10000;
        float rotateImageFrom = 0;
        float rotateImageTo = 360 * 10;

        float x = 0.5f;
        float y = 0.5f;
        // 加载动画
        rotateFinished = new RotateAnimation(rotateImageFrom, rotateImageTo, Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, y);
        rotateFinished.setInterpolator(new LinearInterpolator());
        // setFillAfter keeps the final angle. With a repeat count of 1000 the animation plays 1001
        // times, about 2.8 hours at 10 s each.
        rotateFinished.setFillAfter(true);
        // 时间持续
        rotateFinished.setDuration(duration);
        rotateFinished.setStartOffset(0);
        // 使得动画重复执行
        rotateFinished.setRepeatCount(1000);

        return rotateFinished;
    }
    /** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static int dp2Px(Context context, float dpValue) {  
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 3 dp at
        // density 1.5 is 4.5 + 0.5, giving 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);  
    }  
    
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    public static int px2Dp(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Inverse of dp2Px with the same rounding: 5 px at density 1.5 is 3.33 + 0.5, giving 3.
        return (int) (pxValue / scale + 0.5f);  
    }
	public static boolean isJsonStringEmpty(String jsonResult) {
		// A string holding only the U+FEFF byte order mark also counts as empty, because trim does
		// not remove it. A BOM followed by JSON does not count as empty.
		return CommonUtils.isStringEmpty(jsonResult) || jsonResult.equals("\uFEFF");
	}

	public static void unRegister(Context context, BroadcastReceiver receiver) {
		try{
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. Swallowing it lets callers call this without tracking registration.
			context.unregisterReceiver(receiver);
		}catch(IllegalArgumentException e){
			
		}
		
	}
    
	/**
	 * 将更新时间的long型时间转化为yyyy-mm-dd的格式
	 * @param lastModifiedString
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String transferLastModifiedToDateString(String lastModifiedString) {
        long lastModifiedLong = 0;
		String dateString = null;
        try {
        	// The input is Unix time in seconds and is multiplied by 1000 for Date's milliseconds.
        	// It is formatted in the default time zone, and unparseable input returns null.
        	lastModifiedLong = Long.valueOf(lastModifiedString);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(lastModifiedLong * 1000);
            dateString = format.format(date);
        } catch (NumberFormatException e) {
            Log.e("transferLastModifiedToDateString", "更新时间转换  NumberFormatException :" + lastModifiedString);
        }
		return dateString;
	}
	
	/**
	 * 判断服务是否开启  
	 * @return
	 */
	public static boolean isServiceRunning(Context context, String ServiceName) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only up to 50 entries from getRunningServices are checked, each matched on its fully
		// qualified class name.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(50 /* max number */);
		if (serviceList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName()
					.equals(ServiceName) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
	
	/**
	 * 清除通知栏
	 * @param context
	 */
	public static void clearNotice(Context context) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
		// cancelAll removes every notification this app has posted.
		mNotificationManager.cancelAll();
	}
	
	/**
	 * 动态计算字体大小,处理尺寸兼容问题 
	 * @param orgSize 原始字体大小
	 * @param formate 分辨率大小标准:以高为基准"HEIGHT", 以宽为基准"WIDTH", 或者什么都不填，默认以宽为基准"WIDTH"
	 * @return
	 */
	public static float formateTextSize(float orgSize, String formate) {
		// WIDTH scales by width / 720 and HEIGHT by height / 1280, so on a 1080-wide screen size
		// 14 becomes 21. A null formate counts as WIDTH, and any other string keeps the scale at
		// 1. Unlike getLength, this uses the raw width and height, so the result changes with
		// orientation.
		int wWidth = BbsApplication.getWidth();//获取项目里分辨率标准宽度
		int wHeight = BbsApplication.getHeigth();//获取项目里分辨率标准高度
		double scale = 1;
		
		if (formate == null) formate = "WIDTH";
		if ("WIDTH".equals(formate)) {
			scale = wWidth / 720f;
		} else if ("HEIGHT".equals(formate)) {
			scale = wHeight / 1280f;
		}
		
		return (float) (orgSize * scale);
	}
	
	/**
	 * 动态计算字体宽度尺寸,处理适配问题
	 * @param orgSize 原始字体大小
	 * @param formate 
	 * @return
	 */
	public static int formateTextSize(int orgSize, String formate) {
		int wWidth = BbsApplication.getWidth(); //获取项目里分辨率标准宽度
		int wHeight = BbsApplication.getHeigth(); //获取项目里分辨率标准高度
		double scale = 1;
		
		if (formate == null) formate = "WIDTH";
		if ("WIDTH".equals(formate)) {
			scale = wWidth / 720f;
		} else if ("HEIGHT".equals(formate)) {
			scale = wHeight / 1280f;
		}
		
		// Same scaling as the float overload, then truncated: 15 on a 1000-wide screen is 20.83,
		// returned as 20.
		return (int) (orgSize * scale);
	}
	
	/**
	 * 动态计算字号,考虑分辨率的情况
	 * @param orgSize
	 * @return
	 */
	public static float formateTextSize(int orgSize) {
		// String.valueOf followed by parseFloat only widens the int to float. The width-scaled
		// value is then divided by BbsApplication.getScaledDensity().
		return formateTextSize(Float.parseFloat(String.valueOf(orgSize)), "WIDTH") / BbsApplication.getScaledDensity();
	}
	
	/**
	 * 动态计算字号
	 * @param size
	 * @return
	 */
	public static float formateTextSize(String size) {
		// Invalid input throws NumberFormatException from parseFloat. This overload divides by
		// getDensity, while the int overload divides by getScaledDensity.
		return (formateTextSize(Float.parseFloat(size), "WIDTH") / BbsApplication.getDensity());
	}
	
	/**
	 * 动态计算字号
	 * @param size
	 * @param formate 
	 * @return
	 */
	public static int formateTextSize(String size, String formate) {
		// Decimals such as "14.5" make parseInt throw NumberFormatException, and the exception
		// propagates to the caller.
		int mSize = Integer.parseInt(size);
		return formateTextSize(mSize, formate);
	}
	
	/**
	 * 直接以像素值设置 view 的宽高
	 * @param view
	 * @param width
	 * @param heigth
	 */
	public static void setViewLayoutParamsPx(View view, int width,
			int heigth) {
		// Writes raw pixel values, with no scaling, into the view's existing LayoutParams, which
		// must not be null.
		view.getLayoutParams().width = width;
		view.getLayoutParams().height = heigth;
	}
	
	/**
	 * 根据分辨率处理 view 的宽高
	 * @param view
	 * @param width 传入的是自己项目里标准分辨率下的 pt值
	 * @param heigth 传入的是自己项目里标准分辨率下的 pt值
	 */
	public static void setViewLayoutParams(View view, int width,
			int heigth) {
		// Only positive widths are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through
		// unchanged. Height always goes through getLength.
		if (width > 0) {
			view.getLayoutParams().width = getLength(width, 0);
		} else {
			view.getLayoutParams().width = width;
		}
		view.getLayoutParams().height = getLength(heigth, 1);
	}
	
	/**
	 * 根据分辨率处理 view 的 margin 边界值
	 * @param left
	 * @param right
	 * @param top
	 * @param bottom
	 * @param v
	 */
	public static void setViewMargin(int left,int right ,int top,int bottom,View v) {
		int paramLeft = getLength(left, 0);
		int paramRight = getLength(right, 0);
		int paramTop = getLength(top, 1);
		int paramBottom = getLength(bottom, 1);
		
		// The cast requires the view's params to be MarginLayoutParams. setLayoutParams then
		// requests a new layout.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
		params.leftMargin = paramLeft;
		params.rightMargin = paramRight;
		params.topMargin = paramTop;
		params.bottomMargin = paramBottom;
		v.setLayoutParams(params);
	}
	
	public static Bitmap drawableToBitmap(Drawable drawable){
		// Any Drawable other than a BitmapDrawable throws ClassCastException. The returned bitmap
		// is the drawable's own bitmap.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap b = bd.getBitmap();
		return b;
	}
	public static String filtSpecialChar(String str) {
		// The replacements run in this order, so double-escaped text is decoded twice: "&amp;lt;"
		// becomes "&lt;" and then "<". None of these patterns contains regex metacharacters, so
		// they match literally.
		str = str.replaceAll("_&", " ");
		str = str.replaceAll("&quot;", "\"");
		str = str.replaceAll("&amp;", "&");
		str = str.replaceAll("&lt;", "<");
		str = str.replaceAll("&gt;", ">");
		return str;
	}
	public static String[] prasePath(String url) {
		String[] result = new String[2];
		String id = null;
		String pack= null;
		Uri uri = Uri.parse(url);
		if(url.contains("?")){
			id = uri.getQueryParameter("id");
			pack = uri.getQueryParameter("pack");
		}else if(url.contains("&")){
			// Without "?", only the segments after the first "&" are scanned. Any segment
			// containing "id=" (including "appid=3") sets id to the text between the first and
			// second "=", and a later match overwrites an earlier one. Keys that are not found
			// stay null.
			String[] params = url.split("&");
			for(int i = 1 ;i < params.length ; i++){
				String expression = params[i];
				if(expression.contains("id=")){
					String[] param = expression.split("=");
					if(param.length > 1){
						id = param[1];
					}
				}
				if(expression.contains("pack=")){
					String[] param = expression.split("=");
					if(param.length > 1){
						pack = param[1]; 
					}
				}
			}
		}
		result[0] = id;
		result[1] = pack;
		return result;
	}
	public static void setDataChangedSp(Context context, boolean changed) {
		// Stores the flag under key "changed" in the private prefs file "update_data_changed".
		// commit writes synchronously, and getDataChangedSp reads the same key with a default of
		// false.
		SharedPreferences sp = context.getSharedPreferences("update_data_changed", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("changed", changed);
		edit.commit();
	}
	
	public static boolean getDataChangedSp(Context context) {
		SharedPreferences sp = context.getSharedPreferences("update_data_changed", Context.MODE_PRIVATE);
		return sp.getBoolean("changed", false);
	}
	public interface InitCountListener {
		void onStartScan();
		void onComplete(Integer[] counts);
	}
}
