/*
 * Holds the app's shared constants: keys for passing and storing values, broadcast action names,
 * URL bases and path prefixes, XML request fragments, numeric state codes and analytics event
 * codes. Most members are compile-time constants, so other classes read them without creating an
 * instance. A request body is built as XML_REQUEST_HEADER + command + XML_COMMAND_CLOSE + data +
 * XML_DATATRANTS_CLOSE, giving
 * "<request><command>cmd</command><datatrants>data</datatrants></request>" after the XML
 * declaration. A few static methods build values at call time. buildServiceUrl and getLoginName
 * read the running application singleton, and the three list getters return a fresh list on each
 * call. unreadEmailCount is the one mutable field and is shared across the process.
 */
package com.welveren.gmcchh;

import com.welveren.gmcchh.service.SMSParsingService;

import java.util.ArrayList;
import java.util.List;

/**
 * App常量管理类
 */
public class AppConstants {

	/**
	 * Keys like this one are matched by their exact text, so changing a value, not just the field
	 * name, breaks any lookup written with the old text.
	 */
	public static final String YOU_TUI_TOKEN_KEY = "you_tui_token_key";

	public static final String MAIL_BOX_KEY = "mail_box_key";

	public static final String MAIL_BEAN_INFO_KEY = "mail_bean_info_key";

	public static final String MAIL_LOADING_KEY = "mail_loading_key";

	public static final String MAIL_DETAIL_BACK = "mail_detail_back";

	public static final String MAIL_TO_RECOMMENDED_KEY = "mail_to_recommended_key";

	public static final String SPECIAL_TREATMENT_KEY = "special_treatment_key";

	public static final String SINGLE_SPECIAL_TREATMENT_KEY = "single_special_treatment_key";

	public static final String APP_REPLACE_INSTALL_KEY = "app_replace_install_key";

	/**
	 * 首页上功能区头部统一的key
	 */
	public static final String COMMON_FUNCAREA_KEY = "COMMON_FUNCAREA";

	/**
	 * 猜你喜欢功能区key
	 */
	public static final String GUESS_YOU_LIKE_FUNCAREA_KEY = "GUESS_YOU_LIKE_FUNCAREA";

	/**
	 * 便民服务功能区key
	 */
	public static final String CONVENIENCE_SERVICES_FUNCAREA_KEY = "CONVENIENCE_SERVICES_FUNCAREA";

	/**
	 * 八宫格图标区Key
	 */
	public static final String EIGHT_GRID_FUNCAREA_KEY = "EIGHT_GRID_FUNCAREA";

	/**
	 * 多宫格图标区Key
	 */
	public static final String MULTI_GRID_FUNCAREA_KEY = "MULTI_GRID_FUNCAREA";

	/**
	 * The keys in this group have lowercase values, unlike the uppercase function-area keys above;
	 * both are plain strings, so lookups are case-sensitive.
	 */
	public static final String HOME_DYNAMIC_ICON_START_DOWN_KEY = "home_dynamic_icon_start_down_key";

	public static final String HOME_DYNAMIC_ICON_SUDOKU_KEY = "home_dynamic_icon_sudoku_key";

	/**
	 * 猜你喜欢功能区图标key
	 */
	public static final String HOME_DYNAMIC_ICON_GUESS_YOU_LIKE_KEY = "home_dynamic_icon_guess_you_like_key";

	/**
	 * 便民服务图标key
	 */
	public static final String HOME_DYNAMIC_ICON_CONVENIENT_SERVICE_KEY = "home_dynamic_icon_convenient_service_key";

	/**
	 * 首页上八宫格功能区的数据缓存
	 */
	public static final String HOME_DYNAMIC_EIGHT_GRID_FUNCAREA_KEY = "home_dynamic_eight_grid_funcarea_key";

	/**
	 * 首页上多宫格功能区的数据缓存
	 */
	public static final String HOME_DYNAMIC_MULTI_GRID_FUNCAREA_KEY = "home_dynamic_multi_grid_funcarea_key";

	/**
	 * Same text as HOME_DYNAMIC_EIGHT_GRID_FUNCAREA_KEY plus a "_special" suffix, so the normal
	 * and special entries never share a key.
	 */
	public static final String HOME_DYNAMIC_EIGHT_GRID_FUNCAREA_SPECIAL_KEY = "home_dynamic_eight_grid_funcarea_key_special";

