/*
 * Declares four lifecycle hooks for a status view: prepare, load, refresh and release.
 */
package tf56.goodstaxiowner.view.module.order_manage.common.callbacks;

public interface StatusCallback {

    public void prepare();

    public void load();

    public void refresh();

    public void release();


}
