/*
 * Shows service tiles in a RecyclerView grid and lets the user mark them as favourites. In normal
 * mode tapping a tile opens its URL in BrowserActivity. A long press on any tile calls showEdit,
 * which flips edit mode, redraws every tile and tells the registered OnChangeClickListener. In
 * edit mode each tile shows an add or a delete button according to its favourite status. Those
 * buttons record entity IDs in two pending lists, which getFavoriteAdd and getFavoriteDel return
 * as comma-joined strings.
 */
package com.zl.swu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zl.swu.app.BrowserActivity;
import com.zl.swu.app.R;
import com.zl.swu.entity.ServerAppEntity;
import com.zl.swu.util.okhttp.HttpConfig;

import java.util.ArrayList;
import java.util.List;

public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ViewHolder>
{

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<ServerAppEntity> arrayList;
	private boolean isEdit = false;
	private OnChangeClickListener onChangeClickListener = null;
	private ArrayList<String> favoriteAddList;
	private ArrayList<String> favoriteDelList;
	
	public ServerAdapter(Context context, List<ServerAppEntity> entities)
	{
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		// The list is cast, not copied, so the adapter shares the caller's list, and a List that
		// is not an ArrayList makes the cast throw.
		this.arrayList = (ArrayList<ServerAppEntity>) entities;
	}
	
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.grid_item_server, viewGroup,false));
	}

	
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		final ServerAppEntity entity = arrayList.get(position);
		viewHolder.tvName.setText(entity.getNAME());
		
		// The entity's icon path is appended to the portal's file root.
		ImageLoader.getInstance().displayImage(HttpConfig.ROOT_PICTURE+entity.getICONS(), viewHolder.ivPicture);
		
		if(isEdit)
		{
			// Edit mode removes the tap listener, so tapping a tile no longer opens the browser.
			viewHolder.layoutRoot.setOnClickListener(null);
			viewHolder.ivBgBox.setVisibility(View.VISIBLE);
		    // Status "0" means the entity is not a favourite and shows the add button; any other
		    // value shows delete.
		    if(entity.getFAVOURITE_STATUS().equals("0"))
		    {
		    	viewHolder.ibtnAdd.setVisibility(View.VISIBLE);
			    viewHolder.ibtnDelete.setVisibility(View.GONE);
			}
		    else
		    {
		    	viewHolder.ibtnAdd.setVisibility(View.GONE);
			    viewHolder.ibtnDelete.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			viewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BrowserActivity.startIntentActivity(mContext, entity.getNAME(), entity.getURL());
					
				}
			});
			viewHolder.ivBgBox.setVisibility(View.GONE);
		    viewHolder.ibtnAdd.setVisibility(View.GONE);
		    viewHolder.ibtnDelete.setVisibility(View.GONE);
		}
		
		// a long press toggles edit mode
		viewHolder.layoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
			
			public boolean onLongClick(View v) {
				
				showEdit(!isEdit);
				return true;
			}
		});
		
		// These listeners are set in both modes, but the buttons are visible only in edit mode,
		// after showEdit(true) has created the ID lists they write to.
		viewHolder.ibtnAdd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)
			{ 
				addFavorite(entity); 
			}
		});
		
		viewHolder.ibtnDelete.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)
			{ 
				delFavorite(entity); 
			}
		});
		
		// The holder is marked not recyclable, so RecyclerView does not hand it back for another
		// position.
		viewHolder.setIsRecyclable(false); 
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public int getItemCount() {
		return arrayList.size();
	}
	
	public void showEdit(boolean isEdit)
	{
		this.isEdit = isEdit;
		notifyDataSetChanged();
		if(onChangeClickListener != null)
			onChangeClickListener.onChangeClick(isEdit);
		// The lists are replaced only when edit mode starts. Leaving edit mode keeps them, so the
		// caller can read getFavoriteAdd and getFavoriteDel after showEdit(false), and the next
		// edit session starts empty.
		if(isEdit)
		{
			favoriteAddList = new ArrayList<String>();
			favoriteDelList = new ArrayList<String>();
		}
	}
	
	
	private void addFavorite(ServerAppEntity entity)
	{
		// Removing the ID from the opposite list first cancels an earlier choice: adding ID 7 and
		// then deleting it leaves the add list empty and the delete list holding 7.
		favoriteDelList.remove(entity.getID());
		favoriteAddList.add(entity.getID());
		// The new status flips which button the redraw below shows for this tile.
		entity.setFAVOURITE_STATUS("1");
		notifyDataSetChanged();
	}
	
	private void delFavorite(ServerAppEntity entity)
	{	
		favoriteAddList.remove(entity.getID());
		favoriteDelList.add(entity.getID());
		entity.setFAVOURITE_STATUS("0");
		notifyDataSetChanged();
	}
	
	class ViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.grid_server_layoutRoot) LinearLayout layoutRoot;
		@BindView(R.id.grid_server_ivPicture) ImageView ivPicture;
		@BindView(R.id.grid_server_tvName) TextView tvName;
		@BindView(R.id.grid_server_ivBgBox) ImageView ivBgBox;
		@BindView(R.id.grid_server_ibtnAdd) ImageButton ibtnAdd;
		@BindView(R.id.grid_server_ibtnDelete) ImageButton ibtnDelete;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

	}
	
	public String getFavoriteAdd()
	{
		String add = "";
		if(favoriteAddList!=null && favoriteAddList.size()>0)
		{
			for(String id : favoriteAddList)
			{
				add += id+",";
			}
			// Drops the trailing comma: IDs 3 and 7 build "3,7," and return "3,7". With no list or
			// no IDs the result is the empty string.
			add = add.substring(0, add.length()-1);
		}
		return add;
	}
	
	public String getFavoriteDel()
	{
		String del = "";
		if(favoriteDelList!=null && favoriteDelList.size()>0)
		{
			for(String id : favoriteDelList)
			{
				del += id+",";
			}
			del = del.substring(0, del.length()-1);
		}
		return del;
	}
	
	public void setOnChangeClickListener(OnChangeClickListener onChangeClickListener) {
		this.onChangeClickListener = onChangeClickListener;
	}


	public interface OnChangeClickListener
	{
		public void onChangeClick(boolean isEdit);
	}

}
