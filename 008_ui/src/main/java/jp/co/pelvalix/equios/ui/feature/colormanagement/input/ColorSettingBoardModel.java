/*
 * Keeps the color-management input screen settings in one flat string map, and turns typed calls
 * into reads and writes of named keys. Each accessor picks a key from the color space, and from
 * whether it is the image or the text variant; text keys carry the "ExceptImage" prefix. Booleans
 * are stored as "true"/"false" text. getOutput derives direct or offset output from "UseTargetSW",
 * and the recipe accessors choose their key set from it, so that flag must be in the map before
 * recipe values are written or read. The image conversion method splits a recipe display word into
 * a base method plus a recipe switch when stored, and joins them again when read, using words
 * loaded from a resource file.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.input;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingConst.COLORSPACE;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.ColorSettingConst.OUTPUT;
import jp.co.pelvalix.equios.ui.feature.colormanagement.input.recipe.RecipeSettingInfo;

/**
 * カラーマネージメント・入力画面のデータモデルです。
 *
 */
public class ColorSettingBoardModel {

	/** カラーマネージメント設定のパラメータ設定マップ */
	private Map<String, String> mColorSpaceConversionParams = new HashMap<String, String>();

	/**
	 * カラーマネージメント設定のパラメータ設定マップをセットします。
	 *
	 * @param params カラーマネージメント設定のパラメータ設定マップ
	 */
	public void setParams(Map<String, String> params){
		// Stores the caller's map itself, so every later put by this model lands in that same map,
		// and the initial empty HashMap is dropped. Passing null makes every accessor throw a
		// NullPointerException at its first getParams().get or put.
		this.mColorSpaceConversionParams = params;
	}

	/**
	 * カラーマネージメント設定のパラメータ設定マップを取得します。
	 *
	 * @return カラーマネージメント設定のパラメータ設定マップ
	 */
	public Map<String, String> getParams() {
		// Every accessor reads and writes through this live map, so changes made by the caller to
		// the returned map show up in this model's getters.
		return mColorSpaceConversionParams;
	}

	/**
	 * 入力 画像 ICC プロファイル 設定 RGB/CMYK/GrayのパスKeyを切り替えて返す
	 */
	public String getImageICCProfilePath(COLORSPACE target){
		// Stays null for LAB and any other color space that has no image ICC profile key here.
		String path = null;
		// A null target throws a NullPointerException here, as it does in every switch-on-target
		// method in this class.
		switch(target){
		case RGB:
			path = getParams().get("ImageRGBDefaultProFileName");
			break;
		case CMYK:
			path = getParams().get("ImageCMYKDefaultProFileName");
			break;
		case GRAY:
			path = getParams().get("ImageGrayDefaultProFileName");
			break;
		default:
			break;
		}
		// Null also when the key was never put into the map.
		return path;
	}

	/**
	 * 入力 画像 ICC プロファイル 設定 RGB/CMYK/GrayのパスKeyを切り替えて設定する
	 */
	public void setImageICCProfilePath(COLORSPACE target,String path){
		// LAB has no profile key, so a LAB call changes nothing.
		switch(target){
		case RGB:
			getParams().put("ImageRGBDefaultProFileName", path);
			break;
		case CMYK:
			getParams().put("ImageCMYKDefaultProFileName", path);
			break;
		case GRAY:
			getParams().put("ImageGrayDefaultProFileName", path);
			break;
		default:
			break;
		}
	}


	/**
	 * 入力 文字 ICC プロファイル 設定 RGB/CMYK/GrayのパスKeyを切り替えて返す
	 */
	public String getTextICCProfilePath(COLORSPACE target){
		// Mirrors getImageICCProfilePath, but reads the "ExceptImage" keys that hold the text
		// settings.
		String path = null;
		switch(target){
		case RGB:
			path = getParams().get("ExceptImageRGBDefaultProFileName");
			break;
		case CMYK:
			path = getParams().get("ExceptImageCMYKDefaultProFileName");
			break;
		case GRAY:
			path = getParams().get("ExceptImageGrayDefaultProFileName");
			break;
		default:
			break;
		}
		return path;
	}


	/**
	 * 入力 文字 ICC プロファイル 設定 RGB/CMYK/GrayのパスKeyを切り替えて設定する
	 */
	public void setTextICCProfilePath(COLORSPACE target,String path){
		// Writes the text counterpart of the keys used by setImageICCProfilePath; a LAB call
		// stores nothing.
		switch(target){
		case RGB:
			getParams().put("ExceptImageRGBDefaultProFileName", path);
			break;
		case CMYK:
			getParams().put("ExceptImageCMYKDefaultProFileName", path);
			break;
		case GRAY:
			getParams().put("ExceptImageGrayDefaultProFileName", path);
			break;
		default:
			break;
		}
	}


	/**
	 * 画像 ICC プロファイル無視 設定 RGB/CMYK/GrayのKeyを切り替えて真偽値を設定する
	 */
	public void setImageIgnoreEmbeddedICC(COLORSPACE target,boolean enable){
		// The flag is stored as "true" or "false", and isImageIgnoreEmbeddedICC parses it back.
		switch(target){
		case RGB:
			getParams().put("ImageRGBIgnoreEmbedICCSW", Boolean.toString(enable));
			break;
		case CMYK:
			getParams().put("ImageCMYKIgnoreEmbedICCSW", Boolean.toString(enable));
			break;
		case GRAY:
			getParams().put("ImageGrayIgnoreEmbedICCSW", Boolean.toString(enable));
			break;
		default:
			break;
		}
	}


