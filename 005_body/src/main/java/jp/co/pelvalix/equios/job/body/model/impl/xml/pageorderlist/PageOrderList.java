package jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ページオーダリストに対応するクラスです.<br>
 * 
 */
public class PageOrderList implements RootDataObjectInterface {

	// -----------------------------------------------------------------------
	// 定数
	// -----------------------------------------------------------------------
	/** 要素名 */
	public static final String ELEMENT_NAME = "PageOrderList";

	// -----------------------------------------------------------------------
	// メンバ変数
	// -----------------------------------------------------------------------

	/** 変更フラグ */
	private boolean mIsUpdate = false;

	/** パス */
	private String mPath = null;

	/** ページオーダ */
	private JOBArrayList<PageOrder> mPageOrder = new JOBArrayList<PageOrder>(this);

	/* 以下PageOrderに対応するメソッド
	 * Getメソッド
	 */
	/**
	 * ページオーダを取得します.
	 * 
	 * @param index 何番目のページオーダか
	 * @return ページオーダ
	 */
	public PageOrder getPageOrder(final int index) {
		return mPageOrder.get(index);
	}

	/**
	 * ページオーダを変更します.
	 * 
	 * @param index 何番目を変更するか
	 * @param pageOrder ページオーダ
	 * @return ページオーダ
	 */
	public PageOrder setPageOrder(final int index, final PageOrder pageOrder) {
		// 変更フラグを設定します
		setIsUpdate(true);
		// The list is marked changed before the replacement. The element previously at that index
		// is returned.
		return mPageOrder.setUpdate(index, pageOrder);
	}

	/**
	 * ページオーダを追加します.
	 * 
	 * @param pageOrder ページオーダ
	 */
	public void addPageOrder(final PageOrder pageOrder) {
		mPageOrder.addUpdate(pageOrder);
		// 変更フラグを設定します
		setIsUpdate(true);
	}

	/**
	 * ページオーダを追加します.
	 * 
	 * @param index 何番目に追加するか
	 * @param pageOrder ページオーダ
	 */
	public void addPageOrder(final int index, final PageOrder pageOrder) {
		mPageOrder.addUpdate(index, pageOrder);
		// 変更フラグを設定します
		setIsUpdate(true);
	}

	/**
	 * ページオーダをリストから削除します.
	 * <p>
	 * 引数に設定されるインデックスの位置にあるオブジェクトを削除し、元々そこにあったオブジェクトを返します。
	 * </p>
	 * 
	 * @param index 何番目のオブジェクトを取り除くか
	 * @return そこにあった元々のオブジェクト
	 */
	public PageOrder removePageOrder(final int index) {
		return mPageOrder.removeUpdate(index);
	}

	/**
	 * ページオーダクリアします.
	 */
	public void clearPageOrder() {
		mPageOrder.clearUpdate();
	}

	/**
	 * ページオーダサイズを取得します.
	 * 
	 * @return ページオーダサイズ
	 */
	public int sizePageOrder() {
		return mPageOrder.size();
	}

	/**
	 * ページオーダを配列に変換して取得します.
	 * 
	 * @return ページオーダ
	 */
	public PageOrder[] toArrayPageOrder() {
		// An empty list yields null, not an empty array, so callers must check for null.
		return 0 == sizePageOrder() ? null : mPageOrder.toArray(new PageOrder[0]);
	}

	// ---------------------------------------------
	// コンストラクタ
	// ---------------------------------------------

	/**
	 * コンストラクタです.
	 */
	public PageOrderList() {
	}

	// ---------------------------------------------
	// メソッド
	// ---------------------------------------------

	/**
	 * 変更されたかどうかを設定します
	 * 
	 * @param isUpdate Update{@code true} if changed; otherwise {@code false}.
	 */
	public void setIsUpdate(boolean isUpdate) {
		// makeTextElement clears this flag after every successful write.
		mIsUpdate = isUpdate;
	}

	/**
	 * 変更されたかどうかを取得します
	 * 
	 * @return 変更されたかどうか {@code true} if changed; otherwise {@code false}.
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface#IsUpdate()
	 * @return IS Update {@code true} if changed; otherwise {@code false}.
	 */
	@Override
	public
	boolean IsUpdate() {
		return getIsUpdate();
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface#setPath(java.lang.String)
	 * @param path パス
	 */
	@Override
	public
	void setPath(String path) {
		mPath = path;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface#getPath()
	 * @return パス
	 */
	@Override
	public
	String getPath() {
		return mPath;
	}

	// -----------------------------------------------------------------------
	// 文章生成
	// -----------------------------------------------------------------------

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
	 * @throws
	 */
	@Override
	public
	String makeTextElement() throws IOException {
		Writer strWriter = new StringWriter();
		makeTextElement(strWriter);
		return strWriter.toString();
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement(java.io.Writer)
	 * @throws
	 */
	@Override
	public
	void makeTextElement(final Writer writer) throws IOException {
		// プロパティを作成します
		Properties aProperties = new Properties();
		// 要素を取得します
		final boolean isChild = 0 < sizePageOrder();
		// With no page orders, isChild is false. Only the opening string is written, and no
		// closing string follows.
		final String[] elementsString = JobModelUtility.createElementString(PageOrderList.ELEMENT_NAME, aProperties, isChild);
		// 文字列出力を行います
		try {
			// The XML declaration comes first because this element is the document root.
			writer.write(JobModelUtility.getXmlDeclaration());
			writer.write(elementsString[0]);
			if (isChild) {
				for (int i = 0; i < sizePageOrder(); i++) {
					// すべてのページオーダを出力します
					mPageOrder.get(i).makeTextElement(writer);
				}
				// The closing string is written only when page orders were written, matching the
				// isChild value passed above.
				writer.write(elementsString[1]);
			}
		} catch (IOException e) {
			// スタックトレースを表示します
			e.printStackTrace();
			// ロギングにもメッセージを出力します
			LoggerHolder.getLogger().error(
					new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", PageOrderList.class.getSimpleName()));
			// Rethrowing here skips the reset below, so a failed write leaves the list marked as
			// changed.
			throw e;
		}
		// 更新フラグを設定します
		setIsUpdate(false);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
	 * @param prop
	 */
	@Override
	public
	void parseElement(Properties prop) {
		// 処理する属性はありません
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
	 * @param child
	 */
	@Override
	public
	void appendChild(DataObjectInterface child) {
		// Parsed children go through plain add, unlike addPageOrder, so reading a document does
		// not call setIsUpdate. Children that are not PageOrder are ignored.
		if (child instanceof PageOrder) {
			// ページオーダを追加します
			mPageOrder.add((PageOrder) child);
		}
	}

}
