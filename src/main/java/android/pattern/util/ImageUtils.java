package android.pattern.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 * 图片工具类
 * </p>
 * 
 */

public class ImageUtils {
	/**
	 * bitmap转byte
	 * 
	 * @param bitmap
	 * @return
	 */
	public static byte[] bitmapToByte(Bitmap bitmap) {
		byte[] bytes = null;
		if (bitmap != null) {
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 is ignored and the byte count depends
			// only on the pixels.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bytes = baos.toByteArray();
		}
		return bytes;
	}

	/**
	 * byte转bitmap
	 * 
	 * @param bytes
	 * @return
	 */
	public static Bitmap byteToBitmap(byte[] bytes) {
		// Null or empty input returns null without calling the decoder.
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Drawable转Bitmap
	 * 
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		// Only a BitmapDrawable is accepted; any other Drawable type throws ClassCastException
		// here.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}

	/**
	 * Bitmap转Drawable
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(bitmap);
	}

	/**
	 * Drawable转Byte
	 * 
	 * @param drawable
	 * @return
	 */
	public static byte[] drawableToByte(Drawable drawable) {
		Bitmap bitmap = drawableToBitmap(drawable);
		return bitmapToByte(bitmap);
	}

	/**
	 * Byte转Drawable
	 * 
	 * @param bytes
	 * @return
	 */
	public static Drawable byteToDrawable(byte[] bytes) {
		Bitmap bitmap = byteToBitmap(bytes);
		return bitmapToDrawable(bitmap);
	}

	/**
	 * 对bitmap进行缩放
	 * 
	 * @param bitmap
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		// Negative sizes, or both zero, return the same bitmap unscaled. A single zero side scales
		// uniformly by the other side: 2000x1000 with w=0, h=500 gives 0.5, so 1000x500.
		if (w < 0 || h < 0 || (w == 0 && h == 0)) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		if (w == 0) {
			float scaleHeight = ((float) h / height);
			matrix.postScale(scaleHeight, scaleHeight);
		} else if (h == 0) {
			float scaleWeight = ((float) w / width);
			matrix.postScale(scaleWeight, scaleWeight);
		} else {
			float scaleWeight = ((float) w / width);
			float scaleHeight = ((float) h / height);
			matrix.postScale(scaleWeight, scaleHeight);
		}
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return newbmp;
	}

	/**
	 * 读取资源图片，使用RGB_565以节省内存
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 keeps no alpha and uses 2 bytes per pixel, half of ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			IOUtils.close(is);
		}
	}

	/**
	 * 读取图片，做适当的缩放
	 * 
	 * @param pathName
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap readBitMap(String pathName, int w, int h) {
		Bitmap bitmap = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inJustDecodeBounds = false;
		// The -1,-1 pair from the one-argument overload skips the extra bounds pass over the file.
		if (w == -1 && h == -1) {
			opt.inSampleSize = 1;
		} else {
			opt.inSampleSize = getInSampleSize(pathName, w, h);
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(pathName);
			bitmap = BitmapFactory.decodeStream(fis, null, opt);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			IOUtils.close(fis);
		}
		return bitmap;
	}

	/**
	 * 按原始尺寸读取图片，不做缩放
	 * 
	 * @param pathName
	 * @return
	 */
	public static Bitmap readBitMap(String pathName) {
		return readBitMap(pathName, -1, -1);
	}

	/**
	 * 获取图片的正确缩放比
	 * 
	 * @param pathName
	 * @param w
	 * @param h
	 * @return
	 */
	private static int getInSampleSize(String pathName, int w, int h) {
		if (w < 0 || h < 0 || (w == 0 && h == 0)) {
			return 1;
		}
		int scale = 1;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Reads only outWidth/outHeight, so no pixel memory is allocated for this pass.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, opt);
		int[] tempArray = new int[] { opt.outWidth, opt.outHeight };
		float realWidth = (float) tempArray[0];
		float realHeight = (float) tempArray[1];// 原始长宽

		// The division is on ints after the cast, so the result can be 0 when the target is larger
		// than one side. For example, 4000x3000 with w=1440, h=0 gives 4000/1440 = 2. The decoder
		// treats values below 1 as 1.
		if (w > realWidth && h > realHeight) {
			return 1;
		} else if (w == 0) {
			return (int) realHeight / h;
		} else if (h == 0) {
			return (int) realWidth / w;
		} else {
			float zoomRatio = (float) w / (float) h;
			float realRatio = realWidth / realHeight;// 原始长宽比

			// The side that limits the fit decides: an image wider than the target ratio is
			// sampled by width.
			if (realRatio > zoomRatio) {
				scale = (int) realWidth / w;
			} else {
				scale = (int) realHeight / h;
			}
		}
		return scale;
	}

