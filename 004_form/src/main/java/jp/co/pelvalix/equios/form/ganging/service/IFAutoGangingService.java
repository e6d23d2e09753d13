package jp.co.pelvalix.equios.form.ganging.service;

import java.io.IOException;

import jp.co.pelvalix.equios.form.ganging.datatypes.SignatureInfo;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot;
import jp.co.pelvalix.equios.form.jdfEx.JDFParsingException;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfGangingRoot;

/**
 * <p>
 * 自動面付サービス Interface<br>
 * <br>
 * 
 * </p>
 */
public interface IFAutoGangingService {
	
	/**
	 * <p>
	 * 自動面付サービス 起動処理<br>
	 * <br>
	 * @param input 入力JDF(Skeleton)ファイル名
	 * @param output 出力JDF(ganging)ファイル名
	 * @return 0:成功　それ以外:失敗
	 */
	public int doGanging(String input,String output) throws IOException, Exception;

	/**
	 * <p>
	 * JDF入力(Skeleton)処理<br>
	 * <br>
	 * @param inputFileName 入力JDF(Skeleton)ファイル名
	 * @return IFJdfGangingRoot Skeleton情報を表すJdfGangingRootオブジェクト
	 * @throws IOException 入力Filename中のFileが存在しない場合IOExceptionが発生
	 * @throws JDFParsingException 入力JDF(Skeleton)Formatが変更される場合をエラーを返す
	 */
	public JdfGangingRoot loadJdfSkeletonInput(String inputFileName)
			throws IOException, JDFParsingException;
	/**
	 * <p>
	 * JDF出力処理<br>
	 * 不足JDF以外、出力JDFに面付け結果JdfGangingを設定し、JFD fileを出力する<br>
	 * <br>
	 * @param outputFileName 出力JDFファイル名
	 * @param outPutJDF 不足JDF
	 * @param signInfo 同封JDF
	 * @throws IOException 出力先ファイルが存在しない場合IOExceptionが発生
	 * @throws WrongElemeTypeException  JDFデータの保存時にDOM操作エラーが発生
	 */
	public void saveJdfGangingOutput(String outputFileName,
			IFJdfGangingRoot outPutJDF,
			SignatureInfo signInfo)
	throws IOException,  WrongElemeTypeException;
	 
}
