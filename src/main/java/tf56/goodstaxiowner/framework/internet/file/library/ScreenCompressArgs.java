/*
 * Gives bitmap compression its target size from the default display, and falls back to 1280x720
 * when AppContext returns no context.
 */
package tf56.goodstaxiowner.framework.internet.file.library;

import android.content.Context;
import android.view.WindowManager;

import com.draleno.module.common.AppContext;

import tf56.goodstaxiowner.framework.internet.file.utils.BitmapUtils;

/**
 * 以屏幕尺寸为基准的图片压缩参数<br>
 * 无法获取Context时使用1280x720
 */
public class ScreenCompressArgs extends BitmapUtils.AbsBitmapCompressArgs {
    private BitmapUtils.Size displaySize;

    public ScreenCompressArgs(int sampleSize, float scale) {
        super(sampleSize, scale);

    }


    @Override
    public BitmapUtils.Size getSize() {
        Context context = AppContext.getContext();
        if (context == null) {
            return new BitmapUtils.Size(1280, 720);
        } else {
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            // The display size is read once per instance and then reused; the fallback size is
            // rebuilt on each call and never stored.
            if (null == displaySize) {
                displaySize = new BitmapUtils.Size(windowManager.getDefaultDisplay()
                        .getWidth(), windowManager.getDefaultDisplay()
                        .getHeight());
            }
            return displaySize;
        }
    }
}
