/*
 * Shows a promotion page with the invite code, an intro text and a QR code for the promotion link,
 * fetched through the handler once initData starts the request. The copy button puts the
 * server-built publicity text on the clipboard. Saving captures the whole window as a bitmap,
 * writes it as a JPEG under DCIM/Camera, adds it to MediaStore and asks the media scanner to index
 * the file. On API 23+ without storage permission, the save is deferred until the permission
 * result arrives.
 */
package com.talletec.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.talletec.R;
import com.talletec.base.BaseActivity;
import com.talletec.engine.NetEngine;
import com.talletec.entity.user.ShareEntity;
import com.talletec.net.HttpManager;
import com.talletec.tools.QRCodeUtil;
import com.talletec.tools.ToastUtils;
import com.talletec.tools.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActivityPublicity extends BaseActivity implements View.OnClickListener {

    private ImageButton ibt_back;
    private TextView tv_title;
    private ImageView iv_qrcode;
    private TextView tv_invite_code;
    private TextView tv_hint;
    private Button bt_save_qrcode;
    private Button bt_copy_link;
    /**
     * Guards saveQrcodeImg against re-entry while a save is running; it is reset on every exit
     * path of that method.
     */
    private boolean saveStatusFlg = false;
    private ShareEntity entity;
    private TextView tv_qrcode_hint;


    @Override
    protected void bindEvent() {
        ibt_back.setOnClickListener(this);
        bt_save_qrcode.setOnClickListener(this);
        bt_copy_link.setOnClickListener(this);
    }


    /**
     * The QR bitmap is sized from iv_qrcode's current width and overlays the launcher icon at a
     * 0.2 scale. It runs only after a successful response, when entity is set.
     */
    public void createQrcodeImg() {
        Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
        Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap(entity.data.promotion_link, iv_qrcode.getWidth(), "0", icon, 0.2F);
        iv_qrcode.setImageBitmap(mBitmap);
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

    @SuppressLint("DefaultLocale")
    @Override
    protected void initView() {
        ibt_back = $(R.id.ibt_back);
        tv_title = $(R.id.tv_title);
        tv_qrcode_hint =  $(R.id.tv_qrcode_hint);
        // The app name fills the placeholder in the qr_hint string.
        tv_qrcode_hint.setText(String.format(Tool.getResString(this,R.string.qr_hint),Tool.getResString(this,R.string.app_name)));
        iv_qrcode = $(R.id.iv_qrcode);
        tv_invite_code = $(R.id.tv_invite_code);
        tv_hint = $(R.id.tv_hint);
        bt_save_qrcode = $(R.id.bt_save_qrcode);
        bt_copy_link = $(R.id.bt_copy_link);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back: {
                finish();
                break;
            }
            case R.id.bt_save_qrcode:
                saveQrcodeImg();
                break;
            case R.id.bt_copy_link:
                // Taps before a successful response are ignored because entity is still null.
                if (entity==null) return;
                // The clipboard text comes fully formatted from the entity data.
                String msg = entity.data.getPublicityString();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, msg);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast(this, "链接已复制!");
                break;
        }
    }

    /**
     * @param bmp      获取的bitmap数据
     * @param picName  自定义的图片名
     */
    public  void saveImageToGallery(Bitmap bmp, String picName) {
        String fileName = null;
        File file = null;
        // Set to true only after the file is written; a close failure in finally turns it back to
        // false.
        boolean success=false;
        //系统相册目录
        String gallery = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                +File.separator+"Camera"+ File.separator;

        FileOutputStream out=null;
        try {
            // Names the file picName plus ".jpg" in the DCIM/Camera folder of external storage.
            // The folder is created if needed.
            file = new File(gallery,picName + ".jpg");
            file.getParentFile().mkdirs();
            fileName=file.toString();
            out = new FileOutputStream(fileName);

            // 格式为 JPEG
            if(out!=null){
                // JPEG quality 60 out of 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
            }
            success=true;
        } catch (Exception e) {
            // Any write failure leaves success false, which leads to the failure toast below.
            e.getStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                success=false;
            }
        }
        if (success){
            // Besides the file written above, insertImage stores the bitmap as its own MediaStore
            // entry, with fileName passed as the title.
            MediaStore.Images.Media.insertImage(this.getContentResolver(), bmp, fileName, null);
            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            this.sendBroadcast(intent);
            ToastUtils.showToast(this, "二维码已保存到相册");
        }else {
            ToastUtils.showToast(this, "二维码已保存失败,请查看是否允许存储权限");
        }

    }


    public void saveQrcodeImg(){
            // A second tap while a save is in progress returns immediately.
            if (saveStatusFlg)return;
            saveStatusFlg =true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The permission request is asynchronous, so the save runs from the permission
                // result once the user grants it.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                // Reset before returning so that the retry from onRequestPermissionsResult is not
                // blocked by the flag.
                saveStatusFlg =false;
                return;
            }
            // The file name is the current epoch milliseconds as digits, so successive saves get
            // distinct names.
            Bitmap bitmap_des = shotScreenActivity(this);
            saveImageToGallery(bitmap_des, System.currentTimeMillis() + "");
            saveStatusFlg =false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in the request order
        // above.
        if (requestCode == 123 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Re-enters saveQrcodeImg, which checks the permission again and now proceeds to
            // capture and save.
            saveQrcodeImg();
        }
    }

    public Bitmap shotScreenActivity(Activity activity) {
        ToastUtils.showToast(this, "正在生成二维码，请稍后");
        // Clears the button's pressed state so it is not drawn pressed in the capture.
        bt_save_qrcode.setPressed(false);
        View dView = activity.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        // Copies the drawing cache at the decor view's measured size, so the bitmap survives
        // destroyDrawingCache below.
        Bitmap bitmap = Bitmap.createBitmap(dView.getDrawingCache(), 0, 0,
                dView.getMeasuredWidth(), dView.getMeasuredHeight());
        dView.setDrawingCacheEnabled(false);
        dView.destroyDrawingCache();
        return bitmap;
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 99: {
                    switch (msg.arg2) {
                        // Only arg2 706 fills the views and draws the QR code; other codes under
                        // 99 only close the dialog.
                        case 706: {
                            ShareEntity mPuEntity = (ShareEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(mPuEntity)) {
                                entity = mPuEntity;
                                tv_invite_code.setText(entity.data.intive_code);
                                tv_hint.setText(entity.data.promotion_intro);
                                createQrcodeImg();

                            } else {
                                ToastUtils.showToast(ActivityPublicity.this, mPuEntity.msg);
                            }
                            break;
                        }
                    }
                    break;
                }
                default: {
                    ToastUtils.showToast(ActivityPublicity.this, R.string.hint_net_err);
                    break;
                }
            }
        }
    };

}
