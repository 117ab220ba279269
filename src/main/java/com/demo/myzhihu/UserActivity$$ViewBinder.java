/*
 * Binds and releases the view fields of a UserActivity. bind looks up each required view by its
 * resource id in the given source and casts it to the type of the matching field. unbind nulls the
 * same nine fields. bind has to run before any of these fields is read.
 */
package com.demo.myzhihu;

import android.view.View;

public class UserActivity$$ViewBinder<T extends com.demo.myzhihu.UserActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent from the
    // source, so binding stops at the first missing view instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.user_tool, "field 'userTool'");
    target.userTool = finder.castView(view, R.id.user_tool, "field 'userTool'");
    view = finder.findRequiredView(source, R.id.user_coll, "field 'userColl'");
    target.userColl = finder.castView(view, R.id.user_coll, "field 'userColl'");
    view = finder.findRequiredView(source, R.id.user_tab, "field 'userTab'");
    target.userTab = finder.castView(view, R.id.user_tab, "field 'userTab'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.user_view, "field 'userView'");
    target.userView = finder.castView(view, R.id.user_view, "field 'userView'");
    view = finder.findRequiredView(source, R.id.detail_avatar, "field 'detailAvatar'");
    target.detailAvatar = finder.castView(view, R.id.detail_avatar, "field 'detailAvatar'");
    view = finder.findRequiredView(source, R.id.vote, "field 'vote'");
    target.vote = finder.castView(view, R.id.vote, "field 'vote'");
    view = finder.findRequiredView(source, R.id.user_signature, "field 'userSignature'");
    target.userSignature = finder.castView(view, R.id.user_signature, "field 'userSignature'");
    view = finder.findRequiredView(source, R.id.detail_rote, "field 'detailRote'");
    target.detailRote = finder.castView(view, R.id.detail_rote, "field 'detailRote'");
  }

  /**
   * Clears exactly the fields that bind set. Afterwards the activity's view fields stay null until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.userTool = null;
    target.userColl = null;
    target.userTab = null;
    target.appbar = null;
    target.userView = null;
    target.detailAvatar = null;
    target.vote = null;
    target.userSignature = null;
    target.detailRote = null;
  }
}
