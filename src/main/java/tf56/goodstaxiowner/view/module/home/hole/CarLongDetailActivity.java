/*
 * Shows the list of vehicle entities passed in by the caller and marks the row whose position was
 * last saved in the user session. Tapping a row saves that position and closes the screen. The
 * title bar's right button logs an analytics event and opens a web page with the fee explanation.
 * The choice is stored as a list position, so it only points at the same vehicle while callers
 * pass the list in the same order.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draleno.module.common.view.WebViewType;
import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;
import com.draleno.module.titlebar.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.webview.BaseWebView;

public class CarLongDetailActivity extends MobileActivity {
    private List<CarLongEntity> carLongList = new ArrayList<CarLongEntity>();
    private CarLongDetailAdapter adapter;
    private ListView listView;

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "车型车长";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.carlong_detail_layout);

        getTitleBar().setRightText("资费说明");
        getTitleBar().setOnTitleBarRightClickedListener(new TitleBar.OnTitleBarRightClickedListener() {

            @Override
            public void onTitleBarRightClicked(View v) {
                // 点击资费说明
                MobclickAgent.onEvent(CarLongDetailActivity.this, "AOP010320");
                Intent intent = new Intent(CarLongDetailActivity.this, BaseWebView.class);
                intent.putExtra("type", "hole");
                intent.putExtra("webViewType", WebViewType.payExplain);
                startActivity(intent);
            }
        });

        // The unchecked cast takes the serialized list under "carLongList". The extra must be
        // present, because the adapter calls size() on this same list instance.
        carLongList = (List<CarLongEntity>) getIntent().getSerializableExtra(
                "carLongList");

        listView = (ListView) findViewById(R.id.carlong_detail_layout_list);

        adapter = new CarLongDetailAdapter(this, carLongList);
        // -1 is the default when nothing has been saved yet. It matches no row, so no check mark
        // is shown.
        adapter.setSelectedPosition(UserSession.getInt(this, UserSession.selectedCarKey, -1));
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Nothing is returned through setResult, so the choice is left only in the session
                // under selectedCarKey. It is written before finish() ends the screen.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                UserSession.putInt(CarLongDetailActivity.this, UserSession.selectedCarKey,
                        position);
                finish();
            }
        });

    }

}
