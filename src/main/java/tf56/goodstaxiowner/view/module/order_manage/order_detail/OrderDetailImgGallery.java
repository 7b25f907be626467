/*
 * Full-screen image viewer for an order. It reads a serialized list of image entries and a start
 * index from the launching intent, then hands their URLs to a BannerGalleryView along with a dot
 * indicator. A tap on a page or on the surrounding layout calls finish() and closes the viewer.
 */
package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draleno.module.common.config.AppConfig;
import com.draleno.module.rpc.response.ehuodiapi.Images;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailImageList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.widget.BannerGalleryView;

/**
 * 订单详情图片浏览
 */
public class OrderDetailImgGallery extends MobileActivity {
	private static Logger logger = LoggerFactory.getLogger("OrderDetailImgGallery");

	private RelativeLayout galleryLayout;
	private BannerGalleryView bannerGalleryView;//共用大图展示控件
	private LinearLayout dotLayout;//下面的小圆点

	List<OrderDetailImageList> imageList;

	//相册显示的图片信息
	public static String galleryListKey = "gallery_list";
	public static String galleryPositionKey = "gallery_position";

	private final File imageDir = new File(AppConfig.legacyImageCacheDir);

	private int[] pageIndexes = new int[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActionBar() is used directly, so the activity's theme must provide an action bar or
		// this line throws.
		getActionBar().hide();
		setContentView(R.layout.order_img_gallery_layout);

		galleryLayout = (RelativeLayout)findViewById(R.id.gallery_layout);
		bannerGalleryView = (BannerGalleryView)findViewById(R.id.banner_gallery);
		dotLayout = (LinearLayout)findViewById(R.id.ovalLayout1);
		showLoading2();
		galleryLayout.setOnClickListener(new GalleryClickListener(this));
	}

	protected void showLoading2() {
		// The list extra is required: a missing one leaves imageList null, and the size() call
		// below throws. Each entry becomes an Images with an empty first field and its image URL.
		imageList = (List<OrderDetailImageList>) getIntent().getSerializableExtra(galleryListKey);

		List<Images> imagesList = new ArrayList<Images>();
		for(int i = 0;i < imageList.size();i++){
			imagesList.add(new Images("",imageList.get(i).getImageurl()));
		}

		// The start position comes from the intent and defaults to 0.
		bannerGalleryView.start(this, imagesList,pageIndexes, 3000, dotLayout,
				getIntent().getIntExtra(galleryPositionKey, 0),true);

		bannerGalleryView.setBOnItemClickListener(new BannerGalleryView.OnPageClickListener() {
			@Override
			public void onPageClick(int position) {
				OrderDetailImgGallery.this.finish();
			}
		});
	}

}
