package com.welveren.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.gmcchh.core.beans.ProductInfo;
import com.welveren.gmcchh.ui.preferential.PreferentialDetialWebActivityActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转路由：防重复点击、登录拦截，以及按功能编码(GMCCAPP_xxx_xxx)打开对应页面。
 */
public class IntentRouter {
    private static final String PREFIX = "com.welveren.gmcchh.";
    private static final String LOGIN_ACTION = PREFIX + "LOGIN";
    /** 两次跳转的最小间隔(毫秒) */
    private static final long MIN_INTERVAL = 500;

    /** 最近一次启动的页面action */
    public static String lastAction;
    /** 等待登录后继续跳转的功能编码 */
    public static String externalJumpCode;

    /** 功能编码 -> {action, 编号对应的extra名, wap_url_code, 需登录"1"/否"0"}；action为数字时表示首页标签 */
    private static final Map<String, String[]> FUNC_TABLE = new HashMap<String, String[]>();

    static {
        String[][] rows = {
                { "GMCCAPP_001_001", "CALLS_INQUIRY_ACTIVITY", null, null, "1" },
                { "GMCCAPP_001_002", "PACKAGES_USE", null, null, "1" },
                { "GMCCAPP_001_003", "CalleRen", null, null, "1" },
                { "GMCCAPP_001_004", "NEW_BUSINESS_ACTIVITY", null, null, "1" },
                { "GMCCAPP_001_005", "MyCredits", null, null, "1" },
                { "GMCCAPP_001_006", "ui.home.SharkItOffActivity", null, null, "1" },
                { "GMCCAPP_001_007", "BrowserActivity", null, "006", "1" },
                { "GMCCAPP_001_008", "BrowserActivity", null, "002", "0" },
                { "GMCCAPP_001_009", "ONLINE_SERVICE_ACTIVITY", null, null, "1" },
                { "GMCCAPP_001_010", "ACTION_MY_SHORT_ACTIVITY", null, null, "1" },
                { "GMCCAPP_001_011", "BALANCE_REMIND", null, null, "1" },
                { "GMCCAPP_001_014", "RECHARGE_RECORD_ACTIVITY", null, null, "1" },
                { "GMCCAPP_001_015", "MobileRechargeActivity", null, null, "0" },
                { "GMCCAPP_001_016", "PreferentialFlowActivity", "header_title", null, "1" },
                { "GMCCAPP_001_018", "SERVICEPWDACTIVITY", null, null, "1" },
                { "GMCCAPP_001_020", "BILL_QUERY", null, null, "1" },
                { "GMCCAPP_001_021", "INTEGRATION_CONVERSION", null, null, "1" },
                { "GMCCAPP_001_022", "1", null, null, "0" },
                { "GMCCAPP_001_023", "PREFERENTIAL_RETURN_ACTIVITY", null, null, "1" },
                { "GMCCAPP_001_024", "BrowserActivity", null, null, "0" },
                { "GMCCAPP_001_025", "MY_STAR_ACTIVITY", null, null, "1" },
                { "GMCCAPP_001_026", "ui.service.ProductAreaOptimizationFlowShift", null, null, "1" },
                { "GMCCAPP_001_027", "REMIND_SETTING", null, null, "1" },
                { "GMCCAPP_001_028", "Coupon", null, null, "1" },
                { "GMCCAPP_001_029", "FlowInfoByPackage", null, null, "1" },
                { "GMCCAPP_001_030", "BrowserActivity", null, null, "1" },
                { "GMCCAPP_001_031", "BrowserActivity", null, "067", "1" },
                { "GMCCAPP_001_032", "MyAccountInformationActivity", null, null, "1" },
                { "GMCCAPP_001_033", "ShippingAddressActivity", null, null, "1" },
                { "GMCCAPP_001_035", "BrowserActivity", null, "066", "1" },
                { "GMCCAPP_001_036", "RoamingSubscriptionDetailsActivity", null, null, "1" },
                { "GMCCAPP_001_037", "ui.service.ProductTimgFlowDetailActivity", null, null, "1" },
                { "GMCCAPP_001_039", "ui.service.CreditedLimitPositionActivity", null, null, "1" },
                { "GMCCAPP_001_041", "MarketingCaseActivity", null, null, "1" },
                { "GMCCAPP_001_043", "InternationalRoamingSectionActivity", null, null, "1" },
                { "GMCCAPP_001_047", "BrowserActivity", null, null, "1" },
                { "GMCCAPP_002_001", "SyleFenNewActivity", null, null, "1" },
                { "GMCCAPP_002_002", "NUMBER_BELONG", null, null, "1" },
                { "GMCCAPP_002_008", "3", null, null, "0" },
                { "GMCCAPP_002_010", "PRODUCT_AREA_OPTIMIZATION_ACTIVITY", "header_title", null, "1" },
                { "GMCCAPP_002_011", "ProductDetailsActivity", null, null, "1" },
                { "GMCCAPP_002_012", "21", null, null, "0" },
                { "GMCCAPP_002_013", "PREFERENTIAL_DETIAL_ACTIVITY", "code", null, "1" },
                { "GMCCAPP_002_015", "PREFERENTIALCOMPOSITEACTIVITY", "code", null, "1" },
                { "GMCCAPP_002_016", "0", null, null, "0" },
                { "GMCCAPP_002_017", "MailBoxHomeActivity", null, null, "1" },
                { "GMCCAPP_002_018", "RecommendAndGetPrizes_510", null, null, "1" },
                { "GMCCAPP_002_019", "SHARE_RULE", "share_rule_code_key", null, "1" },
                { "GMCCAPP_002_020", "FeedbackActivity", null, null, "1" },
                { "GMCCAPP_002_021", "SyleFenDetailNewActivity", null, null, "1" },
                { "GMCCAPP_002_022", "ExclusiveSpecialOimizationCollectActivity", null, null, "1" },
                { "GMCCAPP_002_023", "MyRecommendActivity", null, null, "1" },
                { "GMCCAPP_002_026", "MailBoxPreferentialActivity", null, null, "1" },
                { "GMCCAPP_003_001", "BrowserActivity", null, null, "1" },
                { "GMCCAPP_003_004", "BrowserActivity", "wap_url_code", null, "1" },
                { "GMCCAPP_003_005", "BrowserActivity", null, null, "1" },
                { "GMCCAPP_003_007", "BrowserActivity", null, "053", "0" },
                { "GMCCAPP_003_008", "com.welveren.CHANGING_CARD_WEB", null, null, "1" },
                { "GMCCAPP_003_010", "ACTION_SKIP_WAP", null, "060", "1" },
                { "GMCCAPP_003_011", "ACTION_SKIP_WAP", null, "061", "1" },
                { "GMCCAPP_003_012", "BrowserActivity", null, null, "1" },
                { "GMCCAPP_003_017", "BrowserActivity", null, null, "1" },
                { "GMCCAPP_003_018", "BrowserActivity", null, null, "1" } };
        for (String[] row : rows) {
            FUNC_TABLE.put(row[0], row);
        }
    }

