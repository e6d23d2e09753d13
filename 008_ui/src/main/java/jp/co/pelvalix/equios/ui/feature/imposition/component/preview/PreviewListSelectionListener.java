/*
 * Shows a popup preview for the selected row of a list or table, placed next to that row on
 * screen. Each selection event stores the selected index and starts a worker thread if none is
 * running. After a 50 ms pause, the worker hands the latest index to showPreview on the event
 * thread. It repeats until the index stops changing, so rapid selection changes collapse into few
 * redraws. Subclasses supply the target component, the preview panel, the index lookup and the
 * data for each index, and focus events hide the popup or re-fire the selection.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.component.preview;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;

/**
 * 
 * プレビューリスナー。
 */
public abstract class PreviewListSelectionListener implements ListSelectionListener, FocusListener {

	
	/**ポップアッププレビューマネージャ*/
	private PopupPreviewManager mPopupManager = null;
	/**プレビュースレッド*/
	private ShowPreviewThread mPreviewThread = null;
	/**選択中インデックス*/
	private int mSelectIndex = -1;

	/**
	 * The manager may be null; showPreview then returns without showing anything.
	 */
	public PreviewListSelectionListener(PopupPreviewManager pm) {
		mPopupManager = pm;
	}

	/**
	 * {@inheritDoc}
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
    public void valueChanged(ListSelectionEvent e) {
    	if (e.getSource() == null) {
    		return;
    	}
    	int prevIndex = -1;
    	int selIndex = getSelectIndex(e.getSource());
    	// Because && binds tighter than ||, this fires when the index changed, or when the same
    	// index is selected while the popup is not showing, so reselecting a row after the popup
    	// closed shows it again.
    	if (mSelectIndex != selIndex || getPopupPreviewManager() != null && !getPopupPreviewManager().getPopupPreview().isPopup()) {
    		mSelectIndex = selIndex;
    		
    		// Only one worker runs at a time; a running worker picks up the new mSelectIndex at
    		// its next loop check and clears this field when it ends.
    		if (mPreviewThread == null) {
    			mPreviewThread = new ShowPreviewThread();
    			mPreviewThread.start();
    		}
    	}
    }
    
	/**
	 * @return the mPopupManager
	 */
	public PopupPreviewManager getPopupPreviewManager() {
		return mPopupManager;
	}
	
	/**
	 * プレビューズの表示位置を返します。
	 * @param index
	 * @return 表示位置
	 */
	public Point getPreviewPosition(int index, Dimension size) {
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		
		// The preview starts at the bottom edge of the row's cell; column 0 is used for a table,
		// e.g. target at screen y 100 with cell y 40 and height 20 gives y 160.
		Point pt = getTarget().getLocationOnScreen();
		//1つのセルのBoundsの矩形を求める
		Rectangle rec = null;
		if (getTarget() instanceof JTable) {
			rec = ((JTable)getTarget()).getCellRect(index, 0,false);
		}
		else if (getTarget() instanceof JList) {
			rec = ((JList)getTarget()).getCellBounds(index, index);
		}

        //テーブルの表示位置
        pt.y += rec.y + rec.height;
        //テーブルのサイズ
        int targetwidth = getTarget().getSize().width;

        //スクロールペインの場合
        Container parent = getTarget().getParent();
        // Inside a viewport, the visible rectangle in screen coordinates replaces the target's
        // bounds, so x and width follow what is on screen rather than the whole scrolled view.
        if(parent != null && (parent instanceof JViewport)){
        	JViewport jp = (JViewport)parent;
        	Rectangle r = jp.getViewRect();
        	
        	//スクロールバーの移動位置
        	if(jp.getView() != null){
        		r.translate(jp.getView().getLocationOnScreen().x, jp.getView().getLocationOnScreen().y);
        	}
        	//ビューポートのサイズ
        	targetwidth = r.width;
        	//ビューポートの表示位置
        	pt.x = r.x;
        }
        
        //プレビューの位置設定
        pt.x +=  targetwidth - getPreviewPanel().getSize().width;

        //画面サイズ外になる場合
        if(pt.y + size.height > scrSize.height){
        	//プレビューの位置設定（行の上に表示）
            pt.y -= rec.height + size.height;
            // The preview was moved above the row because it passed the screen bottom; if it now
            // passes the top, it is pinned to y 0 and moved right by its own width, e.g. x 450
            // with width 150 gives 600, and if that passes the screen's right edge it goes left of
            // the target: 600 - (400 + 150) = 50.
            if(pt.y < 0){
            	pt.y = 0;

            	//プレビューの位置設定（右側に表示）
            	pt.x += getPreviewPanel().getSize().width;

            	//画面はみ出す場合
            	if(pt.x + getPreviewPanel().getSize().width > scrSize.width){
            		//プレビューの位置設定（左側に表示）
            		pt.x -= targetwidth + getPreviewPanel().getSize().width;
            	}
            }
        }
        
        
		return (pt);
	}
	
