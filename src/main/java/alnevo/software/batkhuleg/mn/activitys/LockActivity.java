/*
 * Gates entry to MainActivity behind an access code. Each editor action on the code field does one
 * of three things: it warns that the field is empty, opens MainActivity when the text exactly
 * matches one of a fixed list of codes, or shows a wrong-code dialog.
 */
package alnevo.software.batkhuleg.mn.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import alnevo.software.batkhuleg.mn.R;

public class LockActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_layout);
        final EditText nuutskod = (EditText) findViewById(R.id.nuutskod);
        nuutskod.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (nuutskod.getText().toString().isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LockActivity.this);
                    builder.setMessage("Нууц кодоо оруулна уу!!!");
                    builder.setCancelable(true);
                    builder.show();
                } else {
                    // Rebuilt on every editor action; it holds ten entries.
                    String[] codes = {"<ACCESS_CODE_1>", "<ACCESS_CODE_2>", "<ACCESS_CODE_3>", "<ACCESS_CODE_4>", "<ACCESS_CODE_5>", "<ACCESS_CODE_6>", "<ACCESS_CODE_7>", "<ACCESS_CODE_8>", "<ACCESS_CODE_9>", "<ACCESS_CODE_10>"};
                    String code = nuutskod.getText().toString();
                    // List.contains compares with String.equals, so the match is exact and
                    // case-sensitive, with no trimming.
                    boolean valid = Arrays.asList(codes).contains(code);
                    System.out.println(valid);
                    if (valid == true) {
                        Intent intent = new Intent(LockActivity.this, MainActivity.class);
                        // This activity is not finished, so it stays on the back stack under
                        // MainActivity.
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LockActivity.this);
                        builder.setMessage("Нууц код буруу байна!!!");
                        builder.setCancelable(true);
                        builder.show();
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // for it still runs.
                return false;
            }
        });
    }
}
