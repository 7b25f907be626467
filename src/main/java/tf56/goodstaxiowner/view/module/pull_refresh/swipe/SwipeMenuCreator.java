package tf56.goodstaxiowner.view.module.pull_refresh.swipe;

/**
 * Fills the swipe menu of one row; called once for each row view the list builds.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
