/*
 * Shows a full-screen menu with two buttons and starts JerseyDesigner with a boolean isfootball
 * extra: true from the football button, false from the cricket one. Both click listeners go
 * through openDesigner, so the extra's key is written in one place.
 */
package com.dalladex.jerseydesignerapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sport chooser: football or cricket opens the jersey editor with the matching isfootball extra.
 */
public class ChooseOption extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed and the window made full-screen before setContentView, because
        // window features cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_choose_option);

        findViewById(R.id.football).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDesigner(true);
            }
        });
        findViewById(R.id.cricket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDesigner(false);
            }
        });
    }

    private void openDesigner(boolean isFootball) {
        Intent i = new Intent(ChooseOption.this, JerseyDesigner.class);
        i.putExtra("isfootball", isFootball);
        startActivity(i);
    }
}