	/**
	 * 画像 ICC プロファイル無視 設定 RGB/CMYK/GrayのKeyを切り替えて真偽値を返す
	 */
	public boolean isImageIgnoreEmbeddedICC(COLORSPACE target){
		// Stays null if the key is absent, which the parse below turns into false.
		String check = null;
		boolean ret = false;
		switch(target){
		case RGB:
			check = getParams().get("ImageRGBIgnoreEmbedICCSW");
			break;
		case CMYK:
			check = getParams().get("ImageCMYKIgnoreEmbedICCSW");
			break;
		case GRAY:
			check = getParams().get("ImageGrayIgnoreEmbedICCSW");
			break;
		default:
			// An unsupported space such as LAB returns false before any map lookup.
			return false;
		}
		// Boolean.valueOf gives true only for "true" in any letter case; null, an empty value or
		// any other text gives false.
		ret = Boolean.valueOf(check);
		return ret;
	}


	/**
	 * 文字 ICC プロファイル無視 設定 RGB/CMYK/GrayのKeyを切り替えて真偽値を設定する
	 */
	public void setTextIgnoreEmbeddedICC(COLORSPACE target,boolean enable){
		// Same key pattern as setImageIgnoreEmbeddedICC with the "ExceptImage" prefix.
		switch(target){
		case RGB:
			getParams().put("ExceptImageRGBIgnoreEmbedICCSW", Boolean.toString(enable));
			break;
		case CMYK:
			getParams().put("ExceptImageCMYKIgnoreEmbedICCSW", Boolean.toString(enable));
			break;
		case GRAY:
			getParams().put("ExceptImageGrayIgnoreEmbedICCSW", Boolean.toString(enable));
			break;
		default:
			break;
		}
	}


	/**
	 * 文字 ICC プロファイル無視 設定 RGB/CMYK/GrayのKeyを切り替えて真偽値を返す
	 */
	public boolean isTextIgnoreEmbeddedICC(COLORSPACE target){
		// A missing text flag reads as false, the same as the image variant.
		String check = null;
		boolean ret = false;
		switch(target){
		case RGB:
			check = getParams().get("ExceptImageRGBIgnoreEmbedICCSW");
			break;
		case CMYK:
			check = getParams().get("ExceptImageCMYKIgnoreEmbedICCSW");
			break;
		case GRAY:
			check = getParams().get("ExceptImageGrayIgnoreEmbedICCSW");
			break;
		default:
			return false;
		}
		ret = Boolean.valueOf(check);
		return ret;
	}


	/**
	 * 画像 変換方式 設定 RGB/CMYK/Gray/LabのKeyを切り替えて文字列を設定する
	 * レシピ変換の方式が指定された場合は、通常の変換方式とレシピ変換スイッチに分けて設定する
	 */
	public void setImageConvertMethod(COLORSPACE target,String method){

		// Maps each of the three recipe display words to its plain method word and marks the call
		// as a recipe. For example, the RecipePass word is stored as the Pass word with a recipe
		// switch of "true"; any other word is stored unchanged with a switch of "false".
		String resultMethod = method;
		boolean isRecipe = false;
		// A null method throws a NullPointerException here, before anything is written. Matching
		// uses exact equals against the resource words.
		if(method.equals(getSysResource("word.ConvMethodRecipePass"))){
			resultMethod = getSysResource("word.ConvMethodPass");
			isRecipe = true;
		}else if(method.equals(getSysResource("word.ConvMethodRecipeICCConv"))){
			resultMethod = getSysResource("word.ConvMethodICCConv");
			isRecipe = true;

		}else if(method.equals(getSysResource("word.ConvMethodRecipeDeviceLink"))){
			//デバイスリンク変換の場合は、レシピ変換にする
			resultMethod = getSysResource("word.ConvMethodDeviceLinkConv");
			isRecipe = true;

		}

		// Only RGB and CMYK have recipe switches; the switch key also depends on the output mode.
		switch(target){
		case RGB:
			getParams().put("ImageRGBOperationEnum",resultMethod);
			// getOutput reads UseTargetSW at this moment, so the switch lands under the direct or
			// offset key that matches the current flag. A non-recipe method writes "false", which
			// clears a recipe switch set earlier.
			if(getOutput() == OUTPUT.DIRECT){
				getParams().put("RGB2RGBRecipeSw", Boolean.toString(isRecipe));
			}else if(getOutput() == OUTPUT.OFFSET){
				getParams().put("RecipeSW", Boolean.toString(isRecipe));
			}
			break;
		case CMYK:
			getParams().put("ImageCMYKOperationEnum",resultMethod);
			if(getOutput() == OUTPUT.DIRECT){
				getParams().put("CMYK2RGBRecipeSw", Boolean.toString(isRecipe));
			}else if(getOutput() == OUTPUT.OFFSET){
				getParams().put("CMYKRecipeSw", Boolean.toString(isRecipe));
			}
			break;
		// For GRAY and LAB only the method word is stored; the isRecipe value computed above is
		// not written anywhere.
		case GRAY:
			getParams().put("ImageGrayOperationEnum",resultMethod);
			break;
		case LAB:
			getParams().put("ImageLabOperationEnum",resultMethod);
			break;

		default:
			break;
		}
	}


