/*
 * Shows hierarchical IElement rows in a table, keeping each node's expanded or collapsed state in
 * a JFWTreeTableModel. Every expansion method reaches that model by casting getModel(), so those
 * calls need the model to be of that type. Rows are hidden by an element filter registered at
 * construction: a tree node is shown only while every ancestor is valid and expanded. A mouse
 * press on a node's icon, or Left/Right on the selected row's first-column node, flips that state
 * and then calls updateView so the shown rows follow it. F2 opens the editor on the second column
 * of the selected row.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel.NodeCellPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableEventObject;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableSelectionModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTreeTableKeyCellRenderer;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTreeTableModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * ツリー形式のテーブルです.<br>
 */
public class JFWTreeTable extends JFWTable {

    /**
     * ツリーテーブル用フィルター
     */
    class ElementFiliter implements IElementFilter {

        /**
         * {@inheritDoc}
         */
        public boolean isValid( IElement elem ) {

            // Only tree nodes are filtered, and any other element always passes. The node's own
            // validity and expansion are not checked, only its parent chain, so a collapsed node
            // stays visible while its children are hidden.
            if ( elem instanceof TreeNode ) {

                return isValidParent( (IElement) ( (TreeNode) elem ).getParent() );
            }

            return true;
        }

        /**
         * Walks from the given parent up to the root. It returns false at the first ancestor that
         * is invalid or collapsed, and true once the walk passes the root (null). For example, a
         * grandchild whose parent is expanded but whose grandparent is collapsed is hidden at the
         * second step.
         */
        private boolean isValidParent( IElement elem ) {

            if ( elem == null ) {

                return true;
            }

            if ( elem.isValid() == false ) {
                return false;
            }

            if ( isExpanded( elem ) == false ) {

                return false;
            }

            IElement parent = (IElement) ( (TreeNode) elem ).getParent();

            return isValidParent( parent );
        }
    }

    /**
     * コンストラクタです.<br>
     */
    public JFWTreeTable() {

        // Uses a JFWTreeTableModel so the cast in the expansion methods succeeds.
        this( new JFWTreeTableModel() );
    }

    /**
     * コンストラクタです.<br>
     * 
     * @param model
     *            テーブルモデル。
     */
    public JFWTreeTable( JFWTableModel model ) {
        // Each constructor runs initialize after super, so the filter and single selection are set
        // whatever model is given.
        super( model );
        // 初期化処理を実行します
        initialize();
    }

    /**
     * コンストラクタです.<br>
     * 
     * @param model
     *            テーブルモデル。
     * @param cmodel
     *            カラムモデル。
     */
    public JFWTreeTable( JFWTableModel model, TableColumnModel cmodel ) {
        super( model, cmodel );
        // 初期化処理を実行します
        initialize();
    }

    /**
     * コンストラクタです.<br>
     * 
     * @param model
     *            テーブルモデル。
     * @param cmodel
     *            カラムモデル。
     * @param smodel
     *            セレクションモデル。
     */
    public JFWTreeTable( JFWTableModel model, TableColumnModel cmodel, JFWTableSelectionModel smodel ) {
        super( model, cmodel, smodel );
        // 初期化処理を実行します
        initialize();
    }

    /**
     * コンストラクタです.<br>
     * 
     * @param numRows
     *            行数。
     * @param numColumns
     *            列数。
     */
    public JFWTreeTable( int numRows, int numColumns ) {
        super( numRows, numColumns );
        // 初期化処理を実行します
        initialize();
    }

    /**
     * コンストラクタです.<br>
     * 
     * @param rowData
     *            データ。
     * @param columnNames
     *            カラム名。
     */
    public JFWTreeTable( Vector rowData, Vector columnNames ) {
        super( rowData, columnNames );
        // 初期化処理を実行します
        initialize();
    }

    /**
     * コンストラクタです.<br>
     * 
     * @param rowData
     *            行データ。
     * @param columnName
     *            カラム名。
     */
    public JFWTreeTable( Object[][] rowData, Object[] columnName ) {
        super( rowData, columnName );
        // 初期化処理を実行します
        initialize();
    }

    /**
     * 初期化します
     */
    private void initialize() {

        // Single selection keeps getSelectedRow meaningful for the key handling below.
        addElementFilter( new ElementFiliter() );

        // 選択モード(単一)
        this.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    }

