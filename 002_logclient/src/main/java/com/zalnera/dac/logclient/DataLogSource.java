/*
 * Lists each log source with its base URL, key string and kind. The key is also kept as bytes,
 * which Base64LogUrlGenerator adds to the encoded parameters. Some base URLs hold a %s specifier
 * that the generator fills through String.format, and several sources share one key.
 */
package com.zalnera.dac.logclient;

import java.io.UnsupportedEncodingException;

/**
 * 数据日志来源.
 * 
 */
public enum DataLogSource
{
	/**
	 * PP直播手机应用。
	 */
	PPLauncherApp("http://phone.stats-a.example/1.html?", "<KEY_A>", DataLogSourceKind.Normal),
	
	/**
	 * ZalneRa SDK。
	 */
	PPLivecastApp("http://livecast.data.stats-b.example/1.html?", "<KEY_B>", DataLogSourceKind.Normal),
	
	/**
	 * Android TV测试版。
	 */
	AndroidApp("http://ios.stats-a.example/1.html?", "<KEY_A>", DataLogSourceKind.Normal),
	
	/**
	 * 短视频Android版。
	 */
	AndroidShortVideoApp("http://1000tv.stats-a.example/1.html?", "<KEY_C>", DataLogSourceKind.Normal),
	
	/**
	 * ZalneRa VAS Service。
	 */
	ZalneraVAS("http://vas.data.stats-b.example/%s/1.html?", "<KEY_D>", DataLogSourceKind.Normal),
	
	/**
	 * 酷播三期项目 盒子日志
	 */
	Box("http://ox.data.stats-b.example/1.html?", "<KEY_E>", DataLogSourceKind.Normal),

	/**
	 * 直播平台。
	 */
	LivePlatform("http://pl.data.stats-b.example/1.html?", "<KEY_F>", DataLogSourceKind.Normal),

	/**
	 * CloudPlay。
	 */
	CloudPlay("http://cloudplay.data.stats-b.example/1.html?", "<KEY_G>", DataLogSourceKind.Normal),

	/**
	 * ATN Android APP。
	 */
	ATN_AndroidApp("http://app.bi.stats-c.example/1.html?", "<KEY_H>", DataLogSourceKind.Normal),

	/**
	 * ZalneRaBbs Android APP。
	 */
	PPBbsApp("http://bbs.data.stats-b.example/1.html?", "<KEY_A>", DataLogSourceKind.Normal), 
	
	/**
	 * 用户操作数据记录。
	 */
	UserAction("http://action.data.stats-b.example/appevent/1.html?", "<KEY_I>", DataLogSourceKind.Normal),

	
	;
	
	private final String _baseUrl;
	public String getBaseUrl() { return _baseUrl; }
	
	private final String _key;
	public String getKey() { return _key; }
	
	/**
	 * 密钥字节表示。
	 */
	private final byte[] _keyBytes;
	/**
	 * Returns the stored array itself rather than a copy, so a caller that writes to it changes
	 * the key for every later request from this source.
	 */
	public byte[] getKeyBytes() { return _keyBytes; }
	

	private final DataLogSourceKind _kind;
	public DataLogSourceKind getKind() { return _kind; }
	
	/**
	 * 数据日志来源。
	 * @param baseUrl 基础URL。
	 * @param key 密钥。
	 * @param kind 数据日志源种类。
	 */
	private DataLogSource(String baseUrl, String key, DataLogSourceKind kind)
	{
		_baseUrl = baseUrl;
		_kind = kind;
		_key = key;
		
		byte[] keyBytes;
		
		try
		{
			// ISO-8859-1 maps each char up to U+00FF to exactly one byte, so the byte count equals
			// the key's char count. The platform default charset is used only if that charset is
			// reported unsupported.
			keyBytes = key.getBytes("ISO-8859-1");
		} 
		catch (UnsupportedEncodingException e)
		{
			keyBytes = key.getBytes();
		}
		
		_keyBytes = keyBytes;
	}
	
	/**
	 * Every listed source is Normal, so for all of them this returns true and
	 * isSourceKindRealtimeOnline returns false.
	 */
	public boolean isSourceKindNormal(){
		if(this._kind == DataLogSourceKind.Normal){
			return true;
		}
		return false;
	}
	
	public boolean isSourceKindRealtimeOnline(){
		if(this._kind == DataLogSourceKind.RealtimeOnline){
			return true;
		}
		return false;
	}
}
