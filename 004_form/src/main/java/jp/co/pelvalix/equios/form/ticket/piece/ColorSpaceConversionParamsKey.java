/*
 * Collects the string keys under which color space conversion settings are kept as ticket
 * parameters. The keys fall into blocks: output and profile settings first, then one block per
 * source color model (RGB, CMYK, Gray, Lab) for images, a parallel block for everything except
 * images, and finally recipe settings with their ClearScope variants. Each field is implicitly
 * public, static and final because it is declared in an interface. As a compile-time String
 * constant, its value is copied into every class that reads it, so a changed value takes effect
 * there only after that class is recompiled.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

/**
 * カラースペース変換用パラメータキー群
 * <p/>
 * Ticket中にカラースペース変換デバイスリンクパレットとして使用するためのパラメータです。
 */
public interface ColorSpaceConversionParamsKey {

	/**
	 * Only the quoted value identifies the setting, and the values mix casings, such as
	 * "OutputProFileName" and "UseOutputIntentSw", so referring to these constants rather than
	 * retyping the text keeps the spelling exact.
	 */
	public String COLORPRESETNAME = "ColorPresetName";
	public String OUTPUTENUM = "OutputEnum";
	public String OUTPUTPROFILENAME = "OutputProFileName";
	public String EMBEDTARGETICCSW = "EmbedTargetICCSW";
	public String USETARGRETSW = "UseTargetSW";
	public String USEOUTPUTINTENTSW = "UseOutputIntentSw";

	/**
	 * Settings for RGB image data, ten keys. The CMYK and Gray image blocks and the RGB, CMYK and
	 * Gray except-image blocks repeat the same ten suffixes (IgnoreEmbedICCSW, OperationEnum,
	 * ICCOperationEnum, DeviceLink, PreservePaperSW and so on), each behind its own prefix.
	 */
	public String IMAGERGBIGNOREEMBEDICCSW = "ImageRGBIgnoreEmbedICCSW";
	public String IMAGERGBOPERATIONENUM = "ImageRGBOperationEnum";
	public String IMAGERGBICCOPERATIONENUM = "ImageRGBICCOperationEnum";
	public String IMAGERGBDEVICELINK = "ImageRGBDeviceLink";
	public String IMAGERGBPRESERVEPAPERSW = "ImageRGBPreservePaperSW";
	/**
	 * In the CMYK, Gray and Lab blocks this key keeps "RGB" after the color model, for example
	 * "ImageCMYKRGB0002BlackSW", so joining the block prefix with "0002BlackSW" does not produce
	 * it.
	 */
	public String IMAGERGB0002BLACKSW = "ImageRGB0002BlackSW";
	public String IMAGERGBPRESERVEPURECOLORSW = "ImageRGBPreservePureColorSW";
	public String IMAGERGBPRESERVEBLACKSW = "ImageRGBPreserveBlackSW";
	public String IMAGERGBPRESERVEBLACKONLYSW = "ImageRGBPreserveBlackOnlySW";
	public String IMAGERGBDEFAULTPROFILENAME = "ImageRGBDefaultProFileName";

	/**
	 * CMYK image keys, following the RGB block suffix for suffix.
	 */
	public String IMAGECMYKIGNOREEMBEDICCSW = "ImageCMYKIgnoreEmbedICCSW";
	public String IMAGECMYKOPERATIONENUM = "ImageCMYKOperationEnum";
	public String IMAGECMYKICCOPERATIONENUM = "ImageCMYKICCOperationEnum";
	public String IMAGECMYKDEVICELINK = "ImageCMYKDeviceLink";
	public String IMAGECMYKPRESERVEPAPERSW = "ImageCMYKPreservePaperSW";
	public String IMAGECMYKRGB0002BLACKSW = "ImageCMYKRGB0002BlackSW";
	public String IMAGECMYKPRESERVEPURECOLORSW = "ImageCMYKPreservePureColorSW";
	public String IMAGECMYKPRESERVEBLACKSW = "ImageCMYKPreserveBlackSW";
	public String IMAGECMYKPRESERVEBLACKONLYSW = "ImageCMYKPreserveBlackOnlySW";
	public String IMAGECMYKDEFAULTPROFILENAME = "ImageCMYKDefaultProFileName";

	/**
	 * Gray image keys, following the RGB block suffix for suffix.
	 */
	public String IMAGEGRAYIGNOREEMBEDICCSW = "ImageGrayIgnoreEmbedICCSW";
	public String IMAGEGRAYOPERATIONENUM = "ImageGrayOperationEnum";
	public String IMAGEGRAYICCOPERATIONENUM = "ImageGrayICCOperationEnum";
	public String IMAGEGRAYDEVICELINK = "ImageGrayDeviceLink";
	public String IMAGEGRAYPRESERVEPAPERSW = "ImageGrayPreservePaperSW";
	public String IMAGEGRAYRGB0002BLACKSW = "ImageGrayRGB0002BlackSW";
	public String IMAGEGRAYPRESERVEPURECOLORSW = "ImageGrayPreservePureColorSW";
	public String IMAGEGRAYPRESERVEBLACKSW = "ImageGrayPreserveBlackSW";
	public String IMAGEGRAYPRESERVEBLACKONLYSW = "ImageGrayPreserveBlackOnlySW";
	public String IMAGEGRAYDEFAULTPROFILENAME = "ImageGrayDefaultProFileName";

