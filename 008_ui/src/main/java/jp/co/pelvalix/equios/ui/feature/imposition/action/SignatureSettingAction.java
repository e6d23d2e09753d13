/*
 * Opens the fold settings dialog (NormalSettingEditDlg) for the single row selected in the
 * imposition dialog's signature list, and keeps the frame in preview mode while it is shown. The
 * selected SignatureData comes from the table model and is replaced by the service's fold-pair
 * list entry at the selected position when that list exists. Before the dialog opens, the work
 * area is switched from the select tool to the hand tool and its page selection is cleared. After
 * building the dialog, the action presses the settings-board button named by the stored action
 * type, or else the first visible one. enabled() needs a frame, no preview mode, a basic setting,
 * a non-empty table and exactly one selected row.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.settingedit.NormalSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingBoardSelectBar;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.MainBoard;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 折情報設定ダイアログ表示用アクションクラス
 * <P>
 * アクションクラスのため、インスタンスをメンバとして持つ場合がある
 * </P>
 */
public class SignatureSettingAction extends AbstractAuthorizedAction {

    /**
     * フレームクラス
     */
    private ImpositionEditDlg mFrame;

    /**
     * 押下する設定ボードボタンのアクションタイプ
     */
    private String mActionName;

    /**
     * コンストラクタ.<br>
     *
     * @param frame
     *            フレームクラス
     * @param actionName
     *            アクション名称
     *
     */
    public SignatureSettingAction(ImpositionEditDlg frame, final String actionName) {
        // Passes the action name also as the action type, so the displayed name doubles as the
        // settings-board button key.
        this(frame, actionName, actionName);
    }

    /**
     * コンストラクタ.<br>
     *
     * @param frame
     *            フレームクラス
     * @param actionName
     *            アクション名称
     * @param actionType
     *            アクションタイプ
     *
     */
    public SignatureSettingAction(ImpositionEditDlg frame, final String actionName, final String actionType) {

        // actionName only supplies the label and tooltip; actionType is what later selects the
        // settings-board button.
        super(new AuthorizationKey(), actionName);
        this.putValue(Action.SHORT_DESCRIPTION, actionName);
        this.mActionName = actionType;
        this.mFrame = frame;

    }

