/*
 * Builds the single LockFile when the class is initialized and loads LockMemory from the
 * configured lock-file directory; getLockFile returns that instance, whose thread is not started
 * here.
 */
package jp.co.pelvalix.equios.unit.gk.common;

import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;

/**
 * LockFileを保持するクラス
 */
public class LockFileHolder{
	
	/**
	 * LockFileを管理するクラスを保持するためのパラ
	 * メータ. GK上でこのパラメータを持つインスタン
	 * スは１つだけ.
	 */
	private static LockFile mLockFile = null;
	
	/*
	 * LockFile読み込みクラスのインスタンスを生成
	 * し、LockFileファイルの読み込みを行う.
	 */
	static{
		mLockFile = new LockFile();
		mLockFile.load(GKInitInformation.get_LockFilePath());
	}
	
	/**
	 * LockFile管理インスタンスを返す
	 * @return LockFile
	 */
	public LockFile getLockFile(){
		return mLockFile;
	}
}
