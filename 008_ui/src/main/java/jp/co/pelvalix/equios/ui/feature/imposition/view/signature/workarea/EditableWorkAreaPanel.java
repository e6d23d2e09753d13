/*
 * Provides a work area panel whose front and back areas are built on a free layout panel from the
 * layout window factory. The constructor decides whether the overlap number panel is shown and
 * turns off page-number drawing for the "Select Tool" action. Each face's work area is created on
 * first request and then reused.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea;

import javax.swing.ActionMap;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutWindowFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.action.SelectToolAction;

/**
 * 編集可能な結果プレビューパネル
 *
 */
@SuppressWarnings("serial")
public class EditableWorkAreaPanel extends WorkAreaPanel {
    /** WorkArea */
    private WorkArea mFrontWorkArea;
    /** WorkArea */
    private WorkArea mBackWorkArea;
    
	/**
	 * コンストラクタ。
	 * @param guiProperties
	 * @param isOverlap 重複番号パネルを表示するかどうか
	 */
	public EditableWorkAreaPanel(GUIProperties guiProperties, boolean isOverlap) {
		super(guiProperties);

		// The overlap number panel is hidden unless the caller passes true.
		getOverlapNumberPanel().setVisible(isOverlap);

		// ページセルの番号（表面１、裏面１）を描画しない設定を追加
		ActionMap actionMap = createActionMap();
		// Both the action map and the "Select Tool" entry may be missing, so each is checked for
		// null before the setting is changed.
		SelectToolAction action = null;
		if (actionMap != null) {
			action = (SelectToolAction) actionMap.get("Select Tool");
		}
		if (action != null) {
			// Stops the select tool from drawing page numbers inside the fold.
			action.setDrawPageNoInFold(false);
		}
	}

	/** {@inheritDoc} */
	public WorkArea getFrontWorkArea() {
		// Created on first call; later calls return the same instance.
		if (mFrontWorkArea == null) {
			mFrontWorkArea = new EditablePreviewEditArea(true);
    	}
    	return mFrontWorkArea;
	}
	
	/** {@inheritDoc} */
	public WorkArea getBackWorkArea() {
		// Created on first call; later calls return the same instance.
		if (mBackWorkArea == null) {
			mBackWorkArea = new EditablePreviewEditArea(false);
    	}
    	return mBackWorkArea;
	}
	
    /**
     * 編集可能ワークエリア
     *
     */
    class EditablePreviewEditArea extends WorkArea {
    	/**
    	 * コンストラクタ
    	 * @param isFront 表面かどうか
    	 */
    	public EditablePreviewEditArea(boolean isFront) {
    		// The flag picks the face, and is passed on to the layout panel created below.
    		super(isFront);
    	}

		/** {@inheritDoc} */
		@Override
		protected LayoutScrollPane createLayoutScrollPane() {
			// Each area receives a free layout panel for its own face, chosen by the isFront flag.
			return LayoutWindowFactory.getLayoutWindowFactory()
				.createFreeLayoutPanel(null, 0, 0.3, isFront());
		}
    }	
}
