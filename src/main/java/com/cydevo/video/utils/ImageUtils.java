package com.cydevo.video.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

	/**
	 * Decodes a picked picture, halving it while its longer side stays at least 600 px, the size
	 * the callers scale it to. Returns null when the file cannot be decoded.
	 */
	public static Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the picture's size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int longerSide = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		// inSampleSize stays a power of two. For a 4000 px side: 4000/2 = 2000 and 4000/4 = 1000
		// pass, 4000/8 = 500 does not, so it decodes at 4 and 1000 px.
		while (longerSide / (options.inSampleSize * 2) >= 600) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The round avatar: the centre square of the bitmap, scaled to pixels x pixels and cut to a
	 * circle.
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// The circle goes down first. SRC_IN then keeps bitmap pixels only where the circle is,
		// which gives the round, anti-aliased edge.
		canvas.drawCircle(pixels / 2f, pixels / 2f, pixels / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// Centre-square crop. A 300x200 bitmap gives side 200, left 50 and top 0.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - side) / 2;
		int top = (bitmap.getHeight() - side) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(0, 0, pixels, pixels), paint);
		return output;
	}

	/**
	 * JPEG at quality 70, as ChooseLoginActivity.bitmapToJpegBytes uploads the Facebook picture.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
		return stream.toByteArray();
	}
}
