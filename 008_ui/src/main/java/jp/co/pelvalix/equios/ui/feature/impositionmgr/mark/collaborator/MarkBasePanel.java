/*
 * Builds a mark browser with a category tree on the left and, on the right, a vertical split of
 * built-in ("original") mark tables above custom mark tables. Each side is a CardLayout stack with
 * one table panel per mark type, keyed by the type's string. Table panels are created lazily,
 * cached in two maps and pointed at a directory URL looked up by getURLHolderKey. Selecting a tree
 * node calls showTablePanel, which switches both stacks to that type, installs subtype filters for
 * register and spine marks and clears selections; an enclosing MarkManagerPanel, if present, then
 * has resetActionEnabled called. Divider positions, the selected panel title and the selected mark
 * type are written to the GUI property object in saveGUIProperties, and the divider positions are
 * read back when the split panes are first built.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpListManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator.ImpListPatternFilter;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark.TYPE;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.accessory.CustomAccessoryTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.accessory.OriginalAccessoryTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.barcode.CustomBarcodeTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.barcode.OriginalBarcodeTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.category.CategoryTreePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.colorbar.CustomColorBarTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.colorbar.OriginalColorBarTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.comment.CustomCommentTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.comment.OriginalCommentTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.information.CustomInformationTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.information.OriginalInformationTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.paper.CustomPaperTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.paper.OriginalPaperTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.plate.CustomPlateTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.plate.OriginalPlateTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.registermark.CustomRegisterMarkTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.registermark.OriginalRegisterMarkTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.simpleaccessory.CustomSimpleAccessoryTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.simpleaccessory.OriginalSimpleAccessoryTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.spinemark.CustomSpineMarkTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.spinemark.OriginalSpineMarkTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.spinemark.SpineMarkFilter;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceAccessoryFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceAccessoryMarkFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceBarcodeFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceColorBarFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceCommentFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceInformationFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourcePaperFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourcePlateFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceRegisterMarkFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceSpineMarkFactory;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.ComponentDecorator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.DirectoryPanelSelectionChangeListener;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.decorator.PatternFilter;

/**
 * マークベースパネルです。
 * 
 */
@SuppressWarnings("serial")
public class MarkBasePanel extends AbstractImpListManagerPanel {

    /** プロパティキー:マークカテゴリパネル水平区切り線ポジション */
    private static final String H_SEPARATOR = "mark_h_separator";

    /** プロパティキー:マークカテゴリパネル垂直区切り線ポジション */
    private static final String V_SEPARATOR = "mark_v_separator";

    /** 水平分割パネル */
    private JSplitPane mHSplitPane;

    /** 垂直分割パネル */
    private JSplitPane mVSplitPane;

    /** 内部マークパネル */
    private JPanel mOriginalPanel;

    /** カスタムマークパネル */
    private JPanel mCustomPanel;

    /** カテゴリツリーパネル */
    private CategoryTreePanel mCategoryTreePanel;

    /** 内部マークテーブルパネルハッシュマップ */
    private Map<Mark.TYPE, AbstractDirectoryPanel> mOriginalTablePanelMap;

    /** カスタムマークテーブルパネルハッシュマップ */
    private Map<Mark.TYPE, AbstractDirectoryPanel> mCustomTablePanelMap;

    /**
     * URLキー文字列を取得します。
     * 
     * @param type
     *            マークタイプ
     * @param original
     *            内部リソースなら<b>true</b>
     * @return URLキー文字列
     */
    public static String getURLHolderKey(Mark.TYPE type, boolean original) {
        // The key is the type's toString() followed by "_original" or "_custom". If toString
        // returns the enum name, PLATE with original=true gives "PLATE_original". The table
        // getters use this key to fetch each panel's directory URL from the
        // TargetDirectoryURLHolder.
        String key = type.toString() + (original?"_original":"_custom"); //$NON-NLS-1$ //$NON-NLS-2$
        return key;
    }
    