	/**
	 * The Lab image block has eight keys, not ten: it has no IgnoreEmbedICCSW and no
	 * DefaultProFileName key, so code that walks the RGB, CMYK and Gray suffixes must not expect
	 * those two for Lab.
	 */
	public String IMAGELABOPERATIONENUM = "ImageLabOperationEnum";
	public String IMAGELABICCOPERATIONENUM = "ImageLabICCOperationEnum";
	public String IMAGELABDEVICELINK = "ImageLabDeviceLink";
	public String IMAGELABPRESERVEPAPERSW = "ImageLabPreservePaperSW";
	public String IMAGELABRGB0002BLACKSW = "ImageLabRGB0002BlackSW";
	public String IMAGELABPRESERVEPURECOLORSW = "ImageLabPreservePureColorSW";
	public String IMAGELABPRESERVEBLACKSW = "ImageLabPreserveBlackSW";
	public String IMAGELABPRESERVEBLACKONLYSW = "ImageLabPreserveBlackOnlySW";

	/**
	 * The except-image blocks mirror the image blocks key for key, with "Except" in front of both
	 * the constant name and the value. For example, IMAGEGRAYDEVICELINK "ImageGrayDeviceLink"
	 * pairs with EXCEPTIMAGEGRAYDEVICELINK "ExceptImageGrayDeviceLink".
	 */
	public String EXCEPTIMAGERGBIGNOREEMBEDICCSW = "ExceptImageRGBIgnoreEmbedICCSW";
	public String EXCEPTIMAGERGBOPERATIONENUM = "ExceptImageRGBOperationEnum";
	public String EXCEPTIMAGERGBICCOPERATIONENUM = "ExceptImageRGBICCOperationEnum";
	public String EXCEPTIMAGERGBDEVICELINK = "ExceptImageRGBDeviceLink";
	public String EXCEPTIMAGERGBPRESERVEPAPERSW = "ExceptImageRGBPreservePaperSW";
	public String EXCEPTIMAGERGB0002BLACKSW = "ExceptImageRGB0002BlackSW";
	public String EXCEPTIMAGERGBPRESERVEPURECOLORSW = "ExceptImageRGBPreservePureColorSW";
	public String EXCEPTIMAGERGBPRESERVEBLACKSW = "ExceptImageRGBPreserveBlackSW";
	public String EXCEPTIMAGERGBPRESERVEBLACKONLYSW = "ExceptImageRGBPreserveBlackOnlySW";
	public String EXCEPTIMAGERGBDEFAULTPROFILENAME = "ExceptImageRGBDefaultProFileName";

	public String EXCEPTIMAGECMYKIGNOREEMBEDICCSW = "ExceptImageCMYKIgnoreEmbedICCSW";
	public String EXCEPTIMAGECMYKOPERATIONENUM = "ExceptImageCMYKOperationEnum";
	public String EXCEPTIMAGECMYKICCOPERATIONENUM = "ExceptImageCMYKICCOperationEnum";
	public String EXCEPTIMAGECMYKDEVICELINK = "ExceptImageCMYKDeviceLink";
	public String EXCEPTIMAGECMYKPRESERVEPAPERSW = "ExceptImageCMYKPreservePaperSW";
	public String EXCEPTIMAGECMYKRGB0002BLACKSW = "ExceptImageCMYKRGB0002BlackSW";
	public String EXCEPTIMAGECMYKPRESERVEPURECOLORSW = "ExceptImageCMYKPreservePureColorSW";
	public String EXCEPTIMAGECMYKPRESERVEBLACKSW = "ExceptImageCMYKPreserveBlackSW";
	public String EXCEPTIMAGECMYKPRESERVEBLACKONLYSW = "ExceptImageCMYKPreserveBlackOnlySW";
	public String EXCEPTIMAGECMYKDEFAULTPROFILENAME = "ExceptImageCMYKDefaultProFileName";

	public String EXCEPTIMAGEGRAYIGNOREEMBEDICCSW = "ExceptImageGrayIgnoreEmbedICCSW";
	public String EXCEPTIMAGEGRAYOPERATIONENUM = "ExceptImageGrayOperationEnum";
	public String EXCEPTIMAGEGRAYICCOPERATIONENUM = "ExceptImageGrayICCOperationEnum";
	public String EXCEPTIMAGEGRAYDEVICELINK = "ExceptImageGrayDeviceLink";
	public String EXCEPTIMAGEGRAYPRESERVEPAPERSW = "ExceptImageGrayPreservePaperSW";
	public String EXCEPTIMAGEGRAYRGB0002BLACKSW = "ExceptImageGrayRGB0002BlackSW";
	public String EXCEPTIMAGEGRAYPRESERVEPURECOLORSW = "ExceptImageGrayPreservePureColorSW";
	public String EXCEPTIMAGEGRAYPRESERVEBLACKSW = "ExceptImageGrayPreserveBlackSW";
	public String EXCEPTIMAGEGRAYPRESERVEBLACKONLYSW = "ExceptImageGrayPreserveBlackOnlySW";
	public String EXCEPTIMAGEGRAYDEFAULTPROFILENAME = "ExceptImageGrayDefaultProFileName";

