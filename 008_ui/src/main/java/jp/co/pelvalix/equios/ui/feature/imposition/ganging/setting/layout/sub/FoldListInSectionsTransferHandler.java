/*
 * Drag source for the fold list table. When a drag starts, the selected row's TargetFoldInfo is
 * turned into a FoldDetailInfo through its section's imposition service and wrapped in a
 * GangingMaterialFoldTransferable. For the length of the drag, the left side of the enclosing
 * AnimationSplitPane is hidden, and exportDone shows it again. The two calls pair up, so hiding
 * and showing are balanced only when Swing calls both.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub.transferable.GangingMaterialFoldTransferable;

/**
 * 折丁リスト転送ハンドラ.<br>
 */
public class FoldListInSectionsTransferHandler extends TransferHandler {

	/** 折丁一覧表示パネル */
	private FoldListInSectionsPanel mFoldListInSectionsPanel = null;

	/**
	 *
	 * コンストラクタ.<br>
	 *
	 * @param panel 折丁一覧表示パネル
	 */
	public FoldListInSectionsTransferHandler(FoldListInSectionsPanel panel) {

		mFoldListInSectionsPanel = panel;
	}

	/**
	 * Both move and copy are offered to the drop target.
	 */
	@Override
	public int getSourceActions(JComponent c) {
	    // 移動とコピー
		return MOVE | COPY;
	}

    /**
     * 転送データを設定.<br>
     */
    @Override
    protected Transferable createTransferable(JComponent c) {
		if (mFoldListInSectionsPanel == null) {
			return null;
		}

    	FoldDetailInfo fdi = null;

    	JXTableEx table = mFoldListInSectionsPanel.getFoldListTable();
    	// The selected view row is converted to a model index, because sorting and filtering
    	// reorder and hide rows.
    	int row = table.convertRowIndexToModel(table.getSelectedRow());

    	// FoldListTableModel.getValueAt returns null for a row outside the list, which skips the
    	// detail lookup.
    	TargetFoldInfo tfi = mFoldListInSectionsPanel.getFoldListTableModel().getValueAt(row);

    	if (tfi != null) {
    		// 折丁詳細を作成
    		EQImpositionService service = EQImpositionInterface.getSectionInfo(tfi.getSectionNumber());
    		if (service != null) {
	    		// The service takes a list, so the single fold is wrapped in a one-element list,
	    		// and only the first result is used.
	    		List<TargetFoldInfo> l = new ArrayList<TargetFoldInfo>();
	    		l.add(tfi);
	    		List<?> foldList = service.createFoldDetailInfoList(l);
	    		if (foldList != null && foldList.size() > 0) {
	    			fdi = (FoldDetailInfo) foldList.get(0);
	    		}
    		}
    	}

    	// The left pane is hidden even when no detail was built, and the transferable then carries
    	// a null detail.
    	AnimationSplitPane splitPane = getMainSplitPane();
    	if (splitPane != null) {
    		splitPane.setVisibleLeft(false);
    	}

    	// 折丁詳細を転送
    	return new GangingMaterialFoldTransferable(fdi, false);
    }


    /**
     * 転送終了時に分割パネルの左側を再表示.<br>
     */
    @Override
    protected void exportDone(JComponent c, Transferable t, int action) {

    	// Runs after the drag ends, whatever the action, and restores the left pane hidden in
    	// createTransferable.
    	AnimationSplitPane splitPane = getMainSplitPane();
    	if (splitPane != null) {
    		splitPane.setVisibleLeft(true);
    	}
    }

    /**
     * メイン分割パネルを取得.<br>
     * @return 分割パネル
     */
    protected AnimationSplitPane getMainSplitPane() {
    	// This is the nearest AnimationSplitPane above the panel, or null when there is none. Both
    	// callers skip the pane toggle on null.
    	return
    		(AnimationSplitPane) SwingUtilities.
    			getAncestorOfClass(AnimationSplitPane.class, mFoldListInSectionsPanel);
    }

}
