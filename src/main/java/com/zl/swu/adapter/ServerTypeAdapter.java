/*
 * Lists service categories with a leading entry whose ID is "0" and highlights one chosen row. The
 * constructor builds its own list, so the caller's list is left unchanged. picker records the
 * chosen position and redraws. getView colours that row white and every other row with main_line.
 */
package com.zl.swu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zl.swu.app.R;
import com.zl.swu.entity.ServerTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class ServerTypeAdapter extends BaseAdapter
{

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<ServerTypeEntity> arrayList;
	private int pickerPosition = 0;

	public ServerTypeAdapter(Context context, List<ServerTypeEntity> entities)
	{
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.arrayList = new ArrayList<ServerTypeEntity>();
		
		ServerTypeEntity entity = new ServerTypeEntity();
		entity.setID("0");  
		entity.setNAME("全部");
		arrayList.add(entity);
		// The added entry sits at position 0, so the caller's index i appears at position i+1.
		// pickerPosition starts at 0, so that entry stays highlighted until picker is called.
		arrayList.addAll(entities);
	}
	
	public int getCount() {
		return arrayList.size();
	}

	public ServerTypeEntity getItem(int position) {
		return arrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public void picker(int position)
	{
		pickerPosition = position;
		notifyDataSetChanged();
	}
	
	
	/**
	 * Returns the base adapter's type, so all rows share one layout.
	 */
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null)
		{	
			convertView = mLayoutInflater.inflate(R.layout.list_item_servertype, null);
						
			viewHolder.ivBackground = convertView.findViewById(R.id.list_servertype_ivBackground);
			viewHolder.tvName = convertView.findViewById(R.id.list_servertype_tvName);
			
			convertView.setTag(viewHolder);
		} 
		else 
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ServerTypeEntity entity = arrayList.get(position);
		viewHolder.tvName.setText(entity.getNAME());
		
		// Each bind sets the colour in both branches, so a reused row never keeps an earlier
		// highlight.
		if(pickerPosition == position)
			viewHolder.ivBackground.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		else
			viewHolder.ivBackground.setBackgroundColor(mContext.getResources().getColor(R.color.main_line));
		
		return convertView;
	}

	class ViewHolder
	{
		ImageView ivBackground;
		TextView tvName;
	}


}
