package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.app.Activity;
import android.content.Intent;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;

import retrofit2.Call;
import retrofit2.Response;

import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail;

/**
 * Callback for the shuttle order detail request; it opens the order detail screen on success.
 */
class OrderChoiceAdapter$2$1 extends ApiCallback<ShuttleApiBase<RsTradeOwnerDetailVo>> {
    final OrderChoiceAdapter$2 clickListener;

    OrderChoiceAdapter$2$1(OrderChoiceAdapter$2 clickListener, Activity activity) {
        super(activity);
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call, boolean failed) {
        super.onFailure(call, failed);
        // The loading dialog shown before the request is dismissed on failure as well as on
        // response.
        LoadingDialog.dismiss();
    }

    @Override
    public void onResponse(Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call, Response<ShuttleApiBase<RsTradeOwnerDetailVo>> response) {
        super.onResponse(call, response);
        LoadingDialog.dismiss();
        // A null body or an error response only closes the dialog.
        if (response.body() != null && !response.body().isError()) {
            ShuttleApiBase<RsTradeOwnerDetailVo> responseObj = response.body();
            String msg = responseObj.getMessage();
            if ("success".equals(responseObj.getResult())) {
                RsTradeOwnerDetailVo rsTradeOwnerDetailVo = responseObj.getData();
                Intent intent = new Intent();
                intent.setClass(ActivityTracker.getInstance().getLastActivity(),
                        NewBcOrderdetail.class);
                // The detail object travels as an Intent extra, so its type must be storable in an
                // Intent.
                intent.putExtra(NewBcOrderdetail.orderDetailKey, rsTradeOwnerDetailVo);
                ActivityTracker.getInstance().getLastActivity().startActivity(intent);
            } else {
                // Any result other than "success" shows the server's message as a toast.
                TipUtil.showToast(msg, false);
            }

        }
    }
}