    private static IntentRouter instance;
    private long lastLaunchTime;

    public static synchronized IntentRouter getInstance() {
        if (instance == null) {
            instance = new IntentRouter();
        }
        return instance;
    }

    /** 清除防重复点击的计时，下一次跳转立即生效 */
    public void resetLastLaunchTime() {
        lastLaunchTime = 0;
    }

    /** 间隔过短的重复跳转被忽略 */
    private boolean throttled() {
        long now = System.currentTimeMillis();
        if (now - lastLaunchTime < MIN_INTERVAL) {
            return true;
        }
        lastLaunchTime = now;
        return false;
    }

    /** 需要登录且未登录时先打开登录页，登录成功后再打开原页面 */
    private Intent guard(Intent intent, boolean needLogin) {
        if (needLogin && !LOGIN_ACTION.equals(intent.getAction())
                && !GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            Intent login = new Intent(LOGIN_ACTION);
            login.putExtra("auto_skip_flag", true);
            login.putExtra("auto_skip_intent", intent);
            return login;
        }
        return intent;
    }

    public void startGuardedIntent(Context context, Intent intent, boolean needLogin) {
        if (!throttled()) {
            startIntentUnthrottled(context, intent, needLogin);
        }
    }

    public void startIntentUnthrottled(Context context, Intent intent, boolean needLogin) {
        Intent target = guard(intent, needLogin);
        lastAction = target.getAction();
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(target);
    }

