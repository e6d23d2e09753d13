/*
 * Copies enabled, selected and visible state from an AbstractButton onto the menu item and the
 * toolbar items registered under one menu ID. Each instance is bound to its ID at construction. On
 * every event, propertyChange looks up that ID's menu item and toolbar list through
 * SystemManager.menu() and then copies the source's current state onto them.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.menu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar.IToolBarItem;

/**
 * メニュとツールバーアイテムのプロパティ変更リスナクラスです。
 * <p>
 * <b>目的:</b><br>
 * メニュ、ツールバーのプロパティ変更を監視します。
 * </p>
 *
 *
 */
public class MenuPropertyChangeListener implements PropertyChangeListener {
  /** enable */
  public static final String STRING_ENABLED = "enabled";
  /** selected */
  public static final String STRING_SELECTED = "selected";
  /** visibled */
  public static final String STRING_VISIBLED = "visibled";

  /** メニューID */
  private int mID = -1;

  /**
   * コンストラクタです。
   *
   * @param miid
   *          監視するメニューID。
   */
  public MenuPropertyChangeListener(int miid) {
    super();
    mID = miid;
  }

  /**
   * ID.を取得します。
   *
   * @return ID.
   */
  public int getID() {
    return mID;
  }

  /**
   * プロパティ変更イベントが発生した場合に呼ばれます。
   */
  public void propertyChange(PropertyChangeEvent evt) {
    // The source's current isEnabled, isSelected or isVisible value is read instead of
    // evt.getNewValue(). The event source must therefore be an AbstractButton, or the cast throws
    // ClassCastException. Nothing changes when the ID has no menu item or no toolbar list, or when
    // the property name matches none of the three constants.
    JMenuItem menu = null;
    IToolBarItem toolitem = null;
    List list = null;
    String propertyName = evt.getPropertyName();
    menu = (JMenuItem) SystemManager.menu().getItem(mID);
    list = SystemManager.menu().getToolItemList(mID);

    if ((menu == null) || (list == null)) {
      return;
    }

    // 変更をメニューと対応するツールバーアイテムに反映する
    if (propertyName.equals(STRING_ENABLED)) {
      boolean enabled = ((AbstractButton) evt.getSource()).isEnabled();
      menu.setEnabled(enabled);
      for (int i = 0; i < list.size(); i++) {
        toolitem = (IToolBarItem) list.get(i);
        toolitem.setEnabled(enabled);
      }
    }
    else if (propertyName.equals(STRING_SELECTED)) {
      boolean selected = ((AbstractButton) evt.getSource()).isSelected();
      menu.setSelected(selected);
      for (int i = 0; i < list.size(); i++) {
        toolitem = (IToolBarItem) list.get(i);
        toolitem.setSelected(selected);
      }
    }
    else if (propertyName.equals(STRING_VISIBLED)) {
      boolean visibled = ((AbstractButton) evt.getSource()).isVisible();
      menu.setVisible(visibled);
      for (int i = 0; i < list.size(); i++) {
        toolitem = (IToolBarItem) list.get(i);
        toolitem.setVisible(visibled);
      }
    }
  }
}
