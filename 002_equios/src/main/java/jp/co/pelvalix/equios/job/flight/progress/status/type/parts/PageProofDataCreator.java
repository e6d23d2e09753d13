package jp.co.pelvalix.equios.job.flight.progress.status.type.parts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.RecipeSurface;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxDocumentPart;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxDocumentRecord;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxPartProgress;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProcJobRecord;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProgressLink;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProgressRecord;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageProofEntry;
import jp.co.pelvalix.equios.form.jmfrw.signal.SignalScrPageProofCreated;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PortalSystem;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProof;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ProofFile;
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilotXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.DocPagesXMLAccessor;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <p>
 * Creates PageProof data from the ProcJob results and writes it to DocPages.xml.<br>
 * 
 * </p>
 */
public class PageProofDataCreator {
	
	/** Proof format TIFF */
	private static final String PROOF_FORMAT_TIFF = "scr:PdfRendering";
	/** Proof format JPEG */
	private static final String PROOF_FORMAT_JPEG = "scr:PwJpeg";
	/** Proof format ProofPDF */
	private static final String PROOF_FORMAT_PROOF_PDF = "scr:ProofPDF";
	/** Proof format OutlinePDF */
	private static final String PROOF_FORMAT_OUTLINE_PDF = "scr:PwPDFOutput";
	
	/** OutputFileType Separation */
	private static final String OUTPUT_SEPARATION = "Separation";
	/** OutputFileType CMYKColor */
	private static final String OUTPUT_CMYKCOLOR = "CMYKColor";
	
	/** Class name */
	private static final String CLASS_NAME = "PageProofDataCreator";
	
	/** JobID */
	private final String mJobID;
	
	/** JobName */
	private final String mJobName;
	
	public PageProofDataCreator(String jobID, String jobName) {
		mJobID = jobID;
		mJobName = jobName;
	}
	
