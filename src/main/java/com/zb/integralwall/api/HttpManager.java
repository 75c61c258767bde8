/*
 * Sends each server request through one shared sequence and reports the outcome only through a
 * RetrofitFactory.HttpRequestCallback. The request bean gets the result of EncryptUtils.getSign
 * over its getC value stored with setD, is turned into a string by EncryptUtils.base64, and is
 * posted as a text/plain body through the interface from RetrofitFactory.getIRequest. The reply
 * body is read once as a string, Base64-decoded with EncodeUtils, and parsed by GsonUtils into the
 * bean type that the callback is typed for. Most methods accept the parsed bean only when its
 * getDfkd value equals SUCCEED_CODE, while dotting and getServiceTimestamp pass on any non-empty
 * reply. The class keeps no state between calls, and its one side effect beyond the callback is
 * the TaskEv that the two-argument getUserOfferList posts to EventBus.
 */
package com.zb.integralwall.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.zb.integralwall.bean.back.ClientConfigBackBean;
import com.zb.integralwall.bean.back.CoinRecordBackBean;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.back.HomeOfferBackBean;
import com.zb.integralwall.bean.back.UserInfoBackBean;
import com.zb.integralwall.bean.back.UserOfferBackBean;
import com.zb.integralwall.bean.back.WithdrawalRecordBackBean;
import com.zb.integralwall.bean.back.WithdrawalTokenBackBean;
import com.zb.integralwall.bean.ev.TaskEv;
import com.zb.integralwall.bean.request.CoinAddedRequestBean;
import com.zb.integralwall.bean.request.CommonRequestBean;
import com.zb.integralwall.bean.request.DottingRequestBean;
import com.zb.integralwall.bean.request.OfferRequestBean;
import com.zb.integralwall.bean.request.UpdateOfferRequestBean;
import com.zb.integralwall.bean.request.UpdateOfferTaskRequestBean;
import com.zb.integralwall.bean.request.UserInfoRequestBean;
import com.zb.integralwall.bean.request.UserMarkRequestBean;
import com.zb.integralwall.bean.request.WithdrawalRealRequestBean;
import com.zb.integralwall.bean.request.WithdrawalRecordRequestBean;
import com.zb.integralwall.bean.request.WithdrawalRequestBean;
import com.zb.integralwall.bean.request.WithdrawalTokenRequestBean;
import com.zb.integralwall.ui.base.BaseActivity;
import com.zb.integralwall.ui.base.BaseFragment;
import com.zb.integralwall.util.EncryptUtils;
import com.zb.integralwall.util.MyLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Has only static methods, so callers never create an instance. Each call builds and subscribes
 * its own request chain, so concurrent calls share nothing but the constant below. Each branch of
 * every onNext ends in exactly one requestSuccess or requestError call, and onError also forwards
 * to requestError, so a caller learns the result only through its callback.
 */
public class HttpManager {

    /**
     * Compared against the getDfkd value of each parsed response. TextUtils.equals returns false
     * when getDfkd is null, so a reply without that field takes the error branch. Example: a
     * decoded body whose getDfkd is "888" goes to requestSuccess, and any other value goes to
     * requestError.
     */
    private static final String SUCCEED_CODE = "888";

