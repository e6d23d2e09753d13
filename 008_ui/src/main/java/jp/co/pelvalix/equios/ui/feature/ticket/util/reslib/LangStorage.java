/*
 * Parses a sectioned resource text into a table that maps each section name to a Properties
 * object, and hands out one shared instance of itself. Each line is trimmed and stripped of
 * comments by ResUtil, then treated as a blank line, a section header, a quoted continuation or a
 * key line, using checks inherited from BaseStorage. A key and its value are held back rather than
 * stored at once, so that following quoted lines can extend the value. The pair is stored on the
 * next blank, header or key line, and at the end of input.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.reslib;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import jp.co.pelvalix.equios.ui.feature.ticket.util.Pair;


public class LangStorage extends BaseStorage {

    protected LangStorage() {
        super();
    }

    public static LangStorage getInstance() {
        return LangStorageHolder.m_Instance;
    }

    /**
     * Sample driver: stores two property sets under Tag1 and Tag2 for one file path through the
     * shared instance, then calls both writeProperties overloads; any exception is printed.
     */
    public static void main(String args[]) {
        try {
            Properties turePro1 = new Properties();
            turePro1.put("key4", "value4444444444444");
            LangStorage.getInstance().putProperties("D:\\sample040622.res",
                "Tag1", turePro1);
            Properties turePro2 = new Properties();
            turePro2.put("keyA", "valueA");
            turePro2.put("key3", "value333333333");
            LangStorage.getInstance().putProperties("D:\\sample040622.res",
                "Tag2", turePro2);

            LangStorage.getInstance().writeProperties("D:\\sample040622.res");

            LangStorage.getInstance().writeProperties();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new table on each call. A key line seen before any section header is dropped,
     * because no Properties exists yet. A repeated header replaces the earlier section with a new,
     * empty Properties. A repeated key within a section keeps the later value.
     */
    protected Hashtable read(BufferedReader reader) throws IOException {

        Hashtable hashtable = new Hashtable();

        Properties properties = null;

        String className = null;
        String key = null;
        String value = null;

        String line;
        String tmpLine;
        Pair keyValue;
        while ((line = reader.readLine()) != null) {
            tmpLine = ResUtil.removeComment(line.trim());
            
            if (super.isSpace(tmpLine)) {
                if (key != null && value != null && properties != null) {
                    properties.put(key, value);
                }
                key = null;
                value = null;
                continue;
            }
            if (super.isClassName(tmpLine)) {
                if (key != null && value != null && properties != null) {
                    properties.put(key, value);
                }
                key = null;
                value = null;
                className = super.getClassName(tmpLine);
                properties = new Properties();
                hashtable.put(className, properties);
            }
            else if (ResUtil.isText(tmpLine)) {
                // a quoted line continues the value of the current key
                if (key != null && value != null) {
                    // Continuation lines are joined with a newline: a key line whose value is
                    // "Hello", followed by a line holding "World" in quotes, stores Hello, a
                    // newline, then World. A quoted line with no pending key is ignored.
                    value += "\n" + ResUtil.removeDoubleQuotation(tmpLine);
                }
            }
            else {
                if (key != null && value != null && properties != null) {
                    properties.put(key, value);
                }
                key = null;
                value = null;
                // When getKeyValue returns null, nothing is pending, so quoted lines are ignored
                // until the next key line.
                keyValue = super.getKeyValue(tmpLine);
                if (keyValue != null) {
                    key = (String) keyValue.getFirstObject();
                    value = ResUtil.removeDoubleQuotation((String) keyValue.getSecondObject());
                }
            }
        }
        // Stores the last pair, which has no following line to trigger the store.
        if (key != null && value != null && properties != null) {
            properties.put(key, value);
        }
        return hashtable;
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so every caller
     * receives the same object.
     */
    private static class LangStorageHolder {
        static final LangStorage m_Instance = new LangStorage();
    }
}
