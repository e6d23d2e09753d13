/*
 * Shows the mark categories as a single-selection tree table with a hidden root and no grid. It
 * translates between the selected row and a mark TYPE plus an optional subtype. Column 0 of each
 * row holds a message key: getSelectedMarkType and getSelectedMarkSubType map the selected key to
 * a type or a localized subtype, and selectMarkType goes the other way through getKey and getRow.
 * Subtypes travel as localized labels, so a label returned by getSelectedMarkSubType can be fed
 * back into selectMarkType. The scroll pane, tree table and model are created lazily and cached.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.category;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTreeTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark.TYPE;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.ComponentDecorator;

/**
 * カテゴリ一覧表現ペイン.
 * 
 */
public class CategoryTreePanel extends JPanel {
    /**
     * サイズ情報設定のキー.
     */
    public static final String KEY_GUI_PROP = "MarkManager";

    /** スクロールペイン */
    private JScrollPane mScrollPane;

    /** テーブル */
    private JXTreeTableEx mTreeTable = null;

    /** テーブルモデル */
    private CategoryTreeTableModel mTableModel = null;

    /** 最後に選択されていたインデックス */
    private int mLastSelectedIndex = -1;

    /**
     * コンストラクタ.
     */
    public CategoryTreePanel() {
        init();
    }

    /**
     * 初期化処理.
     */
    private void init() {
        setLayout(new BorderLayout());
        add(getScrollPanel());
        setBorder(ComponentDecorator.BORDER_SELECTED);
    }

    /**
     * スクロールペインを返します.
     * 
     * @return スクロールペイン
     */
    public JScrollPane getScrollPanel() {
        if (mScrollPane == null) {
            mScrollPane = new JScrollPane();
            TableViewport v = new TableViewport();
            v.setOpaque(true);
            v.setBackground(Color.WHITE);
            v.setView(getTreeTable());
            mScrollPane.setViewport(v);
            mScrollPane.setBorder(BorderFactory.createEmptyBorder());
        }
        return mScrollPane;
    }

    public JXTreeTableEx getTreeTable() {
        if (mTreeTable == null) {
            // The tree table takes its column definitions from the model and its stored sizes from
            // the MarkManager GUI properties.
            mTreeTable = new JXTreeTableEx(getTableModel(), GUIPropHolder.getGUIProp(KEY_GUI_PROP), getTableModel()
                    .getTableDefaultInfo(), LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res"));

            mTreeTable.setColumnControlVisible(false);
            mTreeTable.setHorizontalScrollEnabled(true);
            mTreeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                }
            });

