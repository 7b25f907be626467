/*
 * The web page kinds as constants; their declared order fixes each ordinal, so inserting one
 * shifts the ordinals of those after it.
 */
package com.draleno.module.common.view;

/**
 * 网页类型：BaseWebView 按类型决定标题、右上角按钮与加载的页面。
 */
public enum WebViewType {
    payExplain,
    breakbulk,
    ownerAppHelp,
    ownerAppRule,
    ownerAppInsure,
    ownerAppAct,
    jindou,
    invitationAward,
    jifen,
    ecarIMSearch,
    ecarIMLabel,
    jiandu,
    introNew,
    huodicoin,
    emptyingPayment,
    wuhanBreakbulk,
    huodicoinRule,
    otherWebType,
    onlineCollection,
    signingProtocol
}
