package tf56.goodstaxiowner.ui.activity;

import android.app.Dialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.transferview.ui.util.PopupDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;

/**
 * Confirm-button listener. It asks for confirmation before signing the selected drivers.
 */
class SignResponseDialog$1 implements View.OnClickListener {
  private static JoinPoint.StaticPart  clickPoint;
  final /*synthetic*/SignResponseDialog        outer;
  static {
    // Runs once per class load, so every click reuses the same static join-point part.
    initJoinPoints();
  }
  SignResponseDialog$1(SignResponseDialog outer){
    this.outer=outer;
  }
  private static void initJoinPoints(){
    Factory factory=new Factory("SignResponseDialog.java",SignResponseDialog$1.class);
    clickPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.activity.SignResponseDialog$1", "android.view.View", "v", "", "void"), 56);
  }
  private static final void handleClick(SignResponseDialog$1 self, View v, JoinPoint jp) throws Throwable {
    AopEventTracker.getInstance().logViewClick(jp);
    MobclickAgent.onEvent(self.outer.context, "AOA020418");
    int nb=self.outer.adapter.countSelected();
    View tipView=LayoutInflater.from(self.outer.context).inflate(R.layout.view_content_sign_tips_view, null);
    TextView contentTv=(TextView)tipView.findViewById(R.id.dialog_content);
    TextView cancelBtn=(TextView)tipView.findViewById(R.id.left_button);
    TextView agreeBtn=(TextView)tipView.findViewById(R.id.right_button);
    cancelBtn.setText("再等等");
    agreeBtn.setText("确定签约");
    final Dialog mDialog=new PopupDialog().createDialog(self.outer.context, tipView);
    agreeBtn.setOnClickListener(new SignResponseDialog$1$1(self, mDialog));
    cancelBtn.setOnClickListener(new SignResponseDialog$1$2(self, mDialog));
    // With nothing selected, contentTv keeps the layout's own text, and the dialog still shows.
    if(nb!=0)
    if(nb==1){
      contentTv.setText("签约后履行签约单数可享受折扣返现哦");
    }
    else if(nb>1){
      // For two or more drivers, the text shows the selected count and monthlyOrderCount, the
      // monthly order count owed to each driver.
      contentTv.setText(Html.fromHtml(new StringBuilder("<html><font color='#333333' size='24'>你选择了</font><font color='#E62828' size='24'>").append(nb).append("</font>").append("<font color='#333333' size='24'>个司机").append("<br/>需和每个司机履行每月</font>").append("<font color='#E62828' size='24'>").append(self.outer.monthlyOrderCount).append("</font>").append("<font color='#333333' size='24'>单的约定").append("<br/>确定和他们签约吗？</font></html>").toString()));
    }
    mDialog.show();
  }
  private static final void aroundClick(SignResponseDialog$1 self, View v, JoinPoint jp, AopEventTracker trackerAspect, ProceedingJoinPoint pjp){
    Log.e("JDOE", "aroundViewClick");
    Object[] args=pjp.getArgs();
    Object targetView=(args.length==0)?null:args[0];
    // The handler is skipped only when the same view as the last click is tapped again while
    // isFastClick() reports true.
    if(AopEventTracker.getPageRef()==null||targetView!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick())
    {
      try {
        handleClick(self, v, pjp);
        // lastClickTime moves only after the handler finishes without throwing. Exceptions are
        // printed and swallowed.
        AopEventTracker.lastClickTime=System.currentTimeMillis();
      }
      catch (Throwable e){
        e.printStackTrace();
      }
    }
    // The last clicked view is recorded even when the click was skipped, held weakly so the view
    // can be collected.
    AopEventTracker.setPageRef(new WeakReference(targetView));
  }
  @Override
  public void onClick(View v){
    // The clicked view is passed as the only argument, because aroundClick reads it back from
    // args[0].
    JoinPoint pjp=Factory.makeJP(clickPoint, this, this, v);
    aroundClick(this, v, pjp, AopEventTracker.getInstance(), (ProceedingJoinPoint)pjp);
  }
}
