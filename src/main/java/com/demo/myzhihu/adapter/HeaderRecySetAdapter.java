/*
 * Fills the drawer's settings list from two parallel lists taken from DataProviter when the
 * adapter is built. Each row shows the text and the icon found at its own index. The row count
 * comes from the text list alone, so the icon list has to be at least as long. A tap forwards the
 * row index to a listener the owner sets.
 */
package com.demo.myzhihu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.demo.myzhihu.R;
import com.demo.myzhihu.data.DataProviter;

import java.util.List;

/**
 * 侧滑栏设置列表: text from getSets, icon from getImgs at the same index.
 */
public class HeaderRecySetAdapter extends RecyclerView.Adapter<HeaderRecySetAdapter.ViewHolder> {
    /**
     * Both lists are fetched once, in field initialisers that run when the adapter is constructed.
     */
    private List<String> sets = DataProviter.getSets();
    private List<Integer> imgs = DataProviter.getImgs();
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.headerrecy_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Icon and text share one index; for example, row 2 shows imgs.get(2) beside sets.get(2),
        // and an icon list shorter than the text list would throw on the last rows.
        holder.img.setImageResource(imgs.get(position));
        holder.text.setText(sets.get(position));

        // Only the index is passed on, so the listener alone decides what each row does.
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
        // The count comes from the text list only.
        return sets.size();
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView text;

        ViewHolder(View view) {
            super(view);
            img = ButterKnife.findById(view, R.id.headerset_item_img);
            text = ButterKnife.findById(view, R.id.headerset_item_text);
        }
    }
}
