/*
 * Copies a job by sending a CommandScrCopyJob JMF message to the server's JCI endpoint and
 * reporting the outcome. setArgumentList stores the server URL, source and target job paths, a
 * document flag, the operator and optional ID and sender name. run then builds the JMF, submits
 * it, parses the ResponseScrCopyJob and updates one progress entry. It finishes by adding exactly
 * one ResponseDetail for the copied job path. A nonzero return code or any exception aborts the
 * job, and the error reason ID is attached to the detail. User locks reported by the server are
 * gathered into the inherited user lock list.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrCopyJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrCopyJobParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrCopyJob;
import jp.co.pelvalix.equios.form.util.UserLockUtil;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;

/**
 * ジョブコピーを行うためのIJobResponse実装クラス
 *
 * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse
 */
public class CopyJobResponse extends AbstractJobResponse {

    /** クラス名 */
    private static final String CLASS_NAME = "CopyJobResponse";

    /** JCI サーブレットのエイリアス */
    private static final String ALIAS_JCI = "jci";

    /** サーバーURL */
    private String mServerURL;

    /** 元ジョブXMLのパス */
    private String mOriginalJobPath;

    /** 複製ジョブ用のパス */
    private String mCopiedJobPath;

    /** ドキュメントを含むことを示すフラグ */
    private boolean mContainsDocument;

    /** オペレーター */
    private String mOperator;

    /** 送信者ID */
    private String mSenderID;

    /** 複製ジョブのJobID */
    private String mCopiedJobID;

    /** 送信者名 */
    private String mSenderName = null;

    /**
     * 引数を設定する.<br>
     *
     * @param args 設定する引数のリスト
     * @exception IllegalArgumentException 引数が5個より少ない場合
     */
    @Override
    public void setArgumentList(List args) {
        // A null list counts as size zero, so null and short lists both throw
        // IllegalArgumentException before any field is set.
        int size = null == args ? 0 : args.size();
        if (5 > size) {
			throw new IllegalArgumentException("short arguments");
        }
        // The alias is appended directly, so the first argument must already end in whatever
        // separator is needed before the alias.
        mServerURL          = (String) args.get(0) + ALIAS_JCI;
        mOriginalJobPath    = (String) args.get(1);
        mCopiedJobPath      = (String) args.get(2);
        // Index 3 is cast to Boolean and unboxed, so a null element there throws
        // NullPointerException.
        mContainsDocument   = (Boolean) args.get(3);
        mOperator           = (String) args.get(4);
		// Index 4 supplies both the operator and the sender ID.
		mSenderID           = (String) args.get(4);
		// Index 5 is optional. With exactly five arguments the copied job ID stays null, and the
		// JMF builder then sends it as an empty string.
		mCopiedJobID		= 6 <= args.size() ? (String) args.get(5) : null;
		
		// Index 6 is optional. When it is absent, mSenderName stays null and the configured server
		// sender name is used.
		if(7 <= args.size()){
			mSenderName =		(String) args.get(6);
		}
    }

