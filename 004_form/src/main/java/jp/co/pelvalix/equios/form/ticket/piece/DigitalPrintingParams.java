/*
 * Copies digital printing settings between a scr:DigitalPrintingParams JDF resource and the flat
 * key/value parameters of a TicketProcess, in both directions. spreadJDF finds the resource with
 * getDigitalPrintingParams and reads each attribute named by an AttributeKeyPair into the process
 * under that pair's key name. It walks child elements such as Media, ScreeningParams, CoatParam
 * and NamedFeature the same way, then fills a few defaults. makeJDF finds the same resource and
 * writes the process values back as attributes, creating missing child elements as it goes. Each
 * pair read in spreadJDF is written by a matching call in makeJDF, so the two directions share one
 * table of pairs.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.node.JDFNode;
import com.heidelberg.JDFLib.node.JDFRoot;

import java.util.Iterator;

import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.egleg.ticket.jdflib.JdfProcess;

/**
 * scr:DigitalPrintingParams
 * 
 */
public class DigitalPrintingParams implements DigitalPrintingParamsKey {
	
	/**
	 * Element name looked up in the node's own resource pool; the linked lookup in
	 * getDigitalPrintingParams uses the same text as a literal.
	 */
	private static final String RESOURCE_NAME = "scr:DigitalPrintingParams";

	/**
	 * Shared by the general screening pair and the four per-source pairs, which read this same
	 * attribute from different elements.
	 */
	private static final String ATTR_SCREENING_FAMILY = "ScreeningFamily";
	
	private static final String ATTR_SOURCEOBJECTS = "SourceObjects";
	
	private static final String ATTR_MEDIA = "Media";
	
	/**
	 * Child of Media that holds the sheet flags read and written by the ExtraAttribute pairs.
	 */
	private static final String RESOURCE_CHILD_EXTRAATTRIBUTE = "scr:ExtraAttribute";
	
	private static final String ATTR_SCREENING_PARAMS = "ScreeningParams";
	
	private static final String ATTR_SCREEN_SELECTOR = "ScreenSelector";
	
	private static final String ATTR_MASK_LAYER = "MaskLayer";
	
	private static final String ATTR_INCREASEBK100 = "IncreaseBk100";
	
	/**
	 * Prefixed attribute read from the Media child; its pair stores it under the unprefixed key
	 * MediaKind.
	 */
	private static final String ATTR_SCR_MEDIEA_KIND = "scr:MediaKind";
	
	private static final String ATTR_SCR_IMP_DIMENSION = "scr:ImpDimension";
	
	private static final String ATTR_GRAINDIRECTION = "GrainDirection";
	
	private static final String ATTR_THICKNESS = "Thickness";
	
	private static final String ATTR_WEIGHT = "Weight";
	
	private static final String ATTR_NAME = "Name";

	private static final String ATTR_OUTPUTCOATMASK = "OutPutCoatMask";
	
	private static final String ATTR_SIDES = "Sides";
	
	private static final String ATTR_PERFORATED = "Perforated";
	
	private static final String ATTR_PUNCHED = "Punched";
	
	private static final String ATTR_PREPRINTED = "PrePrinted";
	
	private static final String ATTR_MARKED = "Marked";

	private static final String ATTR_MARKOFFSET = "MarkOffset";
	
	private static final String ATTR_ROLLLENGTH = "RollLength";

	/**
	 * Each AttributeKeyPair gives the JDF attribute name first and the TicketProcess key second;
	 * put reads the first and stores under the second, and set does the reverse. Here both names
	 * are the same.
	 */
	private static final AttributeKeyPair sResolution = 
		new AttributeKeyPair("Resolution", "Resolution");

	private static final AttributeKeyPair sAmount = 
		new AttributeKeyPair("Amount", "Amount");

	/**
	 * The attribute Collate is kept under the key CollateSw, which setDefault seeds with "false"
	 * when it is still unset.
	 */
	private static final AttributeKeyPair sCollate = 
		new AttributeKeyPair("Collate", "CollateSw");

	private static final AttributeKeyPair sSides = 
		new AttributeKeyPair(ATTR_SIDES, ATTR_SIDES);

	/**
	 * The key differs from the attribute name, so code reading this value from the process must
	 * use the key exactly as written here.
	 */
	private static final AttributeKeyPair sPageDelivery = 
		new AttributeKeyPair("PageDelivery", "PageDevivery");

	/**
	 * Read from the Media child, not from the resource itself; the scr prefix is dropped in the
	 * key.
	 */
	private static final AttributeKeyPair sMediaGroup = 
		new AttributeKeyPair("scr:MediaGroup", "MediaGroup");

	private static final AttributeKeyPair sMediaKind = 
		new AttributeKeyPair(ATTR_SCR_MEDIEA_KIND, "MediaKind");

	private static final AttributeKeyPair sImpDimension = 
		new AttributeKeyPair(ATTR_SCR_IMP_DIMENSION, "ImpDimension");

	private static final AttributeKeyPair sGrainDirection = 
		new AttributeKeyPair(ATTR_GRAINDIRECTION, ATTR_GRAINDIRECTION);

	private static final AttributeKeyPair sSpeedMode = 
		new AttributeKeyPair("SpeedMode", "SpeedMode");
	
	private static final AttributeKeyPair sDescriptiveName = 
		new AttributeKeyPair("DescriptiveName", "DescriptiveName");
	
	private static final AttributeKeyPair sDimension = 
		new AttributeKeyPair("Dimension", "Dimension");
	
	private static final AttributeKeyPair sIncreaseBk100 = 
		new AttributeKeyPair(ATTR_INCREASEBK100, ATTR_INCREASEBK100);
	
