/*
 * Builds the job detail screen's toolbar as a horizontal panel of icon buttons, with fixed-width
 * gaps and vertical separators between groups. The constructor runs init, which places every
 * component in a set order. Each public getter creates its button on the first call and returns
 * that same instance on every later call. So code outside can fetch a button at any time and get
 * the exact component shown on screen. Which buttons appear depends on the system product code
 * from SystemProductInfoHolder: code 201 drops several groups, and code 101 adds two planning
 * buttons.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.design.ToolbarToggleButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * 作業詳細画面用のツールバー
 */
public class ToolBar extends JPanel {

    /** Wa進行状態の変更ボタン（停止） */
    private JButtonExAction mBtnStop;

    /** ワークアロケを削除するボタン */
    private JButtonExAction mBtnDelete;

    /** ファイル登録ボタン */
    private JButtonExAction mBtnRegisterAllFile;

    /** ワークアロケを展開するボタン */
    private JButtonExAction mBtnAllOpen;

    /** ワークアロケを折り畳むボタン */
    private JButtonExAction mBtnAllClose;

    /** 部を追加するボタン */
    private JButtonExAction mBtnAddSection;

    /** 部をコピーするボタン */
    private JButtonExAction mBtnCopySection;

    /** 部名を変更するボタン */
    private JButtonExAction mBtnRenameSection;

    /** 部をすべて承認するボタン */
    private JButtonExAction mBtnApproveOK;

    /** 部をすべて差戻しボタン */
    private JButtonExAction mBtnApproveNG;

    /** 部を未承認に戻すボタン（取り消し線付き承認アイコンのボタン） */
    private JButtonExAction mBtnResetApprove;

    /** 面付けを編集するボタン */
    private JButtonExAction mBtnEditImposition;

    /** 面付けを選択するボタン */
    private JButtonExAction mBtnSelectImposition;

    /** レイアウトをズームするボタン */
    private JToggleButtonExAction mTglBtnZoomLayout;

    /** 面付け連動プレビューを開くボタン */
    private JButtonExAction mBtnOpenPagePDF;

    /** 編集を終了するボタン */
    private JButtonExAction mBtnEndEditing;

    /** ノンブルを設定するボタン */
    private JButtonExAction mBtnNombreSetup;

    /** 白紙を設定するボタン */
    private JButtonExAction mBtnBlank;

    /** 面付けアサインの解除ボタン */
    private JButtonExAction mBtnReleaseAssign;

    /** CTP設定ボタン */
    private JButtonExAction mBtnOutputPlateSetting;

    /** 機器補正選択・設定ボタン */
    private JButtonExAction mBtnOffsetAdjustment;

    /** 後加工設定ボタン */
    private JButtonExAction mBtnPostProcess;

	/** 監査自動化依頼設定ボタン */
	private JButtonExAction mBtnAuditNotifier;

    /** マニュアル起動ボタン */
    private JButtonExAction mBtnManual;

    /** レイヤータイプ設定ボタン*/
    private JButtonExAction mBtnLayerType;

    /** バージョニング計画設定ボタン*/
    private JButtonExAction mBtnVersioning;

    /**
     * コンストラクタです。
     */
    public ToolBar() {
        // All layout work happens here, so the panel is fully populated before the constructor
        // returns. The buttons placed by init are created by this call, through their getters.
        init();
    }

    /**
     * 初期化処理
     */
    private void init() {

        // The background colour and the bottom border set at the end of init both come from
        // ComponentUtilities. This keeps the toolbar consistent with the other toolbars that use
        // the same helpers.
        setBackground(ComponentUtilities.getToolbarBackgroundColor());

        // A JPanel paints its background only when it is opaque. Without this, the toolbar colour
        // set just above might not show and the parent's colour could appear behind the buttons.
        setOpaque(true);

        // BoxLayout on X_AXIS lays children out left to right in the order they are added. So the
        // sequence of add calls below is exactly the on-screen order, and moving a call moves the
        // button. Struts from createHorizontalStrut keep a fixed gap between neighbours and do not
        // stretch.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        // 左マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // ワークアロケを削除するボタン
        add(getBtnDelete());

        // 製品コードが201以外の場合
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 201) {

           // マージン
            add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

            // セパレータ
            add(ComponentUtilities.getLabelSeparatorVertical());

            // マージン
            add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

            // 部を追加するボタン
            add(getBtnAddSection());

            // マージン
            add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

            // 部をコピーするボタン
            add(getBtnCopySection());

            // マージン
            add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

            // 部名を変更するボタン
            add(getBtnRenameSection());
        }

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // セパレータ
        add(ComponentUtilities.getLabelSeparatorVertical());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // 面付けを編集ボタン
        add(getBtnEditImposition());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // 面付けを選択ボタン
        add(getBtnSelectImposition());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // セパレータ
        add(ComponentUtilities.getLabelSeparatorVertical());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // すべて承認するボタン
        add(getBtnApproveOK());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // すべて差戻しボタン
        add(getBtnApproveNG());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // セパレータ
        add(ComponentUtilities.getLabelSeparatorVertical());

