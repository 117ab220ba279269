/*
 * Feeds the user page's pager. The tab count and titles come from DataProviter.getUserTabs().
 * getItem builds each page from the UserDetails given to the constructor: position 0 is a
 * DetailFragment and position 1 a TopFragment.
 */
package com.demo.myzhihu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.demo.myzhihu.base.BaseViewPagerAdapter;
import com.demo.myzhihu.data.DataProviter;
import com.demo.myzhihu.fragment.DetailFragment;
import com.demo.myzhihu.fragment.TopFragment;
import com.demo.myzhihu.modle.UserDetails;

import java.util.List;

//用户详细页面
public class UserViewPagerAdapter extends BaseViewPagerAdapter {

    private List<String> list = DataProviter.getUserTabs();

    private UserDetails userDetails;

    private DetailCallback callback;

    //设置获取数据接口
    public void setCallback(DetailCallback callback) {
        this.callback = callback;
    }

    public UserViewPagerAdapter(FragmentManager fm, UserDetails userDetails) {
        super(fm);
        this.userDetails = userDetails;
    }

    @Override
    public Fragment getItem(int position) {
        // userDetails must be non-null, since toString is called on every page request.
        Log.i("userDetails", userDetails.toString());
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = DetailFragment.getInstance(userDetails);
                break;
            case 1:
                fragment = TopFragment.getInstance(userDetails);
                break;
            // Any position past 1 yields a null fragment, so the count from getUserTabs() must not
            // exceed two.
            default:
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

    //回调接口
    public interface DetailCallback {
        /**
         * Receives the UserDetails for a page.
         */
        void callback(UserDetails userDetails);
    }
}
