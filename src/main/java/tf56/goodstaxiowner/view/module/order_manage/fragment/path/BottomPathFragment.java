/*
 * Fragment panel for the order map that shows an order's goods, number, addresses and distance and
 * loads the driver's track for it. newInstance stores the order type in the arguments, and
 * onCreate reads it back. onLocation stores the OrderDetailEntity, which onResume renders and
 * requestTrack uses to build the track request. onStart starts that request on a new thread. On
 * success, showPath converts the points to coordinates and hands them to the host DriverListMap
 * activity, and it keeps the raw points for buildPlanNodes. Nothing is requested or filled in
 * until onLocation has delivered an order.
 */
package tf56.goodstaxiowner.view.module.order_manage.fragment.path;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.request.ehuodiapi.selectLbsTrackByPartyIdRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.DisplayFormats;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.draleno.module.rpc.response.ehuodiapi.PathPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.map.maplib.LocationCallback;
import tf56.goodstaxiowner.map.module.DriverListMap;
import tf56.goodstaxiowner.utils.UserSession;

/**
 * Bottom panel of the order map: shows the order info and loads the driver's track.
 */
public class BottomPathFragment extends LocationCallback {


    View rootView;
    /**
     * Creates the fragment for the given order type.
     */
    public static BottomPathFragment newInstance(OrderType orderType) {
        BottomPathFragment drawFragment = new BottomPathFragment();
        Bundle args = new Bundle();
        // The key arg_orderType must match the one read in onCreate.
        args.putSerializable("arg_orderType", orderType);
        drawFragment.setArguments(args);
        return drawFragment;
    }


    AlarmManager alarmManager;

    private TextView goodsNameView;
    private TextView orderNoView;
    private TextView fromAddressView;
    private TextView toAddressView;
    private TextView distanceView;
    private OrderDetailEntity orderDetail;


    /**
     * Hole is the default when no arguments were set; any type other than Single makes
     * requestTrack use the departure and send dates.
     */
    protected OrderType orderType = OrderType.Hole;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AopEventTracker is notified before super.onCreate runs.
        JoinPoint joinPoint = Factory.makeJP(JP_ON_CREATE, this, this, savedInstanceState);
        AopEventTracker.getInstance().logFragmentOpen(joinPoint);
        super.onCreate(savedInstanceState);
        // If the bundle exists but lacks the key, getSerializable returns null and orderType
        // becomes null, which requestTrack also treats as non-Single.
        if (getArguments() != null) {
            orderType = (OrderType) getArguments().getSerializable("arg_orderType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the inflated root's own layout parameters are not applied from a
        // container.
        rootView = inflater.inflate(R.layout.map_bottom_path, null);
        alarmManager = (AlarmManager) TfApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        goodsNameView = (TextView) rootView.findViewById(R.id.goods_name);
        orderNoView = (TextView) rootView.findViewById(R.id.orderNo);

        fromAddressView = (TextView) rootView.findViewById(R.id.de_from);
        toAddressView = (TextView) rootView.findViewById(R.id.de_to);
        distanceView = (TextView) rootView.findViewById(R.id.distance);
        return rootView;
    }

    private void showToast(String message) {
        // Null or empty messages are dropped, so an error result without a message shows nothing.
        if(!TextUtils.isEmpty(message)){
            TipUtil.showToast(message,false);
        }
    }

    @Override
    public void onResume() {
        // Until onLocation has delivered an OrderDetailEntity the panel keeps its layout texts.
        JoinPoint joinPoint = Factory.makeJP(JP_ON_RESUME, this, this);
        AopEventTracker.getInstance().logFragmentStart(joinPoint);
        if (orderDetail != null) {
            goodsNameView.setText(StringUtils.defaultIfEmpty(orderDetail.getGoodsname(), ""));
            orderNoView.setText(orderDetail.getTradenumber());

            fromAddressView.setText(StringUtils.defaultIfEmpty(orderDetail.getFromAddress(orderType), ""));
            toAddressView.setText(StringUtils.defaultIfEmpty(orderDetail.getToAddress(orderType), ""));

            // The distance is formatted for the order type and wrapped in a fixed prefix and
            // suffix. For example, with distance "12.5" the prefix length is 2, so the span
            // indexes are 2 and 6, which bracket exactly the distance inside the text.
            String distance = DisplayFormats.formatDistanceByType(orderDetail.getDistance(), orderType);
            if (distanceView != null) {
                distanceView.setText(DisplayFormats.createColoredSpan(
                        "全程" + distance + "公里",
                        "全程".length(),
                        "全程".length() + distance.length()
                ));
            }


        }
        super.onResume();
    }

    /**
     * Holds the last successful track as received, including points that showPath skipped, and
     * buildPlanNodes reads it.
     */
    private List<PathPoint> pathPoints = null;

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so each return to the foreground requests the track again;
        // onStart precedes onResume, so the order must already have arrived by then.
        startTrackLoading();
    }

    private static final Logger LOG = LoggerFactory.getLogger("MapBottomPath");

