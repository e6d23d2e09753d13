/*
 * A check-box menu item that stands for one layout document. Its label is built from the
 * document's path, and a WindowMenuAction for that same document is attached as its listener.
 * setDocument retargets both the item and that action.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.menu;

import javax.swing.JCheckBoxMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.WindowMenuAction;

public class WindowMenuItem extends JCheckBoxMenuItem {
  private ILayoutDocument mDocument = null;
  private WindowMenuAction mAction = null;

  /**
   * コンストラクタです.<br>
   *
   * @param doc
   *          {@link ILayoutDocument}
   */
  public WindowMenuItem(ILayoutDocument doc) {
    // createItemName must be static to be called inside super(...). A null doc fails there at
    // getPath.
    super(createItemName(doc));
    mDocument = doc;
    mAction = new WindowMenuAction(mDocument);
    addActionListener(mAction);
  }

  /**
   * {@link ILayoutDocument}を設定します.
   *
   * @param document
   *          {@link ILayoutDocument}
   */
  public void setDocument(ILayoutDocument document) {
    // The label built in the constructor is not recomputed; only the stored document and the
    // action's target change.
    this.mDocument = document;
    this.mAction.setDocument(document);
  }

  /**
   * {@link ILayoutDocument}を取得します.
   *
   * @return mDocument {@link ILayoutDocument}
   */
  public ILayoutDocument getDocument() {
    return mDocument;
  }

  /**
   * ウィンドウメニューに表示する名前を編集します.<br>
   *
   * @param document
   * @return String メニューに表示する文字列
   */
  private static String createItemName(ILayoutDocument document) {
    // Example: /data/job1/layout.xml ends in .xml, so the first delete leaves /data/job1 and the
    // second leaves job1. The check is case-sensitive and looks only at "/" separators. An .xml
    // path with no slash makes delete throw StringIndexOutOfBoundsException.
    String tmp = document.getPath().getAbsoluteUNCPath();
    if (tmp.endsWith(".xml")) {
      // XMLファイルの場合は、そのファイルがあるフォルダの名前を表示名とする
      StringBuilder sb = new StringBuilder(tmp);
      sb.delete(tmp.lastIndexOf("/"), tmp.length());
      sb.delete(0, sb.lastIndexOf("/") + 1);
      tmp = sb.toString();
    }
    return tmp;
  }
}
