/*
 * Copies colour-space-conversion settings in both directions between a JDF
 * ColorSpaceConversionParams resource and flat string parameters. spreadJDF reads the resource,
 * its ColorSpaceConversionOp, its FileSpec children and its scr: extension elements into parameter
 * keys. makeJDF writes those keys back into a resource that already exists. Either direction can
 * use a plain Map or a TicketProcess. Both entry paths wrap the target in a KeyValueMappper, so
 * the rest of the logic is the same for both stores. Each AttributeKeyPair constant ties one XML
 * attribute name to one parameter key, so the same pair drives reading through _put and writing
 * through _set.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.resource.process.JDFFileSpec;
import com.heidelberg.JDFLib.resource.process.prepress.JDFColorSpaceConversionOp;
import com.heidelberg.JDFLib.resource.process.prepress.JDFColorSpaceConversionParams;

import java.util.Iterator;
import java.util.Map;

import jp.co.pelvalix.egleg.ticket.TicketProcess;

/**
 * Implementing the key interface makes its constants usable here without qualification, for
 * example PROFILE and COLORMATCHINGSW.
 */
public class RipColorSpaceConversionParams extends RipTicketParams implements RipColorSpaceConversionParamsKey {
	private static final String ResourceName = "ColorSpaceConversionParams";
	private static final String FINAL_TARGET_DEVICE = "FinalTargetDevice";
	private static final String SOURCE_PROFILE = "SourceProfile";
	private static final String DEVICE_LINK_PROFILE = "DeviceLinkProfile";
	private static final String ATT_SCR_PROFILE_TYPE = "scr:ProfileType";
	private static final String ATT_OPERATION = "Operation";
	private static final String ATT_USAGE = "Usage";

	/**
	 * The first argument is the XML attribute name and the second is the parameter key, so
	 * Operation maps to ColorMatchingSW and RenderingIntent maps to ChangeWay.
	 */
	private static final AttributeKeyPair Operation = new AttributeKeyPair("Operation", COLORMATCHINGSW);
	private static final AttributeKeyPair RenderingIntent = new AttributeKeyPair("RenderingIntent", CHANGEWAY);
	private static final AttributeKeyPair scrAdjustRange = new AttributeKeyPair("scr:AdjustRange", ADJUSTRANGE);
	private static final AttributeKeyPair scrPreservePaper = new AttributeKeyPair("scr:PreservePaper", PAPERWHITESW);
	private static final AttributeKeyPair scrRGB0002Black = new AttributeKeyPair("scr:RGB0002Black", EDGESAVESW);
	private static final AttributeKeyPair scrPreservePureColor = new AttributeKeyPair("scr:PreservePureColor", PRESERVEPURECOLORSW);
	private static final AttributeKeyPair PreserveBlack = new AttributeKeyPair("PreserveBlack", PRESERVEBLACKSW);
	private static final AttributeKeyPair scrPreserveBlackOnly = new AttributeKeyPair("scr:PreserveBlackOnly", PRESERVEBLACKONLYSW);
	private static final AttributeKeyPair scrHighQuality = new AttributeKeyPair("scr:HighQuality", HIGHQUALITYSW);
	/**
	 * Despite the ATT_ prefix, this constant and ATT_SCRSPOTCONVERSIONOPTION are passed to
	 * GetElement and AppendElement as child element names.
	 */
	private static final String ATT_SCREMBEDTARGETICCFILESPEC = "scr:EmbedTargetICCFileSpec";
	private static final String ATT_DESCRIPTIVENAME = "DescriptiveName";
	private static final String ATT_URL = "URL";
	private static final String ATT_SCRSPOTCONVERSIONOPTION = "scr:SpotConversionOption";
	private static final String ATT_JOBSPOTURL = "JobSpotURL";
	private static final String ATT_JOBSPOTBASEURL = "JobSpotBaseURL";
	private static final AttributeKeyPair JobSpotURL = new AttributeKeyPair("JobSpotURL", SPOTCONVOP_JOBSPOTURL);
	private static final AttributeKeyPair JobSpotBaseURL = new AttributeKeyPair("JobSpotBaseURL", SPOTCONVOP_JOBSPOTBASEURL);
	
