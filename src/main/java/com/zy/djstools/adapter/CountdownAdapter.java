/*
 * Binds countdown events to a ListView, with row 0 using a separate top-card layout and every
 * other row using a recyclable item layout. The top card is filled from
 * ReminderManager.getTopEvent(), not from the list element at position 0. It shows a heading plus
 * a day/hour/minute/second countdown whose unit characters get their own text size. Other rows
 * show the title, an absolute day count, a dotted date and an avatar that is an image or a
 * coloured one-letter badge. refreshItem redraws one visible row in place after replacing its list
 * element, so the whole list does not have to be re-bound.
 */
package com.zy.djstools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zy.djstools.R;
import com.zy.djstools.dialog.PicChoiceDialog;
import com.zy.djstools.model.DjsInfo;
import com.zy.djstools.reminder.DateUtil;
import com.zy.djstools.reminder.DensityUtil;
import com.zy.djstools.reminder.ReminderManager;

import java.util.ArrayList;

public class CountdownAdapter extends ArrayAdapter<DjsInfo> {

    /**
     * Backing list read by getCount and getView. The super constructor is given no list, so this
     * reference, kept from the caller, is the only data source.
     */
    private ArrayList<DjsInfo> items;

    public CountdownAdapter(Context ctx, ArrayList<DjsInfo> items) {
        super(ctx, 0);

        this.items = items;
    }

    /**
     * Child views of a list_djs_item row, kept as the row's tag so a recycled row skips the
     * findViewById lookups.
     */
    public static class ViewHolder {

        public ImageView headImage;
        public TextView headText;
        public TextView title;
        public TextView date;
        public TextView dayNum;
        public TextView dayLabel;
    }