	/**
	 * Same text as HOME_DYNAMIC_MULTI_GRID_FUNCAREA_KEY plus "_special", keeping the two entries
	 * apart.
	 */
	public static final String HOME_DYNAMIC_MULTI_GRID_FUNCAREA_SPECIAL_KEY = "home_dynamic_multi_grid_funcarea_key_special";

	public static final String HOME_DYNAMIC_CITY_DATA_FUNCAREA_KEY = "home_dynamic_city_data_funcarea_key";

	public static final String HOMEDYC_CACHE_VERSION_KEY = "homedyc_cache_version";

	/**
	 * The first, second and third area history keys differ only in their middle word, so each
	 * area's history sits under its own key.
	 */
	public static final String HOME_DYNAMIC_ICON_FIRST_AREA_HISTORY_KEY = "home_dyamic_icon_first_area_history";
	public static final String HOME_DYNAMIC_ICON_SECOND_AREA_HISTORY_KEY = "home_dyamic_icon_second_area_history";

	/**
	 * 微信App_Id
	 */
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	/** BackTitle的key */
	public static final String BACK_TITLE_KEY = "back_title";

	/** FuncCode的key */
	public static final String FUNC_CODE_KEY = "func_code";

	/** 功能模块的title的key */
	public static final String HEADER_TITLE_KEY = "header_title";

	/** 自动登录地址 */
	public static final String AUTO_LOGIN_URL = "http://wap.service.example/nwap/login/widgetAuToLogin/autoLogin.jsps?ssotag=";
	/** WAP基地址 */
	public static final String WAP_BASE_URL = "http://wap.service.example";

	/** 密码重置连接 */
	public static final String PASSWORD_RESET_URL = "http://wap.service.example/nwap/personal/password/pwdReSetDetail.jsps?servCode=MONTER_RETSETPWD&channel=sjkhd&isShowHeader=0&showdl=0";

	/** 业务办理页面路径 */
	public static final String BUSINESS_HANDLE_PATH = "/webpage/ecopProduct/businessHandle.html";

	/** 广播发送者的Key */
	public static final String BROADCAST_SENDER_KEY = "broadcast_sender";

	/** 回到首页的key */
	public static final String BACK_TO_HOME_KEY = "back_to_home";

	/** 服务通路路径前缀 */
	public static final String SERV_PATH_PREFIX = "serv/";
	/** 登录通路路径前缀 */
	public static final String LOGIN_PATH_PREFIX = "login/";
	/** 本地通路路径前缀 */
	public static final String LOCAL_PATH_PREFIX = "local/";
	/** 活动通路路径前缀 */
	public static final String ACT_PATH_PREFIX = "act/";
	/** 充值通路路径前缀 */
	public static final String RCH_PATH_PREFIX = "rch/";

	/**
	 * Ends with a slash like the other path prefixes, so a path can be appended directly:
	 * "confactapp/" + "abc" gives "confactapp/abc".
	 */
	public static final String CONFACT_PATH_PREFIX = "confactapp/";

	public static final String PREVENT_DESTROY_USERINFO_KEY = "prevent_destroy_userinfo";

	public static final String SPECIAL_LOGIN_KEY = "special_login";

	/** 充值界面,已登录标识 */
	public static final String RECHARGE_LOGIN_KEY = "recharge_login";

	/** 充值界面,未登录标识 */
	public static final String RECHARGE_NOT_LOGIN_KEY = "recharge_not_login";

	public static final String AUTHENTICATION_LOGIN_KEY = "authentication_login_key";

	/** webview的缓存 */
	public static final String WEBCACHE_PATH = "/webcache";
	public static final String CLEAR_ALL_CACHE_KEY = "clear_all_cache_key";
	/**
	 * This key and MAIL_LAST_APPVERSION_KEY begin with an underscore in their values; that
	 * character is part of the key and must be kept when matching.
	 */
	public static final String MAIL_AVOID_DUPLICATION_KEY = "_mail_avoid_duplication_key";
	public static final String MAIL_LOCATION_KEY = "mail_location_key";
	public static final String MAIL_LAST_APPVERSION_KEY = "_mail_last_appversion_key";