	private static final AttributeKeyPair sColorSpaceConversionMode = new AttributeKeyPair("scr:Mode", COLOR_SPACE_CONVERSION_MODE);
	private static final AttributeKeyPair sGraySW = new AttributeKeyPair("scr:GraySW", GRAY_SW);
	private static final AttributeKeyPair sProfileType = new AttributeKeyPair(ATT_SCR_PROFILE_TYPE, PROFILETYPE);
	
	private static final String ELM_SCR_DOT_GAIN = "scr:DotGain";
	/**
	 * The DotGain and ToneControl pairs reuse attribute names such as Operation and URL but carry
	 * different keys. Which element a pair is applied to decides which key is read or written.
	 */
	private static final AttributeKeyPair sDotGainOperation = new AttributeKeyPair("Operation", DOTGAIN_OPERATION);
	private static final AttributeKeyPair sDotGainURL = new AttributeKeyPair("URL", DOTGAIN_URL);
	private static final AttributeKeyPair sDotGainMediaName = new AttributeKeyPair("MediaName", DOTGAIN_MEDIA_NAME);
	private static final AttributeKeyPair sDotGainDescriptiveName = new AttributeKeyPair("DescriptiveName", DOTGAIN_DESCRIPTIVE_NAME);

	private static final String ELM_SCR_TONE_CONTROL = "scr:ToneControl";
	public static final String CONST_USAGE_FRONT = "Front";
	public static final String CONST_USAGE_BACK = "Back";
	public static final String CONST_USAGE_BOTH = "Both";
	
	/**
	 * Each of the front, back and both groups feeds one scr:ToneControl child, and that child is
	 * picked by its Usage attribute.
	 */
	private static final AttributeKeyPair sFrontToneControlOperation = new AttributeKeyPair("Operation", FRONT_TONE_CTRL_OPERATION);
	private static final AttributeKeyPair sFrontToneControlDescriptiveName = new AttributeKeyPair("DescriptiveName", FRONT_TONE_CTRL_DESCRIPTIVE_NAME);
	private static final AttributeKeyPair sFrontToneControlURL = new AttributeKeyPair("URL", FRONT_TONE_CTRL_URL);
	private static final AttributeKeyPair sFrontToneControlUsage = new AttributeKeyPair("Usage", FRONT_TONE_CTRL_USAGE);

	private static final AttributeKeyPair sBackToneControlOperation = new AttributeKeyPair("Operation", BACK_TONE_CTRL_OPERATION);
	private static final AttributeKeyPair sBackToneControlDescriptiveName = new AttributeKeyPair("DescriptiveName", BACK_TONE_CTRL_DESCRIPTIVE_NAME);
	private static final AttributeKeyPair sBackToneControlURL = new AttributeKeyPair("URL", BACK_TONE_CTRL_URL);
	private static final AttributeKeyPair sBackToneControlUsage = new AttributeKeyPair("Usage", BACK_TONE_CTRL_USAGE);

	private static final AttributeKeyPair sBothToneControlOperation = new AttributeKeyPair("Operation", BOTH_TONE_CTRL_OPERATION);
	private static final AttributeKeyPair sBothToneControlDescriptiveName = new AttributeKeyPair("DescriptiveName", BOTH_TONE_CTRL_DESCRIPTIVE_NAME);
	private static final AttributeKeyPair sBothToneControlURL = new AttributeKeyPair("URL", BOTH_TONE_CTRL_URL);
	private static final AttributeKeyPair sBothToneControlUsage = new AttributeKeyPair("Usage", BOTH_TONE_CTRL_USAGE);

	/**
	 * This attribute is read and written only on the FinalTargetDevice FileSpec.
	 */
	public static final String ATT_SCROWNERTYPE = "scr:OwnerType";
	public static final String CONST_OWNERTYPE_JOB = "Job";
	public static final String CONST_OWNERTYPE_SYSTEM = "System";

	private static final AttributeKeyPair sEmbedTargetICCName = new AttributeKeyPair("DescriptiveName", EMBEDTARGETICC_NAME);
	private static final AttributeKeyPair sEmbedTargetICCURL = new AttributeKeyPair("URL", EMBEDTARGETICC_URL);

	/**
	 * Fills params in place, so existing keys are replaced with what the element yields. A null
	 * element or a null map does nothing.
	 */
	public void spreadJDF(KElement element, Map<String, String> params) {
		if (element == null) return;
		if (params == null) return;
		spreadJDF(element, new KeyValueMappper(params));
	}

