package tf56.goodstaxiowner.view.module.sendgoods.common;

import tf56.goodstaxiowner.view.webview.BaseWebView;

/**
 * 资费说明
 */
public class TraiffDesWebView extends BaseWebView {}
