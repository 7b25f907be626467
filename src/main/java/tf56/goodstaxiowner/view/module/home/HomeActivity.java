package tf56.goodstaxiowner.view.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draleno.module.common.base.BaseActivity;

import tf56.goodstaxiowner.R;

/**
 * 首页. Screens open it through createIntent, which starts the generated HomeActivity_.
 */
public class HomeActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity_.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    /**
     * Reads the address book; HomeActivity_ calls it once READ_CONTACTS is granted.
     */
    protected void startAddressBookService() {
    }

    /**
     * READ_CONTACTS was refused for request code requestCode; rationale lists the permissions
     * whose refusal may still be explained to the user.
     */
    protected void onPermissionsDenied(int requestCode, String[] permissions, String[] ungranted, String[] rationale) {
    }
}
