/*
 * Shows a horizontally scrolling, single-row grid of car type and length options and keeps the
 * chosen one in UserSession under "car_info" and the selected-car key. The attribute constructor
 * inflates the layout, restores the label from the stored entity and wires the detail, reload and
 * grid-tap handlers. setData builds the grid from the list, then taps go through selectItem (or a
 * confirmation dialog first), which persists and notifies the selection listener, while
 * setSelected applies a position from outside and notifies the budget listener. Scroll callbacks
 * move a small indicator in proportion to the scroll position, and setData and
 * setProgressBarStatus switch between the loading, reload and content states.
 */
package tf56.goodstaxiowner.view.module.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.BaseDialog.Builder.ButtonClickListener;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;
import com.draleno.module.rpc.response.ehuodiapi.DisplayFormats;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.hole.CarLongDetailActivity;
import tf56.goodstaxiowner.view.widget.MyHorizontalScrollView;

public class HomeHoleCarModelView extends LinearLayout implements MyHorizontalScrollView.ScrollListener {
    private BudgetCostListener budgetCostListener;
    CarModelRequestListener carModelRequestListener;
    private Context context;
    private TextView selectedText;
    private TextView toDetailText;
    private GridView gridView;
    private HomeHoleCarModelAdapter adapter;
    private SelectedCarModelListener selectedCarModelListener;
    private MyHorizontalScrollView scrollView;
    private TextView scrollbar;
    private int maxScrollOffset;
    private int gridWidth;
    private TextView reloadText;
    private ProgressBar progressBar;
    private RelativeLayout layoutContainer;
    private ConfigurableDialog dialog = null;
    private FleetDriverInfoEntry fleetDriverInfo;
    /**
     * -1 means nothing selected; it is also the default read back from UserSession in
     * setCarModels.
     */
    private int selectedPosition = -1;
    /**
     * Set only by setData; selectItem, setSelected and the detail screen all index into or pass
     * this list.
     */
    List<CarLongEntity> carLongs;

    public HomeHoleCarModelView(Context context) {
        super(context);
        this.context = context;
    }

