/*
 * Builds a row of equal-width titles above a swipeable page area, both appended to the given
 * container, with the current title tinted and the rest grey. Title i and fragment i share index
 * i. A tap goes through setCurrentTab, which recolours the titles and moves the pager; a swipe
 * reaches markTab through the pager's page listener. setup must run before setCurrentTab, because
 * the pager is only created there.
 */
package tf56.goodstaxiowner.view.component;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页：container 里上面一排标题，下面可左右滑动的页面；点标题或滑动都切换页面，当前标题标红。
 */
public class TabManager {
    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private final LinearLayout container;
    /**
     * Title views in the order of the titles array; the view at index i stands for page i.
     */
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Stays null until setup runs, so calling setCurrentTab earlier throws a NullPointerException.
     */
    private ViewPager pager;

    public TabManager(FragmentActivity activity, FragmentManager fragmentManager, LinearLayout container) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.container = container;
    }

    public void setup(final List<Fragment> fragments, String[] titles) {
        LinearLayout tabRow = new LinearLayout(activity);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(tabRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(activity);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            tabs.add(tab);
            // Width 0 with weight 1 splits the row evenly; for example, three titles each get a
            // third of the width.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        pager = new ViewPager(activity);
        // FragmentPagerAdapter relies on the pager's view id to tag and find its fragments, so the
        // pager built in code is given a unique one.
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // Height 0 with weight 1 lets the pager take the space left in the container after the
        // title row.
        container.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The pager reports no selection for the page it starts on, so the first title is marked
        // by hand.
        markTab(0);
    }

    public void setCurrentTab(int index) {
        // Marking here covers a tap on the page already shown, where the pager reports no page
        // change.
        markTab(index);
        pager.setCurrentItem(index);
    }

    private void markTab(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            // An index outside 0 to size-1, such as -1, leaves every title grey.
            tabs.get(i).setTextColor(i == index ? Color.parseColor("#E62828") : Color.parseColor("#666666"));
        }
    }
}
