package tf56.goodstaxiowner.view.module.sendgoods;

import tf56.goodstaxiowner.view.module.MobileActivity;

/**
 * 基础页面
 *
 */
public class DeliverGoodsBasic extends MobileActivity {
}
