/*
 * Static helpers for reading resource values. They split quoted, comma-separated lists, strip
 * quotes and trailing comments from raw lines, look up Properties entries, and turn
 * comma-separated numbers into AWT Insets, Dimension and Color objects. The creators return null
 * when the input is null, has the wrong number of parts or contains a part that is not an integer,
 * so callers must check for null. LangStorage.read uses removeComment and isText to classify each
 * line.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.reslib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

public class ResUtil {

    public static final String BOLD = "BOLD";

    public static final String PLAIN = "PLAIN";

    public static final String ITALIC = "ITALIC";

    /**
     * Splits only at commas that fall between two quoted items, and strips the quotes. For
     * "x,y","z", the comma at index 2 is skipped because "x does not end in a quote; the comma at
     * index 5 splits, giving x,y and z. A part not quoted on both sides is not split, so a,b comes
     * back as one item. Null input gives null.
     */
    public static String[] getResStrs(String inResStr) {
        if (inResStr == null) {
            return null;
        }

        Vector strVec = new Vector();
        String checkStr = inResStr;
        int lastCmIndex = 0;

        while (lastCmIndex < checkStr.length() - 1
            && (lastCmIndex = checkStr.indexOf(",", lastCmIndex)) >= 0) {
            if (lastCmIndex < checkStr.length() - 1) {
                String firstStr = checkStr.substring(0, lastCmIndex).trim();
                String lastStr = checkStr.substring(lastCmIndex + 1).trim();
                if (firstStr.startsWith("\"") && firstStr.endsWith("\"")
                    && lastStr.startsWith("\"")) {

                    String comaStr = removeDoubleQuotation(firstStr);
                    if (comaStr != null) {
                        strVec.addElement(comaStr);
                    }
                    // The scan restarts on the remainder, so the index is reset to 0 for the
                    // shortened string.
                    checkStr = lastStr;
                    lastCmIndex = 0;
                }
                else {
                    lastCmIndex++;
                }
            }
        }

        // The last segment, or the whole input when nothing was split, is added here; an empty
        // input therefore yields one empty string.
        if (checkStr != null) {
            String comaStr = removeDoubleQuotation(checkStr);
            if (comaStr != null) {
                strVec.addElement(comaStr);
            }
        }
        if (strVec.size() == 0) {
            return null;
        }
        String[] argString = new String[strVec.size()];
        for (int i = 0; i < argString.length; i++) {
            argString[i] = (String) strVec.elementAt(i);
        }
        return argString;
    }

    /**
     * Returns the raw entry, which may be any Object, or null when the map, key or entry is
     * absent.
     */
    public static Object getValue(Properties inResProperties, String inKey) {
        if (inResProperties == null || inKey == null) {
            return null;
        }
        else {
            return inResProperties.get(inKey);
        }
    }

    /**
     * A null map or key raises GuiException with code 201, and a missing entry raises code 102
     * naming the key. A non-String entry fails the cast with ClassCastException.
     */
    public static String getProperty(Properties inResProperties, String inKey)
        throws GuiException {
        if (inResProperties == null) {
            throw new GuiException("The param(inProperties) is null.",
                201, "ResUtil", "getProperty");
        }
        if (inKey == null) {
            throw new GuiException("The param(inKey) is null.",
                201, "ResUtil", "getProperty");
        }
        String resValue = (String) inResProperties.get(inKey);
        if (resValue == null) {
            throw new GuiException("The value of property is null. : key = "
                + inKey, 102, "ResUtil", "getProperty");
        }
        else {
            return resValue;
        }
    }

    /**
     * Removes one quote from each end only when both ends are quotes: "abc" becomes abc, and a
     * bare pair of quotes becomes an empty string. A single quote character is returned unchanged.
     * Inner quotes are kept.
     */
    public static String removeDoubleQuotation(String inValue) {
        String tmpString = inValue;
        if (ResUtil.isText(tmpString)) {
            if (tmpString.length() == 2) {
                tmpString = "";
            }
            else if (tmpString.length() > 2) {
                tmpString = tmpString.substring(1, tmpString.length() - 1);
            }
        }
        return tmpString;
    }

    /**
     * The argument must not be null. A lone quote character counts as text, because it both starts
     * and ends with a quote.
     */
    public static boolean isText(String inValue) {
        return (inValue.startsWith("\"") && inValue.endsWith("\""));
    }

    /**
     * Null, empty input and lines beginning with // all give null, which callers must treat as a
     * blank line.
     */
    public static String removeComment(String inLine) {
        if (inLine == null || inLine.length() == 0) {
            return null;
        }
        String checkStr = inLine;
        int commentIdx = checkStr.indexOf("//");
        String rstStr;
        if (commentIdx == 0) {
            rstStr = null;
        }
        else {
            // When the line has a quote, everything after the last quote is dropped. This keeps a
            // // that sits inside a quoted value: key = "a//b" // note becomes key = "a//b".
            commentIdx = checkStr.lastIndexOf("\"");

            if (commentIdx >= 0) {
                if (checkStr.length() == commentIdx + 1) {
                    rstStr = checkStr;
                }
                else {
                    rstStr = checkStr.substring(0, commentIdx + 1);
                }
            }
            else {
                // Without quotes, the text from the last // onward is cut off. The result is not
                // trimmed, so spaces before the comment remain.
                commentIdx = checkStr.lastIndexOf("//");

                if (commentIdx < 0) {
                    rstStr = checkStr;
                }
                else {
                    rstStr = checkStr.substring(0, commentIdx);
                }
            }
        }
        return rstStr;
    }

    /**
     * Expects four integers in the order top, left, bottom, right: "1, 2, 3, 4" gives Insets(1, 2,
     * 3, 4).
     */
    public static Insets createInsets(String inResStr) {
        if (inResStr == null) {
            return null;
        }
        Insets insets;
        int top = 0;
        int left = 0;
        int bottom = 0;
        int right = 0;
        String[] strings = ResUtil.tokenConmaResource(inResStr);
        if (strings.length != 4) {
            return null;
        }
        try {
            top = Integer.parseInt(strings[0].trim());
            left = Integer.parseInt(strings[1].trim());
            bottom = Integer.parseInt(strings[2].trim());
            right = Integer.parseInt(strings[3].trim());
        }
        catch (NumberFormatException e) {
            return null;
        }
        insets = new Insets(top, left, bottom, right);
        return insets;
    }

    public static Integer createInteger(String inResStr) {
        if (inResStr == null) {
            return null;
        }
        Integer intValue;
        try {
            intValue = new Integer(inResStr.trim());
        }
        catch (NumberFormatException e) {
            return null;
        }
        return intValue;
    }

    /**
     * Expects width then height, for example "640, 480"; parts are trimmed before parsing.
     */
    public static Dimension createDimension(String inResStr) {
        if (inResStr == null) {
            return null;
        }
        Dimension dimension;
        int width = 0;
        int height = 0;
        String[] strings = ResUtil.tokenConmaResource(inResStr);
        if (strings.length != 2) {
            return null;
        }
        try {
            width = Integer.parseInt(strings[0].trim());
            height = Integer.parseInt(strings[1].trim());
        }
        catch (NumberFormatException e) {
            return null;
        }
        dimension = new Dimension(width, height);

        return dimension;
    }

    /**
     * Three parts are red, green and blue at full opacity. Four parts put alpha first:
     * "128,255,0,0" gives red 255, green 0, blue 0 at alpha 128.
     */
    public static Color createColor(String inResStr) {
        if (inResStr == null) {
            return null;
        }
        Color color;
        String[] strings = ResUtil.tokenConmaResource(inResStr);
        if (strings.length == 3) {
            color = createColor(null, strings[0], strings[1], strings[2]);
        }
        else if (strings.length == 4) {
            color = createColor(strings[0], strings[1], strings[2], strings[3]);
        }
        else {
            return null;
        }
        return color;
    }

    /**
     * A null alpha means opaque, 255. Quotes are stripped from the colour parts but not from
     * alpha. Values outside 0 to 255 make the Color constructor throw IllegalArgumentException,
     * which is not caught here.
     */
    private static Color createColor(String inRs, String inR, String inG,
        String inB) {
        int alpha = 0;
        int red = 0;
        int green = 0;
        int blue = 0;
        try {
            if (inRs == null) {
                alpha = 255;
            }
            else {
                alpha = Integer.parseInt(inRs.trim());
            }
            red = Integer.parseInt(inR.replaceAll("\"", "").trim());
            green = Integer.parseInt(inG.replaceAll("\"", "").trim());
            blue = Integer.parseInt(inB.replaceAll("\"", "").trim());
        }
        catch (NumberFormatException e) {
            return null;
        }
        return new Color(red, green, blue, alpha);
    }

    /**
     * StringTokenizer merges adjacent commas and returns no empty tokens, so "1,,2" yields two
     * tokens, not three. Tokens keep their surrounding spaces, and callers trim them.
     */
    private static String[] tokenConmaResource(String inLine) {
        StringTokenizer stringTokenizer = null;
        String[] string = null;
        Vector vector = null;
        String str;
        stringTokenizer = new StringTokenizer(inLine, ",");
        vector = new Vector();
        while (stringTokenizer.hasMoreTokens()) {
            str = stringTokenizer.nextToken();
            str.replaceAll("\"", "");
            str.trim();
            vector.addElement(str);
        }
        string = new String[vector.size()];
        vector.copyInto(string);
        return string;
    }

    /**
     * Changes the given Properties in place and returns that same object, with <<Default>>
     * appended to every value.
     */
    public static Properties setDefaultWord(Properties inProperties) {
        if (inProperties == null) {
            return null;
        }
        for (Enumeration keys = inProperties.keys(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            inProperties.put(key, inProperties.getProperty(key)
                + "<<Default>>");
        }
        return inProperties;

    }

    /**
     * Case-sensitive check for Mac anywhere in os.name; gives false when the property is unset.
     */
    public static boolean isMacOS() {
        String osType = System.getProperty("os.name");

        if ((osType != null) && (osType.indexOf("Mac") >= 0)) {
            return true;
        }
        return false;
    }
}
