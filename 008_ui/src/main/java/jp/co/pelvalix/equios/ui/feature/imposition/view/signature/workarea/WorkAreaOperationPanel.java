/*
 * Builds the white toolbar strip for the signature work area, with a left group of view toggles
 * and a right group of tool toggles, an editable magnification combo box and a fit-to-window
 * button. Each control is created lazily by its getter and cached, so the constructor's layout
 * pass is what first builds them all. installListeners then wires the combo's editor so that a
 * bare number is edited while focused and shown with a trailing "%" after focus leaves. Six of the
 * toggles share one ButtonGroup, so at most one of them is selected at a time. setScale and
 * setAutoScale let callers drive the combo's selection from outside.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.design.ToolbarToggleButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.FlactionDocument;
import jp.co.pelvalix.equios.ui.common.util.PercentDocument;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.layout.ViewLayoutChangeButton;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 拡大/縮小率指定、バーコード確認度指定、オーバーラップ値指定、表示方式指定を行うパネル。
 */
public class WorkAreaOperationPanel extends JPanel {

    // コンポーネント間隔
    private static final int MARGIN = 6;

    // 左部のパネル群
    private JPanel mPanelWest;

    // 右部のパネル群
    private JPanel mPanelEast;

    // メニューコンポーネントのグループ
    private ButtonGroup mButtonGroup;

    // 定規の表示/非表示
    private JToggleButtonExAction mToggleBtnRuler;

    // 寸法の表示/非表示
    private JToggleButtonExAction mToggleBtnMeasure;

    // ルーペの表示/非表示
    private JToggleButtonExAction mToggleBtnLoupe;

    // バーコードの表示/非表示
    private JToggleButtonExAction mToggleBtnBarcode;

    // 手のアイコン（移動ボタン）
    private JToggleButtonExAction mToggleBtnHand;

    // 拡大ツール
    private JToggleButtonExAction mToggleBtnExpansion;

    // 縮小ツール
    private JToggleButtonExAction mToggleBtnReduction;

    // 拡大/縮小率
    private JComboBox mCmbMagnification;

    // GO TO 全体画面
    private JButtonExAction mBtnZoomWhole;

    // 面付面セル選択ツール
    private JToggleButtonExAction mToggleBtnPageCellSelectTool;

    // パーツ選択ツール
    private JToggleButtonExAction mToggleBtnSelectTool;

    /** レイアウト変更ボタン */
    private ViewLayoutChangeButton mBtnViewLayout;

    // オーバーラップ値用document
    private FlactionDocument mFlactionDocument;

    /**
     * コンストラクタ。
     *
     */
    public WorkAreaOperationPanel() {
        // Builds the layout first and then attaches listeners to the combo box that the layout
        // pass has already created and cached.
        init();
    }

    /**
     * 初期化。
     *
     * 画面内の各コンポーネントを初期化します。
     *
     */
    private void init() {
        // パネルの各コンポーネントを初期化。
        initContentPane();

        // コンポーネントのリスナー登録を行う。
        installListeners();
    }

    /**
     * 各コンポーネントを初期化。
     *
     */
    private void initContentPane() {

        // 背景は白。
        setBackground(Color.WHITE);

        // A white matte border of 5 px on top and 4 px at the bottom, with no sides, acts as
        // vertical padding in the same colour as the background.
        setBorder(BorderFactory.createMatteBorder(5, 0, 4, 0, Color.WHITE));

        // Opaque so the white background is painted; both child panels are non-opaque, so this
        // white shows through behind them.
        setOpaque(true);

        // With BorderLayout the west group keeps to the left edge and the east group to the right,
        // and any spare width falls into the empty center.
        setLayout(new BorderLayout());

        // Calling the getters here creates every button and the combo box and, through
        // getPanelEast, fills the shared ButtonGroup.
        add(getPanelWest(), BorderLayout.WEST);
        add(getPanelEast(), BorderLayout.EAST);

        // 横サイズの最小値は0で決める。
        setMinimumSize(new Dimension(0, 0));
    }

