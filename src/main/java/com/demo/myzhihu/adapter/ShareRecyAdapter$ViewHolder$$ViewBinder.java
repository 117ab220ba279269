/*
 * Looks up the share row's image and name views by id in the source and casts them onto a
 * ShareRecyAdapter.ViewHolder. unbind nulls both fields.
 */
package com.demo.myzhihu.adapter;

import android.view.View;

import com.demo.myzhihu.R;

public class ShareRecyAdapter$ViewHolder$$ViewBinder<T extends com.demo.myzhihu.adapter.ShareRecyAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shareImage, "field 'shareImage'");
    target.shareImage = finder.castView(view, R.id.shareImage, "field 'shareImage'");
    view = finder.findRequiredView(source, R.id.shareName, "field 'shareName'");
    target.shareName = finder.castView(view, R.id.shareName, "field 'shareName'");
  }

  @Override public void unbind(T target) {
    target.shareImage = null;
    target.shareName = null;
  }
}
