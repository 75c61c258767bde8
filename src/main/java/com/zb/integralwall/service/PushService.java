/*
 * Handles each incoming Firebase message by first uploading a receive event, then posting a
 * notification only while the app runs in the background and more than ten minutes have passed
 * since the stored start time. Title and body start as string-resource defaults and are replaced
 * by localized texts from a JSON payload under data key "d" when it parses and carries both. When
 * the payload names an image, the bitmap is loaded first and the notification is posted from the
 * loader's callback; startPush then picks a repeating or a single notification.
 */
package com.zb.integralwall.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.reflect.TypeToken;
import com.zb.integralwall.MyApplication;
import com.zb.integralwall.R;
import com.zb.integralwall.bean.PushBean;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.MyImageUtils;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.PushUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

//推送服务
public class PushService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // An empty cached Firebase config makes the service call MyApplication.getFirebaseConfig
        // before handling the message.
        if (TextUtils.isEmpty(SPUtils.getFirebaseConfigData())) {
            MyApplication.getFirebaseConfig();
        }
        Map<String,String> customParams = new HashMap<>();
        customParams.put("g1",SPUtils.getUserType()); //用户类型
        customParams.put("g2",MyApplication.isBgRun ? "1" : "0");//是否在后台运行
        // g3 is "0" when at most 600000 ms (10 × 60 × 1000) have passed since the stored start
        // time, else "1"; e.g. five minutes later it is "0", eleven minutes later "1".
        customParams.put("g3",(System.currentTimeMillis() - SPUtils.getAppSelfFirstStartTime()) <=10 * 60 * 1000 ? "0" : "1");  //是否10分钟内启动
        DotUtils.uploadCustomEvent(DotUtils.RECEIVE_PUSH,customParams);
        // In the foreground a message is only counted by the event above and no notification is
        // shown.
        if (MyApplication.isBgRun) { //是否在后台运行
            //开启推送
            if (System.currentTimeMillis() - SPUtils.getAppSelfFirstStartTime() <= 10 * 60 * 1000) {//关闭app10分钟内不推送
                return;
            }
            //默认的标题和内容
            String title = getString(R.string.push_default_title);
            String content = getString(R.string.push_default_content);

            if (!remoteMessage.getData().isEmpty()) { //有参数
                String pushJson = remoteMessage.getData().get("d");
                if (pushJson != null) {
                    // Each backslash followed by a double or single quote is replaced by the quote
                    // alone, so a payload sent with escaped quotes parses as plain JSON.
                    pushJson =  pushJson.replaceAll("\\\\\"", "\"");
                    pushJson =  pushJson.replaceAll("\\\\'", "'");
                }
                MyLog.e("处理后json:" + pushJson);
                PushBean pushBean = null;
                try {
                    // If parsing throws, a failure event is uploaded and pushBean stays null, so
                    // the defaults are used with no image or style.
                    pushBean = GsonUtils.fromJson(pushJson,new TypeToken<PushBean>(){}.getType());
                } catch (Exception e) {
                    DotUtils.uploadCustomEvent(DotUtils.ANA_PUSH_DATA_F,null);
                }
                String imgUrl = null;
                String pushStyle = null;//推送样式

                if (pushBean != null) {
                    String language =  LanguageUtils.getSystemLanguage().getLanguage();
                    // Payload texts, image and style are taken only when both title and body
                    // objects exist; otherwise all stay at their defaults.
                    if (pushBean != null && pushBean.getBody() != null && pushBean.getTitle() != null) {
                        imgUrl = pushBean.getImg();
                        pushStyle = pushBean.getStyle();
                        // System language "ru" picks the RU texts, "pt" the BR texts, and any
                        // other language the US texts.
                        if (TextUtils.equals(language, "ru")) {
                            title = pushBean.getTitle().getRU();
                            content = pushBean.getBody().getRU();
                        } else if (TextUtils.equals(language,"pt")) {
                            title = pushBean.getTitle().getBR();
                            content = pushBean.getBody().getBR();
                        } else {
                            title = pushBean.getTitle().getUS();
                            content = pushBean.getBody().getUS();
                        }
                    }
                }
                String finalTitle = title;
                String finalContent = content;
                // Without an image the parsed style is passed on as is, which can be null.
                if (TextUtils.isEmpty(imgUrl)) {
                    //直接推送
                    startPush(this, pushStyle, null,finalTitle, finalContent);
                } else {
                    // With an image an empty style falls back to "3", the same style used when the
                    // message has no data.
                    String finalPushStyle = TextUtils.isEmpty(pushStyle) ? "3" : pushStyle;
                    //加载图片
                    String finalImgUrl = imgUrl;
                    // The image load is started on the main thread; both callbacks post the same
                    // texts, so a failed download still shows a text-only notification.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyImageUtils.getBitmapByUrl(finalImgUrl, new MyImageUtils.IOnImageLoadListener() {
                                @Override
                                public void onLoadSucceed(Bitmap bitmap) {
                                    startPush(PushService.this, finalPushStyle, bitmap,finalTitle, finalContent);
                                }
                                @Override
                                public void onLoadFail() {
                                    //不带图片推送
                                    startPush(PushService.this, finalPushStyle, null,finalTitle, finalContent);
                                }
                            });

                        }
                    });
                }
            } else {
                startPush(this, "3",null, title, content);
            }
        }


    }

    /**
     * Users for whom MyUtils.isOrganicUser returns false get a repeating notification loop; the
     * others get one notification.
     */
    private void startPush(Context context,String pushStyle, Bitmap bitmap, String title, String content) {
        if (!MyUtils.isOrganicUser()) {//其他用户需要循环推送
            PushUtils.startNotificationLoop(context, pushStyle ,bitmap, title, content);
        } else {
            PushUtils.startOnceNotification(context, pushStyle ,bitmap, title, content);
        }
    }
}
