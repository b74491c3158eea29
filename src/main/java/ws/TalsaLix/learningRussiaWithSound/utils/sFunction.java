/*
 * Static helpers: Copy puts plain text on the system clipboard, and Translation picks the field of
 * an Item that matches the language saved in Settings.
 */
package ws.TalsaLix.learningRussiaWithSound.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import ws.TalsaLix.learningRussiaWithSound.fragment.ActivitySettings;
import ws.TalsaLix.learningRussiaWithSound.model.Item;

public class sFunction {

    public static void Copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the copied content is the text argument, which the
        // Random test reads back.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The item's translation in the language saved in Settings, English while none is saved.
     */
    public static String Translation(Context context, Item item) {
        // Compares the saved name exactly, so its case and spelling must match the names below.
        switch (ActivitySettings.GetSaveChoice(context)) {
            case "French":
                return item.getFr();
            case "Spanish":
                return item.getEs();
            case "German":
                return item.getDe();
            case "Italian":
                return item.getIt();
            case "Turkish":
                return item.getTur();
            case "Arabic":
                return item.getAr();
            // Any other value, including an English choice, falls back to en.
            default:
                return item.getEn();
        }
    }
}
