/*
 * Builds the free-layout imposition settings view as a tabbed pane with two tabs: basic settings
 * holding an ImpBasicInfoBoard, and print settings holding a FreeLayoutSigInfoBoard. Each of the
 * three objects is created on the first call to its getter and cached in a field. The tab pane
 * gets its tab contents through those getters, so callers using the getters reach the same board
 * instances that the tabs show.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.infomation;

import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpBasicInfoBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.SettingInfoBoard;

public class FreeLayoutImpSettingInfoBoard extends SettingInfoBoard {

	/**
	 * タブペイン
	 */
	private JTabbedPane mTabbedPane;

	/**
	 * 面付基本情報ボード
	 */
	private ImpBasicInfoBoard mBasicInfoBoard;

	/**
	 * 面情報ボード
	 */
	private FreeLayoutSigInfoBoard mSigInfoBoard;

	/**
	 * タブペインを取得します。<BR>
	 * @return JTabbedPane
	 */
	@Override
	public JTabbedPane getTabPane() {

		// Tabs are added only when the pane is first created, so the labels are read from the
		// language resource once.
		if (mTabbedPane == null) {
			mTabbedPane = new JTabbedPane();
			mTabbedPane
					.addTab(LangResourceHolder.getResource(
							"/feature/imposition/imposition.res").getProperty(
							"word.BasicSetting"), this.getImpBasicInfoBoard()); //$NON-NLS-1$ //$NON-NLS-2$
			mTabbedPane
					.addTab(LangResourceHolder.getResource(
							"/feature/imposition/imposition.res").getProperty(
							"word.PrintSetting"), this.getSignatureInfoBoard()); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return mTabbedPane;
	}

	/**
	 * 面付基本情報ボードを取得します。<BR>
	 * @return 面付基本情報ボード
	 */
	@Override
	public ImpBasicInfoBoard getImpBasicInfoBoard() {

		if (mBasicInfoBoard == null) {
			mBasicInfoBoard = new ImpBasicInfoBoard();
		}

		return mBasicInfoBoard;
	}

	/**
	 * 面情報ボードを取得します。<BR>
	 *
	 * @return 面情報ボード
	 */
	@Override
	public FreeLayoutSigInfoBoard getSignatureInfoBoard() {

		if (mSigInfoBoard == null) {
			mSigInfoBoard = new FreeLayoutSigInfoBoard();
		}

		return mSigInfoBoard;
	}
}
