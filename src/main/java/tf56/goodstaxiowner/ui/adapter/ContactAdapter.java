/*
 * List adapter that shows contacts as numbered rows, each with a title built from its position and
 * the contact's number. getView first reports an item exposure to AopEventTracker through a join
 * point it builds for the call, then reuses the ViewHolder from a recycled row's tag or inflates a
 * new row. Throwables inside getView are rethrown unchanged.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.model.entity.Contact;

public class ContactAdapter extends BaseAdapter {
	/**
	 * Static part shared by every getView join point, set once at class load.
	 */
	private static JoinPoint.StaticPart joinPoint = null;

	static {
		initJoinPoints();
	}

	/**
	 * Starts empty and is replaced, not copied, by setContacts; a null list makes getCount return
	 * 0.
	 */
	private List<Contact> contacts = new ArrayList<>();
	private Context context;

	public ContactAdapter(Context context) {
		this.context = context;
	}

	private static void initJoinPoints() {
		Factory joinPointFactory = new Factory("ContactAdapter.java", ContactAdapter.class);
		joinPoint = joinPointFactory.makeSJP("method-execution",
				joinPointFactory.makeMethodSig("1", "getView", "tf56.goodstaxiowner.ui.adapter.ContactAdapter",
				"int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
				55);
	}

	public Contact getContact(int position) {
		return contacts.get(position);
	}

	/**
	 * Only swaps the reference without notifying observers, so the caller decides when the list
	 * redraws.
	 */
	public void setContacts(List<Contact> contacts) {
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int i) {
		return getContact(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		try {
			JoinPoint getViewJoinPoint = Factory.makeJP(joinPoint, this, this,
					new Object[]{Conversions.intObject(i), view, viewGroup});
			AopEventTracker.getInstance().logItemExposure(getViewJoinPoint);

			ViewHolder holder = null;
			if (view == null) {
				// The ViewHolder constructor looks up both text views; storing it in the tag lets
				// recycled rows skip those lookups.
				view = LayoutInflater.from(context).inflate(
						R.layout.item_contact, null, false);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// No bounds or null check on the contact: a null entry throws in bind, and the
			// throwable is rethrown below.
			Contact contact = getContact(i);
			// Rebound on every call because a recycled row may still show an earlier position's
			// contact.
			holder.bind(i, contact);

			return view;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// throws any throwable unchanged without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Inner class that finds the title and number views once per inflated row.
	 */
	class ViewHolder {
		private TextView title;
		private TextView number;

		public ViewHolder(View view) {
			title = (TextView) view.findViewById(R.id.item_title);
			number = (TextView) view.findViewById(R.id.item_number);
		}

		public void bind(int pos, Contact contact) {
			// Titles are 1-based: position 0 shows "联系方式1" and position 2 shows "联系方式3".
			title.setText("联系方式" + (pos + 1));
			number.setText(contact.getNumber());
		}
	}
}
