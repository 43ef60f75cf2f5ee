/*
 * Shows the first welcome step that still applies, or closes at once when none does. Each Checker
 * decides from a Context whether it needs to be shown, and findAvailableChecker returns the first
 * one in list order that says yes. hasAvailableChecker lets other code ask the same question
 * without opening this screen.
 */
package com.valsadex.toeic.view.activity.main;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valsadex.toeic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.login.LoginFragment;

public class WelcomeActivity extends AppCompatActivity {

    public interface Checker {
        boolean check(Context context);
    }

    Checker checker;

    private static Checker findAvailableChecker(Context context) {
        for (Checker checker: getCheckers()) {
            if (checker.check(context)) {
                return checker;
            }
        }
        return null;
    }

    private static List<Checker> getCheckers() {
        ArrayList<Checker> checkers = new ArrayList<>();
        // Add new item when expand
        checkers.addAll(Arrays.asList(new LoginFragment()));
        return checkers;
    }

    public static boolean hasAvailableChecker(Context context) {
        return findAvailableChecker(context) != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // getCheckers builds new instances on every call, so the fragment added here is not the
        // same object checked by an earlier hasAvailableChecker call.
        this.checker = findAvailableChecker(this);
        if (this.checker == null) {
            // With nothing to show, the activity closes without adding a fragment.
            finish();
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.welcome_content, (Fragment) this.checker);
        ft.commit();
    }
}
