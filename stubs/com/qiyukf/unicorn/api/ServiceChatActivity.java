// Part of the stand-in for the QiYu customer-service SDK (no class of the SDK): the chat screen
// that Unicorn.openServiceActivity opens. It shows the title, in the title colour of the options'
// UICustomization, and the user's messages as they are sent; with no QiYu server no agent answers.
// Manifest: <activity android:name="com.qiyukf.unicorn.api.ServiceChatActivity" />
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ServiceChatActivity extends Activity {
    static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 24, 24, 24);
        YSFOptions options = Unicorn.getOptions();
        title.setBackgroundColor(options != null && options.uiCustomization != null
                ? options.uiCustomization.titleBackgroundColor : Color.DKGRAY);
        final TextView messages = new TextView(this);
        messages.setTextColor(Color.BLACK);
        final EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (input.getText().length() > 0) {
                    messages.append(input.getText() + "\n");
                    input.setText("");
                }
            }
        });
        page.addView(title);
        page.addView(messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(input);
        page.addView(send);
        setContentView(page);
    }
}
