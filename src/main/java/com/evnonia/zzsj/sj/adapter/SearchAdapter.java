/*
 * Lists place search results from the caller's list. Each recycled row keeps a ViewHolder in its
 * tag, so getView looks up the row's two text views once per inflated row instead of on every
 * call.
 */
package com.evnonia.zzsj.sj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseMvcAdapter;
import com.evnonia.zzsj.sj.bean.Address;

import java.util.List;

/**
 * Place search results, one row per address: its title over its address text.
 */
public class SearchAdapter extends BaseMvcAdapter<Address> {

    public SearchAdapter(Context context, List<Address> mData) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no row to reuse, a new row is inflated and its holder is stored as the tag that the
        // else branch reads back later.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_position, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Address item = getItem(position);
        holder.mTvTitle.setText(item.title);
        holder.mTvName.setText(item.name);
        return convertView;
    }

    static class ViewHolder {
        TextView mTvTitle;
        TextView mTvName;

        /**
         * The lookups run once per inflated row, and both ids must exist in item_search_position.
         */
        ViewHolder(View view) {
            mTvTitle = (TextView) view.findViewById(R.id.item_search_tv_title);
            mTvName = (TextView) view.findViewById(R.id.item_search_tv_name);
        }
    }
}
