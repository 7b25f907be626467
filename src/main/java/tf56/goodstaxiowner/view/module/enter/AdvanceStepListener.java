/*
 * Moves the startup guide forward one page per tap on the guide layout, driven by GuideActivity's
 * shared step counter (1 to 4) and view fields. Each step stops the current page's animation and
 * shows only the next page. It builds a new MySceneAnimation for that page with a 100 interval,
 * moves the highlighted indicator dot and increments step. At step 4 no branch matches, so taps do
 * nothing until ResetStepListener sets step back to 1.
 */
package tf56.goodstaxiowner.view.module.enter;

import android.view.View;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.widget.MySceneAnimation;

class AdvanceStepListener implements View.OnClickListener {
    final GuideActivity activity;
    AdvanceStepListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.step == 1){
            // At step 1 this is the animation created in onCreate or by ResetStepListener.
            activity.animation1.setStop(true);
            activity.page1.setVisibility(View.GONE);
            activity.page2.setVisibility(View.VISIBLE);
            activity.page3.setVisibility(View.GONE);
            activity.page4.setVisibility(View.GONE);
            // A new animation object is built each time this page is entered, replacing whatever
            // the field held.
            activity.animation2 = new MySceneAnimation(activity.page2, activity.frames2, 100);
            // guide_point1 marks the dot of the visible page and guide_point2 marks the rest; here
            // the second dot is highlighted.
            activity.point1.setImageResource(R.drawable.guide_point2);
            activity.point2.setImageResource(R.drawable.guide_point1);
            activity.point3.setImageResource(R.drawable.guide_point2);
            activity.point4.setImageResource(R.drawable.guide_point2);
            activity.step = 2;
        } else if(activity.step == 2){
            activity.animation2.setStop(true);
            activity.page1.setVisibility(View.GONE);
            activity.page2.setVisibility(View.GONE);
            activity.page3.setVisibility(View.VISIBLE);
            activity.page4.setVisibility(View.GONE);
            activity.animation3 = new MySceneAnimation(activity.page3, activity.frames3, 100);
            activity.point1.setImageResource(R.drawable.guide_point2);
            activity.point2.setImageResource(R.drawable.guide_point2);
            activity.point3.setImageResource(R.drawable.guide_point1);
            activity.point4.setImageResource(R.drawable.guide_point2);
            activity.step = 3;
        }
        else if(activity.step == 3){
            activity.animation3.setStop(true);
            activity.page1.setVisibility(View.GONE);
            activity.page2.setVisibility(View.GONE);
            activity.page3.setVisibility(View.GONE);
            activity.page4.setVisibility(View.VISIBLE);
            activity.animation4 = new MySceneAnimation(activity.page4, activity.frames4, 100);
            // On the last page the know button and dot row are hidden and lastLayout is shown in
            // their place.
            activity.knowButton.setVisibility(View.GONE);
            activity.pointsLayout.setVisibility(View.GONE);
            activity.lastLayout.setVisibility(View.VISIBLE);
            activity.step = 4;
        }
    }
}
