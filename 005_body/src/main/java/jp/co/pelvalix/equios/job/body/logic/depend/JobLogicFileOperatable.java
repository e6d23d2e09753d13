package jp.co.pelvalix.equios.job.body.logic.depend;

import java.io.File;

/**
 * ジョブの処理においてファイルアクセスを行うインターフェースです.
 *
 */
public interface JobLogicFileOperatable {

	/**
	 *指定されたURLのファイルを取得します.
	 * @param url ファイルのURL
	 * @return 指定されたURLのファイル
	 */
	File getFile(String url);

	/**
	 * 指定されたURLに、入力されたファイルをputします.
	 * @param url ファイルのURL
	 * @param myFile ファイル
	 * @param isOverwrite 同じファイルがあった場合に上書くかどうか
	 * @return 成功したらtrue
	 */
	boolean putFile(String url, File myFile, boolean isOverwrite);
}