	/**
	 * プレビューを表示します。
	 * @param index
	 */
	public void showPreview(int index) {
		// Returns silently when there is no manager, no popup or no data for the index.
		if (getPopupPreviewManager() == null) return;
		if (getPopupPreviewManager().getPopupPreview() == null) return;
		
		Object data = getPreviewData(index);
		if (data == null) return;
		
		getPreviewPanel().setViewData(data);
		// The panel is sized and validated before positioning, so getPreviewPosition uses its
		// current width.
		getPreviewPanel().setSize(getPreviewPanel().getPreferredSize());
    	getPreviewPanel().validate();
    	
    	// A negative index or a hidden panel closes the popup; a target without focus leaves the
    	// popup as it is.
    	if (index >= 0 && getPreviewPanel().isVisiblePreview()) {
    		if (getTarget().hasFocus()) {
    			Point pt = getPreviewPosition(index, getPreviewPanel().getPreferredSize());
	    		getPopupPreviewManager().getPopupPreview().showPopup(getTarget(), getPreviewPanel(), pt.x, pt.y, true);
    		}
		}
    	else {
    		getPopupPreviewManager().hidePopupPreview();
    	}
	}
	
	/**
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		
		// フォーカスがあったとき、選択している設定を改めて選択し、単一選択状態にする
		if (e.getSource() instanceof JList) {
			// Clearing and reselecting a single selected item fires a fresh selection event, so
			// the preview reappears when focus returns; multiple selections are left alone.
			JList list = (JList)e.getSource();
			int selindex[] = list.getSelectedIndices();
			if (selindex != null && selindex.length == 1) {
				list.clearSelection();
				list.setSelectedIndex(selindex[0]);
			}
		}
		else if (e.getSource() instanceof JTable) {
			JTable list = (JTable)e.getSource();
			int selRows[] = list.getSelectedRows();
			if (selRows != null && selRows.length == 1) {
				list.clearSelection();
				list.addRowSelectionInterval(selRows[0], selRows[0]);
			}
		}
	}

	/**
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		hidePreview();
	}
	
	/**
	 * プレビューを隠します。
	 */
	public void hidePreview() {
		getPopupPreviewManager().hidePopupPreview();
		// -2 differs from the initial -1, so the next valueChanged starts a new preview unless
		// getSelectIndex also returns -2.
		mSelectIndex = -2;
	}
	
	/**
	 * イベントソースの選択インデックスを返します。
	 * @param source
	 * @return インデックス
	 */
	public abstract int getSelectIndex(Object source);
	
	/**
	 * 
	 * プレビューパネルを返します。
	 * @return プレビューパネル
	 */
	public abstract PopupPreviewPanel getPreviewPanel();
	
	/**
	 * 
	 * プレビューパネルを表示するコンポーネントを返します。
	 * @return コンポーネント
	 */
	public abstract JComponent getTarget();
	
	/**
	 * 
	 * プレビューデータを返します。
	 * @param index
	 * @return プレビューデータ
	 */
	public abstract Object getPreviewData(int index);
	
	
	/**
	 * 
	 * プレビュースレッドクラス。
	 */
	class ShowPreviewThread extends Thread {
		@Override
		public void run() {
			// Starting at -2 means that if mSelectIndex is already -2 after hidePreview, the loop
			// body never runs.
			int prevIndex = -2;
			try {
				sleep(50);
			}
			catch (Exception e) {
				;
			}
			while(prevIndex != mSelectIndex) {
				prevIndex = mSelectIndex;
				// The preview's components are changed and shown on the event thread.
				final int index = prevIndex;
				try {
					// invokeAndWait blocks until showPreview finishes, so each pass completes
					// before the index is compared again.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							showPreview(index);
						}
					});
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Clearing the field lets the next valueChanged start a new worker.
			mPreviewThread = null;
		}
	}
}
