/*
 * Drives a browser screen that shows a satisfaction survey page and its login, verification and
 * sharing steps. Each request method takes a service from DefaultServiceFactory and hands it a
 * small handler or callback class from this package. That class updates the BrowserView and writes
 * back into the package-private url, authenticated and countDownTimer fields. handleAction uses an
 * action code and the login state to choose between loading url directly, resolving it through the
 * channel query and sending the user to login. cancelRequests, unregisterActions and cancelTimer
 * undo the matching requests, receiver and timer.
 */
package app.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.newui.common.browser.view.BrowserActvity;
import com.welveren.mobile.util.ShareManager;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.List;

import app.browser.BrowserView;
import app.share2.ActionBroadcastReceiver;
import app.share2.WebJsBridge;
import app.service.BusinessService;
import app.service.DataService;
import app.service.LoginService;
import app.service.ServiceFactory;
import app.service.VerificationService;
import app.service.factory.DefaultServiceFactory;
import app.web.api.ArrayResultHandler;
import app.web.factory.DefaultWebComponentFactory;
import app.webshare.ShareController;
import app.webshare.WebActionListener;
import services.CustomerService;

public class SatisfactionSurveyPresenter implements WebActionListener, ShareController {

    /**
     * Current page address: set by setUrl, replaced by ChannelUrlCallback, and extended with user
     * parameters by action 0.
     */
    String url;
    /**
     * Set only by AuthHandler after a successful login reply.
     */
    boolean authenticated = false;
    /**
     * Shared with CountdownHandler, which replaces it, and cancelTimer, which stops it.
     */
    CountDownTimer countDownTimer;
    /**
     * Supplies the code and type pair that loadLoginInfo reads.
     */
    private ArrayResultHandler webHelper;
    private String channel;
    private CustomerService shareHelper;
    /**
     * Written and compared only inside action 2's city check.
     */
    private String cityName;
    private Context context;
    private ServiceFactory serviceFactory;
    private DefaultWebComponentFactory surveyProvider;
    BrowserView view;
    /**
     * Loaded by checkSurveyPopup; sendSurveyTrigger reads its system time, so it needs
     * checkSurveyPopup to have loaded non-null data first.
     */
    private SatisfactionSurveyPopupBean surveyData;
    private boolean cityCheckEnabled;
    /**
     * Set by registerActions and removed by unregisterActions.
     */
    private ActionBroadcastReceiver shareReceiver;
    /**
     * Each service field is assigned only when its request method runs, so that cancelRequests can
     * clear that service's DAO.
     */
    private DataService queryService;
    BusinessService businessService;
    LoginService loginService;
    private VerificationService verificationService;

