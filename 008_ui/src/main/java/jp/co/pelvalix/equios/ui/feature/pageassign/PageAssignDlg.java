/*
 * Dialog owned by a parent frame that keeps the property key and thumbnail loader passed in at
 * construction; its panel, help and search fields start null.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ThreadImageLoader;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.button.ButtonPanel;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document.DocumentPanel;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.search.SearchPanel;

/**
 * 面付ダイアログ<br>
 *
 */
public class PageAssignDlg extends JDialog{

	/** ドキュメントパネル */
	private DocumentPanel mDocumentPanel;
	/** ボタンパネル */
	protected ButtonPanel mButtonPanel;
	/** 検索パネル */
	private SearchPanel mSearchPanel;
    /** ライン描画オブジェクト */
	private LineHelp mLineHelp;
    /** テキストエリア */
	private LineHelpTextArea mLineHelpTextArea;
    /** ヘルプパネル */
	private JPanel mHelpPanel;
	/** プロパティキー */
	private String mPropKey;
	/** サムネール作成スレッド */
	private ThreadImageLoader mThreadImageLoader;
	/** 可視化フラグ */
	private boolean mIsVisible = false;
	/** リソースファイル */
	private LangResource mResource =
			LangResourceHolder.getResource("/feature/pageassign/pageassign.res");

	/**
	 * コンストラクタ<br>
	 *
	 */
	public PageAssignDlg(JFrame parent, String propKey, ThreadImageLoader threadImageLoader) {
		// The parent frame becomes the dialog's owner through the JDialog constructor.
		super(parent);
		// The key and the loader are stored as given; here the key belongs to each instance,
		// unlike the static key the board uses.
		mPropKey = propKey;
		mThreadImageLoader = threadImageLoader;
	}
}
