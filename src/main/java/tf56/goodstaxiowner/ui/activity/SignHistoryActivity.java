/*
 * Shows four pages of SignHistoryFragment in a ViewPager, under a row of tab labels with a sliding
 * indicator, and opens SignPublishActivity from the title bar's right text. onCreate must run
 * bindViews, setupViewPager and setupNavigationBar in that order, because makeFragmentTag reads
 * the bound viewPager and the navigation step sizes the bound indicatorView. Swiping moves the
 * indicator and recolors the labels through pageChangeListener. Tapping a label goes through
 * SignHistoryTabClickListener, which switches the page and calls refreshPage. Creation and page
 * selection are each reported to AopEventTracker with a join point assembled by hand.
 */
package tf56.goodstaxiowner.ui.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.transferview.ui.view.TopTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.fragment.SignHistoryFragment;

public class SignHistoryActivity extends BaseActivity {

    /**
     * Static description of onCreate's execution, built once by initJoinPoint in the static
     * initializer and combined with each call's arguments in onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initJoinPoint();
    }

    /**
     * 创建启动该Activity的Intent
     *
     * @param context 启动Activity的上下文
     * @return Intent
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SignHistoryActivity.class);
        return intent;
    }


    /**
     * Request code passed to startActivityForResult for the publish screen and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SIGN_PUBLISH = 0x1;

    /**
     * One label per pager page. Its length of 4 is also the tab width divisor and the number of
     * labels inflated, so it has to match the four fragments added in setupViewPager.
     */
    public final String[] titles = new String[]{"\u53d1\u5e03\u4e2d", "\u5df2\u5b8c\u6210", "\u5df2\u53d6\u6d88", "\u5df2\u5931\u6548"};     //导航栏标题

    /**
     * Package-private so that SignHistoryTabClickListener can switch pages on it directly.
     */
    ViewPager viewPager;


    private View indicatorView; //指针
    private LinearLayout navigationContainer;
    private TopTitleView titleView;


    /**
     * Keeps the indicator in step with the pager and reports each page selection to the tracker.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // 匿名类无法在静态上下文中引用自身的Class，连接点在创建时生成
        private final JoinPoint.StaticPart onPageSelectedJoinPoint = createJoinPoint(getClass());

        // Describes onPageSelected(int) as a method-execution join point. It is built once per
        // listener instance and reused for every selection.
        private JoinPoint.StaticPart createJoinPoint(Class<?> listenerClass) {
            Factory factory = new Factory("SignHistoryActivity.java", listenerClass);
            return factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onPageSelected", "tf56.goodstaxiowner.ui.activity.SignHistoryActivity$1", "int",
                            "position", "", "void"), 53);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator is one tab wide, so its offset is width times position plus the
            // fraction already scrolled. For example, 270 px wide, position 1 and offset 0.5 give
            // 270 + 135 = 405 px.
            float x = indicatorView.getMeasuredWidth() * position + indicatorView.getMeasuredWidth() * positionOffset;
            indicatorView.setTranslationX(x);    //指针滑动
        }

        @Override
        public void onPageSelected(int tab) {
            try {
                // The tab index is boxed as the join point's single argument, so the tracker sees
                // which page was selected.
                JoinPoint joinPoint = Factory.makeJP(onPageSelectedJoinPoint, this, this, Conversions.intObject(tab));
                AopEventTracker.getInstance().logPageSlide(joinPoint);
                float x = indicatorView.getMeasuredWidth() * tab;
                indicatorView.setTranslationX(x);    //移动指针
                highlightTab(tab);
                highlightTab(tab);
            } catch (Throwable throwable) {
                // The original throwable propagates unchanged rather than being wrapped.
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        // 原样抛出受检异常
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased, so nothing is checked or converted. The RuntimeException
            // return type exists only so that callers can write throw and satisfy the compiler.
            throw (T) thrown;
        }
    };

    /**
     * 设置选中状态（不刷新）
     *
     * @param index 当前选中的tab
     */
    private void highlightTab(int index) {
        // Every child is cast to TextView; setupNavigationBar fills the container only with
        // inflated TextView labels.
        for (int i = 0; i < navigationContainer.getChildCount(); i++) {
            TextView child = (TextView) navigationContainer.getChildAt(i);
            if (i == index) {
                child.setTextColor(getResources().getColor(R.color.main_tabbar_highlight_color));
            } else {
                child.setTextColor(getResources().getColor(R.color.main_tabbar_lowlight_color));
            }
        }
    }


