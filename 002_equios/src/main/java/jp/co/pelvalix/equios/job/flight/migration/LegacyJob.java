package jp.co.pelvalix.equios.job.flight.migration;

import java.io.File;

/**
 * レガシーのジョブ情報になる
 */
public class LegacyJob {
	/** オリジナルのJobのフォルダ名 */
	private String originalName;
	/** 変換後のJobのフォルダ名 */
	private String jobName;
	/** 作業用の絶対パス */
	private File workDir;

	/**
	 * getOriginalNameを取得する
	 * @return　originalName
	 */
	public String getOriginalName() {
		// All three fields stay null until their setters run. Nothing here checks the values.
		return originalName;
	}

	/**
	 * setOriginalNameを設定する
	 * @param originalName
	 */
	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	/**
	 * getJobNameを取得する
	 * @return　jobName
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * setJobNameを設定する
	 * @param jobName
	 */
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * getWorkDirを取得する
	 * @return　workDir
	 */
	public File getWorkDir() {
		// This is null until setWorkDir is called.
		return workDir;
	}

	/**
	 * setWorkDirを設定する
	 * @param workDir
	 */
	public void setWorkDir(File workDir) {
		this.workDir = workDir;
	}

	/**
	 * 初期化する。
	 * 移行元ごとのサブクラスが、作業フォルダを設定した後に呼ばれて移行元の情報を読み込む。
	 */
	public void initialize() {
	}

}