        // 製品コードが101の場合
        if(SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 101)
        {
            // マージン
            add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

            // バージョニング計画設定ボタン
            add(getBtnVersioning());

            // マージン
            add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

            //レイヤータイプ設定ボタン
            add(getBtnLayerType());
        }

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        //ノンブルを設定ボタン
        add(getBtnNombreSetup());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // 白紙を設定ボタン
        add(getBtnBlank());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // 面付けアサインの解除ボタン
        add(getBtnReleaseAssign());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // 機器補正選択・設定ボタン
        add(getBtnOffsetAdjustment());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // 製品コードが201以外の場合
        if(SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 201) {
            // CTP設定ボタン
            add(getBtnOutputPlateSetting());

            //マージン
            add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
        }

        // セパレータ
        add(ComponentUtilities.getLabelSeparatorVertical());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // レイアウトをズームするボタン
        add(getTglBtnZoomLayout());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // 面付け連動プレビューを開くボタン
        add(getBtnOpenPagePDF());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // 編集を終了するボタン
        add(getBtnEndEditing());

        // すべて展開するボタン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
        // The strut just above separates the end-editing button from this one, with no separator
        // between them. So end editing, expand-all and collapse-all share one group, which closes
        // at the separator after collapse-all.
        add(getBtnAllOpen());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // すべて折り畳むボタン
        add(getBtnAllClose());

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // セパレータ
        add(ComponentUtilities.getLabelSeparatorVertical());

        // The product code is read again from the holder at each check, and the checks are
        // independent of each other. For example, code 101 is not 201, so it gets the section
        // buttons, versioning and layer type, CTP, and this post-process/audit group. Code 201
        // skips all three != 201 blocks: after the collapse-all separator it goes straight to a
        // strut and the manual button. This block ends with its own separator so that, when shown,
        // audit is divided from manual.
        if(SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 201)
        {
            // マージン
            add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

            // 後加工設定ボタン
            add(getBtnPostPress());

            // マージン
            add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

            // 監査自動化依頼設定ボタン
            add(getBtnAuditNotifier());

            // マージン
            add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

            // セパレータ
            add(ComponentUtilities.getLabelSeparatorVertical());
        }

