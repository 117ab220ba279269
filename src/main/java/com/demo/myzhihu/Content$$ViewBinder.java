/*
 * Binds the four views of the Content screen's layout into its package-visible fields and clears
 * them again. bind must run before those fields are used, and unbind resets them to null so the
 * views are no longer held.
 */
package com.demo.myzhihu;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.victor.loading.rotate.RotateLoading;

public class Content$$ViewBinder<T extends com.demo.myzhihu.Content> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as a required view and cast to the field's type; the quoted field
   * text is used in the error reported when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cont_tool, "field 'contTool'");
    target.contTool = (Toolbar) finder.castView(view, R.id.cont_tool, "field 'contTool'");
    view = finder.findRequiredView(source, R.id.cont_recy, "field 'contRecy'");
    target.contRecy = (RecyclerView) finder.castView(view, R.id.cont_recy, "field 'contRecy'");
    view = finder.findRequiredView(source, R.id.cont_swip, "field 'contSwip'");
    target.contSwip = (SwipeRefreshLayout) finder.castView(view, R.id.cont_swip, "field 'contSwip'");
    view = finder.findRequiredView(source, R.id.cont_rota, "field 'contRota'");
    target.contRota = (RotateLoading) finder.castView(view, R.id.cont_rota, "field 'contRota'");
  }

  /**
   * Nulls the same four fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.contTool = null;
    target.contRecy = null;
    target.contSwip = null;
    target.contRota = null;
  }
}