	/**
	 * Read from the ScreeningParams element itself and stored under ScreeningFamily, which
	 * setDefault seeds with "AutoSetting".
	 */
	private static final AttributeKeyPair sScreeningFamily = 
		new AttributeKeyPair(ATTR_SCREENING_FAMILY, ATTR_SCREENING_FAMILY);

	/**
	 * The four per-source pairs read ScreeningFamily from each ScreenSelector and keep it under a
	 * separate key, so selectors do not overwrite one another; a selector with SourceObjects Text
	 * lands under TextScreeningFamily.
	 */
	private static final AttributeKeyPair sImageScreeningFamily = 
		new AttributeKeyPair(ATTR_SCREENING_FAMILY, "ImageScreeningFamily");

	private static final AttributeKeyPair sTextScreeningFamily = 
		new AttributeKeyPair(ATTR_SCREENING_FAMILY, "TextScreeningFamily");

	private static final AttributeKeyPair sLineArtScreeningFamily = 
		new AttributeKeyPair(ATTR_SCREENING_FAMILY, "LineartScreeningFamily");

	private static final AttributeKeyPair sOtherScreeningFamily = 
		new AttributeKeyPair(ATTR_SCREENING_FAMILY, "OtherScreeningFamily");
	
	/**
	 * Per-source mask layers; setDefault seeds these keys with 0, 1, 2 and 3 in the order Image,
	 * Text, LineArt, Other.
	 */
	private static final AttributeKeyPair sImageMaskLayer =
		new AttributeKeyPair(ATTR_MASK_LAYER,"ImageMaskLayer");

	private static final AttributeKeyPair sTextMaskLayer =
		new AttributeKeyPair(ATTR_MASK_LAYER,"TextMaskLayer");

	private static final AttributeKeyPair sLineArtMaskLayer =
		new AttributeKeyPair(ATTR_MASK_LAYER,"LineArtMaskLayer");

	private static final AttributeKeyPair sOtherMaskLayer =
		new AttributeKeyPair(ATTR_MASK_LAYER,"OtherMaskLayer");

	private static final AttributeKeyPair sImageIncreaseBk100 =
		new AttributeKeyPair(ATTR_INCREASEBK100,"ImageIncreaseBk100");
	
	private static final AttributeKeyPair sTextIncreaseBk100 =
		new AttributeKeyPair(ATTR_INCREASEBK100,"TextIncreaseBk100");

	private static final AttributeKeyPair sLineArtIncreaseBk100 =
		new AttributeKeyPair(ATTR_INCREASEBK100,"LineArtIncreaseBk100");

	private static final AttributeKeyPair sOtherIncreaseBk100 =
		new AttributeKeyPair(ATTR_INCREASEBK100,"OtherIncreaseBk100");
	
	/**
	 * CoatParam children may repeat and are told apart by their Name attribute.
	 */
	private static final String RESOURCE_CHILD_COATPARAM = "CoatParam";
	
	/**
	 * Both coat name pairs read the Name attribute; on reading, the branch is chosen by Name, so
	 * AnchorCoatName always receives "AnchorCoat" when such an element exists.
	 */
	private static final AttributeKeyPair sAncortCoatName = 
		new AttributeKeyPair(ATTR_NAME, "AnchorCoatName");
	
	private static final AttributeKeyPair sOverCoatName = 
		new AttributeKeyPair(ATTR_NAME, "OverCoatName");

	/**
	 * In setCoatParam the value under this key decides whether an anchor CoatParam is built at
	 * all.
	 */
	private static final AttributeKeyPair sAnchorCoatMask = 
		new AttributeKeyPair(ATTR_OUTPUTCOATMASK, "AnchorCoatMask");
	
	private static final AttributeKeyPair sOverCoatMask = 
		new AttributeKeyPair(ATTR_OUTPUTCOATMASK, "OverCoatMask");

	/**
	 * Name values that select the anchor or the over coat branch; CoatParam elements with any
	 * other Name are ignored when reading.
	 */
	private static final String ANCHORCOAT = "AnchorCoat";
	
	private static final String OVERCOAT = "OverCoat";
	
	private static final AttributeKeyPair sAnchorCoatSides = 
		new AttributeKeyPair(ATTR_SIDES, "AnchorCoatSides");

	private static final AttributeKeyPair sOverCoatSides = 
		new AttributeKeyPair(ATTR_SIDES, "OverCoatSides");

	private static final AttributeKeyPair sThickness = 
		new AttributeKeyPair(ATTR_THICKNESS, ATTR_THICKNESS);
	
	private static final AttributeKeyPair sWeight = 
		new AttributeKeyPair(ATTR_WEIGHT, ATTR_WEIGHT);

	/**
	 * These six pairs are read from and written to the scr:ExtraAttribute child of Media.
	 */
	private static final AttributeKeyPair sExtraAttribute_Perforated =
		new AttributeKeyPair(ATTR_PERFORATED,ATTR_PERFORATED);

	private static final AttributeKeyPair sExtraAttribute_Punched =
		new AttributeKeyPair(ATTR_PUNCHED,ATTR_PUNCHED);
	
	private static final AttributeKeyPair sExtraAttribute_PrePrinted =
		new AttributeKeyPair(ATTR_PREPRINTED,ATTR_PREPRINTED);

	private static final AttributeKeyPair sExtraAttribute_Marked =
		new AttributeKeyPair(ATTR_MARKED,ATTR_MARKED);

	private static final AttributeKeyPair sExtraAttribute_MarkOffset =
		new AttributeKeyPair(ATTR_MARKOFFSET,ATTR_MARKOFFSET);

