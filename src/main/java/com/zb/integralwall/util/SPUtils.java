/*
 * Keeps app state that must survive restarts in one private SharedPreferences store named by
 * SP_NAME. It exposes that store as static get/set pairs for flags, counters, timestamps, ids and
 * JSON strings. Each accessor opens the store through MyApplication.getInstance(). Each setter
 * writes with apply(), which updates the in-memory copy at once and flushes to disk in the
 * background, so a get right after a set in the same process already sees the new value. Getters
 * fall back to a per-key default when nothing was written. The withdrawal config pair is the only
 * one that converts objects, turning a list to and from JSON with GsonUtils.
 */
package com.zb.integralwall.util;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.zb.integralwall.MyApplication;
import com.zb.integralwall.bean.back.WithdrawalConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields beyond key constants, so all state lives in the preferences file and is shared by
 * every caller in the app process. A key must be read back with the same type it was written with,
 * because SharedPreferences throws ClassCastException on a mismatch. Two accessor pairs sharing
 * one key string would overwrite each other's value.
 */
public class SPUtils {
    /**
     * This is the name of the single store every accessor opens in MODE_PRIVATE. Renaming it would
     * leave earlier data behind in the old file, and every getter would return its default.
     */
    static final String SP_NAME = "my_iw";
    /**
     * This is the key for the tips position; its accessors, setTipsPos and getTipsPos, sit near
     * the end of the class.
     */
    static final String TIPS_POS = "tips_pos";
    static final String IS_SHOW_HOME_GUIDE = "is_show_home_guide";

