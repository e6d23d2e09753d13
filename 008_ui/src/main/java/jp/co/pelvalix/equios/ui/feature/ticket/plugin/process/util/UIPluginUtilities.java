/*
 * Builds a Vector of JComboBoxObject entries from Properties values stored under numbered keys,
 * prefix plus 0, 1, 2 and so on. Each value is split by ResUtil.getResStrs and must yield exactly
 * two parts, which become the entry's two constructor arguments.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.process.util;

import java.util.Properties;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.feature.ticket.util.reslib.ResUtil;

public class UIPluginUtilities {

    public static Vector createComboBoxObjects(Properties prop, String strProcessName) {
        Vector vectorInit = new Vector();

        // read numbered keys (name0, name1, ...) until one is missing or invalid
        int i = 0;
        while (true) {
            // The post-increment makes the first key the prefix plus "0".
            String strValue = prop.getProperty(strProcessName + i++);
            JComboBoxObject jcbo = getComboBoxObject(strValue);
            // A missing key or a bad value ends the whole list. Given keys 0, 1 and 3, only
            // entries 0 and 1 are read.
            if (jcbo ==  null) {
                break;
            }
            vectorInit.addElement(jcbo);
        }

        return vectorInit;
    }

    public static JComboBoxObject getComboBoxObject(String str) {

        if (str == null) {
            return null;
        }

        String[] strArray = ResUtil.getResStrs(str);
        // Values that split into one part or three parts are rejected, not trimmed.
        if (strArray == null || strArray.length != 2) {
            return null;
        }

        JComboBoxObject comboboxobject = new JComboBoxObject(strArray[0], strArray[1]);
        return comboboxobject;
    }
}
