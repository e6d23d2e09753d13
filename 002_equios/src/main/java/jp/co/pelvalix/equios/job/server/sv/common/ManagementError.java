package jp.co.pelvalix.equios.job.server.sv.common;

/**
 *
 * 戻り値と詳細コード、詳細メッセージの定数を定義するクラス。
 *
 */
public class ManagementError {

	/** 戻り値 */
	/** 0: 成功 */
	public static final String RETURN_CODE_0 = "0";
	/** 1: 失敗 */
	public static final String RETURN_CODE_1 = "1";
	/** 2: 失敗 */
	public static final String RETURN_CODE_2 = "2";
	/** 3: 失敗 */
	public static final String RETURN_CODE_3 = "3";

	/** 詳細コード */
	// 戻り値1
	/** 100 */
	public static final String RETURN_CODE_1_100 = "100";
	/** The SubmitQueueEntry is incorrect. */
	public static final String RETURN_CODE_1_100_MESSAGE = "The SubmitQueueEntry is incorrect.";

	/** 101 */
	public static final String RETURN_CODE_1_101 = "101";
	/** The Command is incorrect. */
	public static final String RETURN_CODE_1_101_MESSAGE = "The Command is incorrect.";

	/** 102 */
	public static final String RETURN_CODE_1_102 = "102";
	/** The Query is incorrect. */
	public static final String RETURN_CODE_1_102_MESSAGE = "The Query is incorrect.";

	/** 105 */
	public static final String RETURN_CODE_1_105 = "105";
	/** The JDF could not be acquired. */
	public static final String RETURN_CODE_1_105_MESSAGE = "The JDF could not be acquired.";

	/** 110 */
	public static final String RETURN_CODE_1_110 = "110";
	/** The JDF is incorrect. */
	public static final String RETURN_CODE_1_110_MESSAGE = "The JDF is incorrect.";

	/** 115 */
	public static final String RETURN_CODE_1_115 = "115";
	/** The JDF resource is incorrect. */
	public static final String RETURN_CODE_1_115_MESSAGE = "The JDF resource is incorrect.";

	/** 200 */
	public static final String RETURN_CODE_1_200 = "200";
	/** The same job has already been registered. */
	public static final String RETURN_CODE_1_200_MESSAGE = "The same job has already been registered.";

	/** 201 */
	public static final String RETURN_CODE_1_201 = "201";
	/** Internal error. */
	public static final String RETURN_CODE_1_201_MESSAGE = "Internal error.";

	/** 205 */
	public static final String RETURN_CODE_1_205 = "205";
	/** A different job is being RIPed. */
	public static final String RETURN_CODE_1_205_MESSAGE = "A different job is being RIPed.";

	/** 300 */
	public static final String RETURN_CODE_1_300 = "300";
	/** The job has not been registered. */
	public static final String RETURN_CODE_1_300_MESSAGE = "The job has not been registered.";

	/** 305 */
	public static final String RETURN_CODE_1_305 = "305";
	/** The target job cannot be acquired. */
	public static final String RETURN_CODE_1_305_MESSAGE = "The target job cannot be acquired.";

	/** 310 */
	public static final String RETURN_CODE_1_310 = "310";
	/** A different job is being printed. */
	public static final String RETURN_CODE_1_310_MESSAGE = "A different job is being printed.";

	/** 315 */
	public static final String RETURN_CODE_1_315 = "315";
	/** Printing instruction will not be processed. */
	public static final String RETURN_CODE_1_315_MESSAGE = "Printing instruction will not be processed.";

	/** 404 */
	public static final String RETURN_CODE_1_404 = "404";
	/** The specified job does not exist. */
	public static final String RETURN_CODE_1_404_MESSAGE = "The specified job does not exist.";

	/** 500 */
	public static final String RETURN_CODE_1_500 = "500";
	/** Abort printing instruction was not processed. */
	public static final String RETURN_CODE_1_500_MESSAGE = "Abort printing instruction was not processed.";

	/** 601 */
	public static final String RETURN_CODE_1_601 = "601";
	/** Invalid parameters. */
	public static final String RETURN_CODE_1_601_MESSAGE = "Invalid parameters.";

	/** 606 */
	public static final String RETURN_CODE_1_606 = "606";
	/** The requested command cannot be processed. (invalid job status) */
	public static final String RETURN_CODE_1_606_MESSAGE  = "The requested command cannot be processed. (invalid job status)";

	// 戻り値2
	/** 100 */
	public static final String RETURN_CODE_2_100 = "100";
	/** Failed to create the job. */
	public static final String RETURN_CODE_2_100_MESSAGE = "Failed to create the job.";

	/** 101 */
	public static final String RETURN_CODE_2_101 = "101";
	/** Failed to register the job. */
	public static final String RETURN_CODE_2_101_MESSAGE = "Failed to register the job.";

	/** 102 */
	public static final String RETURN_CODE_2_102 = "102";
	/** Failed to register the job to DBMS. */
	public static final String RETURN_CODE_2_102_MESSAGE = "Failed to register the job to DBMS.";

	// 戻り値3
	/** 200 */
	public static final String RETURN_CODE_3_200 = "200";
	/** The EQUIOS is not running. */
	public static final String RETURN_CODE_3_200_MESSAGE = "The EQUIOS is not running.";

	/** 102 */
	public static final String RETURN_CODE_3_102 = "102";
	/** The job to be deleted does not exist. */
	public static final String RETURN_CODE_3_102_MESSAGE = "The job to be deleted does not exist.";

}
