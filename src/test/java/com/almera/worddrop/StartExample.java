package com.almera.worddrop;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example: runs WordDrop in its host, Robolectric, until the dictionary has loaded and
 * the title screen shows, then writes that screen to target/title-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	@Test
	public void start() throws Exception {
		GameHost host = GameHost.startToTitle();
		for (int i = 0; i < 60; i++) host.frame(33);
		File out = new File("target/title-screen.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			host.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Title screen written to " + out.getAbsolutePath());
	}
}
