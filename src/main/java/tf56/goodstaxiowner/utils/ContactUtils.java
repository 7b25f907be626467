/*
 * Works in two steps around the system picker. startContactPicker sends the pick intent, and the
 * caller passes the uri it gets back to getPhoneContacts. getPhoneContacts then queries the
 * contact's id and name, then its phone rows, and reports through the listener either at once or
 * through a dialog. All queries and the photo read run on the calling thread, and the listener is
 * called from there too.
 */
package tf56.goodstaxiowner.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.draleno.module.common.FileUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.model.entity.Contact;
import tf56.goodstaxiowner.ui.dialog.ContactListDialog;

/**
 * Picks a contact from the phone book and reads its numbers.
 */
public class ContactUtils {

    /**
     * Opens the system contact picker; the picked contact's uri comes back to onActivityResult
     * under requestCode.
     */
    public static void startContactPicker(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), requestCode);
    }

    /**
     * Reads the picked contact's name and numbers: one number goes straight to the listener, several
     * are offered in a ContactListDialog, none gives the name with an empty number.
     */
    public static void getPhoneContacts(Activity activity, Uri contactUri, ContactListDialog.OnContactSelectedListener listener) {
        // A null uri returns without calling the listener, so the caller hears nothing.
        if (contactUri == null) {
            return;
        }
        ContentResolver resolver = activity.getContentResolver();
        String name = "";
        // -1 marks that no contact row was read. A null cursor or an empty one leaves it at -1,
        // and the method then returns without calling the listener.
        long contactId = -1;
        // The projection order fixes the column indexes read below: 0 is the id and 1 is the
        // display name.
        Cursor contact = resolver.query(contactUri, new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (contact != null) {
            try {
                if (contact.moveToFirst()) {
                    contactId = contact.getLong(0);
                    name = contact.getString(1);
                }
            } finally {
                contact.close();
            }
        }
        if (contactId < 0) {
            return;
        }
        List<String> numbers = new ArrayList<>();
        // The contact id is bound as a selection argument, so only that contact's phone rows come
        // back.
        Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null);
        if (phones != null) {
            try {
                while (phones.moveToNext()) {
                    // numbers are stored as typed, e.g. "138 0000 1111"
                    numbers.add(phones.getString(0).replaceAll("[^0-9+]", ""));
                }
            } finally {
                phones.close();
            }
        }
        if (numbers.size() <= 1) {
            listener.onContactSelected(name, numbers.isEmpty() ? "" : numbers.get(0));
            return;
        }
        // The photo is read only on the several-numbers path, because the single-number path has
        // already returned.
        Bitmap photo = null;
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
        if (in != null) {
            try {
                photo = BitmapFactory.decodeStream(in);
            } finally {
                FileUtils.closeQuietly(in);
            }
        }
        List<Contact> contacts = new ArrayList<>();
        // One Contact is made per phone row, and duplicates are kept. Two rows that become the
        // same digits both show in the dialog.
        for (String number : numbers) {
            contacts.add(new Contact(name, number, photo));
        }
        new ContactListDialog(activity).show(contacts, listener);
    }
}
