/*
 * Copies color space conversion settings between a JDF ColorSpaceConversionParams element and flat
 * ticket parameters, in both directions. spreadJDF reads element attributes and FileSpec URLs into
 * parameters, and makeJDF writes parameters back into the same attributes and URLs. Both go
 * through KeyValueMappper, which lets either a TicketProcess or a plain String map act as the
 * parameter store. Both are driven by AttributeKeyPair constants, each joining one attribute name
 * to one parameter key. Each ColorSpaceConversionOp child is routed by its SourceObjects and
 * SourceCS values to its own key set, four optional recipe children get their own keys, and after
 * reading, defaults fill any empty CMYK-to-CMYK recipe keys.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

import com.heidelberg.JDFLib.core.KElement;

import java.util.Map;

import jp.co.pelvalix.egleg.ticket.TicketProcess;

/**
 * The two directions mirror each other: spreadJDF moves values from element to parameters, makeJDF
 * from parameters to element, and both use the same pairs in the same order, so a key read from an
 * attribute is written back to that attribute.
 */
public class ColorSpaceConversionParams extends ComInputTicketParams
		implements ColorSpaceConversionParamsKey {

	/**
	 * Element name looked up under the caller's node by both spreadJDF and makeJDF, and also
	 * returned by getResourceName, so changing it moves all three at once.
	 */
	private static final String RESOURCE_NAME = "ColorSpaceConversionParams";
	private static final String ATTR_COLORSPACECONVERSIONOP = "ColorSpaceConversionOp";
	private static final String ATTR_IGNOREEMBEDDEDICC = "IgnoreEmbeddedICC";
	private static final String ATTR_OPERATION = "Operation";
	private static final String ATTR_RENDERINGINTENT = "RenderingIntent";

	/**
	 * These attribute names are reused by every ColorSpaceConversionOp branch; the branches tell
	 * them apart only by the parameter key paired with each.
	 */
	private static final String ATTR_SCRPRESERVEPAPER = "scr:PreservePaper";
	private static final String ATTR_SCRRGB0002BLACK = "scr:RGB0002Black";
	private static final String ATTR_SCRPRESERVEPURECOLOR = "scr:PreservePureColor";
	private static final String ATTR_PRESERVEBLACK = "PreserveBlack";
	private static final String ATTR_SCRPRESERVEBLACKONLY = "scr:PreserveBlackOnly";
	private static final String ATTR_SCRRGB2CMYKOP = "scr:RGB2CMYKOp";
	private static final String ATTR_SCRCMYK2CMYKOP = "scr:CMYK2CMYKOp";
	private static final String ATTR_SCRRGB2RGBOP = "scr:RGB2RGBOp";
	private static final String ATTR_SCRCMYK2RGBOP = "scr:CMYK2RGBOp";


	/**
	 * FileSpec children are matched on ResourceUsage ignoring case, while SourceObjects and
	 * SourceCS are matched exactly.
	 */
	private static final String ATTR_FILESPEC = "FileSpec";
	private static final String ATTR_SOURCEOBJECTS = "SourceObjects";
	private static final String ATTR_SOURCECS = "SourceCS";
	private static final String ATTR_URL = "URL";
	private static final String ATTR_RESOURCEUSAGE = "ResourceUsage";

	private static final String ATTR_SCRUSEOUTPUTINTENT = "scr:UseOutputIntent";

	/**
	 * SourceObjects values; an op with any other value is skipped both when reading and when
	 * writing.
	 */
	private static final String IMAGE = "Image";
	private static final String EXCEPTIMAGE = "ExceptImage";

	/**
	 * SourceCS values compared with equals, so a differently cased value such as rgb matches no
	 * branch and the op is left alone.
	 */
	private static final String RGB = "RGB";
	private static final String CMYK = "CMYK";
	private static final String GRAY = "Gray";
	private static final String LAB = "Lab";

	/**
	 * ResourceUsage values that pick which FileSpec child holds a URL: a device link and a source
	 * profile inside each op, and a final target device on the params element itself.
	 */
	private static final String RESUSAGE_DEVICELINKPROFILE = "DeviceLinkProfile";
	private static final String RESUSAGE_SOURCEPROFILE = "SourceProfile";
	private static final String RESUSAGE_FINALTARGETDEVICE = "FinalTargetDevice";

	/**
	 * Each pair joins a JDF attribute name, here scr:PresetName, with a ticket parameter key, here
	 * ColorPresetName; KeyValueMappper reads the attribute into the key or writes the key into the
	 * attribute, depending on direction.
	 */
	private static final AttributeKeyPair sPresetName = new AttributeKeyPair(
			"scr:PresetName", "ColorPresetName");
	private static final AttributeKeyPair sTargetCS = new AttributeKeyPair(
			"scr:TargetCS", "OutputEnum");
	private static final AttributeKeyPair sEmbedTargetICC = new AttributeKeyPair(
			"scr:EmbedTargetICC", "EmbedTargetICCSW");
	private static final AttributeKeyPair sUseTarget = new AttributeKeyPair(
			"scr:UseTarget", "UseTargetSW");
	/**
	 * Built from ATTR_SCRUSEOUTPUTINTENT so that putOutPutIntent tests the same attribute this
	 * pair maps; its key UseOutputIntentSw is also the one that gets the False default.
	 */
	private static final AttributeKeyPair sUseOutputIntent = new AttributeKeyPair(
			ATTR_SCRUSEOUTPUTINTENT,
			"UseOutputIntentSw");
	private static final AttributeKeyPair sPreserveDeviceColor = new AttributeKeyPair(
			"scr:PreserveDeviceColor",
			"PreserveDeviceColorSw");

	/**
	 * Image RGB op settings. The attribute names repeat across the eight op blocks that follow and
	 * only the keys differ: Operation maps to ImageRGBOperationEnum here and to
	 * ExceptImageCMYKOperationEnum for an ExceptImage CMYK op.
	 */
	private static final AttributeKeyPair sRgbIgnoreEmbeddedICC = new AttributeKeyPair(
			ATTR_IGNOREEMBEDDEDICC,
			"ImageRGBIgnoreEmbedICCSW");
	private static final AttributeKeyPair sRgbOperation = new AttributeKeyPair(
			ATTR_OPERATION, "ImageRGBOperationEnum");
	private static final AttributeKeyPair sRgbRenderingIntent = new AttributeKeyPair(
			ATTR_RENDERINGINTENT,
			"ImageRGBICCOperationEnum");
	private static final AttributeKeyPair sRgbPreservePaper = new AttributeKeyPair(
			ATTR_SCRPRESERVEPAPER,
			"ImageRGBPreservePaperSW");
	private static final AttributeKeyPair sRgbRGB0002Black = new AttributeKeyPair(
			ATTR_SCRRGB0002BLACK,
			"ImageRGB0002BlackSW");
	private static final AttributeKeyPair sRgbPreservePureColor = new AttributeKeyPair(
			ATTR_SCRPRESERVEPURECOLOR,
			"ImageRGBPreservePureColorSW");
	private static final AttributeKeyPair sRgbPreserveBlack = new AttributeKeyPair(
			ATTR_PRESERVEBLACK,
			"ImageRGBPreserveBlackSW");
	private static final AttributeKeyPair sRgbPreserveBlackOnly = new AttributeKeyPair(
			ATTR_SCRPRESERVEBLACKONLY,
			"ImageRGBPreserveBlackOnlySW");

	private static final AttributeKeyPair sCmykIgnoreEmbeddedICC = new AttributeKeyPair(
			ATTR_IGNOREEMBEDDEDICC,
			"ImageCMYKIgnoreEmbedICCSW");
	private static final AttributeKeyPair sCmykOperation = new AttributeKeyPair(
			ATTR_OPERATION, "ImageCMYKOperationEnum");
	private static final AttributeKeyPair sCmykRenderingIntent = new AttributeKeyPair(
			ATTR_RENDERINGINTENT,
			"ImageCMYKICCOperationEnum");
	private static final AttributeKeyPair sCmykPreservePaper = new AttributeKeyPair(
			ATTR_SCRPRESERVEPAPER,
			"ImageCMYKPreservePaperSW");
	private static final AttributeKeyPair sCmykRGB0002Black = new AttributeKeyPair(
			ATTR_SCRRGB0002BLACK,
			"ImageCMYKRGB0002BlackSW");
	private static final AttributeKeyPair sCmykPreservePureColor = new AttributeKeyPair(
			ATTR_SCRPRESERVEPURECOLOR,
			"ImageCMYKPreservePureColorSW");
	private static final AttributeKeyPair sCmykPreserveBlack = new AttributeKeyPair(
			ATTR_PRESERVEBLACK,
			"ImageCMYKPreserveBlackSW");
	private static final AttributeKeyPair sCmykPreserveBlackOnly = new AttributeKeyPair(
			ATTR_SCRPRESERVEBLACKONLY,
			"ImageCMYKPreserveBlackOnlySW");

	private static final AttributeKeyPair sGrayIgnoreEmbeddedICC = new AttributeKeyPair(
			ATTR_IGNOREEMBEDDEDICC,
			"ImageGrayIgnoreEmbedICCSW");
	private static final AttributeKeyPair sGrayOperation = new AttributeKeyPair(
			ATTR_OPERATION, "ImageGrayOperationEnum");
	private static final AttributeKeyPair sGrayRenderingIntent = new AttributeKeyPair(
			ATTR_RENDERINGINTENT,
			"ImageGrayICCOperationEnum");
	private static final AttributeKeyPair sGrayPreservePaper = new AttributeKeyPair(
			ATTR_SCRPRESERVEPAPER,
			"ImageGrayPreservePaperSW");
	private static final AttributeKeyPair sGrayRGB0002Black = new AttributeKeyPair(
			ATTR_SCRRGB0002BLACK,
			"ImageGrayRGB0002BlackSW");
	private static final AttributeKeyPair sGrayPreservePureColor = new AttributeKeyPair(
			ATTR_SCRPRESERVEPURECOLOR,
			"ImageGrayPreservePureColorSW");
	private static final AttributeKeyPair sGrayPreserveBlack = new AttributeKeyPair(
			ATTR_PRESERVEBLACK,
			"ImageGrayPreserveBlackSW");
	private static final AttributeKeyPair sGrayPreserveBlackOnly = new AttributeKeyPair(
			ATTR_SCRPRESERVEBLACKONLY,
			"ImageGrayPreserveBlackOnlySW");

	/**
	 * Lab blocks have no IgnoreEmbeddedICC pair, and the Lab branches read or write no
	 * source-profile FileSpec either.
	 */
	private static final AttributeKeyPair sLabOperation = new AttributeKeyPair(
			ATTR_OPERATION, "ImageLabOperationEnum");
	private static final AttributeKeyPair sLabRenderingIntent = new AttributeKeyPair(
			ATTR_RENDERINGINTENT,
			"ImageLabICCOperationEnum");
	private static final AttributeKeyPair sLabPreservePaper = new AttributeKeyPair(
			ATTR_SCRPRESERVEPAPER,
			"ImageLabPreservePaperSW");
	private static final AttributeKeyPair sLabRGB0002Black = new AttributeKeyPair(
			ATTR_SCRRGB0002BLACK,
			"ImageLabRGB0002BlackSW");
	private static final AttributeKeyPair sLabPreservePureColor = new AttributeKeyPair(
			ATTR_SCRPRESERVEPURECOLOR,
			"ImageLabPreservePureColorSW");
	private static final AttributeKeyPair sLabPreserveBlack = new AttributeKeyPair(
			ATTR_PRESERVEBLACK,
			"ImageLabPreserveBlackSW");
	private static final AttributeKeyPair sLabPreserveBlackOnly = new AttributeKeyPair(
			ATTR_SCRPRESERVEBLACKONLY,
			"ImageLabPreserveBlackOnlySW");

	/**
	 * ExceptImage pairs mirror the Image ones attribute for attribute, with keys carrying an
	 * ExceptImage prefix.
	 */
	private static final AttributeKeyPair sExRgbIgnoreEmbeddedICC = new AttributeKeyPair(
			ATTR_IGNOREEMBEDDEDICC,
			"ExceptImageRGBIgnoreEmbedICCSW");
	private static final AttributeKeyPair sExRgbOperation = new AttributeKeyPair(
			ATTR_OPERATION,
			"ExceptImageRGBOperationEnum");
	private static final AttributeKeyPair sExRgbRenderingIntent = new AttributeKeyPair(
			ATTR_RENDERINGINTENT,
			"ExceptImageRGBICCOperationEnum");
	private static final AttributeKeyPair sExRgbPreservePaper = new AttributeKeyPair(
			ATTR_SCRPRESERVEPAPER,
			"ExceptImageRGBPreservePaperSW");
	private static final AttributeKeyPair sExRgbRGB0002Black = new AttributeKeyPair(
			ATTR_SCRRGB0002BLACK,
			"ExceptImageRGB0002BlackSW");
	private static final AttributeKeyPair sExRgbPreservePureColor = new AttributeKeyPair(
			ATTR_SCRPRESERVEPURECOLOR,
			"ExceptImageRGBPreservePureColorSW");
	private static final AttributeKeyPair sExRgbPreserveBlack = new AttributeKeyPair(
			ATTR_PRESERVEBLACK,
			"ExceptImageRGBPreserveBlackSW");
	private static final AttributeKeyPair sExRgbPreserveBlackOnly = new AttributeKeyPair(
			ATTR_SCRPRESERVEBLACKONLY,
			"ExceptImageRGBPreserveBlackOnlySW");

	private static final AttributeKeyPair sExCmykIgnoreEmbeddedICC = new AttributeKeyPair(
			ATTR_IGNOREEMBEDDEDICC,
			"ExceptImageCMYKIgnoreEmbedICCSW");
	private static final AttributeKeyPair sExCmykOperation = new AttributeKeyPair(
			ATTR_OPERATION,
			"ExceptImageCMYKOperationEnum");
	private static final AttributeKeyPair sExCmykRenderingIntent = new AttributeKeyPair(
			ATTR_RENDERINGINTENT,
			"ExceptImageCMYKICCOperationEnum");
	private static final AttributeKeyPair sExCmykPreservePaper = new AttributeKeyPair(
			ATTR_SCRPRESERVEPAPER,
			"ExceptImageCMYKPreservePaperSW");
	private static final AttributeKeyPair sExCmykRGB0002Black = new AttributeKeyPair(
			ATTR_SCRRGB0002BLACK,
			"ExceptImageCMYKRGB0002BlackSW");
	private static final AttributeKeyPair sExCmykPreservePureColor = new AttributeKeyPair(
			ATTR_SCRPRESERVEPURECOLOR,
			"ExceptImageCMYKPreservePureColorSW");
	private static final AttributeKeyPair sExCmykPreserveBlack = new AttributeKeyPair(
			ATTR_PRESERVEBLACK,
			"ExceptImageCMYKPreserveBlackSW");
	private static final AttributeKeyPair sExCmykPreserveBlackOnly = new AttributeKeyPair(
			ATTR_SCRPRESERVEBLACKONLY,
			"ExceptImageCMYKPreserveBlackOnlySW");

	private static final AttributeKeyPair sExGrayIgnoreEmbeddedICC = new AttributeKeyPair(
			ATTR_IGNOREEMBEDDEDICC,
			"ExceptImageGrayIgnoreEmbedICCSW");
	private static final AttributeKeyPair sExGrayOperation = new AttributeKeyPair(
			ATTR_OPERATION,
			"ExceptImageGrayOperationEnum");
	private static final AttributeKeyPair sExGrayRenderingIntent = new AttributeKeyPair(
			ATTR_RENDERINGINTENT,
			"ExceptImageGrayICCOperationEnum");
	private static final AttributeKeyPair sExGrayPreservePaper = new AttributeKeyPair(
			ATTR_SCRPRESERVEPAPER,
			"ExceptImageGrayPreservePaperSW");
	private static final AttributeKeyPair sExGrayRGB0002Black = new AttributeKeyPair(
			ATTR_SCRRGB0002BLACK,
			"ExceptImageGrayRGB0002BlackSW");
	private static final AttributeKeyPair sExGrayPreservePureColor = new AttributeKeyPair(
			ATTR_SCRPRESERVEPURECOLOR,
			"ExceptImageGrayPreservePureColorSW");
	private static final AttributeKeyPair sExGrayPreserveBlack = new AttributeKeyPair(
			ATTR_PRESERVEBLACK,
			"ExceptImageGrayPreserveBlackSW");
	private static final AttributeKeyPair sExGrayPreserveBlackOnly = new AttributeKeyPair(
			ATTR_SCRPRESERVEBLACKONLY,
			"ExceptImageGrayPreserveBlackOnlySW");

	private static final AttributeKeyPair sExLabOperation = new AttributeKeyPair(
			ATTR_OPERATION,
			"ExceptImageLabOperationEnum");
	private static final AttributeKeyPair sExLabRenderingIntent = new AttributeKeyPair(
			ATTR_RENDERINGINTENT,
			"ExceptImageLabICCOperationEnum");
	private static final AttributeKeyPair sExLabPreservePaper = new AttributeKeyPair(
			ATTR_SCRPRESERVEPAPER,
			"ExceptImageLabPreservePaperSW");
	private static final AttributeKeyPair sExLabRGB0002Black = new AttributeKeyPair(
			ATTR_SCRRGB0002BLACK,
			"ExceptImageLabRGB0002BlackSW");
	private static final AttributeKeyPair sExLabPreservePureColor = new AttributeKeyPair(
			ATTR_SCRPRESERVEPURECOLOR,
			"ExceptImageLabPreservePureColorSW");
	private static final AttributeKeyPair sExLabPreserveBlack = new AttributeKeyPair(
			ATTR_PRESERVEBLACK,
			"ExceptImageLabPreserveBlackSW");
	private static final AttributeKeyPair sExLabPreserveBlackOnly = new AttributeKeyPair(
			ATTR_SCRPRESERVEBLACKONLY,
			"ExceptImageLabPreserveBlackOnlySW");

	/**
	 * RGB-to-CMYK recipe pairs. The scr:UseRGB2CMYKOp switch sits on the params element and the
	 * other five on the scr:RGB2CMYKOp child; unlike the other recipe groups, their keys do not
	 * share a common prefix, e.g. UseDocumentMag maps to RotationSW.
	 */
	private static final AttributeKeyPair sUseRGB2CMYKOp = new AttributeKeyPair(
			"scr:UseRGB2CMYKOp", "RecipeSW");
	private static final AttributeKeyPair sRecipeFileURL = new AttributeKeyPair(
			"RecipeFileURL", "DefaultRecipeFileName");
	private static final AttributeKeyPair sUseDocumentMag = new AttributeKeyPair(
			"UseDocumentMag", "RotationSW");
	private static final AttributeKeyPair sQuality = new AttributeKeyPair(
			"Quality", "QualityEnum");
	private static final AttributeKeyPair sAutoAdjustSharpness = new AttributeKeyPair(
			"AutoAdjustSharpness",
			"AutomaticCompensationSW");

	private static final AttributeKeyPair sOutputResolution = new AttributeKeyPair(
			"OutputResolution",
			"ColorOutputResolution");
	/**
	 * CMYK-to-CMYK recipe pairs; setDefault later fills these same six keys when reading leaves
	 * them empty.
	 */
	private static final AttributeKeyPair sUseCMYK2CMYKOp = new AttributeKeyPair(
			"scr:UseCMYK2CMYKOp", "CMYKRecipeSw");
	private static final AttributeKeyPair sCmykRecipeFileURL = new AttributeKeyPair(
			"RecipeFileURL", "CMYKRecipeFileName");
	private static final AttributeKeyPair sCmykUseDocumentMag = new AttributeKeyPair(
			"UseDocumentMag",
			"CMYKRecipeUseDocMagSw");
	private static final AttributeKeyPair sCmykQuality = new AttributeKeyPair(
			"Quality", "CMYKRecipeResizeMode");
	private static final AttributeKeyPair sCmykAutoAdjustSharpness = new AttributeKeyPair(
			"AutoAdjustSharpness",
			"CMYKRecipeAutoSharpnessSw");
	private static final AttributeKeyPair sCmykOutputResolution = new AttributeKeyPair(
			"OutputResolution",
			"CMYKRecipeOutputDpi");
	/**
	 * RGB-to-RGB pairs, and below them CMYK-to-RGB ones, reuse the attribute names RecipeFileURL,
	 * UseDocumentMag, Quality, AutoAdjustSharpness and OutputResolution, each group on its own
	 * child element and with its own keys.
	 */
	private static final AttributeKeyPair sUseRGB2RGBOp = new AttributeKeyPair(
			"scr:UseRGB2RGBOp", "RGB2RGBRecipeSw");
	private static final AttributeKeyPair sRgb2RgbRecipeFileURL = new AttributeKeyPair(
			"RecipeFileURL", "RGB2RGBRecipeFileName");
	private static final AttributeKeyPair sRgb2RgbUseDocumentMag = new AttributeKeyPair(
			"UseDocumentMag",
			"RGB2RGBRecipeUseDocMagSw");
	private static final AttributeKeyPair sRgb2RgbQuality = new AttributeKeyPair(
			"Quality", "RGB2RGBRecipeResizeMode");
	private static final AttributeKeyPair sRgb2RgbAutoAdjustSharpness = new AttributeKeyPair(
			"AutoAdjustSharpness",
			"RGB2RGBRecipeAutoSharpnessSw");
	private static final AttributeKeyPair sRgb2RgbOutputResolution = new AttributeKeyPair(
			"OutputResolution",
			"RGB2RGBRecipeOutputDpi");
	private static final AttributeKeyPair sUseCMYK2RGBOp = new AttributeKeyPair(
			"scr:UseCMYK2RGBOp", "CMYK2RGBRecipeSw");
	private static final AttributeKeyPair sCmyk2RgbRecipeFileURL = new AttributeKeyPair(
			"RecipeFileURL", "CMYK2RGBRecipeFileName");
	private static final AttributeKeyPair sCmyk2RgbUseDocumentMag = new AttributeKeyPair(
			"UseDocumentMag",
			"CMYK2RGBRecipeUseDocMagSw");
	private static final AttributeKeyPair sCmyk2RgbQuality = new AttributeKeyPair(
			"Quality", "CMYK2RGBRecipeResizeMode");
	private static final AttributeKeyPair sCmyk2RgbAutoAdjustSharpness = new AttributeKeyPair(
			"AutoAdjustSharpness",
			"CMYK2RGBRecipeAutoSharpnessSw");
	private static final AttributeKeyPair sCmyk2RgbOutputResolution = new AttributeKeyPair(
			"OutputResolution",
			"CMYK2RGBRecipeOutputDpi");

	/**
	 * Supplies the element name to the parent class; it is the same name both directions look up.
	 */
	@Override
	protected String getResourceName() {
		return RESOURCE_NAME;
	}

	/**
	 * Map-backed reading entry point: values are stored into the caller's map in place. A null
	 * element or map makes the call do nothing.
	 */
	public void spreadJDF(KElement ke, Map<String, String> params) {
		if (ke == null || params == null) {
			return;
		}

		spreadJDF(ke, new KeyValueMappper(params));
	}

	/**
	 * TicketProcess-backed reading entry point; values reach the ticket through the inherited put
	 * and putParam calls made by KeyValueMappper.
	 */
	@Override
	public void spreadJDF(KElement ke, TicketProcess params) {
		if (ke == null || params == null) {
			return;
		}

		spreadJDF(ke, new KeyValueMappper(params));
	}

	/**
	 * Reads in a fixed order: top-level switches and output profile, then each op, then the four
	 * recipe groups, then defaults. setDefault has to run last, since the CMYK recipe reads would
	 * otherwise overwrite its defaults with whatever the element holds.
	 */
	private void spreadJDF(KElement ke, KeyValueMappper mappper) {
		if (ke == null || mappper == null) {
			return;
		}
		// Both directions need this element to exist already; when it is missing nothing is read
		// or written.
		KElement colorConv = ke.GetElement(RESOURCE_NAME);
		if (colorConv == null) {
			return;
		}
		// set Attribute at ColorSpaceConversionParams Attribute
		mappper._put(colorConv, sPresetName);
		mappper._put(colorConv, sTargetCS);
		// mapping OutputProfilename
		_putOutputProfilename(colorConv, mappper);
		mappper._put(colorConv, sEmbedTargetICC);
		mappper._put(colorConv, sUseTarget);
		mappper._put(colorConv, sPreserveDeviceColor);
		putOutPutIntent(colorConv, mappper);
		// ColorSpaceConversionOp cmd
		if (colorConv.HasChildElement(ATTR_COLORSPACECONVERSIONOP)) {
			// NumChildElements counts every child, not only ColorSpaceConversionOp ones, so len is
			// an upper bound on the op index; indexes past the last op give null and are skipped
			// below.
			int len = colorConv.NumChildElements();
			// set Attribute at ColorSpaceConversionOp cmd Attribute
			for (int i = 0; i < len; i++) {
				KElement colorConvOp = colorConv.GetElement(
						ATTR_COLORSPACECONVERSIONOP, "", i);
				if (colorConvOp == null) {
					continue;
				}
				// SourceObjects and SourceCS together pick one of eight key sets. Example: an op
				// with SourceObjects=ExceptImage and SourceCS=Gray has its Operation attribute
				// stored under ExceptImageGrayOperationEnum.
				String sourceObjects = colorConvOp
						.GetAttribute(ATTR_SOURCEOBJECTS);
				String sourceCS = colorConvOp.GetAttribute(ATTR_SOURCECS);
				if (sourceObjects.equals(IMAGE)) {
					if (sourceCS.equals(RGB)) {
						mappper._put(colorConvOp, sRgbIgnoreEmbeddedICC);
						mappper._put(colorConvOp, sRgbOperation);
						mappper._put(colorConvOp, sRgbRenderingIntent);
						// The device link URL comes from the op's FileSpec child with
						// ResourceUsage DeviceLinkProfile; without one the key keeps whatever
						// value it had.
						_setFileSpec(mappper, colorConvOp,
								"ImageRGBDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._put(colorConvOp, sRgbPreservePaper);
						mappper._put(colorConvOp, sRgbRGB0002Black);
						mappper._put(colorConvOp, sRgbPreservePureColor);
						mappper._put(colorConvOp, sRgbPreserveBlack);
						mappper._put(colorConvOp, sRgbPreserveBlackOnly);
						_setFileSpec(mappper, colorConvOp,
								"ImageRGBDefaultProFileName",
								RESUSAGE_SOURCEPROFILE);
					} else if (sourceCS.equals(CMYK)) {
						mappper._put(colorConvOp, sCmykIgnoreEmbeddedICC);
						mappper._put(colorConvOp, sCmykOperation);
						mappper._put(colorConvOp, sCmykRenderingIntent);
						_setFileSpec(mappper, colorConvOp,
								"ImageCMYKDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._put(colorConvOp, sCmykPreservePaper);
						mappper._put(colorConvOp, sCmykRGB0002Black);
						mappper._put(colorConvOp, sCmykPreservePureColor);
						mappper._put(colorConvOp, sCmykPreserveBlack);
						mappper._put(colorConvOp, sCmykPreserveBlackOnly);
						_setFileSpec(mappper, colorConvOp,
								"ImageCMYKDefaultProFileName",
								RESUSAGE_SOURCEPROFILE);
					} else if (sourceCS.equals(GRAY)) {
						mappper._put(colorConvOp, sGrayIgnoreEmbeddedICC);
						mappper._put(colorConvOp, sGrayOperation);
						mappper._put(colorConvOp, sGrayRenderingIntent);
						_setFileSpec(mappper, colorConvOp,
								"ImageGrayDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._put(colorConvOp, sGrayPreservePaper);
						mappper._put(colorConvOp, sGrayRGB0002Black);
						mappper._put(colorConvOp, sGrayPreservePureColor);
						mappper._put(colorConvOp, sGrayPreserveBlack);
						mappper._put(colorConvOp, sGrayPreserveBlackOnly);
						_setFileSpec(mappper, colorConvOp,
								"ImageGrayDefaultProFileName",
								RESUSAGE_SOURCEPROFILE);
					} else if (sourceCS.equals(LAB)) {
						// With no IgnoreEmbeddedICC or source-profile step, a Lab op yields eight
						// values where the other color spaces yield ten.
						mappper._put(colorConvOp, sLabOperation);
						mappper._put(colorConvOp, sLabRenderingIntent);
						_setFileSpec(mappper, colorConvOp,
								"ImageLabDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._put(colorConvOp, sLabPreservePaper);
						mappper._put(colorConvOp, sLabRGB0002Black);
						mappper._put(colorConvOp, sLabPreservePureColor);
						mappper._put(colorConvOp, sLabPreserveBlack);
						mappper._put(colorConvOp, sLabPreserveBlackOnly);
					}
				} else if (sourceObjects.equals(EXCEPTIMAGE)) {
					if (sourceCS.equals(RGB)) {
						mappper._put(colorConvOp, sExRgbIgnoreEmbeddedICC);
						mappper._put(colorConvOp, sExRgbOperation);
						mappper._put(colorConvOp, sExRgbRenderingIntent);
						_setFileSpec(mappper, colorConvOp,
								"ExceptImageRGBDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._put(colorConvOp, sExRgbPreservePaper);
						mappper._put(colorConvOp, sExRgbRGB0002Black);
						mappper._put(colorConvOp, sExRgbPreservePureColor);
						mappper._put(colorConvOp, sExRgbPreserveBlack);
						mappper._put(colorConvOp, sExRgbPreserveBlackOnly);
						_setFileSpec(mappper, colorConvOp,
								"ExceptImageRGBDefaultProFileName",
								RESUSAGE_SOURCEPROFILE);
					} else if (sourceCS.equals(CMYK)) {
						mappper._put(colorConvOp, sExCmykIgnoreEmbeddedICC);
						mappper._put(colorConvOp, sExCmykOperation);
						mappper._put(colorConvOp, sExCmykRenderingIntent);
						_setFileSpec(mappper, colorConvOp,
								"ExceptImageCMYKDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._put(colorConvOp, sExCmykPreservePaper);
						mappper._put(colorConvOp, sExCmykRGB0002Black);
						mappper._put(colorConvOp, sExCmykPreservePureColor);
						mappper._put(colorConvOp, sExCmykPreserveBlack);
						mappper._put(colorConvOp, sExCmykPreserveBlackOnly);
						_setFileSpec(mappper, colorConvOp,
								"ExceptImageCMYKDefaultProFileName",
								RESUSAGE_SOURCEPROFILE);
					} else if (sourceCS.equals(GRAY)) {
						mappper._put(colorConvOp, sExGrayIgnoreEmbeddedICC);
						mappper._put(colorConvOp, sExGrayOperation);
						mappper._put(colorConvOp, sExGrayRenderingIntent);
						_setFileSpec(mappper, colorConvOp,
								"ExceptImageGrayDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._put(colorConvOp, sExGrayPreservePaper);
						mappper._put(colorConvOp, sExGrayRGB0002Black);
						mappper._put(colorConvOp, sExGrayPreservePureColor);
						mappper._put(colorConvOp, sExGrayPreserveBlack);
						mappper._put(colorConvOp, sExGrayPreserveBlackOnly);
						_setFileSpec(mappper, colorConvOp,
								"ExceptImageGrayDefaultProFileName",
								RESUSAGE_SOURCEPROFILE);
					} else if (sourceCS.equals(LAB)) {
						mappper._put(colorConvOp, sExLabOperation);
						mappper._put(colorConvOp, sExLabRenderingIntent);
						_setFileSpec(mappper, colorConvOp,
								"ExceptImageLabDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._put(colorConvOp, sExLabPreservePaper);
						mappper._put(colorConvOp, sExLabRGB0002Black);
						mappper._put(colorConvOp, sExLabPreservePureColor);
						mappper._put(colorConvOp, sExLabPreserveBlack);
						mappper._put(colorConvOp, sExLabPreserveBlackOnly);
					}
				}
			}
		}

		// RGB2CMYKOp
		mappper._put(colorConv, sUseRGB2CMYKOp);
		// Each recipe group reads its Use switch from the params element even when the child is
		// absent; the child's five settings are read only when the child exists.
		if (colorConv.HasChildElement(ATTR_SCRRGB2CMYKOP)) {
			KElement rgb2cmyk = colorConv.GetElement(ATTR_SCRRGB2CMYKOP);
			mappper._put(rgb2cmyk, sRecipeFileURL);
			mappper._put(rgb2cmyk, sUseDocumentMag);
			mappper._put(rgb2cmyk, sQuality);
			mappper._put(rgb2cmyk, sAutoAdjustSharpness);
			mappper._put(rgb2cmyk, sOutputResolution);
		}

		// CMYK2CMYKOp
		mappper._put(colorConv, sUseCMYK2CMYKOp);
		// Values read here for the CMYK-to-CMYK recipe may still be replaced by setDefault when
		// they come out empty.
		if (colorConv.HasChildElement(ATTR_SCRCMYK2CMYKOP)) {
			KElement cmyk2cmyk = colorConv.GetElement(ATTR_SCRCMYK2CMYKOP);
			mappper._put(cmyk2cmyk, sCmykRecipeFileURL);
			mappper._put(cmyk2cmyk, sCmykUseDocumentMag);
			mappper._put(cmyk2cmyk, sCmykQuality);
			mappper._put(cmyk2cmyk, sCmykAutoAdjustSharpness);
			mappper._put(cmyk2cmyk, sCmykOutputResolution);
		}

		// RGB2RGBOp
		mappper._put(colorConv, sUseRGB2RGBOp);
		if (colorConv.HasChildElement(ATTR_SCRRGB2RGBOP)) {
			KElement rgb2rgb = colorConv.GetElement(ATTR_SCRRGB2RGBOP);
			mappper._put(rgb2rgb, sRgb2RgbRecipeFileURL);
			mappper._put(rgb2rgb, sRgb2RgbUseDocumentMag);
			mappper._put(rgb2rgb, sRgb2RgbQuality);
			mappper._put(rgb2rgb, sRgb2RgbAutoAdjustSharpness);
			mappper._put(rgb2rgb, sRgb2RgbOutputResolution);
		}

		// CMYK2RGBOp
		mappper._put(colorConv, sUseCMYK2RGBOp);
		if (colorConv.HasChildElement(ATTR_SCRCMYK2RGBOP)) {
			KElement cmyk2rgb = colorConv.GetElement(ATTR_SCRCMYK2RGBOP);
			mappper._put(cmyk2rgb, sCmyk2RgbRecipeFileURL);
			mappper._put(cmyk2rgb, sCmyk2RgbUseDocumentMag);
			mappper._put(cmyk2rgb, sCmyk2RgbQuality);
			mappper._put(cmyk2rgb, sCmyk2RgbAutoAdjustSharpness);
			mappper._put(cmyk2rgb, sCmyk2RgbOutputResolution);
		}
		// fill in defaults for the CMYK2CMYK recipe
		setDefault(mappper);
	}

	private void put(KElement ke, TicketProcess si, String key,
			String key_putParam, String end, AttributeKeyPair akp) {
		if (!ke.HasAttribute(key)) {
			si.putParam(key_putParam, end);
			return;
		}
		put(ke, si, akp);
	}

	private void _putOutputProfilename(KElement colorConv, KeyValueMappper mappper) {
		if (colorConv == null) {
			return;
		}

		// This reads the first FileSpec child with the FinalTargetDevice ResourceUsage, the one
		// makeJDF writes. With no such FileSpec child, OutputProFileName is left untouched, and a
		// spec without a URL gives "".
		_setFileSpec(mappper, colorConv, "OutputProFileName", RESUSAGE_FINALTARGETDEVICE);
	}

	/**
	 * Gives UseOutputIntentSw the string False when the element has no scr:UseOutputIntent
	 * attribute, and otherwise maps the attribute as is. With a map store,
	 * scr:UseOutputIntent=true yields UseOutputIntentSw=true, and a missing attribute yields
	 * False.
	 */
	private void putOutPutIntent(KElement colorConv, KeyValueMappper mappper) {
		String def = "False";
		if (!colorConv.HasAttribute(ATTR_SCRUSEOUTPUTINTENT)) {
			mappper._putParam("UseOutputIntentSw", def);
			return;
		}
		mappper._put(colorConv, sUseOutputIntent);
	}

	/**
	 * Shared by spreadJDF for the params element and for each op. When no FileSpec child matches,
	 * or there is none, key_putParam is left as it was, so an earlier value survives.
	 */
	private void _setFileSpec(KeyValueMappper mappper, KElement colorConvOp,
			String key_putParam, String attrResourceUsage) {

		// m runs up to the count of all children, past the FileSpec count; those indexes give null
		// and are skipped.
		if (colorConvOp.HasChildElement(ATTR_FILESPEC)) {
			int filespeclen = colorConvOp.NumChildElements();
			// take the URL of the first FileSpec with the given ResourceUsage
			for (int m = 0; m < filespeclen; m++) {
				KElement filespec = colorConvOp.GetElement(ATTR_FILESPEC, "", m);
				if (filespec == null) {
					continue;
				}

				// ResourceUsage is compared ignoring case, so deviceLinkProfile matches
				// DeviceLinkProfile.
				if (!filespec.GetAttribute(ATTR_RESOURCEUSAGE).equalsIgnoreCase(
						attrResourceUsage)) {
					continue;
				}

				String url = filespec.GetAttribute(ATTR_URL);
				if (url != null) {
					mappper._putParam(key_putParam, url);
				} else {
					mappper._putParam(key_putParam, "");
				}
				// Stopping here means a later FileSpec with the same ResourceUsage is never read.
				break;
			}
		}
	}

	/**
	 * Map-backed writing entry point: values are looked up by key and written onto the element
	 * tree that already exists under ke.
	 */
	public void makeJDF(KElement ke, Map<String, String> params) {
		if (ke == null || params == null) {
			return;
		}

		makeJDF(ke, new KeyValueMappper(params));
	}

	@Override
	public void makeJDF(KElement ke, TicketProcess params) {
		if (ke == null || params == null) {
			return;
		}

		makeJDF(ke, new KeyValueMappper(params));
	}

	/**
	 * Writes top-level switches, the output profile URL, every op, then the four recipe groups.
	 * Unlike spreadJDF it gives scr:UseOutputIntent no False default and sets no recipe defaults,
	 * and among the recipe children it creates only the CMYK-to-CMYK one when absent.
	 */
	private void makeJDF(KElement ke, KeyValueMappper mappper) {
		if (ke == null || mappper == null) {
			return;
		}
		KElement colorConv = ke.GetElement(RESOURCE_NAME);
		if (colorConv == null) {
			return;
		}
		// All four recipe Use switches are written onto the params element here, even when the
		// matching recipe child is missing.
		mappper._set(colorConv, sPresetName);
		mappper._set(colorConv, sTargetCS);
		mappper._set(colorConv, sEmbedTargetICC);
		mappper._set(colorConv, sUseRGB2CMYKOp);
		mappper._set(colorConv, sUseCMYK2CMYKOp);
		mappper._set(colorConv, sUseRGB2RGBOp);
		mappper._set(colorConv, sUseCMYK2RGBOp);
		mappper._set(colorConv, sUseOutputIntent);
		mappper._set(colorConv, sUseTarget);
		mappper._set(colorConv, sPreserveDeviceColor);
		// Updates the URL of the FinalTargetDevice FileSpec, the one _putOutputProfilename reads;
		// no FileSpec is created when none matches.
		_saveFileSpec(mappper, colorConv, "OutputProFileName",
				RESUSAGE_FINALTARGETDEVICE);
		_saveColorSpaceConversionOp(mappper, colorConv);
		_saveRGB2CMYKOp(mappper, colorConv);
		_saveCMYK2CMYKOp(mappper, colorConv);
		_saveRGB2RGBOp(mappper, colorConv);
		_saveCMYK2RGBOp(mappper, colorConv);
	}

	/**
	 * Write-side twin of _setFileSpec with the same first-match rule on ResourceUsage, setting URL
	 * from the value under key_getAttribute. A null value leaves the existing URL in place, while
	 * an empty string overwrites it.
	 */
	private void _saveFileSpec(KeyValueMappper mappper, KElement colorConv,
			String key_getAttribute, String attrResourceUsage) {

		if (colorConv.HasChildElement(ATTR_FILESPEC)) {
			int filespeclen = colorConv.NumChildElements();
			// write the URL into the first FileSpec with the given ResourceUsage
			for (int m = 0; m < filespeclen; m++) {
				KElement filespec = colorConv.GetElement(ATTR_FILESPEC, "", m);
				if (filespec == null) {
					continue;
				}

				if (!filespec.GetAttribute(ATTR_RESOURCEUSAGE).equalsIgnoreCase(
						attrResourceUsage)) {
					continue;
				}

				// Null means the store has no value for this key, so the FileSpec keeps its old
				// URL.
				if (!(null == mappper._getParam(key_getAttribute))) {
					filespec.SetAttribute(ATTR_URL,
							mappper._getParam(key_getAttribute));
				}
				break;
			}
		}
	}

	/**
	 * Routes ops with the same SourceObjects and SourceCS tests and key sets as spreadJDF. Two ops
	 * with the same pair of values share one key set: reading leaves the later op's values, and
	 * writing puts the same values on both.
	 */
	private void _saveColorSpaceConversionOp(KeyValueMappper mappper, KElement colorConv) {
		if (colorConv.HasChildElement(ATTR_COLORSPACECONVERSIONOP)) {
			int len = colorConv.NumChildElements();
			// get Attribute at ColorSpaceConversionOp cmd Attribute
			for (int i = 0; i < len; i++) {
				KElement colorConvOp = colorConv.GetElement(
						ATTR_COLORSPACECONVERSIONOP, "", i);
				if (colorConvOp == null) {
					continue;
				}
				String sourceObjects = colorConvOp
						.GetAttribute(ATTR_SOURCEOBJECTS);
				String sourceCS = colorConvOp.GetAttribute(ATTR_SOURCECS);
				if (sourceObjects.equals(IMAGE)) {
					if (sourceCS.equals(RGB)) {
						mappper._set(colorConvOp, sRgbIgnoreEmbeddedICC);
						mappper._set(colorConvOp, sRgbOperation);
						mappper._set(colorConvOp, sRgbRenderingIntent);
						_saveFileSpec(mappper, colorConvOp,
								"ImageRGBDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._set(colorConvOp, sRgbPreservePaper);
						mappper._set(colorConvOp, sRgbRGB0002Black);
						mappper._set(colorConvOp, sRgbPreservePureColor);
						mappper._set(colorConvOp, sRgbPreserveBlack);
						mappper._set(colorConvOp, sRgbPreserveBlackOnly);
						_saveFileSpec(mappper, colorConvOp,
								"ImageRGBDefaultProFileName",
								RESUSAGE_SOURCEPROFILE);
					} else if (sourceCS.equals(CMYK)) {
						mappper._set(colorConvOp, sCmykIgnoreEmbeddedICC);
						mappper._set(colorConvOp, sCmykOperation);
						mappper._set(colorConvOp, sCmykRenderingIntent);
						_saveFileSpec(mappper, colorConvOp,
								"ImageCMYKDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._set(colorConvOp, sCmykPreservePaper);
						mappper._set(colorConvOp, sCmykRGB0002Black);
						mappper._set(colorConvOp, sCmykPreservePureColor);
						mappper._set(colorConvOp, sCmykPreserveBlack);
						mappper._set(colorConvOp, sCmykPreserveBlackOnly);
						_saveFileSpec(mappper, colorConvOp,
								"ImageCMYKDefaultProFileName",
								RESUSAGE_SOURCEPROFILE);
					} else if (sourceCS.equals(GRAY)) {
						mappper._set(colorConvOp, sGrayIgnoreEmbeddedICC);
						mappper._set(colorConvOp, sGrayOperation);
						mappper._set(colorConvOp, sGrayRenderingIntent);
						_saveFileSpec(mappper, colorConvOp,
								"ImageGrayDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._set(colorConvOp, sGrayPreservePaper);
						mappper._set(colorConvOp, sGrayRGB0002Black);
						mappper._set(colorConvOp, sGrayPreservePureColor);
						mappper._set(colorConvOp, sGrayPreserveBlack);
						mappper._set(colorConvOp, sGrayPreserveBlackOnly);
						_saveFileSpec(mappper, colorConvOp,
								"ImageGrayDefaultProFileName",
								RESUSAGE_SOURCEPROFILE);
					} else if (sourceCS.equals(LAB)) {
						mappper._set(colorConvOp, sLabOperation);
						mappper._set(colorConvOp, sLabRenderingIntent);
						_saveFileSpec(mappper, colorConvOp,
								"ImageLabDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._set(colorConvOp, sLabPreservePaper);
						mappper._set(colorConvOp, sLabRGB0002Black);
						mappper._set(colorConvOp, sLabPreservePureColor);
						mappper._set(colorConvOp, sLabPreserveBlack);
						mappper._set(colorConvOp, sLabPreserveBlackOnly);
					}
				} else if (sourceObjects.equals(EXCEPTIMAGE)) {
					if (sourceCS.equals(RGB)) {
						mappper._set(colorConvOp, sExRgbIgnoreEmbeddedICC);
						mappper._set(colorConvOp, sExRgbOperation);
						mappper._set(colorConvOp, sExRgbRenderingIntent);
						_saveFileSpec(mappper, colorConvOp,
								"ExceptImageRGBDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._set(colorConvOp, sExRgbPreservePaper);
						mappper._set(colorConvOp, sExRgbRGB0002Black);
						mappper._set(colorConvOp, sExRgbPreservePureColor);
						mappper._set(colorConvOp, sExRgbPreserveBlack);
						mappper._set(colorConvOp, sExRgbPreserveBlackOnly);
						_saveFileSpec(mappper, colorConvOp,
								"ExceptImageRGBDefaultProFileName",
								RESUSAGE_SOURCEPROFILE);
					} else if (sourceCS.equals(CMYK)) {
						mappper._set(colorConvOp, sExCmykIgnoreEmbeddedICC);
						mappper._set(colorConvOp, sExCmykOperation);
						mappper._set(colorConvOp, sExCmykRenderingIntent);
						_saveFileSpec(mappper, colorConvOp,
								"ExceptImageCMYKDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._set(colorConvOp, sExCmykPreservePaper);
						mappper._set(colorConvOp, sExCmykRGB0002Black);
						mappper._set(colorConvOp, sExCmykPreservePureColor);
						mappper._set(colorConvOp, sExCmykPreserveBlack);
						mappper._set(colorConvOp, sExCmykPreserveBlackOnly);
						_saveFileSpec(mappper, colorConvOp,
								"ExceptImageCMYKDefaultProFileName",
								RESUSAGE_SOURCEPROFILE);
					} else if (sourceCS.equals(GRAY)) {
						mappper._set(colorConvOp, sExGrayIgnoreEmbeddedICC);
						mappper._set(colorConvOp, sExGrayOperation);
						mappper._set(colorConvOp, sExGrayRenderingIntent);
						_saveFileSpec(mappper, colorConvOp,
								"ExceptImageGrayDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._set(colorConvOp, sExGrayPreservePaper);
						mappper._set(colorConvOp, sExGrayRGB0002Black);
						mappper._set(colorConvOp, sExGrayPreservePureColor);
						mappper._set(colorConvOp, sExGrayPreserveBlack);
						mappper._set(colorConvOp, sExGrayPreserveBlackOnly);
						_saveFileSpec(mappper, colorConvOp,
								"ExceptImageGrayDefaultProFileName",
								RESUSAGE_SOURCEPROFILE);
					} else if (sourceCS.equals(LAB)) {
						mappper._set(colorConvOp, sExLabOperation);
						mappper._set(colorConvOp, sExLabRenderingIntent);
						_saveFileSpec(mappper, colorConvOp,
								"ExceptImageLabDeviceLink",
								RESUSAGE_DEVICELINKPROFILE);
						mappper._set(colorConvOp, sExLabPreservePaper);
						mappper._set(colorConvOp, sExLabRGB0002Black);
						mappper._set(colorConvOp, sExLabPreservePureColor);
						mappper._set(colorConvOp, sExLabPreserveBlack);
						mappper._set(colorConvOp, sExLabPreserveBlackOnly);
					}
				}
			}
		}
	}

	/**
	 * Writes the recipe settings only into an existing scr:RGB2CMYKOp child; its Use switch was
	 * already written on the params element.
	 */
	private void _saveRGB2CMYKOp(KeyValueMappper mappper, KElement colorConv) {
		// RGB2CMYKOp
		if (colorConv.HasChildElement(ATTR_SCRRGB2CMYKOP)) {
			KElement rgb2cmyk = colorConv.GetElement(ATTR_SCRRGB2CMYKOP);
			mappper._set(rgb2cmyk, sRecipeFileURL);
			mappper._set(rgb2cmyk, sUseDocumentMag);
			mappper._set(rgb2cmyk, sQuality);
			mappper._set(rgb2cmyk, sAutoAdjustSharpness);
			mappper._set(rgb2cmyk, sOutputResolution);
		}
	}

	/**
	 * Unlike the other three recipe writers, this one appends scr:CMYK2CMYKOp when the params
	 * element lacks it, so its five settings are written whether or not the ticket had that child.
	 */
	private void _saveCMYK2CMYKOp(KeyValueMappper mappper, KElement colorConv) {
		// CMYK2CMYKOp, created when missing
		KElement cmyk2cmyk = null;
		if (colorConv.HasChildElement(ATTR_SCRCMYK2CMYKOP)) {
			cmyk2cmyk = colorConv.GetElement(ATTR_SCRCMYK2CMYKOP);
		} else {
			cmyk2cmyk = colorConv.AppendElement(ATTR_SCRCMYK2CMYKOP);
		}

		if (cmyk2cmyk != null) {
			mappper._set(cmyk2cmyk, sCmykRecipeFileURL);
			mappper._set(cmyk2cmyk, sCmykUseDocumentMag);
			mappper._set(cmyk2cmyk, sCmykQuality);
			mappper._set(cmyk2cmyk, sCmykAutoAdjustSharpness);
			mappper._set(cmyk2cmyk, sCmykOutputResolution);
		}
	}

	/**
	 * Same shape as _saveRGB2CMYKOp: when the child element is absent, nothing is written for this
	 * recipe.
	 */
	private void _saveRGB2RGBOp(KeyValueMappper mappper, KElement colorConv) {
		// RGB2RGBOp
		if (colorConv.HasChildElement(ATTR_SCRRGB2RGBOP)) {
			KElement rgb2rgb = colorConv.GetElement(ATTR_SCRRGB2RGBOP);
			mappper._set(rgb2rgb, sRgb2RgbRecipeFileURL);
			mappper._set(rgb2rgb, sRgb2RgbUseDocumentMag);
			mappper._set(rgb2rgb, sRgb2RgbQuality);
			mappper._set(rgb2rgb, sRgb2RgbAutoAdjustSharpness);
			mappper._set(rgb2rgb, sRgb2RgbOutputResolution);
		}
	}

	private void _saveCMYK2RGBOp(KeyValueMappper mappper, KElement colorConv) {
		// CMYK2RGBOp
		if (colorConv.HasChildElement(ATTR_SCRCMYK2RGBOP)) {
			KElement cmyk2rgb = colorConv.GetElement(ATTR_SCRCMYK2RGBOP);
			mappper._set(cmyk2rgb, sCmyk2RgbRecipeFileURL);
			mappper._set(cmyk2rgb, sCmyk2RgbUseDocumentMag);
			mappper._set(cmyk2rgb, sCmyk2RgbQuality);
			mappper._set(cmyk2rgb, sCmyk2RgbAutoAdjustSharpness);
			mappper._set(cmyk2rgb, sCmyk2RgbOutputResolution);
		}
	}

	/**
	 * Fills the six CMYK-to-CMYK recipe keys only when they are unset. Example:
	 * CMYKRecipeOutputDpi read as 300 stays 300, while a null or empty value becomes 350.0.
	 */
	private void setDefault(KeyValueMappper mappper) {
		putDefaultParam(mappper, "CMYKRecipeSw", "false");
		putDefaultParam(mappper, "CMYKRecipeFileName", "");
		putDefaultParam(mappper, "CMYKRecipeUseDocMagSw", "false");
		putDefaultParam(mappper, "CMYKRecipeResizeMode", "Normal");
		putDefaultParam(mappper, "CMYKRecipeAutoSharpnessSw", "true");
		putDefaultParam(mappper, "CMYKRecipeOutputDpi", "350.0");
	}

	/**
	 * A value counts as unset when it is null or empty, so an empty string copied from the element
	 * is replaced too; any other value, even whitespace, is kept.
	 */
	private void putDefaultParam(KeyValueMappper mappper, String key, String def) {
		String old = mappper._getParam(key);
		// Returning early keeps a value the ticket already supplied.
		if (old != null && old.length() > 0) {
			return;
		}
		mappper._putParam(key, def);
	}

	/**
	 * Adapter over one of two parameter stores. It is an inner class so its TicketProcess path can
	 * call the enclosing instance's inherited set and put helpers; the map path reads and writes
	 * the map directly.
	 */
	class KeyValueMappper {

		/**
		 * The constructor used sets exactly one of these, and each method tests mTicketProcess
		 * first, then mMap.
		 */
		private TicketProcess mTicketProcess;
		private Map<String, String> mMap;

		public KeyValueMappper(TicketProcess tp) {
			this.mTicketProcess = tp;
		}

		public KeyValueMappper(Map<String, String> map) {
			this.mMap = map;
		}

		/**
		 * Parameter to element. In map mode the map value for the pair's key is handed to
		 * setAttribute, and that value is null when the key is missing from the map.
		 */
		public void _set(KElement ke, AttributeKeyPair akp) {
			if (mTicketProcess != null) {
				set(ke, mTicketProcess, akp);
			} else if (mMap != null) {
				// These null checks cover only the map path; the TicketProcess path passes ke and
				// akp on unchecked.
				if (ke == null || akp == null) {
					return;
				}
				setAttribute(ke, akp.getAttributeName(),
						mMap.get(akp.getKeyName()));
			}
		}

		/**
		 * Element to parameter. In map mode the attribute value is stored under the pair's key,
		 * replacing whatever the map held.
		 */
		public void _put(KElement ke, AttributeKeyPair akp) {
			if (mTicketProcess != null) {
				put(ke, mTicketProcess, akp);
			} else if (mMap != null) {
				if (ke == null || akp == null) {
					return;
				}
				mMap.put(akp.getKeyName(),
						ke.GetAttribute(akp.getAttributeName()));
			}
		}

		/**
		 * Writes a raw key and value with no attribute involved; used for FileSpec URLs, the
		 * output intent default and the recipe defaults.
		 */
		public void _putParam(String key, String value) {
			if (mTicketProcess != null) {
				mTicketProcess.putParam(key, value);
			} else if (mMap != null) {
				mMap.put(key, value);
			}
		}

		/**
		 * Returns null when the key is missing from the map, and also when neither store is set.
		 */
		public String _getParam(String key) {
			if (mTicketProcess != null) {
				return mTicketProcess.getParam(key);
			} else if (mMap != null) {
				return mMap.get(key);
			}
			return null;
		}
	}
}
