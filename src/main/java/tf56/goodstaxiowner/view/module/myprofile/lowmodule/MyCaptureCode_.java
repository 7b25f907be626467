/*
 * Finds the QR image view for MyCaptureCode and calls showQrCode once a layout is set. onCreate
 * registers this activity with its own notifier, and each setContentView overload then notifies
 * it, so onViewChanged looks up the image and draws the code after every content change.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import tf56.goodstaxiowner.R;

/**
 * Binds the owner QR code screen's image into MyCaptureCode and draws the code once it is bound.
 */
public final class MyCaptureCode_ extends MyCaptureCode
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registration must happen while viewHelper is the current notifier, so this listener is
        // added to viewHelper and not to the notifier restored below.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        showLoading2();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the previous notifier is restored, and notifyViewChanged
        // still reaches this activity through viewHelper.
        setContentView(R.layout.my_capture_code);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        qrImageView = (ImageView) hasViews.internalFindViewById(R.id.iv_qr_code);
        // If the layout has no such id, findViewById returns null and showQrCode runs with a null
        // image view.
        showQrCode();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
