/*
 * Connects the fold-layout settings panel to the signature data. setParam loads the saved grid
 * size, orientation, reverse-stripping flag, gaps and placed folds into the front and back
 * previews and the fold catalog dialog. updateParam writes the front preview back as one
 * UIFoldPositionList per fold number, together with the gap lists and grid counts. Between those
 * calls, the listeners registered in init keep the catalog filter's numberUp in step with the
 * page-cell selection, enable fold actions from the fold selection, and mirror folds and gaps
 * between front and back when the tab changes or work-and-turn/tumble is toggled. Saved rectangles
 * count rows from the opposite edge to the preview, so both directions convert y as rows minus y
 * minus height, and a map from folds to their last saved list carries names from one save to the
 * next.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.NormalSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.UIFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.UIFoldPositionList;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.NormalDefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.CustomizeValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.FoldAddAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.FoldCopyAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.SetFoldNoAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.SetGapAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.listener.BtnFoldCatalogMgrActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.FoldLayoutPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.LayoutCellChangeListerner;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.SelectFoldCatalogDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.SelectFoldCatalogPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.PageCellModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.PageCellSelectionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.PageCellSelectionModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog.FoldCatalogRepository;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;

/**
 * 面付け詳細タブ「折レイアウト設定」のManager
 *
 */
public class NormalFoldLayoutManager extends AbstractImpositionSettingManager implements LayoutCellChangeListerner, PageCellSelectionListener, FoldSelectionListener {
    /** 画面名 */
    public static final String NAME = "foldlayout";
    /** layoutCellの最大グリッド列数 */
    private final int MAX_LAYOUTCELL_X = SysResourceHolder.getResource(
            "feature/imposition/imposition.res").getPropertyInt("range.max.pagecell.x");
    /** layoutCellの最大グリッド行数 */
    private final int MAX_LAYOUTCELL_Y = SysResourceHolder.getResource(
            "feature/imposition/imposition.res").getPropertyInt("range.max.pagecell.y");
    /** foldと前回保存時の折配置情報リストの対応 */
    private Map<FoldModel.Fold, UIFoldPositionList> mUIFoldPositionMap = new HashMap<FoldModel.Fold, UIFoldPositionList>();

    /**
     * コンストラクタ。
     *
     * @param eqimposer 面付けサービス
     * @param simpleSettingPanel 設定パネル
     */
    public NormalFoldLayoutManager(EQImpositionService eqimposer, SimpleSettingPanel simpleSettingPanel) {
        // The model goes to the superclass before init runs, because init and every listener it
        // registers reach the panel and model through getSimpleSettingPanel and getModel.
        // Listeners are registered only here, so the panel's previews, catalog dialog and actions
        // must already exist when this manager is built.
        super(simpleSettingPanel, new NormalFoldLayoutModel());
        init(eqimposer);
    }

    /**
     * 初期化
     *
     * @param eqimposer 面付けサービス
     */
    private void init(EQImpositionService eqimposer) {
        // The panel is cast to NormalFoldLayoutPanel here and in every handler, so the
        // SimpleSettingPanel given to the constructor has to be that type. This manager registers
        // itself three ways: as the grid-size listener (notifyChanged), as the page-cell selection
        // listener (valueChanged with four ints) and as the fold selection listener (valueChanged
        // with a fold array).
        NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
        //Chk表裏のワークアンドターンの設定
        panel.getChkWorkAndTurnOrTumble().addActionListener(new ChkWorkAndTurnOrTumbleActionListener());
        //グリッド列設定パネルのリスナーを登録
        panel.getPnlLayoutCellInformation().addLayoutCellChangeListernerList(this);
        //表、裏プレビュー上ののぺージセル及び折選択のリスナーを登録
        FoldLayoutPreviewPanel pnlFoldPreview = panel.getPnlFoldLayoutPreview();

        //折レイアウトプレビューのタブを変更するリスナー
        pnlFoldPreview.getFoldLayoutPreviewTab().addChangeListener(new FoldLayoutPreviewTabChangeListener());

        // Both previews report page-cell selections to the same handler, so a selection made on
        // either side can open the catalog dialog and sets its filter to the selection size.
        pnlFoldPreview.getPnlFoldLayoutFrontPreview().getPageCellSelectionModel().addPageCellSelectionListener(this);
        pnlFoldPreview.getPnlFoldLayoutBackPreview().getPageCellSelectionModel().addPageCellSelectionListener(this);
        //表、裏プレビュー上の折選択リスナーの登録
        pnlFoldPreview.getPnlFoldLayoutFrontPreview().getFoldSelectionModel().addFoldSelectionListener(this);
        // Fold selections on either side go to one handler, which enables the fold actions and
        // shows the selected fold number as "n/max".
        pnlFoldPreview.getPnlFoldLayoutBackPreview().getFoldSelectionModel().addFoldSelectionListener(this);
        //折レイアウトプレビュー上マウスダブルクリックのリスナーの登録
        pnlFoldPreview.getPnlFoldLayoutFrontPreview().addMouseListener(new LayoutPanelMouseAdapter());
        // A double-click on either preview runs the Set Fold No action.
        pnlFoldPreview.getPnlFoldLayoutBackPreview().addMouseListener(new LayoutPanelMouseAdapter());

        //項目のチェックルールを登録
        panel.addCustomizeValidationOnSave(new NoPrintSettingCustomizeValidation());

        //イベントリスナーの登録
        installListeners(eqimposer);
    }

    /**
     * Wires the catalog dialog's table, apply button and close handling, then gives the catalog
     * management button a listener that holds both the dialog and the imposition service.
     */
    private void installListeners(EQImpositionService eqimposer) {
        NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
        //折パターン選択ダイアログにイベントリスナーの登録
        installListenerToFoldCatalogDialog(panel);
        //折カタログ管理ボタンのアクションリスナー
        panel.getBtnManageFoldCatalog().addActionListener(new BtnFoldCatalogMgrActionListener(panel.getSelectFoldCatalogDialog(), eqimposer));
    }

