/*
 * Rewrites a restored DFE job folder in place into the newer job layout, and convertJobDFEToVer2
 * runs the steps in a fixed order. Each step reads job files such as job.xml, product.xml,
 * section.xml, totalcolor.xml, autopilot.xml, OutputColor.xml and the ticket .template files,
 * either through the XMLManagerFor readers or the JDF library. It edits the model objects or JDF
 * elements, then writes them back or creates new files such as autopilot4section.xml, owl.xml,
 * ow.xml, pageorderlist.xml and outputsetting.xml. Later steps read files that earlier ones wrote:
 * owl.xml is built from the section conversion's autopilot4section.xml files, and ow.xml from
 * owl.xml and the outputsetting folders. The static fields mIsEnableProof, mUseTargetProfile,
 * mProofRefID and mOutputRefID carry state between steps and are shared by every caller in the
 * process.
 */
package jp.co.pelvalix.equios.job.server.tools.archive;

import com.heidelberg.JDFLib.core.JDFDoc;
import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.node.JDFRoot;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.ofa.media.MediaDBListParser;
import jp.co.pelvalix.egleg.ofa.media.ParamSpecified;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.eqimp.EQImpPageDataService;
import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoTicket;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputConditionList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.Versioning;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.ImpositionSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.ExtDummyDataObject;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.XMLManagerForInputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.AutoDeleteSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.ProductLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.RootSectionProp;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.SectionProp;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.SectionPropList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedDeviceLinkSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.XMLManagerForOutputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.DeviceColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.ScreeningParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.XMLManagerForOutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Dimension;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Media;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.NamedFeature;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OptionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.PrintCondition;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.Printer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.PrintingParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.XMLManagerForOutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.XMLManagerForOwl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignedInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.ColorantOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.MacroValues;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SeparationSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SimpleAccessory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.commons.lang.math.NumberUtils;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Every field and method is static, so all conversion state lives in the static fields below.
 */
public class DFEJobConvertorUtils {

	/**
	 * Names of JDF attributes and elements that are looked up or written in tickets and color
	 * settings; each is matched literally, including the scr: prefix.
	 */
	private static final String ATT_TARGET_SIDES = "TargetSides";
	private static final String ATT_DEVICE_LINK = "DeviceLink";
	private static final String ATT_SCR_USE_TARGET ="scr:UseTarget";
	private static final String ELEMENT_RESOURCE_POOL = "ResourcePool";
	
	
	private static final String ATT_JOB_SPOT_URL = "JobSpotURL";
	private static final String ATT_JOB_SPOT_BASE_URL = "JobSpotBaseURL";
	private static final String ELEMENT_SCR_SPOT_CONVERSION_OPTION = "scr:SpotConversionOption";
	private static final String MODE_SPECIFIED_FILE = "SpecifiedFile";
	private static final String ATT_SCR_PRESERVE_PAPER = "scr:PreservePaper";
	private static final String ATT_SCR_HIGH_QUALITY = "scr:HighQuality";
	private static final String ATT_SCR_PRESERVE_BLACK_ONLY = "scr:PreserveBlackOnly";
	private static final String ATT_SCR_PRESERVE_PURE_COLOR = "scr:PreservePureColor";
	/**
	 * Value written to the Operation attribute of scr:DotGain and scr:ToneControl in the proof
	 * color setting built by createOuputColorForProof.
	 */
	private static final String OPERATION_NONE = "None";
	/**
	 * Names of the two ticket folders under the local setting output path; they also serve as
	 * ticket names in ow.xml and as the proof/output switch in many methods.
	 */
	private static final String OUTPUT = "output";
	private static final String PROOF ="proof";
	private static final String ELEMENT_SCR_RIPPED_FILE_SPEC = "scr:RippedFileSpec";
	private static final String ATTR_SCR_EMBED_TARGET_ICC = "scr:EmbedTargetICC";
	/**
	 * Source name passed to the logger by some messages; other messages pass the same text as a
	 * literal.
	 */
	private static final String CLASS_NAME = "DFEJobUtil";
	private static final String ELEMENT_NAME_JDF = "JDF";
	
	/**
	 * Ticket JDF type and attribute names; they are not final, but nothing in this class reassigns
	 * them.
	 */
	private static String SCR_DIGITALPRINTING = "scr:DigitalPrinting";
	private static String SCR_DIGITALPRINTING_PARAMS = "scr:DigitalPrintingParams";
	private static String SCR_SUBTYPE = "scr:SubType";
	private static String TYPE = "Type";
	private static String DESCRIPTIVENAME = "DescriptiveName";
	private static String DEVICEID = "DeviceID";
	private static String PRIENDLY_NAME = "FriendlyName";
	private static String DEVICE = "Device";
	
	/**
	 * Ref IDs that convertSectionN draws for the proof and output parts; createOutputWorkfFlow4OWL
	 * compares part refs against them to choose owl column 0 or 1.
	 */
	private static String mProofRefID = null;
	private static String mOutputRefID = null;

	/**
	 * A single space, written into URL, DescriptiveName and similar attributes so that they stay
	 * present but name no file.
	 */
	private static String BLANK = " ";
	private static final String ATT_ID = "ID";
	private static final String ELEMENT_SRC_TONE_CONTROL = "scr:ToneControl";
	private static final String ATT_USAGE = "Usage";
	private static final String USAGE_BOTH = "Both";
	private static final String USAGE_FRONT = "Front";
	private static final String USAGE_BACK = "Back";
	private static final String ATT_RESOURCEUSAGE = "ResourceUsage";
	/**
	 * ResourceUsage values that tell the source-profile FileSpec apart from the device-link
	 * FileSpec.
	 */
	private static final String ESOURCEUSAGE_SP = "SourceProfile";
	private static final String ESOURCEUSAGE_DLP ="DeviceLinkProfile";
	/**
	 * Written into the Operation of the new scr:DotGain and the scr:Mode of ColorSpaceConversionOp
	 * by convertOutputColor2EQ2.
	 */
	private static final String OPERATION_MEDIADBLINK = "MediaDBLink";
	private static final String ELEMENT_RESOURCELINK_POOL = "ResourceLinkPool";
	private static final String COLOR_SPACE_CONVERSION_PARAMS_LINK = "ColorSpaceConversionParamsLink";
	private static final String ATT_PROCESS_USAGE = "ProcessUsage";
	/**
	 * ColorSpaceConversionParamsLink elements with this ProcessUsage are removed from ticket
	 * templates by convertTemplate2EQ2.
	 */
	private static final String PROCESS_USAGE_1STCMM = "1stCMM";
	/**
	 * Set from the imposed proof ticket's IsActive at the start of convertJobDFEToVer2; when
	 * false, convertSectionN and createOWXML skip the proof ticket.
	 */
	private static boolean mIsEnableProof =false;
	/**
	 * Set from job.xml after buildJobInfo has stored it; when false, updateColorSpaceConversionOp
	 * overwrites the rendering attributes of every op it is given.
	 */
	private static boolean mUseTargetProfile=false;
	private static final String COLOR_SPACE_CONVERSION_PARAMS = "ColorSpaceConversionParams"; 

	/**
	 * Attribute and element names used when blanking profile references in color settings.
	 */
	private static final String ATT_SAME_AS_BOTH_SIDES = "scr:SameAsBothSides";
	private static final String ELEMENT_FILE_SPEC = "FileSpec";	
	private static final String ATT_PROFILE_TYPE = "scr:ProfileType";
	private static final String ATT_URL = "URL";
	private static final String ATT_DESCIPRIVENAME = "DescriptiveName";

	private static final String ATT_OPERATION = "Operation";
	private static final String ATT_MEDIANAME = "MediaName";
	private static final String ELEMENT_SRC_DOT_GAIN = "scr:DotGain";
	private static final String ELEMENT_COLOR_SPACE_CONVERSION_OP = "ColorSpaceConversionOp";
	private static final String ATT_SRC_GRAY_SW = "scr:GraySW";
	private static final String ATT_SRC_MODE = "scr:Mode";

	/**
	* <p>Convert a UNC path or URL to a local file</p>
	* 
	* @param inPath path, UNC path or URL
	* @return local file
	*/
	private static File urlUnctoLocalPath(String inPath) {
		File outFile = null;
		
		if(inPath.startsWith("\\\\")){
			
			outFile = URLConverter.URLUNCtoLocalPath("file://"+inPath);
		}else if(inPath.indexOf("://")!=-1){
			
			outFile = URLConverter.URLUNCtoLocalPath(inPath);
		}else{
			
			outFile = new File(inPath);
		}
		
		return outFile;
	}
	
	
	/**
	* <p>Load job.xml</p>
	*
	* @param inJobFile path of job.xml
	* @return JobProperty, or null if it can not be read
	*/
	private static JobProperty loadJobProperty(String inJobFile) {

		JobProperty outJobProperty = null;
		XMLManagerForJob jobManager = new XMLManagerForJob();

		try {
			// This uses readExtension rather than read. The three checked parse and I/O failures
			// all yield null, so every caller tests for null before using the result.
			outJobProperty = (JobProperty)jobManager.readExtension(new File(inJobFile));
		}catch(IOException e){
			return null;
		}catch(ParserConfigurationException e){
			return null;
		}catch(SAXException e){
			return null;
		}
		return outJobProperty;
	}
	
	/**
	* <p>Read product.xml</p>
	* 
	* @param inRestoreJobFile job folder of restore job
	* @param inProductXmlPath product.xml path relative to the parent of the job folder
	* @return ProductProperty, or null if the file does not exist
	*/
	private static ProductProperty loadProductXml(File inRestoreJobFile, String inProductXmlPath) throws Exception {
		
		ProductProperty outProductProperty = null;

		XMLManagerForProduct productManager = new XMLManagerForProduct();
		String productXmlFile = inProductXmlPath;
		// The relative path is resolved against the parent of the job folder, because callers pass
		// JobFolderStructure paths, and the rest of this class uses those relative to the folder
		// holding the job folder.
		File fileProduct = new File(inRestoreJobFile.getParent(), productXmlFile);
		
		// A missing product.xml is reported as null, but a file that exists and fails to parse
		// throws to the caller.
		if (!fileProduct.exists()) {
			
			return null;
		}
		
		outProductProperty = (ProductProperty)productManager.read(fileProduct);
		return outProductProperty;
	}
	
	/** 
	* <p>Convert each OutputColor.xml file of the job to the EQ2 format</p>
	* 
	* @param inJobRootPath job rootpath of restore job
	* @param inJobName job name of restore job
	* @exception Exception
	*/
	@SuppressWarnings("unchecked")
	public static void convertOutputColor2EQ2(String inJobRootPath, String inJobName)
			throws Exception {
		// Failures inside the loop all end in the outer catch, which logs and rethrows; this
		// includes an unreadable setting or a missing element. One bad OutputColor.xml therefore
		// stops the conversion of the specs after it.
		try {

			//load totalcolor.xml
			String totalColcorXml = inJobRootPath
					+ File.separator
					+ JobFolderStructure
							.getColorTotalXmlPath(inJobName);
			XMLManagerForTotalColor totalManager = new XMLManagerForTotalColor();
			TotalColorSetting totalColcorSetting = (TotalColorSetting)totalManager.read(new File(totalColcorXml));

			//translate each OutputColor.xml file to newer format
			int totalOutputColorSpecs = totalColcorSetting.sizeOutputColorSpec();
			// One pass per OutputColorSpec in totalcolor.xml. Each pass edits and rewrites only
			// the OutputColor.xml named by that spec's setting path under the job's color folder.
			for (int index = 0; index < totalOutputColorSpecs; index++) {
				
				String settingfilePath = totalColcorSetting.getOutputColorSpec(index).getSettingFilePath();
				
				String totaljobPath = inJobRootPath
						+ File.separator
						+ JobFolderStructure.getJobTotalPath(inJobName);

				String outputcolorXml = inJobRootPath
						+ File.separator
						+ JobFolderStructure
								.getColorOutputXmlPath(inJobName,
										settingfilePath);

				// A file that cannot be read gives null here, and getJDFRoot then also returns
				// null. The element lookup that follows then throws, and the outer catch reports
				// it.
				OutputColorSetting outputColorSetting = getOutputColorSetting(outputcolorXml);

				JDFRoot outputJDFFile = null;
				outputJDFFile = getJDFRoot(outputColorSetting);

				//colorspaceconversionparams
				KElement colorSpaceConversionParams = outputJDFFile
						.GetChildByTagName(COLOR_SPACE_CONVERSION_PARAMS);
				// The parsed ColorSpaceConversionParams is edited in place. The whole JDF root is
				// serialized back into the setting before each write below, so every edit made
				// before the .org snapshot appears in both files.
				colorSpaceConversionParams.setAttribute(
						ATT_SAME_AS_BOTH_SIDES, "true");

				// ProfileType is read before it is removed from ColorSpaceConversionParams. Its
				// value moves to ColorSpaceConversionOp further down and decides whether a .org
				// copy is written.
				String profileType = colorSpaceConversionParams
						.getAttribute(ATT_PROFILE_TYPE);
				colorSpaceConversionParams.removeAttribute(ATT_PROFILE_TYPE);

				vElement childList= colorSpaceConversionParams
						.GetChildrenByTagName(ELEMENT_FILE_SPEC);
				// FileSpec children directly under ColorSpaceConversionParams keep their
				// attributes, but URL and DescriptiveName become a single space, so no profile
				// file name remains on them.
				if (childList != null) {
					Iterator iter = childList.iterator();
					while (iter.hasNext()) {

						KElement fileSpecEle = (KElement)iter.next();
						fileSpecEle.setAttribute(
								ATT_URL,
								BLANK);
						fileSpecEle
								.setAttribute(
										ATT_DESCIPRIVENAME,
										BLANK);

					}
				}		

				//scr:DotGain
				KElement scrDotGainEle = colorSpaceConversionParams
						.GetOwnerDocument().CreateElement(
								ELEMENT_SRC_DOT_GAIN);
	
				// A new scr:DotGain is appended as the last child of ColorSpaceConversionParams,
				// with Operation MediaDBLink and its other attributes blank. An existing
				// scr:DotGain is not looked for first.
				scrDotGainEle
						.SetAttribute(
								ATT_URL,
								BLANK);		
				scrDotGainEle.SetAttribute(ATT_OPERATION,
						OPERATION_MEDIADBLINK);
				scrDotGainEle.SetAttribute(ATT_DESCIPRIVENAME, BLANK);

				scrDotGainEle.SetAttribute(ATT_MEDIANAME, BLANK);
				colorSpaceConversionParams.appendChild(scrDotGainEle);

				
				//ColorSpaceConversionOp
				KElement colorSpaceConversionOpEle = colorSpaceConversionParams
						.GetChildByTagName(ELEMENT_COLOR_SPACE_CONVERSION_OP);

				// GraySW is true only when the device name contains this literal marker string;
				// every other device gets false. A setting without a device name fails at this
				// call.
				if (outputColorSetting.getDeviceName().contains(
						"TP-J520EX-MONO-")) {
					colorSpaceConversionOpEle.SetAttribute(ATT_SRC_GRAY_SW,
							true);
				} else {
					colorSpaceConversionOpEle.SetAttribute(ATT_SRC_GRAY_SW,
							false);		
				}

				// scr:Mode is set before updateColorSpaceConversionOp runs, and that method may
				// then change other rendering attributes on the same element depending on
				// mUseTargetProfile.
				colorSpaceConversionOpEle.SetAttribute(ATT_SRC_MODE, OPERATION_MEDIADBLINK);

				// This is the first of the element edits that updateColorSpaceConversionOp makes;
				// it runs before the ProfileType decision, so the .org snapshot also carries its
				// changes.
				updateColorSpaceConversionOp(colorSpaceConversionOpEle);
				
				//keep the device link version as .org file
				colorSpaceConversionOpEle.SetAttribute(ATT_PROFILE_TYPE, profileType);
				// ProfileType now sits on ColorSpaceConversionOp. For DeviceLink, the current
				// state is saved beside the original as the file name plus .org, with the op still
				// typed DeviceLink and its FileSpecs still carrying their URLs. Only after that is
				// the op reset below; that saved state is the one convertSpecifyingDeviceLinkJob
				// looks for.
				if (profileType.equals("DeviceLink")) {

					XMLManager con_0 = new XMLManagerForOutputColor();
					
					try {
	
						outputColorSetting
								.setColorSpaceConversionParams(outputJDFFile
										.toXML());

						con_0.write(
								outputColorSetting,
								new File(outputcolorXml + ".org"));
					} catch (IOException e) {
						// Each write failure is logged and wrapped; the outer catch wraps it once
						// more, so the caller finds the original exception two levels deep.
						LoggerHolder
						.getLogger()
						.error(new LogMessage(
								"Failed to get save file OuputColorSetting.xml"
										+ e.getMessage(),
										"convert2DFE()", "DFEJobUtil"));

						throw new Exception(e);
					} catch (ParserConfigurationException e) {
						LoggerHolder
						.getLogger()
						.error(new LogMessage(
								"Failed to get save file OuputColorSetting.xml"
										+ e.getMessage(),
										"convert2DFE()", "DFEJobUtil"));

						throw new Exception(e);
					} catch (SAXException e) {
						LoggerHolder
						.getLogger()
						.error(new LogMessage(
								"Failed to get save file OuputColorSetting.xml"
										+ e.getMessage(),
										"convert2DFE()", "DFEJobUtil"));
						
						throw new Exception(e);
					}
				}

				// After the snapshot the op is always typed Standard and its FileSpecs are
				// blanked, so the main file names no profile file even when the .org copy kept a
				// device link.
				colorSpaceConversionOpEle.SetAttribute(ATT_PROFILE_TYPE, "Standard");
				//FileSpec
				childList= colorSpaceConversionOpEle
						.GetChildrenByTagName(ELEMENT_FILE_SPEC);
				if (childList != null) {
					Iterator iter = childList.iterator();
					while (iter.hasNext()) {

						KElement fileSpecEle = (KElement)iter.next();
						fileSpecEle.setAttribute(
								ATT_URL,
								BLANK);
						fileSpecEle
								.setAttribute(
										ATT_DESCIPRIVENAME,
										BLANK);	
					}
				}	

				
				// toXML serializes the whole JDF root, not just the edited elements, and the
				// result replaces the setting's stored ColorSpaceConversionParams before the
				// original file is overwritten.
				XMLManager con = new XMLManagerForOutputColor();
				try {

					outputColorSetting
							.setColorSpaceConversionParams(outputJDFFile
									.toXML());

					con.write(
							outputColorSetting,
							new File(outputcolorXml));
				} catch (IOException e) {
					LoggerHolder
							.getLogger()
							.error(new LogMessage(
									"Failed to get save file OuputColorSetting.xml"
											+ e.getMessage(),
											"convert2DFE()", "DFEJobUtil"));

					throw new Exception(e);
				} catch (ParserConfigurationException e) {
					LoggerHolder
							.getLogger()
							.error(new LogMessage(
									"Failed to get save file OuputColorSetting.xml"
											+ e.getMessage(),
											"convert2DFE()", "DFEJobUtil"));

					throw new Exception(e);
				} catch (SAXException e) {
					LoggerHolder
							.getLogger()
							.error(new LogMessage(
									"Failed to get save file OuputColorSetting.xml"
											+ e.getMessage(),
											"convert2DFE()", "DFEJobUtil"));
						
					throw new Exception(e);
				}
			}

		}
		catch (Exception e) {
			LoggerHolder.getLogger()
					.error(new LogMessage(
							"Failed to convert file OuputColorSetting.xml"
									+ e.getMessage(),
									"convert2DFE()",
							"DFEJobUtil"));

			throw new Exception(e);
		}
	}
	
	/**
	* <p>Read an OutputColor.xml file</p>
	* 
	* @param inFile path of OutputColor.xml
	* @return OutputColorSetting, or null if it can not be read
	*/
	private static OutputColorSetting getOutputColorSetting(String inFile) {

		XMLManager con = new XMLManagerForOutputColor();
		OutputColorSetting outputColorSetting = null;

		// Parse and I/O failures are logged and turn into a null result; callers either check for
		// null or fail at their first use of it.
		try {

			outputColorSetting = (OutputColorSetting)con.read(new File(inFile));
		} catch (ParserConfigurationException e) {
			
			LoggerHolder
					.getLogger()
					.error(new LogMessage(
							"Failed to get read file OuputColorSetting.xml"
									+ e.getMessage(),
							"getOutputColorSetting()", "DFEJobUtil"));

		} catch (SAXException e) {
			LoggerHolder
					.getLogger()
					.error(new LogMessage(
							"Failed to get read file OuputColorSetting.xml"
									+ e.getMessage(),
									"getOutputColorSetting()", "DFEJobUtil"));
		} catch (IOException e) {
			LoggerHolder
					.getLogger()
					.error(new LogMessage(
							"Failed to get read file OuputColorSetting.xml"
									+ e.getMessage(),
									"getOutputColorSetting()", "DFEJobUtil"));
			
		}
		return outputColorSetting;
	}
	/**
	* <p>Parse the ColorSpaceConversionParams of the setting as JDF</p>
	* 
	* @param inOutputColorSetting output color setting
	* @return JDF root, or null
	*/
	private static JDFRoot getJDFRoot(OutputColorSetting inOutputColorSetting) {

		JDFRoot outJDF = null;
		// A null setting, as produced by a failed read, gives a null root at once.
		if(inOutputColorSetting == null){
			return outJDF;
		}
		
		ExtDummyDataObject colorSpaceConversionParams = inOutputColorSetting
				.getColorSpaceConversionParams();
		JDFDoc jdfDoc = null;
		jdfDoc = new JDFDoc(0);

		try {
				
				// makeTextElement returns the stored ColorSpaceConversionParams as XML text, which
				// is parsed into a fresh JDFDoc. Every call builds a new document, so edits on one
				// returned root never reach another or the setting itself.
				String strxml = colorSpaceConversionParams.makeTextElement();
				// Encoding to UTF-8 and decoding again gives back the same text, except that
				// unpaired surrogate characters become question marks.
				strxml = new String(strxml.getBytes("UTF-8"), "UTF-8");
				jdfDoc.StringParse(strxml, true);

				outJDF = jdfDoc.GetJDFRoot();
		} catch (IOException e) {
			// This branch covers the UnsupportedEncodingException that the charset-name String
			// calls declare; on this path the method returns null.
			LoggerHolder
					.getLogger()
					.error(new LogMessage(
							"Failed to get read file OuputColorSetting.xml"
									+ e.getMessage(),
									"getJDFRoot()", "DFEJobUtil"));
		}

		return outJDF;
	}
	
	/**
	* <p>Create AutoPilot4Section object</p>
	*
	* @param inDestSection SectionProperty of the section
	* @param inFileID refID of the OutputWorkFlowRef
	* @return AutoPilot4Section
	*/
	private static AutoPilot4Section createAutoPilot4Section(SectionProperty inDestSection, String inFileID){
		// The ref ID is the only identity given to the section's OutputWorkFlowRef;
		// createOutputWorkfFlow4OWL later uses it as the ID of the section's OutputWorkFlow.
		AutoPilot4Section outAutoPilot4Section=new AutoPilot4Section();
		outAutoPilot4Section.setOutputWorkFlowRef(createOutputWorkFlowRef(inDestSection, outAutoPilot4Section,inFileID));
		
		return outAutoPilot4Section;
	}
	
	/**
	 * Builds the OutputWorkFlowRef owned by the given AutoPilot4Section, carrying the section's
	 * page count and the given ref ID; its part refs are added later by addOutputWorkFlowPartRef.
	 */
	private static OutputWorkFlowRef createOutputWorkFlowRef(SectionProperty inDestSection,AutoPilot4Section inAutoPilot4Section, String inFileID){
		OutputWorkFlowRef outOutputWorkFlowRef=new OutputWorkFlowRef(inAutoPilot4Section);
		outOutputWorkFlowRef.setNPages(inDestSection.getNPages());
		outOutputWorkFlowRef.setRefID(inFileID);
		
		return outOutputWorkFlowRef;
	}
	
