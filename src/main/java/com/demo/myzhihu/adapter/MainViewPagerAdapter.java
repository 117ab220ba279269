/*
 * Supplies the home screen's pager. There is one MainFragment per entry, and each gets the same
 * date. The kinds list sets both the page count and the tab titles. Separately, getHotData fetches
 * the top-user list from HOT_URL and forwards either the result or the failure to the GetHotUser
 * callback, if one is set by the time the response arrives.
 */
package com.demo.myzhihu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.demo.myzhihu.MainActivity;
import com.demo.myzhihu.base.BaseViewPagerAdapter;
import com.demo.myzhihu.data.DataProviter;
import com.demo.myzhihu.fragment.MainFragment;
import com.demo.myzhihu.modle.HotUser;
import com.demo.myzhihu.net.Request4Hot;
import com.demo.myzhihu.net.RequestManager;

import java.util.List;

//首页viewpager的adapter
public class MainViewPagerAdapter extends BaseViewPagerAdapter {

    //基础url
    public static String HOT_URL = "http://api.kanzhihu.com/topuser/agreei";
    /**
     * When this is null, both the fetched list and any error are dropped silently.
     */
    private GetHotUser getHotUser;

    //获取种类
    private List<String> kinds = DataProviter.getKinds();

    //fragment展示数据种类,数据时间
    private long date;

    //设置回调接口
    public void setGetHotUser(GetHotUser getHotUser) {
        this.getHotUser = getHotUser;
    }

    //构造器,传入日期
    public MainViewPagerAdapter(FragmentManager fm, long date) {
        super(fm);
        this.date = date;
    }

    /**
     * Page names come from DataProviter.getNames(), while the count and titles come from
     * getKinds(). The two lists must line up index by index, or a page gets the wrong name or the
     * lookup runs out of range.
     */
    @Override
    public Fragment getItem(int position) {
        //返回展示不同的fragmenet
        return MainFragment.getInstance(DataProviter.getNames().get(position), date);
    }

    @Override
    public int getCount() {
        //viewpager的size应该和tab size一样
        return kinds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //得到对应中文名字
        return kinds.get(position);
    }

    /**
     * This holds only the latest request, and each getHotData call replaces it.
     */
    Request4Hot request4Hot;

    //获得热门用户数据
    public void getHotData() {
        //传入基础url
        request4Hot = new Request4Hot(Request.Method.GET, HOT_URL, new Response.Listener<List<HotUser.TopuserBean>>() {
            @Override
            public void onResponse(List<HotUser.TopuserBean> response) {
                //判断是否绑定了接口
                if (getHotUser != null) {
                    //拿到数据
                    getHotUser.getUser(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The callback is checked again here because it may be set or cleared after the
                // request was queued.
                if (getHotUser != null) {
                    //拿不到数据
                    getHotUser.getUserError();
                }
            }
        });
        //使用RequestMannager添加出请求
        RequestManager.addQueue(request4Hot, MainActivity.class);
    }

    //接口
    public interface GetHotUser {
        /**
         * Receives the parsed list of top users.
         */
        void getUser(List<HotUser.TopuserBean> response);

        /**
         * Called on any request failure, with no error details passed along.
         */
        void getUserError();
    }
}