	private static final AttributeKeyPair sExtraAttribute_RollLength =
		new AttributeKeyPair(ATTR_ROLLLENGTH,ATTR_ROLLLENGTH);
	
	/**
	 * SourceObjects values marking the four ScreenSelector kinds; a selector with any other value
	 * is skipped on both read and write.
	 */
	private static final String IMAGE = "ImagePhotographic";
	
	private static final String TEXT = "Text";
	
	private static final String LINEART = "LineArt";
	
	private static final String OTHER = "Other";
	
	/**
	 * Switch attributes: CollateEN sits on the resource, while OffsetSW, NumberingSW and
	 * StitchingSW sit on the Disjointing, NumberingParams and StitchingParams children.
	 */
	private static final String ATTR_COLLATE_EN = "CollateEN";
	
	private static final String ATTR_OFFSET_SW = "OffsetSW";
	
	private static final String ATTR_NUMBERING_SW = "NumberingSW";
	
	private static final String ATTR_STITCHING_SW = "StitchingSW";
	
	private static final AttributeKeyPair sCollateEN = 
		new AttributeKeyPair(ATTR_COLLATE_EN, ATTR_COLLATE_EN);

	private static final AttributeKeyPair sOffsetSW = 
		new AttributeKeyPair(ATTR_OFFSET_SW, ATTR_OFFSET_SW);

	private static final AttributeKeyPair sNumberingSW = 
		new AttributeKeyPair(ATTR_NUMBERING_SW, ATTR_NUMBERING_SW);

	private static final AttributeKeyPair sSticthingSW = 
		new AttributeKeyPair(ATTR_STITCHING_SW, ATTR_STITCHING_SW);
	
	private static final String ATTR_DIECT_PRINT = "DirectPrint";
	
	private static final AttributeKeyPair sDirectPrint = 
		new AttributeKeyPair(ATTR_DIECT_PRINT, ATTR_DIECT_PRINT);

	/**
	 * Speed settings read from and written to the resource element itself.
	 */
	private AttributeKeyPair sMaxSpeed = 
		new AttributeKeyPair("MaxSpeed", "MaxSpeed");
	
	private AttributeKeyPair sInitSpeed = 
		new AttributeKeyPair("InitSpeed", "InitSpeed");

	/**
	 * NamedFeature pairs live on the NamedFeature child; the attribute SetNamedFeature is kept
	 * under NamedFeatureSW, which setDefault seeds with "false".
	 */
	private AttributeKeyPair sNamedFeatureSW = 
		new AttributeKeyPair("SetNamedFeature", "NamedFeatureSW");

	private AttributeKeyPair sNamedFeatureDir = 
		new AttributeKeyPair("RootDir", "NamedFeatureDir");

	private AttributeKeyPair sNamedFeatureName = 
		new AttributeKeyPair(ATTR_NAME, "NamedFeatureName");

	private static final String RESOURCE_CHILD_NAMED_FEATURE = "NamedFeature";
	
	/**
	 * Read from the Media child, with the scr prefix dropped in the key.
	 */
	private AttributeKeyPair sPageFeedLength = 
		new AttributeKeyPair("scr:PageFeedLength", "PageFeedLength");
	
	/**
	 * Names of child elements of the resource, each with a put method that reads it only when
	 * present and a set method that creates it when absent.
	 */
	public static final String RESOURCE_CHILD_DISJOINTING = "Disjointing";
	
	public static final String RESOURCE_CHILD_NUMBERING_PARAMS = "NumberingParams";
	
	public static final String RESOURCE_CHILD_COLORANT_CONTROL = "ColorantControl";
	
	public static final String RESOURCE_CHILD_STITCHING_PARAMS = "StitchingParams";
	
	public static final String RESOURCE_CHILD_AUTOMATED_OVER_PRINT_PARAMS = "AutomatedOverPrintParams";
	
	public static final String RESOURCE_CHILD_LAYOUT_PREPARATION_PARAMS = "LayoutPreparationParams";
	
	/**
	 * Attributes carried on those children; each has a pair below whose key equals the attribute
	 * name.
	 */
	public static final String ATTR_OUTPUT_BIN = "OutputBin";
	
	public static final String ATTR_OFFSET_AMOUNT = "OffsetAmount";

	public static final String ATTR_START_VALUE = "StartValue";
	
	public static final String ATTR_PROCESS_COLOR_MODEL = "ProcessColorModel";
	
	public static final String ATTR_STITCH_TYPE = "StitchType";
	
	public static final String ATTR_OVER_PRINT_BLACK_TEXT = "OverPrintBlackText";
	
	public static final String ATTR_BINDING_EDGE = "BindingEdge";
	
	/**
	 * Unlike other prefixed attributes, this pair keeps the scr prefix in its key as well.
	 */
	public static final String ATTR_SCREENING_PATTERN = "scr:ScreeningPattern";
	
	private static final AttributeKeyPair sOutputBin = 
		new AttributeKeyPair(ATTR_OUTPUT_BIN, ATTR_OUTPUT_BIN);

	private static final AttributeKeyPair sOffsetAmount = 
		new AttributeKeyPair(ATTR_OFFSET_AMOUNT, ATTR_OFFSET_AMOUNT);

	private static final AttributeKeyPair sStartValue = 
		new AttributeKeyPair(ATTR_START_VALUE, ATTR_START_VALUE);
	
	private static final AttributeKeyPair sProcessColorModel = 
		new AttributeKeyPair(ATTR_PROCESS_COLOR_MODEL, ATTR_PROCESS_COLOR_MODEL);
	
