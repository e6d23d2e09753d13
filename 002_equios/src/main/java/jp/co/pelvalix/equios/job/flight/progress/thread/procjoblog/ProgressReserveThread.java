/*
 * Saves one process job's logs on a background thread. The constructor captures the ID and sender
 * IP, and run passes them to one ImportProcJobLog shared by all threads. Exceptions are logged and
 * printed, not rethrown.
 */
package jp.co.pelvalix.equios.job.flight.progress.thread.procjoblog;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ProgressReserveThread extends Thread {

	/** クラス名 */
	private final String CLASS_NAME = "ProgressReserveThread";

	/** ProcJobID */
	private String mProcJobID = null;

	/** 送信元IPアドレス */
	private String mSenderIP = null;

	/**
	 * Static, so all thread instances share it; its synchronized set runs saves one at a time.
	 */
	private static ImportProcJobLog imPJL = null;

	/**
	 * コンストラクタ<br>
	 * @param procJobID ProcJobID
	 * @param senderIP 送信元IPアドレス
	 */
	public ProgressReserveThread( String procJobID, String senderIP ){

		this.mProcJobID = procJobID;
		this.mSenderIP = senderIP;
	}


	/**
	 * ProcJob情報保存機能<br>
	 */
	@Override
	public void run(){

		try{

			LoggerHolder.getLogger().verbose( new LogMessage( "ProgressReserveThread run \n" +
					"  mProcJobID:" + this.mProcJobID + "\n" +
					"  mSenderIP:" + this.mSenderIP, "run", CLASS_NAME ) );

			// ImportProcJobLogインスタンスを一度だけ作る
			if( null == imPJL ){
				imPJL = new ImportProcJobLog();
			}

			// ファイルを保存
			imPJL.set( this.mProcJobID, this.mSenderIP );

		}catch( Exception e ){
			LoggerHolder.getLogger().error( new LogMessage( "failed to reserve ProcJob", "run", CLASS_NAME ) );
			e.printStackTrace();
		}
	}
}
