/*
 * Hosts the home screen: an auto-advancing three-image slider, a navigation drawer, a logo, and
 * two pictures. One picture starts a random 20-question exam and the other opens a dialog for
 * choosing between two topic lists; a text view offers a phone call. On each start it checks
 * whether either topic table is empty and, if so, shows a progress dialog while loadData imports
 * eight JSON assets through readAsset and dismisses the dialog. The slide Timer is created in
 * onCreate, cancelled in onPause and onDestroy, and rebuilt in onResume, with paused tracking
 * whether the running timer was cancelled. randomTests is static so TestActivity can draw a fresh
 * exam on its own.
 */
package alnevo.software.batkhuleg.mn.activitys;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import alnevo.software.batkhuleg.mn.R;
import alnevo.software.batkhuleg.mn.data.model.Question;
import alnevo.software.batkhuleg.data.tables.AnswerTable;
import alnevo.software.batkhuleg.data.tables.CdeAnswerTable;
import alnevo.software.batkhuleg.data.tables.CdeCorrectTable;
import alnevo.software.batkhuleg.data.tables.CdeTestTable;
import alnevo.software.batkhuleg.data.tables.CdeTopicTable;
import alnevo.software.batkhuleg.data.tables.CorrectTable;
import alnevo.software.batkhuleg.data.tables.TestTable;
import alnevo.software.batkhuleg.data.tables.TopicTable;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private NavigationView navigationView;
    /**
     * Set only while onStart imports data; dismissProgress closes it and resets it to null, so a
     * later call finds nothing to close.
     */
    private ProgressDialog progressDialog;
    private TextView callText;
    ImageView logoImage, testImage, exerciseImage;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Stays null until onCreate finds the pager; onResume checks it before rebuilding the timer.
     */
    private ViewPager slider = null;
    /* ---- dialog ---- */
    Button classesButton, cdClassesButton;
    /* Slider images */
    public static final int[] slideImages = new int[]{
            R.drawable.slide01, R.drawable.slide02, R.drawable.slide03
    };
    /**
     * True once onPause or onDestroy has cancelled slideTimer. onResume restarts the timer only
     * when this is true, so the first onResume right after onCreate does not start a second timer.
     */
    private boolean paused = false;
    /**
     * Posts one slider step to the UI thread every 6000 ms after a 350 ms delay. A cancelled
     * java.util.Timer cannot be scheduled again, hence the new Timer in onResume.
     */
    Timer slideTimer;

    /**
     * Picks `amount` distinct test ids at random and loads each question. The list stays empty
     * unless the table holds at least `amount` ids: asking for 20 needs at least 20 ids.
     */
    public static ArrayList<Question> randomTests(int amount) {
        TestTable tests = new TestTable();
        ArrayList<Question> list = new ArrayList<>();
        // Slot i is compared against slots 0 to i-1 to reject ids already drawn.
        int[] randomIndex = new int[amount];
        ArrayList<Integer> ids = tests.listTestIds();
        // With too few ids the whole loop is skipped, so the retry below can always find an unused
        // id and ends.
        if (ids.size() >= randomIndex.length) {
            for (int i = 0; i < randomIndex.length; i++) {
                // Draws with replacement from the id list, using a new Random on each pass.
                randomIndex[i] = ids.get(new Random().nextInt(ids.size()));
                boolean doesExist = true;
                // doesExist stays true while the id is new and turns false on the first earlier
                // match, which also stops the scan.
                for (int j = 0; j < i && doesExist; j++) {
                    if (randomIndex[i] == randomIndex[j])
                        doesExist = false;
                }
                // A repeat decrements i so the same slot is drawn again; with 20 picks from 25 ids
                // the last slots may retry several times before landing on an unused id.
                if (doesExist)
                    list.add(tests.findById(randomIndex[i]));
                else
                    i--;
            }
        }
        return list;
    }

    /**
     * Closes the progress dialog if one is showing and clears the field, so both loadData's
     * finally block and onDestroy can call it.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Called from onCreate after setContentView. It looks up the three images and loads the logo
     * drawable through Glide. It also wires the test picture to TestActivity and the exercise
     * picture to showClassDialog.
     */
    private void bindViews() {
        logoImage = (ImageView) findViewById(R.id.logo);
        testImage = (ImageView) findViewById(R.id.image_test);
        exerciseImage = (ImageView) findViewById(R.id.image_exercise);
        Glide.with(this).load(R.drawable.main_logo).into(logoImage);

        testImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent testIntent = new Intent(MainActivity.this, TestActivity.class);
                // Runs on the UI thread. With fewer than 20 tests in the table the extra is an empty
                // list.
                testIntent.putExtra("tests", randomTests(20));
                startActivity(testIntent);
            }
        });

        exerciseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassDialog();
            }
        });
    }

    /**
     * Reads a whole asset into a UTF-8 string, taking the buffer size from available() and filling
     * it with one read call. On IOException it prints the stack trace and returns null.
     */
    public String readAsset(String name) {
        String text = null;
        try {
            InputStream is = getAssets().open(name);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Like the exercise picture, this item opens the class dialog; nav_test starts the exam.
            case R.id.nav_exercise : {
                // showClassDialog inflates views and shows a dialog, so it is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showClassDialog();
                    }
                });
                break;
            }
            case R.id.nav_test : {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The sleep blocks only this background thread, so the closeDrawer
                            // call below runs at once on the UI thread.
                            Thread.sleep(300);
                            Intent testIntent = new Intent(MainActivity.this, TestActivity.class);
                            testIntent.putExtra("tests", randomTests(20));
                            startActivity(testIntent);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
                break;
            }
            case R.id.nav_web : {
                // Hands the address to whatever app handles ACTION_VIEW for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://school-site.example/"));
                startActivity(browserIntent);
                break;
            }
            case R.id.nav_contact : {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(300);
                            Intent contactIntent = new Intent(MainActivity.this, LocationsActivity.class);
                            startActivity(contactIntent);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
                break;
            }
            case R.id.nav_logout : {
                finish();
                break;
            }
        }

        // Reached for every id, including nav_logout after finish() has been called.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * For dialog when exercise icon clicked
     */
    public void showClassDialog() {
        // Inflates the two-button layout with no parent. Each button starts its own topic list
        // activity without dismissing the dialog.
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        classesButton = (Button) layout.findViewById(R.id.b_classes);
        cdClassesButton = (Button) layout.findViewById(R.id.cd_classes);

        classesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chapterIntent = new Intent(MainActivity.this, TopicListActivity.class);
                startActivity(chapterIntent);
            }
        });

        cdClassesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chapterIntent = new Intent(MainActivity.this, cdeTopicListActivity.class);
                startActivity(chapterIntent);
            }
        });

        alertDialogBuilder.setView(layout);
        alertDialogBuilder.setTitle("Ангилал сонгох");

        // An empty listener is enough, since AlertDialog dismisses itself when one of its buttons
        // is pressed.
        alertDialogBuilder.setNegativeButton("Буцах", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it requests the permission
     * and returns false, so the call dialog can appear only on a later tap after the user grants
     * it.
     */
    public boolean checkCallPermission() {
        int callPermissionCheck = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE);
        List<String> permissionList = new ArrayList<>();
        if (callPermissionCheck != PackageManager.PERMISSION_GRANTED)
            permissionList.add(Manifest.permission.CALL_PHONE);

        if (!permissionList.isEmpty()) {
            // Request code 1 identifies this request in the permission result callback.
            ActivityCompat.requestPermissions(MainActivity.this, permissionList.toArray(new String[permissionList.size()]), 1);
            return false;
        } else
            return true;
    }

    /**
     * Imports eight asset files in a fixed order: topics, tests, answers and correct answers, then
     * the same four for the cd_ set. A JSONException stops at the failing file, leaving earlier
     * tables filled and later ones untouched, and shows a short toast. In every case the finally
     * block dismisses the progress dialog.
     */
    public void loadData() {
        try {
            JSONArray root = new JSONArray(readAsset("topic.json"));
            TopicTable topic = new TopicTable();
            topic.importJson(root);
            root = new JSONArray(readAsset("test.json"));
            TestTable test = new TestTable();
            test.importJson(root);
            root = new JSONArray(readAsset("answer.json"));
            AnswerTable answer = new AnswerTable();
            answer.importJson(root);
            root = new JSONArray(readAsset("correct.json"));
            CorrectTable correct = new CorrectTable();
            correct.importJson(root);
            root = new JSONArray(readAsset("cd_topic.json"));
            CdeTopicTable cd_topic = new CdeTopicTable();
            cd_topic.importJson(root);
            root = new JSONArray(readAsset("cd_test.json"));
            CdeTestTable cd_test = new CdeTestTable();
            cd_test.importJson(root);
            root = new JSONArray(readAsset("cd_answer.json"));
            CdeAnswerTable cd_answer = new CdeAnswerTable();
            cd_answer.importJson(root);
            root = new JSONArray(readAsset("cd_correct.json"));
            CdeCorrectTable cd_correct = new CdeCorrectTable();
            cd_correct.importJson(root);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "fail!", Toast.LENGTH_SHORT).show();
        } finally {
            dismissProgress();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        callText = (TextView) findViewById(R.id.tv_call);
        /* ---- slider codes: start ---- */
        slider = (ViewPager) findViewById(R.id.slider);
        ImagePagerAdapter sliderAdp = new ImagePagerAdapter(slideImages, MainActivity.this);
        slider.setAdapter(sliderAdp);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(slider);
        slider.setOnPageChangeListener(new LoopPageChangeListener(slider));
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Cycles 0 to 1 to 2 and back to 0, matching the three entries in slideImages; any
                // other index is left unchanged.
                if (slider.getCurrentItem() == 0)
                    slider.setCurrentItem(1);
                else if (slider.getCurrentItem() == 1)
                    slider.setCurrentItem(2);
                else if (slider.getCurrentItem() == 2)
                    slider.setCurrentItem(0);
            }
        };
        slideTimer = new Timer();
        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the page change is posted to the
                // Handler created here on the UI thread.
                handler.post(runnable);
            }
        }, 350, 6000);
        /* ---- slider codes: end ---- */
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        setSupportActionBar(toolbar);
        // Links the toolbar's hamburger icon to the drawer; the two overrides only call super.
        drawerToggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
            }

            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
        // Synced again in onPostCreate, after any saved state has been restored.
        drawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        bindViews();

        callText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap without the permission only triggers the request; the confirm
                // dialog appears once the permission is held.
                if (checkCallPermission()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                    alertDialog.setMessage("0000-0000 руу залгах?");
                    alertDialog.setPositiveButton("Залгах", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:00000000"));
                            // Rechecked just before ACTION_CALL, which needs CALL_PHONE; without
                            // it the click simply returns.
                            if (ContextCompat.checkSelfPermission(MainActivity.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(intent);
                        }
                    });
                    alertDialog.setNegativeButton("Болих", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    alertDialog.create().show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (slideTimer != null)
            slideTimer.cancel();
        paused = true;
        dismissProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (slideTimer != null)
            slideTimer.cancel();
        paused = true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (slider != null && paused) {
            paused = false;
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (slider.getCurrentItem() == 0)
                        slider.setCurrentItem(1);
                    else if (slider.getCurrentItem() == 1)
                        slider.setCurrentItem(2);
                    else if (slider.getCurrentItem() == 2)
                        slider.setCurrentItem(0);
                }
            };
            slideTimer = new Timer();
            slideTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(runnable);
                }
            }, 350, 6000);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Load data
        TopicTable topic = new TopicTable();
        if (topic.countTopics() == 0) {
            // Not cancelable, so the user cannot dismiss it before loadData reaches
            // dismissProgress.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("message");
            progressDialog.setCancelable(false);
            progressDialog.setInverseBackgroundForced(false);
            progressDialog.show();
            loadData();
        }
        CdeTopicTable cd_topic = new CdeTopicTable();
        if (cd_topic.countTopics() == 0) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("message");
            progressDialog.setCancelable(false);
            progressDialog.setInverseBackgroundForced(false);
            progressDialog.show();
            loadData();
        }
    }
}
