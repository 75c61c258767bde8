/*
 * Reports an analytics event in two places: Firebase Analytics and the app's own server through
 * HttpManager.dotting. uploadCustomEvent drops event keys found in MyUtils.getEventFilterList,
 * copies only the g1 to g6 entries of the caller's map into both a Firebase Bundle and a
 * ParamsBean, and logs the event to Firebase first. Push receipt and push display events stop
 * there; every other event is wrapped with base request parameters and a seconds timestamp and
 * posted to the server. A successful post of the new-user offer count event sets a persisted flag
 * in SPUtils.
 */
package com.zb.integralwall.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zb.integralwall.MyApplication;
import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.request.DottingRequestBean;

import java.util.Map;

public class DotUtils {
    /**
     * The string value, not the constant name, is what uploadCustomEvent sends as the Firebase
     * event name and as the guanjz field, so changing a value renames the event in both reports.
     */
    public final static String START_FIRST = "start_first";// 新用户首次打开app事件
    /**
     * When the server accepts this event, uploadCustomEvent calls
     * SPUtils.setIsUploadFirstOfferUseNum(true).
     */
    public final static String MAP_NEWUSER_OFFER_NUM = "map_newuser_offer_number";//新用户offer点击次数事件

    public final static String VIEW_GUIDE1 = "view_guide1";// 开屏介绍页1
    public final static String VIEW_GUIDE2 = "view_guide2";// 开屏介绍页2
    public final static String VIEW_GUIDE3 = "view_guide3";// 开屏介绍页3
    public final static String VIEW_GUIDE4 = "view_guide4";// 开屏介绍页4
    public final static String GUIDE_VIEW = "guide_view";// 开屏介绍页右侧的包图引导
    public final static String ORIENT_SUCCEED = "orient_succeed";// 定位成功
    public final static String ORIENT_FAIL = "orient_fail";// 定位失败
    public final static String GUIDE_CLICK = "guide_click";// guide页面点击行为
    /**
     * This key and PUSH_SHOW are logged to Firebase only; uploadCustomEvent returns before the
     * server post.
     */
    public final static String RECEIVE_PUSH = "receive_push";// 收到推送
    public final static String PUSH_SHOW = "push_show";// 推送展示的打点
    public final static String PUSH_CLICK = "push_click";// 点击推送的打点
    public final static String ANA_PUSH_DATA_F = "ana_push_data_f";// 解析推送失败
    public final static String VIEW_AUTHORIZATION = "view_authorization";// 推送授权页面显示
    public final static String SUC_AUTHORIZATION = "suc_authorization";// 推送授权成功
    public final static String FIREBASE_SUB_FAIL = "firebase_sub_fail";// 订阅主题失败
    public final static String FIREBASE_SUB_SUC = "firebase_sub_suc";// 订阅主题成功

    public final static String ATTRIBUTION_INFO = "attribution_info";// 归因信息上传
    public final static String AD_INFO = "ad_info";// gaid和adid信息上传

    public final static String OF_AVA = "of_ava";// 获取针对老用户自定义的广告页面图片列表
    public final static String OF_VIEW_USER = "of_view_user";// 展示TC 页面
    public final static String OF_WIN_POP = "of_win_pop";// 用户点击广告窗口之外
    public final static String OF_INSTALL_S = "of_install_s";// 安装成功
    public final static String OF_ASYNC_VIEW_S = "of_async_view_s";// 页面展示异步打点成功
    public final static String OF_ASYNC_VIEW_F = "of_async_view_f";// 页面展示异步打点连续失败
    public final static String OF_ASYNC_CLICK_S = "of_async_click_s";// 点击异步打点成功
    public final static String OF_ASYNC_CLICK_F = "of_async_click_f";// 点击异步打点连续失败

    public final static String VIEW_HOME = "view_home";// 页面访问
    public final static String QUEUE_INSTALL = "queue_install";// 排队安装
    public final static String DOWNLOAD_OFFER = "download_offer";// offerid下载开始打点
    public final static String INSTALL_OFFER = "install_offer";// offerid 安装成功打点
    public final static String INOPEN_OFFER = "inopen_offer";// offerid可打开
    public final static String CLICK_OFFER = "click_offer";// offer 点击
    public final static String VALUE_REFFER = "value_reffer";// 二级价值reffer
    public final static String CHANNEL_SAVE = "channel_save";// 渠道落地点击

