/*
 * Lists the log channels, each fixing a base URL, a key string and a kind. Generators read the URL
 * and the key bytes from here to build requests. Every base URL ends with '?', so the encoded
 * payload can be appended directly, and the key bytes are computed once per constant when the enum
 * is initialized.
 */
package com.zalnera.dac.logclient;

import java.io.UnsupportedEncodingException;

/*
 *   日志信道注册步骤：
 *   	1.申请KEY。
 *   	2.可选。数据压缩。 压缩参数 c，枚举值为 gzip。
 *   URL构造规则：
 *   	URL拼接公共参数（meta_items）。
 *   	URL拼接业务参数（items）
 *   	   
 * */
public enum DataLogSource {

    PPLauncherApp(
            "http://launcher.datalog.example/1.html?",
            "KEY_PLACEHOLDER_A",
            DataLogSourceKind.Normal),
    PPLivecastApp(
            "http://stream.datalog.example/1.html?",
            "KEY_PLACEHOLDER_B",
            DataLogSourceKind.Normal), //视频直播
    AndroidApp(
            "http://android.datalog.example/1.html?",
            "KEY_PLACEHOLDER_A",
            DataLogSourceKind.Normal), //安卓客户端综合信道
    AndroidShortVideoApp(
            "http://shortvideo.datalog.example/1.html?",
            "KEY_PLACEHOLDER_C",
            DataLogSourceKind.Normal),
    /**
     * This base URL holds a %s placeholder, so callers must pass an object to fill it. Otherwise
     * the literal %s stays in the URL.
     */
    ZalneraVAS(
            "http://vas.datalog.example/%s/1.html?",
            "KEY_PLACEHOLDER_D",
            DataLogSourceKind.Normal), //增值业务

    Box("http://box.datalog.example/1.html?", "KEY_PLACEHOLDER_E", DataLogSourceKind.Normal), //盒子数据

    LivePlatform(
            "http://platform.datalog.example/1.html?",
            "KEY_PLACEHOLDER_F",
            DataLogSourceKind.Normal),
    CloudPlay(
            "http://cloudplay.datalog.example/1.html?",
            "KEY_PLACEHOLDER_G",
            DataLogSourceKind.Normal),
    ATN_AndroidApp(
            "http://partner.datalog.example/1.html?",
            "KEY_PLACEHOLDER_H",
            DataLogSourceKind.Normal),
    PPBbsApp(
            "http://forum.datalog.example/1.html?",
            "KEY_PLACEHOLDER_A",
            DataLogSourceKind.Normal), //论坛
    UserAction("http://action.datalog.example/appevent/1.html?", "KEY_PLACEHOLDER_I", DataLogSourceKind.Normal), // 用户行为
    ;

    DataLogSource(String baseUrl, String key, DataLogSourceKind kind) {
        _baseUrl = baseUrl;
        _kind = kind;
        _key = key;
        byte[] keyBts;
        try{
            // ISO-8859-1 maps each char up to U+00FF to exactly one byte, so the key byte count
            // equals the string length. The fallback uses the platform's default charset.
            keyBts = key.getBytes("ISO-8859-1");
        }catch (UnsupportedEncodingException ex){
            keyBts =  key.getBytes();
        }
        _keyBytes = keyBts;
    }

    public boolean isSourceKindNormal() {
        return _kind == DataLogSourceKind.Normal;
    }

    /**
     * Every constant here is built with Normal, so this returns false for all of them.
     */
    public boolean isSourceKindRealtimeOnline() {
        return _kind == DataLogSourceKind.RealtimeOnline;
    }

    public String getBaseUrl() {
        return _baseUrl;
    }


    public String getKey() {
        return _key;
    }

    /**
     * Returns the shared array itself, so a caller that writes to it changes the key for every
     * later request from this source.
     */
    public byte[] getKeyBytes(){  return _keyBytes;  }

    public DataLogSourceKind getKind() {
        return _kind;
    }


    /*
     * Field
     */
    private final DataLogSourceKind _kind;
    private final String _baseUrl;
    // key为数据源密钥
    private final String _key;
    private final byte[] _keyBytes;
}
