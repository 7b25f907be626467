/*
 * Hosts a three-tab coupon screen. Three children built with indices 0 to 2 are handed to a
 * TabManager with matching titles in onCreateView, and the starting tab comes from the hosting
 * activity's status extra in onViewCreated. A static handler lets other code switch to tab 0 or 1
 * by message what, and onDestroy clears it only if this instance still owns it.
 */
package tf56.goodstaxiowner.view.module.transfarpay.redpaper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.common.base.ConfigurableDialog;

import java.util.ArrayList;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.component.TabManager;

/**
 * 红包管理fragment
 */
public class RedPaperManagerFragment extends BaseFragment {

    public final int tabCount = 3;
    /**
     * Fields are initialized in textual order, so tabCount is already 3 here. This builds three
     * children, with indices 0 to 2.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<Fragment>() {
        {
            for (int i = 0; i < tabCount; i++) {
                add(RedPaperManagerChild.newInstance(i));
            }
        }
    };
    ;
    /**
     * Shared across instances; it is null before onCreate and after its owner's onDestroy, so
     * senders must check it.
     */
    public static Handler refreshHandler = null;
    TabManager tabController = null;
    private View rootView;
    private Handler ownRefreshHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Both fields hold one handler so onDestroy can tell whether a later instance has replaced
        // the static one. Messages other than 0 and 1 are ignored. tabController is assigned in
        // onCreateView, so messages are expected only once the view exists.
        refreshHandler = ownRefreshHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        tabController.setCurrentTab(0);
                        break;
                    case 1:
                        tabController.setCurrentTab(1);
                        break;
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView只在第一次创建, 之后复用
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_house, container, false);
            LinearLayout con = (LinearLayout) rootView.findViewById(R.id.llTabSwipPager);
            tabController = new TabManager(getActivity(), getFragmentManager(), con);

            // Titles match the children by position: index 0 unused, 1 expired, 2 used.
            String[] str = new String[] { "未使用", "已过期", "已使用" };
            tabController.setup(fragments, str);
        }

        getActivity().setTitle("我的券包");


        // 每个view只能有一个parent, 复用rootView前需要从原parent中移除
        ViewGroup pvp = (ViewGroup) rootView.getParent();
        if (pvp != null) {
            pvp.removeView(rootView);
        }

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Calls each child's onResume directly whenever this fragment resumes.
        for (Fragment fg : fragments) {
            fg.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Maps the status extra to a tab: STATUS_Used to 2, STATUS_Expiered to 1, STATUS_Brandnew
        // to 0, and any other value leaves the tab unchanged. This runs after onCreateView, so
        // tabController is already set.
        if (getActivity() instanceof TransfarRedPaperActivity
                && getActivity().getIntent().hasExtra(TransfarRedPaperActivity.statusExtraKey)) {
            String status = getActivity().getIntent().getStringExtra(TransfarRedPaperActivity.statusExtraKey);
            if (status.equals("STATUS_Used")) {
                tabController.setCurrentTab(2);
            } else if (status.equals("STATUS_Expiered")) {
                tabController.setCurrentTab(1);
            } else if (status.equals("STATUS_Brandnew")) {
                tabController.setCurrentTab(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If a newer instance has already replaced the static handler, it is left alone; otherwise
        // pending messages are dropped and the static reference is cleared.
        if (refreshHandler != null && refreshHandler == ownRefreshHandler) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        ownRefreshHandler = null;
    }

    private ConfigurableDialog dataHelper = null;

}