    public void startGuardedIntentForResult(Activity activity, Intent intent, int requestCode, boolean needLogin) {
        if (!throttled()) {
            Intent target = guard(intent, needLogin);
            lastAction = target.getAction();
            activity.startActivityForResult(target, requestCode);
        }
    }

    public void startGuardedFragmentIntent(Fragment fragment, Intent intent, boolean needLogin) {
        if (!throttled()) {
            Intent target = guard(intent, needLogin);
            lastAction = target.getAction();
            fragment.startActivity(target);
        }
    }

    /**
     * 按Bundle中的功能编码(js_jump_func_code_key)、编号(js_jump_func_id_key)、返回标题(js_jump_back_title_key)跳转；
     * params为Map时逐项作为字符串extra传给目标页，同时整体放在jump_activity_by_func_code_params_key下。
     */
    public void handleJsJump(Context context, Bundle bundle, Object params) {
        if (bundle == null) {
            return;
        }
        String code = bundle.getString("js_jump_func_code_key");
        if (TextUtils.isEmpty(code)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        String backTitle = bundle.getString("js_jump_back_title_key");
        if (!TextUtils.isEmpty(backTitle)) {
            intent.putExtra("back_title", backTitle);
        }
        if (params instanceof Map) {
            for (Object entry : ((Map<?, ?>) params).entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                intent.putExtra(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        if (params instanceof Serializable) {
            intent.putExtra("jump_activity_by_func_code_params_key", (Serializable) params);
        }
        resolveFuncCode(context, null, false, code, bundle.getString("js_jump_func_id_key"), intent);
    }

    /**
     * 按功能编码打开页面，intent携带调用方的extra。title不为空时作为目标页标题；
     * unthrottled为true时不做防重复点击。编码未知时返回false。
     */
    public boolean resolveFuncCode(Context context, String title, boolean unthrottled, String code, String id,
            Intent intent) {
        String[] row = FUNC_TABLE.get(code);
        if (row == null) {
            return false;
        }
        if (TextUtils.isDigitsOnly(row[1])) {
            // 首页标签
            Intent skip = new Intent("com.welveren.gmcchh_HOME_SKIP");
            skip.putExtra("default_index", Integer.parseInt(row[1]));
            context.sendBroadcast(skip);
            return true;
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("header_title", title);
        }
        putFuncExtras(intent, row, code, id);
        boolean needLogin = "1".equals(row[4]);
        externalJumpCode = needLogin && !GmcchhApplication.getInstance().getUserInfo().isLogined() ? code : null;
        if (unthrottled) {
            startIntentUnthrottled(context, intent, needLogin);
        } else {
            startGuardedIntent(context, intent, needLogin);
        }
        return true;
    }

    /** 按编码表的行设置目标页及其extra(编码、编号及各页所需的参数) */
    private static void putFuncExtras(Intent intent, String[] row, String code, String id) {
        intent.setAction(row[1].startsWith("com.") ? row[1] : PREFIX + row[1]);
        intent.putExtra("func_code", code);
        intent.putExtra("funcId", id);
        if (row[2] != null && !TextUtils.isEmpty(id)) {
            intent.putExtra(row[2], id);
        }
        putWapCode(intent, row);
        if ("GMCCAPP_002_010".equals(code)) {
            ProductAreaOptimizationBean type = new ProductAreaOptimizationBean();
            type.setProdType(id);
            intent.putExtra("product_area_optimization_bean_key", type);
        }
        if ("GMCCAPP_002_011".equals(code)) {
            ProductAreaOptimizationSubBean product = new ProductAreaOptimizationSubBean();
            product.setCode(id);
            intent.putExtra("product_area_optimization_sub_bean_key", product);
        }
        if ("GMCCAPP_002_013".equals(code)) {
            // 优惠详情页在地址后接上编号(code)
            intent.putExtra("detailUrl", PreferentialDetialWebActivityActivity.OFFER_PAGE_URL);
        }
        if ("GMCCAPP_003_008".equals(code)) {
            intent.putExtra("quest_code", "051");
        }
    }

    /** 编码表中有wap_url_code的页面按编码取地址 */
    private static void putWapCode(Intent intent, String[] row) {
        if (row != null && row[3] != null) {
            intent.putExtra("wap_url_code", row[3]);
            intent.putExtra("global_get_wap_code", row[3]);
            // 按编码取地址的网页不再判断权限(同登录页打开协议页的做法)
            intent.putExtra("judge_login", false);
        }
    }

    /** 按功能编码打开页面 */
    public void openByFuncCode(Context context, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("js_jump_func_code_key", code);
        handleJsJump(context, bundle, null);
    }

    /** 按功能条目的编码打开页面 */
    public boolean openFunction(Context context, GridItem item) {
        Intent intent = new Intent();
        intent.putExtra("back_title", "返回");
        return resolveFuncCode(context, null, false, item.funcCode, item.funcId, intent);
    }

    /** 首页宫格：有action直接打开，否则按编码打开；都不能打开时返回false(调用方提示升级) */
    public boolean openGridItem(Context context, GridItem item) {
        if (TextUtils.isEmpty(item.action)) {
            return openFunction(context, item);
        }
        Intent intent = new Intent(item.action);
        intent.putExtra("back_title", "首页");
        intent.putExtra("header_title", item.title);
        intent.putExtra("func_code", item.funcCode);
        intent.putExtra("funcId", item.funcId);
        putWapCode(intent, FUNC_TABLE.get(item.funcCode));
        startGuardedIntent(context, intent, true);
        return true;
    }

    /** 信箱条目：按条目的功能编码打开，条目本身随intent传递 */
    public void openMailBoxItem(Context context, MailBoxItemBean item) {
        Intent intent = new Intent();
        intent.putExtra("back_title", "信箱");
        intent.putExtra("list_locate_item_bean_key", item);
        resolveFuncCode(context, null, false, item.getFuncCode(), item.getFuncId(), intent);
    }

    /**
     * 广告/营销位：type(startDate) "1" 打开网页(remark为地址，status为权限，extra为渠道)，
     * "2" 按功能编码(code)和编号(endDate)打开。mode为1时不直接打开，把intent经handler交给调用方(what=1)，
     * 无可打开页面时发what=0。
     */
    public void openMarketingItem(Context context, String backTitle, ProductInfo info, int mode, Handler handler) {
        Intent intent = null;
        if ("1".equals(info.startDate) && !TextUtils.isEmpty(info.remark)) {
            intent = new Intent(PREFIX + "BrowserActivity");
            intent.putExtra("wap_url", info.remark);
            intent.putExtra("wap_power", info.status);
            intent.putExtra("channel", info.extra);
            intent.putExtra("header_title", info.name);
        } else if ("2".equals(info.startDate) && FUNC_TABLE.containsKey(info.code)
                && !TextUtils.isDigitsOnly(FUNC_TABLE.get(info.code)[1])) {
            if (mode != 1) {
                Intent funcIntent = new Intent();
                funcIntent.putExtra("back_title", backTitle);
                resolveFuncCode(context, null, false, info.code, info.endDate, funcIntent);
                return;
            }
            intent = new Intent();
            putFuncExtras(intent, FUNC_TABLE.get(info.code), info.code, info.endDate);
        }
        if (intent != null) {
            intent.putExtra("back_title", backTitle);
        }
        if (mode == 1) {
            Message msg = handler.obtainMessage(intent == null ? 0 : 1, intent);
            handler.sendMessage(msg);
        } else if (intent != null) {
            startGuardedIntent(context, intent, true);
        }
    }
}
