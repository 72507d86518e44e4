/*
 * Lists bank cards as rows showing the card type with the last four digits of the card number,
 * plus a checkbox mirroring each card's checked flag. Rows are recycled, and the holder stored in
 * each row's tag keeps its two views.
 */
package com.evnonia.zzsj.sj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseMvcAdapter;
import com.evnonia.zzsj.sj.bean.CardListResponse;

import java.util.List;

public class CardListAdapter extends BaseMvcAdapter<CardListResponse.BankCardBean> {

    public CardListAdapter(List<CardListResponse.BankCardBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and given a holder; a recycled row takes its holder back from the
        // tag.
        CardViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_bankcard_lv, null);
            holder = new CardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        CardListResponse.BankCardBean item = getItem(position);
        // card type followed by the last four digits of the card number
        holder.mTvName.setText(item.getBank_card_type() + "(" + item.getBank_card().substring(Math.max(0, item.getBank_card().length() - 4)) + ")");
        holder.mCbChoose.setChecked(false);
        // The check state always comes from the item's checked field, so a recycled row never
        // shows the previous card's selection.
        holder.mCbChoose.setChecked(item.checked);
        return convertView;
    }

    static class CardViewHolder {
        @Bind(R.id.item_bankcard_tv_name)
        TextView mTvName;
        @Bind(R.id.item_bankcard_cb_choose)
        CheckBox mCbChoose;

        CardViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
