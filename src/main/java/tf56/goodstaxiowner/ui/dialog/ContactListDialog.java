/*
 * Shows a popup listing contacts and reports the one the user taps. The constructor inflates the
 * layout, wraps it in a dialog and wires the views. show() then fills the header from the first
 * contact, loads the whole list into the adapter, stores the listener and opens the dialog.
 * Tapping a row passes that contact's name and number to the listener and closes the dialog, while
 * tapping the mask closes it with no choice.
 */
package tf56.goodstaxiowner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.transferview.ui.util.PopupDialog;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.model.entity.Contact;
import tf56.goodstaxiowner.ui.adapter.ContactAdapter;

public class ContactListDialog {

    public static final Logger LOG = LoggerFactory.getLogger("ContactListDialog");

    private Context context;
    private ImageView headerImage;
    private TextView nameText;
    private ListView contactList;
    private ContactAdapter adapter;
    private OnContactSelectedListener listener;
    Dialog dialog;

    public ContactListDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_contact_list, null, false);
        // The dialog must exist before initViews runs, because the click handlers registered there
        // dismiss it.
        dialog = new PopupDialog().createDialog(context, view);
        initViews(view);
    }

    private void initViews(View view) {
        view.findViewById(R.id.view_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        headerImage = (ImageView) view.findViewById(R.id.contact_header);
        nameText = (TextView) view.findViewById(R.id.contact_name);
        contactList = (ListView) view.findViewById(R.id.contact_list);

        adapter = new ContactAdapter(context);
        contactList.setAdapter(adapter);
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a row tap does nothing and the dialog stays open.
                if (listener != null) {
                    Contact contact = (Contact) parent.getAdapter().getItem(position);
                    listener.onContactSelected(contact.getName(), contact.getNumber());
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * contacts must hold at least one entry, since element 0 supplies the logged text, header
     * picture and name; an empty list throws before the dialog opens.
     */
    public void show(List<Contact> contacts, OnContactSelectedListener listener) {
        LOG.info("show() " + contacts.get(0) + "，list  " + contacts.size());
        headerImage.setImageBitmap(contacts.get(0).getHeader());
        nameText.setText(contacts.get(0).getName());
        adapter.setContacts(contacts);
        adapter.notifyDataSetChanged();
        // Replaces any earlier listener, so taps after this call reach only the caller of the
        // latest show().
        this.listener = listener;
        dialog.show();
    }

    public interface OnContactSelectedListener {
        void onContactSelected(String name, String number);
    }

}
