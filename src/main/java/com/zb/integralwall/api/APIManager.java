/*
 * Holds the server base URL and the relative paths of the wall API, which IWallRequest uses in its
 * POST annotations. Each of the fifteen path constants is used by exactly one IWallRequest method,
 * so renaming or removing one breaks that interface at compile time.
 */
package com.zb.integralwall.api;

public class APIManager {
    /**
     * The trailing slash is needed by Retrofit for a base URL, and the leading slash on each path
     * resolves it from the host root.
     */
    public static final String BASE_URL = "https://wall.example:4433/";


    /**
     * 上传用户信息接口
     */
    public static final String UPLOAD_USER_INFO = "/dfuuim";


    /**
     * 服务器时间戳接口
     */
    public static final String GET_SERVICE_TIMESTAMP = "/dfnoww";


    /**
     * 打点接口
     */
    public static final String DOTTING = "/dfeeaa";


    /**
     * 任务列表接口
     */
    public static final String HOME_OFFER_LIST = "/dfalwoa";

    /**
     * 用户任务接口
     */
    public static final String USER_OFFER_LIST = "/dfttuh";


    /**
     * 更新任务状态接口1
     */
    public static final String UPDATE_OFFER_STATE = "/dfoofu";


    /**
     * 更新任务状态接口2
     */
    public static final String UPDATE_OFFER_TASK_STATE = "/dfetta";


    /**
     * 加币接口
     */
    public static final String COIN_ADDED = "/dfcaam";


    /**
     * 商品列表接口
     */
    public static final String COIN_LIST = "/dfcllc";


    /**
     * 提现接口（获取提现token）
     */
    public static final String WITHDRAWAL_TOKEN = "/dfpgto";


    /**
     * 提现接口（提现到账后）
     */
    public static final String WITHDRAWAL_REAL = "/dfkccs";


    /**
     * 提现记录列表
     */
    public static final String WITHDRAWAL_RECORD_LIST = "/dfguqa";


    /**
     * 提现接口
     */
    public static final String WITHDRAWAL = "/dfttxx";


    /**
     * 用户标记
     */
    public static final String USER_MARK = "/dfmmmm";


    /**
     * 获取客户端配置
     */
    public static final String GET_CLIENT_CONFIG = "/dfpfig";

}