    /**
     * {@inheritDoc}
     * <p>
     * 独自処理例： ノード上でのマウス押下の場合はイベント処理は抑止します。
     * </p>
     */
    protected void processMouseEvent( MouseEvent e ) {

        // The do-while(false) lets each failed check break out to the default handling. A hit on a
        // node icon returns early, and that event never reaches super.
        int row = this.rowAtPoint( e.getPoint() );
        int col = this.columnAtPoint( e.getPoint() );

        do {

            if ( isEditing() ) {

                break;
            }

            if ( row < 0 || col < 0 ) {

                break;
            }

            if ( this.getCellRenderer( row, col ) instanceof JFWTreeTableKeyCellRenderer == false ) {

                break;
            }

            JFWTreeTableKeyCellRenderer render = (JFWTreeTableKeyCellRenderer) this
                    .getCellRenderer( row, col );

            IElement ele = (IElement) this.getValueAt( row, col );

            // Renders the cell with its own renderer to find where the icon sits. The value is
            // cast to IElement, so key-renderer cells must hold IElement values.
            NodeCellPanel panel = (NodeCellPanel) render.getTableCellRendererComponent( this, ele,
                    false, false, row, col );

            if ( panel.isNode() == false ) {
                break;
            }

            // The icon label's bounds are relative to the cell, so they are shifted by the cell
            // rectangle's origin into table coordinates. For example, an icon at (4, 2) in a cell
            // at (0, 40) becomes (4, 42).
            panel.validate();
            Rectangle iconRect = panel.getNodeLblIcon().getBounds();
            Rectangle selectRect = this.getCellRect( row, col, true );

            // セル上のノードアイコンの矩形を求めます
            iconRect.x += selectRect.x;
            iconRect.y += selectRect.y;

            if ( iconRect.contains( e.getPoint() ) == false ) {

                break;
            }

            // Press, release and click on the icon are all consumed by the return below. Only the
            // press toggles, so one click flips the node once and never changes the row selection.
            if ( e.getID() == MouseEvent.MOUSE_PRESSED ) {

                boolean isExpanded = isExpanded( ele );
                setExpandedState( ele, !isExpanded );

                SystemManager.log().debug( "ノードが押されました!!", "processMouseEvent",
                        this.getClass() );

                this.updateView();
                this.validate();
                this.repaint();
            }
            return;

        } while ( false );

        super.processMouseEvent( e );
    }

    /**
     * {@inheritDoc}
     * <p>
     * 独自処理例： 左右カーソルキーでのノード展開／縮小をサポートします。
     * </p>
     */
    protected void processKeyEvent( KeyEvent e ) {

        do {

            // Ctrl+Left/Right, and any arrow key while a cell is being edited, return without
            // reaching super.
            if ( e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT ) {

                if ( UiUtil.isCtrlDown( e ) ) {

                    return;
                }

                if ( isEditing() ) {

                    return;
                }

                int row = this.getSelectedRow();

                if ( row < 0 ) {

                    break;
                }

                // Expansion is read from the first column. No selection, a non-TreeNode value or a
                // node without children falls through to super.processKeyEvent.
                int col = 0;

                Object value = this.getValueAt( row, col );

                if ( value instanceof TreeNode == false ) {

                    break;
                }

                if ( ( (TreeNode) value ).getChildCount() <= 0 ) {

                    break;
                }

                boolean isExpanded = isExpanded( (IElement) value );

                // Left only collapses an expanded node and Right only expands a collapsed one. The
                // opposite key changes nothing here, and in every case the event still goes on to
                // super.
                if ( isExpanded ) {

                    if ( e.getKeyCode() == KeyEvent.VK_LEFT ) {

                        setExpandedState( (IElement) value, false );

                        this.updateView();
                    }
                } else {

                    if ( e.getKeyCode() == KeyEvent.VK_RIGHT ) {

                        setExpandedState( (IElement) value, true );

                        this.updateView();
                    }
                }

            } else if ( e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN ) {

                if ( UiUtil.isCtrlDown( e ) ) {

                    return;
                }
                if ( isEditing() ) {

                    return;
                }

                this.repaint();

            } else if ( e.getKeyCode() == KeyEvent.VK_F2 ) {

                if ( isEditing() ) {

                    return;
                }
                // Edits column 1 of the selected row. With no selection, row is -1.
                int row = this.getSelectedRow();
                int col = 1;
                editCellAt( row, col, new JFWTableEventObject( this, row, col ) );

                return; // F2キーの処理は親に伝えません

            } else if ( e.getKeyCode() == KeyEvent.VK_ENTER ) {

                this.repaint();
            }

        } while ( false );

        super.processKeyEvent( e );
    }

    /**
     * ノードの開閉状態を設定します。
     * 
     * @param ele
     *            開閉状態を変更するノード。
     * @param bExpanded
     *            展開状態を設定します。(true:展開する / false：縮小する)
     */
    public void setExpandedState( IElement ele, boolean bExpanded ) {

        ( (JFWTreeTableModel) this.getModel() ).setExpandedState( ele, bExpanded );
    }

    /**
     * 引数で指定されたノードが展開しているか否かを返します。
     * 
     * @param ele
     *            ノード。
     * @return 展開している場合はtrueを、縮小している場合はfalseを返します。
     */
    public boolean isExpanded( IElement ele ) {

        return ( (JFWTreeTableModel) this.getModel() ).isExpanded( ele );
    }

    /**
     * 全てのノードを展開します。
     */
    public void expandAllNode() {

        ( (JFWTreeTableModel) this.getModel() ).expandAllNode();
    }

    /**
     * 全てのノードの展開状態をクリアします。
     */
    public void clearExpandNode() {

        ( (JFWTreeTableModel) this.getModel() ).clearExpandNode();
    }
}
