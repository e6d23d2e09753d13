package jp.co.pelvalix.egleg.imposition.jdfinterface;

import jp.co.pelvalix.egleg.imposition.jdfio.LcpParseException;

/**
 * 面付情報の読み込みオブジェクトを生成します。
 */
public interface ImpositionInfoReaderFactory {

	/**
	 * 面付情報を解析し、読み込みオブジェクトを返します。
	 *
	 * @return 面付情報
	 * @throws LcpParseException 面付情報を取り扱えない場合
	 */
	ImpositionInfoReader parseJdfTicket() throws LcpParseException;
}
