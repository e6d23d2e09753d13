/*
 * Builds the ganging imposition information board: a tabbed pane filling the panel, with the
 * inherited error and warning board as the first tab and a fold list board as the second. The tab
 * pane and the fold board are each created on first request and then reused, so the constructor's
 * init call fixes their tab order.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpositionInfoBoard;

/**
 * 連携イメージイメージ面付場：情報ボード（エラー情報、製本情報）
 */
public class GangingImpInfoBoard extends ImpositionInfoBoard {

	/** エラーメッセージTab番号 */
	public static final int	TAB_ERROR	= 0;

	/** フォールドリストMsg Tab番号 */
	public static final int	TAB_FOLD	= 1;

	/** タブパネル */
	private JTabbedPane		mTabbedPane;

	/** フォールドリスト情報パネル */
	private ImpFoldInfoBoard	mImpFoldInfoBoard;

	/**
	 * コンストラクタ。
	 */
	public GangingImpInfoBoard() {

		init();
	}

	/**
	 * 初期化。
	 */
	private void init() {
		setLayout(new BorderLayout());
		add(getTabPane(), BorderLayout.CENTER);
	}

	/** {@inheritDoc} */
	@Override
	public JTabbedPane getTabPane() {
		if (mTabbedPane == null) {
			mTabbedPane = new JTabbedPane();

			// Imposition（連携固有デザインパッケージ）
			String myPackage = "/feature/imposition/imposition.res";
			// 現在の言語に従ったリソースの取得
			LangResource myRes = LangResourceHolder.getResource(myPackage);
			// Tabs are added in this order so that their indices match TAB_ERROR (0) and TAB_FOLD
			// (1); swapping these two calls would put each board under the other constant.
			mTabbedPane.addTab(myRes.getProperty("word.ErrorWarningInfo"), getImpErrorInfoBoard());
			mTabbedPane.addTab(myRes.getProperty("word.foldList"), getImpFoldInfoBoard());

		}
		return mTabbedPane;
	}

	/**
	 * フォールドリスト情報パネルを取得。
	 * @return フォールドリスト
	 */
	public ImpFoldInfoBoard getImpFoldInfoBoard() {

		if (mImpFoldInfoBoard == null) {
			mImpFoldInfoBoard = new ImpFoldInfoBoard();
		}
		return mImpFoldInfoBoard;
	}
}