    public HomeHoleCarModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_hole_carmodel_layout, HomeHoleCarModelView.this, true);
        gridView = (GridView) findViewById(R.id.home_hole_carmodel_griview);
        selectedText = (TextView) findViewById(R.id.home_hole_carmodel_text);
        toDetailText = (TextView) findViewById(R.id.home_hole_carmodel_todetail);
        scrollView = (MyHorizontalScrollView) findViewById(R.id.carmodel_scrollview);
        reloadText = (TextView) findViewById(R.id.home_hole_carmodel_reload);
        progressBar = (ProgressBar) findViewById(R.id.home_hole_dialog);
        layoutContainer = (RelativeLayout) findViewById(R.id.carmodel_layout);
        scrollbar = (TextView) findViewById(R.id.carmodel_scrollbar);
        // Total travel of the scrollbar indicator: 28dp, of which the last 9dp is held back when
        // clamping in onScroll and scrollToPosition.
        maxScrollOffset = ViewUtils.dpToPx(context, 28.0F);
        // Passes this view, which implements the scroll view's ScrollListener, so onScroll can
        // follow horizontal scrolling.
        scrollView.setScrollX(this);

        CarLongEntity cle = (CarLongEntity) UserSession.getObject(context, "car_info");
        String carModel = null;
        String carLong = null;
        if (cle != null) {
            carModel = cle.getCarstruct();
            carLong = cle.getCarlongname();
        }
        // The label is built from the stored entity's structure and length name; with no stored
        // structure the placeholder text is shown.
        if (!TextUtils.isEmpty(carModel)) {
            selectedText.setText("已选择 " + carModel + carLong);
        } else {
            selectedText.setText("车型车长");
        }
        toDetailText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "AOP010319");
                Intent intent = new Intent();
                intent.setClass(context, CarLongDetailActivity.class);
                // Forwards the current list under "carLongList" so the detail screen shows the
                // same entries.
                intent.putExtra("carLongList", (Serializable) carLongs);
                context.startActivity(intent);
            }
        });

        reloadText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reloading is left to the owner; this view only shows the result later through
                // setData.
                if (carModelRequestListener != null)
                    carModelRequestListener.onCarModelRequested();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(context, "AOA010318");
                // The confirmation dialog appears only when a driver is appointed and a fleet
                // driver entry has been set; in every other case the tap selects directly.
                if (UserSession.driverAppointed) {
                    if (fleetDriverInfo != null) {
                        showEditDialog(position);
                    } else {
                        selectItem(position, context);
                    }
                } else {
                    selectItem(position, context);
                }
            }

        });

    }

    public HomeHoleCarModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void selectItem(int position, Context context) {
        // Tapping the already selected item does nothing, so nothing is rewritten and the listener
        // is not called again. This requires adapter, carLongs and selectedCarModelListener to be
        // set.
        if (selectedPosition != position) {
            adapter.setSelectedPosition(position);
            selectedText.setText("已选择 " + carLongs.get(position).getCarstruct() + carLongs.get(position).getCarlongname());
            selectedPosition = position;
            // Both the index and the entity are saved before the listener runs, so the listener
            // reads the new "car_info".
            UserSession.putInt(context, UserSession.selectedCarKey, position);
            UserSession.putObject(context, "car_info", carLongs.get(position));
            selectedCarModelListener.onSelectedCarModelChanged();
            adapter.notifyDataSetChanged();
        }
    }

    private void showEditDialog(final int position) {
        // Only one dialog is kept open; a previous one is dismissed before the new one replaces
        // the field.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_content_message, null);
        // The message names the fleet driver's car structure and formatted length and asks whether
        // to change it.
        StringBuilder message = new StringBuilder("您选择的收藏司机车型为").append(fleetDriverInfo.getCarStruct()).append("(").append(DisplayFormats.formatDistance(fleetDriverInfo.getCarLong()))
                .append(fleetDriverInfo.getCarStruct()).append(")").append("，确定修改吗？");
        ((TextView) content.findViewById(R.id.dialog_message)).setText(message);

        dialog = new BaseDialog.Builder(context, false).setContentView(content).setNegativeButton(context.getString(R.string.message_CANCEL), new ButtonClickListener() {
            @Override
            public boolean onButtonClick(View button) {
                // 取消
                MobclickAgent.onEvent(context, "AOA010346");
                return false;
            }
        }).setPositiveButton(context.getString(R.string.message_edit), new ButtonClickListener() {
            @Override
            public boolean onButtonClick(View v) {
                // 修改
                MobclickAgent.onEvent(context, "AOA010345");
                // Confirming applies the new choice and clears the fleet driver entry, so later
                // taps skip the dialog until setFleetDriverItem is called again.
                selectItem(position, context);
                fleetDriverInfo = null;
                return false;
            }
        }).create();
        dialog.show();
    }

    private void moveScrollbar(int offset) {
        ObjectAnimator move = ObjectAnimator.ofFloat(scrollbar, "translationX", offset);
        // A zero-duration animator sets translationX at once rather than animating.
        move.setDuration(0).start();
    }

    /**
     * Requires getContext() to be an Activity, because of the cast used to read the display
     * metrics.
     */
    private void setCarModels(final Context context) {
        int carSize = carLongs.size();
        adapter = new HomeHoleCarModelAdapter(context, carLongs);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float desity = dm.density;
        // Each column takes 104dp, so 5 entries at density 2 give 5 * 104 * 2 = 1040 px. That
        // width is also saved in gridWidth as the divisor for the scrollbar mapping.
        int gridviewWidth = (int) (carSize * 104 * desity);
        int imageWidth = (int) (100 * desity);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        params.width = gridviewWidth;
        gridWidth = gridviewWidth;
        // Restores the highlighted item from the stored index, -1 if none, without changing
        // selectedPosition.
        adapter.setSelectedPosition(UserSession.getInt(context, UserSession.selectedCarKey, -1));
        gridView.setLayoutParams(params);
        gridView.setHorizontalSpacing(10);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per entry keeps every item on a single row inside the horizontal scroll view.
        gridView.setNumColumns(carSize);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(adapter);

    }

    @Override
    public void onScroll(double mX) {
        try {
            // Maps the scroll position onto the indicator track. With density 2, maxScrollOffset
            // is 56 px and the cap is 56 - 18 = 38 px. With gridWidth 1040, mX 520 gives 28 px,
            // while mX 900 gives 48 px, which is clamped to 38.
            int offset = (int) (mX / gridWidth * maxScrollOffset);
            if (offset <= maxScrollOffset - ViewUtils.dpToPx(context, 9.0F)) {
                moveScrollbar(offset);
            } else {
                moveScrollbar(maxScrollOffset - ViewUtils.dpToPx(context, 9.0F));
            }
        } catch (Exception e) {
            // Any exception here is only logged, so a failed calculation leaves the indicator
            // where it was.
            Log.e("onScrollX-----", e.getMessage());
        }
    }

    public void scrollToPosition(int position) {
        // Below API 16 this does nothing at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Scrolls so column `position` starts at the left edge. With a column width of 200 px
            // and position 2 it scrolls to 400 px, and with gridWidth 1040 and maxScrollOffset 56
            // the indicator goes to 400 / 1040 * 56 = 21 px.
            scrollView.scrollTo(gridView.getColumnWidth() * position, 0);
            int offset = (int) ((double) gridView.getColumnWidth() * position / gridWidth * maxScrollOffset);

            if (offset <= maxScrollOffset - ViewUtils.dpToPx(context, 9.0F)) {
                moveScrollbar(offset);
            } else {
                moveScrollbar(maxScrollOffset - ViewUtils.dpToPx(context, 9.0F));
            }
        }
    }

    public int getSelected() {
        return selectedPosition;
    }

    public void setData(List<CarLongEntity> data) {
        if (data == null) {
            // INVISIBLE keeps the content's space in the layout while the reload text is shown.
            layoutContainer.setVisibility(INVISIBLE);
            reloadText.setVisibility(VISIBLE);
        } else {
            gridView.setVisibility(VISIBLE);
            reloadText.setVisibility(GONE);
            // selectedPosition is not reset here, so an index kept from an earlier list stays in
            // effect until setSelected or a tap changes it.
            carLongs = data;
            setCarModels(context);
        }
    }

    public void setFleetDriverItem(FleetDriverInfoEntry fleetDriver) {
        this.fleetDriverInfo = fleetDriver;
    }

    public void setProgressBarStatus(boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(VISIBLE);
            layoutContainer.setVisibility(INVISIBLE);
            reloadText.setVisibility(GONE);
        } else {
            progressBar.setVisibility(GONE);
            layoutContainer.setVisibility(VISIBLE);
        }
    }

    public void setRequestBudgetcost(BudgetCostListener budgetCostListener) {
        this.budgetCostListener = budgetCostListener;
    }

    public void setRequestCarModel(CarModelRequestListener carModelRequestListener) {
        this.carModelRequestListener = carModelRequestListener;
    }

    public void setSelected(int position) {
        // The index is recorded even before an adapter exists, but the label and the stored entity
        // are only updated once setData has built one.
        selectedPosition = position;
        if (adapter != null) {
            adapter.setSelectedPosition(position);
            if (position >= 0 && position < carLongs.size()) {
                CarLongEntity cle = (CarLongEntity) UserSession.getObject(context, "car_info");
                String carLongValue = null;
                String islimitarea = null;
                if (cle != null) {
                    carLongValue = cle.getCarlongvalue();
                    islimitarea = cle.getIslimitarea();
                }
                selectedText.setText("已选择 " + carLongs.get(position).getCarstruct() + carLongs.get(position).getCarlongname());
                // The stored entity is replaced only when it is missing, or when its length value
                // or limit-area flag differs from the chosen entry. The budget listener therefore
                // fires only for an actual change.
                if (TextUtils.isEmpty(carLongValue) || !carLongValue.equals(carLongs.get(position).getCarlongvalue()) || !CheckUtils.isNotEmpty(islimitarea) || !islimitarea.equals(carLongs.get(position).getIslimitarea())) {
                    UserSession.putObject(context, "car_info", carLongs.get(position)); // 保存用户选择的车型车长
                    // 刷新预算费用
                    if (budgetCostListener != null)
                        budgetCostListener.onBudgetCostChanged();
                }
            } else {
                // An out-of-range position, -1 for example, resets the label and clears
                // "car_info". Unlike selectItem, this method never writes the selected-car index
                // and never calls the selection listener.
                selectedText.setText("车型车长");
                UserSession.remove(context, "car_info");
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectedCarModel(SelectedCarModelListener selectedCarModelListener) {
        this.selectedCarModelListener = selectedCarModelListener;
    }

    /**
     * Fired from setSelected when the stored car choice changes.
     */
    public interface BudgetCostListener {
        void onBudgetCostChanged();
    }

    /**
     * Fired when the reload text is tapped.
     */
    public interface CarModelRequestListener {
        void onCarModelRequested();
    }

    /**
     * Fired from selectItem after a new grid item is chosen and persisted.
     */
    public interface SelectedCarModelListener {
        void onSelectedCarModelChanged();
    }
}
