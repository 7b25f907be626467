package backend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN: the LbsApi path of the backend stand-in: the device locations an owner's app reports
 * (after a directed order is sent), kept as they were sent.
 */
public class LbsApiHandler {
    /** Location reports (partyid, deviceid, count, locationinfo), in the order they came. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    LbsApiHandler(Backend backend) {
        backend.on("lbsmemcachecs/insertExt", params -> {
            reports.add(params);
            return Backend.success("");
        });
    }
}
