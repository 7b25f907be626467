/*
 * Shows two route lists, each a SortCommonRoutesFragment, in a ViewPager, with a RadioGroup above
 * them acting as tabs. Callers set routesEntity before the view is created, because onCreateView
 * binds the views and then builds both pages from whatever routesEntity holds at that moment. Two
 * listeners keep the checked radio button and the current page in step. Each listener skips its
 * update when the other side already matches, so the pair settles after one round instead of
 * calling each other back and forth.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.rpc.response.ehuodiapi.CommonRotesEntity;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

public class CommonRoutesFragment2 extends BaseFragment {
    /**
     * BackClickListener reads this on every tap of the back button, and setCallback assigns it.
     */
    CommonRoutesFragment.BackClickListener callback;
    RadioGroup choiceGroup;
    ViewPager routesPager;
    View leftButton;
    View manageRouteLayout;
    RadioButton mostUseRadio;
    RadioButton lastUseRadio;
    SortCommonRoutesFragment mostUseFragment;
    SortCommonRoutesFragment lastUseFragment;
    /**
     * The pager's pages in order: index 0 is the most-used list and index 1 is the last-used list.
     * The adapter reads this list live, so it must hold both pages before the adapter is set.
     */
    List<SortCommonRoutesFragment> fragments = new ArrayList<>();
    /**
     * Read only in setupPager, so a later setRoutesEntity call does not reach pages that are
     * already built.
     */
    CommonRotesEntity routesEntity;

    /**
     * Must run before setupPager, which uses the pager, the radio group and the radio buttons
     * looked up here.
     */
    private void bindViews(View view) {
        manageRouteLayout = view.findViewById(R.id.commonroutes_layout_manageroute);
        manageRouteLayout.setOnClickListener(new ManageRoutesClickListener(CommonRoutesFragment2.this));

        leftButton = view.findViewById(R.id.left_imbt);
        mostUseRadio = (RadioButton) view.findViewById(R.id.rb_most_use);
        lastUseRadio = (RadioButton) view.findViewById(R.id.rb_last_use);
        routesPager = (ViewPager) view.findViewById(R.id.vp_routes);
        choiceGroup = (RadioGroup) view.findViewById(R.id.rg_choice);

        leftButton.setOnClickListener(new BackClickListener(CommonRoutesFragment2.this));
    }

    /**
     * Serves pages directly from the fragments list, so the page count and order follow that list.
     */
    class RoutesPagerAdapter extends FragmentPagerAdapter {

        public RoutesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    private void setupPager() {
        mostUseFragment = new SortCommonRoutesFragment();
        lastUseFragment = new SortCommonRoutesFragment();

        mostUseFragment.setEditable(true);
        lastUseFragment.setEditable(true);

        mostUseFragment.setRouteType("1");
        lastUseFragment.setRouteType("0");

        mostUseFragment.setSelectedRoute(routesEntity);
        lastUseFragment.setSelectedRoute(routesEntity);

        // Cleared first because onCreateView, and with it this method, runs again whenever the
        // fragment's view is recreated. Without this the list would grow past two pages.
        fragments.clear();
        fragments.add(mostUseFragment);
        fragments.add(lastUseFragment);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        RoutesPagerAdapter adapter = new RoutesPagerAdapter(getChildFragmentManager());
        routesPager.setAdapter(adapter);

        // Keep the pager page in sync with the selected radio button
        choiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == mostUseRadio.getId()) {
                    // setCurrentItem fires onPageSelected, which finds the button already checked
                    // and stops there. The guard skips even that round when the page already
                    // matches.
                    if (routesPager.getCurrentItem() != 0) {
                        routesPager.setCurrentItem(0);
                    }
                } else if (checkedId == lastUseRadio.getId()) {
                    if (routesPager.getCurrentItem() != 1) {
                        routesPager.setCurrentItem(1);
                    }
                }
            }
        });


        // Keep the selected radio button in sync with the pager page
        routesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int currentCheckedId = choiceGroup.getCheckedRadioButtonId();
                // Positions map to the buttons in the same order as the fragments list: 0 to
                // most-used and 1 to last-used.
                int checkId = 0;

                if (position == 0) {
                    checkId = mostUseRadio.getId();
                } else if (position == 1) {
                    checkId = lastUseRadio.getId();
                }

                // Checks only on a change, which stops the chain. For example, swiping to page 1
                // checks the last-use button, and that button's listener sees the pager already at
                // 1 and does nothing.
                if (checkId != currentCheckedId) {
                    choiceGroup.check(checkId);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Call before the view is created, since setupPager hands this value to both pages.
     */
    public void setRoutesEntity(CommonRotesEntity routesEntity) {
        this.routesEntity = routesEntity;
    }

    public void setCallback(CommonRoutesFragment.BackClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commonroutes_ui_layout, container, false);

        bindViews(view);

        // Must follow bindViews, because setupPager dereferences the views bound there.
        setupPager();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