	/** 认证信息的Action的key,跟携带认证信息bean类(AuthenticationInfoBean)的key */
	public static final String AUTHENTICATION_INFO_ACTION_KEY = "authentication_info_action_key";
	public static final String AUTHENTICATION_INFO_BEAN_KEY = "authentiication_info_bean_key";

	/**
	 * The value is APPLICATION_ID's text followed by ".more".
	 */
	public static final String MORE_PACKAGE_NAME = "com.welveren.gmcchh.more";

	/** 订单的状态常量 */
	public static final int ORDER_STATE_ZERO = 0;
	/**
	 * Order states are -1, 0 and 1. Comparing against these constants rather than bare numbers
	 * keeps each use searchable.
	 */
	public static final int ORDER_STATE_NEGATIVE_ONE = -1;
	public static final int ORDER_STATE_ONE = 1;

	/** 订单的状态Key */
	public static final String REQUEST_FLOW_KEY = "request_flow";
	public static final String ORDER_STATE_KEY = "order_state";

	/**
	 * Request codes 0, 1 and 2 share their numbers with the ORDER_STATE_ and STATE_ constants, so
	 * an int on its own does not show which set it belongs to.
	 */
	public static final int REQUEST_ZERO = 0;
	public static final int REQUEST_ONE = 1;
	public static final int REQUEST_TWO = 2;

	/**
	 * 请求服务基地址
	 * */
	public static final String GMCC_APP_BASE_URL = "http://service.example/app";

	/**
	 * appboss服务名称
	 */
	public static final String APP_BOSS_SERVER_NAME = "appbossserver";

	/** 加密算法Key */
	public static final String GMCC_ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

	/** 请求XML头 */
	public static final String XML_REQUEST_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?><request><command>";

	/** 请求XML命令结束 */
	public static final String XML_COMMAND_CLOSE = "</command><datatrants>";

	/** 请求XML尾 */
	public static final String XML_DATATRANTS_CLOSE = "</datatrants></request>";

	public static final int TEN = 10;

	/**
	 * 登录成功Action
	 * */
	public static final String LOGIN_SUCCESS_ACTION = "com.welveren.gmcchh.LOGIN_SUCCESS";

	/**
	 * 判断是登陆还是注销
	 * */
	public static final String LOGIN_OR_LOGOUT_KEY = "login_or_logout";

	/**
	 * 版本更新Action
	 * */
	public static final String VERSION_UPDATE_ACTION = "com.welveren.gmcchh.VERSION_UPDATE";

	/**
	 * 版本更新广播接收Action
	 * */
	public static final String VERSION_UPDATE_RECEIVER_ACTION = "com.welveren.gmcchh.VERSION_UPDATE_RECIVER";

	/**
	 * 登录超时
	 * */
	public static final String LOGIN_TIMEOUT_ACTION = "com.welveren.gmcchh_LOGIN_TIMEOUT";

	/**
	 * 首页跳转Action
	 * */
	public static final String HOME_SKIP_ACTION = "com.welveren.gmcchh_HOME_SKIP";

	public static final String HOME_REFRESH_CALLS_KEY = "home_refresh_calls";

	/**
	 * 手动登录key
	 */
	public static final String MANUAL_LOGIN_KEY = "manual_login";

	public static final String HOME_DYNAMIC_ICON_THIRD_AREA_HISTORY_KEY = "home_dyamic_icon_thrid_area_history";

	public static final String HOME_DYNAMIC_ICON_VERSION_NAME_KEY = "home_dyamic_icon_version_name_key";

	/**
	 * 快捷入口功能区key
	 */
	public static final String QUICK_ENTRY_FUNCAREA_KEY = "QUICK_ENTRY_FUNCAREA";
	
	/**
	 * 广告功能区key
	 */
	public static final String ADVERTISE_FUNCAREA_KEY = "ADVERTISE_FUNCAREA";
	
	/**
	 * 流量购买功能区key
	 */
	public static final String BUY_FLOW_FUNCAREA_KEY = "BUY_FLOW_FUNCAREA";

	/**
	 * 管家图标开始下载
	 */
	public static final String HOUSEKEEPER_ICON_START_DOWNLOAD_KEY = "housekeeper_icon_start_download_key";

