/*
 * A clickable setting row: a vertical LinearLayout holding one DrawableTextView label whose
 * compound drawable shows a checked or unchecked icon. The constructor reads title, initial state,
 * icon side, padding and text size from styled attributes and draws the first icon. A click goes
 * from onClick to aroundClick, which uses AopEventTracker to skip a fast repeated click on the
 * same view. Otherwise toggle logs the click, flips the state, redraws and notifies the listener.
 * The join point static part is built once in a static initializer before any click.
 */
package tf56.goodstaxiowner.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.aoptool.AopEventTracker;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.AppResources;

public class SettingCheckView extends LinearLayout implements View.OnClickListener
{
	/**
	 * Current state. The constructor replaces these field defaults with attribute values.
	 */
	private Boolean checked = false;
	private Boolean iconOnRight = false;
	private Boolean padded = true;
	private Boolean showText = true;
	private String title;
	private String subtitle;
	private int hintColor;
	private int textColor;
	private int textSize = 16;
	private Drawable checkedDrawable;
	private Drawable uncheckedDrawable;
	private String hintText;
	private DrawableTextView label;
	private CheckChangeListener checkChangeListener =null;

	public SettingCheckView( Context context , AttributeSet attrs )
	{
		super( context, attrs );
		setOrientation( LinearLayout.VERTICAL );
		setGravity( Gravity.CENTER_VERTICAL );
		TypedArray typedArray =
			context.obtainStyledAttributes( attrs, AppResources.StyleableIds.SwitchSettingView );
		// Indices are positions in the SwitchSettingView styleable array; for example, 4 gives the
		// initial checked state, defaulting to false.
		title = typedArray.getString( 1 );
		subtitle = typedArray.getString( 2 );
		hintText = typedArray.getString( 3 );
		checked = typedArray.getBoolean( 4, false );
		// Defaults to false here, so the title is shown only when this attribute is set to true.
		showText = typedArray.getBoolean( 7, false );
		// Index 5 is switch_isShowLeft: true puts the icon in the left slot.
		iconOnRight = typedArray.getBoolean( 5, false );
		padded = typedArray.getBoolean( 6, true );
		// Read in pixels with text_medium as the fallback, then applied with COMPLEX_UNIT_PX so
		// the size is not scaled a second time.
		textSize =
			typedArray.getDimensionPixelSize( 0,
				context.getResources().getDimensionPixelSize( R.dimen.text_medium ) );
		typedArray.recycle();
		int padSize =
			( int ) context.getResources().getDimension( R.dimen.widget_xlarge );
		textColor = context.getResources().getColor( R.color.Black );
		hintColor = context.getResources().getColor( R.color.Gray );

		if( padded )
			setPadding( padSize, padSize, padSize, padSize );
		checkedDrawable = context.getResources().getDrawable(R.drawable.check_view_on );
		uncheckedDrawable =  context.getResources().getDrawable( R.drawable.check_view_off );

		label = new DrawableTextView( context );
		label.setGravity( Gravity.CENTER_VERTICAL );
		LayoutParams params =
			new LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT );
		label.setLayoutParams( params );
		if( showText )
			label.setText( title );
		label.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize );
		label.setTextColor( textColor );
		// Draws the icon for the attribute-read initial state before the label is added.
		setDrawable( checked );
		Animation animation =
			AnimationUtils.loadAnimation( context, R.anim.alpha_enter );
		label.setAnimation( animation );
		this.addView( label );
		setOnClickListener( this );
	}

	private void setDrawable( boolean select )
	{
		if( select )
			label.setCompoundDrawables( iconOnRight?checkedDrawable:null , null , iconOnRight ?null:checkedDrawable , null );
		else
			label.setCompoundDrawables( iconOnRight?uncheckedDrawable:null , null , iconOnRight?null:uncheckedDrawable , null );
		label.scaleCompoundDrawables();
	}

	@Override
	public void onClick( View v )
	{
		// The join point records this view as both this and target, with v as the only argument,
		// so aroundClick reads v back through getArgs.
		JoinPoint joinPoint = Factory.makeJP(
			clickJoinPoint,
			this,
			this,
			v);
		aroundClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
	}

	/**
	 * Filled once by the static initializer and shared by every instance.
	 */
	private static JoinPoint.StaticPart
	clickJoinPoint =
	null;

	static
	{
		createJoinPoints();
	}

	private static void createJoinPoints()
	{
		Factory internalfactory =
			new Factory( "SettingCheckView.java",
				SettingCheckView.class );
		clickJoinPoint =
			internalfactory.makeSJP( "method-execution",
				internalfactory.makeMethodSig( "1","onClick","tf56.goodstaxiowner.view.widget.SettingCheckView","android.view.View","v","","void" ),118 );
	}
	private static final void toggle(SettingCheckView settingCheckView, View v,JoinPoint aroundViewClickClickJoinPoint) throws Throwable
	{
		// Logs the click before the state flips, then redraws and passes the new value to the
		// listener if one is set.
		AopEventTracker.getInstance().logViewClick(aroundViewClickClickJoinPoint);
		settingCheckView.checked = !settingCheckView.checked;
		settingCheckView.setDrawable( settingCheckView.checked );
		if (null != settingCheckView.checkChangeListener)
		{
			settingCheckView.checkChangeListener.onCheckChanged( settingCheckView, settingCheckView.checked );
		}
	}
	private static final void aroundClick(SettingCheckView settingCheckView_var, View v,
	 JoinPoint viewClickjp,
 AopEventTracker tracker, ProceedingJoinPoint qjp)
	{
		Log.e( "LXL", "aroundViewClick" );
		Object[] arrobject = qjp.getArgs();
		Object object = arrobject.length == 0 ? null : arrobject[0];
		// A repeated fast click on the same view is ignored
		if (AopEventTracker.getPageRef() == null || object != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick())
		{
			try
			{
				toggle( settingCheckView_var, v, qjp );
				// Set only after toggle returns, so a throwing listener leaves the last click time
				// unchanged; the catch keeps the throwable from leaving onClick.
				AopEventTracker.lastClickTime = System.currentTimeMillis();
			}
			catch (Throwable throwable)
			{
				throwable.printStackTrace();
			}
		}
		// Recorded on every click, including skipped ones, so the next click is compared against
		// this view.
		AopEventTracker.setPageRef(new WeakReference<>(object));
	}


	/**
	 * Updates the state and the icon without going through the tracker or the listener, so changes
	 * made in code do not fire onCheckChanged.
	 */
	public final void setChecked(boolean checked)
	{
		this.checked = checked;
		setDrawable( this.checked );
	}

	public void setCheckChangeListener( CheckChangeListener checkChangeListener )
	{
		this.checkChangeListener = checkChangeListener;
	}

	public interface CheckChangeListener
	{
		/**
		 * Receives the view and its state after the toggle.
		 */
		void onCheckChanged(View v, Boolean checked);
	}

}