    /**
     * 获取客户端配置
     */
    public static void getClientConfig(BaseActivity activity, CommonRequestBean bean, RetrofitFactory.HttpRequestCallback<ClientConfigBackBean> callback) {
        // setD must run before EncryptUtils.base64 encodes the bean. If it ran later, the value
        // computed by getSign from getC would not be in the request body. Every method below opens
        // with the same three steps in the same order.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        // The encoded string is sent as-is with a text/plain media type, not as JSON. The reply
        // comes back in a matching encoded form, which is why onNext decodes it before parsing.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        // Nothing goes over the network until subscribe is called at the end of this chain,
        // because the Retrofit observable is cold. Removing the subscribe call would silently send
        // no request at all.
        RetrofitFactory.getIRequest().getClientConfig(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // str stays null until a non-empty body has been decoded, and it is only
                        // read inside that branch.
                        String str = null;
                        String resultData = null;
                        try {
                            // ResponseBody.string() reads the whole body into memory and closes
                            // it, so it can be called only once. The text is kept in resultData
                            // for the checks and decoding that follow.
                            resultData = value.string();
                        } catch (IOException e) {
                            // On a read failure resultData stays null, and the empty check below
                            // reports it through requestError.
                            e.printStackTrace();
                        }
                        // An empty or null body is reported through requestError.
                        if (!TextUtils.isEmpty(resultData)) {
                            // Decoding the Base64 text yields the JSON bytes. new String then uses
                            // the platform default charset, which is UTF-8 on Android.
                            str = new String(EncodeUtils.base64Decode(resultData));
                            MyLog.e("getClientConfig-onNext2 客户端配置:" + str);
                            // This parse is only used to read getDfkd. On success the callback
                            // receives a second object parsed from the same string, not this
                            // instance.
                            ClientConfigBackBean backBean = GsonUtils.fromJson(str, ClientConfigBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                callback.requestSuccess(GsonUtils.fromJson(str, ClientConfigBackBean.class));
                            } else {
                                // A reply that decodes but has another getDfkd value is reported
                                // as a Throwable with no message or cause. The parsed bean is not
                                // handed over, so the caller cannot read the server's fields in
                                // this case.
                                callback.requestError(new Throwable());
                            }
                        } else {
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures raised by the request chain itself arrive here instead of
                        // onNext. The original Throwable is logged and then forwarded unchanged,
                        // unlike the new empty Throwables created in onNext.
                        MyLog.e("getClientConfig-onError:" + e);
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 打点
     */
    public static void dotting(String title, DottingRequestBean bean, RetrofitFactory.HttpRequestCallback<CommonBackBean> callback) {
        // Same signing and encoding order as getClientConfig: setD first, then base64, then the
        // text/plain body.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().dotting(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                            // Logs the body while it is still encoded, before any decoding.
                            MyLog.e("dotting-onNext1:" + resultData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // This method has no getDfkd check. Any non-empty body that parses is
                        // passed to requestSuccess, so the caller must inspect the CommonBackBean
                        // itself to learn whether the server accepted the event.
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            callback.requestSuccess(GsonUtils.fromJson(str, CommonBackBean.class));
                        } else {
                            // Reached when the body was empty or reading it threw IOException,
                            // since resultData is still null in the second case.
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The upstream error is forwarded unchanged and, unlike in
                        // getClientConfig, without a log line.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(UserInfoRequestBean bean, RetrofitFactory.HttpRequestCallback<UserInfoBackBean> callback) {
        // Builds the request the same way as the methods above; the bean must be fully filled in
        // before this call, because it is signed and encoded right away.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().userInfo(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                            // The raw encoded body is logged here, and the decoded JSON is logged
                            // again after decoding.
                            MyLog.e("getUserInfo-onNext1:" + resultData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            MyLog.e("getUserInfo-onNext2:" + str);
                            // As in getClientConfig, this instance is used only for the status
                            // check. requestSuccess receives a fresh object parsed from the same
                            // str.
                            UserInfoBackBean backBean = GsonUtils.fromJson(str, UserInfoBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                callback.requestSuccess(GsonUtils.fromJson(str, UserInfoBackBean.class));
                            } else {
                                // When getDfkd differs from SUCCEED_CODE, the decoded user data is
                                // dropped and the caller gets only a bare Throwable.
                                callback.requestError(new Throwable());
                            }
                        } else {
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request-level failures pass through unchanged, so the caller may receive
                        // either the original error or the empty Throwable from onNext.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 上传用户标记
     */
    public static void uploadUserMark(UserMarkRequestBean bean, RetrofitFactory.HttpRequestCallback<CommonBackBean> callback) {
        // The mark data travels only inside the signed and encoded bean, because setD runs before
        // base64 as in every method here.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().userMark(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                            // Logs the encoded reply; the decoded form is logged two lines below
                            // for comparison.
                            MyLog.e("uploadUserMark-onNext1:" + resultData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            MyLog.e("uploadUserMark-onNext2:" + str);
                            // Here the bean whose getDfkd was checked is the same object passed to
                            // requestSuccess, so the string is parsed only once.
                            CommonBackBean backBean = GsonUtils.fromJson(str, CommonBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                callback.requestSuccess(backBean);
                            } else {
                                callback.requestError(new Throwable());
                            }
                        } else {
                            // An empty reply or a failed read ends here with an empty Throwable.
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取首页Offer
     */
    public static void getHomeOfferList(OfferRequestBean bean, RetrofitFactory.HttpRequestCallback<HomeOfferBackBean> callback) {
        // The offer request bean is signed and encoded the same way as the other calls before it
        // is posted.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().getHomeOfferList(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            // Unlike most methods here, this one logs neither the raw nor the
                            // decoded body; only onError writes a log line.
                            resultData = value.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            // The parsed HomeOfferBackBean is reused for both the status check and
                            // the success callback.
                            HomeOfferBackBean backBean = GsonUtils.fromJson(str, HomeOfferBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                callback.requestSuccess(backBean);
                            } else {
                                callback.requestError(new Throwable());
                            }
                        } else {
                            // A null resultData from a failed read and a zero-length body both
                            // land here, because TextUtils.isEmpty is true for either.
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the failure before forwarding it, so network errors for this call
                        // appear in the log even though successful replies do not.
                        MyLog.e("getHomeOfferList-onError:" + e);
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取任务offer
     */
    public static void getUserOfferList(OfferRequestBean bean, RetrofitFactory.HttpRequestCallback<UserOfferBackBean> callback) {
        // This overload and the one taking a BaseFragment send the same request to the same
        // endpoint. They differ only in the event posted on success.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().getUserOfferList(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            MyLog.e("getUserOfferList-onNext2:" + str);
                            UserOfferBackBean backBean = GsonUtils.fromJson(str, UserOfferBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                // requestSuccess returns before the event below is built and
                                // posted, so work the callback does synchronously comes first.
                                callback.requestSuccess(backBean);
                                // A TaskEv built with 1 and setNet(false) is posted on the default
                                // EventBus, which delivers it to every registered TaskEv
                                // subscriber. This happens only after an accepted reply; rejected
                                // or empty replies post nothing.
                                TaskEv ev = new TaskEv(1);
                                ev.setNet(false);
                                EventBus.getDefault().post(ev);
                            } else {
                                // On rejection no TaskEv is posted, so EventBus subscribers hear
                                // only about successful loads.
                                callback.requestError(new Throwable());
                            }
                        } else {
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.e("getUserOfferList-onError:" + e);
                        // The failure is logged and forwarded, and no event is posted on this path
                        // either.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取任务offer
     */
    public static void getUserOfferList(BaseFragment baseFragment, OfferRequestBean bean, RetrofitFactory.HttpRequestCallback<UserOfferBackBean> callback) {
        // Runs the same request and decoding as the two-argument overload. The difference is that
        // no TaskEv is posted when the reply is accepted, so callers relying on that event must
        // use the other overload.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().getUserOfferList(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            MyLog.e("getUserOfferList-onNext2:" + str);
                            // The status check and the success callback use the same parsed
                            // instance.
                            UserOfferBackBean backBean = GsonUtils.fromJson(str, UserOfferBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                callback.requestSuccess(backBean);
                            } else {
                                // A rejected reply gives the caller an empty Throwable with no
                                // access to the parsed offers.
                                callback.requestError(new Throwable());
                            }
                        } else {
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.e("getUserOfferList-onError:" + e);
                        // Logged with the same tag as the other overload before being forwarded.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 更新Offer
     */
    public static void updateOfferState(UpdateOfferRequestBean bean, RetrofitFactory.HttpRequestCallback<CommonBackBean> callback) {
        // The bean is signed and encoded before posting, in the same order as every other call.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().updateOfferState(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            // Only the decoded JSON is logged here; the encoded body is not.
                            MyLog.e("updateOfferState-onNext2:" + str);
                            // The parsed CommonBackBean is used for both the check and the
                            // callback, so the caller receives exactly the object whose getDfkd
                            // matched.
                            CommonBackBean backBean = GsonUtils.fromJson(str, CommonBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                callback.requestSuccess(backBean);
                            } else {
                                callback.requestError(new Throwable());
                            }
                        } else {
                            // Empty body or read failure: reported with an empty Throwable.
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The request-level error passes through unchanged.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 更新Offer的任务状态
     */
    public static void updateOfferTaskState(BaseActivity activity, UpdateOfferTaskRequestBean bean, RetrofitFactory.HttpRequestCallback<CommonBackBean> callback) {
        // Same send sequence; the task-state bean must already hold its values, because it is
        // encoded immediately after setD.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().updateOfferTaskState(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                            // Both the encoded reply here and the decoded one below are logged,
                            // which makes it possible to compare them when debugging.
                            MyLog.e("updateOfferTaskState-onNext1:" + resultData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            MyLog.e("updateOfferTaskState-onNext2:" + str);
                            // A single parse serves both the getDfkd check and the success
                            // callback.
                            CommonBackBean backBean = GsonUtils.fromJson(str, CommonBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                callback.requestSuccess(backBean);
                            } else {
                                callback.requestError(new Throwable());
                            }
                        } else {
                            // Reached when resultData is null or empty. The IOException, if there
                            // was one, was only printed above and is not passed on.
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request-level failures pass through unchanged.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * 获取coin列表
     */
    public static void getCoinList(BaseActivity activity, CommonRequestBean bean, RetrofitFactory.HttpRequestCallback<CoinRecordBackBean> callback) {
        // Requests the coin records with a CommonRequestBean, signed and encoded the same way as
        // the calls above.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().getCoinList(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                            MyLog.e("updateOfferTaskState-onNext1:" + resultData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(resultData)) {
                            // Decodes the Base64 reply into the JSON that is parsed just below.
                            str = new String(EncodeUtils.base64Decode(resultData));
                            MyLog.e("updateOfferTaskState-onNext2:" + str);
                            // The records are parsed into CoinRecordBackBean and passed on only
                            // when getDfkd matches SUCCEED_CODE.
                            CoinRecordBackBean backBean = GsonUtils.fromJson(str, CoinRecordBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                callback.requestSuccess(backBean);
                            } else {
                                // A non-matching getDfkd discards the parsed records and reports
                                // an empty Throwable.
                                callback.requestError(new Throwable());
                            }
                        } else {
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The upstream error is forwarded unchanged.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * coin增加/减少
     */
    public static void coinAdded(CoinAddedRequestBean bean, RetrofitFactory.HttpRequestCallback<CommonBackBean> callback) {
        // The method takes no amount of its own. Whether coins go up or down depends only on what
        // the CoinAddedRequestBean holds when it is signed and encoded here.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().coinAdded(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                            // Logs the encoded reply before decoding.
                            MyLog.e("coinAdded-onNext1:" + resultData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            MyLog.e("coinAdded-onNext2:" + str);
                            // The parsed bean serves both the status check and the success
                            // callback.
                            CommonBackBean backBean = GsonUtils.fromJson(str, CommonBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                callback.requestSuccess(backBean);
                            } else {
                                callback.requestError(new Throwable());
                            }
                        } else {
                            // An empty body or failed read is reported as an empty Throwable, so
                            // the caller cannot tell whether the server received the change.
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request-level failures are forwarded unchanged.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * 获取提现Token
     */
    public static void getWithdrawalToken(WithdrawalTokenRequestBean bean, RetrofitFactory.HttpRequestCallback<WithdrawalTokenBackBean> callback) {
        // The token request bean is signed and encoded before it is posted, the same way as every
        // other call.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().getWithdrawalToken(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                            MyLog.e("getWithdrawalToken-onNext1:" + resultData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            MyLog.e("getWithdrawalToken-onNext2:" + str);
                            // The WithdrawalTokenBackBean is returned only when getDfkd matches.
                            // Otherwise the caller gets no token object at all.
                            WithdrawalTokenBackBean backBean = GsonUtils.fromJson(str, WithdrawalTokenBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                callback.requestSuccess(backBean);
                            } else {
                                callback.requestError(new Throwable());
                            }
                        } else {
                            // Empty reply or read failure: an empty Throwable.
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The request-level error passes through unchanged.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * 真提现
     */
    public static void withdrawalReal(WithdrawalRealRequestBean bean, RetrofitFactory.HttpRequestCallback<CommonBackBean> callback) {
        // This log runs before setD, so the JSON it prints shows the bean without the value
        // assigned on the next line.
        MyLog.e("真提现参数：" + GsonUtils.toJson(bean));
        // From here on the flow matches the other methods: sign, encode, then post as text/plain.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().withdrawalReal(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                            MyLog.e("withdrawalReal-onNext1:" + resultData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Both the encoded and the decoded reply are logged in this branch.
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            MyLog.e("withdrawalReal-onNext2:" + str);
                            // The parsed bean serves both the status check and requestSuccess.
                            CommonBackBean backBean = GsonUtils.fromJson(str, CommonBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                callback.requestSuccess(backBean);
                            } else {
                                // A non-matching getDfkd is reported as an empty Throwable, and
                                // the server's reply fields are not passed on.
                                callback.requestError(new Throwable());
                            }
                        } else {
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The request-level error is forwarded unchanged.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取提现记录列表
     */
    public static void getWithdrawalRecordList(WithdrawalRecordRequestBean bean, RetrofitFactory.HttpRequestCallback<WithdrawalRecordBackBean> callback) {
        // The record-list request bean is signed and encoded in the same order as the other calls.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().getWithdrawalRecordList(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                            // Logs the encoded reply inside the try block, before the empty check
                            // below.
                            MyLog.e("getWithdrawalRecordList-onNext1:" + resultData);
                            // Here decoding and parsing sit inside the try, but only IOException
                            // is caught. The outcome matches the other calls: a read failure or an
                            // empty body goes to requestError.
                            if (!TextUtils.isEmpty(resultData)) {
                                // Decoding happens only for non-empty text, so base64Decode never
                                // receives null here.
                                str = new String(EncodeUtils.base64Decode(resultData));
                                MyLog.e("getWithdrawalRecordList-onNext2:" + str);
                                // The same parsed instance is used for both the status check and
                                // the success callback.
                                WithdrawalRecordBackBean backBean = GsonUtils.fromJson(str, WithdrawalRecordBackBean.class);
                                if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                    callback.requestSuccess(backBean);
                                } else {
                                    callback.requestError(new Throwable());
                                }
                            } else {
                                callback.requestError(new Throwable());
                            }
                        } catch (IOException e) {
                            // Reached only when reading the body fails. Nothing after the read
                            // runs but this error callback.
                            e.printStackTrace();
                            callback.requestError(e);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request-level failures are forwarded unchanged.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 申请提现
     */
    public static void withdrawal(WithdrawalRequestBean bean, RetrofitFactory.HttpRequestCallback<CommonBackBean> callback) {
        // The withdrawal request bean is signed with setD and then encoded, the same order as in
        // every other method here.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().withdrawal(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                            // Logs the encoded reply before decoding.
                            MyLog.e("withdrawal-onNext1:" + resultData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            MyLog.e("withdrawal-onNext2:" + str);
                            // The withdrawal counts as accepted only when the parsed getDfkd
                            // equals SUCCEED_CODE; that same object is passed to the callback.
                            CommonBackBean backBean = GsonUtils.fromJson(str, CommonBackBean.class);
                            if (TextUtils.equals(backBean.getDfkd(), SUCCEED_CODE)) {
                                callback.requestSuccess(backBean);
                            } else {
                                // Any other getDfkd value becomes an empty Throwable, and the
                                // server's response fields are not passed on.
                                callback.requestError(new Throwable());
                            }
                        } else {
                            // An empty body or read failure is reported the same way as a
                            // rejection, so the caller cannot tell the two apart.
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The request-level error is forwarded unchanged.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取服务器时间戳
     */
    public static void getServiceTimestamp(BaseActivity activity, CommonRequestBean bean, RetrofitFactory.HttpRequestCallback<CommonBackBean> callback) {
        // Sends a CommonRequestBean through the same sign, encode and post steps as the other
        // calls.
        bean.setD(EncryptUtils.getSign(bean.getC()));
        String base64 = EncryptUtils.base64(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), base64);
        RetrofitFactory.getIRequest().getServiceTimestamp(requestBody)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String str = null;
                        String resultData = null;
                        try {
                            resultData = value.string();
                            MyLog.e("updateOfferTaskState-onNext1:" + resultData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // As in dotting, there is no getDfkd check here. Any non-empty body that
                        // parses reaches requestSuccess, so the caller must check the status in
                        // the returned CommonBackBean before using its fields.
                        if (!TextUtils.isEmpty(resultData)) {
                            str = new String(EncodeUtils.base64Decode(resultData));
                            MyLog.e("updateOfferTaskState-onNext2:" + str);
                            callback.requestSuccess(GsonUtils.fromJson(str, CommonBackBean.class));
                        } else {
                            // Reached only when resultData is null or empty, after a read failure
                            // or an empty reply.
                            callback.requestError(new Throwable());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The upstream error is forwarded unchanged, without a log line.
                        callback.requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

}
