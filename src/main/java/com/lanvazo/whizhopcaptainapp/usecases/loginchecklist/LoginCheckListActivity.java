/*
 * Reads the checklist extra into trimmed, non-blank strings and inflates one numbered row per
 * entry into the checklist container. The empty message shows only when no entry survives that
 * filter. Both the back button and the system back key go to LoginActivity.
 */
package com.lanvazo.whizhopcaptainapp.usecases.loginchecklist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.captainutils.Utils;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppExceptionHandler;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;
import com.lanvazo.whizhopcaptainapp.usecases.others.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows what the server says must be set up before this login can go on: the reply's error list,
 * passed by LoginActivity as extra "checklist" (List&lt;String&gt;). Back returns to the login screen.
 */
public class LoginCheckListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled once in onCreate. getChecklist hands out a new list each time, so callers cannot
     * change this one.
     */
    private final List<String> checklist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_checklist);
        new CaptainAppExceptionHandler(this).initialize();

        Object extra = getIntent().getSerializableExtra("checklist");
        // An extra that is missing or is not a List leaves the checklist empty. Elements go
        // through String.valueOf, so non-string items still show as text.
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item != null && !String.valueOf(item).trim().isEmpty()) {
                    checklist.add(String.valueOf(item).trim());
                }
            }
        }

        LinearLayout items = (LinearLayout) findViewById(R.id.ll_checklist_items);
        for (int i = 0; i < checklist.size(); i++) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.row_login_checklist, items, false);
            // Numbering starts at 1, so the third entry reads "3. " followed by its text.
            row.setText((i + 1) + ". " + checklist.get(i));
            items.addView(row);
        }
        findViewById(R.id.tv_checklist_empty).setVisibility(checklist.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_checklist_back).setOnClickListener(this);
    }

    /** The items shown, in order. */
    public List<String> getChecklist() {
        return new ArrayList<>(checklist);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_checklist_back) {
            Utils.goToActivity(this, LoginActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so the system key leads to the same LoginActivity
        // as the back button.
        Utils.goToActivity(this, LoginActivity.class);
    }
}
