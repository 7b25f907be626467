/*
 * A grid cell for one photo: it inflates its layout into itself and implements Checkable by
 * swapping the select icon between the selected and unselected drawables. The constructor looks up
 * the image view and the select view once, and their setters can replace them later.
 */
package com.draleno.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draleno.module.album.R;

public class PhotoGridItem extends RelativeLayout implements Checkable {
	private boolean checked;
	private ImageView imageView;
	private ImageView selectView;
	private Context context;

	public PhotoGridItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0, false);

	}

	/**
	 * Passing true for selectButtonVisibility hides the select icon with GONE. False, which both
	 * shorter constructors pass, leaves it shown. The icon is looked up in either case.
	 */
	public PhotoGridItem(Context context, AttributeSet attrs,
						 int defStyle, Boolean selectButtonVisibility) {
		super(context, attrs, defStyle);

		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.list_album_gridview_item, this);
		if (selectButtonVisibility) {
			ImageView selectBtn = (ImageView) findViewById(R.id.photo_select);
			selectBtn.setVisibility(View.GONE);
		}

		imageView = (ImageView) findViewById(R.id.photo_img_view);
		selectView = (ImageView) findViewById(R.id.photo_select);
	}

	public PhotoGridItem(Context context, Boolean selectButtonVisible) {
		this(context, null, 0, selectButtonVisible);
	}




	public ImageView getImageView() {
		return imageView;
	}

	public ImageView getSelect() {
		return selectView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	public void setImgResID(int resid) {
		if (imageView != null) {
			imageView.setBackgroundResource(resid);
		}
	}

	public void setSelect(ImageView select) {
		selectView = select;
	}

	/**
	 * selectView must be non-null here. The checked flag and the icon change together, so toggle
	 * flips both.
	 */
	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		System.out.println(checked);
		selectView.setImageDrawable(checked ?
				getResources().getDrawable(R.drawable.image_selected_icon) :
				getResources().getDrawable(R.drawable.image_unselected_icon));
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
