/*
 * Publishes an input ticket automatically for one content file of a job. execute resolves the job
 * name from a doclist XML path and builds the ticket folder path and the content file path. It
 * then gets the submit target from the chosen input workflow and writes the operation log. Finally
 * it creates a progress entry editor and a ticket merge object and hands both to publish. Each
 * failure is logged and returns false; failures after the event data exists also raise an event
 * with an error type.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.Versioning;
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilotXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.URLUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.model.SubmitInfo;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.ProgressEntryEditor;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.TicketMergeClassCreator;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.swc.security.cam.CommonAccountManager;

public class AutoInputTicketPublisher extends BaseTicketPublisher {
	
	
	
	
	
	private static final String CLASS_NAME = "AutoInputTicketPublisher";
	
	
	public AutoInputTicketPublisher()
	{}
	
	
	
	
	
	/**
	 * Operation code 1000 identifies this publisher to the base class.
	 */
	@Override
	protected int getOperationCode()
	{
		return 1000;
	}
	
	
	
	
	
	
	
	
	/**
	 * Returns true only when every step and the publish call succeed; the index must select a
	 * workflow in the list.
	 */
	public boolean execute(String a_DoclistXmlPath,
			String a_ContentsFileName_OrBeginSutType,
			InputWorkFlowList a_InputWorkFlowList,
			int a_InputWorkFlowListIndex)
	{
		
		final InputWorkFlow _iwf = a_InputWorkFlowList.getInputWorkFlow(a_InputWorkFlowListIndex);		
		
		final String _username = CommonAccountManager.getAutoPilotUserName();		
		final String _JobName = this.pickJobNameFromDocListXmlPath(a_DoclistXmlPath);		
		// No event is raised here because the event data needs the job name.
		if (_JobName == null)
		{
			String _errormsg = "Parameter:JobName is null";
			LogOut.ERROR(_errormsg, "execute(String, String, InputWorkFlowList, int)", "AutoInputTicketPublisher");			
			return false;
		}

		
		final EventData _evtData = new EventData(_JobName, _username);

		
		final String _ContentFileName = (a_ContentsFileName_OrBeginSutType == null)?
				null :
				a_ContentsFileName_OrBeginSutType;		
		if (_ContentFileName == null)
		{
			final String _errormsg = "Parameter:Contents File Name is null";			
			
			LogOut.ERROR(_errormsg, "execute(String, String, InputWorkFlowList, int)", "AutoInputTicketPublisher");
			
			this.raiseEvent(_evtData, TicketMergeErrorType.FAILED_PARAMETER, _errormsg, null);
			
			return false;
		}
		
		// From here the event data names the content file as its target.
		_evtData.setTarget(_ContentFileName);

		
		// The settings ticket page folder plus the workflow's target ID.
		String _localTicketPath = JobFolderStructure.getLocalsettingTicketPagePath(_JobName) +
				"/" + _iwf.getTargetID();
		if (null == _localTicketPath)
		{
			final String _errormsg = "Parameter:Ticket Folder is null";			
			
			LogOut.ERROR(_errormsg, "execute(String, String, InputWorkFlowList, int)", "AutoInputTicketPublisher");
			
			this.raiseEvent(_evtData, TicketMergeErrorType.FAILED_PARAMETER, _errormsg, null);
			
			return false;
		}

		
		// The local path is turned into a WebDAV URL (DAV root, job root path, job root folder
		// name, then the path with separators changed to '/') and converted back, so the ticket
		// path used later is whatever urlToLocal yields; a null result ends the call.
		String _webdavTicketPath = URLUtil.createDAVRootURLString() +
				WebDAVFolderStructure.getJobJobrootPath() +
				"/" + WebDavJobFolderStructure.getJobrootName(_JobName) +
				"/" + _localTicketPath.replace(File.separatorChar, '/');
		
		String _messagePart = "Path Converter:" + _webdavTicketPath;
		_localTicketPath = URLUtil.urlToLocal(_webdavTicketPath);
		if (null == _localTicketPath)
		{
			LogOut.ERROR(_messagePart, "execute(String, String, InputWorkFlowList, int)", "AutoInputTicketPublisher");
			
			this.raiseEvent(_evtData, TicketMergeErrorType.FAILED_PARAMETER, _messagePart, null);
			
			return false;
		}

		
		final String _jobUncUrl = URLUtil.createJobURLUNCString(_JobName);
		
		// The job's UNC URL, then its original folder with '/' changed to the platform separator,
		// then the file name.
		String _contentFilePath = _jobUncUrl + JobFolderStructure.getOriginalPath(_JobName).replace('/', File.separatorChar) +
				File.separator + _ContentFileName;
		
		// The workflow list's approval setting decides whether a blank is inserted in the progress
		// entry.
		final boolean _insertBlank = a_InputWorkFlowList.getUseApproval();
		
		// Stays null on this path and is passed as null to the merge.
		String _lbGroupID = null;
				
		
		final String _printinfo = "[Job=" + _JobName + ",File=" + _ContentFileName + "]"; 

		
		final SubmitInfo _submitInfo = URLUtil.createSubmitInfo(_iwf.getTicketPublishingTarget());
		if (null == _submitInfo)
		{
			_messagePart = _printinfo + " SubmitInfo is null.";
			
			LogOut.ERROR(_messagePart, "execute(String, String, InputWorkFlowList, int)", "AutoInputTicketPublisher");
			
			this.raiseEvent(_evtData, TicketMergeErrorType.FAILED_PARAMETER, _messagePart, null);
			
			return false;
		}
		
		
		
		// The operation log is written before the editor and merge are built, so it is recorded
		// even if they fail.
		this.writeOperationLog(_JobName,
				_ContentFileName, "eqlog.Ticket.Publish.Input.Auto",
				new String[]{a_ContentsFileName_OrBeginSutType},
				FlcConfigMap.getServerJMFSenderName());
		
		
		
		
		// The entry is built for a document named by the content file, with false and "-1" as
		// fixed arguments.
		ProgressEntryEditor _entryEditor =
				ProgressEntryEditor.createForInput(false,
						"Document", _ContentFileName, "-1",
						_insertBlank,
						_localTicketPath, _submitInfo);
		if (_entryEditor == null)
		{
			_messagePart = "Failed to create ProgressEntryEditor.";
			
			LogOut.ERROR(_printinfo + _messagePart, "execute(String, String, InputWorkFlowList, int)", "AutoInputTicketPublisher");
			
			this.raiseEvent(_evtData, TicketMergeErrorType.FAILED_TICKET_MERGE, _messagePart, null);
			
			return false;
		}

		
		
		// The layered PDF flag is read from the job's auto-pilot configuration.
		final BaseTicketMerge _merge =
				TicketMergeClassCreator.createForInput(_submitInfo,
						_JobName,
						_localTicketPath,
						_contentFilePath,
						this.getAcceptLayeredPDF(_JobName),
						_lbGroupID,
						_username,
						_evtData);
		if (_merge == null)
		{
			_messagePart = "Failed to create BaseTicketMerge.";
			
			LogOut.ERROR(_printinfo + _messagePart, "execute(String, String, InputWorkFlowList, int)", "AutoInputTicketPublisher");
			
			this.raiseEvent(_evtData, TicketMergeErrorType.FAILED_TICKET_MERGE, _messagePart, null);
			
			return false;
		}

		
		
		try
		{
			// A TicketMergeException is reported by passing the exception itself to raiseEvent
			// rather than a fixed error type.
			this.publish(_merge,
					_entryEditor,
					_submitInfo);
		}
		catch (TicketMergeException e)
		{
			LogOut.ERROR(e, _printinfo + "Failed to submit ticket.", "execute(String, String, InputWorkFlowList, int)", "AutoInputTicketPublisher");
			
			this.raiseEvent(_evtData, e);
			
			return false;
		}
		
		

		return true;
	}
	
	
	
	
	
	/**
	 * Uses the doclist XML path built for an empty job name as the base path for pickJobName.
	 */
	private String pickJobNameFromDocListXmlPath(String a_Path)
	{
		
		final String _basepath = JobFolderStructure.getDoclistXmlPath("");		
		
		return this.pickJobName(a_Path, _basepath);
	}

	
	
	
	
	
	/**
	 * Returns the versioning base's layered PDF flag, or false when the job has no auto-pilot
	 * configuration or no versioning base.
	 */
	private boolean getAcceptLayeredPDF(String a_JobName)
	{
		final AutoPilotConfig _autoPilotConf = AutoPilotXMLAccessor.readFromJOB(a_JobName);
		if (_autoPilotConf == null)
		{return false;}
		
		final Versioning _versioning = _autoPilotConf.getAutoMainFlow().getVersioningBase();
		if (_versioning != null)
		{
			return _versioning.getAcceptLayeredPDF();
		}
		
		return false;
	}
	
}
