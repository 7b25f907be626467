/*
 * Supplies the city-name list for SearchCityActivity and shows or hides the soft keyboard. A
 * single InputMethodManager is fetched lazily and shared by the keyboard methods. loadCities picks
 * its source by type first, then by businessType. The unload type shows cached names from
 * preferences at once and then fetches the open-city list, which refreshes the cache. The other
 * cases fetch the city list for one of two fixed business categories and pass on the city names.
 */
package tf56.goodstaxiowner.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.PoiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.LbsApiBase;
import com.draleno.module.rpc.response.ehuodiapi.City;
import com.draleno.module.rpc.response.lbsApi.AllCityEitity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

import tf56.goodstaxiowner.view.module.search.SearchCityActivity;

/**
 * 城市查询及城市选择／切换 UI 控制与网络请求内部处理类
 */

public class SearchCityPresenter {

    private static final Logger logger = LoggerFactory.getLogger("SearchCityPresenter");

    /**
     * 软键盘服务
     */
    InputMethodManager inputMethodManager;

    /**
     * 读取当前已开通城市缓存
     */
    private List<String> readCityCache() {

        // The same key is written after a successful fetch below; when nothing is stored, null is
        // returned.
        String json = PreferenceUtils.getString("all_city_cache", null);

        if (!TextUtils.isEmpty(json)) {
            try {
                // Any parse failure is swallowed and falls through to null, so a corrupt cache
                // behaves like no cache.
                return new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());

            } catch (Exception e) {
            }
        }

        return null;

    }

    /**
     * 控制软键盘弹出
     *
     * @param input     输入框
     * @param mActivity Activity 模块内实现 Context 接口
     */
    public void showKeyboard(final EditText input, Context mActivity) {
        // Created on first use and then reused by both keyboard methods, so later calls ignore the
        // Context they pass.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    public void loadCities(final SearchCityActivity activity, String businessType, String type) {
        // type is checked before businessType, so the unload type always uses the open-city
        // source, whatever the business type.
        if ("load_type_unload".equals(type)) {
            final List<String> cities = readCityCache();
            // A non-empty cache is shown before the network call. `cities` is final so the
            // callbacks can tell whether the cache was already shown.
            if (cities != null && cities.size() > 0) {
                activity.updateCityList(cities);
                logger.info("getAllCityCache by cache");
            }

            //获取所有已开通城市
            ApiFactory.create(PoiApi.class).getAppCity(true).enqueue(new ApiCallback<LbsApiBase<List<AllCityEitity>>>(activity) {
                @Override
                public void onSuccess(@NonNull LbsApiBase<List<AllCityEitity>> response) {
                    super.onSuccess(response);
                    // The list collects each city's short name. On an error or empty data it stays
                    // empty and the cached copy is not overwritten.
                    List<String> areaCodeList = new ArrayList<>();
                    if (!response.isError()) {
                        List<AllCityEitity> allAreaCode = response.getData();
                        if (allAreaCode != null && allAreaCode.size() > 0) {
                            for (AllCityEitity eitity : allAreaCode) {
                                areaCodeList.add(eitity.getShortname());
                            }

                            PreferenceUtils.putString("all_city_cache"
                                    , new Gson().toJson(areaCodeList));
                        }
                    }
                    // The fetched list is shown only when nothing came from the cache; otherwise
                    // the fresh names appear on the next load.
                    if (cities == null || cities.size() == 0)
                        activity.updateCityList(areaCodeList);
                }

                @Override
                public void onFailure(Call<LbsApiBase<List<AllCityEitity>>> call, boolean canceled) {
                    super.onFailure(call, canceled);
                    // A canceled failure passes null, and only when no cached names were shown.
                    if (canceled) {
                        if (cities == null || cities.size() == 0)
                            activity.updateCityList(null);
                    }
                }
            });
        } else if ("business_type_single".equals(businessType)) {
            ApiFactory.create(EhuodiApi.class).getRealCityListCity("零担").enqueue(new ApiCallback<EhuodiApiBase<List<City>>>(activity) {
                @Override
                public void onSuccess(@NonNull EhuodiApiBase<List<City>> response) {
                    super.onSuccess(response);

                    // An error leaves `citys` null, so the activity receives an empty list, not
                    // null.
                    List<City> citys = null;
                    if (!response.isError()) {
                        citys = response.getData();
                    }
                    List<String> citysCo = new ArrayList<>();
                    if (citys != null && citys.size() > 0)
                        for (City city : citys) {
                            citysCo.add(city.getCityname());
                        }
                    activity.updateCityList(citysCo);
                }

                @Override
                public void onFailure(Call<EhuodiApiBase<List<City>>> call, boolean canceled) {
                    super.onFailure(call, canceled);
                    // The loading dialog is dismissed here even though this method never shows it.
                    LoadingDialog.dismiss();
                    if (canceled) {
                        activity.updateCityList(null);
                    }
                }
            });
        } else {
            // This branch handles onResponse instead of onSuccess, so it also runs when the body
            // is null.
            ApiFactory.create(EhuodiApi.class).getRealCityListCity("整车").enqueue(new ApiCallback<EhuodiApiBase<List<City>>>(activity) {
                @Override
                public void onFailure(Call<EhuodiApiBase<List<City>>> call, boolean canceled) {
                    super.onFailure(call, canceled);
                    if (canceled) {
                        activity.updateCityList(null);
                    }
                }

                @Override
                public void onResponse(Call<EhuodiApiBase<List<City>>> call, Response<EhuodiApiBase<List<City>>> response) {
                    super.onResponse(call, response);
                    LoadingDialog.dismiss();
                    List<City> citys = null;
                    // A null body or an error response yields an empty list; otherwise each city's
                    // name is collected.
                    if (response.body() != null && !response.body().isError()) {
                        citys = response.body().getData();
                    }
                    List<String> citysCo = new ArrayList<>();
                    if (citys != null && citys.size() > 0)
                        for (City city : citys) {
                            citysCo.add(city.getCityname());
                        }
                    activity.updateCityList(citysCo);
                }
            });
        }
    }

    /**
     * 控制软键盘隐藏
     *
     * @param input     输入框
     * @param mActivity Activity 模块内实现 Context 接口
     */
    public void hideKeyboard(final EditText input, Context mActivity) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // HIDE_NOT_ALWAYS is used, so a keyboard the user opened explicitly may stay up.
        inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


}
