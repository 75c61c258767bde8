/*
 * Turns each package-install broadcast into two EventBus posts: an empty AppInstallEv, then an
 * OfferDetailEv(1) carrying the installed package name taken from after the first colon of the
 * data string. No offer matching happens here, and subscribers decide what the package means.
 */
package com.zb.integralwall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zb.integralwall.bean.ev.AppInstallEv;
import com.zb.integralwall.bean.ev.OfferDetailEv;

import org.greenrobot.eventbus.EventBus;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            String dataStr = intent.getDataString();
            if (dataStr.contains("package:")) {
                int startIndex = dataStr.indexOf(":") + 1;
                // When the colon is the last character, this returns before either event is
                // posted.
                if (startIndex >= dataStr.length()) {
                    return;
                }
                String packageName = dataStr.substring(startIndex);
                EventBus.getDefault().post(new AppInstallEv());
                OfferDetailEv offerDetailEv = new OfferDetailEv(1);
                offerDetailEv.setPackageName(packageName);
                EventBus.getDefault().post(offerDetailEv);
            }
        }
    }
}
