/*
 * Shows promotion details loaded once on open: an invite code, intro text and a QR code for the
 * promotion link. It lets the user copy the promotion text or save a screenshot of the screen to
 * the photo gallery. The handler stores a successful reply in entity and then draws the QR code
 * from it, and the copy button waits for that entity. Saving runs through saveQrcodeImg, which
 * guards against re-entry and may ask for storage permission, then shotScreenActivity to capture
 * the window and saveImageToGallery to write and register the JPEG. When permission has to be
 * requested, onRequestPermissionsResult restarts the same path.
 */
package com.obrato.mine;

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

import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.engine.NetEngine;
import com.obrato.entity.user.ShareEntity;
import com.obrato.net.HttpManager;
import com.obrato.tools.QRCodeUtil;
import com.obrato.tools.ToastUtils;
import com.obrato.tools.Tool;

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
     * Set only by a successful reply for code 706; createQrcodeImg and the copy button read it.
     */
    private ShareEntity entity;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Only arg1 99 is processed; otherwise a network-error toast appears, and the loading
            // dialog is closed first in both cases.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 706:
                        ShareEntity shareEntity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(shareEntity)) {
                            entity = shareEntity;
                            tv_invite_code.setText(shareEntity.data.intive_code);
                            tv_hint.setText(shareEntity.data.promotion_intro);
                            // Called only after entity is assigned, because createQrcodeImg reads
                            // the promotion link from it.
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

    public void createQrcodeImg() {
        Bitmap logoBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
        // Encodes the promotion link at the image view's current width, with the launcher icon
        // passed as the logo bitmap; must run only once entity is set.
        Bitmap myBitmap = QRCodeUtil.createQRCodeBitmap(entity.data.promotion_link, iv_qrcode.getWidth(),
                "0", logoBitmap, 0.2f);
        iv_qrcode.setImageBitmap(myBitmap);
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
        tv_qrcode_hint.setText(String.format(Tool.getResString(this, R.string.qr_hint),
                Tool.getResString(ActivityPublicity.this, R.string.app_name)));
        iv_qrcode = $(R.id.iv_qrcode);
        tv_invite_code = $(R.id.tv_invite_code);
        tv_hint = $(R.id.tv_hint);
        bt_save_qrcode = $(R.id.bt_save_qrcode);
        bt_copy_link = $(R.id.bt_copy_link);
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
            case R.id.ibt_back://返回
                finish();
                break;
            case R.id.bt_copy_link://推广链接
                if (entity == null) {
                    return;
                }
                // getPublicityString builds the copied text from the stored reply data.
                String content = entity.data.getPublicityString();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, content);
                cmb.setPrimaryClip(clipData);
                ToastUtils.showToast(this, "链接已复制!");
                break;
            case R.id.bt_save_qrcode://保存二维码
                saveQrcodeImg();
                break;
        }
    }

    public void saveImageToGallery(Bitmap bmp, String fileName) {
        // 系统相册目录
        String galleryPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        // This local flag shadows the field of the same name, so it records only whether this
        // write succeeded and leaves the re-entry guard in saveQrcodeImg untouched.
        boolean saveStatusFlg = false;
        File file = null;
        FileOutputStream fos = null;
        String filePath = null;
        try {

            // For example, fileName "123" gives DCIM/Camera/123.jpg under external storage; mkdirs
            // creates the folder when it does not exist yet.
            file = new File(galleryPath, fileName + ".jpg");
            file.getParentFile().mkdirs();
            filePath = file.toString();
            fos = new FileOutputStream(filePath);
            if (null != fos) {
                // Writes the bitmap as a JPEG at quality 60 out of 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            }
            saveStatusFlg = true;
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close also counts as a failed save, because the file may be
                    // incomplete.
                    saveStatusFlg = false;
                }
            }
        }
        if (!saveStatusFlg) {
            ToastUtils.showToast(this, "二维码已保存失败,请查看是否允许存储权限");
        } else {
            // 把文件插入到系统图库
            MediaStore.Images.Media.insertImage(getContentResolver(), bmp, filePath, null);
            // 通知图库更新
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast points at the written file so the gallery can pick it up; the
            // MediaStore insert just above adds the bitmap again, with filePath as its title.
            Uri uri = Uri.fromFile(file);
            scannerIntent.setData(uri);
            this.sendBroadcast(scannerIntent);
            ToastUtils.showToast(this, "二维码已保存到相册");
        }
    }

    /**
     * Re-entry guard for saveQrcodeImg; true only while a save is under way.
     */
    private boolean saveStatusFlg = false;

    public void saveQrcodeImg() {
        //防止重复保存
        if (saveStatusFlg) {
            return;
        }
        saveStatusFlg = true;
        // requestPermissions does not block, so on API 23+ without write access the save waits
        // and runs again from onRequestPermissionsResult once access is granted.
        if (Build.VERSION.SDK_INT >= 23
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
            // Reset before returning so that the later call from onRequestPermissionsResult is not
            // blocked by the guard.
            saveStatusFlg = false;
            return;
        }
        //截图
        Bitmap bitmap = shotScreenActivity(this);
        //保存图片
        saveImageToGallery(bitmap, System.currentTimeMillis() + "");
        // Cleared after the synchronous save so later taps can save again.
        saveStatusFlg = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123 with its first permission granted restarts the save; a denial
        // leaves it undone.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveQrcodeImg();
        }
    }

    public Bitmap shotScreenActivity(Activity activity) {
        ToastUtils.showToast(this, "正在生成二维码，请稍后");
        // Clears the button's pressed state so the capture does not show it pressed.
        bt_save_qrcode.setPressed(false);
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);//允许当前窗口保存缓存信息
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // Copies the cached bitmap at the view's measured size so the result stays valid after the
        // cache is destroyed below.
        Bitmap screenBitmap = Bitmap.createBitmap(bitmap, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return screenBitmap;
    }

}
