/*
 * ListView that turns a downward drag from the top into a refresh and a stop at the last row into
 * a load-more. onTouchEvent takes half of the finger's travel since the press and compares it with
 * getPullThreshold, moving state among pull-to-refresh, release-to-refresh and done. Lifting the
 * finger in release-to-refresh starts the refresh listener. The internal scroll listener forwards
 * to any listener the caller sets and triggers load-more when scrolling stops at the bottom.
 * setState is where every state change runs its hook or listener; callers end a refresh with
 * onRefreshComplete or onRefreshFailed.
 */
package com.draleno.module.transferview.ui.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.slf4j.LoggerFactory;

public abstract class PullToRefreshView extends ListView {

	/**
	 * Touch handling moves among 0, 1 and 3 and can set 2; 4 comes from scrolling, and 5 and 6
	 * only from callers of setState.
	 */
	public static final int STATE_RELEASE_TO_REFRESH = 0;
	public static final int STATE_PULL_TO_REFRESH = 1;
	public static final int STATE_REFRESHING = 2;
	public static final int STATE_DONE = 3;
	public static final int STATE_LOAD_MORE = 4;
	public static final int STATE_REFRESH_COMPLETE = 5;
	public static final int STATE_LOAD_END = 6;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	/**
	 * Starts at 0, the value of STATE_RELEASE_TO_REFRESH, until setState is first called.
	 */
	public int state;
	private boolean pulling;
	public final String TAG = "PullToRefreshView";
	private BaseFootView loadingFootView;
	private boolean footViewAdded;
	/**
	 * False until setLoadMoreEnable(true); notifyNoMoreData clears it again.
	 */
	private boolean loadMoreEnabled;

	/**
	 * -999 marks a gesture that began below the first row, so its moves are not treated as a pull.
	 */
	private int startY;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshView(Context context, AttributeSet attrs,
                             int defStyle) {
		super(context, attrs, defStyle);
		// Passes through the override below, which registers only this listener with ListView; any
		// other listener is stored and called from it.
		setOnScrollListener(internalScrollListener);
	}

