// Stand-in for the AppsFlyer SDK (com.appsflyer): no attribution server is reached; the install's AppsFlyer id is one
// id made on this machine.
package com.appsflyer;

import android.content.Context;

import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    /**
     * Made anew each process, unlike AppsFlyer's id, which persists.
     */
    private final String uid = System.currentTimeMillis() + "-" + UUID.randomUUID().getLeastSignificantBits();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }
}
