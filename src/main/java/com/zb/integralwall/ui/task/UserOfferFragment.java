/*
 * Shows the offers the user has taken, read from local storage and kept in sync with the server. A
 * network load runs on each resume, on pull-to-refresh, after a successful state change and on a
 * TaskEv. It saves the three returned groups with state codes through LitePalUtils, then
 * loadData(false) refills offerList from the store and switches between the list and the empty
 * view. Tapping an item opens OfferDetailActivity, or, for a fully completed or stale offer, posts
 * a new state to the server, which triggers another network load. EventBus registration lasts from
 * init to onDestroy.
 */
package com.zb.integralwall.ui.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zb.integralwall.R;
import com.zb.integralwall.adapter.UserOfferAdapter;
import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.back.UserOfferBackBean;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.bean.ev.HomeEv;
import com.zb.integralwall.bean.ev.MainEv;
import com.zb.integralwall.bean.ev.TaskEv;
import com.zb.integralwall.bean.request.OfferRequestBean;
import com.zb.integralwall.ui.base.BaseFragment;
import com.zb.integralwall.ui.guide.GuideActivity;
import com.zb.integralwall.ui.task.more.MoreOfferRecordActivity;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.LitePalUtils;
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

public class UserOfferFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView rv;
    /**
     * The adapter is built from this list in initRv; loadData(false) changes it in place with
     * clear and addAll, then calls notifyDataSetChanged.
     */
    private List<UserOfferInfo> offerList = new ArrayList<>();
    private View moreView;
    private SmartRefreshLayout refresh;
    private TextView coinNumTv;
    private View exchangeRateRoot;
    private View noDataRoot;
    private TextView startTv;

    @Override
    public int getLayoutId() {
        return R.layout.fg_task;
    }

    @Override
    public void init(View root) {
        EventBus.getDefault().register(this);
        initView(root);
        initRv();
        setListener();
    }

    private void initView(View root) {
        rv = root.findViewById(R.id.rv);
        refresh = root.findViewById(R.id.refresh);
        moreView = root.findViewById(R.id.fg_task_more);
        coinNumTv = root.findViewById(R.id.exchange_rate_coin_for_one);
        exchangeRateRoot = root.findViewById(R.id.exchange_rate_root);
        noDataRoot = root.findViewById(R.id.fg_task_no_data_root);
        startTv = root.findViewById(R.id.user_offer_no_data_start);
        setCoinNumAndValue();
    }

    private void setCoinNumAndValue() {
        // coinNumTv is null until initView runs; the guard lets a TaskEv with action 2 arrive
        // without failing.
        if (coinNumTv != null)
            coinNumTv.setText(MyUtils.formatNumberByCountry(SPUtils.getUserCoinNum() + ""));
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        UserOfferAdapter adapter = new UserOfferAdapter(getContext(), offerList);
        adapter.setOnItemClickListener(new UserOfferAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                MyLog.e("useroffer_item点击");
                // Clicks at positions past the current list size are ignored.
                if (position < offerList.size()) {
                    Map<String, String> dotData = new HashMap<>();
                    dotData.put("g1", offerList.get(position).getPp());
                    dotData.put("g2", offerList.get(position).getIi());
                    dotData.put("g3", offerList.get(position).getTt());
                    DotUtils.uploadCustomEvent("click_offer", dotData);
                    startTaskDetailActivity(offerList.get(position));
                }
            }
        });
        rv.setAdapter(adapter);
    }

    private void loadData(boolean isNet) {
        if (isNet) {
            loadUserTask();
        } else {
            // The list is cleared before refilling, so a repeated reload does not append the
            // stored offers twice.
            if (offerList.size() > 0) {
                offerList.clear();
            }
            MyLog.e("用户进行offer数量：" + LitePalUtils.getUserGoingOffer().size());
            offerList.addAll(LitePalUtils.getUserGoingOffer());
            if (offerList.size() > 0) {
                rv.setVisibility(View.VISIBLE);
                noDataRoot.setVisibility(View.GONE);
                rv.getAdapter().notifyDataSetChanged();
            } else {
                rv.setVisibility(View.GONE);
                noDataRoot.setVisibility(View.VISIBLE);
                DotUtils.uploadCustomEvent("guide_view", null);
            }
        }
    }

    /**
     * 获取用户领取任务列表
     */
    private void loadUserTask() {
        OfferRequestBean offerRequestBean = new OfferRequestBean();
        offerRequestBean.setA(HttpUtils.getBaseParams());
        OfferRequestBean.OfferParams offerParams = new OfferRequestBean.OfferParams();
        // Request carries "1", the user agent and the system language code; setC receives the
        // current time in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        offerParams.setA("1");
        offerParams.setB(MyUtils.getUserAgent());
        offerParams.setC(LanguageUtils.getSystemLanguage().getLanguage());
        offerRequestBean.setB(offerParams);
        offerRequestBean.setC((System.currentTimeMillis() / 1000) + "");
        HttpManager.getUserOfferList(UserOfferFragment.this, offerRequestBean, new RetrofitFactory.HttpRequestCallback<UserOfferBackBean>() {
            @Override
            public void requestSuccess(UserOfferBackBean data) {
                // The refresh spinner is stopped on both success and error, so a pull always ends.
                refresh.finishRefresh();
                MyLog.e("用户offer页面实时成功");
                // When the response or its getSf() is null, nothing is saved and the shown list
                // stays unchanged.
                if (data != null && data.getSf() != null) {
                    List<UserOfferInfo> goingOffer = data.getSf().getJinxing();
                    List<UserOfferInfo> failedOffer = data.getSf().getShibai();
                    List<UserOfferInfo> finishedOffer = data.getSf().getWancheng();
                    // This local list only gathers every returned offer for saving, and the
                    // offerList field is refilled from the store by loadData(false).
                    List<UserOfferInfo> returnedOffers = new ArrayList<>();
                    MyLog.e("用户offer页面实时成功1:" + goingOffer.size());
                    // Each group is tagged with its own code (1, 3 and 2 here) before all three
                    // are saved in one call.
                    returnedOffers.addAll(LitePalUtils.updateState(goingOffer, 1));
                    returnedOffers.addAll(LitePalUtils.updateState(failedOffer, 3));
                    returnedOffers.addAll(LitePalUtils.updateState(finishedOffer, 2));
                    LitePalUtils.saveOffer(returnedOffers);
                    EventBus.getDefault().post(new HomeEv(1));
                    // The reload reads from the store rather than from the response, so what is
                    // shown matches what was saved.
                    loadData(false);
                }
            }

            @Override
            public void requestError(Throwable e) {
                MyLog.e("用户offer页面实时失败");
                refresh.finishRefresh();
            }
        });
    }

    /**
     * 跳转至任务详情页面
     */
    private void startTaskDetailActivity(UserOfferInfo info) {
        // Counts the entries of getKk() whose getUu() equals "4"; if all of them do, the offer is
        // reported as "wancheng" instead of opening details. An empty getKk() gives 0 == 0 and
        // takes the same path.
        int finishCount = 0;
        for (int i = 0; i < info.getKk().size(); i++) {
            if (TextUtils.equals(info.getKk().get(i).getUu(), "4")) {
                finishCount++;
            }
        }
        if (finishCount == info.getKk().size()) {
            changeOfferState(info.getIi(), "wancheng", true);
            return;
        }
        String link = info.getLl();
        long linkTime = 0;
        // getLl() is read as seconds; a value that does not parse leaves linkTime at 0, which
        // sends the offer to the "shibai" branch.
        try {
            linkTime = Long.parseLong(link) * 1000;
        } catch (Exception e) {

        }
        // The window is 14 days, 1,209,600,000 ms; a link time 10 days old opens the detail page,
        // one 15 days old is reported as "shibai".
        if (linkTime > 0 && System.currentTimeMillis() - linkTime < 1000 * 60 * 60 * 24 * 14) {
            Intent intent = new Intent(getContext(), OfferDetailActivity.class);
            intent.putExtra("extra_user_offer_info", info);
            startActivity(intent);
        } else {
            changeOfferState(info.getIi(), "shibai", true);
        }
    }

    /**
     * 提交用户Offer状态
     *
     * @param offerId  当前Offer Id
     * @param state    当前状态
     * @param isUpdate true时服务器返回成功后更新页面数据
     */
    private void changeOfferState(String offerId, String state, boolean isUpdate) {
        HttpUtils.updateOfferInfo(false, offerId, state, new HttpUtils.IOnRequestListener() {
            @Override
            public void onSuccess() {
                MyLog.e("userofferfragment:更改Offer状态" + state);
                // Both callers pass true, so every successful state change is followed by a fresh
                // network load.
                if (isUpdate) {
                    loadData(true);
                }
                // The expiry hint is shown only for the "shibai" state.
                if (TextUtils.equals("shibai", state)) {
                    ToastUtils.showLong(R.string.offer_expired_hint);
                }
            }

            // On failure nothing changes locally; the offer keeps its stored state until the next
            // load.
            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 跳转至更多任务页面
     */
    private void startMoreTaskActivity() {
        Intent intent = new Intent(getContext(), MoreOfferRecordActivity.class);
        startActivity(intent);
    }

    private void setListener() {
        moreView.setOnClickListener(this);
        // Load-more is disabled because each refresh fetches the whole list again.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        exchangeRateRoot.setOnClickListener(this);
        startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DotUtils.uploadCustomEvent("guide_click", null);
                EventBus.getDefault().post(new MainEv(1, 0));
            }
        });
    }

    /**
     * 显示用户引导
     */
    private void showGuide() {
        // The guide opens at most once; the flag is stored right after the launch.
        if (!SPUtils.getIsShowTaskGuide()) {
            Intent intent = new Intent(getActivity(), GuideActivity.class);
            intent.putExtra("guide_location", 2);
            startActivity(intent);
            SPUtils.setIsShowTaskGuide(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fg_task_more) {
            startMoreTaskActivity();
        }
        if (v.getId() == R.id.exchange_rate_root) {
            EventBus.getDefault().post(new MainEv(1, 2));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume triggers a network load, which also refreshes the local store.
        loadData(true);
        MyUtils.hideVirtualButton(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guide is offered only when the fragment becomes visible to the user, not when it is
        // created.
        if (isVisibleToUser) {
            showGuide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(TaskEv event) {
        //刷新数据，判断是否联网刷新db数据
        if (event.getAction() == 1) {
            loadData(event.isNet());
        }
        if (event.getAction() == 2) {
            setCoinNumAndValue();
        }
    }
}