	@Override
	public void spreadJDF(KElement element, TicketProcess process) {
		if (element == null) return;
		if (process == null) return;
		spreadJDF(element, new KeyValueMappper(process));
	}

	/**
	 * Order matters here. The FinalTargetDevice FileSpec fills Profile and ProfilePath first, and
	 * a DeviceLinkProfile FileSpec under the op, read later, overwrites both. For example, a
	 * target FileSpec named A plus a device link named B leaves Profile set to B.
	 */
	private void spreadJDF(KElement element, KeyValueMappper mapper) {
		if (element == null) return;
		if (mapper == null) return;
		KElement colorSpaceConversionParamsElem = element.GetElement("ColorSpaceConversionParams");
		if (colorSpaceConversionParamsElem != null) {
			JDFColorSpaceConversionParams colorSpaceConversionParams = new JDFColorSpaceConversionParams(colorSpaceConversionParamsElem);
			JDFFileSpec fileSpec = getFileSpec(colorSpaceConversionParams, FINAL_TARGET_DEVICE);
			if (fileSpec != null) {
				mapper._putParam(PROFILE, fileSpec.GetDescriptiveName());
				mapper._putParam(PROFILEPATH, fileSpec.GetURL());
				// The owner type key is written only when the attribute is present, so a value
				// already stored under that key otherwise stays.
				String ownerType = fileSpec.GetAttribute(ATT_SCROWNERTYPE);
				if (ownerType != null) {
					mapper._putParam(PROFILE_OWNER_TYPE, ownerType);
				}
			}
			JDFColorSpaceConversionOp colorSpaceConversionOp = colorSpaceConversionParams.GetColorSpaceConversionOp();
			mapper._put(colorSpaceConversionOp, Operation);
			mapper._put(colorSpaceConversionOp, RenderingIntent);
			mapper._put(colorSpaceConversionOp, scrRGB0002Black);
			mapper._put(colorSpaceConversionOp, scrAdjustRange);
			mapper._put(colorSpaceConversionOp, scrPreservePaper);
			mapper._put(colorSpaceConversionOp, scrPreservePureColor);
			mapper._put(colorSpaceConversionOp, PreserveBlack);
			mapper._put(colorSpaceConversionOp, scrPreserveBlackOnly);
			mapper._put(colorSpaceConversionOp, scrHighQuality);
			mapper._put(colorSpaceConversionOp, sColorSpaceConversionMode);	//プロファイル適用モード
			mapper._put(colorSpaceConversionOp, sGraySW);					//グレースイッチ
			mapper._put(colorSpaceConversionOp, sProfileType);				//プロファイルタイプ
			
			// SourceProfile and DeviceLinkProfile are looked up among the op's children, not among
			// the params element's children.
			fileSpec = getFileSpec(colorSpaceConversionOp, SOURCE_PROFILE);
			if (fileSpec != null) {
				mapper._putParam(INPUT_PROFILE, fileSpec.GetDescriptiveName());
				mapper._putParam(INPUT_PROFILE_PATH, fileSpec.GetURL());
			}
			fileSpec = getFileSpec(colorSpaceConversionOp, DEVICE_LINK_PROFILE);
			if (fileSpec != null) {
				mapper._putParam(PROFILE, fileSpec.GetDescriptiveName());
				mapper._putParam(PROFILEPATH, fileSpec.GetURL());
			}

			// The first two helpers always write their keys and store an empty string when the
			// data is absent. The last two write only when their element exists.
			putScrEmbedTargetICCFileSpec(colorSpaceConversionParamsElem, mapper);
			putScrSpotConversionOption(colorSpaceConversionParamsElem, mapper);
			putScrDotGain(colorSpaceConversionParamsElem, mapper);
			putScrToneControl(colorSpaceConversionParamsElem, mapper);
		}
	}

