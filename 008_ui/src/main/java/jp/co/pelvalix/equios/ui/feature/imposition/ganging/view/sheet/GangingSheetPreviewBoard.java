/*
 * Lays out a ganging sheet preview: a view-change bar across the top and, below it, a horizontal
 * split. The left side of the split stacks the sheet list over the setting info board, and the
 * right side stacks the work area over the imposition info board. Every child is built lazily by
 * its getter on first call, and the same instance is returned afterwards, so init only asks for
 * the top-level pieces. The main divider position is restored from and saved to
 * ImpositionEditDlgGUIProp under one key. Two nested listeners keep a magnification combo box and
 * a LayoutScrollPane in step.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.sheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JSplitPane;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IViewAreaUpdateListener;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgGUIProp;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation.GangingImpInfoBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation.GangingImpSettingInfoBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.ViewChangeBar;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.MainBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaOperationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class GangingSheetPreviewBoard extends MainBoard {

	/**
	 * Property key for the left/right divider location of the horizontal split; restoreGUIInfo and
	 * saveGUIInfo must use the same key.
	 */
	private static final String KEY_SEPARATOR_V = "SigPrev.vertical";

	/** SplitPane部のDividerSize(サイズ) */
	public static final int SPLITPANE_DIVIDER_SIZE = 10;

	private GangingSheetListPanel mSheetListPanel;
	private ViewChangeBar mViewChangeBar;
	private JSplitPane mHSplitPane;
	private WorkAreaPanel mWorkAreaPanel;
	private GangingImpSettingInfoBoard mSettingInfoBoard;
	private GangingImpInfoBoard mImpositionInfoBoard;
	private JSplitPane mVSplitPaneLeft;
	private JSplitPane mVSplitPaneRight;


	/**
	 * コンストラクタです。
	 *
	 * @param guiProp GuiProperties
	 */
	public GangingSheetPreviewBoard(GUIProperties guiProp) {
        super(guiProp);
		// 初期化処理
		init();
	}

	/**
	 * 初期化処理を行います。
	 *
	 */
	private void init() {
		// The bar sits at NORTH, and the split pane, added without a constraint, goes to
		// BorderLayout.CENTER and takes the remaining space.
		setLayout(new BorderLayout());
		add(getViewChangeBar(), BorderLayout.NORTH);
		//** JSplitPane **
		add(getHSplitPane());
		restoreGUIInfo();
	}

	/**
	 * Sets the main divider to the stored location, passing the sheet list panel's preferred
	 * width, truncated to int, as the fallback value; for example, a preferred width of 180.0
	 * gives 180.
	 */
	@Override
	public void restoreGUIInfo() {
		//** HSplitPane **
		int width = (int)getSigListPanel().getPreferredSize().getWidth();
		getHSplitPane().setDividerLocation(
				ImpositionEditDlgGUIProp.getGUIProp().getPropertyInt(KEY_SEPARATOR_V, width));
	}

	@Override
 	public void saveGUIInfo() {
		// The location is stored only while the divider has a non-zero size; if the divider was
		// collapsed to size 0, the previously stored value is kept.
		if (getHSplitPane().getDividerSize() != 0) {
			ImpositionEditDlgGUIProp.getGUIProp().setProperty(
					KEY_SEPARATOR_V, getHSplitPane().getDividerLocation());
		}
	}

	/**
	 * HSplitPaneを取得します。
	 *
	 * @return HSplitPane
	 */
	@Override
	public JSplitPane getHSplitPane() {
		// Built once, with a 10-pixel divider, no one-touch arrows and no border. JSplitPane.add
		// fills the left component first and the right one second, so the order of the two adds
		// decides which stack lands on which side.
		if (mHSplitPane == null) {
			mHSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			mHSplitPane.setDividerSize(SPLITPANE_DIVIDER_SIZE);
			mHSplitPane.setOneTouchExpandable(false);
			mHSplitPane.setBorder(BorderFactory.createEmptyBorder());

			//** VSplitPane（左部） **
	        mHSplitPane.add(getVSplitPaneLeft());

	        //** VSplitPane（右部） **
	        mHSplitPane.add(getVSplitPaneRight());

		}
		return mHSplitPane;
	}

	/**
	 * SplitPane（縦の　左部）を取得します。
	 *
	 * @return SplitPane（左部）
	 */
	@Override
	public JSplitPane getVSplitPaneLeft() {
        if (mVSplitPaneLeft == null) {
        	mVSplitPaneLeft = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        	mVSplitPaneLeft.setDividerSize(SPLITPANE_DIVIDER_SIZE);
        	mVSplitPaneLeft.setOneTouchExpandable(true);
        	mVSplitPaneLeft.setBorder(BorderFactory.createEmptyBorder());

        	// Added first, the sheet list becomes the top component and the setting info board
        	// goes below it; the one-touch arrows let either part be collapsed.
        	mVSplitPaneLeft.add(getSigListPanel());
        	mVSplitPaneLeft.add(getSettingInfoBoard());
        }
        return mVSplitPaneLeft;
	}

	/**
	 * SplitPane（縦の　右部）を取得します。
	 *
	 * @return SplitPane（右部）
	 */
	@Override
	public JSplitPane getVSplitPaneRight() {
        if (mVSplitPaneRight == null) {
        	mVSplitPaneRight = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        	mVSplitPaneRight.setDividerSize(SPLITPANE_DIVIDER_SIZE);
        	mVSplitPaneRight.setOneTouchExpandable(true);
        	mVSplitPaneRight.setBorder(BorderFactory.createEmptyBorder());

        	mVSplitPaneRight.add(getWorkAreaPanel());
        	mVSplitPaneRight.add(getImpositionInfoBoard());
        	 // 上部にリサイズ配分を多くする(下部が横幅リサイズしないように)
        	mVSplitPaneRight.setResizeWeight(1);
        }
        return mVSplitPaneRight;
	}

	/**
	 * WorkAreaPanelを取得します。
	 * @return WorkAreaPanel
	 */
	@Override
	public WorkAreaPanel getWorkAreaPanel() {
		if (mWorkAreaPanel == null) {
			// The overlap number panel is hidden only once, right after this
			// CombineSectionPreviewArea is created.
			mWorkAreaPanel = new CombineSectionPreviewArea(getGUIProp(), false);
			//重ね順序を非表示にしておく
			mWorkAreaPanel.getOverlapNumberPanel().setVisible(false);
		}
		return mWorkAreaPanel;
	}

	/**
	 * SigListPanelを取得します。
	 *
	 * @return SigListPanel
	 */
	@Override
	public SigListPanel getSigListPanel() {
		if (mSheetListPanel == null) {
			// The field holds a GangingSheetListPanel, which the overridden MainBoard getter
			// returns as a SigListPanel.
			mSheetListPanel = new GangingSheetListPanel();
		}
		return mSheetListPanel;
	}

	/**
	 * WorkAreaOperationPanelを取得します。
	 * @return WorkAreaOperationPanel
	 */
	public WorkAreaOperationPanel getWorkAreaOperationPanel() {
		return getWorkAreaPanel().getWorkAreaOperationPanel();
	}

	/**
	 * ViewChangeBarを取得します。
	 * @return ViewChangeBar
	 */
	@Override
	public ViewChangeBar getViewChangeBar() {
		if (mViewChangeBar == null) {
			mViewChangeBar = new ViewChangeBar();
		}
		return mViewChangeBar;
	}

	/**
	 * GangingImpSettingInfoBoardを取得します。
	 *
	 * @return GangingImpSettingInfoBoard
	 */
	@Override
	public GangingImpSettingInfoBoard getSettingInfoBoard() {
		if (mSettingInfoBoard == null) {
			mSettingInfoBoard = new GangingImpSettingInfoBoard();
		}
		return mSettingInfoBoard;
	}

	/**
	 * GangingImpInfoBoardを取得します。
	 *
	 * @return GangingImpInfoBoard
	 */
	@Override
	public GangingImpInfoBoard getImpositionInfoBoard() {
		if (mImpositionInfoBoard == null) {
			mImpositionInfoBoard = new GangingImpInfoBoard();
		}
		return mImpositionInfoBoard;
	}

	/**
	 * 表示の拡大率を変更します。
	 *
	 */
	public static class MagnificationActionListener implements ActionListener {

		private LayoutScrollPane mLayoutScrollPane;

		/**
		 * コンストラクタです。
		 *
		 * @param layoutScrollPane LayoutScrollPane
		 */
		public MagnificationActionListener(LayoutScrollPane layoutScrollPane) {
			mLayoutScrollPane = layoutScrollPane;
		}

		/**
		 * 拡大率を変更します。
		 *
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent e) {
            LoggerHolder.getLogger().notice(
                    new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "SigPreviewBoard$MagnificationActionListener"));
			// The event source must be a JComboBox holding Strings. A null or blank selection
			// returns without touching the view, and item 0 is treated as the whole-view entry.
			JComboBox combo = (JComboBox) e.getSource();
			String selectedItem = (String) combo.getSelectedItem();
			if (selectedItem == null) {
			    return ;
			}
			selectedItem = selectedItem.trim();
			if (selectedItem.length() == 0) {
				return ;
			}
            if (selectedItem.equals(combo.getItemAt(0))) {
            	// 全体表示にする
            	mLayoutScrollPane.zoomWhole();
			} else {
                // Any other text is read as a percentage: a trailing % is cut, so "150 %" becomes
                // "150" and later a scale of 1.5.
                if (selectedItem.endsWith("%")) selectedItem = selectedItem.substring(0, selectedItem.length()-1).trim();
			    mLayoutScrollPane.setMWholeViewMode(false);
			    try {
			    	// #### 位置情報(ParsePosition), フォーマット(DecimalFormat)初期化
                    ParsePosition parsePosition = new ParsePosition(0);
			    	DecimalFormat format = new DecimalFormat();
			    	// Grouping is off, so a comma ends the parse early and the text is kept
			    	// unchanged. Any exception in this block is swallowed, which also leaves the
			    	// text as it was.
			    	format.setGroupingUsed(false);
		            // 数値の解析対象文字列、and 解析後の結果の文字列
                    String parsedText = format.parse(selectedItem, parsePosition).toString();
			    	// フィールド変数に途中までしか読み込まれなかった時は、元の文字列を使う。
			    	if (parsePosition.getIndex() == selectedItem.length()) {
			    	    selectedItem = parsedText;
                    }
			    } catch (Exception ex) {}
			    try {
                    // Dividing by 100 turns the percent into a scale factor, and zoomScale runs
                    // only when the result differs from the current draw scale. Text that
                    // Double.valueOf cannot read prints a stack trace, and the zoom stays as it
                    // was.
                    double scale = Double.valueOf(selectedItem).doubleValue() / 100;
                    if (scale != mLayoutScrollPane.getDrawScale()) {
                        mLayoutScrollPane.zoomScale(scale);
                    }
                } catch (Exception ex) {ex.printStackTrace();}
			}
            LoggerHolder.getLogger().notice(
                    new LogMessage("-- end --", "actionPerformed(ActionEvent)", "SigPreviewBoard$MagnificationActionListener"));
		}
	}


	/**
	 * LayoutScrollPaneのIViewAreaUpdateListenerの実装クラス
	 *
	 */
	public static class LayoutScrollPaneUpdateListener implements IViewAreaUpdateListener  {
		private JComboBox mCmbMagnification;

		/**
		 * コンストラクタです。
		 * @param magnificationComboBox 拡大率コンボボックス
		 */
		public LayoutScrollPaneUpdateListener(JComboBox magnificationComboBox) {
			mCmbMagnification = magnificationComboBox;
		}

		/**
		 * 表示領域の更新通知を受け取ります。<br>
		 * 拡大率コンボを同期させます。
		 */
		public void notifyUpdateViewArea(Component comp) {
	         LoggerHolder.getLogger().notice(
	                    new LogMessage("-- begin --", "notifyUpdateViewArea(Component)", "SigPreviewBoard$LayoutScrollPaneUpdateListener"));
			// Only a LayoutScrollPane source updates the combo; any other component is logged as
			// an error and ignored.
			if (comp instanceof LayoutScrollPane) {
				// 拡大率コンボを同期させます。
				double scale = ((LayoutScrollPane)comp).getDrawScale();
				DecimalFormat format = new DecimalFormat();
				format.setMaximumFractionDigits(1);
				// The multiplier turns the scale into percent, and at most one decimal is kept, so
				// 1.5 shows as "150%" and 0.3333 as "33.3%".
				format.setMultiplier(100);
				mCmbMagnification.setSelectedItem(format.format(scale) + "%");
			} else {
		         LoggerHolder.getLogger().error(
		                    new LogMessage("comp is not LayoutScrollPane.", "notifyUpdateViewArea(Component)", "SigPreviewBoard$LayoutScrollPaneUpdateListener"));
			}
	         LoggerHolder.getLogger().notice(
                     new LogMessage("-- end --", "notifyUpdateViewArea(Component)", "SigPreviewBoard$LayoutScrollPaneUpdateListener"));
		}
	}
}