	private static final AttributeKeyPair sStitchType = 
		new AttributeKeyPair(ATTR_STITCH_TYPE, ATTR_STITCH_TYPE);
	
	private static final AttributeKeyPair sOverPrintBlackText = 
		new AttributeKeyPair(ATTR_OVER_PRINT_BLACK_TEXT, ATTR_OVER_PRINT_BLACK_TEXT);
	
	private static final AttributeKeyPair sBindingEdge = 
		new AttributeKeyPair(ATTR_BINDING_EDGE, ATTR_BINDING_EDGE);
	
	private static final AttributeKeyPair sScreeningPattern = 
		new AttributeKeyPair(ATTR_SCREENING_PATTERN, ATTR_SCREENING_PATTERN);
	
	/**
	 * Returns the node's own scr:DigitalPrintingParams resource, replaced by the resource in the
	 * root's pool whose ID matches the node's link rRef when a root is given and such a match
	 * exists; null when the node or its pool is missing or nothing is found.
	 */
	public static KElement getDigitalPrintingParams(final JDFRoot root, final JDFNode node){
		if (node == null) return null;
		if (node.GetResourcePool() == null) return null;
		// Local result, kept as the answer when there is no root, no link or no ID match.
		KElement dp = node.GetResourcePool().GetElement(RESOURCE_NAME);
		if (root != null) {
			// The linked lookup runs only with a root, so callers passing null get only the
			// node-local resource.
			KElement dpLink = node.GetResourceLinkPool().GetElement("scr:DigitalPrintingParamsLink");
			if(dpLink != null) {
				String rRef = dpLink.getAttribute("rRef");
				// Scans every DigitalPrintingParams resource in the root pool for the one the link
				// points at.
				Iterator dpIterator = root.GetResourcePool().GetChildElementVector("scr:DigitalPrintingParams").iterator();
				while(dpIterator.hasNext()) {
					KElement el = (KElement) dpIterator.next();
					String id = el.getAttribute("ID");
					// The first resource whose ID equals rRef wins; elements without an ID never
					// match.
					if(id != null && id.equals(rRef)) {
						dp = el;
						break;
					}
				}
			}
		}
		return dp;
	}
	
	/**
	 * Fills the process from the JDF. Any null argument returns before setDefault, so no defaults
	 * are applied in that case; a missing resource still gets the defaults.
	 */
	public void spreadJDF(final JDFNode node, final TicketProcess process, final JdfProcess jdfProcess){
		if(node == null) return;
		if(process == null) return;
		if(node.GetResourcePool() == null) return;
		if(jdfProcess == null) return;

		// The root from jdfProcess lets a linked resource take precedence over the node-local one.
		KElement dp = getDigitalPrintingParams(jdfProcess.getJDFRoot(), node);
		if(dp != null){
			// Settings held directly on the resource element; each put overwrites whatever the
			// process already had under that key.
			put(dp, process, sResolution);
			put(dp, process, sAmount);
			put(dp, process, sCollate);
			put(dp, process, sSides);

			put(dp, process, sPageDelivery);
			put(dp, process, sSpeedMode);
			put(dp, process, sMaxSpeed);
			put(dp, process, sInitSpeed);
			// Nested children follow; every helper does nothing when its child is absent, so
			// partial resources are read without error.
			putMedia(dp,process);
			putScreeningParams(dp, process);
			putCoatParam(dp,process);
			putNamedFeature(dp,process);
			put(dp, process, sOutputBin);
			putAutomatedOverPrintParams(dp, process);
			putColorantControl(dp, process);
			putDisjointing(dp, process);
			putLayoutPreparationParams(dp, process);
			putNumberingParams(dp, process);
			putStitchingParams(dp, process);
			put(dp, process, sCollateEN);
			put(dp, process, sDirectPrint);
		}
		// デフォルト値を設定する
		setDefault(process);
	}
	
	/**
	 * Reads media settings and the nested ExtraAttribute flags from the Media child, only when
	 * Media exists.
	 */
	private void putMedia(final KElement element, final TicketProcess process){
		KElement media = element.GetElement(ATTR_MEDIA);
		if(media != null){
			put(media,process,sMediaGroup);
			put(media,process,sMediaKind);
			put(media,process,sImpDimension);
			put(media,process,sGrainDirection);
			put(media,process,sDescriptiveName);
			put(media,process,sDimension);
			put(media,process,sThickness);
			put(media,process,sWeight);
			put(media, process, sPageFeedLength);
			// ExtraAttribute is nested under Media, so it is read only when Media is present.
			putExtraAttribute(media,process);
		}
	}

	private void putExtraAttribute(final KElement element, final TicketProcess process){
		KElement extraAttribute = element.GetElement(RESOURCE_CHILD_EXTRAATTRIBUTE);
		if(extraAttribute != null){
			put(extraAttribute,process,sExtraAttribute_Perforated);
			put(extraAttribute,process,sExtraAttribute_Punched);
			put(extraAttribute,process,sExtraAttribute_PrePrinted);
			put(extraAttribute,process,sExtraAttribute_Marked);
			put(extraAttribute,process,sExtraAttribute_MarkOffset);
			put(extraAttribute,process,sExtraAttribute_RollLength);
		}
	}