	/**
	 * Both EmbedTargetICC keys are set on every call. A missing element or a missing attribute
	 * becomes an empty string, so any value already held under the key is replaced.
	 */
	private void putScrEmbedTargetICCFileSpec(KElement element, KeyValueMappper mapper) {
		KElement embedTargetElem = element.GetElement(ATT_SCREMBEDTARGETICCFILESPEC);
		if (embedTargetElem != null) {
			if (embedTargetElem.HasAttribute(ATT_DESCRIPTIVENAME)) {
				mapper._put(embedTargetElem, sEmbedTargetICCName);
			} else {
				mapper._putParam(EMBEDTARGETICC_NAME, "");
			}
			if (embedTargetElem.HasAttribute(ATT_URL)) {
				mapper._put(embedTargetElem, sEmbedTargetICCURL);
			} else {
				mapper._putParam(EMBEDTARGETICC_URL, "");
			}
		} else {
			mapper._putParam(EMBEDTARGETICC_URL, "");
			mapper._putParam(EMBEDTARGETICC_NAME, "");
		}
	}

	/**
	 * Follows the same pattern as the embedded ICC reader: both spot keys always end up set, and
	 * absence becomes an empty string.
	 */
	private void putScrSpotConversionOption(KElement element, KeyValueMappper mapper) {
		KElement spotOptionElm = element.GetElement(ATT_SCRSPOTCONVERSIONOPTION);
		if (spotOptionElm != null) {
			if (spotOptionElm.HasAttribute(ATT_JOBSPOTURL)) {
				mapper._put(spotOptionElm, JobSpotURL);
			} else {
				mapper._putParam(SPOTCONVOP_JOBSPOTURL, "");
			}
			if (spotOptionElm.HasAttribute(ATT_JOBSPOTBASEURL)) {
				mapper._put(spotOptionElm, JobSpotBaseURL);
			} else {
				mapper._putParam(SPOTCONVOP_JOBSPOTBASEURL, "");
			}
		} else {
			mapper._putParam(SPOTCONVOP_JOBSPOTURL, "");
			mapper._putParam(SPOTCONVOP_JOBSPOTBASEURL, "");
		}
	}

	/**
	 * This is the reverse of spreadJDF. It reads the map and writes into the element, and a null
	 * element or a null map does nothing.
	 */
	public void makeJDF(KElement element, Map<String, String> params) {
		if (params == null) return;
		if (element == null) return;
		makeJDF(element, new KeyValueMappper(params));
	}

	@Override
	public void makeJDF(KElement element, TicketProcess process) {
		if (process == null) return;
		if (element == null) return;
		makeJDF(element, new KeyValueMappper(process));
	}

	/**
	 * Only updates a ColorSpaceConversionParams child that already exists; when there is none,
	 * nothing is created. Op attributes and the SourceProfile and DeviceLinkProfile FileSpecs are
	 * written only when the op exists. The FinalTargetDevice FileSpec and the scr: children are
	 * handled either way.
	 */
	private void makeJDF(KElement element, KeyValueMappper mapper) {
		if (mapper == null) return;
		if (element == null) return;
		if (element.GetElement(ResourceName) == null) return;
		JDFColorSpaceConversionParams colorSpaceConversionParams = new JDFColorSpaceConversionParams(element.GetElement(ResourceName));
		JDFColorSpaceConversionOp colorSpaceConversionOp = colorSpaceConversionParams.GetColorSpaceConversionOp();
		if (colorSpaceConversionOp != null) {
			mapper._set(colorSpaceConversionOp, Operation);
			mapper._set(colorSpaceConversionOp, RenderingIntent);
			mapper._set(colorSpaceConversionOp, scrAdjustRange);
			mapper._set(colorSpaceConversionOp, scrPreservePaper);
			mapper._set(colorSpaceConversionOp, scrRGB0002Black);
			mapper._set(colorSpaceConversionOp, scrPreservePureColor);
			mapper._set(colorSpaceConversionOp, PreserveBlack);
			mapper._set(colorSpaceConversionOp, scrPreserveBlackOnly);
			mapper._set(colorSpaceConversionOp, scrHighQuality);
			mapper._set(colorSpaceConversionOp, sColorSpaceConversionMode);	//プロファイル適用モード
			mapper._set(colorSpaceConversionOp, sGraySW);					//グレースイッチ
			mapper._set(colorSpaceConversionOp, sProfileType);				//プロファイルタイプ
			makeFileSpec(getFileSpec(colorSpaceConversionOp, SOURCE_PROFILE), mapper, INPUT_PROFILE, INPUT_PROFILE_PATH, null);
			// Profile and ProfilePath go to the DeviceLinkProfile FileSpec here and to the
			// FinalTargetDevice FileSpec below. When both exist, they receive the same name and
			// URL.
			makeFileSpec(getFileSpec(colorSpaceConversionOp, DEVICE_LINK_PROFILE), mapper, PROFILE, PROFILEPATH, null);
		}
		// Only this call passes an owner-type key, so scr:OwnerType is written on the target
		// FileSpec alone.
		makeFileSpec(getFileSpec(colorSpaceConversionParams, FINAL_TARGET_DEVICE), mapper, PROFILE, PROFILEPATH, PROFILE_OWNER_TYPE);
		setScrEmbedTargetICCFileSpec(colorSpaceConversionParams, mapper);
		setScrSpotConversionOption(colorSpaceConversionParams, mapper);
		setScrDotGain(colorSpaceConversionParams, mapper);
		setScrToneControl(colorSpaceConversionParams, mapper);
	}

