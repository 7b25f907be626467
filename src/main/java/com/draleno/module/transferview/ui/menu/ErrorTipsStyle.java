/*
 * Holds the look of one tip: an icon, a title and a subtitle each with colour and size, and
 * whether a button shows along with its background. The constructor sets all nine fields and the
 * getters only read them back. The fields are package-private and not final, so code in the same
 * package can still change them after construction.
 */
package com.draleno.module.transferview.ui.menu;

import android.graphics.drawable.Drawable;

public class ErrorTipsStyle {

    Drawable icon;
    String title;
    int titleColor;
    float titleSize;
    String subTitle;
    int subTitleColor;
    float subTitleSize;
    boolean buttonEnable ;
    Drawable buttonBackground ;


    public String getTitle() {
        return title;
    }



    public int getTitleColor() {
        return titleColor;
    }



    public float getTitleSize() {
        return titleSize;
    }



    public String getSubTitle() {
        return subTitle;
    }



    public int getSubTitleColor() {
        return subTitleColor;
    }



    public float getSubTitleSize() {
        return subTitleSize;
    }



    public Drawable getButtonBackground() {
        return buttonBackground;
    }

    public boolean isButtonEnable() {
        return buttonEnable;
    }



    public Drawable getIcon() {
        return icon;
    }



    /**
     * Stores each argument exactly as given, with no checks, so a null icon, title, subtitle or
     * button background stays null in the matching getter.
     */
    public ErrorTipsStyle(Drawable icon, String title, int titleColor, float titleSize, String subTitle, int subTitleColor, float subTitleSize, boolean buttonEnable, Drawable buttonBackground) {

        this.icon = icon;
        this.title = title;
        this.titleColor = titleColor;
        this.titleSize = titleSize;
        this.subTitle = subTitle;
        this.subTitleColor = subTitleColor;
        this.subTitleSize = subTitleSize;
        this.buttonEnable = buttonEnable;
        this.buttonBackground = buttonBackground;
    }

}
