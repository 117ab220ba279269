package com.demo.myzhihu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.demo.myzhihu.R;
import com.demo.myzhihu.data.DataProviter;

import java.util.List;

/**
 * Lists the share targets. Each row shows the image and name at the same index of two DataProviter
 * lists. A tap reports the row's view and position to the OnClickListener, if one is set. Row
 * views are inflated from sharerecy_adapter and bound inside ViewHolder.
 */
public class ShareRecyAdapter extends RecyclerView.Adapter<ShareRecyAdapter.ViewHolder> {
    /**
     * shareImgs must be at least as long as shareNames. getItemCount uses shareNames, and
     * onBindViewHolder reads shareImgs at the same position.
     */
    List<String> shareNames = DataProviter.getShareNames();
    List<Integer> shareImgs = DataProviter.getShareImgs();

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载每一项的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sharerecy_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.shareImage.setImageResource(shareImgs.get(position));
        holder.shareName.setText(shareNames.get(position));

        // The position is captured when the row is bound, and a reused holder gets a fresh
        // listener with its new position on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (onClickListener != null) {
                    //回调
                    onClickListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        //大小
        return shareNames.size();
    }

    public interface OnClickListener {
        void onClick(View v, int position);
    }

    //viewholder
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.shareImage)
        ImageView shareImage;
        @Bind(R.id.shareName)
        TextView shareName;

        ViewHolder(View view) {
            super(view);
            // Fills shareImage and shareName from this row's view.
            ButterKnife.bind(this, view);
        }
    }
}
