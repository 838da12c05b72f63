/*
 * Shows a splash layout, then a background thread waits splashDelay ms, opens LockActivity with a
 * fade and finishes this screen so back does not return to it.
 */
package alnevo.software.batkhuleg.mn.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import alnevo.software.batkhuleg.mn.R;

public class OpeningActivity extends AppCompatActivity {

    /**
     * Splash wait in milliseconds, read by the thread started in onCreate.
     */
    private static long splashDelay = 600; //milliseconds

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening);
        ImageView openingImage = (ImageView) findViewById(R.id.img_opening);
        // The sleep runs off the UI thread so the splash layout can draw during the wait.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(splashDelay);

                    Intent mainIntent = new Intent(OpeningActivity.this, LockActivity.class);
                    startActivity(mainIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