    /**
     * リスナーを登録する
     *
     */
    private void installListeners() {

        // 拡大/縮小率を手入力で設定時にフォーカスが抜けたら「%」をつける。
        Component editComponent = getCmbMagnification().getEditor().getEditorComponent();
        // The % handling is attached only when the combo editor is a JTextField; with any other
        // editor component the field is left as the editor shows it.
        if (editComponent instanceof JTextField) {
            ((JTextField) editComponent).addFocusListener(new FocusAdapter() {
                // Text as it was when focus arrived, still including "%", so it can be put back if
                // the user leaves the field empty.
                private String mOldText;

                /**
                 * {@inheritDoc}
                 */
                public void focusGained(FocusEvent e) {
                    super.focusGained(e);
                    String text = ((JTextField) e.getSource()).getText();
                    mOldText = text;
                    // Strips a trailing "%" so the user edits the bare number, for example "150%"
                    // becomes "150"; because of the 0 < pos test, text that starts with "%" is
                    // left unchanged. All text is then selected so typing replaces it.
                    int pos = text.lastIndexOf("%");
                    if (0 < pos) {
                        text = text.substring(0, pos).trim();
                    }
                    ((JTextField) e.getSource()).setText(text);

                    ((JTextField) e.getSource()).setSelectionStart(0);
                    ((JTextField) e.getSource()).setSelectionEnd(((JTextField) e.getSource()).getText().length());
                }

                /**
                 * {@inheritDoc}
                 */
                public void focusLost(FocusEvent e) {
                    super.focusLost(e);
                    String text = ((JTextField) e.getSource()).getText();
                    // The same stripping as in focusGained, because the user may have typed a "%"
                    // of their own, for example "75 %" becomes "75".
                    int pos = text.lastIndexOf("%");
                    if (0 < pos) {
                        text = text.substring(0, pos).trim();
                    }
                    // An emptied field falls through to the else branch, which restores the text
                    // saved in focusGained.
                    if (text != null && 0 < text.length()) {
                        try {
                            try {
                                // The value is taken from the parse only when the ParsePosition
                                // shows that the whole string was consumed, so "12.50" becomes
                                // "12.5" while "12a" stays as typed; a failed parse returns null,
                                // and the resulting exception is caught below so the text is kept.
                                ParsePosition pp = new ParsePosition(0);
                                DecimalFormat fmt = new DecimalFormat();
                                fmt.setGroupingUsed(false);
                                String result = fmt.parse(text, pp).toString();
                                if (pp.getIndex() == text.length()) {
                                    text = result;
                                }
                            } catch (Exception e1) {
                                // 生成と変換時に処理をスキップ
                            }
                            // Rounds to at most one decimal place and appends "%", for example
                            // "12.34" becomes "12.3%"; text that is not a number, such as the AUTO
                            // label, throws NumberFormatException and is put back without a "%".
                            DecimalFormat format = new DecimalFormat();
                            format.setMaximumFractionDigits(1);
                            text = format.format(Double.parseDouble(text));
                            ((JTextField) e.getSource()).setText(text + "%");
                        } catch (NumberFormatException ex) {
                            ((JTextField) e.getSource()).setText(text);
                        }
                    } else {
                        ((JTextField) e.getSource()).setText(mOldText);
                    }

                }
            });
        }

        // While the drop-down list is open the combo is made non-editable, and it is made editable
        // again when the list closes or is cancelled.
        getCmbMagnification().addPopupMenuListener(new PopupMenuListener() {

            /**
             * {@inheritDoc}
             */
            public void popupMenuCanceled(PopupMenuEvent e) {
                ((JComboBox) e.getSource()).setEditable(true);
            }

            /**
             * {@inheritDoc}
             */
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                ((JComboBox) e.getSource()).setEditable(true);
            }

            /**
             * {@inheritDoc}
             */
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                ((JComboBox) e.getSource()).setEditable(false);
            }
        });

        // After a real selection (SELECTED, not DESELECTED) focus is requested for the container
        // holding this panel; if that succeeds, the editor loses focus and focusLost above
        // reformats the shown value with "%".
        getCmbMagnification().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getParent().requestFocus();
                }
            }
        });
    }

    /**
     * 左部パネル群を取得
     *
     * @return 左部パネル群
     */
    public JPanel getPanelWest() {

        // Built once on the first call; later calls return the same panel with its children
        // already added.
        if (mPanelWest == null) {
            mPanelWest = new JPanel();

            mPanelWest.setOpaque(false);
            mPanelWest.setAlignmentX(Component.LEFT_ALIGNMENT);
            // The X-axis BoxLayout places children left to right in the order they are added, with
            // fixed struts between them.
            mPanelWest.setLayout(new BoxLayout(mPanelWest, BoxLayout.X_AXIS));

            // レイアウト変更
            mPanelWest.add(getBtnViewChangeLayout(), getBtnViewChangeLayout());

            // レイアウト変更とツールボタンの間隔
            mPanelWest.add(Box.createHorizontalStrut(18));

            // 定規
            mPanelWest.add(getToggleBtnRuler(),
                    getResource("word.Ruler"));

            mPanelWest.add(Box.createHorizontalStrut(MARGIN));

            // 寸法
            mPanelWest.add(getToggleBtnMeasure(),
                    getResource("word.Dimension"));

            // セル選択ツール
            mPanelWest.add(Box.createHorizontalStrut(MARGIN));

            // The second argument to add is a layout constraint; BoxLayout ignores constraints, so
            // this label string has no effect on placement.
            mPanelWest.add(getToggleBtnPageCellSelectTool(),
                    getResource("word.PageCellTool"));

            mPanelWest.add(Box.createHorizontalStrut(MARGIN));

            // ルーペ
            mPanelWest.add(getToggleBtnLoupe());

            // A trailing gap after the loupe button, at the inner edge of the west group.
            mPanelWest.add(Box.createHorizontalStrut(MARGIN));
        }

        return mPanelWest;
    }

    /**
     * 右部パネル群を取得
     *
     * @return 右部パネル群
     */
    public JPanel getPanelEast() {
        // Built once on the first call; adding the buttons to the group below also happens only in
        // this first call.
        if (mPanelEast == null) {
            mPanelEast = new JPanel();

            mPanelEast.setAlignmentX(Component.RIGHT_ALIGNMENT);
            mPanelEast.setOpaque(false);
            mPanelEast.setLayout(new BoxLayout(mPanelEast, BoxLayout.X_AXIS));

            mPanelEast.add(Box.createHorizontalStrut(MARGIN));

            // パーツ選択ツール
            mPanelEast.add(getToggleBtnSelectTool(),
                    getResource("word.SelectTool"));
            mPanelEast.add(Box.createHorizontalStrut(MARGIN));

            //手のツール
            mPanelEast.add(getToggleBtnHand(),
                    getResource("word.Hand"));

            mPanelEast.add(Box.createHorizontalStrut(MARGIN));

            // 拡大ツール
            mPanelEast.add(getToggleBtnExpansion(),
                    getResource("word.Expansion"));
            mPanelEast.add(Box.createHorizontalStrut(MARGIN));

            // 縮小ツール
            mPanelEast.add(getToggleBtnReduction(),
                    getResource("word.Reduction"));
            mPanelEast.add(Box.createHorizontalStrut(MARGIN));

            // バーコード
            mPanelEast.add(getToggleBtnBarcode(),
                    getResource("word.ConfirmingBarcode"));

            // A double gap separates the tool toggles from the zoom controls.
            mPanelEast.add(Box.createHorizontalStrut(MARGIN * 2));

            mPanelEast.add(getCmbMagnification(),
                    getResource("word.workarea.layout.zoom"));
            mPanelEast.add(Box.createHorizontalStrut(MARGIN));

            mPanelEast.add(getBtnZoomWhole(),
                    getResource("word.Fit"));

            // Makes these six toggles mutually exclusive, including the loupe, which sits in the
            // west panel; ruler, measure and the page-cell tool are not grouped and toggle
            // independently.
            getButtonGroup().add(getToggleBtnSelectTool());
            getButtonGroup().add(getToggleBtnLoupe());
            getButtonGroup().add(getToggleBtnHand());
            getButtonGroup().add(getToggleBtnExpansion());
            getButtonGroup().add(getToggleBtnReduction());
            getButtonGroup().add(getToggleBtnBarcode());
        }

        return mPanelEast;
    }

    /**
     * メニューアイテムのグループを取得
     *
     * @return メニューアイテムのグループ
     */
    public ButtonGroup getButtonGroup() {
        // A single group shared by every caller, created on first request.
        if (mButtonGroup == null) {
            mButtonGroup = new ButtonGroup();
        }
        return mButtonGroup;
    }

    /**
     * 面付面セル選択ツールのボタンを取得。
     * @return JToggleButtonExAction
     */
    public JToggleButtonExAction getToggleBtnPageCellSelectTool() {
        if (mToggleBtnPageCellSelectTool == null) {
            // Created with the same constructor flags as the other toolbar toggles;
            // setFocusable(false) below means that clicking it does not move keyboard focus.
            mToggleBtnPageCellSelectTool =
                new JToggleButtonExAction(null, false, false, true, false, false, true);

            mToggleBtnPageCellSelectTool.setIcon(ImageLoader.getImageIcon(IconKeyImposition.PAGECELL_SELECTTOOL_16));
            mToggleBtnPageCellSelectTool.setUI(new ToolbarToggleButtonUI());
            mToggleBtnPageCellSelectTool.setFocusable(false);
            // 非表示とする。
            mToggleBtnPageCellSelectTool.setVisible(false);
        }
        return mToggleBtnPageCellSelectTool;
    }

    /**
     * パーツ選択ツールのボタンを取得。
     * @return JToggleButtonExAction
     */
    public JToggleButtonExAction getToggleBtnSelectTool() {
        if (mToggleBtnSelectTool == null) {
            mToggleBtnSelectTool =
                new JToggleButtonExAction(null, false, false, true, false, false, true);

            mToggleBtnSelectTool.setIcon(ImageLoader.getImageIcon(IconKeyImposition.PARTS_SELECTTOOL_16));
            mToggleBtnSelectTool.setUI(new ToolbarToggleButtonUI());
            mToggleBtnSelectTool.setFocusable(false);
            // 非表示とする。
            mToggleBtnSelectTool.setVisible(false);
        }
        return mToggleBtnSelectTool;
    }

    /**
     * オーバーラップを入力する document を返す。
     *
     * @return オーバーラップを入力する document
     */
    private FlactionDocument getOverlapNumDocument() {
        if (mFlactionDocument == null) {
            // Created once with argument 0 and cached for later calls.
            mFlactionDocument = new FlactionDocument(0);
        }
        return mFlactionDocument;
    }

    /**
     * 定規の表示/非表示を行うボタンを取得。
     * @return JToggleButtonExAction
     */
    public JToggleButtonExAction getToggleBtnRuler() {
        if (mToggleBtnRuler == null) {
            mToggleBtnRuler =
                new JToggleButtonExAction(null, false, false, true, false, false, true);

            mToggleBtnRuler.setIcon(ImageLoader.getImageIcon(IconKeyImposition.RULER_16));
            mToggleBtnRuler.setUI(new ToolbarToggleButtonUI());
            mToggleBtnRuler.setFocusable(false);
            // The ruler starts selected, while the measure toggle below starts unselected.
            mToggleBtnRuler.setSelected(true);
        }
        return mToggleBtnRuler;
    }

    /**
     * 寸法の表示/非表示を行うボタンを取得。
     * @return JToggleButtonExAction
     */
    public JToggleButtonExAction getToggleBtnMeasure() {
        if (mToggleBtnMeasure == null) {
            mToggleBtnMeasure =
                new JToggleButtonExAction(null, false, false, true, false, false, true);

            mToggleBtnMeasure.setIcon(ImageLoader.getImageIcon(IconKeyImposition.MEASURE_16));
            mToggleBtnMeasure.setUI(new ToolbarToggleButtonUI());
            mToggleBtnMeasure.setFocusable(false);
            mToggleBtnMeasure.setSelected(false);
        }
        return mToggleBtnMeasure;
    }

    /**
     * ルーペの表示/非表示を行うボタンを取得。
     * @return JToggleButtonExAction
     */
    public JToggleButtonExAction getToggleBtnLoupe() {

        if (mToggleBtnLoupe == null) {
            mToggleBtnLoupe =
                new JToggleButtonExAction(null, false, false, true, false, false, true);

            mToggleBtnLoupe.setIcon(ImageLoader.getImageIcon(IconKeyImposition.LOUPE_20));
            mToggleBtnLoupe.setUI(new ToolbarToggleButtonUI());
            mToggleBtnLoupe.setFocusable(false);
            // Hidden, although it is placed in the west panel and is a member of the ButtonGroup.
            mToggleBtnLoupe.setVisible(false);
        }
        return mToggleBtnLoupe;
    }

    /**
     * バーコードの表示/非表示を行うボタンを取得。
     * @return JToggleButtonExAction
     */
    public JToggleButtonExAction getToggleBtnBarcode() {

        if (mToggleBtnBarcode == null) {
            mToggleBtnBarcode =
                new JToggleButtonExAction(null, false, false, true, false, false, true);

            mToggleBtnBarcode.setIcon(ImageLoader.getImageIcon(IconKeyImposition.BARCODE_16));
            mToggleBtnBarcode.setUI(new ToolbarToggleButtonUI());
            mToggleBtnBarcode.setFocusable(false);
            // Hidden, although it is still a member of the ButtonGroup.
            mToggleBtnBarcode.setVisible(false);
        }
        return mToggleBtnBarcode;
    }

    /**
     * 手のボタンを取得。
     * @return JToggleButtonExAction
     */
    public JToggleButtonExAction getToggleBtnHand() {

        if (mToggleBtnHand == null) {
            mToggleBtnHand =
                new JToggleButtonExAction(null, false, false, true, false, false, true);

            // Uses a 20 px icon, while most other toggles use 16 px icons.
            mToggleBtnHand.setIcon(ImageLoader.getImageIcon(IconKeyImposition.HAND_TOOL_20));
            mToggleBtnHand.setUI(new ToolbarToggleButtonUI());
            mToggleBtnHand.setFocusable(false);
        }
        return mToggleBtnHand;
    }

    /**
     * 拡大ツール ボタンを取得。
     * @return JToggleButtonExAction
     */
    public JToggleButtonExAction getToggleBtnExpansion() {

        if (mToggleBtnExpansion == null) {
            mToggleBtnExpansion =
                new JToggleButtonExAction(null, false, false, true, false, false, true);

            mToggleBtnExpansion.setIcon(ImageLoader.getImageIcon(IconKeyImposition.ZOOM_IN_16));
            mToggleBtnExpansion.setUI(new ToolbarToggleButtonUI());
            mToggleBtnExpansion.setFocusable(false);
        }
        return mToggleBtnExpansion;
    }

    /**
     * 縮小ツール ボタンを取得。
     * @return JToggleButtonExAction
     */
    public JToggleButtonExAction getToggleBtnReduction() {
        if (mToggleBtnReduction == null) {
            mToggleBtnReduction =
                new JToggleButtonExAction(null, false, false, true, false, false, true);

            mToggleBtnReduction.setIcon(ImageLoader.getImageIcon(IconKeyImposition.ZOOM_OUT_16));
            mToggleBtnReduction.setUI(new ToolbarToggleButtonUI());
            mToggleBtnReduction.setFocusable(false);
        }
        return mToggleBtnReduction;
    }

    /**
     * 拡大/縮小率を入力するコンボ ボックスを取得。
     * @return 拡大/縮小率を入力するコンボ ボックス
     */
    public JComboBox getCmbMagnification() {
        if (mCmbMagnification == null) {
            mCmbMagnification = new JComboBox();

            // The renderer draws a 1 px gray line above the entry at index 1, separating AUTO at
            // index 0 from the numeric entries; the closed box renders with index -1 and so gets
            // an empty border.
            mCmbMagnification.setRenderer(new DefaultListCellRenderer() {
                /**
                 * {@inheritDoc}
                 */
                public Component getListCellRendererComponent( JList list, Object value, int index,
                       boolean isSelected, boolean cellHasFocus)
                {
                   JLabel label = (JLabel)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
                   label.setBorder(index == 1 ? BorderFactory.createMatteBorder(1,0,0,0,Color.gray) : BorderFactory.createEmptyBorder());
                   return label;
                }
              }
            );
            // The width is fixed at 86 px and the height follows the look and feel; min and max
            // equal preferred so the BoxLayout neither stretches nor shrinks the box.
            mCmbMagnification.setPreferredSize(new Dimension(86, mCmbMagnification.getPreferredSize().height));
            // Made editable before the editor component is read below and in installListeners,
            // which both expect the text-field editor.
            mCmbMagnification.setEditable(true);

            mCmbMagnification.setMinimumSize(mCmbMagnification.getPreferredSize());
            mCmbMagnification.setMaximumSize(mCmbMagnification.getPreferredSize());

            // 拡大/縮小率を入力するパートに数値専用のドキュメントクラスをセットする。
            if (mCmbMagnification.getEditor().getEditorComponent() instanceof JTextField) {
                ((JTextField) mCmbMagnification.getEditor().getEditorComponent()).setDocument(new MagnifcationDocument());
            }

            // 最初に AUTO をセットしとく。
            mCmbMagnification.addItem(getResource("item.magnification.auto"));

            // 拡大/縮小率を生成
            String[] items = getSysResource().getPropertyItems("item.magnification");

            // Each configured entry is parsed as a BigDecimal and shown without grouping, for
            // example "50" gives "50%" and "12.5" gives "12.5%"; a malformed entry throws
            // NumberFormatException out of this getter.
            DecimalFormat numFormat = new DecimalFormat();
            numFormat.setGroupingUsed(false);
            for (int i = 0; i < items.length; i++) {

                String showNum = numFormat.format(new BigDecimal(items[i]));
                mCmbMagnification.addItem(showNum + "%");
            }

            // Starts on AUTO; this runs before installListeners adds the ItemListener, so no focus
            // request happens here.
            mCmbMagnification.setSelectedIndex(0);
        }
        return mCmbMagnification;
    }

    /**
     * レイアウトを変更するボタンを取得。
     * @return レイアウトを変更するボタン
     */
    public ViewLayoutChangeButton getBtnViewChangeLayout() {

        if (mBtnViewLayout == null) {
            // The layout button is created with empty text and only the horizontal split icon.
            mBtnViewLayout =
                new ViewLayoutChangeButton("", ImageLoader.getImageIcon(
                        IconKeyImpDetail.IMPDETAIL_BOTH_HORIZONTAL_16));
        }

        return mBtnViewLayout;
    }

    /**
     * 全体表示ボタンを取得。
     * @return 全体表示ボタン
     */
    public JButtonExAction getBtnZoomWhole() {

        if (mBtnZoomWhole == null) {
            // A plain push button rather than a toggle, so it is not part of the ButtonGroup.
            mBtnZoomWhole =
                new JButtonExAction(null, false, false, true, false, false, true);

            mBtnZoomWhole.setIcon(ImageLoader.getImageIcon(IconKeyImposition.FIT_IN_WINDOW_20));
            mBtnZoomWhole.setUI(new ToolbarButtonUI());
            mBtnZoomWhole.setFocusable(false);
        }
        return mBtnZoomWhole;
    }

    /**
     * imposition.resファイルから指定したキーのリソースを取得。
     *
     * @param key キー
     * @return リソース
     */
    private String getResource(String key) {
        // The language resource is looked up by path on every call, and the value for the given
        // key is returned.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty(key);
    }

    /**
     * imposition.resファイルのシステムリソースを取得。
     *
     * @return システムリソース
     */
    private SysResource getSysResource() {
        // System resource file that supplies the list of magnification values for the combo box.
        return SysResourceHolder.getResource("feature/imposition/imposition.res");
    }

    /**
     * 拡大/縮小率を選択する。
     *
     * @param scale 拡大/縮小率
     */
    public void setScale(double scale) {
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(1);
        // The scale is a ratio, so the multiplier of 100 turns it into a percentage, for example
        // 0.5 gives "50%" and 0.333 gives "33.3%".
        format.setMultiplier(100);

        // A string equal to a list entry selects that entry; because the combo is editable, any
        // other value such as "33.3%" is still accepted as the selected item. Either way the
        // ItemListener fires and requests focus.
        getCmbMagnification().setSelectedItem(format.format(scale) + "%");
    }

    /**
     * 拡大/縮小率に AUTO を選択する。
     */
    public void setAutoScale() {
        // Index 0 is always the AUTO entry added first in getCmbMagnification.
        getCmbMagnification().setSelectedIndex(0);
    }

    /**
     * 拡大/縮小率を入力するコンボボックスの document クラス。
     * <br>
     * 数値限定に加え、上下限の制限を行う。
     */
    class MagnifcationDocument extends PercentDocument {

        /**
         * コンストラクタ。
         *
         */
        public MagnifcationDocument() {
            // Passes the localized AUTO label to PercentDocument as the only string in its array.
            super(new String[] { getResource("item.magnification.auto") });

            // The input bounds of 1 to 800 are handed to PercentDocument.
            setInputMin(1.0F);
            setInputMax(800.0F);
        }

        /**
         * 入力された値をチェックし、変換を行う。
         *
         * {@inheritDoc}
         */
        public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
            // Typing "a" or "A" anywhere replaces the whole field with the AUTO label, so a single
            // keystroke switches the field to AUTO.
            if (str != null && str.equalsIgnoreCase("a")) {
                remove(0, getLength());
                super.insertString(0, getResource("item.magnification.auto"), a);
                return;
            }
            // Any other input goes to PercentDocument's own checks.
            super.insertString(offset, str, a);
        }
    }
}
