/*
 * Builds the fold layout settings panel from a layout cell information panel, a
 * work-and-turn/tumble check box, a fold catalog button and a front/back fold preview. The fold
 * operations are Swing Actions stored in the panel's ActionMap under English names. The same
 * Action instances drive the preview toolbar buttons and both context menus, so enabling or
 * disabling a name through setActionEnabled updates every control bound to it. Inner validation
 * rules read the folds placed in the preview: one requires at least one fold on save, one checks
 * fold number sequence, and an optional one rejects repeated fold numbers.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.coalition.JCheckBoxCoalition;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.FoldAddAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.FoldCopyAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.FoldDeleteAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.FoldFlipAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.FoldRotateAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.NextFoldNoAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.PrevFoldNoAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.SetFoldNoAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.SetGapAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.FoldLayoutPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.LayoutCellInformationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.SelectFoldCatalogDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 折り定義大板画面パネル
 */
public class NormalFoldLayoutPanel extends SimpleSettingPanel {

    /** 定規表示ID */
    public static final String[] LINE_ID = { "LINE1" };

    /** パネルのアクションマップ */
    private ActionMap mActionMap = null;

    /** レイアウトセル情報パネル */
    private LayoutCellInformationPanel mLayoutCellInformation;
    /** 両頁・天地チェックボックス */
    private JCheckBoxCoalition mChkWorkAndTurnOrTumble;
    /** 折り選択ダイアログ */
    private SelectFoldCatalogDialog mSelectFoldCatalogDialog;
    /** 折りプレビューパネル */
    private FoldLayoutPreviewPanel mPnlFoldLayoutPreview;
    /** 折りカタログ管理ボタン */
    private JButton mBtnManageFoldCatalog;
    /** 折り定義パネルモデル */
    private NormalFoldLayoutModel mFoldLayoutModel;

    /** ダイアログ入力項目変更検出オブジェクト */
    private DialogItemUpdateChecker mDlgItemUpdateChecker;

    /**
     * コンストラクタです。
     * @param lineHelp ダイアログ用ヘルプオブジェクト
     * @param itemUpdateChecker ダイアログ入力項目変更検出オブジェクト
     */
    public NormalFoldLayoutPanel(LineHelp lineHelp, DialogItemUpdateChecker itemUpdateChecker) {
        // The top, left and bottom insets are fixed at 20, while the right inset follows
        // LAYOUT_VIEW_INSETS so the panel lines up with the layout view.
        super(lineHelp, new Insets(20, 20, 20, LAYOUT_VIEW_INSETS.right));

        // Must be assigned before installActions, because getPanelActionMap passes this checker to
        // every action it creates.
        mDlgItemUpdateChecker = itemUpdateChecker;

        init();

        // アクション設定
        installActions();
        installListeners();

        // 折り定義存在チェック
        addCustomizeValidationOnSave(new ExistFoldCatalogCustomizeValidation());
        // 折り情報の正当性のチェック
        addCustomizeValidation(new CorrectFoldNoCustomizeValidation());

    }

    /**
     * 初期化処理
     */
    private void init() {
        // レイアウトセル情報パネル
        addComponent(0, 0, 2, getPnlLayoutCellInformation());
        // 定規
        addClosingLine(0, 1, null, LINE_ID[0]);
        // チェックボックス
        addComponent(0, 2, 1, 0, getChkWorkAndTurnOrTumble());
        // フォルトカタログ管理ボタン
        addComponent(2, 2, 1, 1, 2, 0, getBtnManageFoldCatalog());
        // 折り表裏プレビュー
        addComponent(0, 3, 1, 3, 0, 0, getPnlFoldLayoutPreview());

    }