	/**
	 * 画像 変換方式 設定 RGB/CMYK/Gray/LabのKeyを切り替えて文字列を返す
	 */
	public String getImageConvertMethod(COLORSPACE target){
		// Collects the stored method word and, for RGB and CMYK, the recipe switch for the current
		// output mode, so the display word can be rebuilt.
		String ret = null;
		boolean isRecipe = false;
		switch(target){
		case RGB:
			ret = getParams().get("ImageRGBOperationEnum");

			// Uses the same output-dependent switch keys as setImageConvertMethod, so a value
			// written in direct mode is not seen as a recipe after UseTargetSW changes to offset.
			if(getOutput() == OUTPUT.DIRECT){
				isRecipe = Boolean.valueOf(getParams().get("RGB2RGBRecipeSw"));
			}else if(getOutput() == OUTPUT.OFFSET){
				isRecipe = Boolean.valueOf(getParams().get("RecipeSW"));
			}

			break;
		case CMYK:
			ret = getParams().get("ImageCMYKOperationEnum");

			if(getOutput() == OUTPUT.DIRECT){
				isRecipe = Boolean.valueOf(getParams().get("CMYK2RGBRecipeSw"));
			}else if(getOutput() == OUTPUT.OFFSET){
				isRecipe = Boolean.valueOf(getParams().get("CMYKRecipeSw"));
			}

			break;
		case GRAY:
			ret = getParams().get("ImageGrayOperationEnum");
			break;
		case LAB:
			ret = getParams().get("ImageLabOperationEnum");
			break;

		default:
			break;
		}

		// Without a recipe switch the stored word is returned as is, null included. GRAY and LAB
		// always return here.
		if(!isRecipe) return ret;

		// レシピ変換の場合は、表示を変更して返す
		if(ret.equals(getSysResource("word.ConvMethodPass"))){
			return getSysResource("word.ConvMethodRecipePass");
		}else if(ret.equals(getSysResource("word.ConvMethodICCConv"))){
			return getSysResource("word.ConvMethodRecipeICCConv");
		}else if(ret.equals(getSysResource("word.ConvMethodDeviceLinkConv"))){
			return getSysResource("word.ConvMethodRecipeDeviceLink");
		}
		// Reached when the switch is "true" but the stored word is none of the three base methods.
		return null;

	}


	/**
	 * 文字 変換方式 設定 RGB/CMYK/Gray/LabのKeyを切り替えて文字列を設定する
	 */
	public void setTextConvertMethod(COLORSPACE target,String method){
		// Text conversion methods have no recipe handling; the word is stored as given, null
		// included.
		switch(target){
		case RGB:
			getParams().put("ExceptImageRGBOperationEnum",method);
			break;
		case CMYK:
			getParams().put("ExceptImageCMYKOperationEnum",method);
			break;
		case GRAY:
			getParams().put("ExceptImageGrayOperationEnum",method);
			break;
		case LAB:
			getParams().put("ExceptImageLabOperationEnum",method);
			break;

		default:
			break;
		}
	}


	/**
	 * 文字 変換方式 設定 RGB/CMYK/Gray/LabのKeyを切り替えて文字列を返す
	 */
	public String getTextConvertMethod(COLORSPACE target){
		// Null for a missing key or a target with no case.
		String ret = null;
		switch(target){
		case RGB:
			ret = getParams().get("ExceptImageRGBOperationEnum");
			break;
		case CMYK:
			ret = getParams().get("ExceptImageCMYKOperationEnum");
			break;
		case GRAY:
			ret = getParams().get("ExceptImageGrayOperationEnum");
			break;
		case LAB:
			ret = getParams().get("ExceptImageLabOperationEnum");
			break;

		default:
			break;
		}
		return ret;
	}


	/**
	 * 画像 ICC変換方式の設定を返す
	 */
	public String getImageICCConvertMethod(COLORSPACE target){
		// Reads the image ICC operation keys; these are separate from the OperationEnum keys used
		// by getImageConvertMethod.
		String ret = null;
		switch(target){
		case RGB:
			ret =  getParams().get("ImageRGBICCOperationEnum");
			break;
		case CMYK:
			ret =  getParams().get("ImageCMYKICCOperationEnum");
			break;
		case GRAY:
			ret =  getParams().get("ImageGrayICCOperationEnum");
			break;
		case LAB:
			ret =  getParams().get("ImageLabICCOperationEnum");
			break;

		default:
			break;
		}
		return ret;
	}

	/**
	 * 画像 ICC変換方式を設定する
	 */
	public void setImageICCConvertMethod(COLORSPACE target,String method){
		// Pairs with getImageICCConvertMethod through the same four keys.
		switch(target){
		case RGB:
			getParams().put("ImageRGBICCOperationEnum", method);
			break;
		case CMYK:
			getParams().put("ImageCMYKICCOperationEnum", method);
			break;
		case GRAY:
			getParams().put("ImageGrayICCOperationEnum", method);
			break;
		case LAB:
			getParams().put("ImageLabICCOperationEnum", method);
			break;

		default:
			break;
		}
	}


	/**
	 * 文字 ICC変換方式の設定を返す
	 */
	public String getTextICCConvertMethod(COLORSPACE target){
		// Each case returns straight away, so only unhandled targets reach the null below.
		switch(target){
		case RGB:
			return getParams().get("ExceptImageRGBICCOperationEnum");

		case CMYK:
			return getParams().get("ExceptImageCMYKICCOperationEnum");

		case GRAY:
			return getParams().get("ExceptImageGrayICCOperationEnum");

		case LAB:
			return getParams().get("ExceptImageLabICCOperationEnum");

		default:
			break;
		}
		return null;
	}

