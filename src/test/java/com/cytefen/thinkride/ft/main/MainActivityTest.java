/*
 * Opens two screens directly. MainActivity's entry button must start HomeActivity and finish
 * MainActivity, and the back image button in BindingActivity's top bar must finish
 * BindingActivity.
 */
package com.cytefen.thinkride.ft.main;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.cytefen.thinkerride.R;
import com.cytefen.thinkride.ft.auth.BackendTest;
import com.cytefen.thinkride.ft.auth.binding.BindingActivity;
import com.cytefen.thinkride.ft.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 25 (screens nothing opens): MainActivity with InputCarNameFragment, and BindingActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void entryOpensHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendTest.click(main, R.id.entry_bt);
        BackendTest.nextStarted(HomeActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void bindingBackFinishes() {
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class).setup().get();
        // The first ImageButton found inside the top bar is the one clicked.
        imageButton(binding.topBar).performClick();
        assertTrue(binding.isFinishing());
    }

    /**
     * Searches depth-first in child order and returns the first ImageButton at or under view, or
     * null when there is none. A view that is neither an ImageButton nor a ViewGroup ends its
     * branch at once.
     */
    static View imageButton(View view) {
        if (view instanceof ImageButton) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = imageButton(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
