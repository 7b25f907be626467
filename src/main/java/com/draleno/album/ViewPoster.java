/*
 * Posts command to the view: on API 16 and above through ViewPosterJellyBean.postOnAnimation,
 * below that after a 16 ms delay.
 */
package com.draleno.album;

import android.os.Build;
import android.view.View;

public class ViewPoster {
	public static void postOnAnimationCompat(View container, Runnable command) {
		if (Build.VERSION.SDK_INT >= 16){
			ViewPosterJellyBean.postOnAnimation(container, command);
		}
		else{
			container.postDelayed(command, 16);
		}
			
	}
}
