package tf56.goodstaxiowner.utils;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

import tf56.goodstaxiowner.view.widget.slideview.OrderDetailSlidingView;

/**
 * Hands a touch on the map under an order's detail sheet to the sheet: the sheet slides down out
 * of the way, so that the map can be seen and moved.
 */
public class MapSheetTouchListener implements BaiduMap.OnMapTouchListener {

    private final OrderDetailSlidingView sheet;

    public MapSheetTouchListener(OrderDetailSlidingView sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sheet.animateToBottom();
        }
    }
}
