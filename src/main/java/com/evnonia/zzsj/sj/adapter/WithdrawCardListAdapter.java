/*
 * Shows each bank card in the caller's list as one row: the card type, then the last four
 * characters of its number in parentheses. Recycled rows are reused as they are, and only their
 * text is set again.
 */
package com.evnonia.zzsj.sj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseMvcAdapter;
import com.evnonia.zzsj.sj.bean.CardListResponse;

import java.util.List;

/**
 * The driver's bound bank cards on the wallet page: bank name and the last four digits.
 */
public class WithdrawCardListAdapter extends BaseMvcAdapter<CardListResponse.BankCardBean> {

    public WithdrawCardListAdapter(List<CardListResponse.BankCardBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_withdraw_card, null);
        }
        CardListResponse.BankCardBean item = getItem(position);
        // The number must not be null. Math.max keeps the substring start at zero or above:
        // "1234567890123456" gives "3456", while "12" stays "12".
        String card = item.getBank_card();
        ((TextView) convertView.findViewById(R.id.item_withdraw_card_tv_name))
                .setText(item.getBank_card_type() + "(" + card.substring(Math.max(0, card.length() - 4)) + ")");
        return convertView;
    }
}
