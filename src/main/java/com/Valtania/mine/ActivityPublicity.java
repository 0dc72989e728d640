/*
 * Promotion screen that requests promotion data when it opens, then shows the invite code and
 * intro text and draws a QR code of the promotion link. The reply reaches the handler as a Message
 * with arg1 99 for a completed request and arg2 706 for this reply. A successful reply is kept in
 * entity, which both the QR drawing and the copy button read. The save button captures the whole
 * window as a bitmap, writes it as a JPEG under DCIM/Camera and then adds it to the gallery, while
 * saveStatusFlg blocks a second save as long as one is running.
 */
package com.Valtania.mine;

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
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.user.ShareEntity;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.QRCodeUtil;
import com.Valtania.tools.ToastUtils;
import com.Valtania.tools.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Desc:分享推广
 */
public class ActivityPublicity extends BaseActivity implements View.OnClickListener {

    private ImageButton ibt_back;
    private TextView tv_title;
    private TextView tv_hint;
    private ImageView iv_qrcode;
    private TextView tv_qrcode_hint;
    private TextView tv_invite_code;
    private Button bt_save_qrcode, bt_copy_link;

    /**
     * Null until a successful reply arrives, so the copy button does nothing before that.
     */
    private ShareEntity entity;
    private boolean saveStatusFlg = false;

    //接收网络请求后获取到的数据
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the dialog opened in initData for every message, including failures.
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 706:
                        ShareEntity entity = (ShareEntity) msg.obj;
                        boolean isSuccessFul = HttpManager.getInstance().isSuccessFul(entity);
                        if (isSuccessFul) {
                            ActivityPublicity.this.entity = entity;
                            tv_invite_code.setText(entity.data.intive_code);
                            tv_hint.setText(entity.data.promotion_intro);
                            // Called after entity is assigned, because createQrcodeImg reads the
                            // promotion link from it.
                            createQrcodeImg();
                        } else {
                            ToastUtils.showToast(ActivityPublicity.this, entity.msg);
                        }
                        break;
                    default:
                        break;
                }
            } else {//联网失败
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
        // qr_hint is a format string, and the app name fills its placeholder.
        tv_qrcode_hint.setText(String.format(Tool.getResString(this, R.string.qr_hint), Tool.getResString(this, R.string.app_name)));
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
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getUserEngine().queryPublicityInformationRequest(handler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.bt_save_qrcode://保存二维码图片
                saveQrcodeImg();
                break;
            case R.id.bt_copy_link://复制推广链接
                if (entity == null) {
                    return;
                }
                // The copied text is built by the entity's data object, not here.
                String link = entity.data.getPublicityString();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, link));
                ToastUtils.showToast(ActivityPublicity.this, "\u94fe\u63a5\u5df2\u590d\u5236!");
                break;
            default:
                break;
        }
    }

    /**
     * Encodes promotion_link into a bitmap whose size comes from the image view's current width,
     * with the launcher icon passed to QRCodeUtil as the logo.
     */
    public void createQrcodeImg() {
        // The cast throws ClassCastException if the launcher icon resource is not a
        // BitmapDrawable.
        Bitmap logoBitmap = ((BitmapDrawable) (getResources().getDrawable(R.mipmap.ic_launcher))).getBitmap();
        //生成带logo的二维码
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(entity.data.promotion_link,
                iv_qrcode.getWidth(), "0", logoBitmap, 0.2f);
        iv_qrcode.setImageBitmap(bitmap);
    }

    public void saveQrcodeImg() {
        // While a save is in progress, further taps return at once.
        if (saveStatusFlg) {
            return;
        }
        saveStatusFlg = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {//6.0才用动态权限
            // Without the storage permission, ask for it and skip this save; the user taps again
            // once it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            saveStatusFlg = false;
            return;
        }
        // Captures the whole window, so the saved picture holds the code together with the hint
        // and invite code around it.
        Bitmap viewBitmap = shotScreenActivity(ActivityPublicity.this);
        // The current time in milliseconds names the file, so each save writes a new one.
        saveImageToGallery(viewBitmap, System.currentTimeMillis() + "");
        // Capture and write run synchronously on this thread, so the flag can be cleared right
        // after.
        saveStatusFlg = false;
    }

    //截屏
    public Bitmap shotScreenActivity(Activity activity) {
        ToastUtils.showToast(ActivityPublicity.this, "\u6b63\u5728\u751f\u6210\u4e8c\u7ef4\u7801\uff0c\u8bf7\u7a0d\u540e");
        // Releases the pressed state before the capture, so the save button is not drawn pressed.
        bt_save_qrcode.setPressed(false);
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        // buildDrawingCache renders the decor view into a bitmap, which createBitmap then crops to
        // the view's measured width and height.
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The cache is disabled and destroyed once the returned bitmap has been created from it.
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    //保存图片到手机相册
    public void saveImageToGallery(Bitmap bmp, String title) {
        // Writes into DCIM/Camera on external storage; the directory is created first if it is
        // missing.
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        String fileName = title + ".jpg";
        File file = new File(path, fileName);
        // mkdirs creates DCIM/Camera and any missing parent, and returns false without error if
        // they already exist.
        file.getParentFile().mkdirs();
        String IMAGE = file.toString();
        FileOutputStream fos = null;
        // Cleared by a failure while opening or writing the stream, or while closing it.
        boolean saveImgSuccess = true;//保存成功标识
        try {
            fos = new FileOutputStream(IMAGE);
            if (fos != null) {
                // JPEG at quality 60 out of 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            }
        } catch (Exception e) {
            saveImgSuccess = false;
            e.getStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    saveImgSuccess = false;
                    e.printStackTrace();
                }
            }
        }
        // On failure only a toast is shown, and the gallery steps are skipped.
        if (!saveImgSuccess) {
            ToastUtils.showToast(ActivityPublicity.this, "\u4e8c\u7ef4\u7801\u5df2\u4fdd\u5b58\u5931\u8d25,\u8bf7\u67e5\u770b\u662f\u5426\u5141\u8bb8\u5b58\u50a8\u6743\u9650");
            return;
        }
        //保存成功-刷新相册
        MediaStore.Images.Media.insertImage(getContentResolver(), bmp, IMAGE, null);
        //发送广播，通知刷新图库的显示
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast asks the media scanner to index the written file so that gallery apps
        // show it.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        ActivityPublicity.this.sendBroadcast(intent);
        ToastUtils.showToast(ActivityPublicity.this, "\u4e8c\u7ef4\u7801\u5df2\u4fdd\u5b58\u5230\u76f8\u518c");
    }

}
