/*
 * Lists the topics from TopicTable and, on a tap, opens ExerciseActivity with that topic's tests
 * and name. The adapter supplies the id and name for the tapped position. The tests are looked up
 * by topic id at tap time, so they reflect the table as it is when the user taps.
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
import alnevo.software.batkhuleg.mn.adapter.ChapterAdapter;
import alnevo.software.batkhuleg.data.tables.TestTable;
import alnevo.software.batkhuleg.data.tables.TopicTable;

public class TopicListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView actionTitle;
    private ListView topicList;
    private ChapterAdapter adapter;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionTitle = (TextView) findViewById(R.id.action_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        actionTitle.setText("Сэдвийн тест");
        topicList = (ListView) findViewById(R.id.listview_topic);
        // Topics are read once here, so the list does not change while this screen stays open.
        TopicTable topic = new TopicTable();
        adapter = new ChapterAdapter(topic.listTopics(), TopicListActivity.this);
        topicList.setAdapter(adapter);
        topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TestTable testTable = new TestTable();

                // The tests extra carries whatever findByTopicId returns for the id at the tapped
                // position.
                Intent topicIntent = new Intent(TopicListActivity.this, ExerciseActivity.class);
                topicIntent.putExtra("tests",
                        testTable.findByTopicId(adapter.getTopicId(position)));
                topicIntent.putExtra("topic_name", adapter.getTopicName(position));
                startActivity(topicIntent);
                // Applies the slide animations to this transition, which is why the call comes
                // right after startActivity.
                overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
            }
        });
    }
}
