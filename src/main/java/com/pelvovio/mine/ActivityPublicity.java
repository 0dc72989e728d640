/*
 * Runs the promotion screen. It fetches the invite code, promotion text and link, draws the link
 * as a QR code with the launcher icon as logo, and lets the user copy a promotion string or save a
 * screenshot of the window to the gallery. initData starts the request, and handler fills the
 * views and builds the QR code when a successful reply arrives with arg2 706. Saving goes through
 * saveQrcodeImg, which checks a busy flag and the storage permission, then captures the window and
 * writes a JPEG through saveImageToGallery. When the permission is granted,
 * onRequestPermissionsResult calls saveQrcodeImg again.
 */
package com.pelvovio.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.user.ShareEntity;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.QRCodeUtil;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 功能：推广赚界面
 */
public class ActivityPublicity extends BaseActivity implements View.OnClickListener{
    private ImageButton ibt_back;
    private TextView tv_title;
    private TextView tv_qrcode_hint;
    private ImageView iv_qrcode;
    private TextView tv_invite_code;
    private TextView tv_hint;
    private Button bt_save_qrcode;
    private Button bt_copy_link;
    private ShareEntity entity;

    @Override
    protected void bindEvent() {
        ibt_back.setOnClickListener(this);
        bt_save_qrcode.setOnClickListener(this);
        bt_copy_link.setOnClickListener(this);
    }

    /**
     * Needs entity to be set and iv_qrcode to be laid out, since the size comes from its current
     * width. The handler calls it only after it has stored a successful reply.
     */
    public void createQrcodeImg() {
        // Requires the launcher mipmap to resolve to a BitmapDrawable, or the cast throws.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_launcher);
        Bitmap logoBitmap = ((BitmapDrawable) drawable).getBitmap();
        // 生成以应用图标为logo的推广链接二维码
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(entity.data.promotion_link, iv_qrcode.getWidth(), "0",logoBitmap,0.2F);
        iv_qrcode.setImageBitmap(bitmap);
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
        // Fills the qr_hint resource's format placeholder with the app name.
        tv_qrcode_hint.setText(String.format(Tool.getResString(ActivityPublicity.this,R.string.qr_hint),Tool.getResString(ActivityPublicity.this,R.string.app_name)));
        iv_qrcode = $(R.id.iv_qrcode);
        tv_invite_code = $(R.id.tv_invite_code);
        tv_hint = $(R.id.tv_hint);
        bt_save_qrcode = $(R.id.bt_save_qrcode);
        bt_copy_link = $(R.id.bt_copy_link);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                ActivityPublicity.this.finish();
                break;

            case R.id.bt_save_qrcode:
                saveQrcodeImg();
                break;
            case R.id.bt_copy_link:
                // Copy does nothing until a successful reply has set entity.
                if (null == entity) return;
                String publicityString = entity.data.getPublicityString();
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);// 获取系统剪贴板
                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText(null, publicityString);
                // 把数据集设置（复制）到剪贴板
                clip.setPrimaryClip(clipData);
                ToastUtils.showToast(ActivityPublicity.this, "链接已复制!");
                break;
        }
    }

    /**
     * Busy flag for saveQrcodeImg, so a second tap during a save returns at once. It is cleared
     * after the permission request and after a finished save.
     */
    private boolean saveStatusFlg = false;

    /**
     * 功能：保存图片
     * 参数：bmp:保存的图片
     * fileName：保存的图片文件名（不含扩展名）
     */
    public  void saveImageToGallery(Bitmap bmp, String fileName) {
        // 首先保存图片
        String storePath =  Environment.getExternalStorageDirectory()+File.separator+Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator;
        // Writes into DCIM/Camera on primary external storage, for example
        // <storage>/DCIM/Camera/<millis>.jpg when saveQrcodeImg passes a timestamp name.
        String appDir = storePath;
        File file = new File(appDir, fileName + ".jpg");
        // The mkdirs result is not checked; a missing folder shows up when the stream is opened,
        // which sets flag to false.
        file.getParentFile().mkdirs();
        String path = file.toString();
        OutputStream outputStream = null;
        // flag turns false if writing or closing throws. A false flag shows the failure toast and
        // skips the gallery insert and the scan.
        boolean flag = true;
        try {
            outputStream = new FileOutputStream(path);
            // JPEG quality 60 out of 100 gives a smaller file with less detail.
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
        } catch (Exception e) {
            flag = false;
            e.getStackTrace();
        } finally {
            // Closing in finally releases the file even when the write failed.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    flag = false;
                    e.printStackTrace();
                }
            }
        }
        if (!flag) {
            ToastUtils.showToast(ActivityPublicity.this,"二维码已保存失败,请查看是否允许存储权限");
            return ;
        }
        // 其次把文件插入到系统图库
        MediaStore.Images.Media.insertImage(getContentResolver(),
                bmp, path, null);
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast carries a file URI of the saved JPEG so the media scanner indexes
        // that file.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        ToastUtils.showToast(ActivityPublicity.this,"二维码已保存到相册");
    }

    public void saveQrcodeImg() {

        // A save already in progress makes further taps return without work.
        if (saveStatusFlg) {
            return;
        }
        saveStatusFlg = true;
        // Permission request is asynchronous; without the write permission the save waits and runs
        // again from onRequestPermissionsResult once it is granted.
        if (Build.VERSION.SDK_INT >= 23
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 123 must match the check in onRequestPermissionsResult, or the save
            // never resumes.
            int REQUEST_CODE_CONTACT = 123;
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
            //申请权限
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT);
            // Cleared before returning, so the call made after the grant is not blocked by the
            // busy flag.
            saveStatusFlg = false;
            return;
        }
        // Captures the whole window, not only the QR view. The file name is the current time in
        // milliseconds, so each save gets a new file.
        Bitmap bmp = shotScreenActivity(ActivityPublicity.this);
        saveImageToGallery(bmp, System.currentTimeMillis()+"");
        saveStatusFlg = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in the request order.
        // A denial saves nothing and shows no toast.
        if (requestCode == 123 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveQrcodeImg();
        }
    }

    public Bitmap shotScreenActivity(Activity activity) {
        ToastUtils.showToast(ActivityPublicity.this, "正在生成二维码，请稍后");
        // Clears the button's pressed state so the button is not captured in its pressed look.
        bt_save_qrcode.setPressed(false);
        View view = activity.getWindow().getDecorView();
        // The drawing cache renders the decor view into a bitmap. createBitmap copies it because
        // destroyDrawingCache frees the cache before the method returns.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap1 = view.getDrawingCache();
        // Copies from 0,0 across the view's measured width and height.
        Bitmap bitmap = Bitmap.createBitmap(bitmap1, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 706:
                        ShareEntity obj = (ShareEntity) msg.obj;
                        // Only a successful reply is stored. entity is assigned before
                        // createQrcodeImg because that method reads the promotion link from it.
                        if (HttpManager.getInstance().isSuccessFul(obj)) {
                            entity = obj;
                            tv_invite_code.setText(obj.data.intive_code);
                            tv_hint.setText(obj.data.promotion_intro);
                            createQrcodeImg();
                        } else {
                            ToastUtils.showToast(ActivityPublicity.this, obj.msg);
                        }
                        break;
                }
            } else {
                // Any arg1 other than 99 is shown as a network-error toast, and no QR code is
                // drawn.
                ToastUtils.showToast(ActivityPublicity.this, R.string.hint_net_err);
            }
        }
    };
}
