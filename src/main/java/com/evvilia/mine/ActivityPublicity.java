/*
 * Shows a promotion page that fills in the invite code and promotion text after a server reply. It
 * also renders the promotion link as a QR code, passing the launcher icon as a logo. The reply is
 * kept in the entity field, and the copy button reads that field for the text it places on the
 * clipboard. Saving first asks for storage permission where the platform needs it. It then
 * captures the whole window rather than the QR view alone, writes the capture as a JPEG into the
 * camera folder of external storage, and registers it with the media store.
 */
package com.evvilia.mine;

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

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.user.ShareEntity;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.QRCodeUtil;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/***  宣传推广*/
public class ActivityPublicity extends BaseActivity implements View.OnClickListener {

    private ImageButton ibt_back;
    private TextView tv_title,tv_qrcode_hint,tv_invite_code,tv_hint;
    private ImageView iv_qrcode;
    private Button  bt_save_qrcode,bt_copy_link;
    /**
     * Set while a save runs, so a repeated press returns at once. It is cleared both when a
     * permission request is made and after a save completes.
     */
    private boolean  saveStatusFlg=false;
    private ShareEntity entity;
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Only when arg1 is 99 is arg2 read as the request kind; any other value shows the
            // network error toast.
            if(msg.arg1== 99){
                switch (msg.arg2){
                    case 706://获取宣传推广信息
                        ShareEntity entity= (ShareEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(entity)){
                            ActivityPublicity.this.entity=entity;
                            tv_invite_code.setText(entity.data.intive_code);
                            tv_hint.setText(entity.data.promotion_intro);
                            // Runs only after the entity field has been set, because the QR
                            // content comes from it.
                            createQrcodeImg();
                        }else{
                            ToastUtils.showToast(ActivityPublicity.this,entity.msg);
                        }
                        break;
                }
            }else{
                ToastUtils.showToast(ActivityPublicity.this,R.string.hint_net_err);
            }
        }
    };
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publicity;
    }

    @Override
    protected void initView() {
        ibt_back= (ImageButton) $(R.id.ibt_back);
        tv_title= (TextView) $(R.id.tv_title);
        tv_qrcode_hint= (TextView) $(R.id.tv_qrcode_hint);
        // Fills the app name into the qr_hint format string.
        tv_qrcode_hint.setText(String.format(Tool.getResString(this,R.string.qr_hint),Tool.getResString(this,R.string.app_name)));
        iv_qrcode= (ImageView) $(R.id.iv_qrcode);
        tv_invite_code= (TextView) $(R.id.tv_invite_code);
        tv_hint= (TextView) $(R.id.tv_hint);
        bt_save_qrcode= (Button) $(R.id.bt_save_qrcode);
        bt_copy_link= (Button) $(R.id.bt_copy_link);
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

    //生成二维码
    public void createQrcodeImg(){
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_launcher);
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap logoBitmap=bd.getBitmap();
        // The QR side length is the image view's width in pixels at the moment the reply arrives.
        Bitmap logoImage =QRCodeUtil.createQRCodeBitmap(entity.data.promotion_link,iv_qrcode.getWidth(),"0",logoBitmap,0.2f);
        iv_qrcode.setImageBitmap(logoImage);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back://返回
                finish();
                break;
            case R.id.bt_save_qrcode://保存二维码
                saveQrcodeImg();
                break;
            case R.id.bt_copy_link://复制链接
                // Does nothing until a successful reply has been stored.
                if(entity==null){
                    return;
                }
                String localLink=entity.data.getPublicityString();
                //复制
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, localLink);
                mClipboardManager.setPrimaryClip(clipData);
                ToastUtils.showToast(ActivityPublicity.this,"链接已复制!");
                break;

        }
    }
    //截屏并保存到相册
    public void saveQrcodeImg(){
        if(saveStatusFlg)return;
        saveStatusFlg=true;
        // Runtime permission is checked only from API 23 on; earlier versions grant storage access
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Without write permission it is requested here, and the save runs again from
            // onRequestPermissionsResult once it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            // Clearing the flag here lets the later call from onRequestPermissionsResult pass the
            // guard above.
            saveStatusFlg=false;
            return;
        }
        // The capture covers the whole decor view, so the saved image is the visible screen and
        // not the QR bitmap alone.
        Bitmap screenBitmap=shotScreenActivity(this);
        // The file name is the current time in milliseconds, so successive saves get distinct
        // names unless two land in the same millisecond.
        saveImageToGallery(screenBitmap, System.currentTimeMillis()+"");
        saveStatusFlg=false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission, write storage, decides whether the save is retried;
        // on a denial nothing more happens.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveQrcodeImg();
        }
    }
    /**
     * 保存截图到到相册
     */
    public void saveImageToGallery(Bitmap bmp, String picName) {
        String savePath;
        File filePic;
        // Builds a path ending in DCIM/Camera/ under the external storage root.
        savePath = Environment.getExternalStorageDirectory()+ File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        boolean isSuccess=false;
        FileOutputStream fos=null;
        filePic = new File(savePath, picName + ".jpg");
        // If the folder can't be created, the stream opened below throws and the save is reported
        // as failed.
        filePic.getParentFile().mkdirs();
        String paths=filePic.toString();
        try {
            fos = new FileOutputStream(paths);
            if (null != fos) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            }
            isSuccess=true;
        } catch (Exception e) {
           e.getStackTrace();
        }finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure while closing also counts as a failed save, since buffered data
                    // may not have reached the file.
                    isSuccess = false;
                }
            }
        }
        if(!isSuccess){
            ToastUtils.showToast(this,"二维码已保存失败,请查看是否允许存储权限");
        }else{
            //保存图片后发送广播通知更新数据库
            MediaStore.Images.Media.insertImage(getContentResolver(), bmp, paths, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(filePic);
            intent.setData(uri);
            sendBroadcast(intent);
            ToastUtils.showToast(this,"二维码已保存到相册");
        }
    }
    /*** 获取截屏*/
    public Bitmap shotScreenActivity(Activity activity) {
        ToastUtils.showToast(this,"正在生成二维码，请稍后");
        // Clears the button's pressed state before the cache is built, so the button is drawn
        // unpressed in the capture.
        bt_save_qrcode.setPressed(false);
        // 获取当前屏幕截图
        View view = activity.getWindow().getDecorView();
        // The drawing cache must be enabled and built before getDrawingCache returns a bitmap of
        // the view's current contents.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // 创建 Bitmap
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);

        // Turns the cache off again once the bitmap has been taken.
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }
}
