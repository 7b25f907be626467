/*
 * Shows one photo, passed in as the "photo_paths" extra, full screen and lets the user confirm or
 * cancel it. Confirming returns the same path under "filePath" with RESULT_OK. Cancelling finishes
 * with no data, which the calling screens treat as no choice.
 */
package com.draleno.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.album.R;

public class PhotoBicPicActivity extends Activity implements View.OnClickListener {
    BitmapDrawable bitmapDrawable;
    private ImageView bigPicView;
    private TextView selectButton, cancelButton;
    private String photoPath;

    /**
     * Before display, the decoded bitmap is rotated by the angle that ImageUtils.readPictureDegree
     * reads for the same path.
     */
    private void showPhoto() {
        Bitmap bitmap = ImageUtils.rotateBitmap(ImageUtils.decodeBitmap(photoPath),
                ImageUtils.readPictureDegree(photoPath));
        bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        bigPicView.setImageDrawable(bitmapDrawable);
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_bigpic_layout);
        bigPicView = (ImageView) findViewById(R.id.photo_bigpic);
        photoPath = getIntent().getStringExtra(
                "photo_paths");
        selectButton = (TextView) findViewById(R.id.bigpic_select);
        cancelButton = (TextView) findViewById(R.id.bigpic_cancle);
        selectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("filePath", photoPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last, after photoPath and bigPicView are set, because showPhoto reads both.
        showPhoto();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