	/**
	 * 文字 ICC変換方式を設定する
	 */
	public void setTextICCConvertMethod(COLORSPACE target,String method){
		// Text counterpart of setImageICCConvertMethod, using "ExceptImage" keys.
		switch(target){
		case RGB:
			getParams().put("ExceptImageRGBICCOperationEnum", method);
			break;
		case CMYK:
			getParams().put("ExceptImageCMYKICCOperationEnum", method);
			break;
		case GRAY:
			getParams().put("ExceptImageGrayICCOperationEnum", method);
			break;
		case LAB:
			getParams().put("ExceptImageLabICCOperationEnum", method);
			break;

		default:
			break;
		}
	}

	/**
	 * 画像 設定 RGB/CMYK/Gray/LabのKeyを切り替えてデバイスリンクプロファイルを設定する
	 */
	public void setImageDeviceLinkProfile(COLORSPACE target,String deviceProfile){
		// Stores the device-link profile name for each of the four spaces under a key of its own.
		switch(target){
		case RGB:
			getParams().put("ImageRGBDeviceLink", deviceProfile);
			break;
		case CMYK:
			getParams().put("ImageCMYKDeviceLink", deviceProfile);
			break;
		case GRAY:
			getParams().put("ImageGrayDeviceLink", deviceProfile);
			break;
		case LAB:
			getParams().put("ImageLabDeviceLink", deviceProfile);
			break;
		default:
			break;
		}
	}


	/**
	 * 画像 設定 RGB/CMYK/Gray/LabのKeyを切り替えてデバイスリンクプロファイルを返す
	 */
	public String getImageDeviceLinkProfile(COLORSPACE target){
		// Null if setImageDeviceLinkProfile was never called for this target.
		String ret = null;
		switch(target){
		case RGB:
			ret = getParams().get("ImageRGBDeviceLink");
			break;
		case CMYK:
			ret = getParams().get("ImageCMYKDeviceLink");
			break;
		case GRAY:
			ret = getParams().get("ImageGrayDeviceLink");
			break;
		case LAB:
			ret = getParams().get("ImageLabDeviceLink");
			break;
		default:
			break;
		}
		return ret;
	}


	/**
	 * 文字 設定 RGB/CMYK/Gray/LabのKeyを切り替えてデバイスリンクプロファイルを設定する
	 */
	public void setTextDeviceLinkProfile(COLORSPACE target,String deviceProfile){
		// Text counterpart of setImageDeviceLinkProfile.
		switch(target){
		case RGB:
			getParams().put("ExceptImageRGBDeviceLink", deviceProfile);
			break;
		case CMYK:
			getParams().put("ExceptImageCMYKDeviceLink", deviceProfile);
			break;
		case GRAY:
			getParams().put("ExceptImageGrayDeviceLink", deviceProfile);
			break;
		case LAB:
			getParams().put("ExceptImageLabDeviceLink", deviceProfile);
			break;
		default:
			break;
		}
	}


	/**
	 * 文字 設定 RGB/CMYK/Gray/LabのKeyを切り替えてデバイスリンクプロファイルを返す
	 */
	public String getTextDeviceLinkProfile(COLORSPACE target){
		// Each case returns directly; an unhandled target falls through to null.
		switch(target){
		case RGB:
			return getParams().get("ExceptImageRGBDeviceLink");
		case CMYK:
			return getParams().get("ExceptImageCMYKDeviceLink");
		case GRAY:
			return getParams().get("ExceptImageGrayDeviceLink");

		case LAB:
			return getParams().get("ExceptImageLabDeviceLink");

		default:
			break;
		}
		return null;
	}


