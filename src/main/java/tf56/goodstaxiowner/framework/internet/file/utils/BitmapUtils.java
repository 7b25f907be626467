/*
 * Decodes image files into Android bitmaps that stay near a memory budget, and scales bitmaps by
 * rules chosen through AbsBitmapCompressArgs. decodeBitmap first reads only the image bounds and
 * takes a power-of-two sample size from computeSampleSize. It then decodes and hands the bitmap to
 * compressBitmap, which asks the args object's computeScale for a factor and shrinks the bitmap
 * with a Matrix. computeScale maps each CompressMode value to a target size, and adjustScale caps
 * upscaled targets against maxBytes. Pixel memory is estimated at four bytes per pixel throughout.
 */
package tf56.goodstaxiowner.framework.internet.file.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.framework.internet.file.library.CacheSizes;
import tf56.goodstaxiowner.framework.internet.file.library.CapacityUnit;

public class BitmapUtils
{
	private static Logger log = LoggerFactory.getLogger("BitmapUtils");  
	
	static final String TAG = BitmapUtils.class.getSimpleName();
	
	/**
	 * Byte budget shared by computeSampleSize and adjustScale: decoded images estimated above it
	 * are subsampled, and upscaled targets above it are shrunk back toward it.
	 */
	public static final long maxBytes = CacheSizes.diskCacheSize;
	
	/**
	 * Plain width and height pair that getSize returns to describe the target area for screen and
	 * icon modes.
	 */
	public static class Size
	{
		public int width;
		public int height;
		
		public Size(int w, int h)
		{
			this.width = w;
			this.height = h;
		}
	}

	/**
	 * Maps a per-side over-size ratio to a power-of-two sample size: up to 1 gives 1, up to 3
	 * gives 2, up to 5 gives 4, up to 10 gives 8, and anything larger gives 16.
	 */
	private static int getSampleSize(float ratio)
	{
		int sampleSize = 1;
		if (ratio > 1)
		{
			if (ratio > 1 && ratio <= 3)
			{
				sampleSize = 2;
			} else if (ratio > 3 && ratio <= 5)
			{
				sampleSize = 4;
			} else if (ratio > 5 && ratio <= 10)
			{
				sampleSize = 8;
			} else
			{
				sampleSize = 16;
			}
		}
		return sampleSize;
	}

	/**
	 * Four bytes per pixel, so 1000x500 gives 2,000,000.
	 */
	public static int getBitmapByteCount(int width, int height)
	{
		return width * height * 4;
	}
	
	/**
	 * Both axes use newWidth over the current width, so the aspect ratio is kept, e.g. 800 wide to
	 * 400 gives scale 0.5; the source bitmap is not recycled here.
	 */
	public static Bitmap scaleBitmap(Bitmap bm, int newWidth)
	{
		int srcWidth = bm.getWidth();
		int srcHeight = bm.getHeight();
		
		float scale = (float)newWidth/srcWidth;
		
		Matrix m = new Matrix();
		m.postScale(scale, scale);  
		return Bitmap.createBitmap(bm, 0, 0, srcWidth, srcHeight, m, true);
	}

	/**
	 * Returns null for a null or recycled input. Only a factor strictly between 0 and 1 shrinks
	 * the bitmap, and then the original is recycled, so callers must use only the returned bitmap.
	 * A factor of 0, of 1, or any upscaling factor from adjustScale returns the input unchanged.
	 */
	private static Bitmap compressBitmap(Bitmap bitmap, AbsBitmapCompressArgs bitmapCompressArgs)
	{
		Bitmap newBitmap = null;

		if (bitmap != null && !bitmap.isRecycled())
		{
			float scale = bitmapCompressArgs.computeScale(bitmapCompressArgs.mode, bitmapCompressArgs.value, bitmap.getWidth(), bitmap.getHeight());

			if (scale < 1 && scale > 0)
			{
				Matrix matrix = new Matrix();
				matrix.setScale(scale, scale);
				newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				bitmap.recycle();
				bitmap = null;
			} else
			{
				newBitmap = bitmap;
				log.debug("#图片无需压缩");
			}
		}
		return newBitmap;
	}

