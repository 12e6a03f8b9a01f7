/*
 * Fills a grid with GnrlEntity items, showing each one's name and number in the grid_item_subject
 * layout. The caller's list is cast and shared, and each row keeps its text views in a tag holder
 * for reuse.
 */
package com.zl.swu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zl.swu.app.R;
import com.zl.swu.entity.GnrlEntity;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<GnrlEntity> arrayList;
	
	public SubjectAdapter(Context context, List<GnrlEntity> entities)
	{
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		// The cast throws if the caller passes a List that is not an ArrayList.
		this.arrayList = (ArrayList<GnrlEntity>) entities;
	}
	

	public int getCount() {
		return arrayList.size();
	}

	public GnrlEntity getItem(int position) {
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
			convertView = mLayoutInflater.inflate(R.layout.grid_item_subject, null);
						
			viewHolder.tvName = convertView.findViewById(R.id.grid_subject_tvName);
			viewHolder.tvNum = convertView.findViewById(R.id.grid_subject_tvNum);
			viewHolder.tvDes = convertView.findViewById(R.id.grid_subject_tvDes);
	
			convertView.setTag(viewHolder);
		} 
		else 
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		GnrlEntity entity = arrayList.get(position);
		viewHolder.tvName.setText(entity.getName());

		// The middle field is always blanked and the number goes into the description view, so a
		// reused row never shows old text in either view.
		viewHolder.tvNum.setText("");
		viewHolder.tvDes.setText(entity.getNumber());
		
		return convertView;
	}

	class ViewHolder
	{
		TextView tvName;
		TextView tvNum;
		TextView tvDes;
	}
}
