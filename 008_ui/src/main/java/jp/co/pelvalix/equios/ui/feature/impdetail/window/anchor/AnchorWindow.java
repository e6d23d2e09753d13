/*
 * Builds a docked anchor-settings panel: a scrollable AnchorPanel in the center and, at the
 * bottom, a striped strip with the Apply button above a toolbar. The toolbar switches between
 * preview, nine-point and combined views and cycles the layout alignment. The window tracks one
 * layout document, set directly or read through a provider, and recomputes whether Apply is
 * enabled when that document, a matching notify event or the parent radio selection changes.
 * Apply, a double-click or Enter on the preview, and Enter in either offset field all lead to the
 * "ACTION_SET_OBJECT_LOCATION" action of this window's AnchorActionMap. View type and alignment
 * are saved as "ViewType" and "Layout" pairs and restored by replaying toolbar clicks.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.anchor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAnchorInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonIcon;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonIcon;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.AnchorModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.AnchorPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor.AnchorParentEnum;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.RequestFocusMouseListener;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.anchor.action.AnchorActionMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * アンカー詳細ウィンドウです。
 */
public class AnchorWindow extends FWWindow implements ILayoutDocumentRecipient, IAnchorInfoProvider {

    /** アンカー設定パネル */
    private AnchorPanel mAnchorPanel;
    /** レイアウトドキュメント取得用 */
    private ILayoutDocumentProvider mLayoutDocumentProvider;
    /** レイアウトドキュメント受け取り用 */
    private ILayoutDocument mLayoutDocument;
    /** アンカー設定パネル選択用ツールバー */
    private AnchorToolBarPanel mAnchorToolBarPanel;
    /** 適用ボタン */
    private JButton jApplyButton;
    /** アンカー挿入モード */
    private int insertAnchorMode = 4;
    /** ボタンアイコン */
    private ButtonIcon mButtonIcon;
    /** スクロールペイン */
    private JScrollPane mScrollPane;
    /** プレビュー用フォーカスリスナー */
    private RequestFocusMouseListener mPreviewFocusMouseListener;
    /** アクションマップ */
    private AnchorActionMap mAnchorActionMap;
    /** 要素データ種別 */
    private int anchorInfoType = 1;

    /**
     * コンストラクタです。
     */
    public AnchorWindow() {
        // Defaults the element data type to 1.
        this(1);
    }

    public AnchorWindow(final int aType) {
        super();

        setLayout(new BorderLayout());
        // The type must be stored first, because the AnchorPanel is built from it on its first
        // lazy access in getScrollPane just below.
        setAnchorInfoType(aType);

        // This first call creates the AnchorPanel. Later steps read mAnchorPanel directly and
        // would fail without it: the preview focus listener, setEnabledApplyButton and
        // getAnchorModel.
        add(getScrollPane(), BorderLayout.CENTER);
        JPanel lInitialSouthPanel = new JPanel();
        lInitialSouthPanel.setLayout(new BoxLayout(lInitialSouthPanel, BoxLayout.X_AXIS));

        // 適用ボタンを配置
        ApplyButtonPanel lApplyButtonPanel = new ApplyButtonPanel();

        lApplyButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // The first getApplyButton call also creates the AnchorActionMap, which wraps the UI
        // action map this component has at this moment.
        lApplyButtonPanel.add(getApplyButton());

        // 適用ボタンとアンカー設定パネル選択用ツールバーと合わせる
        Box lApplyPanelAndToolButtonBox = Box.createVerticalBox();
        lApplyPanelAndToolButtonBox.add(lApplyButtonPanel);
        lApplyPanelAndToolButtonBox.add(getAnchorToolBarPanel());

        lInitialSouthPanel.add(lApplyPanelAndToolButtonBox);
        add(lInitialSouthPanel, BorderLayout.SOUTH);
        setFocusListenerToComponents();
        // The two visibility setters each resync the toolbar selection; after both run with true,
        // the Both button is selected.
        setNinePointVisible(true);
        setPreviewVisible(true);
        // With no document yet, this disables Apply. It needs both mAnchorPanel and jApplyButton,
        // which exist by now.
        setEnabledApplyButton(null);
        // Installs the action map built earlier, whose parent is the previous UI map, as this
        // component's UI action map.
        SwingUtilities.replaceUIActionMap(this, getAnchorActionMap());
    }

