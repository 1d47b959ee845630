/*
 * Drives the customer-service lookup and desktop-shortcut creation for a host view. submit maps
 * the entity code to an enterType and queries CustomerService. CustomerCallback then loads the
 * icon through IconTarget, which fills icon and shortcutName. createShortcutAsync runs
 * installShortcut on a ShortcutThread, which broadcasts the launcher intent only once both fields
 * are set.
 */
package shortcut;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.web.callback.WebCallback;
import constants.AppConstants;
import app.web.contract.OnlineServiceView;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.framework.glide.GlideImageLoader;

import servicefactory.ServiceFactory;

import services.CustomerService;
import services.ServiceProvider;

public class ShortcutPresenter implements WebCallback {

    private ServiceProvider serviceProvider;
    private CustomerService customerService;
    private boolean shortcutCreated;

    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * presenter.
     */
    private Handler handler = new ShortcutHandler(this);
    String shortcutName;
    Bitmap icon;
    OnlineServiceView host;

    public ShortcutPresenter(OnlineServiceView host) {
        this.host = host;
        serviceProvider = new ServiceFactory();
        customerService = (CustomerService) serviceProvider.getService(CustomerService.class);
    }

    @Override
    public void submit(String entity, String code, String name) {
        if (TextUtils.isEmpty(entity)) {
            entity = AppConstants.DEFAULT_TYPE;
        }
        String value;
        // Example: "056" becomes "1" and "055" becomes "2"; an unknown code becomes "-1", which
        // the service treats like any non-"0" type.
        switch (entity) {
            case AppConstants.DEFAULT_TYPE:
                value = "0";
                break;
            case AppConstants.VALUE_056:
                value = "1";
                break;
            case AppConstants.VALUE_055:
                value = "2";
                break;
            case AppConstants.VALUE_057:
                value = "3";
                break;
            default:
                value = "-1";
                break;
        }
        host.showLoadingOverlay();
        customerService = (CustomerService) serviceProvider.getService(CustomerService.class);
        customerService.queryCustomer(value, code, name, new CustomerCallback(this));
    }

    public void createShortcutAsync(final String value) {
        // Once an install has set shortcutCreated, later calls start no thread.
        if (shortcutCreated == false) {
            new ShortcutThread(this, value).start();
        }
    }

    final void installShortcut(String value) {
        // Both fields are set only after an icon load succeeds; until then this returns without
        // setting shortcutCreated, so a later call can retry.
        if (icon == null || shortcutName == null) {
            return;
        }

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // A false duplicate extra asks the launcher not to add a second identical shortcut.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra("android.intent.extra.shortcut.NAME", shortcutName);
        shortcut.putExtra("android.intent.extra.shortcut.ICON", icon);

        Intent intent = new Intent();

        intent.setAction("com.welveren.gmcchh.ONLINE_SERVICE_ACTIVITY");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        shortcut.putExtra("android.intent.extra.shortcut.INTENT", intent);
        host.getContext().sendBroadcast(shortcut);

        shortcutCreated = true;

        // Only value "0" shows the toast, posted through the handler because this runs on the
        // ShortcutThread.
        if (TextUtils.equals("0", value)) {
            handler.sendEmptyMessage(0);
        }
    }

    public void requestPermission(boolean create) {
        // From Android 6.0, a create request shows the permission dialog first, unless the
        // manufacturer string is exactly "samsung".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && create && TextUtils.equals("samsung", Build.MANUFACTURER) == false) {
            host.showPermissionDialog();
        } else {
            host.createShortcut();
        }
    }

    @Override
    public void cancel() {
        // Acts on the DAO shared by the CustomerServiceImpl singleton.
        customerService.getDao().clear();
    }

    final void loadShortcutIcon(String url, String name) {
        if (url != null && TextUtils.isEmpty(url) == false) {
            GlideImageLoader.load(host.getContext(), url, new IconTarget(this, name));
        }
    }

    void handleCustomerError(ErrorBean error) {
        // Code "100" restarts the host activity; other errors only get the message already shown.
        if (error != null && TextUtils.equals("100", error.code)) {
            host.restartActivity();
        }
    }

}
