/*
 * Abstract FragmentStatePagerAdapter base whose constructor only hands the FragmentManager on;
 * subclasses must supply the pages and the count.
 */
package com.demo.myzhihu.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class BaseViewPagerAdapter extends FragmentStatePagerAdapter {
    //直接调用父类
    public BaseViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