	/**
	 * 入力画像に対して 出力先に応じたレシピ情報を設定します
	 * @param target 変換対象色
	 * @param info　レシピ情報
	 */
	public void setRecipeSettingInfo(COLORSPACE target, RecipeSettingInfo info) {

		// Spreads the five recipe fields over five keys. The key set depends on both the color
		// space and the current output mode, so getRecipeSettingInfo only finds them if
		// UseTargetSW is unchanged. A null info throws a NullPointerException for RGB and CMYK.
		switch (target) {
		case RGB:
			if(getOutput() == OUTPUT.DIRECT){
				// The two boolean fields are stored as "true"/"false" through String.valueOf; the
				// three string fields are stored as given, null included.
				getParams().put("RGB2RGBRecipeAutoSharpnessSw", String.valueOf(info.isAutoRevision()));
				getParams().put("RGB2RGBRecipeFileName", info.getRecipeFile());
				getParams().put("RGB2RGBRecipeResizeMode", info.getQualityLevel());
				getParams().put("RGB2RGBRecipeOutputDpi", info.getOutputResolution());
				getParams().put("RGB2RGBRecipeUseDocMagSw", String.valueOf(info.isResolutionConvert()));
			}else if(getOutput() == OUTPUT.OFFSET){
				// In offset mode RGB uses unprefixed keys such as "QualityEnum" and "RotationSW".
				// getRecipeSettingInfo must read exactly these names, or the values will not
				// round-trip.
				getParams().put("AutomaticCompensationSW", String.valueOf(info.isAutoRevision()));
				getParams().put("DefaultRecipeFileName", info.getRecipeFile());
				getParams().put("QualityEnum", info.getQualityLevel());
				getParams().put("ColorOutputResolution", info.getOutputResolution());
				getParams().put("RotationSW", String.valueOf(info.isResolutionConvert()));
			}

			break;
		case CMYK:
			if(getOutput() == OUTPUT.DIRECT){
				getParams().put("CMYK2RGBRecipeAutoSharpnessSw", String.valueOf(info.isAutoRevision()));
				getParams().put("CMYK2RGBRecipeFileName", info.getRecipeFile());
				getParams().put("CMYK2RGBRecipeResizeMode", info.getQualityLevel());
				getParams().put("CMYK2RGBRecipeOutputDpi", info.getOutputResolution());
				getParams().put("CMYK2RGBRecipeUseDocMagSw", String.valueOf(info.isResolutionConvert()));
			}else if(getOutput() == OUTPUT.OFFSET){
				getParams().put("CMYKRecipeAutoSharpnessSw", String.valueOf(info.isAutoRevision()));
				getParams().put("CMYKRecipeFileName", info.getRecipeFile());
				getParams().put("CMYKRecipeResizeMode", info.getQualityLevel());
				getParams().put("CMYKRecipeOutputDpi", info.getOutputResolution());
				getParams().put("CMYKRecipeUseDocMagSw", String.valueOf(info.isResolutionConvert()));
			}
			break;

		// GRAY and LAB have no recipe keys, so the info is ignored.
		default:
			break;
		}
	}

	/**
	 * 入力画像に対して 出力先に応じたレシピ情報を取得します
	 * @param target 変換対象色
	 * @return　レシピ情報
	 */
	public RecipeSettingInfo getRecipeSettingInfo(COLORSPACE target) {

		// A fresh object is built on each call; changing it does not touch the map until it is
		// passed back to setRecipeSettingInfo.
		RecipeSettingInfo info = new RecipeSettingInfo();
		switch (target) {
		case RGB:
			if(getOutput() == OUTPUT.DIRECT){
				// Missing boolean keys read as false; missing string keys leave null in the info.
				info.setAutoRevision(Boolean.valueOf(getParams().get("RGB2RGBRecipeAutoSharpnessSw")));
				info.setRecipeFile(getParams().get("RGB2RGBRecipeFileName"));
				info.setQualityLevel(getParams().get("RGB2RGBRecipeResizeMode"));
				info.setOutputResolution(getParams().get("RGB2RGBRecipeOutputDpi"));
				info.setResolutionConvert(Boolean.valueOf(getParams().get("RGB2RGBRecipeUseDocMagSw")));
			}else if(getOutput() == OUTPUT.OFFSET){
				// Reads the same offset keys that setRecipeSettingInfo writes, including
				// "RotationSW" for the resolution-convert flag.
				info.setAutoRevision(Boolean.valueOf(getParams().get("AutomaticCompensationSW")));
				info.setRecipeFile(getParams().get("DefaultRecipeFileName"));
				info.setQualityLevel(getParams().get("QualityEnum"));
				info.setOutputResolution(getParams().get("ColorOutputResolution"));
				info.setResolutionConvert(Boolean.valueOf(getParams().get("RotationSW")));

			}
			break;

		case CMYK:
			if(getOutput() == OUTPUT.DIRECT){
				info.setAutoRevision(Boolean.valueOf(getParams().get("CMYK2RGBRecipeAutoSharpnessSw")));
				info.setRecipeFile(getParams().get("CMYK2RGBRecipeFileName"));
				info.setQualityLevel(getParams().get("CMYK2RGBRecipeResizeMode"));
				info.setOutputResolution(getParams().get("CMYK2RGBRecipeOutputDpi"));
				info.setResolutionConvert(Boolean.valueOf(getParams().get("CMYK2RGBRecipeUseDocMagSw")));
			}else if(getOutput() == OUTPUT.OFFSET){
				info.setAutoRevision(Boolean.valueOf(getParams().get("CMYKRecipeAutoSharpnessSw")));
				info.setRecipeFile(getParams().get("CMYKRecipeFileName"));
				info.setQualityLevel(getParams().get("CMYKRecipeResizeMode"));
				info.setOutputResolution(getParams().get("CMYKRecipeOutputDpi"));
				info.setResolutionConvert(Boolean.valueOf(getParams().get("CMYKRecipeUseDocMagSw")));
			}
			break;

		// For GRAY and LAB, or for an output mode neither branch handles, the new info is returned
		// without any setter called.
		default:
			break;
		}
		return info;
	}


	/**
	 * 画像 変換設定 用紙地の変換空間を保存 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を設定
	 */
	public void setImageSavePaper(COLORSPACE target,boolean enable){
		// Cases are listed in a different order from the profile methods, but each target still
		// maps to its own key.
		switch(target){
		case RGB:
			getParams().put("ImageRGBPreservePaperSW",Boolean.toString(enable));
			break;
		case GRAY:
			getParams().put("ImageGrayPreservePaperSW",Boolean.toString(enable));
			break;
		case CMYK:
			getParams().put("ImageCMYKPreservePaperSW",Boolean.toString(enable));
			break;
		case LAB:
			getParams().put("ImageLabPreservePaperSW",Boolean.toString(enable));
			break;

		default:
			break;
		}
	}

