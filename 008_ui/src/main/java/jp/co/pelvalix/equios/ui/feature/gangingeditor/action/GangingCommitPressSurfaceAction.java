/*
 * Commits the ganging editor's active press surface through the shared GangingImpositionManager
 * when the action fires, and ignores a call that arrives while an earlier one is still running.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

public class GangingCommitPressSurfaceAction extends JFWAction{

  /**
   * コンストラクタ
   */
  public GangingCommitPressSurfaceAction(String name) {
    super(name,152);
  }

  /**
   * コンストラクタ
   */
  public GangingCommitPressSurfaceAction(String name,Icon icon) {
    super(name,icon,152);
  }


  /**
   * アクションを実行するメソッド
   * @param ae アクション用イベント
   */
  @Override
  public void actionPerformed(ActionEvent ae) {
    //アクション多重実行抑止
    if ( m_SynchroFlag ) {
      return ;
    }
    // The flag is raised before the commit so that any re-entrant event returns at once, and it is
    // lowered after the manager call returns.
    m_SynchroFlag = true;

    GangingImpositionManager.getGangingImpositionManager()
    .commitActiveGangingSurface();
    m_SynchroFlag= false;
  }

}
