/*
 * Shows the CD-class topics in a list under a toolbar with an up arrow. The TopicAdapter is kept
 * in a field so the click listener can turn a row position into that row's topic id and name.
 */
package alnevo.software.batkhuleg.mn.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import alnevo.software.batkhuleg.mn.R;
import alnevo.software.batkhuleg.mn.adapter.TopicAdapter;
import alnevo.software.batkhuleg.data.tables.CdeTestTable;
import alnevo.software.batkhuleg.data.tables.CdeTopicTable;

/**
 * Lists the CD-class topics. Tapping one opens ExerciseActivity with that topic's tests and name.
 */
public class cdeTopicListActivity extends AppCompatActivity {

    private TopicAdapter adapter;

    @Override
    public boolean onSupportNavigateUp() {
        // Up does what Back does, finishing this screen. Returning true marks the event handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is not null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((TextView) findViewById(R.id.action_title)).setText("CD ангиллын сэдвийн тест");
        ListView topicList = (ListView) findViewById(R.id.listview_topic);
        // The topics are read from the database once, when the screen is created. The list is not
        // reloaded while the screen stays open.
        adapter = new TopicAdapter(new CdeTopicTable().listTopics(), cdeTopicListActivity.this);
        topicList.setAdapter(adapter);
        topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent topicIntent = new Intent(cdeTopicListActivity.this, ExerciseActivity.class);
                // This topic's tests are queried on the tap and carried whole in the Intent under
                // the key "tests", next to "topic_name".
                topicIntent.putExtra("tests",
                        new CdeTestTable().findByTopicId(adapter.getTopicId(position)));
                topicIntent.putExtra("topic_name", adapter.getTopicName(position));
                startActivity(topicIntent);
                // Called right after startActivity, so these enter and exit animations replace the
                // default transition for this switch.
                overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
            }
        });
    }
}
