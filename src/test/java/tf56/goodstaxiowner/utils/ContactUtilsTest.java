/*
 * Registers a fake contacts provider under ContactsContract.AUTHORITY and asks
 * ContactUtils.getPhoneContacts for contact 7. It then checks the ContactListDialog that opens:
 * both numbers are listed, picking the second returns the name and the number with its dashes
 * removed, and the dialog closes.
 */
package tf56.goodstaxiowner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.dialog.ContactListDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactUtilsTest {

    /** A phone book with one contact, 7, named 张三, holding two numbers. */
    public static class PhoneBook extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers by URI shape. Any phone-data URI gets two number rows, a URI with exactly two
         * path segments gets the contact row, and every other URI gets null. Rows are built
         * against the caller's projection, so the caller must ask for one column for phones and
         * two (id, name) for the contact, or MatrixCursor.addRow throws.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Matched by string prefix, so phone queries that add a path or query part to the
            // phone URI still match.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(projection);
                // The two numbers use different separators. Only the one at index 1 is picked, and
                // it comes back as 13900002222 with its dashes gone.
                phones.addRow(new Object[]{"138 0000 1111"});
                phones.addRow(new Object[]{"139-0000-2222"});
                return phones;
            }
            // Contacts.CONTENT_URI with "7" appended has the two path segments contacts and 7, the
            // only shape that gets the contact row.
            if (uri.getPathSegments().size() != 2) {
                return null;
            }
            MatrixCursor contact = new MatrixCursor(projection);
            contact.addRow(new Object[]{7L, "张三"});
            return contact;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContactWithTwoNumbersIsOfferedInTheListAndThePickedNumberHandedBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered after the activity is built and before the lookup, so the resolver query
        // inside getPhoneContacts reaches PhoneBook.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook());
        // Slot 0 takes the name and slot 1 the number; the array lets the anonymous listener write
        // results the test can read afterwards.
        final String[] picked = new String[2];

        ContactUtils.getPhoneContacts(activity, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"),
                new ContactListDialog.OnContactSelectedListener() {
                    public void onContactSelected(String name, String number) {
                        picked[0] = name;
                        picked[1] = number;
                    }
                });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.contact_list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 picks the second, dashed number; no item view is passed to performItemClick.
        list.performItemClick(null, 1, 0);

        assertEquals("张三", picked[0]);
        assertEquals("13900002222", picked[1]);
        assertFalse(dialog.isShowing());
    }
}
