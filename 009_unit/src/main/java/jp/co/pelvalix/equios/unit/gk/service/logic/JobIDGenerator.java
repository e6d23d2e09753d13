/*
 * Produces job IDs by configuring DateFormatIDGenerator with a key, a digit count of 5, a save
 * folder and a date format. createJobID returns the superclass's getNextID.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.File;
import java.text.SimpleDateFormat;

import jp.co.pelvalix.swc.util.DateFormatIDGenerator;

/**
 * ジョブID生成クラス
 * 
 */
public class JobIDGenerator extends DateFormatIDGenerator {

	private static final String CLASS_NAME = "JobIDGenarator";

	/** ジョブID桁数	 */
	private static final int JOB_ID_DIGITS = 5;

	/** キー */
	private static final String KEY = "JobIDGenarator";

	private static final String JOB_PREFIX = "ej";

	/**
	 * Quoted parts are literal text, so the pattern yields ej, then a two-digit year, month and
	 * day, then a hyphen.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("'ej'yyMMdd'-'");

	/** フォルダ */
	private File mSaveFolder = null;


	/**
	 * コンストラクタ
	 */
	public JobIDGenerator() {
		// The default save folder is a relative path built from two constants, so it resolves
		// against the working directory.
		this(new File(KEY + "\\" + CLASS_NAME));
	}

	/**
	 * コンストラクタ
	 */
	public JobIDGenerator(File mSaveFolder) {
		super(KEY, JOB_ID_DIGITS, mSaveFolder, FORMAT);
		this.mSaveFolder = mSaveFolder;
	}

	/**
	 * @return ジョブID
	 */
	public String createJobID(){
		return super.getNextID();
	}

}
