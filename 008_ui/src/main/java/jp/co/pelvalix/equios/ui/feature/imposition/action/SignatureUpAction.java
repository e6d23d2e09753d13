/*
 * Moves the selected rows of the imposition dialog's signature list up one place, or wraps them to
 * the bottom when the block already starts at the first movable row. actionPerformed works out a
 * signed distance and passes the selected SignatureData and that distance to the service's move.
 * It then refills the table model from the service, shifts the selected indices by the same
 * distance and enables OK. enabled() refuses a selection that includes the cover row, and refuses
 * one that already spans from the first movable row to the last row.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.ListSelectionModelEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListTableModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 折情報の上移動アクションクラス
 */
public class SignatureUpAction extends AbstractAuthorizedAction {
    /**
     * ImpositionEditDlg
     */
    private ImpositionEditDlg mFrame;

    /**
     * コンストラクタ
     *
     * @param frame
     *            ImpositionEditDlg
     */
    public SignatureUpAction(ImpositionEditDlg frame) {
        super(new AuthorizationKey(), LangResourceHolder.getResource(
                "/feature/imposition/imposition.res").getProperty("word.ToUp"));
        this.putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
                "/feature/imposition/imposition.res").getProperty("word.ToUp"));

        this.mFrame = frame;
    }

    @Override
    /**
     * アクションイベントを処理します。
     *
     * @param e イベント情報
     */
    public void actionPerformed(final ActionEvent e) {

        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "SignatureUpAction"));

        JXTableEx table = this.mFrame.getView().getMainBoard().getSigListPanel().getTable();
        /* 折情報・仮想ノンブル一覧テーブルモデル */
        SigListTableModel model = this.mFrame.getView().getMainBoard().getSigListPanel().getTableModel();

        /* 選択されている行を取得 */
        int[] rows = table.getSelectedRows();

        /* 移動対象のデータを取得 */
        SignatureData data[] = model.getSignatureDatas(rows);

        /* 移動距離 */
        int move = -1;

        // When isWrapCover is true the first row is the cover, so the first movable row is 1;
        // otherwise it is 0. getSelectedRows returns ascending indices, so rows[0] is the top.
        // Example without cover: with 6 rows and rows 0 and 1 selected, move = 6 - 1 - 1 = 4 and
        // they end at rows 4 and 5; rows 3 and 4 keep move = -1 and end at rows 2 and 3.
        if (model.isWrapCover()) {
            /* 表紙あり */
            if (rows[0] == 1) {
                /* 選択順がマイナスになる場合の移動距離を取得 */
                move = table.getRowCount() - rows[rows.length - 1] - 1;
            }
        } else {
            /* 表紙なし */
            if (rows[0] == 0) {
                /* 選択順がマイナスになる場合の移動距離を取得 */
                move = table.getRowCount() - rows[rows.length - 1] - 1;
            }
        }

        /* 移動処理 */
        this.mFrame.getEQImpositionService().move(data, move);

        // The model is refilled from the service's new array and a full data change is fired,
        // which clears the table's selection before it is rebuilt below.
        model.setSignatureData(this.mFrame.getEQImpositionService().getFoldPairDataAry());
        model.fireTableDataChanged();

        /* 選択行を正しく設定 */
        for (int i = 0; i < rows.length; i++) {
            // Each selected index shifts by the same distance the data moved.
            rows[i] += move;
        }

        ((ListSelectionModelEx)table.getSelectionModel()).setSelection(rows);
        // 変更されたため、OKボタンを有効にする
        this.mFrame.setActionEnabled(true, "OK");

        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)", "SignatureUpAction"));

    }

    @Override
    /**
     * データリストの個数に応じて有効、無効の設定をします。
     * @param b true = 有効、false = 無効
     */
    public void setEnabled(final boolean b) {
        // A caller's true is honoured only when enabled() also passes.
        super.setEnabled(b && this.enabled());
    }

    /**
     * データリストの個数に応じて有効、無効の設定をします。<br>
     *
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
         * 以下の場合設定無効
         *  ・閲覧モード場合
         */
        if (this.mFrame.getMode() == IImpEditor.MODE.VIEW) {
            return false;
        }
        /*
         * 以下の場合設定無効
         *  ・プレビュー表示モードの場合
         */
        if (this.mFrame.isPreviewMode()) {
            return false;
        }

        /*
         * 以下の場合設定無効
         *  ・サービスまたは基本設定が存在しない場合
         */
        EQImpositionService service = this.mFrame.getEQImpositionService();
        // The service and basic setting are checked before the table, since the move goes through
        // the service.
        if (service == null) {
            return false;
        }

        if (service.getBasicSetting() == null) {
            return false;
        }


        /*
         * 以下の場合設定無効
         *  ・テーブルの行数が0以下の場合
         */
        JXTableEx table = this.mFrame.getView().getMainBoard().getSigListPanel().getTable();
        if (table.getRowCount() <= 0) {
            return false;
        }

        /*
         * 以下の場合設定無効
         *  ・選択行がない場合
         */
        int[] rows = table.getSelectedRows();
        // A non-empty selection is also what actionPerformed relies on when it reads rows[0].
        if (rows == null || rows.length == 0) {
            return false;
        }

        SigListTableModel model = this.mFrame.getView().getMainBoard().getSigListPanel().getTableModel();

        /* 移動不許可の条件をチェック */
        if (model.isWrapCover()) {
            /* 表紙あり */
            if (rows[0] == 0) {
                /* 移動不許可：先頭行（表紙）が選択されている場合 */
                return false;
            }
            // With a cover, for example 6 rows with rows 1 to 5 selected, every non-cover row is
            // already in the block, so the action is off; the branch without a cover applies the
            // same rule starting from row 0.
            if (rows[0] == 1 && rows[rows.length - 1] == table.getRowCount() - 1) {
                /* 移動不許可：表紙以外の先頭行から最終行まで選択されている場合 */
                return false;
            }
        } else {
            /* 表紙なし */
            if (rows[0] == 0 && rows[rows.length - 1] == table.getRowCount() - 1) {
                /* 移動不許可：先頭から最終行まで選択されている場合 */
                return false;
            }
        }

        return true;
    }

}
