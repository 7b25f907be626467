/*
 * Shows a password-entry dialog, hands the completed password to a listener, and opens the
 * payment-password screen from the retrieve button. show() builds fresh views and a dialog each
 * time and stores them in fields. dismiss() and clearPassword() use those fields and do nothing
 * before the first show(). Clicks pass from onClick to onClickAroundBody, which skips a fast
 * repeat on the same view before onClickBody logs the click and starts the activity.
 */
package tf56.goodstaxiowner.view.module.order_manage.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword_;
import tf56.goodstaxiowner.view.widget.SecurityPasswordEditText;

/**
 *
 *
 * 输入密码Dialog 
 * 防止快速点击事件
 *
 */
public class EPayPasswordDialog implements View.OnClickListener {
	private static JoinPoint.StaticPart onClickJoinPoint = null;
	private TextView retrieveButton;
	private SecurityPasswordEditText passwordEditText;
	private Context context;
	private BaseDialog dialog = null;

	public interface PasswordCompleteListener {
		void onPasswordComplete(String password);
	}

	/**
	 * Read when the password completes, so it can be set before or after show(); while it is null,
	 * the password is dropped.
	 */
	public PasswordCompleteListener listener;

	static {
		initJoinPoints();
	}

	public EPayPasswordDialog(Context context) {
		this.context = context;
	}

	/**
	 * Every click is logged, but only the retrieve button starts Setmobilepaymentpassword_, with
	 * the int extra "types" set to 2.
	 */
	private static final void onClickBody(EPayPasswordDialog passwordDialog, View view, JoinPoint joinPoint) throws Throwable {
		AopEventTracker.getInstance().logViewClick(joinPoint);
		if (view.getId() == R.id.bn_retrieve) {
			Intent intent = new Intent();
			intent.setClass(passwordDialog.context, Setmobilepaymentpassword_.class);
			Bundle bundle = new Bundle();
			bundle.putInt("types", 2);
			intent.putExtras(bundle);
			passwordDialog.context.startActivity(intent);
		}
	}

	// 同一个View的快速重复点击不再执行
	private static final void onClickAroundBody(EPayPasswordDialog passwordDialog, View view, JoinPoint joinPoint,
			AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("QRS", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		if (args.length == 0) {
			target = null;
		} else {
			target = args[0];
		}
		// The click runs when no last-clicked reference is stored, when this view differs from the
		// last one, or when isFastClick returns false. Only a fast click on the same view is
		// skipped.
		if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get()
				|| !AopEventTracker.isFastClick()) {
			try {
				onClickBody(passwordDialog, view, proceedingJoinPoint);
				// Updated only after onClickBody returns. If it throws, the error is printed and
				// swallowed, and the time stays unchanged.
				AopEventTracker.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// Stored whether or not the click ran, so the next click is compared with this view.
		AopEventTracker.setPageRef(new WeakReference(target));
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("EPayPasswordDialog.java", EPayPasswordDialog.class);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.common.EPayPasswordDialog",
						"android.view.View", "view", "", "void"), 84);
	}

	public void show() {
		View rootView = LayoutInflater.from(context).inflate(R.layout.password_dialog, null);
		retrieveButton = (TextView) rootView.findViewById(R.id.bn_retrieve);
		passwordEditText = (SecurityPasswordEditText) rootView.findViewById(R.id.pay_password);
		retrieveButton.setOnClickListener(this);
		passwordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.PasswordCompleteListener() {

			@Override
			public void onPasswordComplete(String password) {
				if (listener != null)
					listener.onPasswordComplete(password);
			}
		});

		// A second show() replaces the stored dialog, so dismiss() reaches only the latest one.
		dialog = new ConfigurableDialog.Builder(context).setTitle("输入密码").setCancelable(false)
				.setContentView(rootView).showCloseIcon().create();
		dialog.show();
	}

	public void setListener(PasswordCompleteListener listener) {
		this.listener = listener;
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void clearPassword() {
		if (passwordEditText != null)
			passwordEditText.clearPassword();
	}

	/*
	* 埋点
	*/
	@Override
	public void onClick(View view) {
		// The view is the join point's only argument, which is why onClickAroundBody takes args[0]
		// as the click target.
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
		onClickAroundBody(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
	}
}
