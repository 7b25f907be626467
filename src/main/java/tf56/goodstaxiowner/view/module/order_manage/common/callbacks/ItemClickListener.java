/*
 * Declares a click callback that passes a context, an action string and its data.
 */
package tf56.goodstaxiowner.view.module.order_manage.common.callbacks;

import android.content.Context;

public interface ItemClickListener {


    public void onClick(Context context, String action, String data);

}
