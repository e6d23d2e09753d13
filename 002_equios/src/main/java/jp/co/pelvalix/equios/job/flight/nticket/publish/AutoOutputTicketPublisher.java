/*
 * Publishes output tickets automatically for a product section. execute takes the job name from
 * the product structure info and builds the ticket folder path from the output workflow part's
 * ticket name. It then gets the submit target, searches the output surfaces and writes the
 * operation log. Last, it publishes either a single surface or several. Failures return false, and
 * once event data exists they also raise an event.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.nmodel.ProductStructureInfo;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.URLUtil;
import jp.co.pelvalix.equios.job.flight.nticket.model.SubmitInfo;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.OutputSurfaceSearcher;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.swc.security.cam.CommonAccountManager;

public class AutoOutputTicketPublisher extends BaseOutputTicketPublisher {
	
	
	
	private static final String CLASS_NAME = "AutoOutputTicketPublisher";
	
	
	public AutoOutputTicketPublisher()
	{}
	
	
	
	
	
	/**
	 * Operation code 3000 distinguishes this publisher from the input publisher's 1000.
	 */
	@Override
	protected int getOperationCode()
	{
		return 3000;
	}
	
	
	
	
	
	
	
	
	public boolean execute(ProductStructureInfo a_PSInfo,
			String a_OutputFolderPath,
			OutputWorkFlowPart a_OWP,
			String a_EventWatchStartSutType)
	{
		
		final String _userName = CommonAccountManager.getAutoPilotUserName();
		
		final String _jobName = a_PSInfo.getJobName();
		// No event is raised here because the event data needs the job name.
		if (_jobName == null)
		{
			final String _message = "Parameter:JobName is null";
			
			LogOut.ERROR(_message, "execute(ProductStructureInfo, String, OutputWorkFlowPart, String)", "AutoOutputTicketPublisher");
			return false;
		}

		
		final EventData _evtData = new EventData(_jobName, _userName);
		// Events for this run name the section as their target.
		_evtData.setTarget(a_PSInfo.getSectionName());

		
		
		String _localTicketPath = JobFolderStructure.getLocalsettingTicketOutputPath(_jobName) +
				"/" + a_OWP.getTicketName();
		if (null == _localTicketPath)
		{
			final String _errormsg = "Parameter:Ticket Folder is null";			
			
			LogOut.ERROR(_errormsg, "execute(ProductStructureInfo, String, OutputWorkFlowPart, String)", "AutoOutputTicketPublisher");
			
			this.raiseEvent(_evtData, TicketMergeErrorType.FAILED_PARAMETER, _errormsg, null);
			
			return false;
		}

		
		// Same WebDAV round trip as for input tickets: the local path becomes a URL under the job
		// root, and urlToLocal turns it back into the path used from here on.
		String _webdavTicketPath = URLUtil.createDAVRootURLString() +
				WebDAVFolderStructure.getJobJobrootPath() +
				"/" + WebDavJobFolderStructure.getJobrootName(_jobName) +
				"/" + _localTicketPath.replace(File.separatorChar, '/');
		
		String _messagePart = "Path Converter:" + _webdavTicketPath;
		_localTicketPath = URLUtil.urlToLocal(_webdavTicketPath);
		if (null == _localTicketPath)
		{
			LogOut.ERROR(_messagePart, "execute(ProductStructureInfo, String, OutputWorkFlowPart, String)", "AutoOutputTicketPublisher");
			
			this.raiseEvent(_evtData, TicketMergeErrorType.FAILED_PARAMETER, _messagePart, null);
			
			return false;
		}
		
		
		
		// No group ID is supplied on this path; null is passed to both publish methods.
		final String _lbGroupID = null;

		
		final SubmitInfo _submitInfo = URLUtil.createSubmitInfo(a_OWP.getTicketPublishingTarget());
		if (null == _submitInfo)
		{
			_messagePart = "SubmitInfo is null.";
			
			LogOut.ERROR(_messagePart, "execute(ProductStructureInfo, String, OutputWorkFlowPart, String)", "AutoOutputTicketPublisher");
			
			this.raiseEvent(_evtData, TicketMergeErrorType.FAILED_PARAMETER, _messagePart, null);
			
			return false;
		}
		
		
		final String _eventWatchStartSutType = a_EventWatchStartSutType;		
		
		// True only when the submit target carries a non-empty group ID; this flag chooses the
		// publish method below.
		final boolean _useProcessGroup = _submitInfo.isExistsProcessGroupID();		
		final boolean _insertBlank = a_OWP.getUseApproval();		
		
		final OutputSurfaceSearcher _surfaceSearcher =
				new OutputSurfaceSearcher(a_PSInfo);
		
		try
		{
			// The surface search runs before logging because the log entry is built from the
			// searcher; a TicketMergeException here raises an event without a log line.
			_surfaceSearcher.executeForAutoPublishing(
					_localTicketPath,
					_eventWatchStartSutType,
					_useProcessGroup,
					a_OWP);
		}
		catch (TicketMergeException e)
		{
			this.raiseEvent(_evtData, e);
			
			return false;
		}
		
		
		
		
		this.writeOperationLog(_jobName, "eqlog.Ticket.Publish.Output.Auto",
				_surfaceSearcher,
				null,
				FlcConfigMap.getServerJMFSenderName());
		
		
		boolean _result = false;
		
		// With a process group ID the surfaces go through publishSingleSurface, otherwise through
		// publishMultiSurface; both receive the same arguments, including false and two nulls.
		if (_useProcessGroup)
		{
			_result = this.publishSingleSurface(_evtData,
					false,
					a_OutputFolderPath,
					_insertBlank,
					_localTicketPath,
					_surfaceSearcher,
					_submitInfo,
					null,
					null,
					_lbGroupID,
					_userName);
		}
		else
		{
			_result = this.publishMultiSurface(_evtData,
					false,
					a_OutputFolderPath,
					_insertBlank,
					_localTicketPath,
					_surfaceSearcher,
					_submitInfo,
					null,
					null,
					_lbGroupID,
					_userName);
			
		}
		
		
		// True only when the chosen publish method reports success.
		return _result;
	}
	
	
}
