/*
 * Builds and starts a Volley RequestQueue whose disk cache lives in a "volley" folder under the
 * app's cache directory. When no HTTP stack is passed, it chooses HurlStack on API level 9 and up.
 * Below that it uses an HttpClientStack whose user agent is the package name plus version code.
 * Any exception during setup makes it return null, so callers must check the result.
 */
package cn.com.dorrario.volley.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class QueueFactory {

	
	public static RequestQueue newRequestQueue(Context context) {
		return newRequestQueue(context, null);
	}

	
	public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
		String userAgent = "volley/0";
		RequestQueue queue=null;
		
		try {
			File cacheDir = new File(context.getCacheDir(), "volley");

			
			try {
				String packageName = context.getPackageName();
				PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
				// For example, package "pkg" at version code 12 gives "pkg/12"; if the lookup
				// fails, the default "volley/0" stays.
				userAgent = packageName + "/" + info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
			}

			if (stack == null) {
				if (Build.VERSION.SDK_INT >= 9) {
					stack = new HurlStack();
				} else {
					
					
					// Only this branch uses the user agent string.
					stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
				}
			}

			BasicNetwork network = new BasicNetwork(stack);
			
			 queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
			// The queue is started before it is returned, so callers can add requests at once.
			queue.start();
		} catch (Exception e) {
			// Any failure while setting up the queue yields no queue.
			queue = null;
		}

		return queue;
	}

}
