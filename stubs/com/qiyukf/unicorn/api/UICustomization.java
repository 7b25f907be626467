// Stand-in for the QiYu customer-service SDK: the chat screen's look. The stand-in's chat screen
// uses the title bar colour; the rest is kept as set.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int titleBarStyle;
    public int titleBackgroundColor;
    public String msgBackgroundUri;
    public String leftAvatar;
    public String rightAvatar;
    public int tipsTextColor;
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
    public int textMsgColorLeft;
    public int textMsgColorRight;
    public int topTipBarBackgroundColor;
    public int topTipBarTextColor;
    public int audioMsgAnimationLeft;
    public int audioMsgAnimationRight;
    public int buttonBackgroundColorList;
}
