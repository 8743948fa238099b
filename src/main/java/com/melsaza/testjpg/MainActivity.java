/*
 * Benchmarks repeated JPEG round trips of a picture in a single screen. Tapping the source image
 * opens a gallery chooser, and onActivityResult shows the chosen image in that view. The process
 * button reads a pass count and a quality, then compresses and decodes the current bitmap that
 * many times through one file in the app's files directory. It then shows the average save and
 * load time per pass, along with the final decoded bitmap.
 */
package com.melsaza.testjpg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends Activity {
	Button btnProcess;
	ImageView imgResult;
	EditText txtProcessCount;
	EditText txtQuality;
	TextView txtResult;
	CheckBox ckbPreferQualityOverSpeed;
	ImageView imgSrcImage;
	Bitmap oldBmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		btnProcess = (Button) findViewById(R.id.btnProcess);
		imgResult = (ImageView) findViewById(R.id.imgResult);
		txtProcessCount = (EditText) findViewById(R.id.txtProcessCount);
		txtQuality = (EditText) findViewById(R.id.txtQuality);
		txtResult = (TextView) findViewById(R.id.txtResult);
		ckbPreferQualityOverSpeed = (CheckBox) findViewById(R.id.ckbPreferQualityOverSpeed);
		imgSrcImage = (ImageView) findViewById(R.id.imgSrcImage);

		imgSrcImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 100 must match the check in onActivityResult, or the picked image
				// is ignored.
				startActivityForResult(Intent.createChooser(intent, null), 100);
			}
		});
		
		btnProcess.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap oldBmp = ((BitmapDrawable) imgSrcImage.getDrawable())
						.getBitmap();
				int processCount;
				int quality;
				try {
					processCount = Integer.parseInt(txtProcessCount.getText()
							.toString());
					quality = Integer
							.parseInt(txtQuality.getText().toString());
					// Out-of-range values reuse the parse-failure path, so quality 150 or a count
					// of 0 shows the same prompt as non-numeric input.
					if (processCount < 1 || quality < 0 || quality > 100)
						throw new NumberFormatException();
				} catch (NumberFormatException e) {
					txtResult.setText("请输入处理次数和质量 (0-100)");
					return;
				}
				long timeSave = 0;
				long timeRead = 0;
				// Each pass compresses the previous pass's decoded output rather than the
				// original, so JPEG loss accumulates across passes.
				Bitmap bmp = oldBmp;
				File tmpFile = new File(getFilesDir(), "temp.jpg");
				// Repeatedly save and reload the image, timing each step
				for (int i = 0; i < processCount; i++) {
					try {
						FileOutputStream fos = new FileOutputStream(tmpFile);
						// Save timing starts after the stream is opened and ends after close, so
						// file creation is excluded but flushing to disk is included.
						long startSave = System.currentTimeMillis();
						bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
						fos.close();
						long startRead = System.currentTimeMillis();
						Options opt = new Options();
						// The checkbox is read on every pass, so toggling it mid-run could change
						// later decodes.
						opt.inPreferQualityOverSpeed = ckbPreferQualityOverSpeed
								.isChecked();
						bmp = BitmapFactory.decodeFile(
								tmpFile.getAbsolutePath(), opt);
						long endRead = System.currentTimeMillis();
						timeSave += (startRead - startSave);
						timeRead += (endRead - startRead);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
				// Integer division truncates, so 250 ms total over 3 passes reports 83 ms.
				timeSave /= processCount;
				timeRead /= processCount;
				String msg = "结果：保存每次耗时: " + timeSave + "毫秒, 加载每次耗时: " + timeRead
						+ "毫秒.";
				Log.d("ZC", msg);
				txtResult.setText(msg);
				// Shows the bitmap from the last decode, which reflects every pass's compression
				// loss.
				imgResult.setImageBitmap(bmp);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			// A cancelled pick leaves the current source image unchanged.
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				imgSrcImage.setImageURI(uri);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
