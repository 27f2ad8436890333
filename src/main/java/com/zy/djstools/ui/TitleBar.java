/*
 * Wraps an already inflated title bar layout, looks up its title, left and right views by id, and
 * routes their clicks to one OnTitleBarClickListener. The left icon and left text share one
 * handler that calls onLeftClick. The right pair shares one that calls onRightClick. A click is
 * dropped when ClickUtil.isDoubleClick reports true or when no listener is set.
 */
package com.zy.djstools.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.djstools.R;
import com.zy.djstools.reminder.ClickUtil;

public class TitleBar {
    private OnTitleBarClickListener listener;
    public TextView titleText;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView leftText;
    public TextView rightText;
    public View rootView;

    public TitleBar(View view) {
       this.rootView=view;
       initViews();
    }

    /**
     * The root view must contain all five ids. If a left or right view is missing, its field stays
     * null and the setOnClickListener calls below throw.
     */
    private void initViews() {
        titleText = this.rootView.findViewById(R.id.title_tv);
        leftText = this.rootView.findViewById(R.id.left_tv);
        leftIcon = this.rootView.findViewById(R.id.left_iv);
        rightText = this.rootView.findViewById(R.id.right_tv);
        rightIcon = this.rootView.findViewById(R.id.right_iv);
        View.OnClickListener leftListener = new View.OnClickListener(){
            @Override
            public void onClick(View view){
               if(!ClickUtil.isDoubleClick() && listener != null){
                   listener.onLeftClick(view);
               }
            }
        };

        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isDoubleClick() && listener != null) {
                    listener.onRightClick(view);
                }
            }
        };
        leftIcon.setOnClickListener(leftListener);
        leftText.setOnClickListener(leftListener);
        rightIcon.setOnClickListener(rightListener);
        rightText.setOnClickListener(rightListener);
    }

    /**
     * This may be called before or after construction, because the handlers read the field at
     * click time. Passing null silences both sides.
     */
    public void setOnActionListener(OnTitleBarClickListener listener) {
      this.listener=listener;
    }

    public interface OnTitleBarClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }
}
