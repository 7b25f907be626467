/*
 * Reports whether the tag at a given position is checked.
 */
package tf56.goodstaxiowner.view.widget.flowtaglayout;

/**
 * 标签选中的检查器
 *
 */
public interface TagChecker {

    boolean isChecked(int position);
}
