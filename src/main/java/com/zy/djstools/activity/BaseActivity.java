/*
 * Base screen for every activity here. onCreate installs a shared frame with a status-bar spacer,
 * asks the subclass for its content through setupLayout, places that view in the frame, then calls
 * initData. The lifecycle then drives the remaining hooks in order: onStartUpdate from onStart and
 * loadData from each onResume. onPause and onResume also report to the analytics agent. A click
 * throttle and a keyboard helper are offered to subclasses.
 */
package com.zy.djstools.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.zy.djstools.R;
import com.zy.djstools.reminder.LogUtils;
import com.zy.djstools.reminder.PermissionUtils;

/**
 * 所有activity的基类
 */

public abstract class BaseActivity extends AppCompatActivity {
    //初始化
    public abstract void setupLayout();//  设置界面布局ID
    public abstract void initData();//      初始化界面
    public abstract void loadData(); //     加载界面数据
    public abstract void onStartUpdate(); // 应用切换到前台时需要做的事

    //点击间隔判断
    protected long lastClickTime = 0;
    protected long clickInterval = 600;//两次点击的间隔必须超过600毫秒
    /**
     * A click is allowed only when more than clickInterval ms have passed since the last allowed
     * one. Refused clicks leave lastClickTime unchanged, so with the default 600 ms, clicks at t,
     * t+300 and t+700 ms return true, false, true.
     */
    protected boolean isClickAllowed() {
        if ((System.currentTimeMillis() - lastClickTime) > clickInterval) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    //隐藏键盘
    public void hideKeyboard(Context context, View mCurrentFocus) {
        if (mCurrentFocus == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mCurrentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected Activity activity;
    protected Context context;
    protected View rootView;
    protected View statusView;

    public void setContentLayout(int res_id) {
        rootView = LayoutInflater.from(this).inflate(res_id, null);
    }

    public void setStatusBarColor(int colorResId) {
        if (statusView != null) {
            statusView.setBackgroundResource(colorResId);
        }
    }

    public void setRootView(View view) {
        this.rootView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("--------------> onCreate");
        activity = this;
        context = this;
        //状态栏透明和间距处理
        PermissionUtils.setStatusBarTransparent(this);
        setContentView(R.layout.activity_base_layout);
        statusView = findViewById(R.id.status_view);
        PermissionUtils.setStatusBarHeight(statusView);
        PermissionUtils.setLightStatusBar(this, true);
        // setupLayout must set rootView through setContentLayout or setRootView, because the next
        // lines add it to the frame and initData runs only after it is attached.
        setupLayout();
        FrameLayout frameLayout = findViewById(R.id.frame_layout);
        frameLayout.addView(rootView);
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("--------------> onPause");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("--------------> onResume");
        MobclickAgent.onResume(this);
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.debug("--------------> onStart");
        onStartUpdate();
    }

}
