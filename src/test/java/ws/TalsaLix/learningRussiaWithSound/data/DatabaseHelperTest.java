/*
 * Robolectric tests of DatabaseHelper against the database shipped with the app. Before each test
 * a new helper is opened. The tests then check how columns map onto Category and Item, how lookups
 * are ordered and filtered, how favorites are toggled and what the random and notification queries
 * return.
 */
package ws.TalsaLix.learningRussiaWithSound.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ws.TalsaLix.learningRussiaWithSound.model.Category;
import ws.TalsaLix.learningRussiaWithSound.model.Item;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private DatabaseHelper db;

    @Before
    public void open() {
        db = new DatabaseHelper(context);
        db.openDataBase();
    }

    private static List<String> ids(List<Item> items) {
        List<String> ids = new ArrayList<>();
        for (Item item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void shippedDataIsCopiedAndRead() {
        // openDataBase leaves the file learnrussian.db in the app's database folder.
        assertTrue(context.getDatabasePath("learnrussian.db").exists());

        // Getters are listed in field order, so a wrong column mapping shows up as a swapped value
        // in the list comparison.
        Category greetings = db.getCategory().get(0);
        assertEquals(Arrays.asList("2", "Greetings", "Salutations", "Saludos", "Begrüßungen", "Saluti", "Selamlaşma", "Приветствия", "التحيات", "greetings"),
                Arrays.asList(greetings.getId(), greetings.getCen(), greetings.getCfr(), greetings.getCes(), greetings.getCde(),
                        greetings.getCit(), greetings.getCtur(), greetings.getCrus(), greetings.getCar(), greetings.getImg()));

        Item hello = db.getItemBy("2").get(0);
        assertEquals(Arrays.asList("1", "Hello", "Bonjour", "Hola", "Hallo", "Ciao", "Merhaba", "Здравствуйте", "مرحبا", "0"),
                Arrays.asList(hello.getId(), hello.getEn(), hello.getFr(), hello.getEs(), hello.getDe(), hello.getIt(),
                        hello.getTur(), hello.getRus(), hello.getAr(), hello.getFav()));

        // Only items 8 and 11 in category 10 start with "Where".
        assertEquals(Arrays.asList("8", "11"), ids(db.getItemSearch("10", "Where")));

        // Favorites come back by id descending, 9 before 5, not in the order they were marked.
        db.UpdateFav(1, "5");
        db.UpdateFav(1, "9");
        assertEquals(Arrays.asList("9", "5"), ids(db.getFavorite()));
        // Passing 0 unmarks item 9 and leaves 5 in place.
        db.UpdateFav(0, "9");
        assertEquals(Arrays.asList("5"), ids(db.getFavorite()));

        Cursor cursor = db.getItemNotify();
        // The notification cursor covers the whole items table.
        assertEquals(14, cursor.getCount());
        cursor.close();
    }

    @Test
    public void idsSortAsNumbers() {
        List<String> categories = new ArrayList<>();
        for (Category category : db.getCategory()) {
            categories.add(category.getId());
        }
        // Sorted as numbers; compared as strings, "10" would come before "2".
        assertEquals(Arrays.asList("2", "10"), categories);
        // Category 10 holds items 8 to 14, again in numeric order, so 8 and 9 come before 10.
        assertEquals(Arrays.asList("8", "9", "10", "11", "12", "13", "14"), ids(db.getItemBy("10")));
    }

    @Test
    public void searchIsAPrefixOfEnglishWithinTheCategory() {
        // "Good" matches items 2, 3 and 4 in category 2.
        assertEquals(Arrays.asList("2", "3", "4"), ids(db.getItemSearch("2", "Good")));
        // "How much" is in category 10, "How are you?" in 2.
        assertEquals(Arrays.asList("9"), ids(db.getItemSearch("10", "How")));
        // Expects no match for "is" in category 10, in line with a prefix-only search.
        assertEquals(0, db.getItemSearch("10", "is").size());
    }

    @Test
    public void randomItemsStopAtTheLimitOrTheTable() {
        // A set counts distinct ids, so a size of 5 means five different items.
        assertEquals(5, new HashSet<>(ids(db.getRandomItems(5))).size());
        // A limit above the table size returns each of the 14 items once.
        assertEquals(14, new HashSet<>(ids(db.getRandomItems(100))).size());
    }
}