	/**
	 * Writes only when both name and URL are non-empty; otherwise any existing element is left
	 * untouched. As a result, the empty strings that spreadJDF stores for an absent element never
	 * cause an element to be added.
	 */
	private void setScrEmbedTargetICCFileSpec(KElement element, KeyValueMappper mapper) {
		String embedTargetICCName = mapper._getParam(EMBEDTARGETICC_NAME);
		String embedTargetICCURL = mapper._getParam(EMBEDTARGETICC_URL);
		if (embedTargetICCName == null || embedTargetICCName.equals("")) return;
		if (embedTargetICCURL == null || embedTargetICCURL.equals("")) return;

		KElement embedTargetElem;
		// An existing element is reused so that repeated calls do not append duplicate children.
		if (element.GetElement(ATT_SCREMBEDTARGETICCFILESPEC) != null) {
			embedTargetElem = element.GetElement(ATT_SCREMBEDTARGETICCFILESPEC);
		} else {
			embedTargetElem = element.AppendElement(ATT_SCREMBEDTARGETICCFILESPEC);
		}
		mapper._set(embedTargetElem, sEmbedTargetICCName);
		mapper._set(embedTargetElem, sEmbedTargetICCURL);
	}

	/**
	 * Uses the same rule as the embedded ICC writer: nothing is written unless both the spot URL
	 * and the base URL are non-empty.
	 */
	private void setScrSpotConversionOption(KElement element, KeyValueMappper mapper) {
		String jobSpotURL = mapper._getParam(SPOTCONVOP_JOBSPOTURL);
		String jobSpotBaseURL = mapper._getParam(SPOTCONVOP_JOBSPOTBASEURL);
		if (jobSpotURL == null || jobSpotURL.equals("")) return;
		if (jobSpotBaseURL == null || jobSpotBaseURL.equals("")) return;
		KElement spotOptionElm = element.GetElement(ATT_SCRSPOTCONVERSIONOPTION);
		if (spotOptionElm == null) {
			spotOptionElm = element.AppendElement(ATT_SCRSPOTCONVERSIONOPTION);
		}
		mapper._set(spotOptionElm, JobSpotURL);
		mapper._set(spotOptionElm, JobSpotBaseURL);
	}

	/**
	 * A null fileSpec does nothing. A null parameter leaves that attribute unchanged rather than
	 * clearing it. A null ownerType key skips scr:OwnerType altogether.
	 */
	private void makeFileSpec(JDFFileSpec fileSpec, KeyValueMappper mapper, String descriptiveName, String url, String ownerType) {
		if (fileSpec != null) {
			String s = mapper._getParam(descriptiveName);
			if (s != null) {
				fileSpec.SetDescriptiveName(s);
			}

			s = mapper._getParam(url);
			if (s != null) {
				fileSpec.SetURL(s);
			}

			if (ownerType != null) {
				s = mapper._getParam(ownerType);
				if (s != null) {
					fileSpec.SetAttribute(ATT_SCROWNERTYPE, s);
				}
			}
		}
	}