    /**
     * Creates the service factory and takes the array result handler from a web component factory
     * built for this view; services are created per request, not here.
     */
    public SatisfactionSurveyPresenter(Context context, BrowserView viewUI) {
        this.context = context;
        this.view = viewUI;
        this.serviceFactory = new DefaultServiceFactory();
        this.surveyProvider = new DefaultWebComponentFactory(viewUI);
        this.webHelper = surveyProvider.createArrayResultHandler();
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void loadPage(String urlCode) {
        // The loading indicator shows before the query; SurveyLoadCallback hides it on success and
        // calls showLoadError on failure.
        view.showLoading();
        queryService = (DataService) serviceFactory.create(DataService.class);
        // If the factory returns null, no query is sent.
        if(queryService != null){
            queryService.queryByCode(urlCode,new SurveyLoadCallback(this));
        }

    }

    @Override
    public WebJsBridge createBrowserController(BrowserActvity browserActvity) {
        return new WebJsBridge(browserActvity);
    }

    @Override
    public void checkSurveyPopup(Activity activity) {
        // Reads the survey settings cached in shared preferences under this key. The survey shows
        // only if they exist, the user is logged in, and the survey is open but not yet opened.
        surveyData = (SatisfactionSurveyPopupBean) SharedPrefsUtil.getObject(activity,
                "satisfaction_survey_popup_data_key");
        boolean logined =GmcchhApplication.getInstance().getUserInfo().isLogined();
        if (surveyData != null && logined) {
            boolean open = surveyData.isOpen();
            boolean hasOpen = surveyData.isHasOpen();
            if (open && !hasOpen) {
                view.showSatisfactionSurvey();
            }
        }
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void sendSurveyTrigger( String mobileNumber) {
        businessService = (BusinessService) this.serviceFactory.create(BusinessService.class);
        if(businessService != null) {
            view.onWebDataLoaded(businessService.getDao());
            // The trigger time comes from the cached surveyData, and CloseHandler receives the
            // reply.
            this.businessService.submitBusiness(surveyData.getSystemTime(), mobileNumber,
                    new CloseHandler(this));
        }
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void requestVerificationCode() {
        // The factory returns a new VerificationServiceImpl on each call, and it replaces the
        // previous one, so cancelRequests clears only the latest request's DAO.
        this.verificationService = (VerificationService) this.serviceFactory.create(VerificationService.class);
        if(this.verificationService != null) {
            view.onWebDataLoaded(this.verificationService.getDao());
            this.verificationService.fetchVerificationCode(new CountdownHandler(this));
        }
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void loadLoginInfo() {
        String[] result = this.webHelper.getResultArray();
        // Needs exactly two entries, code then type; null or any other length returns before the
        // popup appears.
        if (result == null || result.length != 2) {
            return;
        }
        String code = result[0];
        String type = result[1];
        // The popup opens before the login starts. AuthHandler dismisses it on reply, and
        // PopupDismissListener clears the login DAO if it is closed.
        view.showPopupWindow(new PopupDismissListener(this));
        this.loginService = (LoginService) this.serviceFactory.create(LoginService.class);
        if(this.loginService != null) {
            // The code is passed as LoginService's password argument.
            this.loginService.login(type, code, new AuthHandler(this));
        }
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public void handleAction(String action) {
        // A null or empty action does nothing, and codes other than 0 to 3 match no case.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        boolean logined = GmcchhApplication.getInstance().getUserInfo().isLogined();
        switch (action) {
            case "0":
                // 已登录时在链接后附加用户信息
                if (logined) {
                    url += url.contains("?") ? "&" : "?";
                    url += "mobilenumber=" + GmcchhApplication.getInstance().getUserInfo().getNumber()
                            + "&city="
                            + GmcchhApplication.getInstance().getUserInfo().getNumberAscription()
                            + "&brand="
                            + GmcchhApplication.getInstance().getUserInfo().getCardtype();
                }
                view.loadUrl(url);
                break;
            // Action 1 resolves url through the channel query whatever the login state.
            case "1":
                submitAuthorization();
                break;
            // Action 3 resolves through the channel only for logged-in users; everyone else loads
            // url as it is.
            case "3":
                if (logined) {
                    submitAuthorization();
                } else {
                    view.loadUrl(url);
                }
                break;
            // Action 2 needs a login. A logged-out user is sent to the login screen with this
            // activity's intent as an extra, and this activity finishes.
            case "2":
                if (!logined) {
                    Intent loginIntent = new Intent("com.welveren.gmcchh.LOGIN");
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    loginIntent.putExtra("auto_skip_flag", true);
                    loginIntent.putExtra("auto_skip_intent", view.getActivity().getIntent());
                    view.getActivity().startActivity(loginIntent);
                    view.getActivity().finish();
                    break;
                }
                if (cityCheckEnabled) {
                    // The city is read from view.getJudgeCity(); a mismatch with the user's city
                    // finishes the activity unless it equals 省级.
                    cityName = view.getJudgeCity();
                    if (!TextUtils.equals(GmcchhApplication.getInstance().getUserInfo().getNumberAscription(), cityName) &&
                            !TextUtils.equals(cityName, "省级")) {
                        view.showToast("您不是该地市用户，暂不能参加本次活动!");
                        view.getActivity().finish();
                        break;
                    }
                }

                // With no channel set, url loads directly instead of being resolved.
                if (!TextUtils.isEmpty(channel)) {
                    submitAuthorization();
                } else {
                    view.loadUrl(url);
                }
                break;
        }
    }

    /**
     * Launches login the same way as the logged-out branch of action 2.
     */
    @Override
    public void redirectToLogin() {
        Intent loginIntent = new Intent("com.welveren.gmcchh.LOGIN");
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginIntent.putExtra("auto_skip_flag", true);
        loginIntent.putExtra("auto_skip_intent", view.getActivity().getIntent());
        view.getActivity().startActivity(loginIntent);
        view.getActivity().finish();
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void setCityCheckEnabled(boolean cityCheckEnabled) {
        this.cityCheckEnabled = cityCheckEnabled;
    }

    /**
     * Resolves url plus channel through DataService; ChannelUrlCallback then replaces url with the
     * result.
     */
    private void submitAuthorization() {
        // This service is a local variable, so only queryService, which loadPage sets, is
        // reachable from cancelRequests; with DefaultServiceFactory both are the same
        // DataServiceImpl singleton.
        DataService service = (DataService) this.serviceFactory.create(DataService.class);
        view.showLoading();
        service.queryByChannelUrl(url, channel,new ChannelUrlCallback(this));
    }

    @Override
    public void registerActions(List<String> actions) {
        // Each call makes a new receiver and overwrites shareReceiver, so unregisterActions
        // removes only the most recent one.
        shareReceiver = new ActionBroadcastReceiver(this.view);
        IntentFilter shareReceiverIntentFilter = new IntentFilter();
        // A null or empty list, and empty entries, add no action; the receiver is still registered
        // with the resulting filter.
        if (actions != null && actions.size() > 0) {
            for (String action : actions) {
                if (!TextUtils.isEmpty(action)) {
                    shareReceiverIntentFilter.addAction(action);
                }
            }
        }
        view.getActivity().registerReceiver(shareReceiver, shareReceiverIntentFilter);
    }

    @Override
    public void cancelRequests() {
        // Each service is cleared only if its request method has run and it returns a DAO.
        if (this.loginService != null && this.loginService.getDao() != null) {
            this.loginService.getDao().clear();
        }
        if (this.verificationService != null && this.verificationService.getDao() != null) {
            this.verificationService.getDao().clear();
        }
        if (this.queryService != null && queryService.getDao() != null) {
            this.queryService.getDao().clear();
        }
        if (this.businessService != null && this.businessService.getDao() != null) {
            this.businessService.getDao().clear();
        }
    }

    @Override
    public void unregisterActions() {
        // Does nothing if registerActions never ran.
        if (shareReceiver != null) {
            view.getActivity().unregisterReceiver(shareReceiver);
        }
    }

    @Override
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onSharedClosed() {

    }

    @Override
    public void share(ShareDao.ShareBean data) {
        String description, title, shareUrl, picture, montageStr;
        // With no data, a new bean gets the default description, the header title or a fixed
        // fallback title, the default share link and no picture.
        if (data == null) {
            data = new ShareDao.ShareBean();
            description = "更多优惠详情，戳我！戳我！戳我！";
            title = TextUtils.isEmpty(view.getHeaderTitle()) ?
                    "示例掌上服务" : view.getHeaderTitle();
            shareUrl = "http://share.example/xy";
            picture = "";
        } else {
            description = TextUtils.isEmpty(data.description) ?
                    "更多优惠详情，戳我！戳我！戳我！" : data.description;
            // An empty title in supplied data falls back to the header title without the fixed
            // fallback used in the null branch.
            title = TextUtils.isEmpty(data.title) ?
                    view.getHeaderTitle() : data.title;
            shareUrl = TextUtils.isEmpty(data.url) ? "http://share.example/xy" : data.url;
            picture = TextUtils.isEmpty(data.picture) ? "" : data.picture;
        }
        montageStr = "";

        // The chosen values are written back into the bean, so a caller's bean is changed in place
        // before the share dialog opens.
        data.description = description;
        data.title = title;
        data.url = shareUrl;
        data.picture = picture;
        data.montageStr = montageStr;
        ShareManager.getInstance().createShareDialog(view.getActivity(), data, null).show();
    }

    @Override
    public ShareDao.ShareBean buildShareBean(Intent intent, String url) {
        // Missing extras stay null here; share later replaces empty description, title, url and
        // picture with its defaults.
        String title = intent.getStringExtra("share_title");
        String imgUrl = intent.getStringExtra("share_picture");
        String content = intent.getStringExtra("share_desc");
        ShareDao.ShareBean shareBean = new ShareDao.ShareBean();
        shareBean.description = content;
        shareBean.title = title;
        shareBean.picture = imgUrl;
        shareBean.url = url;
        return shareBean;
    }
}
