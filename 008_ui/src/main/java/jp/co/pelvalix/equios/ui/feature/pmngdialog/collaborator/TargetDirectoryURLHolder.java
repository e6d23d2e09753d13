/*
 * Maps a string key to a directory URL; putting an existing key replaces its URL, and getURL
 * returns null for unknown keys.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class TargetDirectoryURLHolder {

    private Map<String, URL> mURLMap = new HashMap<String, URL>();

    public void putURL(String projectType, URL dirURL) {
        mURLMap.put(projectType, dirURL);
    }

    public URL getURL(String projPanelPackage) {
        return mURLMap.get(projPanelPackage);
    }
}
