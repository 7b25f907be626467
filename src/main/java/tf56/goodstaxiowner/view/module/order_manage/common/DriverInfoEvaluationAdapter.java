/*
 * Lists evaluation entries in a list view, one row each with content text and a shortened input
 * date. All reads go by position into one list that callers replace or extend. Each getView call
 * first reports a row exposure to AopEventTracker, then reuses or inflates a row and binds the
 * entry through a ViewHolder kept in the row's tag.
 */
package tf56.goodstaxiowner.view.module.order_manage.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.rpc.response.ehuodiapi.EvaluationEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

/**
 *
 *
 * 司机信息评价列表的适配器
 *
 */
public class DriverInfoEvaluationAdapter extends BaseAdapter {

	private static JoinPoint.StaticPart getViewJoinPoint = null;
	/**
	 * Starts empty, so no rows show until entries are set or added.
	 */
	List<EvaluationEntity> evaluations = new ArrayList<EvaluationEntity>();
	private Context context;

	static {
		initJoinPoints();
	}

	public DriverInfoEvaluationAdapter(Context context)
	{
		this.context = context;
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("DriverInfoEvaluationAdapter.java", DriverInfoEvaluationAdapter.class);
		// Describes getView's signature, with parameters position, convertView and parent and a
		// View result, so the tracker can read the exposed method and its arguments.
		getViewJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getView", "tf56.goodstaxiowner.view.module.order_manage.common.DriverInfoEvaluationAdapter",
						"int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
				64);
	}

	public EvaluationEntity getEvaluation(int position) {
		return evaluations.get(position);
	}

	public List<EvaluationEntity> getEvaluations() {
		return evaluations;
	}
	
	public void setEvaluations(List<EvaluationEntity> evaluations) {
		// Keeps the caller's list itself, so later addEvaluations calls write into that list, and
		// a null list makes getCount throw. Neither setter notifies the list view, so the caller
		// must refresh it afterwards.
		this.evaluations = evaluations;
	}
	
	public void addEvaluations(List<EvaluationEntity> evaluations) {
		this.evaluations.addAll(evaluations);
	}

	@Override
	public int getCount() {
		return evaluations.size();
	}

	@Override
	public Object getItem(int position) {
		return getEvaluation(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/*
		* 埋点
		*/
		JoinPoint joinPoint = Factory.makeJP(getViewJoinPoint, this, this,
				new Object[]{Conversions.intObject(position), convertView, parent});
		// The join point carries the boxed position, convertView and parent, so every bound row is
		// logged once, including recycled rows.
		AopEventTracker.getInstance().logItemExposure(joinPoint);
		ViewHolder holder;
		// A recycled row already holds its ViewHolder in its tag, so findViewById runs once per
		// inflated row.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.driverinfo_evaluateitem, null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Runs for new and recycled rows alike, overwriting the entry a row showed before.
		holder.bindEvaluation(getEvaluation(position),position);
		return convertView;
	}

	class ViewHolder {
		TextView contentView;
		TextView dateView;

		void bindViews(View view) {
			contentView = (TextView) view.findViewById(R.id.driverinfo_evaluatecontent);
			dateView = (TextView) view.findViewById(R.id.driverinfo_evaluatedate);
		}
		void bindEvaluation(EvaluationEntity evaluation, Integer pos) {
			contentView.setText(evaluation.getContent());
			String date = evaluation.getInputdate();
			// Keeps only the text before the first space of inputdate, so "a b" shows "a". The
			// value must be non-null, or this throws; a value without a space is shown whole.
			int space = date.indexOf(" ");
			dateView.setText(space < 0 ? date : date.substring(0, space));
		}
	}
}
