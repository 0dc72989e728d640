/*
 * Shows a promotion screen that fetches the user's invite code, promotion text and promotion link,
 * draws the link as a QR code with the launcher icon as logo, and offers saving and copying. On a
 * successful 706 reply the handler fills the views and keeps the entity, which the copy button and
 * QR generation both read. Saving captures the whole window as a bitmap, writes it as a JPEG under
 * DCIM/Camera, registers it with the media store and asks for a media scan. Where needed, storage
 * permission is requested first and the save resumes from onRequestPermissionsResult once it is
 * granted.
 */
package com.obrerix.mine;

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

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.user.ShareEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.QRCodeUtil;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 传播中心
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

    private ShareEntity entity;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 99 marks a completed request; other values show the network error toast, and a
            // completed reply with another arg2 only closes the loading dialog.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 706:
                        ShareEntity entity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // Must be stored before the QR step, because createQrcodeImg reads
                            // entity.data.promotion_link from this field and not from the local
                            // variable.
                            ActivityPublicity.this.entity=entity;
                            // 结果回调
                            tv_invite_code.setText(entity.data.intive_code);
                            tv_hint.setText(entity.data.promotion_intro);
                            //生成二维码图片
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
        ibt_back = (ImageButton) $(R.id.ibt_back);
        tv_title = (TextView) $(R.id.tv_title);
        tv_qrcode_hint = (TextView) $(R.id.tv_qrcode_hint);
        // The qr_hint string is used as a String.format pattern with the app name as its one
        // argument.
        tv_qrcode_hint.setText(String.format(Tool.getResString(this, R.string.qr_hint), Tool.getResString(this, R.string.app_name)));
        iv_qrcode = (ImageView) $(R.id.iv_qrcode);
        tv_invite_code = (TextView) $(R.id.tv_invite_code);
        tv_hint = (TextView) $(R.id.tv_hint);
        bt_save_qrcode = (Button) $(R.id.bt_save_qrcode);
        bt_copy_link = (Button) $(R.id.bt_copy_link);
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
                // Nothing is copied until a successful reply has stored the entity; the copied
                // text comes from getPublicityString on its data.
                if (entity == null) return;
                String content = entity.data.getPublicityString();

                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(null, content);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);

                ToastUtils.showToast(this, "链接已复制!");
                break;
        }
    }

    /**
     * 生成图片
     */
    public void createQrcodeImg() {
        // The launcher icon is cast to BitmapDrawable, so a resource that is not a bitmap drawable
        // would throw ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher);
        Bitmap logo = drawable.getBitmap(); //Logo图标
        // The bitmap size comes from the image view's current width at the moment the reply is
        // handled.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(entity.data.promotion_link, iv_qrcode.getWidth(), "0", logo, 0.2f);
        iv_qrcode.setImageBitmap(bitmap);
    }

    /**
     * Set for the length of one save so that repeated taps are ignored; both normal exits of
     * saveQrcodeImg clear it again.
     */
    private boolean saveStatusFlg = false;//防止连续点击

    /**
     * 保存二维码
     */
    public void saveQrcodeImg() {
        if (saveStatusFlg)
            return;
        saveStatusFlg = true;
        // requestPermissions returns at once without waiting. Up to Android 9 the write needs
        // the permission, so the save then runs from onRequestPermissionsResult once it is
        // granted; later versions write into DCIM without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            // From Android 10 on, the method falls through and saves in the same call, whatever
            // the user answers to the request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Cleared before returning so that the later call from onRequestPermissionsResult
                // is not blocked by this flag.
                saveStatusFlg = false;
                return;
            }
        }
        // The saved image is a capture of the whole window, not the QR bitmap alone.
        Bitmap bitmap = shotScreenActivity(this);
        saveImageToGallery(bitmap, System.currentTimeMillis() + "");
        saveStatusFlg = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, WRITE_EXTERNAL_STORAGE, is checked, and only below Android 10,
        // where saveQrcodeImg returned early; this re-entry then performs the save.
        if (requestCode == 123 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveQrcodeImg();
        }
    }

    /**
     * 截屏
     */
    public Bitmap shotScreenActivity(Activity mActivity) {
        ToastUtils.showToast(this,"正在生成二维码，请稍后");
        // Clears the button's pressed state before the capture, so the button is not drawn
        // highlighted.
        bt_save_qrcode.setPressed(false);
        View view = mActivity.getWindow().getDecorView();
        // The drawing cache is enabled, built, copied into a new bitmap and then disabled and
        // destroyed, so the returned bitmap stays valid after the cache is freed.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        // Crops the cache to the decor view's measured size, starting at the top-left corner.
        Bitmap bitmap = Bitmap.createBitmap(cache, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 根据系统API将Bitmap保存到系统相册
     */
    public void saveImageToGallery(Bitmap bmp, String tempName) {
        // Target is DCIM/Camera on external storage, made first if missing; the file name is the
        // millisecond timestamp, so two saves in the same millisecond overwrite each other.
        String path = Environment.getExternalStorageDirectory() + File.separator +Environment.DIRECTORY_DCIM +File.separator + "Camera" + File.separator;
        // 首先保存图片
        boolean status = false;
        File saveFile = null;
        String savePath = null;
        FileOutputStream fos = null;
        try {
            saveFile = new File(path, tempName + ".jpg");
            // Creates DCIM/Camera if it is missing; if that fails, opening the stream below throws
            // and the catch leaves status false.
            saveFile.getParentFile().mkdirs();
            savePath = saveFile.toString();
            fos = new FileOutputStream(savePath);
            if (fos != null) {
                // JPEG at quality 60 on the 0 to 100 scale.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            }
            // Reached only if opening the file and compressing did not throw; a failed close in
            // finally sets it back to false.
            status = true;
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    status = false;
                }
            }
        }
        // On failure the toast asks about storage permission, and the gallery steps are skipped.
        if(!status){
            ToastUtils.showToast(this,"二维码已保存失败,请查看是否允许存储权限");
            return;
        }
        // 其次把文件插入到系统图库
        MediaStore.Images.Media.insertImage(getContentResolver(), bmp, savePath, null);

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(saveFile);
        intent.setData(uri);
        sendBroadcast(intent);

        ToastUtils.showToast(this, "二维码已保存到相册");
    }
}
