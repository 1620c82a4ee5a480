package com.meltavex.teach.android.utils.pay;

import android.app.Activity;

import com.meltavex.android.common.pay.IAppData;
import com.meltavex.android.common.pay.IPayConfig;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.android.common.pay.PayManager;
import com.meltavex.android.common.pay.net.PayHttp;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.app.AppConfig;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.util.List;

/**
 * The app's entry to the pay library: the pay methods to offer, and paying an order with one of
 * them against the pay server at ServiceProvider.paymentBaseUrl.
 */
public final class PayService {

    private static boolean initialized = false;

    public static List getPayList() {
        return PayManager.getInstance().getDescriptors();
    }

    /**
     * The listener hears the outcome on the main thread.
     */
    public static synchronized void pay(Activity activity, String orderId, int requestType, String extra,
                                        IPayListener listener, IPayDescriptor payMethod) {
        if (!initialized) {
            PayManager.getInstance().init(new AppData(), new IPayConfig() {
            });
            initialized = true;
        }
        PayHttp.baseUrl = ServiceProvider.paymentBaseUrl;
        PayManager.getInstance().pay(activity, orderId, requestType, extra, listener, payMethod);
    }

    /**
     * The signed-in user and this install, read at the time of each call.
     */
    private static final class AppData implements IAppData {
        @Override
        public long getUserId() {
            return UserInfo.getInstance().getUserId2();
        }

        @Override
        public String getToken() {
            return UserInfo.getInstance().getSessionKey();
        }

        @Override
        public String getSessionKey() {
            return UserInfo.getInstance().getSessionKey();
        }

        @Override
        public String getVersion() {
            return AppConfig.getVersion();
        }

        @Override
        public String getDeviceId() {
            return AppInfo.deviceId;
        }

        @Override
        public int getOsType() {
            return 1;
        }

        @Override
        public int getAppId() {
            return ServiceProvider.appId.matches("\\d+") ? Integer.parseInt(ServiceProvider.appId) : 0;
        }

        @Override
        public int getChannelId() {
            return AppConfig.getFromId();
        }
    }

    private PayService() {
    }
}
