/*
 * Loads promotion data, then shows the invite code, an intro text and a QR code for the promotion
 * link. Saving captures the whole window as a bitmap and writes it as a JPEG under DCIM/Camera,
 * then announces it to the gallery. On API 23 and later without write permission, the save is put
 * off until the permission result arrives. The copy button puts the promotion text on the
 * clipboard once data has loaded.
 */
package com.beldavio.mine;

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

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.user.ShareEntity;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.QRCodeUtil;
import com.beldavio.tools.ToastUtils;
import com.beldavio.tools.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 推广活动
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
		tv_qrcode_hint.setText(String.format(Tool.getResString(ActivityPublicity.this, R.string.qr_hint),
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

	/**
	 * Guards saveQrcodeImg against re-entry while a save is running; it is reset on every exit
	 * path.
	 */
	private boolean saveStatusFlg = false;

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
				if (entity == null) {
					return;
				}
				String text = entity.data.getPublicityString();
				ClipboardManager cmb = (ClipboardManager) ActivityPublicity.this.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(ClipData.newPlainText(null, text));
				ToastUtils.showToast(ActivityPublicity.this, "链接已复制!");
				break;
		}
	}


	public void saveQrcodeImg() {
		if (saveStatusFlg) {
			return;
		}
		saveStatusFlg = true;
		// Permissions are requested only from API 23 on; without write permission the save waits
		// for the user's answer and runs again from onRequestPermissionsResult once it is granted.
		if (Build.VERSION.SDK_INT >= 23
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(ActivityPublicity.this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
			// Cleared before returning so the call from onRequestPermissionsResult is not blocked
			// by this flag.
			saveStatusFlg = false;
			return;
		}
		//截取当前屏幕
		Bitmap bitmap = shotScreenActivity(ActivityPublicity.this);
		// The file name is the current time in milliseconds, e.g. 1234567890123 becomes
		// 1234567890123.jpg.
		saveImageToGallery(bitmap, System.currentTimeMillis() + "");
		saveStatusFlg = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 123 matches the request code used in saveQrcodeImg; only the first result, write
		// storage, decides whether to retry.
		if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			saveQrcodeImg();
		}
	}

	/* 截取当前屏幕 */
	public Bitmap shotScreenActivity(Activity context) {
		ToastUtils.showToast(ActivityPublicity.this, "正在生成二维码，请稍后");
		// Clears the pressed state so the button is drawn unpressed in the capture.
		bt_save_qrcode.setPressed(false);
		View view = context.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true); //表示会将当前的视图作为图像保存
		// The drawing cache is built from the decor view, and the bitmap below is copied from it
		// before the cache is turned off and destroyed.
		view.buildDrawingCache();
		//获取屏幕长和高
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		// Uses the measured size so the copy covers the full decor view from its top-left corner.
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, width, height);
		view.setDrawingCacheEnabled(false);
		view.destroyDrawingCache();
		return bitmap;
	}

	public void saveImageToGallery(Bitmap bitmap, String p_time) {
		String saveName = p_time;
		// 首先保存图片
		String sDir = Environment.getExternalStorageDirectory()
				+ File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
		// Saved into DCIM/Camera; the directory is created first if it does not exist yet.
		File file = new File(sDir, saveName + ".jpg");
		// Creates DCIM/Camera and any missing parents; it does nothing if they already exist.
		file.getParentFile().mkdirs();
		FileOutputStream fos = null;
		boolean isOk = false;
		String filePath = null;
		try {
			filePath = file.toString();
			fos = new FileOutputStream(filePath);
			if (null != fos) {
				// JPEG quality 60 trades size for detail.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
			}
			isOk = true;
		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					// A failed close also counts as a failed save, so the failure toast is shown.
					isOk = false;
				}
			}
		}
		if (!isOk) {
			ToastUtils.showToast(ActivityPublicity.this, "二维码已保存失败,请查看是否允许存储权限");
		} else {
			// Also inserts the bitmap into the media store, apart from the file written above.
			MediaStore.Images.Media.insertImage(getContentResolver(),
					bitmap, filePath, null);
			// The scan broadcast makes the new file under DCIM/Camera show up in the gallery.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			ActivityPublicity.this.sendBroadcast(intent);
			ToastUtils.showToast(ActivityPublicity.this, "二维码已保存到相册");
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissLoadingDialog();

			if (msg.arg1 == 99) {
				switch (msg.arg2) {
					// 706 is the reply to the promotion information request.
					case 706:
						ShareEntity temp = (ShareEntity) msg.obj;
						if (HttpManager.getInstance().isSuccessFul(temp)) {
							entity = temp;
							tv_invite_code.setText(temp.data.intive_code);
							tv_hint.setText(temp.data.promotion_intro);
							// Runs after entity is set, because createQrcodeImg reads the link
							// from it.
							createQrcodeImg();
						} else {
							ToastUtils.showToast(ActivityPublicity.this, temp.msg);
						}
						break;
				}
			} else {
				ToastUtils.showToast(ActivityPublicity.this, R.string.hint_net_err);
			}
		}
	};

	public void createQrcodeImg() {
		//二维码中心图标
		Drawable centerDrawable = getResources().getDrawable(R.mipmap.ic_launcher);
		// The launcher icon is used as the QR code's center image; the cast needs a bitmap-based
		// drawable.
		Bitmap centerBitmap = ((BitmapDrawable) centerDrawable).getBitmap();
		// The QR bitmap is sized from the image view's current width.
		Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(entity.data.promotion_link, iv_qrcode.getWidth(), "0",
				centerBitmap, 0.2f);
		iv_qrcode.setImageBitmap(qrCodeBitmap);
	}
}