	/**
	 * 画像 変換設定 用紙地の変換空間を保存 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を返す
	 */
	public boolean isImageSavePaper(COLORSPACE target){
		switch(target){
		case RGB:
			// Each case returns the parsed flag; a missing key gives false.
			return Boolean.valueOf(getParams().get("ImageRGBPreservePaperSW"));
		case GRAY:
			 return Boolean.valueOf(getParams().get("ImageGrayPreservePaperSW"));
		case CMYK:
			 return Boolean.valueOf(getParams().get("ImageCMYKPreservePaperSW"));
		case LAB:
			 return Boolean.valueOf(getParams().get("ImageLabPreservePaperSW"));
		default:
			break;
		}
		// Only an unhandled target reaches this fallback.
		return false;
	}

	/**
	 * 文字 変換設定 用紙地の変換空間を保存 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を設定
	 */
	public void setTextSavePaper(COLORSPACE target,boolean enable){
		switch(target){
		case RGB:
			// Text counterpart of setImageSavePaper, using the "ExceptImage" keys.
			getParams().put("ExceptImageRGBPreservePaperSW",Boolean.toString(enable));
			break;
		case GRAY:
			getParams().put("ExceptImageGrayPreservePaperSW",Boolean.toString(enable));
			break;
		case CMYK:
			getParams().put("ExceptImageCMYKPreservePaperSW",Boolean.toString(enable));
			break;
		case LAB:
			getParams().put("ExceptImageLabPreservePaperSW",Boolean.toString(enable));
			break;

		default:
			break;
		}
	}

	/**
	 * 文字 変換設定 用紙地の変換空間を保存 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を返す
	 */
	public boolean isTextSavePaper(COLORSPACE target){
		switch(target){
		case RGB:
			// Reads the keys written by setTextSavePaper.
			return Boolean.valueOf(getParams().get("ExceptImageRGBPreservePaperSW"));
		case GRAY:
			 return Boolean.valueOf(getParams().get("ExceptImageGrayPreservePaperSW"));
		case CMYK:
			 return Boolean.valueOf(getParams().get("ExceptImageCMYKPreservePaperSW"));
		case LAB:
			 return Boolean.valueOf(getParams().get("ExceptImageLabPreservePaperSW"));
		default:
			break;
		}
		return false;
	}


	/**
	 * 画像 変換設定 純色支色までの変換 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を設定
	 */
	public void setImageSavePureColor(COLORSPACE target,boolean enable){
		switch(target){
		case RGB:
			// Same four-way key choice as the paper flag, with "PreservePureColorSW" keys.
			getParams().put("ImageRGBPreservePureColorSW",Boolean.toString(enable));
			break;
		case GRAY:
			getParams().put("ImageGrayPreservePureColorSW",Boolean.toString(enable));
			break;
		case CMYK:
			getParams().put("ImageCMYKPreservePureColorSW",Boolean.toString(enable));
			break;
		case LAB:
			getParams().put("ImageLabPreservePureColorSW",Boolean.toString(enable));
			break;

		default:
			break;
		}
	}

	/**
	 * 画像 変換設定 純色支色までの変換 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を返す
	 */
	public boolean isImageSavePureColor(COLORSPACE target){
		switch(target){
		case RGB:
			// A missing or non-"true" value reads as false.
			return Boolean.valueOf(getParams().get("ImageRGBPreservePureColorSW"));
		case GRAY:
			 return Boolean.valueOf(getParams().get("ImageGrayPreservePureColorSW"));
		case CMYK:
			 return Boolean.valueOf(getParams().get("ImageCMYKPreservePureColorSW"));
		case LAB:
			 return Boolean.valueOf(getParams().get("ImageLabPreservePureColorSW"));
		default:
			break;
		}
		return false;
	}


	/**
	 * 文字 変換設定 純色支色までの変換 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を設定
	 */
	public void setTextSavePureColor(COLORSPACE target,boolean enable){
		switch(target){
		case RGB:
			// Text counterpart of setImageSavePureColor.
			getParams().put("ExceptImageRGBPreservePureColorSW",Boolean.toString(enable));
			break;
		case GRAY:
			getParams().put("ExceptImageGrayPreservePureColorSW",Boolean.toString(enable));
			break;
		case CMYK:
			getParams().put("ExceptImageCMYKPreservePureColorSW",Boolean.toString(enable));
			break;
		case LAB:
			getParams().put("ExceptImageLabPreservePureColorSW",Boolean.toString(enable));
			break;

		default:
			break;
		}
	}

	/**
	 * 文字 変換設定 純色支色までの変換 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を返す
	 */
	public boolean isTextSavePureColor(COLORSPACE target){
		switch(target){
		case RGB:
			// Reads the keys written by setTextSavePureColor.
			return Boolean.valueOf(getParams().get("ExceptImageRGBPreservePureColorSW"));
		case GRAY:
			 return Boolean.valueOf(getParams().get("ExceptImageGrayPreservePureColorSW"));
		case CMYK:
			 return Boolean.valueOf(getParams().get("ExceptImageCMYKPreservePureColorSW"));
		case LAB:
			 return Boolean.valueOf(getParams().get("ExceptImageLabPreservePureColorSW"));
		default:
			break;
		}
		return false;
	}



