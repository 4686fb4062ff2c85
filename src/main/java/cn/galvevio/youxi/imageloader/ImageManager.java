/*
 * Caches bitmaps in two tiers: a map of soft references in memory, and JPEG files in the app's
 * private storage named by the MD5 hex of each key. getFromCacheOrLocal checks memory first, then
 * decodes the file and puts the result back into memory. put writes to both tiers. Map access and
 * hashing lock on the instance, while file reads and writes run outside the lock.
 */
package cn.galvevio.youxi.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class ImageManager implements ImageCache {

	/**
	 * Maps each key to a SoftReference of its Bitmap. The collector may clear these under memory
	 * pressure, so a hit must still check get() for null.
	 */
	private Map memoryCache;
	private MessageDigest digest;
	private Context context;

	public ImageManager(Context context) {
		this.context = context;
		this.memoryCache = new HashMap();
		try {
			this.digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	// one digest serves every thread, so one key is hashed at a time
	private synchronized String hashKey(String key) {
		digest.update(key.getBytes());
		StringBuilder sb = new StringBuilder();
		byte[] hash = digest.digest();
		for (byte curByte : hash) {
			// Each byte becomes two lowercase hex digits, high nibble first, so the 16 MD5 bytes
			// give a 32-character name. For example, byte 0x0A gives "0a", keeping the leading
			// zero that Integer.toHexString on the whole byte would drop.
			sb.append(Integer.toHexString((curByte >> 4) & 0xF));
			sb.append(Integer.toHexString(curByte & 0xF));
		}
		return sb.toString();
	}

	private Bitmap loadFromFile(String key) {
		Bitmap bitmap = null;
		String hashedKey = hashKey(key);
		FileInputStream fis = null;
		try {
			// The hashed key serves as the file name, so keys with any characters map to a valid
			// private file name.
			fis = context.openFileInput(hashedKey);
			// A missing file lands in the empty catch and leaves bitmap null, so it reads as a
			// plain miss.
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	@Override
	public final Bitmap getFromCacheOrLocal(String key) {
		try {
			SoftReference softRef = null;
			Bitmap bm;
			synchronized (this) {
				softRef = (SoftReference) this.memoryCache.get(key);
			}
			// A cleared reference falls through to the file lookup, the same as a missing entry.
			if (softRef != null) {
				bm = (Bitmap) softRef.get();
				if (bm != null) {
					return bm;
				}
			}

			bm = loadFromFile(key);
			if (bm != null) {
				synchronized (this) {
					this.memoryCache.put(key, new SoftReference(bm));
					return bm;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void put(String key, Bitmap bitmap) {
		synchronized (this) {
			// A null bitmap is still stored as a SoftReference holding null, which later reads as
			// a miss; only non-null bitmaps are written to disk.
			this.memoryCache.put(key, new SoftReference(bitmap));
		}
		if (bitmap != null) {
			BufferedOutputStream bos = null;
			try {
				String hashedKey = hashKey(key);
				bos = new BufferedOutputStream(context.openFileOutput(
						hashedKey, Context.MODE_PRIVATE));
				// JPEG at quality 90 is lossy and has no alpha, so a bitmap reloaded from disk can
				// differ from the one stored.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			} catch (IOException e) {
			} finally {
				if (bos != null) {
					try {
						try {
							// Flush sits in an inner try so close still runs if flush throws; both
							// failures are ignored.
							bos.flush();
						} finally {
							bos.close();
						}
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