	/**
	* <p>Convert the folder structure of each product listed in job.xml</p>
	*
	* @param inJobRootPath Restore job root path
	* @param inJobName Restore job name
	*/
	public static void convertProductFolderStructure(String inJobRootPath, String inJobName)
			throws Exception {
		
		//obtain all product entry items
		String jobxml= JobFolderStructure.getJobXmlPath(inJobName);
		// job.xml is read here with read, not readExtension as in loadJobProperty, and any parse
		// failure propagates to the caller.
		XMLManagerForJob jobManager = new XMLManagerForJob();
		
		JobProperty jobProperty = null;

		jobProperty = (JobProperty)jobManager.read(new File(inJobRootPath
				+ File.separator + jobxml));

		
		// Names of the linked products; only product folders listed here are converted.
		List<String> productNames = new ArrayList<String>();	
		int linkNum = jobProperty.sizeProductLink();
		for(int index=0; index<linkNum; index++){
			
			ProductLink productLink= jobProperty.getProductLink(index);
			productNames.add(productLink.getProductName());
		}
		

		//obtain actual product entry, doing convert process
		String productManager= JobFolderStructure.getProductPath(inJobName);
		File fileProductManager = new File(inJobRootPath + File.separator + productManager);
		// listFiles returns null when the product folder is missing, and the loop then fails.
		// Entries come in no guaranteed order, so products are converted in whatever order the
		// file system lists them.
		File[] childFiles = fileProductManager.listFiles(); 
		for (File childFile : childFiles) 
		{
			String fileName = childFile.getName();

			// Only subdirectories named after a linked product are converted; plain files and
			// unlisted folders are skipped.
			if(childFile.isDirectory()
					&& productNames.contains(fileName)){
				
				
				// convertProductXML always edits the folder named product1, whichever product
				// matched, so it runs once per matched product with the same result each time.
				convertProductXML(inJobRootPath, inJobName);
				//load product.xml,get section name
				String productXmlPath = inJobRootPath
						+ File.separator
						+ JobFolderStructure.getProductXmlPath(
								inJobName, fileName);

				XMLManagerForProduct productManagerForProduct = new XMLManagerForProduct();
				ProductProperty productProperty = null;
				
				// Read failures are ignored here and leave productProperty null, so the next line
				// throws. Only the first SectionLink of each product is converted.
				try {
					productProperty = (ProductProperty)productManagerForProduct
							.read(new File(productXmlPath));

				}catch(ParserConfigurationException e){
					
				}catch(SAXException e){
					
				}catch(IOException e){
					
				}
				String sectionName = productProperty.getSectionLink(0).getSectionName();

				//obtain layout path and EQImposition object
				File imposition = new File(inJobRootPath, JobFolderStructure.getProductSectionImpPath(
						inJobName, fileName, sectionName,
						"imposition").replace('/', File.separatorChar));
				// The layout path points at the section's imposition folder; slashes from
				// JobFolderStructure are turned into the platform separator before the File is
				// built.
				EQImpositionPath layoutPath = new EQImpositionPath(imposition, 1);
				// Section 0 must be converted first. It reads the original section.xml and, for
				// FreeLayout, the imposition, and convertSectionN afterwards rewrites the first
				// and moves the second.
				convertSection0(inJobRootPath, inJobName, fileName,layoutPath);
				
				convertSectionN(inJobRootPath, inJobName, fileName,layoutPath);
				
			}
		}
		
	}	
	
	
	
