/*
 * Moves print settings between a GangingPrintPanel and the PrintSettingData held in the signature
 * data of a PrintModel. setParam fills the panel's combo boxes and text fields from that data,
 * with sizes shown in points. updateParam writes the edited values back into the same object. The
 * owning dialog attaches signature data to the model before calling setParam, and calls
 * updateParam when OK passes validation. Both methods do nothing when the signature data carries
 * no print setting data.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.dialog.newsurface;

import jp.co.pelvalix.equios.eqimp.ifc.data.MediaTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintModel;

/**
 * 印刷設定仕様_印刷設定マネージャークラス
 *
 */
public class GangingPrintManager extends SimpleSettingManager {

  /** モデル */
  private PrintModel mModel;

  /**
   * 印刷設定マネージャーのコンストラクタ
   *
   * @param pSimpleSettingPanel
   *          印刷設定仕様からの印刷設定パネル
   */
  public GangingPrintManager(SimpleSettingPanel pSimpleSettingPanel) {

    super(pSimpleSettingPanel);

    // A fresh PrintModel is installed here. setParam and updateParam dereference its signature
    // data, which the dialog attaches before either runs.
    this.setModel(new PrintModel());
  }

  /**
   * マネージャーのモデルを設定する
   *
   * @param pModel
   *          モデル
   */
  public void setModel(PrintModel pModel) {

    this.mModel = pModel;
  }

  /**
   * マネージャーのモデルを取得する
   *
   * @return モデル
   */
  public PrintModel getModel() {
    return this.mModel;
  }

  /**
   * 印刷設定タイトルを取得
   *
   * @return 印刷設定タイトル
   */
  @Override
  public String getName() {
    return LangResourceHolder.getResource("/feature/imposition/imposition.res")
    .getProperty("word.FoldPrint");
  }

  /**
   * 画面パラメータを表示用モデルにセットする
   *
   */
  @Override
  public void setParam() {

    // 単面印刷設定Data取得
    PrintSettingData printSettingData = this.getModel().getSignatureData()
        .getPrintSettingData();
    if (printSettingData != null) {

      // 画面表示処理（印刷設定ＤＬＧ）
      GangingPrintPanel printPanel = (GangingPrintPanel) this.getSimpleSettingPanel();

      // 作業形態
      printPanel.getCmbWorkStyle().selectItemInValue(
          printSettingData.getPrintStile());

      // A non-null template means a plain-paper template is chosen. Its name is selected, and the
      // plate and paper sizes are shown in points, with index 0 as width and index 1 as height.
      if (printSettingData.getPlatePaperTemplate() != null) {
        // 普通紙選択状態の場合
        // 普通紙ComboBoxに選択
        printPanel.getCmbPlatePaperTemplate().selectItemInValue(
            printSettingData.getPlatePaperTemplate().getName());

        // 刷版枚サイズ
        printPanel.getTxtPlateWidth().setText(
            printSettingData.getPlateSize()[0],
            UnitUtil.getPOINT());
        printPanel.getTxtPlateHeight().setText(
            printSettingData.getPlateSize()[1],
            UnitUtil.getPOINT());

        // 普通紙サイズ
        printPanel.getCmbPaperSize().setSelectedItem(null);
        printPanel.getTxtPaperWidth().setText(
            printSettingData.getPaperSize()[0],
            UnitUtil.getPOINT());
        printPanel.getTxtPaperHeight().setText(
            printSettingData.getPaperSize()[1],
            UnitUtil.getPOINT());

        // 普通紙目方向
        printPanel.getCmbGrainDirection().selectItemInValue(
            printSettingData.getPaperDirection());

      } else {
        // リスト選択状態の場合

        // 普通紙テンプレート
        printPanel.getCmbPlatePaperTemplate().setSelectedItem(null);
        // JComboBox.setSelectedIndex(0) throws on an empty list, so the count is checked first;
        // with no items the combo simply stays unselected.
        if (printPanel.getCmbPlatePaperTemplate().getItemCount() > 0) {

          // 選択状態にする
          printPanel.getCmbPlatePaperTemplate().setSelectedIndex(0);
        }
      }
      // 印刷枚数（面数をそのまま設定）
      printPanel.getTxtPrintNum().setText(
          String.valueOf(printSettingData.getSurfaceNum()));
    }
  }

  /**
   * 画面パラメータを内部でも保持用モデルにセットする
   *
   */
  @Override
  public void updateParam() {

    // 単面印刷設定Data取得
    PrintSettingData printSettingData = this.getModel().getSignatureData()
        .getPrintSettingData();

    if (printSettingData != null) {

      // 画面表示処理（印刷設定ＤＬＧ）
      GangingPrintPanel printPanel = (GangingPrintPanel) this.getSimpleSettingPanel();

      // The data is flagged as having print settings before any field is copied.
      printSettingData.setIsPrintSet(true); // 印刷設定有り

      // 作業形態
      printSettingData.setPrintStile(printPanel.getCmbWorkStyle().getValue());

      // 目方向
      printSettingData.setPaperDirection(printPanel.getCmbGrainDirection()
          .getValue());

      // 普通紙
      printSettingData.setPlatePaperTemplate((MediaTemplateData) printPanel
          .getCmbPlatePaperTemplate().getSubValue());

      // 割付原点（テンプレートの割付原点）
      printSettingData.setLayoutBasePoint(printSettingData.getPlatePaperTemplate().getLayoutOrigin());


      // 刷版枚サイズ
      printSettingData.setPlateSize(new double[] {
          this.toPointDouble(printPanel.getTxtPlateWidth(), 0),
          this.toPointDouble(printPanel.getTxtPlateHeight(), 0) }); // 紙丈

      // 普通紙サイズ
      printSettingData.setPaperSize(new double[] {
          this.toPointDouble(printPanel.getTxtPaperWidth(), 0),
          this.toPointDouble(printPanel.getTxtPaperHeight(), 0) }); // 紙丈

      // 印刷枚数
      printSettingData.setSurfaceNum(Integer.valueOf(printPanel
          .getTxtPrintNum().getText()));
    }
  }

  // 入力値をポイント単位で取得し、変換できない場合は既定値を返す
  private double toPointDouble(JUnitTextFieldValidation pTxt, double pDef) {
    // The field is read in point units and parsed. Any exception leaves the default, so text such
    // as "abc" with pDef 0 yields 0.0.
    double dist = pDef;
    try {
      dist = Double.valueOf(pTxt.getText(UnitUtil.getPOINT()));
    } catch (Exception e) { }
    return dist;
  }
}
