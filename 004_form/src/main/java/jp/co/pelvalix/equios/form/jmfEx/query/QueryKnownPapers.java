/*
 * Represents a KnownPapers query, which has no parameters. parse copies only the ID from a JDF
 * query, and build appends a query element carrying just the ID and Type to a JMF.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQuery;

/**
 * QueryKnownPapersクラス。
 *
 */
public class QueryKnownPapers extends Query {
	/** 問い合わせのタイプ情報. */
	private static String TYPE_KNOWNPAPERS = "KnownPapers";

	/**
	 * コンストラクタ.
	 */
	public QueryKnownPapers() {
		setFamily(JMFUtility.getFamilyQuery());
		setType(TYPE_KNOWNPAPERS);
	}

	/**
	 * JDFMessageからQueryKnownPapersへの変換を行う。
	 */
	@Override
	public boolean parse(JDFMessage message) {
		// The cast assumes a query-family message; any other JDFMessage subtype throws
		// ClassCastException.
		JDFQuery query = (JDFQuery) message;

		// ID
		setID(query.getID());

		// パラメータが無いためここまでとする。
		return isValid();
	}

	/**
	 * QueryKnownPapersからJDFJMFの要素を生成する。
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
		// ID is written only when it is non-null, so an instance that was never parsed or given an
		// ID produces a query with only the Type attribute.
		if (null != id) {
			query.setAttribute("ID", id, namespaceURI);
		}

		// Type属性を設定します。
		query.setAttribute("Type", TYPE_KNOWNPAPERS, namespaceURI);

		// KnownPapersはパラメータなし。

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