	/**
	 * Reads each CoatParam child by index and sends its values to the anchor or over coat keys
	 * depending on its Name; if two elements share a Name, the later one overwrites the earlier
	 * values.
	 */
	private void putCoatParam(final KElement element, final TicketProcess process){
		if(element.GetElement(RESOURCE_CHILD_COATPARAM) != null){
			for(int i = 0;i < element.NumChildElements(RESOURCE_CHILD_COATPARAM);i++){
				KElement coatparam = element.GetElement(RESOURCE_CHILD_COATPARAM,"",i);
				String val = coatparam.getAttribute(ATTR_NAME);
				
				if(val.equals(ANCHORCOAT)){
					put(coatparam, process, sAncortCoatName);
					put(coatparam, process, sAnchorCoatMask);
					put(coatparam, process, sAnchorCoatSides);
				}else if(val.equals(OVERCOAT)){
					put(coatparam, process, sOverCoatName);
					put(coatparam, process, sOverCoatMask);					
					put(coatparam, process, sOverCoatSides);
				}
			}
		}
	}
	
	/**
	 * Reads screening settings from ScreeningParams and from its ScreenSelector children, one set
	 * of keys per SourceObjects kind; returns at once when ScreeningParams is absent.
	 */
	private void putScreeningParams(final KElement element, final TicketProcess process){
		KElement screeningParams = element.GetElement(ATTR_SCREENING_PARAMS);
		if(screeningParams == null ) return;
		
		// General screening values on ScreeningParams itself, kept separate from the per-selector
		// keys below.
		put(screeningParams, process, sScreeningFamily);
		put(screeningParams, process, sIncreaseBk100);
		put(screeningParams, process, sScreeningPattern);
		
		// Do not create the element that has 'ScreenSelector' child element.
		if(screeningParams.HasChildElement("ScreenSelector")==false
				&& screeningParams.NumChildElements() != 3){
			
			// Reached only when ScreeningParams has no ScreenSelector and its child count is not
			// 3; an empty ScreeningParams gets four selectors here, while one with three children
			// of other kinds gets none and the loop below is skipped. The appends change the
			// document being read.
			KElement imposition = screeningParams.AppendElement( ATTR_SCREEN_SELECTOR );
			imposition.SetAttribute(ATTR_SOURCEOBJECTS, IMAGE );
			
			KElement text = screeningParams.AppendElement( ATTR_SCREEN_SELECTOR );
			text.SetAttribute(ATTR_SOURCEOBJECTS, TEXT );
			
			KElement lineArt = screeningParams.AppendElement( ATTR_SCREEN_SELECTOR );
			lineArt.SetAttribute(ATTR_SOURCEOBJECTS, LINEART );
			
			KElement other = screeningParams.AppendElement( ATTR_SCREEN_SELECTOR );
			other.SetAttribute(ATTR_SOURCEOBJECTS, OTHER );
		}
		
		// Skipped entirely when no ScreenSelector exists, leaving the per-source keys untouched.
		if (screeningParams.HasChildElement(ATTR_SCREEN_SELECTOR)) {
			// The bound counts every child, not only selectors, so i can pass the last
			// ScreenSelector; the null check below skips those indexes. Example: two other
			// children plus four selectors give six passes, of which the last two find no
			// selector.
			for (int i = 0; i < screeningParams.NumChildElements(); i++) {
				KElement screenSelector = screeningParams.GetElement(ATTR_SCREEN_SELECTOR, "", i);
				if (screenSelector != null) {
					String sourceObjects = screenSelector.getAttribute(ATTR_SOURCEOBJECTS);
					// SourceObjects picks which key group receives this selector's values.
					if (sourceObjects.equals(IMAGE)) {
						put(screenSelector, process, sImageScreeningFamily);
						put(screenSelector, process, sImageMaskLayer);
						put(screenSelector, process, sImageIncreaseBk100);
					}else if (sourceObjects.equals(TEXT)) {
						put(screenSelector, process, sTextScreeningFamily);
						put(screenSelector, process, sTextMaskLayer);
						put(screenSelector, process, sTextIncreaseBk100);
					}else if (sourceObjects.equals(LINEART)) {
						put(screenSelector, process, sLineArtScreeningFamily);
						put(screenSelector, process, sLineArtMaskLayer);
						put(screenSelector, process, sLineArtIncreaseBk100);
					}else if (sourceObjects.equals(OTHER)) {
						put(screenSelector, process, sOtherScreeningFamily);
						put(screenSelector, process, sOtherMaskLayer);
						put(screenSelector, process, sOtherIncreaseBk100);
					}
				}
			}
		}
	}

	/**
	 * @param root 変換後の JDF ルートノード。
	 * @param node gemini JDFノード。
	 * @param process gemini ジョブチケットプロセス。
	 * @return 変換後の JDF デジタル印刷パラメータ記述要素。
	 */
	public KElement makeJDF(final JDFRoot root,final JDFNode node,final TicketProcess process){
		// Returns null on null arguments or when no resource exists; the resource element itself
		// is never created here.
		if(process == null) return null;
		if(node == null) return null;

		KElement dp = getDigitalPrintingParams(root, node);
		// set writes only non-null process values, so attributes whose keys are unset keep their
		// existing values.
		if(dp != null){
			set(dp, process, sResolution);
			set(dp, process, sAmount);
			set(dp, process, sCollate);
			set(dp, process, sSides);

			set(dp, process, sPageDelivery);
			set(dp, process, sSpeedMode);
			set(dp, process, sMaxSpeed);
			set(dp, process, sInitSpeed);
			// Unlike the read side, these helpers append any missing child before writing to it.
			setMedia(dp, process);
			setScreeningParams(dp, process);
			setCoatParam(dp, process);
			setNamedFeature(dp, process);
			set(dp, process, sOutputBin);
			setAutomatedOverPrintParams(dp, process);
			setColorantControl(dp, process);
			setDisjointing(dp, process);
			setLayoutPreparationParams(dp, process);
			setNumberingParams(dp, process);
			setStitchingParams(dp, process);
			set(dp, process, sCollateEN);
			set(dp, process, sDirectPrint);
		}
		return dp;
	}

