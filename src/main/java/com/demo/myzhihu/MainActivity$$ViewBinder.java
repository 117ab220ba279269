/*
 * Binds MainActivity's toolbar, tab, pager, navigation and drawer fields to the views found in the
 * source by id. findRequiredView fails when a required view is missing, and castView converts each
 * view to its field's type.
 */
package com.demo.myzhihu;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs before MainActivity touches any of these fields, because ButterKnife.bind is called
     * right after setContentView.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_tool, "field 'mainTool'");
        target.mainTool = finder.castView(view, R.id.main_tool, "field 'mainTool'");
        view = finder.findRequiredView(source, R.id.main_tab, "field 'mainTab'");
        target.mainTab = finder.castView(view, R.id.main_tab, "field 'mainTab'");
        view = finder.findRequiredView(source, R.id.main_viewPager, "field 'mainViewPager'");
        target.mainViewPager = finder.castView(view, R.id.main_viewPager, "field 'mainViewPager'");
        view = finder.findRequiredView(source, R.id.main_navi, "field 'mainNavi'");
        target.mainNavi = finder.castView(view, R.id.main_navi, "field 'mainNavi'");
        view = finder.findRequiredView(source, R.id.main_draw, "field 'mainDraw'");
        target.mainDraw = finder.castView(view, R.id.main_draw, "field 'mainDraw'");
    }

    /**
     * Clears all five references so the activity no longer holds its views after unbinding.
     */
    @Override public void unbind(T target) {
        target.mainTool = null;
        target.mainTab = null;
        target.mainViewPager = null;
        target.mainNavi = null;
        target.mainDraw = null;
    }
}
