/*
 * A Dialog using R.style.guidedialog, with its title bar removed in the constructor.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import com.draleno.module.common.config.ScreenState;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;

public class GuideDialog extends Dialog {
	
	private int minWidth = ScreenState.screenWidth;
	private int width = ViewGroup.LayoutParams.FILL_PARENT;
	private int backgroundColor = R.color.transparent;

	@SuppressLint("NewApi")
	public GuideDialog(Context context) {
		super(context, R.style.guidedialog);
		// Android requires requestFeature to be called before any content is set, which is why
		// this runs in the constructor.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

}
