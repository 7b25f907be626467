/*
 * Leaves the guide: stops all four animation threads, logs the cache size and posts a
 * homeShowDialog FleetEvent on the default EventBus. Then it finishes GuideActivity.
 */
package tf56.goodstaxiowner.view.module.enter;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import tf56.goodstaxiowner.framework.data.cache.DataCleaner;
import tf56.goodstaxiowner.vo.FleetEvent;

class ExitGuideListener implements View.OnClickListener {
    final GuideActivity activity;
    ExitGuideListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.animation1.stopThread();
        activity.animation2.stopThread();
        activity.animation3.stopThread();
        activity.animation4.stopThread();
        // A failure in the cache-size lookup is only printed, so it never stops the event post or
        // the finish.
        try{
            String size = DataCleaner.getCacheSize(activity);
            GuideActivity.logger.info("size:{}", size);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        EventBus.getDefault().post(new FleetEvent<>(FleetEvent.Message.homeShowDialog, ""));
        activity.finish();
    }
}