	/**
	 * Scans only direct children and returns the first FileSpec whose ResourceUsage matches, with
	 * both comparisons ignoring case. Returns null when the element is null or when nothing
	 * matches. The method accepts either the params element or the op.
	 */
	private JDFFileSpec getFileSpec(KElement element, String resourceUsage) {
		JDFFileSpec fileSpec = null;
		if (element == null) return fileSpec;
		for (Iterator i = element.GetChildElementVector().iterator(); i.hasNext();) {
			KElement child = (KElement) i.next();
			if (child.getTagName().equalsIgnoreCase("FileSpec")) {
				String usage = child.getAttribute("ResourceUsage");
				if (usage != null && usage.equalsIgnoreCase(resourceUsage)) {
					return new JDFFileSpec(child);
				}
			}
		}
		return fileSpec;
	}

	@Override
	protected String getResourceName() {
		return ResourceName;
	}

	/**
	 * After the base ID setup, marks the resource with ProcessUsage set to 2ndCMM. A null resource
	 * skips only that marking.
	 */
	@Override
	protected void setID(KElement element, KElement resource, String jobPartID) {
		super.setID(element, resource, jobPartID);
		if (resource != null) {
			resource.SetAttribute("ProcessUsage", "2ndCMM");
		}
	}

	/**
	 * Unlike the EmbedTargetICC and spot readers, a missing scr:DotGain writes no keys, so any
	 * DotGain values already stored stay in place.
	 */
	private void putScrDotGain(KElement element, KeyValueMappper mapper) {
		KElement dotGainElem = element.GetElement(ELM_SCR_DOT_GAIN);
		if (dotGainElem != null) {
			mapper._put(dotGainElem, sDotGainOperation);
			mapper._put(dotGainElem, sDotGainURL);
			mapper._put(dotGainElem, sDotGainMediaName);
			mapper._put(dotGainElem, sDotGainDescriptiveName);
		}
	}
	
	/**
	 * Always makes sure a scr:DotGain child exists, even when no DotGain key is set, and then
	 * applies all four pairs.
	 */
	private void setScrDotGain(KElement element, KeyValueMappper mapper) {
		KElement dotGainElem = element.GetElement(ELM_SCR_DOT_GAIN);
		if (dotGainElem == null) {
			dotGainElem = element.AppendElement(ELM_SCR_DOT_GAIN);
		}
		mapper._set(dotGainElem, sDotGainOperation);
		mapper._set(dotGainElem, sDotGainURL);
		mapper._set(dotGainElem, sDotGainMediaName);
		mapper._set(dotGainElem, sDotGainDescriptiveName);
	}

	/**
	 * Reads up to three scr:ToneControl children, one each for Usage Front, Back and Both, and
	 * stores each in its own key group. A missing child leaves its group unchanged. The Usage
	 * value itself is stored too, and setScrToneControl depends on it to recreate the element.
	 */
	private void putScrToneControl(KElement element, KeyValueMappper mapper) {
		KElement frontElem = getScrToneControl(element, CONST_USAGE_FRONT);
		if (frontElem != null) {
			mapper._put(frontElem, sFrontToneControlOperation);
			mapper._put(frontElem, sFrontToneControlDescriptiveName);
			mapper._put(frontElem, sFrontToneControlURL);
			mapper._put(frontElem, sFrontToneControlUsage);
		}
		
		KElement backElem = getScrToneControl(element, CONST_USAGE_BACK);
		if (backElem != null) {
			mapper._put(backElem, sBackToneControlOperation);
			mapper._put(backElem, sBackToneControlDescriptiveName);
			mapper._put(backElem, sBackToneControlURL);
			mapper._put(backElem, sBackToneControlUsage);
		}
		
		KElement bothElem = getScrToneControl(element, CONST_USAGE_BOTH);
		if (bothElem != null) {
			mapper._put(bothElem, sBothToneControlOperation);
			mapper._put(bothElem, sBothToneControlDescriptiveName);
			mapper._put(bothElem, sBothToneControlURL);
			mapper._put(bothElem, sBothToneControlUsage);
		}
	}

