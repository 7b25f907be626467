/*
 * List adapter that renders city name strings, one text row per entry, with the divider hidden
 * under the last row. Each getView call first builds an AspectJ join point for itself and hands it
 * to AopEventTracker as an item exposure, then inflates a row or recycles one through a ViewHolder
 * kept in the view's tag. Any throwable inside getView is rethrown unchanged through a generic
 * helper.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;

/**
 * 返回所有城市
 */
public class CityListAdapter extends BaseAdapter {
    /**
     * Static part shared by every getView join point, filled once by the static block below at
     * class load.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    List<String> cities = new ArrayList<>();
    /**
     * Overwritten by the constructor with the caller's list itself, not a copy, so later changes
     * to that list are seen by later getView calls.
     */
    private List<String> cityList = new ArrayList<>();
    private Context context;
    private static Logger logger = LoggerFactory.getLogger("AllCityAdapter");


    public CityListAdapter(Context context, List<String> cityList) {
        this.context = context;
        this.cityList = cityList;
    }

    /**
     * Describes getView(int, View, ViewGroup) returning View; each exposure reuses this
     * description.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("AllCityAdapter.java", CityListAdapter.class);
        joinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "getView", "tf56.goodstaxiowner.ui.adapter.AllCityAdapter",
                "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
                65);
    }

    /**
     * Null-guarded, so a missing holder or view leaves the holder's fields unset instead of
     * throwing here.
     */
    private void bindViews(ViewHolder holder, View view) {
        if (holder != null && view != null) {
            holder.cityName = (TextView) view.findViewById(R.id.tv_city_name);
            holder.divider = view.findViewById(R.id.line);
        }
    }

    /**
     * No bounds check: an index outside 0 to size-1 throws IndexOutOfBoundsException from the
     * list.
     */
    public String getCity(int position) {
        return cityList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public Object getItem(int i) {
        return getCity(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // The position is boxed with Conversions.intObject so the argument array holds the
            // same three values getView received.
            JoinPoint getViewJoinPoint = Factory.makeJP(joinPoint, this, this,
                    new Object[]{Conversions.intObject(position), convertView, parent});
            AopEventTracker.getInstance().logItemExposure(getViewJoinPoint);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so layout params on the XML root are not applied;
                // the holder goes into the tag for reuse.
                convertView = LayoutInflater.from(context).inflate(R.layout.search_city_list_adapter, null);
                bindViews(holder, convertView);
                convertView.setTag(holder);
            } else {
                // A recycled row already carries the holder stored in the branch above.
                holder = (ViewHolder) convertView.getTag();
            }
            // An empty or null name blanks the text so a recycled row does not keep another city;
            // the colour is only set for non-empty names.
            if(!TextUtils.isEmpty(cityList.get(position))){
                holder.cityName.setText(cityList.get(position));
                holder.cityName.setTextColor(Color.rgb(51, 51, 51));
            }else{
                holder.cityName.setText("");
            }
            // Example: with 5 cities, position 4 hides the divider and positions 0 to 3 show it;
            // the else branch restores visibility on recycled rows.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            return convertView;
        } catch (Throwable undeclared) {
            // Runtime exceptions and errors pass through as they are, and checked throwables
            // escape without a throws clause on getView.
            throw rethrow(undeclared);
        }
    }

    // throws any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable object is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }


    /**
     * Caches the two child views, looked up once per inflated row.
     */
    private static class ViewHolder {
        TextView cityName;
        View divider;
    }
}
