package tf56.goodstaxiowner.view.widget.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * ScalingDotsDrawer.java
 * <p/>
 * 点的视图
 */
public class ScalingDotsDrawer extends LoadingDrawer {

    /**
     * One scale per dot, where 1.0 is full size. Animator callbacks write it and draw reads it.
     */
    private float[] scales = new float[]{1.0f, 1.0f, 1.0f};

    /**
     * The running animators, one per dot, kept so that stop can cancel them.
     */
    private ValueAnimator[] animators = new ValueAnimator[3];

    @Override
    public void start() {
        // The staggered delays, 120 ms apart, make the three dots pulse one after another. Each
        // repeats a 750 ms 1 → 0.3 → 1 cycle until stop, which a second start calls first.
        stop();
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < scales.length; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    scales[index] = (float) valueAnimator.getAnimatedValue();
                    invalidateView();
                }
            });
            scaleAnim.start();
            animators[i] = scaleAnim;
        }
    }

    @Override
    public void stop() {
        for (ValueAnimator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Three diameters (6r) plus two 4 px gaps fit the shorter side. For a 100 px side, r = 92
        // / 6 ≈ 15.3.
        float radius = (Math.min(getViewWidth(), getViewHeight()) - 8.0f) / 6.0f;
        float padding = 4;
        // This is the centre of the first dot, so the middle dot sits on the view centre. For a
        // width of 100, tx = 50 − 34.7 ≈ 15.3.
        float tx = getViewWidth() / 2 - (radius * 2 + padding);
        float ty = getViewHeight() / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(tx + i * radius * 2 + i * padding, ty);
            // Scaling after the translate shrinks each dot about its own centre.
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }
}
