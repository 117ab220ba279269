/*
 * Binds TopFragment's topRecy field to the required top_recy view cast to RecyclerView, failing
 * when the view is missing; unbind sets the field back to null.
 */
package com.demo.myzhihu.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.demo.myzhihu.R;

public class TopFragment$$ViewBinder<T extends TopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.top_recy, "field 'topRecy'");
    target.topRecy = (RecyclerView) finder.castView(view, R.id.top_recy, "field 'topRecy'");
  }

  @Override public void unbind(T target) {
    target.topRecy = null;
  }
}
