/*
 * Robolectric tests of the inputs the bank card form relies on: the two-step address picker, the
 * bank list with BankIconMapper, and WalletPasswordEditText. The pickers are checked by the result
 * code and the intent extras they finish with. The password input is checked by the string it
 * keeps and by its completion callback.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


import tf56.goodstaxiowner.R;

/** The pickers and the password input that binding a card and withdrawing rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountPickersTest {

    /**
     * performItemClick takes a row view, so one is built from the adapter for the same position,
     * and the position is also passed as the id.
     */
    private static void click(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void addressPickerGoesFromProvinceToCityAndReturnsBoth() {
        AddressConfig config = new AddressConfig();
        Intent intent = new Intent().putExtra("address_cfg", config);
        Activity activity = Robolectric.buildActivity(SelectAccountAddressActivity.class, intent).setup().get();
        LinearLayout content = activity.findViewById(R.id.content_ll);
        // The picker shows one grid at a time as the first child of content_ll. After a province
        // is tapped, the city grid takes that slot, so child 0 is read again afterwards.
        GridView provinces = (GridView) content.getChildAt(0);
        TextView first = provinces.getAdapter().getView(0, null, provinces).findViewById(R.id.city_name_tv);
        assertEquals("北京市", first.getText().toString());
        assertEquals(34, provinces.getCount());

        // The province is found by name rather than by a fixed index, so the test does not depend
        // on list order. zhejiang stays -1 if no entry has that name.
        int zhejiang = -1;
        for (int i = 0; i < provinces.getCount(); i++) {
            if (((Address) provinces.getItemAtPosition(i)).addressName.equals("浙江省")) {
                zhejiang = i;
            }
        }
        click(provinces, zhejiang);
        assertEquals("浙江省", ((TextView) activity.findViewById(R.id.address_province_tv)).getText().toString());
        GridView cities = (GridView) content.getChildAt(0);
        assertEquals("杭州市", ((Address) cities.getItemAtPosition(0)).addressName);
        // Tapping a city finishes the picker with result code 1 and a "value" extra that joins
        // province and city with a hyphen.
        click(cities, 0);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadow.getResultCode());
        assertEquals("浙江省-杭州市", shadow.getResultIntent().getStringExtra("value"));
    }

    @Test
    public void bankPickerReturnsTheTappedBankWithItsIcon() {
        Activity activity = Robolectric.buildActivity(SelectBankActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // A null view is passed, so the tapped bank is taken from position 2 alone, which is the
        // third entry in the list.
        list.performItemClick(null, 2, 2);
        assertEquals("中国建设银行", shadowOf(activity).getResultIntent().getStringExtra("bandName"));
        assertEquals(R.drawable.jianshew, BankIconMapper.bankIconRes("中国建设银行"));
        // BankIconMapper matches on the full bank name, so an abbreviated name falls back to
        // default_bank_icon.
        assertEquals(R.drawable.default_bank_icon, BankIconMapper.bankIconRes("建行"));
    }

    @Test
    public void passwordInputKeepsSixDigitsAndDeletesTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletPasswordEditText input = new WalletPasswordEditText(activity);
        // A one-element array lets the anonymous listener store the password, which the test then
        // reads afterwards.
        final String[] completed = {null};
        input.setSecurityEditCompleListener(new WalletPasswordEditText.CompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
                completed[0] = password;
            }
        });
        EditText edit = input.getSecurityEdit();
        // Each digit is set as the whole text, as one keystroke would be. Once six digits are
        // held, the seventh is dropped, and the edit is emptied after every digit.
        for (char digit : "1234567".toCharArray()) {
            edit.setText(String.valueOf(digit));
        }
        assertEquals("123456", input.getstr());
        assertEquals("123456", completed[0]);
        assertEquals("", edit.getText().toString());
        // A delete key event with ACTION_UP removes the last kept digit, leaving 12345.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("12345", input.getstr());
    }
}