	/**
	 * Creates the PageProof data
	 * 
	 * @param procJobHostIP HostIP
	 * @param procJobID ProcJob ID
	 * @param docPagesXMLName DocPages.xml contents file name
	 * @return true on success or when there is nothing to do, false on failure
	 */
	public boolean execute(String procJobHostIP, String procJobID, String docPagesXMLName) {
		
		final String methodName = "execute(String, String, String)";
		
		// Appended to every log message so each failure names the job, host, ProcJob and contents
		// file.
		final String msgHead = String.format(" JobName:[%s,%s],HostIP:[%s],ProcJobID:[%s],ContentsFile:[%s]",
				mJobID, mJobName, procJobHostIP, procJobID, docPagesXMLName);
		
		// Read AutoPilot.xml
		AutoPilotConfig autoPilotConfig = AutoPilotXMLAccessor.readFromJOB(mJobName);
		
		if (autoPilotConfig == null) {
			LoggerHolder.getLogger().error(
					new LogMessage("AutoPilot.xml read Failed." + msgHead, methodName, CLASS_NAME));
			return false;
		}

		// Is the PortalSystem active?
		PortalSystem portalSystem = autoPilotConfig.getPortalSystem();
		// A missing PortalSystem is treated as inactive, and execute ends with success without
		// doing anything.
		boolean isActive = false;
		if (portalSystem != null) {
			isActive = portalSystem.getIsActive();
		}
		if (!isActive) {
			LoggerHolder.getLogger().verbose(
					new LogMessage("[Normal End] PortalSystem is not Active." + msgHead, methodName, CLASS_NAME));
			return true;
		}
		
		// ProofFormat types set in AutoPilot.xml
		Set<String> proofFormatTypes = getProofFormatTypes(portalSystem);
		
		// Does the ticket contain a ProofFormat process?
		if (!isProofFormatProcessTicket(autoPilotConfig, proofFormatTypes)) {
			LoggerHolder.getLogger().verbose(
					new LogMessage("[Normal End] Process is not included in Ticket." + msgHead, methodName, CLASS_NAME));
			return true;
		}
		boolean isModelCreate = false;
		
		try {
			// Read ProcJobRecord
			RlxProcJobRecord procJobRecord = ProcJobXMLReader.readProcJobRecord(procJobHostIP, procJobID);
			if (procJobRecord == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("ProcJobRecord.xml read Failed." + msgHead, methodName, CLASS_NAME));
				return false;
			}
			
			// Create the PageProofModels
			Map<String, Map<String, PageProofModel>> map = createPageProofModel(
					procJobID, procJobRecord, proofFormatTypes);
			if (map.isEmpty()) {
				LoggerHolder.getLogger().verbose(
						new LogMessage("[Normal End] There are not target PageProofModel." + msgHead, methodName, CLASS_NAME));
				return true;
			}
			// From here on the finally block sends the signal on every exit, including the failure
			// returns below; an empty map returns before this point, so nothing is sent.
			isModelCreate = true;
			
			// Update the PageProofModels
			if (!updatePageProofModel(map, procJobHostIP, procJobID)) {
				LoggerHolder.getLogger().error(
						new LogMessage("PageProofModel update Failed." + msgHead, methodName, CLASS_NAME));
				return false;
			}
			
			// Read DocPages.xml
			DocPages docPages = DocPagesXMLAccessor.writableReadFromJOB(mJobName, docPagesXMLName);
			if (docPages == null) {
				LoggerHolder.getLogger().error(
						new LogMessage("DocPages.xml read Failed." + msgHead, methodName, CLASS_NAME));
				return false;
			}
			
			// Add the PageProofs to DocPages.xml
			updateDocPages(docPages, map);
			
			// Write DocPages.xml
			if (!DocPagesXMLAccessor.writeToJOB(docPages, mJobName, docPagesXMLName)) {
				LoggerHolder.getLogger().error(
						new LogMessage("DocPages.xml update Failed." + msgHead, methodName, CLASS_NAME));
				return false;
			}
			
			return true;
			
		} catch (Exception e) {
			// Any exception thrown inside the try, such as a missing proof file when splitting,
			// ends here as a false result. The finally block still runs afterwards.
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("create/update PageProofData Failed." + msgHead, methodName, CLASS_NAME));
			return false;
			
		} finally {
			// Only when PageProofModels were created
			if (isModelCreate) {
				try {
					// Send Signal<ScrPageProofCreated> to the PortalSystem
					notifyPortalSystem(portalSystem, mJobID, mJobName, docPagesXMLName);
				} catch (Exception e) {
					e.printStackTrace();
					LoggerHolder.getLogger().error(
							new LogMessage("notifyPortalSystem Failed." + msgHead, methodName, CLASS_NAME));
					// A return inside finally replaces whatever the try or catch already returned,
					// so a failed notification turns a successful DocPages.xml write into false,
					// while a successful one leaves the earlier result as it was.
					return false;
				}
			}
		}
	}
	
	/**
	 * Gets the ProofFormat process types set in the PortalSystem
	 * 
	 * @param portalSystem
	 * @return ProofFormat process types
	 */
	private Set<String> getProofFormatTypes(PortalSystem portalSystem) {
		
		Set<String> result = new HashSet<String>();
		
		if (portalSystem == null) {
			return result;
		}
		
		// Names are separated by single spaces. Empty tokens from repeated spaces and unknown
		// names are ignored, so an empty result makes execute end early with success.
		String[] proofTypes = portalSystem.getProofTypes().split(" ");
		
		for (int i = 0; i < proofTypes.length; i++) {
			String proofType = proofTypes[i];
			if ("TIFF".equals(proofType)) {
				result.add(PROOF_FORMAT_TIFF);
				
			} else if ("JPEG".equals(proofType)) {
				result.add(PROOF_FORMAT_JPEG);
				
			} else if ("ProofPDF".equals(proofType)) {
				result.add(PROOF_FORMAT_PROOF_PDF);
				
			} else if ("OutlinePDF".equals(proofType)) {
				result.add(PROOF_FORMAT_OUTLINE_PDF);
			}
		}
		
		return result;
	}
	
	/**
	 * Checks whether the ticket contains a ProofFormat process
	 * 
	 * @param autoPilotConfig
	 * @param proofFormatTypes
	 * @return true if contained
	 */
	private boolean isProofFormatProcessTicket(
			AutoPilotConfig autoPilotConfig, Set<String> proofFormatTypes) {
		
		boolean result = false;
		
		List<String> processTypeList = getProcessList(autoPilotConfig);
		
		for (int i = 0; i < processTypeList.size(); i++) {
			String processType = processTypeList.get(i);
			
			// True when at least one ticket process type is one of the configured proof formats.
			if (proofFormatTypes.contains(processType)) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Gets the process types from the ProcessList in AutoPilot.xml
	 * 
	 * @param autoPilotConfig
	 * @return process types
	 */
	private List<String> getProcessList(AutoPilotConfig autoPilotConfig) {
		
		List<String> result = new ArrayList<String>();
		
		// ProcessList of the input ticket
		String processList = autoPilotConfig.getAutoMainFlow().getInputTicket().getProcessList();
		
		String[] processTypes = processList.split(" ");
		
		for (int i = 0; i < processTypes.length; i++) {
			String processType = processTypes[i];
			if (processType == null || processType.length() <= 0) {
				continue;
			}
			
			// Take the part between "{" and "}"
			int startIdx = processType.indexOf("{") + 1;
			int endIdx = processType.indexOf("}");
			
			// Each non-empty token is expected to hold its type between "{" and "}", e.g.
			// "x{scr:PwJpeg}" gives "scr:PwJpeg". Without "{" the text starts at index 0; without
			// "}" substring throws. That exception is raised outside execute's try block.
			result.add(processType.substring(startIdx, endIdx));
		}
		
		return result;
	}
	
	/**
	 * Creates the PageProofModels from the ProcJobRecord
	 * 
	 * @param queueEntryID QueueEntryID
	 * @param procJobRecord ProcJobRecord
	 * @param proofFormatTypes
	 * @return PageProofModels keyed by pageOrder, then by PartProgress ID
	 */
	private Map<String, Map<String, PageProofModel>> createPageProofModel(
			String queueEntryID, RlxProcJobRecord procJobRecord, Set<String> proofFormatTypes) {
		
		Map<String, Map<String, PageProofModel>> result
			= new HashMap<String, Map<String, PageProofModel>>();
		
		// Create a composite PageProofModel for each matching PartProgress
		RlxProgressRecord progressRec = procJobRecord.getProgressRecord();
		for (int i = 0; i < progressRec.sizePartProgress(); i++) {
			RlxPartProgress partProgress = progressRec.getPartProgress(i);
			
			String procType = partProgress.getProcessSubType();
			
			// Without a SubType the Type is used
			if (procType == null || procType.equals("") || procType.length() == 0) {
				procType = partProgress.getProcessType();
			}
			// Skip processes that are not a ProofFormat
			if (!proofFormatTypes.contains(procType)) {
				continue;
			}
			
			String pageOrder = partProgress.getPageOrder();
			String partProgID = partProgress.getID();
			
			Map<String, PageProofModel> innerMap = null;
			if (result.containsKey(pageOrder)) {
				innerMap = result.get(pageOrder);
			} else {
				innerMap = new HashMap<String, PageProofModel>();
				result.put(pageOrder, innerMap);
			}
			
			PageProofModel pageProofModel = new PageProofModel();
			pageProofModel.setQueueEntryID(queueEntryID);
			pageProofModel.setProcessType(partProgress.getProcessType());
			pageProofModel.setProcessSubType(partProgress.getProcessSubType());
			// Every model starts as a composite; updatePageProofModel clears this only when it
			// splits a TIFF proof into separations.
			pageProofModel.setIsComposite(true);
			
			// Keyed by PartProgress ID, because ProgressLink IDs in the DocumentRecord refer to
			// it. A repeated ID on the same page replaces the earlier model.
			innerMap.put(partProgID, pageProofModel);
		}
		
		// Add the output files of the DocumentRecord
		RlxDocumentRecord documentRec = procJobRecord.getDocumentRecord();
		for (int i = 0; i < documentRec.sizeDocumentPart(); i++) {
			RlxDocumentPart documentPart = documentRec.getDocumentPart(i);
			
			// PageOrder = pageID + 1
			String key = String.valueOf(documentPart.getPageID() + 1);
			if (!result.containsKey(key)) {
				
				// No PageProofModel for this page
				continue;
			}
			Map<String, PageProofModel> innerMap = result.get(key);
			
			for (int j = 0; j < documentPart.sizeProgressLink(); j++) {
				RlxProgressLink progressLink = documentPart.getProgressLink(j);
				
				// LinkID = PartProgress ID
				String linkID = progressLink.getLinkID();
				
				PageProofModel pageProofModel = innerMap.get(linkID);
				if (pageProofModel == null) {
					
					// Not a ProofFormat process
					continue;
				}
				
				ProofFileModel proofFileModel = new ProofFileModel();
				proofFileModel.setFilePath(progressLink.getOutputFile());
				
				pageProofModel.addProofFile(proofFileModel);
			}
		}
		
		return result;
	}
	
	/**
	 * Splits separation PageProofModels into one ProofFile per separation
	 * 
	 * @param pageProofModelMap
	 * @param procJobHostIP
	 * @param procJobID
	 * @return true on success, false on failure
	 */
	private boolean updatePageProofModel(Map<String,
			Map<String, PageProofModel>> pageProofModelMap,
			String procJobHostIP, String procJobID) {
		
		Collection<Map<String, PageProofModel>> pageModelCol = pageProofModelMap.values();
		
		for (Map<String, PageProofModel> innerMap : pageModelCol) {
			String[] partProgIDarray = innerMap.keySet().toArray(new String[0]);
			
			for (int i = 0; i < partProgIDarray.length; i++) {
				String partProgID = partProgIDarray[i];
				PageProofModel pageProofModel = innerMap.get(partProgID);
				
				// Only processes that can output separations
				if (!isSeparationOutputFileType(pageProofModel.getProcessType())) {
					continue;
				}
				
				// Read the task JDF of the process
				RecipeRoot recipeObj = ProcJobXMLReader.readTaskJDF(
						procJobHostIP, procJobID, partProgID);
				
				if (recipeObj == null) {
					final String msg = String.format(
							"TaskJDF read Failed. HostIP:[%s],ProcJobID:[%s],taskID:[%s]",
							procJobHostIP, procJobID, partProgID);
					LoggerHolder.getLogger().error(
							new LogMessage(msg, "updatePageProofModel(Map<String, Map<String, PageProofModel>>, String, String)", CLASS_NAME));
					// Returning here abandons the remaining models; models already split in
					// earlier iterations keep their per-separation files.
					return false;
				}
				
				// Only when the TiffOption of RippedFileSpec outputs separations
				RecipeResourceLink[] resLinks = recipeObj.getInputResourceLink();
				RecipeResource[] resources = recipeObj.getInputResource();
				String outputFileType
					= getOutputFileTypeSeparation(resLinks, resources);
				
				// Only the TIFF file format "Separation" splits the proof; any other value, or no
				// TiffOption at all, keeps the composite file.
				if (!OUTPUT_SEPARATION.equals(outputFileType)) {
					continue;
				}
				
				// ColorantControl holds the "RIP Color Settings"
				RecipeResource colorantControl = getColorantControl(resLinks, resources);
				
				if (colorantControl == null) {
					final String msg = String.format(
							"getColorantControl is NULL. HostIP:[%s],ProcJobID:[%s],taskID:[%s]",
							procJobHostIP, procJobID, partProgID);
					LoggerHolder.getLogger().error(
							new LogMessage(msg, "updatePageProofModel(Map<String, Map<String, PageProofModel>>, String, String)", CLASS_NAME));
					return false;
				}
				
				// ForceCMYK of the RIP Color Settings
				boolean isForceCMYK = isForceCMYK(colorantControl);
				
				// Output separations from DeviceColorantOrder
				List<String> outputColorpNameList = null;
				try {
					outputColorpNameList = getOutputColorNameList(colorantControl);
				} catch (WrongRecipeElementTypeException e) {
					e.printStackTrace();
					
					final String msg = String.format(
							"getOutputColorNameList Failed. HostIP:[%s],ProcJobID:[%s],taskID:[%s]",
							procJobHostIP, procJobID, partProgID);
					LoggerHolder.getLogger().error(new LogMessage(msg, "updatePageProofModel(Map<String, Map<String, PageProofModel>>, String, String)", CLASS_NAME));
					return false;
				}
				
				if (outputColorpNameList == null) {
					final String msg = String.format(
							"getOutputColorNameList is NULL. HostIP:[%s],ProcJobID:[%s],taskID:[%s]",
							procJobHostIP, procJobID, partProgID);
					LoggerHolder.getLogger().error(new LogMessage(msg, "updatePageProofModel(Map<String, Map<String, PageProofModel>>, String, String)", CLASS_NAME));
					return false;
				}
				
				// Page separations from the RunList
				List<String> pageColorNameList = getPageColorNameList(recipeObj, isForceCMYK);
				
				if (pageColorNameList == null) {
					final String msg = String.format(
							"getPageColorNameList is NULL. HostIP:[%s],ProcJobID:[%s],taskID:[%s]",
							procJobHostIP, procJobID, partProgID);
					LoggerHolder.getLogger().error(new LogMessage(msg, "updatePageProofModel(Map<String, Map<String, PageProofModel>>, String, String)", CLASS_NAME));
					return false;
				}
				
				// Colors in both OutputColorNameList and PageColorNameList
				List<String> separationColorNameList = new ArrayList<String>();
				separationColorNameList.addAll(outputColorpNameList);
				// retainAll and removeAll compare names exactly, so "C" and "Cyan" count as
				// different colors here.
				separationColorNameList.retainAll(pageColorNameList);
				
				// Remove the common colors from both lists
				outputColorpNameList.removeAll(separationColorNameList);
				pageColorNameList.removeAll(separationColorNameList);
				
				// "*" in the output colors adds all remaining page spot colors
				for (int j = outputColorpNameList.size() - 1; 0 <= j; j--) {
					String colorName = outputColorpNameList.get(j);
					
					if (!"*".equals(colorName)) {
						continue;
					}
					for (int k = 0; k < pageColorNameList.size(); k++) {
						String name = pageColorNameList.get(k);
						String changedName = changeColorName(name);
						
						if (!name.equals(changedName)) {
							// CMYK colors are skipped
						} else {
							// SpotColor
							separationColorNameList.add(name);
						}
					}
				}
				
				// Path of the composite proof file
				String proofPath = pageProofModel.getProofFile(0).getFilePath();
				// Path up to and including the last "_"
				String fileNameWithPass = proofPath.substring(0, proofPath.lastIndexOf("_") + 1);
				// Extension
				String extName = proofPath.substring(proofPath.lastIndexOf("."));
				
				// Replace the ProofFiles with one per separation
				pageProofModel.clearProofFile();
				for (int k = 0; k < separationColorNameList.size(); k++) {
					String name = separationColorNameList.get(k);
					String newFileName = fileNameWithPass + changeColorName(name) + extName;
					
					ProofFileModel proofFileModel = new ProofFileModel();
					proofFileModel.setSeparationName(name);
					proofFileModel.setFilePath(newFileName);
					
					pageProofModel.addProofFile(proofFileModel);
					pageProofModel.setIsComposite(false);
				}
			}
		}
		
		return true; 
	}
	
	/**
	 * Gets the output file type
	 * 
	 * @param linkList
	 * @param resourceList
	 * @return FileFormat of the TiffOption under RippedFileSpec, or null
	 */
	private String getOutputFileTypeSeparation(
			RecipeResourceLink[] linkList, RecipeResource[] resourceList) {
		
		String result = null;
		for (int i = 0; i < linkList.length; i++) {
			RecipeResourceLink link = linkList[i];
			
			// Only links to RippedFileSpec
			if (!"scr:RippedFileSpec".equals(link.getTargetType())) {
				continue;
			}
			
			String refID = link.getRefID();
			for (int j = 0; j < resourceList.length; j++) {
				if (!refID.equals(resourceList[j].getID())) {
					continue;
				}
				
				// FileFormat of the TiffOption child
				RecipeResource[] childlen = resourceList[j].getChildren();
				for (int k = 0; k < childlen.length; k++) {
					if (!"scr:TiffOption".equals(childlen[k].getType())) {
						continue;
					}
					
					// Takes the first TiffOption child and stops looking at that resource even
					// when FileFormat is null; the search then continues with the remaining
					// resources and links.
					result = childlen[k].getAttribute("FileFormat");
					break;
				}
				if (result != null) {
					break;
				}
			}
			
			if (result != null) {
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Gets the RIP Color Settings (ColorantControl)
	 * 
	 * @param linkList
	 * @param resourceList
	 * @return ColorantControl, or null
	 */
	private RecipeResource getColorantControl(
			RecipeResourceLink[] linkList, RecipeResource[] resourceList) {
		
		for (int i = 0; i < linkList.length; i++) {
			RecipeResourceLink link = linkList[i];
			
			// TargetType is ColorantControl and Usage is "Input"
			if (!link.getTargetType().equals("ColorantControl")) {
				continue;
			}
			
			String usage = link.getAttribute("Usage");
			// Usage is compared ignoring case; a link with no Usage attribute is skipped.
			if ((usage == null) || !usage.equalsIgnoreCase("Input")) {
				continue;
			}
			
			String refID = link.getRefID();
			for (int j = 0; j < resourceList.length; j++) {
				// Returns the first Input ColorantControl link whose RefID resolves to a resource,
				// even if later links also match.
				if (refID.equals(resourceList[j].getID())) {
					return resourceList[j];
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Checks the ForceCMYK setting of the RIP Color Settings
	 * 
	 * @param colorantControl
	 * @return true if ForceCMYK is on
	 */
	private boolean isForceCMYK(RecipeResource colorantControl) {
		boolean result = false;
		
		String forceCMYKStr = colorantControl.getAttribute("scr:ForceCMYK");
		
		if (forceCMYKStr != null) {
			// parseBoolean gives true only for "true" in any case; any other text, or a missing
			// attribute, means ForceCMYK is off.
			result = Boolean.parseBoolean(forceCMYKStr);
		}
		
		return result;
	}
	
	/**
	 * Gets the output color names
	 * 
	 * @param colorantControl
	 * @return output color names, or null without DeviceColorantOrder
	 * @throws WrongRecipeElementTypeException Element type is not available
	 */
	private List<String> getOutputColorNameList(RecipeResource colorantControl) throws WrongRecipeElementTypeException {
		RecipeResource[] children = colorantControl.getChildren();
		
		for (int i = 0; i < children.length; i++) {
			RecipeResource resource = children[i];
			
			// DeviceColorantOrder only
			if (!"DeviceColorantOrder".equals(resource.getType())) {
				continue;
			}
			
			// Only the first DeviceColorantOrder is read; without one the method returns null and
			// the caller stops with a failure.
			List<String> result = new ArrayList<String>();
			RecipeResource[] children2 = resource.getChildren();
			// SeparationSpecs with OutputMode "Separation" or "CMYKColor"
			for (int j = 0; j < children2.length; j++) {
				RecipeResource childResource = children2[j];
				
				if (!"SeparationSpec".equals(childResource.getType())) {
					continue;
				}
				
				String outputMode = childResource.getAttribute("scr:OutputMode");
				
				// OutputMode="Separation": spot color
				if (OUTPUT_SEPARATION.equals(outputMode)) {
					String name = childResource.getName();
					result.add(name);
					
					// OutputMode="CMYKColor": CMYK colors
				} else if (OUTPUT_CMYKCOLOR.equals(outputMode)) {
					if (!result.contains("Cyan")) {
						result.add("Cyan");
					}
					if (!result.contains("Magenta")) {
						result.add("Magenta");
					}
					if (!result.contains("Yellow")) {
						result.add("Yellow");
					}
					if (!result.contains("Black")) {
						result.add("Black");
					}
				}
			}
			
			return result;
		}
		
		return null;
	}
	
	/**
	 * Gets the color names used by the pages of the task
	 * 
	 * @param recipeObj
	 * @param isForceCMYK
	 * @return page color names
	 */
	private List<String> getPageColorNameList(RecipeRoot recipeObj, boolean isForceCMYK) {
		// RunLists of the processed pages
		List<RecipeRunList> runPagedList = new ArrayList<RecipeRunList>();
		
		RecipeSurface[] surfaces = recipeObj.getInputSurface();
		if (surfaces.length > 0) {
			// RunLists matching the ContentOrders of the surfaces
			RecipeRunList[] runList = recipeObj.getInputDocumentPagedRunList();
			for (int i = 0; i < surfaces.length; i++) {
				RecipeSurface surface = surfaces[i];
				// Each content order picks the first RunList whose RunPage attribute matches its
				// decimal text; repeated orders add the same RunList again.
				int[] orders = surface.getContentOrders();
				for (int j = 0; j < orders.length; j++) {
					String order = String.valueOf(orders[j]);
					for (int k = 0; k < runList.length; k++) {
						if (order.equals(runList[k].getAttribute("RunPage"))) {
							runPagedList.add(runList[k]);
							break;
						}
					}
				}
			}
		} else {
			// Without Surface elements
			runPagedList.addAll(Arrays.asList(recipeObj.getInputPagedRunList()));
		}
		
		List<String> result = new ArrayList<String>();
		// Spot names from several RunLists are not deduplicated. Under ForceCMYK the contains
		// checks still add each process color only once.
		for (RecipeRunList runList : runPagedList) {
			// SeparationSpec names
			RecipeResource[] resources = runList.getDeepChildren("SeparationSpec");
			for (int j = 0; j < resources.length; j++) {
				result.add(resources[j].getAttribute("Name"));
			}
			
			// "Force CMYK" adds the CMYK colors
			if (isForceCMYK) {
				if (!result.contains("Cyan")) {
					result.add("Cyan");
				}
				if (!result.contains("Magenta")) {
					result.add("Magenta");
				}
				if (!result.contains("Yellow")) {
					result.add("Yellow");
				}
				if (!result.contains("Black")) {
					result.add("Black");
				}
			}
		}
		// The result does not depend on this list, so clearing it leaves the returned names
		// unchanged.
		runPagedList.clear();
		
		return result;
	}
	
	/**
	 * Checks whether the process type can output separations
	 * 
	 * @param procsType
	 * @return true if it can
	 */
	private boolean isSeparationOutputFileType(String procsType) {
		boolean result = false;
		
		Set<String> outputs = new HashSet<String>();
		outputs.add(PROOF_FORMAT_TIFF);
		
		// Only the TIFF proof format can produce separations.
		if (outputs.contains(procsType)) {
			result = true;
		}
		
		return result;
	}
		
	/**
	 * Converts between short and long CMYK color names
	 * 
	 * @param name
	 * @return converted ColorName, or the name itself
	 */
	private String changeColorName(String name) {
		// The mapping goes both ways, so applying it twice gives back the original name. Callers
		// rely on a changed result to tell process colors from spot colors, and on the short form
		// for file names.
		String result = name;
		
		// C -> Cyan
		if ("C".equals(name)) {
			result = "Cyan";
			
			// M -> Magenta
		} else if ("M".equals(name)) {
			result = "Magenta";
			
			// Y -> Yellow
		} else if ("Y".equals(name)) {
			result = "Yellow";
			
			// K -> Black
		} else if ("K".equals(name)) {
			result = "Black";
			
			// Cyan -> C
		} else if ("Cyan".equals(name)) {
			result = "C";
			
			// Magenta -> M
		} else if ("Magenta".equals(name)) {
			result = "M";
			
			// Yellow -> Y
		} else if ("Yellow".equals(name)) {
			result = "Y";
			
			// Black -> K
		} else if ("Black".equals(name)) {
			result = "K";
		}
		
		return result;
	}

	/**
	 * PageProofModel to DocPages.xml
	 *
	 * @param docPages
	 * @param pageProofModelMap 
	 */
	private void updateDocPages(DocPages docPages, Map<String, Map<String, PageProofModel>> pageProofModelMap) {
		
		for (int i = 0; i < docPages.sizePageProperty(); i++) {
			PageProperty property = docPages.getPageProperty(i);
			
			// Page numbers must be written the same way as PartProgress page orders, e.g. "1",
			// since the match is an exact string lookup. Pages with no models get no new
			// PageProof.
			Map<String, PageProofModel> pageProofModelMapInner = pageProofModelMap.get(property.getPageNumber());
			if (pageProofModelMapInner == null) {
				
				// No PageProofModel for this page
				continue;
			}
			
			Collection<PageProofModel> colPageProofModel = pageProofModelMapInner.values();
			// PageProofs follow HashMap order, not the order of the ProcJobRecord.
			for (PageProofModel model : colPageProofModel) {
				PageProof pageProof = new PageProof(docPages);
				pageProof.setQueueEntryID(model.getQueueEntryID());
				pageProof.setProcessType(model.getProcessType());
				pageProof.setProcessSubType(model.getProcessSubType());
				pageProof.setIsComposite(model.getIsComposite());
				
				ProofFileModel[] fileModels = model.getProofFiles();
				for (int j = 0; j < fileModels.length; j++) {
					ProofFileModel fileModel = fileModels[j];
					
					ProofFile proofFile = new ProofFile(docPages);
					proofFile.setFilePath(fileModel.getFilePath());
					proofFile.setSeparationName(fileModel.getSeparationName());
					
					pageProof.addProofFile(proofFile);
				}
				
				property.addPageProof(pageProof);
			}
		}
	}
	
	/**
	 * Sends SignalScrPageProofCreated to the PortalSystem
	 * 
	 * @param portalSystem
	 * @param jobID
	 * @param jobName
	 * @param docPagesFileName
	 * 
	 * @throws Exception sendJMF Failed.
	 */
	private void notifyPortalSystem(PortalSystem portalSystem, String jobID, String jobName, String docPagesFileName) throws Exception {
		
		// execute only gets here with an active PortalSystem, so this guard does not stop a send
		// from there.
		if (portalSystem == null) {
			return;
		}
		
		// Notify URL of the PortalSystem
		String notifyURL = portalSystem.getNotifyURL();
		
		// ScrPageProofCreated JMF string
		String scrPageProofCreatedJMFString = makeSignalScrPageProofCreatedString(jobID, jobName, docPagesFileName);
		
		try {
			// Send the JMF to the PortalSystem
			PlayClient.send(scrPageProofCreatedJMFString, notifyURL, true);
			
		} catch (ProtocolException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("sendJMF Failed (ProtocolException).", "notifyPortalSystem()", CLASS_NAME));
			// Both exceptions are logged and rethrown so execute can report the failure; other
			// exceptions propagate without this log.
			throw e;
			
		} catch (ConnectException e) {
			LoggerHolder.getLogger().error(
					new LogMessage("sendJMF Failed (ConnectException).", "notifyPortalSystem()", CLASS_NAME));
			throw e;
		}
	}
	
	/**
	 * Creates the ScrPageProofCreated JMF string
	 * 
	 * @param jobID
	 * @param jobName
	 * @param docPagesFileName
	 * @return JMF string
	 */
	private String makeSignalScrPageProofCreatedString(String jobID, String jobName, String docPagesFileName) {
		
		// ScrJobOperationParams
		ScrJobOperationParams scrJobOperationParams = new ScrJobOperationParams();
		scrJobOperationParams.setJobID(jobID);
		scrJobOperationParams.setJobName(jobName);
		scrJobOperationParams.setOperatorName(" ");
		
		// ScrPageProofEntry
		ScrPageProofEntry scrPageProofEntry = new ScrPageProofEntry();
		scrPageProofEntry.setContentsName(docPagesFileName);
		
		// ScrPageProofCreated signal
		SignalScrPageProofCreated signalScrPageProofCreated = new SignalScrPageProofCreated();
		signalScrPageProofCreated.setScrJobOperationParams(scrJobOperationParams);
		signalScrPageProofCreated.addScrPageProofEntry(scrPageProofEntry);
		
		// JMF
		JMFRoot jmfRoot = new JMFRoot();
		jmfRoot.addMessageList(signalScrPageProofCreated);
		jmfRoot.setSenderID(CLASS_NAME);
		
		return jmfRoot.exportJMFString();
	}
}
