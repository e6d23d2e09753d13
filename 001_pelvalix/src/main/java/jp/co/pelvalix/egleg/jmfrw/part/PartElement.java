package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

/**
 * JMFのメッセージを構成する要素の共通部
 * <p>
 * 解析(parse)、構築(build)、検証(isValid)はサブクラスが行います。基底クラスはいずれもfalseを返します。
 */
public abstract class PartElement {

	/**
	 * 要素を解析します。
	 * @param element 要素
	 * @return 解析できた場合はtrue(基底クラスはfalse)
	 */
	public boolean parse(KElement element) {
		return false;
	}

	/**
	 * 親要素の下に要素を構築します。
	 * @param parent 親要素
	 * @return 構築できた場合はtrue(基底クラスはfalse)
	 */
	public boolean build(KElement parent) {
		return false;
	}

	/**
	 * @return 要素が有効か(基底クラスはfalse)
	 */
	public boolean isValid() {
		return false;
	}
}
