package jp.co.pelvalix.equios.form.ticket.piece;

/**
 *
 *         リソース内の属性と、Ticket中に保存するパラメータキーのペアを保持するクラスです。
 *         JDFリソースからTicketへ、あるいは逆の変換の木に際する属性ー値の引き継ぎを行う際に使用することができます。
 *         <p/>
 *         注：こちらで値を提供する場合に限ります。（一部の属性は決まった値を利用するような場合があります）
 */
public class AttributeKeyPair {
	/** 変換後にJDFに保存する属性名 */
	private String mAttributeName;
	/** JDF作成に必要なTicket格納パラメータのキー */
	private String mKeyName;

	/**
	 * @param attrName 変換後にJDFに保存する属性名
	 * @param key      JDF作成に必要なTicket格納パラメータのキー
	 */
	public AttributeKeyPair(final String attrName, final String key) {
		// Both names are stored as given with no null check, and the pair never changes afterwards
		// because there are no setters.
		mAttributeName = attrName;
		mKeyName = key;

	}

	/**
	 * 変換後にJDFに保存する属性名を返します。
	 *
	 * @return 変換後にJDFに保存する属性名
	 */
	public String getAttributeName() {
		return mAttributeName;
	}

	/**
	 * JDF作成に必要なTicket格納パラメータのキーを返します。
	 *
	 * @return JDF作成に必要なTicket格納パラメータのキー
	 */
	public String getKeyName() {
		return mKeyName;
	}
}
