/*
 * Swing table header for EagleTable that keeps its own record of the column being drag-resized and
 * fits column widths to the enclosing container according to a resizing mode. The public
 * resizing-column accessors are overridden to report nothing. The real column is stored by
 * EagleTableHeaderUI's listener through superSetResizingColumn and cleared on mouse release. While
 * no column is stored, validate and validateTree re-fit widths for the current mode and call the
 * table's fill; during a drag both skip that work so the user's widths stand. The header must
 * belong to an EagleTable, since both hooks cast getTable() to it.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <div lang="ja">テーブルヘッダークラス</div>
 * 
 */
public class EagleTableHeader extends JTableHeader {

    /** 組み込みレンダラ */
    public static final int DEFAULT = -1;

    /** 表示域に合わせる */
    public static final int MAX_SIZE_VISIBLE_RECT = 0;

    /** 表示域以下の時 */
    public static final int MIN_SIZE_VISIBLE_RECT = 1;

    /** 表示域以下の時＆表示域を超える場合 */
    public static final int PROGRESS_HEADER_TABLE = 2;

    /** ヘッダーのINSET */
    private int m_HeaderInset = 10;

    /** resizingMode */
    private int m_ResizingMode = DEFAULT;

    /**
     * コンストラクタ
     */
    public EagleTableHeader() {

        super();
        // Replaces the look-and-feel delegate installed by the base constructor; the delegate's
        // resize listener casts the header back to EagleTableHeader. Because updateUI is not
        // overridden, a later look-and-feel update would install the standard delegate again.
        this.setUI(new EagleTableHeaderUI());

    }

    /**
     * @param resizingMode セットする resizingMode
     */
    public void setResizingMode(int resizingMode) {
        // Not range-checked: any value other than MAX_SIZE_VISIBLE_RECT, MIN_SIZE_VISIBLE_RECT or
        // PROGRESS_HEADER_TABLE falls to the default branch both in sizeColumnToFit and in the
        // UI's drag handling. The new mode takes effect at the next validation or drag.
        m_ResizingMode = resizingMode;
    }


    /**
     * ヘッダーのINSETを変更します。
     * 
     * @param headerInset INSET
     */
    public void setHeaderInset(int headerInset) {
        // Only the UI's PROGRESS_HEADER_TABLE drag handling reads this inset, subtracting it from
        // the scroll pane width; it starts at 10 pixels.
        m_HeaderInset = headerInset;
    }

    /**
     * <div lang="ja">ヘッダーのインセットを取得します。</div>
     * <div lang="en">Get get the inset of the header.</div>
     * 
     * @return INSET
     */
    public int getHeaderInset() {
        return m_HeaderInset;
    }

    /**
     * <div lang="ja">現在のリサイズモードを取得します。</div>
     * <div lang="en">Gets the current resize mode.</div>
     * 
     * @return このテーブルヘッダーの resizingMode
     */
    public int getResizingMode() {
        return m_ResizingMode;
    }

