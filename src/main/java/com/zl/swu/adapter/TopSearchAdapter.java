/*
 * Fills a grid with one text cell per SearchTopEntity_M, recycling cells through a ViewHolder kept
 * in each cell's tag.
 */
package com.zl.swu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zl.swu.app.R;
import com.zl.swu.entity.SearchTopEntity_M;

import java.util.List;

/**
 * Grid of recommended search words.
 */
public class TopSearchAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<SearchTopEntity_M> list;

    public TopSearchAdapter(Context context, List<SearchTopEntity_M> list) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public SearchTopEntity_M getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // Unlike position-based ids, this id comes from the entity itself, so it stays with the
        // word when the list is reordered.
        return list.get(position).getId();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use a cell inflates the layout and caches its TextView in the tag; a recycled
        // cell reads the cached holder back instead.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.grid_item_topsearch, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvContent = convertView.findViewById(R.id.topsearch_tvContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every call so that a reused cell never keeps an earlier word.
        viewHolder.tvContent.setText(list.get(position).getContent());
        return convertView;
    }

    class ViewHolder {
        TextView tvContent;
    }
}
