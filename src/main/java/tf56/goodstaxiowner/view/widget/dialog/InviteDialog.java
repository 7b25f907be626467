/*
 * Share dialog that lays out channel buttons in a grid through InviteAdapter and handles a tap by
 * the tapped label's text, sending it to SMS, WeChatShare, QqShare, a QR code popup or a link
 * copy. Both constructors fill the share fields, inflate invite_dialog, wire the grid and close
 * button, and wrap the view in a second CustomDialog, dialog2, which is the one shown and
 * dismissed. The first constructor keeps six channels, and the second keeps three and takes its
 * texts from a StringHolder.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.webview.share.QqShare;
import tf56.goodstaxiowner.view.webview.share.WeChatShare;
import tf56.goodstaxiowner.vo.StringHolder;

public class InviteDialog extends CustomDialog {

    private View dialogView;
    private Button inviteButton;
    /**
     * labels and iconIds are parallel. The click handler picks the action from the label at the
     * tapped position, so reordering one array without the other changes which icon starts which
     * action.
     */
    private String[] labels = {"朋友圈", "微信", "QQ", "短信", "扫码邀请", "复制邀请链接"};

    private int[] iconIds = {R.drawable.friend, R.drawable.wechat, R.drawable.qq, R.drawable.sns, R.drawable.scan, R.drawable.copy};
    private GridView gridView;

    private String shareUrl;
    private String title;
    private String content;
    private String summary;
    private String smsContent;
    private String qrCodeContent;
    private Context context;
    private InviteAdapter adapter;
    private IUiListener uiListener;
    private IWXAPI wxApi;

    /**
     * The dialog that is actually displayed; this object holds the state and shows dialog2 from
     * show().
     */
    CustomDialog dialog2;
    private StringHolder shareInfo;

    public InviteDialog(Context context, String url, String summary, String title, String content, String smsContent,
                        String qrCodeContent, IUiListener uiListener, IWXAPI wxApi) {
        super(context);
        this.context = context;
        this.shareUrl = url;
        this.title = title;
        this.content = content;
        this.summary = summary;
        this.smsContent = smsContent;

        this.qrCodeContent = qrCodeContent;
        this.uiListener = uiListener;
        this.wxApi = wxApi;
        dialogView = LayoutInflater.from(context).inflate(R.layout.invite_dialog, null);
        initViews(dialogView);
        dialog2 = new CustomDialog.Builder(context).setContent(dialogView, true).create();
    }

    /**
     * StringHolder maps first to url, second to summary, third to title and fourth to content.
     * smsContent and qrCodeContent stay null here and are never read, because the trimmed labels
     * hold no 短信 or 扫码邀请 entry.
     */
    public InviteDialog(Context context, StringHolder shareInfo, IUiListener uiListener, IWXAPI wxApi) {
        super(context);
        this.context = context;
        this.shareUrl = shareInfo.getFirst();
        this.title = shareInfo.getThird();
        this.content = shareInfo.getFourth();
        this.summary = shareInfo.getSecond();
        this.shareInfo = shareInfo;
        this.uiListener = uiListener;
        this.wxApi = wxApi;
        // Replaced before initViews runs, because the adapter takes these arrays when it is built.
        labels = new String[]{"朋友圈", "微信", "QQ"};
        iconIds = new int[]{R.drawable.friendnew, R.drawable.wechatnew, R.drawable.qqnew};
        dialogView = LayoutInflater.from(context).inflate(R.layout.invite_dialog, null);
        initViews(dialogView);
        dialog2 = new CustomDialog.Builder(context).setContent(dialogView, true).create();
    }

    private void initViews(View view) {
        gridView = (GridView) view.findViewById(R.id.invite_dialog_gridview);
        inviteButton = (Button) view.findViewById(R.id.btn_invite_dialog);
        adapter = new InviteAdapter(context, labels, iconIds);
        gridView.setAdapter(adapter);
        inviteButton.setOnClickListener(new DismissClickListener());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Matching on the label string rather than the position lets both constructors
                // share one handler despite their different array lengths.
                if (labels[position].equals("短信")) {
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", smsContent);
                    // Started from the activity that ActivityTracker last recorded rather than
                    // from context.
                    Activity activity = ActivityTracker.getInstance().getLastActivity();
                    activity.startActivity(intent);
                } else if (labels[position].equals("微信")) {
                    // The 微信 and 朋友圈 branches differ only in the boolean passed to WeChatShare:
                    // false for 微信 and true for 朋友圈.
                    if (!isAppInstalled(context, "com.tencent.mm")) {
                        TipUtil.showToast("您没有安装微信应用软件", false);
                    } else {
                        WeChatShare weChatShare = new WeChatShare(context, title, summary, content, shareUrl, false, wxApi);
                        weChatShare.shareToWeChat(title, summary, content, shareUrl, false);
                    }
                } else if (labels[position].equals("朋友圈")) {
                    if (!isAppInstalled(context, "com.tencent.mm")) {
                        TipUtil.showToast("您没有安装微信应用软件", false);
                    } else {
                        WeChatShare weChatShare = new WeChatShare(context, title, summary, content, shareUrl, true, wxApi);
                        weChatShare.shareToWeChat(title, summary, content, shareUrl, true);
                    }
                } else if (labels[position].equals("QQ")) {
                    if (!isAppInstalled(context, "com.tencent.mobileqq")) {
                        TipUtil.showToast("您没有安装qq应用软件", false);
                    } else {
                        QqShare qqShare = new QqShare(context);
                        qqShare.shareToQq(title, shareUrl, content, summary, uiListener);
                    }

                } else if (labels[position].equals("扫码邀请")) {
                    showQrCodeDialog(context, qrCodeContent);
                } else if (labels[position].equals("复制邀请链接")) {
                    CheckUtils.copyLink(context, shareUrl);
                }
            }
        });
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an unknown package, and the catch turns
     * that into false. GET_UNINSTALLED_PACKAGES also counts packages whose data was kept after
     * uninstall.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        boolean flag = true;
        try {
            packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            flag = true;
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Returns early when context is an Activity that is finishing, or destroyed on API 17 and up
     * where isDestroyed exists. If context is not an Activity, the cast throws, the empty catch
     * swallows it and the popup is shown anyway.
     */
    private void showQrCodeDialog(Context context, String code) {
        try {
            Activity activty = (Activity) context;
            if (activty == null
                    || activty.isFinishing()
                    || (Build.VERSION.SDK_INT >= 17 && activty.isDestroyed())) {
                return;
            }
        } catch (final Exception ex) {
        }
        View codeView = LayoutInflater.from(context).inflate(R.layout.qcode_image_dialog, null);
        ImageView codeImage = (ImageView) codeView.findViewById(R.id.qcode_img);
        TextView codeTxt = (TextView) codeView.findViewById(R.id.qcode_id);

        codeTxt.setText(code);
        // The bitmap encodes shareUrl at 700 by 700 pixels, while the caption shows the code
        // argument, so the two can differ.
        codeImage.setImageBitmap(CheckUtils.createQrBitmap(shareUrl, 700, 700));
        new BaseDialog.Builder(context).setTitle("扫描二维码").
                showCloseIcon().
                setContentView(codeView).show2();
    }

    private class DismissClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            dialog2.dismiss();
        }
    }

    /**
     * Uses the same liveness guard as showQrCodeDialog, then calls applyFullWidth on this dialog
     * before dialog2 is shown.
     */
    @Override
    public void show() {
        try {
            Activity activty = (Activity) context;
            if (activty == null
                    || activty.isFinishing()
                    || (Build.VERSION.SDK_INT >= 17 && activty.isDestroyed())) {
                return;
            }
        } catch (final Exception ex) {
        }
        applyFullWidth();
        dialog2.show();
    }
}
