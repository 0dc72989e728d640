/*
 * Promotion screen that fetches promotion data and, on a successful reply, shows the invite code
 * and intro text and draws a QR code of the promotion link, passing the launcher icon as its logo.
 * The handler stores the reply in entity, which createQrcodeImg and the copy button both read. The
 * user can copy the promotion text or save an image of the screen. Saving goes through
 * saveQrcodeImg, which asks for storage permission when needed, then captures the decor view,
 * writes it as a JPEG and registers it with the media store.
 */
package com.dorbevik.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.user.ShareEntity;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.QRCodeUtil;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;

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
    /**
     * Set only from a successful reply; the copy button returns early while it is null.
     */
    private ShareEntity entity;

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
        ibt_back = (ImageButton) $(R.id.ibt_back);
        tv_title = (TextView) $(R.id.tv_title);
        tv_qrcode_hint = (TextView) $(R.id.tv_qrcode_hint);
        // The hint string is a format pattern whose placeholder receives the app name.
        tv_qrcode_hint.setText(String.format(Tool.getResString(this, R.string.qr_hint), Tool.getResString(this, R.string.app_name)));
        iv_qrcode = (ImageView) $(R.id.iv_qrcode);
        tv_invite_code = (TextView) $(R.id.tv_invite_code);
        tv_hint = (TextView) $(R.id.tv_hint);
        bt_save_qrcode = (Button) $(R.id.bt_save_qrcode);
        bt_copy_link = (Button) $(R.id.bt_copy_link);
    }

    @Override
    protected void bindEvent() {
        ibt_back.setOnClickListener(this);
        bt_save_qrcode.setOnClickListener(this);
        bt_copy_link.setOnClickListener(this);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // Only arg2 706 is handled here; other codes with arg1 99 just close the
                    // spinner.
                    case 706:
                        ShareEntity entity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            ActivityPublicity.this.entity = entity;
                            tv_invite_code.setText(entity.data.intive_code);
                            tv_hint.setText(entity.data.promotion_intro);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save_qrcode:
                saveQrcodeImg();
                break;
            case R.id.bt_copy_link:
                if (null == entity) {
                    return;
                }
                String link = entity.data.getPublicityString();
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, link));
                ToastUtils.showToast(this, "链接已复制!");
                break;
            case R.id.ibt_back:
                finish();
                break;
        }
    }

    public void createQrcodeImg() {
        Bitmap logo = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
        // The bitmap side comes from the image view's width at the moment the reply is handled, so
        // the view must already be laid out. The launcher bitmap and 0.2f are passed to QRCodeUtil
        // together with the link.
        Bitmap qrcodeBitmap = QRCodeUtil.createQRCodeBitmap(entity.data.promotion_link, iv_qrcode.getWidth(), "0", logo, 0.2f);
        iv_qrcode.setImageBitmap(qrcodeBitmap);
    }

    /**
     * Blocks re-entry: a second tap during a save returns at once. The flag is reset both on the
     * permission path and after the save.
     */
    private boolean saveStatusFlg = false;

    public void saveQrcodeImg() {
        if (saveStatusFlg) {
            return;
        }
        saveStatusFlg = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Without write permission the save waits for the user's answer and runs again
            // from onRequestPermissionsResult once it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            saveStatusFlg = false;
            return;
        }
        // The saved image is a capture of the whole window, not the QR bitmap alone, so it holds
        // whatever the screen shows at that moment.
        Bitmap bitmap = shotScreenActivity(this);
        // The current time in milliseconds becomes the file name, so saves made at different
        // moments don't overwrite each other.
        saveImageToGallery(bitmap, System.currentTimeMillis() + "");
        saveStatusFlg = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because it is listed
        // first in the request; a denial does nothing.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveQrcodeImg();
        }
    }

    public void saveImageToGallery(Bitmap bmp, String title) {
        File file = null;
        FileOutputStream fos = null;
        String bitmappath = null;
        // This targets DCIM/Camera on primary external storage. The directory is created first if
        // it does not exist.
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        boolean saveBitmap = false;
        try {
            file = new File(path, title + ".jpg");
            file.getParentFile().mkdirs();
            bitmappath = file.toString();
            fos = new FileOutputStream(bitmappath);
            if (fos != null) {
                // The image is written as a JPEG at quality 60 out of 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            }
            saveBitmap = true;
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close also counts as a failed save.
                saveBitmap = false;
            }
        }

        if (saveBitmap) {
            // On success the bitmap is also inserted into MediaStore as an image titled with the
            // file path. A scan broadcast for the written file lets the gallery index it.
            MediaStore.Images.Media.insertImage(getContentResolver(), bmp, bitmappath, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);

            ToastUtils.showToast(ActivityPublicity.this, "二维码已保存到相册");
        } else {
            ToastUtils.showToast(ActivityPublicity.this, "二维码已保存失败,请查看是否允许存储权限");
        }
    }


    // 应用内截图
    public Bitmap shotScreenActivity(Activity activity) {
        ToastUtils.showToast(ActivityPublicity.this, "正在生成二维码，请稍后");
        // Clears the pressed state of the save button so the capture shows it unpressed.
        bt_save_qrcode.setPressed(false);
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b = view.getDrawingCache();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Copying the cache into a new bitmap of the measured size keeps the image usable after
        // the cache is destroyed below.
        b = Bitmap.createBitmap(b, 0, 0, width, height);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return b;
    }
}
