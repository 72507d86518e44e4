// Stand-in for com.example.library.BandCardEditText (a bank-card input library, not served):
// an EditText that looks up the issuing bank of the typed card number by its first 6 digits (BIN)
// and reports it to the BankCardListener.
package com.example.library;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class BandCardEditText extends EditText {

    public interface BankCardListener {
        void success(String bankName);

        void failure();
    }

    /**
     * Only these twelve prefixes are known, so a number starting with any other six digits gets
     * failure(), even for a valid card.
     */
    private static final Map<String, String> BANKS = new HashMap<>();

    static {
        BANKS.put("622202", "中国工商银行");
        BANKS.put("621226", "中国工商银行");
        BANKS.put("622848", "中国农业银行");
        BANKS.put("621700", "中国建设银行");
        BANKS.put("622700", "中国建设银行");
        BANKS.put("436742", "中国建设银行");
        BANKS.put("621661", "中国银行");
        BANKS.put("601382", "中国银行");
        BANKS.put("622588", "招商银行");
        BANKS.put("622260", "交通银行");
        BANKS.put("622188", "中国邮政储蓄银行");
        BANKS.put("622908", "兴业银行");
    }

    private BankCardListener listener;

    public BandCardEditText(Context context) {
        this(context, null);
    }

    public BandCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString().replace(" ", "");
                if (listener == null || number.length() < 6) {
                    return;
                }
                String bank = BANKS.get(number.substring(0, 6));
                if (bank != null) {
                    listener.success(bank);
                } else {
                    listener.failure();
                }
            }
        });
    }

    public void setBankCardListener(BankCardListener listener) {
        this.listener = listener;
    }
}
