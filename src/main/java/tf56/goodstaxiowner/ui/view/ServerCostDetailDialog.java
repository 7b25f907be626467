/*
 * Shows a popup with a list of service cost items and their total. The constructor inflates the
 * layout, wraps it in a transparent dialog and binds the close view, the tappable content view and
 * a list backed by ServerDetailCostAdapter. showCostDetail then fills the total and the adapter
 * before showing the dialog. Taps on the content go to callback, and the close view dismisses.
 */
package tf56.goodstaxiowner.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.rpc.response.ehuodiapi.ItemAmountList;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.adapter.ServerDetailCostAdapter;

public class ServerCostDetailDialog {
    private final ConfigurableDialog dialog;
    private Context context;

	/**
	 * Read by DetailContentClickListener; it has no setter here, so it stays null unless it is
	 * assigned from within this package.
	 */
	Callback2 callback;
	
    private ServerDetailCostAdapter adapter;
    private ListView costList;
    private TextView totalAmountText;
    
    private View.OnClickListener closeListener = new DetailCloseClickListener(this);
    private View.OnClickListener contentListener = new DetailContentClickListener(this);

	public interface Callback2 {
		void onContentClick();
	}

	public ServerCostDetailDialog(Context context){
		super();
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.view_server_cost_detail_popup, null, false);
		dialog = new BaseDialog.Builder(context, false)
				.setBackgroundRes(R.color.transparent)
				.setContentViewPadded(view, true)
				.create();
		bindViews(view);
	}

	private void bindViews(View view) {
		view.findViewById(R.id.server_detail_content).setOnClickListener(contentListener);
        view.findViewById(R.id.server_detail_close).setOnClickListener(closeListener);

		totalAmountText = (TextView) view.findViewById(R.id.server_detail_total_amount);

		costList = (ListView) view.findViewById(R.id.over_time_cost_list);
		adapter = new ServerDetailCostAdapter(context);
		costList.setAdapter(adapter);
	}
	
	public void dismiss(){
		if (dialog != null){
			dialog.dismiss();
		}
	}

	
	/**
	 * Refills the same adapter on every call, so repeated calls reuse one dialog and replace its
	 * rows.
	 */
	protected void showCostDetail(ItemAmountList costDetail) {
		totalAmountText.setText(String.valueOf(costDetail.getAmountsum()));
		adapter.setCosts(costDetail.getItemlist());
		adapter.notifyDataSetChanged();
		if (dialog != null){
			dialog.show();
		}
	}

}