	private void startRefresh() {
		onRefreshing();
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Sends a copy of the event as ACTION_CANCEL so the list drops its own scroll and press
	 * handling; the copy is recycled. The cancel goes only to the list's own onTouchEvent, not to
	 * this class's ACTION_CANCEL branch.
	 */
	private void dispatchCancelEvent(MotionEvent event) {
		MotionEvent newEvent = MotionEvent.obtain(event);
		final int pointerIndex = newEvent.getActionIndex();
		// Keeps the pointer index from the original action and swaps its action bits for
		// ACTION_CANCEL.
		final int action = MotionEvent.ACTION_CANCEL | (pointerIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		newEvent.setAction(action);
		super.onTouchEvent(newEvent);
		newEvent.recycle();
	}

	/**
	 * Subtracts both header and footer counts, e.g. 5 with one header and one footer gives 3.
	 */
	private int toDataPosition(int position){
		int headerViewsCount = getHeaderViewsCount();
		int footerViewsCount = getFooterViewsCount();
		return position - headerViewsCount - footerViewsCount;
	}

	private AbsListView.OnScrollListener userScrollListener;

	private final AbsListView.OnScrollListener internalScrollListener = new OnScrollListener() {
		int firstVisibleItem;
		int visibleItemCount;
		int totalItemCount;
		boolean atBottom = false;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if(userScrollListener!=null){
				userScrollListener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
			}
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
			this.totalItemCount = totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(userScrollListener!=null){
				userScrollListener.onScrollStateChanged(view,scrollState);
			}
			Log.i(TAG,"onScrollStateChanged scrollState "+scrollState);
			if(scrollState == SCROLL_STATE_IDLE) {
				// Example: first 10, visible 6, total 16 gives 16 == 16, so the last row is on
				// screen.
				atBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
				// toDataPosition(visibleItemCount) > 0 needs more visible rows than headers plus
				// footers. The state check stops a second load-more until something calls setState
				// with another state.
				if (loadMoreEnabled && loadMoreListener != null && atBottom && state != STATE_LOAD_MORE && toDataPosition(visibleItemCount)>0) {
					setState(STATE_LOAD_MORE);
				}
				Log.i(TAG, "onScroll firstVisibleItem " + firstVisibleItem + ", visibleItemCount " + visibleItemCount + ", totalItemCount " + totalItemCount);
			}
		}
	};

	protected void onPullOffset(int offset) {
	}

	public void setLoadingFootView(BaseFootView loadingFootView) {
		this.loadingFootView = loadingFootView;
	}

	@Override
	public void addFooterView(View v) {
		// footViewAdded, with the parent check, keeps the loading footer from being added twice.
		if (loadingFootView != null && v.equals(loadingFootView)) {
			if(!footViewAdded && loadingFootView.getParent() == null) {
				super.addFooterView(v);
				footViewAdded = true;
			}
		} else
			super.addFooterView(v);
	}

	@Override
	public void addHeaderView(View v) {
		// The subclass header is added, removed and re-added through the three-argument overload
		// as not selectable, with header dividers off. That overload is not this method, so there
		// is no recursion.
		super.addHeaderView(v);
		if (getHeaderView() != null && getHeaderView().equals(v)) {
			if(getHeaderView().getParent() != null) {
				removeHeaderView(getHeaderView());
				addHeaderView(getHeaderView(), null, false);
				setHeaderDividersEnabled(false);
			}
		}
	}

	protected void onReleaseToRefresh() {
		Log.d(TAG, "onReleaseToRefresh");
	}

	protected void onRefreshing() {
		Log.d(TAG, "onRefreshing");
	}

	protected void onPullToRefresh() {
		Log.d(TAG, "onPullToRefresh");
	}

	protected void onReset() {
		Log.d(TAG, "onReset");
	}

	public abstract PullDrawable getBaseDrawable();

	/**
	 * Same effect as onRefreshComplete: state becomes STATE_DONE and onReset runs.
	 */
	public void onRefreshFailed() {
		Log.i(TAG, "onRefreshFailed onReset");
		setState(PullToRefreshView.STATE_DONE);
	}
	public void onRefreshFailedReset() {
		Log.i(TAG, "onRefreshFailed onReset");
		setState(PullToRefreshView.STATE_DONE);
	}

	/**
	 * Returns how far the first child is scrolled above the top, e.g. a top of -30 gives 30, or 0
	 * with no children.
	 */
	protected int getFirstVisibleViewTop() {
		View firstVisibleView = getChildAt(0);
		if (firstVisibleView != null) {
			return -firstVisibleView.getTop();
		}
		return 0;
	}

	protected abstract View getHeaderView();

	public BaseFootView getLoadingFootView() {
		return loadingFootView;
	}

	protected abstract int getPullThreshold();

	protected void onLoadMore() {
		Log.d(TAG, "onLoadMore");
		if(loadMoreListener != null)
			loadMoreListener.onLoadMore();
	}

	public void onRefreshComplete() {
		Log.i(TAG, "onRefreshComplete");
		setState(PullToRefreshView.STATE_DONE);
	}

	public void onRefreshCompleteReset() {
		Log.i(TAG, "onRefreshComplete");
		setState(PullToRefreshView.STATE_DONE);
	}

	/**
	 * Clears loadMoreEnabled so the scroll listener stops asking for more, attaches the footer if
	 * needed and shows its no-more look.
	 */
	public void notifyNoMoreData(){
		Log.i(TAG, "onNoMoreData");
		loadMoreEnabled = false;
		if(loadingFootView != null) {
			if(loadingFootView.getParent() == null)
				addFooterView(loadingFootView);
			loadingFootView.showNoMore();
		}
	}

	/**
	 * Subclasses return true to swallow moves during a pull: the list gets a cancel and this event
	 * is not passed on.
	 */
	public boolean isIntercepting() {
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		LoggerFactory.getLogger("DETACHED").info("PullToRefreshView onDetachedFromWindow");
		if (loadingFootView!=null)
			loadingFootView.reset();
		// getBaseDrawable may return null, so it is checked before release.
		if (getBaseDrawable()!=null)
			getBaseDrawable().release();
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Tracking starts only when position 0 is the first visible one; that position
				// counts headers too.
				if (getFirstVisiblePosition() == 0 && !pulling) {
					startY = (int) event.getY();
					pulling = true;
				} else {
					startY = -999;
					pulling = false;
				}
			}
			break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				// A lift in pull-to-refresh goes back to done, a lift in release-to-refresh starts
				// refreshing, and a refresh already running is left alone.
				if (state != STATE_REFRESHING ) {
					if (state == STATE_PULL_TO_REFRESH) {
						setState(PullToRefreshView.STATE_DONE);
					}
					if (state == STATE_RELEASE_TO_REFRESH) {
						setState(PullToRefreshView.STATE_REFRESHING);
					}
				}
				pulling = false;
			}
			break;
			case MotionEvent.ACTION_MOVE: {
				if (startY != -999) {
					int temp = (int) event.getY();
					// The travel is halved, e.g. a 240 px drag gives 120; with a threshold of 100
					// that reaches release-to-refresh.
					int offset = (temp - startY) / 2;
					// If tracking has lapsed but the list is back at the top, the current point
					// becomes the new origin for later moves.
					if (pulling == false && getFirstVisiblePosition() == 0) {
						startY = temp;
						pulling = true;
					}
					// Each check sees the state the one before it set, so one move can chain, e.g.
					// from done to pull-to-refresh and then report progress in the same event.
					if (state != STATE_REFRESHING && pulling) {
						if (state == STATE_RELEASE_TO_REFRESH) {
							if (offset < getPullThreshold() && offset > 0) {
								setState(PullToRefreshView.STATE_PULL_TO_REFRESH);
							} else if (offset <= 0) {
								setState(PullToRefreshView.STATE_DONE);
							}
						}
						if (state == STATE_PULL_TO_REFRESH) {
							if(offset >= getPullThreshold()) {
								setState(PullToRefreshView.STATE_RELEASE_TO_REFRESH);
							} else if (offset <= 0) {
								setState(PullToRefreshView.STATE_DONE);
							}
						}
						if (state == STATE_DONE && offset > 0) {
							setState(PullToRefreshView.STATE_PULL_TO_REFRESH);
						}
						if(state == STATE_PULL_TO_REFRESH){
							// Progress is 0 at the threshold: with threshold 100, offset 40 gives
							// -60 and offset 130 gives 30.
							int progress = -1 * getPullThreshold() + offset;
							onPullOffset(progress);
						}else if(state == STATE_RELEASE_TO_REFRESH){
							int progress = offset - getPullThreshold();
							onPullOffset(progress);
						}
						if(isIntercepting()){
							dispatchCancelEvent(event);
							return true;
						}
					}
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean removeFooterView(View v) {
		// Clearing the flag lets the loading footer be added again later.
		if (v != null && v.equals(loadingFootView)) {
			footViewAdded = false;
		}
		return super.removeFooterView(v);
	}

	/**
	 * Enabling attaches the loading footer and shows its load-more look; disabling detaches it.
	 */
	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnabled = enable;
		if(loadMoreEnabled && loadingFootView != null)
			addFooterView(loadingFootView);
		else if(loadingFootView != null)
			removeFooterView(loadingFootView);
		if(loadingFootView != null && enable){
			loadingFootView.showLoadMore();
		}
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// A second caller listener replaces the first; only one is forwarded at a time.
		if(l == internalScrollListener)
			super.setOnScrollListener(l);
		else
			userScrollListener = l;
	}

	/**
	 * The state is stored before its hook runs, so hooks read the new value. There is no
	 * transition check, so setting the same state again runs its hook again.
	 */
	public void setState(int state) {
		this.state = state;
		switch (state) {
			case STATE_RELEASE_TO_REFRESH: {
				onReleaseToRefresh();
			}
			break;
			case STATE_PULL_TO_REFRESH: {
				onPullToRefresh();
			}
			break;
			case STATE_REFRESHING: {
				startRefresh();
			}
			break;
			case STATE_DONE: {
				onReset();
			}
			break;
			case STATE_LOAD_MORE:{
                onLoadMore();
            }break;
			// onRefreshComplete sets STATE_DONE, so state ends at done rather than staying at this
			// value.
			case STATE_REFRESH_COMPLETE:{
				if(getLoadingFootView() != null) {
					getLoadingFootView().reset();
				}
				onRefreshComplete();
			}break;
			// Changes only the footer's look; unlike notifyNoMoreData it leaves loadMoreEnabled as
			// it is.
			case STATE_LOAD_END:{
				if(getLoadingFootView() != null) {
					getLoadingFootView().showNoMore();
				}
			}break;
			default:
				break;
		}
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

}
