/*
 * Adds the view-change notice of the HasViews contract to AddWayLayout. On the first
 * onFinishInflate it tells its notifier that the views are ready, then runs the normal finish.
 * init_ swaps in this instance's notifier and restores the previous one at once.
 */
package tf56.goodstaxiowner.view.module.sendgoods.addway;

import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 添加途经点、卸货点
 * @ClassName: AddWayLayout_ 
 */
public final class AddWayLayout_
    extends AddWayLayout
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddWayLayout_(android.content.Context context) {
        super(context);
        init_();
    }

    public AddWayLayout_(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag limits the notice to the first finished inflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
