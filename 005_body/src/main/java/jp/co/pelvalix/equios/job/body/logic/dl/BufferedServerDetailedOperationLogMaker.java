/*
 * Collects migration detailed-operation log entries in memory and writes them through
 * ServerDetailedOperationLogMaker only when the log is finished. startDetailedOperationLog builds
 * the start parameters and a maker. addDetailedOperationLog appends each entry to
 * mLogAddParamsList, and cancel is ignored. finishDetailedOperationLog does nothing when the list
 * is empty. Otherwise it opens a server log under the MigrationStart code, replays the buffered
 * entries in insertion order and then writes the finish log, whose additional array comes from
 * getAddtional and, for warnings, summarises the buffered entries' categories as mapped by toType.
 */
package jp.co.pelvalix.equios.job.body.logic.dl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * マイグレーション時のログをバッファリングして出力するアクセサ。<BR>
 */
public class BufferedServerDetailedOperationLogMaker extends BaseDetailedOperationLogMaker {
	/** log開始パラメータ */
	protected BufferedLogStartParams mLogStartParams;

	/** log追加パラメータリスト */
	protected final List<LogAddParams> mLogAddParamsList = new ArrayList<BufferedServerDetailedOperationLogMaker.LogAddParams>();



	/**
	 * Category labels returned by toType and joined by getAddtional; the order they take in the
	 * summary is set by getAddtional's if-chain, not by this declaration order.
	 */
	private static String TYPE_JOB = "Job";

	private static String TYPE_OTHER = "Other";

	private static String TYPE_ASSIGN = "Assign";

	private static String TYPE_PAGE = "Page";

	private static String TYPE_IMPOSITION = "Imposition";


	/**
	 * 開始パラメータ生成<BR>
	 * @param aJobName ジョブ名
	 * @param aJobroot ジョブルート
	 * @param aTemplate テンプレート版
	 * @param aResource リソース
	 * @return 開始パラメータ
	 */
	public static BufferedLogStartParams createLogStartParams(String aJobName,String aJobroot,
			boolean aTemplate,String aResource){
		// Only the values needed to open the server log later are filled here; nothing is sent
		// until finishDetailedOperationLog.
		BufferedLogStartParams params = new BufferedLogStartParams();

		params.mAdditional = new String[] { aJobName, aJobroot };
		params.mJobName = aJobName;
		params.mJobroot = aJobroot;
		// Key and server URL stay null and are passed as they are to the
		// ServerDetailedOperationLogMaker start methods.
		params.mKey = null;
		params.mMessage = "";
		params.mResource = aResource;
		// Every log opened from these parameters carries the fixed sender ID "Migration" and the
		// IP address obtained from FlcConfigMap.
		params.mSenderID = "Migration";
		params.mSenderIP = FlcConfigMap.getIPAdress();
		params.mServerURL = null;

		// When aTemplate is false, mTemplateName stays null, so finishDetailedOperationLog takes
		// the per-job start method instead of the template one.
		if(aTemplate){
			params.mTemplateName = aJobName;
		}

		return params;
	}


    /**
     * 詳細操作ログメーカーの生成<BR>
     * @param aJobName ジョブ名
     * @param aJobroot ジョブルート
     * @param aTemplate テンプレート版
     * @param aResource リソース
     * @return　生成された{@link BaseDetailedOperationLogMaker}.
     */
    public static BaseDetailedOperationLogMaker startDetailedOperationLog(String aJobName,String aJobroot,
    		boolean aTemplate,String aResource) {
        // Nothing is written yet; the returned maker only buffers entries until
        // finishDetailedOperationLog is called.
        BufferedLogStartParams params = createLogStartParams(aJobName,aJobroot,aTemplate,aResource);

        return new BufferedServerDetailedOperationLogMaker(params);
    }

    /**
     * 詳細操作ログ生成<BR>
     * @param aLogStartParams 詳細操作ログ開始パラメータ
     */
    protected BufferedServerDetailedOperationLogMaker(BufferedLogStartParams aLogStartParams) {
        super();
        // The start parameters are kept until finish, where they choose which server start method
        // runs and supply the resource that getAddtional inspects.
        this.mLogStartParams = aLogStartParams;
    }