    /**
     * Replaces the element first, so later getView calls see it even when the row is off screen;
     * then it rewrites only the on-screen child if there is one.
     */
    public void refreshItem(ListView listView, int position, DjsInfo item){

        items.set(position, item);
        //position 表示当前条目的索引
        //该值为可见的第一个条目的索引
        int start = listView.getFirstVisiblePosition();

        // Child index within the visible rows, e.g. position 7 with first visible 5 gives child 2;
        // a negative value means the row has scrolled above the top.
        int idx = position - start;
        if(idx >= 0){
            // 从可见的条目中, 进行索引
            View view = listView.getChildAt(idx);
            // getChildAt gives null when idx is past the last laid-out child, i.e. the row is
            // below the visible area.
            if(view != null){

                // The top card ignores the passed item and re-reads the top event, matching how
                // getView fills row 0.
                if(position == 0){
                    //find
                    RelativeLayout rl = view.findViewById(R.id.top_rl);

                    TextView title = rl.findViewById(R.id.title_tv);
                    TextView time = rl.findViewById(R.id.time_tv);

                    // 填充
                    int days = DateUtil.daysUntil(ReminderManager.getTopEvent().choiceDate);
                    String head;
                    if (days == 0) {
                        head = ReminderManager.getTopEvent().title + " 就是今天";
                    } else if (days > 0) {
                        head = ReminderManager.getTopEvent().title + " 还有";
                    } else {
                        head = ReminderManager.getTopEvent().title + " 已经过去";
                    }
                    title.setText(head);

                    // 算时间
                    int[] daysH = DateUtil.durationUntil(ReminderManager.getTopEvent().choiceDate);
                    // Each part is made positive, so a past event shows the elapsed time without
                    // minus signs, e.g. {2,5,30,7} becomes "2天 5时 30分 7秒".
                    String t = Math.abs(daysH[0]) + "天 " + Math.abs(daysH[1]) + "时 " + Math.abs(daysH[2]) + "分 " + Math.abs(daysH[3]) + "秒";

                    SpannableString ss = new SpannableString(t);
                    // Each unit character is found by its first occurrence; for "2天 5时 30分 7秒" the
                    // day index is 1, so its spans cover [1,2).
                    int iday = t.indexOf("天");
                    int ihour = t.indexOf("时");
                    int imin = t.indexOf("分");
                    int isec = t.indexOf("秒");
                    ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(14.0F)), iday, iday + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), iday, iday + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(14.0F)), ihour, ihour + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), ihour, ihour + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(14.0F)), imin, imin + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), imin, imin + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(14.0F)), isec, isec + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), isec, isec + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    time.setText(ss);

                }else{

                    // A fresh holder is built from the found views instead of the row's tag; only
                    // the title, date and day count are rewritten, and the avatar is left as it
                    // was.
                    ViewHolder vh = new ViewHolder();
                    vh.headImage = view.findViewById(R.id.head_iv);
                    vh.headText = view.findViewById(R.id.head_tv);
                    vh.title = view.findViewById(R.id.title_tv);
                    vh.date = view.findViewById(R.id.date_tv);
                    vh.dayNum = view.findViewById(R.id.day_num_tv);
                    vh.dayLabel = view.findViewById(R.id.day);

                    // Made visible again first because a previous "today" state may have hidden
                    // them.
                    vh.dayNum.setVisibility(View.VISIBLE);
                    vh.dayLabel.setVisibility(View.VISIBLE);

                    // Sign picks the wording: 0 is today (number hidden), positive is still to
                    // come, negative has passed; the count itself is shown without sign.
                    int days = DateUtil.daysUntil(item.choiceDate);
                    vh.dayNum.setText(String.valueOf(Math.abs(days)));
                    String title = "";
                    String date = "";
                    if (days == 0) {

                        title = item.title + " 就是今天";
                        // The first three elements of choiceDate are joined with dots.
                        date = "目标日 " + item.choiceDate[0] + "." + item.choiceDate[1] + "." + item.choiceDate[2];
                        vh.dayNum.setVisibility(View.INVISIBLE);
                        vh.dayLabel.setVisibility(View.INVISIBLE);

                    } else if (days > 0) {

                        title = item.title + " 还有";
                        date = "目标日 " + item.choiceDate[0] + "." + item.choiceDate[1] + "." + item.choiceDate[2];
                    } else {

                        title = item.title + " 已经过去";
                        date = "起始日 " + item.choiceDate[0] + "." + item.choiceDate[1] + "." + item.choiceDate[2];
                    }
                    vh.title.setText(title);
                    vh.date.setText(date);

                }

            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    // 第一行是置顶卡片，与其他行的布局不同，不能互相复用
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay within 0..getViewTypeCount()-1; keeping row 0 apart means every recycled
        // convertView for other rows is a list_djs_item layout with a ViewHolder tag.
        return position == 0 ? 0 : 1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DjsInfo item = items.get(position);

        // A null element yields no view for that row.
        if(item == null){
            return null;
        }

        // 把item 进行展开
        ViewHolder vh;

        View topView = null;
        // The top card is inflated anew on each call and convertView is not reused for it.
        if(position == 0){

            // 第一个一般作为高亮展示
            topView = LayoutInflater.from(this.getContext()).inflate(R.layout.list_djs_top_item, parent, false);

            RelativeLayout rl = topView.findViewById(R.id.top_rl);

            TextView title = rl.findViewById(R.id.title_tv);
            TextView time = rl.findViewById(R.id.time_tv);

            // 填充
            int days = DateUtil.daysUntil(ReminderManager.getTopEvent().choiceDate);
            String t;
            if (days == 0) {
                t = ReminderManager.getTopEvent().title + " 就是今天";
            } else if (days > 0) {
                t = ReminderManager.getTopEvent().title + " 还有";
            } else {
                t = ReminderManager.getTopEvent().title + " 已经过去";
            }
            title.setText(t);

            // 算时间
            int[] daysH = DateUtil.durationUntil(ReminderManager.getTopEvent().choiceDate);
            t = Math.abs(daysH[0]) + "天 " + Math.abs(daysH[1]) + "时 " + Math.abs(daysH[2]) + "分 " + Math.abs(daysH[3]) + "秒";

            SpannableString ss = new SpannableString(t);
            int iday = t.indexOf("天");
            int ihour = t.indexOf("时");
            int imin = t.indexOf("分");
            int isec = t.indexOf("秒");
            // Only the size span is applied here; no bold span is added to the unit characters.
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(14.0F)), iday, iday + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(14.0F)), ihour, ihour + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(14.0F)), imin, imin + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(14.0F)), isec, isec + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            time.setText(ss);

        }else{

            // A new row gets its holder stored as the tag; a recycled row reads it back and is
            // fully rewritten below.
            if (convertView == null) {

                convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.list_djs_item, parent, false);
                vh = new ViewHolder();

                vh.headImage = convertView.findViewById(R.id.head_iv);
                vh.headText = convertView.findViewById(R.id.head_tv);
                vh.title = convertView.findViewById(R.id.title_tv);
                vh.date = convertView.findViewById(R.id.date_tv);
                vh.dayNum = convertView.findViewById(R.id.day_num_tv);
                vh.dayLabel = convertView.findViewById(R.id.day);
                convertView.setTag(vh);

            } else {

                vh = (ViewHolder) convertView.getTag();
            }

            // Visibility is reset because the recycled row may last have shown a "today" event
            // with these hidden.
            vh.dayNum.setVisibility(View.VISIBLE);
            vh.dayLabel.setVisibility(View.VISIBLE);

            int days = DateUtil.daysUntil(item.choiceDate);
            vh.dayNum.setText(String.valueOf(Math.abs(days)));
            String title = "";
            String date = "";
            if (days == 0) {

                title = item.title + " 就是今天";
                date = "目标日 " + item.choiceDate[0] + "." + item.choiceDate[1] + "." + item.choiceDate[2];
                vh.dayNum.setVisibility(View.INVISIBLE);
                vh.dayLabel.setVisibility(View.INVISIBLE);

            } else if (days > 0) {

                title = item.title + " 还有";
                date = "目标日 " + item.choiceDate[0] + "." + item.choiceDate[1] + "." + item.choiceDate[2];
            } else {

                title = item.title + " 已经";
                date = "起始日 " + item.choiceDate[0] + "." + item.choiceDate[1] + "." + item.choiceDate[2];
            }
            vh.title.setText(title);
            vh.date.setText(date);

            // Avatar choice: a non-empty path loads that image; otherwise a non-negative mipmapId
            // indexes PicChoiceDialog.picResIds; otherwise a text badge is drawn.
            if (TextUtils.isEmpty(item.path)) {
                // 非图片
                if (item.mipmapId > -1) {

                    // Both avatar views get their visibility set in each branch, since a recycled
                    // row may have shown the other kind.
                    vh.headImage.setVisibility(View.VISIBLE);
                    vh.headText.setVisibility(View.INVISIBLE);

                    // 表示是图片
                    Glide.with(getContext())
                            .load(PicChoiceDialog.picResIds[item.mipmapId])
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dpToPx(2.0F))))
                            .into(vh.headImage);

                } else {

                    // 系统自带
                    // 表示是纯文字
                    vh.headImage.setVisibility(View.INVISIBLE);
                    vh.headText.setVisibility(View.VISIBLE);

                    GradientDrawable shape = new GradientDrawable();//创建drawable
                    // Color.parseColor throws IllegalArgumentException if defaultColor is not a
                    // colour string it accepts.
                    shape.setColor(Color.parseColor(item.defaultColor));
                    shape.setCornerRadius(DensityUtil.dpToPx(5.0F));
                    vh.headText.setBackground(shape);

                    // 填充一个字
                    vh.headText.setText(item.title.substring(0, 1));

                }

            } else {

                vh.headImage.setVisibility(View.VISIBLE);
                vh.headText.setVisibility(View.INVISIBLE);

                // 表示是图片
                Glide.with(getContext())
                        .load(item.path)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dpToPx(2.0F))))
                        .into(vh.headImage);
            }
            // Non-top rows return the recycled or newly inflated row; only row 0 falls through to
            // topView.
            return convertView;
        }

        // 顶部的实现
        return topView;
    }
}
