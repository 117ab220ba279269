/*
 * Binds ImageActivity's rela and image fields to the views with those ids. findRequiredView fails
 * when a view is missing, and castView converts each view to its field's type. unbind sets both
 * fields back to null.
 */
package com.demo.myzhihu;

import android.view.View;

import butterknife.ButterKnife;

public class ImageActivity$$ViewBinder<T extends ImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rela, "field 'rela'");
        target.rela = finder.castView(view, R.id.rela, "field 'rela'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
    }

    @Override public void unbind(T target) {
        target.rela = null;
        target.image = null;
    }
}