    /**
     * アクションの設定・初期化処理です。
     */
    private void installActions() {
        // アクションマップ取得
        getPanelActionMap();

        // The getPanelActionMap call above fills the component's own ActionMap, which is the same
        // instance getActionMap returns; without that call these lookups would find no action and
        // the buttons would get null.
        getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().getBtnCopy()
                .setAction(getActionMap().get("Copy Fold"));
        getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().getBtnDelete()
                .setAction(getActionMap().get("Delete Fold"));
        getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().getBtnRotate()
                .setAction(getActionMap().get("Rotate Fold"));
        getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().getBtnFlip()
                .setAction(getActionMap().get("Flip Fold"));
        getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().getBtnGap()
                .setAction(getActionMap().get("Set Gap"));
        getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().getBtnPrev()
                .setAction(getActionMap().get("Prev Fold No"));
        getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().getBtnNext()
                .setAction(getActionMap().get("Next Fold No"));

        // ボタン設定
        setActionEnabled(false, "Add Fold", "Copy Fold", "Delete Fold",
                "Flip Fold", "Rotate Fold", "Set Gap");

        // コンテキストメニュー
        // 表用
        JPopupMenu contextMenu = getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getPopupMenu();
        // Menu items built from an Action follow its enabled state and text, so these items turn
        // on and off together with the toolbar buttons that share the same Action.
        contextMenu.add(new JMenuItem(getActionMap().get("Copy Fold")));
        contextMenu.add(new JMenuItem(getActionMap().get("Rotate Fold")));
        contextMenu.add(new JMenuItem(getActionMap().get("Flip Fold")));
        contextMenu.add(new JMenuItem(getActionMap().get("Set Gap")));
        contextMenu.add(new JMenuItem(getActionMap().get("Set Fold No")));
        contextMenu.add(new JMenuItem(getActionMap().get("Delete Fold")));
        // 裏用
        contextMenu = getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getPopupMenu();
        // The back preview gets its own items but the same six Action objects in the same order as
        // the front menu.
        contextMenu.add(new JMenuItem(getActionMap().get("Copy Fold")));
        contextMenu.add(new JMenuItem(getActionMap().get("Rotate Fold")));
        contextMenu.add(new JMenuItem(getActionMap().get("Flip Fold")));
        contextMenu.add(new JMenuItem(getActionMap().get("Set Gap")));
        contextMenu.add(new JMenuItem(getActionMap().get("Set Fold No")));
        contextMenu.add(new JMenuItem(getActionMap().get("Delete Fold")));
    }

