/*
 * Looks up job summaries in the in-memory job list by JobID with a linear scan, answering whether
 * a JobID exists and which job name it maps to. Each method fetches the list again and treats a
 * null summary array as empty, so an empty list means "not found". The two-argument existence
 * check can also set the matched summary's retryNotice to "JDF", which changes the summary object
 * held by the list.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate;

import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;

/**
 * JobIDなどから各種joblistからの情報抽出を管理するクラス
 */
public class JobIDChecker {

	/**
	 * 重複してJobIDが存在していないかのを確認するメソッド
	 *
	 * @throws MisException MISジョブ送信用原因例外。
	 * @param aQueueEntryId 渡してきたJobID
	 * @param aRetryFlg trueの場合、一致したJobのretryNoticeに[JDF]を設定する
	 *
	 * @return MISJOBLISTを確認してQueueEntryIDが存在しているか
	 */
   public static boolean existCheckJobID(String aQueueEntryId, boolean aRetryFlg) throws MisException {
        // Only the first summary whose JobID equals the argument is considered. aQueueEntryId must
        // be non-null, because equals is called on it.
        int listSize = 0;
        //MISJOBLISTからJobSummaryを取得
        final JobList aJobList = JobListMemory.getJoblistMemory();
        JobSummary[] aJobSummaryArray = aJobList.getJobSummaryArray();
        if(aJobSummaryArray!=null){
        	listSize = aJobSummaryArray.length;
        }
        //同じQueueEntryIDを持つJobを発見したらtrue
        for(int i =0; i < listSize; i++) {
        	JobSummary js = aJobSummaryArray[i];
        	if ( aQueueEntryId.equals( js.getJobID() ) ) {
        		//リトライの場合にのみ、retryNoticeに[JDF]設定を行う
        		if (aRetryFlg){
        			// Set just before returning true, so only that first match is marked.
        			js.setRetryNotice( "JDF" );
        		}
        		return true;
        	}
        }
        //非リトライ・リトライにかかわらず一致するQueueEntryIDのJobが存在しなければfalse
        return false;
    }

	/**
	 * 重複してJobIDが存在していないかのを確認するメソッド
	 *
	 * @throws MisException MISジョブ送信用原因例外。
	 * @param aQueueEntryId 渡してきたJobID
	 *
	 * @return MISJOBLISTを確認してQueueEntryIDが存在しているか
	 */
   public static boolean existCheckJobID( String aQueueEntryId ) throws MisException
   {
       // Same scan as the two-argument form, but it never modifies a summary.
       int listSize = 0;
       //MISJOBLISTからJobSummaryを取得
       final JobList aJobList = JobListMemory.getJoblistMemory();
       JobSummary[] aJobSummaryArray = aJobList.getJobSummaryArray();

       if( aJobSummaryArray != null ){
    	   listSize = aJobSummaryArray.length;
       }
       //同じQueueEntryIDを持つJobを発見したらtrue
       for(int i =0; i < listSize; i++) {
       	JobSummary js = aJobSummaryArray[i];
       	if ( aQueueEntryId.equals( js.getJobID() ) ) {
       		return true;
       	}
       }
       //同じQueueEntryIDを持つJobが存在しなければfalse
       return false;
   }

	/**
	 * 入力JobIDに対応するJobNameをJobListから取得して返すメソッド
	 *
	 * @throws MisException JobID対応JobNameが存在しなかった場合
	 * @param aJobId 渡してきたJobID
	 *
	 * @return JobIDに対応するJobName
	 */
   public static String getJobName(String aJobId) throws MisException {
       int listSize = 0;
       //MISJOBLISTからJobNameを取得
       final JobList aJobList = JobListMemory.getJoblistMemory();
       JobSummary[] aJobSummaryArray = aJobList.getJobSummaryArray();
       if(aJobSummaryArray!=null){
       	listSize = aJobSummaryArray.length;
       }
       for(int i =0; i < listSize; i++) {
       	JobSummary js = aJobSummaryArray[i];
       	// A matching entry with a null or empty name is skipped and the scan continues, so a later
       	// entry with the same JobID and a name can still be returned.
       	if ( aJobId.equals( js.getJobID() ) ) {
       		// JobIDが一致したらJobNameを取得
       		if ( js.getJobName() != null && !js.getJobName().equals("") ) {
       			return js.getJobName();
       		}
       	}
       }

       // Reached when no matching entry has a non-empty name, which includes an empty job list.
       throw new MisException(80001, 2, "Not exists JobName corresponding to JobID.");
   }
	/**
	 * 入力JobIDに対応するJobNameをJobListから取得して返すメソッド
	 *
	 * 存在しない場合は例外を投げずにnullを返す。
	 *
	 * @throws MisException MISジョブ送信用原因例外。
	 * @param aJobId 渡してきたJobID
	 *
	 * @return JobIDに対応するJobName。存在しない場合はnull
	 */
   public static String getJobName2(String aJobId) throws MisException {
       int listSize = 0;
       //MISJOBLISTからJobNameを取得
       final JobList aJobList = JobListMemory.getJoblistMemory();
       JobSummary[] aJobSummaryArray = aJobList.getJobSummaryArray();
       if(aJobSummaryArray!=null){
       	listSize = aJobSummaryArray.length;
       }
       for(int i =0; i < listSize; i++) {
       	JobSummary js = aJobSummaryArray[i];
       	if ( aJobId.equals( js.getJobID() ) ) {
       		// JobIDが一致したらJobNameを取得
       		if ( js.getJobName() != null && !js.getJobName().equals("") ) {
       			return js.getJobName();
       		}
       	}
       }

       // Same lookup as getJobName, but a miss yields null instead of an exception, so callers
       // must check for null.
       return null;
   }
}
