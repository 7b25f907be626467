package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.MobileActivity;

/**
 * 消息中心: the system and the order messages as two tabs side by side; the chosen tab shows its
 * list. The home drawer's message row opens it.
 */
public class MyMessageActivity extends MobileActivity implements View.OnClickListener {
    private View systemTab;
    private View orderTab;

    @Override
    protected String getTitleText() {
        return "消息中心";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        systemTab = findViewById(R.id.my_message_tab_system);
        orderTab = findViewById(R.id.my_message_tab_order);
        systemTab.setOnClickListener(this);
        orderTab.setOnClickListener(this);
        onClick(systemTab);
    }

    @Override
    public void onClick(View tab) {
        systemTab.setSelected(tab == systemTab);
        orderTab.setSelected(tab == orderTab);
        Fragment messages = tab == systemTab ? new MySystemMessageFragment() : new MyOrderMessageFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.my_message_container, messages).commit();
    }
}
