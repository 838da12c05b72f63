package alnevo.software.batkhuleg.mn.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.d;
import android.support.v7.app.e;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import alnevo.software.batkhuleg.mn.R;

public class LockActivity extends e {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_layout);
        final EditText nuutskod = (EditText) findViewById(R.id.nuutskod);
        nuutskod.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty input only shows a message, and nothing else happens.
                if (nuutskod.getText().toString().isEmpty()) {
                    d.a_2 builder = new d.a_2(LockActivity.this);
                    builder.a("Нууц кодоо оруулна уу!!!");
                    builder.a(true);
                    builder.c();
                } else {
                    String[] codes = {"<ACCESS_CODE_1>", "<ACCESS_CODE_2>", "<ACCESS_CODE_3>", "<ACCESS_CODE_4>", "<ACCESS_CODE_5>", "<ACCESS_CODE_6>", "<ACCESS_CODE_7>", "<ACCESS_CODE_8>", "<ACCESS_CODE_9>", "<ACCESS_CODE_10>"};
                    String code = nuutskod.getText().toString();
                    // Exact, case-sensitive match against the fixed list. Input is not trimmed, so
                    // a trailing space fails.
                    boolean valid = Arrays.asList(codes).contains(code);
                    System.out.println(valid);
                    if (valid == true) {
                        Intent intent = new Intent(LockActivity.this, MainActivity.class);
                        // This activity is not finished, so going back from the main screen
                        // returns here.
                        startActivity(intent);
                    } else {
                        d.a_2 builder = new d.a_2(LockActivity.this);
                        builder.a("Нууц код буруу байна!!!");
                        builder.a(true);
                        builder.c();
                    }
                }
                // Returning false leaves the editor action to its default handling.
                return false;
            }
        });
    }
}