    /**
     * 各種コンポーネントのリスナ登録初期化です。
     */
    private void installListeners() {

        // キーリスナ
        KeyAdapter cmp_key = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // 削除ボタン
                if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                    // Going through the button means the Delete key runs the Delete Fold action
                    // only while that action is enabled, because a disabled button does not fire
                    // on doClick.
                    getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().getBtnDelete().doClick();
                }
            }
        };

        // One listener instance serves both previews; it only receives keys while the front or
        // back preview has keyboard focus.
        getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().addKeyListener(cmp_key);
        getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().addKeyListener(cmp_key);
    }

    /**
     * 折り定義パネルモデルを登録します。
     * @param model 折り定義パネルモデル
     */
    public void setSettingModel(NormalFoldLayoutModel model) {
        mFoldLayoutModel = model;
    }

    /**
     * 折り定義パネルモデルを取得します。
     * @return 折り定義パネルモデル
     */
    public NormalFoldLayoutModel getSettingModel() {
        return mFoldLayoutModel;
    }

    /**
     * パネルのアクションマップを取得します。
     * @return 折り操作アクションを登録したアクションマップ
     */
    public ActionMap getPanelActionMap() {
        if (mActionMap == null) {
            // JComponent.getActionMap creates the map on first use and then keeps returning it, so
            // the actions put here are found later through getActionMap() and getAction. The null
            // check makes the registration happen only once per panel.
            mActionMap = getActionMap();
            mActionMap.put("Add Fold", new FoldAddAction(this, mDlgItemUpdateChecker));
            mActionMap.put("Copy Fold", new FoldCopyAction(this, mDlgItemUpdateChecker));
            mActionMap.put("Delete Fold", new FoldDeleteAction(this, mDlgItemUpdateChecker));
            mActionMap.put("Rotate Fold", new FoldRotateAction(this, mDlgItemUpdateChecker));
            mActionMap.put("Flip Fold", new FoldFlipAction(this, mDlgItemUpdateChecker));
            mActionMap.put("Set Gap", new SetGapAction(this, mDlgItemUpdateChecker));
            mActionMap.put("Set Fold No", new SetFoldNoAction(this, mDlgItemUpdateChecker));
            mActionMap.put("Prev Fold No", new PrevFoldNoAction(this, mDlgItemUpdateChecker));
            mActionMap.put("Next Fold No", new NextFoldNoAction(this, mDlgItemUpdateChecker));
        }
        return mActionMap;
    }

    /**
     * アクションのEnable/Disableを設定します。
     * @param enabled true:Enable
     * @param actionNames 処理対象のアクション名(英語表記)
     */
    public void setActionEnabled(boolean enabled, String... actionNames) {
        for (String actionName : actionNames) {
            // Every name passed in must already be registered by getPanelActionMap; an unknown
            // name makes get return null, and the setEnabled call then throws
            // NullPointerException.
            getActionMap().get(actionName).setEnabled(enabled);
        }
    }

    /**
     * アクションを取得します。
     * @param actionName アクション名(英語表記)
     * @return アクション
     */
    public Action getAction(String actionName) {
        return getActionMap().get(actionName);
    }

    /**
     * レイアウトセル情報パネルを取得します
     * @return レイアウトセル情報パネル
     */
    public LayoutCellInformationPanel getPnlLayoutCellInformation() {
        // Like the other component getters, this builds the component on its first call, so init
        // is where the panel's children are first created, and later callers receive the same
        // instance.
        if (mLayoutCellInformation == null) {
            mLayoutCellInformation = new LayoutCellInformationPanel(getLineHelp());
        }
        return mLayoutCellInformation;
    }

    /**
     * 両頁・天地チェックボックスを取得します。
     * @return 両頁・天地チェックボックス
     */
    public JCheckBoxCoalition getChkWorkAndTurnOrTumble() {
        if (mChkWorkAndTurnOrTumble == null) {
            mChkWorkAndTurnOrTumble = new JCheckBoxCoalition(getResource().getProperty("word.WorkAndTurn_Tumble"),
                    false);
        }
        return mChkWorkAndTurnOrTumble;
    }

    /**
     * 折りプレビューパネルを取得します。
     * @return 折りプレビューパネル
     */
    public FoldLayoutPreviewPanel getPnlFoldLayoutPreview() {
        if (mPnlFoldLayoutPreview == null) {
            mPnlFoldLayoutPreview = new FoldLayoutPreviewPanel();
        }
        return mPnlFoldLayoutPreview;
    }

    /**
     * 折定義選択ダイアログを取得します。
     * @return 折定義選択ダイアログ
     */
    public SelectFoldCatalogDialog getSelectFoldCatalogDialog() {

        if (mSelectFoldCatalogDialog == null) {
            // The dialog title is read from the imposition language resource when the dialog is
            // first built, not on each call.
            mSelectFoldCatalogDialog = new SelectFoldCatalogDialog(getResource().getProperty("word.SelectFoldCatalog"));
        }
        return mSelectFoldCatalogDialog;
    }

    /**
     * 折りカタログ管理ボタンを取得します。
     * @return 折りカタログ管理ボタン
     */
    public JButton getBtnManageFoldCatalog() {
        if (mBtnManageFoldCatalog == null) {
            mBtnManageFoldCatalog = new JButton(ImageLoader.getImageIcon(IconKeyImposition.FOLDCATALOG_32_16)) {

                // プレビューパネルの右端に揃える
                @Override
                public void setLocation(int x, int y) {
                    // The x that the layout requests is ignored and replaced so the button's right
                    // edge sits on the preview's right edge; for example, a preview at x 20 with
                    // width 600 and a 32-wide button puts the button at x 588. Only y comes from
                    // the layout.
                    super.setLocation(
                        getPnlFoldLayoutPreview().getX()
                            + getPnlFoldLayoutPreview().getWidth()
                            - getBtnManageFoldCatalog().getWidth(), y);
                }
            };
            // Without a filled content area and with an empty, unpainted border, only the icon is
            // drawn, and it switches to the pressed icon while the button is held.
            mBtnManageFoldCatalog.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLDCATALOG_PRESSED_32_16));
            mBtnManageFoldCatalog.setContentAreaFilled(false);
            mBtnManageFoldCatalog.setBorder(new EmptyBorder(0, 0, 0, 0));
            mBtnManageFoldCatalog.setBorderPainted(false);
            mBtnManageFoldCatalog.setToolTipText(getResource().getProperty("word.SelectFold"));
        }
        return mBtnManageFoldCatalog;
    }

    /**
     * 同じ折り番号存在チェックルールを追加します。
     */
    public void addSameFoldNoCustomizeValidation() {
        // This rule is not registered by the constructor; the fold number uniqueness check applies
        // only after a caller invokes this method.
        addCustomizeValidation(new SameFoldNoCustomizeValidation());
    }

    /**
     * Rejects a layout in which any two folds on the front preview share a fold number, and points
     * the error at the preview panel.
     */
    class SameFoldNoCustomizeValidation implements CustomizeValidation {

        @Override
        public Component getValidComponent() {
            return getPnlFoldLayoutPreview();
        }

        @Override
        public String getValidMessage() {
            return getResource().getProperty("msg.err.SameFoldNoWhenCutAndStack");
        }

        @Override
        public boolean isValidate() {
            return true;
        }

        @Override
        public boolean validation() {
            // Only the front preview's fold model is checked; a null or empty fold list passes.
            FoldModel.Fold[] folds = getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getFoldModel()
                    .getAllFolds();

            if (folds == null) {
                return true;
            }

            if (folds.length == 0) {
                return true;
            }

            // 折り番号が同じかどうかチェック
            for (int i = 0; i < folds.length; i++) {
                FoldModel.Fold fold = folds[i];
                // Each pair is compared in both directions and the first match ends the check; for
                // example, fold numbers 1, 2, 1 fail when i is 0 and j is 2.
                for (int j = 0; j < folds.length; j++) {
                    // 同じ折りを比較するのは除外
                    if (i != j) {
                        if (fold.getFoldNo() == folds[j].getFoldNo()) {
                            return false;
                        }
                    }
                }
            }

            return true;
        }
    }

    /**
     * Checks that fold numbers form an unbroken run starting at 1 and that folds sharing a number
     * come from the same fold catalog. Repeated numbers are allowed here, unlike in the
     * same-number rule.
     */
    class CorrectFoldNoCustomizeValidation implements CustomizeValidation {

        @Override
        public Component getValidComponent() {
            return getPnlFoldLayoutPreview();
        }

        @Override
        public String getValidMessage() {
            return getResource().getProperty("word.err.FoldNoSequence");
        }

        @Override
        public boolean isValidate() {
            return true;
        }

        @Override
        public boolean validation() {
            // Reads the front preview's folds; a null or empty list passes, so this rule never
            // blocks a layout with no folds.
            FoldModel.Fold[] folds = getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getFoldModel()
                    .getAllFolds();

            if (folds == null) {
                return true;
            }

            if (folds.length == 0) {
                return true;
            }

            // key:折り番号
            Map<Integer, FoldModel.Fold> foldNoDataMap = new HashMap<Integer, FoldModel.Fold>();
            // 折り番号１が存在するフラグ(１つでも存在していたら、処理を通過)
            boolean isExitstFoldOne = false;
            // Starting at 0 means fold numbers of 0 or below never raise the maximum and so are
            // not covered by the gap check further down.
            int maxFoldNo = 0;
            for (int i = 0; i < folds.length; i++) {
                FoldModel.Fold fold = folds[i];
                // 折り番号の最大値を収集
                if (fold.getFoldNo() == 1) {
                    isExitstFoldOne = true;
                }
                if (maxFoldNo < fold.getFoldNo()) {
                    maxFoldNo = fold.getFoldNo();
                }
                // 折りカタログ名が一致していなかったら、処理を中断
                FoldModel.Fold placedFold = foldNoDataMap.get(fold.getFoldNo());
                // The map keeps the last fold seen for each number, and the check compares catalog
                // names only; for example, two folds numbered 2 from catalogs named A and B fail
                // at the second one.
                if ((placedFold != null)
                        && (!placedFold.getFoldCatalogData().getName().equals(fold.getFoldCatalogData().getName()))) {
                    return false;
                }
                foldNoDataMap.put(fold.getFoldNo(), fold);
            }
            // 折り番号「１」が存在していなかったら、処理を中断
            if (isExitstFoldOne == false) {
                return false;
            }

            // Every number from 1 up to the largest must appear: numbers 1, 2, 4 fail because 3 is
            // missing, while 1, 1, 2 pass when both folds numbered 1 share a catalog name. A list
            // without fold number 1 has already failed above, for example 2, 3.
            for (int i = 1; i <= maxFoldNo; i++) {
                // 折り番号が存在していない場合は処理を中断
                if (foldNoDataMap.containsKey(i) == false) {
                    return false;
                }
            }

            return true;
        }
    }
    /**
     * Registered as the on-save rule in the constructor; it requires at least one fold in the
     * preview tab that is currently selected.
     */
    class ExistFoldCatalogCustomizeValidation implements CustomizeValidation {

        @Override
        public Component getValidComponent() {
            return getPnlFoldLayoutPreview();
        }

        @Override
        public String getValidMessage() {
            return getResource().getProperty("msg.err.NoExistFoldCatalog");
        }

        @Override
        public boolean validation() {
            // The cast assumes the selected tab component is a LayoutPanel; unlike the other
            // rules, this one reads the selected tab instead of always reading the front preview.
            FoldModel.Fold[] folds = ((LayoutPanel) getPnlFoldLayoutPreview()
                    .getFoldLayoutPreviewTab()
                    .getSelectedComponent())
                    .getFoldModel()
                    .getAllFolds();

            // Here a null or empty fold list fails, which is the opposite of the number rules, so
            // saving a layout without folds shows the missing fold catalog message.
            if (folds == null) {
                return false;
            }

            if (folds.length == 0) {
                return false;
            }

            return true;
        }

        @Override
        public boolean isValidate() {
            return true;
        }
    }

    /**
     * リソースを取得します。
     *
     * @return LangResource 言語リソース
     */
    private LangResource getResource() {
        // Every caller looks up the same imposition resource path, so all of this panel's labels
        // and messages come from one resource.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}
