/*
 * A tree-table cell that extends CellPanel but places its children by hand: a node label showing a
 * plus or minus icon, then the inherited icon label, then the text label, left to right. setFloor
 * sets the indentation through a left border, and reLayout uses the insets as its starting point.
 * reLayout sizes every label to its preferred size and centres them vertically. When
 * getPreferredSize calls it, nothing is clipped; when validate or validateTree call it, the text
 * is clipped to the panel width. Because getPreferredSize repositions the children, changing the
 * icon or text after table widths are fixed can disturb the layout. The plus and minus icons are
 * cached in static fields shared by all instances.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * ツリーテーブルで使うテーブルセルです。（  CellPanel改修版 ）<br>
 * <br>
 * [機能説明]<br>
 * ツリーテーブル等に表示されるテーブルセルです。<br>
 * ノード階層表示（getFloor()、setFloor()、ツリー展開の制御（アイコンのセレクト含む）、<br>
 * 横方向の最大幅調整などの機能を提供します。<br>
 * <br>
 * [使用方法]<br>
 * 使用する注意事項としては、getPreferredSize()等が呼ばれるとレイアウトを再考するの
 * でテーブルの幅等が決められたところで重ねてアイコン文字列をセットすると崩れるので注意<br>
 * <br>
 * 	
 */
public class NodeCellPanel extends CellPanel {

    /*
     * ノード表現専用のJLabel
     */
    private NodeLabel mNodeLabel;

    /*
     * ノード階層を表す
     */
    private int mFloor;

    /** ノード展開時のアイコン */
    private static Icon mNodeMinusIcon = null;

    /** ノード折りたたみ時のアイコン */
    private static Icon mNodePlusIcon = null;

    /** ノード階層ごとの字下げ幅 */
    private static final int FLOOR_SPACE = 12;

    /**
     * コンストラクタを起動する
     */
    public NodeCellPanel() {
        // super() has already run CellPanel's initialize, so the labels exist here and the
        // GridBagLayout is swapped for manual placement.
        initialize();
    }


    /**
     * 新規にコンポーネントを設置する初期化メソッド。 <br>
     * コンポーネント配置・初期値設定・プロパティ設定も行う。
     */
    private void initialize() {
        /*
         * プログラム側から調整する為レイアウトなしに変更
         */
        setLayout(null);
        // With no layout manager, child positions come only from reLayout.
        setSize(300, 200);
        setBackground(Color.WHITE);

        // Adding the inherited labels again moves them after the node label in this container.
        add(getNodeLblIcon());
        add(getLblIcon());
        add(getLblText());

    }

    /**
     * このセルがノードを表現しているかどうかを返す。
     * 
     * @return ノードの場合：true
     * @see NodeLabel#isNode()
     */
    public boolean isNode() {
        // All node and expand state lives in the NodeLabel; this panel only delegates.
        return mNodeLabel.isNode();
    }

    /**
     * このセルがノードかどうかを設定する
     * 
     * @param node ノードの場合：true
     * @see NodeLabel#setNode(boolean)
     */
    public void setNode(boolean node) {
        mNodeLabel.setNode(node);
    }

    /**
     * ノードの展開情報を設定する
     * 
     * @param expand
     *            展開情報（true：展開／false：折りたたみ）
     * @see NodeLabel#setExpand(boolean)
     */
    public void setExpand(boolean expand) {
        mNodeLabel.setExpand(expand);
    }

    /**
     * ノードが展開しているかどうかを返す
     * 
     * @return 展開されている場合：true
     * @see NodeLabel#isExpand()
     */
    public boolean isExpand() {
        return mNodeLabel.isExpand();
    }

    /**
     * ノードラベルのGetter
     * 
     * @return NodeLabel mNodeLabel
     */
    public NodeLabel getNodeLblIcon() {
        if (mNodeLabel == null) {

            mNodeLabel = new NodeLabel();
            // No text, so the label shows only the icon supplied by NodeLabel.getIcon.
            mNodeLabel.setText(null);
            // The 4-pixel border on every side adds 8 pixels to each dimension of the node label's
            // preferred size.
            mNodeLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            mNodeLabel.setFont(SystemManager.font().getDefaultFont());
        }

        return mNodeLabel;
    }

