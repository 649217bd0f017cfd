/*
 * Robolectric test that checks three things: the app's launch intent resolves to MainActivity, the
 * started activity's grid reports twelve cells, and the first, a middle and the last cell each
 * show the expected name and icon.
 */
package com.evrenia.abbreviations.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrenia.abbreviation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTwelveCategoriesEachWithItsIcon() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so this also checks that the manifest
        // declares MainActivity as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() drives the activity through creation and resume, so onCreate has run and the
        // adapter is attached.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(12, grid.getAdapter().getCount());

        String[] names = {"Academic & Science", "Medical", "Sports"};
        // names, positions and icons are parallel arrays indexed by i. For example, i = 1 checks
        // cell 6 for "Medical" and icon_medical.
        int[] positions = {0, 6, 11};
        int[] icons = {R.drawable.icon_school, R.drawable.icon_medical, R.drawable.icon_sports};
        for (int i = 0; i < positions.length; i++) {
            // A null convertView makes the adapter inflate a fresh cell.
            View cell = grid.getAdapter().getView(positions[i], null, grid);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
            ImageView icon = cell.findViewById(R.id.img_grid);
            // The icon is compared by the resource id it was loaded from, not by its pixels.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
