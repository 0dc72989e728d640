/*
 * Runs a promotion screen. When the promotion info arrives, it fills the invite code and intro
 * text and draws a QR code of the promotion link, passing the launcher icon as a logo. Saving
 * captures the whole window as a screenshot, not the QR image alone. It writes the screenshot as a
 * JPEG under DCIM/Camera and registers it with the media store. On Android M and later the storage
 * permission is requested first, and the save is retried from onRequestPermissionsResult. The copy
 * button puts the text from getPublicityString on the clipboard once entity is set.
 */
package com.gallelin.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.user.ShareEntity;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.QRCodeUtil;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 推广
 */
public class ActivityPublicity extends BaseActivity implements View.OnClickListener {

    private ImageButton ibt_back;
    private TextView tv_title;
    private TextView tv_qrcode_hint;
    private ImageView iv_qrcode;
    private TextView tv_invite_code;
    private TextView tv_hint;
    private Button bt_save_qrcode;
    private Button bt_copy_link;
    private ShareEntity entity;//分享信息

    /**
     * Only arg1 equal to 99 is read as a reply, and 706 is the publicity query. On success entity
     * is stored before createQrcodeImg runs, because that method reads entity.data.promotion_link.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            dismissLoadingDialog();
            if (message.arg1 == 99) {
                switch (message.arg2) {
                    case 706:
                        ShareEntity shareEntity = (ShareEntity) message.obj;
                        if (HttpManager.getInstance().isSuccessFul(shareEntity)) {
                            entity = shareEntity;
                            tv_invite_code.setText(shareEntity.data.intive_code);
                            tv_hint.setText(shareEntity.data.promotion_intro);
                            createQrcodeImg();
                        } else {
                            ToastUtils.showToast(ActivityPublicity.this, shareEntity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(ActivityPublicity.this, R.string.hint_net_err);
            }
        }
    };
    /**
     * Blocks saveQrcodeImg from running again while a save is in progress; it is reset both on the
     * permission-request path and after the save finishes.
     */
    private boolean saveStatusFlg = false;


    //生成二维码
    public void createQrcodeImg() {
        Resources r = this.getResources();
        // The cast requires ic_launcher to resolve to a BitmapDrawable, otherwise it throws
        // ClassCastException.
        Bitmap logoBitmap = ((BitmapDrawable) r.getDrawable(R.mipmap.ic_launcher)).getBitmap();
        // The QR bitmap is sized to iv_qrcode's width at the moment the reply is handled; the logo
        // bitmap and 0.2f are passed to QRCodeUtil as they are.
        Bitmap qrcodeBitmap = QRCodeUtil.createQRCodeBitmap(entity.data.promotion_link,
                iv_qrcode.getWidth(), "0", logoBitmap, 0.2f);
        iv_qrcode.setImageBitmap(qrcodeBitmap);
    }

    @Override
    protected void bindEvent() {
        ibt_back.setOnClickListener(this);
        bt_save_qrcode.setOnClickListener(this);
        bt_copy_link.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publicity;
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getUserEngine().queryPublicityInformationRequest(handler);
    }