	/**
	 * Ensures a Media child exists, then writes the media keys and the nested ExtraAttribute onto
	 * it.
	 */
	private void setMedia(final KElement element, final TicketProcess process){
		if(!element.HasChildElement(ATTR_MEDIA)){
			element.AppendElement(ATTR_MEDIA);
		}
		// After the check above this always finds a Media element, either the existing one or the
		// one just appended.
		KElement media = element.GetElement(ATTR_MEDIA);
		set(media,process,sMediaGroup);
		set(media,process,sMediaKind);
		set(media,process,sImpDimension);
		set(media,process,sGrainDirection);
		set(media,process,sDescriptiveName);
		set(media,process,sDimension);
		set(media,process,sThickness);
		set(media,process,sWeight);
		set(media,process,sPageFeedLength);
		setExtraAttribute(media,process);
	}

	/**
	 * Same pattern one level down: ensure scr:ExtraAttribute under Media, then write its six
	 * flags.
	 */
	private void setExtraAttribute(final KElement element, final TicketProcess process){
		if(!element.HasChildElement(RESOURCE_CHILD_EXTRAATTRIBUTE)){
			element.AppendElement(RESOURCE_CHILD_EXTRAATTRIBUTE);
		}
		KElement extraAttribute = element.GetElement(RESOURCE_CHILD_EXTRAATTRIBUTE);
		set(extraAttribute,process,sExtraAttribute_Perforated);
		set(extraAttribute,process,sExtraAttribute_Punched);
		set(extraAttribute,process,sExtraAttribute_PrePrinted);
		set(extraAttribute,process,sExtraAttribute_Marked);
		set(extraAttribute,process,sExtraAttribute_MarkOffset);
		set(extraAttribute,process,sExtraAttribute_RollLength);
	}

	/**
	 * Rebuilds CoatParam from scratch: all existing CoatParam children are removed, then up to two
	 * are appended from the process values.
	 */
	private void setCoatParam(final KElement element, final TicketProcess process){
		element.RemoveChildren(RESOURCE_CHILD_COATPARAM);
			
		// The element is skipped only when the stored mask is exactly the empty string; a null
		// mask still yields a CoatParam.
		if(!"".equals(process.getParam(sAnchorCoatMask.getKeyName()))){
			KElement coatparam = element.AppendElement(RESOURCE_CHILD_COATPARAM);
			// Name is set first so the element is identifiable; the following set replaces it with
			// the AnchorCoatName value when that key is not null.
			coatparam.SetAttribute(ATTR_NAME,"AnchorCoat");
			set(coatparam, process, sAncortCoatName);
			set(coatparam, process, sAnchorCoatMask);
			set(coatparam, process, sAnchorCoatSides);
		}
		// Same rule for the over coat; with both masks non-empty the result has two CoatParam
		// children, anchor first.
		if(!"".equals(process.getParam(sOverCoatMask.getKeyName()))){
			KElement coatparam = element.AppendElement(RESOURCE_CHILD_COATPARAM);
			coatparam.SetAttribute(ATTR_NAME,OVERCOAT);
			set(coatparam, process, sOverCoatName);
			set(coatparam, process, sOverCoatMask);
			set(coatparam, process, sOverCoatSides);
		}
	}

	/**
	 * Write counterpart of putScreeningParams; it creates ScreeningParams when missing and the
	 * same four default selectors under the same condition.
	 */
	private void setScreeningParams(final KElement element, final TicketProcess process) {
		if (!element.HasChildElement(ATTR_SCREENING_PARAMS)) {
			element.AppendElement(ATTR_SCREENING_PARAMS);
		}

		KElement screeningParams = element.GetElement(ATTR_SCREENING_PARAMS);
		
		set(screeningParams, process, sScreeningFamily);
		set(screeningParams, process, sIncreaseBk100);
		set(screeningParams, process, sScreeningPattern);
		
		// Do not create the element that has 'ScreenSelector' child element.
		if (!screeningParams.HasChildElement(ATTR_SCREEN_SELECTOR) &&
				screeningParams.NumChildElements() != 3) {
			
			// Appended here so the per-source values have selectors to land on; the order matches
			// the mask layer defaults 0 to 3.
			KElement imposition = screeningParams.AppendElement( ATTR_SCREEN_SELECTOR );
			imposition.SetAttribute(ATTR_SOURCEOBJECTS, IMAGE );
			
			KElement text = screeningParams.AppendElement( ATTR_SCREEN_SELECTOR );
			text.SetAttribute(ATTR_SOURCEOBJECTS, TEXT );
			
			KElement lineArt = screeningParams.AppendElement( ATTR_SCREEN_SELECTOR );
			lineArt.SetAttribute(ATTR_SOURCEOBJECTS, LINEART );
			
			KElement other = screeningParams.AppendElement( ATTR_SCREEN_SELECTOR );
			other.SetAttribute(ATTR_SOURCEOBJECTS, OTHER );
		}
		
		// Same selector walk as on the read side, but copying per-source process values into each
		// selector's attributes.
		if (screeningParams.HasChildElement(ATTR_SCREEN_SELECTOR)) {
			for (int i = 0; i < screeningParams.NumChildElements(); i++) {
				KElement screenSelector = screeningParams.GetElement(ATTR_SCREEN_SELECTOR, "", i);
				if (screenSelector != null) {
					String sourceObjects = screenSelector.getAttribute(ATTR_SOURCEOBJECTS);
					// Selectors with an unknown SourceObjects value are left unchanged.
					if (sourceObjects.equals(IMAGE)) {
						set(screenSelector, process, sImageScreeningFamily);
						set(screenSelector, process, sImageMaskLayer);
						set(screenSelector, process, sImageIncreaseBk100);
					}else if (sourceObjects.equals(TEXT)) {
						set(screenSelector, process, sTextScreeningFamily);
						set(screenSelector, process, sTextMaskLayer);
						set(screenSelector, process, sTextIncreaseBk100);
					}else if (sourceObjects.equals(LINEART)) {
						set(screenSelector, process, sLineArtScreeningFamily);
						set(screenSelector, process, sLineArtMaskLayer);
						set(screenSelector, process, sLineArtIncreaseBk100);
					}else if (sourceObjects.equals(OTHER)) {
						set(screenSelector, process, sOtherScreeningFamily);
						set(screenSelector, process, sOtherMaskLayer);
						set(screenSelector, process, sOtherIncreaseBk100);
					}
				}
			}
		}
	}