            // TreeTableのセルレンダラーを独自のものに設定
            mTreeTable.setTreeCellRenderer(new CategoryTreeCellRenderer());
            // Single selection keeps getSelectedRow pointing at the one chosen category.
            mTreeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // With the root hidden, the top-level categories appear as the first rows.
            mTreeTable.setRootVisible(false);
            mTreeTable.setShowGrid(false, false);
            mTreeTable.setBackground(Color.WHITE);
            mTreeTable.setGridColor(Color.WHITE);
        }
        return mTreeTable;
    }

    /**
     * テーブルモデルの取得.
     * 
     * @return テーブルモデル
     */
    public CategoryTreeTableModel getTableModel() {
        if (mTableModel == null) {
            mTableModel = new CategoryTreeTableModel();
        }
        return mTableModel;
    }

    /**
     * 最後に選択されたインデックスを取得する.
     * 
     * @return 最後に選択されたインデックス
     */
    public int getLastSelectedIndex() {
        int sel = getTreeTable().getSelectedRow();

        // A negative row means nothing is selected, so the remembered row is kept. For example,
        // after row 3 was seen and the selection is then cleared, this still returns 3. The field
        // changes only when this method runs and starts at -1.
        if (sel >= 0) {
            mLastSelectedIndex = sel;
        }

        return mLastSelectedIndex;
    }

    /**
     * 選択したマークのタイプを取得します.
     * 
     * @return マークタイプ
     */
    public TYPE getSelectedMarkType() {
        // 選択したインデックスを取得
        int sel = getLastSelectedIndex();
        // This is still -1 when no selected row has been observed yet.
        if (sel < 0) {
            return null;
        }

        // 1カラム目を取得
        Object o = getTreeTable().getValueAt(sel, 0);
        // The tree column holds the raw message key, because translation happens only in the
        // renderer.
        if (o instanceof String) {
            // プロパティキーを取得
            String key = (String) o;

            // チェック
            if (key.equals("word.RegisterMark") || key.equals("word.CornerRegisterMark")
                    || key.equals("word.PageCenterRegisterMark") || key.equals("word.FoldCenterRegisterMark")
                    || key.equals("word.SpreadSpineRegisterMark") || key.equals("word.SpreadFaceRegisterMark")
                    || key.equals("word.CrossRegisterMark") || key.equals("word.OtherRegisterMark")) {
                // The parent category and every register subcategory map to the same type, and the
                // subcategory is reported separately by getSelectedMarkSubType.
                return TYPE.REGISTER_MARK;
            } else if (key.equals("word.Plate")) {
                return TYPE.PLATE;
            } else if (key.equals("word.Paper")) {
                return TYPE.PAPER;
            } else if (key.equals("word.ColorBar")) {
                return TYPE.COLOR_BAR;
            } else if (key.equals("word.InformationMark")) {
                return TYPE.INFORMATION;
            } else if (key.equals("word.Accessory")) {
                return TYPE.ACCESSORY;
            } else if (key.equals("word.SimpleAccessory")) {
                return TYPE.SIMPLE_ACCESSORY;
            } else if (key.equals("word.Comment")) {
                return TYPE.COMMENT;
            } else if (key.equals("word.CollationAndClosed") || key.equals("word.CollationMark")
                    || key.equals("word.ClosedFootMark") || key.equals("word.SpineOrientaion")) {
                // In the same way, the collation-and-closed parent and its three children all map
                // to SPINE_MARK.
                return TYPE.SPINE_MARK;
            } else if (key.equals("word.Barcode")) {
                return TYPE.BARCODE;
            }
        }

        // 未選択の場合もnull
        return null;
    }

    /**
     * 選択したマークのサブタイプを取得します.
     * 
     * @return マークサブタイプ
     */
    public String getSelectedMarkSubType() {
        // 選択したインデックスを取得
        int sel = getLastSelectedIndex();
        if (sel < 0) {
            return null;
        }

        // 1カラム目を取得
        Object o = getTreeTable().getValueAt(sel, 0);
        if (o instanceof String) {
            // プロパティキーを取得
            String key = (String) o;
            if (key.equals("word.CornerRegisterMark") || key.equals("word.PageCenterRegisterMark")
                    || key.equals("word.FoldCenterRegisterMark") || key.equals("word.SpreadSpineRegisterMark")
                    || key.equals("word.SpreadFaceRegisterMark") || key.equals("word.CrossRegisterMark")
                    || key.equals("word.OtherRegisterMark")) {
                // The subtype returned is the localized label, not the key. The parent rows
                // word.RegisterMark and word.CollationAndClosed fall through and give null.
                return getResource().getProperty(key);
            } else if (key.equals("word.CollationMark") || key.equals("word.ClosedFootMark")
                    || key.equals("word.SpineOrientaion")) {
                return getResource().getProperty(key);
            }
        }

        // 未選択の場合もnull
        return null;
    }

    /**
     * 指定したマークの種別を選択します.
     * 
     * @param type マークの種別
     * @param subType マークのサブ種別
     */
    public void selectMarkType(TYPE type, String subType) {
        // 完全一致で取得
        int row = getRow(type, subType);

        // When there is no exact match, the parent row is found by type alone. If it is collapsed,
        // it is expanded and the exact search is repeated so the child row can be found. If it is
        // already expanded, row stays at the parent's index, and the parent gets selected instead.
        if (row < 0) {
            // 種別だけで取得
            row = getRow(type, null);
            if (row >= 0 && !getTreeTable().isExpanded(row)) {
                // 見つかったけど子供が表示されてないので表示
                getTreeTable().expandRow(row);
                row = getRow(type, subType);
            }
        }

        if (row >= 0) {
            // 見つかった場合のみ選択状態とし、後は何もしない
            ListSelectionModel selectionModel = getTreeTable().getSelectionModel();
            selectionModel.setSelectionInterval(row, row);
        } else {
            // The table's selected row becomes -1 here, but getLastSelectedIndex still returns the
            // earlier row.
            getTreeTable().clearSelection();
        }
    }

    /**
     * 指定した種別/サブタイプのインデックスを取得します.
     * 
     * @param type マークの種別
     * @param subType マークのサブ種別
     * @return 種別に対応するインデックス。見つからない場合は-1
     */
    private int getRow(TYPE type, String subType) {
        // A subtype label that matches no key yields null, so this returns -1 without scanning.
        String str = getKey(type, subType);
        if (str == null) {
            return -1;
        }

        // Does a linear scan over the rows currently in the table model and returns the first row
        // whose column 0 equals the key.
        for (int i = 0; i < getTreeTable().getModel().getRowCount(); i++) {
            Object o = getTreeTable().getModel().getValueAt(i, 0);
            if (o instanceof String) {
                String key = (String) o;
                if (str.equals(key)) {
                    // 完全一致
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 指定した種別/サブタイプに対するキーを取得します.
     * 
     * @param type マークの種別
     * @param subType マークのサブ種別
     * @return 種別/サブタイプに対応するキー
     */
    private String getKey(TYPE type, String subType) {
        // 種別とサブ種別に応じて、検索文字列を定義
        switch (type) {
        // type must not be null, because switching on a null enum throws NullPointerException.
        case REGISTER_MARK:
            // A null subtype means the parent category row.
            if (subType == null) {
                return "word.RegisterMark";
            }
            for (String key : new String[] { "word.CornerRegisterMark", "word.PageCenterRegisterMark",
                    "word.FoldCenterRegisterMark", "word.SpreadSpineRegisterMark", "word.SpreadFaceRegisterMark",
                    "word.CrossRegisterMark", "word.OtherRegisterMark" }) {
                // The subtype is matched against each key's localized text, the reverse of
                // getSelectedMarkSubType. For example, the localized text of
                // word.CrossRegisterMark gives back that key, and text that matches none of the
                // keys returns null.
                if (getResource().getProperty(key).equals(subType)) {
                    return key;
                }
            }
            return null;
        case PLATE:
            return "word.Plate";
        case PAPER:
            return "word.Paper";
        case COLOR_BAR:
            return "word.ColorBar";
        case INFORMATION:
            return "word.InformationMark";
        case ACCESSORY:
            return "word.Accessory";
        case SIMPLE_ACCESSORY:
            return "word.SimpleAccessory";
        case COMMENT:
            return "word.Comment";
        case SPINE_MARK:
            if (subType == null) {
                return "word.CollationAndClosed";
            }
            // Applies the same reverse lookup to the three spine-mark subtypes.
            for (String key : new String[] { "word.CollationMark", "word.ClosedFootMark", "word.SpineOrientaion" }) {
                if (getResource().getProperty(key).equals(subType)) {
                    return key;
                }
            }
            return null;
        case BARCODE:
            return "word.Barcode";
        // Any other type has no category row.
        default:
            return null;
        }
    }

    /**
     * LangResourceを返します.
     * 
     * @return LangRescource
     */
    private LangResource getResource() {
        // Both the subtype labels returned and those matched in getKey come from this one
        // resource, which is what lets them round-trip.
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }
}
