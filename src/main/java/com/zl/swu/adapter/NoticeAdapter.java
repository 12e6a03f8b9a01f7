/*
 * Shows notices in a RecyclerView, one list_item_message row each, styled by read state. A
 * READ_STATUS of "0" gets dark text and a visible dot; any other value gets muted text and no dot.
 * Tapping a row opens its URL in BrowserActivity, marks the entity read in place and refreshes, so
 * the same row redraws as read. The list is the caller's own ArrayList, shared rather than copied.
 */
package com.zl.swu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zl.swu.app.BrowserActivity;
import com.zl.swu.app.R;
import com.zl.swu.entity.NoticeEntity;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
    private ArrayList<NoticeEntity> arrayList;
    private Context mContext;

    public NoticeAdapter(Context context, List<NoticeEntity> arrayList) {
        mContext = context;
        this.arrayList = (ArrayList<NoticeEntity>) arrayList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_message_layoutView)
        LinearLayout layoutView;
        @BindView(R.id.list_message_ivDot)
        ImageView ivDot;
        @BindView(R.id.list_message_tvContent)
        TextView tvContent;
        @BindView(R.id.list_message_tvDate)
        TextView tvDate;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
//                布局绑定数据
        final NoticeEntity entity = arrayList.get(position);
        viewHolder.tvContent.setText(entity.getTITLE());
        viewHolder.tvDate.setText(entity.getCREATE_TIME());
        // The status must not be null here. Both branches set both colours and the dot, because a
        // recycled holder would otherwise keep the previous notice's styling.
        if (entity.getREAD_STATUS().equals("0")) {
            viewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.tvDate.setTextColor(mContext.getResources().getColor(R.color.black_stlye02));
            viewHolder.ivDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.black_stlye02));
            viewHolder.tvDate.setTextColor(mContext.getResources().getColor(R.color.gray));
            viewHolder.ivDot.setVisibility(View.GONE);
        }

        viewHolder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.startIntentActivity(mContext, entity.getTITLE(), entity.getURL());
                // Changes the shared entity itself, so "0" becomes "1", and the refresh then sends
                // it down the else branch: muted colours and the dot gone.
                entity.setREAD_STATUS("1");
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Appends to the shared list and redraws all rows, so 8 notices plus 4 gives getItemCount 12.
     */
    public void addItemList(List<NoticeEntity> arrayList) {
        this.arrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list too, since it is the same object.
     */
    public void clear() {
        this.arrayList.clear();
    }

    public long getItemId(int position) {
        return position;
    }

}
