/*
 * Shows the saved-routes list inside a titled screen with a back button, placing a
 * CommonRoutesFragment into the layout's container.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.os.Bundle;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.MobileActivity;

public class CommonRoutesMangerActivity extends MobileActivity {

    @Override
    protected String getTitleText() {
        return "管理路线";
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonroutes_activity_layout);

        CommonRoutesFragment commonList = new CommonRoutesFragment();
        // Hides the fragment's own title, because this activity supplies its title through
        // getTitleText.
        commonList.setShowTitle(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.commonroutes_layout_fragment, commonList).commit();
    }
}