    /**
     * インスタンスを構築します。
     * 
     * @param uiPropertiesKey UIプロパティキー
     * @param popupMenu ポップアップメニュー
     * @param dirHolder ディレクトリURLホルダ
     */
    public MarkBasePanel(String uiPropertiesKey, JPopupMenu popupMenu, TargetDirectoryURLHolder dirHolder) {
        super(uiPropertiesKey, popupMenu, dirHolder);
    }

    /**
     * インスタンスを構築します。
     * 有効なマークタイプを指定したい場合はこちらを使用してください。
     * 
     * @param uiPropertiesKey UIプロパティキー
     * @param popupMenu ポップアップメニュー
     * @param dirHolder ディレクトリURLホルダ
     * @param availableMarkTypes 有効なマークタイプセット,null or empty（有効条件がない場合）
     */
    public MarkBasePanel(String uiPropertiesKey, JPopupMenu popupMenu, TargetDirectoryURLHolder dirHolder, Set<Mark.TYPE> availableMarkTypes) {
        super(uiPropertiesKey, popupMenu, dirHolder, availableMarkTypes);
    }

    /**
     * コンポーネントの初期化を行います。
     * <p />
     */
    @Override
    protected void initializeComponents() {

        // With BorderLayout, add() without a constraint places the split pane in CENTER, so it
        // fills the whole panel.
        setLayout(new BorderLayout());

        // 分割ペイン設定
        add(getHSplitPane());

        // イベントリスナーのインストール
        installListeners();
    }

