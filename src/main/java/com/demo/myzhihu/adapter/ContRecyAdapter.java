/*
 * Turns the answers of one post into cards showing an avatar, the question title, the author name
 * and a vote line, one card per element in list order. The list given to the constructor is used
 * as is, so its size is the card count and its order is the display order. A tap calls the owner's
 * listener with the bound position, which indexes that same list.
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
import com.demo.myzhihu.modle.PostAnswers;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 回答列表: one card per answer, in the list's order.
 */
public class ContRecyAdapter extends RecyclerView.Adapter<ContRecyAdapter.ViewHolder> {
    private List<PostAnswers.AnswersBean> answers;
    private OnClickListener onClickListener;

    public ContRecyAdapter(List<PostAnswers.AnswersBean> answers) {
        this.answers = answers;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contrecy_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PostAnswers.AnswersBean bean = answers.get(position);
        // The avatar text from the reply becomes a Uri, and the drawee view loads that image on
        // its own after the bind.
        holder.avatar.setImageURI(Uri.parse(bean.getAvatar()));
        holder.title.setText(bean.getTitle());
        holder.authorname.setText(bean.getAuthorname());
        // The vote string is appended to a fixed prefix and a space; for example, a vote of "910"
        // displays as that prefix followed by 910.
        holder.vote.setText("赞同 " + bean.getVote());

        // Reports the position bound here; with no listener set, the tap does nothing.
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
        return answers.size();
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }

    /**
     * Holds the avatar and three text views of one inflated card, so rebinding skips the view
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView title;
        TextView authorname;
        TextView vote;

        ViewHolder(View view) {
            super(view);
            avatar = ButterKnife.findById(view, R.id.cont_item_avatar);
            title = ButterKnife.findById(view, R.id.cont_item_title);
            authorname = ButterKnife.findById(view, R.id.cont_item_authorname);
            vote = ButterKnife.findById(view, R.id.cont_item_vote);
        }
    }
}