	/**
	 * Returns the resource element name that getDigitalPrintingParams looks up in the node's own
	 * pool.
	 */
	protected String getResourceName() {
		return RESOURCE_NAME;
	}

	/**
	 * Copies one attribute into the process under the pair's key, replacing any earlier value;
	 * does nothing when any argument is null.
	 */
	private void put(KElement element, TicketProcess process, final AttributeKeyPair key) {
		if (element == null ||  process == null || key == null){
			return;
		}
		String jdfString = element.GetAttribute(key.getAttributeName());
		process.putParam(key.getKeyName(), jdfString);
	}
	
	/**
	 * Copies one process value into the element's attribute; a null value leaves the attribute as
	 * it was.
	 */
	protected void set(KElement element, TicketProcess process, final AttributeKeyPair key) {
		if (element == null ||  process == null || key == null){
			return;
		}
		String gemini = process.getParam(key.getKeyName());
		setAttribute(element,key.getAttributeName(),gemini);
	}
	
	/**
	 * The null check is what lets unset process keys leave existing JDF attributes untouched.
	 */
	private void setAttribute(KElement element,String attrName,String val){
		if(val!=null){
			element.SetAttribute(attrName, val);
		}
	}
	
	/**
	 * Fills keys that are still null after reading; the key names match those of the pairs above,
	 * such as CollateSw for sCollate.
	 */
	private void setDefault(final TicketProcess process) {
		if (process == null) {
			return;
		}
		
		// Layer numbers follow the selector order Image, Text, LineArt, Other.
		putDefaultParam(process, "ImageMaskLayer", "0");
		putDefaultParam(process, "TextMaskLayer", "1");
		putDefaultParam(process, "LineArtMaskLayer", "2");
		putDefaultParam(process, "OtherMaskLayer", "3");
		
		putDefaultParam(process, "Amount", "1");
		putDefaultParam(process, "CollateSw", Boolean.FALSE.toString());
		// These are the general keys read from ScreeningParams, not the per-source ones.
		putDefaultParam(process, ATTR_SCREENING_FAMILY, "AutoSetting");
		putDefaultParam(process, ATTR_INCREASEBK100, "AutoSetting");
		String setNamedFeature = "false";
		putDefaultParam(process, "NamedFeatureSW", setNamedFeature);
	}
	
	/**
	 * Writes the default only when the key has no value; any non-null value, even an empty one, is
	 * kept.
	 */
	private void putDefaultParam(final TicketProcess process, String keyName, final String value) {
		
		if (process.getParam(keyName) == null) {
			process.putParam(keyName, value);
		}
		
	}

	/**
	 * Reuses the existing NamedFeature child or appends one, then writes the three named feature
	 * keys onto it.
	 */
	private void setNamedFeature(final KElement element, final TicketProcess process) {
		KElement namedFeature = null;

		if (element.HasChildElement(RESOURCE_CHILD_NAMED_FEATURE)) {
			namedFeature = element.GetElement(RESOURCE_CHILD_NAMED_FEATURE);
		} else {
			namedFeature = element.AppendElement(RESOURCE_CHILD_NAMED_FEATURE);
		}

		set(namedFeature, process, sNamedFeatureSW);
		set(namedFeature, process, sNamedFeatureDir);
		set(namedFeature, process, sNamedFeatureName);
	}
	
	/**
	 * Reads the NamedFeature child that GetElement returns; does nothing when there is none.
	 */
	private void putNamedFeature(final KElement element, final TicketProcess process) {
		KElement namedFeature = element.GetElement(RESOURCE_CHILD_NAMED_FEATURE);
		if (namedFeature != null) {
			put(namedFeature, process, sNamedFeatureSW);
			put(namedFeature, process, sNamedFeatureDir);
			put(namedFeature, process, sNamedFeatureName);
		}
	}

	/**
	 * Reuses or creates Disjointing and writes the offset switch and amount to it.
	 */
	private void setDisjointing(final KElement element, final TicketProcess process) {
		KElement disjointing = null;

		if (element.HasChildElement(RESOURCE_CHILD_DISJOINTING)) {
			disjointing = element.GetElement(RESOURCE_CHILD_DISJOINTING);
		} else {
			disjointing = element.AppendElement(RESOURCE_CHILD_DISJOINTING);
		}

		set(disjointing, process, sOffsetSW);
		set(disjointing, process, sOffsetAmount);
	}
	
