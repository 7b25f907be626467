/*
 * A full-screen pager for browsing and selecting the photos passed in the "files" extra, starting
 * at the "currentIndex" extra. The selected count is computed once from the incoming items and
 * then adjusted by the check button. That button's icon follows the current page through the
 * page-change listener. Both the back and finish buttons return the edited list under "files" with
 * the same result code. Each page decodes the full image from its path, rotates it and keeps it in
 * bitmapCache only while the pager holds that page.
 */
package com.draleno.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.draleno.module.album.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ViewPagerActivity extends Activity {
	
	private ViewPager viewPager;
	private ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
	private TextView countView;// 选中个数显示
	/**
	 * Both exits use this result code, so a caller gets 1122 whether back or finish was pressed.
	 */
	private final int resultCode = 1122;// 返回值
	private int selectedCount = 0;// 选中的个数
	private Button checkButton;
	public int currentIndex;// 当前页
	private Map<String, BitmapDrawable> bitmapCache = new HashMap<String, BitmapDrawable>();

	@Override
	public void onCreate(Bundle SavedInstanceState) {
		super.onCreate(SavedInstanceState);

		setContentView(R.layout.activity_view_pager);

		viewPager = (HackyViewPager) findViewById(R.id.view_pager);
		// Replaces the field's empty list with the passed items. Their select flags are changed in
		// place and the same list is sent back.
		this.photoItems = getIntent().getParcelableArrayListExtra("files");
		this.currentIndex = this.getIntent().getIntExtra("currentIndex", 0);
		for (int i = 0; i < photoItems.size(); i++) {
			if (photoItems.get(i).isSelect()) {
				selectedCount++;
			}
		}
		countView = ((TextView) findViewById(R.id.photo_album_chooseNum));
		// The label reads 选中N个; for example, 选中3个 when three items are selected.
		countView.setText("选中" + selectedCount + "个");
		Button btnBack = (Button) findViewById(R.id.btnBack);
		// 返回
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putParcelableArrayListExtra("files", photoItems);
				ViewPagerActivity.this.setResult(resultCode, i);
				ViewPagerActivity.this.finish();
			}
		});
		// 选中或取消选中当前图片
		checkButton = (Button) findViewById(R.id.btnCheck);
		checkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Acts on the page shown now, not on currentIndex, which only holds the starting
				// page.
				int currIndex = viewPager.getCurrentItem();
				boolean isSelect = photoItems.get(currIndex).isSelect();
				photoItems.get(currIndex).setSelect(!isSelect);
				// isSelect holds the state before the toggle, so an item that was selected lowers
				// the count and gets the unselected icon.
				if (isSelect) {
					selectedCount--;
					checkButton.setBackgroundResource(R.drawable.image_unselected_icon);
				} else {
					selectedCount++;
					checkButton.setBackgroundResource(R.drawable.image_selected_icon);
				}
				countView.setText("选中" + selectedCount + "个");
			}
		});
		viewPager.setAdapter(new PhotoPagerAdapter());
		viewPager.setCurrentItem(currentIndex);
		// The page listener is attached only after this, so the starting page's icon is set here
		// directly.
		if (photoItems.get(viewPager.getCurrentItem()).isSelect()) {
			checkButton.setBackgroundResource(R.drawable.image_selected_icon);
		} else {
			checkButton.setBackgroundResource(R.drawable.image_unselected_icon);
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				if (photoItems.get(position).isSelect()) {
					checkButton
							.setBackgroundResource(R.drawable.image_selected_icon);
				} else {
					checkButton
							.setBackgroundResource(R.drawable.image_unselected_icon);
				}
			}
		});
		// 完成
		Button btnFinish = (Button) findViewById(R.id.btnFinish);
		btnFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putParcelableArrayListExtra("files", photoItems);
				ViewPagerActivity.this.setResult(resultCode, i);
				ViewPagerActivity.this.finish();
			}
		});
	}

	class PhotoPagerAdapter extends PagerAdapter {

		public View createPhotoView(ViewGroup container, final int position) {
			final PhotoView view = new PhotoView(container.getContext());
			// Decoded pages are cached by path and dropped when the pager destroys the page, so only
			// the pages the pager holds stay in memory. A page for a cached path reuses its drawable.
			if (bitmapCache.get(photoItems.get(position).getPhotoPath()) == null) {
				// The file is decoded from its path and rotated by the degrees readPictureDegree
				// returns for the same path.
				Bitmap bmp = ImageUtils.rotateBitmap(
						ImageUtils.decodeBitmap(photoItems.get(position).getPhotoPath()),
						ImageUtils.readPictureDegree(photoItems.get(position).getPhotoPath()));
				BitmapDrawable bitmapDrawable = new BitmapDrawable(
						getResources(), bmp);
				bitmapCache.put(photoItems.get(position).getPhotoPath(),
						bitmapDrawable);
				view.setImageDrawable(bitmapDrawable);
			} else {
				view.setImageDrawable(bitmapCache.get(photoItems
						.get(position).getPhotoPath()));
			}

			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// The path is looked up by position, which drops the cache entry of the page being
			// destroyed. Pages that share a path share one entry.
			bitmapCache.remove(photoItems.get(position).getPhotoPath());
		}

		@Override
		public int getCount() {
			return photoItems.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPhotoView(container, position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough.
			return view == object;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks for a garbage collection after teardown; the runtime may ignore the request.
		System.gc();
	}
}
