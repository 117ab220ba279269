/*
 * Binds MainFragment's five view fields (image, content text, time text, card and rotating loader)
 * to views in the source. Each view is looked up as required and cast to the field's type. The
 * field name passed with each lookup appears in the error if a view is missing or has the wrong
 * type.
 */
package com.demo.myzhihu.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.demo.myzhihu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.victor.loading.rotate.RotateLoading;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in this order, so a failure at one id leaves the fields after it unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mainVpAdapter_simp, "field 'mainVpAdapterSimp'");
    target.mainVpAdapterSimp = (SimpleDraweeView) finder.castView(view, R.id.mainVpAdapter_simp, "field 'mainVpAdapterSimp'");
    view = (View) finder.findRequiredView(source, R.id.mainVpAdapter_tvContent, "field 'mainVpAdapterTvContent'");
    target.mainVpAdapterTvContent = (TextView) finder.castView(view, R.id.mainVpAdapter_tvContent, "field 'mainVpAdapterTvContent'");
    view = (View) finder.findRequiredView(source, R.id.mainVpAdapter_tvTime, "field 'mainVpAdapterTvTime'");
    target.mainVpAdapterTvTime = (TextView) finder.castView(view, R.id.mainVpAdapter_tvTime, "field 'mainVpAdapterTvTime'");
    view = (View) finder.findRequiredView(source, R.id.mainVpAdapter_card, "field 'mainVpAdapterCard'");
    target.mainVpAdapterCard = (CardView) finder.castView(view, R.id.mainVpAdapter_card, "field 'mainVpAdapterCard'");
    view = (View) finder.findRequiredView(source, R.id.mainVpAdapter_rota, "field 'mainVpAdapterRota'");
    target.mainVpAdapterRota = (RotateLoading) finder.castView(view, R.id.mainVpAdapter_rota, "field 'mainVpAdapterRota'");
  }

  /**
   * Runs from ButterKnife.unbind in onDestroyView; after it every bound field is null.
   */
  @Override public void unbind(T target) {
    target.mainVpAdapterSimp = null;
    target.mainVpAdapterTvContent = null;
    target.mainVpAdapterTvTime = null;
    target.mainVpAdapterCard = null;
    target.mainVpAdapterRota = null;
  }
}
