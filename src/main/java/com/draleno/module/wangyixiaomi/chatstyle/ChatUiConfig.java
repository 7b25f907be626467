/*
 * Holds the shared Unicorn options object and builds the chat screen's look: title bar style and
 * color, background image, avatars, message bubbles and text colors, notice bar colors, audio
 * animations and button colors. Each call to createUiCustomization returns a new object.
 * QiYuServiceLauncher stores that object in options the first time a chat opens. The two address
 * constants pick a test or a production host once, at class initialization, based on
 * DeviceUtils.isTestEnvironment.
 */
package com.draleno.module.wangyixiaomi.chatstyle;

import android.graphics.Color;

import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.wangyixiaomi.R;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.YSFOptions;

/**
 * 聊天界面配置(UI定制自定义)
 */
public class ChatUiConfig {

    /**
     * Not assigned in this class. It has to hold an options instance before a chat opens, because
     * startConsult reads and writes its uiCustomization field.
     */
    public static YSFOptions options;
    //搜索搜索内容的地址
    public static final String searchUrl = DeviceUtils.isTestEnvironment(BaseApplication.getInstance()) ? "http://static.test.example/ehuodi/webApp/ecarIM/searchProblems.html?keywords=" : "https://static.example/ehuodi/webApp/ecarIM/searchProblems.html?keywords=";
    //标签搜索内容的地址
    public static final String labelUrl = DeviceUtils.isTestEnvironment(BaseApplication.getInstance()) ? "http://static.test.example/ehuodi/webApp/ecarIM/labelProblems.html?keywords=" : "https://static.example/ehuodi/webApp/ecarIM/labelProblems.html?keywords=";

    /**
     * Avatars are given as the string form of a drawable resource id rather than as a file path.
     * Colors use fixed six-digit RGB strings, which Color.parseColor reads as fully opaque.
     */
    public static UICustomization createUiCustomization() {
        UICustomization customization = new UICustomization();
        // 标题栏背景色
        customization.titleBarStyle = 1;
        customization.titleBackgroundColor = Color.parseColor("#E62828");

        // 聊天会话页面背景
        customization.msgBackgroundUri = "assets://msg_bg.png";

        // 在线客服头像
        customization.leftAvatar = "" + R.drawable.my_avatar_staff;
        // 用户头像
        customization.rightAvatar = "" + R.drawable.my_avatar_user;

        customization.tipsTextColor = Color.parseColor("#F24B24");//提示文字颜色

        //消息气泡背景
        customization.msgItemBackgroundLeft = R.drawable.my_message_item_left_selector;
        customization.msgItemBackgroundRight = R.drawable.my_message_item_right_selector;
        customization.textMsgColorLeft = Color.BLACK;
        // Left bubbles, from staff, get black text. Right bubbles, from the user, get white text
        // to sit on their own background selector.
        customization.textMsgColorRight = Color.WHITE;
        //顶部公告背景色
        customization.topTipBarBackgroundColor = Color.parseColor("#FFF4D1");
        customization.topTipBarTextColor = Color.parseColor("#F24B24");//顶部公告文字色

        //音频消息播放动画
        customization.audioMsgAnimationLeft = R.drawable.my_audio_animation_list_left;
        customization.audioMsgAnimationRight = R.drawable.my_audio_animation_list_right;

        customization.buttonBackgroundColorList = R.drawable.my_button_color_state_list;

        return customization;
    }


}