    @Override
    protected void initView() {
        ibt_back = $(R.id.ibt_back);
        tv_title = $(R.id.tv_title);
        tv_qrcode_hint = $(R.id.tv_qrcode_hint);
        // qr_hint is a format string, and its placeholder receives the app name.
        tv_qrcode_hint.setText(String.format(Tool.getResString(this, R.string.qr_hint), Tool.getResString(this, R.string.app_name)));
        iv_qrcode = $(R.id.iv_qrcode);
        tv_invite_code = $(R.id.tv_invite_code);
        tv_hint = $(R.id.tv_hint);
        bt_save_qrcode = $(R.id.bt_save_qrcode);
        bt_copy_link = $(R.id.bt_copy_link);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.bt_save_qrcode://保存二维码
                saveQrcodeImg();
                break;
            case R.id.bt_copy_link://复制链接
                // Ignored until the 706 reply has set entity.
                if(entity==null){
                    return;
                }
                String link = entity.data.getPublicityString();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, link);
                cmb.setPrimaryClip(mClipData);
                ToastUtils.showToast(ActivityPublicity.this,"链接已复制!");
                break;
        }
    }

    /**
     * 保存二维码
     * @param bmp 要保存的图片
     * @param fileName 不带扩展名的文件名
     */
    public  void saveImageToGallery(Bitmap bmp, String fileName) {
        // The target is the Camera folder under DCIM on external storage; for example, fileName
        // "12345" becomes .../DCIM/Camera/12345.jpg.
        String savePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator
                + "Camera" + File.separator;
        fileName = fileName + ".jpg";
        File file = new File(savePath, fileName);
        // Creates the folder if it is missing; the result is not checked, so a failure shows up as
        // an exception from the FileOutputStream below.
        file.getParentFile().mkdirs();
        boolean isSaveSuccess = true;
        File imgFile = file;
        String returnPath = file.toString();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file.toString());
            if (fos != null) {
                // Writes JPEG at quality 60; only an exception, not the compress return value,
                // marks the save as failed.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            }
        } catch (Exception e) {
            isSaveSuccess = false;
            e.getStackTrace();
        } finally {
            try {
                if (fos != null){
                    fos.close();
                }
            } catch (IOException e) {
                isSaveSuccess = false;
                e.printStackTrace();
            }
        }

        // On failure the media store is left untouched, and the toast points the user to the
        // storage permission.
        if(!isSaveSuccess){
            ToastUtils.showToast(ActivityPublicity.this,"二维码已保存失败,请查看是否允许存储权限");
            return;
        }
        // insertImage also stores the bitmap through the media store, using the file path as its
        // title; the broadcast then asks the scanner to index the file just written.
        MediaStore.Images.Media.insertImage(getContentResolver(), bmp, returnPath, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(imgFile);
        intent.setData(uri);
        sendBroadcast(intent);

        ToastUtils.showToast(ActivityPublicity.this,"二维码已保存到相册");
    }

    public void saveQrcodeImg() {
        if (saveStatusFlg)
            return;
        saveStatusFlg = true;
        // Without storage permission the request is made and the save continues in
        // onRequestPermissionsResult once the user grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // Request code 123 is matched in onRequestPermissionsResult. The flag is cleared here
            // so that the retry from there is not blocked.
            ActivityCompat.requestPermissions(this, permissions, 123);
            saveStatusFlg = false;
            return;
        }

        //获取截屏
        Bitmap bitmap = shotScreenActivity(this);
        // The file is named after the current time in milliseconds, so separate saves get separate
        // files unless they fall in the same millisecond.
        saveImageToGallery(bitmap, System.currentTimeMillis() + "");
        saveStatusFlg = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, WRITE_EXTERNAL_STORAGE in the request order, triggers the retry;
        // a denial ends the save with no message.
        if (requestCode == 123 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveQrcodeImg();
        }
    }

    /**
     * 获取当前屏幕的图片
     *
     * @param activity 要截屏的界面
     * @return 截屏图片
     */
    public Bitmap shotScreenActivity(Activity activity) {
        ToastUtils.showToast(ActivityPublicity.this,"正在生成二维码，请稍后");
        // Clears the button's pressed state so it is not drawn pressed in the capture.
        bt_save_qrcode.setPressed(false);
        View dView = activity.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        int width = dView.getMeasuredWidth();
        int height = dView.getMeasuredHeight();
        // Cuts the cached bitmap to the decor view's measured width and height, starting at the
        // top-left corner.
        Bitmap pictureBmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
        // Turns off and frees the drawing cache so the view goes back to normal drawing.
        dView.setDrawingCacheEnabled(false);
        dView.destroyDrawingCache();
        return pictureBmp;
    }

}
