/*
 * Restarts the guide from its last page. It stops animation4, shows page 1 alone and builds a new
 * animation1 with the same 500 interval as onCreate. It then restores the know button and dot row,
 * hides lastLayout, highlights the first dot and sets step to 1.
 */
package tf56.goodstaxiowner.view.module.enter;

import android.view.View;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.widget.MySceneAnimation;

class ResetStepListener implements View.OnClickListener {
    final GuideActivity activity;
    ResetStepListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.animation4.setStop(true);
        activity.page1.setVisibility(View.VISIBLE);
        activity.page2.setVisibility(View.GONE);
        activity.page3.setVisibility(View.GONE);
        activity.page4.setVisibility(View.GONE);
        // The old animation1 object is replaced rather than reused; later pages get fresh
        // animations from AdvanceStepListener on the next pass.
        activity.animation1 = new MySceneAnimation(activity.page1, activity.frames1, 500);
        activity.knowButton.setVisibility(View.VISIBLE);
        activity.pointsLayout.setVisibility(View.VISIBLE);
        activity.lastLayout.setVisibility(View.GONE);
        activity.point1.setImageResource(R.drawable.guide_point1);
        activity.point2.setImageResource(R.drawable.guide_point2);
        activity.point3.setImageResource(R.drawable.guide_point2);
        activity.point4.setImageResource(R.drawable.guide_point2);
        activity.step = 1;
    }
}
