/*
 * Shows a status line and a progress bar for a location-capture step; onCreateView binds both
 * widgets, so setStatusText and hideProgress must only be called after the view has been created,
 * or they throw a NullPointerException.
 */
package tf56.goodstaxiowner.view.module.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draleno.module.common.base.BaseFragment;

import tf56.goodstaxiowner.R;

public class GpsCatchFragment extends BaseFragment {

    public TextView statusText;
    public ProgressBar progressBar;
    public void setStatusText(String status) {
        statusText.setText(status);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root view gets no layout params from the container, so the root's
        // size attributes in the layout file are not applied.
        View view = inflater.inflate(R.layout.gps_catch_fragment, null);
        statusText = (TextView) view.findViewById(R.id.tv_catch);
        progressBar = (ProgressBar) view.findViewById(R.id.catch_progress);
        return view;
    }


}