    /**
     * apply() returns before the disk write finishes, while reads made later in this run already
     * see the new flag.
     */
    public static void setIsShowHomeGuide(boolean isShow) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_SHOW_HOME_GUIDE, isShow).apply();
    }

    /**
     * Returns false until the setter has stored a value, so on a fresh install each guide flag in
     * this group reads false.
     */
    public static boolean getIsShowHomeGuide()  {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(IS_SHOW_HOME_GUIDE, false);
    }

    static final String IS_SHOW_WITHDRAWAL_GUIDE = "is_show_withdrawal_guide";

    public static void setIsShowWithdrawalGuide(boolean isShow) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_SHOW_WITHDRAWAL_GUIDE, isShow).apply();
    }

    public static boolean getIsShowWithdrawalGuide()  {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(IS_SHOW_WITHDRAWAL_GUIDE, false);
    }

    static final String IS_SHOW_TASK_DETAIL_GUIDE = "is_show_task_detail_guide";

    public static void setIsShowTaskDetailGuide(boolean isShow) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_SHOW_TASK_DETAIL_GUIDE, isShow).apply();
    }

    public static boolean getIsShowTaskDetailGuide()  {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(IS_SHOW_TASK_DETAIL_GUIDE, false);
    }

    static final String IS_SHOW_TASK_GUIDE = "is_show_task_guide";

    public static void setIsShowTaskGuide(boolean isShow) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_SHOW_TASK_GUIDE, isShow).apply();
    }

    public static boolean getIsShowTaskGuide()  {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(IS_SHOW_TASK_GUIDE, false);
    }


    /**
     * Stored flag with default false; a value written in one run is still returned in the next,
     * since it lives in the preferences file.
     */
    static final String IS_MAIN_CREATE = "is_main_create";

    public static void setIsMainCreate(boolean isCreate) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_MAIN_CREATE, isCreate).apply();
    }

    public static boolean getIsMainCreate()  {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(IS_MAIN_CREATE, false);
    }


    /**
     * This is the key for the withdrawal record JSON; its accessors come further down, after
     * getUserId, and fall back to "[]".
     */
    static final String WITHDRAWAL_RECORD_LIST_JSON = "withdrawal_record_list_json";//提现记录列表数据
    /**
     * Despite the IsShow wording of its accessors, this key holds an int count, not a boolean.
     */
    static final String SHOW_SMALL_AMOUNT_WITHDRAWAL_NUM = "show_small_amount_withdrawal_num";//显示领取红包弹窗的次数---defValue = 0


    public static void setIsShowSmallAmountWithdrawalDialog(int num)
    {
        // Overwrites the stored count. To increment it, a caller must read with the getter and
        // write back the sum, e.g. read 2, then write 3.
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(SHOW_SMALL_AMOUNT_WITHDRAWAL_NUM, num).apply();
    }

    public static int getIsShowSmallAmountWithdrawalDialog()
    {
        // Yields 0 when no count has been written.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(SHOW_SMALL_AMOUNT_WITHDRAWAL_NUM, 0);
    }

    static final String INSTALL_APP_DATA_JSON = "install_app_data_json";//用户安装的app的数据

    /** 设置已安装的app的数据***/
    public static void setInstallAppDataJson(String json) {
        // Passing null here, as with any putString setter in this class, removes the key, so the
        // getter falls back to its default.
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(INSTALL_APP_DATA_JSON, json).apply();
    }
    public static String getInstallAppDataJson() {
        // Falls back to the JSON empty array "[]" rather than an empty string, so a caller can
        // parse the result as a JSON array even when nothing has been stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(INSTALL_APP_DATA_JSON, "[]");
    }

    static final String HOME_ORIGINAL_OFFER_DATA = "home_original_offer_data";//首页原生offer数据列表

    /**  设置首页原生offer数据列表***/
    public static void setHomeOriginalOfferData(String data) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(HOME_ORIGINAL_OFFER_DATA, data).apply();
    }
    public static String getHomeOriginalOfferData() {
        // Uses the same "[]" fallback as the installed-app data.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(HOME_ORIGINAL_OFFER_DATA, "[]");
    }

    static final String START_GOOGLE_PLAY_OFFER_INFO_LIST = "start_google_play_offer_info_list";//启动app时开启谷歌商店的offer数据信息

    public static void setStartGooglePlayOfferInfoList(String info)
    {
        // The string is stored verbatim with no JSON check, so a malformed value comes back
        // unchanged from the getter.
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(START_GOOGLE_PLAY_OFFER_INFO_LIST, info).apply();
    }

    public static String getStartGooglePlayOfferInfoList()
    {
        // Returns "[]" when unset.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(START_GOOGLE_PLAY_OFFER_INFO_LIST, "[]");
    }


    static final String HALF_HOUR_CLICK_APPNEXT_OFFER_INFO = "HALF_hour_click_appnext_offer_info";//半小时内点击的appnext offer信息

    /**半小时内点击的appnext offer信息***/
    public static void setHalfHourClickAppnextOfferInfo(String info) {
        // Any time window suggested by the key is not enforced here; old entries stay in the
        // string until a caller writes a pruned version.
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(HALF_HOUR_CLICK_APPNEXT_OFFER_INFO, info).apply();
    }
    public static String getHalfHourClickAppnextOfferInfo() {
        // Falls back to "[]".
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(HALF_HOUR_CLICK_APPNEXT_OFFER_INFO, "[]");
    }

    static final String TODAY_APPNEXT_USE_GROUP_LIST = "today_appnext_use_group_list";//今天能使用的appnext广告的分组列表

    public static void setTodayAppnextUseGroupList(String list)
    {
        // Nothing in this class resets the list when the day changes; the stored string stays
        // until this setter overwrites it.
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(TODAY_APPNEXT_USE_GROUP_LIST, list).apply();
    }

    public static String getTodayAppnextUseGroupList() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(TODAY_APPNEXT_USE_GROUP_LIST, "[]");
    }

    static final String LAST_HOME_APPNEXT_CLICK_CHANGE_TIME = "last_home_appnext_click_change_time";//上次点击首页appnext切换的时间

    public static void setLastHomeAppnextClickChangeTime(long time)
    {
        // Stores the long exactly as given; nothing here converts units, so readers must use
        // whatever unit the writer chose.
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(LAST_HOME_APPNEXT_CLICK_CHANGE_TIME, time).apply();
    }

    public static long getLastHomeAppnextClickChangeTime()
    {
        // Returns 0L if no time was ever written, so a caller computing now minus this value gets
        // the full current timestamp the first time, e.g. 1,000,000 - 0 = 1,000,000.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(LAST_HOME_APPNEXT_CLICK_CHANGE_TIME, 0L);
    }




    static final String IS_UPLOAD_FIRST_OFFER_USE_NUM = "is_upload_first_offer_use_num";//是否上传了首个首页offer的使用数量

    /**** 设置是否上传了首个首页offer的使用数量***/
    public static void setIsUploadFirstOfferUseNum(boolean isUpload) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_UPLOAD_FIRST_OFFER_USE_NUM, isUpload).apply();
    }

    public static boolean getIsUploadFirstOfferUseNum() {
        // Reads false until the setter stores true.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(IS_UPLOAD_FIRST_OFFER_USE_NUM, false);
    }


    static final String LAST_TENJIN_ATT_TIME = "last_tenjin_att_time";//上次tenjin attr数据上传时间

    public static void setLastTenjinAttTime(long time) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(LAST_TENJIN_ATT_TIME, time).apply();
    }

    public static long getLastTenjinAttTime() {
        // Returns 0L when no upload time has been recorded.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(LAST_TENJIN_ATT_TIME, 0L);
    }

    static final String RECOMMEND_DIALOG_INTERVAL_NUM = "recommend_dialog_interval_num";//推荐弹窗间隔的次数

    public static void setRecommendDialogIntervalNum(int num)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(RECOMMEND_DIALOG_INTERVAL_NUM, num).apply();
    }

    public static int getRecommendDialogIntervalNum()
    {
        // Returns 0 until a count is stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(RECOMMEND_DIALOG_INTERVAL_NUM, 0);
    }

    static final String NEWCOMER_GIFT_COIN_NUM = "newcomer_gift_coin_num";//新人礼包的金币数量

    public static void setNewcomerGiftCoinNum(int coinNum) {
        // Stored as an int, so amounts above Integer.MAX_VALUE cannot be passed here, unlike the
        // long user coin count further down.
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(NEWCOMER_GIFT_COIN_NUM, coinNum).apply();
    }

    public static int getNewcomerGiftCoinNum() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(NEWCOMER_GIFT_COIN_NUM, 0);
    }


    static final String GOOGLE_AD_ID = "google_ad_id";//谷歌广告id

    public static void setGoogleAdId(String adId)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(GOOGLE_AD_ID, adId).apply();
    }

    public static String getGoogleAdId()
    {
        // Returns an empty string until an id has been stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(GOOGLE_AD_ID, "");
    }


    /**
     * This key is separate from APP_FIRST_START_TIME below; writing one timestamp leaves the other
     * untouched.
     */
    static final String APP_SELF_FIRST_START_TIME = "app_self_first_start_time";//第一次启动自己app的时间戳

    public static void setAppSelfFirstStartTime(long time) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(APP_SELF_FIRST_START_TIME, time).apply();
    }

    public static long getAppSelfFirstStartTime() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(APP_SELF_FIRST_START_TIME, 0L);
    }

    static final String WITHDRAWAL_QUEUE_NUM = "withdrawal_queue_num";//当前提现排队队列的次数

    public static void setWithdrawalQueueNum(int num)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(WITHDRAWAL_QUEUE_NUM, num).apply();
    }

    public static int getWithdrawalQueueNum()
    {
        // Returns 0 when no queue count has been written.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(WITHDRAWAL_QUEUE_NUM, 0);
    }


    static final String APP_FIRST_START_TIME = "app_first_start_time";//app第一次启动的时间戳

    /**
     * Overwrites any earlier value; nothing here keeps the first timestamp once it is set, so
     * avoiding a second write is up to the caller.
     */
    public static void setAppFirstStartTime(long time) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(APP_FIRST_START_TIME, time).apply();
    }

    public static long getAppFirstStartTime() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(APP_FIRST_START_TIME, 0L);
    }

    static final String LAST_OFF_CHANGE_START_TIME = "last_off_change_start_time";//上次启动app的时候，系统切换的时间戳

    public static void setLastOffChangeStartTime(long time)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(LAST_OFF_CHANGE_START_TIME, time).apply();
    }

    public static long getLastOffChangeStartTime()
    {
        // Returns 0L until a switch time is stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(LAST_OFF_CHANGE_START_TIME, 0L);
    }


    static final String LAST_PUSH_SHOW_TIME = "last_push_show_time";//上次推送显示时间戳

    public static void setLastPushShowTime(long time)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(LAST_PUSH_SHOW_TIME, time).apply();
    }

    public static long getLastPushShowTime()
    {
        // Returns 0L until a push time has been stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(LAST_PUSH_SHOW_TIME, 0L);
    }


    static final String HOME_RESUME_NUM = "home_resume_num";//首页恢复显示的次数

    /**
     * The count is kept as a long and must be read with getLong, as the getter does; reading this
     * key as an int would throw ClassCastException.
     */
    public static void setHomeResumeNum(long num)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(HOME_RESUME_NUM, num).apply();
    }

    public static long getHomeResumeNum()
    {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(HOME_RESUME_NUM, 0L);
    }


    static final String LAST_OFFER_CHANGE_START_ID = "last_offer_change_start_id";//上次启动app时的offer切换中启动动作的id

    public static void setLastOfferChangeStartId(String id)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(LAST_OFFER_CHANGE_START_ID, id).apply();
    }

    public static String getLastOfferChangeStartId()
    {
        // Returns an empty string until an id is saved.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(LAST_OFFER_CHANGE_START_ID, "");
    }


    static final String START_QUEUE_TIME = "start_queue_time";//开始排队的时间戳

    public static void setStartQueueTime(long time) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(START_QUEUE_TIME, time).apply();
    }

    public static long getStartQueueTime() {
        // Returns 0L until a queue start time is written.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(START_QUEUE_TIME, 0L);
    }

    static final String IS_SHOW_NEWCOMER_GIFT = "is_show_newcomer_gift";//是否显示了新人礼包弹窗

    public static void setIsShowNewcomerGift(boolean isShow) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_SHOW_NEWCOMER_GIFT, isShow).apply();
    }

    public static boolean getIsShowNewcomerGift() {
        // Reads false until the setter stores true.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(IS_SHOW_NEWCOMER_GIFT, false);
    }


    static final String COUNTRY_CODE = "country_code  ";//国家码

    public static void setCountryCode(String countryCode) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(COUNTRY_CODE, countryCode).apply();
    }

    public static String getCountryCode() {
        // Falls back to "US" until a code is stored; after setCountryCode(null) the key is
        // removed, so the next read is "US" again.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(COUNTRY_CODE, "US");
    }

    static final String FIREBASE_CONFIG_DATA = "firebase_config_data  ";//服务器获取的配置数据

    public static void setFirebaseConfigData(String configData) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(FIREBASE_CONFIG_DATA, configData).apply();
    }

    public static String getFirebaseConfigData() {
        // Returns the raw stored string with no parsing, or an empty string if nothing was saved.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(FIREBASE_CONFIG_DATA, "");
    }


    static final String USER_ID = "user_id";//用户id

    public static void setUserId(String userId)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(USER_ID, userId).apply();
    }

    public static String getUserId()
    {
        // Returns an empty string until an id is stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(USER_ID, "");
    }



    /**
     * 设置提现记录列表数据***/
    public static void setWithdrawalRecordListJson(String json) {
        // Uses the WITHDRAWAL_RECORD_LIST_JSON key declared near the top of the class.
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(WITHDRAWAL_RECORD_LIST_JSON, json).apply();
    }
    public static String getWithdrawalRecordListJson() {
        // Returns "[]" until records are saved.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(WITHDRAWAL_RECORD_LIST_JSON, "[]");
    }

    static final String USER_EMAIL = "user_email";//用户Email信息

    /**
     * 设置用户邮件
     ***/
    public static void setUserEmail(String email) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(USER_EMAIL, email).apply();
    }

    public static String getUserEmail() {
        // Returns an empty string if no email was stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(USER_EMAIL, "");
    }

    static final String USER_TEL = "user_tel";//用户绑定的手机号码

    /**
     * 用户手机号码***/
    public static void setUserTel(String tel) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(USER_TEL, tel).apply();
    }

    public static String getUserTel() {
        // Returns an empty string if no number was stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(USER_TEL, "");
    }

    static final String USER_COIN_NUM = "user_coin_num";//用户金币数量

    public static void setUserCoinNum(long coinNum) {
        // The user coin count is a long here, while the newcomer gift coins above are an int.
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(USER_COIN_NUM, coinNum).apply();
    }

    public static long getUserCoinNum() {
        // The int literal 0 widens to 0L; this key must stay a long on both write and read.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(USER_COIN_NUM, 0);
    }

    static final String WITHDRAWAL_NEED_DOWNLOAD_OFFER_NUM = "withdrawal_need_download_offer_num";//一次提现显示的选项列表中最大需要下载的offer数量

    public static void setWithdrawalNeedDownloadOfferNum(long num)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(WITHDRAWAL_NEED_DOWNLOAD_OFFER_NUM, num).apply();
    }

    public static long getWithdrawalNeedDownloadOfferNum()
    {
        // The default is 5, not 0: before anything is stored the getter reports 5, and after
        // setWithdrawalNeedDownloadOfferNum(3) it reports 3.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(WITHDRAWAL_NEED_DOWNLOAD_OFFER_NUM, 5);
    }


    static final String WITHDRAWAL_DOWNLOADED_OFFER_NUM = "withdrawal_downloaded_offer_num";//一次提现显示的选项列表中已使用的offer数量

    public static void setWithdrawalDownloadedOfferNum(long num)
    {
        // Kept under its own key, separate from the needed count above; updating one does not
        // change the other.
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(WITHDRAWAL_DOWNLOADED_OFFER_NUM, num).apply();
    }

    public static long getWithdrawalDownloadedOfferNum()
    {
        // Returns 0L until a used count is stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getLong(WITHDRAWAL_DOWNLOADED_OFFER_NUM, 0L);
    }



    static final String USER_TYPE = "user_type";//用户类型

    public static void setUserType(String type)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(USER_TYPE, type).apply();
    }

    public static String getUserType()
    {
        // Returns an empty string until a type is stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(USER_TYPE, "");
    }


    static final String HTTP_SIGN_KEY = "http_sign_key";//当前请求的http的签名

    public static void setHttpSignKey(String key) {
        // Replaces the previous value on each call, so readers get only the most recently written
        // key.
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(HTTP_SIGN_KEY, key).apply();

    }

    public static String getHttpSignKey() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(HTTP_SIGN_KEY, "");
    }



    /****权限是否已授权***/
    static final String IS_GRANT_PERMISSION = "is_grant_permission";

    /**
     * The method name differs from its key: this pair reads and writes IS_GRANT_PERMISSION.
     */
    public static void setIsGrantPackageUsageState(boolean isGranted)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_GRANT_PERMISSION, isGranted).apply();
    }

    public static boolean getIsGrantPackageUsageState()
    {
        // Reads false until a grant state has been stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(IS_GRANT_PERMISSION, false);
    }



    /**是否显示权限引导弹窗**/
    static final String IS_SHOW_START_PERMISSION_DIALOG = "is_show_start_permission_dialog";

    public static void setIsShowStartPermissionDialog(boolean isShow)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_SHOW_START_PERMISSION_DIALOG, isShow).apply();
    }

    public static boolean getIsShowStartPermissionDialog()
    {
        // Defaults to true, unlike most boolean flags here, so this flag reads true on a fresh
        // install until false is written.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(IS_SHOW_START_PERMISSION_DIALOG, true);
    }



    static final String MONET_UNIT = "monet_unit";//当前的金币用户单位
    static final String LAUNCH_APP_PACKAGES = "launch_app_packages";//已经自己调起过的app包名
    static final String IS_NATIVE_MODE = "is_native_mode";//是否是原生界面的模式

    /** 设置当前的金币用户单位***/
    public static void setMoneyUnit(String unit) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(MONET_UNIT, unit).apply();
    }
    public static String getMoneyUnit() {
        // Falls back to "$" when no unit has been stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(MONET_UNIT, "$");
    }


    /**设置当前已经自己调起过的app的包名列表***/
    public static void setLaunchAppPackages(String packages) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(LAUNCH_APP_PACKAGES, packages).apply();
    }
    public static String getLaunchAppPackages() {
        // Unlike the list keys above, this falls back to an empty string rather than "[]", so a
        // caller must not assume a JSON array here.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(LAUNCH_APP_PACKAGES, "");
    }


    /**设置是否是原生模式*****/
    public static void setIsNativeMode(boolean isNative) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_NATIVE_MODE, isNative).apply();
    }
    public static boolean getIsNativeMode() {
        // Defaults to true, so native mode counts as on until false is stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(IS_NATIVE_MODE, true);
    }


    /***是否开启了小额度提现**/
    static final String IS_START_SMALL_AMOUNT_WITHDRAWAL = "is_start_small_amount_withdrawal";

    public static void setIsStartSmallAmountWithdrawal(boolean isStart)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_START_SMALL_AMOUNT_WITHDRAWAL, isStart).apply();
    }

    public static boolean getIsStartSmallAmountWithdrawal()
    {
        // Reads false until the setter stores true.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(IS_START_SMALL_AMOUNT_WITHDRAWAL, false);
    }

    static final String SMALL_WITHDRAWAL_CHANNEL_NAME = "small_withdrawal_channel_name";//小额度提现通道名称

    public static void setSmallWithdrawalChannelName(String channelName)
    {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(SMALL_WITHDRAWAL_CHANNEL_NAME, channelName).apply();
    }

    public static String getSmallWithdrawalChannelName()
    {
        // Returns an empty string until a channel name is stored.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(SMALL_WITHDRAWAL_CHANNEL_NAME, "");
    }

    /**设置当前tips的位置**/
    public static void setTipsPos(int pos) {
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(TIPS_POS, pos).apply();
    }

    public static int getTipsPos() {
        // The position defaults to 0 when never set.
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(TIPS_POS, 0);
    }



    /**
     * Holds the withdrawal config list as a JSON string; only the two methods below touch this
     * key, and both convert through GsonUtils.
     */
    static final String WITHDRAWAL_DATA = "withdrawal_data";

    public static void setWithdrawalData(List<WithdrawalConfig> withdrawalList)
    {
        // Serializes the whole list and replaces the previous value with no merge, so saving a
        // one-item list drops any earlier entries.
        MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(WITHDRAWAL_DATA, GsonUtils.toJson(withdrawalList)).apply();
    }

    public static List<WithdrawalConfig> getWithdrawalData()
    {
        // The fallback is the JSON of an empty ArrayList, which Gson writes as "[]", so an unset
        // key parses to an empty list.
        String json = MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(WITHDRAWAL_DATA, GsonUtils.toJson(new ArrayList<WithdrawalConfig>()));
        List<WithdrawalConfig> withdrawalConfigList = new ArrayList<>();
        // The TypeToken keeps the element type at runtime, so Gson builds WithdrawalConfig objects
        // rather than generic maps; e.g. a stored array of two configs yields a two-element list.
        withdrawalConfigList.addAll(GsonUtils.fromJson(json, new TypeToken<List<WithdrawalConfig>>(){}.getType()));
        // Each call returns a freshly built ArrayList, so changing it does not alter the stored
        // JSON until setWithdrawalData is called.
        return withdrawalConfigList;
    }
}
