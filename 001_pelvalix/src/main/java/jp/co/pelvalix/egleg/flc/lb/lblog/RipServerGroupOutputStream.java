package jp.co.pelvalix.egleg.flc.lb.lblog;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.swc.util.log.FileAutoChangedOutputStream;

/**
 * 負荷分散のRIPサーバグループのログを書くファイル(大きさで次のファイルに替わる)。
 */
public class RipServerGroupOutputStream extends FileAutoChangedOutputStream {

	/**
	 * @param folder 書くフォルダ
	 * @param fileBody ファイル名の本体
	 * @param fileSuffix ファイル名の拡張子
	 * @param maxFileSize ファイルの大きさの上限(バイト)
	 * @param maxFileNumber 残すファイルの数
	 * @throws IOException フォルダを使えない場合
	 */
	public RipServerGroupOutputStream(File folder, String fileBody, String fileSuffix, long maxFileSize, int maxFileNumber)
			throws IOException {
		super(folder, fileBody, fileSuffix, maxFileSize, maxFileNumber);
	}
}
