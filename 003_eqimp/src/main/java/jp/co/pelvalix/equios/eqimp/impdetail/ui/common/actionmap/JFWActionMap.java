/*
 * Swing ActionMap that a new instance can fill from another map by copying the bindings stored in
 * that map.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.actionmap;

import javax.swing.ActionMap;

/**
 * アプリケーション共通アクションマップ
 *
 */
public class JFWActionMap extends ActionMap {

    public JFWActionMap() {
        super();
    }

    public JFWActionMap(ActionMap src) {
        super();
        copyActionMap(src, this);
    }

    /**
     * Only bindings held in src itself are copied, not its parent's. A null src or null key array
     * leaves dst unchanged, and dst is returned.
     */
    protected ActionMap copyActionMap(ActionMap src, ActionMap dst) {
        if (src != null) {
            Object[] keys = src.keys();
            for (int i = 0; keys != null && i < keys.length; i++) {
                dst.put(keys[i], src.get(keys[i]));
            }
        }
        return dst;
    }
}
