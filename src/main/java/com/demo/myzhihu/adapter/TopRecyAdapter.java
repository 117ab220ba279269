/*
 * Lists a user's top answers, one row per element, in the order of the list the caller passes in.
 * Each row shows the answer title and an agree count behind the shared vote prefix. A tap hands
 * the bound position to a listener the owner sets; the element at that index also carries the link
 * and post flag, which the row does not show.
 */
package com.demo.myzhihu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.demo.myzhihu.R;
import com.demo.myzhihu.modle.UserDetails;

import java.util.List;

/**
 * 用户的热门回答列表.
 */
public class TopRecyAdapter extends RecyclerView.Adapter<TopRecyAdapter.ViewHolder> {
    private List<UserDetails.TopanswersBean> answers;
    private OnClickListener onClickListener;

    public TopRecyAdapter(List<UserDetails.TopanswersBean> answers) {
        this.answers = answers;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.toprecy_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        UserDetails.TopanswersBean answer = answers.get(position);
        holder.title.setText(answer.getTitle());
        // For an agree value of "12", the row shows the prefix, a space and 12.
        holder.agree.setText("赞同 " + answer.getAgree());

        // Reports the position from this bind; with no listener set, the tap is ignored.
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
        void onClick(View v, int position);
    }

    /**
     * Holds only the title and agree views, since link and ispost are not displayed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView agree;

        ViewHolder(View view) {
            super(view);
            title = ButterKnife.findById(view, R.id.top_item_title);
            agree = ButterKnife.findById(view, R.id.top_item_agree);
        }
    }
}