	/**
	* <p>Update product.xml of product1</p>
	*
	* @param inJobRootPath Restore job root path
	* @param inJobName Restore job name 
	*/
	private static void convertProductXML(String inJobRootPath, String inJobName)
			throws Exception {
				
		// Sets BindingType PerfectBound and RootSectionName "_" in product1's product.xml; "_" is
		// also the folder and section name that convertSection0 creates. Every failure, a missing
		// file included, is logged and swallowed.
		final String location = "convertProductXML(String inJobRootPath, String inJobName)";
		//load product.xml file
		String productXmlPath = inJobRootPath + File.separator
				+ JobFolderStructure.getProductXmlPath(inJobName, "product1");
		
		XMLManagerForProduct productManager1 = new XMLManagerForProduct();
		ProductProperty pp = null;
		
		try {
			pp = (ProductProperty)productManager1.read(new File(productXmlPath));
			pp.setBindingType("PerfectBound");
			pp.setRootSectionName("_");
		
			productManager1.write(pp, new File(productXmlPath));
		}catch(Exception e){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to convert Product XML", location,
					"DFEJobUtil"));
		}
	}
	
	/**
	* <p>Convert section data of product, case of Section N</p>
	*
	* @param inJobRootPath Restore job root path
	* @param inJobName Restore job name 
	* @param inProductName Restore Product name
	* @param inSectionLayoutPath Section layout file path
	*/
	private static void convertSectionN(String inJobRootPath, String inJobName, String inProductName
			,EQImpositionPath inSectionLayoutPath) throws Exception{
		// This default object stays in use if section.xml cannot be read below, so later getters
		// work on an empty section.
		SectionProperty sectionSN = new SectionProperty();
		
		//obtain product,then obtain section name
		String productXmlPath = inJobRootPath + File.separator
				+ JobFolderStructure.getProductXmlPath(
						inJobName, inProductName);
		
		XMLManagerForProduct productManager = new XMLManagerForProduct();
		ProductProperty productProperty = null;
		
		// As in convertProductFolderStructure, read failures are ignored and leave productProperty
		// null.
		try {
			productProperty = (ProductProperty)productManager
					.read(new File(productXmlPath));

		}catch(ParserConfigurationException e){
			
		}catch(SAXException e){
			
		}catch(IOException e){
			
		}
		// Only the product's first section is converted; its folder is the base for the ref db
		// folders, imposition.db, autopilot4section.xml and the new section.xml.
		String sectionName = productProperty.getSectionLink(0).getSectionName();
		
		//obtain section object and load 
		String sectionPath = inJobRootPath
				+ File.separator
				+ JobFolderStructure.getProductSectionnamePath(
						inJobName, inProductName, sectionName);
		
		//convert section.xml file
		String sectionXmlPath = inJobRootPath
				+ File.separator
				+ JobFolderStructure.getSectionXmlPath(
						inJobName, inProductName, sectionName);
		
		XMLManagerForSection sectionManager = new XMLManagerForSection();
		
		// Parse and I/O failures are only logged; the method then continues with the empty
		// SectionProperty created above.
		try {
			sectionSN = (SectionProperty)sectionManager
					.read(new File(sectionXmlPath));
		}catch(ParserConfigurationException e){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to read product.xml"
						+ e.getMessage(),"convertSectionN()", "DFEJobUtil"));
		}catch(SAXException e){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to read product.xml"
						+ e.getMessage(),"convertSectionN()", "DFEJobUtil"));
		}catch(IOException e){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to read product.xml"
						+ e.getMessage(),"convertSectionN()", "DFEJobUtil"));
		}
		// The page-assign method from section.xml becomes the Type of the product's first
		// SectionLink, and product.xml is written back at once; a write failure propagates.
		String type = sectionSN.getPageAssignMethod();
		productProperty.getSectionLink(0).setType(type);
		
		
		productManager.write(productProperty, new File(productXmlPath));
		
		// Template folders for the output tickets; each ticket name below is a subfolder holding a
		// .template file.
		String outputTicketPath= inJobRootPath + File.separator + JobFolderStructure.getLocalsettingTicketOutputPath(inJobName);
		// Names are processed in this order, so when both tickets exist the proof part ref is
		// added before the output part ref.
		String[] names = {"proof", "output"};
		AutoPilot4Section autoPilot4Section =new AutoPilot4Section();
			
		// Random ID for the OutputWorkFlowRef: Math.random() times 9999999, rounded, gives an
		// integer from 0 to 9999999; for example, 0.25 yields 2500000. The part ref IDs below are
		// drawn the same way.
		autoPilot4Section = createAutoPilot4Section(sectionSN, String.valueOf(Math.round(Math.random()* 9999999)));
			
		//convert template to outputplate.xml file
		for(String name: names){
			File template = new File(outputTicketPath + File.separator + name);
			String refID = null;
			// The proof ticket is skipped when proof is disabled in autopilot.xml, and either
			// ticket is skipped when its template folder does not exist.
			if((name.equals("proof")&&(mIsEnableProof==false))||(!template.exists())){
				continue;				
			}else if(!(name.equals("output")||name.equals("proof"))){
				continue;
			}else{
				refID = String.valueOf(Math.round(Math.random()* 9999999));
			}
			// Ref IDs are kept in static fields for createOutputWorkfFlow4OWL, which maps them to
			// owl column indexes. When several sections are converted, only the values from the
			// section converted last remain.
			if(name.equals("output")){
				mOutputRefID = refID;
			}else{
				mProofRefID = refID;
			}			
			// The order of these steps matters. createOutputPlateXML creates the <refID>.db
			// folder, createSurfaceXML copies the section's surfacelist.xml into it, and
			// updateSurfaceXML edits that copy. For refID 1234567 the files are
			// sectionPath/1234567.db/outputplate.xml and sectionPath/1234567.db/surfacelist.xml.
			createOutputPlateXML(loadTicket(inJobRootPath + File.separator + JobFolderStructure.getLocalsettingTicketOutputPath(inJobName) + File.separator +name)
					,sectionPath+File.separator+refID+".db",name);
			addOutputWorkFlowPartRef(autoPilot4Section, refID, sectionSN,name);
			createSurfaceXML(sectionPath,sectionPath+File.separator+refID+".db");			
			updateSurfaceXML(name, sectionPath+File.separator+refID+".db");
		}
		
		//create RefPart DB folder
		
		new File(sectionPath+File.separator+"imposition.db").mkdir();
		//move isom from imposition to imposition.db
		FileUtil.moveFolder(new File(sectionPath
				+File.separator+"imposition"), new File(sectionPath
				+File.separator+"imposition.db"));	
		
		
		//final process for section n
		//delete surfacelist.xml under root db
		FileUtil.delete(new File(sectionPath, "surfacelist.xml"));
		//create AutoPilot4Section file
		XMLManagerForAutoPilot4Section fxml= new XMLManagerForAutoPilot4Section();

		// Before this write, imposition.db is created, the imposition folder is moved into it, and
		// the section-level surfacelist.xml is deleted. All three happen after the loop has taken
		// its copies. Only an IOException on this write is caught; without the file, createOWLXML
		// cannot build this section's workflow.
		try {
			fxml.write(autoPilot4Section, new File(sectionPath,"autopilot4section.xml"));
		}catch(IOException e){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to update file autopilot4section.xml",
					"convertSectionN()", "DFEJobUtil"));
		}
			
		//update section.xml file under root db
		SectionProperty secN = createSectionXMLForSectionN
					(sectionSN,loadTicket(inJobRootPath + File.separator + JobFolderStructure.getLocalsettingTicketPagePath(inJobName) + File.separator + "input")
							,inSectionLayoutPath);
		// The new section.xml is built from the old one and the input ticket in the page ticket
		// folder's input subfolder. Then the imposition is opened through the same layout path and
		// saved.
		try {
			
			sectionManager.write(secN, new File(sectionPath,"section.xml"));
			EQImpositionInterface.openImposition(inSectionLayoutPath).save();
		}catch(IOException e){
				LoggerHolder
				.getLogger()
				.error(new LogMessage(
						"Failed to update file section.xml",
						"convertSectionN()", "DFEJobUtil"));
		}		
		
	}
	
	
	/**
	* <p>Update surfacelist.xml file for section N</p>
	*
	* @param name proof or output
	* @param inRefDBPath folder of surfacelist.xml
	*/	
	private static void updateSurfaceXML(String name,String inRefDBPath) throws Exception{
		// The surface list edited here is the copy inside a ref db folder, not the section-level
		// file.
		File inSurfacelistFile = new File(inRefDBPath, "surfacelist.xml");
		XMLManagerForSurfaceList surfaceManager = new XMLManagerForSurfaceList();
		SurfaceList surfaceList = null;
		try {		
			surfaceList =(SurfaceList)surfaceManager.read(inSurfacelistFile);
			
			// A null list ends the method without writing.
			if(surfaceList == null)return;		
			
			// For proof, each entry's OutputFinished and JustOutputFinished take its
			// ImpositionProofing flag, and DigitalPrinting is cleared.
			if(name.equals("proof")){
				 int surfaceNum = surfaceList.sizeSurfaceEntry();
				 for(int i=0; i<surfaceNum; i++){
					 SurfaceEntry surface = surfaceList.getSurfaceEntry(i);
					 surface.setOutputFinished(surface.getImpositionProofing());
					 surface.setJustOutputFinished(surface.getImpositionProofing());
					 surface.setDigitalPrinting(false);
				 }
			}else if(name.equals("output")){
				// For output, every entry is reset to Approve None: not waiting, not in imposition
				// proofing and not output finished, with its latest output file list cleared.
				int surfaceNum = surfaceList.sizeSurfaceEntry();
				for(int i=0; i<surfaceNum; i++){
					 SurfaceEntry surface = surfaceList.getSurfaceEntry(i);
					 // Entries that were in imposition proofing are first split by approval:
					 // Approved gives JustOutputFinished true and JustFullAssigned false, and any
					 // other value gives the reverse. For example, an entry with proofing true and
					 // Approve Approved ends with JustOutputFinished true and Approve None.
					 if(surface.getImpositionProofing() == true){
						 if(surface.getApprove().equals("Approved")){
							 surface.setJustFullAssigned(false);
							 surface.setJustOutputFinished(true);
						 }else{
							 surface.setJustFullAssigned(true);
							 surface.setJustOutputFinished(false);
						 }
					 }
					 surface.setApprove("None");
					 surface.setIsWaiting(false);
					 surface.setImpositionProofing(false);
					 surface.setOutputFinished(false);
					 surface.clearLatestOutputFile();
				}
				
			}
				// The list is written back for any name, so a name other than proof or output
				// rewrites the file unchanged.
				surfaceManager.write(surfaceList, inSurfacelistFile);
			
		}catch (IOException e) {

			
			// Failures are logged and printed but not rethrown, so the section conversion carries
			// on.
			LoggerHolder.getLogger().error(
					new LogMessage(" failed to update surfacelist.xml"
							+ e.getMessage(), "updateSurfaceXML",
							"DFEJobUtil"));
			e.printStackTrace();
		} catch (ParserConfigurationException e) {

			
			LoggerHolder.getLogger().error(
					new LogMessage(" failed to update surfacelist.xml"
							+ e.getMessage(), "updateSurfaceXML",
							"DFEJobUtil"));
			e.printStackTrace();
		} catch (SAXException e) {

			
			LoggerHolder.getLogger().error(
					new LogMessage(" failed to update surfacelist.xml"
							+ e.getMessage(), "updateSurfaceXML",
							"DFEJobUtil"));
			e.printStackTrace();
		}
		
		
	}
	
	
	/**
	* <p>Create OutputWorkFlowPartRef node and add it to the AutoPilot4Section</p>
	*
	* @param inAutoPilot4Section AutoPilot4Section
	* @param inFileID refID of OWL OWPRef node
	* @param inSectionProperty SectionProperty of the section
	* @param inName output or proof
	*/	
	private static void addOutputWorkFlowPartRef(AutoPilot4Section inAutoPilot4Section,String inFileID, SectionProperty inSectionProperty, String inName){
		OutputWorkFlowPartRef nodeOutputWorkFlowPartRef=new OutputWorkFlowPartRef(inAutoPilot4Section);

		nodeOutputWorkFlowPartRef.setRefID(inFileID);
		nodeOutputWorkFlowPartRef.setProcessTypeName("");
		nodeOutputWorkFlowPartRef.setLocalImpName("imposition");
		// Proof parts are linked to the imposition and typed ImpositionProofing; every other name
		// gets DigitalPrinting and no imposition link.
		nodeOutputWorkFlowPartRef.setIsLinkedImp(inName.equalsIgnoreCase(PROOF)?true:false);
		nodeOutputWorkFlowPartRef.setIsFanout(false);
		nodeOutputWorkFlowPartRef.setProcessType(inName.equalsIgnoreCase(PROOF)?"ImpositionProofing":"DigitalPrinting");
		
		//assigned impostion type
		if(PROOF.equalsIgnoreCase(inName))
		{
			// Proof parts carry no assigned imposition type.
			nodeOutputWorkFlowPartRef.setAssingedImpostionType(null);
        }
		else if(OUTPUT.equalsIgnoreCase(inName))
		{
			// For output, the assigned type comes from the section, compared without regard to
			// case. Normal, FreeLayout and CombineSection all become Normal, CutAndStack and None
			// keep their names, and any other value leaves the type unset.
			String impositionType = inSectionProperty.getImpositionType();
			
			if("Normal".equalsIgnoreCase(impositionType)||"FreeLayout".equalsIgnoreCase(impositionType)||"CombineSection".equalsIgnoreCase(impositionType))
			{
				nodeOutputWorkFlowPartRef.setAssingedImpostionType("Normal");
            }
			else if("CutAndStack".equalsIgnoreCase(impositionType))
			{
				nodeOutputWorkFlowPartRef.setAssingedImpostionType("CutAndStack");
            }
			else if("None".equalsIgnoreCase(impositionType))
			{
				nodeOutputWorkFlowPartRef.setAssingedImpostionType("None");
            }
        }
		
		//ImpositionSetting part
		if(inName.equalsIgnoreCase(OUTPUT)
				&& inSectionProperty.isSimpleVariableMethod()){
		
			// An ImpositionSetting is attached only to output parts of sections that use the
			// simple variable method, and only for CutAndStack or None. CutAndStack gets the stack
			// depth and no blank inserts; None gets page feed and standard rip width. Other types
			// get no setting.
			ImpositionSetting nodeImpositionSetting = null;
			if(inSectionProperty.getImpositionType().equals("CutAndStack")){
				nodeImpositionSetting = new ImpositionSetting(inAutoPilot4Section);
				nodeImpositionSetting.setIsFixedStackDepth(inSectionProperty.isFixedStackDepth());
				nodeImpositionSetting.setStackDepth(inSectionProperty.getStackDepth());	
				nodeImpositionSetting.setInsertBlankToStack(false);
			}
			
			if(inSectionProperty.getImpositionType().equals("None")){
				nodeImpositionSetting = new ImpositionSetting(inAutoPilot4Section);
				nodeImpositionSetting.setEnablePageFeed(inSectionProperty.getEnablePageFeed());				
				nodeImpositionSetting.setPageFeedLength(inSectionProperty.getPageFeedLength());				
				nodeImpositionSetting.setStandardRipWidth(inSectionProperty.getStandardRipWidth());
			}
			
			if(nodeImpositionSetting!=null)nodeOutputWorkFlowPartRef.setImpositionSetting(nodeImpositionSetting);
		}
		
		//linkedPartList
		if(PROOF.equalsIgnoreCase(inName))
		{
			// A proof part gets a single LinkedPart that points to the FinalOutput process type of
			// the reference workflow.
			LinkedPartList nodeLinkedPartList = new LinkedPartList(inAutoPilot4Section);
			LinkedPart nodeLinkedPart = new LinkedPart(inAutoPilot4Section);
			nodeLinkedPart.setLinkedName("RefWorkFlow");
			nodeLinkedPart.setLinkedType("ProcessType");
			nodeLinkedPart.setLinkedID("FinalOutput");
			nodeLinkedPartList.addLinkedPart(nodeLinkedPart);
			nodeOutputWorkFlowPartRef.setLinkedPartList(nodeLinkedPartList);
        }
				
		
		// The part is appended to the AutoPilot4Section's OutputWorkFlowRef, so
		// createAutoPilot4Section must have set that ref first.
		inAutoPilot4Section.getOutputWorkFlowRef().addOutputWorkFlowPartRef(nodeOutputWorkFlowPartRef);
		
	}
	
	/**
	* <p>Convert section data of section 0 (the "_" reference section)</p>
	*
	* @param inJobRootPath Restore job root path
	* @param inJobName Restore job name 
	* @param inProductname Restore Product name
	* @param inSectionLayoutPath Section layout file path
	*/
	private static void convertSection0(String inJobRootPath, String inJobName,String inProductname,EQImpositionPath inSectionLayoutPath) {
		
		// Builds the reference section "_" in a _.db folder from the product's first section. Read
		// and write failures are logged, not thrown.
		final String location = "convertSection0(String inJobRootPath, String inJobName, String inProductname)";
		
		SectionProperty sectionS0 = new SectionProperty();
		
		String productXmlPath = inJobRootPath + File.separator
				+ JobFolderStructure.getProductXmlPath(
						inJobName, inProductname);
		
		// The _.db folder is placed beside product.xml, inside the product folder.
		String sectionDBPath = new File(productXmlPath).getParentFile().getPath();

		String refSectionDBPath = sectionDBPath + File.separator + "_.db";

		// create refsection.db
		boolean r = new File(refSectionDBPath).mkdir();
		
		// mkdir fails if _.db already exists or the product folder is missing. In either case
		// nothing else is written, so a _.db left by an earlier run is kept as it is.
		if(r==false){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to create directory:"+refSectionDBPath, location,
					"DFEJobUtil"));
		
			return;
		}
		
		
		//read product.xml
		XMLManagerForProduct productManagerSection0 = new XMLManagerForProduct();
		ProductProperty productPropertySection0 = null;
		
		// Read failures are logged and leave productPropertySection0 null, which makes the next
		// statement throw an unchecked exception out of this method.
		try {
			productPropertySection0 = (ProductProperty)productManagerSection0
					.read(new File(productXmlPath));

		}catch(ParserConfigurationException e){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to read product.xml"
						+ e.getMessage(),"convertSection0()", "DFEJobUtil"));
		}catch(SAXException e){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to read product.xml"
						+ e.getMessage(),"convertSection0()", "DFEJobUtil"));
		}catch(IOException e){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to read product.xml"
						+ e.getMessage(),"convertSection0()", "DFEJobUtil"));
		}

		// The reference section is modelled on the product's first section only.
		String sectionName=productPropertySection0.getSectionLink(0).getSectionName();
	
		//read section.xml of the section
		String sectionXmlPath= inJobRootPath+ File.separator + JobFolderStructure.getSectionXmlPath(inJobName,inProductname,sectionName);
		XMLManagerForSection sectionManager = new XMLManagerForSection();
		// A failed read leaves the default SectionProperty created above, and the copy below then
		// works on it.
		try {
			sectionS0 = (SectionProperty)sectionManager
					.read(new File(sectionXmlPath));
		}catch(ParserConfigurationException e){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to read file section.xml"
					+ e.getMessage(),"convertSection0()", "DFEJobUtil"));
		}catch(SAXException e){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to read file section.xml"
					+ e.getMessage(),"convertSection0()", "DFEJobUtil"));
		}catch(IOException e){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to read file section.xml"
					+ e.getMessage(),"convertSection0()", "DFEJobUtil"));
		}
		
		//create AutoPilot4Section file
		AutoPilot4Section autoPilot4Section =new AutoPilot4Section();		
		// The reference section's AutoPilot4Section has a random ref ID and no part refs, so its
		// OutputWorkFlow in owl.xml later has no OutputWorkFlowPartRef entries.
		autoPilot4Section = createAutoPilot4Section(sectionS0, String.valueOf(Math.round(Math.random()* 9999999)));
		XMLManagerForAutoPilot4Section fxml= new XMLManagerForAutoPilot4Section();
		try {
			fxml.write(autoPilot4Section, new File(refSectionDBPath,"autopilot4section.xml"));
		}catch(IOException e){
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to write file autopilot4section.xml"
					+ e.getMessage(),"convertSection0()", "DFEJobUtil"));
		}
		
		//create section.xml file under refsection.db
		SectionProperty sec0 = createSectionXMLForSection0(sectionS0,inSectionLayoutPath);
		// The new section.xml goes into _.db, so the original section.xml stays untouched for
		// convertSectionN.
		try {
			
			sectionManager.write(sec0, new File(refSectionDBPath,"section.xml"));
		}catch(IOException e){
				LoggerHolder
				.getLogger()
				.error(new LogMessage(
						"Failed to write file section.xml"
								+ e.getMessage(),"convertSection0()", "DFEJobUtil"));
		}

	}
	
	/**
	* <p>Create section.xml content for section 0</p>
	*
	* @param sectionS0 SectionProperty of restore job
	* @param inSectionLayoutPath Section layout file path
	* @return SectionProperty
	*/
	private static SectionProperty createSectionXMLForSection0(SectionProperty sectionS0,EQImpositionPath inSectionLayoutPath){

		SectionProperty outSectionProperty = new SectionProperty();
		outSectionProperty.setImpostionType("MixedSize");
		outSectionProperty.setSectionName("_");
		outSectionProperty.setBindingDirection(sectionS0.getBindingDirection());
		outSectionProperty.setPageAssignMethod("Normal");
		outSectionProperty.setNPages(sectionS0.getNPages());

		// The reference section always gets section number -1 and imposition type MixedSize, while
		// createSectionXMLForSectionN keeps the original number.
		outSectionProperty.setSectionNumber(-1);
		
		
		List<PageSizeData> listPaperInfo = null;

		// A fixed-size layout copies the section page size. FreeLayout instead reads a per-page
		// size table from the imposition opened through the layout path, which must still be at
		// its original place.
		if(!sectionS0.getImpositionType().equals("FreeLayout")){

			outSectionProperty.setPageSize(sectionS0.getPageSize());
		}
		else{
			
			EQImpositionService eqImpSrv = EQImpositionInterface.openImposition(inSectionLayoutPath);
			listPaperInfo = new EQImpPageDataService((EQImpositionDataService)eqImpSrv).getPageSizeTable();
		}

		int sectionPageNum = sectionS0.getSectionPageSetting().sizeAllSectionPage();
		SectionPage sectionPage = null;
		SectionPage sectionPage0 = null;
		// Each source page becomes a new SectionPage owned by the output section. Its assigned
		// pages are added as the objects the source returns, and the source Order fills both
		// PageOrderNumber and Order.
		for(int index=0; index<sectionPageNum;index++){


			sectionPage=sectionS0.getSectionPageSetting().getSectionPage(index);
			int assignedPageNum=sectionPage.sizeAssignedPage();		
			sectionPage0 = new SectionPage(outSectionProperty);		
			for(int i=0; i<assignedPageNum;i++){
				sectionPage0.addAssignedPage(sectionPage.getAssignedPage(i));
			}
			sectionPage0.setPageOrderNumber(sectionPage.getOrder());
			sectionPage0.setOrder(sectionPage.getOrder());
			sectionPage0.setPagenation(sectionPage.getPagenation());
			sectionPage0.setAssignType(sectionPage.getAssignType());
			// Per-page proof state is reset: no proofs counted, page not marked unoutputted, and
			// checking set to NotCheck.
			sectionPage0.setPageProofCount(0);
			sectionPage0.setIsUnoutputtedPage(false);
			sectionPage0.setPageProofChecking("NotCheck");
			// The size table is indexed by page position, so it needs an entry for every section
			// page: the page at index 3 takes entry 3, and a shorter table makes get throw.
			if(listPaperInfo != null){
				PageSizeData pageData = listPaperInfo.get(index);
				double[] pageSize = pageData.getPageSize();
				sectionPage0.setPageSize(new XYPair(pageSize[0], pageSize[1]));
			}else{
				sectionPage0.setPageSize(sectionS0.getPageSize());
			}
			
			
			outSectionProperty.getSectionPageSetting().addSectionPage(sectionPage0);

		}
		
		//Progress part
		outSectionProperty.getProgress().setImpositionProof("Waiting");
		// ImpositionProof and PageProof restart at Waiting, while the other progress states are
		// carried over from the original section.
		outSectionProperty.getProgress().setPageProof("Waiting");
		outSectionProperty.getProgress().setPagePreparation(sectionS0.getProgress().getPagePreparation());
		outSectionProperty.getProgress().setDigitalPrinting(sectionS0.getProgress().getDigitalPrinting());
		outSectionProperty.getProgress().setImpositionPreparation(sectionS0.getProgress().getImpositionPreparation());
		outSectionProperty.getProgress().setImpositionProofing(sectionS0.getProgress().getImpositionProofing());
		outSectionProperty.getProgress().setPageProofing(sectionS0.getProgress().getPageProofing());
		outSectionProperty.getProgress().setPlateMaking(sectionS0.getProgress().getPlateMaking());
		
		
		return outSectionProperty;
	}
	
	/**
	* <p>Create section.xml content for section N</p>
	*
	* @param sectionSN SectionProperty of restore job
	* @param propInputTicket input ticket of restore job
	* @param secLayoutPath Section layout file path
	* @return SectionProperty
	*/	
	private static SectionProperty createSectionXMLForSectionN(SectionProperty sectionSN
			,RecipeRoot propInputTicket,EQImpositionPath secLayoutPath)
		throws Exception{

		SectionProperty outSectionProperty = new SectionProperty();
		List<PageSizeData> listPaperInfo = null;
		
		// FreeLayout becomes MixedSize with per-page sizes read from the imposition; Normal,
		// CutAndStack and None all become Normal. Any other type, such as CombineSection, leaves
		// the imposition type unset.
		if(sectionSN.getImpositionType().equals("FreeLayout")){
			
			outSectionProperty.setImpostionType("MixedSize");
			EQImpositionService eqImpSrv = EQImpositionInterface.openImposition(secLayoutPath);
			listPaperInfo = new EQImpPageDataService((EQImpositionDataService)eqImpSrv).getPageSizeTable();
		}
		else if("Normal".equals(sectionSN.getImpositionType())||
				"CutAndStack".equals(sectionSN.getImpositionType())||
				"None".equals(sectionSN.getImpositionType()))
		{
			outSectionProperty.setImpostionType("Normal");		
		}
		outSectionProperty.setSectionName(sectionSN.getSectionName());
		outSectionProperty.setBindingDirection(sectionSN.getBindingDirection());
		outSectionProperty.setPageAssignMethod(sectionSN.getPageAssignMethod());
		outSectionProperty.setNPages(sectionSN.getNPages());
		outSectionProperty.setPageSize(sectionSN.getPageSize());
		outSectionProperty.setStandardPageSize(sectionSN.getStandardPageSize());
		outSectionProperty.setJobPartID(sectionSN.getJobPartID());
		// The first branch covers every page: it starts at index 1 and its size equals the page
		// count, so a 16-page section gets index 1 and size 16.
		outSectionProperty.setBranch1st_Index(1);
		outSectionProperty.setBranch1st_Size(sectionSN.getNPages());
		outSectionProperty.setSectionNumber(sectionSN.getSectionNumber());
		outSectionProperty.setBindingType(sectionSN.getBindingType());
		// Sections written here are never flexible, whatever the original held.
		outSectionProperty.setIsFlexible(false);
		
		//section pages
		SectionPage sectionPage = null;
		SectionPage sectionPageSN = null;
		
		int sectionPageNum = sectionSN.getSectionPageSetting().sizeAllSectionPage();
		for(int index=0; index<sectionPageNum;index++){
			
			sectionPage=sectionSN.getSectionPageSetting().getSectionPage(index);	
			int assignedPageNum=sectionPage.sizeAssignedPage();		
			sectionPageSN = new SectionPage(outSectionProperty);		
			for(int i=0; i<assignedPageNum;i++){
				sectionPageSN.addAssignedPage(sectionPage.getAssignedPage(i));
			}
			sectionPageSN.setPageOrderNumber(sectionPage.getOrder());
			sectionPageSN.setOrder(sectionPage.getOrder());
			sectionPageSN.setPagenation(sectionPage.getPagenation());
			sectionPageSN.setAssignType(sectionPage.getAssignType());
			sectionPageSN.setPageProofCount(0);
			sectionPageSN.setIsUnoutputtedPage(false);
			sectionPageSN.setPageProofChecking("NotCheck");
			// Pages are copied as in createSectionXMLForSection0, except that TotalOrder is also
			// carried over.
			sectionPageSN.setTotalOrder(sectionPage.getTotalOrder());
			// Only FreeLayout sections get a per-page size here; the others set none and rely on
			// the section-level size set above.
			if(listPaperInfo != null){
				
				PageSizeData pageData = listPaperInfo.get(index);
				double[] pageSize = pageData.getPageSize();				
				sectionPageSN.setPageSize(new XYPair(pageSize[0], pageSize[1]));
			}	
			outSectionProperty.getSectionPageSetting().addSectionPage(sectionPageSN);
		}
		
		//Progress part
		//imposition proof and page proof status should be set to waiting  
		outSectionProperty.getProgress().setImpositionProof("Waiting");
		outSectionProperty.getProgress().setPageProof("Waiting");
		outSectionProperty.getProgress().setPagePreparation(sectionSN.getProgress().getPagePreparation());
		outSectionProperty.getProgress().setDigitalPrinting(sectionSN.getProgress().getDigitalPrinting());
		outSectionProperty.getProgress().setImpositionPreparation(sectionSN.getProgress().getImpositionPreparation());
		outSectionProperty.getProgress().setImpositionProofing(sectionSN.getProgress().getImpositionProofing());
		outSectionProperty.getProgress().setPageProofing(sectionSN.getProgress().getPageProofing());
		outSectionProperty.getProgress().setPlateMaking(sectionSN.getProgress().getPlateMaking());
		
		//MacroValues Part-copied as it is from restore job
		outSectionProperty.setMacroValues(new MacroValues(sectionSN));
		// MacroValues are rebuilt from the original: collation field and sheet index offset are
		// copied, and each SimpleAccessory is recreated with its replaced text and field ID.
		outSectionProperty.getMacroValues().setCollationField(sectionSN.getMacroValues().getCollationField());
		outSectionProperty.getMacroValues().setSheetIndexOffset(sectionSN.getMacroValues().getSheetIndexOffset());
		int macroNum=sectionSN.getMacroValues().sizeSimpleAccessory();
		for(int i=0; i<macroNum; i++){
			SimpleAccessory simpleAccessory= sectionSN.getMacroValues().getSimpleAccessory(i);
			SimpleAccessory simpleAccessory0 = new SimpleAccessory(outSectionProperty);
			simpleAccessory0.setReplacedText(simpleAccessory.getReplacedText());
			simpleAccessory0.setFieldID(simpleAccessory.getFieldID());
			outSectionProperty.getMacroValues().addSimpleAccessory(simpleAccessory0);
		}
		
		//ColorantOrder part
		outSectionProperty.setColorantOrder(new ColorantOrder(outSectionProperty));
		// The colorant order is always the four process colors followed by the "*" entry, in this
		// order, whatever the original section held.
		String [] nameArray = new String[]{"Cyan","Magenta","Yellow","Black","*"};
		for(int j=0;j<nameArray.length;j++){
			SeparationSpec separationSpec = new SeparationSpec(outSectionProperty);
			separationSpec.setClassValue("Parameter");
			separationSpec.setName(nameArray[j]);
			outSectionProperty.getColorantOrder().addSeparationSpec(separationSpec);
		}
			
		
		return outSectionProperty;
	
	}

	/**
	* <p>Load the .template ticket under the given folder</p>
	*
	* @param inTicketPath Ticket folder path in output or page of restore job
	* @return RecipeRoot, or null if it can not be opened
	*/
	private static RecipeRoot loadTicket(String inTicketPath) {
	
		RecipeRoot recipeRoot = null;
		
		// The ticket is always the .template file inside the given folder.
		File fileSample = new File(inTicketPath, ".template");

		// Any failure is logged only at verbose level and gives null, so callers that call
		// getRootNode on the result need the template to exist and open.
		try{
			recipeRoot = new JdfMapOpener()
					.openRecipe(fileSample);
		}catch(Exception e){

			LoggerHolder
					.getLogger()
					.verbose(
							new LogMessage(
									"failed to open ticket. :"
											+ fileSample.getAbsolutePath(),
									"loadTicket()", CLASS_NAME));
		}
		return recipeRoot;
		
	}
	/**
	* <p>Create the outputplate.xml from template</p>
	*
	* @param inRecipeRoot0 Recipe root
	* @param inDbPath db folder path
	* @param inName proof or output
	*/
	private static void createOutputPlateXML(RecipeRoot inRecipeRoot0, String inDbPath,String inName)
			throws Exception {

		File f = new File(inDbPath);
		
		// mkdir creates only the last folder level, so the section folder must already exist.
		if (!f.exists()) {
			f.mkdir();
		}

		// The plate starts with an empty ColorantControl and DeviceColorantOrder and with
		// individual screening off; only separations found in the ticket are added.
		OutputPlate outputPlate = new OutputPlate();
		ScreeningParams screeningParams = new ScreeningParams(outputPlate);
		ColorantControl colorantControl = new ColorantControl(outputPlate);
		colorantControl.setDeviceColorantOrder(new DeviceColorantOrder(outputPlate));
		outputPlate.setColorantControl(colorantControl);
		outputPlate.setScreeningParams(screeningParams);
		outputPlate.getScreeningParams().setIndividualScreening(false);
		
		JDFRoot rootNode = inRecipeRoot0.getRootNode();
		KElement deviceCOlorantOrder = getDeviceColorantOrder(rootNode, inName);
		
		
		if(deviceCOlorantOrder!=null){
			
			vElement separationSpecList = deviceCOlorantOrder.GetChildrenByTagName("SeparationSpec");
			Iterator iterator = null;
			
			if (separationSpecList != null) {
				// Each SeparationSpec child adds one separation with its Name and scr:OutputMode,
				// in document order.
				for (iterator = separationSpecList.iterator();iterator.hasNext();) {
					
					KElement separationSpecEle = (KElement)iterator.next();
					
					jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec separationSpec = new jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.SeparationSpec(outputPlate);
					// This SeparationSpec is the outputplate model class, written fully qualified
					// because the section model class of the same name is imported.
					separationSpec.setScrOutputMode(separationSpecEle.getAttribute("scr:OutputMode"));
					separationSpec.setName(separationSpecEle.getAttribute("Name"));
					outputPlate.getColorantControl().getDeviceColorantOrder().addSeparationSpec(separationSpec);
					
				}
			}
		}else{
			// A ticket without DeviceColorantOrder is logged, but outputplate.xml is still written
			// with an empty colorant order.
			LoggerHolder.getLogger()
					.error(
							new LogMessage(
									"can not find element DeviceColorantOrder in file: "+ inDbPath + File.separator + inName,
									"createOutputPlateXML", CLASS_NAME));
		}			

		XMLManagerForOutputPlate xmlManagerForOutputPlate = new XMLManagerForOutputPlate();

		try {

			xmlManagerForOutputPlate.write(outputPlate,
					new File(f,"outputplate.xml"));
		} catch (IOException e) {
			LoggerHolder.getLogger()
					.error(
							new LogMessage(
									" failed to convert file :"+ inDbPath + File.separator + inName,
									"createOutputPlateXML", CLASS_NAME));
			// Only an I/O failure on write is rethrown, wrapped, and it ends convertSectionN.
			throw new Exception(e);
		}
	}

	
	/**
	* <p>Obtain element DeviceColorantOrder from jdf</p>
	*
	* @param inRootNode root of the ticket
	* @param inName proof or output
	* @return DeviceColorantOrder element, or null
	*/
	private static KElement getDeviceColorantOrder(JDFRoot inRootNode, String inName){
		KElement outDeviceColorantOrder = null;
		
		vElement colorantControlParameterList = null;
		// The root ResourcePool is searched first and must exist, because its child list is taken
		// without a null check.
		KElement resourcePoolEle = inRootNode.GetChildByTagName(ELEMENT_RESOURCE_POOL);
		colorantControlParameterList = resourcePoolEle.GetChildrenByTagName("ColorantControl");
		
		outDeviceColorantOrder = getDeviceColorantOrderInColorantControl(colorantControlParameterList);

		// Child JDF nodes are scanned only when the root has no DeviceColorantOrder. Proof looks
		// at scr:PdfRendering nodes and output at scr:DigitalPrinting nodes.
		if(outDeviceColorantOrder==null){
		
			vElement jdfList = inRootNode.GetChildrenByTagName(ELEMENT_NAME_JDF);
			if(jdfList != null){
				
				for(Iterator iterator = jdfList.iterator(); iterator.hasNext();){
					
					KElement jdfEle =(KElement)iterator.next();
					if(inName.equals(PROOF)){
				
						if(jdfEle.getAttribute("Type").equals("scr:PdfRendering")){
							
							
							KElement resourcePoolEle1= jdfEle.GetChildByTagName(ELEMENT_RESOURCE_POOL);
							vElement colorantControlParameterList1 = null; 
							colorantControlParameterList1= resourcePoolEle1.GetChildrenByTagName("ColorantControl");

							if(colorantControlParameterList1 != null){
			
								outDeviceColorantOrder = getDeviceColorantOrderInColorantControl(colorantControlParameterList1);
								// The scan stops at the first node of the matching type whose
								// ResourcePool gives a ColorantControl list, even if that list
								// holds no DeviceColorantOrder. For example, an output ticket
								// whose children are PdfRendering then DigitalPrinting is answered
								// from the second child.
								break;
							}
						}
					
					}else if(inName.equals(OUTPUT)){
				
						if(jdfEle.getAttribute("Type").equals("scr:DigitalPrinting")){
	
							KElement resourcePoolEle1 = jdfEle.GetChildByTagName(ELEMENT_RESOURCE_POOL);
							vElement colorantControlParameterList1 = null; 
							colorantControlParameterList1= resourcePoolEle1.GetChildrenByTagName("ColorantControl");
							if(colorantControlParameterList1 != null){
					
								outDeviceColorantOrder = getDeviceColorantOrderInColorantControl(colorantControlParameterList1);
								break;
							}
						}
					}
				}
			}
		}
		
		return outDeviceColorantOrder;
	}
	
	
	/**
	* <p>Obtain DeviceColorantOrder from ColorantControl</p>
	*
	* @param inColorantControlList ColorantControl elements
	* @return first DeviceColorantOrder element found, or null
	*/
	private static KElement getDeviceColorantOrderInColorantControl(vElement inColorantControlList){
		// Returns the DeviceColorantOrder of the first ColorantControl in list order that has one;
		// a null or empty list gives null.
		KElement outDeviceColorantOrder = null;
		
		if(inColorantControlList != null){
			Iterator iterator = inColorantControlList.iterator();
			while(iterator.hasNext()){
				
				KElement element = (KElement)iterator.next();
				outDeviceColorantOrder = element.GetChildByTagName("DeviceColorantOrder");
				if(outDeviceColorantOrder != null){
					break;
				}
			}
		}
		
		return outDeviceColorantOrder;
	}
	
	/**
	* <p>Copy surfacelist.xml of the section db to the ref db</p>
	*
	* @param inSourceImposPath source folder containing surfacelist.xml
	* @param inTargetRefImposPath target ref db folder
	*/
	private static void createSurfaceXML(String inSourceImposPath,String inTargetRefImposPath){
		
		// The section's surfacelist.xml is passed to FileUtil.copyFile with the ref db folder as
		// target; updateSurfaceXML then reads surfacelist.xml inside that folder.
		File inSurfacelistFile = new File(inSourceImposPath, "surfacelist.xml");
		FileUtil.copyFile(inSurfacelistFile, new File(inTargetRefImposPath));
	}
	

	/**
	* <p>Build the next setting name, e.g. "Name.1" to "Name.2"</p>
	*
	* @param inSettingFilePath setting name of totalcolor.xml file
	* @return settingName
	*/
	private static String buildName4TotalColorXML(String inSettingFilePath){
		
		Integer indexInt = 0;
		String newOutputSettingName="";
		// Only the first two dot-separated parts count: the first is the base and the second the
		// number. InputColorSetting.1 gives InputColorSetting.2, and Name.x.3 gives Name.1,
		// because x is not a number and the third part is dropped.
		String[] strArray = inSettingFilePath.split("\\.");
		String baseStr = strArray[0]; 
		
		if(strArray.length != 0){
			
			try {
				// A name without a dot has no second part, so the index lookup throws and the
				// catch falls back to 0: Name gives Name.1.
				indexInt = Integer.parseInt(strArray[1]);
			}catch(Exception e){
				indexInt = 0;
			}
		}
			
		newOutputSettingName = baseStr+"."+ String.valueOf(indexInt+1);
		
		return newOutputSettingName;
	}
	
	/**
	* <p>Convert totalcolor.xml and the input color settings under jobtotal folder</p>
	*
	* @param inJobRootPath root path of restore job
	* @param inJobName job name
	*/
	@SuppressWarnings("unchecked")
	public static void convertTotalColorXML2EQ2(String inJobRootPath, String inJobName) throws Exception{

		String TotalColorXML = inJobRootPath + File.separator
				+ JobFolderStructure.getColorTotalXmlPath(inJobName);
		
		XMLManagerForTotalColor XMLManagerForTotalColor = new XMLManagerForTotalColor(); 
		TotalColorSetting totalColorSetting = null;
		InputColorSpec inputColorSpec = null;
		String newSettingXMLPath = "";
		InputColorSpec inputColorSpecEQ2 = null;
		String newSettingFileName="";
		try {
			
			totalColorSetting = (TotalColorSetting)XMLManagerForTotalColor.read(new File(TotalColorXML));
			// Only the first InputColorSpec is converted; the new spec object is always created
			// but added only when the first spec exists.
			inputColorSpec =  totalColorSetting.getInputColorSpec(0);
			inputColorSpecEQ2 = new InputColorSpec(totalColorSetting);
			if(inputColorSpec != null){
				
				// The existing spec is marked Unified and named after its own setting path. The
				// new spec takes the next numbered name as both its name and setting path.
				inputColorSpec.setUsage("Unified");				
				String oldSettingFile = inputColorSpec.getSettingFilePath();
				
				newSettingFileName = buildName4TotalColorXML(oldSettingFile);
				inputColorSpec.setName(inputColorSpec.getSettingFilePath());
				
				inputColorSpecEQ2.setName(newSettingFileName);
				inputColorSpecEQ2.setSettingFilePath(newSettingFileName);
				inputColorSpecEQ2.setUsage("Unified");
				
				totalColorSetting.addInputColorSpec(inputColorSpecEQ2);
				// Every OutputColorSpec is removed from totalcolor.xml, so this step must follow
				// convertOutputColor2EQ2 and createOWXML, which both read those specs.
				totalColorSetting.clearOutputColorSpec();
				
				XMLManagerForTotalColor.write(totalColorSetting, new File(TotalColorXML));
				// Both setting folders sit beside totalcolor.xml; for InputColorSetting.1, the
				// folder InputColorSetting.2 is filled from it.
				String jobotalPath = new File(TotalColorXML).getParentFile().getPath();
				File oldFile = new File(jobotalPath,oldSettingFile);
				File newfile = new File(jobotalPath,newSettingFileName);
				
				if(oldFile.exists()){
					
					// Each entry of the old folder is passed to FileUtil.copyFile with the new
					// folder as target. Then each inputcolor.xml is given its own setting name:
					// the old one keeps the old path, the new one the new name.
					String[] fileNames = oldFile.list();
					for(String fileName: fileNames){
						FileUtil.copyFile(new File(oldFile.getPath() + File.separator +  fileName),newfile);
					}
				
					newSettingXMLPath = newfile.getPath() + File.separator + "inputcolor.xml";
					editInputColorXML(newSettingXMLPath, newSettingFileName);
					editInputColorXML(oldFile.getPath() + File.separator + "inputcolor.xml", inputColorSpec.getName());
				}
			}
			
		} catch (IOException e) {
			
			// Only IOException is logged and wrapped here; other failures, including those from
			// editInputColorXML, propagate as they are.
			LoggerHolder.getLogger().error(
					new LogMessage(" failed to convert totalcolor.xml"
							+ e.getMessage(), "editInputColorXML",
							"DFEJobUtil"));
			throw new Exception(e);
			
			
		}
	}
	
	/**
	* <p>Set the name of an inputcolor.xml file</p>
	*
	* @param inPath path of inputcolor.xml
	* @param inSettingName setting name to set
	*/
	private static void editInputColorXML(String inPath, String inSettingName) throws Exception{		
		
		InputColorSetting inputColorSetting = null;
		XMLManagerForInputColor xmlManagerForjob = new XMLManagerForInputColor();
		
		try {
			
			// The file is read, renamed and written in place. An I/O failure is logged and
			// rethrown wrapped, and parse failures propagate as they are.
			inputColorSetting = (InputColorSetting)xmlManagerForjob.read(new File(inPath));	
			inputColorSetting.setName(inSettingName);
			xmlManagerForjob.write(inputColorSetting,new File(inPath));
		} catch (IOException e) {

			LoggerHolder.getLogger().error(
					new LogMessage(" edit file color\\jobtotal\\inInputColorSettingName\\inputcolor.xml",
							"editInputColorXML", "DFEJobUtil"));
			
			throw new Exception(e);
			
		}
	}
	
	
	/**
	* <p>Create element InputWorkFlow</p>
	*
	* @param inJobRootPath root path of restore job
	* @param inJobName JobName
	* @param inTotalColorSetting Object Of totalcolor.xml
	* @param inRecipeRoot Recipe Root from restore job input ticket
	* @return InputWorkFlow
	*/
	private static InputWorkFlow createInputWorkFlow(String inJobRootPath, String inJobName
			,TotalColorSetting inTotalColorSetting,RecipeRoot inRecipeRoot)
		throws Exception{
		
		InputWorkFlow outInputWorFlow = new InputWorkFlow(inTotalColorSetting);
				
		try {
						
			JDFRoot rootNodeDFE = inRecipeRoot.getRootNode();		
			vElement jdfNodeList = rootNodeDFE.GetChildrenByTagName(ELEMENT_NAME_JDF);	
			String processListCon0 = "";

			if (jdfNodeList != null) {
				KElement jdfEle=null;
				// The loop keeps overwriting processListCon0, so the Type of the last child JDF
				// with Class Parameter wins. With none, it stays empty and the process list
				// becomes {}.
				for (Iterator iterator = jdfNodeList.iterator(); iterator.hasNext();) {
					jdfEle = (KElement) iterator.next();
					
					if (jdfEle.getAttribute("Class").equals("Parameter")){					
						processListCon0 = jdfEle.getAttribute(TYPE);			
					}
				}		
			}
			
			//ID
			outInputWorFlow.setID(1);
			//branchworkflowname
			outInputWorFlow.setBranchWorkflowName("");
			//isenable
			outInputWorFlow.setIsEnable(true);
			//processlist
			outInputWorFlow.setProcessList("{"+processListCon0+"}");
			//type
			outInputWorFlow.setType("Ticket");
			//targetID
			outInputWorFlow.setTargetID("input");
			
			// Besides the fixed values set above (ID 1, no branch name, enabled, type Ticket
			// targeting input), the workflow takes the setting path of the first InputColorSpec in
			// totalcolor.xml as read by the caller.
			String inputColorSpecName = inTotalColorSetting.getInputColorSpec(
					0).getSettingFilePath()
			;
			outInputWorFlow.setInputColorSpecName(inputColorSpecName);
			
			
			// Input conditions accept every file type and apply no validation.
			InputConditionList inputConditionList = new InputConditionList(inTotalColorSetting);
			inputConditionList.setInputFileType("All");
			inputConditionList.setValidationRule("NoCheck");
			inputConditionList.setConditionName("");
			outInputWorFlow.setInputConditionList(inputConditionList);
			// getSectionProperties takes the job folder, built here from the root path and the job
			// name.
			SectionProperty si = getSectionProperties(inJobRootPath + File.separator
					+ inJobName, inJobName);
			
			
			String assignMethod = null;
			if(si != null){
				assignMethod = si.getPageAssignMethod();
				if(assignMethod!=null){
					
					// DivideDoc is true for Normal and false for SimpleVariable, in any case; it
					// is left unset for any other or missing method, or when the section cannot be
					// read.
					if("Normal".equalsIgnoreCase(assignMethod)){
						outInputWorFlow.setDivideDoc(true);
					}else if("SimpleVariable".equalsIgnoreCase(assignMethod)){
						outInputWorFlow.setDivideDoc(false);
					}
				}
			}
			
		}
		
		catch (Exception e) {	
			// Every failure, a null ticket included, is logged and rethrown wrapped.
			LoggerHolder.getLogger().error(
					new LogMessage(" failed to create element InputWorkFlow","convertAutoPilotXML4EQ2", "DFEJobUtil"));
			throw new Exception(e);
		}
		
		return outInputWorFlow;
	}
	
	/**
	* <p>Obtain SectionProperty of the first section of the first product</p>
	*
	* @param inJobRootPath job folder of restore job
	* @param inJobName JobName
	* @return SectionProperty, or null
	*/
	private static SectionProperty getSectionProperties(String inJobRootPath,String inJobName){
		
		final String location="getSectionProperties(String, String)";
		
		SectionProperty sp = null;
		// The job folder may be given as a UNC path or URL; it is turned into an absolute local
		// path first.
		inJobRootPath = urlUnctoLocalPath(inJobRootPath).getAbsolutePath();
		JobProperty jp = loadJobProperty(inJobRootPath
				+ File.separator + "job.xml");
		String strSectionXmlPath = null;
		
		if (jp != null) {
		
			// Only the first ProductLink and its first SectionLink are used, like
			// convertProductFolderStructure, which converts only each product's first section.
			ProductLink l = jp.getProductLink(0);
			if (l != null) {
			
				String strProductName = l.getProductName();
				if (strProductName != null && !strProductName.equals("")) {
				
					String strProductXmlPath = JobFolderStructure
							.getProductXmlPath(inJobName, strProductName);
					try {
				
						// loadProductXml returns null for a missing product.xml. The next call
						// then throws into the catch below, so that case is logged like a parse
						// failure.
						ProductProperty pp = loadProductXml(new File(inJobRootPath), strProductXmlPath);
						SectionLink sl = pp.getSectionLink(0);
				
						if(sl != null){
				
							String strSectionName = sl.getSectionName();
							if(strSectionName != null && !strSectionName.equals("")){
				
								// Example: job folder /r/J, product p1 and section S give
								// /r/J/product/p1/S.db/section.xml. Forward slashes are used
								// whatever the platform separator.
								strSectionXmlPath = inJobRootPath + "/product/"
										+ strProductName + "/" + strSectionName
										+ ".db/section.xml";
							}
						}
					} catch (Exception e) {
				
						LoggerHolder
								.getLogger()
								.error(
										new LogMessage(
												"Failed to read file product.xml",
												location, CLASS_NAME));
					}
				} else {
				
					LoggerHolder
							.getLogger()
							.error(
									new LogMessage(
											"Product name is blank or empty",
											location, CLASS_NAME));
				}
			} else {
				LoggerHolder
						.getLogger()
						.error(
								new LogMessage(
										"File job.xml does not have ProductLink element",
										location, CLASS_NAME));
			}
		} else {
		
			LoggerHolder.getLogger().error(new LogMessage("Failed to read file job.xml", location, CLASS_NAME));
		}
		
		// Any failed step above leaves the path null, and the method returns null without reading;
		// a failed read also gives null.
		if (strSectionXmlPath != null) {
		
			XMLManager xmlManagerForAutoPilot = new XMLManagerForSection();
			try {
				
				sp = (SectionProperty)xmlManagerForAutoPilot.read(new File(strSectionXmlPath));
			} catch (Exception e) {
			
				LoggerHolder.getLogger().error(new LogMessage("Failed to read file section.xml", location, CLASS_NAME));
				sp = null;
			}
		}
		
		return sp;
	
	}
	
	/**
	* <p>Obtain AutoPilot4Section of the first section of the first product</p>
	*
	* @param inJobRootPath job folder of restore job
	* @param inJobName JobName
	* @return AutoPilot4Section, or null
	*/
	private static AutoPilot4Section getAutoPilot4section(String inJobRootPath,String inJobName){
		
		// Same lookup chain as getSectionProperties, but the file read from the section's .db
		// folder is autopilot4section.xml; the result is null when any step fails.
		final String location="getSectionProperties(String, String)";
		
		AutoPilot4Section ap4s=null;
		inJobRootPath = urlUnctoLocalPath(inJobRootPath).getAbsolutePath();
		JobProperty jp = loadJobProperty(inJobRootPath
				+ File.separator + "job.xml");
		String strSectionXmlPath = null;
		
		if (jp != null) {
		
			ProductLink l = jp.getProductLink(0);
			if (l != null) {
			
				String strProductName = l.getProductName();
				if (strProductName != null && !strProductName.equals("")) {
				
					String strProductXmlPath = JobFolderStructure
							.getProductXmlPath(inJobName, strProductName);
					try {
				
						ProductProperty pp = loadProductXml(new File(inJobRootPath), strProductXmlPath);
						SectionLink sl = pp.getSectionLink(0);
				
						if(sl != null){
				
							String strSectionName = sl.getSectionName();
							if(strSectionName != null && !strSectionName.equals("")){
				
								strSectionXmlPath = inJobRootPath + "/product/"
										+ strProductName + "/" + strSectionName
										+ ".db/autopilot4section.xml";
							}
						}
					} catch (Exception e) {
				
						LoggerHolder
								.getLogger()
								.error(
										new LogMessage(
												"Failed to read file product.xml",
												location, CLASS_NAME));
					}
				} else {
				
					LoggerHolder
							.getLogger()
							.error(
									new LogMessage(
											"Product name is blank or empty",
											location, CLASS_NAME));
				}
			} else {
				LoggerHolder
						.getLogger()
						.error(
								new LogMessage(
										"File job.xml does not have ProductLink element",
										location, CLASS_NAME));
			}
		} else {
		
			LoggerHolder.getLogger().error(new LogMessage("Failed to read file job.xml", location, CLASS_NAME));
		}
		
		if (strSectionXmlPath != null) {
		
			XMLManager xmlManagerForAutoPilot = new XMLManagerForAutoPilot4Section();
			try {
				
				ap4s = (AutoPilot4Section)xmlManagerForAutoPilot.read(new File(strSectionXmlPath));
			} catch (Exception e) {
			
				LoggerHolder.getLogger().error(new LogMessage("Failed to read file section.xml", location, CLASS_NAME));
				ap4s = null;
			}
		}
		return ap4s;
	}
	
	/**
	* <p>Obtain db folder path of the first section of the first product</p>
	*
	* @param inJobRootPath job folder of restore job
	* @param inJobName JobName
	* @return DbPath, or null
	*/
	private static String getSectionDbPath(String inJobRootPath,String inJobName){
		
		// Same lookup chain again, returning only the folder path, for example
		// /r/J/product/p1/S.db, without checking that it exists. It returns null when job.xml, the
		// product or the section name cannot be found.
		final String location="getSectionProperties(String, String)";
		
		inJobRootPath = urlUnctoLocalPath(inJobRootPath).getAbsolutePath();
		JobProperty jp = loadJobProperty(inJobRootPath
				+ File.separator + "job.xml");
		String strSectionDbPath = null;
		
		if (jp != null) {
		
			ProductLink l = jp.getProductLink(0);
			if (l != null) {
			
				String strProductName = l.getProductName();
				if (strProductName != null && !strProductName.equals("")) {
				
					String strProductXmlPath = JobFolderStructure
							.getProductXmlPath(inJobName, strProductName);
					try {
				
						ProductProperty pp = loadProductXml(new File(inJobRootPath), strProductXmlPath);
						SectionLink sl = pp.getSectionLink(0);
				
						if(sl != null){
				
							String strSectionName = sl.getSectionName();
							if(strSectionName != null && !strSectionName.equals("")){
				
								strSectionDbPath = inJobRootPath + "/product/"
										+ strProductName + "/" + strSectionName
										+ ".db";
							}
						}
					} catch (Exception e) {
				
						LoggerHolder
								.getLogger()
								.error(
										new LogMessage(
												"Failed to read file product.xml",
												location, CLASS_NAME));
					}
				} else {
				
					LoggerHolder
							.getLogger()
							.error(
									new LogMessage(
											"Product name is blank or empty",
											location, CLASS_NAME));
				}
			} else {
				LoggerHolder
						.getLogger()
						.error(
								new LogMessage(
										"File job.xml does not have ProductLink element",
										location, CLASS_NAME));
			}
		} else {
		
			LoggerHolder.getLogger().error(new LogMessage("Failed to read file job.xml", location, CLASS_NAME));
		}
		return strSectionDbPath;
	}
	
	/**
	* <p>Convert autopilot.xml from EQ1 to EQ2 format</p>
	*
	* @param inJobRootPath root path of restore job
	* @param inJobName JobName
	*/
	public static void  convertAutoPilotXML4EQ2(String inJobRootPath, String inJobName)
			throws Exception {

		String autoPilotFileName = inJobRootPath + File.separator
				+ JobFolderStructure.getAutopilotXmlPath(inJobName);		
		
		//load autopilot.xml
		XMLManager xmlManagerForAutopilot = new XMLManagerForAutoPilot();
		AutoPilotConfig autoPilotConfig = null;		
		
		try {
			
			// Any failure from here on, a missing autopilot.xml included, goes to the catch at the
			// end, which rethrows.
			autoPilotConfig = (AutoPilotConfig)xmlManagerForAutopilot.read(new File(autoPilotFileName));
			
			//load input ticket
			String pageTemplateNode = inJobRootPath
					+ File.separator
					+ JobFolderStructure.getLocalsettingTicketPagePath(inJobName)
					+ File.separator + "input";
			// The input ticket comes from the page ticket folder's input subfolder. A missing
			// template gives null and makes createInputWorkFlow throw.
			RecipeRoot inputTicket = loadTicket(pageTemplateNode);
			
			//load totalcolor.xml
			String totalColorSetting = inJobRootPath + File.separator
					+ JobFolderStructure.getColorTotalXmlPath(inJobName);		
			
			XMLManagerForTotalColor xmlManagerForTotalColor= new XMLManagerForTotalColor();
			TotalColorSetting TotalColorSettingE = (TotalColorSetting)xmlManagerForTotalColor.read(new File(totalColorSetting));
			
			// This name is read before convertTotalColorXML2EQ2 renames and adds specs, since that
			// step runs later in convertJobDFEToVer2.
			String inputColorSpecName = TotalColorSettingE.getInputColorSpec(0).getSettingFilePath();
			//create Version node
			Versioning versioning = new Versioning(autoPilotConfig);
			// A Versioning node that rejects layered PDFs is added, and the stored input ticket
			// name and path and the output and proof ticket paths are blanked.
			versioning.setAcceptLayeredPDF(false);
			autoPilotConfig.getAutoMainFlow().setVersioning(versioning);
			autoPilotConfig.getAutoMainFlow().getInputTicket().setTicketName("");
			autoPilotConfig.getAutoMainFlow().getInputTicket().setTicketPath("");			
			autoPilotConfig.getAutoMainFlow().getFinalOutputTicket().setTicketPath("");
			autoPilotConfig.getAutoMainFlow().getFinalOutputTicket().setTicketPath("");
			autoPilotConfig.getAutoMainFlow().getImposedProofTicket().setTicketPath("");
			autoPilotConfig.getAutoMainFlow().getImposedProofTicket().setTicketPath("");
			
			InputWorkFlowList inputWorkFlowList = new InputWorkFlowList(autoPilotConfig);
		
			// Approval comes from the input ticket, but is forced on when the proof and final
			// output tickets both exist and are both inactive. Example: input UseApproval false,
			// proof inactive and output inactive give true.
			boolean useApproval = false;			
			AutoTicket t=autoPilotConfig.getAutoMainFlow().getInputTicket();
			if (t!=null)
			{
				useApproval = t.getUseApproval();

				//use approval when neither proof nor final output ticket is active
				if(autoPilotConfig.getAutoMainFlow().getImposedProofTicket()!=null
				&& autoPilotConfig.getAutoMainFlow().getImposedProofTicket().getIsActive()==false
				&& autoPilotConfig.getAutoMainFlow().getFinalOutputTicket()!=null
				&& autoPilotConfig.getAutoMainFlow().getFinalOutputTicket().getIsActive()==false){
					useApproval = true;
				}
			}
            inputWorkFlowList.setUseApproval(useApproval);

			// The list does not use per-workflow color specs, delegates to the first input color
			// setting, and always holds exactly one InputWorkFlow.
			inputWorkFlowList.setUseWorkFlowColorSpec(false);
			inputWorkFlowList.setDelegationColorSpecName(inputColorSpecName);	
				
			inputWorkFlowList.addInputWorkFlow(createInputWorkFlow(inJobRootPath, inJobName, TotalColorSettingE,inputTicket));
				
			autoPilotConfig.getAutoMainFlow().setInputWorkFlowList(inputWorkFlowList);					
			
			xmlManagerForAutopilot.write(autoPilotConfig,new File(autoPilotFileName));
			
		}catch(Exception e){
			
			// Any failure is logged with the file name and rethrown wrapped, which stops
			// convertJobDFEToVer2.
			LoggerHolder.getLogger().error(
					new LogMessage("failed to convert file "
							+ autoPilotFileName
							+e.getMessage(),"convertAutoPilotXML4EQ2",
							"DFEJobUtil"));
			throw new Exception(e);
		}
	}
	

	/**
	* <p>Convert the proof and output ticket templates of restore job.
	* Only attributes Amount, Class, Collate, ID and Status of DigitalPrintingParams are kept</p>
	* 
	* @param inJobRootPath Root path of restore job
	* @param inJobName job name
	*/
	public static void convertTemplate2EQ2(String inJobRootPath,String inJobName)
		throws Exception {
		
		// Both ticket folders are handled in turn; each is rewritten on its own.
		String [] names = new String[] {"proof","output"};
		// Attribute names kept on scr:DigitalPrintingParams; every other attribute is removed.
		// That is why buildOutputSettingInfo, which reads several of them, runs before this step.
		String [] attributes = new String[] {"Amount", "Class", "Collate", "ID", "Status"};
		
		String ticketPath= inJobRootPath + File.separator + JobFolderStructure.getLocalsettingTicketOutputPath(inJobName);
		
		for(String name: names){
			
			String templateFileName= ticketPath + File.separator + name;
			// A missing ticket folder is skipped; a folder that exists without a readable
			// .template gives a null recipe and an exception.
			if(!new File(templateFileName).exists())
				continue;
			RecipeRoot recipeRoot =null;			

			recipeRoot = loadTicket(templateFileName);			

			JDFRoot rootNode= recipeRoot.getRootNode();
			
			KElement resourcePoolEle = rootNode
					.GetChildByTagName(ELEMENT_RESOURCE_POOL);
			if(resourcePoolEle!=null){
				// Remove the target element;
				KElement digitalParams = resourcePoolEle
						.GetChildByTagName(SCR_DIGITALPRINTING_PARAMS);
				if (digitalParams!=null) {
					NamedNodeMap namedNodeMap= digitalParams.getAttributes();		
					// The attribute map is live, so it is walked from the end: removing item i
					// shifts only the later indexes, which have already been visited.
					for (int i= namedNodeMap.getLength()-1; i>=0; i--) {
												
						boolean deleteFlag= true;
						
						// If this attribute is not in the array, delete it.
						for (String attribute: attributes) {							
							if (namedNodeMap.item(i).getNodeName().equals(attribute)) {								
								
								deleteFlag= false;
								break;
							}
						}
						
						if (deleteFlag) {		
							
							namedNodeMap.removeNamedItem(namedNodeMap.item(i).getNodeName());
						}
					}
					
					KElement media = digitalParams
							.GetChildByTagName("Media");
					
					if (media!=null) {
						// Media and its scr:ExtraAttribute child lose all their attributes, again
						// removed from the last index down.
						NamedNodeMap nodeMapTemp = media.getAttributes();
						
						for (int i = nodeMapTemp.getLength() -1; i >= 0; i--) {
							
							nodeMapTemp.removeNamedItem(nodeMapTemp.item(i).getNodeName());
						}
					
						KElement extra = media
								.GetChildByTagName("scr:ExtraAttribute");
						
						if(extra!=null){
							NamedNodeMap nodemap= extra.getAttributes();
							for (int i = nodemap.getLength() -1; i >= 0; i--) {
								nodemap.removeNamedItem(nodemap.item(i).getNodeName());
							}
						}
					}
				}else {
					
					LoggerHolder.getLogger().warning(new LogMessage("element ResourcePool@scr:DigitalPrintingParams not exist in file " + templateFileName
							,"convertTemplate2EQ2", "DFEJobUtil"));
				}
				
				
			}else{
				
				LoggerHolder.getLogger().warning(new LogMessage("element ResourcePool not exist in file " + templateFileName
						,"convertTemplate2EQ2", "DFEJobUtil"));
			}
			
			
			//deleting ColorSpaceConversionParamsLink ProcessUsage="1stCMM" in ResourceLinkPool,Deleting ColorSpaceConversionParams Id=ColorSpaceConversionParams rRef
			boolean needDonwgradeFlag = false;
			String targetID="";
			// The second argument is given as an empty string; the same two-argument form is used
			// for the ResourcePool and ResourceLinkPool lookups below.
			vElement jdfNodeList = rootNode.GetChildrenByTagName(ELEMENT_NAME_JDF, "");
			
			if(jdfNodeList != null){
				
				// Each child JDF node is processed on its own; the root ResourcePool is not
				// touched in this loop.
				for(int i=0; i<jdfNodeList.size(); i++){
					
					KElement jdfNode=jdfNodeList.get(i);
					
					//copy ColorSpaceConversionParams@scr:EmbedTargetICC to scr:RippedFileSpec
					KElement resNode= jdfNode
							.GetChildByTagName(ELEMENT_RESOURCE_POOL);
					if(resNode!=null){
						vElement csc = resNode.GetChildrenByTagName(COLOR_SPACE_CONVERSION_PARAMS,"");
						vElement rippedFileSpec= resNode.GetChildrenByTagName(ELEMENT_SCR_RIPPED_FILE_SPEC,"");
						
						// Only a ResourcePool holding both a ColorSpaceConversionParams and an
						// scr:RippedFileSpec is changed, and only the first of each is used.
						if(csc!=null&&rippedFileSpec!=null&&(csc.size()>0)&&(rippedFileSpec.size()>0)){
			
							KElement colorSpaceNode=csc.get(0);
									
							// scr:EmbedTargetICC is copied from the color params to the ripped
							// file spec whenever GetAttribute does not return null.
							String embedTargetICC=colorSpaceNode.GetAttribute(ATTR_SCR_EMBED_TARGET_ICC);
							if(embedTargetICC!=null){
								rippedFileSpec.get(0).SetAttribute(ATTR_SCR_EMBED_TARGET_ICC, embedTargetICC);
							}

							// scr:MultiPagePDFOption is appended in both tickets but gets
							// attributes only in the proof ticket; AutomatedOverPrintParams is
							// appended with both overprint flags false.
							KElement multiPagePDFOption=rippedFileSpec.get(0).AppendElement("scr:MultiPagePDFOption");
							if(multiPagePDFOption!=null&&name.equals(PROOF)){
								multiPagePDFOption.SetAttribute("Operation", "false");
								multiPagePDFOption.SetAttribute("FileName", "Merge_%n");
								multiPagePDFOption.SetAttribute("Directory", "file://\\\\localhost\\general\\output\\MergedPDF");
								multiPagePDFOption.SetAttribute("OutputOrgFiles", "false");
							}
							
							KElement automatedOverPrintParams=rippedFileSpec.get(0).AppendElement("AutomatedOverPrintParams");
							if(automatedOverPrintParams!=null){
								automatedOverPrintParams.SetAttribute("OverPrintBlackLineArt", "false");
								automatedOverPrintParams.SetAttribute("OverPrintBlackText", "false");
							}
						
						}else {
						
							LoggerHolder.getLogger().warning(new LogMessage("element ResourcePool@ColorSpaceConversionParams or  ResourcePool@scr:RippedFileSpec does not exist in file " + templateFileName
									,"convertTemplate2EQ2", "DFEJobUtil"));
						}
					}
				
					// In the node's ResourceLinkPool, links that feed the color conversion with
					// ProcessUsage 1stCMM are dropped.
					KElement resourceLinkPool = jdfNode
							.GetChildByTagName(ELEMENT_RESOURCELINK_POOL);
					if(resourceLinkPool!=null){
						vElement csPrmsLink = resourceLinkPool.GetChildrenByTagName(COLOR_SPACE_CONVERSION_PARAMS_LINK,"");
						if(csPrmsLink!=null&&csPrmsLink.size()>0){
							for(int j=0; j<csPrmsLink.size(); j++){
								KElement cslink=csPrmsLink.get(j);
								String processUsage=cslink.GetAttribute(ATT_PROCESS_USAGE);
								// Every such link is removed; when several exist, targetID ends up
								// holding the rRef of the last one.
								if(processUsage.equals(PROCESS_USAGE_1STCMM)){
									needDonwgradeFlag =true;
									targetID=cslink.GetAttribute("rRef");
									resourceLinkPool.removeChild(cslink);
								}
							}
						}
					}
				}
			}		
			
			// Only after a link was removed is the root ResourcePool's first
			// ColorSpaceConversionParams dropped, and only when its ID equals that rRef.
			if(needDonwgradeFlag&&resourcePoolEle!=null){
				
				//check colorspace params having the ID 
				KElement csPrms = resourcePoolEle
						.GetChildByTagName(COLOR_SPACE_CONVERSION_PARAMS);
				if(csPrms!=null){
					String cspId= csPrms.getAttribute(ATT_ID);
					if(cspId.equals(targetID)){
						//delete it
						resourcePoolEle.removeChild(csPrms);
					}
				}
			}
			
			//write back
			try {
				// The whole root is written back over .template through FileWriter, which uses the
				// platform default character encoding. Write failures are logged and rethrown
				// wrapped.
				FileWriter writer=new FileWriter(new File(templateFileName,".template"));
				BufferedWriter bWriter=new BufferedWriter(writer);
				bWriter.write(rootNode.toXML());
				bWriter.close();
			}catch(IOException e){
				
				LoggerHolder.getLogger().error(
						new LogMessage("failed to write file "
								+ templateFileName
								+e.getMessage(),"convertTemplate2EQ2",
								"DFEJobUtil"));
				
				throw new Exception(e);
			}
			
			
		}			
		
	}
	
	
	/**
	* <p>Create ow.xml</p>
	*
	* @param inJobRootPath root path of restore job
	* @param inJobName job name
	*/
	public static void createOWXML(String inJobRootPath, String inJobName) throws Exception {				
		
		//create ow.xml
		String owXmlPath = inJobRootPath + File.separator + JobFolderStructure.getOwXml(inJobName);
		
		// One OutputWorkFlowPart per ticket; the list is written even when it ends up empty.
		OutputWorkFlowPartList owPartList = new OutputWorkFlowPartList();
		String []names = new String[] {"proof","output"};
		OutputWorkFlowPart owPart = null;
		for(String name: names){
			
			// Proof is skipped when disabled in autopilot.xml, and either ticket is skipped when
			// its template folder is missing.
			if(name.equals(PROOF)&&(mIsEnableProof==false)){
				continue;	
			}
			String templatePath= inJobRootPath + File.separator + JobFolderStructure.getLocalsettingTicketOutputPath(inJobName) + File.separator + name;
			if(!new File(templatePath).exists())
				continue;
			try{
				
				// Each part reads owl.xml and the outputsetting folders, so createOWLXML and
				// buildOutputSettingInfo must have run first.
				owPart = createOuputWorkFlowPart(inJobRootPath,name, inJobName);
				owPartList.addOutputWorkFlowPart(owPart);	
			}catch(Exception e){
				LoggerHolder.getLogger().error(
						new LogMessage("Failed to create element OutputWorkFlowPart"
								+ e.getMessage(),"createOWXML","DFEJobUtil"));
				throw new Exception(e);
			}
			
			
		}
		
		XMLManagerForOw xmlManagerForOw = new XMLManagerForOw();
		try{
			xmlManagerForOw.write(owPartList,new File(owXmlPath));
		}catch(IOException e){
			LoggerHolder.getLogger().error(
					new LogMessage("Failed to write file: "
							+ owXmlPath
							+ e.getMessage(),"createOWXML","DFEJobUtil"));
			
			throw new Exception(e);
		}	
		
	}
	
	
	/**
	* <p>Create OutputWorkFlowPart node</p>
	*
	* @param inJobRootPath root path of restore job
	* @param inTicketName proof or output
	* @param inJobName job name
	* @return OutputWorkFlowPart
	*/
	private static OutputWorkFlowPart  createOuputWorkFlowPart(String inJobRootPath,String inTicketName, String inJobName) throws Exception {
		final String location = "createOuputWorkFlowPart(String inJobRootPath,String inTicketName, String inJobName)";
		OutputWorkFlowList outputWorkFlowPartList = new OutputWorkFlowList();
		OutputWorkFlowPart outputWorkFlowPart = new OutputWorkFlowPart(outputWorkFlowPartList);	
		
		//TicketName
		outputWorkFlowPart.setTicketName(inTicketName);
		//ImpTplName
		outputWorkFlowPart.setImpTplName("");
		//isenable
		String outputTicketPath = inJobRootPath + File.separator + JobFolderStructure.getAutopilotXmlPath(inJobName);
		AutoPilotConfig autoPilotConfig= null;
		autoPilotConfig = (AutoPilotConfig)new XMLManagerForAutoPilot().read(new File(outputTicketPath));
		// Both recognised ticket names give an enabled part; any other name gives a disabled one.
		boolean isEnable = false;
		if(inTicketName.equals("output")){
			isEnable = true;
		}else if(inTicketName.equals("proof")){
			isEnable = true;
		}
		outputWorkFlowPart.setIsEnable(isEnable);
		//ProcessList
		JDFRoot rootNode = loadTicket(inJobRootPath + File.separator +JobFolderStructure.getLocalsettingTicketOutputPath(inJobName) + File.separator + inTicketName).getRootNode();
		vElement jdfNodeList = rootNode.GetChildrenByTagName(ELEMENT_NAME_JDF);
		String processListCon = "";
		// The process list is built from the SubType of selected child JDF nodes. Proof takes the
		// first scr:PdfRendering node and stops; output takes every scr:InkjetRendering and
		// scr:DigitalPrinting node in document order. For example, output children with SubTypes X
		// and Y give "{ X Y }".
		if(jdfNodeList != null){
			
			processListCon += "{ ";
			KElement jdfEle = null;
			
			for(Iterator iterator = jdfNodeList.iterator(); iterator.hasNext();){
				
				jdfEle =(KElement)iterator.next();
				
				if(inTicketName.equalsIgnoreCase("proof")){
					
					if(jdfEle.getAttribute(TYPE).equals("scr:PdfRendering")){
					
						processListCon += jdfEle.getAttribute(SCR_SUBTYPE);
						processListCon +=  " ";
					
						break;
					}
				}else if(inTicketName.equalsIgnoreCase("output")){
					
					if(jdfEle.getAttribute(TYPE).equals("scr:InkjetRendering")){
						
						processListCon += jdfEle.getAttribute(SCR_SUBTYPE);
						processListCon += " ";
					}
					
					if(jdfEle.getAttribute(TYPE).equals("scr:DigitalPrinting")){
						
						processListCon += jdfEle.getAttribute(SCR_SUBTYPE);
						processListCon += " ";
					}
				}
				
			}	

			processListCon+="}";	
			
		}
		outputWorkFlowPart.setProcessList(processListCon);
		
		//keepsurfaceorder
		boolean keepSurfaceOrder = false;
		// KeepSurfaceOrder and UseApproval come from the autopilot ticket that matches the name.
		if(inTicketName.equals(OUTPUT)){
			keepSurfaceOrder = autoPilotConfig.getAutoMainFlow().getFinalOutputTicket().getKeepSurfaceOrder();	
		}else if(inTicketName.equals(PROOF)){
			keepSurfaceOrder = autoPilotConfig.getAutoMainFlow().getImposedProofTicket().getKeepSurfaceOrder();			
		}
		outputWorkFlowPart.setKeepSurfaceOrder(keepSurfaceOrder);
		
        boolean useApproval = false;
        boolean stopAtLast = false;
		if(inTicketName.equals(OUTPUT)){
			useApproval = autoPilotConfig.getAutoMainFlow().getFinalOutputTicket().getUseApproval();			
		}else if(inTicketName.equals(PROOF)){
			useApproval = autoPilotConfig.getAutoMainFlow().getImposedProofTicket().getUseApproval();
			// A proof part stops at the last step when the final output ticket is inactive; output
			// parts never do, and no part may output a second time.
			stopAtLast = !autoPilotConfig.getAutoMainFlow().getFinalOutputTicket().getIsActive();
		}
        outputWorkFlowPart.setUseApproval(useApproval);
        outputWorkFlowPart.setCanOutput2nd(false);
        outputWorkFlowPart.setStopAtLast(stopAtLast);
		
		//obtain owl.xml file
		String owlPath = inJobRootPath + File.separator + JobFolderStructure.getOwlXml(inJobName);
		OutputWorkFlowList owl =null;
		owl = (OutputWorkFlowList)new XMLManagerForOwl().read(new File(owlPath));
		OutputWorkFlow owlFlow = null;
		// Index 1 is the second OutputWorkFlow in owl.xml. createOWLXML lists the reference
		// section "_" first, so this is the first real section of the first product.
		owlFlow = owl.getOutputWorkFlow(1);
		
		//obtain id
		String refId = "";
		if(owlFlow != null){
			
			int OWPartRefNum = owlFlow.sizeOutputWorkFlowPartRef();
			// Proof takes the ref ID of the part ref in column 0 and output the one in column 1.
			// If several match, the last wins, and with no match the ID is set to an empty string.
			if(inTicketName.equals(PROOF)){
				for(int i=0;i<OWPartRefNum;i++){
					
					if(owlFlow.getOutputWorkFlowPartRef(i).getColumnIndex() == 0){
						refId = owlFlow.getOutputWorkFlowPartRef(i).getRefID();	
					}
				}
			}else if(inTicketName.equals(OUTPUT)){
				
				for(int i=0;i<OWPartRefNum;i++){
					
					if(owlFlow.getOutputWorkFlowPartRef(i).getColumnIndex() == 1){
						refId = owlFlow.getOutputWorkFlowPartRef(i).getRefID();	
					}
				}
			}
			outputWorkFlowPart.setID(refId);
		}				
		
		//obtain output setting
		String outputSettingName="";
		String totalJobPath = inJobRootPath + File.separator + JobFolderStructure.getJobTotalPath(inJobName);
		File totalJob = new File(totalJobPath);
		// jobtotal folders are tried in the order File.list returns, which is not defined. The
		// first one whose outputsetting.xml targets FileOut for proof, or PrintOut for output,
		// wins, and the name drops ".in", so outputsetting.2.in gives outputsetting.2.
		for(String fileName: totalJob.list()){
			String outputSettingFileName = totalJobPath + File.separator + fileName + File.separator + "outputsetting.xml";
			if(new File(outputSettingFileName).exists()){
				OutputSetting outputSetting = (OutputSetting)new XMLManagerForOutputSetting().read(new File(outputSettingFileName));
				if(outputSetting.getFinalTarget().equals("FileOut")&&inTicketName.equals(PROOF)){
					outputSettingName = fileName.replace(".in", "");
					break;		
				}else if(outputSetting.getFinalTarget().equals("PrintOut")&&inTicketName.equals(OUTPUT)){
					outputSettingName = fileName.replace(".in", "");
					break;	
				}else{
					continue;	
				}
			
			}else{
				continue;
			}
		} 
		if(outputSettingName.equals(""))LoggerHolder.getLogger()
				.warning(new LogMessage("OutputSettingName is blank",
						location, CLASS_NAME));
		
		outputWorkFlowPart.setOutputSettingName(outputSettingName);	
		
		String outputColorSetName ="";		
		
		//get output color
		String totalColorXml = inJobRootPath + File.separator + JobFolderStructure.getColorTotalXmlPath(inJobName);
		TotalColorSetting totalColorPartList =null;
		totalColorPartList = (TotalColorSetting)new XMLManagerForTotalColor().read(new File(totalColorXml));		
		// The ticket's root ResourcePool must exist. Its Device FriendlyName is matched exactly
		// against the device names of the OutputColorSpecs in totalcolor.xml, and the first match
		// supplies the color setting.
		KElement deviceEle = rootNode.GetChildByTagName(ELEMENT_RESOURCE_POOL)
				.GetChildByTagName(DEVICE);
		int colorSpecNum = totalColorPartList.sizeOutputColorSpec();
		if(deviceEle != null){
			String deviceName = deviceEle.getAttribute(PRIENDLY_NAME);
			for(int i=0;i<colorSpecNum;i++){		
				if(totalColorPartList.getOutputColorSpec(i).getDeviceName().equals(deviceName)){
					outputColorSetName = totalColorPartList.getOutputColorSpec(i).getSettingFilePath();
					outputWorkFlowPart.setOutputColorSpecName(outputColorSetName);
					break;
				}else{
					continue;
				}
			}
		} else {
			// A proof ticket without a Device gets a newly created color setting built from its
			// own color params. An output ticket without one gets no color setting name.
			if(inTicketName.equals(PROOF)){
				String outputColorForProof = createOuputColorForProof(inJobRootPath, inJobName, jdfNodeList);
				if(outputColorForProof!=null&&!"".equals(outputColorForProof)){
					outputWorkFlowPart.setOutputColorSpecName(outputColorForProof);	
				}
			}			
		}
		
		return outputWorkFlowPart;	
	}
	
	/**
	* <p>Create a new OutputColorSetting folder for the proof ticket from its ColorSpaceConversionParams</p>
	*
	* @param inJobRootPath root path of restore job
	* @param inJobName job name
	* @param jdfNodeList JDF nodes of the proof ticket
	* @return name of the created setting
	*/
	private static String createOuputColorForProof(String inJobRootPath,String inJobName,vElement jdfNodeList){
		
		String tempSetting="";
		String outputColorPath = inJobRootPath + File.separator + JobFolderStructure.getColorPath(inJobName);
		File outputColor = new File(outputColorPath);
		
		try{
		
			if(jdfNodeList != null){
				
				OutputColorSetting outputColorSettings = null;
				String targetOutputColorSetFile="";
					// Only entries of the color folder whose names start with OutputColorSetting
					// are considered when choosing the new number.
					String [] colorSettingFiles = outputColor.list(
							new FilenameFilter(){
								public boolean accept(File dir, String name){
									if(name.startsWith("OutputColorSetting")){
										return true;									}
									else{
										return false;									}
							}
					});

					//next free setting number
					int maxNumber =1;
					int index = 0;
					String str = "";
					// The first run of digits in each name is taken, and the new number is one
					// more than the largest, at least 1. OutputColorSetting.1 and
					// OutputColorSetting.3 give OutputColorSetting.4, and no entries give
					// OutputColorSetting.1. A name without digits is left whole by replaceFirst,
					// fails isNumber and is ignored.
					for(String name: colorSettingFiles){
						str = name.replaceFirst(".*?(\\d+).*", "$1");
						if(NumberUtils.isNumber(str)){
							index = Integer.parseInt(str);
							if(index>=maxNumber){
								maxNumber = index + 1 ;
							}
						}
					}

					// The new setting folder is named like the existing ones; the file inside it
					// is outputcolor.xml.
					tempSetting = "OutputColorSetting"+ "." + String.valueOf(maxNumber);
					targetOutputColorSetFile = outputColorPath + File.separator + tempSetting + File.separator + "outputcolor.xml";
					outputColorSettings = new OutputColorSetting();
					// The target file is created before any content is known. If no node carries
					// color params it stays as created, yet the name is still returned.
					FileUtil.createFile(targetOutputColorSetFile);
					File outputColorXml = new File(targetOutputColorSetFile);
					
					boolean update=false;
					// Every child JDF node with ColorSpaceConversionParams in its ResourcePool
					// rebuilds the setting, and a later node overwrites an earlier one, so the
					// last such node is what gets written.
					for(Iterator iterator = jdfNodeList.iterator(); iterator.hasNext();){
						
						KElement jdfEle =(KElement)iterator.next();								
						KElement resourcePool = jdfEle
								.GetChildByTagName(ELEMENT_RESOURCE_POOL);
						if(resourcePool!=null){
							KElement csPrmsEle = resourcePool
									.GetChildByTagName(COLOR_SPACE_CONVERSION_PARAMS);
							if(csPrmsEle!=null){
								
								// A deep clone of the params is imported into a new JDFDoc whose
								// root children are removed first. The new document holds only the
								// copied element, under a root that declares the scr namespace and
								// version attributes.
								JDFDoc jdfDoc = new JDFDoc(0);
								KElement rootCSP = jdfDoc.GetRoot();
								rootCSP.RemoveChildren();
								KElement rooT = new KElement(rootCSP.getOwnerDocument().importNode(csPrmsEle.cloneNode(true),true));
								rootCSP.appendChild(rooT);
								rootCSP.SetAttribute("xmlns:scr", "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
								rootCSP.SetAttribute("scr:ExVersion", "3.0.0");
								rootCSP.SetAttribute("Version", "1.0");
								
								// ProfileType is dropped, the ID blanked and the params marked as
								// the same for both sides; FileSpec URLs and names are blanked, as
								// convertOutputColor2EQ2 does for output settings.
								rooT.removeAttribute("scr:ProfileType");
								rooT.SetAttribute("ID", BLANK);
								rooT.SetAttribute(ATT_SAME_AS_BOTH_SIDES, true);
								vElement fileSpecList = rooT.GetChildrenByTagName(ELEMENT_FILE_SPEC);
								if(fileSpecList!=null){
									for(Iterator iter4 = fileSpecList.iterator(); iter4.hasNext();){
										
										KElement spec = (KElement)iter4.next();
										
										spec.setAttribute(ATT_URL, BLANK);
										spec.setAttribute(ATT_DESCIPRIVENAME, BLANK);	
									}
								}
								
								//do ColorSpaceConversionOp
								vElement colorSpaceEle = rooT
										.GetChildrenByTagName(ELEMENT_COLOR_SPACE_CONVERSION_OP);
								if(colorSpaceEle!=null){

									for (Iterator iterator2 = colorSpaceEle.iterator(); iterator2
											.hasNext();) {
										KElement conSp = (KElement) iterator2
												.next();

										// Each op gets GraySW false and Mode SpecifiedFile. The
										// preserve and quality flags are overwritten only when
										// getAttribute does not return null for them.
										conSp.SetAttribute(ATT_SRC_GRAY_SW, false);
										if (conSp.getAttribute(ATT_SCR_PRESERVE_PURE_COLOR) != null) {
											conSp.SetAttribute(
													ATT_SCR_PRESERVE_PURE_COLOR, false);
										}
										if (conSp.getAttribute(ATT_SCR_PRESERVE_BLACK_ONLY) != null) {
											conSp.SetAttribute(ATT_SCR_PRESERVE_BLACK_ONLY, true);
										}
										if (conSp.getAttribute(ATT_SCR_HIGH_QUALITY) != null) {
											conSp.SetAttribute(ATT_SCR_HIGH_QUALITY, false);
										}
										if (conSp.getAttribute(ATT_SCR_PRESERVE_PAPER) != null) {
											conSp.SetAttribute(ATT_SCR_PRESERVE_PAPER, true);
										}

										// Set mode specified file default.
										conSp.SetAttribute(ATT_SRC_MODE,
												MODE_SPECIFIED_FILE);

										// updateColorSpaceConversionOp may then reset rendering
										// flags, depending on mUseTargetProfile.
										updateColorSpaceConversionOp(conSp);

										//FileSpec
										vElement fileSpecList2 = conSp.GetChildrenByTagName(ELEMENT_FILE_SPEC);
										
										// Each op must end up with one SourceProfile and one
										// DeviceLinkProfile FileSpec; any that is missing is
										// appended with a blank URL and name.
										boolean surce = false;
										boolean dl = false;
										if(fileSpecList2!=null){
											
											for(Iterator iter3 = fileSpecList2.iterator(); iter3.hasNext();){
												
												KElement spec = (KElement)iter3.next();
												
												if(spec.GetAttribute(ATT_RESOURCEUSAGE).equals(ESOURCEUSAGE_SP)){
													
													surce=true;		
													
												}else if(spec.GetAttribute(ATT_RESOURCEUSAGE).equals(ESOURCEUSAGE_DLP)){
													
													dl=true;
												}	
												
											}
										}
										// FileSpec SourceProfile
										if(surce==false){
											
											KElement fileSpec = rooT.GetOwnerDocument().CreateElement(ELEMENT_FILE_SPEC);
											
											fileSpec.SetAttribute(ATT_URL, BLANK);
											
											fileSpec.SetAttribute(ATT_RESOURCEUSAGE, ESOURCEUSAGE_SP);
											fileSpec.SetAttribute(DESCRIPTIVENAME, BLANK);
											
											conSp.appendChild(fileSpec);
										}
										
										// FileSpec DeviceLinkProfile
										if(dl==false){
											
											KElement fileSpec = rooT.GetOwnerDocument().CreateElement(ELEMENT_FILE_SPEC);
											
											fileSpec.SetAttribute(ATT_URL, BLANK);

											fileSpec.SetAttribute(ATT_RESOURCEUSAGE, ESOURCEUSAGE_DLP);
											fileSpec.SetAttribute(DESCRIPTIVENAME, BLANK);
											conSp.appendChild(fileSpec);		
										}						
									}
								}
								
								// clear scr:SpotConversionOption
								vElement scrSpotConversionOptionEles = rooT
										.GetChildrenByTagName(ELEMENT_SCR_SPOT_CONVERSION_OPTION);
								// Existing scr:SpotConversionOption elements get blank spot URLs;
								// if there is none, one with blank URLs is appended.
								if (scrSpotConversionOptionEles != null
										&& scrSpotConversionOptionEles.size() > 0) {
									for (Iterator iterator2 = scrSpotConversionOptionEles
											.iterator(); iterator2.hasNext();) {
										KElement spotEle = (KElement) iterator2.next();
										spotEle.SetAttribute(ATT_JOB_SPOT_BASE_URL,
												BLANK);
										spotEle.SetAttribute(ATT_JOB_SPOT_URL,
												BLANK);
									}
								} else {
									KElement scrSpotConEle = rooT
											.GetOwnerDocument().CreateElement(
													ELEMENT_SCR_SPOT_CONVERSION_OPTION);
									
									scrSpotConEle.SetAttribute(ATT_JOB_SPOT_BASE_URL,
											BLANK);
									scrSpotConEle.SetAttribute(ATT_JOB_SPOT_URL,
											BLANK);
									rooT.appendChild(scrSpotConEle);
								}

								//do DotGain

								vElement dotGainList = rooT
										.GetChildrenByTagName(ELEMENT_SRC_DOT_GAIN);
								// Existing scr:DotGain elements are set to Operation None with
								// blank attributes; when the list is empty, a blank one is
								// appended instead.
								if (dotGainList != null) {
									Iterator iter2 = dotGainList.iterator();
									if (iter2.hasNext()) {
										while (iter2.hasNext()) {
											KElement dotGain = (KElement) iter2
													.next();
											dotGain.SetAttribute(ATT_URL, BLANK);										
											dotGain.SetAttribute(ATT_OPERATION,
												OPERATION_NONE);
											dotGain.SetAttribute(ATT_DESCIPRIVENAME,
														BLANK);
													dotGain.SetAttribute(ATT_MEDIANAME,
														BLANK);
										}
									} else {

										KElement dotGain = rooT
												.GetOwnerDocument().CreateElement(
														ELEMENT_SRC_DOT_GAIN);
										dotGain.SetAttribute(ATT_URL, BLANK);
										dotGain.SetAttribute(ATT_OPERATION,
												OPERATION_NONE);
										dotGain.SetAttribute(ATT_DESCIPRIVENAME,
												BLANK);
										dotGain.SetAttribute(ATT_MEDIANAME, BLANK);
										rooT.appendChild(dotGain);
									}
								}

								//do ToneControl 
								vElement toneControlList = rooT
										.GetChildrenByTagName(ELEMENT_SRC_TONE_CONTROL);
								// scr:ToneControl is handled the same way, with Operation None and
								// Usage Both.
								if (toneControlList != null) {
									Iterator iter2 = toneControlList.iterator();
									if (iter2.hasNext()) {
										while (iter2.hasNext()) {
											KElement toneControl = (KElement) iter2
													.next();
											toneControl.SetAttribute(ATT_OPERATION,
													OPERATION_NONE);
											toneControl.SetAttribute(ATT_USAGE,
													USAGE_BOTH);
										}
									} else {
										KElement toneControl = rooT
												.GetOwnerDocument().CreateElement(
														ELEMENT_SRC_TONE_CONTROL);
										toneControl.SetAttribute(ATT_OPERATION,
												OPERATION_NONE);
										toneControl.SetAttribute(ATT_USAGE, USAGE_BOTH);
										rooT.appendChild(toneControl);
									}
								}							
								
								// The serialized root, namespace declaration included, becomes the
								// setting's color params, and the device name is left empty.
								outputColorSettings.setColorSpaceConversionParams(rootCSP.toXML());
								outputColorSettings.setDeviceName("");
								
								update=true;
							}						
								
						}
					}
				
					// The file is written once, after the loop, and only when some node supplied
					// color params.
					if(update==true){
						
						XMLManagerForOutputColor con = new XMLManagerForOutputColor();
						con.write(outputColorSettings, outputColorXml);
					}
			
			}
		
		}catch(Exception e){
			
			// Every failure is logged and swallowed. The returned name is whatever was set before
			// the failure, an empty string if it happened before numbering.
			LoggerHolder
			.getLogger()
			.error(new LogMessage(
					"Failed to create OutputColor.xml for proof"
							+ e.getMessage(),
							"createOuputColorForProof",
							"DFEJobUtil"));
			
		}
		
		return tempSetting;
		
		
	}
	
	/**
	* <p>Create owl.xml</p>
	*
	* @param inJobRootPath root path of restore job
	* @param inJobName job name
	*/	
	public static void createOWLXML(String inJobRootPath, String inJobName) throws Exception{
				
		//create owl.xml
		String owlXmlpath = inJobRootPath + File.separator + JobFolderStructure.getOwlXml(inJobName);
		OutputWorkFlowList owList = new OutputWorkFlowList();
		OutputWorkFlow owFlow = new OutputWorkFlow(owList);
		
		//add OW Flow
		String jobXml= inJobRootPath + File.separator + JobFolderStructure.getJobXmlPath(inJobName);
		JobProperty jobProperty = null;
		XMLManagerForJob xmlManagerForJob = new XMLManagerForJob();
		try {
			jobProperty = (JobProperty)xmlManagerForJob.read(new File(jobXml));
			int productNum = jobProperty.sizeProductLink();		
			
			// One OutputWorkFlow per section: products in job.xml order, and within each product
			// the reference section "_" first. createOuputWorkFlowPart relies on this order when
			// it takes index 1.
			for(int i=0;i<productNum;i++){
				List<String> sectionList = new ArrayList<String>();
				String productName= jobProperty.getProductLink(i).getProductName();
				String productXmlPath = inJobRootPath + File.separator + JobFolderStructure.getProductXmlPath(inJobName, productName);
				XMLManagerForProduct xmlManagerForProduct = new XMLManagerForProduct();
				ProductProperty productProperty = (ProductProperty)xmlManagerForProduct.read(new File(productXmlPath));
				sectionList = getSectionCollection(productProperty);
				for(String sectionName: sectionList){
				
					// Each section's autopilot4section.xml must already exist, written by
					// convertSection0 or convertSectionN; a missing one makes the whole step fail.
					owFlow= createOutputWorkfFlow4OWL(inJobRootPath, inJobName, productName, sectionName);
					
					owList.addOutputWorkFlow(owFlow);									
					
				}	
			}

			
			XMLManagerForOwl xmlManagerForOwl = new XMLManagerForOwl();
			
			
			xmlManagerForOwl.write(owList, new File(owlXmlpath));			
		}catch (ParserConfigurationException e) {
			
			// Parse and I/O failures are logged and rethrown wrapped, which stops
			// convertJobDFEToVer2.
			LoggerHolder.getLogger().error(
					new LogMessage("Failed to create element OutputWorkFlow"
							+ e.getMessage(),"createOWLXML","DFEJobUtil"));
			
			throw new Exception(e);
		} catch (SAXException e){
			
			LoggerHolder.getLogger().error(
					new LogMessage("Failed to create element OutputWorkFlow"
							+ e.getMessage(),"createOWLXML","DFEJobUtil"));
			
			throw new Exception(e);
		
		} catch (IOException e) {
		
			LoggerHolder.getLogger().error(
					new LogMessage("Failed to write file:" + owlXmlpath
							+ e.getMessage(),"createOWLXML","DFEJobUtil"));
		
			throw new Exception(e);
		}	
		
	}

	
	/**
	* <p>Obtain section names of the product, starting with the "_" reference section</p>
	*
	* @param inProductProperty ProductProperty of restore job
	* @return section names
	*/		
	private static List<String> getSectionCollection(ProductProperty inProductProperty){
		
		List<String> ouList = new ArrayList<String>();
		
		// The reference section "_" always comes first, followed by the linked sections in order:
		// links S1 and S2 give _, S1, S2.
		ouList.add("_");
		int sectionNum = inProductProperty.sizeSectionLink();
		for(int i=0; i<sectionNum; i++){
		
			ouList.add(inProductProperty.getSectionLink(i).getSectionName());
		}
		
		return ouList;
	}

	
	
	/**
	* <p>Create OutputWorkflow node for owl.xml</p>
	*
	* @param inJobRootPath root path of restore job
	* @param inJobName job name
	* @param inProductName product name
	* @param inSectionName section name
	* @return OutputWorkflow
	*/		
	private static OutputWorkFlow createOutputWorkfFlow4OWL(String inJobRootPath,String inJobName,String inProductName,String inSectionName)
			throws ParserConfigurationException, SAXException, IOException{
		
		// Reads the section's autopilot4section.xml and turns each of its part refs into an owl
		// part ref with a column index.
		String dbPath = inJobRootPath + File.separator + JobFolderStructure.getAutopilot4sectionXmlPath(inJobName, inProductName, inSectionName);
		AutoPilot4Section autoPilot4Section = null;
		autoPilot4Section = (AutoPilot4Section)new XMLManagerForAutoPilot4Section().read(new File(dbPath));
		
		OutputWorkFlow outOutputWorkFlow = new OutputWorkFlow(autoPilot4Section);
		// The OutputWorkFlow takes the ID of the section's OutputWorkFlowRef, the random number
		// drawn when the section was converted.
		outOutputWorkFlow.setID(autoPilot4Section.getOutputWorkFlowRef().getRefID());
		
		if(autoPilot4Section.getOutputWorkFlowRef()!=null){
			
			int outputWFPartRefNum=autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
			for(int i=0;i<outputWFPartRefNum;i++){
				
				Integer columnIndex = 0;
				
				OutputWorkFlowPartRef modelOWLPartRef= autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i);
				
				jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef owlPartRef= new jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef(autoPilot4Section);
				owlPartRef.setRefID(modelOWLPartRef.getRefID());
				// Column 0 is used for the stored proof ref ID and column 1 for the stored output
				// ref ID; any other ID falls back to column 0. The stored IDs are those
				// convertSectionN kept for the section it converted last.
				if(modelOWLPartRef.getRefID().equals(mProofRefID)){
					
					columnIndex = 0;
					
				}else if(modelOWLPartRef.getRefID().equals(mOutputRefID)){
					
					columnIndex = 1;
				}

				owlPartRef.setColumnIndex(columnIndex);
				
				outOutputWorkFlow.addOutputWorkFlowPartRef(owlPartRef);
				
			}
			
		}
	
		return outOutputWorkFlow;
				
	}
	
	
	/**
	* <p>Build optionaljob.xml</p>
	*
	* @param inOptionalJobProperty Object Of optionaljob.xml to fill
	* @param inRestoreJObPath job folder of restore job
	*/	
	public static void convertOptionalJobXML(OptionalJobProperty inOptionalJobProperty, String inRestoreJObPath) {
		
		final String location="convertOptionalJobXML(String inJObRootPath, String inJobName)";
		
		OptionalJobProperty OpPre = null;
		
		File tempFile = new File(inRestoreJObPath);
		String jobName = tempFile.getName();
		
		// The old optionaljob.xml is read from the job root, the parent of the job folder, and the
		// filled object is written back to the same path.
		String restoreOpJobPath = tempFile.getParent()+File.separator+JobFolderStructure.getOptionalJobXml(jobName);
    	XMLManagerForOptionalJob OpJobManager = new XMLManagerForOptionalJob();
    	try {
    		
    		OpPre= (OptionalJobProperty)OpJobManager.read(new File(restoreOpJobPath));
    		
    		//Common CheckBox
    		inOptionalJobProperty.setOutputSize(OpPre.getOutputSize());
      		// Counters, sizes, disk usage and rejection and approval states are copied as they
      		// are; page size and device name are cleared.
      		inOptionalJobProperty.setNpages(OpPre.getNpages());
      		inOptionalJobProperty.setIsRejectedSurface(OpPre.getIsRejectedSurface());
      		inOptionalJobProperty.setInterimDiskSpace(OpPre.getInterimDiskSpace());
      		inOptionalJobProperty.setIsRejectedPage(OpPre.getIsRejectedPage());
      		inOptionalJobProperty.setUsingDiskSpace(OpPre.getUsingDiskSpace());
      		inOptionalJobProperty.setInputFileSpace(OpPre.getInputFileSpace());
    		
    		//Page Size
    		inOptionalJobProperty.setPageSize("");
    		inOptionalJobProperty.setSectionNum(OpPre.getSectionNum());
    		inOptionalJobProperty.setWaitApproveSurface(OpPre.getWaitApproveSurface());
    		
    		String outputTicketPath = tempFile.getParent()
					+ File.separator
					+ JobFolderStructure.getLocalsettingTicketOutputPath(jobName)
					+ File.separator + "output";
    		
    		//description part
    		
    		String printerName = "";
    		// The printer name comes from the output ticket's Device FriendlyName when its
    		// .template exists; without a Device it stays empty and a warning is logged.
    		if (new File(outputTicketPath,".template").exists()){
				JDFRoot outJDFRoot = loadTicket(outputTicketPath).getRootNode();
				KElement deviceEle = outJDFRoot.GetChildByTagName(ELEMENT_RESOURCE_POOL)
						.GetChildByTagName(DEVICE);
				if (deviceEle != null) {
					

					printerName = deviceEle.getAttribute(PRIENDLY_NAME);
				}else{
				
					LoggerHolder
					.getLogger()
					.warning(
							new LogMessage(
									"element Device not exist in file: "+outputTicketPath+"/.template", location,
									"DFEJobUtil"));		
					
				}
    		}
			inOptionalJobProperty.setDeviceName("");
    		inOptionalJobProperty.setPageSizeName(OpPre.getPageSizeName());
    		inOptionalJobProperty.setLastUpdateDate(OpPre.getLastUpdateDate());
    		
    		inOptionalJobProperty.setWaitApprovePage(OpPre.getWaitApprovePage());
    		
    		inOptionalJobProperty.setPrinterName(printerName);
    		// SimplePreviewUrl takes the old image info's preview URL, which is also copied into
    		// the new image info below.
    		inOptionalJobProperty.setSimplePreviewUrl(OpPre.getImageInfo().getPreviewUrl());
    		
    		//Image part
    		inOptionalJobProperty.getImageInfo().setCropBox(OpPre.getImageInfo().getCropBox());
    		inOptionalJobProperty.getImageInfo().setResolution(OpPre.getImageInfo().getResolution());
    		inOptionalJobProperty.getImageInfo().setLayoutOrigin(OpPre.getImageInfo().getLayoutOrigin());
    		inOptionalJobProperty.getImageInfo().setPreviewUrl(OpPre.getImageInfo().getPreviewUrl());
    		inOptionalJobProperty.getImageInfo().setTrimBox(OpPre.getImageInfo().getTrimBox());
    		inOptionalJobProperty.getImageInfo().setAutoCalcOffset(OpPre.getImageInfo().getAutoCalcOffset());
    		inOptionalJobProperty.getImageInfo().setRotate(OpPre.getImageInfo().getRotate());
    		inOptionalJobProperty.getImageInfo().setMediaBox(OpPre.getImageInfo().getMediaBox());
    		inOptionalJobProperty.getImageInfo().setOffsetOrigin(OpPre.getImageInfo().getOffsetOrigin());
    		inOptionalJobProperty.getImageInfo().setOriginBox(OpPre.getImageInfo().getOriginBox());
    		
    		//SectionProp list part
    		inOptionalJobProperty.clearSectionProp();
    		
    		// The section list is rebuilt from scratch: a root section prop for the mixed-size
    		// reference section, then one SectionProp per old entry.
    		SectionPropList sectionpoplist = new SectionPropList(inOptionalJobProperty);
    		
    		//SectionProp root section part 
    		RootSectionProp rootSectionProp = new RootSectionProp(inOptionalJobProperty);
    		// The root entry describes the "_" section: MixedSize, Normal assignment, sheet range
    		// -1 and no print style.
    		rootSectionProp.setImpositionType("MixedSize");
    		rootSectionProp.setPageAssignMethod("Normal");
    		rootSectionProp.setExecutableSheetRange("-1");
    		rootSectionProp.setPrintStyle("");
    		sectionpoplist.setRootSectionProp(rootSectionProp);
    		
    		
    		//SectionProp collection
    		
    		int SectionPropNum = OpPre.sizeSectionProp();
    		for(int i=0;i<SectionPropNum;i++){
    			
    			SectionProp SectionPropPre = OpPre.getSectionProp(i);
    			SectionProp sectionprop = new SectionProp(OpPre);
    			sectionprop.setSectionName(SectionPropPre.getSectionName());
    			sectionprop.setPrinterName(SectionPropPre.getPrinterName());
    			String impositionType = SectionPropPre.getImpositionType();
    			// FreeLayout becomes Normal here, while every other imposition type is kept.
    			if(impositionType.equals("FreeLayout")){
    				sectionprop.setImpositionType("Normal");
    			}
    			else{
    				sectionprop.setImpositionType(impositionType);
    			}
    			
    			sectionprop.setPageAssignMethod(SectionPropPre.getPageAssignMethod());
    			sectionprop.setPrintStyle(SectionPropPre.getPrintStyle());
    			sectionprop.setIsBlank(SectionPropPre.getIsBlank());
    			sectionprop.setResolution(SectionPropPre.getResolution());
    			sectionprop.setSpeedMode(SectionPropPre.getSpeedMode());
    			sectionprop.setMediaName(SectionPropPre.getMediaName());
    			sectionprop.setPageNum(SectionPropPre.getPageNum());
    			sectionprop.setTotalSheet(SectionPropPre.getTotalSheet());
    			sectionprop.setExecutableSheetRange(SectionPropPre.getExecutableSheetRange());
    		
    			sectionpoplist.addSectionProp(sectionprop);
    		}
    		
    		// The rebuilt list is appended only after the old SectionProp entries were cleared
    		// above.
    		inOptionalJobProperty.appendChild(sectionpoplist);
    		
    		OpJobManager.write(inOptionalJobProperty, new File(restoreOpJobPath));
    		
    		
    	}catch(Exception e){
    		
    		// Any failure is logged and swallowed, so the conversion goes on even without a valid
    		// optionaljob.xml.
    		LoggerHolder
			.getLogger()
			.error(
					new LogMessage(
							" failed to convert file OptionalJob.xml: "+e.getMessage(),location, "DFEJobUtil"));
    		
    	}		
			
	}	
	
	
	/**
	* <p>Build pageorderlist.xml from section.xml of the "_" section and the first section</p>
	* 
	* @param inJObRootPath job folder of restore job
	* @param inJobName JobName
	*/	
	public static void buildPageOrderListInfo(String inJObRootPath, String inJobName){
		
		// The job folder may be a UNC path or URL and is made local first; the lookup then follows
		// the same chain as getSectionProperties.
		inJObRootPath = urlUnctoLocalPath(inJObRootPath).getAbsolutePath();
		JobProperty jp = loadJobProperty(inJObRootPath
				+ File.separator + "job.xml");
		String strRefSectionXmlPath = null;
		String strSectionXmlPath = null;
		
		if (jp != null) {
		
			ProductLink l = jp.getProductLink(0);
			if (l != null) {
			
				String strProductName = l.getProductName();
				if (strProductName != null && !strProductName.equals("")) {
				
					String strProductXmlPath = JobFolderStructure
							.getProductXmlPath(inJobName, strProductName);
					
					// The reference section's path is fixed to _.db inside the product folder,
					// where convertSection0 writes it, so this step must follow
					// convertProductFolderStructure.
					strRefSectionXmlPath = inJObRootPath + "/product/"+ strProductName + "/_.db/section.xml";
					
					try {
				
						ProductProperty pp = loadProductXml(new File(inJObRootPath), strProductXmlPath);
						SectionLink sl = pp.getSectionLink(0);
				
						if(sl != null){
				
							String strSectionName = sl.getSectionName();
							if(strSectionName != null && !strSectionName.equals("")){
				
								strSectionXmlPath = inJObRootPath + "/product/"
										+ strProductName + "/" + strSectionName
										+ ".db/section.xml";
							}
						}
					} catch (Exception e) {
				
						LoggerHolder
								.getLogger()
								.error(
										new LogMessage(
												"Failed to read file product.xml",
												"buildPageOrderListInfo()", "DFEJobUtil"));
					}
				} else {
				
					LoggerHolder
							.getLogger()
							.error(
									new LogMessage(
											"Product name is blank or empty",
											"buildPageOrderListInfo()", "DFEJobUtil"));
				}
			} else {
				LoggerHolder
						.getLogger()
						.error(
								new LogMessage(
										"File job.xml does not have ProductLink element",
										"buildPageOrderListInfo()", "DFEJobUtil"));
			}
		} else {
		
			LoggerHolder.getLogger().error(new LogMessage("Failed to read file job.xml", "buildPageOrderListInfo()", "DFEJobUtil"));
		}
		
		// Both paths must be known, otherwise nothing is written.
		if (strRefSectionXmlPath != null && strSectionXmlPath != null) {
		
			try {
				
				XMLManagerForSection xmlManagerForSection = new XMLManagerForSection();
				SectionProperty refsectionProperty = (SectionProperty)xmlManagerForSection.read(new File(strRefSectionXmlPath));
				SectionProperty sectionProperty = (SectionProperty)xmlManagerForSection.read(new File(strSectionXmlPath));
				
				if(refsectionProperty!=null&&sectionProperty!=null){
					
					PageOrderList pageListInfo = mergePageListInfo(refsectionProperty,sectionProperty);
					
					XMLManagerForPageOrderList xmlManagerForPageOrderList = new XMLManagerForPageOrderList();
					
					// pageorderlist.xml is written directly into the job folder.
					String strPageOrderList = inJObRootPath + File.separator + "pageorderlist.xml";
					xmlManagerForPageOrderList.write(pageListInfo, new File(strPageOrderList));
					
				}else{
					                 
					LoggerHolder
					.getLogger()
					.error(
							new LogMessage(
									"Can not load file section.xml",
									"buildPageOrderListInfo()", "DFEJobUtil"));
				}
				
			} catch (ParserConfigurationException e) {
				// Parse and I/O failures are logged and swallowed.
				LoggerHolder
				.getLogger()
				.error(
						new LogMessage(
								"Failed to update file pageorderlist.xml"
										+ e.getMessage(),
										"buildPageOrderListInfo()", "DFEJobUtil"));
			}catch(SAXException e) {
				LoggerHolder
				.getLogger()
				.error(
						new LogMessage(
								"Failed to update file pageorderlist.xml"
										+ e.getMessage(),
										"buildPageOrderListInfo()", "DFEJobUtil"));
			}
			catch(IOException e){
				LoggerHolder
				.getLogger()
				.error(
						new LogMessage(
								"Failed to update file pageorderlist.xml"
										+ e.getMessage(),
										"buildPageOrderListInfo()", "DFEJobUtil"));
				
			}
		}

		
	}

	/**
	 * Builds one PageOrder per section page. Order, proof state and the first assigned document
	 * come from secpps, and the unoutputted flag comes from refpps. Returns null when either
	 * section or its page setting is missing.
	 */
	private static PageOrderList mergePageListInfo(SectionProperty refsectionProperty,SectionProperty sectionProperty){
		
		PageOrderList pageListInfo = null;
		
		if(refsectionProperty==null)return pageListInfo;
		if(sectionProperty==null)return pageListInfo;
		
		SectionPageSetting refpps= sectionProperty.getSectionPageSetting();
		SectionPageSetting secpps= sectionProperty.getSectionPageSetting();
		
		if((refpps ==null)||(secpps==null))return pageListInfo;
		
		pageListInfo = new PageOrderList();
		
		int refPageCount = refpps.sizeSectionPage();
		
		// Example: a page with Order 3 gives SectionIndex 3, Nomble and OrderNumber "3", and
		// AssignOrder index 3.
		for(int i=0; i<refPageCount; i++){
			
			SectionPage secPage = secpps.getSectionPage(i);
			SectionPage reSecPage = refpps.getSectionPage(i);
			
			PageOrder pageOrder = new PageOrder(pageListInfo);
			AssignOrder assingOrder = new AssignOrder(pageListInfo);
			AssignedInfo assingInfo = new AssignedInfo(pageListInfo);
			
			pageOrder.setAssignOrder(assingOrder);
			pageOrder.setAssignedInfo(assingInfo);
			
			// The PageOrder is added to the list before it is filled; the setters below change the
			// object already in the list.
			pageListInfo.addPageOrder(pageOrder);
			
			// Defaults used when a page is missing: index 0, empty checking, null unoutputted flag
			// and zero counts.
			int sectionIndex = 0;
			String pageProofChecking = "";
			Boolean isUnoutputted = null;
			int pageProofCount = 0;
			int pageOrderNumber = 0;
			
			pageOrder.setBindingType(sectionProperty.getBindingType());
			pageOrder.setPageSize(sectionProperty.getPageSize());
			
			if(secPage!=null){

				sectionIndex = secPage.getOrder();
				pageProofChecking = secPage.getPageProofChecking();
				pageProofCount =secPage.getPageProofCount();
				pageOrderNumber = secPage.getPageOrderNumber();
				
			}
			if(reSecPage!=null){
				
				isUnoutputted = reSecPage.getIsUnoutputtedPage();
				
			}			
			// The section index serves as index, page number text and order number alike.
			pageOrder.setSectionIndex(sectionIndex);
			
			pageOrder.setNomble(""+sectionIndex);
			pageOrder.setOrderNumber(""+sectionIndex);
			pageOrder.setIsUpdatedPageSize(false);
			pageOrder.setSectionName(sectionProperty.getSectionName());

			assingOrder.setType("");
			assingOrder.setIndex(sectionIndex);
			
			assingInfo.setPageProofChecking(pageProofChecking);
			assingInfo.setIsUnoutputtedPage(isUnoutputted);
			assingInfo.setPageProofCount(pageProofCount);
			assingInfo.setPageNumber(pageOrderNumber);
			
			String assignStatus = "";
			String docName="";
			
			// A page counts as Assigned when it has at least one assigned page, and the document
			// name comes from the first one; otherwise status and name stay empty.
			if(secPage!=null&&secPage.sizeAssignedPage()>0){
				AssignedPage as = secPage.getAssignedPage(0);
				if(as!=null){
					assignStatus = "Assigned";
					docName = as.getDocumentName();
				}
			}
			assingInfo.setAssignStatus(assignStatus);
			assingInfo.setDocumentName(docName);
			
		}
		
		
		
		return pageListInfo;
	}
	
	
	/**
	* <p>Build outputsetting folders and outputsetting.xml</p>
	* 
	* @param inJobPath job folder of restore job
	*/
	public static void buildOutputSettingInfo(String inJobPath){
		
		// The job folder may be a UNC path or URL; ticket and jobtotal paths are resolved against
		// its parent, the job root.
		File jobFile = urlUnctoLocalPath(inJobPath);
		String proofTemplatePath = JobFolderStructure.getLocalsettingTicketOutputPath(jobFile.getName())+"/proof/.template";
		String outputTemplatePath = JobFolderStructure.getLocalsettingTicketOutputPath(jobFile.getName())+"/output/.template";
		String settingDirPath = JobFolderStructure.getJobTotalPath(jobFile.getName());
		File settingDir = new File(jobFile.getParent(),settingDirPath);
		// jobtotal is created with any missing parent folders.
		if(settingDir.exists()==false){
			settingDir.mkdirs();
		}
		
		File templateDir = new File(jobFile.getParent(),JobFolderStructure.getLocalsettingTicketOutputPath(jobFile.getName()));
		// Without the ticket output folder nothing more is done.
		if(templateDir.exists()==false) {
			
			LoggerHolder.getLogger()
					.error(
							new LogMessage(templateDir + "does not exist",
									"buildOutputSettingInfo()",
									"DFEJobUtil"));
			return;
		}
		
		// One outputsetting.<n>.in folder is made for each entry of the ticket output folder,
		// files included, so two entries give outputsetting.1.in and outputsetting.2.in.
		int dirNum = templateDir.listFiles().length;
		
		// according to the template directory count, build directory.
		for(int i=1;i<=dirNum;i++){
			File outDir= new File(settingDir,"outputsetting." + i + ".in");
			if(outDir.exists()==false){
				outDir.mkdir();
			}
		}
		
		JdfMapOpener jdfmap = new JdfMapOpener();
		try{
			// Proof, when present, takes index 1 and output the next one; with only an output
			// template, output takes index 1.
			int fileIndex=1;
			if(new File(jobFile.getParent(),proofTemplatePath).exists()){
				
				OutputSetting outputSetting = new OutputSetting();
				// openRecipe reads the template directly instead of going through loadTicket, so
				// an unreadable template surfaces here instead of becoming null.
				mergeOutputSettingInfo(outputSetting,jdfmap.openRecipe(new File(jobFile.getParent(),proofTemplatePath)),true);
				File settingFile =new File(settingDir,"outputsetting." +fileIndex+".in"+"\\outputsetting.xml");
				new XMLManagerForOutputSetting().write(outputSetting, settingFile);
				fileIndex++;
				
			}
			
			if(new File(jobFile.getParent(),outputTemplatePath).exists()){
				OutputSetting outputSetting = new OutputSetting();
				mergeOutputSettingInfo(outputSetting,jdfmap.openRecipe(new File(jobFile.getParent(),outputTemplatePath)),false);
				File settingFile =new File(settingDir,"outputsetting." +fileIndex+".in"+"\\outputsetting.xml");
				new XMLManagerForOutputSetting().write(outputSetting, settingFile);
			}
			
		}catch(IOException e){
			// I/O failures are printed and logged but not rethrown.
			e.printStackTrace();
			LoggerHolder.getLogger()
					.error(
							new LogMessage("update outputsetting.xml is failed",
									"buildOutputSettingInfo(String inRestoreJobPath,String inJobRootName)",
									"DFEJobUtil"));
		}
		
	}
	
	/**
	* <p>Fill the output setting from the ticket template</p>
	* 
	* @param outputSetting output setting to fill
	* @param templateRecipeRoot template ticket
	* @param isProof true for the proof ticket
	*/	
	@SuppressWarnings("deprecation")
	private static void mergeOutputSettingInfo(OutputSetting outputSetting,RecipeRoot templateRecipeRoot,boolean isProof){
		
		if(isProof == false){
			// obtain element JDF/scr:DigitalPrinting from template
			NodeList jdfChildren= templateRecipeRoot.getRootNode().getOwnerDocument().getDocumentElement()
					.getElementsByTagName("JDF");

			
			String type=null;
			// For output, getElementsByTagName searches every JDF element in the document, not
			// only the root's children. The first one with Type scr:DigitalPrinting sets the
			// process type, subtype and the PrintOut target, and each JDF element visited before
			// the match must carry a Type attribute.
			for(int i=0;i<jdfChildren.getLength();i++){
				
				Node node = jdfChildren.item(i);
				
				type =node.getAttributes().getNamedItem(TYPE).getNodeValue();
				if(type!=null&&type.equals(SCR_DIGITALPRINTING)){
					outputSetting.setProcessType(SCR_DIGITALPRINTING);
					outputSetting.setFinalTarget("PrintOut");
					String value = jdfChildren.item(i).getAttributes().getNamedItem(SCR_SUBTYPE).getNodeValue();
					outputSetting.setProcessSubType(value);
					break;
				}
				
			}
			
			// Dimension is always reset to zero width and height.
			outputSetting.setDimension(new Dimension(outputSetting,0.0,0.0));
			// create and set <PrintCondition>
			if(outputSetting.getPrintCondition() == null)
			{
				// A PrintCondition with an empty Media is created only when the setting has none
				// yet.
				outputSetting.setPrintCondition(new PrintCondition(outputSetting));
			
				if(outputSetting.getPrintCondition().getMedia() == null)
				{
					outputSetting.getPrintCondition().setMedia(new Media(outputSetting));
				}
			}
			
			// obtain element Media from template
			Node elementNodeMedia = templateRecipeRoot
					.getRootNode()
					.getElementsByTagName("Media").item(0);
			// set medianame
			if(elementNodeMedia != null) 
			{
				// The first Media element supplies the media name from DescriptiveName, which it
				// must carry; thickness is fixed at 90.0, and Group is copied only when present.
				String mediaName = elementNodeMedia.getAttributes().getNamedItem(DESCRIPTIVENAME).getNodeValue();
				outputSetting.getPrintCondition().getMedia().setName(mediaName);
				outputSetting.getPrintCondition().getMedia().setThickness(new Double(90.0));
				if (elementNodeMedia.getAttributes().getNamedItem("Group") != null) {
					String mediaGroup = elementNodeMedia.getAttributes().getNamedItem("Group").getNodeValue();
					outputSetting.getPrintCondition().getMedia().setGroup(mediaGroup);
				}
			}	
			
			// obtain the value of element NamedFeature 
			Node elementNodeNamedFeature = templateRecipeRoot.
					getRootNode().
					getElementsByTagName("NamedFeature").item(0);
			
			if(elementNodeNamedFeature != null)
			{
				if(outputSetting.getPrintCondition().getNamedFeature() == null)
				{
					outputSetting.getPrintCondition().setNamedFeature(new NamedFeature(outputSetting));
				}
				
				String name = null;
				String rootDir = null;
				String setNamedFeature = null;
				if (elementNodeNamedFeature.getAttributes().getNamedItem("Name") != null) {
					name = elementNodeNamedFeature.getAttributes().getNamedItem("Name").getNodeValue();
				} 
				if (elementNodeNamedFeature.getAttributes().getNamedItem("RootDir") != null) {
					rootDir = elementNodeNamedFeature.getAttributes().getNamedItem("RootDir").getNodeValue();
				} 
				if (elementNodeNamedFeature.getAttributes().getNamedItem("SetNamedFeature") != null) {
					setNamedFeature = elementNodeNamedFeature.getAttributes().getNamedItem("SetNamedFeature").getNodeValue();
				}

				outputSetting.getPrintCondition().getNamedFeature().setName(name);
				outputSetting.getPrintCondition().getNamedFeature().setRootDir(rootDir);
				// Missing NamedFeature attributes stay null, and Boolean.parseBoolean turns null
				// or anything other than "true", in any case, into false.
				outputSetting.getPrintCondition().getNamedFeature().setSetNamedFeature(Boolean.parseBoolean(setNamedFeature));
			}
			
			// obtain node of element DigitalPrintingParams from template
			Node elementNodeDPP = templateRecipeRoot.
					getRootNode().
					getElementsByTagName(SCR_DIGITALPRINTING_PARAMS).item(0);
			
			if(elementNodeDPP != null)
			{
				// set printingParams
				String initSpeed =  null;
				String maxSpeed = null;
				// InitSpeed and MaxSpeed become PrintingParams only when present.
				if (elementNodeDPP.getAttributes().getNamedItem("InitSpeed") != null) {
					initSpeed = elementNodeDPP.getAttributes().getNamedItem("InitSpeed").getNodeValue();
				} 
				if (initSpeed != null) {

					PrintingParams psInitSpeed = new PrintingParams(outputSetting,"InitSpeed");
					psInitSpeed.setValue(initSpeed);
					outputSetting.getPrintCondition().addPrintingParams(psInitSpeed);
				}
				if (elementNodeDPP.getAttributes().getNamedItem("MaxSpeed") != null) {
					maxSpeed = elementNodeDPP.getAttributes().getNamedItem("MaxSpeed").getNodeValue();
				} 
				
				if (maxSpeed != null) {
					PrintingParams psMaxSpeed = new PrintingParams(outputSetting,"MaxSpeed");
					psMaxSpeed.setValue(maxSpeed);
					outputSetting.getPrintCondition().addPrintingParams(psMaxSpeed);
				}

				// set OptionParams
				String speedMode = "SpeedMode";
				String resolution = "Resolution";
				OptionParams optionParams1 = new OptionParams(outputSetting,speedMode);
				OptionParams optionParams2 = new OptionParams(outputSetting,resolution);
				// SpeedMode, Resolution, Collate, PageDelivery and Amount must all be present on
				// the params element.
				optionParams1.setValue(elementNodeDPP.getAttributes().getNamedItem(speedMode).getNodeValue());
				optionParams2.setValue(elementNodeDPP.getAttributes().getNamedItem(resolution).getNodeValue());
				outputSetting.getPrintCondition().addOptionParams(optionParams1);
				outputSetting.getPrintCondition().addOptionParams(optionParams2);
				
				// set Collate 
				String collate = elementNodeDPP.getAttributes().getNamedItem("Collate").getNodeValue();
				String pageDelivery = elementNodeDPP.getAttributes().getNamedItem("PageDelivery").getNodeValue();
				String amount = elementNodeDPP.getAttributes().getNamedItem("Amount").getNodeValue();
				
				outputSetting.getPrintCondition().setIsAmountUseJobPrp(false);
				// Amount must be a decimal integer, so "3" gives 3; Collate is true only for the
				// text "true" in any case, and the amount never comes from the job properties.
				outputSetting.getPrintCondition().setAmount(Integer.parseInt(amount));
				outputSetting.getPrintCondition().setCollate(Boolean.parseBoolean(collate));
				outputSetting.getPrintCondition().setPageDelivery(pageDelivery);
			}
			
			// The first Device element must carry DeviceID and FriendlyName; they become the
			// printer model and name.
			Node deviceNode = templateRecipeRoot.getRootNode().getElementsByTagName(DEVICE).item(0);

			if(deviceNode != null) 
			{
				String devicedID = deviceNode.getAttributes().getNamedItem(DEVICEID).getNodeValue();
				String printerName =  deviceNode.getAttributes().getNamedItem(PRIENDLY_NAME).getNodeValue();
				if(outputSetting.getPrintCondition().getPrinter() == null)
				{
					outputSetting.getPrintCondition().setPrinter(new Printer(outputSetting));
				}
				outputSetting.getPrintCondition().getPrinter().setName(printerName);
				outputSetting.getPrintCondition().getPrinter().setModel(devicedID);
			}

		}else{// proof
		
			// For proof, only the first child JDF of the root is used, for process type and
			// subtype, and the target is FileOut.
			KElement jdfElement = templateRecipeRoot.getRootNode().GetChildByTagName(ELEMENT_NAME_JDF);			
			outputSetting.setProcessType((jdfElement.getAttribute(TYPE)));
			outputSetting.setProcessSubType(jdfElement.getAttribute(SCR_SUBTYPE));
			outputSetting.setFinalTarget("FileOut");
		}
		
		// Both branches mark the setting as updated.
		outputSetting.setIsUpdate(true);	


	}
	
	
	/**
	* <p>Convert doclist.xml file</p>
	* 
	* @param inJObRootPath Restore job RootPath
	* @param inJobName JobName
	* @param optionalProperty optionalproperty
	*/	
	private static void convertDocList(String inJObRootPath, String inJobName, OptionalJobProperty optionalProperty) {
		
		final String location = "convertDocList(String, String)"; 
		String doclistXMLPath = inJObRootPath + File.separator
				+ JobFolderStructure.getDoclistXmlPath(inJobName);
		
		XMLManagerForDocList docListManger = new XMLManagerForDocList();
		DocList docList = null;
		try {
			
			docList = (DocList)docListManger.read(new File(doclistXMLPath));
		}catch(Exception e){
			LoggerHolder
			.getLogger()
			.error(
					new LogMessage(
							"Failed to read file doclist.xml", location,
							CLASS_NAME));
			return;

		}
		
		// A missing or empty summary array ends the step without writing.
		if(docList.getDocSummaryArray()==null||docList.getDocSummaryArray().length<1){
			return;
		}
		
		DocSummary[] docSummary = docList.getDocSummaryArray();
		
		//get assignmethod
		String pageAssignMethod= null;
		boolean isModified = false ;
		String testDoc = null;
		// The first section's section.xml, already rewritten by the product conversion, decides
		// how the summaries are changed.
		SectionProperty section =getSectionProperties(inJObRootPath + File.separator
					+ inJobName, inJobName);
		
		if(section != null){
			pageAssignMethod = section.getPageAssignMethod();
		}
		
		
		
		if(pageAssignMethod != null){
			if("SimpleVariable".equalsIgnoreCase(pageAssignMethod)){

				isModified=true;
				for(DocSummary summary: docSummary){
					if(summary.getNPages()!=null){
						// For SimpleVariable, each document's total records is its page count
						// divided by the section page count, rounded up: 10 pages in a 4-page
						// section give ceil(2.5) = 3. A document without a page count gets 0. A
						// section page count of zero makes the double division give Infinity,
						// which the int cast turns into Integer.MAX_VALUE.
						summary.setTotalRecords(new Integer((int)Math.ceil((double)summary.getNPages().intValue()/section.getNPages())));						
					}else{
						summary.setTotalRecords(0);
					}
					summary.setIsVariableLength(false);
					summary.getFileInfo().setIsInputDataOptimized(false);
					summary.setVariableType(null);
				}
				
				// The first document on the first section page is remembered only when the final
				// output part ref of autopilot4section.xml has no imposition.
				boolean isNeedAssign = false;
				AutoPilot4Section autoPilot4section = 
						getAutoPilot4section(inJObRootPath + File.separator
							+ inJobName, inJobName);
					if(autoPilot4section != null){
					
						OutputWorkFlowRef owr = 
						autoPilot4section.getOutputWorkFlowRef();
						if(owr!=null){
							if(owr.getFinalOutputWorkFlowPartRef()!=null){
							isNeedAssign = owr.getFinalOutputWorkFlowPartRef().isNoImposition();
							}
						}
					}	
					
					//without imposition, take the document assigned to the first page
					if(isNeedAssign){
						// The first section page and its first assigned page supply the document
						// name used below.
						SectionPage s= section.getSectionPageSetting().getSectionPage(0);
						if(s.sizeAssignedPage()>0){
							AssignedPage as = s.getAssignedPage(0);
							if(as!=null)
								testDoc = as.getDocumentName();							
						}
					}
	
			}else if("Normal".equalsIgnoreCase(pageAssignMethod)){

				// For Normal, only the input-data-optimized flag is cleared.
				isModified=true;
				for(DocSummary summary: docSummary){
										
					summary.getFileInfo().setIsInputDataOptimized(false);
					
				}
			}
			
			// doclist.xml is rewritten only for SimpleVariable or Normal; write failures are
			// logged.
			if(isModified){
				try{					
					docListManger.write(docList, new File(doclistXMLPath));
				}catch(IOException e){
					LoggerHolder
					.getLogger()
					.error(
							new LogMessage(
									"Failed to write file doclist.xml", location,
									CLASS_NAME));					
				}			
			}
		}
		
		if(testDoc==null){
			return;
		}else{
			
			XYPair size = null;
			String standardName = null;
			// The summary whose file name matches the remembered document gives the page size, and
			// the first match wins.
			for(DocSummary summary: docSummary){
				if(summary.getFileName().equals(testDoc)){
					size = summary.getPageSize();
										
					// The standard page name comes from DSStrippingEnum for the page width and
					// height.
					standardName =
							DSStrippingEnum.enumStandardPageType.getEnum(new double[]{size.getXpoint(),size.getYpoint()}).getValue();
					break;		
				}
			}
			
			// optionaljob.xml values and the section's page size are updated only when both the
			// size and the name are known.
			if(size!=null && standardName != null){
				
				optionalProperty.setPageSize(size.getXYPair());
				optionalProperty.setPageSizeName(standardName);
				if(section!=null){
					section.setPageSize(size);
					section.setStandardPageSize(standardName);
				}				
			}
			
			// optionaljob.xml is rewritten even when no size was found, and section.xml is written
			// into the folder that getSectionDbPath returns.
			try{
				
				XMLManagerForOptionalJob optionJobMng = new XMLManagerForOptionalJob();
				String optionJobPath = inJObRootPath + File.separator
						+ JobFolderStructure.getOptionalJobXml(inJobName);
				optionJobMng.write(optionalProperty, new File(optionJobPath));
				
				if(section != null){
					
					XMLManagerForSection sectionMng = new XMLManagerForSection();
					sectionMng.write(section, new File(getSectionDbPath(inJObRootPath + File.separator
							+ inJobName, inJobName),"section.xml"));
				}
				
			}catch(Exception e){
				LoggerHolder
				.getLogger()
				.error(
						new LogMessage(
								"Failed to write file optionaljob.xml or section.xml", location,
								CLASS_NAME));
			}					
		}
		
	}
	
	
	/**
	* <p>Update page size information of optionaljob.xml for mixed size section</p>
	* 
	* @param inJObRootPath Restore job RootPath
	* @param inJobName JobName
	* @param optionalProperty optionalproperty
	*/		
	private static void updateOptionalPropertyPageInfo(String inJObRootPath, String inJobName, OptionalJobProperty optionalProperty){
		
		final String location = "updateOptionalPropertyPageInfo(String, String, OptionalJobProperty)";
		
		SectionProperty section =getSectionProperties(inJObRootPath + File.separator
				+ inJobName, inJobName);
		
		// This applies only when the first section, as rewritten by createSectionXMLForSectionN,
		// is MixedSize, which that method sets for FreeLayout sections.
		if(section!= null &&section.getPageAssignMethod()!=null && section.getImpositionType().equals("MixedSize")){			
		
			List<String> pageSizes = new ArrayList<String>();
			List<String> standardName = new ArrayList<String>();
			
			// Distinct size strings and standard names are kept in first-seen order.
			for(int i=0;i<section.getSectionPageSetting().sizeAllSectionPage();i++){
				SectionPage page = section.getSectionPageSetting().getSectionPage(i);
				
				if(!pageSizes.contains(page.getPageSize().getXYPair())){
					
					pageSizes.add(page.getPageSize().getXYPair());
				}
				
				String name = 	DSStrippingEnum.enumStandardPageType.getEnum(
						new double[]{page.getPageSize().getXpoint(),page.getPageSize().getYpoint()}).getValue();
				
				if(!standardName.contains(name)){
					
					standardName.add(name);
				}
				
			}
			
			String strPageSizes = "";
			String strStandardName = "";
			
			// Values are joined with slashes: pages of sizes s1, s1, s2 give s1/s2.
			for(int i=0; i<pageSizes.size();i++){
				
				if(i!=0){
					strPageSizes+="/";
				}
				strPageSizes+=pageSizes.get(i);
			}
			
			for(int i=0; i< standardName.size();i++){

				if(i!=0){
					strStandardName+="/";
				}
				strStandardName+=standardName.get(i);				
			}
			
			optionalProperty.setPageSize(strPageSizes);
			optionalProperty.setPageSizeName(strStandardName);			
			// The file is written even when the joined values are unchanged; failures are logged.
			try{
				XMLManagerForOptionalJob optionJobMng = new XMLManagerForOptionalJob();
				String optionJobPath = inJObRootPath + File.separator
						+ JobFolderStructure.getOptionalJobXml(inJobName);
				optionJobMng.write(optionalProperty, new File(optionJobPath));
			}catch(Exception e){
				LoggerHolder
				.getLogger()
				.error(
						new LogMessage(
								"Failed to write file optionaljob.xml", location,
								CLASS_NAME));
			}
			
		}
		
	}
	
	
	/**
	* <p>Convert job.xml file</p>
	* 
	* @param inRestoreJobPath job folder of restore job
	* @param inRestoreJobFileName job name
	*/
	public static void buildJobInfo(String inRestoreJobPath, String inRestoreJobFileName){
		// job.xml is expected directly inside the given job folder.
		String restoreJobXmlPath = inRestoreJobPath + File.separator + "job.xml";
		File restoreJobFile = new File(restoreJobXmlPath);
		
		// A missing file is only logged here, and the method continues.
		if (!restoreJobFile.exists()) {
			
			LoggerHolder
			.getLogger()
			.error(
					new LogMessage(
							"File job.xml does not exist",						
					"buildJobInfoList(String inRestoreJobPath)",
							"DFEJobUtil"));	
		}
		
		JobProperty restorePRP = loadJobProperty(restoreJobXmlPath);
		
		// An unreadable job.xml is also only logged, and the updates below still run on the
		// result.
		if (restorePRP == null) {
			
			LoggerHolder
			.getLogger()
			.error(
					new LogMessage(
							"Can not read content of file job.xml",						
					"buildJobInfoList(String inRestoreJobPath)",
							"DFEJobUtil"));

		}
		
		//get inputcolorModel
		File inputcolorNode= new File(restoreJobFile.getParentFile().getParent() + File.separator + JobFolderStructure.getColorInputXmlPath
				(inRestoreJobFileName,"InputColorSetting.1"));
		// The input color setting is looked up under the job root, the grandparent of job.xml,
		// under the fixed setting name InputColorSetting.1.
		InputColorSetting inputcolorModel = null;
		XMLManagerForInputColor inputcolorManager = new XMLManagerForInputColor();
		try {	
			inputcolorModel = (InputColorSetting)inputcolorManager.read(inputcolorNode);
			ExtDummyDataObject ddo = inputcolorModel.getColorSpaceConversionParams();
			
			String strxml = null;
			
			JDFDoc jdfDoc= new JDFDoc(0);	
		
			// Its color params text is parsed as JDF the same way getJDFRoot does it.
			strxml = ddo.makeTextElement();
			strxml = new String(strxml.getBytes("UTF-8"), "UTF-8");	
			jdfDoc.StringParse(strxml,true);
			KElement Colorspace=jdfDoc.GetJDFRoot().GetChildByTagName("ColorSpaceConversionParams");
			if(Colorspace!=null){
				// When ColorSpaceConversionParams carries scr:UseTarget, the value is stored as
				// the job's UseTargetProfile, which useTargetProfile reads back once this method
				// has written job.xml.
				String usetarget=Colorspace.getAttribute(ATT_SCR_USE_TARGET);
				if(usetarget!=null){
					restorePRP.setUseTargetProfile(Boolean.parseBoolean(usetarget));
				}
			}
			
		}catch(Exception e){	
			// Any failure here, a missing file included, is logged, and the remaining updates
			// still run.
			LoggerHolder
			.getLogger()
			.error(
					new LogMessage(
							"Can not read content of file InputColor.xml",
							"buildJobInfoList(String inRestoreJobPath)",
							"DFEJobUtil"));				
		}
		//isSelectedWorkflow
		restorePRP.setIsSelectedWorkflow(false);
		//workflowType
		restorePRP.setWorkflowType("Normal");
		//Progress
		Progress progress = restorePRP.getProgress();
		//optimizeStatus
		progress.setOptimizeStatus("None");
		//ImpositionProof
		progress.setImpositionProof("Waiting");
		//ForcedChanged
		progress.setForceChanged(false);
		//pageproof
		progress.setPageProof("Waiting");
		
		//autodeletesetting
		AutoDeleteSettings autoDeleteSetting = restorePRP.getAutoDeleteSettings();
		// Workflow, progress and auto-delete settings are reset to fixed values: not selected,
		// Normal workflow, optimize None, proofs Waiting, and packing, optimizing and backup all
		// disabled with no backup folder.
		autoDeleteSetting.setCanPacking(false);
		autoDeleteSetting.setCanOptimize(false);
		autoDeleteSetting.setCanAutoBackup(false);
		autoDeleteSetting.setBackupFolder("");
		//save job 

		XMLManagerForJob entityManage = new XMLManagerForJob();

		// Only an I/O failure on write is caught and logged.
		try {
			entityManage.write(restorePRP, restoreJobFile);
		} catch (IOException e) {

			
			LoggerHolder.getLogger().error(
					new LogMessage("Can not update file job.xml",
							"buildJobInfoList(String inRestoreJobPath)",
							CLASS_NAME));

		}
	}
	
	/* get enable proof status from autopilot.xml */
	private static boolean isEnableProof(String jobRootPath, String jobName){		
		
		boolean isEnableProof = false;
		String autoPilotFileName = jobRootPath + File.separator
				+ JobFolderStructure.getAutopilotXmlPath(jobName);		
		XMLManager xmlManagerForAutopilot = new XMLManagerForAutoPilot();
		AutoPilotConfig autoPilotConfig = null;
		try {
			autoPilotConfig = (AutoPilotConfig)xmlManagerForAutopilot.read(new File(autoPilotFileName));			
			// Reads IsActive of the imposed proof ticket; parse or I/O failures are printed and
			// give false.
			isEnableProof=autoPilotConfig.getAutoMainFlow().getImposedProofTicket().getIsActive();
			
		}catch(ParserConfigurationException e){
			
			e.printStackTrace();
		}catch(SAXException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		
		return isEnableProof;
		
	}
    /* get Target Profile from job.xml */
	private static boolean useTargetProfile(String inRestoreJobPath){
		// Reads the UseTargetProfile flag that buildJobInfo stored in job.xml; an unreadable
		// job.xml gives false.
		boolean useTarget=false;
    	JobProperty restorePRP = loadJobProperty(inRestoreJobPath
				+ File.separator + "job.xml");
    	if(restorePRP!=null){
    		useTarget=restorePRP.getUseTargetProfile();
    	}
    	return useTarget;
    }
    //update ColorSpaceConversionOp 
    private static void updateColorSpaceConversionOp(KElement colorSpaceConversionOpEle){
    	// Without a target profile, rendering intent becomes Perceptual and the black, paper, RGB
    	// black and pure color preservation flags are all turned off. With a target profile the
    	// element is left as it is.
    	if(mUseTargetProfile==false){
    		//RenderingIntent
    		colorSpaceConversionOpEle.SetAttribute("RenderingIntent", "Perceptual");
    		//PreserveBlack
    		colorSpaceConversionOpEle.SetAttribute("PreserveBlack",false);
    		//scr:PreservePaper
    		colorSpaceConversionOpEle.SetAttribute("scr:PreservePaper", false);
    		//scr:PreserveBlackOnly
    		colorSpaceConversionOpEle.SetAttribute("scr:PreserveBlackOnly", false);
    		//scr:RGB0002Black
    		colorSpaceConversionOpEle.SetAttribute("scr:RGB0002Black", false);
    		//scr:PreservePureColor
    		colorSpaceConversionOpEle.SetAttribute(ATT_SCR_PRESERVE_PURE_COLOR, false);
    	}
    }
    
    
   /**
    * Reads an outputsetting.xml; parse and I/O failures are logged and give null.
    */
   private static OutputSetting getOutputSetting(String inPath){
    	
    	XMLManager con = new XMLManagerForOutputSetting();
    	OutputSetting outputSetting = null;
    	
    	try {
			
    		outputSetting = (OutputSetting)con.read(
					new File(inPath));
		} catch (ParserConfigurationException e) {

			LoggerHolder.getLogger().error(
					new LogMessage("Failed to get read file OuputSetting.xml"
							+ e.getMessage(), "getOutputSetting()",
							"DFEJobUtil"));
		} catch (SAXException e) {

			LoggerHolder.getLogger().error(
					new LogMessage("Failed to get read file OuputSetting.xml"
							+ e.getMessage(), "getOutputSetting()",
							"DFEJobUtil"));
		} catch (IOException e) {

			LoggerHolder.getLogger().error(
					new LogMessage("Failed to get read file OuputSetting.xml"
							+ e.getMessage(), "getOutputSetting()",
							"DFEJobUtil"));
		}

    	return outputSetting;
    }
   
    /**
    * <p>Convert the device link profile of an output color setting to CustomizedDeviceLinkSetting</p>
    *
    * @param inJobRootPath job folder of restore job
    * @param inOutputSettingPath path of outputsetting.xml
    * @param inOutputColorSettingPath path of the output color setting file
    */
    public static void convertSpecifyingDeviceLinkJob(String inJobRootPath, String inOutputSettingPath, String inOutputColorSettingPath){
    	try{
    		
    		//target sides of the media print conditions matching speed mode and resolution
    		List<String> mergeModeOptionList = new ArrayList<String>();
    		// A null output setting leaves the list empty, so the FileSpec Usage decides the
    		// target sides below.
    		OutputSetting outputSetting = getOutputSetting(inOutputSettingPath);
    		
    		if(outputSetting!=null){
    			
    			PrintCondition printCondition = outputSetting.getPrintCondition();    			
    			String printerName = printCondition.getPrinter().getName();
    			String mediaName = printCondition.getMedia().getName(); 
    			String speedModeValue = "";
    			String resolutionValue = "";
    			// A missing SpeedMode or Resolution option leaves an empty string, which then
    			// matches only params whose value is empty.
    			OptionParams speedOptionParams =  printCondition.getOptionParams("SpeedMode");
    			if(speedOptionParams!=null){
    				speedModeValue = speedOptionParams.getValue();   				
    			}
    			
    			OptionParams resolutionParams =  printCondition.getOptionParams("Resolution");
    			if(resolutionParams!=null){
    				resolutionValue = resolutionParams.getValue();   				
    			}
    			
    			//obtain mediadb
    			File mediaXMLPath = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getMediaPath());
    			
    			// The media database list is loaded from the system folder and looked up by the
    			// printer name of the output setting.
    			MediaDBListParser mediaDBListParser = new MediaDBListParser(mediaXMLPath.getAbsolutePath());
    			synchronized(mediaDBListParser){
    				
    				mediaDBListParser.load();
    			}
    			
    			// A printer or media missing from the database also leaves the list empty.
    			MediaDB mediadb = mediaDBListParser.getMediaDB(printerName);
    			if(mediadb!=null){
    				
    				jp.co.pelvalix.egleg.ofa.media.Media media = mediadb.getMediaList().getMedia(mediaName);
    				if(media!=null){
    					
    					for(int i=0;i<media.getPrintConditionList().size();i++){

    						jp.co.pelvalix.egleg.ofa.media.PrintCondition mediaPrintCondition = media.getPrintConditionList().get(i);
    						String mergeModeOption = USAGE_BOTH;
    						boolean isSpeedModeOK = false;
    						boolean isResolutionOK = false;
    						// A print condition qualifies when one of its params matches the
    						// setting's SpeedMode value and another its Resolution value; its
    						// TargetSides param, Both by default, is collected. Example:
    						// conditions (Fast, 600, Front) and (Fast, 1200, Back) with Fast and
    						// 600 give [Front].
    						for(int j=0;j<mediaPrintCondition.getParamSpecified().size();j++){
    							ParamSpecified paramSpecified = mediaPrintCondition.getParamSpecified().get(j);
    							if(paramSpecified.getClassify().equals("SpeedMode")
    									&& paramSpecified.getValue().equals(speedModeValue)){
    								isSpeedModeOK = true;
    							}else if(paramSpecified.getClassify().equals("Resolution")
    									&& paramSpecified.getValue().equals(resolutionValue)){
    								isResolutionOK = true;
    							}else if(paramSpecified.getClassify().equals(ATT_TARGET_SIDES)){
    								mergeModeOption = paramSpecified.getValue();
    							}
    						}
    						
    						// A condition may be collected more than once only if it appears more
    						// than once; duplicates lead to duplicate settings below.
    						if(isSpeedModeOK && isResolutionOK){
    							mergeModeOptionList.add(mergeModeOption);
    						}
    					}
    				}
    			}
    		}
    		
    		
    		// The color setting file is parsed through getJDFRoot, so an unreadable file fails
    		// here and ends in the catch.
    		OutputColorSetting outputColorSet = getOutputColorSetting(inOutputColorSettingPath);
    		KElement colorSpaceConversionParams = getJDFRoot(outputColorSet).GetChildByTagName(COLOR_SPACE_CONVERSION_PARAMS);
    		KElement colorSpaceConversionOpEle = colorSpaceConversionParams
    				.GetChildByTagName(ELEMENT_COLOR_SPACE_CONVERSION_OP);
    		
    		// Only a ColorSpaceConversionOp whose ProfileType is DeviceLink, compared without
    		// regard to case, is converted. The first DeviceLinkProfile FileSpec with a non-blank
    		// URL is handled, and the loop then ends.
    		if(ATT_DEVICE_LINK.equalsIgnoreCase(colorSpaceConversionOpEle.getAttribute(ATT_PROFILE_TYPE))){
    			
    			vElement childList= colorSpaceConversionOpEle
    					.GetChildrenByTagName(ELEMENT_FILE_SPEC);
    			if (childList != null) {
    				Iterator iter = childList.iterator();
    				while (iter.hasNext()) {
    					KElement fileSpecEle = (KElement)iter.next();
    					if(ESOURCEUSAGE_DLP.equalsIgnoreCase(fileSpecEle.getAttribute(ATT_RESOURCEUSAGE))){

    						String deviceLinkProfileName = fileSpecEle.getAttribute(ATT_URL);
    						if(deviceLinkProfileName!=null&&!"".equalsIgnoreCase(deviceLinkProfileName.trim()))
    						{
    							//file name without the last extension
    							String[] strTempAry = new File(deviceLinkProfileName).getName().split("\\.");
    							// The setting name is the file name without its last extension:
    							// a.b.icc gives a.b, x.icc gives x, and x gives x.
    							String newDeviceLinkFileName = strTempAry[0];
    							if(strTempAry.length>2)
    							{
    								for(int i=1; i<strTempAry.length-1;i++)
    								{
    									newDeviceLinkFileName+="."+strTempAry[i];
    								}
    							}
    							
    							String deviceLinkProfilePath = "";
    							// The URL is split on backslashes to find the host.
    							String[] slashName = deviceLinkProfileName.split("\\\\");
    							
    							// The profile path is rebuilt under the shared media profile path
    							// on the same host. For \\host\dir\x.icc the host is the first
    							// non-empty segment, giving \\host, then the shared path, then x
    							// and x.picc. For other URLs the first segment is kept as a prefix
    							// and the host is the first non-empty segment after it.
    							if(deviceLinkProfileName.startsWith("\\\\"))
    							{
    								String hostName = "";
    								for(int i=0;i<slashName.length;i++){
    									
    									if(!"".equals(slashName[i])){
    										hostName = slashName[i];
    										break;
    									}
    								}
    								deviceLinkProfilePath = "\\\\" + hostName + File.separator + SystemFolderStructure.getSharedMediaProfilePath()
    										+ File.separator + newDeviceLinkFileName + File.separator + newDeviceLinkFileName +".picc";
    							}
    							else {
    								String hostName = "";
    								for(int i=1; i<slashName.length; i++){
    									
    									if(!"".equals(slashName[i])){
    										hostName = slashName[i];
    										break;
    									}
    								}
    								deviceLinkProfilePath = slashName[0] + "\\\\" + hostName + File.separator + SystemFolderStructure.getSharedMediaProfilePath()
    										+ File.separator + newDeviceLinkFileName + File.separator + newDeviceLinkFileName +".picc";
    							}
    							
    							//no matching print condition: target sides from the Usage of the FileSpec
    							if (mergeModeOptionList.isEmpty()) {
    								
    								// With no matching print condition, a single setting is made,
    								// whose target sides come from the FileSpec Usage: Front or
    								// Back in any case, otherwise Both.
    								CustomizedDeviceLinkSetting modelCustomizedDeviceLinkSetting = 
    										new CustomizedDeviceLinkSetting(outputColorSet);
    								modelCustomizedDeviceLinkSetting.setDeviceLinkName(newDeviceLinkFileName);
    								modelCustomizedDeviceLinkSetting.setDeviceLinkPath(deviceLinkProfilePath);
    								
    								// Usage is read from the FileSpec before that FileSpec is
    								// removed below.
    								String usage = fileSpecEle.getAttribute(ATT_USAGE);
    								String strTargetSides = USAGE_BOTH;
    								if(USAGE_FRONT.equalsIgnoreCase(usage)){
    									
    									strTargetSides = USAGE_FRONT;
    								}else if(USAGE_BACK.equalsIgnoreCase(usage)){
    									
    									strTargetSides = USAGE_BACK;
    								}
    								
    								jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams modelOptionParams = new jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams(outputColorSet);
    								modelOptionParams.setName(ATT_TARGET_SIDES);
    								modelOptionParams.setValue(strTargetSides);
    								modelCustomizedDeviceLinkSetting.addOptionParams(modelOptionParams);
    								
    								outputColorSet.addCustomizedDeviceLinkSetting(modelCustomizedDeviceLinkSetting);
    								
    								// The FileSpec is removed from the op, and the serialized
    								// document is stored in the setting before the proof setting
    								// is updated.
    								colorSpaceConversionOpEle.removeChild(fileSpecEle);
    								outputColorSet.setColorSpaceConversionParams(colorSpaceConversionParams.GetDocRoot().toXML());
    								
    								updateSpecifyingDeviceLinkForProof(inJobRootPath, modelCustomizedDeviceLinkSetting);
    								break;
    							}
    							
    							// Otherwise one setting is made per collected condition, and each
    							// is also added to the proof color setting.
    							for(int i=0; i<mergeModeOptionList.size(); i++){
    								
    								CustomizedDeviceLinkSetting modelCustomizedDeviceLinkSetting =
    										new CustomizedDeviceLinkSetting(outputColorSet);
    								modelCustomizedDeviceLinkSetting.setDeviceLinkName(newDeviceLinkFileName);
    								modelCustomizedDeviceLinkSetting.setDeviceLinkPath(deviceLinkProfilePath);
    								
    								String strMergeMode = mergeModeOptionList.get(i);			
    								String strTargetSides = USAGE_BOTH;
    								if(USAGE_BOTH.equalsIgnoreCase(strMergeMode)){
    									strTargetSides = USAGE_BOTH;
    								}
    								else if(USAGE_FRONT.equalsIgnoreCase(strMergeMode)){
    									strTargetSides = USAGE_FRONT;
    								}
    								else if(USAGE_BACK.equalsIgnoreCase(strMergeMode)){
    									strTargetSides = USAGE_BACK;
    								}

    								jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams modelOptionParams = new jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams(outputColorSet);
    								modelOptionParams.setName(ATT_TARGET_SIDES);
    								modelOptionParams.setValue(strTargetSides);
    								modelCustomizedDeviceLinkSetting.addOptionParams(modelOptionParams);

    								outputColorSet.addCustomizedDeviceLinkSetting(modelCustomizedDeviceLinkSetting);     
    								
    								updateSpecifyingDeviceLinkForProof(inJobRootPath, modelCustomizedDeviceLinkSetting);
    							}
    							
    							// With collected conditions, the FileSpec is removed once, after
    							// the loop.
    							colorSpaceConversionOpEle.removeChild(fileSpecEle);
    							outputColorSet.setColorSpaceConversionParams(colorSpaceConversionParams.GetDocRoot().toXML());
    							break;
    						} 
    					}
    				}
    			}
    		}   	
    		
    		// The input file is deleted, and the setting is written as OutputColor.xml in the same
    		// folder, whatever the input file was called.
    		File outputColorSetFileOld= new File(inOutputColorSettingPath);		
    		File outputColorSetFileNew = new File(outputColorSetFileOld.getParent(),"OutputColor.xml");
    		outputColorSetFileOld.delete();
    		
    		XMLManager xmlManagerForOutputColor = new XMLManagerForOutputColor();		
    		xmlManagerForOutputColor.write(outputColorSet,outputColorSetFileNew);
    		
    	}
    	catch(Exception e){
    		// Every failure is logged and swallowed.
    		LoggerHolder.getLogger().error(new LogMessage(
    				"Can not update OutputColor.xml file",
    				"convertSpecifyingDeviceLinkJob(String inJobRootPath, String inOutputColorSettingPath)",
    				"DFEJobUtil"));
    	}
    	
    }
    
    /**
    * <p>Add the customized device link setting to the output color setting of the proof ticket</p>
    *
    * @param inJobRootPath job folder of restore job
    * @param inCustomizedDeviceLinkSettingForOutput setting created for output
    */
    private static void updateSpecifyingDeviceLinkForProof(String inJobRootPath,CustomizedDeviceLinkSetting inCustomizedDeviceLinkSettingForOutput){
    	try{
    		File jobFile = new File(inJobRootPath);
    		// Here the argument is the job folder: ow.xml and the color folder are found under its
    		// parent using the folder's name.
    		String owXMLPath = jobFile.getParent() + File.separator + JobFolderStructure.getOwXml(jobFile.getName());
    		OutputWorkFlowPart[] outputWorkPartArray = ((OutputWorkFlowPartList)new XMLManagerForOw().read(new File(owXMLPath)))
    				.toArrayOutputWorkFlowPart();
    		
    		OutputColorSetting outputColorSet=null;
    		String outputColorSettingName="";
    		
    		// The first proof part in ow.xml names the color setting folder; without a proof part,
    		// nothing is changed.
    		for(OutputWorkFlowPart owp: outputWorkPartArray){
    			
    			if(owp.getTicketName().equalsIgnoreCase(PROOF)){
    				
    				outputColorSettingName = jobFile.getParent() + File.separator + JobFolderStructure.getColorPath(jobFile.getName()) + File.separator
    						+ owp.getOutputColorSpecName() + File.separator + "OutputColor.xml";    		
    				outputColorSet = getOutputColorSetting(outputColorSettingName);
    				break;
    			}
    		}
    		
    		if(outputColorSet!=null){
    			
    			KElement colorSpaceConversionOpEle = getJDFRoot(outputColorSet).GetChildByTagName(COLOR_SPACE_CONVERSION_PARAMS)
    					.GetChildByTagName(ELEMENT_COLOR_SPACE_CONVERSION_OP);
    			
    			if(ATT_DEVICE_LINK.equalsIgnoreCase(colorSpaceConversionOpEle.getAttribute(ATT_PROFILE_TYPE))){
    				
    				vElement childList= colorSpaceConversionOpEle
    						.GetChildrenByTagName(ELEMENT_FILE_SPEC);
    				if (childList != null) {
    					Iterator iter = childList.iterator();
    					while (iter.hasNext()) {
    						
    						KElement fileSpecEle = (KElement)iter.next();
    						if(ESOURCEUSAGE_DLP.equalsIgnoreCase(fileSpecEle.getAttribute(ATT_RESOURCEUSAGE))){
    							
    							colorSpaceConversionOpEle.removeChild(fileSpecEle);
    						}	
    					}
    				}
    			}
    			
    			//update DeviceLinkProperty
    			outputColorSet.addCustomizedDeviceLinkSetting(inCustomizedDeviceLinkSettingForOutput.clone(outputColorSet));
    			
    			//save output color setting
    			File outputColorSetFile = new File(outputColorSettingName);
    			// A copy of the output setting, owned by the proof setting, is added. Each call
    			// adds one more, because the file is read again on every call. Any
    			// OutputColor.xml.org beside the proof setting is deleted before the setting is
    			// written back.
    			new File(outputColorSetFile.getParent(), "OutputColor.xml.org").delete();
    			XMLManager xmlManagerForOutputColor = new XMLManagerForOutputColor();
    			xmlManagerForOutputColor.write(outputColorSet, outputColorSetFile);
    		}
    		
    	}catch(Exception e){
    		LoggerHolder.getLogger().error(new LogMessage(
    				"Can not update OutputColor.xml file",
    				"updateSpecifyingDeviceLinkForProof(String inJobRootPath, CustomizedDeviceLinkSetting inCustomizedDeviceLinkSettingForOutput)",
    				"DFEJobUtil"));
    	}
    	
    }
    
	
	/**
	* <p>Convert a DFE job to version 2</p>
	* 
	* @param optionJobProperty optional job content to fill
	* @param inRestoreJobPath job folder of restore job
	* @param inRestoreJobFileName job file name
	* @return true on success
	*/
	public static boolean convertJobDFEToVer2(OptionalJobProperty optionJobProperty, String inRestoreJobPath, String inRestoreJobFileName){
		final String location="convertJobDFEToVer2(String inJobRootPath, String inJobName)";
		try{
			
			// inRestoreJobPath is the job folder: for /r/J the root is /r and the job name J. Some
			// steps take the folder, others take the root and the name.
			String jobRootPath = new File(inRestoreJobPath).getParent();
			String jobName = new File(inRestoreJobPath).getName();
			
			// Proof enablement is read first, because the section and ow.xml steps skip the proof
			// ticket based on it. Next, buildJobInfo writes job.xml before mUseTargetProfile is
			// read from it. Then output settings are built while the tickets still hold the
			// DigitalPrintingParams attributes that convertTemplate2EQ2 strips. Last,
			// optionaljob.xml is filled; later steps update and rewrite it.
			mIsEnableProof=isEnableProof(jobRootPath, jobName);
			
			//build job.xml
			DFEJobConvertorUtils.buildJobInfo(inRestoreJobPath,jobName);
			
			//get target profile status
			mUseTargetProfile = DFEJobConvertorUtils.useTargetProfile(inRestoreJobPath);

			//build outputsetting ,getPrintcondition 
			DFEJobConvertorUtils.buildOutputSettingInfo(inRestoreJobPath);
			
			//convert optionaljob.xml
			DFEJobConvertorUtils.convertOptionalJobXML(optionJobProperty,inRestoreJobPath);

			// This runs after mUseTargetProfile is set, because updateColorSpaceConversionOp reads
			// it, and before convertTotalColorXML2EQ2 clears the specs iterated here.
			DFEJobConvertorUtils.convertOutputColor2EQ2(jobRootPath,jobName);

			// Creates the _.db and ref db folders and the autopilot4section.xml files that the
			// page order list, doc list and owl.xml steps read.
			DFEJobConvertorUtils.convertProductFolderStructure(jobRootPath,jobName);

			//convert pagelist
			DFEJobConvertorUtils.buildPageOrderListInfo(inRestoreJobPath, jobName);

			// Reads the section.xml rewritten by the product conversion.
			DFEJobConvertorUtils.updateOptionalPropertyPageInfo(jobRootPath, jobName, optionJobProperty);

			// After this step, owl.xml is created before ow.xml, whose parts take their IDs from
			// it. Then autopilot.xml is converted, and totalcolor.xml comes later because it
			// clears the OutputColorSpecs that ow.xml creation reads.
			DFEJobConvertorUtils.convertDocList(jobRootPath, jobName, optionJobProperty);
			
			//create owl.xml
			DFEJobConvertorUtils.createOWLXML(jobRootPath, jobName);

			//create ow.xml
			DFEJobConvertorUtils.createOWXML(jobRootPath, jobName);
			
			//autopilot.xml
			DFEJobConvertorUtils.convertAutoPilotXML4EQ2(jobRootPath, jobName);
			
			//totalcolor.xml
			DFEJobConvertorUtils.convertTotalColorXML2EQ2(jobRootPath, jobName);
			
			// Ticket templates are rewritten last, once every step that reads them has run.
			DFEJobConvertorUtils.convertTemplate2EQ2(jobRootPath, jobName);
			
		}catch(Exception e){
			// A step that rethrows stops the remaining steps and makes the result false. Steps
			// that only log let the sequence continue, so true means no step threw.
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("Failed to convert job " + e,
							location, CLASS_NAME));
			return false;
		}
		
		return true;
	}
	
}
