// Stand-in for the Baidu search SDK's RoutePlanSearch. Without road data a driving route is the
// straight line from the start through the stops to the end: its length is the sum of the legs'
// great-circle distances and its duration that length at DRIVING_METRES_PER_SECOND. A node given
// only by name cannot be placed, so such a search (and every search whose nodes lack coordinates)
// answers RESULT_NOT_FOUND. Transit and walking searches answer NO_ERROR when all their nodes have
// coordinates, with no route line (nothing here reads one). Answers reach the listener on the main
// thread.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    /** 40 km/h, an average road speed for a truck. */
    public static final double DRIVING_METRES_PER_SECOND = 40000 / 3600.0;

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.from);
        if (option.passBy != null) {
            nodes.addAll(option.passBy);
        }
        nodes.add(option.to);
        final DrivingRouteResult result = new DrivingRouteResult();
        List<LatLng> points = locate(nodes.toArray(new PlanNode[0]));
        if (points == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            double metres = 0;
            for (int i = 1; i < points.size(); i++) {
                metres += SearchStandIn.distance(points.get(i - 1), points.get(i));
            }
            result.lines = Collections.singletonList(new DrivingRouteLine(points, (int) Math.round(metres),
                    (int) Math.round(metres / DRIVING_METRES_PER_SECOND)));
        }
        SearchStandIn.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        if (locate(option.from, option.to) == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        SearchStandIn.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        if (locate(option.from, option.to) == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        SearchStandIn.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    /** The nodes' coordinates, or null when a node is missing or has none. */
    private static List<LatLng> locate(PlanNode... nodes) {
        List<LatLng> points = new ArrayList<>();
        for (PlanNode node : nodes) {
            if (node == null || node.location == null) {
                return null;
            }
            points.add(node.location);
        }
        return points;
    }

    public void destroy() {
        listener = null;
    }
}
