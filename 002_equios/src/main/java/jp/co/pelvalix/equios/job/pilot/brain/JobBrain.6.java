package jp.co.pelvalix.equios.job.pilot.brain;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventRecorderHolder;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;
import jp.co.pelvalix.egleg.flc.pjr.ScrEventDetailsSignalCreator;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.SatisfyNotification;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.unit.dmap.docana.ColorObjectInfo;
import jp.co.pelvalix.equios.unit.dmap.docana.DocAnaDataMap;
import jp.co.pelvalix.equios.unit.dmap.docana.rule.DocumentAnalyzingRule;
import jp.co.pelvalix.equios.unit.dmap.docana.rule.InputFileType;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.JobBrainInterface;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.security.cam.CommonAccountManager;
import jp.co.pelvalix.swc.util.UnitConverter;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Evaluates auto-pilot input conditions against document analysis results and raises job events
 * and operation logs for the outcome.
 */
public class JobBrain implements JobBrainInterface {

	/**
	 * InputConditionからドキュメント情報と合わせて判定
	 * Satisfyの場合はtrue
	 * Dissatisfyの場合はfalse
	 * @param inputCondition
	 * @param rule
	 * @return Satisfyの場合はtrue 
	 */
	private boolean isSatisfyCondition(InputCondition inputCondition,
			DocAnaDataMap docAnaRuleInfo, DocumentAnalyzingRule rule,
			InputFileType inputFileType, String fileName, String[] assignedSections) {
		String methodName = "isSatisfyCondition(InputCondition, DocAnaDataMap, DocumentAnalyzingRule)";
		String conditionType = inputCondition.getType();
		// This starts as "" so that detected values that are null, and condition types not listed
		// below, compare as an empty string rather than throwing.
		String actualValue = "";
		boolean isSection = false;
		
		// 検出値を取り出す
		// ---------------------------------------------------
		if (conditionType.equals("TypicalAppli")) {
			String creator = docAnaRuleInfo.getCreator();
			if (creator != null) {
				actualValue = creator;
			}
		} else if (conditionType.equals("GeneralAppli")) {
			String producer = docAnaRuleInfo.getCreator();
			if (producer != null) {
				actualValue = producer;
			}
		} else if (conditionType.equals("PageCount")) {
			actualValue = Integer.toString(docAnaRuleInfo.getPageCount());
		} else if (conditionType.equals("Separated")) {
			actualValue = Boolean
					.toString(docAnaRuleInfo.getSeparation());
		} else if (conditionType.equals("PageSize")) {
			actualValue = docAnaRuleInfo.getTrimSize().getAsString();
		} else if (conditionType.equals("UniPageSize")) {
			// Keeps the text after the last space. When there is no space, lastIndexOf gives -1
			// and the whole string is kept.
			String tempString = docAnaRuleInfo.getTrimSize().getAsString();
			int lastIndex = tempString.lastIndexOf(" ");
			actualValue = tempString.substring(lastIndex + 1);
		} else if (conditionType.equals("PDFVersion")) {
			actualValue = docAnaRuleInfo.getPDFVer();
		} else if (conditionType.equals("PDFConformance")) {
			String pdfxID = docAnaRuleInfo.getPDFXConformance();
			if (pdfxID != null) {
				actualValue = pdfxID;
			}
		} else if (conditionType.equals("OutputIntent")) {
			String outputIntent = docAnaRuleInfo.getOutputIntent();
			if (outputIntent != null) {
				actualValue = outputIntent;
			}
		} else if (conditionType.equals("Transparency")) {
			actualValue = Boolean.toString(docAnaRuleInfo
					.getTransparency());
		} else if (conditionType.equals("FontEmbeded")) {
			actualValue = Boolean.toString(docAnaRuleInfo
					.getAllFontExist());
		} else if (conditionType.equals("FileType")) {
			actualValue = docAnaRuleInfo.getInputFileType();
		} else if (conditionType.equals("RgbObject")) {
			actualValue = Boolean.toString(docAnaRuleInfo
					.getRGB());
		} else if (conditionType.equals("SpotColorCount")) {
			List<ColorObjectInfo> colorInfoList = docAnaRuleInfo
					.getColorObjectInfoList();
			int spotCount = 0;
			// A null colour list counts as zero entries.
			int listSize = colorInfoList == null ? 0 : colorInfoList.size();
			for (int i = 0; i < listSize; i++) {
				ColorObjectInfo info = colorInfoList.get(i);
				if (info.getType().toLowerCase().equals("spot")) {
					spotCount++;
				}
			}
			actualValue = String.valueOf(spotCount);
		} else if (conditionType.equals("SpotColorName")) {
			List<ColorObjectInfo> colorInfoList = docAnaRuleInfo
					.getColorObjectInfoList();
			String spotColorString = "";
			int listSize = colorInfoList == null ? 0 : colorInfoList.size();
			for (int i = 0; i < listSize; i++) {
				ColorObjectInfo info = colorInfoList.get(i);
				if (info.getType().toLowerCase().equals("spot")) {
					// Names are joined with single spaces and the trailing space is cut below, so
					// "Gold" and "Silver" give "Gold Silver". With no spot colours, actualValue
					// stays "".
					spotColorString = spotColorString + info.getName() + " ";
				}
			}
			if (!spotColorString.equals("")) {
				int lastIndex = spotColorString.lastIndexOf(" ");
				actualValue = spotColorString.substring(0, lastIndex);
			}
		} else if (conditionType.equals("CMYKColorCount")) {
			List<ColorObjectInfo> colorInfoList = docAnaRuleInfo
					.getColorObjectInfoList();
			List<String> cmykList = Arrays.asList("cyan", "magenta", "yellow",
					"black");
			int cmykCount = 0;
			int listSize = colorInfoList == null ? 0 : colorInfoList.size();
			for (int i = 0; i < listSize; i++) {
				ColorObjectInfo info = colorInfoList.get(i);
				// Counts entries whose type is one of the four process colour names, ignoring
				// case.
				if (cmykList.contains(info.getType().toLowerCase())) {
					cmykCount++;
				}
			}
			actualValue = String.valueOf(cmykCount);
		} else if (conditionType.equals("AssignSection")) {
			// Sections are joined with ":", so ["1","4","8"] becomes "1:4:8". isSection turns true
			// only when there are two or more sections, so a single section is compared as a plain
			// string. An empty array throws ArrayIndexOutOfBoundsException here.
			actualValue = assignedSections[0];
			for (int ii = 1; ii < assignedSections.length; ii++) {
				actualValue = actualValue + ":" + assignedSections[ii];
				isSection = true;
			}
		} else if (conditionType.equals("FileName")) {
			actualValue = fileName;
		}

		// 判定条件を取り出して合否を調べる
		// ---------------------------------------------------
		String category = inputFileType.getConditionCategoryRefID(conditionType);
		String operator = inputCondition.getOperator();
		String stringValue = inputCondition.getStringValue();
		String numericValue = inputCondition.getNumericValue();
		boolean result = false;
		if (category.equals("String")) {
			if (stringValue == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("StringValue is null   Category:"
								+ category, methodName, "JobBrain"));
			} else {
				String cStr = stringValue.toLowerCase();
				String tStr = actualValue.toLowerCase();
				if (operator.equals("Equals")) {
					// Matches as soon as any one of the assigned sections equals the condition
					// value.
					if(isSection) {
						//stringではなく，区間で判断
						
						// 8:9 or 1:4:8:9
						String[] sections = tStr.split(":");
						for(String s : sections) {
							if(s.equals(cStr)) {
								return true;
							}
						}
					} else {
						if (tStr.equals(cStr)) {
							result = true;
						}
					}
				} else if (operator.equals("NotEquals")) {
					if(isSection) {
						//stringではなく，区間で判断
						
						String[] sections = tStr.split(":");
						for(String s : sections) {
							if(!s.equals(cStr)) {
								return true;
							}
						}
					} else {
						if (!tStr.equals(cStr)) {
							result = true;
						}
					}
				} else if (operator.equals("Contains")) {
					// String.contains("") is always true, so an empty condition value always
					// satisfies Contains and never satisfies NotContains. The same holds for the
					// SpotColorList operators.
					if (tStr.contains(cStr)) {
						result = true;
					}
				} else if (operator.equals("NotContains")) {
					if (!tStr.contains(cStr)) {
						result = true;
					}
				}
			}
		} else if (category.equals("Boolean")) {
			String tStr = actualValue.toLowerCase();
			// Boolean.valueOf is true only for "true" in any case. An empty value therefore counts
			// as false and satisfies the "False" operator.
			boolean tboolean = Boolean.valueOf(tStr);
			if (operator.equals("True")) {
				if (tboolean) {
					result = true;
				}
			} else if (operator.equals("False")) {
				if (!tboolean) {
					result = true;
				}
			}
		} else if (category.equals("Numeric")) {
			if (numericValue == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("NumericValue is null   Category:"
								+ category, methodName, "JobBrain"));
			} else {
				// Double.valueOf throws NumberFormatException when actualValue is empty or not a
				// number. That happens when the condition type filled no numeric value. Equality
				// here is numeric, so "10" and "10.0" match.
				double cNumeric = Double.valueOf(numericValue);
				double tNumeric = Double.valueOf(actualValue);
				if (operator.equals("Equals")) {
					if (tNumeric == cNumeric) {
						result = true;
					}
				} else if (operator.equals("NotEquals")) {
					if (tNumeric != cNumeric) {
						result = true;
					}
				} else if (operator.equals("Greater")) {
					if (tNumeric > cNumeric) {
						result = true;
					}
				} else if (operator.equals("Less")) {
					if (tNumeric < cNumeric) {
						result = true;
					}
				}
			}
		} else if (category.equals("Enumeration")) {
			if (stringValue == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("StringValue is null   Category:"
								+ category, methodName, "JobBrain"));
			} else {
				String cStr = stringValue.toLowerCase();
				String tStr = actualValue.toLowerCase();
				if (operator.equals("Equals")) {
					if (tStr.equals(cStr)) {
						result = true;
					}
				} else if (operator.equals("NotEquals")) {
					if (!tStr.equals(cStr)) {
						result = true;
					}
				}
			}
		} else if (category.equals("Size")) {
			if (stringValue == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("StringValue is null   Category:"
								+ category, methodName, "JobBrain"));
			} else {
				// Both values must hold at least two space-separated tokens, width then height, or
				// indexing [1] throws. Each is rounded half-up to one decimal, so "595.276 841.89"
				// is compared as 595.3 by 841.9.
				String[] cSizes = stringValue.split(" ");
				String[] tSizes = actualValue.split(" ");
				double cWidth = (new BigDecimal(cSizes[0]).setScale(1,
						BigDecimal.ROUND_HALF_UP)).doubleValue();
				double tWidth = (new BigDecimal(tSizes[0]).setScale(1,
						BigDecimal.ROUND_HALF_UP)).doubleValue();
				double cHeight = (new BigDecimal(cSizes[1]).setScale(1,
						BigDecimal.ROUND_HALF_UP)).doubleValue();
				double tHeight = (new BigDecimal(tSizes[1]).setScale(1,
						BigDecimal.ROUND_HALF_UP)).doubleValue();
				if (operator.equals("Equals")) {
					double toleranceMm = EQJobSetup.getInstance()
							.getPreflightPageSizeTolerance();
					double tolerance = UnitConverter.mmToPt(toleranceMm);
					// The tolerance is converted from millimetres to points and rounded to one
					// decimal like the sizes. For example, 2.83 becomes 2.8. Equals then needs
					// both width and height within it, limits included.
					tolerance = (new BigDecimal(tolerance)
							.setScale(1, BigDecimal.ROUND_HALF_UP))
							.doubleValue();
					double deltaWidth = Math.abs(cWidth - tWidth);
					double deltaHeight = Math.abs(cHeight - tHeight);
					if (tolerance >= deltaWidth && tolerance >= deltaHeight) {
						result = true;
					}
				} else if (operator.equals("Dissimilar")) {
					if (!(cWidth <= tWidth) && !(cHeight <= tHeight)) {
						if ((cWidth > tWidth || cHeight > tHeight)
								&& (cWidth <= tWidth || cHeight <= tHeight)) {
							result = true;
						}
					} else if (cWidth > tWidth || cHeight > tHeight) {
						result = true;
					}
				} else if (operator.equals("Larger")) {
					if (cWidth == tWidth && cHeight == tHeight) {
						result = false;
					} else if (cWidth <= tWidth && cHeight <= tHeight) {
						result = true;
					}
				} else if (operator.equals("Smaller")) {
					if (cWidth == tWidth && cHeight == tHeight) {
						result = false;
					} else if (cWidth >= tWidth && cHeight >= tHeight) {
						result = true;
					}
				}
			}
		} else if (category.equals("Version")) {
			if (stringValue == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("StringValue is null   Category:"
								+ category, methodName, "JobBrain"));
			} else {
				String cAppli = stringValue.toLowerCase();
				// The condition version is put into canonical form first. If that fails, the
				// condition is unsatisfied without checking the operator.
				if (numericValue != null && !numericValue.equals("")) {
					String cm = rule.getCanonicalVersionString(numericValue);
					if (cm == null) {
						LoggerHolder.getLogger().error(
								new LogMessage("NumericValue is illigal   NumericValue:"
										+ numericValue
										+ "   Category:" + category, methodName,
										"JobBrain"));
						return false;
					} else {
						numericValue = cm;
					}
				}
				String[] appliInfo = rule.getApplicationInfo(actualValue);
				String tAppli = "";
				String tVersion = "";
				// When the application cannot be identified, tAppli stays "" and only a condition
				// with an empty application name matches it.
				if (appliInfo != null) {
					tAppli = appliInfo[0].toLowerCase();
					tVersion = rule.getCanonicalVersionString(appliInfo[1]);
				}

				if (operator.equals("Equals")) {
					if (tAppli.equals(cAppli)) {
						// With no version given, Equals needs only the application name to match.
						if (numericValue == null || numericValue.equals("")) {
							result = true;
						} else if (tVersion.equals(numericValue)) {
							result = true;
						}
					}
				} else if (operator.equals("NotEquals")) {
					if (!tAppli.equals(cAppli)) {
						result = true;
					} else if (numericValue != null) {
						if (!tVersion.equals(numericValue)) {
							result = true;
						}
					}
				} else if (operator.equals("Older")) {
					if (numericValue == null) {
						LoggerHolder.getLogger().error(
								new LogMessage(
										"NumericValue is null   Category:"
												+ category, methodName,
										"JobBrain"));
					} else if (tAppli.equals(cAppli)
							&& tVersion.compareTo(numericValue) > 0) {
						result = true;
					}
				} else if (operator.equals("Newer")) {
					if (numericValue == null) {
						LoggerHolder.getLogger().error(
								new LogMessage(
										"NumericValue is null   Category:"
												+ category, methodName,
										"JobBrain"));
					} else if (tAppli.equals(cAppli)
							&& tVersion.compareTo(numericValue) < 0) {
						result = true;
					}
				}
			}
		} else if (category.equals("SpotColorList")) {
			if (stringValue == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("StringValue is null   Category:"
								+ category, methodName, "JobBrain"));
			} else {
				String cStr = stringValue.toLowerCase();
				String tStr = actualValue.toLowerCase();
				if (operator.equals("ContainsSomething")) {
					if (tStr.contains(cStr)) {
						result = true;
					}
				} else if (operator.equals("NotContainsAnything")) {
					if (!tStr.contains(cStr)) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	private boolean inputWorkFlowNotifier(InputWorkFlow inputWorkFlow,
			String targetSource, String targetName) {
		String methodName = "inputWorkFlowNotifier(InputWorkFlow, String, String)";
		boolean isError = false;
		// A workflow with no ID is reported with an empty ID string.
		Integer iID = inputWorkFlow.getID();
		String inputWorkFlowID = iID == null ? "" : iID.toString();
		EventOriginInfo eoi = null;
		int satisfyNotificationSize = inputWorkFlow.sizeSatisfyNotification();
		for (int i = 0; i < satisfyNotificationSize; i++) {
			SatisfyNotification satify = inputWorkFlow
					.getSatisfyNotification(i);
			if (satify.getIsEnable()) {
				if (satify.getType().equals("Event")) {
					String level = satify.getNotificationLevel();
					String eventCategory = "";
					// Event parameters are always, in this order: the target name, the workflow ID
					// and the notification comment.
					List<String> parameterList = new ArrayList<String>();
					parameterList.add(targetName);
					parameterList.add(inputWorkFlowID);
					parameterList.add(satify.getComment());
					String eventKey;
					// The origin info reads the job XML, so it is built once, and only when an
					// enabled Event notification exists.
					if (eoi == null) {
						eoi = createEventOriginInfo(targetSource, targetName);
					}
					if (level.equals("Error")) {
						eventKey = "12001";
						// The method returns true if at least one Error-level event was raised.
						// Warning and Information events never set it.
						isError = true;
					} else if (level.equals("Warning")) {
						eventKey = "12002";
					} else if (level.equals("Information")) {
						eventKey = "12003";
					} else {
						LoggerHolder.getLogger().error(
								new LogMessage("unnown level :" + level,
										methodName, "JobBrain"));
						continue;
					}
					registerEvent(eventKey, parameterList.toArray(new String[0]),
							eoi);
				}
			}
		}
		return isError;
	}

	private void registerEvent(String eventKey, String[] parameter,
			EventOriginInfo eoi) {
		// Any failure is logged and swallowed, so a failed registration never stops the caller.
		// The details notification is sent only after the event has been recorded.
		try {
			FlcEventMessage eventMessage = FlcEventMessage.createEventMessage(
					null, null, "EQ_JobEvent.txt", eventKey, "EQUIOSJob",
					parameter);
			String eventID = EventRecorderHolder.getEventRecoder()
					.registerEquiosJobEvent(eventMessage, eoi);
			notifyScrEventDetails(eventID, eventMessage, eoi);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Event registration failed",
							"registerEvent(String, String[])", "JobBrain"));
			e.printStackTrace();
		}
	}

	private EventOriginInfo createEventOriginInfo(String jobXMLPath,
			String targetName) {
		EventOriginInfo eoi = new EventOriginInfo();
		eoi.setErrorType("EQUIOSJob");
		// jobXMLPath must point to a readable job XML, because the job ID is taken from it.
		String jobID = JobXMLAccessor.readFromJOB(jobXMLPath).getJobID();
		eoi.setEquiosJobID(jobID);
		eoi.setEquiosJobName(jobXMLPath);
		String jobRootName = WebDavJobFolderStructure
				.getJobrootName(jobXMLPath);
		eoi.setEquiosJobRoot(jobRootName);
		eoi.setEquiosJobTarget(targetName);
		eoi.setEquiosJobOperator(CommonAccountManager.getAutoPilotUserName());
		return eoi;
	}

	private void notifyScrEventDetails(String eventID, EventMessage em,
			EventOriginInfo eoi) {
		String methodName = "notifyScrEventDetails(String, EventMessage, EventOriginInfo)";
		// The terminal ID and the job center URL both use the local IP address from FlcConfigMap.
		String terminalIDValue = FlcConfigMap.getIPAdress();
		String signal = new ScrEventDetailsSignalCreator().makeSignal(
				terminalIDValue, eventID, eoi, em);

		String jobCenterURL = "http://" + FlcConfigMap.getIPAdress() + ":"
				+ FlcConfigMap.getEQPortNo() + "/" + "jci";
		// A null signal sends nothing. Send failures are logged and not rethrown.
		if (signal != null) {
			try {
				PlayClient.send(signal, jobCenterURL);
			} catch (ProtocolException pe) {
				LoggerHolder.getLogger().error(
						new LogMessage("Catch ProtocolException Error",
								methodName, "JobBrain"));
			} catch (ConnectException ce) {
				LoggerHolder.getLogger().error(
						new LogMessage("Catch ConnectException Error:",
								methodName, "JobBrain"));
			}
		}
	}

	private void writeOperationLog(String jobSource, String jobID,
			String jobName, String[] parameters) {
		new GatekeeperSeverAccessor().writeOperationLog(
				OperationLogConstant.OPERATION_CATEGORY_JOB,
				jobSource, jobID, jobName, parameters, jobName,
				FlcConfigMap.getServerJMFSenderName());
	}

	// 自動アサイン設定に有効な範囲が指定されているかを確認する
	private boolean checkAssignRange(String inputWorkSource, String targetName) {
		// inputWorkSource must lie three directory levels below the job folder, as in
		// <job>/x/y/file. With fewer levels, getParentFile returns null and the next call throws.
		File jobFolder = new File(inputWorkSource).getParentFile()
				.getParentFile().getParentFile();
		String jobName = jobFolder.getName();
		String jobPath = jobFolder.getParent();
		String assignSettingPath = jobPath
				+ File.separator
				+ JobFolderStructure
						.getAutoassignXmlPath(jobName, targetName);
		File autoassignXML = new File(assignSettingPath);
		// A job with no auto-assign XML counts as having no range, and no event is registered for
		// it.
		if (!autoassignXML.exists()) {
			return false;
		}

		boolean rangeCheck = false;
		AutoAssignOpt autoOpt = readAutoAssignXml(assignSettingPath);
		String assignClassification = autoOpt.getAssignClassification();
		// A missing classification is treated as "Section". Any classification other than Section
		// or Nomble leaves rangeCheck false.
		if (assignClassification == null) {
			assignClassification = "Section";
		}
		if (assignClassification.equals("Section")) {
			String targetPageRange = autoOpt.getTargetPageRange();
			if (targetPageRange != null && !targetPageRange.equals("")) {
				// The range is "first last", separated by a space. For example, "1 8" passes,
				// while "-1 8" or "null 8" do not. A value with no space throws on ranges[1].
				String[] ranges = targetPageRange.split(" ");
				if (!ranges[0].equals("null") && !ranges[0].equals("")
						&& !ranges[0].equals("-1") && !ranges[1].equals("null")
						&& !ranges[1].equals("")) {
					rangeCheck = true;
				}
			}
		} else if (assignClassification.equals("Nomble")) {
			String targetNomble = autoOpt.getTargetNomble();
			Integer nombleAssignLength = autoOpt.getNombleAssignLength();
			if (targetNomble != null && !targetNomble.equals("")) {
				if (nombleAssignLength != null && nombleAssignLength > 0) {
					rangeCheck = true;
				}
			}
		}

		// Only a failed range check registers event 31018, and it carries no parameters.
		if (!rangeCheck) {
			EventOriginInfo eoi = createEventOriginInfo(jobName, targetName);
			registerEvent("31018", new String[0], eoi);
		}
		return rangeCheck;
	}
}
