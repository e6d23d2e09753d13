/*
 * A thread that pauses 500 ms and then walks a list of NotifyGKParam entries. For each entry
 * marked imposition-completed, it sets the section.xml progress ImpositionPreparation to
 * Completed, writes the file back and sends a GK Update event naming the job. The list-based
 * notifyGKServlet does the file work and calls the string-based overload once per successful
 * write. Entries without the flag are read but neither written nor sent.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * GK通知スレッドクラス.<br>
 *
 */
public class NotifyGKServletThread extends Thread {

	/** クラス名 . */
	static final String CLASS_NAME = "NotifyGKServlet";
	
	/** 待ち時間 . */
	static final long SLEEP_TIME = 500L;
	
	/** 通知用パラメータリスト . */
	List<NotifyGKParam> mParams;
	
	/**
	 * constructor.<br>
	 * @param params 通知用パラメータリスト
	 */
	public NotifyGKServletThread(List<NotifyGKParam> params) {
		// The list is kept by reference and read only when run executes.
		mParams = params;
	}
	
	@Override
	public void run() {
		
		// 一時停止
		try {
			// An interruption during the pause is only printed; notification still proceeds.
			sleep(SLEEP_TIME);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		notifyGKServlet(mParams);
	}
	
	/**
	 * Section.xmlを更新し、GatekeeperにProgressUpdateが発生した事を通知する.<br>
	 * @param params 通知用パラメータリスト
	 */
	private void notifyGKServlet(List<NotifyGKParam> params) {
		
		// Params are processed in list order. A section.xml that cannot be read or written is
		// skipped, and later params are still handled.
		for (int i = 0; i < params.size(); i++) {
			NotifyGKParam notifyParam = params.get(i);
			
			// Section.xmlへの更新処理
			String sectionXmlPath = notifyParam.getSectionXmlPath();
			File secitonXmlFile = new File(sectionXmlPath);

			SectionProperty sectionProp = null;
			XMLManagerForSection sectionXMLManager = new XMLManagerForSection();
			try {
				// Any read exception is logged and leaves sectionProp null, which the next check
				// turns into a skip.
				sectionProp = (SectionProperty) sectionXMLManager.read(secitonXmlFile);
			} catch (IOException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("caught IOException : " + secitonXmlFile.getAbsolutePath(), "notifyGKServlet(String)", 
								CLASS_NAME));
			} catch (ParserConfigurationException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("caught ParserConfigurationException : " + e.getMessage(), "notifyGKServlet(String)", 
								CLASS_NAME));
			} catch (SAXException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("caught SAXException : " + e.getMessage(), "notifyGKServlet(String)", 
								CLASS_NAME));
			}
			if (sectionProp == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("failed section.xml update : " + secitonXmlFile.getAbsolutePath(), "notifyGKServlet(String, String)", 
								CLASS_NAME));
				continue;
			}
			
			// Only entries marked completed are written and sent to GK.
			if (notifyParam.isImpositionCompleted()) {
				sectionProp.getProgress().setImpositionPreparation("Completed"); 
				try {
					sectionXMLManager.write(sectionProp, secitonXmlFile);
				} catch (IOException e) {
					LoggerHolder.getLogger().error(
							new LogMessage("caught IOException : " + e.getMessage(), "updateSectionXML(String)", 
									CLASS_NAME));
					// When the write fails the entry is skipped, so GK is never told about a state
					// that was not saved.
					continue;
				}
				// GKに送信
				notifyGKServlet(notifyParam.getJobName(), secitonXmlFile.getAbsolutePath());
			}
		}
		return;
	}

	/**
	 * GatekeeperにProgressUpdateが発生した事を通知する.<br>
	 * @param jobName Job名
	 * @param sectionXmlPath XMLセクションファイルの場所
	 */
	private void notifyGKServlet(String jobName, String sectionXmlPath) {

		LoggerHolder.getLogger().verbose(
				new LogMessage("## start send progress to Gatekeeper ##",
						"notifyGKServlet(String,String)", CLASS_NAME));

		RequestData reqData = null;
		reqData = new RequestData();

		// sender
		reqData.set_SenderID("");
		// The sender ID is empty and the sender IP comes from the configuration; every request
		// field is a single-element array.
		reqData.set_SenderIP(FlcConfigMap.getIPAdress());

		// event
		String[] targetPath = new String[1];
		targetPath[0] = sectionXmlPath;
		reqData.set_TargetPath(targetPath);

		String[] processType = new String[1];
		processType[0] = "event";
		reqData.set_ProcessType(processType);

		String[] eventType = new String[1];
		eventType[0] = "update_section_status";
		reqData.set_EventType(eventType);

		String[] eventTarget = new String[1];
		
		// Job "A" gives the event target "JobName:A/ImpositionPreparation:Completed".
		StringBuffer buff = new StringBuffer("JobName:");
		buff.append(jobName);
		buff.append("/");
		buff.append("ImpositionPreparation:Completed");
		
		eventTarget[0] = buff.toString();
		reqData.set_EventTarget(eventTarget);

		reqData.set_Type("Update");

		// 通知
		if ("Failed".equals(GKServlet.doActionDirect(reqData).getM_Status())) {
			// A failed reply is only logged; nothing is retried and the loop goes on to the next
			// entry.
			LoggerHolder.getLogger().error(
					new LogMessage("GKServlet doActionDirect Error : Update",
							"notifyGKServlet(String,String)", CLASS_NAME));
		}

		LoggerHolder.getLogger().verbose(
				new LogMessage("## end send progress to Gatekeeper ##",
						"notifyGKServlet(String,String)", CLASS_NAME));
	}
}
