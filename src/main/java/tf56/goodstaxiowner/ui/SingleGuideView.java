package tf56.goodstaxiowner.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.draleno.module.common.util.PreferenceUtils;

import tf56.goodstaxiowner.R;

/**
 * Dismissable guide banner whose "shown" state is stored under the preference key
 * "key.single.firstshow".
 */
public class SingleGuideView extends RelativeLayout {
    /**
     * True until the banner is closed once; it defaults to true when the preference has never been
     * written.
     */
    boolean firstShown;

    public SingleGuideView(Context context) {
        this(context, null);
    }

    public SingleGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_single_guide, this, true);
        // Field initializers run before this line, so closeListener and hideHandler already exist
        // when initView binds the click.
        initView();
    }

    private void initView() {
        firstShown = PreferenceUtils.getBoolean("key.single.firstshow", true);
        findViewById(R.id.top_tips_close).setOnClickListener(closeListener);
    }

    /**
     * Built with the looper of the thread that creates the view. Any message it receives dismisses
     * the banner for good.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Same key and field as the close click. Keep the two paths in step.
            PreferenceUtils.putBoolean("key.single.firstshow", false);
            firstShown = false;
            hide();
        }
    };

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * The preference key is written in three places; a rename must change all of them.
     */
    private View.OnClickListener closeListener = new SingleGuideView$2(this);
}
