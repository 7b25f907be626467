/*
 * Callbacks for a pull indicator: progress, reset and release; PullToRefreshView calls release
 * when it is detached.
 */
package com.draleno.module.transferview.ui.view.base;

public interface PullDrawable {
	public void setProgress(float progress);
	public void reset();
	public void release();
}
