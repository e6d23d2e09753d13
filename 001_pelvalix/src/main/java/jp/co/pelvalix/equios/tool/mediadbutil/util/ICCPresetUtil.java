/*
 * Moves color-profile settings between print conditions, ProfileSet objects and defprofile data,
 * and saves ICC preset lists. ProfileType turns each of four profile kinds into a classify/kind
 * pair, which getFileSpecified uses to find the matching file-specified entry in a print
 * condition. createNewICCPreset converts each defprofile print condition with
 * convertFromDefProfilePrintCondition and wraps it in a ProfileSet. The two link methods copy
 * profile name and path between a ProfileSet and a print condition, creating a missing entry when
 * needed. saveICCPresetList writes through a ".tmp" file and a move on Windows, and calls Save()
 * directly on other systems.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.util;

import java.io.IOException;
import java.util.Date;

import jp.co.pelvalix.egleg.rlx.defprofile.RlxDefProfile;
import jp.co.pelvalix.egleg.rlx.iccpreset.RlxFileSpecified;
import jp.co.pelvalix.egleg.rlx.iccpreset.RlxParamSpecified;
import jp.co.pelvalix.egleg.rlx.iccpreset.RlxPrintCondition;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxICCPreset;
import jp.co.pelvalix.equios.tool.mediadbutil.ICCPreset.ICCPreset;
import jp.co.pelvalix.equios.tool.mediadbutil.ICCPreset.ICCPresetList;
import jp.co.pelvalix.equios.tool.mediadbutil.ICCPreset.ProfileSet;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.SystemUtils;

/**
 * ICCプリセット操作クラス
 */
public class ICCPresetUtil {

	/**
	 * プロファイル種別列挙
	 */
	public enum ProfileType {
		/** ICCプロファイル(CMYK) */
		ICC_CMYK,
		/** デバイスリンク(CMYK) */
		DL_CMYK,
		/** ICCプロファイル(グレー) */
		ICC_GRAY,
		/** デバイスリンク(グレー) */
		DL_GRAY;

		/**
		 * ICC types map to "ParamICC" and device links to "DeviceLink"; with getKind this forms
		 * the lookup pair, e.g. DL_GRAY gives ("DeviceLink", "GRAY").
		 */
		public String getClassify() {
			switch (this) {
			case ICC_CMYK:
			case ICC_GRAY:
				return "ParamICC";
			case DL_CMYK:
			case DL_GRAY:
				return "DeviceLink";
			}
			// Every constant is handled above, but a switch statement over an enum still needs a
			// return after it; callers treat null as no classify.
			return null;
		}

		public String getKind() {
			switch (this) {
			case ICC_CMYK:
			case DL_CMYK:
				return "CMYK";
			case ICC_GRAY:
			case DL_GRAY:
				return "GRAY";
			}
			return null;
		}
	}

	/**
	 * コンストラクタ
	 */
	private ICCPresetUtil() {
	}

	/**
	 * 指定した分類のRlxParamSpecifiedオブジェクトの取得
	 * @param inPrintCondition プリントコンディション
	 * @param inClassify       分類
	 * @return RlxParamSpecifiedオブジェクト（該当なしの場合はnull）
	 */
	public static RlxParamSpecified getParamSpecified(RlxPrintCondition inPrintCondition, String inClassify) {
		// Returns the first non-null entry whose classify equals inClassify, so array order
		// decides between duplicates; a null array or no match gives null.
		RlxParamSpecified[] paramSpecifies = inPrintCondition.getParamSpecified();
		if (paramSpecifies != null) {
			for (RlxParamSpecified paramSpeified : paramSpecifies) {
				if (paramSpeified != null && paramSpeified.getClassify().equals(inClassify)) {
					return paramSpeified;
				}
			}
		}
		return null;
	}

