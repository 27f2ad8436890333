/*
 * Lets the user choose an event icon from a grid and reports the choice through
 * OnPicChoiceListener as a mipmapId and path pair. The caller passes in the current choice with
 * setChoice before showing the dialog, and onCreateView uses it to mark the selected cell. A tap
 * on a built-in or default cell reports at once and dismisses. A tap on the camera cell starts a
 * capture, and the result is reported from onActivityResult only when the capture succeeds.
 */
package com.zy.djstools.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zy.djstools.R;
import com.zy.djstools.adapter.PicGridAdapter;
import com.zy.djstools.dialog2.SafeDialogFragment;
import com.zy.djstools.reminder.DensityUtil;
import com.zy.djstools.reminder.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择事件图标：第 0 格本地图片，第 1 格系统默认（带颜色的首字），之后是内置图片。
 */
public class PicChoiceDialog extends SafeDialogFragment {

    // 内置图片，事件的 mipmapId 即为下标
    public static int[] picResIds = {R.mipmap.pic_0, R.mipmap.pic_1, R.mipmap.pic_2, R.mipmap.pic_3};

    /**
     * Identifies the camera request when its result comes back in onActivityResult.
     */
    private static final int REQUEST_CODE_CAPTURE = 1001;

    /**
     * The defaults -1 and "" stand for the default text icon, the same pair as cell 1.
     */
    private int mipmapId = -1;
    private String path = "";
    private OnPicChoiceListener listener;
    private PicGridAdapter adapter;
    private File imageFile;

    /**
     * Must be called before the dialog is shown, because onCreateView reads these fields to pick
     * the highlighted cell.
     */
    public void setChoice(int mipmapId, String path, OnPicChoiceListener listener) {
        this.mipmapId = mipmapId;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.dialog_pic_choice, container, false);
        ArrayList<Integer> pics = new ArrayList<>();
        for (int resId : picResIds) {
            pics.add(resId);
        }
        // 对话框占屏宽的 90%（AppDialog），减去边距和间距后分成 4 列
        int size = (DensityUtil.getScreenWidth() * 9 / 10 - DensityUtil.dp2px(160.0F)) / 4;
        adapter = new PicGridAdapter(getContext(), pics, size);
        // A local path takes precedence over mipmapId; with neither, no selectedIndex is set here.
        if (path != null && !path.isEmpty()) {
            adapter.selectedIndex = 0;
        } else if (mipmapId > -1) {
            // Built-in images start at cell 2 after the camera and default cells, so mipmapId 1
            // highlights cell 3.
            adapter.selectedIndex = mipmapId + 2;
        }
        GridView gridView = dialogView.findViewById(R.id.pic_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selectedIndex = position;
                adapter.notifyDataSetChanged();
                if (position == 0) {
                    takePicture();
                } else if (position == 1) {
                    choose(-1, "");
                } else {
                    // Converts the cell back to an index into picResIds, so cell 3 reports
                    // mipmapId 1.
                    choose(position - 2, "");
                }
            }
        });
        return dialogView;
    }

    // 拍一张图片，保存到图片目录
    private void takePicture() {
        // If no file can be created, the camera is not started and the dialog stays open.
        imageFile = FileUtils.createImageFile();
        if (imageFile == null) return;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(imageFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The camera writes into imageFile; its path is reported only after the result arrives.
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a lost imageFile, leaves the dialog open and reports nothing.
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == Activity.RESULT_OK && imageFile != null) {
            choose(-1, imageFile.getAbsolutePath());
        }
    }

    /**
     * Notifies the listener, if any, and then always dismisses the dialog.
     */
    private void choose(int mipmapId, String path) {
        if (listener != null) {
            listener.onPicChoice(mipmapId, path);
        }
        dismiss();
    }

    public interface OnPicChoiceListener {
        void onPicChoice(int mipmapId, String path);
    }
}
