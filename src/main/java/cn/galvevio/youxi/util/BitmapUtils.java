/*
 * Loads bitmaps from a local cache file, decoding them downsampled to the pixel size of a bundled
 * resource. When the cached copy cannot be decoded, it fetches the file over the network.
 * downloadBitmap first tries decodeSampledBitmap, copies the response into the file only on a null
 * result, then decodes again, so the file itself serves as the cache. scaleDrawable works on its
 * own: it renders a drawable into a bitmap and stretches that to a target size.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.galvevio.youxi.pay.sdk.exception.ApiException;
import cn.galvevio.youxi.pay.sdk.exception.DownloadException;

public final class BitmapUtils {
	public static Bitmap defaultBitmap = null;

	public static Bitmap loadBitmap(Context context, File file, int resId) {
		return decodeSampledBitmap(context, file, resId);
	}

	/**
	 * Returns the cached decode when there is one. An IOException while opening or copying becomes
	 * ApiException, and any other failure becomes DownloadException; both streams are closed
	 * either way. The second decode can still return null if the fetched bytes are not an image.
	 */
	public static Bitmap downloadBitmap(Context context, File file, String url,
			int resId) throws ApiException, DownloadException {
		Bitmap bitmap = decodeSampledBitmap(context, file, resId);
		if (bitmap == null) {
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			try {
				inputStream = ApiClient.openStream(context, url);
				outputStream = new FileOutputStream(file);
				StreamUtils.copy(inputStream, outputStream);
				bitmap = decodeSampledBitmap(context, file, resId);
			} catch (IOException e) {
				e.printStackTrace();
				throw new ApiException("request url IOException", e);
			} catch (Exception e) {
				e.printStackTrace();
				throw new DownloadException("request url IOException", e);
			} finally {
				StreamUtils.closeOutput(outputStream);
				StreamUtils.closeInput(inputStream);
			}
		}

		return bitmap;
	}

	public static Drawable scaleDrawable(Drawable drawable, int width,
			int height) {
		int oldWidth = drawable.getIntrinsicWidth();

		int oldHeight = drawable.getIntrinsicHeight();
		// Translucent drawables get an ARGB_8888 buffer so alpha survives; opaque ones use
		// RGB_565, which takes half the memory per pixel.
		Bitmap oldbmp = Bitmap
				.createBitmap(
						drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(),
						(drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(oldbmp);
		// The bounds must cover the whole buffer, or draw() would paint only part of it.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);

		Matrix matrix = new Matrix();
		// Width and height scale independently, so the aspect ratio is not kept; e.g. 100x50
		// scaled to 60x60 gives ratios 0.6 and 1.2.
		float ratio_w = (float) width / oldWidth;
		float ratio_h = (float) height / oldHeight;
		matrix.postScale(ratio_w, ratio_h);
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, oldWidth, oldHeight,
				matrix, true);

		return new BitmapDrawable(null, newbmp);
	}

	// Decodes the file scaled down to roughly the size of the given resource.
	public static Bitmap decodeSampledBitmap(Context context, File file,
			int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode of the resource yields the target width and height without
		// allocating any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		int reqWidth = options.outWidth;
		int reqHeight = options.outHeight;
		Bitmap bitmap = null;
		// Fresh options, so the resource's outWidth and outHeight do not carry over into the file
		// decode.
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			BitmapFactory.decodeStream(in, null, options);
			// Closed here because the real decode needs a new stream from the start of the file;
			// the finally block closes only that second stream.
			StreamUtils.closeInput(in);
			int height = options.outHeight;
			int width = options.outWidth;
			int inSampleSize = 1;

			// The sample size is the smaller of the two rounded ratios, so the result stays near
			// the requested size in its closer dimension. E.g. a 1200x800 file against a 300x300
			// resource gives ratios 4 and 3 (2.67 rounded), so inSampleSize is 3.
			if (height > reqHeight || width > reqWidth) {
				final int heightRatio = Math
						.round((float) height / (float) reqHeight);
				final int widthRatio = Math
						.round((float) width / (float) reqWidth);
				inSampleSize = heightRatio < widthRatio ? heightRatio
						: widthRatio;
			}
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;
			in = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(in, null,
					options);
		} catch (FileNotFoundException e) {
			// A missing file is only logged and bitmap stays null; downloadBitmap relies on that
			// null to start a fetch.
			e.printStackTrace();
		} finally {
			StreamUtils.closeInput(in);
		}
		return bitmap;
	}
}