	/**
	 * RlxFileSpecifiedオブジェクトの取得
	 * @param inPrintCondition プリントコンディション
	 * @param inProfileType    プロファイル種別
	 * @return RlxFileSpecifiedオブジェクト
	 */
	public static RlxFileSpecified getFileSpecified(RlxPrintCondition inPrintCondition, ProfileType inProfileType) {
		String classify = inProfileType.getClassify();
		String kind = inProfileType.getKind();

		// An entry matches only when both classify and kind are equal; entries with a null
		// classify or kind are skipped, not compared, and the first match wins.
		RlxFileSpecified[] fileSpecifies = inPrintCondition.getFileSpecified();
		if (fileSpecifies != null) {
			for (RlxFileSpecified fileSpecified : fileSpecifies) {
				if (fileSpecified != null) {
					String currentClassify = fileSpecified.getClassify();
					String currentKind = fileSpecified.getKind();
					if (classify != null && currentClassify != null && kind != null && currentKind != null) {
						if (fileSpecified.getClassify().equals(classify) && fileSpecified.getKind().equals(kind)) {
							return fileSpecified;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * RlxICCPresetオブジェクトの生成
	 * @param inICCPreset ICCPresetオブジェクト
	 * @return RlxICCPresetオブジェクト
	 */
	public static RlxICCPreset createRlxICCPreset(ICCPreset inICCPreset) {
		// Only the display name and ID are copied; print conditions and timestamps of the source
		// preset are not carried over.
		RlxICCPreset iccPreset = new RlxICCPreset();
		iccPreset.setDescriptiveName(inICCPreset.getICCPresetName());
		iccPreset.setID(inICCPreset.getICCPresetID());
		return iccPreset;
	}

	/**
	 * defprofile.xmlのprintConditionをiccpreset.xmlのprintConditionに変換する
	 * @param inPrintCondition defprofile.xmlのprintCondition
	 * @return iccpreset.xmlのprintCondition
	 */
	public static RlxPrintCondition convertFromDefProfilePrintCondition(jp.co.pelvalix.egleg.rlx.defprofile.RlxPrintCondition inPrintCondition) {
		// New element objects are built field by field because the defprofile and iccpreset
		// packages use different types; a null param or file array just leaves that list unfilled.
		RlxPrintCondition printConditionICCPreset = new RlxPrintCondition();

		// ParamSpecifiedのコピー
		jp.co.pelvalix.egleg.rlx.defprofile.RlxParamSpecified[] paramSpecifies = inPrintCondition.getParamSpecified();
		if (paramSpecifies != null) {
			for (jp.co.pelvalix.egleg.rlx.defprofile.RlxParamSpecified paramSpecified : paramSpecifies) {
				RlxParamSpecified paramICCPreset = new RlxParamSpecified();
				paramICCPreset.setClassify(paramSpecified.getClassify());
				paramICCPreset.setValue(paramSpecified.getValue());

				printConditionICCPreset.addParamSpecified(paramICCPreset);
			}
		}

		// FileSpecifiedのコピー
		jp.co.pelvalix.egleg.rlx.defprofile.RlxFileSpecified[] fileSpecifies = inPrintCondition.getFileSpecified();
		if (fileSpecifies != null) {
			for (jp.co.pelvalix.egleg.rlx.defprofile.RlxFileSpecified fileSpecified : fileSpecifies) {
				RlxFileSpecified fileICCPreset = new RlxFileSpecified();
				fileICCPreset.setClassify(fileSpecified.getClassify());
				fileICCPreset.setDescriptiveName(fileSpecified.getDescriptiveName());
				fileICCPreset.setKind(fileSpecified.getKind());
				fileICCPreset.setFilePath(fileSpecified.getFilePath());

				printConditionICCPreset.addFileSpecified(fileICCPreset);
			}
		}

		return printConditionICCPreset;
	}

	/**
	 * ICCプリセットを保存する。
	 * Windows環境の場合はファイルを一度tmpの仮保存場所に保存して、その後保存先パスへ移動している。
	 * @param inICCPresetList ICCプリセットリスト
	 * @throws Throwable 保存に失敗した場合、Throwableをそのまま飛ばす
	 */
	public static void saveICCPresetList(ICCPresetList inICCPresetList) throws Throwable {
		// On Windows the list is saved to the destination path plus ".tmp" and then moved over the
		// destination; a non-zero move result becomes an IOException.
		if (SystemUtils.IS_OS_WINDOWS) {
			String desteFilePath = inICCPresetList.getICCPresetListXMLPath();
			String tempFilePath  = desteFilePath + ".tmp";

			inICCPresetList.Save(tempFilePath);
			if (0 != Utility.execWindowsMove(tempFilePath, desteFilePath)){
				throw new IOException(String.format(
						"Failed to move file from %s to %s", tempFilePath, desteFilePath));
			}
		} else {
			inICCPresetList.Save();
		}
	}

	/**
	 * ICCプリセットのプロファイル情報をプリントコンディションに紐付けます
	 * @param inProfileType       プロファイル種別
	 * @param inCMYKProfileName	  プロファイル名
	 * @param inCMYKProfileFile	  プロファイルファイル
	 * @param inoutPrintCondition プリントコンディション
	 */
	public static void linkProfileToPrintCondition(ProfileType inProfileType, String inCMYKProfileName, String inCMYKProfileFile,
													RlxPrintCondition inoutPrintCondition) {
		// An existing entry for the type is reused, so calling this twice for one type updates a
		// single entry instead of adding a duplicate; only when none exists is a new entry
		// appended with the type's classify and kind.
		RlxFileSpecified fileSpecified = getFileSpecified(inoutPrintCondition, inProfileType);
		if (fileSpecified == null && null != inProfileType.getKind() && null != inProfileType.getClassify() ) {
			fileSpecified = new RlxFileSpecified();
			fileSpecified.setClassify(inProfileType.getClassify());
			fileSpecified.setKind(inProfileType.getKind());
			inoutPrintCondition.addFileSpecified(fileSpecified);
		}

		// Name and path are overwritten as given, including null or empty values.
		if (fileSpecified != null) {
			fileSpecified.setDescriptiveName(inCMYKProfileName);
			fileSpecified.setFilePath(inCMYKProfileFile);
		}
	}

	/**
	 * ICCプリセットのプロファイル情報をプロファイルセットに紐付きます
	 * @param inPrintCondition プリントコンディション
	 * @param inProfileType    プロファイル種別
	 * @param outProfileSet    プロファイルセット
	 */
	public static void linkPrintConditionToProfileSet(RlxPrintCondition inPrintCondition, ProfileType inProfileType, ProfileSet outProfileSet) {
		// The matching entry's path and name go into the ProfileSet slot for that type; with no
		// matching entry the ProfileSet is left unchanged.
		RlxFileSpecified fileSpecified = getFileSpecified(inPrintCondition, inProfileType);
		if (fileSpecified != null) {
			String filePath = fileSpecified.getFilePath();
			String profileName = fileSpecified.getDescriptiveName();

			switch(inProfileType) {
			case ICC_CMYK:
				outProfileSet.setCMYKICCProfileFile(filePath);
				outProfileSet.setCMYKICCProfileName(profileName);
				break;
			case DL_CMYK:
				outProfileSet.setCMYKDeviceLinkProfileFile(filePath);
				outProfileSet.setCMYKDeviceLinkProfileName(profileName);
				break;
			case ICC_GRAY:
				outProfileSet.setGrayICCProfileFile(filePath);
				outProfileSet.setGrayICCProfileName(profileName);
				break;
			case DL_GRAY:
				outProfileSet.setGrayDeviceLinkProfileFile(filePath);
				outProfileSet.setGrayDeviceLinkProfileName(profileName);
				break;
			}
		}
	}

	/**
	 * プロファイルセットのプロファイル情報をプリントコンディションに紐付きます
	 * @param inProfileSet 　　　　　　　プロファイルセット
	 * @param inoutPrintCondition プリントコンディション
	 */
	public static void linkProfileSetToPrintCondition(ProfileSet inProfileSet, RlxPrintCondition inoutPrintCondition) {
		//ICCプロファイル(CMYK)
		if(StringUtils.isNotEmpty(inProfileSet.GetCMYKICCProfileName())){
			// Each slot is linked only when its profile name is non-empty, so an empty name leaves
			// any existing entry in the condition as it is rather than removing it.
			linkProfileToPrintCondition(ProfileType.ICC_CMYK, inProfileSet.GetCMYKICCProfileName(),
										inProfileSet.GetCMYKICCProfileFile(), inoutPrintCondition);
		}

		//デバイスリンク(CMYK)
		if(StringUtils.isNotEmpty(inProfileSet.GetCMYKDeviceLinkProfileName())){
			linkProfileToPrintCondition(ProfileType.DL_CMYK, inProfileSet.GetCMYKDeviceLinkProfileName(),
										inProfileSet.GetCMYKDeviceLinkProfileFile(), inoutPrintCondition);
		}

		//ICCプロファイル(グレー)
		if(StringUtils.isNotEmpty(inProfileSet.GetGrayICCProfileName())){
			linkProfileToPrintCondition(ProfileType.ICC_GRAY, inProfileSet.GetGrayICCProfileName(),
										inProfileSet.GetGrayICCProfileFile(), inoutPrintCondition);
		}

		//デバイスリンク(グレー)
		if(StringUtils.isNotEmpty(inProfileSet.getGrayDeviceLinkProfileName())){
			linkProfileToPrintCondition(ProfileType.DL_GRAY, inProfileSet.getGrayDeviceLinkProfileName(),
										inProfileSet.GetGrayDeviceLinkProfileFile(), inoutPrintCondition);
		}
	}

	/**
	 * ICCプリセットの新規作成は、
	 * defprofileの情報をもとに作成する。(コピーとなる)
	 * idとnameは指定して作成する。
	 * @param inICCPresetID	   ICCプリセットのID
	 * @param inICCPresetName  ICCプリセットの名称
	 * @param inRlxDefProfile defprofile情報
	 * @return 作成したICCプリセット
	 */
	public static ICCPreset createNewICCPreset(String inICCPresetID, String inICCPresetName, RlxDefProfile inRlxDefProfile) {
		// One timestamp in milliseconds since the epoch is used for both created and modified
		// times, so a new preset starts with them equal.
		long dateTime = new Date().getTime();

		ICCPreset iccpreset = new ICCPreset();
		iccpreset.setICCPresetName(inICCPresetName);
		iccpreset.setICCPresetID(inICCPresetID);
		// Print conditions are cleared first so the preset holds only the conditions copied from
		// the defprofile below.
		iccpreset.getRlxICCPreset().clearPrintCondition();
		iccpreset.getRlxICCPreset().setCreatedDateTime(dateTime);
		iccpreset.getRlxICCPreset().setModifiedDateTime(dateTime);

		jp.co.pelvalix.egleg.rlx.defprofile.RlxPrintCondition[] printConditions_defprofile = inRlxDefProfile.getPrintCondition();
		// Each defprofile print condition becomes one ProfileSet, added in the same order as the
		// defprofile lists them.
		for (jp.co.pelvalix.egleg.rlx.defprofile.RlxPrintCondition printCondition_defprofile : printConditions_defprofile) {
			RlxPrintCondition printConditionICCPreset = ICCPresetUtil.convertFromDefProfilePrintCondition(printCondition_defprofile);
			ProfileSet profileSet = new ProfileSet(printConditionICCPreset);

			iccpreset.AddProfileSet(profileSet);
		}

		return iccpreset;
	}
}
