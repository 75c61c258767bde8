/*
 * On each Timer run, checks whether the system package installer holds any session for one
 * package. It hands the true or false answer to the listener set through setOnQueryBackListener.
 */
package com.zb.integralwall.widget;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.text.TextUtils;

import java.util.List;
import java.util.TimerTask;

/**
 * Description: AppDownloadTimerTask 查询安装器中是否存在该包名的会话
 */

public class AppDownloadTimerTask extends TimerTask {

    private Context context;
    private String appPackage;
    private IOnQueryBackListener listener;

    public AppDownloadTimerTask(Context context, String appPackage) {
        this.context = context;
        this.appPackage = appPackage;
    }

    @Override
    public void run() {
        boolean isInstall = packageIsDownload(context, appPackage);
        if (listener != null)
            listener.onQueryBackListener(isInstall);
    }

    public void setOnQueryBackListener(IOnQueryBackListener l) {
        listener = l;
    }

    private boolean packageIsDownload(Context context, String packageName) {
        try {
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            List<PackageInstaller.SessionInfo> sessionInfos = packageInstaller.getAllSessions();
            for (int i = 0; i < sessionInfos.size(); i++) {
                // A match on any session returns true. No match, an empty session list, or an
                // exception while querying the installer all give false, so false does not tell
                // those cases apart.
                if (sessionInfos.get(i).getAppPackageName() != null && TextUtils.equals(sessionInfos.get(i).getAppPackageName(), packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    public interface IOnQueryBackListener {
        void onQueryBackListener(boolean result);
    }
}