    /**
     * @param column sets for resizingColumn.
     */
    public void superSetResizingColumn(TableColumn column) {
        // Writes the real resizing-column field, bypassing the no-op override below; the UI
        // listener uses it on press and release.
        super.setResizingColumn(column);
    }
    /**
     * @return returns resizingColumn.
     */
    public TableColumn superGetResizingColumn() {
        // Reads the real field; a non-null result means a drag resize is in progress and
        // suppresses fitting in validate and validateTree.
        return super.getResizingColumn();
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void setResizingColumn(TableColumn column) {
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public TableColumn getResizingColumn() {
        // Together with the empty setter above, anything using the public accessors sees no column
        // being resized and cannot set one.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public void validate() {
        // Fitting is skipped while a column is stored, so an in-progress drag is not undone.
        // Otherwise MAX_SIZE_VISIBLE_RECT first resets each width to its preferred width and then
        // stretches or squeezes columns to the parent. Every mode then ends with the table's fill
        // before standard validation.
        if (superGetResizingColumn() == null) {

            if (getResizingMode() == MAX_SIZE_VISIBLE_RECT) {
                sizeColumnToFitPreferred();
                setSizeToFitParent();
            }
            // 一旦AutoSizeをスルーし、列幅の大きい場合のみオートｻｲｽﾞするようにします
            ((EagleTable) getTable()).fill();

        }
        super.validate();
    }

    /** {@inheritDoc} */
    @Override
    protected void processMouseEvent(MouseEvent e) {
        // A disabled header drops mouse events before any listener sees them, so no resize,
        // reorder or click handling happens.
        if (isEnabled()) {
            super.processMouseEvent(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void processMouseMotionEvent(MouseEvent e) {
        // Motion events are dropped the same way, which also stops drag resizing while disabled.
        if (isEnabled()) {
            super.processMouseMotionEvent(e);
        }
    }

    /**
     * Layouts the receiver out.
     */
    @Override
    protected void validateTree() {
        // Runs the mode-specific fit before the tree is laid out, again only when no drag resize
        // is in progress, so child layout sees the final column widths.
        if (superGetResizingColumn() == null) {
            sizeColumnToFit(getResizingMode());
            ((EagleTable) getTable()).fill();
        }
        super.validateTree();
    }

    /**
     * 各カラムの推奨幅を現在の幅に合わせます。
     */
    private void sizeColumnToFitWidth() {

        TableColumnModel tcm = getColumnModel();
        TableColumn tc = null;

        // Records each column's current width as its preferred width, so a later preferred-based
        // fit keeps the widths the user set.
        for (int i = 0; i < tcm.getColumnCount(); i++) {

            tc = tcm.getColumn(i);

            //          Column.preferedWidth = Column.width
            tc.setPreferredWidth(tc.getWidth());
        }
    }

    /**
     * 各カラムの幅を推奨幅に合わせます。
     */
    private void sizeColumnToFitPreferred() {

        TableColumnModel tcm = getColumnModel();
        TableColumn tc = null;

        // Inverse of the loop above: widths snap back to the stored preferred widths, which is
        // where MAX_SIZE_VISIBLE_RECT fitting starts.
        for (int i = 0; i < tcm.getColumnCount(); i++) {

            tc = tcm.getColumn(i);

            //          Column.width = Column.preferedWidth
            tc.setWidth(tc.getPreferredWidth());
        }
    }

    /**
     * 親コンテナ(スクロールペイン)の配置領域に表示できるようにカラム幅を設定する
     * (MAX_SIZE_VISIBLE_RECTのみの処理)<br>
     * 
     */
    private void setSizeToFitParent() {
        try {

            // スクロールペインにも表示されていない状態だとnullポインタ例外が発生するため
            if (getColumnModel().getColumnCount() == 0) {
                return;
            }

            TableColumnModel tcm = getColumnModel();
            TableColumn tc = null;
            int tempColmunsWidth = 0;
            int diff = 0;

            //          カラム幅の設定
            tempColmunsWidth = tcm.getTotalColumnWidth();
            // diff is the container width minus the total column width; negative means the columns
            // overflow. Example: parent 500 and columns totalling 560 give diff -60.
            diff = getParent().getSize().width - tempColmunsWidth;
            // Pixelsは初期化
            int pixels = 0;
            int totalWidth = 0;
            int totalRemovable = 0;

            if (diff != 0) {
                if (diff < 0) {
                    // 必要幅の合計 > 親領域に合わせたカラムの合計幅…カラム幅を縮小する
                    pixels = -diff;
                    // Shrinks from the last column leftwards, each down to its minimum, until the
                    // overflow is absorbed. Continuing the example, a last column of 100 with
                    // minimum 80 gives up 20 (40 left), and a previous column of 150 with minimum
                    // 15 gives up the remaining 40 to become 110. If every column reaches its
                    // minimum, the loop ends with overflow left.
                    for (int columnIndex = tcm.getColumnCount() - 1; columnIndex != -1; columnIndex--) {

                        //コラムを取得
                        tc = tcm.getColumn(columnIndex);
                        // 自己削除可能なピクセルを取得
                        totalRemovable = tc.getWidth() - tc.getMinWidth();
                        // 自己削除可能なピクセルは削除する
                        if (totalRemovable < pixels) {
                            tc.setWidth(tc.getWidth() - totalRemovable);
                            // Preferred width follows the new width so later preferred-based fits
                            // keep it.
                            tc.setPreferredWidth(tc.getWidth());
                            pixels -= totalRemovable;
                        } else {
                            tc.setWidth(tc.getWidth() - pixels);
                            tc.setPreferredWidth(tc.getWidth());
                            break;
                        }
                    }
                } else {
                    // 必要幅の合計 < 親領域に合わせたカラムの合計幅…カラム幅を拡将する
                    for (int columnIndex = tcm.getColumnCount() - 1; columnIndex != -1 && diff != 0; columnIndex--) {

                        //コラムを取得
                        tc = tcm.getColumn(columnIndex);
                        // 追加可能なピクセルを取得
                        totalWidth = tc.getMaxWidth() - tc.getWidth();
                        // 残余幅が追加可能な幅より小さい場合
                        if (totalWidth < diff) {
                            // This column cannot take all the remaining space, so it grows to its
                            // maximum and the rest passes to the column on its left. The loop ends
                            // when diff reaches zero or columns run out.
                            tc.setWidth(tc.getWidth() + totalWidth);
                            tc.setPreferredWidth(tc.getWidth());
                            // 不足ピクセルは再計算
                            diff -= totalWidth;
                            continue;
                        } else {
                            // 残余幅が追加可能な幅の以上
                            tc.setWidth(tc.getWidth() + diff);
                            tc.setPreferredWidth(tc.getWidth());
                            break;
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            // スクロールペインにも表示されていない状態だとnullポインタ例外が発生する
            // 何もさせない
        }
    }

    /**
     * カラム幅を設定します。
     * 
     * @param resizingMode カラム幅のリサイズモード
     */
    private void sizeColumnToFit(int resizingMode) {

        // カラム数が0個だとさせない
        if (getColumnModel().getColumnCount() == 0) {
            // With no columns there is nothing to fit, and the table size is left alone.
            return;
        }

        TableColumnModel tcm = getColumnModel();
        TableColumn tc = null;
        int tempColmunsWidth = 0;
        int diff = 0;

        //        カラム幅の設定
        tempColmunsWidth = tcm.getTotalColumnWidth();
        // Same difference as in setSizeToFitParent, but read from the parent's width. When the
        // parent has no width yet, the method returns below without touching widths or table size.
        diff = getParent().getWidth() - tempColmunsWidth;
        // Pixelsは初期化
        int pixels = 0;
        int totalWidth = 0;

        // スクロール表示領域はある程度の幅を持っていないとさせない
        if (getParent().getWidth() <= 0) {
            return;
        }

        // MAX_SIZE_VISIBLE_RECT repeats the validate fit, and MIN_SIZE_VISIBLE_RECT only ever
        // grows columns into spare width. PROGRESS_HEADER_TABLE and the default leave widths
        // alone. Every mode then sizes the table to the total column width.
        switch (resizingMode) {
        case MAX_SIZE_VISIBLE_RECT:
            sizeColumnToFitPreferred();
            setSizeToFitParent();
            break;
        case MIN_SIZE_VISIBLE_RECT:
            // 不足ピクセルの計算
            pixels = diff;
            // マイナス or 0の時は各カラム幅の大きさはprferedtiveWidthなる為何もさせない
            if (pixels <= 0) {
                // Columns already fill or overflow the parent, so current widths are kept and
                // recorded as preferred.
                sizeColumnToFitWidth();
                break;
            }
            // Spare width is handed out from the last column leftwards, each up to its maximum.
            // Example: parent 600, total 540, a last column of 100 with maximum 120 takes 20, and
            // the next takes the remaining 40 if its maximum allows.
            for (int i = tcm.getColumnCount() - 1; i != -1 && pixels != 0; i--) {

                //コラムを取得
                tc = tcm.getColumn(i);
                // 追加可能なピクセルを取得
                totalWidth = tc.getMaxWidth() - tc.getWidth();
                // 残余幅が追加可能な幅より小さい場合
                if (totalWidth < pixels) {
                    tc.setWidth(tc.getWidth() + totalWidth);
                    tc.setPreferredWidth(tc.getWidth());
                    // 不足ピクセルは再計算
                    pixels -= totalWidth;
                    continue;
                } else {
                    // 残余幅が追加可能な幅の以上
                    tc.setWidth(tc.getWidth() + pixels);
                    tc.setPreferredWidth(tc.getWidth());
                    pixels = 0;
                }
            }

            // 最適化した後はテーブルのサイズも合わせないとスクロールペインが変な動作をする
            getTable().setSize(getColumnModel().getTotalColumnWidth(), getTable().getHeight());
            return;
        case PROGRESS_HEADER_TABLE:
            break;
        case DEFAULT:
        default:
            //組み込みレンダラ
            break;
        }
        // Keeps the table's own width equal to the column total after any fit, as the MIN branch
        // does before its early return.
        getTable().setSize(getColumnModel().getTotalColumnWidth(), getTable().getHeight());
    }
}
