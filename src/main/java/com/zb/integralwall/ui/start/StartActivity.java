/*
 * Shows the splash screen while a chain of network requests fills preferences and the LitePal
 * database, then opens the main screen. A main-looper handler ticks every 100 ms to advance the
 * progress bar and rotate tips. It offers a usage-access permission dialog from 2 s on, and moves
 * on once the data is ready or stops waiting after 12 s. The request chain runs user info, then
 * client config, then either a paginated home offer load followed by the user offer load, or a
 * local native data seed; callbacks set state fields that the handler polls. Resuming after the
 * bar has advanced restarts both the ticks and the requests.
 */
package com.zb.integralwall.ui.start;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.zb.integralwall.R;
import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.ClickOfferInfo;
import com.zb.integralwall.bean.back.ClientConfigBackBean;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.back.HomeOfferBackBean;
import com.zb.integralwall.bean.back.UserInfoBackBean;
import com.zb.integralwall.bean.back.UserOfferBackBean;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.bean.request.CommonRequestBean;
import com.zb.integralwall.bean.request.OfferRequestBean;
import com.zb.integralwall.bean.request.UserInfoRequestBean;
import com.zb.integralwall.bean.request.UserMarkRequestBean;
import com.zb.integralwall.ui.MainActivity;
import com.zb.integralwall.ui.base.FullScreenActivity;
import com.zb.integralwall.ui.web.MyWebActivity;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.LitePalUtils;
import com.zb.integralwall.util.MyConstants;
import com.zb.integralwall.util.MyDialogUtils;
import com.zb.integralwall.util.MyImageUtils;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class StartActivity extends FullScreenActivity implements View.OnClickListener{
    private Handler mHandler;
    private ProgressBar progressBar;
    private TextView privacy_policy_tv;
    /**
     * Limit in ms of the simulated clock carried in the tick message's arg1; at or past it the
     * loop stops and a network hint is shown.
     */
    private int END_TIME=12000;
    /**
     * Earliest tick in ms at which the permission dialog may appear; navigation also waits until
     * the clock passes this plus 500 ms.
     */
    private int MIN_TIME=2000;
    private final String TAG=StartActivity.class.getSimpleName();

    /**
     * Request states: 0 is pending, 1 is success and -1 is error; the handler checks
     * userOfferState and clientConfigState.
     */
    private int userInfoState=0;
    private int homeOfferState=0;
    private int userOfferState=0;
    private int clientConfigState=0;
    /**
     * One-based page index for the home offer request; it is raised while more pages remain and
     * reset to 1 after the last page.
     */
    private int homePage=1;
    /**
     * Accumulates home offers across all pages before they are saved together.
     */
    private List<UserOfferInfo> homeOfferList=new ArrayList<>();
    private List<UserOfferInfo> userOfferList=new ArrayList<>();
    private boolean isShowPostPermissionDialog;
    private boolean isPermissionDialogShow;//弹窗是否展示了
    //文字展示
    private String[] tips;
    private TextView tipsTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent in startMainActivity and onResume read the
        // newest notification extras.
        setIntent(intent);
        MyLog.e("启动页onNewIntent");
    }

    @Override
    public void init() {
        // When the launcher or a notification starts this screen on top of an existing task, it
        // closes at once, so no second load or timer starts.
        if (!isTaskRoot()) {
            //判断当前activity是不是所在任务栈的根
            finish();
            return;
        }
        MyLog.e("AndroidId:"+ DeviceUtils.getAndroidID());
        MyLog.e("手机网络类型:"+ NetworkUtils.getNetworkType().name());
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        Map<String,String> params=new HashMap<>();
        // The start event carries g1 as "2" on Wi-Fi and "1" on any other network type.
        params.put("g1",type== NetworkUtils.NetworkType.NETWORK_WIFI ? "2" : "1");
        DotUtils.uploadCustomEvent("start_app",params);
        initHaveNewInstall();//判断是否有新安装
        // initView must run before initOther, because the first handler tick reads progressBar and
        // setTip needs tips and tipsTv.
        initView();
        initFile();
        initOther();
        uploadUserInfo();
        setListener();
    }

    /**
     * 查询是否有新安装应用，有则将offer状态设置为开始
     */
    private void initHaveNewInstall() {
        // Offers whose store page was opened earlier; each installed one on the "appnext" channel
        // is checked against the ongoing user offers.
        List<ClickOfferInfo> list= MyUtils.getStartGooglePlayOfferInfo();
        for(int i=0;i<list.size();i++){
            if(AppUtils.isAppInstalled(list.get(i).getPackageName())
                    &&TextUtils.equals(list.get(i).getChannel(),"appnext")){
                boolean isOnTask=false;
                List<UserOfferInfo> userOfferInfoList=LitePalUtils.getUserGoingOffer();
                for(int j=0;j<userOfferInfoList.size();j++){
                    // An ongoing offer whose Ii equals the clicked offer's id means the task is
                    // already tracked, so its state is left alone.
                    if(TextUtils.equals(userOfferInfoList.get(j).getIi(),list.get(i).getOfferId())){
                        isOnTask=true;
                    }
                }
                if(!isOnTask){
                    changeOfferState(list.get(i),"kaishi");
                }
            }
        }
    }

    private void changeOfferState(ClickOfferInfo info,String state) {
        // For the "appnext" channel, the offer's model is recorded as a group key used today, and
        // the change time is stored, before the server update.
        if(info!=null&&TextUtils.equals(info.getChannel(),"appnext")) {
            MyUtils.saveAppnextTodayUseGroupKey(info.getModel());
            SPUtils.setLastHomeAppnextClickChangeTime(System.currentTimeMillis());
        }
        // The server call's result is only logged; a failure is ignored, and this method returns
        // before either callback runs.
        HttpUtils.updateOfferInfo(false, info.getOfferId(), state, new HttpUtils.IOnRequestListener() {
            @Override
            public void onSuccess() {
                MyLog.e(TAG,"准备更改Offer状态成功");
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void initFile() {
        MyLog.init();
    }


    private void initView() {
        tips=new String[]{getString(R.string.tip1),getString(R.string.tip2),getString(R.string.tip3),getString(R.string.tip4)};
        privacy_policy_tv=findViewById(R.id.start_privacy_policy);
        privacy_policy_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy_policy_tv.getPaint().setAntiAlias(true);
        progressBar=findViewById(R.id.start_progressbar);
        ImageView iv = findViewById(R.id.start_logo);
        MyImageUtils.setCircleAngle(iv,R.mipmap.ic_launcher,12);//设置圆角图片
        tipsTv=findViewById(R.id.launch_hint_tv);
        setTip();
    }

    private void setTip(){
        // Reads the stored index and falls back to 0 when it is out of range, then stores the next
        // index with wrap-around. With four tips, a stored 3 shows the fourth tip and stores 0,
        // and a stored 7 shows the first tip and stores 1.
        int pos=SPUtils.getTipsPos()<tips.length?SPUtils.getTipsPos():0;
        tipsTv.setText(tips[pos]);
        int nextPos=pos+1;
        SPUtils.setTipsPos(nextPos<tips.length?nextPos:0);
    }

    private void initOther() {
        // Each tick reposts itself with arg1 raised by 100 after 100 ms, so arg1 acts as elapsed
        // milliseconds. The chain ends when the data is ready or END_TIME is reached.
        mHandler =new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==1){
                    if(msg.arg1<END_TIME){
                        //请求权限
                        if(msg.arg1>=MIN_TIME){
                            if(SPUtils.getIsShowStartPermissionDialog()
                                    &&!SPUtils.getIsGrantPackageUsageState()) {
                                showPermissionDialog();
                            }
                        }
                        // Changes the tip at 5000 and 10000 ms; the zero tick is skipped because
                        // initView already set one.
                        if(msg.arg1>0&&msg.arg1%5000==0){
                            setTip();
                        }
                        // Ready means user offers loaded, or, in native mode, config loaded with
                        // exactly 10 home offers stored locally. The 2500 ms floor keeps the
                        // splash visible briefly even on a fast load.
                        if(msg.arg1>MIN_TIME+500
                                &&(userOfferState==1
                                ||(clientConfigState==1&&SPUtils.getIsNativeMode()
                                &&LitePalUtils.getHomeOfferData().size()==10))){
                            progressBar.setProgress(100);
                            // While the permission dialog is open no further tick is posted, so
                            // the dialog's cancel callback must perform the navigation instead.
                            if(!isPermissionDialogShow) {
                                startMainActivity();
                            }
                        }else{
                            // The bar runs from 50 toward 100 over END_TIME; at arg1 = 6000 it
                            // shows 50 + 6000*50/12000 = 75.
                            progressBar.setProgress(50+msg.arg1*50/END_TIME);
                            Message message=new Message();
                            message.what=1;
                            message.arg1=msg.arg1+100;
                            mHandler.sendMessageDelayed(message,100);
                        }
                    }else{
                        // Past 12 s the loop stops with a network hint and the user stays on this
                        // screen; a later resume restarts the load because the bar is now past 50.
                        ToastUtils.showShort(getString(R.string.please_check_your_network));
                        progressBar.setProgress(100);
                    }
                }
            }
        };
        Message message=new Message();
        message.what=1;
        message.arg1=0;
        mHandler.sendMessage(message);
    }

    private void showPermissionDialog() {
        // Besides the stored flags, the live permission state is checked, so a grant made outside
        // this flow also suppresses the dialog.
        if(SPUtils.getIsShowStartPermissionDialog()&&!SPUtils.getIsGrantPackageUsageState()
                &&!MyUtils.checkUsageStatsPermission(StartActivity.this)) {
            DotUtils.uploadCustomEvent("view_authorization", null);
            // Clearing the flag before the dialog opens makes it a one-time prompt, because later
            // ticks check the same flag.
            SPUtils.setIsShowStartPermissionDialog(false);
            isPermissionDialogShow=true;
            MyDialogUtils.showRequestPermissionDialog(this, new MyDialogUtils.IOnGrantListener() {
                @Override
                public void onGrantListener() {
                    isPermissionDialogShow=false;
                    try {
                        // Opening the settings screen with the app's package URI may throw on some
                        // devices; the fallback opens the general usage-access list. Request code
                        // 2004 is matched in onActivityResult.
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS
                                , Uri.fromParts("package", getPackageName(), ""));
                        startActivityForResult(intent, 2004);
                    } catch (Exception e) {
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivityForResult(intent, 2004);
                    }
                }
            }, new MyDialogUtils.IOnCancelListener() {
                @Override
                public void onCancelListener() {
                    //取消跳转到下一界面
                    isPermissionDialogShow=false;
                    // Navigates only if the handler already finished, which is marked by progress
                    // 100 and a ready state. Otherwise the tick loop is still running and
                    // navigates on its own later.
                    if(progressBar.getProgress()==100&&(userOfferState==1
                            ||(clientConfigState==1&&SPUtils.getIsNativeMode()
                            &&LitePalUtils.getHomeOfferData().size()==10))){
                        startMainActivity();
                    }
                }
            });
        }
    }

    /**
     * 上传用户信息
     */
    private void uploadUserInfo() {
        UserInfoRequestBean requestBean=new UserInfoRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        UserInfoRequestBean.UserInfoParam bParams=new UserInfoRequestBean.UserInfoParam();
        bParams.setB(MyUtils.getUserAgent());
        bParams.setC(LanguageUtils.getSystemLanguage().getLanguage());
        requestBean.setB(bParams);
        // The request timestamp is the current Unix time in seconds as a string, the same form
        // used by every request here.
        requestBean.setC(System.currentTimeMillis()/1000+"");
        HttpManager.getUserInfo(requestBean, new RetrofitFactory.HttpRequestCallback<UserInfoBackBean>() {
            @Override
            public void requestSuccess(UserInfoBackBean backBean) {
                // Success is recorded even when the body or Sf is null; in that case loadData is
                // not called, so the load goes no further.
                userInfoState=1;
                MyLog.e(TAG,"用户信息："+GsonUtils.toJson(backBean));
                if(backBean!=null&&backBean.getSf()!=null) {
                    SPUtils.setUserId(backBean.getSf().getUi());
                    long coin=0;
                    // A missing or non-numeric coin value stores 0 coins.
                    try{
                        coin=Long.parseLong(backBean.getSf().getCo());
                    }catch (Exception e){}
                    SPUtils.setUserCoinNum(coin);
                    SPUtils.setIsShowNewcomerGift(TextUtils.equals(backBean.getSf().getNr(),"1"));
                    loadData();
                }
                // The money symbol follows the returned country code: BR, RU and the constant for
                // ID get their own symbols, and every other code, null included, gets "$".
                if(backBean!=null&&backBean.getSf()!=null) {
                    String cc=backBean.getSf().getKwo();
                    SPUtils.setCountryCode(cc);
                    if(TextUtils.equals(cc,"BR")){
                        SPUtils.setMoneyUnit("R$");
                    }else if(TextUtils.equals(cc,"RU")){
                        SPUtils.setMoneyUnit("₽");
                    }else if(TextUtils.equals(cc,MyConstants.COUNTRY_CODE_ID)){
                        SPUtils.setMoneyUnit("Rp");
                    }else{
                        SPUtils.setMoneyUnit("$");
                    }
                }
            }

            @Override
            public void requestError(Throwable e) {
                userInfoState=-1;
            }

        });
    }

    private void loadData() {
        loadAppConfig();
    }

    /**
     * 获取配置
     */
    private void loadAppConfig() {
        CommonRequestBean requestBean=new CommonRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        requestBean.setB(new CommonRequestBean.CommonParams());
        requestBean.setC(System.currentTimeMillis()/1000+"");
        HttpManager.getClientConfig(this, requestBean,  new RetrofitFactory.HttpRequestCallback<ClientConfigBackBean>() {
            @Override
            public void requestSuccess(ClientConfigBackBean backBean) {
                // The withdrawal config from the first Qxg entry is saved only if none is stored
                // locally, so an existing local copy is kept.
                if(backBean.getSf()!=null&&backBean.getSf().getQxg()!=null
                        &&backBean.getSf().getQxg().size()>0
                        &&backBean.getSf().getQxg().get(0).getDd()!=null
                        &&LitePalUtils.getWithdrawalConfig().size()==0) {
                    LitePalUtils.saveLitepalAll(backBean.getSf().getQxg().get(0).getDd());
                }
                if(backBean.getSf()!=null&&backBean.getSf().getKzab()!=null
                        &&backBean.getSf().getKzab().getCa3r()!=null){
                    // T1ea selects the data mode: "1" is server mode, "2" is native, "3" is native
                    // only for an empty or "organic" user type, and any other value is native.
                    if(TextUtils.equals(backBean.getSf().getKzab().getCa3r().getT1ea(),"1")){
                        SPUtils.setIsNativeMode(false);//表示不是原生数据模式
                    }else if(TextUtils.equals(backBean.getSf().getKzab().getCa3r().getT1ea(),"2")){
                        SPUtils.setIsNativeMode(true);
                    }else if(TextUtils.equals(backBean.getSf().getKzab().getCa3r().getT1ea(),"3")){
                        SPUtils.setIsNativeMode(TextUtils.isEmpty(SPUtils.getUserType())||TextUtils.equals(SPUtils.getUserType(),"organic"));
                    }else{
                        SPUtils.setIsNativeMode(true);
                    }
                    // Server mode continues the chain with the paginated home offers and then the
                    // user offers. Native mode seeds local data, after which the handler's
                    // native-mode branch can report ready.
                    if(!SPUtils.getIsNativeMode()){
                        loadHomeTask();
                    }else{
                        loadNativeData();
                    }
                }
                if(backBean.getSf()!=null&&backBean.getSf().getUyr()!=null
                        &&backBean.getSf().getUyr().size()>0
                        &&backBean.getSf().getUyr().get(0).getTto()!=null){
                    // Tto entries 0, 1 and 2 hold, in order, the newcomer gift coins, the
                    // recommend dialog interval and the downloads needed for withdrawal. A missing
                    // entry keeps the earlier preference, and a non-numeric value stores 0.
                    if(backBean.getSf().getUyr().get(0).getTto().size()>0){
                        String newcomer=backBean.getSf().getUyr().get(0).getTto().get(0).getOxo();
                        try{
                            SPUtils.setNewcomerGiftCoinNum(Integer.parseInt(newcomer));
                        }catch (Exception e){
                            SPUtils.setNewcomerGiftCoinNum(0);
                        }
                    }
                    if(backBean.getSf().getUyr().get(0).getTto().size()>1){
                        String recommend=backBean.getSf().getUyr().get(0).getTto().get(1).getOxo();
                        try{
                            SPUtils.setRecommendDialogIntervalNum(Integer.parseInt(recommend));
                        }catch (Exception e){
                            SPUtils.setRecommendDialogIntervalNum(0);
                        }
                    }
                    if(backBean.getSf().getUyr().get(0).getTto().size()>2){
                        String downl=backBean.getSf().getUyr().get(0).getTto().get(2).getOxo();
                        try{
                            SPUtils.setWithdrawalNeedDownloadOfferNum(Integer.parseInt(downl));
                        }catch (Exception e){
                            SPUtils.setWithdrawalNeedDownloadOfferNum(0);
                        }

                    }
                }
                // Set after every branch above, even when Sf is null, so the handler sees the
                // config step as done whenever the request succeeds.
                clientConfigState=1;

            }

            @Override
            public void requestError(Throwable e) {
                clientConfigState=-1;
            }

        });
    }

    private void loadNativeData() {
        // Reseeds only when the local home offer count is not exactly 10, the same count the
        // handler treats as ready; every stored UserOfferInfo row is deleted first.
        if(LitePalUtils.getHomeOfferData().size()!=10) {
            LitePal.deleteAll(UserOfferInfo.class);
            LitePalUtils.initNativeData();
        }
    }

    /**
     * 除去用户任务，全部任务列表
     */
    private void loadHomeTask() {
        OfferRequestBean requestBean=new OfferRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        OfferRequestBean.OfferParams params=new OfferRequestBean.OfferParams();
        params.setA(homePage+"");
        params.setB(MyUtils.getUserAgent());
        params.setC(LanguageUtils.getSystemLanguage().getLanguage());
        // Groups already used today are joined with commas and sent as parameter D; for example,
        // ["g1","g2"] becomes "g1,g2".
        List<String> partList= GsonUtils.fromJson(SPUtils.getTodayAppnextUseGroupList(),new TypeToken<List<String>>(){}.getType());
        String limitGroup="";
        for(int i=0;i<partList.size();i++){
            if(TextUtils.isEmpty(limitGroup)){
                limitGroup+=partList.get(i);
            }else{
                limitGroup+=","+partList.get(i);
            }
        }
        params.setD(limitGroup);
        requestBean.setB(params);
        requestBean.setC(System.currentTimeMillis()/1000+"");
        HttpManager.getHomeOfferList(requestBean, new RetrofitFactory.HttpRequestCallback<HomeOfferBackBean>() {
            @Override
            public void requestSuccess(HomeOfferBackBean backBean) {
                if(backBean!=null&&backBean.getSf()!=null) {
                    // Each page's offers are appended; the list is saved only after the last page,
                    // so a failed middle page leaves the database untouched.
                    homeOfferList.addAll(backBean.getSf().getList());
                    // When A is empty nothing further happens, so homeOfferState and
                    // userOfferState stay 0 and the handler waits until END_TIME.
                    if(!TextUtils.isEmpty(backBean.getSf().getA())) {
                        int page = 1;
                        try {
                            // B is the total page count and defaults to 1 if it cannot be parsed.
                            // With B = "3", pages 1, 2 and 3 are requested one after another
                            // before the save.
                            page = Integer.parseInt(backBean.getSf().getB());
                        } catch (Exception e) {

                        }
                        if(homePage<page){
                            homePage++;
                            loadHomeTask();
                        }else{
                            homePage=1;
                            // Clears all stored offers, marks the home offers as state 0 and saves
                            // them; loadUserTask then adds the user offers on top.
                            LitePal.deleteAll(UserOfferInfo.class);
                            LitePalUtils.updateState(homeOfferList,0);
                            LitePalUtils.saveOffer(homeOfferList);
                            //本地存原始数据
                            MyUtils.saveHomeOriginalOfferData(homeOfferList);
                            homeOfferState=1;
                            loadUserTask();//首页任务全部加载完成后加载用户任务
                        }
                    }
                }
            }

            @Override
            public void requestError(Throwable e) {
                homeOfferState=-1;
            }

        });
    }

    /**
     * 用户任务
     */
    private void loadUserTask() {
        OfferRequestBean requestBean=new OfferRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        OfferRequestBean.OfferParams params=new OfferRequestBean.OfferParams();
        params.setA("1");
        params.setB(MyUtils.getUserAgent());
        params.setC(LanguageUtils.getSystemLanguage().getLanguage());
        requestBean.setB(params);
        requestBean.setC(System.currentTimeMillis()/1000+"");
        HttpManager.getUserOfferList(requestBean, new  RetrofitFactory.HttpRequestCallback<UserOfferBackBean>() {
            @Override
            public void requestSuccess(UserOfferBackBean backBean) {
                if(backBean!=null&&backBean.getSf()!=null) {
                    List<UserOfferInfo> yxInfoList=backBean.getSf().getJinxing();
                    List<UserOfferInfo> shInfoList=backBean.getSf().getShibai();
                    List<UserOfferInfo> wcInfoList=backBean.getSf().getWancheng();
                    // Ongoing, failed and completed offers are stored with states 1, 3 and 2.
                    // Setting userOfferState to 1 after the save lets the handler navigate.
                    userOfferList.addAll(LitePalUtils.updateState(yxInfoList,1));
                    userOfferList.addAll(LitePalUtils.updateState(shInfoList,3));
                    userOfferList.addAll(LitePalUtils.updateState(wcInfoList,2));
                    LitePalUtils.saveOffer(userOfferList);
                    userOfferState=1;
                }
                MyLog.e(TAG,"用户offer信息集合:："+GsonUtils.toJson(backBean));
            }

            @Override
            public void requestError(Throwable e) {
                userOfferState=-1;
            }

        });
    }

    private void startMainActivity() {
        Intent intent=new Intent(this, MainActivity.class);
        // Forwards the notification action from the latest intent so the main screen can handle
        // it.
        intent.putExtra("extra_notification_action",getIntent().getStringExtra("extra_notification_action"));
        startActivity(intent);
        finish();
    }

    private void startWebActivity() {
        Intent intent=new Intent(this, MyWebActivity.class);
        intent.putExtra("title",getString(R.string.privacy_policy));
        intent.putExtra("html_url","https://privacy.example/policy");
        startActivity(intent);
    }

    /**
     * Sends the six attribution values as fields A to F of the mark request, with the usual base
     * params and seconds timestamp; both outcomes are only logged.
     */
    private void uploadUserType(String adNetwork, String advertisingId, String campaignId, String campaignName, String siteId, String creativeName) {
        UserMarkRequestBean requestBean=new UserMarkRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        UserMarkRequestBean.UserMark params=new UserMarkRequestBean.UserMark();
        params.setA(adNetwork);
        params.setB(advertisingId);
        params.setC(campaignId);
        params.setD(campaignName);
        params.setE(siteId);
        params.setF(creativeName);
        requestBean.setB(params);
        requestBean.setC(System.currentTimeMillis()/1000+"");
        HttpManager.uploadUserMark(requestBean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean backBean) {
                MyLog.e(TAG,"上传用户标识成功");
            }

            @Override
            public void requestError(Throwable e) {
                MyLog.e(TAG,"上传用户标识失败");
            }

        });
    }

    private void setListener() {
        privacy_policy_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_privacy_policy) {
            startWebActivity();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        //说明是切到后台了,或锁屏了
        if(progressBar!=null&&progressBar.getProgress()>50){
            if(mHandler!=null){
                // Dropping pending ticks before initOther creates a new handler keeps two tick
                // chains from running at once.
                mHandler.removeCallbacksAndMessages(null);
                mHandler=null;
                // The load starts over, so the offers, the page and the ready state of the earlier
                // load are dropped.
                homeOfferList.clear();
                userOfferList.clear();
                homePage=1;
                userOfferState=0;
                initOther();
                uploadUserInfo();
            }
        }
        // A notification id in the intent, meaning any value other than -1, logs a push click on
        // every resume while this intent is current.
        if(getIntent().getIntExtra("extra_notification_id",-1)!=-1){
            DotUtils.uploadCustomEvent("push_click",null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recording the grant makes the handler's dialog check fail from then on, even though the
        // dialog flag was already cleared.
        if(requestCode==2004&&MyUtils.checkUsageStatsPermission(StartActivity.this)){
            DotUtils.uploadCustomEvent("suc_authorization",null);
            SPUtils.setIsGrantPackageUsageState(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler!=null){
            // Removing pending ticks stops the loop from touching views or starting MainActivity
            // after this screen is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
