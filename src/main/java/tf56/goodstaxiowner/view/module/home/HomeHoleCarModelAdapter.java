/*
 * Feeds a list of CarLongEntity rows to an AdapterView, showing each vehicle's carstruct and
 * length label, an image chosen by its carstruct value, and a limit icon when islimitarea is "1".
 * getView inflates or recycles a row through the shared holder field, fills the text, hands the
 * image and icon to bindView, then paints the background. setSelectedPosition sets
 * selectedPosition, which both bindView and getView read. Each getView call first reports an item
 * exposure to AopEventTracker through a join point built once at class load, and any throwable is
 * rethrown unchanged through sneakyThrow.
 */
package tf56.goodstaxiowner.view.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

import tf56.goodstaxiowner.R;

public class HomeHoleCarModelAdapter extends BaseAdapter {

	private Context context;			//运行上下文
	ViewHolder holder;
	private List<CarLongEntity> carEntities;			//车辆信息集合
	/**
	 * Index of the highlighted row; -1 matches no position, so at first every row gets the white
	 * background and the normal limit icon.
	 */
	private int selectedPosition = -1;

	public HomeHoleCarModelAdapter(Context context, List<CarLongEntity> carEntities) {
		this.context = context;
		this.carEntities = carEntities;
	}


	/**
	 * Matches carstruct exactly against eight known values; null or unmatched values fall back to
	 * a generic drawable. Every branch sets the image and the icon state, so a recycled row never
	 * keeps another row's picture.
	 */
	private void bindView(int position, ViewHolder holder) {
		if ("小面".equals(carEntities.get(position).getCarstruct())) {
			holder.carImage.setImageDrawable(context.getResources().getDrawable(R.drawable.t_f_homepage_xiaomianbao));
		} else if ("中面".equals(carEntities.get(position).getCarstruct())) {
			holder.carImage.setImageDrawable(context.getResources().getDrawable(R.drawable.t_f_homepage_zhongmianbao));
		} else if ("大面".equals(carEntities.get(position).getCarstruct())) {
			holder.carImage.setImageDrawable(context.getResources().getDrawable(R.drawable.t_f_homepage_damianbao));
		} else if ("栏板车".equals(carEntities.get(position).getCarstruct())) {
			holder.carImage.setImageDrawable(context.getResources().getDrawable(R.drawable.t_f_homepage_lanban));
		} else if ("高栏车".equals(carEntities.get(position).getCarstruct())) {
			holder.carImage.setImageDrawable(context.getResources().getDrawable(R.drawable.t_f_homepage_gaolan));
		} else if ("厢式货车".equals(carEntities.get(position).getCarstruct())) {
			holder.carImage.setImageDrawable(context.getResources().getDrawable(R.drawable.t_f_homepage_xiangshi));
		} else if ("三轮车".equals(carEntities.get(position).getCarstruct())) {
			holder.carImage.setImageDrawable(context.getResources().getDrawable(R.drawable.t_f_homepage_sanlun));
		} else if ("中巴车".equals(carEntities.get(position).getCarstruct())) {
			holder.carImage.setImageDrawable(context.getResources().getDrawable(R.drawable.t_f_lhomepage_zhongba));
		} else {
			holder.carImage.setImageDrawable(context.getResources().getDrawable(R.drawable.t_f_homepage_mianbao));
		}

		// Only the exact string "1" shows the icon; null or any other value hides it with GONE.
		if ("1".equals(carEntities.get(position).getIslimitarea())) {
			holder.limitIcon.setVisibility(View.VISIBLE);
			if (selectedPosition == position) {
				holder.limitIcon.setImageResource(R.drawable.rcz_selected_h);
			} else {
				holder.limitIcon.setImageResource(R.drawable.rcz_normal_h);
			}
		} else {
			holder.limitIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Only stores the index; rows already on screen change only when getView runs for them again.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return carEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return carEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Runs before any view work, so the exposure is logged even for calls that later
			// throw.
			AopEventTracker.getInstance().logItemExposure(Factory.makeJP(getViewJoinPoint , this , this ,new Object[]{Conversions.intObject(position),convertView,parent})  ); 
			// A new holder is made only with a new inflation; recycled rows reuse the holder that
			// an earlier call stored as their tag.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.home_hole_carmodel_item, null);
				holder.typeText = (TextView) convertView.findViewById(R.id.home_hole_carmodel_item_cartype);
				holder.carImage = (ImageView) convertView.findViewById(R.id.home_hole_carmodel_item_carimg);
				holder.layout= (LinearLayout)convertView.findViewById(R.id.home_hole_carmodel_item_layout);
				holder.limitIcon = (ImageView) convertView.findViewById(R.id.iv_rcz);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (carEntities != null && carEntities.get(position) != null) {
				// 车型
				if (carEntities.get(position).getCarstruct() != null) {
					// Longer than three characters keeps only the first two: a four-character
					// value adds two characters, while a three-character value stays whole. A null
					// carlongname is appended as the text null.
					if (carEntities.get(position).getCarstruct().length() > 3) {
						holder.typeText.setText(carEntities.get(position).getCarstruct().substring(0, 2) + carEntities.get(position).getCarlongname());
					} else {
						holder.typeText.setText(carEntities.get(position).getCarstruct() + carEntities.get(position).getCarlongname());
					}
				} else {
					holder.typeText.setText("");
				}
				// Runs even when carstruct is null, so a recycled row gets the default image and
				// this row's limit icon.
				bindView(position, holder);
			}
			// Tagging here also covers a freshly inflated row, whose holder was not attached yet.
			convertView.setTag(holder);
			if (selectedPosition == position) {
				holder.layout.setBackgroundResource(R.drawable.car_item_bg);
			} else {
				holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
			return convertView;
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable propagates as-is, while
		// callers write throw sneakyThrow(...) to satisfy the compiler.
		throw (T) thrown;
	}
	
	static class ViewHolder {
		TextView typeText;
		LinearLayout layout;
		ImageView carImage;
		ImageView limitIcon;
	}

	private static JoinPoint.StaticPart getViewJoinPoint = null;

	static {
		initJoinPoints();
	}

	/**
	 * Runs from the static block, so getViewJoinPoint is set before any getView call builds a join
	 * point from it.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("HomeHoleCarModelAdapter.java" , HomeHoleCarModelAdapter.class);
		getViewJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","getView","tf56.goodstaxiowner.view.module.home.HomeHoleCarModelAdapter","int:android.view.View:android.view.ViewGroup","position:view:parent","","android.view.View"),63);
	}
}
