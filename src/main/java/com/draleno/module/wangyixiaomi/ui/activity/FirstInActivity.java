/*
 * Shows a one-screen guide for the online-service assistant, which closes itself when the
 * assistant image is tapped; HuoDiLittleSecretActivity starts it only while its stored first-visit
 * flag is unset.
 */
package com.draleno.module.wangyixiaomi.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.draleno.module.wangyixiaomi.R;

/**
 * 在线客服引导页
 */
public class FirstInActivity extends Activity{

    private ImageView xiaomiImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.first_in_activity);
        //初始化控件
        initView();
        setupClickListener();

    }

    private void initView() {
        xiaomiImage = ((ImageView) findViewById(R.id.iv_xiaomi));
    }

    //点击小秘图片关闭引导页
    private void setupClickListener() {
        xiaomiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
