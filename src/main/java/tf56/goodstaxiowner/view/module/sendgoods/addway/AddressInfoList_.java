/*
 * Keeps the start and end addresses across state save and restore: onSaveInstanceState wraps the
 * parent state and both Address objects in a Bundle, and onRestoreInstanceState unpacks them under
 * the same keys before passing the inner state up. It also sends one view-changed notification in
 * onFinishInflate and answers internalFindViewById with findViewById.
 */
package tf56.goodstaxiowner.view.module.sendgoods.addway;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.draleno.module.rpc.response.ehuodiapi.Address;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressInfoList_ extends AddressInfoList implements HasViews {

	private boolean hasInjected = false;
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public AddressInfoList_(Context context) {
		super(context);
		initNotifier();
	}

	public AddressInfoList_(Context context, AttributeSet attrs) {
		super(context, attrs);
		initNotifier();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		Bundle bundle = new Bundle();
		bundle.putParcelable("instanceState", superState);
		saveAddresses(bundle);
		return bundle;
	}

	private void saveAddresses(Bundle bundle) {
		bundle.putSerializable("startAddress", super.startAddress);
		bundle.putSerializable("endAddress", super.endAddress);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The state must be the Bundle built by onSaveInstanceState, because it is cast directly
		// and read with the same three keys.
		Bundle bundle = (Bundle) state;
		Parcelable superState = bundle.getParcelable("instanceState");
		super.startAddress = (Address) bundle.getSerializable("startAddress");
		super.endAddress = (Address) bundle.getSerializable("endAddress");
		super.onRestoreInstanceState(superState);
	}

	@Override
	public void onFinishInflate() {
		// hasInjected limits the notification to one, even if inflation finishes more than once.
		if (!hasInjected) {
			hasInjected = true;
			notifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void initNotifier() {
		OnViewChangedNotifier.replaceNotifier(OnViewChangedNotifier.replaceNotifier(notifier));
	}

	@Override
	public <T extends View> T internalFindViewById(int viewId) {
		return (T) findViewById(viewId);
	}

}
