/*
 * Opens a modal print-setting dialog for a new ganging sheet. If the user confirms with OK, it
 * passes the PrintSettingData the dialog collected to the shared GangingImpositionManager, which
 * creates a press surface from it. A re-entrancy flag keeps a second trigger from opening another
 * dialog meanwhile.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JDialog;

import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.dialog.newsurface.GangingPrintSettingDlg;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

public class GangingNewPressSurfaceAction extends JFWAction {

  /**
   * コンストラクタ
   *
   * @param pText
   */
  public GangingNewPressSurfaceAction(final String pText){
    super(pText, 150);
  }

  /**
   * コンストラクタ
   */
  public GangingNewPressSurfaceAction(final String pText, final Icon pIcon) {
    super(pText, pIcon, 150);

  }

  /**
   * アクションを実行するメソッド
   *
   * @param pActionEvent
   *            アクション用イベント
   */
  @Override
  public void actionPerformed(final ActionEvent pActionEvent) {
    // アクション多重実行抑止
    if (m_SynchroFlag) {
      return;
    }
    this.m_SynchroFlag = true;

    GangingImpositionManager impositionManager = GangingImpositionManager
    .getGangingImpositionManager();

    // The main window's dialog serves both as owner of the new JDialog parent and as the anchor
    // the settings dialog is positioned against.
    Dialog dlg = SystemManager.window().getDialog();
    GangingPrintSettingDlg unfoldPrintSettingDlg
    = new GangingPrintSettingDlg(new JDialog(dlg));
    if (unfoldPrintSettingDlg != null) {
      unfoldPrintSettingDlg.setLocationRelativeTo(dlg);
      unfoldPrintSettingDlg.setModal(true);
      // Because the dialog is modal, setVisible blocks here until the dialog hides itself on OK,
      // Cancel or Escape, so getResult below is read only after the user has chosen.
      unfoldPrintSettingDlg.setVisible(true);
      // getResult is true only after OK passed validation and updateParam copied the panel values
      // into the model, so the data read next reflects the user's input.
      if (unfoldPrintSettingDlg.getResult()) {
        // 単面印刷設定Data取得
        PrintSettingData printSettingData = unfoldPrintSettingDlg.getGangingPrintManager()
            .getModel().getSignatureData().getPrintSettingData();

        // 印刷設定を基に印刷（面）を生成
        if (printSettingData != null) {
          try {
            impositionManager.createPressSurface(printSettingData);
          } catch (ServiceException e) {
            // A ServiceException from surface creation is printed and not rethrown, so the flag
            // below is still cleared.
            e.printStackTrace();
          }
        }
      }
    }
    this.m_SynchroFlag = false;
  }
}
