/*
 * Supplies a grid of picture choices where slot 0 is a pick-a-local-picture tile, slot 1 is the
 * system default and slots 2 onward are the resource ids in pics. Each tile is a square of the
 * given pixel size, and the tile whose position equals selectedIndex gets the selected stroke
 * background. Callers change selectedIndex and re-bind the grid to move the highlight.
 */
package com.zy.djstools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zy.djstools.R;
import com.zy.djstools.reminder.DensityUtil;

import java.util.ArrayList;

public class PicGridAdapter extends ArrayAdapter<Integer> {

    private ArrayList<Integer> pics;
    // 基于像素 指定的大小
    private int size = 0;
    /**
     * Grid position, not an index into pics; 1 selects the system-default tile.
     */
    public int selectedIndex = 1;

    public PicGridAdapter(Context ctx, ArrayList<Integer> pics, int size) {
        super(ctx, 0, pics);

        this.pics = pics;
        this.size = size;
    }

    @Override
    public int getCount() {
        // Two fixed tiles precede the pictures, e.g. 10 pictures give 12 cells.
        return pics.size() + 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated for every call; convertView is not reused.
        View physicalView = View.inflate(getContext(), R.layout.grid_pic_item, null);

        ImageView iv = physicalView.findViewById(R.id.pic);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = size;
        params.height = size;
        iv.setLayoutParams(params);

        if (position == selectedIndex) {
            iv.setBackgroundResource(R.drawable.pic_select_stroke);
        } else {
            iv.setBackgroundResource(R.drawable.pic_unselect_stroke);
        }

        if (position == 0) {
            // 本地图片
            Glide.with(getContext())
                    .load(R.mipmap.choice_pic)
                    .into(iv);
        } else if (position == 1) {
            // 系统默认
            Glide.with(getContext())
                    .load(R.mipmap.system_default)
                    .into(iv);
        } else {
            // Shifts past the two fixed tiles: position 4 loads pics entry 2, read through getItem
            // on the list given to super.
            Glide.with(getContext())
                    .load(getItem(position - 2))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dpToPx(5.0F))))
                    .into(iv);
        }

        return physicalView;
    }

}
