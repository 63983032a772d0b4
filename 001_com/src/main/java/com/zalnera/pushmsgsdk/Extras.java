package com.zalnera.pushmsgsdk;

public class Extras {
	public static final String ACTION_REGISTER_APP = "com.zalnera.pushmsgsdk.REGISTER_APP";
	public static final String ACTION_UNREGISTER_APP = "com.zalnera.pushmsgsdk.UNREGISTER_APP";
	public static final String ACTION_LOGOUT_APP = "com.zalnera.pushmsgsdk.LOGOUT_APP";
	public static final String ACTION_SYNC_DATA = "com.zalnera.pushmsgsdk.SYNC_DATA";
	public static final String ACTION_SET_TAG = "com.zalnera.pushmsgsdk.SET_TAG";
	public static final String ACTION_REMOVE_TAG = "com.zalnera.pushmsgsdk.REMOVE_TAG";
	public static final String ACTION_KEEP_ALIVE = "com.zalnera.pushmsgsdk.KEEP_ALIVE";
	// signature permission a sender of the actions above must hold (declared in the manifest)
	public static final String PERMISSION_PUSH = "com.zalnera.pushmsgsdk.permission.PUSH";

	public static final String EXTRA_APP_PACKAGENAME = "app_package_name";

	// 注册、注销、销毁时，对应的所有extra
	public class ExtraKeyRegisterApp {
		// always need,sync all app info to push
		public static final String EXTRA_APP = "app";
		// request action for registerApp function,register,unregister,logout
		public static final String EXTRA_APP_ACTION = "app_action";
		// need only unregister applock
		public static final String EXTRA_PACKAGE_NAME = "package_name";
		// app extras value for register,unregister,logout,destroy
		public static final String EXTRA_APP_KEY = "app_key";
		public static final String EXTRA_APP_SECRET = "app_secret";
		public static final String EXTRA_APP_ID = "app_id";
		public static final String EXTRA_CLIENT_ID = "client_id";
		// for onFinish callback
		public static final String EXTRA_RECEIVE_PACKAGE = "receive_package";
	}

	public class ExtraKeyUnregisterApp {
		public static final String EXTRA_PACKAGE_NAME = ExtraKeyRegisterApp.EXTRA_PACKAGE_NAME;
	}

	public class ExtraKeyLogoutApp {
		public static final String EXTRA_PACKAGE_NAME = ExtraKeyRegisterApp.EXTRA_PACKAGE_NAME;
	}

	// 一般共享的信息
	public class ExtraKeySetTag {
		// set tag param
		public static final String EXTRA_TAG = "tag";
		// need to self package name
		public static final String EXTRA_PACKAGE_NAME = ExtraKeyRegisterApp.EXTRA_PACKAGE_NAME;
	}

	// 一般共享的信息
	public class ExtraKeyRemoveTag {
		// remove tag param
		public static final String EXTRA_TAG = "tag";
		// need to self package name
		public static final String EXTRA_PACKAGE_NAME = ExtraKeyRegisterApp.EXTRA_PACKAGE_NAME;
	}

	// 一般共享的信息
	public class ExtraKeySyncData {
		public static final int EXTRA_REGISTER_APP = 0x3FD;
		public static final int EXTRA_UNREGISTER_APP = 0x3FE;
		public static final int EXTRA_LOGOUT_APP = 0x3FF;
		public static final int EXTRA_SET_TAG = 0x400;
		public static final int EXTRA_REMOVE_TAG = 0x401;
		public static final int EXTRA_SET_APP_TAG = 0x402;
		public static final int EXTRA_REMOVE_APP_TAG = 0x403;

		public static final int EXTRA_SYNC_ALL_DATA = 0x402;

		// need to self package name
		public static final String EXTRA_FROM_PACKAGE = "from_package";
		public static final String EXTRA_PUSH_APPS = "push_app_infos";
		public static final String EXTRA_PUSH_TAGS = "push_tag_infos";

		// 接收同步信息透传数据包名，以逗号为间隔
		public static final String EXTRA_RECEIVE_PACKAGE = "sync_data_receive_package";
		public static final String EXTRA_RECEIVE_PACKAGE_ALL = "sync_data_receive_package_all";
		// 请求服务端同步数据方法名
		public static final String EXTRA_FUNCTION = "function";

	}
}
