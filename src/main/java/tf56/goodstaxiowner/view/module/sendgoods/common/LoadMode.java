package tf56.goodstaxiowner.view.module.sendgoods.common;

/**
 * Which side of the route a via point belongs to: a loading (start) or an unloading (end) point.
 */
public enum LoadMode {
    Start,
    End
}
