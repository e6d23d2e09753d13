/*
 * Pushes the top, bottom, left and right gap values from a gap panel into the imposition edit
 * command manager. The same sync runs when the watched field loses focus and when it fires an
 * action, such as Enter in a text field. So a value is handed on whichever way the user leaves or
 * commits the field.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.sub.GapPanel;

/**
 * 天地左右隙間フォーカスリスナ.<br>
 *
 */
public class GapFocusActionListener extends FocusAdapter implements ActionListener {

	/** 天地左右隙間パネル */
	private GapPanel mGapPanel = null;
	/** 面付け編集実行マネージャ */
	private ImpositionEditCommandManager mEditCommandManager = null;

	/**
	 *
	 * コンストラクタ.<br>
	 *
	 */
	public GapFocusActionListener(GapPanel pane, ImpositionEditCommandManager m) {

		mGapPanel = pane;
		mEditCommandManager = m;
	}

	/* (非 Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	@Override
	public void focusLost(FocusEvent e) {

		setSetGapParamToImpositionEditCommandManager();
	}

	/* (非 Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent act) {

		setSetGapParamToImpositionEditCommandManager();
	}

	/**
	 * 天地左右隙間パラメータセット.<br>
	 */
	public void setSetGapParamToImpositionEditCommandManager() {

		// The panel must first copy its UI values into its gap parameter. Reading getSetGapParam
		// before this step would hand the manager the previous values instead of what is on
		// screen.
		mGapPanel.setUItoGapParam();
		mEditCommandManager.setSetGapParam(mGapPanel.getSetGapParam());
	}
}
