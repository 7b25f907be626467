/*
 * Drives a per-second countdown on a send-code button. Each message carries the remaining seconds
 * under "num", and the handler shows that count on the button. At 30 it shows the hint layout if
 * the shared hint flag is unset, then posts the next second one second later until zero re-enables
 * the button.
 */
package tf56.goodstaxiowner.view.module.transfarpay.password.countdown;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * 验证码倒计时
 */
public class CountdownHandler extends Handler {

    private Button         sendButton;
    private FrameLayout    hintLayout;


    public CountdownHandler(Button sendButton, FrameLayout hintLayout) {
        this.sendButton = sendButton;
        this.hintLayout = hintLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message without "num" starts the count at 60.
        int num = msg.getData().getInt("num", 60);

        sendButton.setText(num + "秒再次获取");
        if (num == 30 && !CountdownConfig.hintShown) {
            //倒计时到30秒时显示提示
            hintLayout.setVisibility(View.VISIBLE);
        }

        sendButton.setTextColor(0xFFFFFFFF);

        if (num <= 0) {
            sendButton.setText("获取验证码");
            sendButton.setTextColor(0xFFFFFFFF);
            sendButton.setClickable(true);
        } else {
            Message newMsg = Message.obtain();
            newMsg.what = 0x3E8;
            Bundle data = new Bundle();
            data.putInt("num", num - 1);
            newMsg.setData(data);
            // Dropping pending ticks first keeps only one countdown chain running.
            removeMessages(0x3E8);
            sendMessageDelayed(newMsg, 1000L);
        }
    }
}
