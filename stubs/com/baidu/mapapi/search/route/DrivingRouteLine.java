// Stand-in for the Baidu search SDK: one planned driving route. The stand-in's route is the
// straight line through its nodes: one step per leg, each leg's way points its two ends.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingRouteLine {
    private final List<LatLng> points;
    private final int distance;
    private final int duration;

    DrivingRouteLine(List<LatLng> points, int distance, int duration) {
        this.points = points;
        this.distance = distance;
        this.duration = duration;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public List<DrivingStep> getAllStep() {
        List<DrivingStep> steps = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            steps.add(new DrivingStep(points.get(i - 1), points.get(i)));
        }
        return steps;
    }

    public static class DrivingStep {
        private final LatLng entrance;
        private final LatLng exit;

        DrivingStep(LatLng entrance, LatLng exit) {
            this.entrance = entrance;
            this.exit = exit;
        }

        public List<LatLng> getWayPoints() {
            return Arrays.asList(entrance, exit);
        }
    }
}
