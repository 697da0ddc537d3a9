/*
 * Stand-in for the ZXing demo port's CaptureActivityHandler: takes preview frames from the camera
 * stand-in on a background thread, decodes them with ZXing core, hands a decoded code to
 * CaptureActivity.handleDecode, and after a frame without a code asks for the next one a frame
 * interval later, as a camera preview would.
 */
package com.zijunlin.Zxing.Demo.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pelrovik.activity.CaptureActivity;
import com.zijunlin.Zxing.Demo.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {
	private static final int DECODE_SUCCEEDED = 1;
	private static final int DECODE_FAILED = 2;
	private static final long FRAME_INTERVAL_MS = 100;

	private final CaptureActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private volatile boolean running = true;

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null) hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		reader.setHints(hints);
		requestFrame();
	}

	private void requestFrame() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap frame = CameraManager.get().requestPreviewFrame();
				Result result = frame == null ? null : decode(frame);
				if (running) obtainMessage(result != null ? DECODE_SUCCEEDED : DECODE_FAILED, new Object[] { result, frame }).sendToTarget();
			}
		}).start();
	}

	private Result decode(Bitmap frame) {
		int[] pixels = new int[frame.getWidth() * frame.getHeight()];
		frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels))));
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) return;
		if (message.what == DECODE_SUCCEEDED) {
			Object[] decoded = (Object[]) message.obj;
			activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
		} else {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (running) requestFrame();
				}
			}, FRAME_INTERVAL_MS);
		}
	}

	public void quitSynchronously() {
		running = false;
		removeCallbacksAndMessages(null);
	}
}