    /**
     * スクロールペインを返します。
     *
     * @return スクロールペイン
     */
    private JScrollPane getScrollPane() {
        if (mScrollPane == null) {
            mScrollPane = new JScrollPane(getAnchorPanel());
            // Keeps the scroll pane itself out of focus, so focus stays on its contents.
            mScrollPane.setFocusable(false);
            // Each arrow or wheel step scrolls 32 pixels in either direction.
            mScrollPane.getHorizontalScrollBar().setUnitIncrement(32);
            mScrollPane.getVerticalScrollBar().setUnitIncrement(32);
        }
        return mScrollPane;
    }

    /**
     * 適用ボタンを返します。
     *
     * @return 適用ボタン
     */
    public JButton getApplyButton() {
        if (jApplyButton == null) {
            jApplyButton = new JButton();
            jApplyButton.setText(ImpDetailResource.getValue("word.Apply"));
            jApplyButton.setFont(SystemManager.font().getDefaultFont(13));
            jApplyButton.setSize(jApplyButton.getPreferredSize());
            jApplyButton.setLocation(new Point(240, 100));
            // Apply runs the location-setting action from the window's action map rather than its
            // own logic.
            jApplyButton.addActionListener(this.getAnchorActionMap()
                    .get("ACTION_SET_OBJECT_LOCATION"));
        }
        return jApplyButton;
    }