	/**
	 * Like its image counterpart, the except-image Lab block has eight keys, without
	 * IgnoreEmbedICCSW and DefaultProFileName.
	 */
	public String EXCEPTIMAGELABOPERATIONENUM = "ExceptImageLabOperationEnum";
	public String EXCEPTIMAGELABICCOPERATIONENUM = "ExceptImageLabICCOperationEnum";
	public String EXCEPTIMAGELABDEVICELINK = "ExceptImageLabDeviceLink";
	public String EXCEPTIMAGELABPRESERVEPAPERSW = "ExceptImageLabPreservePaperSW";
	public String EXCEPTIMAGELABRGB0002BLACKSW = "ExceptImageLabRGB0002BlackSW";
	public String EXCEPTIMAGELABPRESERVEPURECOLORSW = "ExceptImageLabPreservePureColorSW";
	public String EXCEPTIMAGELABPRESERVEBLACKSW = "ExceptImageLabPreserveBlackSW";
	public String EXCEPTIMAGELABPRESERVEBLACKONLYSW = "ExceptImageLabPreserveBlackOnlySW";

	/**
	 * Recipe settings not tied to a color model. Each of the three ClearScope blocks below has a
	 * counterpart for the first six of these seven keys; PRESERVEDIVICECOLORSW has none.
	 */
	public String RECIPESW = "RecipeSW";
	public String DEFAULTRECIPEFILENAME = "DefaultRecipeFileName";
	public String ROTATIONSW = "RotationSW";
	public String QUALITYENUM = "QualityEnum";
	public String AUTOMATICCOMPENSATIONSW = "AutomaticCompensationSW";
	public String COLOROUTPUTRESOLUTION = "ColorOutputResolution";
	public String PRESERVEDIVICECOLORSW = "PreserveDeviceColorSw";

	//ClearScope用
	public String CMYKRECIPESW = "CMYKRecipeSw";
	/**
	 * Here the constant names follow the general recipe names but the values do not:
	 * CMYKROTATIONSW holds "CMYKRecipeUseDocMagSw", CMYKQUALITYENUM "CMYKRecipeResizeMode",
	 * CMYKAUTOMATICCOMPENSATIONSW "CMYKRecipeAutoSharpnessSw" and CMYKCOLOROUTPUTRESOLUTION
	 * "CMYKRecipeOutputDpi". Search by the value when tracing where a setting is read.
	 */
	public String CMYKDEFAULTRECIPEFILENAME = "CMYKRecipeFileName";
	public String CMYKROTATIONSW = "CMYKRecipeUseDocMagSw";
	public String CMYKQUALITYENUM = "CMYKRecipeResizeMode";
	public String CMYKAUTOMATICCOMPENSATIONSW = "CMYKRecipeAutoSharpnessSw";
	public String CMYKCOLOROUTPUTRESOLUTION = "CMYKRecipeOutputDpi";

	/**
	 * The same six recipe keys with the prefix "RGB2RGB". These values end in "Sw", while the
	 * general RECIPESW value ends in "SW".
	 */
	public String RGB2RGBRECIPESW = "RGB2RGBRecipeSw";
	public String RGB2RGBDEFAULTRECIPEFILENAME = "RGB2RGBRecipeFileName";
	public String RGB2RGBROTATIONSW = "RGB2RGBRecipeUseDocMagSw";
	public String RGB2RGBQUALITYENUM = "RGB2RGBRecipeResizeMode";
	public String RGB2RGBAUTOMATICCOMPENSATIONSW = "RGB2RGBRecipeAutoSharpnessSw";
	public String RGB2RGBOLOROUTPUTRESOLUTION = "RGB2RGBRecipeOutputDpi";

	/**
	 * The same six recipe keys again, with the prefix "CMYK2RGB". The output resolution constants
	 * in this block and the RGB2RGB block are named CMYK2RGBOLOROUTPUTRESOLUTION and
	 * RGB2RGBOLOROUTPUTRESOLUTION and must be referred to by those names.
	 */
	public String CMYK2RGBRECIPESW = "CMYK2RGBRecipeSw";
	public String CMYK2RGBDEFAULTRECIPEFILENAME = "CMYK2RGBRecipeFileName";
	public String CMYK2RGBROTATIONSW = "CMYK2RGBRecipeUseDocMagSw";
	public String CMYK2RGBQUALITYENUM = "CMYK2RGBRecipeResizeMode";
	public String CMYK2RGBAUTOMATICCOMPENSATIONSW = "CMYK2RGBRecipeAutoSharpnessSw";
	public String CMYK2RGBOLOROUTPUTRESOLUTION = "CMYK2RGBRecipeOutputDpi";

}
