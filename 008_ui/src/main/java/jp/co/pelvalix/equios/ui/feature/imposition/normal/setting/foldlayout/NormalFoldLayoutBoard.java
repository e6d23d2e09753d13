/*
 * Builds the fold layout settings board: it creates the fold layout panel, wraps it in a
 * NormalFoldLayoutManager built from the imposition service, and registers that manager as the
 * board's simple setting manager. The panel is created lazily and shared, so the manager and the
 * hide listener both work on the same instance. When the board is hidden, the fold catalog
 * selection dialog is hidden too.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.SelectFoldCatalogDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;

/**
 * 折り定義大板用受け取り板
 */
public class NormalFoldLayoutBoard extends AbstractImpositionSettingBoard {

    /** 折り定義受け取り板のID */
    public static final String ID = "NormalFoldLayout";

    /** フォルトレイアウトマネージャーオブジェクト */
    private NormalFoldLayoutManager mFoldLayoutManager;

    /** フォルトレイアウトパネルオブジェクト */
    private NormalFoldLayoutPanel mFoldLayoutPanel;

    /** ダイアログ入力項目変更検出オブジェクト */
    private DialogItemUpdateChecker mDlgItemUpdateChecker;

    /**
     * コンストラクタです。
     * @param service EQImpositionService
     * @param tab タブボタン
     * @param itemUpdateChecker ダイアログ入力項目変更検出オブジェクト
     */
    public NormalFoldLayoutBoard(final EQImpositionService service, AbstractButton tab,
            DialogItemUpdateChecker itemUpdateChecker) {
        // id
        super(ID, tab);
        // The checker must be stored before init runs, because init reaches getFoldLayoutPanel,
        // which hands this field to the panel constructor; assigning it afterwards would build the
        // panel with null.
        mDlgItemUpdateChecker = itemUpdateChecker;
        init(service);
    }

    /**
     * 初期化処理です。
     * @param service EQImpositionService
     */
    private void init(EQImpositionService service) {
        setOpaque(true);

        mFoldLayoutManager = new NormalFoldLayoutManager(service, getFoldLayoutPanel());

        setSimpleSettingManager(getFoldLayoutManager());

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent e) {
                // The getter creates the dialog on its first call, so hiding the board before the
                // dialog was ever used builds it here and then hides it.
                SelectFoldCatalogDialog dlg = getFoldLayoutPanel().getSelectFoldCatalogDialog();
                if (dlg != null) {
                    dlg.hideDlg();
                }
            }
        });

    }

    /**
     * 折り定義マネージャーオブジェクトを取得します。
     * @return 折り定義マネージャーオブジェクト
     */
    public NormalFoldLayoutManager getFoldLayoutManager() {
        return mFoldLayoutManager;
    }

    /**
     * フォルトレイアウトパネルオブジェクトを取得します。
     * @return フォルトレイアウトパネルオブジェクト
     */
    public NormalFoldLayoutPanel getFoldLayoutPanel() {
        if (mFoldLayoutPanel == null) {
            // The first call comes from init during construction, so getLineHelp and the update
            // checker must already be usable at that point.
            mFoldLayoutPanel = new NormalFoldLayoutPanel(getLineHelp(), mDlgItemUpdateChecker);
        }
        return mFoldLayoutPanel;
    }
}