    /**
     * {@inheritDoc}<BR>
     * <BR>
     * バッファリングシステムではこの処理は無視する。<BR>
     */
	@Override
	public void cancelDetailedOperationLog(String aResource, String[] aAdditional, String aMessage, String aOperatorID,
			String aOperatorIP) {
		// BLANK.
	}

	/**
	 * {@inheritDoc}<BR>
	 * <BR>
	 * バッファリングシステムではバッファリングするのみ<BR>
	 */
	@Override
	public void addDetailedOperationLog(String aOperatedObject, String aResource, String[] aAdditional,
			String aMessage, String aOperatorID, String aOperatorIP) {
		// Each call adds one new entry, duplicates included; entries are replayed later in the
		// order they were added.
		LogAddParams params = new LogAddParams();

		params.mOperatedObject = aOperatedObject;
		params.mResource = aResource;
		// The caller's array is stored by reference, so changes made to it before finish show up
		// in the replayed entry.
		params.mAdditional = aAdditional;
		params.mMessage = aMessage;
		params.mOperatorID = aOperatorID;
		params.mOperatorIP = aOperatorIP;

		mLogAddParamsList.add(params);
	}

	/**
	 * {@inheritDoc}<BR>
	 * <BR>
	 * 終了ログに付随して溜まったログをコミットする。<BR>
	 * 開始ログの生成はリトライする。（回数・時間の上限は持たない）<BR>
	 * コミット時のエラーは捨てる。<BR>
	 */
	@Override
	public void finishDetailedOperationLog(String aResource, String[] aAdditional, String aMessage, String aOperatorID,
			String aOperatorIP) {
		//追加されるログがなければなにもしない
		if(mLogAddParamsList.size()>0){
	        // Stays null until a start method returns a maker; the retry loop below relies on that
	        // to decide whether to try again.
	        ServerDetailedOperationLogMaker lLogMaker = null;

	        // All start values come from the parameters captured at construction, not from the
	        // arguments passed to finish.
	        String lJobName = mLogStartParams.mJobName;
			String lJobroot = mLogStartParams.mJobroot;
			String lKey = mLogStartParams.mKey;
			String lMessage = mLogStartParams.mMessage;
			String lResource = mLogStartParams.mResource;
			String lSenderID = mLogStartParams.mSenderID;
			String lSenderIP = mLogStartParams.mSenderIP;
			String lServerURL = mLogStartParams.mServerURL;
			String lTemplateName = mLogStartParams.mTemplateName;

			// The additional array is derived from the start resource, not from the aResource
			// passed to finish. For example, a MigrationWarning start resource with buffered Job
			// and Page entries gives {"Job / Page"}.
			String[] lAddtional = getAddtional(lResource, lJobName);

			// Every branch below opens the server log under this same MigrationStart code.
			String lOperationCode = "eqlog.Job.Other.MigrationStart";

			// 開始ログがエラーの場合Systemログに固定で出すので、ここだけ挙動が変わる。
			if("eqlog.Job.Other.MigrationError".equals(lResource)){
				// For an error start resource, the system-log variant is called once, with no
				// retry and without the job name, jobroot or template name.
				lLogMaker = ServerDetailedOperationLogMaker.startDetailedOperationLogForSystem(
						lKey, lServerURL, lOperationCode, null, lMessage, lSenderID, lSenderIP);
			}else{
				// インスタンスの生成に失敗する事があるためリトライを考慮する
				// 生成できるまで200ms間隔でリトライし、回数を数える。
				int lRetryCount = 0;
				//起動ログをコミット。
				while(lLogMaker==null&&mIsSuccess){
					//テンプレート版の場合は異なる情報
					if(lTemplateName!=null&&lTemplateName.length()>0){
						// A non-empty template name selects the template-job start; a null or
						// empty name falls through to the per-job start with the job name and
						// jobroot.
						lLogMaker = ServerDetailedOperationLogMaker.startDetailedOperationLogForTemplateJob(
								lTemplateName, lKey, lServerURL, lOperationCode, null, lMessage, lSenderID, lSenderIP);
					}else{
						lLogMaker = ServerDetailedOperationLogMaker.startDetailedOperationLogForJob(
								lJobName, lKey, lServerURL, lJobroot, lOperationCode, null, lMessage, lSenderID, lSenderIP);
					}

					//作成に失敗した場合はループ
					if(lLogMaker==null){
						// Each failed attempt waits 200 ms. The loop ends only when a maker is
						// returned or the inherited mIsSuccess flag is false, with no cap on
						// attempts or time. For example, three null results followed by a success
						// give lRetryCount 3 and about 600 ms of waiting.
						lRetryCount++;
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							// An interrupt is only printed, and the loop keeps retrying.
							e.printStackTrace();
						}
					}
				}

				//リトライ数をロギング
				if(lRetryCount>0){
					// The count is logged at verbose level only when at least one retry happened,
					// for example "3 times retry startDetailedOperationLogForJob()."; the text
					// names the job method even when the template path was used.
					String lMethodName = "finishDetailedOperationLog";
					String lClassName = getClass().getName();
		            String lLogMessage = ""+lRetryCount+" times retry startDetailedOperationLogForJob().";
		            LogMessage logmes = new LogMessage(lLogMessage, lMethodName, lClassName);
		            LoggerHolder.getLogger().verbose(logmes);
				}
			}

			//追加ログのコミット
			for(Object buf:mLogAddParamsList){
				// Elements that are not LogAddParams are skipped; the others are replayed in the
				// order addDetailedOperationLog received them.
				if(buf instanceof LogAddParams){

					//パラメータ取得
					LogAddParams params = (LogAddParams)buf;
					String lAddMessage = params.mMessage;
					String lOperatedObject = params.mOperatedObject;
					String lOperatorID = params.mOperatorID;
					String lOperatorIP = params.mOperatorIP;
					String lAddresource = params.mResource;
					String[] lAddAdditional = params.mAdditional;

					//追加ログ
					try{
						// Each entry is sent on its own, so a failure on one entry is printed and
						// the remaining entries are still sent.
						lLogMaker.addDetailedOperationLog(
		                    lOperatedObject, lAddresource, lAddAdditional, lAddMessage, lOperatorID, lOperatorIP);
					}catch (Exception e) {
						e.printStackTrace();
						//コミットエラーが発生した際にジョブチケットが落ちないように捨てる。
					}
				}
			}

				//終了ログコミット
				try{
					// The finish log uses the caller's resource, message and operator values, but
					// the additional array computed from the start resource above.
					lLogMaker.finishDetailedOperationLog(aResource, lAddtional, aMessage, aOperatorID, aOperatorIP);
				}catch (Exception e) {
					// Errors from the finish commit are printed and not rethrown.
					e.printStackTrace();
				}
			}
	}

	/**
	 * Builds the finish log's additional array from the start resource. MigrationInformation gives
	 * null, MigrationError gives {job name}, MigrationWarning gives {category summary}, and any
	 * other resource gives a one-element array holding null. The comparisons are exact, so a
	 * longer resource such as MigrationWarning.Ticket.Failed falls into the last case.
	 */
	protected String[] getAddtional(String aResource, String aJobName) {
		String[] lAddtional = null;
		//情報ログの時はなにもアディショナルに出さない。
		if(!"eqlog.Job.Other.MigrationInformation".equals(aResource)){
			lAddtional = new String[1];
			//Errorログの時はジョブ名
			if("eqlog.Job.Other.MigrationError".equals(aResource)){
				lAddtional[0] = aJobName;
			}
			//Warningログの時はWarningの種類
			if("eqlog.Job.Other.MigrationWarning".equals(aResource)){
				//リソースの種類を見て振り分ける
				boolean lHasJob = false;
				// There is one flag per category, and repeated entries of a category set the same
				// flag, so each label appears at most once.
				boolean lHasPage = false;
				boolean lHasImposition = false;
				boolean lHasAssign = false;
				boolean lHasOther = false;

				for(Object buf:mLogAddParamsList){
					if(buf instanceof LogAddParams){
						LogAddParams params = (LogAddParams) buf;
						// Resources that toType does not know give null, which matches no branch
						// and is ignored.
						String lType = toType(params.mResource);
						if(TYPE_JOB.equals(lType)){
							lHasJob = true;
						}else if(TYPE_PAGE.equals(lType)){
							lHasPage= true;
						}else if(TYPE_IMPOSITION.equals(lType)){
							lHasImposition =true;
						}else if(TYPE_ASSIGN.equals(lType)){
							lHasAssign = true;
						}else if(TYPE_OTHER.equals(lType)){
							lHasOther = true;
						}
					}
				}

				// Labels are appended in the fixed order Job, Page, Imposition, Assign, Other,
				// separated by " / ", whatever the buffer order. For example, buffered Other, Page
				// and Job entries give "Job / Page / Other".
				String lTypeStr = "";

				if(lHasJob){
					// The separator is added only when a label is already present, so the result
					// never starts with " / ".
					if(lTypeStr.length()>0)lTypeStr+=" / ";
					lTypeStr+= TYPE_JOB;
				}
				if(lHasPage){
					if(lTypeStr.length()>0)lTypeStr+=" / ";
					lTypeStr+= TYPE_PAGE;
				}
				if(lHasImposition){
					if(lTypeStr.length()>0)lTypeStr+=" / ";
					lTypeStr+= TYPE_IMPOSITION;
				}
				if(lHasAssign){
					if(lTypeStr.length()>0)lTypeStr+=" / ";
					lTypeStr+= TYPE_ASSIGN;
				}
				if(lHasOther){
					if(lTypeStr.length()>0)lTypeStr+=" / ";
					lTypeStr+= TYPE_OTHER;
				}

				// If no buffered entry maps to a category, the warning additional is an empty
				// string.
				lAddtional[0] = lTypeStr;
			}
		}
		return lAddtional;
	}

	/**
	 * ログアドオンリストを取得する。
	 * @return ログアドオンリスト（修正禁止）
	 */
	public List getLogAddParamsList(){
		// The live internal list is returned, not a copy, and as a raw List; any change to it
		// alters what finishDetailedOperationLog replays and summarises.
		return mLogAddParamsList;
	}



	/**
	 * リソースからログタイプを判定する
	 * @param aResource リソース
	 * @return ログタイプ
	 */
	protected String toType(String aResource){
		// Maps a resource to a category by exact string match; any resource not listed, including
		// null, returns null.
		String lType = null;

		//Warningリソース判定
		if("eqlog.Job.Other.MigrationWarning.PreCheck.NotSupportedTFJob".equals(aResource)){
			// Pre-check warnings about unsupported jobs count as Job.
			lType = TYPE_JOB;
		}else if("eqlog.Job.Other.MigrationWarning.PreCheck.NotSupportedPre4mJob".equals(aResource)){
			lType = TYPE_JOB;
		}else if("eqlog.Job.Other.MigrationWarning.CreateJob.TooMuchSection".equals(aResource)){
			// Job-creation section and printing-style warnings and the ticket failure count as
			// Other.
			lType = TYPE_OTHER;
		}else if("eqlog.Job.Other.MigrationWarning.CreateJob.NoWFInSection".equals(aResource)){
			lType = TYPE_OTHER;
		}else if("eqlog.Job.Other.MigrationWarning.CreateJob.PrintingStyle.Mixed".equals(aResource)){
			lType = TYPE_OTHER;
		}else if("eqlog.Job.Other.MigrationWarning.CreateJob.PrintingStyle.Mixed.EachSection".equals(aResource)){
			lType = TYPE_OTHER;
		}else if("eqlog.Job.Other.MigrationWarning.Ticket.Failed".equals(aResource)){
			lType = TYPE_OTHER;
		}else if("eqlog.Job.Other.MigrationWarning.CreateJob.SetDefaultNombleString".equals(aResource)){
			// The default folio string warning and cancelled page assignments count as Assign.
			lType = TYPE_ASSIGN;
		}else if("eqlog.Job.Other.MigrationWarning.UpdateJobInfo.PageAssignCanceled".equals(aResource)){
			lType = TYPE_ASSIGN;
		}else if("eqlog.Job.Other.MigrationWarning.UpdateJobInfo.InvalidData".equals(aResource)){
			// Invalid page data and content conversion failures count as Page.
			lType = TYPE_PAGE;
		}else if("eqlog.Job.Other.MigrationWarning.UpdateJobInfo.ConvertContentFailed".equals(aResource)){
			lType = TYPE_PAGE;
		}else if("eqlog.Job.Other.MigrationWarning.UpdateJobInfo.ConvertContentAndEscapeFailed".equals(aResource)){
			lType = TYPE_PAGE;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.Success".equals(aResource)){
			// Each listed imposition-scheme conversion resource counts as Imposition, whatever its
			// Information, Warning, Caution, ErrorL1 or ErrorL2 prefix.
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.AddedPaper".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.DifferentPrintStyle".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.DifferentSize".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.MixedDevice".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.NoneDevice".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.ChangeFolioSetting".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.BasedOnFold.Colorbar".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.BasedOnPlate.Colorbar".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.BasedOnFold.SpineMark".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Turn".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Tumble".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingStyle.Simplex".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.CTP".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.POD".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.NoDevice".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.All".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.Plate.NoDevice".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.Paper.NoDevice".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationInformation.ConvertImpScheme.PrintingMethod.Mixed.Plate.Paper".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationWarning.ConvertImpScheme.WorkAndTumble".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationWarning.ConvertImpScheme.MillingToWithoutSpine".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationWarning.ConvertImpScheme.ChangeFolioSetting.White".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationWarning.ConvertImpScheme.CreepAndFolioSetting".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationWarning.ConvertImpScheme.CreepAndFolioSetting.White".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationWarning.ConvertImpScheme.PltPprTpl.FoldLayoutArea.AcsPos".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationWarning.ConvertImpScheme.WorkAndTumble.And.NoPlate".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteDividedSetting".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteCreepOfCover".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DeleteMinusCreep".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.ChengedPageMargin".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.DissolveToF2.NoneFoldCatalog.Normal".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.ChangeRgmSetting".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.Exist.PaperAndSpineMark".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FaildToConvertAcs".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.FaildToConvert.SpineMark".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.ImpScheme.LessThan.TF300".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.BottomBinding".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.MultiFold".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DissolveToF2.NoneFoldCatalog.Free".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DissolveToF2.StepAndRepeart".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.Free1".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.NoneDeviceAndDissolveToF2".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.PageOptimize".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.ImportImpScheme".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.DifferentPrintStyle".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.NoneDeviceAndDissolveToF2.SandR".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Write".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Memory".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.MultiBindingEdge".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.NotMatchBindingEdge".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.TurnAndAccessoryOnPaper".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}else if("eqlog.Job.Other.MigrationCaution.ConvertImpScheme.SimplexAnd1stOnBackFoldCatalog".equals(aResource)){
			lType = TYPE_IMPOSITION;
		}

		// The result is used only by getAddtional's warning summary.
		return lType;
	}

	/**
	 * バッファリング時のログ開始パラメータ
	 */
	public static class BufferedLogStartParams{
		/** ジョブ単位のユニークキー（ジョブ番号) */
        public String mKey;
        /** サーバーアドレス */
        public String mServerURL;
        /** 今回処理行ったリソース文字列 */
        public String mResource;
        /** アディショナルパラメータ */
        public String[] mAdditional;
        /** メッセージ*/
        public String mMessage;
        /** ログを起こす実行者本人ID */
        public String mSenderID;
        /** ログを起こす実行者IPアドレス */
        public String mSenderIP;
        /** ジョブ名 */
        public String mJobName;
        /** ジョブルート */
        public String mJobroot;
        /** テンプレート名 */
        public String mTemplateName;

	}

	/**
	 * Holds the arguments of one buffered addDetailedOperationLog call until finish replays them.
	 * Because it is a non-static inner class, each instance is tied to the maker that created it.
	 */
	public class LogAddParams{
		/** ログ記録時に操作した対象物カテゴリ */
        public String mOperatedObject;
        /** リソース文字列 */
        public String mResource;
        /** アディショナル */
        public String[] mAdditional;
        /** メッセージ */
        public String mMessage;
        /** ログ起こし実行者本人のID */
        public String mOperatorID;
        /** ログ起こし実行者のIPアドレス */
        public String mOperatorIP;
	}


}
