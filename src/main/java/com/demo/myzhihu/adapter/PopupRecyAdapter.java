/*
 * Shows the hot users in the search popup as rows with an avatar, a name and an agree line, using
 * the user_adapter row layout. Its static ViewHolder is the row type both for this adapter and for
 * SouchRecyAdapter, which binds search results into the same three views. The user list is used as
 * given, and a tap passes the bound position to a listener the owner sets.
 */
package com.demo.myzhihu.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.demo.myzhihu.R;
import com.demo.myzhihu.modle.HotUser;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 热门用户列表 in the search popup.
 */
public class PopupRecyAdapter extends RecyclerView.Adapter<PopupRecyAdapter.ViewHolder> {
    /**
     * This is the caller's list, used directly; its size is the row count.
     */
    private List<HotUser.TopuserBean> users;
    private OnClickListener onClickListener;

    public PopupRecyAdapter(List<HotUser.TopuserBean> users) {
        this.users = users;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HotUser.TopuserBean user = users.get(position);
        // The avatar string becomes a Uri, and the drawee view loads that image by itself.
        holder.avatar.setImageURI(Uri.parse(user.getAvatar()));
        holder.name.setText(user.getName());
        // The agree count is shown after the same prefix the answer cards put before votes.
        holder.info.setText("赞同 " + user.getAgree());

        // Reports the bound position; without a listener set, nothing happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }

    /** The user_adapter row; SouchRecyAdapter shows its results in the same rows. */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView info;

        /**
         * Because the class is static and has package access, SouchRecyAdapter can construct it
         * without any PopupRecyAdapter instance; the three views are looked up once per inflated
         * row.
         */
        ViewHolder(View view) {
            super(view);
            avatar = ButterKnife.findById(view, R.id.user_item_avatar);
            name = ButterKnife.findById(view, R.id.user_item_name);
            info = ButterKnife.findById(view, R.id.user_item_info);
        }
    }
}
