/*
 * Fills the nine @Bind view fields of DetailActivity from its layout when ButterKnife.bind(this)
 * runs in onCreate, and clears them again on unbind. For each field, bind looks the view up by id
 * and casts it to the field's declared type. The quoted text names the field in the error raised
 * when a view is missing.
 */
package com.demo.myzhihu;

import android.view.View;

import butterknife.ButterKnife;

public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails rather than returning null when the id is absent, so a layout missing
   * any of these ids stops binding at that field. castView then converts the view to the field's
   * type, for example R.id.detail_web to WebView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_tool, "field 'detailTool'");
    target.detailTool = finder.castView(view, R.id.detail_tool, "field 'detailTool'");
    view = finder.findRequiredView(source, R.id.detail_web, "field 'detailWeb'");
    target.detailWeb = finder.castView(view, R.id.detail_web, "field 'detailWeb'");
    view = finder.findRequiredView(source, R.id.detail_rote, "field 'detailRote'");
    target.detailRote = finder.castView(view, R.id.detail_rote, "field 'detailRote'");
    view = finder.findRequiredView(source, R.id.detail_textTitle, "field 'detailTextTitle'");
    target.detailTextTitle = finder.castView(view, R.id.detail_textTitle, "field 'detailTextTitle'");
    view = finder.findRequiredView(source, R.id.detail_avatar, "field 'detailAvatar'");
    target.detailAvatar = finder.castView(view, R.id.detail_avatar, "field 'detailAvatar'");
    view = finder.findRequiredView(source, R.id.authorname, "field 'authorname'");
    target.authorname = finder.castView(view, R.id.authorname, "field 'authorname'");
    view = finder.findRequiredView(source, R.id.vote, "field 'vote'");
    target.vote = finder.castView(view, R.id.vote, "field 'vote'");
    view = finder.findRequiredView(source, R.id.detail_cardTitle, "field 'detailCardTitle'");
    target.detailCardTitle = finder.castView(view, R.id.detail_cardTitle, "field 'detailCardTitle'");
    view = finder.findRequiredView(source, R.id.detail_cardAuthor, "field 'detailCardAuthor'");
    target.detailCardAuthor = finder.castView(view, R.id.detail_cardAuthor, "field 'detailCardAuthor'");
  }

  /**
   * Sets back to null exactly the fields that bind assigned, one for one, so the activity no
   * longer holds its views.
   */
  @Override public void unbind(T target) {
    target.detailTool = null;
    target.detailWeb = null;
    target.detailRote = null;
    target.detailTextTitle = null;
    target.detailAvatar = null;
    target.authorname = null;
    target.vote = null;
    target.detailCardTitle = null;
    target.detailCardAuthor = null;
  }
}
