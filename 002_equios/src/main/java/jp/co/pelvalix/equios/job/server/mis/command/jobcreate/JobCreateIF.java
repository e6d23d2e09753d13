package jp.co.pelvalix.equios.job.server.mis.command.jobcreate;

import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;

/**
 * JobCreateの動作を制御するドライバIF。
 * Thread driver IF to control the JobCreate behavior.
 *
 */
public interface JobCreateIF {

	/**
	 * MISジョブ作成クラスの送信者名
	 * JDFワーカ名を流用
	 * This is used for JDF worker name
	 */
	public static final String MIS_SENDER_ID			= "JDF Creator";
    /**
     * MIMEデータからJobを作成する。
     */
    boolean create(boolean isFirstSubmit) throws MisException;
    /**
     * JobCreate.create calls this itself before anything else.
     */
    void parse() throws MisException;
}
