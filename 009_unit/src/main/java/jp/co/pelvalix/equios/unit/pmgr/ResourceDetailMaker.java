/*
 * Runnable that fills in details for every resource of a directory image by calling
 * makeResourceImageCall with the directory's URL. It then reports the image back to an UpdateCall,
 * with result 0 on success or 6 on failure.
 */
package jp.co.pelvalix.equios.unit.pmgr;

import java.util.ArrayList;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ディレクトリ内のリソースの詳細情報を作成するクラス<br>
 * <DT>目的 : リソースの詳細情報を作成するプロセス<br>
 * </DT>
 * <DD> 作成完了後、コンストラクタで渡されたコールバックに通知します<br>
 */
public class ResourceDetailMaker  implements Runnable {
	/** クラス名称：ログ出力時の引数 */
	private static final String CLASS_NAME = "ResourceDetailMaker";

	/** 詳細情報を付与するための情報 */
	private DirectoryImage targetDirectory = null;
	/** 通知先コールバック */
	private UpdateCall notifyTarget = null;

	/**
	 * コンストラクタ<br>
	 * 処理概要  : コンストラクタ<br>
	 * 詳細説明  : 詳細情報を付与する対象のディレクトリイメージと通知先を設定する。<br>
	 *
	 * @param directoryImage 詳細情報をフィルするためのインデックス情報
	 * @param notifyTarget メソッドdirectoryUpdateNotifyをコールバックするためのコールバック
	 * @throws IllegalArgumentException 引数がnullの場合
	 */
	public ResourceDetailMaker(DirectoryImage directoryImage, UpdateCall notifyTarget) throws IllegalArgumentException {
		// Nulls are rejected here so that run can use both fields without checks.
		if(directoryImage==null || notifyTarget==null)
			throw new IllegalArgumentException();

		this.targetDirectory = directoryImage;
		this.notifyTarget = notifyTarget;
	}

	/**
	 * 詳細情報を取得。<BR>
	 * 処理概要  : 各リソースの詳細情報を作成し、結果を通知先に通知する。<BR>
	 */
	public void run() {
		Logger logger = LoggerHolder.getLogger();
		logger.verbose(new LogMessage("start. ","run()",CLASS_NAME));
		int result = 0;
		// リソースの詳細情報を取得
		ArrayList<ResourceImage> list = targetDirectory.getResource();
		String url = targetDirectory.getDirURL();
		// The first resource that throws stops the loop, and the remaining resources are left
		// unprocessed.
		try {
			for(ResourceImage resourceImage: list){
				resourceImage.makeResourceImageCall(url);
			}
		} catch (Exception e) {
			// The callback is still invoked, on the thread running run, with code 6, so the notify
			// target hears about failures as well as successes.
			result = 6;
		}
		// 通知先に通知
		notifyTarget.directoryUpdateNotify(targetDirectory, result);
		logger.verbose(new LogMessage("end. ","run()",CLASS_NAME));
	}
}
