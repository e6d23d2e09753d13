/*
 * Builds the print settings board: the constructor stores the work area panel and the imposition
 * service, then init registers a PrintManager as the board's simple-setting manager and attaches
 * listeners to the printing-style radio buttons. The panel, the manager and both listeners are
 * created on first access and reused, so the manager and the listeners all work against one
 * PrintPanel. The two front-only buttons share one FrontOnlyActionListener and the three both-side
 * buttons share one BothSideActionListener.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.listener.BothSideActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.listener.FrontOnlyActionListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PrintingStylePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

public class PrintBoard extends AbstractImpositionSettingBoard {

    private EQImpositionService mEQImpositionService;

    protected PrintPanel mPrintPanel;

    protected PrintManager mPrintManager;

    protected WorkAreaPanel mWorkAreaPanel;

    private FrontOnlyActionListener mFrontOnlyActionListener;

    private BothSideActionListener mBothSideActionListener;

    /** ボードID */
    public static final String ID = "Priint";

    /**
     * コンストラクタ
     *
     * @param toggleBtn
     *            ボタン
     */
    public PrintBoard(EQImpositionService eqService, final AbstractButton toggleBtn, WorkAreaPanel workAreaPanel) {

        this(ID, eqService, toggleBtn, workAreaPanel);
    }

    /**
     * コンストラクタ
     *
     * @param id
     *            ボードID
     * @param toggleBtn
     *            ボタン
     */
    public PrintBoard(String id, EQImpositionService eqService, final AbstractButton toggleBtn, WorkAreaPanel workAreaPanel) {

        super(id, toggleBtn);

        mWorkAreaPanel = workAreaPanel;

        mEQImpositionService = eqService;

        // Must run after both fields are set, because creating the manager passes mWorkAreaPanel
        // and creating the panel reads the service.
        init();
    }

    /** 初期化 */
    private void init() {
        setOpaque(true);

        // Creating the manager also creates the PrintPanel that installListeners reads next.
        setSimpleSettingManager(getPrintManager());

        installListeners();
    }

    /** リスナーインストール */
    private void installListeners() {
        // Each style button gets the listener of its kind, so every front-only choice and every
        // both-side choice goes through a single shared instance.
        PrintingStylePanel pp = getPrintPanel().getPnlPrintingStyle();
        pp.getRdoFrontOnly1().addActionListener(getFrontOnlyActionListener());
        pp.getRdoBothSideHorizontal().addActionListener(getBothSideActionListener());

        pp.getRdoBothSideVertical().addActionListener(getBothSideActionListener());
        pp.getRdoFrontOnly2().addActionListener(getFrontOnlyActionListener());
        pp.getRdoBothSide().addActionListener(getBothSideActionListener());
    }

    /**
     * @return frontOnlyActionListener
     */
    protected FrontOnlyActionListener getFrontOnlyActionListener() {
        // Created on first call with this board and reused on later calls.
        if (mFrontOnlyActionListener == null) {
            mFrontOnlyActionListener = new FrontOnlyActionListener(this);
        }
        return mFrontOnlyActionListener;

    }

    /**
     * @return bothSideActionListener
     */
    protected BothSideActionListener getBothSideActionListener() {
        // Created on first call with this board and reused on later calls.
        if (mBothSideActionListener == null) {
            mBothSideActionListener = new BothSideActionListener(this);
        }
        return mBothSideActionListener;

    }

    /**
     * @return printManager
     */
    public PrintManager getPrintManager() {
        // Obtains the panel through getPrintPanel, so the manager and the board share the same
        // panel instance.
        if (mPrintManager == null) {
            mPrintManager = new PrintManager(getPrintPanel(), mWorkAreaPanel);
        }
        return mPrintManager;
    }

    /**
     * 画面パネルを取得する。
     *
     * @return 画面パネル
     */
    public PrintPanel getPrintPanel() {
        if (mPrintPanel == null) {
            // Built on first call with the service and the line help from the superclass.
            mPrintPanel = new PrintPanel(getEQImpositionService(), getLineHelp());
        }
        return mPrintPanel;
    }

    /**
     * @return  mEQImpositionService を戻します。
     */
    protected EQImpositionService getEQImpositionService() {
        return mEQImpositionService;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }
}