	/**
	 * 画像 変換設定 インクベタ 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を設定
	 */
	public void setImageSaveInkBeta(COLORSPACE target,boolean enable){
		switch(target){
		case RGB:
			// The "0002" key strings are used as they stand; the getter must use exactly the same
			// spelling for each target or the flag will read as false.
			getParams().put("ImageRGB0002BlackSW",Boolean.toString(enable));
			break;
		case GRAY:
			getParams().put("ImageGrayRGB0002BlackSW",Boolean.toString(enable));
			break;
		case CMYK:
			getParams().put("ImageCMYKRGB0002BlackSW",Boolean.toString(enable));
			break;
		case LAB:
			getParams().put("ImageLabRGB0002BlackSW",Boolean.toString(enable));
			break;

		default:
			break;
		}
	}

	/**
	 * 画像 変換設定 インクベタ 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を返す
	 */
	public boolean isImageSaveInkBeta(COLORSPACE target){
		switch(target){
		case RGB:
			// Reads the keys that setImageSaveInkBeta writes; any mismatch silently returns false.
			return Boolean.valueOf(getParams().get("ImageRGB0002BlackSW"));
		case GRAY:
			 return Boolean.valueOf(getParams().get("ImageGrayRGB0002BlackSW"));
		case CMYK:
			 return Boolean.valueOf(getParams().get("ImageCMYKRGB0002BlackSW"));
		case LAB:
			 return Boolean.valueOf(getParams().get("ImageLabRGB0002BlackSW"));
		default:
			break;
		}
		return false;
	}


	/**
	 * 文字 変換設定 インクベタ 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を返す
	 */
	public boolean isTextSaveInkBeta(COLORSPACE target){
		switch(target){
		case RGB:
			// Getter for the text ink flags, placed above its setter; it uses the "ExceptImage"
			// form of the same keys.
			return Boolean.valueOf(getParams().get("ExceptImageRGB0002BlackSW"));
		case GRAY:
			 return Boolean.valueOf(getParams().get("ExceptImageGrayRGB0002BlackSW"));
		case CMYK:
			 return Boolean.valueOf(getParams().get("ExceptImageCMYKRGB0002BlackSW"));
		case LAB:
			 return Boolean.valueOf(getParams().get("ExceptImageLabRGB0002BlackSW"));
		default:
			break;
		}
		return false;
	}


	/**
	 * 文字 変換設定 インクベタ 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を設定
	 */
	public void setTextSaveInkBeta(COLORSPACE target,boolean enable){
		switch(target){
		case RGB:
			// Writes the keys that isTextSaveInkBeta reads.
			getParams().put("ExceptImageRGB0002BlackSW",Boolean.toString(enable));
			break;
		case GRAY:
			getParams().put("ExceptImageGrayRGB0002BlackSW",Boolean.toString(enable));
			break;
		case CMYK:
			getParams().put("ExceptImageCMYKRGB0002BlackSW",Boolean.toString(enable));
			break;
		case LAB:
			getParams().put("ExceptImageLabRGB0002BlackSW",Boolean.toString(enable));
			break;

		default:
			break;
		}
	}


	/**
	 * 画像 変換設定 黒を保存 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を設定
	 */
	public void setImageSaveBlack(COLORSPACE target,boolean enable){
		switch(target){
		case RGB:
			// Each target gets its own "PreserveBlackSW" key, kept apart from the
			// "PreserveBlackOnlySW" keys used further down.
			getParams().put("ImageRGBPreserveBlackSW",Boolean.toString(enable));
			break;
		case GRAY:
			getParams().put("ImageGrayPreserveBlackSW",Boolean.toString(enable));
			break;
		case CMYK:
			getParams().put("ImageCMYKPreserveBlackSW",Boolean.toString(enable));
			break;
		case LAB:
			getParams().put("ImageLabPreserveBlackSW",Boolean.toString(enable));
			break;

		default:
			break;
		}
	}


	/**
	 * 画像 変換設定 黒を保存 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を返す
	 */
	public boolean isImageSaveBlack(COLORSPACE target){
		switch(target){
		case RGB:
			// A missing key reads as false.
			return Boolean.valueOf(getParams().get("ImageRGBPreserveBlackSW"));
		case GRAY:
			 return Boolean.valueOf(getParams().get("ImageGrayPreserveBlackSW"));
		case CMYK:
			 return Boolean.valueOf(getParams().get("ImageCMYKPreserveBlackSW"));
		case LAB:
			 return Boolean.valueOf(getParams().get("ImageLabPreserveBlackSW"));
		default:
			break;
		}
		return false;
	}



	/**
	 * 文字 変換設定 黒を保存 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を設定
	 */
	public void setTextSaveBlack(COLORSPACE target,boolean enable){
		switch(target){
		case RGB:
			// Text counterpart of setImageSaveBlack.
			getParams().put("ExceptImageRGBPreserveBlackSW",Boolean.toString(enable));
			break;
		case GRAY:
			getParams().put("ExceptImageGrayPreserveBlackSW",Boolean.toString(enable));
			break;
		case CMYK:
			getParams().put("ExceptImageCMYKPreserveBlackSW",Boolean.toString(enable));
			break;
		case LAB:
			getParams().put("ExceptImageLabPreserveBlackSW",Boolean.toString(enable));
			break;

		default:
			break;
		}
	}


