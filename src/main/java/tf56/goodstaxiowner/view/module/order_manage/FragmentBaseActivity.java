/*
 * Delivers activity results to fragments nested at any depth in this activity. The high 16 bits of
 * the request code choose a top-level fragment. That fragment and all of its non-null descendants
 * then receive the result. A code whose high 16 bits are zero is not handled here.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.view.module.MobileActivity;

public class FragmentBaseActivity extends MobileActivity {
	private static final Logger logger = LoggerFactory.getLogger("HoleManageFragment");
	/**
	 * Depth-first: the fragment is handled before its child fragments. Each one receives only the
	 * low 16 bits, so 0x00020005 arrives as 5.
	 */
	private void dispatchActivityResult(Fragment fragment, int requestCode,int resultCode, Intent data) {
		fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
		List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
		if (null != childFragments) {
			for (Fragment f : childFragments) {
				if (null != f) { 
					dispatchActivityResult(f, requestCode, resultCode, data);
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FragmentManager fm = getSupportFragmentManager();
		// The high bits hold a one-based index into the support fragment manager's list. For
		// example, 0x00020005 gives 2, which becomes index 1 after the decrement.
		int index = requestCode >> 16;
		if (index != 0) {
			index--;
			// A missing list or an out-of-range index is logged and dropped rather than thrown.
			if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size()) {
				logger.info("Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode));
				return;
			}
			Fragment frag = fm.getFragments().get(index);
			if (frag == null) {
				logger.info("Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
				return;
			}
			dispatchActivityResult(frag, requestCode, resultCode, data);
		}
	}
}
