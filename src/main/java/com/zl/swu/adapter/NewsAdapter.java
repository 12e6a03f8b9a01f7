/*
 * Feeds news entries to an AdapterView such as a ListView, one list_item_news row per entry.
 * getView inflates a row only when no recycled view is offered and keeps the four looked-up child
 * views in a holder stored as the row's tag. It then fills in the title and time and makes a tap
 * open the entry's URL in BrowserOriginalActivity.
 */
package com.zl.swu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zl.swu.app.BrowserOriginalActivity;
import com.zl.swu.app.R;
import com.zl.swu.entity.NewsEntity;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private ArrayList<NewsEntity> arrayList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * The list must be an ArrayList or the cast throws ClassCastException; the reference is
     * stored, not copied, so later changes to the caller's list show up here.
     */
    public NewsAdapter(Context context, List<NewsEntity> arrayList) {
        mContext = context;
        this.arrayList = (ArrayList<NewsEntity>) arrayList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id names a slot in the list, not a particular entry.
        return position;
    }

    class ViewHolder {
        LinearLayout layoutView;
        ImageView ivDot;
        TextView tvContent, tvDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_news, null);

            holder.layoutView = convertView.findViewById(R.id.list_news_layoutView);
            holder.ivDot = convertView.findViewById(R.id.list_news_ivDot);
            holder.tvContent = convertView.findViewById(R.id.list_news_tvContent);
            holder.tvDate = convertView.findViewById(R.id.list_news_tvDate);

            // Storing the holder as the tag lets a recycled row skip the four findViewById lookups
            // on later calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
//                布局绑定数据
        final NewsEntity entity = arrayList.get(position);
        holder.tvContent.setText(entity.getTITLE());
        holder.tvDate.setText(entity.getTIME());
        holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.black));
        holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.black_stlye02));

        // A new listener is set on every bind so that it captures this position's entity;
        // otherwise a recycled row would open the entry it showed before.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserOriginalActivity.startIntentActivity(mContext, entity.getTITLE(), entity.getURL());
            }
        });

        return convertView;
    }
}