	/**
	 * 管家图标数据源
	 */
	public static final String HOUSEKEEPER_ICON_DATAS_KEY = "housekeeper_icon_datas_key";

	public static final String HOUSEKEEPER_ICON_DATAS_SAVE_KEY = "housekeeper_icon_datas_save_key";

	/**
	 * 管家图标数据最后一次更新时间
	 */
	public static final String HOUSEKEEPER_ICON_DATAS_LAST_UPDATE_TIME = "housekeeper_icon_datas_last_update_time";

	public static final String HOUSEKEEPER_IMAGE_CACHE_KEY = "housekeeper_image_cache_key";

	/**
	 * 数据类型
	 */
	public static final String TYPE_1 = "1";
	/**
	 * TYPE_ values are strings, not ints, so compare them with equals; they run "1" through "5" in
	 * order.
	 */
	public static final String TYPE_2 = "2";
	public static final String TYPE_3 = "3";
	public static final String TYPE_4 = "4";
	public static final String TYPE_5 = "5";

	/**
	 * 满意度调查弹窗数据信息
	 */
	public static final String SATISFACTION_SURVEY_POPUP_DATA_KEY = "satisfaction_survey_popup_data_key";

	/**
	 * JS跳转原生所需参数
	 */
	public static final String JS_JUMP_FUNC_CODE_KEY = "js_jump_func_code_key";
	/**
	 * Together with JS_JUMP_FUNC_CODE_KEY, these keys carry the func code, func id and back title
	 * for a jump from a page script to a native screen.
	 */
	public static final String JS_JUMP_FUNC_ID_KEY = "js_jump_func_id_key";
	public static final String JS_JUMP_BACK_TITLE_KEY = "js_jump_back_title_key";

	/** int -1 */
	public static final int STATE_NEGATIVE_ONE = -1;

	/** int 0 */
	public static final int STATE_ZERO = 0;

	/** int 1 */
	public static final int STATE_ONE = 1;

	/**
	 * 是否关闭左右菜单的key
	 */
	public static final String CLOSE_LEFT_OR_RIGHT_MENU_KEY = "close_left_or_right_menu_key";

	/**
	 * 服务被杀死之后是否重启key
	 */
	public static final String SERVICE_KILL_RESTART_KEY = "service_kill_restart_key";

	/**
	 * 被杀死服务的名称
	 */
	public static final String KILLED_SERVICE_NAME_KEY = "killed_service_name_key";

	/**
	 * GmcchhApplication.onCreate stores its check value in shared preferences under this key and
	 * rewrites it when the stored text is missing or differs.
	 */
	public static final String CHECK_VALUE_KEY = "check_value_key";

	public static final String TEMP_SKIP_ACTION = "com.welveren.gmcchh.temp_skip";

	// ******************* 原生跳H5逻辑Start *******************
	/** 跳转H5的JS广播发送者的Key */
	public static final String SPECIAL_BROADCAST_SENDER_JS = "special_broadcast_sender_js";

	/** 跳转H5的Action的Key */
	public static final String SPECIAL_SENDER_JS_ACTION = "special_sender_js_action";

	/** 跳转H5的标题的Key */
	public static final String SPECIAL_SENDER_JS_TITLE = "special_sender_js_title";

	/** 跳转H5的返回标题的Key */
	public static final String SPECIAL_SENDER_JS_BACK_TITLE = "special_sender_js_back_title";

	// ******************* 原生跳H5逻辑End *******************

	public static final String COMPLEX_MARKER = "#COMPLEX#";
	/**
	 * Each marker is wrapped in '#' on both sides, so "#KP#" does not occur inside "#KP2#" or
	 * "#KP3#". A contains check for one marker therefore never matches another.
	 */
	public static final String KP2_MARKER = "#KP2#";
	public static final String KP_MARKER = "#KP#";
	public static final String KP3_MARKER = "#KP3#";
	/**
	 * User-facing text: "Load failed, please try again later!"
	 */
	public static final String LOAD_FAILED_MESSAGE = "加载失败,请稍候再试!";
	/**
	 * User-facing text asking the user to tap the screen to reload.
	 */
	public static final String TAP_TO_RELOAD_MESSAGE = "点击屏幕重新加载";
	public static final int CODE_32 = 32;

