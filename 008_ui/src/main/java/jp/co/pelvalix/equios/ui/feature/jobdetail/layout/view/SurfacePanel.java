/*
 * Builds one surface tile of the job detail layout view: a header row with two number labels and
 * status icons, the given page progress panels stacked vertically and centered, and a bottom
 * spacer, all inside a non-opaque inner panel on a white opaque background. The constructor and
 * setPageProgressPanelList both go through init, which drops the list-dependent panels, stores the
 * new list, sizes the tile from the header and list, and then assembles the inner panel from the
 * lazily created containers. paintComponent overlays an optional zoom icon and a selection frame,
 * while setEnable dims the inner panel and switches page event handling. Mouse events are also
 * re-sent to the parent container in its coordinates.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.icon.EmptyIcon;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.PageProgressPanel;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

import org.jdesktop.swingx.JXPanel;

/**
 *
 * ジョブ詳細画面【 レイアウト 】- 画面左下パネルをあらわすコンポーネントクラス
 *
 */
public class SurfacePanel extends JXPanel {

    // 印刷情報 - 千単位および十単位のレイアウトとためのオブジェクト
    private JLabel mSigNumberLabel;

    // 印刷情報 - 面名単位のレイアウトとためのオブジェクト
    private JLabel mSheetNameLabel;

    // ステータスアイコン - ズームアイコン(フラグ)
    private boolean mIsVisibleZoomIcon;
    // ステータスアイコン - 承認待ち
    private JLabel mApproveWatingLavel;
    // ステータスアイコン - 承認
    private JLabel mApproveLavel;
    // ステータスアイコン - 否認
    private JLabel mDisapproveLavel;
    // ステータスアイコン - 出力
    private JLabel mOutputPlateLabel;
    // ステータスアイコン - 編集中
    private JLabel mPlateMakingLabel;
    // ステータスアイコン - 印刷物校正
    private JLabel mImpProofLabel;
    // ステータスアイコン - レイヤ
    private JLabel mLayerLabel;

    // ページ枠リスト
    private List<PageProgressPanel> mPageProgressPanelList;

    // PageProgressPanelが配列されるパネル
    private JPanel mSurfaceListPanel;
    // 上部コンテナ
    private JPanel mTopContainer;
    // 中央コンテナ
    private JPanel mCenterContainer;
    // 下部コンテナ
    private JPanel mBottomContainer;

    /**
     * Inner non-opaque panel holding the top, center and bottom containers; setEnable changes its
     * alpha, and init nulls it so getTransPanel rebuilds it around a new list.
     */
    private JXPanel mTransPanel;

    // 選択状態フラグ
    private boolean mIsSelected = true;

    // 表裏判別フラグ 表 or 裏
    private boolean mIsFront;

    // 表の場合のボーダー
    public static final Border FRONT_BORDER = new EmptyBorder(0, 0, 0, 2);

    // 裏の場合のボーダー
    public static final Border BACK_BORDER = new EmptyBorder(0, 2, 0, 12);

    // 裏側SignatureとSpot numberの色
    public static final Color SIG_FOREGROUND = Color.GRAY;
    public static final Color SPOT_NUMBER_FOREGROUND = Color.BLACK;

    // 表側の背景色
    public static final Color FRONT_BACKGROUND = Color.WHITE;
    // 裏側の背景色
    public static final Color BACK_BACKGROUND = new Color(0xD3, 0xD4, 0xD4);

    // レイアウト画面の 枚数1 の背景サイズ
    private static final int LAYOUT_DEFAULT_WIDTH = 400;
    /**
     * Together with the width above, setSurfacePanelSize raises any smaller content size to these,
     * so a tile is never smaller than 400 by 280.
     */
    private static final int LAYOUT_DEFAULT_HEIGHT = 280;
    /**
     * Horizontal margin added on each side of the page stack when sizing, and the width of the
     * spacer icons at both ends of the status icon row.
     */
    private static final int BLANK_MIN_WIDTH = 20;
    private static final int BLANK_MIN_HEIGHT = 20;
    /**
     * Gap in pixels, in both directions, of the rigid area placed between consecutive page panels.
     */
    private static final int SURFACE_SPACE = 10;

