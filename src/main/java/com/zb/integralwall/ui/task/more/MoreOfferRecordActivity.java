/*
 * Builds a two-page ViewPager under a TabLayout whose tabs use a custom view with its own
 * indicator. Each page is an OfferRecordFragment made from a state stored in its arguments, and it
 * reads the UserOfferInfo rows in that state from LitePal when its view is built. The tab listener
 * only moves the indicator; the TabLayout and ViewPager keep the selected page in step by
 * themselves.
 */
package com.zb.integralwall.ui.task.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zb.integralwall.R;
import com.zb.integralwall.adapter.UserOfferAdapter;
import com.zb.integralwall.bean.back.UserOfferInfo;
import com.zb.integralwall.ui.base.BaseFragment;
import com.zb.integralwall.ui.base.FullScreenActivity;

import java.util.List;

import org.litepal.LitePal;

/**
 * The user's finished offers on two tabs: completed (state 2) and expired (state 3), both read
 * from the local store.
 */
public class MoreOfferRecordActivity extends FullScreenActivity {
    private TabLayout tabLayout;
    private String[] titles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_task;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.more_u));
        findViewById(R.id.back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The length of titles sets both the page count and the tab loop, so a new title also
        // needs a mapping in getItem.
        titles = new String[]{getString(R.string.completed_u), getString(R.string.expired_u)};
        tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 lists completed offers (state 2), page 1 expired ones (state 3).
                return OfferRecordFragment.newInstance(position == 0 ? 2 : 3);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // This creates the tabs from getPageTitle, so the custom views can be set only after it,
        // and getTabAt(i) exists for each title.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length; i++) {
            // Inflated with no parent, so the view gets its layout params from the tab when it is
            // attached.
            View v = LayoutInflater.from(this).inflate(R.layout.custom_tab_item_two_layout, null);
            ((TextView) v.findViewById(R.id.custom_tab_item_two_tv)).setText(titles[i]);
            tabLayout.getTabAt(i).setCustomView(v);
        }
        // The listener fires only on later changes, so the first tab's indicator is switched on
        // here.
        setStatus(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStatus(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Only the selected tab shows its indicator.
     */
    private void setStatus(int position) {
        for (int j = 0; j < tabLayout.getTabCount(); j++) {
            // getCustomView is non-null only because init set a custom view on every tab.
            View indicator = tabLayout.getTabAt(j).getCustomView().findViewById(R.id.custom_tab_item_two_indicator);
            indicator.setVisibility(j == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * One page of the record: the stored offers in the state given as argument.
     */
    public static class OfferRecordFragment extends BaseFragment {

        /**
         * The framework recreates fragments with the no-argument constructor and restores their
         * arguments, so the state has to live there.
         */
        static OfferRecordFragment newInstance(int state) {
            OfferRecordFragment fragment = new OfferRecordFragment();
            Bundle args = new Bundle();
            args.putInt("state", state);
            fragment.setArguments(args);
            return fragment;
        }

        private int getState() {
            // requireArguments throws when there are none, so the fragment must be made through
            // newInstance.
            return requireArguments().getInt("state");
        }

        @Override
        public int getLayoutId() {
            // State 2 gets the completed layout; any other state gets the expired one.
            return getState() == 2 ? R.layout.fg_task_completed : R.layout.fg_task_expired;
        }

        @Override
        public void init(View rootView) {
            // Queried each time the view is built, so a page shows the rows stored at that moment;
            // the state goes in as text because where takes string arguments.
            List<UserOfferInfo> offerList = LitePal.where("state=?", getState() + "").find(UserOfferInfo.class);
            RecyclerView rv = rootView.findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(new UserOfferAdapter(getContext(), offerList));
        }
    }
}