    private void startTrackLoading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a fresh thread, so requestTrack reads orderDetail off the main thread.
                requestTrack();
            }
        }).start();
    }



    /**
     * Loads the driver's track for the order and hands it to showPath.
     */
    private void requestTrack() {
        // With no order, nothing is requested and the map is not updated.
        if (orderDetail == null)
            return;

        // The track is asked for by the receiving party id, with its mobile number as the device
        // id.
        selectLbsTrackByPartyIdRequest request = new selectLbsTrackByPartyIdRequest();
        request.setPartyId(orderDetail.getTopartyid());
        request.setDeviceids(orderDetail.getTopartymobilenumber());
        // Single orders span from departure, or creation if departure is empty, to unloading.
        // Every other type spans from the car-out time, or input date if that is empty, to the
        // send date. A missing end falls back to the current time.
        if (orderType == OrderType.Single) {
            if (CheckUtils.isNotEmpty(orderDetail.getSetoutdate()))
                request.setDatestart(orderDetail.getSetoutdate());
            else
                request.setDatestart(orderDetail.getCreatedate());

            if (CheckUtils.isNotEmpty(orderDetail.getUnloaddate()))
                request.setDateend(orderDetail.getUnloaddate());
            else
                request.setDateend(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        } else {
            if (CheckUtils.isNotEmpty(orderDetail.getOutcartime()))
                request.setDatestart(orderDetail.getOutcartime());
            else
                request.setDatestart(orderDetail.getInputdate());

            if (CheckUtils.isNotEmpty(orderDetail.getSenddate()))
                request.setDateend(orderDetail.getSenddate());
            else
                request.setDateend(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        }

        request.setTradenumber(orderDetail.getTradenumber());
        request.setFormat("GCJ02");
        request.setMode("");
        request.setDatasource("webapp");
        // The login result's app_stoken authenticates the request; getLoginResult must be non-null
        // here.
        request.setApp_stoken(UserSession.getLoginResult().getApp_stoken());

        // enqueue sends the call asynchronously, so requestTrack returns before any result
        // arrives.
        ApiFactory.create(EhuodiApi.class).selectLbsTrackByPartyId(request).enqueue(
                new ApiCallback<EhuodiApiBase<List<PathPoint>>>(this) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<List<PathPoint>> result) {
                        super.onSuccess(result);
                        // A non-error result's data goes straight to showPath, which iterates it,
                        // and an error result only produces a toast.
                        if (result != null && !result.isError()) {
                            BottomPathFragment.this.showPath(result.getData());
                        } else if(result != null){
                            BottomPathFragment.this.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<List<PathPoint>>> call, boolean isFinish) {
                        super.onComplete(call, isFinish);
                    }
                }
        );

    }


    @Override
    public void onLocation(Object o) {
        // Anything other than an OrderDetailEntity, including null, is ignored and the previous
        // order is kept.
        if (o != null && o instanceof OrderDetailEntity) {
            orderDetail = (OrderDetailEntity) o;
        }
    }

    /**
     * points must be non-null. A point whose latitude fails to parse, or equals 0.006, adds neither
     * a coordinate nor a mark.
     */
    public void showPath(List<PathPoint> points) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        List<String> list = new ArrayList<>();
        // These points are stored before filtering, so pathPoints keeps every point even though
        // fewer may be drawn.
        pathPoints = points;
        for (int index = 0; index < pathPoints.size(); index++) {
            try {
                // Each point is logged before it is checked.
                LOG.info("pathPoints.get(i)={}, latitude:{},longitude:{}", pathPoints.get(index), pathPoints.get(index).getLatitude(), pathPoints.get(index).getLongitude());
                // The comparison is exact on the parsed double, so "0.006" and "0.0060" are both
                // skipped.
                if (Double.parseDouble(pathPoints.get(index).getLatitude()) != 0.006) {
                    // Both coordinates are parsed before add runs, so a bad longitude throws
                    // before anything is added, and latLngs and list stay aligned index by index.
                    latLngs.add(new LatLng(Double.parseDouble(pathPoints.get(index).getLatitude()), Double.parseDouble(pathPoints.get(index).getLongitude())));
                    list.add(pathPoints.get(index).getMark());
                }
            } catch (Exception e) {
                // A failing point is skipped and the loop goes on with the next one.
                e.printStackTrace();
            }
        }
        // When the fragment is detached nothing is drawn; when it is attached, the host activity
        // must be a DriverListMap or the cast throws ClassCastException.
        if (getActivity() != null) {
            ((DriverListMap) getActivity()).drawRoute(latLngs, list);
        }
    }


    /**
     * Returns an empty list before any successful track. Unlike showPath, it neither skips 0.006
     * points nor catches parse errors, so one unparsable coordinate throws out of the method.
     */
    public List<PlanNode> buildPlanNodes() {
        List<PlanNode> result = new ArrayList<>();
        if (pathPoints != null) {
            for (PathPoint p : pathPoints) {
                result.add(
                        PlanNode.withLocation(
                                new LatLng(Double.parseDouble(p.getLatitude()), Double.parseDouble(p.getLongitude())))
                );
            }
        }
        return result;
    }



    private static JoinPoint.StaticPart JP_ON_CREATE;

    private static JoinPoint.StaticPart JP_ON_RESUME;

    static {
        initJoinPoints();
    }

    /**
     * Runs once when the class loads, so onCreate and onResume only pair these shared static parts
     * with the current instance and arguments before reporting to AopEventTracker.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MapBottomPath.java", BottomPathFragment.class);
        JP_ON_CREATE = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "tf56.goodstaxiowner.view.module.order_manage.fragment.path.MapBottomPath", "android.os.Bundle", "savedInstanceState", "", "void"), 62);
        JP_ON_RESUME = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "tf56.goodstaxiowner.view.module.order_manage.fragment.path.MapBottomPath", "", "", "", "void"), 192);
    }


}
