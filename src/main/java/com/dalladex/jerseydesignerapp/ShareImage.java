/*
 * Previews a saved image and passes it on through a share chooser. onCreate parses the
 * imageToShare_uri string extra once into a Uri field. That same Uri fills the preview and, on
 * every tap of share, goes into an ACTION_SEND intent as an image/png stream.
 */
package com.dalladex.jerseydesignerapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Share screen: shows the saved image named by the imageToShare_uri extra and hands it to the
 * system's share sheet.
 */
public class ShareImage extends AppCompatActivity {

    Uri imageToShare_uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_image);

        imageToShare_uri = Uri.parse(getIntent().getStringExtra("imageToShare_uri"));
        ((ImageView) findViewById(R.id.share_image)).setImageURI(imageToShare_uri);

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, imageToShare_uri);
                // createChooser makes the system offer the list of target apps on each tap instead
                // of going straight to a default one.
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}