    /**
     * 获取缓存或者创建指定位置的Fragment
     */
    private Fragment getOrCreateFragment(int index) {
        FragmentManager manager = getSupportFragmentManager();
        String tag = makeFragmentTag(index);
        // FragmentPagerAdapter tags the fragments it adds with this same pattern, so after
        // recreation this finds the restored instance instead of creating a duplicate.
        Fragment fragment = manager.findFragmentByTag(tag);
        // Each case creates a fragment only when none was found, passing the page index. For an
        // index outside 0..3, whatever the lookup returned is passed through unchanged.
        switch (index) {
            case 0:
                if (fragment == null) {
                    fragment = SignHistoryFragment.newInstance(0);
                }
                break;
            case 1:
                if (fragment == null) {
                    fragment = SignHistoryFragment.newInstance(1);
                }
                break;
            case 2:
                if (fragment == null) {
                    fragment = SignHistoryFragment.newInstance(2);
                }
                break;
            case 3:
                if (fragment == null) {
                    fragment = SignHistoryFragment.newInstance(3);
                }
                break;
        }

        return fragment;
    }

    /**
     * 各个子页面相关的属性刷新方法
     *
     * @param index 页面下标
     */
    final void refreshPage(int index) {
        // 刷新界面
        Fragment fragment = getOrCreateFragment(index);
        ((SignHistoryFragment) fragment).loadData();
    }

    private String makeFragmentTag(int index) {
        // For a pager id of 100 and index 2, the tag is "android:switcher:100:2", which is the
        // form FragmentPagerAdapter uses with its default item ids.
        return "android:switcher:" + viewPager.getId() + ":" + index;
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicatorView = findViewById(R.id.sign_navigation_indicator);
        titleView = (TopTitleView) findViewById(R.id.top_title_view);
        // Tapping the title bar's right text logs an analytics event and opens the publish screen.
        // Its result comes back to onActivityResult.
        titleView.setOnRightTextClick(new TopTitleView.RightTextClickListener() {
            @Override
            public void onRightTextClick() {
                MobclickAgent.onEvent(SignHistoryActivity.this, "AOA020415");
                startActivityForResult(SignPublishActivity.createIntent(SignHistoryActivity.this), REQUEST_CODE_SIGN_PUBLISH);

            }
        });

    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // The pages are built or recovered in index order, so list position equals the tab index
        // used by the labels and refreshPage.
        fragments.add(getOrCreateFragment(0));
        fragments.add(getOrCreateFragment(1));
        fragments.add(getOrCreateFragment(2));
        fragments.add(getOrCreateFragment(3));
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // With four pages and a limit of four, no page is ever destroyed for being off screen, so
        // every fragment stays attached while the activity lives.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void setupNavigationBar() {
        // For a screen 1080 px wide, each tab and the indicator are 1080 / 4 = 270 px wide.
        final int tabWidth = getResources().getDisplayMetrics().widthPixels / titles.length;
        ViewGroup.LayoutParams lp;
        // New params are created only when the inflated view has none; otherwise the existing
        // params keep their other fields and only the width changes.
        if (indicatorView.getLayoutParams() == null) {
            lp = new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp = indicatorView.getLayoutParams();
            lp.width = tabWidth;
        }
        indicatorView.setLayoutParams(lp);  //设置指示器宽度

        LayoutInflater inflater = LayoutInflater.from(this);
        this.navigationContainer = (LinearLayout) findViewById(R.id.sign_navigation_container);
        // Clearing first keeps a second call from duplicating the labels.
        navigationContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView textView = (TextView) inflater.inflate(R.layout.item_sign_navigation_bar_item, navigationContainer, false);
            textView.setText(titles[i]);
            // Only the first label starts highlighted, which matches the pager's starting page 0.
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.main_tabbar_highlight_color));
            }
            navigationContainer.addView(textView);
            // The Integer tag is the page index that SignHistoryTabClickListener reads back when
            // the label is tapped.
            textView.setTag(i);
            textView.setOnClickListener(tabClickListener);
        }

    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SignHistoryActivity.java", SignHistoryActivity.class);
        // Describes onCreate(Bundle) as a method-execution join point; onCreate combines it with
        // the instance and the bundle.
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.ui.activity.SignHistoryActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 83);
    }


    /**
     * 导航栏监听器
     */
    private View.OnClickListener tabClickListener = new SignHistoryTabClickListener(this);

    /**
     * Reloads all four pages in index order, each through refreshPage.
     */
    public void refreshAllPages() {
        refreshPage(0);
        refreshPage(1);
        refreshPage(2);
        refreshPage(3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SIGN_PUBLISH:
                //发布标签
                if (resultCode == Activity.RESULT_OK) {
                    refreshPage(0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            // The open event is logged before super.onCreate, so it is reported even if layout
            // setup later throws.
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activit_sign_history);
            bindViews();
            setupViewPager();
            setupNavigationBar();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Serves prebuilt fragments instead of creating them in getItem. FragmentPagerAdapter asks for
     * an item only when no fragment with that position's tag is already attached.
     */
    class FragmentListAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments = new ArrayList<>();

        public FragmentListAdapter(FragmentManager pFragmentManager) {
            super(pFragmentManager);

        }

        @Override
        public Fragment getItem(int position) {
            // Throws if setFragments was never called or the position is past the list. getCount
            // keeps the pager within range.
            return fragments.get(position);
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }


        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
