/*
 * Shows the customer-service screen: a title bar whose left action closes the page, and a button
 * that passes the kf_qq string resource to PermissionUtils.openQQChat.
 */
package com.zy.djstools.activity;

import android.view.View;

import com.zy.djstools.R;
import com.zy.djstools.reminder.PermissionUtils;
import com.zy.djstools.ui.TitleBar;

/**
 * 客服
 */
public class KfActivity extends BaseActivity {

    @Override
    public void setupLayout() {
        setContentLayout(R.layout.activity_kf);
        setStatusBarColor(R.color.bg);
    }

    @Override
    public void initData() {
        TitleBar titleBar = new TitleBar(rootView.findViewById(R.id.title_bar_layout));
        titleBar.titleText.setText("客服");
        titleBar.leftText.setText("返回");
        titleBar.setOnActionListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            // No right-hand text is set on this screen, and the handler does nothing.
            @Override
            public void onRightClick(View v) {
            }
        });
        findViewById(R.id.kf_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.openQQChat(KfActivity.this, getString(R.string.kf_qq));
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onStartUpdate() {

    }
}
