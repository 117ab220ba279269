/*
 * Binds user search results to the same row layout and holder type that PopupRecyAdapter uses.
 * Each row shows the user's avatar, name and signature, with the signature in the text view where
 * the hot list puts its agree line. The result list is used as given, and a tap reports the bound
 * position to a listener the owner sets.
 */
package com.demo.myzhihu.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.demo.myzhihu.R;
import com.demo.myzhihu.modle.Searchuser;

import java.util.List;

/**
 * 搜索结果: users found by the search popup.
 */
public class SouchRecyAdapter extends RecyclerView.Adapter<PopupRecyAdapter.ViewHolder> {
    private List<Searchuser.UsersBean> users;
    private OnClickListener onClickListener;

    public SouchRecyAdapter(List<Searchuser.UsersBean> users) {
        this.users = users;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public PopupRecyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_adapter, parent, false);
        return new PopupRecyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PopupRecyAdapter.ViewHolder holder, final int position) {
        Searchuser.UsersBean user = users.get(position);
        holder.avatar.setImageURI(Uri.parse(user.getAvatar()));
        holder.name.setText(user.getName());
        // The info line gets the signature with no prefix, unlike the agree line in the hot list.
        holder.info.setText(user.getSignature());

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

    /**
     * This listener is declared separately from PopupRecyAdapter's, so an owner registers one per
     * adapter even though both have the same shape.
     */
    public interface OnClickListener {
        void onClick(View view, int position);
    }
}