    /**
     * スレッドの本体が実行されるメソッド.<br>
     */
    public void run() {

        // Progress is a fraction of 1.0 and is converted to a truncated integer percent: 20 before
        // submission, about 80 once a reply arrives, and 100 after the return code is read.
        double processRate = 0.0;

        ProgressDetail copyJobDetail =
                new ProgressDetail(CLASS_NAME, 0);
        // The progress entry is registered before any work starts, so observers see 0 percent even
        // if JMF creation fails.
        mProgressDetailList.add(copyJobDetail);
        ResponseDetail.EventType eventType = ResponseDetail.EventType.NORMAL;
		// It starts empty so that the finally block can tell when no reason came from the server.
		String errorReasonID = new String();

        try {
            // ==========================
            // 1) CommandScrCopyJob JMFの作成
            // ==========================
            String strOutboundJMF = makeCommandScrCopyJobJMFString();

            // ==========================
            // 2) コマンドの送信
            // ==========================
            processRate += 0.2;
            copyJobDetail.setPercent((int) (processRate * 100));
            // The message is sent to the JCI URL built in setArgumentList. A communication failure
            // throws and goes to the catch block with the progress left at 20.
            String strInboundJMF = submitJMF(strOutboundJMF, mServerURL);

            // ==========================
            // 3) レスポンスのパース
            // ==========================
            processRate += 0.6;
            copyJobDetail.setPercent((int) (processRate * 100));
            ResponseScrCopyJob responseScrConvertJob =
                    (ResponseScrCopyJob) getResponseJMF(strInboundJMF);
            int returnCode = responseScrConvertJob.getReturnCode();
            processRate += 0.2;
            copyJobDetail.setPercent((int) (processRate * 100));

            // ==========================
            // 4) 処理結果を処理詳細リストに追加
            // ==========================
            if (0 != returnCode) {
				// The reason ID and user locks are read from the process result only when the
				// return code is nonzero.
				ScrJobProcessResult responseResult = responseScrConvertJob.getScrJobProcessResult();

				errorReasonID = responseResult.getErrorReasonID();

				//UserLock
				List tmpUserLocks = UserLockUtil.getUserLocks(responseResult);
				// User locks are merged only when the utility returns a non-empty list, so a null
				// result is ignored.
				if(tmpUserLocks != null && tmpUserLocks.size() > 0){
					getUserLocks().addAll(tmpUserLocks);
				}
                mStatus = JobResponseInterface.Status.ABORTED;
                eventType = ResponseDetail.EventType.ABORTED;
            }
        } catch (Exception e) {
            // The exception is not rethrown. Its only effect is the aborted status, and the error
            // reason stays empty.
            mStatus = JobResponseInterface.Status.ABORTED;
            eventType = ResponseDetail.EventType.ABORTED;
        } finally {
            ResponseDetail responseDetail =
                    new ResponseDetail(mCopiedJobPath, eventType);
            // Status is promoted to COMPLETED only if it is still RUNNING. Any other status is
            // treated as a failure and gets a reason list.
            if (JobResponseInterface.Status.RUNNING.equals(mStatus)) {
                mStatus = JobResponseInterface.Status.COMPLETED;
            } else {
				// Example: an exception before a reply leaves errorReasonID empty, so the detail
				// carries a single-element list ["-1"].
				if(errorReasonID.length() == 0){
					errorReasonID = "-1";
				}

				List<String> reasons = new ArrayList<String>();
				reasons.add(errorReasonID);
				responseDetail.setExtensionList(reasons);
            }
            // Exactly one detail is added per run, keyed by the copied job path, whether the run
            // succeeds or fails.
            mResponseDetailList.add(responseDetail);
            // Set in finally, so the finished phase is reached on every path, including after
            // exceptions.
            mPhase = PHASE_FINISHED; // 終了状態に更新
        }
    }

    /**
     * CommandScrCopyJobのJMF文字列を生成する.
     *
     * @return CommandScrCopyJobのJMF文字列
     */
    private String makeCommandScrCopyJobJMFString() {

        // CommandScrCopyJob
        ScrCopyJobParams scrCopyJobParams = new ScrCopyJobParams();

		scrCopyJobParams.setOriginalJobPath(this.mOriginalJobPath);
		scrCopyJobParams.setCopiedJobPath(this.mCopiedJobPath);
		scrCopyJobParams.setContainsDocument(this.mContainsDocument);
		scrCopyJobParams.setOperator(this.mOperator);
		// A null copied job ID is sent as an empty string.
		String jobId = null == this.mCopiedJobID ? "" : this.mCopiedJobID;
		scrCopyJobParams.setCopiedJobID(jobId);

		CommandScrCopyJob commandScrCopyJob = new CommandScrCopyJob();
		commandScrCopyJob.setScrCopyJobParams(scrCopyJobParams);

		// JMFRoot
		JMFRoot jmfRoot = new JMFRoot();
		// The JMF root carries this single command message together with the sender ID taken from
		// argument index 4.
		jmfRoot.addMessageList(commandScrCopyJob);
		jmfRoot.setSenderID(this.mSenderID);
		// An explicit sender name from argument index 6 takes precedence over the server-wide
		// configured name.
		if(mSenderName != null){
			jmfRoot.setScrSenderName(mSenderName);
		}else{
			jmfRoot.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
		}
		// The root is serialized to a JMF string, which run passes to submitJMF.
		String jmf = jmfRoot.exportJMFString();
		return jmf;
    }
}
