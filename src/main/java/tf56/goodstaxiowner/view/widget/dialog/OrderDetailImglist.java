/*
 * Shows an order's images as one horizontal row in a grid and opens a full-screen gallery when one
 * is tapped. setData stores the list, attaches a grid adapter and the click listener, then sizes
 * the grid to one fixed-width column per image so all images sit side by side. The adapter loads
 * each image with Picasso and shows a progress bar until loading ends. The click listener passes
 * the tapped position and the whole stored list to the gallery activity.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailImageList;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.device.photoview.viewpaper.ViewPaperActivity;

public class OrderDetailImglist extends LinearLayout {

	protected GridView gridView = null;
	protected View rootView = null;
	protected Context context = null;
	GridViewAdapter adapter;
	public OrderDetailImglist(Context context) {
		super(context);
		init(context, null);
	}

	public OrderDetailImglist(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Starts empty and is replaced only by setData; the click listener sends whatever list is
	 * stored here.
	 */
	List<OrderDetailImageList> imageList = new ArrayList<OrderDetailImageList>();
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		// Inflated without a parent and added as this layout's child, so the grid lives inside
		// this view.
		this.rootView = LayoutInflater.from(this.context).inflate(R.layout.order_info_img_list, null);
		this.addView(this.rootView);
		gridView = (GridView)this.rootView.findViewById(R.id.order_img_list);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	public void setData(List<OrderDetailImageList> imageList){
		// Null or empty lists are ignored, leaving any earlier adapter, listener and sizing in
		// place.
		if (imageList!=null && imageList.size()>0) {
			this.imageList = imageList;
			// The adapter keeps the application context only for Picasso; item views are inflated
			// with this view's own context.
			adapter = new GridViewAdapter(context.getApplicationContext(), this.imageList);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(itemClickListener);
			final int num = imageList.size();
			int haveSpacecoloumWidth = 50;//每列的宽度，不带间距  默认是50dp
			int haveSpacecoloumSpaceing = 5;//列间距 默认是5 
			int pxhaveSpacecoloumWidth = ConvertUtils.dpToPx(context, haveSpacecoloumWidth);
			// Grid width is the column width in pixels per image, plus 5 raw pixels per gap.
			// For example, if the column width is 100 pixels, three images give 300 + 2*5 = 310.
			int width = (imageList.size() * pxhaveSpacecoloumWidth) + ((imageList.size()-1)*haveSpacecoloumSpaceing);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
			gridView.setLayoutParams(params);
			gridView.setColumnWidth(pxhaveSpacecoloumWidth);
			gridView.setHorizontalSpacing(haveSpacecoloumSpaceing);
			gridView.setStretchMode(GridView.NO_STRETCH);
			// With the column count equal to the image count and no stretching, every image stays
			// in a single row of fixed-width columns.
			gridView.setNumColumns(num);
		}
	}
	/**
	 * 点击图片预览
	 */
	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list is put in the bundle as Serializable, so the cast fails for a stored list
			// type that does not implement Serializable.
			Intent intent = new Intent();
			intent.setClass(context, ViewPaperActivity.class);
			intent.putExtra(ViewPaperActivity.galleryPositionExtra, position);
			Bundle bundle=new Bundle(); 
			bundle.putSerializable(ViewPaperActivity.galleryListExtra, (Serializable) imageList);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	};

	public class GridViewAdapter extends BaseAdapter {

		List<OrderDetailImageList> images;
		Context context;
		public GridViewAdapter(Context context, List<OrderDetailImageList> images){
			this.images = images;
			this.context = context;
		}

		public int getCount() {
			return images.size();
		}

		public Object getItem(int position) {
			return images.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new item view is inflated on every call; convertView is not reused.
			final ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(OrderDetailImglist.this.context).inflate(R.layout.order_img_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.order_imgitem);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.order_progressbar);
			convertView.setTag(holder);

			convertView.setTag(holder);
			holder.progressBar.setVisibility(View.VISIBLE) ;
			
			// Each image is resized to 250dp square and center-cropped; the progress bar stays
			// visible until Picasso reports success or failure, and either callback hides it.
			Picasso.with(context).load(images.get(position).getImageurl()).resize(ViewUtils.dpToPx(context, 250f),ViewUtils.dpToPx(context, 250f)).centerCrop().into(holder.image, new Callback() {
			    @Override public void onSuccess() {
			        Log.e("成功", "onSuccess");
		        	holder.progressBar.setVisibility(View.GONE);
			    }	
			    @Override
			    public void onError() {
			    	Log.e("失败", "onError");
		        	holder.progressBar.setVisibility(View.GONE);
			    }
			});
			holder.position = position;
			return convertView;
		}
	}

	/**
	 * Holds one item's image view and progress bar, stored as the item view's tag.
	 */
	class ViewHolder {
		 ImageView image;
		 int position;
		 ProgressBar progressBar;
	}
}
