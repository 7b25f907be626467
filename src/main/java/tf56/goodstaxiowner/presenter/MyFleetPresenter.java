/*
 * Loads the user's fleet drivers through FleetDriverModel, sending the session token, party id and
 * the last GPS position from UserSession, and hands the result to FleetDriverView. refresh loads
 * quietly, while refreshWithActivity shows a loading dialog first; both end in loadFleetDrivers,
 * which closes the dialog whether the call works or not.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

import tf56.goodstaxiowner.model.fleet.FleetDriverModel;
import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.ui.FleetDriverView;
import tf56.goodstaxiowner.utils.UserSession;

public class MyFleetPresenter extends MessageHelper {

    private static final Logger logger = LoggerFactory.getLogger("MyFleetPresenter");
    private FleetDriverModel fleetModel;
    private FleetDriverView view;
    public MyFleetPresenter(FleetDriverView view){
        fleetModel = new FleetDriverModel();
        this.view = view ;
    }

    public void refresh(){
        loadFleetDrivers(true);
    }

    /**
     * The dialog shown here is closed in both callbacks of loadFleetDrivers.
     */
    public void refreshWithActivity(Activity activity){
        LoadingDialog.show(activity);
        loadFleetDrivers(false);
    }

    /**
     * A missing GPS longitude or latitude is sent as "0". A network failure, a null body or an
     * error body calls showLoading2, and success passes the data list, which may be null, to
     * showItems.
     */
    public void loadFleetDrivers(boolean isEmptyPage){
        String lng = TextUtils.isEmpty(UserSession.gpsLongitude) ? "0" : UserSession.gpsLongitude;
        String lat = TextUtils.isEmpty(UserSession.gpsLatitude) ? "0" : UserSession.gpsLatitude;
        //车队司机
        fleetModel.listCollectionDrivers(UserSession.getLoginResult().getApp_stoken(), "webapp", UserSession.getLoginResult().getPartyid(), lng,lat,new BaseCallback<EhuodiApiBase<List<FleetDriverInfoEntry>>>(){
            @Override
            public void onFailure(Call<EhuodiApiBase<List<FleetDriverInfoEntry>>> call, Throwable t) {
                view.showLoading2();
                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<EhuodiApiBase<List<FleetDriverInfoEntry>>> call, Response<EhuodiApiBase<List<FleetDriverInfoEntry>>> response) {
                super.onResponse(call, response);
                if(response.body() == null || response.body().isError()){
                    view.showLoading2();
                }else{
                    List<FleetDriverInfoEntry> fleetDriverInfoEntries = response.body().getData();
                    view.showItems(fleetDriverInfoEntries);
                }
                LoadingDialog.dismiss();
            }
        });
    }
}
