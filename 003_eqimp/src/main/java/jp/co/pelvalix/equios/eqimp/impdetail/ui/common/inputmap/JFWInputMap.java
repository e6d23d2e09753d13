/*
 * Swing InputMap that a new instance can fill from another map by copying each keystroke and its
 * bound action key.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.inputmap;

import java.awt.event.InputEvent;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.SystemUtil;

/**
 * アプリケーション共通入力マップ
 *
 */
public class JFWInputMap extends InputMap {

    /** Ctrlキーのマスク値取得 */
    protected static final int CTRL_MODIFIER = SystemUtil.isMac() ? InputEvent.META_MASK : InputEvent.CTRL_MASK;

    public JFWInputMap() {
        super();
    }

    public JFWInputMap(InputMap src) {
        super();
        copyInputMap(src, this);
    }

    /**
     * Iterates src.keys(), which holds only src's own bindings, not its parent's. A null src or
     * key array copies nothing, and dst is returned.
     */
    protected InputMap copyInputMap(InputMap src, InputMap dst) {
        if (src != null) {
            KeyStroke[] strokeAry = src.keys();
            for (int i = 0; strokeAry != null && i < strokeAry.length; i++) {
                dst.put(strokeAry[i], src.get(strokeAry[i]));
            }
        }
        return dst;
    }
}
