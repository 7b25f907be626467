package com.draleno.module.weixin.ui.activity;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener on walletLayout that opens the recharge detail. Clicks pass through the
 * repeated-click filter.
 */
class CashForGoodsActivity_$5
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart onClickJoinPoint = null;
  final CashForGoodsActivity_ activity;

  static
  {
    initJoinPoint();
  }

  CashForGoodsActivity_$5(CashForGoodsActivity_ paramCashForGoodsActivity)
  {
    this.activity = paramCashForGoodsActivity;
  }

  private static void initJoinPoint()
  {
    Factory factory = new Factory("CashForGoodsActivity_.java", CashForGoodsActivity_$5.class);
    onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.weixin.ui.activity.CashForGoodsActivity_$5", "android.view.View", "view", "", "void"), 155);
  }

  private static final void onClickProceed(CashForGoodsActivity_$5 listener, View paramView, JoinPoint joinPoint)
    throws Throwable
  {
    AopEventTracker.getInstance().logViewClick(joinPoint);
    // Runs only when the filter lets the click through.
    listener.activity.openRechargeDetail();
  }

  private static final void aroundViewClick(CashForGoodsActivity_$5 listener, View paramView, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("ClickTrace", "aroundViewClick");
    Object[] args = proceedingJoinPoint.getArgs();
    // With no arguments the clicked view counts as null.
    Object clickedView;
    if (args.length == 0)
      clickedView = null;
    else
      clickedView = args[0];
    // A fast repeated click on the same view is dropped
    if ((AopEventTracker.getPageRef() == null) || (clickedView != AopEventTracker.getPageRef().get()) || (!AopEventTracker.isFastClick()))
    {
      try
      {
        onClickProceed(listener, paramView, proceedingJoinPoint);
        // Set only after the handler returns normally.
        AopEventTracker.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable localThrowable)
      {
        // A failing handler is printed and not rethrown, so lastClickTime keeps its previous
        // value.
        localThrowable.printStackTrace();
      }
    }
    // Updated even for a dropped click. The weak reference does not keep the view alive.
    AopEventTracker.setPageRef(new WeakReference(clickedView));
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, paramView);
    aroundViewClick(this, paramView, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint)joinPoint);
  }
}
