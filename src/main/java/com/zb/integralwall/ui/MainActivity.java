/*
 * Hosts the main screen: three fragments (home, task, redeem) in a ViewPager bound to a TabLayout
 * whose tabs use custom icon-and-label views restyled on selection. The notification extra
 * "notification_action_go_redeem" opens the redeem tab both when the screen is built and when a
 * new intent arrives, and a MainEv posted on EventBus can switch pages too. Every resume reruns
 * Tenjin attribution, hides the virtual buttons and may offer a dialog for installed apps of
 * stored offers. Back sends the user to the launcher instead of closing, and a shared flag in
 * SPUtils is set in init and cleared in onDestroy.
 */
package com.zb.integralwall.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.google.android.material.tabs.TabLayout;
import com.tenjin.android.AttributionInfoCallback;
import com.tenjin.android.TenjinSDK;
import com.zb.integralwall.R;
import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.bean.ev.MainEv;
import com.zb.integralwall.bean.request.UserMarkRequestBean;
import com.zb.integralwall.ui.base.FullScreenActivity;
import com.zb.integralwall.ui.home.HomeFragment;
import com.zb.integralwall.ui.me.RedeemFragment;
import com.zb.integralwall.ui.task.UserOfferFragment;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.LitePalUtils;
import com.zb.integralwall.util.MyDialogUtils;
import com.zb.integralwall.util.MyLog;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FullScreenActivity {
    private ViewPager viewPager;
    /**
     * Order matches titles and images: index 0 home, 1 task, 2 redeem, the indexes that the redeem
     * action and MainEv refer to.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;
    private String[] titles;
    private int[] images;
    private FragmentPagerAdapter adapter;
    private LayoutInflater inflater;
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification tap that reaches the running screen arrives here, and the redeem action
        // jumps to tab 2.
        String action = intent.getStringExtra("extra_notification_action");
        MyLog.e("主页onNewIntent:" + action);
        if (TextUtils.equals(action, "notification_action_go_redeem")) {//进入兑换页面
            // The switch happens only when the pager has more than two page views attached.
            if (viewPager != null && viewPager.getChildCount() > 2) {
                viewPager.setCurrentItem(2);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLog.e("主页onstart");
    }

    @Override
    public void init() {
        // When this instance is not the task root it finishes before registering with EventBus or
        // finding views, so viewPager stays null, which onDestroy checks.
        if (!isTaskRoot()){ //点桌面图标重复打开问题
            finish();
            return;
        }
        MyLog.e("系统语言：" + LanguageUtils.getSystemLanguage().getLanguage());
        // Marks the main screen as created; onDestroy clears it for the instance that got this
        // far.
        SPUtils.setIsMainCreate(true);
        EventBus.getDefault().register(this);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        images = new int[]{R.drawable.main_home_selector,R.drawable.main_task_selector,R.drawable.main_me_selector};
        initTab();
        setListener();


    }

    private void initTab() {
        //设置展示内容
        titles = new String[]{getString(R.string.home),getString(R.string.task),getString(R.string.redeem2)};
        HomeFragment homeFragment= new HomeFragment();
        UserOfferFragment goingFragment = new UserOfferFragment();
        RedeemFragment redeemFragment = new RedeemFragment();
        fragments.add(homeFragment);
        fragments.add(goingFragment);
        fragments.add(redeemFragment);
        // getCount uses titles.length (3), which must equal the size of fragments or getItem would
        // index past the list.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
            };
        viewPager.setAdapter(adapter);
        // A limit of 3 covers both neighbour pages, so all three fragments stay created while
        // switching.
        viewPager.setOffscreenPageLimit(3);
        // The cold-start redeem action is applied before setupWithViewPager, so the tab views
        // built next already see position 2 as current.
        String action = getIntent().getStringExtra("extra_notification_action");
        if (TextUtils.equals(action, "notification_action_go_redeem")) {//进入兑换页面
             viewPager.setCurrentItem(2);
        }
        tabLayout.setupWithViewPager(viewPager);

        // Custom tab views replace the default ones; setStatus later looks up label_text and
        // label_image inside them, so every tab needs one.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    /**
     * Builds one tab view from the shared item layout with the icon selector and title at index i,
     * styled by whether i is the current page.
     */
    public View getTabView(int i) {
        View v = LayoutInflater.from(this).inflate(R.layout.main_tab_item_layout,null);
        TextView tv =  v.findViewById(R.id.label_text);
        ImageView imageView =  v.findViewById(R.id.label_image);
        imageView.setImageResource(images[i]);
        tv.setText(titles[i]);
        // Only the current tab starts highlighted (tab 2 on a cold start with the redeem action).
        if (i == viewPager.getCurrentItem()) {
            imageView.setSelected(true);
            tv.setTextColor(ContextCompat.getColor(this,R.color.color_1d1e1f));
        } else {
            imageView.setSelected(false);
            tv.setTextColor(ContextCompat.getColor(this,R.color.color_93989d));
        }
        return  v;
    }

    /**
     * Restyles every tab, not only the chosen one: the chosen tab gets the dark text color and a
     * selected icon, all others the grey color and an unselected icon.
     */
    private void setStatus(TabLayout.Tab tab) {
        for (int j = 0; j < tabLayout.getTabCount(); j++) {
            TextView tv = tabLayout.getTabAt(j).getCustomView().findViewById(R.id.label_text);
            ImageView icon = tabLayout.getTabAt(j).getCustomView().findViewById(R.id.label_image);
            if (j == tab.getPosition()) {
                tv.setTextColor(ContextCompat.getColor(this, R.color.color_1d1e1f));
                icon.setSelected(true);
            } else {
                tv.setTextColor(ContextCompat.getColor(this, R.color.color_93989d));
                icon.setSelected(false);

            }
        }
    }

    /**
     * Tenjin connect runs at most once per calendar day: with the last stored connect yesterday it
     * stores now and connects, and a later resume the same day skips it. Attribution info is still
     * requested on every call.
     */
    private void attribute() {
        long preDate = SPUtils.getLastTenjinAttTime();
        TenjinSDK instance = TenjinSDK.getInstance(this, "YOUR_TENJIN_API_KEY");
        if (!DateUtils.isToday(preDate)) {
            //更新上次连接时间
            SPUtils.setLastTenjinAttTime(System.currentTimeMillis());
            instance.connect();
        }
        instance.getAttributionInfo(new AttributionInfoCallback() {
            @Override
            public void onSuccess(Map<String, String> info) {
                //Attribution results received, print to console.
                MyLog.e("归因结果:" + GsonUtils.toJson(info));
                String adNetwork = "";
                String referrer = "";
                String campaignName = "";
                String advertisingId ="";
                String campaignId = "";
                String siteId = "";
                String creativeName = "";
                // Each value stays "" when its key is missing; advertising id, campaign id, site
                // id and creative name also become "" when their key maps to null.
                if (info.containsKey("ad_network")) {
                    adNetwork = info.get("ad_network");
                    MyLog.e("tenjin用户类型:" + adNetwork);
                }
                if (info.containsKey("referrer")) {
                    referrer = info.get("referrer");
                }
                if (info.containsKey("campaign_name") && info.get("campaign_name") != null) {
                    campaignName = info.get("campaign_name");
                }
                if (info.containsKey("advertising_id")) {
                    advertisingId = info.get("advertising_id") == null ? "":info.get("advertising_id");
                }
                if (info.containsKey("campaign_id")) {
                    campaignId = info.get("campaign_id") == null ? "":info.get("campaign_id");
                }
                if (info.containsKey("site_id")) {
                    siteId = info.get("site_id") == null ? "":info.get("site_id");
                }
                if (info.containsKey("creative_name")) {
                    creativeName = info.get("creative_name") == null ? "":info.get("creative_name");
                }
                // The mark is uploaded only when network, advertising id, campaign id or campaign
                // name is non-empty; site id and creative name alone never trigger it.
                if (!TextUtils.isEmpty(adNetwork) || !TextUtils.isEmpty(advertisingId) || !TextUtils.isEmpty(campaignId) || !TextUtils.isEmpty(campaignName)) {
                    uploadUserType(adNetwork, advertisingId, campaignId, campaignName,siteId,creativeName);
                }
                // Both events are sent only while SPUtils holds no user type.
                if (TextUtils.isEmpty(SPUtils.getUserType())) {
                    Map<String,String> customParams = new HashMap<>();
                    // g1 is whole seconds since the first app start and g2 codes the network: "0"
                    // empty, "2" organic, "1" any other; e.g. a first start 90 s ago with
                    // "organic" gives g1 "90" and g2 "2".
                    if (TextUtils.isEmpty(adNetwork)) {//tenjin返回为空
                        customParams.put("g1",(System.currentTimeMillis() - SPUtils.getAppFirstStartTime()) / 1000 + "");//app首次启动到现在的时间 秒数
                        customParams.put("g2","0");
                    } else if (TextUtils.equals("organic",adNetwork)) {
                        //属于自然量
                        customParams.put("g1",(System.currentTimeMillis() - SPUtils.getAppFirstStartTime()) / 1000 + "");//app首次启动到现在的时间 秒数
                        customParams.put("g2","2");
                    } else {
                        customParams.put("g1",(System.currentTimeMillis() - SPUtils.getAppFirstStartTime()) / 1000 + "");//app首次启动到现在的时间 秒数
                        customParams.put("g2","1");
                    }
                    DotUtils.uploadCustomEvent("attribution_info",customParams);

                    Map<String,String> adInfoParams = new HashMap<>();
                    adInfoParams.put("g1",adNetwork); //用户类型
                    adInfoParams.put("g2",campaignName);  //计划名称
                    adInfoParams.put("g3",advertisingId);  //googleId
                    DotUtils.uploadCustomEvent("ad_info",adInfoParams);
                }

                // The network overwrites the stored user type only when it is non-empty and
                // isOrganicUser returns true.
                if (!TextUtils.isEmpty(adNetwork) && MyUtils.isOrganicUser()) {
                    SPUtils.setUserType(adNetwork);
                }

            }
        });
    }

    /**
     * Sends the six attribution values as fields A to F of the mark, with base params and a
     * timestamp in whole seconds; e.g. 12345678 ms gives "12345". Success and failure are only
     * logged, with no retry.
     */
    private void uploadUserType(String adNetwork, String advertisingId, String campaignId, String campaignName,String siteId,String creativeName) {
        UserMarkRequestBean userMarkRequestBean = new UserMarkRequestBean();
        userMarkRequestBean.setA(HttpUtils.getBaseParams());
        UserMarkRequestBean.UserMark userMark = new UserMarkRequestBean.UserMark();
        userMark.setA(adNetwork);
        userMark.setB(advertisingId);
        userMark.setC(campaignId);
        userMark.setD(campaignName);
        userMark.setE(siteId);
        userMark.setF(creativeName);
        userMarkRequestBean.setB(userMark);
        userMarkRequestBean.setC((System.currentTimeMillis() / 1000) + "");//时间戳
        HttpManager.uploadUserMark(userMarkRequestBean, new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean object) {
                MyLog.e("上传用户标识成功");
            }

            @Override
            public void requestError(Throwable e) {
                MyLog.e("上传用户标识失败");
            }
        });

    }

    /**
     * Reselecting restyles too; unselecting needs nothing since setStatus resets every tab.
     */
    private void setListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStatus(tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setStatus(tab);
            }
        });
    }

    /**
     * Offers a dialog for the first stored going offer whose app is installed and not declined
     * before. Declining records that package and calls this method again, which offers the next
     * one until none remain. Nothing shows when the guide flag is off or native mode is on.
     */
    private void showUnOpenAppDialog() {
        if (!SPUtils.getIsShowHomeGuide() || SPUtils.getIsNativeMode()) { //不显示
            return;
        }
        List<UserOfferInfo> allDownloadOffers = LitePalUtils.getUserGoingOffer();
        if (allDownloadOffers.size() <= 0) {
            return;
        }
        List<UserOfferInfo> showDialogOffers = new ArrayList<>();
        for (int i = 0; i < allDownloadOffers.size(); i++) {
            //查找当前安装了的
            if (AppUtils.isAppInstalled(allDownloadOffers.get(i).getPp()) &&
                    !("," + SPUtils.getLaunchAppPackages()).contains("," + allDownloadOffers.get(i).getPp() + ",")) { //上次点击了不在提示
                showDialogOffers.add(allDownloadOffers.get(i));
            }
        }
        if (showDialogOffers.size() <= 0) {
            return;
        }
        Map<String,String> customParams = new HashMap<>();
        // The event describes the same first offer the dialog shows.
        customParams.put("g1",showDialogOffers.get(0).getPp());
        customParams.put("g2",showDialogOffers.get(0).getIi());
        customParams.put("g3",showDialogOffers.get(0).getTt());
        DotUtils.uploadCustomEvent("view_sucdownload_tc",customParams);
        MyDialogUtils.showUnOpenDialog(this, showDialogOffers.get(0), new MyDialogUtils.IOnRefuseListener() {
            @Override
            public void onRefuseListener(String packageName) { //拒绝
                //存到本地,点了拒绝 当前包名不再提示
                if (!("," + SPUtils.getLaunchAppPackages()).contains("," + packageName + ",")) {//没有存储过包名
                    // Declined package names are appended to one string, each followed by a comma.
                    // The contains() checks match whole names between commas.
                    SPUtils.setLaunchAppPackages(SPUtils.getLaunchAppPackages() + packageName + ",");
                }
                // The list is read again, so the declined package is now skipped and the next
                // installed one, if any, is offered.
                showUnOpenAppDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so attribution is queried and the dialog check repeated each time
        // the screen returns.
        attribute();
        MyUtils.hideVirtualButton(getWindow().getDecorView());
        showUnOpenAppDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the launcher instead of finishing, so the activity and its fragments stay
        // alive; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //需要处理的事件:监听到返回按钮点击事件后 程序不关闭 。进入后台模式 不要finish
            //自定义返回键处理
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A second instance that closed itself in init leaves the flag to the main screen that runs.
        if (viewPager != null) {
            SPUtils.setIsMainCreate(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePage(MainEv mainEv) {
        // Only action 1 switches pages, and only to an index below the number of attached page
        // views; EventBus delivers it on the main thread.
        if (mainEv.getAction() == 1) { //切换页面
            if (viewPager != null && viewPager.getChildCount() > mainEv.getIndex()) {
                viewPager.setCurrentItem(mainEv.getIndex());
            }
        }
    }
}
