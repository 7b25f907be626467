/*
 * Receives the number from the keypad dialog, stores it on the fragment for submitDemand, and
 * opens the industry popup.
 */
package tf56.goodstaxiowner.view.module.home;

import tf56.goodstaxiowner.view.widget.dialog.CustomKeyboardDialog;

class PhoneInputListener implements CustomKeyboardDialog.OnInputListener {
    final HomeFragment fragment;

    PhoneInputListener(HomeFragment tf) {
        this.fragment = tf;
    }

    @Override
    public void onInput(String phoneNumber) {
        fragment.phoneNumber = phoneNumber;
        fragment.showIndustryPopup();
    }
}
