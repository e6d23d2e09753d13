/*
 * Signals a failure in output workflow generation and carries, besides the message, a map from
 * error code to the keys for that code; the map is kept as passed, not copied.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.util.List;
import java.util.Map;

/**
 * OutputWorkFlow作成ロジックで出力例外を構成するクラス
 */
public class OutputWorkflowGeneraterException extends Exception{
	private Map<Integer ,List<String>> mErrormap;
	/**
	 * コンストラクタ
	 * @param message Exceptionメッセージ
	 * @param map 例外コードとコード対応するキーリスト
	 */
	public OutputWorkflowGeneraterException(String message , Map<Integer ,List<String>> map){
		super(message );
		mErrormap = map;
	}
	/**
	 * 例外コードとコード対応するキーリストのマップ
	 * @return 例外コードとキーリストのマップ
	 */
	public Map<Integer ,List<String>> getErrorMap(){
		return mErrormap;
	}
}
