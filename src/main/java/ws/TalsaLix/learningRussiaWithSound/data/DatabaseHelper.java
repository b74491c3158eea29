/*
 * Gives the app read and write access to a prebuilt SQLite file that ships as an asset.
 * openDataBase copies the asset into the app's databases folder when no file is there yet, and
 * onUpgrade copies it again over the existing one. onCreate builds nothing, so the tables come
 * only from that file. The query methods read rows by column position from the category and items
 * tables into model objects, and UpdateFav writes the favourite flag back. Callers construct a
 * helper and call openDataBase before any query, as the activities do.
 */
package ws.TalsaLix.learningRussiaWithSound.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ws.TalsaLix.learningRussiaWithSound.model.Category;
import ws.TalsaLix.learningRussiaWithSound.model.Item;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so it holds the application context of the most recently built helper.
     * getDatabasePath and the copy read it, so a helper must be constructed first.
     */
    private static Context myContext;
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for a stored file with a lower version,
     * and onUpgrade replaces that file with the asset copy.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "learnrussian.db";

    private static final String DB_PATH_SUFFIX = "/databases/";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        myContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Streams the asset named learnrussian.db in 1024-byte chunks to the path from
     * getDatabasePath, after creating the databases folder. FileOutputStream truncates the target,
     * so an existing file is fully replaced. read returns -1 at the end of the stream, which ends
     * the loop.
     */
    public void CopyDataBaseFromAsset() throws IOException {

        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

        String outFileName = getDatabasePath();

        File f = new File(myContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        // mkdir makes one level only, so this relies on the app data directory already existing.
        if (!f.exists())
            f.mkdir();

        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[]buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Builds <dataDir>/databases/learnrussian.db, inside the same folder that the copy creates.
     */
    private static String getDatabasePath() {
        return myContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX
                + DATABASE_NAME;
    }

    /**
     * Only makes sure the file exists and opens nothing. It must run before the first
     * getWritableDatabase. If that call finds no file, it creates an empty one through the empty
     * onCreate, and this check would then see a file and skip the copy.
     */
    public void openDataBase() throws SQLException {

        File dbFile = myContext.getDatabasePath(DATABASE_NAME);

        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying success from Assets folder");
            }
            catch (IOException e) {
                // An IOException, such as a missing asset, becomes an unchecked exception, so
                // callers need no try block.
                throw new RuntimeException("Error creating source database", e);
            }
        }
    }

    /**
     * The db argument is not used, and the file on disk is overwritten in place. A failed copy is
     * only logged, so the upgrade still returns normally and SQLiteOpenHelper records version 2.
     */
    @Override
    public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion){
        Log.w(DatabaseHelper.class.getName(),"Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        try {
            CopyDataBaseFromAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.w(DatabaseHelper.class.getName(), "Data base is upgraded  ");

    }

    public List<Category> getCategory(){
        List<Category> cat_list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Casting _id to REAL sorts the ids as numbers, so '2' and '10' come out 2 then 10 rather
        // than in the text order '10', '2'.
        Cursor cursor = db.rawQuery("SELECT * FROM category ORDER BY cast(_id as REAL) ASC", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by index, so the category table must keep this column
                    // order, with _id at 0 and img at 9.
                    Category cat = new Category();
                    cat.setId(cursor.getString(0));
                    cat.setCen(cursor.getString(1));
                    cat.setCfr(cursor.getString(2));
                    cat.setCes(cursor.getString(3));
                    cat.setCde(cursor.getString(4));
                    cat.setCit(cursor.getString(5));
                    cat.setCtur(cursor.getString(6));
                    cat.setCrus(cursor.getString(7));
                    cat.setCar(cursor.getString(8));
                    cat.setImg(cursor.getString(9));
                    cat_list.add(cat);

                } while (cursor.moveToNext());
            }
        } finally{
            // Closing in finally releases the cursor and the connection even if a getString call
            // throws.
            cursor.close();
            db.close();
        }
        return cat_list;
    }

    public List<Item> getItemBy(String catID){
        SQLiteDatabase db = this.getWritableDatabase();
        // catID is bound as a parameter rather than joined into the SQL text.
        Cursor cursor = db.rawQuery("SELECT * FROM items where id_cat = ? ORDER BY cast(_id as REAL) ASC", new String[]{catID});

        return getAllFromCursor(cursor);
    }

    public List<Item> getRandomItems(int max){
        SQLiteDatabase db = this.getWritableDatabase();
        // max goes straight into LIMIT. SQLite treats a negative limit as no limit, and 0 yields
        // an empty list.
        Cursor cursor = db.rawQuery("SELECT * FROM items ORDER BY RANDOM() LIMIT " + max, null);
        return getAllFromCursor(cursor);
    }

    public List<Item> getItemSearch(String catID,String search){
        SQLiteDatabase db = this.getWritableDatabase();
        // This is a prefix match on the en column: search 'ca' becomes 'ca%' and matches both
        // 'cat' and 'Car', since SQLite LIKE ignores ASCII case.
        Cursor cursor = db.rawQuery("SELECT * FROM items where id_cat = ? AND en LIKE ? ORDER BY cast(_id as REAL) ASC", new String[]{catID, search + "%"});
        return getAllFromCursor(cursor);
    }

    public List<Item> getFavorite(){
        SQLiteDatabase db = this.getWritableDatabase();
        // fav is compared as the text '1'. DESC lists the highest ids first.
        Cursor cursor = db.rawQuery("SELECT * FROM items where fav = '1' ORDER BY cast(_id as REAL) DESC", null);
        return getAllFromCursor(cursor);
    }

    public void UpdateFav(int fav,String ID){
        SQLiteDatabase db = this.getWritableDatabase();
        // fav is written as its decimal string, so 1 becomes '1', the value that getFavorite and
        // the activities compare against.
        db.execSQL("UPDATE items SET fav  = ? WHERE _id = ?", new Object[]{String.valueOf(fav), ID});
    }

    public Cursor getItemNotify(){
        SQLiteDatabase db = this.getWritableDatabase();
        // The cursor is returned open and unread, and the caller must close it. There is no LIMIT,
        // so it spans every item.
        return db.rawQuery("SELECT * FROM items ORDER BY RANDOM()", null);
    }

    /**
     * Column 1 is not read. Columns 2 to 11 map to the setters in order. Closes the cursor.
     */
    private List<Item> getAllFromCursor(Cursor cursor){

        List<Item> list = new ArrayList<>();
        // An empty result skips the loop and returns an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                Item item = new Item();
                item.setId(cursor.getString(0));
                item.setCat_name(cursor.getString(2));
                item.setEn(cursor.getString(3));
                item.setFr(cursor.getString(4));
                item.setEs(cursor.getString(5));
                item.setDe(cursor.getString(6));
                item.setIt(cursor.getString(7));
                item.setTur(cursor.getString(8));
                item.setRus(cursor.getString(9));
                item.setAr(cursor.getString(10));
                item.setFav(cursor.getString(11));
                list.add(item);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

}
