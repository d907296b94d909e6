/*
 * Routes a picture-source dialog choice to one of three screens: FaceActivity, the system gallery
 * or the system camera. Gallery and camera start for a result with request codes 0 and 1, which
 * SettingNameActivity2 must tell apart when the picture comes back. The camera is told to write
 * its photo to the shared SettingNameActivity2.tempImagePath file.
 */
package com.britezo.view;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * 头像来源选择对话框的点击监听：打开 FaceActivity、系统相册或系统相机。
 */
final class AvatarPickListener implements DialogInterface.OnClickListener {

    final SettingNameActivity2 activity;

    AvatarPickListener(SettingNameActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // 打开 FaceActivity
            case 0:
                Intent intent = new Intent(activity.context, FaceActivity.class);
                activity.startActivity(intent);
                break;
            // 系统相册
            case 1:
                gotoImage();
                break;
            // 系统相机
            case 2:
                gotoTakePhoto();
                break;
        }
        // The dialog is cancelled after every click, including an index outside 0 to 2 that starts
        // nothing.
        dialog.cancel();
    }

    /**
     * 直接打开系统相册
     */
    private void gotoImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 打开系统相机拍照，没有可用的相机应用时给出提示
     */
    private void gotoTakePhoto() {
        // 指定照相获取
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 将拍照结果保存到指定的Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(SettingNameActivity2.tempImagePath)));
        // Only this launch catches ActivityNotFoundException, turning a missing camera app into a
        // toast.
        try {
            activity.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(activity.context, "没有合适的相机应用程序", Toast.LENGTH_LONG).show();
        }
    }
}
