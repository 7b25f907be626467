package tf56.goodstaxiowner.view.module.fleet.myfleet;

import android.view.View;

import java.util.ArrayList;

import tf56.goodstaxiowner.R;

/**
 * Click handler for the select-all icon. It toggles on the activity's selectedAll flag, which is first
 * brought in line with whether every available driver is currently selected.
 */
class AppointDriverActivity$1 implements View.OnClickListener
{
    AppointDriverActivity$1(final AppointDriverActivity this$0) {
        super();
        this.this$0 = this$0;
    }
    
    /**
     * getDrawable(int) is deprecated on newer API levels.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(final View v) {
        if (!this.this$0.availableDrivers.isEmpty()) {
            boolean allChosen = this.this$0.selectedPartyIds != null;
            for (int i = 0; allChosen && i < this.this$0.availableDrivers.size(); ++i) {
                if (!this.this$0.selectedPartyIds.contains(this.this$0.availableDrivers.get(i).getPartyid())) {
                    allChosen = false;
                }
            }
            this.this$0.selectedAll = allChosen;
        }
        if (!this.this$0.selectedAll) {
            this.this$0.selectedAll = true;
            if (this.this$0.selectedPartyIds == null) {
                this.this$0.selectedPartyIds = new ArrayList<String>();
            }
            for (int i = 0; i < this.this$0.availableDrivers.size(); ++i) {
                // Each id is added only if absent, so ids already picked by tapping stay and are
                // not duplicated.
                if (!this.this$0.selectedPartyIds.contains(this.this$0.availableDrivers.get(i).getPartyid())) {
                    this.this$0.selectedPartyIds.add(this.this$0.availableDrivers.get(i).getPartyid());
                }
            }
            AppointDriverActivity.LOG.info("appointdriver_select_imgOnClickListener={},selected={},fleetDriverItems={},toPartyIds={}", this, this.this$0.availableDrivers, this.this$0.selectedPartyIds);
            this.this$0.adapter.setDriverList(this.this$0.availableDrivers);
            this.this$0.adapter.setSelectedPartyIds(this.this$0.selectedPartyIds);
            this.this$0.adapter.notifyDataSetChanged();
            this.this$0.selectAllImg.setImageDrawable(this.this$0.getResources().getDrawable(R.drawable.tf_delivery_btn_selected_h));
        }
        else {
            this.this$0.selectedAll = false;
            if (this.this$0.selectedPartyIds != null) {
                // The list is cleared in place. It stays null if nothing was ever selected.
                this.this$0.selectedPartyIds.clear();
            }
            AppointDriverActivity.LOG.info("appointdriver_select_imgOnClickListener={},selected={},fleetDriverItems={},toPartyIds={}", this, this.this$0.availableDrivers, this.this$0.selectedPartyIds);
            this.this$0.selectAllImg.setImageDrawable(this.this$0.getResources().getDrawable(R.drawable.tf_delivery_btn_unselected_h));
            this.this$0.adapter.setSelectedPartyIds(this.this$0.selectedPartyIds);
            this.this$0.adapter.setDriverList(this.this$0.availableDrivers);
            this.this$0.adapter.notifyDataSetChanged();
        }
    }
    
    final AppointDriverActivity this$0;
}
