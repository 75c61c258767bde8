/*
 * Builds the "me" tab. It shows the app version and a rounded launcher logo, then routes row
 * clicks to other screens. The ll2 row opens BillingRecordActivity, and the privacy-policy row
 * opens MyWebActivity with a title and a page address passed as intent extras. Each resume hides
 * the virtual buttons.
 */
package com.zb.integralwall.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.zb.integralwall.R;
import com.zb.integralwall.ui.base.BaseFragment;
import com.zb.integralwall.ui.web.MyWebActivity;
import com.zb.integralwall.util.MyImageUtils;
import com.zb.integralwall.util.MyUtils;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll1;
    private View ll2;
    private View policy_root;
    private View term_root;
    private View help_root;

    @Override
    public int getLayoutId() {
        return R.layout.fg_me;
    }

    @Override
    public void init(View view) {
        initView(view);
        setListener();
    }

    private void initView(View view) {
        TextView versionNameTv = view.findViewById(R.id.fg_me_version_name_tv);
        // The version name gets a "V" in front, so "1.2.0" is shown as "V1.2.0".
        versionNameTv.setText(String.format("V%s", AppUtils.getAppVersionName()));
        ll1 = view.findViewById(R.id.me_ll1);
        ll2 = view.findViewById(R.id.me_ll2);
        ImageView logo=view.findViewById(R.id.me_logo);
        // The launcher icon is drawn into the logo view with a corner value of 26, as passed to
        // MyImageUtils.setCircleAngle.
        MyImageUtils.setCircleAngle(logo,R.mipmap.ic_launcher,26);
        policy_root=view.findViewById(R.id.fg_me_privacy_policy_root);
        term_root=view.findViewById(R.id.fg_me_term_root);
        help_root=view.findViewById(R.id.fg_me_help_root);
    }

    private void setListener() {
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        help_root.setOnClickListener(this);
        policy_root.setOnClickListener(this);
        term_root.setOnClickListener(this);
    }

    private void startBillingRecordActivity() {
        Intent intent = new Intent(getContext(), BillingRecordActivity.class);
        startActivity(intent);
    }

    /**
     * The extras use the literal keys "title" and "html_url", so whatever reads this intent must
     * use exactly those keys.
     */
    private void startWebActivity(String title, String htmlUrl) {
        Intent intent = new Intent(getContext(), MyWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("html_url", htmlUrl);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.me_ll1) {
        }
        if (v.getId() == R.id.me_ll2) {
            //start billing
            startBillingRecordActivity();
        }

        if (v.getId() == R.id.fg_me_privacy_policy_root) {
            // The title comes from string resources so it follows the device language, while the
            // page address is fixed.
            startWebActivity(getString(R.string.privacy_policy), "https://docs.google.com/document/d/e/2PACX-1vR64ijof18CAuJb6QuDa6x9aPHhtO3Yam2L5LwG8mEyg_xaGy8N3KadSJ4KlCyO50S3LQL1fYHXr4GH/pub");
        }
        if (v.getId() == R.id.fg_me_term_root) {
        }
        if (v.getId() == R.id.fg_me_help_root) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike BaseActivity, this passes the host activity rather than a decor view, and it runs
        // on the fragment's own resume.
        MyUtils.hideVirtualButton(getActivity());
    }
}