    /**
     * アクションイベントを処理します。
     *
     * @param e
     *            イベント情報
     */
    public void actionPerformed(final ActionEvent e) {

        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "SignatureSettingAction"));

        MainBoard board = this.mFrame.getView().getMainBoard();

        // テーブルから選択行を取得
        int[] rows = board.getSigListPanel().getTable().getSelectedRows();


        // 選択行数不正の場合処理なし
        if (rows.length != 1) {
            // Zero or several selected rows make the action do nothing.
            return;
        }
        // テーブルモデルから選択行の折情報を取得
        SignatureData[] signatureDatas = board.getSigListPanel().getTableModel().getSignatureDatas(rows);

        // 折情報が取得できた場合のみダイアログを表示
        if (signatureDatas != null && signatureDatas.length == 1) {

            // 折情報設定ダイアログ起動時にフリーハンドモードにならないように選択ツールの場合、
            // ハンドツールに設定し直す
            if (board.getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnSelectTool().isSelected()) {
                // doClick fires the hand button as a user press would, so the button's own
                // listeners switch the tool.
                board.getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnHand().doClick();
            }

            // 選択ページをクリア
            board.getWorkAreaPanel().clearPageSelection();

            // 折情報設定ダイアログを表示
            EQImpositionService service = this.mFrame.getEQImpositionService();
            SignatureData signature = signatureDatas[0];


            if (service.getFoldPairDataList() != null) {
                // rows[0] is the selected view row, used here directly as the index into the
                // service list.
                signature = service.getFoldPairDataList().get(rows[0]);
            }

            ImpSettingEditDlg dialog = null;

            // 折情報設定ダイアログの起動
        	if(this.mFrame.isDialog()){
        		// The parent is the frame's dialog or frame depending on isDialog; the settings
        		// dialog opens in VIEW mode when the editor is in view mode and in EDIT otherwise,
        		// always with edit type FOLD.
        		dialog = new NormalSettingEditDlg(this.mFrame.getDialog(), this.mFrame, service, signature
        				, (this.mFrame.getMode() == IImpEditor.MODE.VIEW ? ImpSettingEditDlg.MODE.VIEW : ImpSettingEditDlg.MODE.EDIT)
        				, ImpSettingEditDlg.EDIT_TYPE.FOLD);
        	 }else{
                 dialog = new NormalSettingEditDlg(this.mFrame.getFrame(), this.mFrame, service, signature
                 		, (this.mFrame.getMode() == IImpEditor.MODE.VIEW ? ImpSettingEditDlg.MODE.VIEW : ImpSettingEditDlg.MODE.EDIT)
                 		, ImpSettingEditDlg.EDIT_TYPE.FOLD);
        	 }
            // ダイアログが開いた時点でプレビュー表示モードにする
            if (dialog != null) {
                // 折線情報設定ダイアログの表示
                dialog.addWindowListener(new WindowAdapter() {
                    /*
                     * 折線情報設定ダイアログが閉じられるときにプレビュー表示モードを解除する
                     *
                     * @param e WindowEvent
                     */
                    @Override
                    public void windowClosing(final WindowEvent e) {
                        // windowClosing fires when the user asks to close the window and turns
                        // preview mode off again; a false result from showDialog is handled
                        // separately below.
                        SignatureSettingAction.this.mFrame.setPreviewMode(false);
                    }
                });
                // UI
                dialog.setImpUIStateSetting(this.mFrame.getImpUIStateSetting());

                // The select bar holds the toggle buttons of the settings boards; one is pressed
                // before showing so the dialog opens on a board.
                ImpSettingBoardSelectBar selectBar = dialog.getView().getSettingBoardSelectBar();

                // 押すべきボタンの取得
                JToggleButton button = selectBar.getToggleButton(this.mActionName);


                // ボタンが取得できない場合
                if (button == null) {
                    // 表示されている先頭のボタンを押す
                    for (JToggleButton btn : selectBar.getSettingBoardButtons()) {
                        // 表示されているボタンか？
                        if (btn.isVisible()) {
                            // ボタンを押す
                            btn.doClick();
                            // Only the first visible button in getSettingBoardButtons order is
                            // pressed; if none is visible, none is pressed.
                            break;
                        }
                    }
                } else {
                    // ボタンを押す
                    button.doClick();
                }

                // Preview mode is set just before showing, and while it is on enabled() refuses
                // this action; a false result from showDialog turns it off again.
                this.mFrame.setPreviewMode(true);
                if (!dialog.showDialog()) {
                    this.mFrame.setPreviewMode(false);
                }
            }
        }

        // メニュー用の場合は、以下の処理は必要ない
        if (e.getSource() instanceof JToggleButton) {
            ((JToggleButton) e.getSource()).setSelected(false);
        }
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)", "SignatureSettingAction"));

    }

    @Override
    /**
     * 条件を設定し、有効、無効を設定します。
     * @param b true = 有効、false = 無効
     */
    public void setEnabled(final boolean b) {
        // A caller's true is honoured only when enabled() also passes.
        super.setEnabled(b && this.enabled());
    }

    /**
     * データリストの個数に応じて有効、無効の設定をします。
     *
     * ・折線情報の編集ができるステータスか。<br>
     * ・折線情報が表示されているか。<br>
     * ・その他チェックリストを満たすか。<br>
     * @return true = 有効、false = 無効
     */
    private boolean enabled() {

        /*
         * 以下の場合設定無効
         *  ・フレームが存在しない
         */
        if (this.mFrame == null) {
            return false;
        }

        /*
         *
         *  以下の場合設定無効
         *  ・プレビュー表示モードの場合
         */
        if (this.mFrame.isPreviewMode()) {
            return false;
        }

        /*
         *
         *  以下の場合設定無効
         *  ・基本設定が存在しない場合
         */
        EQImpositionService service = this.mFrame.getEQImpositionService();
        if (service.getBasicSetting() == null) {
            return false;
        }

        /*
         * 以下の場合設定無効
         *  ・テーブルの行数が0の場合
         */
        JXTableEx table = this.mFrame.getView().getMainBoard().getSigListPanel().getTable();

        // Counts model rows rather than view rows, so a non-empty model passes even if the view
        // shows no rows.
        if (table.getModel().getRowCount() == 0) {
            return false;
        }

        /*
         * 折情報が1つだけ選択されているかチェック
         */
        if (table.getSelectedRowCount() != 1) {
            // Exactly one selected row is required, matching the check at the start of
            // actionPerformed.
            return false;
        }

        return true;
    }

}
