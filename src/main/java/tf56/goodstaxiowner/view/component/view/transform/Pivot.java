/*
 * Plain mutable holder for a view's pivot point in three dimensions; each coordinate is read and
 * written through its own getter and setter, and all three start at 0 until set.
 */
package tf56.goodstaxiowner.view.component.view.transform;

/**
 *
 * 定義 View的中心點的信息類.
 */
public class Pivot {

    /**
     * 中心點的 X座標.
     */
    private float pivotX;
    /**
     * 中心點的 Y座標.
     */
    private float pivotY;
    /**
     * 中心點的 Z座標.
     */
    private float pivotZ;

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public float getPivotZ() {
        return pivotZ;
    }

    public void setPivotZ(float pivotZ) {
        this.pivotZ = pivotZ;
    }

}