	/**
	 * 文字 変換設定 黒を保存 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を返す
	 */
	public boolean isTextSaveBlack(COLORSPACE target){
		switch(target){
		case RGB:
			// Reads the keys written by setTextSaveBlack.
			return Boolean.valueOf(getParams().get("ExceptImageRGBPreserveBlackSW"));
		case GRAY:
			 return Boolean.valueOf(getParams().get("ExceptImageGrayPreserveBlackSW"));
		case CMYK:
			 return Boolean.valueOf(getParams().get("ExceptImageCMYKPreserveBlackSW"));
		case LAB:
			 return Boolean.valueOf(getParams().get("ExceptImageLabPreserveBlackSW"));
		default:
			break;
		}
		return false;
	}


	/**
	 * 画像 変換設定 黒のみを保存 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を設定
	 */
	public void setImageSaveBlackOnly(COLORSPACE target,boolean enable){
		switch(target){
		case RGB:
			// Independent of the "PreserveBlackSW" flag; this model does not keep the two in step.
			getParams().put("ImageRGBPreserveBlackOnlySW",Boolean.toString(enable));
			break;
		case GRAY:
			getParams().put("ImageGrayPreserveBlackOnlySW",Boolean.toString(enable));
			break;
		case CMYK:
			getParams().put("ImageCMYKPreserveBlackOnlySW",Boolean.toString(enable));
			break;
		case LAB:
			getParams().put("ImageLabPreserveBlackOnlySW",Boolean.toString(enable));
			break;

		default:
			break;
		}
	}



	/**
	 * 画像 変換設定 黒のみを保存 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を返す
	 */
	public boolean isImageSaveBlackOnly(COLORSPACE target){
		switch(target){
		case RGB:
			// Reads the keys that setImageSaveBlackOnly writes; a missing key gives false.
			return Boolean.valueOf(getParams().get("ImageRGBPreserveBlackOnlySW"));
		case GRAY:
			 return Boolean.valueOf(getParams().get("ImageGrayPreserveBlackOnlySW"));
		case CMYK:
			 return Boolean.valueOf(getParams().get("ImageCMYKPreserveBlackOnlySW"));
		case LAB:
			 return Boolean.valueOf(getParams().get("ImageLabPreserveBlackOnlySW"));
		default:
			break;
		}
		return false;
	}



	/**
	 * 文字 変換設定 黒のみを保存 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を設定
	 */
	public void setTextSaveBlackOnly(COLORSPACE target,boolean enable){
		switch(target){
		case RGB:
			// Text counterpart of setImageSaveBlackOnly.
			getParams().put("ExceptImageRGBPreserveBlackOnlySW",Boolean.toString(enable));
			break;
		case GRAY:
			getParams().put("ExceptImageGrayPreserveBlackOnlySW",Boolean.toString(enable));
			break;
		case CMYK:
			getParams().put("ExceptImageCMYKPreserveBlackOnlySW",Boolean.toString(enable));
			break;
		case LAB:
			getParams().put("ExceptImageLabPreserveBlackOnlySW",Boolean.toString(enable));
			break;

		default:
			break;
		}
	}

	/**
	 * 文字 変換設定 黒のみを保存 設定 RGB/CMYK/Gray/LabのKeyを切り替えて真偽値を返す
	 */
	public boolean isTextSaveBlackOnly(COLORSPACE target){
		switch(target){
		case RGB:
			// Reads the keys written by setTextSaveBlackOnly.
			return Boolean.valueOf(getParams().get("ExceptImageRGBPreserveBlackOnlySW"));
		case GRAY:
			 return Boolean.valueOf(getParams().get("ExceptImageGrayPreserveBlackOnlySW"));
		case CMYK:
			 return Boolean.valueOf(getParams().get("ExceptImageCMYKPreserveBlackOnlySW"));
		case LAB:
			 return Boolean.valueOf(getParams().get("ExceptImageLabPreserveBlackOnlySW"));
		default:
			break;
		}
		return false;
	}




	/**
	 * デバイス固有の色値を保存するかを設定します
	 * @param isEnable : 真(true)の場合、保存します。
	 */
	public void setPreserveDeviceColor(boolean isEnable) {
		// One key covers every color space and both image and text. The stored text is "true" or
		// "false", the same form as Boolean.toString.
		getParams().put("PreserveDeviceColorSw", Boolean.valueOf(isEnable).toString());
	}

	/**
	 *  デバイス固有の色値を保存するかを取得します。
	 * @return 真(true)の場合、保存します。
	 */
	public boolean isPreserveDeviceColor() {

		// An absent key reads as false.
		return Boolean.valueOf(getParams().get("PreserveDeviceColorSw"));
	}


	/**
	 * ターゲットの使用設定から出力先を返します。
	 */
	public OUTPUT getOutput() {
		// Only a "true" value in any letter case gives OFFSET; a missing or other value gives
		// DIRECT. All recipe switch and recipe info keys follow this result.
		if (Boolean.valueOf(getParams().get("UseTargetSW"))) {
			// ターゲットあり オフセット
			return OUTPUT.OFFSET;
		} else {
			// ターゲットなし ダイレクト出力
			return OUTPUT.DIRECT;
		}
	}

	/**
	 * RESOURCEから文字列を取得します。
	 *
	 * @param key キー
	 * @return キーに対する文字列
	 */
	private String getSysResource(String key){
		// Looks the resource up on every call. The convert-method mapping relies on the six words
		// returned here being distinct, because it matches them with equals.
		return SysResourceHolder.getResource("feature/colormanagement/colormanagement.res").getPropertyString(key);
	}
}
