/*
 * Builds the fold accessory settings panel: an apply-to-all-folds checkbox, a separator line and a
 * nested settings block. The block holds three sections (register mark, collation mark and dump
 * nombre), each a closing checkbox with a labeled checkbox beside it and its detail panel below,
 * followed by information and other-accessory list panels. Every child is created lazily by its
 * getter and cached in a field, and getters call one another, so whichever getter runs first
 * builds what it depends on. Labels come from the imposition language resource, and each detail
 * panel registers its checkbox with its LineHelp.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold;

import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener.OtherAccessoryDlgCreator;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.AccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.FoldAccessoryListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.nombre.DumpNombreMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other.OtherAccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark.RegisterMarkMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.spinemark.SpineMarkMainPanel;

/**
 * FoldAccessoryBoard用パネル。
 */
public class FoldAccessoryPanel extends SimpleSettingPanel implements
    OtherAccessoryDlgCreator {

  /**
   * Separator line IDs passed to addClosingLine; LINE_ID[0] is used twice, for the line under the
   * apply-all checkbox and for the line between the register mark and collation mark sections.
   */
  public static final String[] LINE_ID = { "LINE1", "LINE2", "LINE3",
      "LINE4", "LINE5" };

  // インスタンスフィールド

  // SettingPanel
  private JCheckBox mChkApplyAll;
  private SimpleSettingPanel mPnlSetting;

  private JCheckBox mChkRegisterMark;
  private JCheckBox mChkCollationAndClosed;
  private JCheckBox mChkDumpNombre;
  /**
   * Each closing checkbox is bound to the detail panel of its section, which is passed to it when
   * it is built.
   */
  private ClosingCheckBox mClosingChkRegisterMark;
  private ClosingCheckBox mClosingChkCollationAndClosed;
  private ClosingCheckBox mClosingChkDumpNombre = null;

  private RegisterMarkMainPanel mPnlRegisterMark;
  private SpineMarkMainPanel mPnlCollationAndClosed;
  private DumpNombreMainPanel mPnlDumpNombre;

  /**
   * The list panels share one class and differ only in the PANELTYPE given to it.
   */
  private FoldAccessoryListPanel mPnlInformation;
  private FoldAccessoryListPanel mPnlOtherAccessory;
  private FoldAccessoryListPanel mPnlBarcode;

  // その他ダイアログ
  private OtherAccessoryDlg mOtherAccessoryDlg;

  /**
  * コンストラクタ。
  * 
  * @param lineHelp LineHelp
  */
  public FoldAccessoryPanel(LineHelp lineHelp) {
    super(lineHelp, new Insets(20, 10, 20, 10));
    // パネルを初期化
    init();
    // 各リスナーを設定
    installListener();
  }

  /**
   * パネルの初期化を行う。
   */
  private void init() {
    // 設定項目の全体パネルを設置
    setCalcSizeOfUnvisibleComponent(false);
    // Row 0 holds the apply-all choice, row 1 a separator and row 2 the whole settings block, all
    // in column 0.
    addComponent(0, 0, getChkApplyAll());
    addClosingLine(0, 1, null, LINE_ID[0]);
    addComponent(0, 2, getPnlSetting());
  }

  /**
   * この画面の内容はこのブロック(getPnlSetting())に全て設定されます。 「以下、すべての折」などの選択部分は含まれていません。
   * 
   * @return 折付属物パネルにセットする各項目の設定画面パネル
   */
  public SimpleSettingPanel getPnlSetting() {
    if (mPnlSetting == null) {
      // Built with this panel's LineHelp, as are all the detail and list panels below.
      mPnlSetting = new SimpleSettingPanel(getLineHelp());
      
      ((LineLayout2)mPnlSetting.getLayout()).getVerticalLineLayout2().setGap(0,1,-12);
      // レジスタマーク
      mPnlSetting.addComponent(0, 0, getClosingChkRegisterMark());
      // Each section follows one pattern: closing checkbox in column 0 and labeled checkbox in
      // column 1 on one row, and the detail panel in column 1 on the next row. Calling the closing
      // checkbox getter first already built this section's detail panel and checkbox.
      mPnlSetting.addComponent(1, 0, getChkRegisterMark());
      mPnlSetting.addComponent(1, 1, getPnlRegisterMark());

      // 照合マーク
      mPnlSetting.addClosingLine(0, 2, null, LINE_ID[0]);
      // Same pattern as above, in rows 3 and 4.
      mPnlSetting.addComponent(0, 3, getClosingChkCollationAndClosed());
      mPnlSetting.addComponent(1, 3, getChkCollationAndClosed());
      mPnlSetting.addComponent(1, 4, getPnlCollationAndClosed());

      // ダンプノンブル
      mPnlSetting.addClosingLine(0, 5, null, LINE_ID[1]);
      // Same pattern as above, in rows 6 and 7.
      mPnlSetting.addComponent(0, 6, getClosingChkDumpNombre());
      mPnlSetting.addComponent(1, 6, getChkDumpNombre());
      mPnlSetting.addComponent(1, 7, getPnlDumpNombre());

      // 情報と その他付属物 は横幅を揃える
      java.util.ArrayList<JComponent> compList = new java.util.ArrayList<JComponent>();
      // The scroll panes, not the list panels themselves, are sized here, and this happens before
      // either list panel is added below.
      compList.add(getPnlInformation().getJScrollPane());
      compList.add(getPnlOtherAccessory().getJScrollPane());
      ComponentUtilities.setAllCompWidthMaxSize(compList);
      // Copies each pane's maximum size, as left by the helper, into its preferred size so the
      // layout sizes both panes from it.
      for (JComponent c : compList) {
        c.setPreferredSize(c.getMaximumSize());
      }

      // 情報
      mPnlSetting.addClosingLine(0, 8, null, LINE_ID[2]);
      // Unlike the sections, the list panels go straight into column 0 with no checkbox beside
      // them.
      mPnlSetting.addComponent(0, 9, 2, getPnlInformation());

      // その他付属物(最終列に配置する)
      mPnlSetting.addClosingLine(0, 10, null, LINE_ID[3]);
      mPnlSetting.addComponent(0, 11, 2, getPnlOtherAccessory());
      // A final closing line ends the block after the last list panel.
      mPnlSetting.addClosingLine(0, 12, null, LINE_ID[4]);
    }
    return mPnlSetting;
  }

  /**
   * 各リスナーを設定する。
   */
  private void installListener() {

  }

  /**
   * 各項目コンポーネント
   */

  /**
   * 「以下、すべての折」チェックボックスを返す
   * 
   * @return 「以下、すべての折」チェックボックス
   */
  public JCheckBox getChkApplyAll() {
    // Left unselected by default, unlike the three section checkboxes, which start selected.
    if (mChkApplyAll == null) {
      mChkApplyAll = new JCheckBox(getLangResource()
          .getProperty("word.ApplyToAllFolds"));
      // Not opaque, so the panel background shows behind the checkbox; the other checkboxes here
      // do the same.
      mChkApplyAll.setOpaque(false);
    }
    return mChkApplyAll;
  }

  /**
   * レジスタマークチェックボックスを返す
   * 
   * @return レジスタマークチェックボックス
   */
  public JCheckBox getChkRegisterMark() {
    if (mChkRegisterMark == null) {
      mChkRegisterMark = new JCheckBox(getLangResource().getProperty(
          "word.RegisterMark"));
      mChkRegisterMark.setSelected(true);
      mChkRegisterMark.setOpaque(false);
    }
    return mChkRegisterMark;
  }

  /**
   * 照合マークチェックボックスを返す
   * 
   * @return 照合マークチェックボックス
   */
  public JCheckBox getChkCollationAndClosed() {
    if (mChkCollationAndClosed == null) {
      mChkCollationAndClosed = new JCheckBox(getLangResource()
          .getProperty("word.CollationMark"));
      mChkCollationAndClosed.setSelected(true);
      mChkCollationAndClosed.setOpaque(false);
    }
    return mChkCollationAndClosed;
  }

  /**
   * ダンプノンブルチェックボックスを返す。
   * 
   * @return ダンプノンブルチェックボックス
   */
  public JCheckBox getChkDumpNombre() {
    if (mChkDumpNombre == null) {
      mChkDumpNombre = new JCheckBox(getLangResource().getProperty(
          "word.DumpNombre"));
      mChkDumpNombre.setSelected(true);
      mChkDumpNombre.setOpaque(false);

    }
    return mChkDumpNombre;
  }

  /**
   * レジスタマークチェックボックスをクローザとした場合のClosing+CheckBoxクラスオブジェクトを返す
   * 
   * @return レジスタマークのClosing+CheckBoxクラスオブジェクト
   */
  public ClosingCheckBox getClosingChkRegisterMark() {
    if (mClosingChkRegisterMark == null) {
      // Building this also builds the register mark detail panel and, through it, the register
      // mark checkbox.
      mClosingChkRegisterMark = new ClosingCheckBox(getPnlRegisterMark(), false);
    }
    return mClosingChkRegisterMark;
  }

  /**
   * 照合マークチェックボックスをクローザとした場合のClosing+CheckBoxクラスオブジェクトを返す
   * 
   * @return 照合マークのClosing+CheckBoxクラスオブジェクト
   */
  public ClosingCheckBox getClosingChkCollationAndClosed() {
    if (mClosingChkCollationAndClosed == null) {
      // Likewise builds the collation mark detail panel and its checkbox.
      mClosingChkCollationAndClosed = new ClosingCheckBox(
          getPnlCollationAndClosed(), false);
    }
    return mClosingChkCollationAndClosed;
  }

  /**
   * ダンプノンブルチェックボックスをクローザとした場合のClosing+CheckBoxクラスオブジェクトを返す
   * 
   * @return ダンプノンブルのClosing+CheckBoxクラスオブジェクト
   */
  public ClosingCheckBox getClosingChkDumpNombre() {
    if (mClosingChkDumpNombre == null) {
      // Likewise builds the dump nombre detail panel and its checkbox.
      mClosingChkDumpNombre = new ClosingCheckBox(getPnlDumpNombre(), false);
    }
    return mClosingChkDumpNombre;
  }

  /**
   * レジスタマーク設定パネルを返す
   * 
   * @return レジスタマーク設定パネル
   */
  public RegisterMarkMainPanel getPnlRegisterMark() {
    if (mPnlRegisterMark == null) {
      mPnlRegisterMark = new RegisterMarkMainPanel(getLineHelp());
      // Registers the section checkbox with the detail panel's LineHelp under the same label text
      // the checkbox shows.
      mPnlRegisterMark.getLineHelp().add(getChkRegisterMark(),
          getLangResource().getProperty("word.RegisterMark"));
    }
    return mPnlRegisterMark;
  }

  /**
   * ダンプノンブル設定パネルを返す
   * 
   * @return ダンプノンブル設定パネル
   */
  public DumpNombreMainPanel getPnlDumpNombre() {
    if (mPnlDumpNombre == null) {
      mPnlDumpNombre = new DumpNombreMainPanel(getLineHelp());
      // Same registration as the register mark panel, using the dump nombre label.
      mPnlDumpNombre.getLineHelp().add(getChkDumpNombre(),
          getLangResource().getProperty("word.DumpNombre"));
    }
    return mPnlDumpNombre;
  }

  /**
   * 照合マーク設定パネルを返す
   * 
   * @return 照合マーク設定パネル
   */
  public SpineMarkMainPanel getPnlCollationAndClosed() {
    if (mPnlCollationAndClosed == null) {
      // The collation mark section uses a SpineMarkMainPanel; its checkbox is registered under the
      // collation mark label.
      mPnlCollationAndClosed = new SpineMarkMainPanel(getLineHelp());
      mPnlCollationAndClosed.getLineHelp().add(getChkCollationAndClosed(),
          getLangResource().getProperty("word.CollationMark"));
    }
    return mPnlCollationAndClosed;
  }

  /**
   * 情報パネルを返す
   * 
   * @return 情報パネル
   */
  public FoldAccessoryListPanel getPnlInformation() {
    if (mPnlInformation == null) {
      // Created with the INFORMATION type.
      mPnlInformation = new FoldAccessoryListPanel(
          FoldAccessoryListPanel.PANELTYPE.INFORMATION, getLineHelp());
    }
    return mPnlInformation;
  }

  /**
   * その他付属物パネルを返す
   * 
   * @return その他付属物パネル
   */
  public FoldAccessoryListPanel getPnlOtherAccessory() {
    if (mPnlOtherAccessory == null) {
      mPnlOtherAccessory = new FoldAccessoryListPanel(
          FoldAccessoryListPanel.PANELTYPE.OTHERACCESSORY, getLineHelp());
    }

    return mPnlOtherAccessory;
  }

  /**
   * バーコードパネルを返す
   * 
   * @return バーコードパネル
   */
  public FoldAccessoryListPanel getPnlBarcode() {
    if (mPnlBarcode == null) {
      // Created with the BARCODE type and cached like the other list panels.
      mPnlBarcode = new FoldAccessoryListPanel(
          FoldAccessoryListPanel.PANELTYPE.BARCODE, getLineHelp());
    }
    return mPnlBarcode;
  }

  /**
   * その他付属物設定ダイアログを返す
   * 
   * @return その他付属物設定ダイアログ
   */
  public OtherAccessoryDlg getDlgOtherAccessory() {
    if (mOtherAccessoryDlg == null) {
      // Returns null while the panel has no window ancestor, and creation is tried again on each
      // call until one exists; after that the dialog is kept. The ancestor is cast to JDialog and
      // given as the dialog's owner, with the dialog opened in EDIT mode.
      if (SwingUtilities.getWindowAncestor(this) != null) {
        mOtherAccessoryDlg = new OtherAccessoryDlg(
            (JDialog) SwingUtilities.getWindowAncestor(this),
            AccessoryDlg.MODE.EDIT);
      }
    }
    return mOtherAccessoryDlg;
  }

  /**
   * 画面表示に使用するLangResourceを取得する。
   * 
   * @return LangResource
   */
  private LangResource getLangResource() {
    // Looked up on every call rather than cached; all labels in this panel come from this
    // imposition resource.
    return LangResourceHolder
        .getResource("/feature/imposition/imposition.res");
  }
}