	/**
	 * Reads the offset switch and amount only when a Disjointing child exists.
	 */
	private void putDisjointing(final KElement element, final TicketProcess process) {
		KElement disjointing = element.GetElement(RESOURCE_CHILD_DISJOINTING);
		if (disjointing != null) {
			put(disjointing, process, sOffsetSW);
			put(disjointing, process, sOffsetAmount);
		}
	}
	
	/**
	 * Reuses or creates NumberingParams and writes the numbering switch and start value to it.
	 */
	private void setNumberingParams(final KElement element, final TicketProcess process) {
		KElement numberingParams = null;

		if (element.HasChildElement(RESOURCE_CHILD_NUMBERING_PARAMS)) {
			numberingParams = element.GetElement(RESOURCE_CHILD_NUMBERING_PARAMS);
		} else {
			numberingParams = element.AppendElement(RESOURCE_CHILD_NUMBERING_PARAMS);
		}

		set(numberingParams, process, sNumberingSW);
		set(numberingParams, process, sStartValue);
	}
	
	/**
	 * Reads the numbering switch and start value only when NumberingParams exists.
	 */
	private void putNumberingParams(final KElement element, final TicketProcess process) {
		KElement numberingParams = element.GetElement(RESOURCE_CHILD_NUMBERING_PARAMS);
		if (numberingParams != null) {
			put(numberingParams, process, sNumberingSW);
			put(numberingParams, process, sStartValue);
		}
	}
	
	/**
	 * Reuses or creates ColorantControl and writes the process color model to it.
	 */
	private void setColorantControl(final KElement element, final TicketProcess process) {
		KElement colorantControl = null;

		if (element.HasChildElement(RESOURCE_CHILD_COLORANT_CONTROL)) {
			colorantControl = element.GetElement(RESOURCE_CHILD_COLORANT_CONTROL);
		} else {
			colorantControl = element.AppendElement(RESOURCE_CHILD_COLORANT_CONTROL);
		}

		set(colorantControl, process, sProcessColorModel);
	}
	
	/**
	 * Reads the process color model only when ColorantControl exists.
	 */
	private void putColorantControl(final KElement element, final TicketProcess process) {
		KElement colorantControl = element.GetElement(RESOURCE_CHILD_COLORANT_CONTROL);
		if (colorantControl != null) {
			put(colorantControl, process, sProcessColorModel);
		}
	}
	
	/**
	 * Reuses or creates StitchingParams and writes the stitching switch and stitch type to it.
	 */
	private void setStitchingParams(final KElement element, final TicketProcess process) {
		KElement stitchingParams = null;

		if (element.HasChildElement(RESOURCE_CHILD_STITCHING_PARAMS)) {
			stitchingParams = element.GetElement(RESOURCE_CHILD_STITCHING_PARAMS);
		} else {
			stitchingParams = element.AppendElement(RESOURCE_CHILD_STITCHING_PARAMS);
		}

		set(stitchingParams, process, sSticthingSW);
		set(stitchingParams, process, sStitchType);
	}
	
	/**
	 * Reads the stitching switch and stitch type only when StitchingParams exists.
	 */
	private void putStitchingParams(final KElement element, final TicketProcess process) {
		KElement stitchingParams = element.GetElement(RESOURCE_CHILD_STITCHING_PARAMS);
		if (stitchingParams != null) {
			put(stitchingParams, process, sSticthingSW);
			put(stitchingParams, process, sStitchType);
		}
	}
	
	/**
	 * Reuses or creates AutomatedOverPrintParams and writes the black text overprint value to it.
	 */
	private void setAutomatedOverPrintParams(final KElement element, final TicketProcess process) {
		KElement automatedOverPrintParams = null;

		if (element.HasChildElement(RESOURCE_CHILD_AUTOMATED_OVER_PRINT_PARAMS)) {
			automatedOverPrintParams = element.GetElement(RESOURCE_CHILD_AUTOMATED_OVER_PRINT_PARAMS);
		} else {
			automatedOverPrintParams = element.AppendElement(RESOURCE_CHILD_AUTOMATED_OVER_PRINT_PARAMS);
		}

		set(automatedOverPrintParams, process, sOverPrintBlackText);
	}
	
	/**
	 * Reads the black text overprint value only when AutomatedOverPrintParams exists.
	 */
	private void putAutomatedOverPrintParams(final KElement element, final TicketProcess process) {
		KElement automatedOverPrintParams = element.GetElement(RESOURCE_CHILD_AUTOMATED_OVER_PRINT_PARAMS);
		if (automatedOverPrintParams != null) {
			put(automatedOverPrintParams, process, sOverPrintBlackText);
		}
	}
	
	/**
	 * Reuses or creates LayoutPreparationParams and writes the binding edge to it.
	 */
	private void setLayoutPreparationParams(final KElement element, final TicketProcess process) {
		KElement layoutPreparationParams = null;

		if (element.HasChildElement(RESOURCE_CHILD_LAYOUT_PREPARATION_PARAMS)) {
			layoutPreparationParams = element.GetElement(RESOURCE_CHILD_LAYOUT_PREPARATION_PARAMS);
		} else {
			layoutPreparationParams = element.AppendElement(RESOURCE_CHILD_LAYOUT_PREPARATION_PARAMS);
		}

		set(layoutPreparationParams, process, sBindingEdge);
	}
	
	/**
	 * Reads the binding edge only when LayoutPreparationParams exists.
	 */
	private void putLayoutPreparationParams(final KElement element, final TicketProcess process) {
		KElement layoutPreparationParams = element.GetElement(RESOURCE_CHILD_LAYOUT_PREPARATION_PARAMS);
		if (layoutPreparationParams != null) {
			put(layoutPreparationParams, process, sBindingEdge);
		}
	}
	
}