    /**
     * ノード階層を設定する。
     * 
     * @param floor 階層
     * @see NodeCellPanel#getFloor()
     */
    public void setFloor(int floor) {
        mFloor = floor;
        // The left inset grows 12 pixels per level: floor 1 gives 1 and floor 3 gives 25. This
        // replaces CellPanel's 5-pixel border, and a floor of 0 or less gives a negative inset.
        setBorder(BorderFactory.createEmptyBorder(0, 1 + FLOOR_SPACE
                * (floor - 1), 0, 0));
    }

    /**
     * 各ラベルを配置し、必要であれば最大幅を再調整する
     * 
     * @param resize テキストラベルをパネル幅に収める場合：true
     * @see #getPreferredSize()
     * @see #validate()
     * @see #validateTree()
     */
    private void reLayout(boolean resize) {
        // Placement starts at the top-left inset, so the floor indentation shifts every label.
        Insets insets = getInsets();
        int x = 0;
        int y = 0;

        // インセットを考慮する
        if (insets != null) {
            x += insets.left;
            y += insets.top;
        }

        // ノード表現ラベルのサイズ
        getNodeLblIcon().setSize(getNodeLblIcon().getPreferredSize());

        // アイコンラベルのサイズ
        getLblIcon().setSize(getLblIcon().getPreferredSize());

        // テキストラベルのサイズ
        getLblText().setSize(getLblText().getPreferredSize());

        // 整列用の高さを調べる
        int h = Math.max(getNodeLblIcon().getHeight(), getLblIcon().getHeight());
        // The tallest label sets the row height, and each label is centred vertically within it.
        h = Math.max(h, getLblText().getHeight());

        // ノードラベル位置の格納
        getNodeLblIcon().setLocation(x,
                y + ((h - getNodeLblIcon().getHeight()) / 2));
        // The node label always takes up its width, even for a non-node, because its preferred
        // size is based on the plus or minus icon; leaves therefore line up with expandable rows.
        x += getNodeLblIcon().getWidth();

        // アイコン位置の格納。但しアイコンがセットされていないケースを鑑み
        // nullの場合は位置設定はしない
        if (getLblIcon().getIcon() != null) {
            // With no icon the icon label keeps its old position, and the text sits right after
            // the node label; otherwise a 1-pixel gap follows the icon.
            getLblIcon().setLocation(x, y + ((h - getLblIcon().getHeight()) / 2));
            x += getLblIcon().getWidth() + 1;
        }

        // テキスト位置の格納。
        getLblText().setLocation(x, y + (h - getLblText().getHeight()) / 2);

        // Worked example: panel width 100, right inset 0, text at x 40 with width 80 gives diffR =
        // -20, so the text shrinks to 60 pixels. Text is only ever shrunk, never widened.
        if (resize) {
            // テキストがパネルの右端からはみ出す場合は幅を縮める
            int diffR = (this.getWidth() - (insets == null ? 0 : insets.right))
                    - (getLblText().getX() + getLblText().getWidth());
            if (diffR < 0) {
                getLblText().setSize(getLblText().getWidth() + diffR,
                        getLblText().getHeight());
            }
        }
    }

    /**
     * 明示的にレイアウトまたは最大幅を再制定する。
     * 
     * @see #reLayout(boolean)
     */
    public void validate() {
        super.validate();
        // reLayout runs after the superclass validation, so the manual positions and clipping are
        // final.
        reLayout(true);
    }

    /**
     * 自己の有効なコンポーネントツリーを validate.<br>
     * レイアウト及び幅を再調整する
     * 
     * @see #reLayout(boolean)
     */
    protected void validateTree() {
        super.validateTree();
        // Same as validate, so layout passes through the component tree also end with manual
        // placement and clipping.
        reLayout(true);
    }

    /**
     * プリファレンスサイズを返す
     * 
     * @return プリファレンスサイズ
     */
    public Dimension getPreferredSize() {
        // Laying out without clipping means the size reflects the full text width, and the
        // children are repositioned as a side effect.
        reLayout(false);

        Insets insets = getInsets();
        // The left inset is already part of the text label's x, so only the right inset is added.
        int w = getLblText().getX() + getLblText().getWidth();
        if (insets != null) {
            w += insets.right;
        }

        int h = Math.max(getNodeLblIcon().getHeight(), getLblIcon().getHeight());
        h = Math.max(h, getLblText().getHeight());
        if (insets != null) {
            h += insets.top + insets.bottom;
        }

        return new Dimension(w, h);
    }

