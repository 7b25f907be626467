/*
 * Drives a placeholder view that holds an image and a text, switching it between hidden, loading,
 * load-failure and no-data looks through showState. The custom empty text and icon only take
 * effect on the next showState call with NODATA. The click listener is attached to the whole
 * placeholder, so a tap anywhere on it is delivered.
 */
package tf56.goodstaxiowner.view.module.order_manage.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.internet.network.NetworkChecker;

/**
 * Shows the empty, loading and error state of a list.
 */
public class ListEmptyHandler {
    private Context context = null;

    private View rootView;

    private TextView textView;

    private ImageView imageView;
    /**
     * No Order, Prompt Text.
     */
    private String emptyText = null;
    /**
     * Zero means no custom icon, so NODATA falls back to no_order_icon.
     */
    private int emptyIconRes = 0;

    /**
     * Records the state last shown by showState; HIDE_LAYOUT leaves it unchanged.
     */
    private ErrorType errorType;

    /**
     * The view must contain img_error_layout and tv_error_layout; its context supplies the default
     * no-data string.
     */
    public ListEmptyHandler(View view) {
        this.rootView = view;
        context = view.getContext();
        imageView = (ImageView) view.findViewById(R.id.img_error_layout);
        textView = (TextView) view.findViewById(R.id.tv_error_layout);
    }

    public void setEmptyIconRes(int emptyIconRes) {
        this.emptyIconRes = emptyIconRes;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.rootView.setOnClickListener(onClickListener);
    }

    public void setEmptyText(String text) {
        this.emptyText = text;
    }

    /**
     * Shows the view, icon and prompt text for the given state.
     */
    public void showState(ErrorType type) {
        // Every state first makes the placeholder visible, so HIDE_LAYOUT is the only case that
        // ends with it gone. A null type throws NullPointerException at the switch.
        this.rootView.setVisibility(View.VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                this.errorType = ErrorType.NETWORK_ERROR;
                // Connectivity is checked at call time, so the same NETWORK_ERROR call shows the
                // load-failed prompt when online and the network prompt when offline.
                if (NetworkChecker.getInstance().isNetworkAvailable()) {
                    // The Loading Failed, Please Refresh
                    textView.setText(R.string.error_view_load_error_click_to_refresh);
                    imageView.setBackgroundResource(R.drawable.pagefailed_bg);
                } else {
                    // Network Disabled
                    textView.setText(R.string.error_view_network_error_click_to_refresh);
                    imageView.setBackgroundResource(R.drawable.page_icon_network);
                }
                imageView.setVisibility(View.VISIBLE);
                break;
            case NETWORK_LOADING:
                this.errorType = ErrorType.NETWORK_LOADING;
                // Loading shows only the text; the image is hidden.
                imageView.setVisibility(View.GONE);
                textView.setText(R.string.error_view_loading);
                break;
            case NODATA:
                this.errorType = ErrorType.NODATA;
                String text = context.getString(R.string.error_view_no_data);
                // Only a null custom text falls back to the default no-data string.
                textView.setText(emptyText != null ? emptyText : text);
                imageView.setBackgroundResource(emptyIconRes != 0 ? emptyIconRes : R.drawable.no_order_icon);
                imageView.setVisibility(View.VISIBLE);
                break;
            case HIDE_LAYOUT:
                this.rootView.setVisibility(View.GONE);
                break;
            case NODATA_ENABLE_CLICK:
                this.errorType = ErrorType.NODATA_ENABLE_CLICK;
                // No text is set here, so whatever text the previous state left stays on screen,
                // and the custom empty icon is not used.
                imageView.setBackgroundResource(R.drawable.no_order_icon);
                imageView.setVisibility(View.VISIBLE);
                break;
        }

    }

    public enum ErrorType {
        HIDE_LAYOUT,
        NETWORK_ERROR,
        NETWORK_LOADING,
        NODATA,
        NODATA_ENABLE_CLICK
    }
}
