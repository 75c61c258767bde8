package com.zb.integralwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.DeviceUtils;
import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.back.CoinRecordBackBean;
import com.zb.integralwall.bean.back.CommonBackBean;
import com.zb.integralwall.bean.back.WithdrawalRecordBackBean;
import com.zb.integralwall.bean.back.WithdrawalTokenBackBean;
import com.zb.integralwall.bean.request.BaseRequestBean;
import com.zb.integralwall.bean.request.CoinAddedRequestBean;
import com.zb.integralwall.bean.request.CommonRequestBean;
import com.zb.integralwall.bean.request.UpdateOfferTaskRequestBean;
import com.zb.integralwall.bean.request.WithdrawalRealRequestBean;
import com.zb.integralwall.bean.request.WithdrawalRecordRequestBean;
import com.zb.integralwall.bean.request.WithdrawalRequestBean;
import com.zb.integralwall.bean.request.WithdrawalTokenRequestBean;
import com.zb.integralwall.util.EncryptUtils;
import com.zb.integralwall.util.SPUtils;

import java.util.function.Consumer;

import org.junit.Test;

/** The server replacement's sign check and coin rules, through the app's own client calls. */
public class WallServerRulesTest extends AppTest {

    /** Sends one call and waits for its answer: the result, or null when the server refused it. */
    @SuppressWarnings("unchecked")
    private static <T> T call(BaseRequestBean bean, Consumer<RetrofitFactory.HttpRequestCallback<T>> send) {
        bean.setA(HttpUtils.getBaseParams());
        bean.setC(System.currentTimeMillis() / 1000 + "");
        Object[] out = {null};
        send.accept(new RetrofitFactory.HttpRequestCallback<T>() {
            public void requestSuccess(T result) {
                out[0] = result;
            }

            public void requestError(Throwable e) {
                out[0] = e;
            }
        });
        waitFor(() -> out[0] != null, 10);
        return out[0] instanceof Throwable ? null : (T) out[0];
    }

    private static CommonBackBean withdraw(String zz) {
        WithdrawalRequestBean bean = new WithdrawalRequestBean();
        WithdrawalRequestBean.WithdrawalParams p = new WithdrawalRequestBean.WithdrawalParams();
        p.setZz(zz);
        bean.setB(p);
        return call(bean, cb -> HttpManager.withdrawal(bean, cb));
    }

    private static CommonBackBean withdrawReal(String token) {
        WithdrawalRealRequestBean bean = new WithdrawalRealRequestBean();
        WithdrawalRealRequestBean.WithdrawalRealParams p = new WithdrawalRealRequestBean.WithdrawalRealParams();
        p.setUuc("w1");
        p.setVsas("100");
        p.setFq("10");
        p.setOou("me@example.com");
        p.setMuj("PAYPAL");
        p.setJilk(EncryptUtils.getWithdrawalSignNew(p, token));
        bean.setB(p);
        return call(bean, cb -> HttpManager.withdrawalReal(bean, cb));
    }

    /** Whether the server accepts a user-info upload signed with this key. */
    private static boolean userInfoSignedWith(String key) {
        SPUtils.setHttpSignKey(key);
        Boolean[] ok = {null};
        HttpUtils.updateUserInfo(new HttpUtils.IOnRequestListener() {
            public void onSuccess() {
                ok[0] = true;
            }

            public void onFailed() {
                ok[0] = false;
            }
        });
        waitFor(() -> ok[0] != null, 10);
        return ok[0];
    }

    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() {
        assertFalse(userInfoSignedWith("another key"));
        assertTrue(userInfoSignedWith("YOUR_HTTP_SIGN_KEY"));
    }

    @Test
    public void taskCoinsAreAddedOnceAndWithdrawalsTakeThemOnlyWhenEnough() {
        String ai = DeviceUtils.getAndroidID();
        boolean[] started = {false};
        HttpUtils.updateOfferInfo(false, "1001", "kaishi", new HttpUtils.IOnRequestListener() {
            public void onSuccess() {
                started[0] = true;
            }

            public void onFailed() {
            }
        });
        waitFor(() -> started[0], 10);
        for (int i = 0; i < 2; i++) { // the first play-time task of offer 1001 (300 coins), done twice
            UpdateOfferTaskRequestBean done = new UpdateOfferTaskRequestBean();
            UpdateOfferTaskRequestBean.UpdateOfferTaskParams t = new UpdateOfferTaskRequestBean.UpdateOfferTaskParams();
            t.setA("1001");
            t.setB("0");
            t.setC("4");
            done.setB(t);
            WallServerRulesTest.<CommonBackBean>call(done, cb -> HttpManager.updateOfferTaskState(null, done, cb));
            CoinAddedRequestBean add = new CoinAddedRequestBean();
            CoinAddedRequestBean.CoinAddedParams c = new CoinAddedRequestBean.CoinAddedParams();
            c.setCc("300");
            c.setAa("Fruit Merge");
            c.setTt(System.currentTimeMillis() / 1000 + "");
            add.setB(c);
            WallServerRulesTest.<CommonBackBean>call(add, cb -> HttpManager.coinAdded(add, cb));
            assertEquals(300, server.coins(ai));
        }

        assertNull(withdraw("w2")); // 1000 coins
        assertTrue(withdraw("w1") != null); // 100 coins
        assertEquals(200, server.coins(ai));

        WithdrawalTokenRequestBean tokenBean = new WithdrawalTokenRequestBean();
        tokenBean.setB(new WithdrawalTokenRequestBean.WithdrawalTokenParams());
        WithdrawalTokenBackBean tokenBack = call(tokenBean, cb -> HttpManager.getWithdrawalToken(tokenBean, cb));
        String token = tokenBack.getSf().getJua();
        assertNull(withdrawReal(token + "x"));
        assertEquals(200, server.coins(ai));
        assertTrue(withdrawReal(token) != null);
        assertEquals(100, server.coins(ai));

        WithdrawalRecordRequestBean records = new WithdrawalRecordRequestBean();
        records.setB(new WithdrawalRecordRequestBean.WithdrawalRecordParams());
        WithdrawalRecordBackBean w = call(records, cb -> HttpManager.getWithdrawalRecordList(records, cb));
        assertEquals("w1:1 w1:4", w.getSf().get(0).getQo() + ":" + w.getSf().get(0).getXc() + " "
                + w.getSf().get(1).getQo() + ":" + w.getSf().get(1).getXc());
        CommonRequestBean coins = new CommonRequestBean();
        coins.setB(new CommonRequestBean.CommonParams());
        CoinRecordBackBean list = call(coins, cb -> HttpManager.getCoinList(null, coins, cb));
        assertEquals("1:300 2:100 2:100", list.getSf().get(0).getUu() + ":" + list.getSf().get(0).getCc() + " "
                + list.getSf().get(1).getUu() + ":" + list.getSf().get(1).getCc() + " "
                + list.getSf().get(2).getUu() + ":" + list.getSf().get(2).getCc());
    }
}
