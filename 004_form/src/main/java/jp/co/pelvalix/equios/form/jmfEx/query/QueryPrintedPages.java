/*
 * Represents a PrintedPages query with an optional ScrPrintedPagesQuParams part. parse reads the
 * ID and the optional parameter child from a JDF query, and build appends a query carrying the ID,
 * Type and those parameters to a JMF. No response factory is overridden, so makeResponse and
 * makeAcknowledge return null from Query.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrPrintedPagesQuParams;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQuery;

/**
 * 問い合わせメッセージのPrintedPagesタイプのクラス。
 */
public class QueryPrintedPages extends Query {
	/** 問い合わせのタイプ情報. */
	private static String TYPE_PRINTED_PAGES = "PrintedPages";

	/** PrintedPagesの問い合わせパラメータ.<br><br> */
	private ScrPrintedPagesQuParams mScrPrintedPagesQuParams;

	/**
	 * ScrPrintedPagesQuParamsの値を取得します。
	 * @return ScrPrintedPagesQuParams
	 */
	public ScrPrintedPagesQuParams getScrPrintedPagesQuParams() {
		return mScrPrintedPagesQuParams;
	}

	/**
	 * ScrPrintedPagesQuParamsの値を設定します。
	 * @param scrPrintedPagesQuParams ScrPrintedPagesQuParams
	 */
	public void setPrintedPagesQuParams(ScrPrintedPagesQuParams scrPrintedPagesQuParams) {
		// Paired with getScrPrintedPagesQuParams; parse stores the parsed parameters through this
		// setter.
		this.mScrPrintedPagesQuParams = scrPrintedPagesQuParams;
	}

	/**
	 * コンストラクタ.
	 */
	public QueryPrintedPages() {
		setFamily(JMFUtility.getFamilyQuery());
		setType(TYPE_PRINTED_PAGES);
	}

	/**
	 * JDFMessageからQueryPrintedPagesへの変換を行う。<br><br>
	 *
	 */
	@Override
	public boolean parse(JDFMessage message) {
		// The cast assumes a query-family message; any other JDFMessage subtype throws
		// ClassCastException.
		JDFQuery query = (JDFQuery) message;

		// ID
		setID(query.getID());

		// ScrPrintedPagesQuParamsの子エレメントが存在する場合設定する。
		String elementName = ScrPrintedPagesQuParams.getElementName();
		// When the child is absent, the field keeps its current value and parsing succeeds.
		if (query.hasChildElement(elementName, null)) {
			// ScrPrintedPagesQuParamsクラスを作成。
			ScrPrintedPagesQuParams scrPrintedPagesQuParams = new ScrPrintedPagesQuParams();
			// ScrPrintedPagesQuParamsパーツからScrPrintedPagesQuParamsクラスへ変換。
			if (!scrPrintedPagesQuParams.parse(query.getElement(elementName))) {
				// A child that fails to parse ends parse with false, and the field is left
				// unchanged.
				return false;
			}
			// インスタンス変数に設定。
			setPrintedPagesQuParams(scrPrintedPagesQuParams);
		}

		return isValid();
	}

	/**
	 * QueryPrintedPagesからJDFJMFの要素を生成する。
	 */
	@Override
	public boolean build(JDFJMF jmf) {
		if (!isValid()) {
			return false;
		}

		// JDFQueryを作成します。
		JDFQuery query = jmf.appendQuery();
		query.init();
		String namespaceURI = jmf.getNamespaceURI();

		// ID属性を設定します。
		String id = getID();
		if (null != id) {
			query.setAttribute("ID", id, namespaceURI);
		}

		// Type属性を設定します。
		query.setAttribute("Type", TYPE_PRINTED_PAGES, namespaceURI);

		// ScrPrintedPagesQuParamsが存在する場合は、ScrPrintedPagesQuParamsパーツを追加する。
		if (null != mScrPrintedPagesQuParams) {
			// When parameters exist, this method returns exactly the result of building them.
			// Otherwise it reports success after writing only the ID and Type.
			return mScrPrintedPagesQuParams.build(query);
		}

		return true;
	}

	/**
	 * このクラスが正当な状態かどうか判断する。常にtrueを返す。
	 *
	 * @return 正当な状態：TRUE, 判断できない状態：FALSE
	 */
	@Override
	public boolean isValid() {
		return true;
	}

}