        // マージン
        add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));

        // マニュアル起動ボタン
        add(getBtnManual());

        // 下線
        setBorder(ComponentUtilities.getToolbarBorderBottomLinePlus());
    }

    /**
     * ファイル登録ボタンを取得します。
     * @return ファイル登録ボタン
     */
    public JButtonExAction getBtnRegisterAllFile() {
        // init never places this button, so it exists only if some caller asks for it. The null
        // check means the first call builds it and every later call reuses that instance.
        if (mBtnRegisterAllFile == null) {
            // Almost every button in this class uses this same constructor argument pattern. The
            // only variation is the fourth argument, which is false for the manual, layer type and
            // versioning buttons.
            mBtnRegisterAllFile = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnRegisterAllFile.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.REGISTERALLFILE_21));
            // Each button gets its own new ToolbarButtonUI instance rather than a shared one. The
            // icon is set before the UI delegate is installed.
            mBtnRegisterAllFile.setUI(new ToolbarButtonUI());
        }
        // Returning the cached field means repeated calls never add a second copy to the layout.
        return mBtnRegisterAllFile;
    }

    /**
     * ワークアロケを削除するボタンを取得します。
     *
     * @return ワークアロケを削除するボタン
     */
    public JButtonExAction getBtnDelete() {
        // Delete is the first component after the left margin. It is added for every product code.
        if (mBtnDelete == null) {
            mBtnDelete = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnDelete.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.TRASH_20));
            mBtnDelete.setUI(new ToolbarButtonUI());
        }
        return mBtnDelete;
    }

    /**
     * Wa進行状態の変更ボタン（停止）を取得します。
     *
     * @return Wa進行状態の変更ボタン（停止）
     */
    public JButtonExAction getBtnStop() {
        // The stop button is not added by init. It is built only when this getter is first called,
        // and it uses the same toolbar look as the placed buttons.
        if (mBtnStop == null) {
            mBtnStop = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnStop.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_TICKET_STOP_20));
            mBtnStop.setUI(new ToolbarButtonUI());
        }
        return mBtnStop;
    }

    /**
     * ワークアロケを展開するボタンを取得します。
     *
     * @return ワークアロケを展開するボタン
     */
    public JButtonExAction getBtnAllOpen() {
        // Expand-all and collapse-all are built the same way and differ only in their icon key.
        if (mBtnAllOpen == null) {
            mBtnAllOpen = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnAllOpen.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.ALL_OPEN_20));
            mBtnAllOpen.setUI(new ToolbarButtonUI());
        }
        return mBtnAllOpen;
    }

    /**
     * ワークアロケを折り畳むボタンを取得します。
     *
     * @return ワークアロケを折り畳むボタン
     */
    public JButtonExAction getBtnAllClose() {
        if (mBtnAllClose == null) {
            mBtnAllClose = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnAllClose.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.ALL_CLOSE_20));
            mBtnAllClose.setUI(new ToolbarButtonUI());
        }
        return mBtnAllClose;
    }

    /**
     * レイアウトをズームするボタンを取得します。
     *
     * @return レイアウトをズームするボタン
     */
    public JToggleButtonExAction getTglBtnZoomLayout() {
        // This is the only toggle button in the toolbar. It uses JToggleButtonExAction with
        // ToolbarToggleButtonUI, so it keeps a selected state between clicks, unlike the plain
        // action buttons.
        if (mTglBtnZoomLayout == null) {
            mTglBtnZoomLayout = new JToggleButtonExAction(null, false, false, true, false, false, true);
            mTglBtnZoomLayout.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_SCALE_UP_20));
            mTglBtnZoomLayout.setUI(new ToolbarToggleButtonUI());
        }
        return mTglBtnZoomLayout;
    }

    /**
     * 部を追加するボタンを取得します。
     *
     * @return 部を追加するボタン
     */
    public JButtonExAction getBtnAddSection() {
        // init calls this only when the product code is not 201. Under code 201 the field stays
        // null until some other caller asks for the button.
        if (mBtnAddSection == null) {
            mBtnAddSection = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnAddSection.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_SECTION_ADD_16));
            mBtnAddSection.setUI(new ToolbarButtonUI());
        }
        return mBtnAddSection;
    }

    /**
     * 部をコピーするボタンを取得します。
     *
     * @return 部をコピーするボタン
     */
    public JButtonExAction getBtnCopySection() {
        if (mBtnCopySection == null) {
            mBtnCopySection = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnCopySection.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.COPY_20));
            mBtnCopySection.setUI(new ToolbarButtonUI());
        }
        return mBtnCopySection;
    }

    /**
     * 部名を変更するボタンを取得します。
     *
     * @return 部名を変更するボタン
     */
    public JButtonExAction getBtnRenameSection() {
        if (mBtnRenameSection == null) {
            mBtnRenameSection = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnRenameSection.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_SECTION_RENAME_16));
            mBtnRenameSection.setUI(new ToolbarButtonUI());
        }
        return mBtnRenameSection;
    }

    /**
     * 部をすべて承認するボタンを取得します。
     *
     * @return 部をすべて承認するボタン
     */
    public JButtonExAction getBtnApproveOK() {
        // Approve-all and its reject counterpart are added side by side between two separators.
        // They are placed for every product code.
        if (mBtnApproveOK == null) {
            mBtnApproveOK = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnApproveOK.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.APPROVAL));
            mBtnApproveOK.setUI(new ToolbarButtonUI());
        }
        return mBtnApproveOK;
    }

    /**
     * 部をすべて差戻しボタンを取得します。
     *
     * @return 部をすべて差戻しボタン
     */
    public JButtonExAction getBtnApproveNG() {
        if (mBtnApproveNG == null) {
            mBtnApproveNG = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnApproveNG.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.DISAPPROVAL));
            mBtnApproveNG.setUI(new ToolbarButtonUI());
        }
        return mBtnApproveNG;
    }

    /**
     * 部を未承認に戻すボタン（取り消し線付き承認アイコンのボタン）を取得します。
     *
     * @return　部を未承認に戻すボタン
     */
    public JButtonExAction getBtnResetApprove() {
        // The reset-approve button is not placed by init and is created only on demand.
        if (mBtnResetApprove == null) {
            mBtnResetApprove = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnResetApprove.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.APPROVE_REMOVE));
            mBtnResetApprove.setUI(new ToolbarButtonUI());
        }
        return mBtnResetApprove;
    }

    /**
     * 面付けを編集するボタンを取得します。
     *
     * @return 面付けを編集するボタン
     */
    public JButtonExAction getBtnEditImposition() {
        if (mBtnEditImposition == null) {
            mBtnEditImposition = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnEditImposition.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.EDIT_IMPOSITION_20));
            mBtnEditImposition.setUI(new ToolbarButtonUI());
        }
        return mBtnEditImposition;
    }

    /**
     * 面付けを選択するボタンを取得します。
     *
     * @return 面付けを選択するボタン
     */
    public JButtonExAction getBtnSelectImposition() {
        if (mBtnSelectImposition == null) {
            mBtnSelectImposition = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnSelectImposition.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.SELECT_IMPOSITION_20));
            mBtnSelectImposition.setUI(new ToolbarButtonUI());
        }
        return mBtnSelectImposition;
    }

    /**
     * ノンブルを設定するボタンを取得します。
     *
     * @return ノンブルを設定するボタン
     */
    public JButtonExAction getBtnNombreSetup() {
        if (mBtnNombreSetup == null) {
            mBtnNombreSetup = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnNombreSetup.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_NOMBRE_SETUP_20));
            mBtnNombreSetup.setUI(new ToolbarButtonUI());
        }
        return mBtnNombreSetup;
    }

    /**
     * 白紙を設定するボタンを取得します。
     *
     * @return 白紙を設定するボタン
     */
    public JButtonExAction getBtnBlank() {
        if (mBtnBlank == null) {
            mBtnBlank = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnBlank.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_BLANK_SET_20));
            mBtnBlank.setUI(new ToolbarButtonUI());
        }
        return mBtnBlank;
    }

    /**
     * 面付けアサインの解除ボタンを取得します。
     *
     * @return 面付けアサインの解除ボタン
     */
    public JButtonExAction getBtnReleaseAssign() {
        if (mBtnReleaseAssign == null) {
            mBtnReleaseAssign = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnReleaseAssign.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_RELEASE_ASSIGN_20));
            mBtnReleaseAssign.setUI(new ToolbarButtonUI());
        }
        return mBtnReleaseAssign;
    }

    /**
     * CTP設定ボタンを取得します。
     *
     * @return CTP設定ボタン
     */
    public JButtonExAction getBtnOutputPlateSetting() {
        // init calls this only when the product code is not 201, and the strut that follows it is
        // inside the same block. So under 201 the offset-adjustment strut leads straight into the
        // separator, with no double gap.
        if (mBtnOutputPlateSetting == null) {
            mBtnOutputPlateSetting = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnOutputPlateSetting.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_OUTPUTPLATE_20));
            mBtnOutputPlateSetting.setUI(new ToolbarButtonUI());
        }
        return mBtnOutputPlateSetting;
    }

    /**
     * 面付け連動プレビューを開くボタンを取得します。
     *
     * @return 面付け連動プレビューを開くボタン
     */
    public JButtonExAction getBtnOpenPagePDF() {
        if (mBtnOpenPagePDF == null) {
            mBtnOpenPagePDF = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnOpenPagePDF.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_OPEN_PDF));
            mBtnOpenPagePDF.setUI(new ToolbarButtonUI());
        }
        return mBtnOpenPagePDF;
    }

    /**
     * 編集を終了するボタンを取得します。
     *
     * @return　編集を終了するボタン
     */
    public JButtonExAction getBtnEndEditing() {
    	// In the layout this button is followed directly by a strut and expand-all, with no
    	// separator after it.
    	if (mBtnEndEditing == null) {
    		mBtnEndEditing = new JButtonExAction(null, false, false, true, false, false, true);
    		mBtnEndEditing.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_END_EDITING));
    		mBtnEndEditing.setUI(new ToolbarButtonUI());
    	}
    	return mBtnEndEditing;
    }

    /**
     * 機器補正選択・設定ボタンを取得します。
     *
     * @return 機器補正選択・設定ボタン
     */
    public JButtonExAction getBtnOffsetAdjustment() {
        if (mBtnOffsetAdjustment == null) {
            mBtnOffsetAdjustment = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnOffsetAdjustment.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_ADJUST_OFFSET_20));
            mBtnOffsetAdjustment.setUI(new ToolbarButtonUI());
        }
        return mBtnOffsetAdjustment;
    }

    /**
     * 後加工設定ボタンを取得します。
     *
     * @return 後加工設定ボタン
     */
    public JButtonExAction getBtnPostPress() {
        // The getter name differs from the field it fills, mBtnPostProcess. init reaches it only
        // inside the block that excludes product code 201.
        if (mBtnPostProcess == null) {
            mBtnPostProcess = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnPostProcess.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_POSTPRESS_20));
            mBtnPostProcess.setUI(new ToolbarButtonUI());
        }
        return mBtnPostProcess;
    }

    /**
     * 監査自動化依頼設定ボタンを取得する。
     *
     * @return 監査自動化依頼設定ボタン
     */
    public JButtonExAction getBtnAuditNotifier()
    {
        // The audit button is added right after the post-process button, under the same
        // product-code condition.
        if(mBtnAuditNotifier == null)
        {
            mBtnAuditNotifier = new JButtonExAction(null, false, false, true, false, false, true);
            mBtnAuditNotifier.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_AUDITNOTIFIER_20));
            mBtnAuditNotifier.setUI(new ToolbarButtonUI());
        }
        return mBtnAuditNotifier;
    }

    /**
     * マニュアル起動ボタンを取得します。
     *
     * @return マニュアル起動ボタン
     */
    public JButtonExAction getBtnManual() {
        if (mBtnManual == null) {
            // Like layer type and versioning, this button passes false as the fourth constructor
            // argument. These three are also the only buttons in this class that are given a
            // tooltip.
            mBtnManual = new JButtonExAction(null, false, false, false, false, false, true);
            mBtnManual.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.MANUAL_20));
            mBtnManual.setUI(new ToolbarButtonUI());
            // The tooltip text is looked up once, when the button is created, and then stored on
            // the button. A later change to the language resource is not picked up unless the
            // button is built again.
            mBtnManual.setToolTipText(LangResourceHolder
                    .getResource("/feature/jobdetail/jobdetail.res")
                    .getProperty("word.Help"));
        }
        return mBtnManual;
    }

    /**
     * レイヤータイプ設定ボタンを取得します。
     *
     * @return レイヤータイプ設定ボタン
     */
    public JButtonExAction getBtnLayerType() {
        if (mBtnLayerType == null) {
            mBtnLayerType = new JButtonExAction(null, false, false, false, false, false, true);
            mBtnLayerType.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_LAYER_TYPE_20));
            mBtnLayerType.setUI(new ToolbarButtonUI());
            // The tooltip key is read from the same resource file as the manual button's. init
            // adds this button only for product code 101.
            mBtnLayerType.setToolTipText(LangResourceHolder
                    .getResource("/feature/jobdetail/jobdetail.res")
                    .getProperty("word.LayerType.Setting"));
        }
        return mBtnLayerType;
    }

    /**
     * バージョニング計画設定ボタンを取得します。
     *
     * @return バージョニング計画設定ボタン
     */
    public JButtonExAction getBtnVersioning() {
        // Added only for product code 101, just before the layer type button and after the
        // approval group's separator.
        if (mBtnVersioning == null) {
            mBtnVersioning = new JButtonExAction(null, false, false, false, false, false, true);
            mBtnVersioning.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_VERSIONING_PLAN_20));
            mBtnVersioning.setUI(new ToolbarButtonUI());
            mBtnVersioning.setToolTipText(LangResourceHolder
                    .getResource("/feature/jobdetail/jobdetail.res")
                    .getProperty("word.Versioning.Planning.Setting"));
        }
        return mBtnVersioning;
    }


}
