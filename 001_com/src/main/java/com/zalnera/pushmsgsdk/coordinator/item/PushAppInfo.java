/*
 * Describes one registered push app: package, credentials, client id, broadcast action and gateway
 * address. getInstanceFromIntent reads everything except host and port from the registration
 * extras that MessageManager.registerApp puts on its intent. isSame compares every field, so a
 * change to any of them, the secret or port included, makes two registrations differ. Being
 * Serializable, it can be stored or passed as a whole.
 */
package com.zalnera.pushmsgsdk.coordinator.item;

import android.content.Intent;

import com.zalnera.pushmsgsdk.Extras.ExtraKeyRegisterApp;

import java.io.Serializable;

public class PushAppInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String m_AppPackageName;
	private String m_AppID;
	private String m_AppKey;
	private String m_AppSecret;
	/**
	 * Public, unlike the other fields, so it can be read directly as well as through
	 * getM_ClientID.
	 */
	public String m_ClientID;
	private String m_AppAction;
	private String m_Host;
	private int m_Port;

	public PushAppInfo(String packageName, String appId, String appKey, String appSecret, String clientId,
			String appAction, String host, int port) {
		m_AppPackageName = packageName;
		m_AppID = appId;
		m_AppKey = appKey;
		m_AppSecret = appSecret;
		m_ClientID = clientId;
		m_AppAction = appAction;
		m_Host = host;
		m_Port = port;
	}

	/**
	 * Absent extras become null fields; host and port come from the caller, not from the intent.
	 */
	public static PushAppInfo getInstanceFromIntent(Intent intent, String host, int port) {
		return new PushAppInfo(intent.getStringExtra(ExtraKeyRegisterApp.EXTRA_PACKAGE_NAME),
				intent.getStringExtra(ExtraKeyRegisterApp.EXTRA_APP_ID),
				intent.getStringExtra(ExtraKeyRegisterApp.EXTRA_APP_KEY),
				intent.getStringExtra(ExtraKeyRegisterApp.EXTRA_APP_SECRET),
				intent.getStringExtra(ExtraKeyRegisterApp.EXTRA_CLIENT_ID),
				intent.getStringExtra(ExtraKeyRegisterApp.EXTRA_APP_ACTION), host, port);
	}

	public String getM_AppPackageName() {
		return m_AppPackageName;
	}

	public String getM_AppID() {
		return m_AppID;
	}

	public String getM_AppKey() {
		return m_AppKey;
	}

	public String getM_AppSecret() {
		return m_AppSecret;
	}

	public String getM_ClientID() {
		return m_ClientID;
	}

	public String getM_AppAction() {
		return m_AppAction;
	}

	public String getM_Host() {
		return m_Host;
	}

	public int getM_Port() {
		return m_Port;
	}

	/**
	 * Field-by-field equality, null-safe through eq; a null argument is never the same.
	 */
	public boolean isSame(PushAppInfo info) {
		return info != null && eq(m_AppPackageName, info.m_AppPackageName) && eq(m_AppID, info.m_AppID)
				&& eq(m_AppKey, info.m_AppKey) && eq(m_AppSecret, info.m_AppSecret) && eq(m_ClientID, info.m_ClientID)
				&& eq(m_AppAction, info.m_AppAction) && eq(m_Host, info.m_Host) && m_Port == info.m_Port;
	}

	/**
	 * Two nulls are equal; null and non-null are not.
	 */
	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		// Leaves out the key and secret, so logging this does not print them.
		return "PushAppInfo[package=" + m_AppPackageName + ", appId=" + m_AppID + ", clientId=" + m_ClientID
				+ ", action=" + m_AppAction + ", host=" + m_Host + ", port=" + m_Port + "]";
	}
}
