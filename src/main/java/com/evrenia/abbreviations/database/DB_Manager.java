/*
 * Gives the app read and bookmark access to a prebuilt SQLite database of abbreviations, shipped
 * as an asset named abbreviation_db and copied into the app's databases directory whenever that
 * file is missing. The constructor computes DB_PATH and opens the file read-write, keeping one
 * connection in database that every query method uses, and getInstance hands out one shared
 * instance. Queries filter the Abbreviations table by shortform, id, category and the isbookmarked
 * flag, and the row-reading methods turn each result row into an Abbreviationdata. Bookmarks are
 * written by changeBookmarked and read back by isBookmarked and by the favourite and bookmarked
 * list queries.
 */
package com.evrenia.abbreviations.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evrenia.abbreviations.dataobject.Abbreviationdata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DB_Manager extends SQLiteOpenHelper {

    /**
     * Shared instance created by the first getInstance call; later calls return it and ignore
     * their context argument.
     */
    private static DB_Manager managerInstance = null;
    
    /**
     * Databases directory with a trailing slash; static, and reassigned by every constructor call.
     * Every database path here is DB_PATH + DB_NAME.
     */
    private static String DB_PATH;
    private static final String DB_NAME = "abbreviation_db";
    private static final String DATA_TABLE = "Abbreviations";
    private static final String ID_FIELD = "id";
    private static final String FULLFORM_FIELD = "fullform";
    private static final String SHORTFORM_FIELD = "shortform";
    private static final String CATEGORY_FIELD = "category";
    private static final String BOOKMARK_FIELD = "isbookmarked";

    /**
     * The single open connection that every query uses; set in the constructor through
     * openDatabase.
     */
    private SQLiteDatabase database;
    private Context context;

    public DB_Manager(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
        // DB_PATH has to be set before openDatabase runs, because createDatabase and copyDatabase
        // build the file path from it.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        database = openDatabase();
    }

    public static DB_Manager getInstance(Context context)
    {
        if (managerInstance == null) {
            managerInstance = new DB_Manager(context);
        }

        return managerInstance;
    }

    /**
     * The schema and rows come from the copied asset file, so nothing is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
    }

    public SQLiteDatabase getDatabase()
    {
        return database;
    }

    public SQLiteDatabase openDatabase()
    {
        String path = DB_PATH + DB_NAME;

        // The asset is copied only while no connection is held; once open, the same connection is
        // returned unchanged.
        if (database == null) {
            createDatabase();
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        }

        return database;
    }

    /**
     * Puts the bundled database in place when its file does not exist yet.
     */
    private void createDatabase() {
        String path = DB_PATH + DB_NAME;

        File file = new File(path);
        if (!file.exists()) {
            // Letting the helper open the database first makes it create the databases directory
            // and a file at this path. Its connection is closed, then copyDatabase overwrites that
            // file.
            getReadableDatabase().close();
            copyDatabase();
        }
    }

    /**
     * Copies the asset file over the database file at DB_PATH + DB_NAME.
     */
    private void copyDatabase() {
        String path = DB_PATH + DB_NAME;
        try (InputStream dbInputStream = context.getAssets().open(DB_NAME);
             OutputStream dbOutputStream = new FileOutputStream(path)) {

            // Copies in 4096-byte chunks until read returns -1 at the end of the asset.
            byte[] buffer = new byte[4096];
            int readCount;

            while ((readCount = dbInputStream.read(buffer)) > 0) {
                dbOutputStream.write(buffer, 0, readCount);
            }

        } catch (IOException e) {
            // A partial file would be opened as the database now and on every later start.
            new File(path).delete();
            throw new RuntimeException(e);
        }

    }

    /**
     * Returns the fullform whose shortform equals abbr, or null when no row matches. When several
     * rows match, the loop overwrites retval for each one, so the last row read wins; e.g. two
     * rows for "PC" return the second row's fullform.
     */
    public String getAbbreviation(String abbr) {
        String retval = null;

        Cursor cursor = database.query(DATA_TABLE, new String[] {FULLFORM_FIELD}, SHORTFORM_FIELD + " =?", new String[] {abbr}, null, null, null);
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                for(int i=0;i<cursor.getCount();i++)
                {
                    retval = cursor.getString(cursor.getColumnIndex(FULLFORM_FIELD));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return retval;
    }

    /**
     * searchText must not be null. Returns rows in the category whose shortform contains
     * searchText, sorted by shortform. SQLite LIKE ignores ASCII case, so "it" also matches "UNIT".
     * A % or _ in searchText works as a wildcard. The "-1-2-3" marker returns rows in table order,
     * unsorted.
     */
    public ArrayList<Abbreviationdata> getSearchData(String searchText, String category) {
        ArrayList<Abbreviationdata> results = new ArrayList<>();
        Cursor cursor;

        // "-1-2-3" means no search text: list the whole category
        if (searchText.equalsIgnoreCase("-1-2-3"))
            cursor =
                    database.query(DATA_TABLE, null, CATEGORY_FIELD + "=?", new String[] {category}
                            , null, null, null, null);
        else
            cursor =
                    database.query(DATA_TABLE, null, SHORTFORM_FIELD+" LIKE ? AND " + CATEGORY_FIELD + "=?",
                            new String[] {"%" + searchText + "%", category}, null, null, SHORTFORM_FIELD + " ASC");


        // Each row is read once, from moveToFirst through getCount moveToNext steps; columns are
        // looked up by name, so their order in the table does not matter.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                int id = cursor.getInt(cursor.getColumnIndex(ID_FIELD));
                String shortform = cursor.getString(cursor.getColumnIndex(SHORTFORM_FIELD));
                String fullform = cursor.getString(cursor.getColumnIndex(FULLFORM_FIELD));
                String rowCategory = cursor.getString(cursor.getColumnIndex(CATEGORY_FIELD));
                Abbreviationdata itemData = new Abbreviationdata(id, shortform, fullform, rowCategory);
                results.add(itemData);
                cursor.moveToNext();

            }

        }
        cursor.close();
        return results;
    }

    /**
     * Works like getSearchData but adds isbookmarked = 1 to both queries, so only bookmarked rows
     * in the category come back; the "-1-2-3" marker again lists them in table order, unsorted.
     */
    public ArrayList<Abbreviationdata> getFavouriteSearchData(String searchText, String category) {
        ArrayList<Abbreviationdata> results = new ArrayList<>();
        Cursor cursor;

        if (searchText.equalsIgnoreCase("-1-2-3"))
        {
            cursor =
                    database.query(DATA_TABLE, null, CATEGORY_FIELD + "=? AND " +
                                    BOOKMARK_FIELD + "=?", new String[]
                                    {category, "1"}
                            , null, null, null, null);
        }
        else
        {
            cursor =
                    database.query(DATA_TABLE, null, SHORTFORM_FIELD+" LIKE ? AND " +
                            CATEGORY_FIELD + "=? AND " + BOOKMARK_FIELD + "=?", new String[]
                            {"%" + searchText + "%", category, "1"}, null, null, SHORTFORM_FIELD + " ASC");
        }


        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                int id = cursor.getInt(cursor.getColumnIndex(ID_FIELD));
                String shortform = cursor.getString(cursor.getColumnIndex(SHORTFORM_FIELD));
                String fullform = cursor.getString(cursor.getColumnIndex(FULLFORM_FIELD));
                String rowCategory = cursor.getString(cursor.getColumnIndex(CATEGORY_FIELD));
                Abbreviationdata itemData = new Abbreviationdata(id, shortform, fullform, rowCategory);
                results.add(itemData);
                cursor.moveToNext();

            }

        }
        cursor.close();
        return results;
    }


    /**
     * Sets isbookmarked on the row whose id equals id and returns true when at least one row was
     * updated, false for an unknown id. isBookmarked and the favourite queries treat only 1 as
     * bookmarked, so pass 1 to add a bookmark and another value, such as 0, to remove it.
     */
    public boolean changeBookmarked(String id, int value) {
        ContentValues values = new ContentValues();
        values.put(BOOKMARK_FIELD, value);

        // updating row
        return database.update(DATA_TABLE, values, ID_FIELD + "=?",
                new String[]{id}) > 0;
    }

    /**
     * Reads isbookmarked as text and returns true only when it is "1"; an unknown id or any other
     * stored value gives false.
     */
    public boolean isBookmarked(String id) {
        Cursor cursor =
                database.query(DATA_TABLE, new String[]{BOOKMARK_FIELD}, ID_FIELD+"=? ",
                        new String[]{id}, null, null, null);

        if(cursor != null)
        {
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (cursor.getString(cursor.getColumnIndex(BOOKMARK_FIELD))
                        .equals("1")) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
        }

        return false;
    }



    /**
     * Returns the row with this id, with shortform, fullform and category trimmed of surrounding
     * whitespace, or null when no row has that id.
     */
    public Abbreviationdata getAllData(String id) {
        Cursor cursor =
                database.query(DATA_TABLE, null, ID_FIELD+"=?", new String[]{id}, null, null,
                        null, null);
        Abbreviationdata itemData = null;

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int rowId = cursor.getInt(cursor.getColumnIndex(ID_FIELD));
            String shortform = cursor.getString(cursor.getColumnIndex(SHORTFORM_FIELD)).trim();
            String fullform = cursor.getString(cursor.getColumnIndex(FULLFORM_FIELD)).trim();
            String category = cursor.getString(cursor.getColumnIndex(CATEGORY_FIELD)).trim();


            itemData = new Abbreviationdata(rowId, shortform, fullform, category);
        }
        cursor.close();
        return itemData;
    }


    /**
     * Lists every row in category cat without an ORDER BY, so rows come in the order SQLite
     * returns them; an unknown category gives an empty list.
     */
    public ArrayList<Abbreviationdata> getAllItem(String cat) {
        ArrayList<Abbreviationdata> abbreviationdataArrayList = new ArrayList<>();

        Cursor cursor =
                database.query(DATA_TABLE, null, CATEGORY_FIELD+"=?", new String[]{cat},
                        null,
                        null, null, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String shortform = cursor.getString(cursor.getColumnIndex(SHORTFORM_FIELD));
                int id = cursor.getInt(cursor.getColumnIndex(ID_FIELD));
                String fullform = cursor.getString(cursor.getColumnIndex(FULLFORM_FIELD));
                String category = cursor.getString(cursor.getColumnIndex(CATEGORY_FIELD));


                Abbreviationdata abbreviationdata = new Abbreviationdata(id, shortform, fullform, category);
                abbreviationdataArrayList.add(abbreviationdata);
                cursor.moveToNext();

            }
        }
        cursor.close();

        return abbreviationdataArrayList;
    }

    /**
     * Like getAllItem, but keeps only rows with isbookmarked = 1, again unsorted.
     */
    public ArrayList<Abbreviationdata> getAllItemBookmarked(String cat) {
        ArrayList<Abbreviationdata> abdataArrayList = new ArrayList<>();

        Cursor cursor =
                database.query(DATA_TABLE, null, CATEGORY_FIELD+"=? and "+BOOKMARK_FIELD + "=?", new String[]{cat, "1"},
                        null,
                        null, null, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String shortform = cursor.getString(cursor.getColumnIndex(SHORTFORM_FIELD));
                int id = cursor.getInt(cursor.getColumnIndex(ID_FIELD));
                String fullform = cursor.getString(cursor.getColumnIndex(FULLFORM_FIELD));
                String category = cursor.getString(cursor.getColumnIndex(CATEGORY_FIELD));



                Abbreviationdata abdata = new Abbreviationdata(id, shortform, fullform, category);
                abdataArrayList.add(abdata);
                cursor.moveToNext();

            }
        }
        cursor.close();

        return abdataArrayList;
    }

    /**
     * Each category appears once, sorted ascending.
     */
    public String[] getAllCategory() {

        Cursor cursor =
                database.query(true, DATA_TABLE, new String[]{CATEGORY_FIELD}, null, null, null, null, CATEGORY_FIELD + " asc", null);
        // The array is sized from the row count, so an empty table gives a zero-length array
        // rather than null.
        String[] list = new String[cursor.getCount()];
        if(cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            for(int i=0;i<cursor.getCount();i++)
            {
                list[i] = cursor.getString(cursor.getColumnIndex(CATEGORY_FIELD));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }
}
