package com.lornetra.presetsforlightroom;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lornetra.presetsforlightroom.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedTest extends AppTestBase {
    @Test
    public void tabsListTheirPresets() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> {
            int n = 0;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (!f.getClass().getName().startsWith("app.ui")) continue;
                n++;
                RecyclerView rv = f.requireView().findViewById(R.id.rvHome);
                if (rv.getAdapter().getItemCount() == 0) return false;
            }
            return n == 3;
        });
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.getClass().getName().startsWith("app.ui")) continue;
            RecyclerView rv = f.requireView().findViewById(R.id.rvHome);
            System.out.println(f + " " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        }
    }
}
