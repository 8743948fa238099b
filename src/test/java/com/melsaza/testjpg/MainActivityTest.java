package com.melsaza.testjpg;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	Bitmap shown(int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void launchShowsPictureAndProcessWord() {
		assertEquals(160, shown(R.id.imgSrcImage).getWidth());
		assertEquals("处理", ((TextView) activity.findViewById(R.id.btnProcess)).getText().toString());
	}
}
