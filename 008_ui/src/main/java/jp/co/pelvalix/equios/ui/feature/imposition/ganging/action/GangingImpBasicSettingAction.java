/*
 * Opens the ganging basic settings editor from the imposition edit dialog. On each action it
 * unselects a triggering toggle button, stops if the imposition service has no basic settings, and
 * otherwise passes the single selected signature, or null, to a GangingSettingEditDlg. That editor
 * opens in view or edit mode, and the owning dialog is put into preview mode while it is shown.
 * The action's enabled state combines the requested value with the owner's presence and its
 * preview state.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.action;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.settingedit.GangingSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 面付編集用 基本設定ダイアログを制御するAction<br />
 * <br />
 */
public class GangingImpBasicSettingAction extends AbstractAuthorizedAction {

    /**
     * 面付編集ダイアログ
     */
    private ImpositionEditDlg mFrame = null;

    /**
     * 面付編集用 基本設定ダイアログを制御するAction<br />
     *
     * @param frame 面付編集ダイアログ
     */
    public GangingImpBasicSettingAction(ImpositionEditDlg frame) {
    	// A new AuthorizationKey and the localized basic settings word form the action's name; the
    	// same word becomes its tooltip.
    	super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res")
    			.getProperty("word.BasicSetting"));
    	this.putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res")
    			.getProperty("word.BasicSetting"));
    	this.mFrame = frame;

    }

    /**
     * 実行メソッド<br />
     *
     * @param ev アクション発生源
     */
    @Override
    public void actionPerformed(final ActionEvent ev) {

      LoggerHolder.getLogger().notice(
          new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "GangingImpBasicSettingAction"));

      // ボタン編集モード初期化
      if (ev.getSource() instanceof JToggleButton) {
        ((JToggleButton)ev.getSource()).setSelected(false);
      }

      // 面付Serviceの取得
      EQImpositionService baseService = this.mFrame.getEQImpositionService();

      // Without basic settings there is nothing to edit, so the action returns before any dialog
      // is built and skips the end log line. The toggle button has already been unselected by this
      // point.
      if (baseService.getBasicSetting() == null) {
        return;
      }

      // 署名データ
      SignatureData sigData = null;
      // Only exactly one selected row yields signature data. Zero rows or several rows leave
      // sigData null; for example, selected rows {2, 5} pass null to the editor.
      int[] selectedIndexes = this.mFrame.getView().getMainBoard().getSigListPanel().getTable().getSelectedRows();
      // 複数選択時は署名データをnullとする
      if (selectedIndexes != null && selectedIndexes.length == 1) {
          sigData = this.mFrame.getView().getMainBoard().getSigListPanel().getTableModel().getSignatureData(selectedIndexes[0]);
      }

      // 設定編集ダイアログ
      ImpSettingEditDlg settingDlg = null;
      // 基本設定ダイアログ
      if (this.mFrame.isDialog()) {
        // The editor is owned by whichever window hosts the imposition editor. It opens read-only
        // when that editor is in VIEW mode and editable otherwise.
        settingDlg = new GangingSettingEditDlg(mFrame.getDialog(), mFrame, baseService, sigData, this.mFrame.getMode() == IImpEditor.MODE.VIEW ? ImpSettingEditDlg.MODE.VIEW : ImpSettingEditDlg.MODE.EDIT,
                                               ImpSettingEditDlg.EDIT_TYPE.BASIC);
      }
      else {
        settingDlg = new GangingSettingEditDlg(mFrame.getFrame(), mFrame, baseService, sigData, this.mFrame.getMode() == IImpEditor.MODE.VIEW ? ImpSettingEditDlg.MODE.VIEW : ImpSettingEditDlg.MODE.EDIT,
                                               ImpSettingEditDlg.EDIT_TYPE.BASIC);
      }

      if (null != settingDlg){
          // ダイアログが閉じられたらプレビューモードを解除
          settingDlg.addWindowListener(new WindowAdapter() {
              @Override
              public void windowClosing(WindowEvent e) {
                  // Closing the editor through the window's close control ends preview mode on the
                  // owning dialog.
                  mFrame.setPreviewMode(false);
              }
          });
      }

      // ダイアログ表示
      if (settingDlg != null) {
          //設定限界情報を反映
          settingDlg.setImpUIStateSetting(this.mFrame.getImpUIStateSetting());

          // Preview mode is set before showDialog, so the owner is in preview while the editor is
          // shown. Any setEnabled call on this action during that time yields disabled.
          this.mFrame.setPreviewMode(true);

          // A false result from showDialog ends preview mode at once; on true, preview is left on
          // here.
          if(!settingDlg.showDialog()){
              this.mFrame.setPreviewMode(false);
          }
      }

      LoggerHolder.getLogger().notice(
          new LogMessage("-- end --", "actionPerformed(ActionEvent)", "GangingImpBasicSettingAction"));

    }

    /**
     * イベントの起動の不能・可能設定<br />
     *
     * @param newValue 起動の不能・可能設定
     */
    @Override
    public void setEnabled(final boolean newValue) {
        // A request to enable is honoured only when enabled() also agrees, while a request to
        // disable always passes through.
        super.setEnabled(newValue && this.enabled());
    }

    /**
     * イベント起動の不能・可能の判定<br />
     *
     * @return true - 可能
     */
    private boolean enabled() {
        // With no owning dialog, the action can never be enabled.
        if (this.mFrame == null) {
            return false;
        }
        // The action is disabled while preview mode is on, which is the state it sets itself while
        // its editor is open.
        if (this.mFrame.isPreviewMode()) {
            return false;
        }
        return true;
    }
}
