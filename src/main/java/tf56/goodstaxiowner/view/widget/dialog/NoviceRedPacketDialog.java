/*
 * Shows a top-anchored popup with a paging image banner, where tapping a page opens that image's
 * URL in the in-app web view and a close button dismisses it. The two-argument constructor
 * inflates the layout and wires the views. It then uses the inner Builder to create a second
 * instance through the one-argument constructor, store it in the dialog field and give it the
 * layout; that second instance is the window actually shown. The close button's listener dismisses
 * that stored instance, so the object the caller holds serves only as the controller.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.config.ScreenState;
import com.draleno.module.common.view.WebViewType;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.webview.BaseWebView;
import tf56.goodstaxiowner.view.widget.BannerGalleryView;

/**
 *  新手红包弹窗
 */
public class NoviceRedPacketDialog extends Dialog {


    public interface NoviceRedPacketListener {

    }

    public NoviceRedPacketListener listener;

    /**
     * The window that is really shown; set by the Builder constructor and read by showDialog and
     * the close listener.
     */
    NoviceRedPacketDialog dialog;
    private ImageView redPacketImage;//红包图片
    protected BannerGalleryView bannerGallery;//banner图
    protected LinearLayout ovalLayout;//页数圆点
    private ImageView exitButton;//关闭按钮

    private int[] bannerResIds = {R.drawable.banner_default};//banner组图id
    /**
     * Computed once per instance from the screen width held by ScreenState, truncated toward zero:
     * a width of 1080 gives 972. Builder.setContent applies it as the content view's minimum
     * width.
     */
    int dialogWidth = (int) (ScreenState.screenWidth * 0.9);//弹窗宽度
    private int defaultIndex = -1;

    private int backgroundColor = R.color.transparent;
    private Context context;
    private List<com.draleno.module.rpc.response.ehuodiapi.Images> images;
    private View contentView;

    /**
     * Only applies the style and removes the title bar; the Builder uses it to create the
     * displayed window.
     */
    public NoviceRedPacketDialog(Context context) {
        super(context, R.style.redDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    public NoviceRedPacketDialog(Context context,List<com.draleno.module.rpc.response.ehuodiapi.Images> images) {
        super(context);
        this.context = context;
        this.images = images;
        contentView = LayoutInflater.from(context).inflate(R.layout.noviceredpacket, null);
        initViews(contentView);
        // The Builder constructor must run first, since it creates the instance that setCancelable
        // and create then configure. The result is the same object already stored in dialog.
        dialog = new Builder(context).setCancelable(false)
                .setContent(contentView, true)
                .create();
        showDialog();
    }


    private void initViews(View layout) {
        exitButton = (ImageView) layout.findViewById(R.id.novicered_exit);//关闭按钮
        redPacketImage = (ImageView) layout.findViewById(R.id.img_novicered);//红包图片
        bannerGallery = (BannerGalleryView) layout.findViewById(R.id.no_banner_gallery);//banner
        ovalLayout = (LinearLayout) layout.findViewById(R.id.no_ovalLayout1);//圆点
        List<com.draleno.module.rpc.response.ehuodiapi.Images> list = new ArrayList();
        com.draleno.module.rpc.response.ehuodiapi.Images im = new com.draleno.module.rpc.response.ehuodiapi.Images("","http://203.0.113.10:8080/dfs/group1/M00/03/57/CgcN7FicCXiAHktnAAMcVXYTro8356.png");
        list.add(im);
        list.add(im);
        list.add(im);
        list.add(im);
        // Needs images to be assigned beforehand, which the constructor does before calling
        // initViews.
        startBanner();
        exitButton.setOnClickListener(new NoviceRedPacketExitListener(this));
    }

    /**
     * 弹窗banner
     */
    private void startBanner() {
        //设置banner参数
        bannerGallery.start(context, images, bannerResIds, 3000, ovalLayout);
        //banner图点击事件
        bannerGallery.setBOnItemClickListener(new BannerGalleryView.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                // The position is used directly as an index into images, so it must stay within
                // the list the banner was started with.
                if(images.size() > 0) {
                    String url = images.get(position).getUrl();
                    // Pages without a URL do nothing when tapped.
                    if (CheckUtils.isNotEmpty(url)) {
                        Intent intent = new Intent();
                        intent.setClass(context, BaseWebView.class);
                        intent.putExtra("house_path", url);
                        intent.putExtra("webViewType", WebViewType.otherWebType);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }


    public void setListener(NoviceRedPacketListener listener) {
        this.listener = listener;
    }

    /**
     * Non-static so that its constructor and methods can write the enclosing instance's dialog
     * field and read dialogWidth.
     */
    public class Builder {
        private Context context;
        private View contentView = null;
        private View placeholderView = null;

        public Builder(Context context) {
            this.context = context;
            dialog = new NoviceRedPacketDialog(context);
        }


        /**
         * 设置对话框内容
         *
         * @param contentView view
         */
        public Builder setContent(View contentView, boolean wrap) {
            // The wrap flag is not used; only the minimum width is applied.
            this.contentView = contentView;
            this.contentView.setMinimumWidth(dialogWidth);
            return this;
        }


        /**
         * 设置是否可取消
         *
         * @param isClick 默认是true
         */
        public Builder setCancelable(boolean isClick) {
            dialog.setCancelable(isClick);
            return this;
        }


        /**
         * 创建出来
         */
        @SuppressWarnings("deprecation")
        public NoviceRedPacketDialog create() {
            // The layout fills the window in both directions, and the window is pinned to the top
            // of the screen.
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            dialog.getWindow().setGravity(Gravity.TOP);
            return dialog;
        }
    }

}