    /**
     * ノードの階層を返す
     * 
     * @return mFloor
     * @see NodeCellPanel#setFloor(int)
     */
    public int getFloor() {
        return mFloor;
    }

    /**
     * テキストのフォアグラウンドカラーのsetter
     * 
     * @param color
     *            色
     */
    public void setFGColor(Color color) {
        getLblText().setForeground(color);
    }

    /**
     * ノード展開のアイコンを返す
     * 
     * @return ノード展開のアイコン
     */
    private Icon getNodeMinusIcon() {
        if (mNodeMinusIcon == null) {
            // Looked up once from the look-and-feel on first use and cached statically for all
            // instances; a later look-and-feel change is not picked up.
            mNodeMinusIcon = UIManager.getIcon("Tree.expandedIcon");
        }

        return mNodeMinusIcon;
    }

    /**
     * ノード折りたたみのアイコンを返す
     * 
     * @return ノード折りたたみのアイコン
     */
    private Icon getNodePlusIcon() {
        if (mNodePlusIcon == null) {
            // The collapsed-node icon, cached the same way as the expanded one.
            mNodePlusIcon = UIManager.getIcon("Tree.collapsedIcon");
        }

        return mNodePlusIcon;
    }

    /**
     * ノード専用のラベルクラスです。
     * 
     * @see NodeCellPanel#getNodeLblIcon()
     */
    public class NodeLabel extends JLabel {
        /** ノードかどうか */
        private boolean mIsNode;

        /** 展開しているかどうか */
        private boolean mIsExpand;

        /**
         * このセルがノードを表現しているかどうかを返す。
         * 
         * @return ノードの場合：true
         */
        public boolean isNode() {
            // The node and expand flags only store values; they take effect at the next layout or
            // paint.
            return mIsNode;
        }

        /**
         * このセルがノードかどうかを設定する
         * 
         * @param node ノードの場合：true
         */
        public void setNode(boolean node) {
            mIsNode = node;
        }

        /**
         * ノードの展開情報を設定する
         * 
         * @param expand
         *            展開情報（true：展開／false：折りたたみ）
         */
        public void setExpand(boolean expand) {
            mIsExpand = expand;
        }

        /**
         * ノードが展開しているかどうかを返す
         * 
         * @return 展開されている場合：true
         */
        public boolean isExpand() {
            return mIsExpand;
        }

        /**
         * プリファレンスのサイズを返す。
         * 
         * @return プリファレンスのサイズ
         */
        public Dimension getPreferredSize() {
            // The size comes from the plus or minus icon whether or not this is a node, so a leaf
            // reserves the same space with no icon drawn.
            int w = getNodeIcon(isExpand())
                    .getIconWidth();
            int h = getNodeIcon(isExpand())
                    .getIconHeight();

            Insets insets = getInsets();
            if (insets != null) {
                // Adds the 4-pixel border on each side set in getNodeLblIcon.
                w += insets.left + insets.right;
                h += insets.top + insets.bottom;
            }

            return new Dimension(w, h);
        }


		/**
		 * このセルがノードの場合、プラスもしくはマイナスアイコンを返す。 <br>
		 * 
		 * @return アイコン（プラスもしくはマイナス）
		 */
		public Icon getIcon() {
			// The icon is derived from the flags, so any icon given to setIcon is ignored by this
			// getter; a non-node returns null.
			if (isNode()) {
				return getNodeIcon(isExpand());
			} else {
				return null;
			}
		}


        /**
         * ノード展開のアイコンを返す
         * 
         * @param expand
         *            true for expantion
         * @return icon
         */
        private Icon getNodeIcon(boolean expand) {
            if (expand) {
                // Expanded shows the minus icon and collapsed shows the plus icon.
                return getNodeMinusIcon();
            } else {
                return getNodePlusIcon();
            }
        }

    }

}
