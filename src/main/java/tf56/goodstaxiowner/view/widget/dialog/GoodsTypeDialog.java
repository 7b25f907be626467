/*
 * Builds a bottom-anchored dialog for picking a goods type, writing a description and entering two
 * area values. It does not show itself; it wraps a separate CustomDialog that showDialog and
 * dismissDialog act on. The constructor stores the initial values, inflates the layout and wires
 * views in initViews, then builds the CustomDialog through DialogBuilder. A grid tap updates
 * selectedType and the description. The area row opens DFAlertDialog, whose input rewrites
 * startArea, endArea and the row text. The separate click listener classes read the
 * package-private fields and callbacks, which the caller registers through the setters before
 * calling showDialog.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import com.draleno.module.common.config.ScreenState;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midario.LogBackUtil;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.InputLimitWatcher;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.component.view.CircleImageView;

public class GoodsTypeDialog extends Dialog{
    /**
     * DialogBuilder.create applies this value to the CustomDialog's window.
     */
    private int gravity = Gravity.BOTTOM;
    /**
     * Re-read from ScreenState in the constructor and set as the content view's minimum width by
     * setContent.
     */
    private int minWidth = ScreenState.screenWidth;
    private int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View contentView;
    private GridView gridView;
    EditText describeEditText;
    private Button confirmButton;
    Context context;
    private ImageView closeImage;
    private ImageView backImage;
    CustomDialog dialog;
    /**
     * Comes from R.array.single_info_type, and the adapter gets the same array, so a grid position
     * maps straight to a name.
     */
    private String[] typeNames;
    /**
     * lastText and selectionEnd are snapshots taken in beforeTextChanged for use in onTextChanged,
     * so they hold the text and cursor from before the current edit.
     */
    private String lastText = "";
    private int selectionEnd;
    /**
     * Null or empty means no type is chosen. It starts from the constructor's goodsType and each
     * grid tap replaces it.
     */
    String selectedType;
    private String initialDescribe;
    /**
     * refreshAreaText shows startArea with the 吨 suffix and endArea with 方. DFAlertDialog input
     * replaces both.
     */
    String startArea;
    String endArea;
    private TextView areaText;
    private ImageView arrowView;
    private RelativeLayout areaLayout;
    private FleetDriverInfoEntry driverInfo;
    private CircleImageView avatarView;
    /**
     * A value of 1 shows the back icon in place of the close icon, and makes back and close taps
     * call backListener before dismissing.
     */
    int mode = 0;
    private String buttonText;
    /**
     * Only "0" reveals the area row, avatar and photo hint in initViews. ConfirmClickListener also
     * reads this value to pick analytics events.
     */
    String selectType;
    ImageView goodsPhotoView;
    private GoodsTypeAdapter adapter;
    private InputLimitWatcher textLimitHelper = new InputLimitWatcher();
    /**
     * Read only in showDialog, so a change takes effect at the next show.
     */
    private boolean dunfangLimited = false;
    
    /**
     * 
     * @param context
     * @param theme  样式
     * @param goodsType   货物类型
     * @param goodDescription  货物描述
     * @param startArea  重量（吨）
     * @param endArea   体积（方）
     * @param buttonText  确定的字
     * @param selectType   整车为0，零担为1
     * @param mode  为1时显示返回按钮
     */
    public GoodsTypeDialog(Context context, int theme, String goodsType, String goodDescription, String startArea,
                           String endArea, String buttonText, String selectType, int mode) {
        // The theme is not used here; it goes only to the CustomDialog built below, which is the
        // dialog actually shown.
        super(context);
        this.context = context;
        this.selectedType = goodsType;
        this.initialDescribe = goodDescription;
        this.startArea = startArea;
        this.endArea = endArea;
        this.buttonText = buttonText;
        this.selectType = selectType;
        this.mode = mode;
        contentView = LayoutInflater.from(context).inflate(R.layout.goodstype_dialog_layout, null);
        minWidth = ScreenState.screenWidth;
        // This must come after inflation and after the fields above are set, because initViews
        // reads contentView, selectedType, initialDescribe, selectType, mode and buttonText.
        initViews();
        // The builder's constructor assigns the outer dialog field, and create returns that same
        // instance. setContent must come before create, since create installs contentView.
        dialog = new DialogBuilder(context, theme).setContent(contentView, true).create();
        dialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LogBackUtil.setEventPoint("DEV", "SingleOrder", 4, "type : " + selectType + ", 货物类型弹框打开,整车为0，零担为1");
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogBackUtil.setEventPoint("DEV", "SingleOrder", 5, "type : " + selectType + ", 货物类型弹框关闭,整车为0，零担为1");
            }
        });
    }
    
    /**
     * DialogBuilder is an inner class so it can write the outer dialog field and read gravity and
     * minWidth.
     */
    public class DialogBuilder {
        private View contentView;
        private Context context;
        
        public DialogBuilder(Context context, int theme) {
            this.context = context;
            dialog = new CustomDialog(context, theme);
        }
        
        public CustomDialog create() {
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            Window window = dialog.getWindow();
            window.setGravity(gravity);
            return dialog;
        }
        
        public DialogBuilder setContent(View view, boolean fullscreen) {
            this.contentView = view;
            contentView.setMinimumWidth(minWidth);
            return this;
        }
    }
    
    private void initViews() {
        gridView = (GridView)contentView.findViewById(R.id.goodstype_gridview);
        describeEditText = (EditText)contentView.findViewById(R.id.goodstype_describe_edittext);
        confirmButton = (Button)contentView.findViewById(R.id.btn_goodstype_dialog);
        // typeNames is loaded before the adapter is built, because the adapter and the grid tap
        // handler both index into it.
        typeNames = context.getResources().getStringArray(R.array.single_info_type);
        closeImage = (ImageView)contentView.findViewById(R.id.goodstype_dialog_colse_img);
        backImage = (ImageView)contentView.findViewById(R.id.goodstype_dialog_back_img);
        describeEditText.setText(initialDescribe);
        adapter = new GoodsTypeAdapter(context, typeNames, selectedType);
        gridView.setAdapter(adapter);
        
        arrowView = (ImageView)contentView.findViewById(R.id.iv_arrow);
        areaText = (TextView)contentView.findViewById(R.id.tv_df);
        areaLayout = (RelativeLayout)contentView.findViewById(R.id.rl_df);
        avatarView = (CircleImageView)contentView.findViewById(R.id.iv_photo);
        goodsPhotoView = (ImageView)contentView.findViewById(R.id.iv_goods_photo_first);
        
        // This call runs after areaText is looked up, since refreshAreaText writes to that view.
        refreshAreaText();
        
        avatarView.setOnClickListener(new CameraClickListener(this));
        
        areaLayout.setOnClickListener(new AddressClickListener(this));
        
        // For any selectType other than "0", these views keep whatever visibility the layout gives
        // them.
        if ("0".equals(selectType)) {
            contentView.findViewById(R.id.rl_df).setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            // CameraClickListener sets this flag, so after one camera tap the photo hint stays
            // hidden in every later dialog.
            if (!UserSession.getBoolean(context, "hole_goods_camera")) {
                goodsPhotoView.setVisibility(View.VISIBLE);
            } else {
                goodsPhotoView.setVisibility(View.GONE);
            }
        }
        confirmButton.setText(buttonText);
        // The back icon is sized to wrap its content, with 15dp padding on the left, top and right
        // and 10dp at the bottom.
        if (mode == 1) {
            
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            closeImage.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
            backImage.setImageDrawable(context.getResources().getDrawable(R.drawable.actionbar_back_test1));
            backImage.setLayoutParams(lp);
            backImage.setPadding(ViewUtils.dpToPx(context, 15.0F),
                                 ViewUtils.dpToPx(context, 15.0F),
                                 ViewUtils.dpToPx(context, 15.0F),
                                 ViewUtils.dpToPx(context, 10.0F));
            
        } else {
            closeImage.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
        }
        
        describeEditText.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes textLimitHelper.filterEmoji the inserted count together with the text and
                // cursor saved before this edit.
                textLimitHelper.filterEmoji(s, count, lastText, describeEditText, selectionEnd);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                selectionEnd = describeEditText.getSelectionEnd();
                lastText = s.toString();
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is trimmed here; the toast appears on each edit that leaves 20 or more
                // characters. For example, typing a 20th character, or deleting from 25 to 24,
                // shows it.
                if(s != null && s.length() >= 20){
                    TipUtil.showToast("最多输入20个文字！",false);
                }
            }
        });
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // AspectJ 连接点，用于点击统计
            private final JoinPoint.StaticPart itemClickPart;

            {
                Factory factory = new Factory("GoodsTypeDialog.java", getClass());
                itemClickPart = factory.makeSJP(
                        "method-execution",
                        factory.makeMethodSig("1", "onItemClick", "tf56.goodstaxiowner.view.widget.dialog.GoodsTypeDialog$6",
                                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 218);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JoinPoint point = Factory.makeJP(itemClickPart, this, this,
                        new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
                AopEventTracker.getInstance().logItemClick(point);
                // A grid tap replaces whatever the user typed in the description with the chosen
                // type name.
                selectedType = typeNames[position];
                // The highlighted item is set by name, and notifyDataSetChanged then redraws the
                // grid.
                adapter.setSelectedItem(selectedType);
                adapter.notifyDataSetChanged();
                describeEditText.setText(selectedType);
            }
        });
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        closeImage.setOnClickListener(new CloseClickListener(this));
        backImage.setOnClickListener(new BackClickListener(this));
    }
    
    public interface OnSelectListener {
        
        void onSelect(String goodsType, String describeString, String startArea, String endArea);
        
    }
    
    public interface OnConfirmListener {
        
        void onConfirm();
        
    }
    
    /**
     * 点击拍照回调
     */
    public interface OnCameraListener {
        void onCameraDone();
    }
    
    /**
     * 退出
     */
    public interface OnBackListener {
        void onBackDone();
    }
    
    /**
     * Once this is set, confirming no longer closes the dialog by itself; the listener decides
     * when it closes.
     */
    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
    
    public void setDunfangLimited(boolean isDunfangLimited) {
        this.dunfangLimited = isDunfangLimited;
    }
    
    private boolean isDunfangLimited() {
        return dunfangLimited;
    }
    
    /**
     * 设置拍照Listener
     */
    public void setCameraListener(OnCameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }
    
    /**
     *  设置选择Listener
     */
    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
    
    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }
    
    /**
     * Removes the decor padding and makes the window full width with wrap-content height.
     * showDialog calls this before every show.
     */
    public void adjustWindow() {
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        
    }
    
    public void showDialog() {
        adjustWindow();
        // The limit info view follows dunfangLimited again on each show.
        if (isDunfangLimited()) {
            contentView.findViewById(R.id.bc_dunfang_limit_info).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.bc_dunfang_limit_info).setVisibility(View.GONE);
        }
        dialog.show();
    }
    
    public void dismissDialog() {
        dialog.dismiss();
    }
    
    /**
     * These are package-private so the separate listener classes can read them. Each stays null
     * until its setter runs, and only selectListener is used without a null check.
     */
    OnSelectListener selectListener;
    OnConfirmListener confirmListener;
    OnCameraListener cameraListener;
    OnBackListener backListener;
    
    public CircleImageView getAvatarView() {
        return avatarView;
    }
    
    public ImageView getGoodsPhotoView() {
        return goodsPhotoView;
    }
    
    public void setDriverInfo(FleetDriverInfoEntry myDriverInfo) {
        this.driverInfo = myDriverInfo;
    }
    
    /**
     * Builds a new DFAlertDialog on every call, and the cast requires context to be an Activity.
     * The arrow turns up while the picker is open and back down when it closes.
     */
    final void openAddressPicker() {
        final DFAlertDialog volumeDialog = new DFAlertDialog((Activity)context, driverInfo);
        volumeDialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                arrowView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.left_turn_up));
                volumeDialog.showKeyboard();
            }
        });
        volumeDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                arrowView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.left_turn_down));
            }
        });
        volumeDialog.setInputListener(new DFAlertDialog.OnInputListener() {
            @Override
            public void onInput(String startArea, String endArea) {
                // The picker's input overwrites both values, and the row text is then redrawn from
                // them.
                GoodsTypeDialog.this.startArea = startArea;
                GoodsTypeDialog.this.endArea = endArea;
                refreshAreaText();
            }
        });
        // The picker opens prefilled with the current values, so entering nothing new keeps them.
        volumeDialog.setValues(startArea, endArea);
        volumeDialog.show();
    }
    
    /**
     * Builds the row text from the two values. For example, "5" and "10" give "5吨,10方", and only
     * endArea "10" gives ",10方". Both empty give "请填写".
     */
    private void refreshAreaText() {
        String flag = "";
        if (!TextUtils.isEmpty(startArea)) {
            flag = startArea + "吨";
        }
        
        if (!TextUtils.isEmpty(endArea)) {
            flag = flag + "," + endArea + "方";
        }
        
        if (TextUtils.isEmpty(flag)) {
            flag = "请填写";
        }
        
        areaText.setText(flag);
    }
    
    public void setAvatar(Bitmap bitmap) {
        // A null bitmap is ignored, and the current image stays.
        if (bitmap != null) {
            avatarView.setImageBitmap(bitmap);
        }
    }
}
