package jp.co.pelvalix.equios.ui.common.bean.setting.coalition;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 連携対応コンポーネントのインタフェース <br>
 *
 */
public interface Coalition {

    /**
     * ItemListener設定<br>
     */
    public void addItemListener(ItemListener l);

    /**
     * コンポーネントのイベント処理<br>
     */
	public void itemStateChanged(ItemEvent e);

}
