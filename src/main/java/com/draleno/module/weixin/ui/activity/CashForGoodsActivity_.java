/*
 * Adds view binding, intent-extra reading and click tracing to the cash-for-goods recharge screen.
 * onCreate logs the screen open, registers this activity on its own OnViewChangedNotifier, creates
 * the payment presenter and reads the intent extras before the superclass runs. setContentView
 * then notifies the helper, which calls onViewChanged to look up each view, attach the listeners
 * and finally call initViews. Each click listener builds an AspectJ join point, logs it through
 * AopEventTracker and runs one activity action, unless the same view was clicked again too fast.
 * Grid taps select a preset amount, and edits to the amount field clear that selection and then
 * report the change.
 */
package com.draleno.module.weixin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.resources.ResourceIds;
import com.draleno.module.transferview.ui.view.TopTitleView;
import com.draleno.module.weixin.payment.ContextualPaymentPresenter;

import java.lang.ref.WeakReference;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements HasViews so views are looked up through internalFindViewById, and
 * OnViewChangedListener so it receives onViewChanged once content is set.
 */
public final class CashForGoodsActivity_ extends CashForGoodsActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Static descriptor of onCreate's execution, built once in the static initializer and reused by
   * every onCreate call to form that call's JoinPoint.
   */
  private static JoinPoint.StaticPart onCreateJoinPoint;
  /**
   * Per-activity notifier that dispatches to the listeners registered while it was the current
   * notifier; this is how setContentView reaches onViewChanged on this activity.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  static
  {
    // Runs when the class loads, so onCreateJoinPoint is set before any onCreate runs.
    initJoinPoints();
  }

  /**
   * Must run while viewHelper is the current notifier, because the registration on the next line
   * attaches this activity to whichever notifier is current at that moment.
   */
  private void initBindings(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The presenter is made before super.onCreate, so superclass code that runs during onCreate
    // can already use payManager.
    this.payManager = ContextualPaymentPresenter.create(this);
    readIntentExtras();
  }

  /**
   * Copies each known extra into its field only when the key is present, so a missing key keeps
   * the field's earlier value rather than clearing it. Keys and fields are named differently, e.g.
   * partyType goes into accountProperty, realName into partyRealName and entityid into ownerId.
   */
  private void readIntentExtras()
  {
    Bundle extras = getIntent().getExtras();
    // getExtras returns null when the intent carries no extras; in that case no field changes.
    if (extras != null)
    {
      if (extras.containsKey("partyId"))
        this.partyId = extras.getString("partyId");
      if (extras.containsKey("app_stoken"))
        this.appStoken = extras.getString("app_stoken");
      if (extras.containsKey("partyType"))
        this.accountProperty = extras.getString("partyType");
      if (extras.containsKey("accountNumber"))
        this.accountNumber = extras.getString("accountNumber");
      if (extras.containsKey("realName"))
        this.partyRealName = extras.getString("realName");
      if (extras.containsKey("entityid"))
        this.ownerId = extras.getString("entityid");
    }
  }

  private static void initJoinPoints()
  {
    // Uses the AspectJ runtime Factory; the signature strings give the method name, declaring
    // class, parameter type and parameter name as the tracker will report them.
    Factory factory = new Factory("CashForGoodsActivity_.java", CashForGoodsActivity_.class);
    onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.draleno.module.weixin.ui.activity.CashForGoodsActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 47);
  }

  /**
   * Called through viewHelper after each setContentView. It binds the fields first, then wires the
   * listeners, then calls initViews, so initViews can rely on the fields. A lookup that finds
   * nothing leaves its field null and its listener unattached.
   */
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Field and id names differ, e.g. amountLayout is bound to rlUnionPayPayment and payTypeLayout
    // to rlWeiXinPayPayment.
    this.topTitleView = ((TopTitleView)hasViews.internalFindViewById(ResourceIds.ViewIds.tpTopTitleView));
    this.walletLayout = ((RelativeLayout)hasViews.internalFindViewById(ResourceIds.ViewIds.layDetailed));
    this.amountLayout = ((RelativeLayout)hasViews.internalFindViewById(ResourceIds.ViewIds.rlUnionPayPayment));
    this.payTypeLayout = ((RelativeLayout)hasViews.internalFindViewById(ResourceIds.ViewIds.rlWeiXinPayPayment));
    this.tipText = ((TextView)hasViews.internalFindViewById(ResourceIds.ViewIds.tvAmount));
    this.rechargeButton = ((TextView)hasViews.internalFindViewById(ResourceIds.ViewIds.tvRechargeBtn));
    this.agreementText = ((TextView)hasViews.internalFindViewById(ResourceIds.ViewIds.tv_hint));
    this.amountInput = ((EditText)hasViews.internalFindViewById(ResourceIds.ViewIds.etInputAmount));
    this.amountGrid = ((GridView)hasViews.internalFindViewById(ResourceIds.ViewIds.mvMenuGridView));
    this.weixinCheckIcon = ((ImageView)hasViews.internalFindViewById(ResourceIds.ViewIds.imgWeiXinSelection));
    this.otherPayCheckIcon = ((ImageView)hasViews.internalFindViewById(ResourceIds.ViewIds.imgUnionPaySelection));
    this.agreementCheckIcon = ((ImageView)hasViews.internalFindViewById(ResourceIds.ViewIds.imgAgreement));
    this.contentLayout = ((LinearLayout)hasViews.internalFindViewById(ResourceIds.ViewIds.layAgreement));
    // Each listener gets this activity and forwards to one action: payTypeLayout calls
    // selectWeixinPay, amountLayout calls selectOtherPay, contentLayout toggleAgreement,
    // agreementText openRechargeRule, walletLayout openRechargeDetail and rechargeButton
    // onRechargeClick.
    if (this.payTypeLayout != null)
      this.payTypeLayout.setOnClickListener(new WeixinPayClickListener(this));
    if (this.amountLayout != null)
      this.amountLayout.setOnClickListener(new OtherPayClickListener(this));
    if (this.contentLayout != null)
      this.contentLayout.setOnClickListener(new AgreementClickListener(this));
    if (this.agreementText != null)
      this.agreementText.setOnClickListener(new RechargeRuleClickListener(this));
    if (this.walletLayout != null)
      this.walletLayout.setOnClickListener(new RechargeDetailClickListener(this));
    if (this.rechargeButton != null)
      this.rechargeButton.setOnClickListener(new RechargeClickListener(this));
    if (this.amountGrid != null)
      this.amountGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        // Static to this anonymous class, so the descriptor is built once however many times
        // onViewChanged runs.
        private static JoinPoint.StaticPart onItemClickJoinPoint = null;

        static
        {
          initJoinPoint();
        }

        private static void initJoinPoint()
        {
          Factory factory = new Factory("CashForGoodsActivity_.java", CashForGoodsActivity_.class);
          onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.draleno.module.weixin.ui.activity.CashForGoodsActivity_$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 175);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
          try
          {
            // Boxes position and id with Conversions so the join point carries all four arguments
            // as objects for the tracker.
            JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[] { parent, view, Conversions.intObject(position), Conversions.longObject(id) });
            AopEventTracker.getInstance().logItemClick(joinPoint);
            // The click is logged before selectAmount runs, so a tap is recorded even if the
            // selection throws.
            CashForGoodsActivity_.this.selectAmount(position);
          }
          catch (Throwable throwable)
          {
            // Rethrows any failure unchanged, checked or not, instead of wrapping it.
            throw sneakyThrow(throwable);
          }
        }

        // The cast to T is erased at runtime, so the original Throwable escapes without being
        // declared. The RuntimeException return type only lets callers write throw at the call
        // site; the method never returns normally.
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
        {
          throw (T) thrown;
        }
      });
    // The same input is looked up again as a TextView, which is enough for addTextChangedListener.
    TextView amountText = (TextView)hasViews.internalFindViewById(ResourceIds.ViewIds.etInputAmount);
    if (amountText != null)
      amountText.addTextChangedListener(new TextWatcher()
      {
        public void afterTextChanged(Editable editable)
        {
          // Runs after each edit, once the new text is in place.
          CashForGoodsActivity_.this.onAmountChanged();
        }

        public void beforeTextChanged(CharSequence text, int start, int count, int after)
        {
          // Runs before each edit is applied, so typing clears any amount chosen from the grid
          // before onAmountChanged sees the new text.
          CashForGoodsActivity_.this.clearAmountSelection();
        }

        public void onTextChanged(CharSequence text, int start, int before, int count)
        {
        }
      });
    // Called last, once all fields and listeners are in place.
    initViews();
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Delegates to Activity.findViewById, which returns null when the id is not in the current
    // content view.
    return findViewById(id);
  }

  /**
   * The order matters: the join point is logged first, bindings run under viewHelper, the
   * superclass runs, the previous notifier is restored, and only then is the layout set, which
   * fires onViewChanged. Any Throwable, including a checked one, is rethrown unchanged.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
      AopEventTracker.getInstance().logFragmentOpen(joinPoint);
      // Install this activity's notifier while the superclass is created, then restore the previous one
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
      initBindings(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // Setting the layout triggers notifyViewChanged and with it the view binding, after
      // super.onCreate has run.
      setContentView(ResourceIds.LayoutIds.activity_cash_for_goods);
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Each of the three overloads notifies viewHelper after the content is replaced, so fields and
   * listeners are rebound against the new views every time the content changes.
   */
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewHelper.notifyViewChanged(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewHelper.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewHelper.notifyViewChanged(this);
  }

  /**
   * Replacing the intent rereads its extras; keys missing from the new intent keep their previous
   * field values.
   */
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    readIntentExtras();
  }

  /**
   * Same unchecked rethrow as the grid listener's helper, used here by onCreate.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  /**
   * Forwards a click to selectWeixinPay, with tracing and the fast-click filter in
   * aroundViewClick. The five listener classes below repeat this shape, each with its own join
   * point and action.
   */
  static class WeixinPayClickListener
    implements View.OnClickListener
  {
    /**
     * Built once when the class loads; onClick makes each click's JoinPoint from it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Strong reference to the activity, held for as long as the view keeps this listener.
     */
    final CashForGoodsActivity_ activity;

    static
    {
      initJoinPoint();
    }

    WeixinPayClickListener(CashForGoodsActivity_ activity)
    {
      this.activity = activity;
    }

    private static void initJoinPoint()
    {
      Factory factory = new Factory("CashForGoodsActivity_.java", WeixinPayClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.weixin.ui.activity.CashForGoodsActivity_$WeixinPayClickListener", "android.view.View", "view", "", "void"), 115);
    }

    /**
     * Logs the click, then runs the action; it is declared to throw so any failure reaches the
     * catch in aroundViewClick.
     */
    private static final void onClickProceed(WeixinPayClickListener listener, View view, JoinPoint joinPoint)
      throws Throwable
    {
      AopEventTracker.getInstance().logViewClick(joinPoint);
      listener.activity.selectWeixinPay();
    }

    /**
     * Trace: a click on view A with no stored reference runs the action, stamps lastClickTime and
     * stores A. A second click on A while isFastClick reports true skips the action but stores A
     * again. A click on view B runs because B is not the stored view. A failing action is printed
     * and swallowed, so lastClickTime keeps its old value and the failure does not propagate.
     */
    private static final void aroundViewClick(WeixinPayClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
    {
      Log.e("ClickTrace", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
      Object clickedView;
      // args[0] is the View passed to onClick; an empty argument array falls back to null.
      if (args.length == 0)
        clickedView = null;
      else
        clickedView = args[0];
      // A fast repeated click on the same view is dropped
      if ((AopEventTracker.getPageRef() == null) || (clickedView != AopEventTracker.getPageRef().get()) || (!AopEventTracker.isFastClick()))
      {
        try
        {
          onClickProceed(listener, view, proceedingJoinPoint);
          // Updated only after the action returns normally.
          AopEventTracker.lastClickTime = System.currentTimeMillis();
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
        }
      }
      // Stored for every click, whether it was dropped or not. It is held as a weak reference so
      // the tracker does not keep the view alive.
      AopEventTracker.setPageRef(new WeakReference(clickedView));
    }

    @Override
    public void onClick(View view)
    {
      // Passes this listener as both this and target, with the clicked view as the only argument.
      JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
      // The join point is cast to ProceedingJoinPoint because aroundViewClick reads the clicked
      // view from its arguments.
      aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint)joinPoint);
    }
  }

  /**
   * Same flow as WeixinPayClickListener, with selectOtherPay as the action; it is attached to
   * amountLayout.
   */
  static class OtherPayClickListener
    implements View.OnClickListener
  {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final CashForGoodsActivity_ activity;

    static
    {
      initJoinPoint();
    }

    OtherPayClickListener(CashForGoodsActivity_ activity)
    {
      this.activity = activity;
    }

    private static void initJoinPoint()
    {
      Factory factory = new Factory("CashForGoodsActivity_.java", OtherPayClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.weixin.ui.activity.CashForGoodsActivity_$OtherPayClickListener", "android.view.View", "view", "", "void"), 125);
    }

    private static final void onClickProceed(OtherPayClickListener listener, View view, JoinPoint joinPoint)
      throws Throwable
    {
      AopEventTracker.getInstance().logViewClick(joinPoint);
      // Runs only when aroundViewClick lets the click through.
      listener.activity.selectOtherPay();
    }

    private static final void aroundViewClick(OtherPayClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
    {
      Log.e("ClickTrace", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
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
          onClickProceed(listener, view, proceedingJoinPoint);
          AopEventTracker.lastClickTime = System.currentTimeMillis();
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
        }
      }
      AopEventTracker.setPageRef(new WeakReference(clickedView));
    }

    @Override
    public void onClick(View view)
    {
      JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
      aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint)joinPoint);
    }
  }

  /**
   * Same flow, with toggleAgreement as the action. A quick repeat click on the agreement area
   * while isFastClick reports true is dropped rather than toggling back.
   */
  static class AgreementClickListener
    implements View.OnClickListener
  {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final CashForGoodsActivity_ activity;

    static
    {
      initJoinPoint();
    }

    AgreementClickListener(CashForGoodsActivity_ activity)
    {
      this.activity = activity;
    }

    private static void initJoinPoint()
    {
      Factory factory = new Factory("CashForGoodsActivity_.java", AgreementClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.weixin.ui.activity.CashForGoodsActivity_$AgreementClickListener", "android.view.View", "view", "", "void"), 135);
    }

    private static final void onClickProceed(AgreementClickListener listener, View view, JoinPoint joinPoint)
      throws Throwable
    {
      AopEventTracker.getInstance().logViewClick(joinPoint);
      // A click dropped by the filter still replaces the stored view reference, so the filter
      // compares the next click against the latest view clicked.
      listener.activity.toggleAgreement();
    }

    private static final void aroundViewClick(AgreementClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
    {
      Log.e("ClickTrace", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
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
          onClickProceed(listener, view, proceedingJoinPoint);
          AopEventTracker.lastClickTime = System.currentTimeMillis();
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
        }
      }
      AopEventTracker.setPageRef(new WeakReference(clickedView));
    }

    @Override
    public void onClick(View view)
    {
      JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
      aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint)joinPoint);
    }
  }

  /**
   * Same flow, with openRechargeRule as the action; it is attached to agreementText.
   */
  static class RechargeRuleClickListener
    implements View.OnClickListener
  {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final CashForGoodsActivity_ activity;

    static
    {
      initJoinPoint();
    }

    RechargeRuleClickListener(CashForGoodsActivity_ activity)
    {
      this.activity = activity;
    }

    private static void initJoinPoint()
    {
      Factory factory = new Factory("CashForGoodsActivity_.java", RechargeRuleClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.weixin.ui.activity.CashForGoodsActivity_$RechargeRuleClickListener", "android.view.View", "view", "", "void"), 145);
    }

    private static final void onClickProceed(RechargeRuleClickListener listener, View view, JoinPoint joinPoint)
      throws Throwable
    {
      AopEventTracker.getInstance().logViewClick(joinPoint);
      // The click is logged before the rule is opened, so a failure in openRechargeRule still
      // leaves a tracker entry.
      listener.activity.openRechargeRule();
    }

    private static final void aroundViewClick(RechargeRuleClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
    {
      Log.e("ClickTrace", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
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
          onClickProceed(listener, view, proceedingJoinPoint);
          AopEventTracker.lastClickTime = System.currentTimeMillis();
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
        }
      }
      AopEventTracker.setPageRef(new WeakReference(clickedView));
    }

    @Override
    public void onClick(View view)
    {
      JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
      aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint)joinPoint);
    }
  }

  /**
   * Same flow, with openRechargeDetail as the action; it is attached to walletLayout.
   */
  static class RechargeDetailClickListener
    implements View.OnClickListener
  {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final CashForGoodsActivity_ activity;

    static
    {
      initJoinPoint();
    }

    RechargeDetailClickListener(CashForGoodsActivity_ activity)
    {
      this.activity = activity;
    }

    private static void initJoinPoint()
    {
      Factory factory = new Factory("CashForGoodsActivity_.java", RechargeDetailClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.weixin.ui.activity.CashForGoodsActivity_$RechargeDetailClickListener", "android.view.View", "view", "", "void"), 155);
    }

    private static final void onClickProceed(RechargeDetailClickListener listener, View view, JoinPoint joinPoint)
      throws Throwable
    {
      AopEventTracker.getInstance().logViewClick(joinPoint);
      // An exception here is printed by aroundViewClick and not rethrown, so the click handler
      // returns normally.
      listener.activity.openRechargeDetail();
    }

    private static final void aroundViewClick(RechargeDetailClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
    {
      Log.e("ClickTrace", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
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
          onClickProceed(listener, view, proceedingJoinPoint);
          AopEventTracker.lastClickTime = System.currentTimeMillis();
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
        }
      }
      AopEventTracker.setPageRef(new WeakReference(clickedView));
    }

    @Override
    public void onClick(View view)
    {
      JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
      aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint)joinPoint);
    }
  }

  /**
   * Same flow, with onRechargeClick as the action; it is attached to rechargeButton. A repeat tap
   * on the button is dropped while isFastClick reports true.
   */
  static class RechargeClickListener
    implements View.OnClickListener
  {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final CashForGoodsActivity_ activity;

    static
    {
      initJoinPoint();
    }

    RechargeClickListener(CashForGoodsActivity_ activity)
    {
      this.activity = activity;
    }

    private static void initJoinPoint()
    {
      Factory factory = new Factory("CashForGoodsActivity_.java", RechargeClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.draleno.module.weixin.ui.activity.CashForGoodsActivity_$RechargeClickListener", "android.view.View", "view", "", "void"), 165);
    }

    private static final void onClickProceed(RechargeClickListener listener, View view, JoinPoint joinPoint)
      throws Throwable
    {
      AopEventTracker.getInstance().logViewClick(joinPoint);
      // Logged first, then the recharge action runs.
      listener.activity.onRechargeClick();
    }

    private static final void aroundViewClick(RechargeClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
    {
      Log.e("ClickTrace", "aroundViewClick");
      Object[] args = proceedingJoinPoint.getArgs();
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
          onClickProceed(listener, view, proceedingJoinPoint);
          // Only a recharge action that completes normally updates lastClickTime; a failing one
          // leaves the previous value in place.
          AopEventTracker.lastClickTime = System.currentTimeMillis();
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
        }
      }
      AopEventTracker.setPageRef(new WeakReference(clickedView));
    }

    @Override
    public void onClick(View view)
    {
      JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
      // Any exception from the recharge action is swallowed in aroundViewClick, so a failure
      // leaves the screen as it is and does not crash it.
      aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint)joinPoint);
    }
  }
}
