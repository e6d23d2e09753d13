package jp.co.pelvalix.egleg.rapi;

import java.io.File;

/**
 * ライセンスを読むファイル: ライセンス情報ファイル(フラグと RAPI ファイルの場所)と RAPI ファイル
 */
public class RapiFiles {

	/** ライセンス情報ファイル */
	private File mRapiInfoFile;

	/** RAPI ファイル */
	private File mRapiFile;

	public File getRapiInfoFile() {
		return mRapiInfoFile;
	}

	public void setRapiInfoFile(File file) {
		mRapiInfoFile = file;
	}

	public File getRapiFile() {
		return mRapiFile;
	}

	public void setRapiFile(File file) {
		mRapiFile = file;
	}
}
