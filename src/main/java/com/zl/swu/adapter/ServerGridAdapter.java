/*
 * Fills a grid with service entries, each showing a name and an icon loaded from the picture root.
 * The caller's list is shared, not copied. addMoreItem appends a blank entry to it and sets a
 * flag, after which getView draws whatever entry is last with the even_more drawable instead of a
 * loaded icon.
 */
package com.zl.swu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zl.swu.app.R;
import com.zl.swu.entity.ServerAppEntity;
import com.zl.swu.util.okhttp.HttpConfig;

import java.util.ArrayList;
import java.util.List;

public class ServerGridAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<ServerAppEntity> arrayList;
	private boolean isMore = false;
	
	public ServerGridAdapter(Context context, List<ServerAppEntity> entities)
	{
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.arrayList = (ArrayList<ServerAppEntity>) entities;
	}
	
	// appends a trailing "more" entry, shown with a fixed icon
	public void addMoreItem()
	{
		ServerAppEntity entity = new ServerAppEntity();
		entity.setNAME("更多");
		// No notify happens here, so the grid shows the new entry only on its next refresh.
		arrayList.add(entity);
		isMore = true;
	}
	
	public void removeItem(int position) {
		arrayList.remove(position);
		notifyDataSetChanged();
	}

	public int getCount() {
		return arrayList.size();
	}

	public ServerAppEntity getItem(int position) {
		return arrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null)
		{	
			convertView = mLayoutInflater.inflate(R.layout.grid_item_server, null);
						
			viewHolder.ivPicture = convertView.findViewById(R.id.grid_server_ivPicture);
			viewHolder.tvName = convertView.findViewById(R.id.grid_server_tvName);
	
			// The holder is stored as the row's tag, so a reused row keeps its found views instead
			// of searching for them again.
			convertView.setTag(viewHolder);
		} 
		else 
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ServerAppEntity entity = arrayList.get(position);
		viewHolder.tvName.setText(entity.getNAME());
		if(!isMore)
		{
			ImageLoader.getInstance().displayImage(HttpConfig.ROOT_PICTURE+entity.getICONS(), viewHolder.ivPicture);
		}
		else
		{
			// The last-position test uses the current size, so after removeItem the new last entry
			// gets the drawable.
			if(position == arrayList.size()-1)
				viewHolder.ivPicture.setImageResource(R.drawable.even_more);
			else
			{
				ImageLoader.getInstance().displayImage(HttpConfig.ROOT_PICTURE+entity.getICONS(), viewHolder.ivPicture);
			}
		}
		
		
		return convertView;
	}

	class ViewHolder
	{
		ImageView ivPicture;
		TextView tvName;
	}

}
