/*
 * Lists the user's coin records. init finds the views, attaches an adapter built on the data list,
 * and requests the coin list once. A successful response appends its records to that same list and
 * refreshes the adapter, and the back view closes the screen.
 */
package com.zb.integralwall.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zb.integralwall.R;
import com.zb.integralwall.adapter.BillingRecordAdapter;
import com.zb.integralwall.api.HttpManager;
import com.zb.integralwall.api.HttpUtils;
import com.zb.integralwall.api.RetrofitFactory;
import com.zb.integralwall.bean.back.CoinRecordBackBean;
import com.zb.integralwall.bean.request.CommonRequestBean;
import com.zb.integralwall.ui.base.FullScreenActivity;

import java.util.ArrayList;
import java.util.List;

public class BillingRecordActivity extends FullScreenActivity {
    private View back;
    private RecyclerView rv;

    /**
     * The same list object is handed to the adapter in initRv, so new records are added to it in
     * place rather than by assigning a new list.
     */
    private List<CoinRecordBackBean.SfDTO> data = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_billing_record;
    }

    @Override
    public void init() {
        initView();
        // initRv must run before loadData, because the success callback calls rv.getAdapter() and
        // would get null without an attached adapter.
        initRv();
        loadData();
        setListener();
    }

    private void initView() {
        back = findViewById(R.id.back_rl);

        TextView tv = findViewById(R.id.title_tv);
        tv.setText(getString(R.string.billing_records));

        rv = findViewById(R.id.rv);
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        BillingRecordAdapter adapter = new BillingRecordAdapter(this, data);
        rv.setAdapter(adapter);
    }

    private void loadData() {
        CommonRequestBean commonRequestBean = new CommonRequestBean();
        commonRequestBean.setA(HttpUtils.getBaseParams());
        // The current time in seconds is sent as a string, for example 1700000000123 ms becomes
        // "1700000000".
        commonRequestBean.setC("" + System.currentTimeMillis() / 1000);
        commonRequestBean.setB(new CommonRequestBean.CommonParams());

        HttpManager.getCoinList(this, commonRequestBean, new RetrofitFactory.HttpRequestCallback<CoinRecordBackBean>() {
            @Override
            public void requestSuccess(CoinRecordBackBean result) {
                // A null result or a null sf list leaves the list and the display unchanged.
                if (result != null && result.getSf() != null) {
                    // The records are appended, not swapped in, so the list shows only one
                    // response because loadData runs once per init.
                    data.addAll(result.getSf());
                    rv.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void requestError(Throwable e) {

            }
        });
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
