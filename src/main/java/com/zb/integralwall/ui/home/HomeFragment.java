/*
 * Ties the offer list, the coin header and pull-to-refresh to the LitePal store and to EventBus
 * messages. loadData always redraws from the store. A refresh or a HomeEv 3 instead pages through
 * the server, replaces the state-0 offers and then redraws. A tap goes through startOffer, which
 * reports the start, records the offer in preferences, and opens the download screen and the store
 * page, falling back to sold-out dialogs when the server refuses. init registers with EventBus and
 * onDestroyView unregisters. The newcomer gift, the one-time guide and the periodic recommend
 * dialog are chained from init and onResume.
 */
package com.zb.integralwall.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zb.integralwall.R;
import com.zb.integralwall.adapter.OfferAdapter;
import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.ClickOfferInfo;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.back.HomeOfferBackBean;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.bean.ev.HomeEv;
import com.zb.integralwall.bean.ev.MainEv;
import com.zb.integralwall.bean.request.OfferRequestBean;
import com.zb.integralwall.ui.base.BaseFragment;
import com.zb.integralwall.ui.guide.GuideActivity;
import com.zb.integralwall.ui.task.DownloadActivity;
import com.zb.integralwall.util.DotUtils;
import com.zb.integralwall.util.LitePalUtils;
import com.zb.integralwall.util.MyDialogUtils;
import com.zb.integralwall.util.MyUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Lists the home offers from the local store (state 0), with the coin balance and the number of
 * ongoing offers. A tap on an offer starts it: the server is told, the offer is remembered for the
 * install receiver, and the store page opens over the download screen.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView rv;
    private SmartRefreshLayout refresh;
    private TextView coinNumTv;
    private TextView goingOfferNumTv;
    /**
     * The adapter shares this list by reference. loadData refills it in place and notifies, so the
     * field must never be reassigned.
     */
    private List<UserOfferInfo> offerList = new ArrayList<>();
    /**
     * 1-based page cursor and collected offers of a server reload, as in StartActivity.loadHomeTask.
     */
    private int homePage = 1;
    /**
     * Holds data only during one server reload. finishLoadHomeOffer empties it.
     */
    private List<UserOfferInfo> homeOfferList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fg_home;
    }

    @Override
    public void init(View root) {
        // Paired with the unregister in onDestroyView, since init runs once per created view.
        EventBus.getDefault().register(this);
        // Reports the home view event with no parameters.
        DotUtils.uploadCustomEvent(DotUtils.VIEW_HOME, null);
        initView(root);
        initRv();
        setListener();
        loadData();
        // Only one of the two shows at start. When the gift shows, the guide waits until its
        // dialog closes.
        if (SPUtils.getIsShowNewcomerGift()) {
            showNewcomerGift();
        } else {
            showGuide();
        }
    }

    private void initView(View root) {
        rv = root.findViewById(R.id.rv);
        refresh = root.findViewById(R.id.refresh);
        coinNumTv = root.findViewById(R.id.exchange_rate_coin_for_one);
        goingOfferNumTv = root.findViewById(R.id.fg_home_going_offer_num);
        root.findViewById(R.id.exchange_rate_root).setOnClickListener(this);
        root.findViewById(R.id.home_task_ll).setOnClickListener(this);
        // The balance is drawn right away from the cached coin count, before any server call.
        setCoinNumAndValue();
    }

    private void setCoinNumAndValue() {
        // The cached count becomes a decimal string, for example 1500 becomes "1500", and is then
        // formatted for the user's country.
        coinNumTv.setText(MyUtils.formatNumberByCountry(SPUtils.getUserCoinNum() + ""));
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives offerList itself, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        OfferAdapter adapter = new OfferAdapter(getContext(), offerList);
        adapter.setOnItemClickListener(new OfferAdapter.IOnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Ignores a click position that is no longer inside the list.
                if (position < offerList.size()) {
                    startOffer(offerList.get(position));
                }
            }
        });
        rv.setAdapter(adapter);
    }

    private void setListener() {
        // Only pull-to-refresh is used. Paging happens inside loadHomeOffer, not on scroll.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadHomeOffer();
            }
        });
    }

    /**
     * Rebuilds the list and the ongoing count from the local store.
     */
    private void loadData() {
        offerList.clear();
        // Each call replaces the whole list, so running it twice shows no duplicates.
        offerList.addAll(LitePalUtils.getHomeOfferData());
        rv.getAdapter().notifyDataSetChanged();
        // The ongoing count comes from a separate store query, not from offerList.
        goingOfferNumTv.setText(LitePalUtils.getUserGoingOffer().size() + "");
    }

    /**
     * Fetches the home offers page by page as StartActivity does, then replaces the stored home
     * offers with them. The user's own offers (states 1 to 3) stay. Native mode has nothing to
     * fetch: its bundled offers are already stored.
     */
    private void loadHomeOffer() {
        // Stops the spinner at once and only redraws, since no request is made.
        if (SPUtils.getIsNativeMode()) {
            refresh.finishRefresh();
            loadData();
            return;
        }
        OfferRequestBean requestBean = new OfferRequestBean();
        requestBean.setA(HttpUtils.getBaseParams());
        OfferRequestBean.OfferParams params = new OfferRequestBean.OfferParams();
        // homePage starts at 1, and only loadHomeOffer's own recursion raises it.
        params.setA(homePage + "");
        params.setB(MyUtils.getUserAgent());
        // Only the language part of the system locale, such as "en".
        params.setC(LanguageUtils.getSystemLanguage().getLanguage());
        // Today's used appnext groups, comma-joined, so the server leaves them out.
        List<String> partList = GsonUtils.fromJson(SPUtils.getTodayAppnextUseGroupList(), new TypeToken<List<String>>() {
        }.getType());
        params.setD(TextUtils.join(",", partList));
        requestBean.setB(params);
        // Send time in whole epoch seconds. For example, 12345678 ms becomes "12345".
        requestBean.setC(System.currentTimeMillis() / 1000 + "");
        HttpManager.getHomeOfferList(requestBean, new RetrofitFactory.HttpRequestCallback<HomeOfferBackBean>() {
            @Override
            public void requestSuccess(HomeOfferBackBean backBean) {
                // A null body, a missing sf or list, or an empty sf.a ends the reload without
                // touching the store. finishLoadHomeOffer then drops any pages already collected.
                if (backBean != null && backBean.getSf() != null && backBean.getSf().getList() != null
                        && !TextUtils.isEmpty(backBean.getSf().getA())) {
                    // Each page's offers are appended, and nothing is stored until the last page.
                    homeOfferList.addAll(backBean.getSf().getList());
                    int page = 1;
                    // sf.b is read as the page count. A missing or unparsable value leaves 1,
                    // which makes this page the last.
                    try {
                        page = Integer.parseInt(backBean.getSf().getB());
                    } catch (Exception e) {

                    }
                    // For example, with b = "3", pages 1, 2 and 3 are fetched by recursive calls.
                    // Each call returns before finishLoadHomeOffer, so the cursor and the
                    // collected list survive, and the call for page 3 saves.
                    if (homePage < page) {
                        homePage++;
                        loadHomeOffer();
                        return;
                    }
                    // Deleting only state 0 drops the old home offers and keeps the user's offers
                    // in other states. The fetched ones are then given state 0 before saving.
                    LitePal.deleteAll(UserOfferInfo.class, "state=?", "0");
                    LitePalUtils.updateState(homeOfferList, 0);
                    LitePalUtils.saveOffer(homeOfferList);
                    MyUtils.saveHomeOriginalOfferData(homeOfferList);
                    loadData();
                }
                // Reached on the last page and on an unusable response. It resets the cursor and
                // buffer for the next refresh and stops the spinner.
                finishLoadHomeOffer();
            }

            @Override
            public void requestError(Throwable e) {
                // A failure on any page discards the pages fetched so far.
                finishLoadHomeOffer();
            }
        });
    }

    private void finishLoadHomeOffer() {
        homePage = 1;
        homeOfferList.clear();
        refresh.finishRefresh();
    }

    /**
     * Starts the offer on the server. Once it is accepted, the offer is added to the started-offer
     * list that AppInstallDotReceiver matches installs against, and the store page opens over the
     * download screen. An offer the server refuses is sold out.
     */
    private void startOffer(UserOfferInfo info) {
        Map<String, String> dotData = new HashMap<>();
        // g1 is the package, g2 the offer id and g3 the coin count. The same map is reused for the
        // download event.
        dotData.put("g1", info.getPp());
        dotData.put("g2", info.getIi());
        dotData.put("g3", info.getTt());
        DotUtils.uploadCustomEvent(DotUtils.CLICK_OFFER, dotData);
        // Sent until the server has accepted it once; DotUtils then sets the flag.
        if (!SPUtils.getIsUploadFirstOfferUseNum()) {
            DotUtils.uploadCustomEvent(DotUtils.MAP_NEWUSER_OFFER_NUM, dotData);
        }
        HttpUtils.updateOfferInfo(true, info.getIi(), "kaishi", new HttpUtils.IOnRequestListener() {
            @Override
            public void onSuccess() {
                // Recorded first, so the record exists before either screen opens.
                saveStartOfferInfo(info);
                DotUtils.uploadCustomEvent(DotUtils.DOWNLOAD_OFFER, dotData);
                // Order matters. DownloadActivity starts first and sits underneath, so returning
                // from the store lands on it.
                startDownloadActivity(info);
                openGooglePlay(info.getPp());
            }

            @Override
            public void onFailed() {
                showSoldOut(info);
            }
        });
    }

    private void saveStartOfferInfo(UserOfferInfo info) {
        ClickOfferInfo clickOfferInfo = new ClickOfferInfo();
        clickOfferInfo.setPackageName(info.getPp());
        clickOfferInfo.setOfferId(info.getIi());
        clickOfferInfo.setCoinNum(info.getTt());
        clickOfferInfo.setChannel(info.getEer());
        // The appnext group of the offer, which becomes a used group once it is installed.
        clickOfferInfo.setModel(info.getTanp());
        // Save time in epoch milliseconds.
        clickOfferInfo.setSaveTime(System.currentTimeMillis());
        // Reads the stored list, appends, and writes the whole JSON back. An offer started twice
        // gets two entries.
        List<ClickOfferInfo> list = MyUtils.getStartGooglePlayOfferInfo();
        list.add(clickOfferInfo);
        SPUtils.setStartGooglePlayOfferInfoList(GsonUtils.toJson(list));
    }

    private void startDownloadActivity(UserOfferInfo info) {
        Intent intent = new Intent(getContext(), DownloadActivity.class);
        intent.putExtra("app_logo_url", info.getOo());
        intent.putExtra("app_name", info.getAa());
        intent.putExtra("offer_id", info.getIi());
        intent.putExtra("app_package", info.getPp());
        intent.putExtra("coin_num", info.getTt());
        startActivity(intent);
    }

    /**
     * Opens the Play Store app, or says that it is missing.
     */
    private void openGooglePlay(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(R.string.please_install_google_play_first);
        }
    }

    /**
     * Offers the other home offers in place of a sold-out one, or only says it is sold out when
     * there is no other.
     */
    private void showSoldOut(UserOfferInfo info) {
        List<UserOfferInfo> otherOffers = new ArrayList<>();
        for (UserOfferInfo offer : offerList) {
            // Compares by offer id, so any other entry with the same id is left out too.
            if (!TextUtils.equals(offer.getIi(), info.getIi())) {
                otherOffers.add(offer);
            }
        }
        if (otherOffers.size() > 0) {
            MyDialogUtils.showSoldOutRecommendDialog(getContext(), otherOffers, new MyDialogUtils.IOnRecommendOfferListener() {
                @Override
                public void onRecommendOfferListener(UserOfferInfo bean) {
                    // Picking a recommended offer runs the full start flow again, which can lead
                    // back here.
                    startOffer(bean);
                }
            });
        } else {
            MyDialogUtils.showSoldOutDialog(getContext());
        }
    }

    /**
     * Shows the welcome bonus for a user the user info marks as a newcomer, once per mark. Collect
     * adds it; the home guide follows when the dialog closes.
     */
    private void showNewcomerGift() {
        // The flag is cleared before the dialog shows, so the gift is offered once even if the
        // dialog is dismissed without collecting.
        SPUtils.setIsShowNewcomerGift(false);
        MyDialogUtils.showNewcomerGiftDialog(getContext(), new MyDialogUtils.IOnCollectClickListener() {
            @Override
            public void onCollectClickListener() {
                collectNewcomerGift();
            }
        }, new MyDialogUtils.IOnDialogDismissListener() {
            @Override
            public void onDialogDismissListener() {
                showGuide();
            }
        });
    }

    /**
     * Adds the newcomer gift's coins, then updates the user info, which shows the new balance.
     */
    private void collectNewcomerGift() {
        // The coin count goes as a decimal string with the localized gift pack title.
        HttpUtils.addCoin(SPUtils.getNewcomerGiftCoinNum() + "", getString(R.string.newcomer_gift_pack), new RetrofitFactory.HttpRequestCallback<CommonBackBean>() {
            @Override
            public void requestSuccess(CommonBackBean result) {
                HttpUtils.updateUserInfo();
            }

            // A failed add is ignored: there is no retry and no message, and the gift flag stays
            // cleared.
            @Override
            public void requestError(Throwable e) {
            }
        });
    }

    /**
     * 显示用户引导
     */
    private void showGuide() {
        // The guide opens at most once. The flag is set right after launching it.
        if (!SPUtils.getIsShowHomeGuide()) {
            Intent intent = new Intent(getActivity(), GuideActivity.class);
            intent.putExtra("guide_location", 1);
            startActivity(intent);
            SPUtils.setIsShowHomeGuide(true);
        }
    }

    /**
     * Every recommend-interval-th return to the home recommends one of its offers, taking them in
     * turn. An interval of 0 recommends none.
     */
    private void showRecommendDialog() {
        // Counts every onResume, including the first one after the view is created.
        long resumeNum = SPUtils.getHomeResumeNum() + 1;
        SPUtils.setHomeResumeNum(resumeNum);
        int interval = SPUtils.getRecommendDialogIntervalNum();
        // For example, with interval 3 a dialog shows on resumes 3, 6 and 9. With 4 offers the
        // picks are indexes 1, 2 and 3, then 0 at resume 12.
        if (interval > 0 && resumeNum % interval == 0 && offerList.size() > 0) {
            // The modulo runs before the cast, so the index is always below offerList.size().
            UserOfferInfo info = offerList.get((int) (resumeNum / interval % offerList.size()));
            MyDialogUtils.showOfferRecommendDialog(getContext(), info, new MyDialogUtils.IOnRecommendOfferListener() {
                @Override
                public void onRecommendOfferListener(UserOfferInfo bean) {
                    startOffer(bean);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The coin header posts MainEv(1, 2) and the task entry posts MainEv(1, 1). This fragment
        // does not handle MainEv itself.
        if (v.getId() == R.id.exchange_rate_root) {
            EventBus.getDefault().post(new MainEv(1, 2));
        }
        if (v.getId() == R.id.home_task_ll) {
            EventBus.getDefault().post(new MainEv(1, 1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An offer started from here turns into an ongoing one while the store is in front.
        loadData();
        // Runs on every resume, so the recommend counter also advances when returning from
        // GuideActivity or the store.
        showRecommendDialog();
        MyUtils.hideVirtualButton(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in init. A recreated view would otherwise register a second time,
        // which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(HomeEv event) {
        // 1: user offers saved again; 2: user info (coins, newcomer mark) updated; 3: an appnext
        // offer was installed, so its group is used up and the home offers are fetched again.
        if (event.getAction() == 1) {
            loadData();
        }
        if (event.getAction() == 2) {
            setCoinNumAndValue();
            // A user info update can newly mark the user a newcomer, so the gift can show here as
            // well as at start.
            if (SPUtils.getIsShowNewcomerGift()) {
                showNewcomerGift();
            }
        }
        if (event.getAction() == 3) {
            loadHomeOffer();
        }
    }
}