    public final static String START_APP = "start_app";// 计时启动app
    public final static String VIEW_DETAIL = "view_detail";// 详情页面
    public final static String VIEW_OFFERLIST = "view_offerlist";// offer列表页面
    public final static String PAYOUT_CHANNEL = "payout_channel";// 渠道出现的点
    public final static String PAYOUT_APPLY = "payout_apply";// 提现事件
    public final static String PAYOUT_QUEUE = "payout_queue";// 用户排队中
    public final static String PAYOUT_INSTALL = "payout_install";
    public final static String PAYOUT_INACTIVE = "payout_inactive";
    public final static String COLLECT_GIFT = "collect_gift";// 领福利事件
    public final static String VIEW_GIFT = "view_gift";// 浏览福利页

    /**
     * Firebase rejects event names longer than 40 characters or not made of letters, digits and
     * underscores starting with a letter, so keys added here keep to that form.
     */
    public final static String VIEW_DOWNLOAD_PAGE = "view_download_page";//弹窗点击值：进入到点击下载弹窗并进行展示动画时打点
    public final static String CANCEL_DOWNLOAD_PAGE = "cancel_download_page";//弹窗点击值：进入到点击下载弹窗-点击取消按钮时打点
    public final static String FAIL_DOWNLOAD_PAGE = "fail_download_page";//弹窗点击值：进入到下载失败弹窗并进行展示动画时打点
    public final static String CLOSE_SUCDOWNLOAD_TC = "close_sucdownload_tc";//弹窗点击值：进入到下载成功弹窗-点击关闭打点
    public final static String VIEW_SUCDOWNLOAD_TC = "view_sucdownload_tc";//弹窗点击值：进入到下载成功弹窗并进行展示动画时打点
    public final static String OPEN_SUCDOWNLOAD_TC = "open_sucdownload_tc";//弹窗点击值：进入到下载成功弹窗-点击打开时打点
    public final static String VIEW1_XJETC = "view1_xjetc";//弹窗点击值：进入到新建二次弹窗并进行的卡包弹窗展示动画时打点
    public final static String VIEW2_XJETC = "view2_xjetc";//弹窗点击值：进入到新建二次弹窗并进行的推荐功能弹窗展示动画时打点
    public final static String VIEW3_XJETC = "view3_xjetc";//弹窗点击值：进入到新建二次弹窗并进行的热点推荐弹窗展示动画时打点
    public final static String VIEW4_XJETC = "view4_xjetc";//弹窗点击值：进入到新建二次弹窗并进行的福利功能弹窗展示动画时打点
    public final static String VIEW5_XJETC = "view5_xjetc";//弹窗点击值：进入到新建二次弹窗并进行的系列功能弹窗展示动画时打点
    public final static String MP_VIEW_XJTZTC = "mp_view_xjtztc";//功能点击值：进入到首页并进行新建弹窗展示动画时打点
    public final static String MP_VIEW_TWO_XJTZTC = "mp_view_two_xjtztc";//功能点击值：进入到首页并进行新建弹窗展示动画（二次弹窗展示时）时打点
    public final static String MP_VIEW_TJTC = "mp_view_tjtc";//功能点击值：进入到首页并进行推荐小窗展示动画时打点
    public final static String MP_OPEN_XJTZTC = "mp_open_xjtztc";
    public final static String MP_OPEN_TJTC = "mp_open_tjtc";
    public final static String COLLECT_REWARD_TIME = "collect_reward_time";//下载免费加速成功后用户开始领奖，达到计算次数后即视为一次奖励事件
    public final static String COLLECT_REWARD_EVENT = "collect_reward_event";//安装成功并打开成功的时候，立即进入到一次奖励事件（此时先于领奖事件打点）
    public final static String COLLECT_REWARD_RETAINED = "collect_reward_retained";//断开连接后用户执行领奖逻辑（此时后于领奖事件打点）

