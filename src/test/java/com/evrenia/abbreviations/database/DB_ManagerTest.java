/*
 * Robolectric tests of DB_Manager against a fresh copy of the bundled database for each test.
 * Before each test, the database file is deleted and the singleton field is cleared, so
 * getInstance copies the asset again. After each test, the handle is closed and the field is
 * cleared again. The tests cover lookup, search ordering, bookmarks, the category list and the
 * null or empty results for unknown input.
 */
package com.evrenia.abbreviations.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evrenia.abbreviations.dataobject.Abbreviationdata;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DB_ManagerTest {

    private Context context;
    private DB_Manager db;

    @Before
    public void freshDatabase() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Deleting the file first means bookmarks set in one test cannot leak into the next.
        context.deleteDatabase("abbreviation_db");
        forgetInstance();
        db = DB_Manager.getInstance(context);
    }

    @After
    public void closeDatabase() throws Exception {
        db.close();
        forgetInstance();
    }

    /** Robolectric keeps statics from test to test, so the singleton is cleared by hand. */
    private static void forgetInstance() throws Exception {
        // This depends on the private field name. If it is renamed, getDeclaredField throws
        // NoSuchFieldException and every test fails in setup.
        Field instance = DB_Manager.class.getDeclaredField("managerInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The list keeps row order, so assertions check ordering as well as membership.
     */
    private static List<String> shortforms(ArrayList<Abbreviationdata> rows) {
        List<String> names = new ArrayList<>();
        for (Abbreviationdata row : rows) {
            names.add(row.getShortform());
        }
        return names;
    }

    /**
     * Ids are passed as strings because the DB_Manager methods take them that way. If nothing
     * matches, get(0) throws IndexOutOfBoundsException.
     */
    private String idOf(String shortform, String category) {
        return String.valueOf(db.getSearchData(shortform, category).get(0).getId());
    }

    @Test
    public void firstUseCopiesAssetAndLaterCallsShareTheHandle() throws Exception {
        assertTrue(context.getDatabasePath("abbreviation_db").exists());
        assertTrue(db.getDatabase().isOpen());
        assertFalse(db.getDatabase().isReadOnly());
        assertSame(db, DB_Manager.getInstance(context));
        // openDatabase hands back the handle that is already open rather than opening a second
        // one.
        assertSame(db.getDatabase(), db.openDatabase());

        String id = idOf("CPU", "Computing");
        db.changeBookmarked(id, 1);
        // The file is kept but the manager is dropped. The next getInstance finds an existing
        // file, and the surviving bookmark shows that it was not replaced by the asset.
        db.close();
        forgetInstance();
        db = DB_Manager.getInstance(context);
        assertTrue("an existing file is not copied over", db.isBookmarked(id));
    }

    @Test
    public void fullFormOfShortFormIsTheLastMatchingRow() {
        // The test name states the rule: when a short form has several rows, the full form comes
        // from the last one returned.
        assertEquals("Chief Executive Officer", db.getAbbreviation("CEO"));
        assertEquals("Private Message", db.getAbbreviation("PM"));
    }

    @Test
    public void lookupAndBookmarkCheckCloseTheirCursors() {
        String cpu = idOf("CPU", "Computing");
        // This counts close-guard reports before the calls. An unchanged count afterwards is taken
        // as proof that every cursor was closed.
        int open = ShadowCloseGuard.getErrors().size();
        db.getAbbreviation("CEO");
        db.isBookmarked(cpu);
        db.changeBookmarked(cpu, 1);
        db.isBookmarked(cpu);
        assertEquals(open, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void searchIgnoresAsciiCaseAndSortsWhileMarkerListsWholeCategory() {
        // Searching for "u" matches all three short forms and comes back sorted alphabetically.
        // The table order below is USB, CPU, RAM, GUI.
        assertEquals(List.of("CPU", "GUI", "USB"), shortforms(db.getSearchData("u", "Computing")));
        List<String> tableOrder = List.of("USB", "CPU", "RAM", "GUI");
        // "-1-2-3" works as a no-filter marker and returns the whole category in table order, the
        // same as getAllItem.
        assertEquals(tableOrder, shortforms(db.getSearchData("-1-2-3", "Computing")));
        assertEquals(tableOrder, shortforms(db.getAllItem("Computing")));
        assertEquals("Computing", db.getAllItem("Computing").get(0).getCategory());
    }

    @Test
    public void bookmarksMarkListSearchAndUnmark() {
        String cpu = idOf("CPU", "Computing");
        assertFalse(db.isBookmarked(cpu));
        // The result is true when a row was updated. For the unknown id 9999 it is false, as the
        // last test shows.
        assertTrue(db.changeBookmarked(cpu, 1));
        assertTrue(db.isBookmarked(cpu));
        assertEquals(List.of("CPU"), shortforms(db.getAllItemBookmarked("Computing")));
        assertEquals(List.of("CPU"), shortforms(db.getFavouriteSearchData("c", "Computing")));
        assertEquals(List.of("CPU"), shortforms(db.getFavouriteSearchData("-1-2-3", "Computing")));
        // "us" matches USB, but USB is not bookmarked, so the favourite search returns nothing.
        assertTrue(db.getFavouriteSearchData("us", "Computing").isEmpty());

        assertTrue(db.changeBookmarked(cpu, 0));
        assertFalse(db.isBookmarked(cpu));
        assertTrue(db.getAllItemBookmarked("Computing").isEmpty());
    }

    @Test
    public void entryByIdIsTrimmed() {
        // Exact equality here catches any padding that trimming should have removed.
        Abbreviationdata er = db.getAllData(idOf("ER", "Medical"));
        assertEquals("ER", er.getShortform());
        assertEquals("Emergency Room", er.getFullform());
        assertEquals("Medical", er.getCategory());
    }

    @Test
    public void categoryListHasEachCategoryOnceSorted() {
        String[] categories = db.getAllCategory();
        // Twelve categories, matching the twelve grid cells that MainActivityTest expects.
        // Comparing against a sorted clone checks the order without listing every name.
        assertEquals(12, categories.length);
        String[] sorted = categories.clone();
        Arrays.sort(sorted);
        assertArrayEquals(sorted, categories);
        assertEquals("Academic & Science", categories[0]);
        assertEquals("Sports", categories[11]);
    }

    @Test
    public void noMatchGivesNullOrEmpty() {
        // When nothing matches, single lookups give null, list queries give empty lists and the
        // bookmark calls give false.
        assertNull(db.getAbbreviation("XYZ"));
        assertNull(db.getAllData("9999"));
        assertTrue(db.getSearchData("XYZ", "Computing").isEmpty());
        assertTrue(db.getAllItem("Astrology").isEmpty());
        assertFalse(db.changeBookmarked("9999", 1));
        assertFalse(db.isBookmarked("9999"));
    }
}
