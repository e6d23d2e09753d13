/*
 * Collects error messages per name, usually a tab panel class, in the order the names were first
 * added. add copies the given list, so later changes to the caller's list are not seen. Adding a
 * name again replaces its messages but keeps its first position. getErrorMesage hands out the live
 * map, so changes made through it affect isEmpty and clear.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * エラーメッセージ保持クラス
 * このクラスのmErrorMessageMapKeyには対象のタブパネルクラスを指定する。
 * ArrayListには対象のコンポーネント名あるいは国際化キー。
 */
public class ErrorMessage {
	
	/** エラーメッセージ */
	private Map<String, ArrayList<String>> mErrorMessageMap = null;

	/**
	 * コンストラクタ
	 */
	public ErrorMessage() {
		mErrorMessageMap = new LinkedHashMap<String, ArrayList<String>>();
	}
	
	/**
	 * エラーメッセージ登録マップの取得
	 * @return エラーメッセージ登録マップ
	 */
	public Map<String, ArrayList<String>> getErrorMesage() {
		return mErrorMessageMap;
	}

	/**
	 * 格納されているエラーメッセージが存在しないか判断する
	 * @return 実行結果（true:空、false:空でない）
	 */
	public boolean isEmpty() {
		return mErrorMessageMap.isEmpty();
	}
	
	/**
	 * エラーメッセージの追加
	 * @param className 
	 * @param mesageList
	 */
	public void add(String className, List<String> mesageList){
		mErrorMessageMap.put(className, new ArrayList<String>(mesageList));
	}
	
	/**
	 * エラーメッセージクリア
	 */
	public void clear() {
		mErrorMessageMap.clear();
	}
}
