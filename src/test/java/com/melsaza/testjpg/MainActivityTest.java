/*
 * Robolectric tests that drive MainActivity through its views. They check the launch picture and
 * button text, the gallery pick with both cancel and OK results, and the process button's
 * empty-input prompt. A last test runs three passes at quality 80 and checks the timing text, the
 * result image and the JPEG written to the files directory.
 */
package com.melsaza.testjpg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit builds a new test instance for each test method, so every test gets its own activity,
	 * already created, started and resumed.
	 */
	MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	Bitmap shown(int id) {
		// Assumes the ImageView holds a BitmapDrawable; any other drawable makes this cast throw.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void launchShowsPictureAndProcessWord() {
		assertEquals(160, shown(R.id.imgSrcImage).getWidth());
		assertEquals("处理", ((TextView) activity.findViewById(R.id.btnProcess)).getText().toString());
	}

	@Test
	public void pickReplacesSourceAndCancelKeepsIt() {
		activity.findViewById(R.id.imgSrcImage).performClick();
		// The gallery intent is wrapped inside the started intent's EXTRA_INTENT, which is why it
		// is unwrapped on the next line.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		assertEquals(100, started.requestCode);

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://gallery/1");
		// After this, opening the uri through the activity's content resolver yields the 30x20
		// PNG, so a width of 30 proves the picked image was loaded.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		// A cancelled result with null data must leave the 160-wide launch image in place.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals(160, shown(R.id.imgSrcImage).getWidth());
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(30, shown(R.id.imgSrcImage).getWidth());
	}

	@Test
	public void processShowsMeanTimesAndLastImage() throws Exception {
		activity.findViewById(R.id.btnProcess).performClick();
		// Both input fields are still empty, so the click only shows this prompt.
		assertEquals("请输入处理次数和质量 (0-100)", ((TextView) activity.findViewById(R.id.txtResult)).getText().toString());
		((TextView) activity.findViewById(R.id.txtProcessCount)).setText("3");
		((TextView) activity.findViewById(R.id.txtQuality)).setText("80");
		activity.findViewById(R.id.ckbPreferQualityOverSpeed).performClick();
		activity.findViewById(R.id.btnProcess).performClick();
		String result = ((TextView) activity.findViewById(R.id.txtResult)).getText().toString();
		assertTrue(result, result.matches("结果：保存每次耗时: \\d+毫秒, 加载每次耗时: \\d+毫秒\\."));
		assertNotSame(shown(R.id.imgSrcImage), shown(R.id.imgResult));
		assertEquals(160, shown(R.id.imgResult).getWidth());
		assertEquals(120, shown(R.id.imgResult).getHeight());
		try (FileInputStream in = new FileInputStream(new File(activity.getFilesDir(), "temp.jpg"))) {
			// A JPEG file starts with the bytes 0xFF 0xD8.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
	}
}