    /**
     * The dialog's apply button takes the panel's "Add Fold" action, so enabling or disabling that
     * action, as the catalog table's selection listener does, also enables or disables the button.
     */
    private void installListenerToFoldCatalogDialog(NormalFoldLayoutPanel panel) {
        SelectFoldCatalogPanel pnlSelectFoldCatalog = panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog();
        //折カタログ選択パネルのリスナーを登録
        pnlSelectFoldCatalog.getPnlFoldCatalogSelect().getTable().getSelectionModel().addListSelectionListener(new ListFoldCatalogSelectionListener());
        //折カタログ選択パネルのテーブルはマウスダブルクリックのリスナーを登録
        pnlSelectFoldCatalog.getPnlFoldCatalogSelect().getTable().addMouseListener(new FoldSelectPanelMouseAdapter());
        //追加ボタンのAction設定
        pnlSelectFoldCatalog.getBtnFoldApply().setAction(panel.getActionMap().get("Add Fold"));
        //折カタログ選択ダイアログのリスナーを登録
        panel.getSelectFoldCatalogDialog().addWindowListener(new WindowAdapter() {
            /**
             * ウインドウを閉じると、キャンバスの選択だけを解除する。
             */
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the dialog only clears the page-cell selection of the tab that is
                // showing; placed folds stay. Dispatching after the clear lets the registered
                // selection listeners, including this manager, react to the empty selection.
                NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
                // The selected tab is cast to LayoutPanel, as in every other handler that works on
                // the side currently shown.
                LayoutPanel pnl = (LayoutPanel) panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
                pnl.getPageCellSelectionModel().clearSelection();
                pnl.getPageCellSelectionModel().dispatchSelectionEvent();
                pnl.repaint();
            }
        });
    }

    /**
     * 折レイアウト用Model取得メソッドです。
     *
     * @return Model SettingModel
     */
    public NormalFoldLayoutModel getModel() {
        // The model is the NormalFoldLayoutModel created in the constructor, so this cast matches
        // what was passed to the superclass.
        return (NormalFoldLayoutModel) getSettingModel();
    }

    @Override
    public String getName() {
        // The title comes from the language resource's "word.Signature" entry, not from the NAME
        // constant.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Signature");
    }

    /**
     * {@inheritDoc}
     */
    public void setParam() {
        // Loads the saved or default layout into the panel. The whole load is skipped when the
        // signature carries no FoldLayoutSettingData, leaving the panel as it was.
        SignatureData signatureData = getModel().getSignatureData();
        // Before the first save, default UI data is copied in, so the reverse-stripping flag read
        // from signatureData further down already reflects those defaults.
        if (getModel().isSetting() == false) {
            DefaultUISettingData defaultData = this.getDefaultData();
            setDefaultUISetting(defaultData);
        }
        BasicSettingData basicSettingData = getModel().getEQImpositionService().getBasicSetting();
        PrintSettingData printSettingData = signatureData.getPrintSettingData();
        // The signature is cast to NormalSignatureData, so this manager only handles normal
        // signatures.
        FoldLayoutSettingData foldLayoutSettingData = ((NormalSignatureData) signatureData).getFoldLayoutSettingData();
        // Data設定の場合。
        if (foldLayoutSettingData != null) {
            NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
            //折りレイアウト設定モデルを取得し、折パネルのモデルを更新する
            panel.setSettingModel(getModel());
            // Both the panel and the catalog selection panel are pointed at the same model on each
            // load.
            panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().setSettingModel(getModel());

            //テーブルモデルの内容がNULLの場合、折カタログリストを設定する
            if (panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getPnlFoldCatalogSelect().getTableModel().getFoldCatalogDataList() == null) {
                // The catalog list is fetched from the repository only when the table has none, so
                // later loads reuse the first list.
                panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getPnlFoldCatalogSelect()
                      .getTableModel().setFoldCatalogDataList(FoldCatalogRepository.getFoldCatalogDataList());
            }
            int[] gridNum = null;
            boolean isVertical = false;
            // Default Dataの場合。
            if (getModel().isSetting() == false) {
                // Orientation follows the paper grain: X_DIRECTION gives a horizontal layout and
                // any other value gives a vertical one.
                String grainDirection = printSettingData.getPaperDirection();
                if (grainDirection.equals(MediaTplProperty.GrainDirection.X_DIRECTION.getValue())) {
                    isVertical = false;
                } else {
                    isVertical = true;
                }
                panel.getPnlLayoutCellInformation().getModel().setMIsVertical(isVertical);
                // With false, the default grid is derived from the paper direction rather than
                // from the panel, which matches the orientation just set.
                int[] calculateNum = calcDefaultLayoutCellNum(false);
                // gridNum and defaultGridNum are the model's own arrays, so writing their elements
                // changes the cell matrix and the default matrix in place without calling a
                // setter.
                gridNum = panel.getPnlLayoutCellInformation().getModel().getMCellMatrix();
                gridNum[0] = calculateNum[0];
                gridNum[1] = calculateNum[1];
                int[] defaultGridNum = panel.getPnlLayoutCellInformation().getModel().getMDefaultCellMatrix();
                defaultGridNum[0] = calculateNum[0];
                defaultGridNum[1] = calculateNum[1];
                //未割付の場合、設定ボタンを標準で選択
                if (!printSettingData.isPrintSet()) {
                    // When nothing is imposed yet, the grid setting button starts pressed; with
                    // PageNumberUp visible this later puts the cell panel into edit mode.
                    panel.getPnlLayoutCellInformation().getBtnLayoutCellSetting().setSelected(true);
                }
            } else {
                // Data設定の場合。
                gridNum = panel.getPnlLayoutCellInformation().getModel().getMCellMatrix();
                // Saved grid counts go straight into the model's matrix; zero values or an empty
                // fold list are replaced by the computed default a few steps later.
                gridNum[0] = foldLayoutSettingData.getCellGridNumX();
                gridNum[1] = foldLayoutSettingData.getCellGridNumY();
                //折り配置情報リスト
                List<UIFoldPositionList> uiFoldPositionListAry = foldLayoutSettingData.getUIFoldPositionListAry();
                int[] calculateNum = null;
                // デフォルト値の設定
                if (uiFoldPositionListAry != null && uiFoldPositionListAry.isEmpty() == false) {
                    //折りレイアウト設定の配置方向を取得
                    isVertical = foldLayoutSettingData.isVertical();
                    // With saved folds, orientation comes from the saved layout and the default is
                    // computed from the panel's orientation (true); without them the paper grain
                    // decides, as for defaults. Either way the equal-default flag records whether
                    // the saved counts match the computed ones.
                    panel.getPnlLayoutCellInformation().getModel().setMIsVertical(isVertical);
                    calculateNum = calcDefaultLayoutCellNum(true);
                    if (gridNum[0] == calculateNum[0]
                      && gridNum[1] == calculateNum[1]) {
                        panel.getPnlLayoutCellInformation().getModel().setEqualDefaultCellMatrix(true);
                    } else {
                        panel.getPnlLayoutCellInformation().getModel().setEqualDefaultCellMatrix(false);
                    }
                } else {
                    String grainDirection = printSettingData.getPaperDirection();
                    if (grainDirection.equals(MediaTplProperty.GrainDirection.X_DIRECTION.getValue())) {
                        isVertical = false;
                    } else {
                        isVertical = true;
                    }
                    panel.getPnlLayoutCellInformation().getModel().setMIsVertical(isVertical);
                    calculateNum = calcDefaultLayoutCellNum(false);
                    if (gridNum[0] == calculateNum[0]
                      && gridNum[1] == calculateNum[1]) {
                        panel.getPnlLayoutCellInformation().getModel().setEqualDefaultCellMatrix(true);
                    } else {
                        panel.getPnlLayoutCellInformation().getModel().setEqualDefaultCellMatrix(false);
                    }
                }
                // calculateNum is assigned on both branches above, so the default matrix is filled
                // here in either case.
                int[] defaultGridNum = panel.getPnlLayoutCellInformation().getModel().getMDefaultCellMatrix();
                defaultGridNum[0] = calculateNum[0];
                defaultGridNum[1] = calculateNum[1];
                //折情報が未設定の場合、デフォルト配置を利用
                if (uiFoldPositionListAry == null
                    || (uiFoldPositionListAry != null && uiFoldPositionListAry.isEmpty() == true)) {
                    // A missing or empty fold list discards the saved counts and uses the default
                    // grid, which is then marked equal to the default.
                    gridNum[0] = defaultGridNum[0];
                    gridNum[1] = defaultGridNum[1];
                    panel.getPnlLayoutCellInformation().getModel().setEqualDefaultCellMatrix(true);
                }
                //割付数が0の場合、デフォルト値を利用
                if (gridNum[0] == 0) {
                    // A saved count of zero falls back to the default for that axis only; saved
                    // {0, 3} with default {4, 2} becomes {4, 3}.
                    gridNum[0] = defaultGridNum[0];
                }
                if (gridNum[1] == 0) {
                    gridNum[1] = defaultGridNum[1];
                }
                //表のプレビュー上の折モデルを取得
                FoldModel foldModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getFoldModel();
                // Front folds are rebuilt from scratch; the back preview is not filled here and
                // receives mirrored folds when its tab is selected.
                if (foldModel != null) {
                    //プレビューの折をすべて削除
                    foldModel.removeAllFold();
                    //折り配置情報リスト
                    uiFoldPositionListAry = foldLayoutSettingData.getUIFoldPositionListAry();
                    if (uiFoldPositionListAry != null
                      && uiFoldPositionListAry.isEmpty() == false) {
                        // Fold numbers start at 1 and go up by one per UIFoldPositionList, so
                        // every position in one list gets the same number, catalog and management
                        // name.
                        int i = 1;
                        for (UIFoldPositionList uiFoldPositionList : uiFoldPositionListAry) {
                            FoldCatalogData foldCatalogData = uiFoldPositionList.getFoldCatalogData();
                            //折り配置情報配列
                            for (UIFoldPosition uiFoldPosition : uiFoldPositionList.getUIFoldPositionList()) {
                                FoldModel.Fold fold = new FoldModel.Fold();
                                // 折ナンバーのセット。
                                fold.setFoldNo(i);
                                //折配置情報リストの管理番号を折にセット
                                fold.setMManagementName(uiFoldPositionList.getName());
                                Rectangle rectangleBox = uiFoldPosition.getRectangleBox();
                                if (uiFoldPosition.getFrontRotate() == 90 || uiFoldPosition.getFrontRotate() == 270) {
                                    // Saved y counts from the other edge, so the preview row is
                                    // rows minus saved y minus the fold's height in rows; that
                                    // height is numberUp[0] at 90 or 270 degrees and numberUp[1]
                                    // otherwise. Example: 4 rows, saved y 0 and numberUp {2, 3}
                                    // unrotated give row 4 - 0 - 3 = 1.
                                    fold.setLocation(rectangleBox.x, gridNum[1] - rectangleBox.y - foldCatalogData.getNumberUp()[0]);
                                } else {
                                    fold.setLocation(rectangleBox.x, gridNum[1] - rectangleBox.y - foldCatalogData.getNumberUp()[1]);
                                }
                                fold.setRotate(uiFoldPosition.getFrontRotate());
                                // The saved flag marks a flipped fold, so the preview's front flag
                                // is its negation.
                                fold.setIsFront(!uiFoldPosition.isFlip());
                                // 折カタログデータのセット。
                                fold.setFoldCatalogData(foldCatalogData);
                                // Foldを追加。
                                foldModel.addFold(fold);
                            }
                            //折ナンバーを配置情報ごとに１つ増える。
                            i++;
                        }
                    }
                }
            }
            //パンチと排紙タイプ
            String printStile = null;
            // The effective print style is the printed style when imposed and the no-print style
            // otherwise; the checks below allow it to be null.
            if (printSettingData.isPrintSet()) {
                printStile = printSettingData.getPrintStile();
            } else {
                printStile = printSettingData.getPrintStile_NoPrint();
            }
            //ワークアンドターン の選択状態取得
            boolean isReverseStripping = signatureData.isReverseStripping();
            //未割付またはSIMPLEXの場合、ワークアンドターンを設定しない
            if (!printSettingData.isPrintSet() || (printStile != null && printStile.equals(ImpConst.PrintStyle.SIMPLEX.getName()))) {
                // Reverse stripping is forced off when nothing is imposed or the style is SIMPLEX,
                // whatever the saved flag says.
                isReverseStripping = false;
            }
            //ワークアンドターンが選択あり
            if (isReverseStripping && printStile != null) {
                //PERFECTING以外はワークアンドターン
                boolean isWorkAndBack = true;
                // PERFECTING halves the sheet by rows (tumble) and other styles by columns (turn),
                // so the halved axis must hold an even count; an odd count drops by one, so 5
                // columns become 4.
                if (printStile.equals(ImpConst.PrintStyle.PERFECTING.getName())) {
                    isWorkAndBack = false;
                }
                //割付数が奇数の場合、偶数に合わせる
                if (isWorkAndBack) {
                    if (gridNum[0] % 2 != 0) {
                        gridNum[0] = gridNum[0] - 1;
                    }
                } else {
                    if (gridNum[1] % 2 != 0) {
                        gridNum[1] = gridNum[1] - 1;
                    }
                }
            }
            //チェックボックス表
            panel.getChkWorkAndTurnOrTumble().setSelected(isReverseStripping);
            //割付上のチェックボックス
            panel.getPnlLayoutCellInformation().getModel().setMIsReverseStripping(isReverseStripping);
            // The reverse-stripping mode is 0 for WORK_AND_BACK and 1 for PERFECTING; other styles
            // leave the model's previous mode as it was.
            if (isReverseStripping && printStile != null) {
                if (printStile.equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                    //WORK_AND_BACKの場合は0
                    panel.getPnlLayoutCellInformation().getModel().setMReverseStripping(0);
                } else {
                    if (printStile.equals(ImpConst.PrintStyle.PERFECTING.getName())) {
                        //PERFECTINGの場合は1
                        panel.getPnlLayoutCellInformation().getModel().setMReverseStripping(1);
                    }
                }
            }
            //面付けサブタイプが1の場合、重なる折を配置不可にする
            if (getModel().getEQImpositionService().getImpositionSubType() == 1) {
                // For imposition subtype 1, the catalog filter is told not to place overlapping
                // folds, Copy Fold runs in cut-and-stack mode, and a save-time check for unique
                // fold numbers is added.
                panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getFoldCatalogNumberUpFilter()
                     .setMCanLocateSuperimposedFold(false);
                //「選択されたものを複写」を使う場合
                FoldCopyAction foldCopyAction = (FoldCopyAction)panel.getAction("Copy Fold");
                if (foldCopyAction != null) {
                    foldCopyAction.setCutAndStack(true);
                }
                //折ナンバーの一意にチェック
                panel.addSameFoldNoCustomizeValidation();
            }
            //折パターンの選択画面.方向
            SelectFoldCatalogDialog selectFoldCatalogDialog = panel.getSelectFoldCatalogDialog();
            // The filter's orientation and numberUp are set before updateFoldCatalogFilter, so the
            // refresh uses the full grid size.
            selectFoldCatalogDialog.getPnlSelectFoldCatalog().getFoldCatalogNumberUpFilter().setIsPageDirectionY(isVertical);
            //カタログフィルタの割付数
            int[] number = selectFoldCatalogDialog.getPnlSelectFoldCatalog().getFoldCatalogNumberUpFilter().getNumberUp();
            // The filter's numberUp array is filled in place, with no setter, before the filter is
            // refreshed.
            number[0] = gridNum[0];
            number[1] = gridNum[1];
            //折カタログを折パターンのフィルターで更新
            selectFoldCatalogDialog.getPnlSelectFoldCatalog().updateFoldCatalogFilter();
            if (isVisibleControl("PageNumberUp")) {
                // With the grid controls visible, the cell panel shows editable fields when the
                // setting button is pressed and read-only values otherwise.
                if (panel.getPnlLayoutCellInformation().getBtnLayoutCellSetting().isSelected()) {
                    panel.getPnlLayoutCellInformation().updateEditParam();
                } else {
                    panel.getPnlLayoutCellInformation().updateShowParam();
                }
                //未割付の場合、選択画面初期時に設定画面を表示する
                if (getModel().isSetting() == false
                  && printSettingData.isPrintSet() == false) {
                    // On a first load with nothing imposed, edit mode is forced even if the button
                    // state above chose the read-only view.
                    panel.getPnlLayoutCellInformation().updateEditParam();
                }
            }

            //プレビュー
            //表、裏プレビュー上ののぺージセルモデル
            PageCellModel pageCellModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getPageCellModel();
            // Both previews get the same grid size, so front and back cells line up when folds are
            // mirrored between them.
            PageCellModel pageCellModel_Back = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getPageCellModel();
            if (pageCellModel != null && pageCellModel_Back != null) {
                //pageCell状態反映
                pageCellModel.setPageCellArray(gridNum[0], gridNum[1]);
                pageCellModel_Back.setPageCellArray(gridNum[0], gridNum[1]);

                //配置方向に応じてページセルの縦横比を設定
                if (isVertical) {
                    // The cell aspect rate is page height over width for a vertical layout and
                    // width over height otherwise; a 210 by 297 page gives about 1.414 vertical
                    // and 0.707 horizontal.
                    pageCellModel.setPageCellRate(basicSettingData.getPageSize()[1] / basicSettingData.getPageSize()[0]);
                    pageCellModel_Back.setPageCellRate(basicSettingData.getPageSize()[1] / basicSettingData.getPageSize()[0]);
                } else {
                    pageCellModel.setPageCellRate(basicSettingData.getPageSize()[0] / basicSettingData.getPageSize()[1]);
                    pageCellModel_Back.setPageCellRate(basicSettingData.getPageSize()[0] / basicSettingData.getPageSize()[1]);
                }
                //ワークアンドターンのチェックボックスを表示状態に応じて変化
                if (panel.getChkWorkAndTurnOrTumble().isSelected()) {
                    if (printStile != null) {
                        if (printStile.equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                            // With reverse stripping on, the front marks half of its grid disabled
                            // (1 for WORK_AND_BACK, 2 for PERFECTING) and the back tab is switched
                            // off, since the mirrored half lives on the front.
                            pageCellModel.setDisabledAres(1);
                        } else if (printStile.equals(ImpConst.PrintStyle.PERFECTING.getName())) {
                            pageCellModel.setDisabledAres(2);
                        }
                        //裏にタブを無効
                        panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().setEnabledAt(1, false);
                        panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().repaint();
                    }
                } else {
                    if (printStile != null) {
                        if (printStile.equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
                            //裏にタブを無効
                            panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().setEnabledAt(1, false);
                        } else {
                            //裏にタブを有効
                            panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().setEnabledAt(1, true);
                        }
                    }
                    // Without reverse stripping, the back tab is switched off only for SIMPLEX,
                    // and the front gets no disabled area.
                    pageCellModel.setDisabledAres(0);
                }
                //選択状態クリア
                panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getPageCellSelectionModel().clearSelection();
                // Clearing and dispatching drops any selection left from an earlier load and
                // notifies the listeners of the empty selection.
                panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getPageCellSelectionModel().dispatchSelectionEvent();

                //折データがない場合、選択状態(ALL)
                if (panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getFoldModel().getAllFolds() == null
                    || panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getFoldModel().getAllFolds().length == 0) {
                    // With no folds, every front cell is selected and dispatched, which hands the
                    // page-cell listeners the whole grid as the selection.
                    panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().selectAllPageCell();
                    panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getPageCellSelectionModel().dispatchSelectionEvent();
                }
                panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().repaint();
            }
            // Saved gaps are restored only after the layout has been saved once.
            if (getModel().isSetting()) {
                //プレビュー上の方眼の配置方法
                LayoutPanel layoutPanel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview();
                //設定データのGapをページセルに反映
                for (int i = foldLayoutSettingData.getVerticalGapNum() - 2, j = 0; i > 0; i--, j++) {
                    // Saved vertical gaps are framed by 0.0 at each end and stored from the last
                    // row gap to the first, so reading from count-2 down to 1 restores preview
                    // order. With 3 rows, saved [0, g1, g0, 0] gives gapY(0) = g0 and gapY(1) =
                    // g1.
                    layoutPanel.getPageCellModel().setGapY(j, foldLayoutSettingData.getVerticalGap(i));
                }
                for (int i = 1; i < foldLayoutSettingData.getHorizontalGapNum() - 1; i++) {
                    // Horizontal gaps are saved in preview order between the two 0.0 edges, so
                    // list entry i becomes gapX(i-1).
                    layoutPanel.getPageCellModel().setGapX(i - 1, foldLayoutSettingData.getHorizontalGap(i));
                }
                // Only WORK_AND_BACK mirrors the gaps across columns here; any other style, and a
                // null one, mirrors them across rows. The call passes false, so all gaps, not just
                // half, are copied onto the back grid.
                boolean isWorkAndBack = false;
                if (printStile != null) {
                    if (printStile.equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                        isWorkAndBack = true;
                    } else {
                        if (printStile.equals(ImpConst.PrintStyle.PERFECTING.getName())) {
                            isWorkAndBack = false;
                        }
                    }
                }
                //裏のプレビュー上の方眼を編集
                updateReverseSheetPageCellModel(layoutPanel.getPageCellModel(), panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview()
                                                                                     .getPageCellModel(), isWorkAndBack, false);
            }
            // The gap action gets the page cell size in the panel's current orientation, computed
            // by calcPageSize.
            double[] pageSize = getPageSize();
            SetGapAction setGapAction = ((SetGapAction)panel.getPanelActionMap().get("Set Gap"));
            setGapAction.setPageCellSizeWidth(pageSize[0]);
            setGapAction.setPageCellSizeHeight(pageSize[1]);

            // isDublex is true for any style other than SIMPLEX; an imposed signature whose style
            // is null stays false. The value sets the Add Fold back-side flag and whether the
            // work-and-turn checkbox can be enabled.
            boolean isDublex = false;
            PrintSettingData printSetting = signatureData.getPrintSettingData();
            if (printSetting.isPrintSet()) {
                if (printSetting.getPrintStile() != null) {
                    isDublex = printSetting.getPrintStile().equals(ImpConst.PrintStyle.SIMPLEX.getName()) ? false : true;
                }
            } else {
                isDublex = printSetting.getPrintStile_NoPrint().equals(ImpConst.PrintStyle.SIMPLEX.getName()) ? false : true;
            }
            //折の追加Action
            FoldAddAction foldAddAction = (FoldAddAction) panel.getActionMap().get("Add Fold");
            // The Add Fold action is told whether a print setting is in use, which edge is bound
            // and which side the jog lies on.
            if (foldAddAction != null) {
                foldAddAction.setUsePrintSetting(printSettingData.isPrintSet());
                //綴じ方向設定
                String binding = basicSettingData.getStichType();
                // The stitch type maps TOP, LEFT and RIGHT onto fold directions; any other value
                // keeps TOP.
                int direction = FoldCatalogLoader.FoldDirection.TOP.getValue();
                if (binding.equals(ImpConst.StichType.TOP.getName())) {
                    direction = FoldCatalogLoader.FoldDirection.TOP.getValue();
                } else if (binding.equals(ImpConst.StichType.LEFT.getName())) {
                    direction = FoldCatalogLoader.FoldDirection.LEFT.getValue();
                } else if (binding.equals(ImpConst.StichType.RIGHT.getName())) {
                    direction = FoldCatalogLoader.FoldDirection.RIGHT.getValue();
                }
                foldAddAction.setMBindDirection(direction);
                //ジョグ方向設定
                String jogSideDirection = basicSettingData.getJogSide();
                // The jog side is compared with the StichType TOP and BOTTOM names; any other
                // value keeps TOP.
                int foldPosition = FoldCatalogLoader.FoldDirection.TOP.getValue();
                if (jogSideDirection.equals(ImpConst.StichType.TOP.getName())) {
                    foldPosition = FoldCatalogLoader.FoldDirection.TOP.getValue();
                } else if (jogSideDirection.equals(ImpConst.StichType.BOTTOM.getName())) {
                    foldPosition = FoldCatalogLoader.FoldDirection.BOTTOM.getValue();
                }
                foldAddAction.setMFoldPosition(foldPosition);
                //裏へ貼り付け
                foldAddAction.setMHasBack(isDublex);

            }
            //表、裏へ[複写]の設定
            FoldCopyAction foldCopyAction = (FoldCopyAction) panel.getActionMap().get("Copy Fold");
            if (foldCopyAction != null) {
                foldCopyAction.setUsePrintSetting(printSettingData.isPrintSet());
            }

            // While the panel is enabled, all fold actions start disabled and the fold and catalog
            // selection handlers turn them on as selections appear. The checkbox is enabled only
            // for duplex styles and only when its control is enabled.
            if (getSimpleSettingPanel().isEnabled()) {
                if (isEnableControl("WorkAndTurnOrTumble")) {
                    panel.getChkWorkAndTurnOrTumble().setEnabled(isDublex);
                }
                panel.setActionEnabled(false, "Add Fold", "Copy Fold", "Delete Fold", "Flip Fold",
                                       "Rotate Fold", "Set Fold No", "Set Gap");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void updateParam() {
        // 折レイアウトデータ
        FoldLayoutSettingData foldLayoutSettingData = ((NormalSignatureData) getModel().getSignatureData()).getFoldLayoutSettingData();
        // nullでなければ。
        if (foldLayoutSettingData != null) {
            //以前の保存データの折カタログ名リストを取得
            List<String> layoutFolds = getFoldCatalogNameList(foldLayoutSettingData);
            //折情報の削除
            foldLayoutSettingData.getUIFoldPositionListAry().clear();

            //page間スペースList、縦と横
            foldLayoutSettingData.clearHorizontalGapList();
            // The catalog names of the previous save are taken before the fold list is cleared, so
            // updatePartsManagementData can tell which catalogs are new to this layout. Both gap
            // lists are emptied and later rebuilt from the front preview.
            foldLayoutSettingData.clearVerticalGapList();

            // Only the front preview is written out; the back preview contributes only through the
            // mirroring below.
            NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
            // isWorkAndBack stays true unless the effective style is PERFECTING, in which case
            // mirroring runs across rows instead of columns.
            boolean isWorkAndBack = true;
            PrintSettingData printSettingData = getModel().getSignatureData().getPrintSettingData();
            if (printSettingData.getPrintStile() != null) {
                String printStile = null;
                if (printSettingData.getPrintStile() != null) {
                    if (printSettingData.isPrintSet()) {
                        printStile = printSettingData.getPrintStile();
                    } else {
                        printStile = printSettingData.getPrintStile_NoPrint();
                    }
                    //PERFECTINGの場合
                    if (printStile.equals(ImpConst.PrintStyle.PERFECTING.getName())) {
                        isWorkAndBack = false;
                    }
                }
                //選択されているタブを取得
                LayoutPanel layoutPanel = (LayoutPanel) panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
                //裏プレビュータブが選択状態にある場合
                if (layoutPanel == panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview()) {
                    // When the back tab is showing at save time, its folds and gaps are the latest
                    // edits, so they are mirrored onto the front (clearing the front first) before
                    // the front is read.
                    Point size = layoutPanel.getPageCellModel().getPageCellArray();
                    //裏の折を表へ反映
                    updateReverseSheetFoldModel(true, panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getFoldModel(), panel.getPnlFoldLayoutPreview()
                         .getPnlFoldLayoutFrontPreview().getFoldModel(), size, isWorkAndBack);

                    //BackのpageCellのGapに応じ、FrontのpageCellを編集
                    updateReverseSheetPageCellModel(panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getPageCellModel(),
                                                    panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getPageCellModel(), isWorkAndBack, false);
                }
            }
            //方向設定
            foldLayoutSettingData.setIsVertical(panel.getPnlLayoutCellInformation().getModel().isMIsVertical());
            //割付
            int[] gridNum = panel.getPnlLayoutCellInformation().getModel().getMCellMatrix();
            // The saved grid counts are the cell panel's matrix, which notifyChanged also copies
            // into both previews.
            foldLayoutSettingData.setCellGridNum(gridNum[0], gridNum[1]);
            //ワークアンドターンまたはワークアンドタンブル
            getModel().getSignatureData().setIsReverseStripping(panel.getChkWorkAndTurnOrTumble().isSelected());

            //折配置情報
            LayoutPanel layoutPanel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview();
            if (layoutPanel != null) {
                FoldModel foldModel = layoutPanel.getFoldModel();
                //有効の場合、データを編集、設定
                if (foldModel != null) {
                    // When the front has no folds, no position lists are written and the last-save
                    // map is kept as it was.
                    FoldModel.Fold allFolds[] = foldModel.getAllFolds();
                    if (allFolds.length > 0) {
                        //折ナンバーごとにFOLDを集める
                        List<FoldModel.Fold> foldNumFolds[] = new List[getMaxFoldNo(foldModel)];
                        // Folds are bucketed by fold number into slot number minus 1, with one
                        // slot per number up to the highest; numbers 1, 2, 2 give slot 0 with one
                        // fold and slot 1 with two.
                        for (int i = 0; i < allFolds.length; i++) {
                            FoldModel.Fold fold = allFolds[i];
                            int index = fold.getFoldNo();
                            if (foldNumFolds[index - 1] == null) {
                                foldNumFolds[index - 1] = new ArrayList<FoldModel.Fold>();
                            }
                            foldNumFolds[index - 1].add(fold);
                        }
                        //パーツ管理に登録する
                        this.updatePartsManagementData(foldNumFolds, layoutFolds);

                        // Built next to the new lists and swapped in at the end, so name lookups
                        // during this save still see the previous save's folds.
                        Map<FoldModel.Fold, UIFoldPositionList> newUIFoldPostionMap = new HashMap<FoldModel.Fold, UIFoldPositionList>();

                        //折ナンバーごとに折配置情報リストを作成
                        for (List<FoldModel.Fold> folds : foldNumFolds) {
                            // Each fold number becomes one UIFoldPositionList, whose catalog is
                            // taken from its first fold.
                            UIFoldPositionList uiFoldPositionList = new UIFoldPositionList();
                            if (uiFoldPositionList != null) {
                                //同一折ナンバー配置のFOLDのカタログ情報
                                FoldCatalogData fCatalogData = folds.get(0).getFoldCatalogData();
                                // 管理データからの取得
                                NormalFoldLayoutModel model = getModel();
                                if (model != null) {
                                    EQImpositionService service = model.getEQImpositionService();
                                    if (service != null) {
                                        PartsManagementData partsManager = service.getPartsManagementData();
                                        if (partsManager != null) {
                                            // The catalog is registered with parts management
                                            // without forcing an update, and the instance it
                                            // returns replaces the fold's own when it is not null,
                                            // so the saved list refers to the managed catalog.
                                            FoldCatalogData fCatalogDataFromPartsManagement
                                                = partsManager.setFoldCatalogData(fCatalogData, false);
                                            if (fCatalogDataFromPartsManagement != null) {
                                                fCatalogData = fCatalogDataFromPartsManagement;
                                            }
                                        }
                                    }
                                }
                                // 折カタログデータのセット
                                uiFoldPositionList.setFoldCatalogData(fCatalogData);
                                for (FoldModel.Fold fold : folds) {
                                    // A fold known from the last save keeps that save's list name
                                    // unless it was edited, when its own management name wins; a
                                    // new fold uses its own name. The name is set once per fold,
                                    // so the group ends with the name chosen for its last fold.
                                    if (mUIFoldPositionMap.containsKey(fold)) {
                                        if (fold.isMIsEdited()) {
                                            // 編集されている場合、名前の更新
                                            uiFoldPositionList.setName(fold.getMManagementName());
                                        } else {
                                            // 編集されていない場合、以前の名前を使う。
                                            uiFoldPositionList.setName(mUIFoldPositionMap.get(fold).getName());
                                        }
                                    } else {
                                        uiFoldPositionList.setName(fold.getMManagementName());
                                    }
                                    // 編集フラグを初期化
                                    fold.setMIsEdited(false);
                                    // foldと折配置情報リストの対応を保持
                                    newUIFoldPostionMap.put(fold, uiFoldPositionList);
                                    //折配置情報のリスト
                                    UIFoldPosition uiFoldPosition = new UIFoldPosition();
                                    // The rectangle's width and height fields carry the far x and
                                    // y edges rather than sizes, with y flipped as in setParam.
                                    // Example: 4 rows and a fold at (1, 1) spanning 2 by 3 cells
                                    // give Rectangle(1, 0, 3, 3).
                                    uiFoldPosition.setRectangleBox(
                                        new Rectangle(fold.getLocation().x, gridNum[1] - fold.getLocation().y - fold.getArray().y,
                                                      fold.getLocation().x + fold.getArray().x, gridNum[1] - fold.getLocation().y));
                                    uiFoldPosition.setFrontRotate(fold.getRotate());
                                    //ワークアンドターンが選択されていない場合、裏の角度を取得する
                                    if (!panel.getChkWorkAndTurnOrTumble().isSelected()) {
                                        // A back rotation is recorded only when reverse stripping
                                        // is off. For turn styles a vertical fold (90 or 270)
                                        // turns by 180, so 90 becomes 270; for PERFECTING a
                                        // horizontal fold (0 or 180) turns by 180; other angles
                                        // keep the front value.
                                        int rotate = fold.getRotate();
                                        if (isWorkAndBack) {
                                            if (rotate == 90 || rotate == 270) {
                                                //折が縦の場合
                                                rotate = rotate + 180;
                                                if (rotate >= 360) {
                                                    rotate = rotate - 360;
                                                }
                                            }
                                        } else {
                                            if (rotate == 0 || rotate == 180) {
                                                //折が横の場合
                                                rotate = rotate + 180;
                                                if (rotate >= 360) {
                                                    rotate = rotate - 360;
                                                }
                                            }
                                        }
                                        uiFoldPosition.setBackRotate(rotate);
                                    }
                                    // The saved flip flag is the negation of the preview's front
                                    // flag, the reverse of what setParam does.
                                    uiFoldPosition.setIsFlip(!fold.isFront());
                                    // 折配置情報のセット
                                    uiFoldPositionList.addUIFoldPosition(uiFoldPosition);
                                }
                                // 折配置情報リストに追加
                                foldLayoutSettingData.addUIFoldPositionList(uiFoldPositionList);
                            }
                        }
                        mUIFoldPositionMap.clear();
                        // The new map replaces the old one, so the next save compares against
                        // exactly the folds written now.
                        mUIFoldPositionMap = newUIFoldPostionMap;
                    }
                }
            }

            // 垂直方向のgapセット。
            foldLayoutSettingData.clearVerticalGapList();
            // Vertical gaps are stored from the last row gap down to the first between two 0.0
            // edges; 3 rows give [0, gapY(1), gapY(0), 0], which setParam reads back in reverse.
            foldLayoutSettingData.addVerticalGap(0.0);
            for (int i = layoutPanel.getPageCellModel().getPageCellArray().y - 2; i > -1; i--) {
                foldLayoutSettingData.addVerticalGap(layoutPanel.getPageCellModel().getGapY(i));
            }
            foldLayoutSettingData.addVerticalGap(0.0);
            // 水平方向のgapセット。
            foldLayoutSettingData.clearHorizontalGapList();
            // Horizontal gaps keep preview order between two 0.0 edges; 3 columns give [0,
            // gapX(0), gapX(1), 0].
            foldLayoutSettingData.addHorizontalGap(0.0);
            for (int i = 0; i < layoutPanel.getPageCellModel().getPageCellArray().x - 1; i++) {
                foldLayoutSettingData.addHorizontalGap(layoutPanel.getPageCellModel().getGapX(i));
            }
            foldLayoutSettingData.addHorizontalGap(0.0);

            // Marks the model as saved, so the next setParam reads this data instead of defaults
            // and restores the gaps.
            getModel().setSetting(true);
        }
    }

    /**
     * 最大の折ナンバーを取得
     *
     * @param model 折モデル
     * @return 折ナンバーの最大値
     */
    private int getMaxFoldNo(FoldModel model) {
        // Returns 0 when the model holds no folds; updateParam uses the result to size its
        // fold-number buckets.
        int maxNo = 0;
        FoldModel.Fold folds[] = model.getAllFolds();
        for (int i = 0; i < folds.length; i++) {
            if (maxNo < folds[i].getFoldNo()) {
                maxNo = folds[i].getFoldNo();
            }
        }
        return maxNo;
    }

    /**
     * デフォルトの割付数を算出
     *
     * @param isSetting true:パネルの配置方向を使用
     * @return 割付数
     */
    private int[] calcDefaultLayoutCellNum(boolean isSetting) {
        // Returns the default grid as {columns, rows}: {0, 0} when basic, print or page settings
        // are missing, {1, 1} when nothing is imposed, otherwise usable paper size divided by page
        // cell size per axis, at least 1 and at most the configured maximum. isSetting chooses
        // whether orientation comes from the panel or from the paper grain.
        int[] gridCellNum = new int[2];
        //基本設定、ページの設定パラメータを取得
        BasicSettingData bSettingData = getModel().getEQImpositionService().getBasicSetting();
        PrintSettingData pSettingData = getModel().getSignatureData().getPrintSettingData();
        PageSettingData pageSettingData = ((NormalSignatureData) getModel().getSignatureData()).getPageSettingData();
        if (bSettingData == null || pSettingData == null || pageSettingData == null) {
            return gridCellNum;
        }
        if (pSettingData.isPrintSet()) { //　割りつけ済みの場合だけ算出。
            String bindingType = bSettingData.getBindingType();
            //綴じ方向
            String stichType = bSettingData.getStichType();
            double[] paperSize = pSettingData.getPaperSize();
            double gripignSize = pSettingData.getPaperGripperWidth();
            String layoutBasePoint = pSettingData.getLayoutBasePoint();
            double[] STBLayoutOffset = pSettingData.getLayoutOffset();
            double[] paperInvalidArea = pSettingData.getPaperInvalidArea();

            double paperSizeX = paperSize[0];
            // The usable height starts as paper height minus the gripper width.
            double paperSizeY = paperSize[1] - gripignSize;
            // For a gripper-centre base point, the Y layout offset is also taken off the usable
            // height.
            if (layoutBasePoint.equals(PressConst.LayoutBasePoint.GRIPPER_CENTER.getName())) {
                // グリッパーセンター基準の場合、オフセット分を減らす。
                paperSizeY -= STBLayoutOffset[1];
            }
            if (paperInvalidArea != null) {
                // 無効領域がある場合、ページ上限値を減らす。
                paperSizeX -= paperInvalidArea[2] + paperInvalidArea[3];
                // Invalid-area entries 2 and 3 shrink the width and entry 0 the height; entry 1
                // counts only for the part beyond the gripper, so a gripper of 10 with entry 15
                // removes another 5.
                paperSizeY -= paperInvalidArea[0];
                if (gripignSize < paperInvalidArea[1]) {
                    // 無効領域がグリッパー幅より大きい場合、差分を減らす。
                    paperSizeY -= paperInvalidArea[1] - gripignSize;
                }
            }
            /** トリムマージン */
            double[] trimMargin = pageSettingData.getTrimMargin();
            /** ミーリング幅 */
            double millingWidth = pageSettingData.getMillingWidth();
            /** 折幅 */
            double wrapWidth = pageSettingData.getWrapWidth();
            double pageSizeX = bSettingData.getPageSize()[0];
            double pageSizeY = bSettingData.getPageSize()[1];

            // A page cell is the page size plus clip widening and trim margins 0 and 1 across, and
            // trim margins 2 and 3 down.
            pageSizeX = pageSizeX + bSettingData.getClipAreaWidening() + trimMargin[0] + trimMargin[1];
            pageSizeY = pageSizeY + trimMargin[2] + trimMargin[3];
            //綴じ方向を確認して加算数を求める。
            if (stichType.equals(ImpConst.StichType.TOP.getName())) {
                // Top stitching adds milling and wrap widths to the height; any other stitch type
                // adds them to the width.
                pageSizeY = pageSizeY + millingWidth + wrapWidth;
            } else {
                pageSizeX = pageSizeX + millingWidth + wrapWidth;
            }

            boolean isVertical = false;
            if (isSetting) {
                // With true the panel's current orientation is used; otherwise only Y_DIRECTION
                // grain counts as vertical.
                isVertical = ((NormalFoldLayoutPanel) getSimpleSettingPanel()).getPnlLayoutCellInformation().getModel().isMIsVertical();
            } else {
                String paperDirection = pSettingData.getPaperDirection();
                if (paperDirection.equals(MediaTplProperty.GrainDirection.Y_DIRECTION.getValue())) {
                    isVertical = true;
                }
            }
            // A horizontal layout swaps the page cell's width and height before it is divided into
            // the paper.
            if (isVertical == false) {
                double temp = pageSizeX;
                pageSizeX = pageSizeY;
                pageSizeY = temp;
            }
            //丸めを正して求める。
            paperSizeX = roundDown(paperSizeX);
            // Both sizes are floored to five decimal places through BigDecimal before dividing,
            // cutting binary residue left by the sums.
            paperSizeY = roundDown(paperSizeY);

            pageSizeX = roundDown(pageSizeX);
            pageSizeY = roundDown(pageSizeY);

            //XY方向向ページセル数（幅、高さの方向）
            gridCellNum[0] = (int) (paperSizeX / pageSizeX);
            // The quotient is truncated: a usable width of 728 over a cell width of 216 gives
            // 3.37, so 3 columns. A page larger than the paper yields 0, which is raised to 1.
            if (gridCellNum[0] == 0) {
                gridCellNum[0] = 1;
            }
            gridCellNum[1] = (int) (paperSizeY / pageSizeY);
            if (gridCellNum[1] == 0) {
                gridCellNum[1] = 1;
            }
            // Counts above MAX_LAYOUTCELL_X or MAX_LAYOUTCELL_Y, read from the system resource,
            // are capped at those values.
            if (gridCellNum[0] > MAX_LAYOUTCELL_X) {
                gridCellNum[0] = MAX_LAYOUTCELL_X;
            }
            if (gridCellNum[1] > MAX_LAYOUTCELL_Y) {
                gridCellNum[1] = MAX_LAYOUTCELL_Y;
            }

        } else { // 未割付の場合は
            // Without an imposition there is no paper size to divide, so the grid is a single
            // cell.
            gridCellNum[0] = 1;
            gridCellNum[1] = 1;
        }
        return gridCellNum;
    }

    /**
     * 丸めを設定
     *
     * @param origin 浮動小数点数
     * @return 丸めを設定
     */
    private double roundDown(double origin) {
        // Goes through the decimal string, so the floor applies to the printed value rather than
        // the binary one; FLOOR rounds toward negative infinity, so 1.234567 becomes 1.23456 and
        // -1.234567 becomes -1.23457.
        BigDecimal big = new BigDecimal(String.valueOf(origin));
        big = big.setScale(5, RoundingMode.FLOOR);
        return big.doubleValue();
    }

    /**
     * 反面の折位置を計算
     *
     * @param isFront trueなら計算前に反面の折をすべて削除
     * @param beFlipModel 元の折モデル
     * @param afterFlipModel 計算の折モデル
     * @param size 元のページセルのサイズ
     * @param isWorkAndBack 裏方向
     */
    public static void updateReverseSheetFoldModel(boolean isFront, FoldModel beFlipModel, FoldModel afterFlipModel, Point size, boolean isWorkAndBack) {
        // Mirrors each fold of beFlipModel into afterFlipModel with its front flag swapped; size
        // is the grid as {columns, rows}. isFront true empties the target first; false appends,
        // which callers use with one model as both source and target to add mirrored copies beside
        // the originals.
        if (isFront) {
            afterFlipModel.removeAllFold();
        }
        FoldModel.Fold folds[] = beFlipModel.getAllFolds();
        for (int fromIndex = 0; fromIndex < folds.length; fromIndex++) {
            FoldModel.Fold fold = folds[fromIndex];
            if (fold != null) {
                FoldCatalogData fCatalogData = fold.getFoldCatalogData();
                Point location = fold.getLocation();
                int rotate = fold.getRotate();
                boolean front = fold.isFront();
                int[] numberUp = fCatalogData.getNumberUp();
                // The fold's footprint in cells is numberUp as {columns, rows}, swapped for 90 or
                // 270 degrees.
                int firWidth = numberUp[0];
                int firHeight = numberUp[1];
                if (rotate % 180 != 0) {
                    firWidth = numberUp[1];
                    firHeight = numberUp[0];
                }
                FoldModel.Fold afterFlipFold = new FoldModel.Fold();
                Point afterLocation = new Point();
                int afterRotate = 0;
                if (isWorkAndBack) {
                    // Work and turn mirrors across the vertical centre line, new x = columns - (x
                    // + width): on 4 columns a fold at x 0 two cells wide lands at x 2. Vertical
                    // folds also turn by 180.
                    afterLocation.x = size.x - (location.x + firWidth);
                    afterLocation.y = location.y;
                    afterRotate = rotate;
                    //90度と270度の場合、180度回転
                    if (rotate % 180 != 0) {
                        afterRotate = rotate + 180;
                        if (afterRotate >= 360) {
                            afterRotate = afterRotate - 360;
                        }
                    }
                } else {
                    afterLocation.x = location.x;
                    // Tumble mirrors across the horizontal centre line, new y = rows - (y +
                    // height), and horizontal folds (0 or 180) turn by 180.
                    afterLocation.y = size.y - (location.y + firHeight);
                    afterRotate = rotate;
                    //0度と180度の場合、180度回転
                    if (rotate % 180 == 0) {
                        afterRotate = rotate + 180;
                        if (afterRotate >= 360) {
                            afterRotate = afterRotate - 360;
                        }
                    }
                }
                afterFlipFold.setLocation(afterLocation.x, afterLocation.y);
                afterFlipFold.setRotate(afterRotate);
                // Only location, rotation, front flag, fold number and catalog are set on the
                // copy.
                afterFlipFold.setIsFront(!fold.isFront());
                afterFlipFold.setFoldNo(fold.getFoldNo());
                afterFlipFold.setFoldCatalogData(fCatalogData);
                afterFlipModel.addFold(afterFlipFold);
            }
        }
    }

    /**
     * 表、裏プレビュー上のpageCellレイアウト方法は反転の場合、方眼を編集
     *
     * @param beFlipPageCellModel 元の方眼
     * @param afterFlipPageCellModel　編集後の方眼
     * @param isWorkAndBack 裏方向
     * @param isWorkorTumble ワークアンドターンまたはチェックあり
     */
    public static void updateReverseSheetPageCellModel(PageCellModel beFlipPageCellModel, PageCellModel afterFlipPageCellModel, boolean isWorkAndBack,
                                                       boolean isWorkorTumble) {
        // Copies gaps from one grid to another. Gap i lies between cell i and i+1; in turn mode
        // gap i moves to columns - 2 - i, so on 4 columns gaps 0, 1, 2 land on 2, 1, 0, while row
        // gaps are copied unchanged. Tumble does the same with rows and columns swapped.
        if (isWorkAndBack) {
            //ワークアンドターンの場合、半分だけ反映
            int removeNum = isWorkorTumble ? (beFlipPageCellModel.getPageCellArray().x / 2 - 1) : (beFlipPageCellModel.getPageCellArray().x - 1);
            for (int i = 0; i < removeNum; i++) {
                //X軸上の値を左右反転して反映
                afterFlipPageCellModel.setGapX(beFlipPageCellModel.getPageCellArray().x - i - 2,
                                               beFlipPageCellModel.getGapX(i));
            }
            //Y軸上の値をそのまま
            for (int i = 0; i < beFlipPageCellModel.getPageCellArray().y - 1; i++) {
                afterFlipPageCellModel.setGapY(i, beFlipPageCellModel.getGapY(i));
            }
        } else {
            //X軸上の値をそのまま
            for (int i = 0; i < beFlipPageCellModel.getPageCellArray().x - 1; i++) {
                afterFlipPageCellModel.setGapX(i, beFlipPageCellModel.getGapX(i));
            }
            // The same halving rule applies to rows in tumble mode.
            int removeNum = isWorkorTumble ? (beFlipPageCellModel.getPageCellArray().y / 2 - 1) : (beFlipPageCellModel.getPageCellArray().y - 1);
            for (int i = 0; i < removeNum; i++) {
                afterFlipPageCellModel.setGapY(beFlipPageCellModel.getPageCellArray().y - i - 2,
                                               beFlipPageCellModel.getGapY(i));
            }
        }
    }

    /**
     * 方眼の配置方向または割付数の変更
     */
    public void notifyChanged() {
        // Called when the grid size or orientation changes in the cell panel. The previews'
        // orientation is inferred from the cell aspect: for a portrait page (height over width at
        // least 1) a cell rate of at least 1 means vertical, for a landscape page it means
        // horizontal.
        NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
        BasicSettingData basicSettingData = getModel().getEQImpositionService().getBasicSetting();
        //表、裏プレビュー上ののぺージセルモデル
        PageCellModel pageCellModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getPageCellModel();
        PageCellModel pageCellModel_Back = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getPageCellModel();
        if (pageCellModel != null && pageCellModel_Back != null) {
            boolean isVertical = false;
            //pageCell状態に基づき、方向を作成
            if (basicSettingData.getPageSize()[1] / basicSettingData.getPageSize()[0] >= 1) {
                if (pageCellModel.getPageCellWHRate() >= 1) {
                    isVertical = true;
                } else {
                    isVertical = false;
                }
            } else if (basicSettingData.getPageSize()[1] / basicSettingData.getPageSize()[0] < 1) {
                if (pageCellModel.getPageCellWHRate() >= 1) {
                    isVertical = false;
                } else {
                    isVertical = true;
                }
            }
            //変更されていない場合
            if (panel.getPnlLayoutCellInformation().getModel().isMIsVertical() == isVertical
                && pageCellModel.getPageCellArray().x == panel.getPnlLayoutCellInformation().getModel().getMCellMatrix()[0]
                && pageCellModel.getPageCellArray().y == panel.getPnlLayoutCellInformation().getModel().getMCellMatrix()[1]) {
                // Nothing happens when orientation and both counts already match the cell panel's
                // model.
                return;
            }

            //表のプレビューの折選択状態をクリア
            panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getFoldSelectionModel().clearSelection();
            // The front fold selection is cleared and announced, and the back preview loses all
            // its folds; they are recreated by mirroring when the back tab is shown.
            panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getFoldSelectionModel().dispatchSelectionEvent();

            //裏のプレビューの折モデルをクリア
            panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getFoldModel().removeAllFold();
            panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getFoldSelectionModel().clearSelection();
            //プレビュー上の折選択状態をクリア
            panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getFoldSelectionModel().dispatchSelectionEvent();

            boolean isDirectionChanged = false;

            //割付数が増えたまたは同じで、方向が変わらない場合
            if (pageCellModel.getPageCellArray().x <= panel.getPnlLayoutCellInformation().getModel().getMCellMatrix()[0]
                && pageCellModel.getPageCellArray().y <= panel.getPnlLayoutCellInformation().getModel().getMCellMatrix()[1]
                && panel.getPnlLayoutCellInformation().getModel().isMIsVertical() == isVertical) {
                // Growing or keeping the grid in the same orientation keeps front folds where they
                // were; shrinking on either axis or changing orientation removes them all.
                LayoutPanel layoutPanel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview();
                //表のプレビュー上は折がない場合、選択状態に
                if (layoutPanel.getFoldModel().getFoldCount() == 0) {
                    // With no front folds the change is treated like an orientation change, which
                    // later selects all cells and refreshes the filter.
                    isDirectionChanged = true;
                } else {
                    // With reverse stripping on, folds in the disabled half are removed and the
                    // kept half is mirrored again into the same front model at the new size.
                    if (panel.getChkWorkAndTurnOrTumble().isSelected()) {
                        //無効エリアの折を削除
                        layoutPanel.getFoldModel().removeFoldsInArea(layoutPanel.getPageCellModel().getDisabledAreaBounds());
                        //ワークアンドターンの折レイアウトを編集
                        PrintSettingData printSettingData = getModel().getSignatureData().getPrintSettingData();
                        if (printSettingData.getPrintStile() != null) {
                            String printStile = null;
                            boolean isWorkAndBack = true;
                            if (printSettingData.getPrintStile() != null) {
                                if (printSettingData.isPrintSet()) {
                                    printStile = printSettingData.getPrintStile();
                                } else {
                                    printStile = printSettingData.getPrintStile_NoPrint();
                                }
                                //PERFECTINGの場合
                                if (printStile.equals(ImpConst.PrintStyle.PERFECTING.getName())) {
                                    isWorkAndBack = false;
                                }
                            }
                            //割付の行数と方眼でセルの行数と違う場合のみ
                            if (pageCellModel.getPageCellArray().y != panel.getPnlLayoutCellInformation().getModel().getMCellMatrix()[1]) {
                                //Y軸編集の場合
                                if (!isWorkAndBack) {
                                    FoldModel foldModel = layoutPanel.getFoldModel();
                                    //位置編集する。
                                    FoldModel.Fold[] folds = foldModel.getAllFolds();

                                    if (folds != null && folds.length > 0) {
                                        for (int i = 0; i < folds.length; i++) {
                                            // For PERFECTING, when the row count changes, each
                                            // fold's location y is increased by half the row
                                            // difference using integer division; going from 4 to 8
                                            // rows adds 2. Column changes under WORK_AND_BACK get
                                            // no shift.
                                            folds[i].getLocation().y += ((panel.getPnlLayoutCellInformation().getModel().getMCellMatrix()[1] - pageCellModel
                                                                          .getPageCellArray().y) / 2);
                                        }
                                    }
                                }
                            }
                            //サイズを取得
                            Point size = new Point(
                                panel.getPnlLayoutCellInformation().getModel().getMCellMatrix()[0],
                                panel.getPnlLayoutCellInformation().getModel().getMCellMatrix()[1]);
                            //裏に反転折位置取得
                            updateReverseSheetFoldModel(false, layoutPanel.getFoldModel(), layoutPanel.getFoldModel(), size, isWorkAndBack);
                        }
                    }
                }
            } else {
                //方向変更 or 割付数減少の場合、表のプレビューの折を削除
                panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getFoldModel().removeAllFold();
                // Removing every front fold forces the full reselect below.
                isDirectionChanged = true;
            }

            //配置方向に応じてページセルの縦横比を設定
            if (panel.getPnlLayoutCellInformation().getModel().isMIsVertical()) {
                pageCellModel.setPageCellRate(basicSettingData.getPageSize()[1] / basicSettingData.getPageSize()[0]);
                pageCellModel_Back.setPageCellRate(basicSettingData.getPageSize()[1] / basicSettingData.getPageSize()[0]);
            } else {
                pageCellModel.setPageCellRate(basicSettingData.getPageSize()[0] / basicSettingData.getPageSize()[1]);
                pageCellModel_Back.setPageCellRate(basicSettingData.getPageSize()[0] / basicSettingData.getPageSize()[1]);
            }

            //折カタログ選択画面の割付数変更
            int[] number = panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getFoldCatalogNumberUpFilter().getNumberUp();
            // The filter takes the full new grid size and both previews are resized to it.
            number[0] = panel.getPnlLayoutCellInformation().getModel().getMCellMatrix()[0];
            number[1] = panel.getPnlLayoutCellInformation().getModel().getMCellMatrix()[1];
            //プレビュー内方眼の設定
            pageCellModel.setPageCellArray(number[0], number[1]);
            pageCellModel_Back.setPageCellArray(number[0], number[1]);

            // After a reset, every cell on both sides is selected and the filter size becomes the
            // span of the front selection: start (0, 0) and end (3, 1) give 4 by 2, a start with
            // no end gives 1 by 1, and no start gives 0 by 0.
            if (isDirectionChanged) {
                //方眼を全選択状態にする
                panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().selectAllPageCell();
                panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getPageCellSelectionModel().dispatchSelectionEvent();
                panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().selectAllPageCell();
                panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getPageCellSelectionModel().dispatchSelectionEvent();

                //折カタログ選択画面の方向設定
                panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getFoldCatalogNumberUpFilter()
                     .setIsPageDirectionY(panel.getPnlLayoutCellInformation().getModel().isMIsVertical());
                //折カタログ選択画面の割付数を選択範囲に合わせ、フィルター
                int[] tmpNumberUp = panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getFoldCatalogNumberUpFilter().getNumberUp();

                PageCellSelectionModel selectionModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getPageCellSelectionModel();
                Point startSelPoint = selectionModel.getStartSelPosition();
                Point endSelPoint = selectionModel.getEndSelPosition();
                int ColNum = 0;
                int RowNum = 0;
                if (startSelPoint != null) {
                    if (endSelPoint == null) {
                        ColNum = 1;
                        RowNum = 1;
                    } else {
                        ColNum = Math.max(startSelPoint.x, endSelPoint.x) - Math.min(startSelPoint.x, endSelPoint.x) + 1;
                        RowNum = Math.max(startSelPoint.y, endSelPoint.y) - Math.min(startSelPoint.y, endSelPoint.y) + 1;
                    }
                }
                tmpNumberUp[0] = ColNum;
                tmpNumberUp[1] = RowNum;
                panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().updateFoldCatalogFilter();
            }
            //プレビューの再描画
            panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().repaint();
            panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().repaint();

            // The default grid is recomputed from the panel's orientation and the equal-default
            // flag refreshed before the cell panel switches to edit mode.
            int[] calculatePageNum = calcDefaultLayoutCellNum(true);
            int[] defaultGridNum = panel.getPnlLayoutCellInformation().getModel().getMDefaultCellMatrix();
            defaultGridNum[0] = calculatePageNum[0];
            defaultGridNum[1] = calculatePageNum[1];
            // setMDefaultCellMatrix receives the same array whose elements were just written.
            panel.getPnlLayoutCellInformation().getModel().setMDefaultCellMatrix(defaultGridNum);
            if (defaultGridNum[0] == panel.getPnlLayoutCellInformation().getModel().getMCellMatrix()[0]
              && defaultGridNum[1] == panel.getPnlLayoutCellInformation().getModel().getMCellMatrix()[1]) {
                panel.getPnlLayoutCellInformation().getModel().setEqualDefaultCellMatrix(true);
            } else {
                panel.getPnlLayoutCellInformation().getModel().setEqualDefaultCellMatrix(false);
            }
            panel.getPnlLayoutCellInformation().updateEditParam();
        }
    }

    /**
     * 方眼の選択範囲を編集
     *
     * @param oldColNum 以前の列数
     * @param oldRowNum 以前の行数
     * @param newColNum 現在の列数
     * @param newRowNum 現在の行数
     */
    public void valueChanged(int oldColNum, int oldRowNum, int newColNum, int newRowNum) {
        // Handles page-cell selection changes on either preview, given the selection size in
        // columns and rows. The catalog dialog opens when a non-empty selection appears while it
        // is hidden, and hides when the selection becomes empty while it is showing. The root
        // pane's parent is cast to JDialog, so the panel is expected to sit inside a dialog.
        NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
        if (panel != null) {
            //DLGが表示されていない場合
            if (!panel.getSelectFoldCatalogDialog().isVisible()) {
                //選択が有効の場合のみ
                if (newColNum > 0 && newRowNum > 0) {
                    //折カタログダイアログを表示
                    panel.getSelectFoldCatalogDialog().showDlg(
                        (JDialog) panel.getRootPane().getParent());
                }
            } else {
                //選択が無効の場合、Dialogを隠す
                if (newColNum <= 0 || newRowNum <= 0) {
                    panel.getSelectFoldCatalogDialog().hideDlg();
                }
            }
            //表、裏枚数設定
            PrintSettingData printSettingData = getModel().getSignatureData().getPrintSettingData();
            // For SIMPLEX the first-page-on-front option is cleared and disabled; for other styles
            // it is enabled; when getPrintStile returns null it is left alone.
            if (printSettingData.getPrintStile() != null) {
                String printStile = null;
                if (printSettingData.isPrintSet()) {
                    printStile = printSettingData.getPrintStile();
                } else {
                    printStile = printSettingData.getPrintStile_NoPrint();
                }
                if (printStile.equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
                    //SIMPLEXの場合、先頭ページを表に配置するチェックボックスを解除、無効化
                    panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getChkAllocateFirstPageOnFront().setSelected(false);
                    panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getChkAllocateFirstPageOnFront().setEnabled(false);
                } else {
                    panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getChkAllocateFirstPageOnFront().setEnabled(true);
                }
            }
            //フィルター
            int[] number = panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getFoldCatalogNumberUpFilter().getNumberUp();
            // The filter then takes the selection size; a 2 by 3 selection sets numberUp to {2, 3}
            // before the refresh.
            number[0] = newColNum;
            number[1] = newRowNum;
            panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().updateFoldCatalogFilter();
        }
    }

    /**
     * 折の選択状態の変更
     *
     * @param foldAry 折の配列
     */
    public void valueChanged(FoldModel.Fold[] foldAry) {
        // Handles fold selection on either preview. Any selection enables the edit actions; Add
        // Fold is left to the catalog table listener.
        NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
        if (panel != null) {
            if (foldAry != null && foldAry.length > 0) {
                panel.setActionEnabled(true, "Copy Fold", "Delete Fold", "Flip Fold", "Rotate Fold",
                                       "Set Fold No", "Set Gap");
                JTextField txtFoldNo = panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().getTxtFoldNo();
                // The flag is true when every selected fold has the same fold number; mixed
                // numbers blank the text and disable stepping.
                boolean isSameFoldCatalog = true;
                //異なる折ナンバーの折を選択した場合、折ナンバー未表示
                int foldNo = foldAry[0].getFoldNo();
                for (int i = 1; i < foldAry.length; i++) {
                    if (foldNo != foldAry[i].getFoldNo()) {
                        isSameFoldCatalog = false;
                        break;
                    }
                }
                if (isSameFoldCatalog) {
                    // The highest number comes from the tab that is showing. Fold 2 of 3 shows
                    // "2/3" with both steps on; fold 1 disables Prev and fold 3 disables Next.
                    // When 1 is also the highest, the first branch wins and Next stays enabled.
                    LayoutPanel layoutPanel = (LayoutPanel) panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
                    //最大の折ナンバー
                    int maxfolds = 0;
                    FoldModel.Fold allFolds[] = layoutPanel.getFoldModel().getAllFolds();
                    for (int i = 0; i < allFolds.length; i++) {
                        if (maxfolds < allFolds[i].getFoldNo()) {
                            maxfolds = allFolds[i].getFoldNo();
                        }
                    }
                    txtFoldNo.setText(foldAry[0].getFoldNo() + "/" + maxfolds);
                    if (foldAry[0].getFoldNo() == 1) {
                        panel.setActionEnabled(false, "Prev Fold No");
                        panel.setActionEnabled(true, "Next Fold No");
                    } else if (foldAry[0].getFoldNo() == maxfolds) {
                        panel.setActionEnabled(true, "Prev Fold No");
                        panel.setActionEnabled(false, "Next Fold No");
                    } else {
                        panel.setActionEnabled(true, "Prev Fold No", "Next Fold No");
                    }
                } else {
                    txtFoldNo.setText("");
                    panel.setActionEnabled(false, "Prev Fold No", "Next Fold No");
                }
            } else {
                JTextField txtFoldNo = panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().getTxtFoldNo();
                // An empty selection clears the text and disables every fold action except Add
                // Fold.
                txtFoldNo.setText("");
                panel.setActionEnabled(false, "Copy Fold", "Delete Fold", "Flip Fold", "Rotate Fold",
                                       "Set Gap", "Set Fold No", "Prev Fold No", "Next Fold No");
            }
        }
    }

    @Override
    public boolean isResetLayout() {
        return true;
    }

    /**
     * 折レイアウトデータをもとに折カタログ名の集めを取得する
     *
     * @param layout 折レイアウトデータ
     * @return 折カタログ名の集め
     */
    private List<String> getFoldCatalogNameList(FoldLayoutSettingData layout) {
        // Returns distinct non-null catalog names in first-seen order, or an empty list for null
        // data; lists without a catalog are skipped.
        List<String> names = new ArrayList<String>();

        if (layout != null) {
            // 折配置情報リスト
            List<UIFoldPositionList> uiFoldPositionListAry = layout.getUIFoldPositionListAry();
            if (uiFoldPositionListAry != null) {
                // 折配置情報リストから折カタログ名リストを作成する
                FoldCatalogData catalogData;
                String name;
                for (UIFoldPositionList uiFoldPositionList : uiFoldPositionListAry) {
                    // 折カタログデータ
                    catalogData = uiFoldPositionList.getFoldCatalogData();
                    if (catalogData != null) {
                        // 折カタログ名取得
                        name = catalogData.getName();

                        if (name != null && names.contains(name) == false) {
                            // リスト格納
                            names.add(name);
                        }
                    }
                }
            }
        }

        return names;
    }

    /**
     * パーツ管理を更新する
     *
     * @param allFolds フォールド
     * @param originLayoutFolds もともとの折カタログ名の集め
     */
    private void updatePartsManagementData(List<FoldModel.Fold>[] allFolds, List<String> originLayoutFolds) {
        // 面付け詳細画面なら true
        boolean isEditDlg = false;
        // 処理済中カタログ名リスト
        List<String> catalogNameList = new ArrayList<String>();

        // 親コンポーネント取得
        SimpleSettingPanel panel = this.getSimpleSettingPanel();
        // Registers each fold number's catalog with parts management, once per catalog name. Only
        // inside ImpSettingEditDlg, and only for a name absent from the previous save that already
        // exists in parts management with a different modified date, is the user asked; consent
        // plus a passing checkFoldCatalogFormat sets the update flag, otherwise the catalog is
        // registered without updating.
        if (panel != null) {
            // 親ウインドウ取得
            Window parentWindow = SwingUtilities.getWindowAncestor(panel);
            // 面付け詳細画面
            if (parentWindow instanceof ImpSettingEditDlg) {
                isEditDlg = true;
            }
            // モデル取得
            NormalFoldLayoutModel model = this.getModel();
            if (model != null) {
                // サービス取得
                EQImpositionService service = model.getEQImpositionService();
                if (service != null) {
                    // パーツ管理取得
                    PartsManagementData partsManager = service.getPartsManagementData();
                    if (partsManager != null) {
                        // 管理データに設定
                        FoldCatalogData catalogData;
                        String name;
                        // true なら同名折カタログ（管理データ）は更新する
                        boolean isUpdate;

                        for (List<FoldModel.Fold> foldNumFolds : allFolds) {
                            if (foldNumFolds.size() > 0) {
                                // 折カタログデータ
                                catalogData = foldNumFolds.get(0).getFoldCatalogData();
                                if (catalogData != null) {
                                    // 名前取得
                                    name = catalogData.getName();
                                    if (name != null && catalogNameList.contains(name) == false) {
                                        isUpdate = false;
                                        // 面付け詳細画面の場合
                                        if (isEditDlg) {
                                            // もとレイアウト内にないならダイアログ出力
                                            if (originLayoutFolds.contains(name) == false) {
                                                // 管理データが存在するか
                                                if (partsManager.isExistence(catalogData)) {
                                                    // 同じ名前の折カタログを取得
                                                    FoldCatalogData oldCatalogData = partsManager.getFoldCatalogData(name);
                                                    if (oldCatalogData != null) {
                                                        // 折カタログを最新データを取得
                                                        FoldCatalogData newCatalogData = partsManager.getNewFoldCatalogData(catalogData);
                                                        // 更新日が違う場合
                                                        if (newCatalogData != null && oldCatalogData.getModifiedDate() != newCatalogData.getModifiedDate()) {
                                                            // メッセージ表示
                                                            MessageFormat mf = new MessageFormat(getLangResource().getProperty("msg.war.UpdateFoldCtalog"));
                                                            // A return of 0 from the confirmation dialog is
                                                            // taken as consent; any other answer leaves isUpdate
                                                            // false.
                                                            if (JOptionPaneEx.showExDialog(parentWindow, mf.format(new Object[]{name}), 1,
                                                                                           0, getLangResource().getProperty("word.Confirmation"), false, false, JOptionPaneEx.TEXT_NO, null) == 0) {
                                                                // 更新可能かチェック
                                                                if (checkFoldCatalogFormat(parentWindow, newCatalogData, oldCatalogData)) {
                                                                    // 同名折カタログを更新
                                                                    isUpdate = true;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // 折カタログを管理データに設定
                                        partsManager.setFoldCatalogData(catalogData, isUpdate);
                                        // Each name is handled once per save, so a catalog used by
                                        // several fold numbers raises at most one prompt.
                                        catalogNameList.add(name);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 言語リソース取得
     *
     * @return 言語リソース
     */
    private static LangResource getLangResource() {
        // Static so that the static checkFoldCatalogFormat can read messages; getResource reads
        // the same resource for the inner validation.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * 折カタログを更新可能かチェック
     *
     * @param parentComponent 親コンポネント
     * @param newFoldCatalog 新しい折カタログ
     * @param oldFoldCatalog 古い折カタログ
     * @return true なら割付数、ページ数、ページ方向が同じ
     */
    public static boolean checkFoldCatalogFormat(Window parentComponent, FoldCatalogData newFoldCatalog, FoldCatalogData oldFoldCatalog) {
        // 戻り値
        boolean result = false;

        // 割付数取得
        int[] newNumberUp = newFoldCatalog.getNumberUp();
        // The checks run in order numberUp, page count, page direction. The first mismatch shows
        // one error dialog over parentComponent and returns false; only when all three match does
        // it return true, with no dialog.
        int[] oldNumberUp = oldFoldCatalog.getNumberUp();

        // 割付数チェック
        if (newNumberUp[0] == oldNumberUp[0] && newNumberUp[1] == oldNumberUp[1]) {
            // 折ページ数チェック
            if (newFoldCatalog.getPageNum() != oldFoldCatalog.getPageNum()) {
                // メッセージ表示
                JOptionPaneEx.showExDialog(parentComponent, getLangResource().getProperty("msg.err.UpdateFoldCatalogSheet"), 0, -1,
                                    getLangResource().getProperty("word.Error"), false, false, JOptionPaneEx.TEXT_OK, null);
            // 折方向チェック
            } else if (newFoldCatalog.getPageDirection().equals(oldFoldCatalog.getPageDirection()) == false) {
                // メッセージ表示
                JOptionPaneEx.showExDialog(parentComponent, getLangResource().getProperty("msg.err.UpdateFoldCatalogPageDir"), 0, -1,
                                    getLangResource().getProperty("word.Error"), false, false, JOptionPaneEx.TEXT_OK, null);
            } else {
                // 全チェック OK
                result = true;
            }
        } else {
            // メッセージ表示
            JOptionPaneEx.showExDialog(parentComponent, getLangResource().getProperty("msg.err.UpdateFoldCatalogArray"), 0, -1,
                                       getLangResource().getProperty("word.Error"), false, false, JOptionPaneEx.TEXT_OK, null);
        }

        return result;
    }

    /**
     * ページサイズを取得する
     *
     * @return ページサイズ
     */
    private double[] getPageSize() {
        // Returns the page cell size for the gap action, {0, 0} when any setting is missing;
        // orientation comes from the cell panel's model.
        BasicSettingData basicSetting = getModel().getEQImpositionService().getBasicSetting();
        PrintSettingData printSetting = getModel().getSignatureData().getPrintSettingData();
        PageSettingData pageSetting = ((NormalSignatureData)getModel().getSignatureData()).getPageSettingData();
        if (basicSetting == null || printSetting == null || pageSetting == null) {
            return new double[]{0.0, 0.0};
        }

        String bindingType = basicSetting.getBindingType();
        String stichType = basicSetting.getStichType();
        double[] pageSize = basicSetting.getPageSize();
        double clipAreaWidening = basicSetting.getClipAreaWidening();
        double[] trimMargin = pageSetting.getTrimMargin();
        double millingWidth = pageSetting.getMillingWidth();
        double wrapWidth = pageSetting.getWrapWidth();
        boolean isVertical =
          ((NormalFoldLayoutPanel)getSimpleSettingPanel()).getPnlLayoutCellInformation().getModel().isMIsVertical();
        double[] result = calcPageSize(
          bindingType, stichType, pageSize, clipAreaWidening, trimMargin, millingWidth, wrapWidth, isVertical);
        return result;
    }

    /**
     * 初略設定のデータから計算ページサイズを取得
     *
     * @param bindingType 綴じタイプ
     * @param stichType 綴じ方向
     * @param pageSize ページサイズ
     * @param clipAreaWidening クリップサイズ
     * @param trimMargin マージングサイズ
     * @param millingWidth ミリング幅
     * @param wrapWidth 折幅
     * @param isVertical true なら縦
     * @return ページサイズ
     */
    public static double[] calcPageSize(String bindingType, String stichType, double[] pageSize,
                                        double clipAreaWidening, double[] trimMargin, double millingWidth, double wrapWidth, boolean isVertical) {
        // Example: a 210 by 297 page, clip widening 3, trim margins 3 each, milling 2 and wrap 5
        // with left stitching give 226 by 303; a horizontal layout turns that into {303, 226}.
        double[] result = new double[2];
        // ページサイズ + クリップエリア + トリムマージン
        result[0] = pageSize[0] + clipAreaWidening + trimMargin[0] + trimMargin[1];
        result[1] = pageSize[1] + trimMargin[2] + trimMargin[3];

        // 綴じ方向に応じて加算
        if (stichType.equals(ImpConst.StichType.TOP.getName())) {
            // 上綴じは高さに加算
            result[1] += millingWidth + wrapWidth;
        } else {
            result[0] += millingWidth + wrapWidth;
        }

        if (!isVertical) {
            double swap = result[0];
            result[0] = result[1];
            result[1] = swap;
        }
        return result;
    }


    /**
     * リソースを取得
     *
     * @return リソース
     */
    private LangResource getResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isValid() {
        // The tab counts as valid only while its FoldLayoutSetting control is visible.
        return isVisibleControl("FoldLayoutSetting");
    }

    /**
     * {@inheritDoc}
     */
    public void setControlState() {
        // Each control is handed to the base class's setControlState with the control IDs it
        // belongs to; the closing line depends on both PageLayoutDirection and PageNumberUp.
        NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
        // ページ配置方向ラベル
        setControlState(panel.getPnlLayoutCellInformation().getLblPageLayoutDirection(), new String[]{"PageLayoutDirection"});
        // ページ配置方向パネル
        setControlState(panel.getPnlLayoutCellInformation().getPnlPageLayoutDirection(), new String[]{"PageLayoutDirection"});
        // グリッド情報表示、非表示ラベル
        setControlState(panel.getPnlLayoutCellInformation().getLblPageNumberUp(), new String[]{"PageNumberUp"});
        // グリッド表示、非表示ラベル
        setControlState(panel.getPnlLayoutCellInformation().getLblPageNumberUpHorizontal(), new String[]{"PageNumberUp"});
        // グリッド表示、非表示パラメータ
        setControlState(panel.getPnlLayoutCellInformation().getParamPageNumberUpHorizontal(), new String[]{"PageNumberUp"});
        // グリッド表示、非表示ラベル
        setControlState(panel.getPnlLayoutCellInformation().getLblPageNumberUpVertical(), new String[]{"PageNumberUp"});
        // グリッド表示、非表示パラメータ
        setControlState(panel.getPnlLayoutCellInformation().getParamPageNumberUpVertical(), new String[]{"PageNumberUp"});
        // グリッド設定ボタン表示、非表示
        setControlState(panel.getPnlLayoutCellInformation().getBtnLayoutCellSetting(), new String[]{"PageNumberUp"});
        // 割付数警告ラベル表示、非表示
        setControlState(panel.getPnlLayoutCellInformation().getLblWarningPageNumberUp(), new String[]{"PageNumberUp"});
        // グリッドデフォルトボタン表示、非表示
        setControlState(panel.getPnlLayoutCellInformation().getBtnDefaultPageNumberUp(), new String[]{"PageNumberUp"});
        // ページ配置方向表示、非表示ライン
        setControlState(panel.getClosingLine(NormalFoldLayoutPanel.LINE_ID[0]), new String[]{"PageLayoutDirection", "PageNumberUp"});
        // ワークアンドターンまたはワークアンドタンブル表示、非表示チェックボックス
        setControlState(panel.getChkWorkAndTurnOrTumble(), new String[]{"WorkAndTurnOrTumble"});
        // 折レイアウト操作パネル表示、非表示
        setControlState(panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel(), new String[]{"LayoutSetting"});
        // 折カタログ選択パネル表示、非表示
        setControlState(panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog(), new String[]{"FoldCatalog"});
        setControlState(panel.getBtnManageFoldCatalog(), new String[]{"FoldCatalogEdit"});
    }

    /**
     * singatureDataに対しDefaultを設定用
     * 初略設定データによりデフォルト設定からの設定
     *
     * @param data 面付け詳細のデフォルト値
    */
    public void setDefaultUISetting(DefaultUISettingData data) {
        // Copies only the reverse-stripping flag from default data into the signature, picking the
        // default fold layout by the basic setting's binding type; non-normal defaults or missing
        // basic settings change nothing.
        if (data == null) {
            return;
        }
        if (!(data instanceof NormalDefaultUISettingData)) {
            return;
        }
        if (data.getBasicSettingData() == null) {
            return;
        }
        SignatureData signatureData = getModel().getSignatureData();
        FoldLayoutSettingData fplsd = ((NormalDefaultUISettingData)data).getFoldLayoutSettingData(
            data.getBasicSettingData().getBindingType());
        if (signatureData != null && fplsd != null) {
            // ワークアンドターン
            signatureData.setIsReverseStripping(fplsd.isReverseStripping());
        }
    }

    /**
     * singatureDataに対しデフォルトを設定側（逆）
     * 画面操作によりデフォルト設定に反映用
     *
     * @param data 面付け詳細のデフォルト値
    */
    public void updateDefaultUISetting(DefaultUISettingData data) {
        // The reverse direction: the signature's current reverse-stripping flag is written into
        // the default fold layout for the same binding type.
        if (data == null) {
            return;
        }
        if (!(data instanceof NormalDefaultUISettingData)) {
            return;
        }
        if (data.getBasicSettingData() == null) {
            return;
        }
        SignatureData signatureData = getModel().getSignatureData();
        FoldLayoutSettingData fplsd = ((NormalDefaultUISettingData)data).getFoldLayoutSettingData(
            data.getBasicSettingData().getBindingType());
        if (signatureData != null && fplsd != null) {
            // ワークアンドターン
            fplsd.setIsReverseStripping(signatureData.isReverseStripping());
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isAffectFoldLayoutAreaAceesory() {
        return true;
    }

    /**
     * 折レイアウトのチェックルールが追加
     */
    class NoPrintSettingCustomizeValidation implements CustomizeValidation {
        /**
         * 周りのコントロ―ル
         * @return 周りコントロ―ル
         **/
        public Component getValidComponent() {
            // Validation failures are reported against the preview panel.
            return ((NormalFoldLayoutPanel) getSimpleSettingPanel()).getPnlFoldLayoutPreview();
        }
        /**
         * チェックメッセージ
         * @return チェックメッセージ
         **/
        public String getValidMessage() {
            return getResource().getProperty("msg.err.SameFoldCatalogAsNumberUp");
        }
        /**
         * チェックロジック
         * @return チェックロジック
         **/
        public boolean validation() {
            // 割付設定データ
            NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
            // Checks only when nothing is imposed and the tab showing holds exactly one fold; that
            // fold's catalog must then cover the grid exactly. At 0 or 180 degrees numberUp
            // {columns, rows} must equal the grid; otherwise its entries swap, so a 4 by 2 grid
            // accepts numberUp {2, 4} at 90 degrees.
            PrintSettingData printSetting = getModel().getSignatureData().getPrintSettingData();
            // 未割付の場合のみチェック
            if (printSetting.isPrintSet() == false) {
                // 折データ
                FoldModel.Fold[] allFolds =
                    ((LayoutPanel) panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent()).getFoldModel().getAllFolds();
                if (allFolds != null && allFolds.length == 1) {
                    // そのページの折データ
                    FoldModel.Fold fold = allFolds[0];
                    if (fold != null) {
                        // 折カタログの割付数
                        int[] numberUp = fold.getFoldCatalogData().getNumberUp();
                        // ページセル方眼の割付数
                        Point selectPageCellModel =
                            ((LayoutPanel) panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent()).getPageCellModel().getPageCellArray();
                        // 折が回転されている場合、折カタログの縦横を入れ替えて比較
                        if (fold.getRotate() == 0 || fold.getRotate() == 180) {
                            // 回転されていない場合
                            if (selectPageCellModel.x != numberUp[0] || selectPageCellModel.y != numberUp[1]) {
                                // 折カタログが方眼の割付数が同じではない
                                return false;
                            }
                        } else {
                            // 回転されている場合
                            if (selectPageCellModel.x != numberUp[1] || selectPageCellModel.y != numberUp[0]) {
                                // 折カタログが方眼の割付数が同じではない
                                return false;
                            }
                        }
                    }
                }
            }
            // Every other case passes, including no folds or several.
            return true;
        }

        /**
         * チェックが有効
         * @return true:有効　false:無効
         **/
        public boolean isValidate() {
            return true;
        }
    }

    /**
     * 折カタログフィルターパネルのマウスクリックのリスナー
     */
    public class FoldSelectPanelMouseAdapter extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent event) {
            // A double-click on a catalog row applies it through Add Fold, the same action the
            // dialog's apply button carries.
            if (event.getClickCount() > 1) {
                NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
                if (panel != null) {
                    FoldAddAction foldAddAction = (FoldAddAction) panel.getActionMap().get("Add Fold");
                    if (foldAddAction != null) {
                        foldAddAction.addFoldCatalog();
                    }
                }
            }
        }
    }

    /**
     * グリッドレイアウトのマウスクリックのリスナー
     */
    public class LayoutPanelMouseAdapter extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent event) {
            // A double-click on a preview calls setFoldNo on the Set Fold No action.
            if (event.getClickCount() > 1) {
                NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
                if (panel != null) {
                    SetFoldNoAction setFoldNoAction = (SetFoldNoAction) panel.getActionMap().get("Set Fold No");
                    if (setFoldNoAction != null) {
                        setFoldNoAction.setFoldNo();
                    }
                }
            }
        }
    }

    /**
     * 折カタログ選択変わり
     */
    class ListFoldCatalogSelectionListener implements ListSelectionListener {
        /**
         * 折カタログ選択変わり
         */
        public void valueChanged(ListSelectionEvent event) {
            // Events sent while the selection is still adjusting are skipped. Add Fold is disabled
            // first and enabled only when a valid row yields catalog data, so the apply button
            // follows the table selection.
            if (!event.getValueIsAdjusting()) {
                NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
                if (panel != null) {
                    SelectFoldCatalogPanel selectFoldCatalogPanel = panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog();
                    if (selectFoldCatalogPanel != null) {
                        int row = selectFoldCatalogPanel.getPnlFoldCatalogSelect().getTable().getSelectedRow();
                        int srow = 0;
                        FoldCatalogData data = null;
                        //折カタログ一覧の選択状態に応じ、有効化
                        panel.setActionEnabled(false, "Add Fold");
                        if (row != -1
                          && row < selectFoldCatalogPanel.getPnlFoldCatalogSelect().getTable().getRowCount()) {
                            // The view row is converted to the model index because the table's
                            // view order can differ from the model order.
                            srow = selectFoldCatalogPanel.getPnlFoldCatalogSelect().getTable().convertRowIndexToModel(row);
                            data = selectFoldCatalogPanel.getPnlFoldCatalogSelect().getTableModel().getFoldCatalogData(srow);
                            if (data != null) {
                                //折カタログプレビューを有効化
                                selectFoldCatalogPanel.getPnlFoldCatalogPreview().swicthFoldCatalogPreview(true);
                                //折カタログ選択パネルの折カタログプレビューに反映
                                selectFoldCatalogPanel.setFoldCatalogPreview(data);
                                panel.setActionEnabled(true, "Add Fold");
                            }
                        } else {
                            // With no valid row the preview is cleared; a valid row with no data
                            // leaves the previous preview in place.
                            selectFoldCatalogPanel.setFoldCatalogPreview(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * 表裏プレビューのタブが変わる場合、方眼は選択状態変更
     */
    class FoldLayoutPreviewTabChangeListener implements ChangeListener {
        /**
         * 表裏プレビューのタブが変わる場合、方眼は選択状態変更
         */
        public void stateChanged(ChangeEvent event) {
            // Does nothing when getPrintStile returns null. Otherwise the catalog dialog is hidden
            // and the side just left is mirrored onto the side now shown, with the target emptied
            // first and gaps included, so both sides show one layout from their own viewpoint.
            PrintSettingData printSettingData = getModel().getSignatureData().getPrintSettingData();
            if (printSettingData.getPrintStile() != null) {
                String printStile = null;
                boolean isWorkAndBack = true;
                if (printSettingData.getPrintStile() != null) {
                    if (printSettingData.isPrintSet()) {
                        printStile = printSettingData.getPrintStile();
                    } else {
                        printStile = printSettingData.getPrintStile_NoPrint();
                    }
                    //PERFECTINGの場合
                    if (printStile.equals(ImpConst.PrintStyle.PERFECTING.getName())) {
                        isWorkAndBack = false;
                    }
                }
                NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
                if (panel != null) {
                    //折カタログ選択ダイアログが表示中なら非表示にする。
                    SelectFoldCatalogDialog dlg = panel.getSelectFoldCatalogDialog();
                    if (dlg != null && dlg.isVisible()) {
                        dlg.hideDlg();
                    }
                    //選択されたグリッドレイアウト
                    LayoutPanel selectedLayoutPanel = (LayoutPanel) panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
                    //選択されたレイアウトのグリッド列数
                    Point size = selectedLayoutPanel.getPageCellModel().getPageCellArray();
                    //元の折モデル
                    FoldModel foldModel = null;
                    //反映先の折モデル
                    FoldModel reverseFoldModel = null;
                    //元のページセルモデル
                    PageCellModel pageCellModel = null;
                    //反映先のページセルモデル
                    PageCellModel reversePageCellModel = null;
                    //ページセル選択モデル
                    PageCellSelectionModel pageCellSelectionModel = null;

                    //Backを選択時、表を裏へ反映。Frontを選択時、裏を表へ反映。
                    if (selectedLayoutPanel == panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview()) {
                        // Selecting Back copies from Front; selecting Front copies from Back.
                        foldModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getFoldModel();
                        reverseFoldModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getFoldModel();
                        pageCellModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getPageCellModel();
                        reversePageCellModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getPageCellModel();
                        pageCellSelectionModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getPageCellSelectionModel();
                    } else {
                        foldModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getFoldModel();
                        reverseFoldModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getFoldModel();
                        pageCellModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getPageCellModel();
                        reversePageCellModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().getPageCellModel();
                        // The selection cleared is that of the side being left.
                        pageCellSelectionModel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutBackPreview().getPageCellSelectionModel();
                    }
                    //選択状態クリアする。
                    pageCellSelectionModel.clearSelection();
                    //逆面モデルの折位置を更新
                    updateReverseSheetFoldModel(true, foldModel, reverseFoldModel, size, isWorkAndBack);
                    //PageCellModelのGapも反映
                    updateReverseSheetPageCellModel(pageCellModel, reversePageCellModel, isWorkAndBack, false);

                    //各プレビュー状況を更新
                    selectedLayoutPanel.repaint();
                }
            }
        }
    }

    /**
     *　ワークアンドターン又はワークアンドタンブルチェックボックスが変更される場合
     */
    class ChkWorkAndTurnOrTumbleActionListener implements ActionListener {
        /**
         * ワークアンドターン又はワークアンドタンブルチェックボックスが変更される場合
         */
        public void actionPerformed(ActionEvent event) {
            // Turning the checkbox on needs an even column count for WORK_AND_BACK or an even row
            // count for PERFECTING; an odd count, such as 5 columns, shows an error and unchecks
            // the box.
            NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
            if (panel != null) {
                LayoutPanel frontLayoutPanel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview();
                PageCellModel pageCellModel = frontLayoutPanel.getPageCellModel();
                if (pageCellModel != null) {
                    Point pageCellArray = pageCellModel.getPageCellArray();
                    if (panel.getChkWorkAndTurnOrTumble().isSelected()) {
                        //選択状態
                        PrintSettingData printSettingData = getModel().getSignatureData().getPrintSettingData();
                        if (printSettingData.getPrintStile() != null) {
                            //排紙タイプ取得
                            String printStile = null;
                            if (printSettingData.isPrintSet()) {
                                printStile = printSettingData.getPrintStile();
                            } else {
                                printStile = printSettingData.getPrintStile_NoPrint();
                            }
                            //WORK_AND_BACKの場合
                            if (printStile.equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                                //割付グリッド列数が奇数の場合、エラーを出す
                                if ((pageCellArray.x % 2) != 0) {
                                    //エラーメッセージ
                                    JOptionPaneEx.showExDialog(panel, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty(
                                                                   "msg.err.SetWorkAndTurn"), 0,
                                                               -1, LangResourceHolder.getResource("/feature/imposition/imposition.res")
                                                                   .getProperty("word.Error"), false, true, JOptionPaneEx.TEXT_OK, null);
                                    //選択解除
                                    panel.getChkWorkAndTurnOrTumble().setSelected(false);
                                    return;
                                } else {
                                    // WORK_AND_BACK uses disabled area 1 and reverse-stripping
                                    // mode 0; PERFECTING uses area 2 and mode 1, matching
                                    // setParam.
                                    pageCellModel.setDisabledAres(1);
                                    //選択状態クリア
                                    LayoutPanel pnl = (LayoutPanel) panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
                                    pnl.getPageCellSelectionModel().clearSelection();
                                    //折カタログフィルターの割付数をクリア
                                    int[] number = panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getFoldCatalogNumberUpFilter().getNumberUp();
                                    // The filter's numberUp is zeroed and the selection cleared,
                                    // so no selection size applies until the user selects again.
                                    number[0] = 0;
                                    number[1] = 0;
                                    panel.getPnlLayoutCellInformation().getModel().setMIsReverseStripping(true);
                                    panel.getPnlLayoutCellInformation().getModel().setMReverseStripping(0);
                                }
                                //PERFECTING の場合
                            } else if (printStile.equals(ImpConst.PrintStyle.PERFECTING.getName())) {
                                //割付グリッド行数が奇数の場合、エラーを出す
                                if ((pageCellArray.y % 2) != 0) {
                                    //エラーメッセージ
                                    JOptionPaneEx.showExDialog(panel, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty(
                                                                   "msg.err.SetWorkAndTumble"), 0,
                                                               -1, LangResourceHolder.getResource("/feature/imposition/imposition.res")
                                                                   .getProperty("word.Error"), false, true, JOptionPaneEx.TEXT_OK, null);
                                    //選択解除
                                    panel.getChkWorkAndTurnOrTumble().setSelected(false);
                                    return;
                                } else {
                                    pageCellModel.setDisabledAres(2);
                                    //選択状態クリア
                                    LayoutPanel pnl = (LayoutPanel) panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
                                    pnl.getPageCellSelectionModel().clearSelection();
                                    //折カタログフィルターの割付数をクリア
                                    int[] number = panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getFoldCatalogNumberUpFilter().getNumberUp();
                                    number[0] = 0;
                                    number[1] = 0;
                                    panel.getPnlLayoutCellInformation().getModel().setMIsReverseStripping(true);
                                    panel.getPnlLayoutCellInformation().getModel().setMReverseStripping(1);
                                }
                            }
                            LayoutPanel layoutPanel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview();
                            if (layoutPanel != null) {
                                boolean isWorkAndBack = true;
                                // The mirroring axis is read back from the disabled area just set:
                                // 2 means rows, any other value columns.
                                if (layoutPanel.getPageCellModel().getDisabledArea() == 2) {
                                    isWorkAndBack = false;
                                }

                                //選択された割付ページ枚数を取得、方眼分編集のため
                                Point size = layoutPanel.getPageCellModel().getPageCellArray();

                                FoldModel foldModel = layoutPanel.getFoldModel();
                                // Source and target are the same front model: folds in the
                                // disabled half are removed first, then the remaining folds are
                                // mirrored into it without clearing, so the front holds both
                                // halves. The gaps of the kept half are mirrored likewise.
                                FoldModel reverseFoldModel = layoutPanel.getFoldModel();
                                //無効エリアの折を削除
                                layoutPanel.getFoldModel().removeFoldsInArea(layoutPanel.getPageCellModel().getDisabledAreaBounds());
                                //逆面モデルの折位置を更新
                                updateReverseSheetFoldModel(false, foldModel, reverseFoldModel, size, isWorkAndBack);
                                //PageCellModelのGapも反映
                                updateReverseSheetPageCellModel(layoutPanel.getPageCellModel(), layoutPanel.getPageCellModel(), isWorkAndBack, true);

                            }
                            // The front tab is shown and the back tab disabled, since the back
                            // side is now laid out on the front.
                            panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().setSelectedIndex(0);
                            panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().setEnabledAt(1, false);
                        }
                    } else {
                        // Turning it off removes folds in the disabled half, zeroes gaps not
                        // between touching folds, clears the disabled area and selection, zeroes
                        // the filter size and re-enables the back tab unless the style is SIMPLEX.
                        LayoutPanel layoutPanel = panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview();
                        layoutPanel.getFoldModel().removeFoldsInArea(
                            layoutPanel.getPageCellModel().getDisabledAreaBounds());
                        deleteGap();
                        pageCellModel.setDisabledAres(0);
                        //選択状態クリア
                        ((LayoutPanel)panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent())
                            .getPageCellSelectionModel().clearSelection();
                        //折カタログフィルターの割付数をクリア
                        int[] number = panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().getFoldCatalogNumberUpFilter().getNumberUp();
                        number[0] = 0;
                        number[1] = 0;
                        PrintSettingData printSettingData = getModel().getSignatureData().getPrintSettingData();
                        if (printSettingData.getPrintStile() != null) {
                            String printStyle = null;
                            if (printSettingData.isPrintSet()) {
                                printStyle = printSettingData.getPrintStile();
                            } else {
                                printStyle = printSettingData.getPrintStile_NoPrint();
                            }
                            if (printStyle.equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
                                panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().setEnabledAt(1, false);
                            } else {
                                panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().setEnabledAt(1, true);
                            }
                        }
                        panel.getPnlLayoutCellInformation().getModel().setMIsReverseStripping(false);
                    }
                    //フィルター更新
                    panel.getSelectFoldCatalogDialog().getPnlSelectFoldCatalog().updateFoldCatalogFilter();
                    // Only the front is repainted, as both branches change only the front
                    // preview's drawing state.
                    panel.getPnlFoldLayoutPreview().getPnlFoldLayoutFrontPreview().repaint();
                }
            }
        }

        /**
         * 隣接する折の間以外のGapを0にする
         */
        private void deleteGap() {
            // Keeps only gaps lying between two touching folds on the tab showing and sets every
            // other gap to 0. Each fold's bounds are turned into edges, with width and height
            // replaced by right and bottom.
            NormalFoldLayoutPanel panel = (NormalFoldLayoutPanel) getSimpleSettingPanel();
            if (panel != null) {
                LayoutPanel layoutPanel = (LayoutPanel) panel.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
                if (layoutPanel != null) {
                    List<Integer> xGap = new ArrayList<Integer>();
                    List<Integer> yGap = new ArrayList<Integer>();
                    FoldModel.Fold[] folds = layoutPanel.getFoldModel().getAllFolds();
                    for (int i = 0; i < folds.length; i++) {
                        Rectangle rec1 = folds[i].getBounds();
                        rec1.width = rec1.width + rec1.x;
                        rec1.height = rec1.height + rec1.y;
                        for (int j = i + 1; j < folds.length; j++) {
                            Rectangle rec2 = folds[j].getBounds();
                            rec2.width = rec2.width + rec2.x;
                            rec2.height = rec2.height + rec2.y;
                            // Gap k lies between cell k and k+1, and the folds' rows must overlap.
                            // On a 4-column grid, fold A at x 0 two cells wide and fold B at x 2
                            // on the same rows keep gap 1 while gaps 0 and 2 become 0; y is
                            // handled the same way.
                            if (rec1.x == rec2.width) {
                                if (rec1.height > rec2.y && rec1.y < rec2.height) {
                                    if (!xGap.contains(rec1.x - 1)) {
                                        xGap.add(rec1.x - 1);
                                    }
                                }
                            } else if (rec1.width == rec2.x) {
                                if (rec1.height > rec2.y && rec1.y < rec2.height) {
                                    if (!xGap.contains(rec2.x - 1)) {
                                        xGap.add(rec2.x - 1);
                                    }
                                }
                            }
                            if (rec1.y == rec2.height) {
                                if (rec1.width > rec2.x && rec1.x < rec2.width) {
                                    if (!yGap.contains(rec1.y - 1)) {
                                        yGap.add(rec1.y - 1);
                                    }
                                }
                            } else if (rec1.height == rec2.y) {
                                if (rec1.width > rec2.x && rec1.x < rec2.width) {
                                    if (!yGap.contains(rec2.y - 1)) {
                                        yGap.add(rec2.y - 1);
                                    }
                                }
                            }
                        }
                    }
                    PageCellModel pageCellModel = layoutPanel.getPageCellModel();
                    for (int i = 0; i < pageCellModel.getPageCellArray().x - 1; i++) {
                        if (!xGap.contains(i)) {
                            pageCellModel.setGapX(i, 0);
                        }
                    }
                    for (int i = 0; i < pageCellModel.getPageCellArray().y - 1; i++) {
                        if (!yGap.contains(i)) {
                            pageCellModel.setGapY(i, 0);
                        }
                    }
                }
            }
        }
    }
}
