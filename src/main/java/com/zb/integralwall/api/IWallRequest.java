/*
 * Declares the Retrofit service for the wall server, with one POST method per path in APIManager.
 * Every method takes a ready-made RequestBody and returns an RxJava Observable of the raw
 * ResponseBody. As a result, serialising requests and parsing replies are left to whatever code
 * calls these methods.
 */
package com.zb.integralwall.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The methods are abstract; Retrofit builds their implementation from the annotations once the
 * interface is passed to a Retrofit instance created with APIManager.BASE_URL. Each call's request
 * is made only when the returned Observable is subscribed to.
 */
public interface IWallRequest {

    /**
     * 服务器时间戳接口
     */
    @POST(APIManager.GET_SERVICE_TIMESTAMP)
    Observable<ResponseBody> getServiceTimestamp(@Body RequestBody body);

    /**
     * 用户信息服务接口
     */
    @POST(APIManager.UPLOAD_USER_INFO)
    Observable<ResponseBody> userInfo(@Body RequestBody body);


    /**
     * 打点接口
     */
    @POST(APIManager.DOTTING)
    Observable<ResponseBody> dotting(@Body RequestBody body);


    /**
     * 用户任务接口
     */
    @POST(APIManager.USER_OFFER_LIST)
    Observable<ResponseBody> getUserOfferList(@Body RequestBody body);


    /**
     * 任务列表接口
     */
    @POST(APIManager.HOME_OFFER_LIST)
    Observable<ResponseBody> getHomeOfferList(@Body RequestBody body);


    /**
     * 更新任务状态接口
     */
    @POST(APIManager.UPDATE_OFFER_STATE)
    Observable<ResponseBody> updateOfferState(@Body RequestBody body);


    /**
     * 更新任务状态接口2
     */
    @POST(APIManager.UPDATE_OFFER_TASK_STATE)
    Observable<ResponseBody> updateOfferTaskState(@Body RequestBody body);


    /**
     * 加币接口
     */
    @POST(APIManager.COIN_ADDED)
    Observable<ResponseBody> coinAdded(@Body RequestBody body);


    /**
     * 商品列表接口
     */
    @POST(APIManager.COIN_LIST)
    Observable<ResponseBody> getCoinList(@Body RequestBody body);

    /**
     * 获取提现token接口
     */
    @POST(APIManager.WITHDRAWAL_TOKEN)
    Observable<ResponseBody> getWithdrawalToken(@Body RequestBody body);


    /**
     * 提现到账后调用接口
     */
    @POST(APIManager.WITHDRAWAL_REAL)
    Observable<ResponseBody> withdrawalReal(@Body RequestBody body);

    /**
     * 提现记录列表接口
     */
    @POST(APIManager.WITHDRAWAL_RECORD_LIST)
    Observable<ResponseBody> getWithdrawalRecordList(@Body RequestBody body);

    /**
     * 提现接口
     */
    @POST(APIManager.WITHDRAWAL)
    Observable<ResponseBody> withdrawal(@Body RequestBody body);


    /**
     * 用户标记
     */
    @POST(APIManager.USER_MARK)
    Observable<ResponseBody> userMark(@Body RequestBody body);


    /**
     * 获取客户端配置
     */
    @POST(APIManager.GET_CLIENT_CONFIG)
    Observable<ResponseBody> getClientConfig(@Body RequestBody body);


}