	public static final int CODE_33 = 33;
	
	/**流量上网*/
	public static final String FLOW_ONLINE_LABEL = "流量上网";
	/**猜你喜欢*/
	public static final String GUESS_YOU_LIKE_LABEL = "猜你喜欢";
	/**4G主套餐*/
	public static final String PACKAGE_4G_LABEL = "4G主套餐";
	/**常用业务*/
	public static final String COMMON_BUSINESS_LABEL = "常用业务";
	/**国际漫游*/
	public static final String INTERNATIONAL_ROAMING_LABEL = "国际漫游";

	/**初始化为启用*/
	public static final boolean ENABLED = true;
	/**
	 * 24*60*60 is 86,400 as an int, and multiplying by 1000L makes the result the long 86,400,000.
	 */
	public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
	/**
	 * 7*24*60*60 is 604,800, and multiplying by 1000L gives the long 604,800,000.
	 */
	public static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;

	/**
	 * Starts at 0 each time the process starts and is a separate field from
	 * GmcchhApplication.unreadMailCount; writing one does not update the other.
	 */
	public static int unreadEmailCount = 0;

	/** 刷新话费的key */
	public static final String REFRESH_CALLS_KEY = "refresh_calls";
	/** 刷新流量的key */
	public static final String REFRESH_FLOW_KEY = "refresh_flow";
	public static final String REFRESH_NETWORK_FLOW_KEY = "refresh_network_flow";
	public static final String REFRESH_NETWORK_CALLS_KEY = "refresh_network_calls";
	public static final String REFRESH_EFUN_KEY = "refresh_efun";
	/** 刷新积分的key */
	public static final String REFRESH_INTEGRATION_KEY = "refresh_integration";
	public static final String REFRESH_CONVERSION_KEY = "refresh_conversion";
	/** 注销的Action的key */
	public static final String LOGINOUT_ACTION = "loginout_action";

	/** 登录超时的key */
	public static final String LOGIN_TIMEOUT_KEY = "login_timeout_key";

	/** 注销不需要清除session的Action的key */
	public static final String LOGINOUT_NO_CLEAR_SESSION_ACTION = "loginout_no_clear_sesion_falg_action";

	/**
	 * 注销之后是否需要发送注销接口
	 */
	public static final String LOGINOUT_IS_SEND_KEY = "loginout_is_send";

	public static final String EFUN_VALUE_KEY = "efun_value";
	/** 邮箱未读Action的key */
	public static final String MY_EMAIL_UNREAD_ACTION = "com.welveren.gmcchh.MY_EMAIL_UNREAD";
	/** 邮箱计数Action的key */
	public static final String MY_EMAIL_COUNT_ACTION = "com.welveren.gmcchh.MY_EMAIL_COUNT";

	/** 邮箱收藏Action的key */
	public static final String MY_EMAIL_COLLECT_ACTION = "com.welveren.gmcchh.MY_EMAIL_COLLECT";

	/** 邮箱图标标识Action的key */
	public static final String MY_EMAIL_BADGEVIEW_ACTION = "com.welveren.gmcchh.MY_EMAIL_BADGEVIEW";

	/** 邮箱更新界面Action的key */
	public static final String MY_EMAIL_UPDATE_UI_ACTION = "com.welveren.gmcchh.MY_EMAIL_UPDATE_UI";

	public static final String DELAY_LOGIN_SUCCESS_TRANSIT_ACTION = "com.welveren.gmcchh.DELAY_LOGIN_SUCCESS_TRANSIT";

	/** 刷新会员等级名称的key */
	public static final String UPDATE_MEMBER_LEVELNAME_ACTION = "com.welveren.gmcchh.UPDATE_MEMBER_LEVELNAME";

	/** 优惠券图标的key */
	public static final String COUPONS_BADGEVIEW_KEY = "coupons_badgeview";

	public static final String PREFERENTIAL_CONDITION_SKIP_KEY = "preferential_condition_skip";
	
	public static final String RECHARGE_HOME_SKIP_KEY = "recharge_home_skip";
	
	/**收藏的key*/
	public static final String EXCLUSIVE_SPECIAL_COLLECT_KEY = "exclusive_special_optimization_collect_key";
	
