/*
 * Binds CollectFragment's collectRecy field to the collect_recy view found in the source and casts
 * it to RecyclerView; the lookup is required, so a missing id makes binding fail, and unbind
 * clears the field.
 */
package com.demo.myzhihu.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.demo.myzhihu.R;

public class CollectFragment$$ViewBinder<T extends CollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.collect_recy, "field 'collectRecy'");
    target.collectRecy = (RecyclerView) finder.castView(view, R.id.collect_recy, "field 'collectRecy'");
  }

  @Override public void unbind(T target) {
    target.collectRecy = null;
  }
}