	/**
	 * bitmap转为outputstream
	 * 
	 * @param bitmap
	 * @param w
	 * @param h
	 * @return
	 */
	public static OutputStream bitmapToStream(Bitmap bitmap, int w, int h,
			int quality) {
		Bitmap _bitmap = bitmap;

		// Same guard as zoomBitmap, so -1,-1 from ToStream leaves the bitmap unscaled.
		if (w >= 0 && h >= 0 && (w != 0 || h != 0)) {
			_bitmap = zoomBitmap(bitmap, w, h);
		}
		final OutputStream os = new ByteArrayOutputStream();
		_bitmap.compress(Bitmap.CompressFormat.PNG, quality, os);
		return os;
	}
	
	public static OutputStream ToStream(Bitmap bitmap) {
		return bitmapToStream(bitmap, -1, -1, 100);
	}

	/**
	 * 保存bitmap到文件
	 * 
	 * @param bitmap
	 * @param path
	 * @param w
	 * @param h
	 * @return 是否已写入文件
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path, int w, int h) {
		Bitmap _bitmap = bitmap;
		if (w >= 0 && h >= 0 && (w != 0 || h != 0)) {
			_bitmap = zoomBitmap(bitmap, w, h);
		}

		File file = new File(path);

		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			_bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			IOUtils.close(bos);
		}
	}

	/**
	 * 保存bitmap到文件
	 * 
	 * @param bitmap
	 * @param path
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		saveBitmap(bitmap, path, -1, -1);
	}

	/**
	 * 在新线程中保存bitmap到文件
	 * 
	 * @param bitmap
	 * @param path
	 * @param listener
	 *            监听器，可为空
	 */
	public static void saveBitmap(final Bitmap bitmap, final String path,
			final SaveBitmapCallbackListener listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the calling thread. onSuccess fires only when the file was written.
				if (saveBitmap(bitmap, path, -1, -1) && listener != null) {
					listener.onSuccess();
				}
			}
		}).start();
	}

	/**
	 * 在新线程中保存bitmap到文件
	 * 
	 * @param bitmap
	 * @param path
	 * @param w
	 * @param h
	 * @param listener
	 */
	public static void saveBitmap(final Bitmap bitmap, final String path,
			final int w, final int h, final SaveBitmapCallbackListener listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Unlike the overload above, listener is not checked and must be non-null.
				if (saveBitmap(bitmap, path, w, h)) {
					listener.onSuccess();
				}
			}
		}).start();

	}

	public interface SaveBitmapCallbackListener {
		void onSuccess();
	}

	/**
	 * 不停的进行尺寸压缩，直到内存大小小于对应值
	 * 
	 * @param bitmap
	 * @param maxSize
	 *            最终大小（KB）
	 * @param w
	 *            初始宽
	 * @param h
	 *            初始高
	 * @return
	 */
	public static Bitmap compressionBitmap(Bitmap bitmap, int maxSize, int w,
			int h) {
		int _maxSize = maxSize;
		int _w = w;
		int _h = h;
		Bitmap result = zoomBitmap(bitmap, w, h);
		// 首次按压缩后的字节数判断，之后按内存占用判断
		int size = bitmapToByte(result).length / 1024;
		// Each pass shrinks both sides by 10 px from the previous result, so the loop ends once
		// the pixel memory falls to maxSize KB, or when a side could shrink no more. A bitmap at
		// 4 bytes per pixel and 190x190 is 144400 bytes, which is 141 KB.
		while (size > _maxSize && _w > 10 && _h > 10) {
			_w = _w - 10;
			_h = _h - 10;
			result = zoomBitmap(result, _w, _h);
			size = result.getByteCount() / 1024;
		}
		return result;
	}

	/**
	 * <p>获取图像的方向信息</p>
	 * 
	 * @param filePath
	 * @return
	 */
	public static int getPictureOrientation(String filePath) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// Only the three pure rotations map to degrees. Mirrored and other orientation values
			// give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return degree;
	}

	/**
	 * <p>旋转图片</p>
	 * 
	 * @param angle  旋转角度
	 * @param bitmap 源图片
	 * @return 输出的Bitmap对象
	 */
	public static Bitmap rotatingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * 创建全透明的bitmap
	 * 
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap createNullBitmap(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
		// Needs w*h ints in memory; Color.TRANSPARENT is 0 in every channel.
		int[] pxpyValue = new int[w * h];
		for (int py = 0; py < h; py++) {
			int py_index = py * w;
			for (int px = 0; px < w; px++) {
				pxpyValue[py_index + px] = Color.TRANSPARENT;
			}
		}
		bitmap.setPixels(pxpyValue, 0, w, 0, 0, w, h);
		return bitmap;
	}

    public static Bitmap getCameraBitmap(Context context, String path) {
		Bitmap newBitmap = null;
		try {
			int angle = getPictureOrientation(path);
			
			if (angle != 0) {
				// Width is capped near 1440 through sampling, with height following. The rotated
				// result then overwrites the file at path as PNG data.
				Bitmap bitmap = readBitMap(path, 1440, 0);
				newBitmap = rotatingImageView(angle, bitmap);
				saveBitmap(newBitmap, path);
			} else {
				newBitmap = readBitMap(path, 1440, 0);
			}
		} catch (Exception e) {
			// Any exception becomes a long Toast, so this must run on a thread with a Looper; null
			// is then returned.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		
		return newBitmap;
	}
}
