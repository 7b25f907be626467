package tf56.goodstaxiowner.view.module.order_manage.common;

/**
 * Has no fields or methods; nothing in it can be used.
 */
public class CommonPlaceholder {
}
