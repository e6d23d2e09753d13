package jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane;

import javax.swing.JTabbedPane;

/**
 * 最大化TabbedPaneを表すクラス
 *
 */
public class MaximumTabbedPane extends MovableTabbedPane {

  /**
   * このパネルのもとになったタブの持ち主
   */
  private JTabbedPane mSourceTabbedPane;
  /**
   * このパネルのもとになったタブのインデクス
   */
  private int mSourceTabIndex;

  /**
   * Leaves the source pane null and the index 0 until the setters are called.
   */
  public MaximumTabbedPane() {

    super();
  }

  /**
   * インスタンスの初期化を行う.<br>
   *
   * @param sourceTabbedpane タブの持ち主
   * @param sourceTabIndex タブのインデクス
   */
  public MaximumTabbedPane(JTabbedPane sourceTabbedpane, int sourceTabIndex) {

    // The index is stored as given; it is not checked against the source pane's tab count.
    setSourceTabIndex(sourceTabIndex);
    setSourceTabbedPane(sourceTabbedpane);
  }

  /**
   * @param sourceTabIndex this.sourceTabIndex に設定する sourceTabIndex
   */
  public void setSourceTabIndex(int sourceTabIndex) {

    this.mSourceTabIndex = sourceTabIndex;
  }

  /**
   * @param sourceTabbedPane this.sourceTabbedPane に設定する sourceTabbedPane
   */
  public void setSourceTabbedPane(JTabbedPane sourceTabbedPane) {

    this.mSourceTabbedPane = sourceTabbedPane;
  }

  /**
   * @return sourceTabIndex を戻します
   */
  public int getSourceTabIndex() {

    return mSourceTabIndex;
  }

  /**
   * @return sourceTabbedPane を戻します
   */
  public JTabbedPane getSourceTabbedPane() {

    return mSourceTabbedPane;
  }
}