	/**
	 * Rebuilds the tone controls from scratch. Every scr:ToneControl child is removed first, so
	 * repeated calls do not stack duplicates. Then one child is appended for each group whose
	 * Usage key equals Front, Back or Both, and this comparison is case-sensitive.
	 */
	private void setScrToneControl(KElement element, KeyValueMappper mapper) {
		element.RemoveChildren(ELM_SCR_TONE_CONTROL);
		
		if (mapper._getParam(FRONT_TONE_CTRL_USAGE) != null
				&& mapper._getParam(FRONT_TONE_CTRL_USAGE).equals(CONST_USAGE_FRONT)) {
			KElement frontElem = element.AppendElement(ELM_SCR_TONE_CONTROL);
			mapper._set(frontElem, sFrontToneControlOperation);
			mapper._set(frontElem, sFrontToneControlDescriptiveName);
			mapper._set(frontElem, sFrontToneControlURL);
			mapper._set(frontElem, sFrontToneControlUsage);
		}
		
		if (mapper._getParam(BACK_TONE_CTRL_USAGE) != null
				&& mapper._getParam(BACK_TONE_CTRL_USAGE).equals(CONST_USAGE_BACK)) {
			KElement backElem = element.AppendElement(ELM_SCR_TONE_CONTROL);
			mapper._set(backElem, sBackToneControlOperation);
			mapper._set(backElem, sBackToneControlDescriptiveName);
			mapper._set(backElem, sBackToneControlURL);
			mapper._set(backElem, sBackToneControlUsage);
		}
		
		if (mapper._getParam(BOTH_TONE_CTRL_USAGE) != null
				&& mapper._getParam(BOTH_TONE_CTRL_USAGE).equals(CONST_USAGE_BOTH)) {
			KElement bothElem = element.AppendElement(ELM_SCR_TONE_CONTROL);
			mapper._set(bothElem, sBothToneControlOperation);
			mapper._set(bothElem, sBothToneControlDescriptiveName);
			mapper._set(bothElem, sBothToneControlURL);
			mapper._set(bothElem, sBothToneControlUsage);
		}
	}
	
	/**
	 * Returns the first direct scr:ToneControl child whose Usage matches while ignoring case.
	 * Returns null when the element is null or when nothing matches.
	 */
	private KElement getScrToneControl(KElement element, String usage) {
		KElement toneControlElem = null;
		if (element == null) return toneControlElem;
		for (Iterator i = element.GetChildElementVector().iterator(); i.hasNext();) {
			KElement child = (KElement) i.next();
			if (child.getTagName().equalsIgnoreCase(ELM_SCR_TONE_CONTROL)) {
				String tempUsage = child.getAttribute(ATT_USAGE);
				if (tempUsage != null && tempUsage.equalsIgnoreCase(usage)) {
					return child;
				}
			}
		}
		return toneControlElem;
	}

	/**
	 * Wraps one of two parameter stores. Each constructor sets only its own field, so with a null
	 * argument every method does nothing and _getParam returns null. As an inner class, it calls
	 * the enclosing instance's set, put and setAttribute helpers.
	 */
	class KeyValueMappper {
		private TicketProcess mTicketProcess;
		private Map<String, String> mMap;

		public KeyValueMappper(TicketProcess process) {
			mTicketProcess = process;
		}

		public KeyValueMappper(Map<String, String> map) {
			mMap = map;
		}

		/**
		 * Writes a parameter into the attribute named by the pair. The process path goes through
		 * the inherited set, and the map path looks up the key and passes the value to
		 * setAttribute.
		 */
		public void _set(KElement elem, AttributeKeyPair mapper) {
			if (mTicketProcess != null) {
				set(elem, mTicketProcess, mapper);
			} else if (mMap != null && elem != null && mapper != null) {
				setAttribute(elem, mapper.getAttributeName(), mMap.get(mapper.getKeyName()));
			}
		}

		/**
		 * Reads the attribute named by the pair into the parameter store, replacing any map entry
		 * under the same key.
		 */
		public void _put(KElement elem, AttributeKeyPair mapper) {
			if (mTicketProcess != null) {
				put(elem, mTicketProcess, mapper);
			} else if (mMap != null && elem != null && mapper != null) {
				mMap.put(mapper.getKeyName(), elem.GetAttribute(mapper.getAttributeName()));
			}
		}

		public void _putParam(String key, String value) {
			if (mTicketProcess != null) {
				mTicketProcess.putParam(key, value);
			} else if (mMap != null) {
				mMap.put(key, value);
			}
		}

		/**
		 * Reads from whichever store is present and returns null when there is neither.
		 */
		public String _getParam(String param) {
			if (mTicketProcess != null) {
				return mTicketProcess.getParam(param);
			} else if (mMap != null) {
				return mMap.get(param);
			}
			return null;
		}
	}
}
