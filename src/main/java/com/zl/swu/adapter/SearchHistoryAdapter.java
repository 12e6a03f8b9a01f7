/*
 * Shows the search text of each SearchHistoryModel as one row, reusing inflated rows through a
 * ViewHolder kept in each row's tag.
 */
package com.zl.swu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zl.swu.app.R;
import com.zl.swu.realmmodel.SearchHistoryModel;

import java.util.ArrayList;

/**
 * Rows of saved searches, one text each.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<SearchHistoryModel> arrayList;

    public SearchHistoryAdapter(Context context, ArrayList<SearchHistoryModel> list) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        // The list is shared with the caller, so positions index the caller's list.
        this.arrayList = list;
    }

    public int getCount() {
        return arrayList.size();
    }

    public SearchHistoryModel getItem(int position) {
        return arrayList.get(position);
    }

    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list changes and do not identify a
        // saved search.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the row is inflated and its
        // TextView is looked up once, then kept in the tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_history, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvContent = convertView.findViewById(R.id.history_tvContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every call, new or recycled, because a recycled row still shows the text
        // of the position it last held.
        viewHolder.tvContent.setText(arrayList.get(position).getSearchContent());
        return convertView;
    }

    class ViewHolder {
        TextView tvContent;
    }
}
