/*
 * Extends HomeActivity with view-change notification and a runtime permission check for
 * READ_CONTACTS that runs before the address book service starts. onCreate installs this
 * instance's notifier so views bound during the parent's onCreate report to it, and each
 * setContentView overload notifies once the content exists. startAddressBookService starts the
 * service directly when the permission is already held or the OS is older than M. Otherwise it
 * requests the permission with code 100, and onRequestPermissionsResult then either starts the
 * service or passes the denied permissions to onPermissionsDenied.
 */
package tf56.goodstaxiowner.view.module.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_ extends HomeActivity
        implements HasViews {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private PendingPermission pendingPermission;

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is put back after super.onCreate, so only view setup done during
        // this onCreate goes to this instance's helper.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        restoreAfterRecreate(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    private void restoreAfterRecreate(Bundle bundle) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification comes after the content is set, so listeners can find views through
        // internalFindViewById.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // An empty permissions array, for example from an interrupted request, is treated
                // as a request for READ_CONTACTS. Grant state is read again with
                // checkSelfPermission, and the grantResults argument is ignored.
                String[] ungranted_permissions = filterUngranted(permissions.length == 0
                        ? new String[]{Manifest.permission.READ_CONTACTS} : permissions);

                if (ungranted_permissions.length == 0) {
                    super.startAddressBookService();
                } else {
                    // 需要告诉用户为什么要求权限
                    String[] rationale_permissions = filterByRationale(ungranted_permissions, true);
                    // The parent receives three arrays: the permissions originally requested,
                    // those still not granted, and the subset for which the system advises showing
                    // a rationale.
                    super.onPermissionsDenied(100, permissions, ungranted_permissions, rationale_permissions);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 过滤未授权的权限
     */
    private String[] filterUngranted(String[] permissions) {
        // The order of the input is kept, and the result is an empty array when every permission
        // is granted.
        List<String> ungrantedPermissions = new ArrayList<>();
        for (String per : permissions) {
            if (!isGranted(per)) {
                ungrantedPermissions.add(per);
            }
        }
        return ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]);
    }

    /**
     * 过滤符合阐述条件的权限
     */
    private String[] filterByRationale(String[] permission, boolean rationale) {
        // Below M there are no runtime rationale prompts, so the method returns an empty array.
        // The same happens for null or empty input.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new String[]{};
        }

        if (permission == null || permission.length == 0) {
            return new String[]{};
        }

        List<String> permissions = new ArrayList<>();
        for (String per : permission) {
            // Keeps each permission whose rationale flag equals the argument. For example, a
            // permission denied once without "don't ask again" returns true and is kept when
            // rationale is true.
            if (shouldShowRequestPermissionRationale(per) == rationale) {
                permissions.add(per);
            }
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * 判断是否授权，同时处理老版本系统
     */
    private boolean isGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below M, permissions are granted at install time, so every permission counts as
            // granted.
            return true;
        } else {
            return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Override
    protected void startAddressBookService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            super.startAddressBookService();
        } else {
            String[] permission = new String[]{Manifest.permission.READ_CONTACTS};
            String[] ungranted_per = filterUngranted(permission);
            if (ungranted_per.length == 0) {
                super.startAddressBookService();
            } else {
                pendingPermission = new PendingPermission();
                // Request code 100 is the only code that onRequestPermissionsResult handles, so
                // the two values must stay in sync.
                requestPermissionsFor(100, ungranted_per);
            }
        }
    }

    public static class PendingPermission {
    }

    public void requestPermissionsFor(int requestCode, String[] ungranted) {
        // This takes the request code first but passes it second, matching the platform's
        // requestPermissions(permissions, requestCode) order.
        requestPermissions(ungranted, requestCode);
    }

    public void cancel(int requestCode, String[] ungranted) {
        // This passes null grantResults. The code-100 branch does not read them and re-checks the
        // grant state itself.
        onRequestPermissionsResult(requestCode, ungranted, null);
    }
}
