/*
 * Shows an address screen whose action bar holds a custom, centred bar with a title chosen by the
 * "tag_foods" extra. onCreate sets the layout, reads that extra into addressType, and then calls
 * showLoading2. showLoading2 builds the bar and wires its submit button to onClick.
 */
package tf56.goodstaxiowner.view.module.sendgoods;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.MobileActivity;

public class SendGoodsAddressActivity extends MobileActivity implements View.OnClickListener {

    private TextView titleView, submitButton;
    private String addressType;

    /**
     * Replaces the action bar's home and title area with an inflated custom view; SuppressLint
     * silences the API-level lint check on these ActionBar calls.
     */
    @SuppressLint("NewApi")
    private void showLoading2() {
        ActionBar actionBar = getActionBar();
        setTitle("返回");
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setDisplayShowCustomEnabled(true);
        View actionBarView = LayoutInflater.from(this).inflate(
                R.layout.top_send_goods_address_gps_bar, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // -8 is ~7, so this clears the three lowest gravity bits and sets 0x1, which is
        // Gravity.CENTER_HORIZONTAL on Android.
        layout.gravity = ((layout.gravity & -8) | 0x1);
        actionBar.setCustomView(actionBarView, layout);
        titleView = (TextView) actionBarView.findViewById(R.id.gps_actionbar_title);
        // "foods_start" sets the title to the shipping address, "foods_end" to the unloading
        // address, and a missing extra to the via address. Any other value keeps the title text
        // from the layout.
        if (addressType != null) {
            if (addressType.equals("foods_start")) {
                titleView.setText("发货地址");
            } else if (addressType.equals("foods_end")) {
                titleView.setText("卸货地址");
            }
        } else {
            titleView.setText("途径地址");
        }
        submitButton = (TextView) actionBarView.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The submit button does nothing on its own here
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_send_goods_address_layout);
        Intent intent = getIntent();
        addressType = intent.getStringExtra("tag_foods");
        showLoading2();
    }
}
