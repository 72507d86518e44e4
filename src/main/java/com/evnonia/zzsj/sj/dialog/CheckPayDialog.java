/*
 * Payment prompt at 60% of the window width. setPayPrice fills the message and highlights the
 * amount. The pay button opens IdentificationPayActivity through the inherited activity and then
 * closes the dialog. The constructor measures inline with the same large AT_MOST cap, so the
 * height it passes on is the layout's wrap height.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.activity.IdentificationPayActivity;
import com.evnonia.zzsj.sj.base.BaseDialog;

public class CheckPayDialog extends BaseDialog implements View.OnClickListener {

    protected TextView mTvPrice;
    protected View rootView;
    protected Button mBtnPay;

    public CheckPayDialog(Context context) {
        super(context);

        View view = View.inflate(context, R.layout.dialog_check_pay, null);
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        view.measure(0, heightSpec);
        setLayoutConfig(view, (int) (windowWidth * 0.6f), view.getMeasuredHeight(), false, false);

        initView(view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_check_btn_pay) {
            //跳转界面
            Intent intent = new Intent(activity, IdentificationPayActivity.class);
            activity.startActivity(intent);
            dismiss();
        }
    }

    public void setPayPrice(String type, String price) {
        String content = "初次审核完成\n需要支付"+type+"费用" + price + "元";
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        // start is the first 用 in content, which is the one in 费用 unless type itself contains 用.
        // The span runs from the next character to length - 1, so for price "200" it covers just
        // those three digits and leaves the closing 元 uncoloured. An empty price gives an empty
        // span.
        int start = content.indexOf("用");
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#fbaf48")), start + 1, content.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvPrice.setText(sb);
    }

    private void initView(View rootView) {
        mTvPrice = (TextView) rootView.findViewById(R.id.dialog_dialog_check_tv_price);

        mBtnPay = (Button) rootView.findViewById(R.id.dialog_check_btn_pay);
        mBtnPay.setOnClickListener(this);
    }
}
