/*
 * Builds request beans for the wall server, sends them through HttpManager, and stores the results
 * in SPUtils and the LitePal database. Every request built here takes the common block from
 * getBaseParams and a timestamp in seconds. updateOfferInfo sends a task state change, using an ID
 * and start time kept in SPUtils to drop repeats. After a successful "kaishi" change, it can
 * refetch the user's task lists into the database. The three updateUserInfo overloads fetch the
 * user record, store the user ID, coin count and newcomer flag, and post HomeEv and TaskEv; they
 * differ in whether and when a listener is told. addCoin hands its callback straight to
 * HttpManager.
 */
package com.zb.integralwall.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.zb.integralwall.MyApplication;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.back.UserInfoBackBean;
import com.zb.integralwall.bean.back.UserOfferBackBean;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.bean.ev.HomeEv;
import com.zb.integralwall.bean.ev.TaskEv;
import com.zb.integralwall.bean.request.BaseParams;
import com.zb.integralwall.bean.request.CoinAddedRequestBean;
import com.zb.integralwall.bean.request.OfferRequestBean;
import com.zb.integralwall.bean.request.UpdateOfferRequestBean;
import com.zb.integralwall.bean.request.UserInfoRequestBean;
import com.zb.integralwall.util.LitePalUtils;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HttpUtils {

    /**
     * 获取公共参数
     */
    public static BaseParams getBaseParams() {
        // Values are read fresh on each call, so a user ID stored by updateUserInfo shows up in
        // every later request.
        BaseParams baseParams = new BaseParams();
        baseParams.setAi(DeviceUtils.getAndroidID());
        baseParams.setPn(MyApplication.getInstance().getPackageName());
        // Concatenating with "" turns the version code into a string.
        baseParams.setAv("" + AppUtils.getAppVersionCode());
        baseParams.setAvn("" + AppUtils.getAppVersionName());
        baseParams.setSv("" + DeviceUtils.getSDKVersionCode());
        baseParams.setSvn(DeviceUtils.getSDKVersionName());
        baseParams.setR(DeviceUtils.getManufacturer());
        baseParams.setM(DeviceUtils.getModel());
        // A missing ad ID or user ID is sent as an empty string rather than null.
        baseParams.setG(SPUtils.getGoogleAdId() == null ? "" : SPUtils.getGoogleAdId());
        baseParams.setHte(MyUtils.getNetworkType());
        baseParams.setUi(SPUtils.getUserId() != null ? SPUtils.getUserId() : "");

        return baseParams;
    }


    /**
     * 更新任务状态接口
     */
    public static void updateOfferInfo(final boolean isUpdate, final String offerId, final String state, final IOnRequestListener listener) {
        //防重逻辑
        //上一次更新任务id，防重，当上一次请求结束，该值被清空
        //上一次更新任务时间，防重，当上一次请求结束，该值被清空，每次请求该值置为当前时间戳
        if (TextUtils.equals(offerId, SPUtils.getLastOfferChangeStartId())
                && (System.currentTimeMillis() - SPUtils.getLastOffChangeStartTime() < 15 * 1000)) {
            // Drops a repeat for the same offer within 15 seconds of the last start, without
            // calling the listener. For example, a start at 0 s blocks a call at 10 s but not one
            // at 16 s. Once a request finishes, the stored time is reset to 0, so the time check
            // fails and the next call goes through.
            return;
        }

        UpdateOfferRequestBean bean = new UpdateOfferRequestBean();
        bean.setA(getBaseParams());
        UpdateOfferRequestBean.UpdateOfferParams params = new UpdateOfferRequestBean.UpdateOfferParams();
        params.setA(offerId);
        params.setB(state);
        bean.setB(params);
        // Milliseconds divided by 1000 gives whole seconds, for example 12345678 ms becomes
        // "12345".
        bean.setC("" + System.currentTimeMillis() / 1000);

        // Marked before sending, so a second call made while this one is in flight is dropped by
        // the check above.
        SPUtils.setLastOfferChangeStartId(offerId);
        SPUtils.setLastOffChangeStartTime(System.currentTimeMillis());

        HttpManager.updateOfferState(bean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean bean) {
                // The listener is told before the guard is cleared, so a new update started from
                // onSuccess for the same offer is still dropped.
                listener.onSuccess();
                SPUtils.setLastOfferChangeStartId("");
                SPUtils.setLastOffChangeStartTime(0);

                //请求任务列表
                if(isUpdate && bean != null && TextUtils.equals("kaishi", state)) {//是否更新列表，并且接口调用成功，并且在开始的时候
                    // Only a successful "kaishi" change with isUpdate set refetches the user's
                    // tasks, using the same common block and timestamp as other requests.
                    OfferRequestBean bean2 = new OfferRequestBean();
                    bean2.setA(getBaseParams());
                    OfferRequestBean.OfferParams params = new OfferRequestBean.OfferParams();
                    params.setA("1");
                    params.setB(MyUtils.getUserAgent());
                    params.setC(LanguageUtils.getSystemLanguage().getLanguage());
                    bean2.setB(params);
                    bean2.setC("" + System.currentTimeMillis() / 1000);

                    HttpManager.getUserOfferList(bean2, new RetrofitFactory.HttpRequestCallback<UserOfferBackBean>() {
                        @Override
                        public void requestSuccess(UserOfferBackBean bean) {
                            if (bean != null && bean.getSf() != null) {
                                List<UserOfferInfo> jinxing = bean.getSf().getJinxing();//进行中
                                List<UserOfferInfo> shibai = bean.getSf().getShibai();//失败
                                List<UserOfferInfo> wancheng = bean.getSf().getWancheng();//完成

                                // Each of the three lists goes through LitePalUtils.updateState
                                // with its own code, and the merged result is written in one
                                // saveOffer call.
                                List<UserOfferInfo> result = new ArrayList<>();
                                result.addAll(LitePalUtils.updateState(jinxing, 1));
                                result.addAll(LitePalUtils.updateState(shibai, 3));
                                result.addAll(LitePalUtils.updateState(wancheng, 2));

                                //将任务列表保存到数据库
                                LitePalUtils.saveOffer(result);
                            }
                        }

                        // A failed refetch is ignored; the state change has already been reported
                        // as successful.
                        @Override
                        public void requestError(Throwable e) {

                        }
                    });


                }
            }

            @Override
            public void requestError(Throwable e) {
                // Clearing the guard on failure lets the caller retry at once instead of waiting
                // out the 15 seconds.
                listener.onFailed();
                SPUtils.setLastOfferChangeStartId("");
                SPUtils.setLastOffChangeStartTime(0);
            }
        });
    }

    public interface IOnRequestListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo() {
        // Same request shape as the other two overloads: common block, user agent, system language
        // and a seconds timestamp.
        UserInfoRequestBean bean = new UserInfoRequestBean();
        bean.setA(HttpUtils.getBaseParams());
        UserInfoRequestBean.UserInfoParam param = new UserInfoRequestBean.UserInfoParam();
        param.setB(MyUtils.getUserAgent());
        param.setC(LanguageUtils.getSystemLanguage().getLanguage());
        bean.setB(param);
        bean.setC("" + System.currentTimeMillis() / 1000);

        HttpManager.getUserInfo(bean, new RetrofitFactory.HttpRequestCallback<UserInfoBackBean>() {
            @Override
            public void requestSuccess(UserInfoBackBean bean) {
                MyLog.e("更新用户信息：", "用户信息：" + GsonUtils.toJson(bean));
                if (bean != null && bean.getSf() != null) {
                    SPUtils.setUserId(bean.getSf().getUi());
                    // A coin value that is missing or not a whole number, such as "12.5", makes
                    // parseLong throw; coin then stays 0 and overwrites the stored balance. A
                    // value of "300" is stored as 300.
                    long coin = 0;
                    try {
                        coin = Long.parseLong(bean.getSf().getCo());
                    } catch (Exception e) {

                    }
                    SPUtils.setUserCoinNum(coin);
                    // Only the exact string "1" turns the newcomer flag on; any other value,
                    // including null, turns it off.
                    SPUtils.setIsShowNewcomerGift(TextUtils.equals(bean.getSf().getNr(), "1"));

                    // Both events are posted after the stored values are written, so subscribers
                    // that read SPUtils see the new data.
                    EventBus.getDefault().post(new HomeEv(2));
                    EventBus.getDefault().post(new TaskEv(2));
                }
            }

            // Errors are ignored; stored values stay as they were.
            @Override
            public void requestError(Throwable e) {

            }
        });
    }


    /**
     * The listener is told of success only when the response carries user data; an empty response
     * reaches neither listener method.
     */
    public static void updateUserInfo(String urlXxData, boolean isOpenUrl, IOnRequestListener listener) {
        UserInfoRequestBean bean = new UserInfoRequestBean();
        bean.setA(HttpUtils.getBaseParams());
        UserInfoRequestBean.UserInfoParam param = new UserInfoRequestBean.UserInfoParam();
        param.setB(MyUtils.getUserAgent());
        param.setC(LanguageUtils.getSystemLanguage().getLanguage());
        bean.setB(param);
        bean.setC("" + System.currentTimeMillis() / 1000);

        HttpManager.getUserInfo(bean, new RetrofitFactory.HttpRequestCallback<UserInfoBackBean>() {
            @Override
            public void requestSuccess(UserInfoBackBean bean) {
                MyLog.e("更新用户信息：", "用户信息：" + GsonUtils.toJson(bean));
                if (bean != null && bean.getSf() != null) {
                    SPUtils.setUserId(bean.getSf().getUi());
                    long coin = 0;
                    try {
                        coin = Long.parseLong(bean.getSf().getCo());
                    } catch (Exception e) {

                    }
                    SPUtils.setUserCoinNum(coin);
                    SPUtils.setIsShowNewcomerGift(TextUtils.equals(bean.getSf().getNr(), "1"));

                    EventBus.getDefault().post(new HomeEv(2));
                    EventBus.getDefault().post(new TaskEv(2));

                    listener.onSuccess();
                }
            }

            @Override
            public void requestError(Throwable e) {
                listener.onFailed();
            }
        });
    }


    /**
     * Unlike the overload above, this one calls onSuccess even when the response is empty.
     */
    public static void updateUserInfo(IOnRequestListener listener) {
        //更新用户信息
        UserInfoRequestBean bean = new UserInfoRequestBean();
        bean.setA(HttpUtils.getBaseParams());
        UserInfoRequestBean.UserInfoParam param = new UserInfoRequestBean.UserInfoParam();
        param.setB(MyUtils.getUserAgent());
        param.setC(LanguageUtils.getSystemLanguage().getLanguage());
        bean.setB(param);
        bean.setC("" + System.currentTimeMillis() / 1000);

        HttpManager.getUserInfo(bean, new RetrofitFactory.HttpRequestCallback<UserInfoBackBean>() {
            @Override
            public void requestSuccess(UserInfoBackBean bean) {
                MyLog.e("更新用户信息：", "用户信息：" + GsonUtils.toJson(bean));
                if (bean != null && bean.getSf() != null) {
                    SPUtils.setUserId(bean.getSf().getUi());
                    long coin = 0;
                    try {
                        coin = Long.parseLong(bean.getSf().getCo());
                    } catch (Exception e) {

                    }
                    SPUtils.setUserCoinNum(coin);
                    SPUtils.setIsShowNewcomerGift(TextUtils.equals(bean.getSf().getNr(), "1"));

                    EventBus.getDefault().post(new HomeEv(2));
                    EventBus.getDefault().post(new TaskEv(2));
                }

                listener.onSuccess();
            }

            @Override
            public void requestError(Throwable e) {
                listener.onFailed();
            }
        });
    }

    /**
     * Adds coins to the user, with a coin record of that title.
     */
    public static void addCoin(String coinNum, String title, RetrofitFactory.HttpRequestCallback<CommonBackBean> callback) {
        // The callback is passed through unchanged, so the caller handles both success and error.
        CoinAddedRequestBean bean = new CoinAddedRequestBean();
        bean.setA(getBaseParams());
        CoinAddedRequestBean.CoinAddedParams params = new CoinAddedRequestBean.CoinAddedParams();
        params.setCc(coinNum);
        params.setAa(title);
        // The record time and the request time are read separately, both in whole seconds.
        params.setTt((System.currentTimeMillis() / 1000) + "");
        bean.setB(params);
        bean.setC((System.currentTimeMillis() / 1000) + "");
        HttpManager.coinAdded(bean, callback);
    }
}
