/*
 * Overlay view that adds itself to an activity's content frame with an animated entrance and
 * removes itself after an animated exit. show sets the view's id and stops if the container
 * already holds a view with that id; otherwise it binds data, attaches the view and runs
 * showWithAnimation. dismiss animates out, then detaches the view in the animation's end listener.
 * The animating flag and the shared animatorSet keep entry and exit from overlapping: while one
 * runs, further show animations and dismiss calls are ignored, and onShown or onHidden run when an
 * animation ends.
 */
package com.draleno.module.transferview.ui.view.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.draleno.module.transferview.AppResources;

public abstract class BasePopupView<T> extends RelativeLayout {
	/**
	 * Holds the newest entry or exit set; it is stopped and replaced each time a new animation
	 * begins.
	 */
	private AnimatorSet animatorSet;
	/**
	 * True from the start of an entry or exit until its end listener runs.
	 */
	private boolean animating;

	public BasePopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasePopupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BasePopupView<T> show(Activity activity) {
		return show(activity,null,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public BasePopupView<T> show(Activity activity, T data) {
		return show(activity,data,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * getPopViewId returns one shared id by default, so only one popup using it can sit in the
	 * container. A later call returns this new, unattached instance, not the one already shown.
	 */
	public BasePopupView<T> show(Activity activity, T data, FrameLayout.LayoutParams layoutParams){
		// The id is set before attaching so that any later show call, from this or another
		// instance, finds this view in the container.
		setId(getPopViewId());
		ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
		View popupView = container.findViewById(getPopViewId());
		if (popupView == null) {
			// On Android, setting even a null click listener makes the mask clickable, so it
			// absorbs taps instead of passing them to views beneath.
			getMaskView().setOnClickListener(null);
			bindData(data);
			container.addView(this, layoutParams);
			showWithAnimation();
			return this;
		}else
			return this;
	}

	protected abstract void bindData(T data);

	protected int getPopViewId() {
		return AppResources.Id.popup_view_id;
	}

	public void onShown() {
	}

	public void onHidden() {
	}

	/**
	 * Direction codes read by both animations: 0 bottom, 1 top, 2 left, 3 right, 4 fade and scale.
	 * Values outside 0 to 4 match no case, so only the end listener is attached to the set.
	 */
	protected int getAnimationDirection() {
		return 4;
	}

	/**
	 * The work is posted so the main view has been laid out and measured; the slide distances come
	 * from its measured height and width.
	 */
	protected void showWithAnimation() {
		if (!animating) {
			// INVISIBLE keeps the view in layout so it is measured, but no frame is drawn before
			// the animation starts.
			setVisibility(View.INVISIBLE);
			animating = true;
			post(new Runnable() {
				@Override
				public void run() {
					setVisibility(View.VISIBLE);
					if (animatorSet != null) {
						// A zero duration followed by cancel ends the old set at once, so its
						// targets stop before the new set starts.
						animatorSet.setDuration(0);
						animatorSet.cancel();
						animatorSet = null;
					}
					animatorSet = new AnimatorSet();
					animatorSet.setInterpolator(new AccelerateInterpolator());
					animatorSet.setDuration(200);
					animatorSet.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							animating = false;
							onShown();
						}
					});
					ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(getMaskView(), "alpha", 0, 1);
					// Example: a main view 600 px tall in direction 0 starts at translationY 600,
					// just below its resting place, and moves to 0 over 200 ms while the mask
					// fades from 0 to 1.
					int mainViewHeight = getMainView().getMeasuredHeight();
					int mainViewWidth =  getMainView().getMeasuredWidth();
					switch (getAnimationDirection()) {
						case 0: {// slide in from the bottom
							ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(getMainView(), "translationY", mainViewHeight, 0);
							animatorSet.play(translationAnimator).with(maskAnimator);
						}
						break;
						case 1: {// slide in from the top
							ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(getMainView(), "translationY", -mainViewHeight, 0);
							animatorSet.play(translationAnimator).with(maskAnimator);
						}
						break;
						case 2: {// slide in from the left
							ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(getMainView(), "translationX", -mainViewWidth, 0);
							animatorSet.play(translationAnimator).with(maskAnimator);
						}
						break;
						case 3: {// slide in from the right
							ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(getMainView(), "translationX", mainViewWidth, 0);
							animatorSet.play(translationAnimator).with(maskAnimator);
						}
						break;
						case 4: { // fade and scale in
							// Case 4 fades the mask and main view together and grows the main view
							// from scale 0 to 1 around its pivot.
							ObjectAnimator alpha = ObjectAnimator.ofFloat(getMaskView(), "alpha", 0, 1);
							ObjectAnimator alphaChild = ObjectAnimator.ofFloat(getMainView(), "alpha", 0, 1);
							ObjectAnimator scaleXChild = ObjectAnimator.ofFloat(getMainView(), "scaleX", 0.0f, 1.0f);
							ObjectAnimator scaleYChild = ObjectAnimator.ofFloat(getMainView(), "scaleY", 0.0f, 1.0f);
							animatorSet.play(alpha).with(alphaChild).with(scaleXChild).with(scaleYChild);
						}
						break;
					}
					animatorSet.start();
				}
			});
		}
	}

	/**
	 * Stays true during both animations, because the view is attached before entry and detached
	 * only after the exit ends.
	 */
	public boolean isShowing() {
		return getParent() != null;
	}

	/**
	 * Ignored while any animation runs, so dismiss called during the entry does nothing and must
	 * be called again after onShown.
	 */
	public void dismiss() {
		if (!animating) {
			animating = true;
			if (animatorSet != null) {
				animatorSet.setDuration(0);
				animatorSet.cancel();
				animatorSet = null;
			}
			animatorSet = new AnimatorSet();
			animatorSet.setInterpolator(new AccelerateInterpolator());
			animatorSet.setDuration(200);
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Detaching only after the exit ends keeps the view visible for the whole
					// animation.
					if (getParent() instanceof ViewGroup) {
						((ViewGroup) getParent()).removeView(BasePopupView.this);
					}
					animating = false;
					onHidden();
				}
			});
			// Mirrors the entry for each direction code, moving from rest to off screen, e.g. 0 to
			// 600 px downward for a 600 px tall view in direction 0.
			ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(getMaskView(), "alpha", 1, 0);
				int mainViewHeight = getMainView().getMeasuredHeight();
				int mainViewWidth =  getMainView().getMeasuredWidth();
				switch (getAnimationDirection()) {
					case 0: {// slide out to the bottom
						ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(getMainView(), "translationY", 0, mainViewHeight);
						animatorSet.play(translationAnimator).with(maskAnimator);
					}
					break;
					case 1: {// slide out to the top
						ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(getMainView(), "translationY", 0, -mainViewHeight);
						animatorSet.play(translationAnimator).with(maskAnimator);
					}
					break;
					case 2: {// slide out to the left
						ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(getMainView(), "translationX", 0, -mainViewWidth);
						animatorSet.play(translationAnimator).with(maskAnimator);
					}
					break;
					case 3: {// slide out to the right
						ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(getMainView(), "translationX", 0, mainViewWidth);
						animatorSet.play(translationAnimator).with(maskAnimator);
					}
					break;
					case 4: { // fade and scale out
						ObjectAnimator alpha = ObjectAnimator.ofFloat(getMaskView(), "alpha", 1, 0);
						ObjectAnimator alphaChild = ObjectAnimator.ofFloat(getMainView(), "alpha", 1, 0);
						ObjectAnimator scaleXChild = ObjectAnimator.ofFloat(getMainView(), "scaleX", 1.0f, 0.0f);
						ObjectAnimator scaleYChild = ObjectAnimator.ofFloat(getMainView(), "scaleY", 1.0f, 0.0f);
						animatorSet.play(alpha).with(alphaChild).with(scaleXChild).with(scaleYChild);
					}
					break;
			}

			animatorSet.start();
		}
	}

	/**
	 * The backdrop layer; it is faded in and out.
	 */
	protected abstract View getMaskView();

	/**
	 * The content layer; it is slid or scaled.
	 */
	protected abstract View getMainView();
}
