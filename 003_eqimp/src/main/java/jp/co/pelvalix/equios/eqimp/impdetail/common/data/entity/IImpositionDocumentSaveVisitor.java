package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;

import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;

/**
 * Entityをファイルに保存するためのVisitorI/F. Impositionフォーマット文字列を組み立てるための処理を要求するとともに、
 * 出力情報をファイルに出力するためのI/Fを提供する。<br/>
 * 
 */
public interface IImpositionDocumentSaveVisitor extends ILayoutDocumentVisitor {
	/**
	 * 文字列を格納するメソッド.
	 * 
	 * @param text_
	 *            追記するテキスト
	 */
	public void appentXmlString(String text_);

	/**
	 * 用紙ファイル、プレートファイルの実体ファイルをローカルにコピーする.
	 * 
	 * @param flg_
	 *            コピー種別
	 * @return 成功/失敗
	 */
	public boolean copyPartFiles(boolean flg_);

	/**
	 * XMLの文字列とEntityの再配置情報から折レイアウトエディタで 保存するのに必要な折シミュXMLファイルを作成する.
	 * 
	 * @return 対応するXMLの文字列情報
	 * @throws CharacterCodingException
	 *             文字コード変換に失敗
	 */
	public ByteBuffer getXmlByteBuffer() throws CharacterCodingException;

	/**
	 * 保存処理時のステータスを返す.<br/>
	 * <p>
	 * 保存時のエラー処理で使用する
	 * 
	 * @return 保存処理ステータス
	 */
	public abstract int getImpDocSaveStatus();

	/**
	 * 保存処理時のエラーデータをセット
	 * 
	 * @param errorData_
	 *            エラーデータ
	 */
	public void setImpositionErrorData(ImpositionErrorData errorData_);
}