    /**
     * イベントリスナーのインストールを行います。<br>
     */
    private void installListeners() {

        // Swaps the highlight border between the custom and original stacks whenever the selected
        // directory panel changes.
        addDirectoryPanelSelectionListener(new MarkDirectoryPanelSelectionChangeListener());

        // Fires on every change to the tree table's row selection, so each click on a category
        // re-syncs the card stacks and filters.
        getCategoryTreePanel().getTreeTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                // The type and subtype both come from the tree's current selection. A null type
                // makes showTablePanel do nothing.
                showTablePanel(getCategoryTreePanel().getSelectedMarkType(), getCategoryTreePanel().getSelectedMarkSubType());
                // 選択肢変更
                JPanel cardPanel = (JPanel)getParent();
                // Reached only when the grandparent is a MarkManagerPanel, which the cast on the
                // next line requires.
                if (cardPanel != null && cardPanel.getParent() instanceof MarkManagerPanel) {
                    // A call to resetActionEnabled follows each category change, so the dialog can
                    // update its actions for the newly shown tables.
                    MarkManagerPanel parent = (MarkManagerPanel)cardPanel.getParent();
                    if (parent != null) {
                        parent.resetActionEnabled();
                    }
                }
            }
        });
    }

    /**
     * 垂直方向の分割パネルを取得します。
     * 
     * @return 垂直方向の分割パネル。
     */
    public JSplitPane getVSplitPane() {
        // Built once on first use. getHSplitPane calls this, so building it also builds both card
        // stacks and every table panel they hold.
        if (mVSplitPane == null) {

            // In a JSplitPane, the first component added goes to the top and the second to the
            // bottom. Built-in tables therefore sit above custom tables.
            mVSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

            mVSplitPane.add(getOriginalPanel());
            mVSplitPane.add(getCustomPanel());

            // One-touch arrows let the user collapse either half. saveGUIProperties skips saving a
            // divider at position 0.
            mVSplitPane.setOneTouchExpandable(true);

            mVSplitPane.setDividerSize(10);

            // divider position
            int vPos = getGuiProp().getSeparatorLocation(V_SEPARATOR, -1);
            // The stored position is used if present. The default of -1 asks JSplitPane to size
            // the divider from the top component's preferred size.
            mVSplitPane.setDividerLocation(vPos);
            // An empty border removes the split pane's default border so it sits flush inside the
            // parent split.
            mVSplitPane.setBorder(new EmptyBorder(0, 0, 0, 0));

            mVSplitPane.setOpaque(false);
        }
        return mVSplitPane;
    }

    /**
     * 水平方向の分割パネルを取得します。
     * 
     * @return 水平方向の分割パネル。
     */
    public JSplitPane getHSplitPane() {
        // Built once, from initializeComponents. Creating it pulls in the category tree on the
        // left and the vertical split on the right.
        if (mHSplitPane == null) {
            mHSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

            mHSplitPane.add(getCategoryTreePanel());
            mHSplitPane.add(getVSplitPane());

            mHSplitPane.setOneTouchExpandable(true);

            mHSplitPane.setDividerSize(10);

            // divider position
            int vPos = getGuiProp().getSeparatorLocation(H_SEPARATOR, 160);
            // When no position has been saved, the tree column starts 160 pixels wide.
            mHSplitPane.setDividerLocation(vPos);

            mHSplitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
            mHSplitPane.setOpaque(false);
        }
        return mHSplitPane;
    }

    /**
     * 保存されたディレクトリの選択パネルを取得します。
     * 
     * @param mimeType MIMEタイプ
     * @return 選択されたディレクトリパネル
     */
    public AbstractDirectoryPanel getSelectedTablePanel(String mimeType) {
        // The title saved for this MIME type is compared with the localized "BuiltIn" and
        // "Customize" words. A match returns the original or custom table for the tree's currently
        // selected type. Any other value, including no saved title, returns null.
        if (getResource().getProperty("word.BuiltIn").equals(getGuiProp().getSelectedTablePanelName(mimeType))) { //$NON-NLS-1$
            return getOriginalTablePanel();
        }
        if (getResource().getProperty("word.Customize").equals(getGuiProp().getSelectedTablePanelName(mimeType))) { //$NON-NLS-1$
            return getCustomTablePanel();
        }
        return null;
    }

    /**
     * 保存されたその他マークの種類を返します。
     * 
     * @param mimeType マークタイプ
     * @return 選択されたマーク種類
     */
    public TYPE getSelectedOtherMarkType(TYPE mimeType) {
        // The saved string is compared with the toString of three types in turn.
        if (TYPE.ACCESSORY.toString().equals(getGuiProp().getSelectedOtherAccessoryMarkType(mimeType.toString()))) {
            return TYPE.ACCESSORY;
        }
        if (TYPE.SIMPLE_ACCESSORY.toString().equals(getGuiProp().getSelectedOtherAccessoryMarkType(mimeType.toString()))) {
            return TYPE.SIMPLE_ACCESSORY;
        }
        if (TYPE.COMMENT.toString().equals(getGuiProp().getSelectedOtherAccessoryMarkType(mimeType.toString()))) {
            return TYPE.COMMENT;
        }
        // Anything else, including no saved value, falls back to ACCESSORY.
        return TYPE.ACCESSORY;
    }

    /**
     * 内部テーブルパネルを取得します。
     * 選択されているテーブルは{@link CategoryTreePanel#getSelectedMarkType()}を参照してください。
     * 
     * @return 内部テーブルパネル
     */
    public AbstractDirectoryPanel getOriginalTablePanel() {
        // The panel is resolved by the tree's current selection. With no type selected, this
        // returns null.
        return getOriginalTablePanel(getCategoryTreePanel().getSelectedMarkType());
    }

    /**
     * 内部テーブルパネルを取得します。
     * 
     * @param markType マークタイプ
     * @return 内部テーブルパネル
     */
    public AbstractDirectoryPanel getOriginalTablePanel(Mark.TYPE markType) {
        // The cache map is created before the null check, so it exists after any call.
        if (mOriginalTablePanelMap == null) {
            mOriginalTablePanelMap = new HashMap<Mark.TYPE, AbstractDirectoryPanel>();
        }

        if (markType == null) {
            return null;
        }

        // On a cache hit the same instance comes back, so each type has at most one original table
        // panel for the life of this component.
        AbstractDirectoryPanel panel = mOriginalTablePanelMap.get(markType);
        if (panel == null) {
            switch (markType) {
            case PLATE:
                panel = new OriginalPlateTablePanel(mPropKey, mPopupMenu);
                // Each case builds the type's table and binds it to the URL stored under
                // "<type>_original", together with the resource factory for that type.
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(markType, true)), new ResourcePlateFactory());
                break;
            case PAPER:
                panel = new OriginalPaperTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(markType, true)), new ResourcePaperFactory());
                break;
            case REGISTER_MARK:
                panel = new OriginalRegisterMarkTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(markType, true)), new ResourceRegisterMarkFactory());
                break;
            case SPINE_MARK:
                panel = new OriginalSpineMarkTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(markType, true)), new ResourceSpineMarkFactory());
                break;
            case COLOR_BAR:
                panel = new OriginalColorBarTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(markType, true)), new ResourceColorBarFactory());
                break;
            case INFORMATION:
                panel = new OriginalInformationTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(markType, true)), new ResourceInformationFactory());
                break;
            case ACCESSORY:
                panel = new OriginalAccessoryTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(markType, true)), new ResourceAccessoryFactory());
                break;
            case SIMPLE_ACCESSORY:
                panel = new OriginalSimpleAccessoryTablePanel(mPropKey, mPopupMenu);
                // SIMPLE_ACCESSORY is paired with ResourceAccessoryMarkFactory, while ACCESSORY
                // above uses ResourceAccessoryFactory.
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(markType, true)), new ResourceAccessoryMarkFactory());
                break;
            case COMMENT:
                panel = new OriginalCommentTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(markType, true)), new ResourceCommentFactory());
                break;
            case BARCODE:
                panel = new OriginalBarcodeTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(markType, true)), new ResourceBarcodeFactory());
                break;
            // Types without a case leave panel null. Nothing is cached for them, and every later
            // call returns null again.
            default:
                break;
            }

            // Only built panels are cached, so a null result is never stored.
            if (panel != null) {
                mOriginalTablePanelMap.put(markType, panel);
            }
        }

        return panel;
    }

    /**
     * カスタムテーブルパネルを取得します。
     * 選択されているテーブルは{@link CategoryTreePanel#getSelectedMarkType()}を参照してください。
     * 
     * @return カスタムテーブルパネル
     */
    public AbstractDirectoryPanel getCustomTablePanel() {
        // Like getOriginalTablePanel(), this follows the tree's selection and returns null when no
        // type is selected.
        return getCustomTablePanel(getCategoryTreePanel().getSelectedMarkType());
    }

    /**
     * カスタムテーブルパネルを取得します。
     * 
     * @param type マークタイプ
     * @return カスタムテーブルパネル
     */
    public AbstractDirectoryPanel getCustomTablePanel(Mark.TYPE type) {
        // The map is created before the null check, as in the original-panel getter.
        if (mCustomTablePanelMap == null) {
            mCustomTablePanelMap = new HashMap<Mark.TYPE, AbstractDirectoryPanel>();
        }
        
        if (type == null) {
            return null;
        }
        
        // Cached per type, so the card stack and showTablePanel work on the same instance.
        AbstractDirectoryPanel panel = mCustomTablePanelMap.get(type);
        if (panel == null) {
            switch (type) {
            case PLATE:
                panel = new CustomPlateTablePanel(mPropKey, mPopupMenu);
                // Custom tables read their URL from the "<type>_custom" key but share each type's
                // resource factory with the original table.
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(type, false)), new ResourcePlateFactory());
                break;
            case PAPER:
                panel = new CustomPaperTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(type, false)), new ResourcePaperFactory());
                break;
            case REGISTER_MARK:
                panel = new CustomRegisterMarkTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(type, false)), new ResourceRegisterMarkFactory());
                break;
            case SPINE_MARK:
                panel = new CustomSpineMarkTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(type, false)), new ResourceSpineMarkFactory());
                break;
            case COLOR_BAR:
                panel = new CustomColorBarTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(type, false)), new ResourceColorBarFactory());
                break;
            case INFORMATION:
                panel = new CustomInformationTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(type, false)), new ResourceInformationFactory());
                break;
            case ACCESSORY:
                panel = new CustomAccessoryTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(type, false)), new ResourceAccessoryFactory());
                break;
            case SIMPLE_ACCESSORY:
                panel = new CustomSimpleAccessoryTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(type, false)), new ResourceAccessoryMarkFactory());
                break;
            case COMMENT:
                panel = new CustomCommentTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(type, false)), new ResourceCommentFactory());
                break;
            case BARCODE:
                panel = new CustomBarcodeTablePanel(mPropKey, mPopupMenu);
                panel.setTargetURL(getTargetDirectoryURLHolder().getURL(getURLHolderKey(type, false)), new ResourceBarcodeFactory());
                break;
            // Unhandled types produce no panel and no cache entry.
            default:
                break;
            }
            
            if (panel != null) {
                mCustomTablePanelMap.put(type, panel);
            }
        }
        
        return panel;
    }

    /**
     * 内部マークパネルを取得します。
     * 
     * @return 内部マークパネル
     */
    @SuppressWarnings("unchecked")
    public JPanel getOriginalPanel() {
        // Built once. Each card is registered under type.toString(), the same name that
        // showTablePanel passes to CardLayout.show.
        if (mOriginalPanel == null) {
            mOriginalPanel = new JPanel();
            mOriginalPanel.setLayout(new CardLayout());
            
            // When options are present, their first element is cast to a set of types, and cards
            // are built only for those types.
            if (getOptions() != null) {
                for (TYPE type:(Set<TYPE>)getOptions()[0]) {
                    // Adding a card also creates and caches the type's original table panel
                    // through the getter.
                    mOriginalPanel.add(type.toString(), getOriginalTablePanel(type));
                }
            } else {
                // Without options, a card is added for every enum value.
                for (Mark.TYPE type:Mark.TYPE.values()) {
                    mOriginalPanel.add(type.toString(), getOriginalTablePanel(type));
                }
            }
        }
        return mOriginalPanel;
    }

    /**
     * カスタムマークパネルを取得します。
     * 
     * @return カスタムマークパネル
     */
    @SuppressWarnings("unchecked")
    public JPanel getCustomPanel() {
        // Mirrors getOriginalPanel, using the custom table getter, so both stacks have the same
        // card names.
        if (mCustomPanel == null) {
            mCustomPanel = new JPanel();
            mCustomPanel.setLayout(new CardLayout());
            
            if (getOptions() != null) {
                for (TYPE type:(Set<TYPE>)getOptions()[0]) {
                    // Each added card creates and caches the custom table panel for that type.
                    mCustomPanel.add(type.toString(), getCustomTablePanel(type));
                }
            } else {
                for (Mark.TYPE type:Mark.TYPE.values()) {
                    mCustomPanel.add(type.toString(), getCustomTablePanel(type));
                }
            }
        }
        return mCustomPanel;
    }

    /**
     * テーブルパネルを表示します。
     * 
     * @param type マークタイプ
     */
    public void showTablePanel(Mark.TYPE type) {
        // With a null subtype, register and spine mark tables get an empty filter pattern.
        showTablePanel(type, null);
    }

    /**
     * テーブルパネルを表示します。
     * 
     * @param type マークタイプ
     * @param subType マークサブタイプ
     */
    public void showTablePanel(Mark.TYPE type, String subType) {

        // A null type leaves cards, filters and selections untouched.
        if (type != null) {
            // 各種パネルを表示
            ((CardLayout)getOriginalPanel().getLayout()).show(getOriginalPanel(), type.toString());
            ((CardLayout)getCustomPanel().getLayout()).show(getCustomPanel(), type.toString());
    
            // サブタイプによるフィルタリング
            switch (type) {
                // Register marks: the page-center and fold-center subtypes both map to the
                // localized "CenterRegisterMark" word, and the spread-spine and spread-face
                // subtypes both map to "SpreadRegisterMark". Any other subtype is used as given,
                // and null leaves the pattern empty.
                case REGISTER_MARK:
                    // ノンブル・トンボグループのサブタイプセットを指定する
                    LangResource bundle = LangResourceHolder.getResource("/feature/imposition/imposition.res");
                    String filterPattern = "";
                    if (subType != null) {
                        // タイプをフィルタ文字列に変更
                        if (subType.equals(bundle.getProperty("word.PageCenterRegisterMark")) || subType.equals(bundle.getProperty("word.FoldCenterRegisterMark"))) {
                            filterPattern = bundle.getProperty("word.CenterRegisterMark");
                        } else if (subType.equals(bundle.getProperty("word.SpreadSpineRegisterMark")) || subType.equals(bundle.getProperty("word.SpreadFaceRegisterMark"))) {
                            filterPattern = bundle.getProperty("word.SpreadRegisterMark");
                        } else {
                            filterPattern = subType;
                        }
                    }
                    // PatternFilter treats the pattern as a regular expression, with match flags
                    // 0, applied to column 1. A separate instance is made for each table so the
                    // two pipelines do not share a filter object.
                    PatternFilter filter = new PatternFilter(filterPattern, 0, 1);
                    PatternFilter filter2 = new PatternFilter(filterPattern, 0, 1);
    
                    // setFilters replaces the whole pipeline, so any text filter set earlier by
                    // updateFilter on these tables is dropped.
                    getCustomTablePanel(type).getTable().setFilters(new FilterPipeline(new Filter[] {filter}));
                    getOriginalTablePanel(type).getTable().setFilters(new FilterPipeline(new Filter[] {filter2}));
                    break;
                // Spine marks: the CollationMark subtype gives the spine-collation and backbone
                // words joined with "|". ClosedFootMark gives the spine-collation word alone, and
                // the SpineOrientaion subtype is used as given. Any other subtype, or null, leaves
                // the pattern empty.
                case SPINE_MARK:
                    // ノンブル、トンボグループのサブタイプセットを指定する
                    bundle = LangResourceHolder.getResource("/feature/imposition/imposition.res");
                    filterPattern = "";
                    if (subType != null) {
                        // タイプをフィルタ文字列に変更
                        if (subType.equals(bundle.getProperty("word.CollationMark"))) {
                            filterPattern = bundle.getProperty("word.Spine_CollationMark") + "|" + 
                                bundle.getProperty("word.Spine_BackboneMark");
                        } else if (subType.equals(bundle.getProperty("word.ClosedFootMark"))) {
                            filterPattern = bundle.getProperty("word.Spine_CollationMark");
                        } else if (subType.equals(bundle.getProperty("word.SpineOrientaion"))) {
                            filterPattern = subType;
                        }
                    }
                    // フィルターにタイプ文字列をセットする
                    SpineMarkFilter spineFilter = new SpineMarkFilter(filterPattern, 0, 1);
                    // As with register marks, each table gets its own filter instance.
                    SpineMarkFilter spineFilter2 = new SpineMarkFilter(filterPattern, 0, 1);
    
                    // Replaces each table's pipeline with the single spine filter.
                    getCustomTablePanel(type).getTable().setFilters(new FilterPipeline(new Filter[] {spineFilter}));
                    getOriginalTablePanel(type).getTable().setFilters(new FilterPipeline(new Filter[] {spineFilter2}));
                    break;
                default:
                    break;
            }
    
            // 選択解除
            getCustomTablePanel().getTable().clearSelection();
            // The no-argument getters resolve through the tree's current selection, not the type
            // argument. Called from the tree listener, the two are the same type.
            getOriginalTablePanel().getTable().clearSelection();
        }
    }

    /**
     * カテゴリツリーを取得します。
     * 
     * @return カテゴリツリー
     */
    public CategoryTreePanel getCategoryTreePanel() {
        // Created once and shared by the split pane, the selection listener and the no-argument
        // table getters.
        if (mCategoryTreePanel == null) {
            mCategoryTreePanel = new CategoryTreePanel();
        }
        return mCategoryTreePanel;
    }

    /**
     * リソースを取得します。
     * 
     * @return リソース
     */
    private LangResource getResource() {
        // This is a separate bundle from the one used for subtypes in showTablePanel. It supplies
        // the "BuiltIn" and "Customize" words that are compared with panel titles.
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res"); //$NON-NLS-1$
    }
    
    /**
     * GUIプロパティを保存します。
     */
    @Override
    public void saveGUIProperties() {
        // Base-class properties are stored first. After that, the tree table's column widths are
        // stored.
        super.saveGUIProperties();

        // ツリーテーブルのカラム幅を保存
        getCategoryTreePanel().getTreeTable().store();

        // divider location
        if (getHSplitPane().getDividerLocation() > 0) {
            // Only positive positions are saved. A divider collapsed to 0, or one not yet laid
            // out, keeps the previously saved value.
            getGuiProp().setSeparatorLocation(H_SEPARATOR, getHSplitPane().getDividerLocation());
        }
        if (getVSplitPane().getDividerLocation() > 0) {
            // The same rule applies to the vertical divider.
            getGuiProp().setSeparatorLocation(V_SEPARATOR, getVSplitPane().getDividerLocation());
        }
        
        // 選択パネル名
        getGuiProp().setSelectedTalbePanelName(getSelectedDirectoryPanel().getTitle());

        // The selected type is saved as its string; getSelectedOtherMarkType compares that value
        // with ACCESSORY, SIMPLE_ACCESSORY and COMMENT when reading it back. Nothing is saved when
        // the tree has no selection.
        if (getCategoryTreePanel().getSelectedMarkType() != null) {
            getGuiProp().setSelectedOtherAccessoryMarkType(getCategoryTreePanel().getSelectedMarkType().toString());
        }
    }

    /**
     * フィルタを生成します。
     * @return フィルター
     */
    @Override
    protected Filter[] createFilter() {
        // A single ImpListPatternFilter on column 0 is built from the "filterkey" property, which
        // is empty when unset. Each call returns a new array and new filter objects.
        Filter[] filters = new Filter[] {
                    new ImpListPatternFilter(mProperties.getPropertyString("filterkey", ""), 0)
                };
        return filters;
    }
    
    /**
     * Each table gets its own pipeline from a separate createFilter call. Only the two tables of
     * the selected type are updated; other cached panels keep their pipelines. Any subtype filter
     * from showTablePanel is replaced.
     */
    @Override
    public void updateFilter() {
        // OriginalマークとCustomマークのテーブルパネルに対してフィルタをセットします
        getOriginalTablePanel().getTable().setFilters(new FilterPipeline(createFilter()));
        getCustomTablePanel().getTable().setFilters(new FilterPipeline(createFilter()));
    }
    
    /**
     * 選択ディレクトリパネル変更時に変更されるパネルの
     * 定型パネルボーダーのクラスです。
     */
    class MarkDirectoryPanelSelectionChangeListener implements DirectoryPanelSelectionChangeListener {

        /**
         * A panel whose title equals the localized "Customize" word highlights the custom stack;
         * any other title highlights the original stack. A null panel leaves both borders
         * unchanged.
         */
        public void selectionChanged(AbstractDirectoryPanel panel) {
            if (panel != null) {
                if (panel.getTitle().equals(getResource().getProperty("word.Customize"))) { //$NON-NLS-1$
                    getCustomPanel().setBorder(ComponentDecorator.BORDER_SELECTED);
                    getOriginalPanel().setBorder(ComponentDecorator.BORDER_DEFAULT);
                } else {
                    getCustomPanel().setBorder(ComponentDecorator.BORDER_DEFAULT);
                    getOriginalPanel().setBorder(ComponentDecorator.BORDER_SELECTED);
                }
            }
        }
    }
}
