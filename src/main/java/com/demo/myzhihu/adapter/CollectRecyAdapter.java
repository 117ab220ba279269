/*
 * Binds saved collection rows (DbModel) to cards showing title, author name and date, and forwards
 * taps and long presses to listeners the owner sets. The adapter keeps the caller's list rather
 * than a copy, so the card count and contents follow whatever that list holds when the
 * RecyclerView asks. After changing that list, the owner must call a notify method so rows are
 * rebound. Both callbacks receive the position captured at bind time and do nothing while their
 * listener is unset.
 */
package com.demo.myzhihu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.demo.myzhihu.R;
import com.demo.myzhihu.modle.DbModel;

import java.util.List;

/**
 * 收藏列表: tap opens, long press asks to delete.
 */
public class CollectRecyAdapter extends RecyclerView.Adapter<CollectRecyAdapter.ViewHolder> {
    /**
     * The constructor stores this reference directly, so additions or removals by the owner show
     * up only after a notify call rebinds the rows.
     */
    private List<DbModel> models;
    private OnClickListener onClickListener;
    private OnLongClickListener onLongClickListener;

    public CollectRecyAdapter(List<DbModel> models) {
        this.models = models;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collectrecy_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // If the list shrank without a notify, a stale position here would run past its end and
        // throw.
        DbModel model = models.get(position);
        holder.title.setText(model.getTitle());
        holder.authorname.setText(model.getAuthorname());
        holder.date.setText(model.getDate());

        // The click handler captures the position from this bind, which stays correct only while
        // every list change is followed by a notify that rebinds the rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v, position);
                }
            }
        });
        // Returning true even when no listener is set consumes every long press, so lifting the
        // finger afterwards never also fires the tap listener.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener != null) {
                    onLongClickListener.longClick(v, position);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Gets the tapped card and its index into the list passed to the constructor.
     */
    public interface OnClickListener {
        void onClick(View v, int position);
    }

    public interface OnLongClickListener {
        void longClick(View v, int position);
    }

    /**
     * Looks up the three text views once per inflated card, so binding only sets their text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView authorname;
        TextView date;

        ViewHolder(View view) {
            super(view);
            title = ButterKnife.findById(view, R.id.collect_item_title);
            authorname = ButterKnife.findById(view, R.id.collect_item_authorname);
            date = ButterKnife.findById(view, R.id.collect_item_date);
        }
    }
}
