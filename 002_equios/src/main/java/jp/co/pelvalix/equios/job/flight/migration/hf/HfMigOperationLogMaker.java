/*
 * Buffered operation log maker for hot folder migration. Detail entries collected during the run
 * are replayed, when finishDetailedOperationLog is called, into a server-side maker. That maker is
 * started as a system log for the migration result resources or as a template job log otherwise.
 * The class also builds the message arguments and groups detail resources into Hotfolder,
 * Imposition, Ticket or Other categories.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import jp.co.pelvalix.equios.job.body.logic.dl.BaseDetailedOperationLogMaker;
import jp.co.pelvalix.equios.job.body.logic.dl.BufferedServerDetailedOperationLogMaker;
import jp.co.pelvalix.equios.job.body.logic.dl.ServerDetailedOperationLogMaker;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class HfMigOperationLogMaker extends
		BufferedServerDetailedOperationLogMaker {


	/**
	 * These labels serve both as category keys from toType and as the text joined into the warning
	 * argument.
	 */
	private static String TYPE_HOTFOLDER = "Hotfolder";
	private static String TYPE_IMPOSITION = "Imposition";
	private static String TYPE_TICKET ="Ticket";
	private static String TYPE_OTHER ="Other";



	/**
	 * Instances come from startDetailedOperationLog.
	 */
	protected HfMigOperationLogMaker(BufferedLogStartParams logStartParams) {
		super(logStartParams);
	}

	public void updateLogStartParams(String templateName, boolean isSuccess){
		// Rebuilds the start parameters with a new template name and success flag, keeping the
		// current job root and resource.
		this.mLogStartParams = BufferedServerDetailedOperationLogMaker.createLogStartParams(templateName, this.mLogStartParams.mJobroot, isSuccess, this.mLogStartParams.mResource);
	}

	public void updateFinishParameterOfLogStartParams(String jobName, String keyName){
		// The current job name goes in the first slot and the given jobName in the second. The
		// success flag is true only when the current template name is non-empty, and keyName goes
		// in the last slot.
		this.mLogStartParams = BufferedServerDetailedOperationLogMaker.createLogStartParams(this.mLogStartParams.mJobName, jobName, !"".equals(this.mLogStartParams.mTemplateName), keyName);
	}


	public static BaseDetailedOperationLogMaker startDetailedOperationLog(String templateName, String templateRootName, boolean isSuccess, String keyName){
		BufferedServerDetailedOperationLogMaker.BufferedLogStartParams params = BufferedServerDetailedOperationLogMaker.createLogStartParams(templateName, templateRootName, isSuccess, keyName);
		return new HfMigOperationLogMaker(params);
	}

	@Override
	public void finishDetailedOperationLog(String resource,String[] additionals,String message, String operatorID,String operatorIP){
		// With no buffered entries nothing is sent to the server.
		if(this.mLogAddParamsList.size() > 0){

			ServerDetailedOperationLogMaker maker = null;
			String jobName = this.mLogStartParams.mJobName;
			String jobroot = this.mLogStartParams.mJobroot;
			String logInfoKey = this.mLogStartParams.mKey ;
			String messageStart = this.mLogStartParams.mMessage;
			String resourceStart = this.mLogStartParams.mResource;
			String senderID = this.mLogStartParams.mSenderID;
			String senderIP = this.mLogStartParams.mSenderIP;
			String serverURL = this.mLogStartParams.mServerURL;
			String templateName = this.mLogStartParams.mTemplateName;

			// The additionals argument is discarded and rebuilt from the start resource and job
			// name.
			additionals = this.getAddtional(resourceStart, jobName);
			// The server log is always started with MigrationStart; the start resource is used
			// only when finishing.
			String resultKey = "eqlog.Job.Other.MigrationStart";

			// The four migration result resources start a system log with no template.
			if("eqlog.Job.Other.HFMigrationError".equals(resourceStart) ||
					"eqlog.Job.Other.HFMigrationSuccess_ticketCase".equals(resourceStart) ||
					"eqlog.Job.Other.HFMigrationWarning_ticketCase".equals(resourceStart) ||
					"eqlog.Job.Other.HFMigrationInformation_ticketCase".equals(resourceStart)
			){
				maker = ServerDetailedOperationLogMaker
						.startDetailedOperationLogForSystem(logInfoKey,
															serverURL,
															resultKey,
															additionals,
															messageStart,
															senderID,
															senderIP
															);
			}else{

				int integerCount = 0;
				// Retries every 200 ms until a maker is returned or mIsSuccess turns false; the
				// body is skipped entirely when mIsSuccess is already false.
				while (maker == null && this.mIsSuccess) {
					if(templateName != null && templateName.length() > 0)
					{
						maker = ServerDetailedOperationLogMaker
							.startDetailedOperationLogForTemplateJob(
									templateName, 
									logInfoKey, 
									serverURL,
									resultKey, 
									null, 
									messageStart, 
									senderID, 
									senderIP
									);
					}
					if(maker == null){
						integerCount++;
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
					}
				}

				// For example, three failed attempts log "3 times retry
				// startDetailedOperationLogForJob()." at verbose level.
				if (integerCount > 0) {
					String methodName = "finishDetailedOperationLog";
					String className = this.getClass().getName();
					String dataMessage = "" + integerCount
							+ " times retry startDetailedOperationLogForJob().";
					LogMessage logMessage = new LogMessage(dataMessage,
							methodName, className);
					LoggerHolder.getLogger().verbose(logMessage);
				}
			}

			// Entries are replayed in buffered order, and objects that are not LogAddParams are
			// skipped. A failure on one entry is printed and the remaining entries are still sent.
			for(Object obj : this.mLogAddParamsList){
				if(obj instanceof LogAddParams){
					LogAddParams param = ((LogAddParams)obj);

					String message_ = param.mMessage;
					String operatedObject = param.mOperatedObject;
					String operatorID_ = param.mOperatorID;
					String operatorIP_  = param.mOperatorIP;
					String resource_ = param.mResource;
					String[] additional_ = param.mAdditional;

					try {
						maker.addDetailedOperationLog(operatedObject, resource_, additional_, message_, operatorID_, operatorIP_);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			try{
				// Finishes with the start resource and the rebuilt additionals, not the resource
				// passed to this method.
				maker.finishDetailedOperationLog(resourceStart, additionals, message, operatorID, operatorIP);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null for the two Information resources; any other resource gets a two-slot array.
	 * Slot 0 takes the job name for Error, Success_ticketCase and Warning_ticketCase. The category
	 * list follows for warnings. So Warning_ticketCase gives {jobName, "Ticket / Other"}, while
	 * plain HFMigrationWarning gives {"Ticket / Other", null}.
	 */
	protected String[] getAddtional(String resource,String jobName){
		String[] additional = null;
		if("eqlog.Job.Other.HFMigrationInformation".equals(resource)||
				 "eqlog.Job.Other.HFMigrationInformation_ticketCase".equals(resource)
		){
			return additional;
		}else{
			additional = new String[2];
		}
		int index = 0;

		if("eqlog.Job.Other.HFMigrationError".equals(resource) ||
				"eqlog.Job.Other.HFMigrationSuccess_ticketCase".equals(resource) ||
				"eqlog.Job.Other.HFMigrationWarning_ticketCase".equals(resource)
		){
			additional[index] = jobName;
			index++;
		}

		if("eqlog.Job.Other.HFMigrationWarning".equals(resource) ||
				"eqlog.Job.Other.HFMigrationWarning_ticketCase".equals(resource)
		){
			boolean isHotFolderType = false;
			boolean isImpositionType = false;
			boolean isTicketType = false;
			boolean isOtherType = false;

			// Categories come from every buffered entry's resource via toType.
			for(Object obj : this.mLogAddParamsList){
				if(obj instanceof LogAddParams){
					String additionalType = toType(((LogAddParams)obj).mResource);
					if(TYPE_HOTFOLDER.equals(additionalType)){
						isHotFolderType = true;
					}else if(TYPE_IMPOSITION.equals(additionalType)){
						isImpositionType = true;
					}else if(TYPE_TICKET.equals(additionalType)){
						isTicketType = true;
					}else if(TYPE_OTHER.equals(additionalType)){
						isOtherType = true;
					}
				}
			}

			// Labels are joined in the fixed order Hotfolder, Imposition, Ticket, Other, whatever
			// the buffered order. Entries of Ticket then Hotfolder give "Hotfolder / Ticket".
			String typeArray = "";
			if(isHotFolderType){
				if(typeArray.length() > 0){
					typeArray += " / ";
				}
				typeArray += TYPE_HOTFOLDER;
			}
			if(isImpositionType){
				if(typeArray.length() > 0){
					typeArray += " / ";
				}
				typeArray += TYPE_IMPOSITION;
			}
			if(isTicketType){
				if(typeArray.length() > 0){
					typeArray += " / ";
				}
				typeArray += TYPE_TICKET;
			}
			if(isOtherType){
				if(typeArray.length() > 0){
					typeArray += " / ";
				}
				typeArray += TYPE_OTHER;
			}

			// index is 1 when the job name was placed first, otherwise 0.
			additional[index] = typeArray;

		}

		return additional;
	}


	@Override
	protected String toType(String resource){
		String type = null;
		if("eqlog.Job.Other.MigrationHFMsg.CMSSettingInInputTicket".equals(resource)
			){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.SpektaColorIn".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.Dot_DCS2".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.OutlineEPS".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.OutlinePDF".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.OutlineEPS".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.MONO_TIFF".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.RipedPDF".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.RipedPS".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.TIFF_IT".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.Versioning".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.KSInput.DCS_OPI".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.RGBout.all".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.Dotgain".equals(resource)){
			return TYPE_OTHER;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.Color.MultiDotgain".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.POD".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.TP344".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.LabProofSEDot".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.LabProofSETIFF".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.PDFPrint".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.PortableJob".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.JDFJOB.DotGain".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.MultipleInputProcess".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.PageInspection".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.ImportImposition".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.RiteApprove".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.UnexpectedProcess".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.Ticket.ImpositionInspection".equals(resource)){
			return TYPE_TICKET;
		}else if("eqlog.Job.Other.MigrationHFMsg.DifferentPrintingMethod".equals(resource)){
			return TYPE_IMPOSITION;
		}else{
			type = super.toType(resource);
		}
		return type;
	}

}
