/*
 * Shares a webpage to WeChat. The constructor stores the URL, title, description, thumbnail URL,
 * target scene and IWXAPI handle. shareToWeChat starts a thread that loads the thumbnail into a
 * field and then posts a message to a Handler. The handler builds the WXMediaMessage on the
 * handler's thread, compresses the thumbnail into an 80x80 JPEG, and calls api.sendReq. The
 * thumbnail field is the only state passed between the two threads; the message just signals that
 * loading has finished.
 */
package tf56.goodstaxiowner.view.webview.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.util.CheckUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.image.loader.BitmapLoader;

/**
 * 
 * @ClassName WeChatShare
 * @Description 微信分享
 */
public class WeChatShare {

	private Context context;

	private String title;
	private String description;
	private String webpageUrl;
	private String thumbnailUrl;
	private Bitmap thumbnail;
	private boolean sceneTimeline;
	public IWXAPI api;

	/**
	 * construction of shareInfo
	 * 
	 * @param context
	 * @param description
	 * @param title
	 * @param thumbnailUrl
	 * @param webpageUrl
	 * @param sceneTimeline
	 * @param api
	 */
	public WeChatShare(Context context,String description, String title, String thumbnailUrl, String webpageUrl,boolean sceneTimeline,IWXAPI api) {
		this.context = context;
		this.webpageUrl = webpageUrl;
		this.description = description;
		this.thumbnailUrl = thumbnailUrl;
		this.title = title;
		this.sceneTimeline = sceneTimeline;
		this.api = api;
	}

	/**
	 * target image to byte array drawable
	 */
	public static byte[] compressThumbnail(Bitmap drawable, boolean isRecycle) {
		// The output is always an 80x80 RGB_565 bitmap, whatever the size of the source.
		Bitmap bmp = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		// A null source falls back to the app logo, decoded against the most recently tracked
		// activity.
		if (drawable == null) {
			drawable = BitmapLoader.decodeResource(ActivityTracker.getInstance().getLastActivity(), R.drawable.login_logo);
		}
		// Takes a square of the shorter side from the top-left corner; a 200x120 source gives the
		// rectangle 0,0,120,120, which is then scaled into 80x80.
		int width, height;
		if (drawable.getHeight() > drawable.getWidth()) {
			width = drawable.getWidth();
			height = drawable.getWidth();
		} else {
			width = drawable.getHeight();
			height = drawable.getHeight();
		}
		canvas.drawBitmap(drawable, new Rect(0, 0, width, height), new Rect(0, 0, 80, 80), null);

		// The handler passes false, so the loaded thumbnail is not recycled here.
		if (isRecycle) {
			drawable.recycle();
		}

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);

		// Safe to recycle here because the JPEG bytes are already in the stream.
		bmp.recycle();

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			// closing a ByteArrayOutputStream has no effect
		}

		return result;
	}

	/**
	 * make transaction
	 * 
	 * @param type
	 * @return
	 */
	public String makeTransaction(final String type) {
		// For type "text" at 12345 ms this returns "text12345"; a null type returns just "12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Loads the thumbnail on a background thread, then sends the share request.
	 * The arguments are not used; the values passed to the constructor are shared.
	 */
	public void shareToWeChat(String webpageUrl, String thumbnailUrl, String title,String description, boolean sceneTimeline) {
		// Each call starts a new thread, and each thread overwrites the shared thumbnail field.
		Thread thread= new Thread(loadThumbnailTask);  
        thread.start(); 
	}

	 /**
	  * Built with the no-arg constructor, so it binds to the looper of the thread that constructs
	  * WeChatShare; that thread must have a looper.
	  */
	 Handler handler = new Handler() {  
		  
	        @Override  
	        public void handleMessage(Message msg) {  
	            super.handleMessage(msg);  
	             
		        WXWebpageObject webpage = new WXWebpageObject();  
		        webpage.webpageUrl = webpageUrl;  
		        WXMediaMessage msg2 = new WXMediaMessage(webpage);  
		        msg2.title = title;  
		        msg2.description = description;  
		        // A null thumbnail makes compressThumbnail fall back to the logo.
		        byte[] result = compressThumbnail(thumbnail,false);  
		        msg2.thumbData = result;  
		        SendMessageToWX.Req req = new SendMessageToWX.Req();  
		        req.transaction = makeTransaction("text");  
		        req.message = msg2; 
		        // true 分享到朋友圈，false 分享到微信好友
		        req.scene = sceneTimeline ? 1 : 0;  
		        api.sendReq(req);  
	        }  
	  
	    };  
	  
	    Runnable loadThumbnailTask = new Runnable() {  
	        @Override  
	        public void run() {  
	            // Runs off the handler's thread so that loading the image does not block it.
	            thumbnail = CheckUtils.loadBitmap(thumbnailUrl);  
	            Message msg = new Message();  
	            Bundle b = new Bundle();  
	            b.putString("value", "result");  
	            msg.setData(b);  
	            handler.sendMessage(msg);  
	        }  
	    };  

}
