/*
 * Serves the same news rows as a RecyclerView adapter: onCreateViewHolder inflates list_item_news
 * against the parent without attaching it, and the ViewHolder binds its four child views through
 * ButterKnife. onBindViewHolder fills in the title and time and makes a tap open the entry's URL
 * in BrowserOriginalActivity. The adapter shares the caller's list, so addItemList and clear
 * change that list too and then refresh the whole view.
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

import com.zl.swu.app.BrowserOriginalActivity;
import com.zl.swu.app.R;
import com.zl.swu.entity.NewsEntity;

import java.util.ArrayList;
import java.util.List;

public class NewssAdapter extends RecyclerView.Adapter<NewssAdapter.ViewHolder> {
    private ArrayList<NewsEntity> arrayList;
    private Context mContext;

    public NewssAdapter(Context context, List<NewsEntity> arrayList) {
        mContext = context;
        // Must be an ArrayList or the cast throws ClassCastException; the reference is stored, not
        // copied.
        this.arrayList = (ArrayList<NewsEntity>) arrayList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_news_layoutView)
        LinearLayout layoutView;
        @BindView(R.id.list_news_ivDot)
        ImageView ivDot;
        @BindView(R.id.list_news_tvContent)
        TextView tvContent;
        @BindView(R.id.list_news_tvDate)
        TextView tvDate;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from view; they stay null until this runs.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
//                布局绑定数据
        final NewsEntity entity = arrayList.get(position);
        viewHolder.tvContent.setText(entity.getTITLE());
        viewHolder.tvDate.setText(entity.getTIME());
        viewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.black));
        viewHolder.tvDate.setTextColor(mContext.getResources().getColor(R.color.black_stlye02));

        // The listener is replaced on each bind so that a tap uses the entity this recycled holder
        // now shows.
        viewHolder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserOriginalActivity.startIntentActivity(mContext, entity.getTITLE(), entity.getURL());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Appends after the current rows, so 10 rows plus 5 new entries gives getItemCount 15; the
     * full refresh redraws every row.
     */
    public void addItemList(List<NewsEntity> arrayList) {
        this.arrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the backing list, which is the same list object passed to the constructor, and
        // tells the list so, or it keeps showing rows the adapter no longer has.
        this.arrayList.clear();
        notifyDataSetChanged();
    }

    public long getItemId(int position) {
        return position;
    }

}