    /**
     * Alpha given to the inner panel by setEnable(false); setEnable(true) restores 1.0.
     */
    private static final float TRANS_PARAM = 0.2f;

    public SurfacePanel(List<PageProgressPanel> pageProgressPanelList, boolean isFront) {
        setFront(isFront);
        // init builds the children right away, so a new tile already has its preferred and maximum
        // size set from the list.
        init(pageProgressPanelList);
    }

    private void init(List<PageProgressPanel> pageProgressPanelList) {
        removeAll();
        // Only the list-dependent panels are nulled so their getters rebuild them; the top and
        // bottom containers and the status labels survive a list change and are reused.
        mCenterContainer = null;
        mSurfaceListPanel = null;
        mTransPanel = null;

        this.mPageProgressPanelList = pageProgressPanelList;
        // The list must be stored first, because setSurfacePanelSize calls getSurfaceListPanel,
        // which builds the page stack from this field; that built stack is then reused by
        // getTransPanel below.
        setSurfacePanelSize();

        super.setLayout(new BorderLayout());
        super.add(getTransPanel());

        // The white opaque background shows through every non-opaque TransmissionPanel placed on
        // top of it.
        super.setOpaque(true);
        super.setBackground(Color.WHITE);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The flag is only read here, so after setVisibleZoomIcon the change shows on the next
        // repaint.
        if (isVisibleZoomIcon()) {
            ImageIcon icon = ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_ZOOM_TARGET_26);
            // The icon is right-aligned and drawn one pixel above the top edge; a front tile moves
            // it one pixel further right. Example: for width 400 and icon width w, x is 400 - w,
            // or 401 - w on a front tile.
            int x = this.getWidth() - icon.getIconWidth();
            if (isFront()) {
                x++;
            }
            g.drawImage(icon.getImage(), x, -1, this);
        }
        // The frame is painted by this panel rather than the inner panel, so the alpha set by
        // setEnable does not apply to it.
        if (isSelected()) {
            g.setColor(TableCustum.SELECTED_BG);
            ((Graphics2D) g).setStroke(new BasicStroke(3.0f));
            // A 3-pixel stroke is centered on the path, so inset 1 and size minus 3 keep it inside
            // the bounds: for width 400 the path runs from x 1 to 398 and the stroke covers pixels
            // 0 to 399.
            g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
        }
    }

    /**
     * 表or裏の設定
     * @param isFront 真の場合は表 偽の場合は裏
     */
    public void setFront(boolean isFront) {
        this.mIsFront = isFront;
    }

    /**
     * 表or裏の取得
     * @return 表の場合trueを返す 裏の場合falseを返す
     */
    public boolean isFront() {
        return mIsFront;
    }

    /**
     * ページ枠リストの設定
     * @param pageProgressPanelList ページ枠リスト
     */
    public void setPageProgressPanelList(List<PageProgressPanel> pageProgressPanelList) {
        // Rebuilds the page stack, size and inner panel for the new list through init; the header
        // labels and their current text are kept.
        init(pageProgressPanelList);
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        // After normal handling, the event is converted to the parent's coordinates and dispatched
        // there, so the enclosing container also receives mouse events that hit this tile; this
        // needs the panel to have a parent.
        super.processMouseEvent(e);
        getParent().dispatchEvent(
                SwingUtilities.convertMouseEvent(e.getComponent(), e, getParent()));
    }

    /**
     * 千単位および十単位のレイアウトをするためのオブジェクトを取得
     * @return 千単位および十単位のレイアウトをするオブジェクト
     */
    public JLabel getLblSigNumber() {
        // Created once on first call, starting with text "0" in gray and a 20-point version of the
        // default label font; later calls return the same label, so text set on it shows in the
        // header.
        if (mSigNumberLabel == null) {
            mSigNumberLabel = new JLabel("0") {
                @Override
                protected void paintComponent(Graphics g) {
                    // The current hints are saved and put back after painting, so turning on text
                    // antialiasing for this label does not carry over to whatever is painted next
                    // with the same Graphics.
                    RenderingHints rendaringhints = ((Graphics2D) g).getRenderingHints();
                    ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

                    super.paintComponent(g);

                    ((Graphics2D) g).setRenderingHints(rendaringhints);
                }
            };
            mSigNumberLabel.setForeground(SIG_FOREGROUND);
            mSigNumberLabel.setFont(new Font(
                    mSigNumberLabel.getFont().getName(),
                    mSigNumberLabel.getFont().getStyle(), 20));
        }
        return mSigNumberLabel;
    }

    /**
     * 面名単位のレイアウトをするためのオブジェクトを取得
     * @return 面名単位のレイアウトをするオブジェクト
     */
    public JLabel getLblSheetName() {
        // Same pattern as the signature label, but at 30 points.
        if (mSheetNameLabel == null) {
            mSheetNameLabel = new JLabel("0") {
                @Override
                protected void paintComponent(Graphics g) {
                    RenderingHints rendaringhints = ((Graphics2D) g).getRenderingHints();
                    ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

                    super.paintComponent(g);

                    ((Graphics2D) g).setRenderingHints(rendaringhints);
                }
            };
            mSheetNameLabel.setForeground(SIG_FOREGROUND);
            mSheetNameLabel.setFont(new Font(
                    mSheetNameLabel.getFont().getName(),
                    mSheetNameLabel.getFont().getStyle(), 30));
        }
        return mSheetNameLabel;
    }

    /**
     * ステータスアイコン - 承認のラベルを取得
     * @return 承認のコンポーネント
     */
    public JLabel getApprove() {
        // Each status label is created once and shared, so the label placed in the header by
        // getTopContainer is the same instance callers get from these getters.
        if (mApproveLavel == null) {
            mApproveLavel = new JLabel(ImageLoader.getImageIcon(IconKeyCommon.JOBDETAIL_STATUS
                    + "approval" + ".png"));
        }
        return mApproveLavel;
    }

    /**
     * ステータスアイコン - 否認のラベルを取得
     * @return 否認のコンポーネント
     */
    public JLabel getDisapprove() {
        if (mDisapproveLavel == null) {
            mDisapproveLavel = new JLabel(ImageLoader.getImageIcon(IconKeyCommon.JOBDETAIL_STATUS
                    + "disapprove" + ".png"));
        }
        return mDisapproveLavel;
    }

    /**
     * ステータスアイコン - 承認待ちのラベルを取得
     * @return 承認待ちのコンポーネント
     */
    public JLabel getApproveWating() {
        if (mApproveWatingLavel == null) {
            mApproveWatingLavel = new JLabel(
                    ImageLoader.getImageIcon(IconKeyCommon.APPROVALWAITING));
        }
        return mApproveWatingLavel;
    }

    /**
     * ステータスアイコン - 出力のラベルを取得
     * @return lblOutputPlate
     */
    public JLabel getOutputPlate() {
        if (mOutputPlateLabel == null) {
            mOutputPlateLabel = new JLabel(
                    ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_STATUS_OUTPUTPLATE_20));
        }
        return mOutputPlateLabel;
    }

    /**
     * ステータスアイコン - 編集のラベルを取得
     * @return lblPlateMaking
     */
    public JLabel getPlateMaking() {
        if (mPlateMakingLabel == null) {
            mPlateMakingLabel = new JLabel(
                    ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_STATUS_PLATEMAKING_20));
        }
        return mPlateMakingLabel;
    }

    /**
     * ステータスアイコン - 印刷物校正のラベルを取得
     * @return ImpProof
     */
    public JLabel getImpProof() {
        if (mImpProofLabel == null) {
            mImpProofLabel = new JLabel(
                    ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_STATUS_IMPPROOFING_20));
        }
        return mImpProofLabel;

    }

    /**
     * ステータスアイコン - レイヤのラベルを取得
     * @return Layer
     */
    public JLabel getLayer() {
        if (mLayerLabel == null) {
            mLayerLabel = new JLabel(
                    ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_LAYER_INPUT_16));
        }
        return mLayerLabel;
    }

    /**
     * ズームアイコン表示・非表示の設定
     * @param isVisibleZoomIcon 表示する場合はtrue 表示しない場合はfalse
     */
    public void setVisibleZoomIcon(boolean isVisibleZoomIcon) {
        // Stored only; no repaint is requested here, and paintComponent applies the flag.
        this.mIsVisibleZoomIcon = isVisibleZoomIcon;
    }

    /**
     * ズームアイコン表示状態のフラグ情報取得
     * @return 表示する場合はtrue 表示しない場合はfalse
     */
    public boolean isVisibleZoomIcon() {
        return mIsVisibleZoomIcon;
    }

    /**
     * 上部コンテナを取得
     * @return 上部コンテナ
     */
    public JComponent getTopContainer() {
        if (mTopContainer == null) {
            // Built once and kept across init calls: the two number labels sit on the west side
            // and the status icons fill the center.
            mTopContainer = new TransmissionPanel();
            mTopContainer.setLayout(new BorderLayout());

            JPanel numPlatePanel = new JPanel();
            numPlatePanel.add(getLblSigNumber());
            numPlatePanel.add(getLblSheetName());
            mTopContainer.add(numPlatePanel, BorderLayout.WEST);

            JXPanel iconPanel = new TransmissionPanel();
            // FlowLayout(1, 3, 10) is centered alignment with 3-pixel horizontal and 10-pixel
            // vertical gaps; the vertical gaps add to the header height that setSurfacePanelSize
            // measures.
            iconPanel.setLayout(new FlowLayout(1, 3, 10));
            // One 20-by-1 empty icon is shared by the two spacer labels that bracket the status
            // icons, adding 20 pixels of width at each end of the row.
            EmptyIcon emptyicon = new EmptyIcon(BLANK_MIN_WIDTH, 1);
            iconPanel.add(new JLabel(emptyicon));
            iconPanel.add(getApprove());
            iconPanel.add(getDisapprove());
            iconPanel.add(getApproveWating());
            iconPanel.add(getLayer());
            iconPanel.add(getOutputPlate());
            iconPanel.add(getPlateMaking());
            iconPanel.add(getImpProof());
            iconPanel.add(new JLabel(emptyicon));

            mTopContainer.add(iconPanel, BorderLayout.CENTER);
        }

        return mTopContainer;
    }

    /**
     * 面群コンテナの中央コンテナ取得
     * @return 中央コンテナ
     */
    public JComponent getCenterContainer() {
        if (mCenterContainer == null) {
            mCenterContainer = new TransmissionPanel();
            // Glue on both sides takes the spare width, so the page stack stays horizontally
            // centered when the tile is wider than the stack, as when the 400-pixel minimum
            // applies.
            mCenterContainer.setLayout(new BoxLayout(mCenterContainer, BoxLayout.X_AXIS));
            mCenterContainer.add(Box.createHorizontalGlue());
            mCenterContainer.add(getSurfaceListPanel());
            mCenterContainer.add(Box.createHorizontalGlue());
        }
        return mCenterContainer;
    }

    /**
     * ページ枠リストパネルの取得
     * @return ページ枠リストパネル
     */
    public JPanel getSurfaceListPanel() {
        if (mSurfaceListPanel == null) {
            // Rebuilt whenever init nulls it; a null or empty list gives an empty stack, which
            // setSurfacePanelSize then sizes from the margins and header alone.
            mSurfaceListPanel = new TransmissionPanel();
            mSurfaceListPanel.setLayout(new BoxLayout(mSurfaceListPanel, BoxLayout.Y_AXIS));
            if (mPageProgressPanelList != null) {
                for (int i = 0; i < mPageProgressPanelList.size(); i++) {
                    // The rigid area goes between panels, never before the first, so n panels get
                    // n - 1 gaps.
                    if (i != 0) {
                        mSurfaceListPanel.add(Box.createRigidArea(new Dimension(SURFACE_SPACE, SURFACE_SPACE)));
                    }
                    // Each page panel is wrapped, and the wrapper's maximum and preferred size are
                    // pinned to its current preferred size so the vertical BoxLayout does not
                    // stretch it to the stack's width.
                    JPanel bisPnl = new TransmissionPanel();
                    bisPnl.setLayout(new BorderLayout());
                    bisPnl.add(mPageProgressPanelList.get(i));
                    bisPnl.setMaximumSize(bisPnl.getPreferredSize());
                    bisPnl.setPreferredSize(bisPnl.getPreferredSize());
                    mSurfaceListPanel.add(bisPnl);
                }
            }
        }
        return mSurfaceListPanel;
    }

    /**
     * 面群コンテナの下部コンテナ取得
     * @return 下部コンテナ
     */
    public JComponent getBottomContainer() {
        if (mBottomContainer == null) {
            // Empty spacer whose preferred height is set by setSurfacePanelSize to balance the
            // header.
            mBottomContainer = new TransmissionPanel();
        }
        return mBottomContainer;
    }

    private void setSurfacePanelSize() {
        // The border is cleared before measuring so padding left by an earlier call does not
        // inflate topHeight.
        getTopContainer().setBorder(null);
        int topHeight = getTopContainer().getPreferredSize().height;
        int minTopHeight = 20; // 上部の高さが20未満にならないように調整
        if (topHeight > minTopHeight) {
            minTopHeight = topHeight;
        }

        // Content size is the page stack plus 20 on each side horizontally, and the header height,
        // at least 20, above and below; each axis is then raised to the 400 by 280 minimum if
        // smaller.
        int pnlPrefwedth = BLANK_MIN_WIDTH * 2
            + getSurfaceListPanel().getPreferredSize().width;
        int pnlPrefHeight = minTopHeight * 2
            + getSurfaceListPanel().getPreferredSize().height;
        int surfaceWidth;
        int surfaceHeight;

        // 横幅どっちを長いサイズにするか
        if (pnlPrefwedth < LAYOUT_DEFAULT_WIDTH) {
            surfaceWidth = LAYOUT_DEFAULT_WIDTH;
        } else {
            surfaceWidth = BLANK_MIN_WIDTH * 2
                + getSurfaceListPanel().getPreferredSize().width;
        }

        // 縦幅どっちを長いサイズにするか
        if (pnlPrefHeight < LAYOUT_DEFAULT_HEIGHT) {
            surfaceHeight = LAYOUT_DEFAULT_HEIGHT;
            // When the minimum height applies, the spare height is split evenly: the bottom spacer
            // takes one half and the header's bottom border takes the other half less the header
            // itself. Example: header 40 and stack 150 give blank (280 - 150) / 2 = 65, a border
            // of 25 and a bottom of 65, for 40 + 25 + 150 + 65 = 280.
            int blank = (surfaceHeight - getSurfaceListPanel().getPreferredSize().height)/ 2;
            getTopContainer().setBorder(new EmptyBorder(0, 0, blank - topHeight, 0));
            getBottomContainer().setPreferredSize(new Dimension(0, blank));
        } else {
            // Otherwise the bottom spacer mirrors the header height, e.g. header 40 and stack 250
            // give 40 + 250 + 40 = 330.
            surfaceHeight = minTopHeight * 2
                + getSurfaceListPanel().getPreferredSize().height;
            getBottomContainer().setPreferredSize(new Dimension(0, minTopHeight));
        }
        // The maximum size is fixed as well, so a layout that honours maximum sizes will not grow
        // the tile past the computed size.
        this.setPreferredSize(new Dimension(surfaceWidth, surfaceHeight));
        this.setMaximumSize(new Dimension(surfaceWidth, surfaceHeight));
    }

    /**
     * 透過パネルを取得
     * @return 透過パネル
     */
    public JXPanel getTransPanel() {
        if (mTransPanel == null) {
            // Assembles header, centered page stack and bottom spacer in a BorderLayout; init
            // calls this right after sizing, so the page stack built there is reused.
            mTransPanel = new TransmissionPanel();
            mTransPanel.setLayout(new BorderLayout());
            JComponent topContainer = getTopContainer();
            mTransPanel.add(topContainer, BorderLayout.NORTH);

            JComponent centerContainer = getCenterContainer();
            mTransPanel.add(centerContainer, BorderLayout.CENTER);

            JComponent bottomContainer = getBottomContainer();
            mTransPanel.add(bottomContainer, BorderLayout.SOUTH);
        }

        return mTransPanel;
    }

    /**
     * コンポーネント有効/無効の設定
     * @param isEnable 有効にする場合はtrue 無効にする場合false
     */
    public void setEnable(boolean isEnable) {
        // A disabled tile draws its inner panel at 0.2 alpha, and every page panel in a non-null
        // list gets its events switched to match.
        getTransPanel().setAlpha(isEnable ? 1.0f : TRANS_PARAM);
        if (getPageProgressPanelList() != null) {
            for (PageProgressPanel pageProgressPanel : getPageProgressPanelList()) {
                pageProgressPanel.setEventEnable(isEnable);
            }
        }
    }

    /**
     * ヘッダモード（アイコン・サムネイル)の設定
     * @param mode LayoutViewTableModel.MODE
     */
    public void setViewMode(LayoutViewTableModel.MODE mode) {
        if (mPageProgressPanelList != null) {
            for (PageProgressPanel pageProgressPanel : mPageProgressPanelList) {
                // ICON maps to view mode 1 and THUMBNAIL to 2; any other mode leaves the page
                // panels unchanged.
                switch (mode) {
                case ICON:
                    pageProgressPanel.setViewMode(1);
                    break;
                case THUMBNAIL:
                    pageProgressPanel.setViewMode(2);
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * ページ枠リストコンポーネントの取得
     * @return ページ枠リスト
     */
    public List<PageProgressPanel> getPageProgressPanelList() {
        // Returns the stored list itself, so it is the same list object that was passed to init.
        return mPageProgressPanelList;
    }

    /**
     * ページ選択の解除
     */
    public void clearPageSelection() {
        if (mPageProgressPanelList != null) {
            for (PageProgressPanel pageProgressPanel : mPageProgressPanelList) {
                pageProgressPanel.clearSelectObject();
            }
        }
    }

    /**
     * ページの選択
     * @param index ページの通し番号
     */
    public void selectionPage(int index) {
        if (mPageProgressPanelList != null) {
            for (PageProgressPanel pageProgressPanel : mPageProgressPanelList) {
                // The same serial index is sent to every page panel in the list, always with false
                // as the second argument.
                pageProgressPanel.selectPageBox(index, false);
            }
        }
    }

    /**
     * 選択状態フラグの設定
     * @param isSelected 選択状態にする場合はtrue
     */
    public void setSelected(boolean isSelected) {
        // Defaults to true, so a new tile draws the selection frame until this is set to false; no
        // repaint is requested here.
        this.mIsSelected = isSelected;
    }

    /**
     * 選択状態フラグの取得
     * @return 選択状態の場合はtrue
     */
    public boolean isSelected() {
        return mIsSelected;
    }


    /**
     *
     * ジョブ詳細画面【 レイアウト 】- 画面左下の背景パネルをあらわすコンポーネントクラス
     *
     */
    private class TransmissionPanel extends JXPanel {

        public TransmissionPanel() {
            // Non-opaque so the containers let SurfacePanel's white background, and the zoom icon
            // and frame it paints before its children, show through.
            super.setOpaque(false);
        }
    }

}