	/**取消收藏的key*/
	public static final String EXCLUSIVE_SPECIAL_CANCEL_COLLECT_KEY = "exclusive_special_optimization_cancal_collect_key";
	
	/**
	 * These two values differ only by the "_key" suffix, so they are two distinct keys.
	 */
	public static final String EXCLUSIVE_SPECIAL_COLLECT_NUM_KEY = "exclusive_special_optimization_collect_num_key";
	public static final String EXCLUSIVE_SPECIAL_COLLECT_NUM = "exclusive_special_optimization_collect_num";
	
	/**
	 * 拼接H5服务地址
	 *
	 * @param severName 服务名称
	 * @param funcCod 功能Code
	 * @return 返回H5服务地址
	 */
	public static String buildServiceUrl(
			final String severName,final String funcCod){
		return GMCC_APP_BASE_URL+"/"+funcCod
				+"?sessionid="+GmcchhApplication.getInstance().getSessionId()
				+"&servicename="+severName;
	}

	/**
	 * Dao名称列表
	 */
	public static List<String> getDaoNameList() {
		// A new list is built on each call, so a caller can change its copy without affecting
		// other callers.
		List<String> list = new ArrayList<>();
		// Entries keep insertion order; the '#' entries below join a class name and an operation
		// word in one string.
		list.add("BusinessOrderingRelationsDao");
		list.add("BusinessUnsubscribeDao");
		list.add("BusinessUnsubscribeDao");
		list.add("DoubleShortInquiryDao#ADD");
		list.add("DoubleShortInquiryDao#MODIFICATION");
		list.add("DoubleShortInquiryDao#DEL");
		list.add("ProductAreaOptimizationHandleDao");
		return list;
	}

	/**
	 * Activity名称列表
	 */
	public static List<String> getActivityNameList() {
		List<String> list = new ArrayList<>();
		// Fully qualified class name held as a literal, so the compiler does not catch a rename of
		// that activity, unlike the class-literal lookup in getServiceNameList.
		list.add("com.welveren.gmcchh.ProductDetailsActivity");
		return list;
	}

	/**
	 * 服务名称列表
	 */
	public static List<String> getServiceNameList() {
		List<String> list = new ArrayList<>();
		// getName yields the fully qualified name from the class itself, so it stays correct if
		// the service class is moved or renamed.
		list.add(SMSParsingService.class.getName());
		return list;
	}

	public static String getLoginName(){
		// Reads the singleton's loginName, which is an empty string until setLoginName is called;
		// it needs onCreate to have run.
		return GmcchhApplication.getInstance().getLoginName();
	}

