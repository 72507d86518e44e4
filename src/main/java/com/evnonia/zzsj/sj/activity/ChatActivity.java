/*
 * Builds a chat screen: it inflates the chat layout, looks up the back button, the voice and
 * keyboard icons and the message list, and sends their clicks to one onClick handler, where only
 * the back button has an effect by closing the screen.
 */
package com.evnonia.zzsj.sj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;

public class ChatActivity extends BaseActivity implements View.OnClickListener {


    protected ListView mChatLv;
    protected ImageView mChatVoice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_chat);
        // Views are looked up only after setContentView, since findViewById searches the layout
        // installed there.
        initView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.chat_voice) {

        } else if (view.getId() == R.id.chat_keyboard) {

        }
    }

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected ImageView mKeyboard;

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mChatVoice = (ImageView) findViewById(R.id.chat_voice);
        mChatVoice.setOnClickListener(this);
        mKeyboard = (ImageView) findViewById(R.id.chat_keyboard);
        mKeyboard.setOnClickListener(this);
        mChatLv = (ListView) findViewById(R.id.chat_lv);
    }
}
