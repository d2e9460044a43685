package com.lanvazo.whizhopcaptainapp.usecases.loginchecklist;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvazo.whizhopcaptainapp.R;
import com.lanvazo.whizhopcaptainapp.usecases.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginCheckListActivityTest {

    @Test
    public void showsEachItemThenGoesBackToLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginCheckListActivity.class);
        intent.putExtra("checklist", new ArrayList<>(Arrays.asList("No menu is assigned to this location", "No tax is configured")));
        LoginCheckListActivity activity = Robolectric.buildActivity(LoginCheckListActivity.class, intent).setup().get();

        LinearLayout items = activity.findViewById(R.id.ll_checklist_items);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                shown.append(((TextView) child).getText()).append('\n');
            }
        }
        assertEquals("1. No menu is assigned to this location\n2. No tax is configured\n", shown.toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_checklist_empty).getVisibility());

        activity.findViewById(R.id.btn_checklist_back).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyListSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginCheckListActivity.class);
        LoginCheckListActivity activity = Robolectric.buildActivity(LoginCheckListActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_checklist_empty).getVisibility());
        assertTrue(activity.getChecklist().isEmpty());
    }
}