	/**
	 * Interface fields are implicitly public static final, so these are constants reachable as
	 * AppConstants.EventCodes.X.
	 */
	public interface EventCodes{
		String EVENT_001_026 = "GMCCAPP_001_026";
		String EVENT_003_011 = "GMCCAPP_003_011";
		String EVENT_003_010 = "GMCCAPP_003_010";
		@Deprecated
		String EVENT_002_003 = "GMCCAPP_002_003";
		String EVENT_001_022 = "GMCCAPP_001_022";
		String EVENT_001_025 = "GMCCAPP_001_025";
		String EVENT_001_032 = "GMCCAPP_001_032";
		String EVENT_001_033 = "GMCCAPP_001_033";
		String EVENT_002_023 = "GMCCAPP_002_023";
		String EVENT_003_012 = "GMCCAPP_003_012";
		String EVENT_003_013 = "GMCCAPP_003_013";
		String EVENT_003_005 = "GMCCAPP_003_005";
		String EVENT_003_015 = "GMCCAPP_003_015";
		String EVENT_003_016 = "GMCCAPP_003_016";
		String EVENT_003_004 = "GMCCAPP_003_004";
		String EVENT_002_004 = "GMCCAPP_002_004";
		String EVENT_001_015 = "GMCCAPP_001_015";
		String EVENT_001_011 = "GMCCAPP_001_011";
		String EVENT_001_029 = "GMCCAPP_001_029";
		String EVENT_001_030 = "GMCCAPP_001_030";
		String EVENT_001_016 = "GMCCAPP_001_016";
		String EVENT_001_017 = "GMCCAPP_001_017";
		String EVENT_002_011 = "GMCCAPP_002_011";
		String EVENT_001_018 = "GMCCAPP_001_018";
		String EVENT_001_007 = "GMCCAPP_001_007";
		String EVENT_001_008 = "GMCCAPP_001_008";
		String EVENT_002_016 = "GMCCAPP_002_016";
		String EVENT_001_044 = "GMCCAPP_001_044";
		String EVENT_001_010 = "GMCCAPP_001_010";
		String EVENT_002_001 = "GMCCAPP_002_001";
		String EVENT_002_021 = "GMCCAPP_002_021";
		String EVENT_001_021 = "GMCCAPP_001_021";
		String EVENT_002_022 = "GMCCAPP_002_022";
		String EVENT_001_023 = "GMCCAPP_001_023";
		String EVENT_001_031 = "GMCCAPP_001_031";
		/**
		 * This holds the same text as EVENT_003_012, as EVENT_001_024_ALT, EVENT_003_005_ALT and
		 * EVENT_001_015_ALT do for their counterparts, so either name gives an equal string.
		 */
		String EVENT_003_012_ALT = "GMCCAPP_003_012";
		String EVENT_001_024 = "GMCCAPP_001_024";
		String EVENT_001_024_ALT = "GMCCAPP_001_024";
		String EVENT_003_007 = "GMCCAPP_003_007";
		String EVENT_003_008 = "GMCCAPP_003_008";
		String EVENT_002_009 = "GMCCAPP_002_009";
		String EVENT_001_028 = "GMCCAPP_001_028";
		String EVENT_001_027 = "GMCCAPP_001_027";
		String EVENT_001_020 = "GMCCAPP_001_020";
		String EVENT_002_020 = "GMCCAPP_002_020";
		@Deprecated
		String LEGACY_EVENT_002_014 = "GMCCAPP_002_014";
		String EVENT_003_005_ALT = "GMCCAPP_003_005";
		String EVENT_001_039 = "GMCCAPP_001_039";
		String EVENT_001_040 = "GMCCAPP_001_040";
		String EVENT_001_037 = "GMCCAPP_001_037";
		String EVENT_001_036 = "GMCCAPP_001_036";
		String EVENT_001_041 = "GMCCAPP_001_041";
		String EVENT_002_024 = "GMCCAPP_002_024";
		String EVENT_002_026 = "GMCCAPP_002_026";
		String EVENT_003_003 = "GMCCAPP_003_003";
		@Deprecated
		String LEGACY_EVENT_001 = "gmcc001";
		String EVENT_001_001 = "GMCCAPP_001_001";
		String EVENT_001_002 = "GMCCAPP_001_002";
		@Deprecated
		String LEGACY_EVENT_001003 = "gmcc001003";
		String EVENT_001_014 = "GMCCAPP_001_014";
		@Deprecated
		String LEGACY_EVENT_001005 = "gmcc001005";
		@Deprecated
		String LEGACY_EVENT_001_035 = "GMCCAPP_001_035";
		String EVENT_001_003 = "GMCCAPP_001_003";
		String EVENT_001_004 = "GMCCAPP_001_004";
		@Deprecated
		String LEGACY_EVENT_002 = "gmcc002";
		String EVENT_001_015_ALT = "GMCCAPP_001_015";
		String EVENT_002_008 = "GMCCAPP_002_008";
		String EVENT_002_010 = "GMCCAPP_002_010";
		String EVENT_002_012 = "GMCCAPP_002_012";
		String EVENT_002_015 = "GMCCAPP_002_015";
		String EVENT_002_013 = "GMCCAPP_002_013";
		String EVENT_002_018 = "GMCCAPP_002_018";
		String EVENT_002_019 = "GMCCAPP_002_019";
		String EVENT_003_002 = "GMCCAPP_003_002";
		@Deprecated
		String LEGACY_EVENT_014 = "gmcc014";
		String EVENT_001_006 = "GMCCAPP_001_006";
		String EVENT_001_009 = "GMCCAPP_001_009";
		String EVENT_002_002 = "GMCCAPP_002_002";
		String EVENT_002_007 = "GMCCAPP_002_007";
	}
}
