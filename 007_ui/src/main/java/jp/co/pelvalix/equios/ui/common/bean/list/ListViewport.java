/*
 * Wraps a JXList in a viewport that paints row stripes and selection bands around it. The
 * constructor sets the list as the view and, when striping, makes the list non-opaque so the
 * viewport's own painting shows through. paintComponent draws the stripes if enabled, then the
 * selection bands, and restores the graphics color. Stripe colors come from the list's
 * ColorHighlighters with ODD and EVEN predicates, found by a recursive search through compound
 * highlighters.
 */
package jp.co.pelvalix.equios.ui.common.bean.list;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JViewport;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.CompoundHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.Highlighter;

/**
 *	リスト用ビューポート
 *	@see JXListEx
 */
public class ListViewport extends JViewport {

	/** 交互表示用フラグ */
	private boolean mIsStriping;
	
	/**
	 *	コンストラクタ
	 *	@param list
	 *	@param isStriping
	 */
	public ListViewport(JXList list, boolean isStriping) {
		super();
		setView(list);
		setPreferredSize(list.getPreferredSize());
		setAlternativeStriping(isStriping);
	}
	
	/**
	 *	縞模様表示切替
	 *	@param isStriping
	 */
	private void setAlternativeStriping(boolean isStriping) {
		mIsStriping = isStriping;
		// paintComponent draws before the children, so a non-opaque list lets the stripes painted
		// here show through its rows.
		getView().setOpaque(!isStriping);
	}
	
	@Override
	public JXList getView() {
		// Returns null for any other view; both paint helpers stop when they get null.
		return super.getView() instanceof JXList ? (JXList) super.getView() : null;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Saved so the graphics color is restored after painting.
		Color c = g.getColor();
		if (mIsStriping) {
			paintTableRow(g);
		}
		paintSelectionRows(g);
		g.setColor(c);
	}

	/**
	 *	レコードの無い残り空き領域も含めて交互に背景色を出す
	 *	@param g
	 */
	private void paintTableRow(Graphics g) {
		JXList view = getView();
		if (view == null) {
			return;
		}
		Rectangle clipping = getViewRect();
		ColorHighlighter oddHighlighter = findColorHighlighter(HighlightPredicate.ODD, view.getHighlighters());
        ColorHighlighter evenHighlighter = findColorHighlighter(HighlightPredicate.EVEN, view.getHighlighters());
        int elementCount = view.getElementCount();
		// d is the height for rows below the records: font height plus 2, or the first cell's
		// height if larger; an empty list has no cell 0, which counts as 0. Example: font height
		// 14 and cell height 20 give d = 20.
		int d = Math.max(getFontMetrics(getFont()).getHeight() + 2
			, view.getCellBounds(0, 0) != null ? view.getCellBounds(0, 0).height : 0);
		// 実際のレコードの描画位置座標
		int currentY = 0;
		int currentRow = 0;
		// レコード数が0でない場合
		if (0 < elementCount) {
			// 描画範囲の最初のレコードを取得
			currentRow = view.locationToIndex(new Point(clipping.x, clipping.y));
			currentY = view.getCellBounds(currentRow, currentRow).y;
		}
		// 実際のレコードと描画範囲の高さから描画行数を算出
		// 全レコードの高さの合計
		int totalRows = 0;
        for( int i = 0; i < elementCount; i++ ) {
            totalRows += view.getCellBounds(i, i).height;
        }
		// 描画行数
		int visibleRows = (clipping.height - totalRows) / d;
		if ((clipping.height - totalRows) % d != 0 ) {
			visibleRows++;
		}
		// One more row when the first drawn record starts at or above the top of the visible area.
		if ((currentY - clipping.y - 1) < 0) {
			visibleRows++;
		}
		// 縞模様用フラグ
        boolean white = currentRow % 2 != 0;
        // 描画する行数
		int heightOfRows = elementCount + visibleRows;
		// 行の高さ
		int rowHeight = 0;
		// 空白を描画
		for (int i = 0; i < heightOfRows; i++) {
            // 色を決定
            white = !white;
            ColorHighlighter hl = white ? evenHighlighter : oddHighlighter;
			// 行の高さは出来る限り各レコードの実寸にあわせ、レコードが表示されていない下部については固定値で描画
			if (i < elementCount) {
				rowHeight = view.getCellBounds(i, i).height;
			} else {
				rowHeight = d;
			}
            if (hl != null) {
            	g.setColor(hl.getBackground());
            	// レコードのある行はリストの右側のみ塗る
            	int rowXOffset = 0;
            	// Rows with records are filled only from the list's right edge; rows below the
            	// records are filled from x = 0 across the full width.
            	if (i < elementCount) {
            		rowXOffset = view.getWidth();
            	}
            	int rowHeightOffset = 0;
            	// 描画
            	g.fillRect(rowXOffset, currentY - clipping.y, clipping.width, rowHeight - rowHeightOffset);
            }
			// 次の行へ
			currentY += rowHeight;
		}
	}

	/**
	 *	選択されている行を強制的に塗る
	 *	@param g
	 */
	private void paintSelectionRows(Graphics g) {
		JXList view = getView();
		if (view == null) {
			return;
		}
		Rectangle clipping = getViewRect();
		g.setColor(view.getSelectionBackground());
		int[] selectedIndices = view.getSelectedIndices();
		for (int idx : selectedIndices) {
			// Each selected row gets a band in the selection background from the list's right edge
			// across the visible width, so the selection extends past the list.
			Rectangle r = view.getCellBounds(idx, idx);
			// 描画
			int controlWidth = 0;
			int rowHeight = 0;
			g.fillRect(view.getWidth() + controlWidth, r.y - clipping.y
					, clipping.width - controlWidth, r.height - rowHeight);
		}
	}
	
	/**
	 *	指定の条件を持つColorHighlighterを探す
	 */
    private ColorHighlighter findColorHighlighter(HighlightPredicate id, Highlighter[] hl) {
        ColorHighlighter colorHighlighter = null;
        // Returns the first ColorHighlighter whose predicate is the very same instance as id (==,
        // not equals), searching CompoundHighlighters depth first, or null if none match.
        for( int i = 0; i < hl.length; i++ ) {
            Highlighter h = hl[i];
            if( h instanceof ColorHighlighter ) {
                colorHighlighter = (ColorHighlighter)h;
                if( colorHighlighter.getHighlightPredicate() == id ) {
                    break;
                }
                // Cleared so a non-matching highlighter is not returned when the loop ends.
                colorHighlighter = null;
            } else if( h instanceof CompoundHighlighter ) {
                colorHighlighter = findColorHighlighter(id, ((CompoundHighlighter)h).getHighlighters());
                if( colorHighlighter != null ) {
                    break;
                }
            }
        }
        return colorHighlighter;
    }
	
}
