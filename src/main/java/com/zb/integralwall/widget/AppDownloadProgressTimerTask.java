/*
 * Polls the system package installer for a session belonging to one package and reports that
 * session's progress. A Timer calls run(), which calls getDownloadProgress and passes the result
 * to the listener set through setOnProgressListener. The scan can call onNoFoundListener before
 * run delivers the progress, so one run may fire both callbacks.
 */
package com.zb.integralwall.widget;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.text.TextUtils;

import com.zb.integralwall.util.MyLog;

import java.util.List;
import java.util.TimerTask;

/**
 * Description: AppDownloadProgressTimerTask 获取当前下载的进度<br/>
 */
public class AppDownloadProgressTimerTask extends TimerTask {

    private Context context;
    private String appPackage;
    private IOnDownloadProgressListener listener;

    public AppDownloadProgressTimerTask(Context context, String appPackage) {
        this.context = context;
        this.appPackage = appPackage;
    }

    @Override
    public void run() {
        // Any miss or error yields 0, so the listener sees 0 both when the package has no session
        // and when the query fails.
        float progress = getDownloadProgress(context, appPackage);
        if (listener != null)
            listener.onDownloadProgressListener(progress);
    }

    public void setOnProgressListener(IOnDownloadProgressListener l) {
        listener = l;
    }

    /**
     * 获取下载进度
     */
    private float getDownloadProgress(Context context , String packageName){
        try {
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            List<PackageInstaller.SessionInfo> sessionInfos = packageInstaller.getAllSessions();
            for (int i = 0; i < sessionInfos.size(); i++){
                // The first session whose package name equals packageName wins, and its
                // SessionInfo progress is returned unchanged.
                if(sessionInfos.get(i).getAppPackageName() != null && TextUtils.equals(sessionInfos.get(i).getAppPackageName(),packageName)){
                    MyLog.e("getDownloadProgress:下载器中存在当前包名应用===" + packageName + "===进度:" + sessionInfos.get(i).getProgress());
                    return sessionInfos.get(i).getProgress();
                }
                // Reached only when the last session also fails to match. For example, with
                // sessions for A and B while looking for C, not-found is signalled at i = 1. An
                // empty list skips the loop, so no not-found call is made.
                if(i == sessionInfos.size() - 1){

                    if(listener != null){
                        listener.onNoFoundListener();
                    }
                }
            }
        }catch (Exception e){
            MyLog.e("getDownloadProgress:获取下载进度异常===" + packageName);
        }
        return 0;
    }

    public interface IOnDownloadProgressListener{
        void onDownloadProgressListener(float progress);
        void onFailedListener();
        void onNoFoundListener();
    }
}