	/**
	 * @param path
	 *            the path of the file
	 */
	public static Bitmap decodeSampledBitmap(String path, int targetWidth)
	{
		Bitmap bitmap = null;

		// The first pass with inJustDecodeBounds fills only outWidth and outHeight, without
		// allocating pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// The ratio is rounded up, so 4000 wide with target 1080 gives 3.7 and then 4; only ratios
		// above 1 set inSampleSize.
		int widthRatio = (int) Math.ceil((float) options.outWidth / targetWidth);

		if (widthRatio > 1)
		{
			options.inSampleSize = widthRatio;
		}

		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}

	/**
	 * Mode 0 decodes at full size with no budget check; any other mode samples against maxBytes
	 * and then scales by the args.
	 */
	public static Bitmap decodeBitmap(String path, AbsBitmapCompressArgs bitmapCompressArgs)
	{
		Bitmap bitmap = null;

		// 0 = NO_COMPRESS
		if (bitmapCompressArgs.getMode() == 0)
		{
			bitmap = BitmapFactory.decodeFile(path);
		} else
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(path, options);

			int sampleSize = computeSampleSize(options.outWidth, options.outHeight);

			if (sampleSize > 1)
			{
				options.inSampleSize = sampleSize;
			} else if (sampleSize < 0)
			{
				// -1 means the bounds pass produced no positive width and height, so no decode is
				// attempted.
				return null;
			}
			
			options.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeFile(path, options);
			
			// compressBitmap also returns null if this decode failed.
			bitmap = compressBitmap(bitmap, bitmapCompressArgs);
		}
		return bitmap;
	}

	/**
	 * A sample size divides each side, so memory drops by its square; hence the square root. With
	 * a hypothetical maxBytes of 12,000,000, a 4000x3000 image needs 48,000,000 bytes, giving
	 * ratio sqrt(4) = 2 and sample size 2.
	 */
	private static int computeSampleSize(int outWidth, int outHeight)
	{
		int sampleSize = 1;

		log.debug("#图片原始宽高为:" + outWidth + "x" + outHeight);

		if (outWidth > 0 && outHeight > 0)
		{
			long imageBytes = BitmapUtils.getBitmapByteCount(outWidth, outHeight);

			if (imageBytes > maxBytes)
			{
				float ratio = (float) Math.sqrt((float)imageBytes / maxBytes);
				sampleSize = getSampleSize(ratio);
			}
		} else
		{
			sampleSize = -1;
		}

		return sampleSize;
	}

	/**
	 * Subclasses supply getSize; mode and value are fixed at construction and decide how
	 * computeScale derives a factor.
	 */
	public static abstract class AbsBitmapCompressArgs
	{
		/**
		 * The constant values are the integers computeScale switches on; args store the int, not
		 * the enum.
		 */
		public static enum CompressMode
		{
			NO_COMPRESS(0)
			
			, MAX_MEMORY(1) // 最大内存数，单位为MB
			
			, MAX_LENGTH(2) // 最大边长（宽与高中较大值）
			
			, MATCH_SCREEN_WIDTH(1 << 2)
			
			, MATCH_SCREEN_HEIGHT(1 << 3)
			
			, ICON_LARGE(1 << 4) // 边长为短边的1/2
			
			, ICON_MIDDLE(1 << 5) // 边长为短边的1/4
			
			, ICON_SMALL(1 << 6) // 边长为短边的1/6
			
			, ICON_TINY(1 << 7); // 边长为短边的1/8
			
			
			public int value;
			
			CompressMode(int value)
			{
				this.value = value;
			}
			
			/**
			 * Scans the declared enum constants by reflection for a matching value; returns null
			 * when none matches or reflection throws.
			 */
			public static CompressMode findEnum(int value)
			{
				try
				{
					for (Field field : CompressMode.class.getDeclaredFields())
					{
						if (field.isEnumConstant() && field.get(null) instanceof CompressMode)
						{
							CompressMode mode = (CompressMode) field.get(null);
							if (mode.value == value)
							{
								return mode;
							}
						}
					}
				} catch (Exception e)
				{

				}
				return null;
			}
		}

		private int mode = -1; // 模式
		private float value = -1; // 对应此模式下的数值，MAX_MEMORY时单位为MB

		public AbsBitmapCompressArgs(int mode, float value)
		{
			this.mode = mode;
			this.value = value;
			
			// Negative input is rejected, so the default -1 values never survive construction.
			if (this.mode < 0 || this.value < 0)
			{
				throw new IllegalArgumentException("输入参数非法");
			}
		}

		public abstract Size getSize();
		
		/**
		 * Element 0 is the shorter side of getSize. Element 1 is 0 when that side is the width, a
		 * square included, and 1 when it is the height.
		 */
		private int[] getMinSideInfo()
		{
			Size size = this.getSize();
			
			int[] array = new int[2];
			
			array[0] = Math.min(size.width, size.height);
			array[1] = (array[0] == size.width ? 0 : 1);
			
			return array;
		}
		
		public float computeScale(int mode, float val, int width,
				int height)
		{
			float scale = 1;
			switch (mode)
			{
			case 0: // NO_COMPRESS
				break;
			// val is a limit in MB, and sides scale by the square root of the byte ratio, so an
			// image four times the limit gets 0.5.
			case 1:
				long MBytes = CapacityUnit.MB.toByte(val);

				long bitmapBytes = BitmapUtils.getBitmapByteCount(width, height);
				
				if (bitmapBytes > MBytes)
				{
					scale = (float) (1 / Math.sqrt((double)bitmapBytes / MBytes));
				}
				
				break;
			// Caps the longest side at val: 4000x3000 with val 1000 gives 1000/4000 = 0.25, while
			// a val of 4000 or more gives 1.
			case 2:
					int maxValue = Math.max(width, height);

					float newScale = (maxValue > val ? val : maxValue);

					scale = adjustScale((int) newScale,
							(maxValue == width ? true : false), width, height);
				break;
			case 4:
					scale = adjustScale(this.getSize().width, true, width, height);
				break;
			case 8:
					scale = adjustScale(this.getSize().height , false, width, height);
				break;
			// Icon modes take the shorter side of getSize divided by 2, 4, 6 or 8 with integer
			// division. That length is matched against the image width when the shorter side was
			// the width, otherwise against the height.
			case 16:
				{
					int[] cfg = this.getMinSideInfo();
					scale = adjustScale(cfg[0] / 2, (cfg[1] == 0 ? true : false), width, height);
				}
				break;
			case 32:
				{
					int[] cfg = this.getMinSideInfo();
					scale = adjustScale(cfg[0] / 4, (cfg[1] == 0 ? true : false), width, height);
				}
				break;
			case 64:
				{
					int[] cfg = this.getMinSideInfo();
					scale = adjustScale(cfg[0] / 6, (cfg[1] == 0 ? true : false), width, height);
				}
				break;
			case 128:
				{
					int[] cfg = this.getMinSideInfo();
					scale = adjustScale(cfg[0] / 8, (cfg[1] == 0 ? true : false), width, height);
				}
				break;
			default:
				break;
			}
			return scale;
		}

		/**
		 * Returns target over the chosen side, e.g. target 2000 over width 1000 gives 2. When
		 * upscaling, the other side is computed at that scale and the target area is checked
		 * against maxBytes via mode 1. An over-budget factor reduces the scale, but never below 1.
		 */
		float adjustScale(int outValue, boolean isWidth, int width,
				int height)
		{
			int value;
			float scale = (float) outValue / (isWidth ? width : height);

			if (scale > 1)
			{
				if (isWidth)
				{
					value = (int) (height * scale);
				} else
				{
					value = (int) (width * scale);
				}

				float tmpScale = computeScale(1,
						CapacityUnit.BYTE.toMB(maxBytes), outValue,
						value);

				if (tmpScale < 1)
				{
					scale *= tmpScale;
					if (scale < 1)
					{
						scale = 1;
					}
				}
			}

			return scale;
		}

		public int getMode()
		{
			return mode;
		}

		@Override
		public boolean equals(Object o)
		{
			// Null or any other type falls back to Object identity and so compares unequal;
			// otherwise equality means the same mode and value.
			if (o == null || !(o instanceof AbsBitmapCompressArgs))
			{
				return super.equals(o);
			}

			AbsBitmapCompressArgs m = (AbsBitmapCompressArgs) o;

			return m.mode == mode && m.value == value;
		}

		@Override
		public String toString()
		{
			// An unknown mode prints as null, since findEnum returns null for it.
			return "压缩模式为:" + CompressMode.findEnum(mode) + " 值为:"
					+ value;
		}
	}
}
