/*
 * Click listener that closes the given gallery activity through finish() whenever its view is
 * tapped.
 */
package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
	final OrderDetailImgGallery gallery;

	GalleryClickListener(OrderDetailImgGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onClick(View v) {
		gallery.finish();
	}
}
