/*
 * Deletes the ganging editor's active press surface, but only after the user confirms in a dialog.
 * The title of that dialog is built from a shared delete-confirmation text with the localized word
 * for sheet inserted. The inherited synchronisation flag blocks a second trigger while the dialog
 * is open or the delete is running.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 * 面削除
 *
 *
 */
public class GangingDeletePressSurfaceAction extends JFWAction {

  /**
   * コンストラクタ
   */
  public GangingDeletePressSurfaceAction(String name) {
    super(name, 151);
  }

  /**
   * コンストラクタ
   */
  public GangingDeletePressSurfaceAction(String name, Icon icon) {
    super(name, icon, 151);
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
    if (this.m_SynchroFlag) {
      return;
    }
    // The try/finally clears the flag even if showing the dialog or deleting throws, so later
    // clicks are not blocked.
    try {
      this.m_SynchroFlag = true;
      // 削除確認ダイアログを表示
      int result = JOptionPaneEx.showExDialog(
          SystemManager.window().getDialog(),
          LangResourceHolder.getResource("/feature/ganging/ganging.res")
          .getProperty("msg.inf.ConfirmRemoveSheet"),
          1, 0,
          ImpDetailResource.getValue("title.Confirm.DeleteParts",
              LangResourceHolder
              .getResource("/feature/ganging/ganging.res")
              .getProperty("word.sheet")), false, false,
              JOptionPaneEx.TEXT_NO, null);
      // Only a dialog result of 0 leads to deletion; any other returned value leaves the active
      // surface untouched.
      if (result == 0) {
        GangingImpositionManager.getGangingImpositionManager()
        .deleteActiveGangingSurface();
      }
    } finally {
      this.m_SynchroFlag = false;
    }
  }
}
