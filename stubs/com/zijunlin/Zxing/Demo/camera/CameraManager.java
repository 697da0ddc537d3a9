/*
 * Stand-in for the camera of the ZXing demo port (com.zijunlin.Zxing.Demo): there is no camera here,
 * a preview frame is the image file named by the system property pelrovik.camera (read anew for each
 * frame), or none when the property is not set.
 */
package com.zijunlin.Zxing.Demo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
	private static CameraManager cameraManager;
	private boolean open;

	public static void init(Context context) {
		cameraManager = new CameraManager();
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		open = true;
	}

	public synchronized void closeDriver() {
		open = false;
	}

	/** One preview frame, or null when the camera is closed or sees nothing. */
	public synchronized Bitmap requestPreviewFrame() {
		String path = System.getProperty("pelrovik.camera");
		return open && path != null ? BitmapFactory.decodeFile(path) : null;
	}
}