    /**
     * アンカー設定パネル選択用ツールバーを返します。
     *
     * @return ツールバー
     */
    private AnchorToolBarPanel getAnchorToolBarPanel() {
        if (mAnchorToolBarPanel == null) {
            mAnchorToolBarPanel = new AnchorToolBarPanel();

            // 各種ボタンにアクションを追加
            ToolButtonActionListener lToolBarActionListener = new ToolButtonActionListener();
            // One listener instance serves the three view buttons and tells them apart by event
            // source.
            mAnchorToolBarPanel.getBothButton().addActionListener(lToolBarActionListener);
            mAnchorToolBarPanel.getPreviewButton().addActionListener(lToolBarActionListener);
            mAnchorToolBarPanel.getNinePointButton().addActionListener(lToolBarActionListener);
            // Each click advances the layout button to its next icon and maps it to an alignment:
            // H icon to 0, V to 1, C to 2. Any other icon leaves the alignment unchanged. The
            // base-point panel and the anchor panel are then re-laid out and validated.
            mAnchorToolBarPanel.getLayoutButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent aEvent) {
                    // 次の割り付けアイコンに切り替え、対応する配置をセット
                    Icon lIcon = getAnchorToolBarPanel().getLayoutButton().nextIcon();
                    if (UiUtil.isEqual(lIcon, getAnchorToolBarPanel().getLayoutHIcon())) {
                        getAnchorPanel().setLayoutAlignment(0);
                    } else if (UiUtil.isEqual(lIcon, getAnchorToolBarPanel().getLayoutVIcon())) {
                        getAnchorPanel().setLayoutAlignment(1);
                    } else if (UiUtil.isEqual(lIcon, getAnchorToolBarPanel().getLayoutCIcon())) {
                        getAnchorPanel().setLayoutAlignment(2);
                    }
                    getAnchorPanel().getBasePointPanel().layoutChanged();
                    getAnchorPanel().layoutChanged();
                    getAnchorPanel().validate();
                    validate();
                }
            });
        }
        return mAnchorToolBarPanel;
    }

    /**
     * 適用ボタンを展開するパネルです。
     */
    class ApplyButtonPanel extends JPanel {

        ApplyButtonPanel() {
            super();
        }

        @Override
        public void paintComponent(Graphics g) {

            super.paintComponent(g);

            // Paints nothing extra while hidden or transparent, so only the default background
            // painting applies.
            if (!super.isShowing()) {
                return;
            }

            if (!super.isOpaque()) {
                return;
            }

            // 4ラインごとの縞模様を描画
            Dimension s = getSize();
            Color c1 = new Color(242, 242, 242);
            Color c2 = new Color(237, 237, 237);
            Color c3 = new Color(227, 227, 227);
            // Each 4-row band paints rows i and i+3 at gray 242, i+1 at 237 and i+2 at 227. For a
            // height of 10, bands start at 0, 4 and 8, and rows 10 and 11 fall outside the panel.
            for (int i = 0; i < s.height; i += 4) {
                g.setColor(c1);
                g.drawLine(0, i, s.width, i);
                g.drawLine(0, i + 3, s.width, i + 3);
                g.setColor(c2);
                g.drawLine(0, i + 1, s.width, i + 1);
                g.setColor(c3);
                g.drawLine(0, i + 2, s.width, i + 2);
            }
        }
    }

    /**
     * アンカー設定パネルを返します。
     *
     * @return アンカー設定パネル
     */
    private AnchorPanel getAnchorPanel() {
        if (mAnchorPanel == null) {
            // The panel is built with the stored element data type, so setAnchorInfoType has
            // effect only before this first call.
            mAnchorPanel = new AnchorPanel(getAnchorInfoType());
            mAnchorPanel.setOpaque(true);
            // The focus listener reads mAnchorPanel directly, so it must be created only after the
            // field is assigned above.
            mAnchorPanel.addMouseListener(getPreviewFocusMouseListener());
            // A double-click or Enter on the preview clicks Apply, as the two inner listeners
            // below do.
            mAnchorPanel.getPreviewPanel().addMouseListener(new PreviewMouseListener());
            mAnchorPanel.getPreviewPanel().addKeyListener(new PreviewKeyListener());
            AnchorObjRdoButtonActionListener lRdoButtonActionListener = new AnchorObjRdoButtonActionListener();
            // Changing the anchor parent radio recomputes whether Apply is enabled.
            mAnchorPanel.getBasePointPanel().getRdoButtonPanel().addActionListener(lRdoButtonActionListener);

            // Both offset fields get Apply as their default button, with click-on-Enter turned on.
            mAnchorPanel.getBasePointPanel().getOffsetXTextField().getUnitTextValidator().setDefalutButton(
                    getApplyButton());
            mAnchorPanel.getBasePointPanel().getOffsetXTextField().getUnitTextValidator()
                    .setDoClickDefaultButtonOnEnter(true);
            mAnchorPanel.getBasePointPanel().getOffsetYTextField().getUnitTextValidator().setDefalutButton(
                    getApplyButton());
            mAnchorPanel.getBasePointPanel().getOffsetYTextField().getUnitTextValidator()
                    .setDoClickDefaultButtonOnEnter(true);

            // 初期値は横並びに
            mAnchorPanel.setLayoutAlignment(0);
        }
        return mAnchorPanel;
    }

    /**
     * プレビュー用フォーカスリスナーを返します。
     *
     * @return プレビュー用フォーカスリスナー
     */
    private RequestFocusMouseListener getPreviewFocusMouseListener() {
        if (mPreviewFocusMouseListener == null) {
            // Requires mAnchorPanel to be set already; getAnchorPanel only calls this after
            // assigning the field.
            mPreviewFocusMouseListener = new RequestFocusMouseListener(mAnchorPanel.getPreviewPanel());
        }
        return mPreviewFocusMouseListener;
    }

    public void setLayoutDocumentProvider(ILayoutDocumentProvider aProvider) {
        // Order matters: setLayoutDocument clears the provider, so the provider is attached only
        // afterwards. mLayoutDocument keeps the snapshot that Apply enabling and notify matching
        // use. A null provider is not accepted, since it is called here.
        setLayoutDocument(aProvider.getCurrentLayoutDocument());
        mLayoutDocumentProvider = aProvider;
    }

    /**
     * レイアウトドキュメントを設定します。
     *
     * @param aLayoutDocument ドキュメント
     */
    public void setLayoutDocument(ILayoutDocument aLayoutDocument) {
        // Setting a document directly detaches any provider, so getCurrentLayoutDocument then
        // returns this document.
        mLayoutDocumentProvider = null;
        mLayoutDocument = aLayoutDocument;
        setEnabledApplyButton(mLayoutDocument);
    }

    public void setLayoutProperty(ILayoutDocument aDocument) {
        // Copies the document's values into the panel's model, then marks the window for layout
        // and repaint.
        getAnchorModel().convertLayoutDocumentToModel(aDocument);
        invalidate();
        repaint();
    }

    /**
     * 適用ボタンの有効・無効を切り替えます。
     *
     * @param aLayoutDocument レイアウトドキュメント
     */
    private void setEnabledApplyButton(ILayoutDocument aLayoutDocument) {
        // 親を選択しているラジオボタンのコマンド取得
        String lCurrentCommand = mAnchorPanel.getBasePointPanel().getRdoButtonPanel().getSelectedButton()
                .getActionCommand();
        boolean lOption = false;
        // Rules are tried in order and the first match decides. No document or a selected plate
        // disables Apply. A selected paper needs parent PLATE and a plate. A selected reference
        // fold needs parent PAPER. Otherwise the parent decides.
        if (aLayoutDocument == null) {
            lOption = false;
        } else if (aLayoutDocument.isPlateSelected()) {
            lOption = false;
        } else if (aLayoutDocument.isPaperSelected()) {
            lOption = AnchorParentEnum.PLATE.getTypeName().equals(lCurrentCommand) && aLayoutDocument.hasPlate();
        } else if (aLayoutDocument.isRefFoldSelected()) {
            lOption = AnchorParentEnum.PAPER.getTypeName().equals(lCurrentCommand);
        } else if (AnchorParentEnum.OBJECT.getTypeName().equals(lCurrentCommand)) {
            // Parent OBJECT needs both a selected parent object and a selected object.
            lOption = aLayoutDocument.isParentObjectSelected() && aLayoutDocument.isObjectSelected();
        } else if (AnchorParentEnum.PAPER.getTypeName().equals(lCurrentCommand)) {
            lOption = aLayoutDocument.isObjectSelected() && aLayoutDocument.hasPaper();
        } else if (AnchorParentEnum.FOLD_LAYOUT_AREA.getTypeName().equals(lCurrentCommand)) {
            boolean lObjSelectedAndHasPaper = aLayoutDocument.isObjectSelected() && aLayoutDocument.hasPaper();
            // Parent FOLD_LAYOUT_AREA depends only on the fold layout area values: {0, 0, 12.5, 0}
            // enables Apply at index 2, while all zeros or null disable it.
            double[] lFoldLayoutArea = aLayoutDocument.getFoldLayoutArea();
            if (lFoldLayoutArea == null) {
                lOption = false;
            } else {
                // 折レイアウト領域に0以外の値があれば押下可能
                lOption = false;
                for (int i = 0; i < lFoldLayoutArea.length; i++) {
                    if (lFoldLayoutArea[i] != 0) {
                        lOption = true;
                        break;
                    }
                }
            }
        } else {
            // Any other parent command needs a selected object and a plate.
            lOption = aLayoutDocument.isObjectSelected() && aLayoutDocument.hasPlate();
        }
        jApplyButton.setEnabled(lOption);
        jApplyButton.repaint();
    }

    public void notify(ILayoutDocument[] aLayoutDocument, int aEventType) {
        // Reacts only to event types 0, 1 and 8, and only when the held document is among the
        // notified ones.
        switch (aEventType) {
        case 0:
        case 1:
        case 8:
            if (UiUtil.contains(mLayoutDocument, aLayoutDocument)) {
                // A single notified document replaces the held one, which also drops any provider.
                // With several documents, only the enabled state is recomputed.
                if (aLayoutDocument != null && aLayoutDocument.length == 1) {
                    setLayoutDocument(aLayoutDocument[0]);
                }
                setEnabledApplyButton(mLayoutDocument);
            }
            break;
        }
    }

    public ILayoutDocument getCurrentLayoutDocument() {
        // An attached provider takes precedence over the stored document.
        if (mLayoutDocumentProvider == null) {
            return mLayoutDocument;
        } else {
            return mLayoutDocumentProvider.getCurrentLayoutDocument();
        }
    }

    @Override
    public void setComponentInfo(IComponentInfo aComponentInfo) {
        if (aComponentInfo != null) {
            // ビュータイプをセット
            String lViewType = aComponentInfo.getValue("ViewType");
            if (UiUtil.isEqual(lViewType, "Nine")) {
                // View types are restored with doClick, so ToolButtonActionListener applies the
                // visibility as if the user had clicked.
                getAnchorToolBarPanel().getNinePointButton().doClick();
            } else if (UiUtil.isEqual(lViewType, "Preview")) {
                getAnchorToolBarPanel().getPreviewButton().doClick();
            } else if (UiUtil.isEqual(lViewType, "PreviewAndNine")) {
                getAnchorToolBarPanel().getBothButton().doClick();
            }

            // 割り付けをセット
            Icon lIcon = null;
            String lAlignment = aComponentInfo.getValue("Layout");
            if (UiUtil.isEqual(lAlignment, "Horizontal")) {
                lIcon = getAnchorToolBarPanel().getLayoutHIcon();
            } else if (UiUtil.isEqual(lAlignment, "Compact")) {
                lIcon = getAnchorToolBarPanel().getLayoutCIcon();
            } else if (UiUtil.isEqual(lAlignment, "Vertical")) {
                lIcon = getAnchorToolBarPanel().getLayoutVIcon();
            }
            // Clicks the layout button until its icon matches the target. Each click runs the
            // layout listener and applies that alignment. An unknown or missing value leaves lIcon
            // null and skips the loop.
            while (lIcon != null && !lIcon.equals(getAnchorToolBarPanel().getLayoutButton().getIcon())) {
                getAnchorToolBarPanel().getLayoutButton().doClick();
            }

            // 再描画
            getAnchorPanel().layoutChanged();
            getAnchorPanel().validate();
        }

        // The superclass gets the info even when it is null.
        super.setComponentInfo(aComponentInfo);
    }

    /**
     * プレビューの表示
     *
     * @param aVisible visible
     */
    public void setPreviewVisible(boolean aVisible) {
        getAnchorPanel().getPreviewAreaPanel().setVisible(aVisible);
        // Resyncs the toolbar using the current nine-point visibility.
        selectToolBarButton(aVisible, isNinePointVisible());
    }

    /**
     * プレビューの表示状態を取得します。
     *
     * @return 表示状態
     */
    public boolean isPreviewVisible() {
        return getAnchorPanel().getPreviewAreaPanel().isVisible();
    }

    /**
     * ９点基準点の表示
     *
     * @param aVisible aVisible
     */
    public void setNinePointVisible(boolean aVisible) {
        // The nine-point view covers both the selected-object and anchor-object panels.
        // isNinePointVisible checks only the first.
        getAnchorPanel().getBasePointPanel().getSelObjPanel().setVisible(aVisible);
        getAnchorPanel().getBasePointPanel().getAnchorObjPanel().setVisible(aVisible);
        getAnchorPanel().getBasePointPanel().validate();

        selectToolBarButton(this.isPreviewVisible(), aVisible);
    }

    /**
     * ９点基準点の表示状態を取得します。
     *
     * @return 表示状態
     */
    public boolean isNinePointVisible() {
        return getAnchorPanel().getBasePointPanel().getSelObjPanel().isVisible();
    }

    private void selectToolBarButton(boolean aPreview, boolean aNine) {
        // Nine-point and preview selects Both; nine-point alone selects NinePoint; preview alone
        // selects Preview. When neither is shown, all three are deselected.
        if (aNine) {
            if (aPreview) {
                getAnchorToolBarPanel().getBothButton().setSelected(true);
            } else {
                getAnchorToolBarPanel().getNinePointButton().setSelected(true);
            }
        } else {
            if (aPreview) {
                getAnchorToolBarPanel().getPreviewButton().setSelected(true);
            } else {
                getAnchorToolBarPanel().getBothButton().setSelected(false);
                getAnchorToolBarPanel().getPreviewButton().setSelected(false);
                getAnchorToolBarPanel().getNinePointButton().setSelected(false);
            }
        }
    }

    public String getTitle() {
        return ImpDetailResource.getValue("word.Window.Anchor");
    }

    public IButtonIcon getIcon() {
        if (mButtonIcon == null) {
            mButtonIcon = new ButtonIcon();
            // The gray image serves as both the normal and disabled icon; the colored one marks
            // the selected state.
            mButtonIcon.setIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE_GRAY));
            mButtonIcon.setSelectedIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE));
            mButtonIcon.setDisabledIcon(ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE_GRAY));
        }
        return mButtonIcon;
    }

    @Override
    protected int getDefaultPriority() {
        return 3;
    }

    @Override
    protected StringBuffer makeTextDocumentAppendAttribute(StringBuffer sb) {
        String lViewType = null;
        // Writes the same keys and values that setComponentInfo reads back. NinePoint is checked
        // first. If no view button is selected, ViewType is omitted; an unrecognized icon likewise
        // omits Layout.
        if (getAnchorToolBarPanel().getNinePointButton().isSelected()) { // ９点だけの場合
            lViewType = "Nine";
        } else if (getAnchorToolBarPanel().getPreviewButton().isSelected()) { // プレビューだけの場合
            lViewType = "Preview";
        } else if (getAnchorToolBarPanel().getBothButton().isSelected()) { // プレビューと９点の両方の場合
            lViewType = "PreviewAndNine";
        }
        if (lViewType != null) {
            appendKeyValue(sb, "ViewType", lViewType);
        }

        String lLayoutAlignment = null;
        Icon lIcon = getAnchorToolBarPanel().getLayoutButton().getIcon();
        if (UiUtil.isEqual(lIcon, getAnchorToolBarPanel().getLayoutCIcon())) {
            lLayoutAlignment = "Compact";
        } else if (UiUtil.isEqual(lIcon, getAnchorToolBarPanel().getLayoutVIcon())) {
            lLayoutAlignment = "Vertical";
        } else if (UiUtil.isEqual(lIcon, getAnchorToolBarPanel().getLayoutHIcon())) {
            lLayoutAlignment = "Horizontal";
        }
        if (lLayoutAlignment != null) {
            appendKeyValue(sb, "Layout", lLayoutAlignment);
        }

        return sb;
    }

    class PreviewMouseListener extends MouseAdapter {
        PreviewMouseListener() {
            super();
        }

        @Override
        public void mouseClicked(MouseEvent aEvent) {
            // A click count of 2 or more, so triple clicks also press Apply.
            if (aEvent.getClickCount() >= 2) {
                getApplyButton().doClick();
            }
        }
    }

    class PreviewKeyListener extends KeyAdapter {
        PreviewKeyListener() {
            super();
        }

        @Override
        public void keyPressed(KeyEvent aEvent) {
            if (aEvent.getKeyCode() == KeyEvent.VK_ENTER) {
                getApplyButton().doClick();
            }
        }
    }

    @Override
    protected Component getDefaultFocusComponent() {
        // Initial focus goes to the selected anchor parent radio.
        return getAnchorPanel().getBasePointPanel().getRdoButtonPanel().getSelectedButton();
    }

    @Override
    public boolean isWindowable() {
        return false;
    }

    class ToolButtonActionListener implements ActionListener {

        ToolButtonActionListener() {
            super();
        }

        public void actionPerformed(ActionEvent aEvent) {
            // Both panels are re-laid out before the visibility change. The Preview button hides
            // the nine-point panels; NinePoint hides the preview area.
            getAnchorPanel().getBasePointPanel().layoutChanged();
            getAnchorPanel().layoutChanged();
            if (aEvent.getSource().equals(getAnchorToolBarPanel().getBothButton())) {
                setPreviewVisible(true);
                setNinePointVisible(true);
            } else if (aEvent.getSource().equals(getAnchorToolBarPanel().getPreviewButton())) {
                setPreviewVisible(true);
                setNinePointVisible(false);
            } else if (aEvent.getSource().equals(getAnchorToolBarPanel().getNinePointButton())) {
                setPreviewVisible(false);
                setNinePointVisible(true);
            }
            getAnchorPanel().validate();
        }
    }

    @Override
    public void reflect() {
        // モデルにシステムの編集単位をセットします。
        AnchorModel lModel = (AnchorModel) getAnchorModel();
        lModel.setUnitString(UnitUtil.getSystemUnit());
        getAnchorPanel().getBasePointPanel().getOffsetXTextField().setValue(lModel.getOffsetX());
        getAnchorPanel().getBasePointPanel().getOffsetYTextField().setValue(lModel.getOffsetY());
        super.reflect();
    }

    class AnchorObjRdoButtonActionListener implements ActionListener {

        public AnchorObjRdoButtonActionListener() {
            super();
        }

        public void actionPerformed(ActionEvent aEvent) {
            // Uses the held document, not the provider's current one.
            setEnabledApplyButton(mLayoutDocument);
        }
    }

    /**
     * @param aMode mode
     */
    public void setInsertAnchorMode(int aMode) {
        // Only stored and returned by the getter; the default is 4.
        this.insertAnchorMode = aMode;
    }

    /**
     * @return insertAnchorMode
     */
    public int getInsertAnchorMode() {
        return this.insertAnchorMode;
    }

    /**
     * アンカーモデルを返す
     *
     * @return IAnchorInfo
     */
    public IAnchorInfo getAnchorModel() {
        // Reads mAnchorPanel directly, so it depends on the panel already existing, as it does
        // after construction.
        return this.mAnchorPanel.getModel();
    }

    /**
     * アクションマップを返します。
     *
     * @return アクションマップ
     */
    public AnchorActionMap getAnchorActionMap() {
        if (mAnchorActionMap == null) {
            // The map's parent is the UI action map present on first call. setAnchorWindow hands
            // the map this window for its actions.
            mAnchorActionMap = new AnchorActionMap(SwingUtilities.getUIActionMap(this));
            mAnchorActionMap.setAnchorWindow(this);
        }
        return mAnchorActionMap;
    }

    /**
     * 要素データ種別をセットします。
     *
     * @param aType type
     */
    private void setAnchorInfoType(int aType) {
        this.anchorInfoType = aType;
    }

    /**
     * 要素データ種別を返します。
     *
     * @return 要素データ種別
     */
    private int getAnchorInfoType() {
        return this.anchorInfoType;
    }
}
