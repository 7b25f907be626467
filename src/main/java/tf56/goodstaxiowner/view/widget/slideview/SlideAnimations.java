/*
 * Chooses the bottom push-in animation resource when entering and the push-out resource otherwise.
 */
package tf56.goodstaxiowner.view.widget.slideview;

import tf56.goodstaxiowner.R;

final class SlideAnimations {
    static int getSlideAnimation(int gravity, boolean in) {
        return in ? R.anim.push_bottom_in : R.anim.push_bottom_out;
    }
}
