/*
 * Fetches promotion info, shows the invite code and intro text, and draws a QR code for the
 * promotion link with the launcher icon. The user can save a screenshot of the window to the
 * gallery or copy promotion text. Data flows from initData through the request to the handler's
 * 706 case, which stores the entity and then calls createQrcodeImg. Saving goes from saveQrcodeImg
 * to a storage permission check and then a window capture in shotScreenActivity.
 * saveImageToGallery then writes a JPEG and registers it with the media store.
 */
package com.priridor.mine;

import android.Manifest;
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

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.engine.NetEngine;
import com.priridor.entity.user.ShareEntity;
import com.priridor.net.HttpManager;
import com.priridor.tools.QRCodeUtil;
import com.priridor.tools.ToastUtils;
import com.priridor.tools.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActivityPublicity extends BaseActivity implements View.OnClickListener {
    private ImageButton ibt_back;
    private TextView tv_title;
    private TextView tv_qrcode_hint;
    private ImageView iv_qrcode;
    private TextView tv_invite_code;
    private TextView tv_hint;
    private Button bt_save_qrcode;
    private Button bt_copy_link;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // 706 is the only reply this screen handles.
                    case 706:
                        ShareEntity entity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            ActivityPublicity.this.entity = entity;
                            tv_invite_code.setText(entity.data.intive_code);
                            tv_hint.setText(entity.data.promotion_intro);
                            // The entity must be assigned first, because createQrcodeImg reads its
                            // promotion_link.
                            createQrcodeImg();
                        } else {
                            ToastUtils.showToast(ActivityPublicity.this, entity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(ActivityPublicity.this, R.string.hint_net_err);
            }
        }
    };


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publicity;
    }

    @Override
    protected void initView() {
        ibt_back = $(R.id.ibt_back);
        tv_title = $(R.id.tv_title);
        tv_qrcode_hint = $(R.id.tv_qrcode_hint);
        // Inserts the app name into the qr_hint format string.
        tv_qrcode_hint.setText(String.format(Tool.getResString(this, R.string.qr_hint), Tool.getResString(this, R.string.app_name)));
        iv_qrcode = $(R.id.iv_qrcode);
        tv_invite_code = $(R.id.tv_invite_code);
        tv_hint = $(R.id.tv_hint);
        bt_save_qrcode = $(R.id.bt_save_qrcode);
        bt_copy_link = $(R.id.bt_copy_link);
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getUserEngine().queryPublicityInformationRequest(handler);
    }


    @Override
    protected void bindEvent() {
        ibt_back.setOnClickListener(this);
        bt_save_qrcode.setOnClickListener(this);
        bt_copy_link.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.bt_save_qrcode:
                saveQrcodeImg();
                break;
            case R.id.bt_copy_link:
                // There is nothing to copy before a successful 706 reply.
                if (entity == null) return;
                String str =
                        entity.data.getPublicityString()
                        ;

                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, str));
                ToastUtils.showToast(ActivityPublicity.this, "链接已复制!");
                break;
        }
    }

    public void createQrcodeImg() {//生成二维码
        // The cast assumes the launcher icon resource loads as a BitmapDrawable.
        Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
        // The size is whatever width the image view has when the reply arrives, and the same value
        // serves as the bitmap size passed to QRCodeUtil.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(entity.data.promotion_link, iv_qrcode.getWidth(), "0", bm, 0.2f);
        iv_qrcode.setImageBitmap(bitmap);
    }


    /**
     * 保存图片到相册
     *
     * @param bmp
     * @param bitName
     */
    public void saveImageToGallery(Bitmap bmp, String bitName) {
        FileOutputStream fOut = null;
        File file = null;
        boolean success = false;
        // Target folder is the external storage root, then DCIM, then Camera, ending with a
        // separator.
        String photoPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        try {
            // The file name is bitName plus ".jpg"; for example, bitName "12345" gives 12345.jpg
            // in that folder.
            file = new File(photoPath, bitName + ".jpg");
            // Creates any missing folders; the result is not checked, so a failure shows up when
            // the stream is opened.
            file.getParentFile().mkdirs();
            fOut = new FileOutputStream(file.toString());
            // Writes JPEG at quality 60 out of 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
            success = true;
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close also counts as a failed save.
                success = false;
            }
        }
        // Here success implies file was assigned, since success is only set after the file is
        // created.
        if (!success) {
            ToastUtils.showToast(this, "二维码已保存失败,请查看是否允许存储权限");
        } else {
            // Inserts the bitmap into MediaStore images, then broadcasts a scan of the written
            // file so the gallery indexes it.
            MediaStore.Images.Media.insertImage(this
                    .getContentResolver(), bmp, file.toString(), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            this.sendBroadcast(intent);
            ToastUtils.showToast(this, "二维码已保存到相册");
        }
    }

    /**
     * Marks a save in progress so a repeated tap is ignored; both exit paths of saveQrcodeImg
     * clear it.
     */
    private boolean saveStatusFlg = false;

    public void saveQrcodeImg() {
        if (saveStatusFlg) return;
        saveStatusFlg = true;
        // Below Android M, storage permission is granted at install, so the runtime check applies
        // only from M on.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The permission request is asynchronous; the save runs again once the answer
            // arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            // Cleared before returning so the retry from onRequestPermissionsResult is not
            // blocked.
            saveStatusFlg = false;
            return;
        }
        Bitmap bitmap = shotScreenActivity(this);
        // The current time in milliseconds becomes the file name.
        saveImageToGallery(bitmap, System.currentTimeMillis() + "");
        saveStatusFlg = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only for request code 123 and only when the first result (write access) was
        // granted; a denial does nothing further.
        if (requestCode == 123 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveQrcodeImg();
        }
    }

    /**
     * Written only on a successful 706 reply; both the QR drawing and the copy button depend on
     * it.
     */
    private ShareEntity entity;

    /**
     * @描述 截图  拿到bitmap
     */
    public Bitmap shotScreenActivity(Activity activity) {

        ToastUtils.showToast(this, "正在生成二维码，请稍后");
        // Clears the button's pressed state so it is not drawn pressed in the capture.
        bt_save_qrcode.setPressed(false);
        View view = activity.getWindow().getDecorView();
        // Captures the whole window through the decor view's drawing cache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();


        // Cuts a bitmap of the view's measured size from the cache before the cache is turned off
        // and destroyed below.
        Bitmap bp = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bp;

    }
}
