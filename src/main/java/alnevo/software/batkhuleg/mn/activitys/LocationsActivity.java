/*
 * Lists a fixed set of branch locations and, when one is tapped, offers to phone its number
 * through a confirmation dialog. loadLocations builds the in-memory list, binds it to the ListView
 * through LocationAdapter and installs the tap handler. onCreate must set the content view first
 * so the list view can be found. Each tap first goes through ensureCallPermission, and the call
 * itself is started only from the dialog's positive button.
 */
package alnevo.software.batkhuleg.mn.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import alnevo.software.batkhuleg.mn.R;
import alnevo.software.batkhuleg.mn.adapter.LocationAdapter;
import alnevo.software.batkhuleg.mn.data.model.Topic;

public class LocationsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ListView listView;
    private LocationAdapter adapter;
    List<Topic> locations;

    /**
     * Packs a location into a Topic by reusing its fields: the phone number goes into category and
     * the image file name into title. For example, createLocation("Цайз", ..., "99000005",
     * "locationTsaiz.jpg") yields category 99000005, which the dialog later dials.
     */
    private Topic createLocation(final String name, final String description, final String category, final String image_url) {
        Topic t = new Topic();
        t.setName(name);
        t.setDescription(description);
        t.setCategory(category);
        t.setTitle(image_url);
        return t;
    }

    private void loadLocations() {
        // A new list is made on each call and handed to the adapter; the click handler indexes
        // this same list, so tap index i matches adapter row i.
        this.locations = new ArrayList<Topic>();
        this.locations.add(createLocation("13-р хороолол", "Жишээ хаяг 1", "99000001", "location13rhoroolol.png"));
        this.locations.add(createLocation("11-р хороолол", "Жишээ хаяг 2", "99000002", "location11r.jpg"));
        this.locations.add(createLocation("15- р хороолол", "Жишээ хаяг 3", "99000003", "location15r.jpg"));
        this.locations.add(createLocation("3-р хороолол", "Жишээ хаяг 4", "99000004", "location3r.jpg"));
        this.locations.add(createLocation("Цайз", "Жишээ хаяг 5", "99000005", "locationTsaiz.jpg"));
        this.locations.add(createLocation("1-р хороолол", "Жишээ хаяг 6", "99000006", "location1r.png"));
        this.locations.add(createLocation("Содон хороолол", "Жишээ хаяг 7", "99000007", "locationSodon.jpg"));
        this.locations.add(createLocation("Олимп хотхон", "Жишээ хаяг 8", "99000008", "locationOlimp.png"));
        this.locations.add(createLocation("Зайсан салбар", "Жишээ хаяг 9", "99000009", "locationZaisan.jpg"));
        this.locations.add(createLocation("Багшийн дээд салбар", "Жишээ хаяг 10", "99000010", "locationBagshiinDeed.jpg"));
        this.listView = (ListView) findViewById(R.id.listview_location);
        // A null divider removes the line drawn between rows.
        this.listView.setDivider(null);
        this.adapter = new LocationAdapter(locations, this);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // When permission is missing, the tap only triggers the system request and no
                // dialog is shown; a later tap after granting opens it.
                if (ensureCallPermission()) {
                    final Topic selected = locations.get(i);

                    AlertDialog.Builder builder = new AlertDialog.Builder(LocationsActivity.this);
                    builder.setTitle(selected.getName());
                    builder.setMessage(selected.getCategory() + " руу залгах?");
                    builder.setPositiveButton("Залгах", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The category value becomes the tel: URI, e.g. tel:99000005;
                            // ACTION_CALL places the call directly rather than opening the dialer.
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + selected.getCategory()));

                            // Checked again at click time because ACTION_CALL needs CALL_PHONE
                            // when the activity starts; if the permission is gone, the button just
                            // closes the dialog.
                            if (ContextCompat.checkSelfPermission(LocationsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(callIntent);
                            }
                        }
                    });
                    // The negative button has an empty handler, so the dialog simply dismisses.
                    builder.setNegativeButton("Болих", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it requests the permission
     * with request code 1 and returns false at once, without waiting for the user's answer. The
     * list never holds more than that one permission.
     */
    public boolean ensureCallPermission() {
        final int callPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        List<String> permissions = new ArrayList<>();
        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CALL_PHONE);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.action_title);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.loadLocations();
    }

}