    public final static String APK_INSTALL_NO_BROWSER = "apk_install_no_browser";//无浏览器安装apk
    public final static String VIEW_CASH_OUT_PAGE = "view_cash_out_page";//点击了提现按钮进入提现选择页面
    public final static String DOWNLOAD_GP = "download_GP";//提现时若无GP则下载GP
    public final static String TXCG_MORE = "txcg_more";//提现成功-点击“更多值友”
    public final static String TXCG_CLOSE = "txcg_close"; //提现成功-点击“关闭”


    /**
     * Reports one event; map may be null or empty, in which case the event carries no g
     * parameters. The method returns before the network call finishes, and the server result
     * arrives later through the callback.
     */
    public static void uploadCustomEvent(final String eventKey, final Map<String, String> map) {
        MyLog.e("打点uploadCustomEvent:" + eventKey);
        // Filtered keys reach neither Firebase nor the server; the check runs first so nothing is
        // built for them.
        if (MyUtils.getEventFilterList().contains(eventKey)) {
            MyLog.e("过滤打点:" + eventKey);
            return;
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.getInstance());
        Bundle bundle = new Bundle();
        // Carries the event key and the g values into the server request; g fields whose keys are
        // absent from the map are never set here.
        final DottingRequestBean.ParamsBean paramsBean = new DottingRequestBean.ParamsBean();
        paramsBean.setGuanjz(eventKey);
        if (map != null && map.size() > 0) {
            // Keys other than g1 to g6 are ignored by both outputs; for example a map {g1=a, x=b}
            // sends only g1=a.
            for (String key : map.keySet()) {
                if (TextUtils.equals(key, "g1")) {
                    bundle.putString("g1", map.get(key));
                    // A null map value goes to Firebase as null but to the server as an empty
                    // string.
                    paramsBean.setG1(map.get(key) == null ? "" : map.get(key));
                }
                if (TextUtils.equals(key, "g2")) {
                    bundle.putString("g2", map.get(key));
                    paramsBean.setG2(map.get(key) == null ? "" : map.get(key));
                }
                if (TextUtils.equals(key, "g3")) {
                    bundle.putString("g3", map.get(key));
                    paramsBean.setG3(map.get(key) == null ? "" : map.get(key));
                }
                if (TextUtils.equals(key, "g4")) {
                    bundle.putString("g4", map.get(key));
                    paramsBean.setG4(map.get(key) == null ? "" : map.get(key));
                }
                if (TextUtils.equals(key, "g5")) {
                    bundle.putString("g5", map.get(key));
                    paramsBean.setG5(map.get(key) == null ? "" : map.get(key));
                }
                if (TextUtils.equals(key, "g6")) {
                    bundle.putString("g6", map.get(key));
                    paramsBean.setG6(map.get(key) == null ? "" : map.get(key));
                }
            }
        }
        // Logged before the push check so push events still reach Firebase.
        mFirebaseAnalytics.logEvent(eventKey, bundle);

        if (TextUtils.equals(RECEIVE_PUSH, eventKey) || TextUtils.equals(PUSH_SHOW, eventKey)) {
            return;
        }


        DottingRequestBean dottingRequestBean = new DottingRequestBean();
        // a holds the base parameters from HttpUtils and c the current time in whole seconds as
        // text, e.g. 1700000000123 ms becomes "1700000000" by integer division.
        dottingRequestBean.setA(HttpUtils.getBaseParams());
        dottingRequestBean.setC(System.currentTimeMillis() / 1000 + "");
        dottingRequestBean.setB(paramsBean);
        // The event key goes to HttpManager.dotting as its own argument as well as inside
        // ParamsBean.
        HttpManager.dotting(eventKey, dottingRequestBean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean response) {
                MyLog.e("打点成功：" + eventKey);
                // The flag is set only after a server success, so a failed post leaves it unset.
                if (TextUtils.equals(eventKey, DotUtils.MAP_NEWUSER_OFFER_NUM)) {
                    SPUtils.setIsUploadFirstOfferUseNum(true);
                }
            }

            @Override
            public void requestError(Throwable e) {
            }
        });


    }
}
