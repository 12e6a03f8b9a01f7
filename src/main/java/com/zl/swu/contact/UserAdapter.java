/*
 * Backs a list view of app entries grouped by letter, drawn from an internal list that setData
 * replaces and removeItem shrinks. getView binds each row's name and icon and shows a letter
 * header only on the first row of its group. It also attaches click handlers that open the entry's
 * URL in an external viewer, in BrowserSchoolActivity or in BrowserActivity. A long press asks for
 * confirmation, then sends a favourite request through RequestAPI, reports the outcome in a toast
 * and refreshes HomeFragment's app list. getFirstLetterPosition(String) lets callers find the
 * first row of a given letter.
 */
package com.zl.swu.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.zl.swu.app.BrowserActivity;
import com.zl.swu.app.BrowserSchoolActivity;
import com.zl.swu.app.R;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.entity.ServerAppEntity;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.fragment.HomeFragment;
import com.zl.swu.util.okhttp.HttpConfig;
import com.zl.swu.util.okhttp.RequestAPI;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setData copies entries into it, so later changes to the caller's list
     * do not reach the rows.
     */
    private ArrayList<ServerAppEntity> users;
    private Context mContext;

    public UserAdapter(Context context) {
        super();
        this.mContext = context;
        this.users = new ArrayList<>();
    }

    /**
     * Replaces all entries but does not notify the view, so the list only redraws once
     * notifyDataSetChanged is called afterwards.
     */
    public void setData(List<ServerAppEntity> users) {
        this.users.clear();
        this.users.addAll(users);
    }

    /**
     * Position must be a valid index; the removal is followed by an immediate redraw.
     */
    public void removeItem(int position) {
        users.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached in a ViewHolder tag; recycled rows then skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
            holder.tvTitle = view.findViewById(butterknife.R.id.title);
            holder.tvName = view.findViewById(R.id.name);
            holder.ivAvatar = view.findViewById(R.id.ivAvatar);
            holder.layoutItem = view.findViewById(R.id.item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final ServerAppEntity user = users.get(position);
        holder.tvName.setText(user.getNAME());
        // Recycled rows keep their old image, so a missing icon clears the bitmap instead of
        // leaving the previous entry's picture.
        if (user.getICONS() != null) {
            ImageLoader.getInstance().displayImage(HttpConfig.ROOT_PICTURE+
                    user.getICONS(), holder.ivAvatar);
        } else {
            holder.ivAvatar.setImageBitmap(null);
        }
        // Index of the first entry in this entry's letter group, or -1 when no entry matches, in
        // which case no header is shown.
        int section = getFirstLetterPosition(position);

        // Only the first entry of each letter group shows the letter header
        if (position == section && !user.getLetter().equals("@")) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(user.getLetter().toUpperCase());
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // DFBS equal to 1 takes precedence over twoJump. The URL plus the stored
                    // authorization value, with every "Bearer " removed from the joined string,
                    // goes to any app handling ACTION_VIEW; e.g. URL "…?token=" and stored "Bearer
                    // abc" give "…?token=abc".
                    if (user.getDFBS() == 1) {

                        Uri url = Uri.parse((user.getURL() + ShareInfo.getTagString(mContext, ShareInfo.AUTHORIZATION)).replace("Bearer ",""));
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);
                        mContext.startActivity(intent);

                    } else if (user.getTwoJump() == 1){
                        BrowserSchoolActivity.startIntentActivity(mContext, user.getNAME(), user.getURL());
                    }else{
                        BrowserActivity.startIntentActivity(mContext, user.getNAME(), user.getURL());
                    }

                }
            });
            // Returning true consumes the long press, so the click handler above does not also
            // fire on release.
            holder.layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showFavourite(user);
                    return true;
                }
            });
        } else {
            // Both branches set listeners on every bind, because recycled rows would otherwise
            // keep handlers bound to an earlier entry.
            holder.tvTitle.setVisibility(View.GONE);
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (user.getDFBS() == 1) {
                        Uri url = Uri.parse((user.getURL( ) + ShareInfo.getTagString(UserAdapter.this.mContext, ShareInfo.AUTHORIZATION)).replace("Bearer ",""));
                        Logger.d("Browser------------------>"+ user.getURL());
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);
                        mContext.startActivity(intent);
                    } else if (user.getTwoJump() == 1){
                        BrowserSchoolActivity.startIntentActivity(mContext, user.getNAME(), user.getURL());
                    } else{
                        BrowserActivity.startIntentActivity(mContext, user.getNAME(), user.getURL());
                    }
                }
            });
            holder.layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showFavourite(user);
                    return true;
                }
            });
        }
        return view;
    }

    /**
     * Holds a row's child views so that binding a recycled row needs no lookups.
     */
    class ViewHolder {
        TextView tvTitle;
        TextView tvName;
        ImageView ivAvatar;
        LinearLayout layoutItem;
    }

    /**
     * Converts this entry's uppercased first letter with ChineseToEnglish.getCnAscii and returns
     * the first index whose stored letter starts with that code. The stored letters are compared
     * without uppercasing; the result is -1 if none matches.
     */
    private int getFirstLetterPosition(int position) {
        int asciiFirst = ChineseToEnglish.getCnAscii(users.get(position).getLetter().toUpperCase().charAt(0));
        int length = users.size();
        for (int i = 0; i < length; i++) {
            int asciiLetter = users.get(i).getLetter().charAt(0);
            if (asciiFirst == asciiLetter) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Linear scan for the first entry whose letter starts with the first character of letter,
     * case-sensitive; e.g. letters A, A, B give 2 for "B" and -1 for "C". letter must be
     * non-empty, or charAt throws.
     */
    public int getFirstLetterPosition(String letter) {
        int length = users.size();
        for (int i = 0; i < length; i++) {
            int asciiLetter = users.get(i).getLetter().charAt(0);
            if (letter.charAt(0) == asciiLetter) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Confirming sends the entry's ID to RequestAPI.AddFavouriteapp and success shows a toast. A
     * failure shows the error message and, like the result callback, asks HomeFragment to reload
     * its app list. Cancelling only closes the dialog.
     */
    private void showFavourite(final ServerAppEntity entity){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setMessage("收藏 \"" + entity.getNAME() + "\"");
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                RequestAPI.AddFavouriteapp(entity.getID(), new ResultCallback<Object, ResultEntity<Object>>() {
                    @Override
                    public void reqBackSuccess(Object object) {
                        Toast.makeText(mContext,"添加成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void backFailure(BackError error) {
                        Toast.makeText(mContext,error.getMessage(), Toast.LENGTH_SHORT).show();
                        HomeFragment.getInstance().getMyAppThread();
                    }

                    @Override
                    public void reqBackResult(ResultEntity<Object> obj) {
                        HomeFragment.getInstance().getMyAppThread();
                    }
                });
            }
        });
        builder.setNegativeButton(R.string.cancel, null);

        builder.show();
    }
}
