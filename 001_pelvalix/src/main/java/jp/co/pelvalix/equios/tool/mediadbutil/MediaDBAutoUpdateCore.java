/*
 * Applies a parsed paper list to a loaded MediaDB in memory and records what changed. Update first
 * walks the papers: each paper's preset is looked up by ID in the preset list or created there,
 * then the medium with the same descriptive name is added if missing or refreshed if its
 * last-update value differs. A second pass removes media the paper list no longer holds. Adding
 * and refreshing share linkProfiles, which replaces the medium's preset and rebuilds its print
 * conditions, and each change appends an event to the result given to the constructor. Writing to
 * disk is left to the caller.
 */
package jp.co.pelvalix.equios.tool.mediadbutil;

import jp.co.pelvalix.egleg.rlx.defprofile.RlxDefProfile;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxICCPreset;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMediaDB;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxPrintCondition;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;
import jp.co.pelvalix.equios.tool.mediadbutil.ICCPreset.ICCPreset;
import jp.co.pelvalix.equios.tool.mediadbutil.ICCPreset.ICCPresetList;
import jp.co.pelvalix.equios.tool.mediadbutil.ICCPreset.ProfileSet;
import jp.co.pelvalix.equios.tool.mediadbutil.bean.PrintConditionKey;
import jp.co.pelvalix.equios.tool.mediadbutil.service.impl.MediaService;
import jp.co.pelvalix.equios.tool.mediadbutil.service.util.MediaInfo_EQUIOS;
import jp.co.pelvalix.equios.tool.mediadbutil.util.ICCPresetUtil;
import jp.co.pelvalix.equios.tool.mediadbutil.util.MediaDBUtil;
import jp.co.pelvalix.equios.tool.mediadbutil.util.MediaInfoUtil;
import jp.co.pelvalix.equios.tool.mediadbutil.util.MediaUtil;
import jp.co.pelvalix.equios.tool.mediadbutil.util.PrintConditionUtil;
import jp.co.pelvalix.equios.tool.mediadbutil.util.PrinterPropsUtil;
import jp.co.pelvalix.equios.tool.mediadbutil.util.log.Log;

/**
 * PaperSettingの書き換えに伴うMediaDBの自動更新を実施する。<br>
 * 
 */
public class MediaDBAutoUpdateCore {

	/**
	 * ログ
	 */
	private static final Log LOG = Log.getLog(MediaDBAutoUpdateCore.class.getName());

	/**
	 * MediaDB更新結果の格納先
	 */
	private MediaDBUpdateResult mUpdateResult;

	/**
	 * コンストラクタ。<br>
	 * @param inoutUpdateResult 更新結果の格納先。 <br>
	 */
	public MediaDBAutoUpdateCore(MediaDBUpdateResult inoutUpdateResult) {
		// The caller keeps and returns this same object, so events appended here reach its result.
		mUpdateResult = inoutUpdateResult;
	}

	/**
	 * 自動更新を実施するメソッド。<br>
	 * 
	 * @param inPrinterProps プリンタプロパティ
	 * @param inMediaInfos 用紙リスト
	 * @param inoutPresetList プロファイルリスト。
	 * @param inoutMediaDB MediaDB。
	 * @param inDefProfile DefProfile。
	 * @return MediaDBが更新された場合はtrue／更新されなかった場合はfalse。
	 * @throws Exception 
	 */
	public boolean Update(
			RlxPrinterProps inPrinterProps, 
			MediaInfo_EQUIOS[] inMediaInfos, 
			ICCPresetList inoutPresetList,
			RlxMediaDB inoutMediaDB, 
			RlxDefProfile inDefProfile ) throws Exception
			{
		LOG.debug("BEGIN update(RlxPrinterProps,MediaInfo_EQUIOS[],ICCPresetList,RlxMediaDB,RlxDefProfile)");

		// Set by any add, refresh or delete; the caller saves only when this ends up true.
		boolean updated = false;

		for (MediaInfo_EQUIOS info : inMediaInfos)
		{
			String presetID = info.getICCPresetID();
			String presetName = info.getICCPresetName();
			// Resolved for every paper, even one that ends up unchanged, so this call alone may
			// add presets to the list.
			ICCPreset preset = getICCPreset(presetID, presetName, inDefProfile, inoutPresetList);

			// check the corresponding media in mediaDB is exist or not
			RlxMedia media = MediaDBUtil.getMediaByName(inoutMediaDB, info.getDescriptiveName());
			// Media are matched to papers by descriptive name only; no match means a new medium.
			if (media == null)
			{
				addMedia(inPrinterProps, info, preset,	inoutMediaDB);
				updated = true;
			}
			else
			{
				// Refreshed only when the stored last-update string differs from the paper's;
				// equal values skip the medium whatever else differs.
				if (!info.getLastUpdate().equals(media.getLastUpdate()))
				{
					updateMedia(inPrinterProps,  info, preset, media);
					updated = true;
				}
			}
		}

		// delete media
		int n = inoutMediaDB.getMediaList().sizeMedia();
		// Walking from the end keeps unvisited indices stable: with three media, removing index 2
		// leaves 0 and 1 in place. n is read after the add pass, so newly added media are checked
		// too.
		for (int i = n-1; i >= 0; i--)
		{
			RlxMedia media = inoutMediaDB.getMediaList().getMedia(i);
			if (!MediaInfoUtil.checkMediaExistInPaperSetting(inMediaInfos, media))
			{
				deleteMedia(inPrinterProps,  media, inoutMediaDB);
				updated = true;
			}
		}

		LOG.debug("END update(RlxPrinterProps,MediaInfo_EQUIOS[],ICCPresetList,RlxMediaDB,RlxDefProfile)");
		return updated;
			}

	/**
	 * PresetIDが一致するプロファイルを返す。<br>
	 * 該当するプロファイルがない場合は新規プロファイルを作成して返す。<br>
	 * その際、PresetNameが既存のプロファイルと重複する場合は名前を調整する。<br>
	 * 
	 * @param inICCPresetID プロファイルID。
	 * @param inICCPresetName プロファイル名。
	 * @param inDefProfile default profile
	 * @param inoutPresetList プロファイルリスト
	 * @return プロファイル。
	 */
	private ICCPreset getICCPreset(
			String inICCPresetID,
			String inICCPresetName, 
			RlxDefProfile inDefProfile,
			ICCPresetList inoutPresetList)
			{
		// check the corresponding preset in presetlist is exist or not
		ICCPreset preset = inoutPresetList.Get(inICCPresetID);
		// A missing ID means a new preset built from the default profile; if its name is taken,
		// the list adjusts it first, so for ID "P9" absent and "Gloss" in use, Add gets the
		// adjusted name rather than "Gloss".
		if (preset == null)
		{
			preset = inoutPresetList.Find(inICCPresetName);
			if(preset != null)
				inICCPresetName = inoutPresetList.adjustICCPresetName(inICCPresetName);
			preset = inoutPresetList.Add(inICCPresetID, inICCPresetName, inDefProfile);
		}
		return preset;
			}

	/**
	 * 用紙リストに新規用紙を追加する。<br>
	 * 
	 * @param inPrinterProps プリンタプロパティ。
	 * @param inMediaInfo 用紙情報。
	 * @param inPreset　プロファイル。
	 * @param inoutMediaDB 
	 */
	private void addMedia(
			RlxPrinterProps inPrinterProps, 
			MediaInfo_EQUIOS inMediaInfo, 
			ICCPreset inPreset, 
			RlxMediaDB inoutMediaDB)
			{
		LOG.debug("BEGIN addMedia(RlxPrinterProps,MediaInfo_EQUIOS,ICCPreset,RlxMediaDB)");

		RlxMedia media = MediaService.getInstance().createMedia(inPrinterProps, inMediaInfo);

		// The new ID is recorded as the list's latest ID right away, before the medium is added.
		String nextID = MediaDBUtil.getNextMediaID(inoutMediaDB);
		media.setID(nextID);
		inoutMediaDB.getMediaList().setLatestID(nextID);

		// Linked before the medium joins the list; the event then reads the preset name back from
		// the linked medium, with an empty previous name.
		linkProfiles(inPrinterProps, inPreset,	inMediaInfo.getPrintMode(), media);
		inoutMediaDB.getMediaList().addMedia(media);

		// log
		String newICCPresetName   = MediaUtil.getCurrentICCPresetName(media);
		mUpdateResult.AddEvent(IMediaDBUpdateEvent.EventTypeAdd,media.getDescriptiveName(), newICCPresetName, "");

		LOG.debug("END addMedia(RlxPrinterProps,MediaInfo_EQUIOS,ICCPreset,RlxMediaDB)");
			}

	/**
	 * 既存用紙を更新する。<br>
	 * 
	 * @param inPrinterProps プリンタプロパティ。
	 * @param inMediaInfo 用紙情報。
	 * @param inPreset プロファイル。
	 * @param inoutMedia 用紙情報。
	 */
	private void updateMedia(
			RlxPrinterProps inPrinterProps, 
			MediaInfo_EQUIOS inMediaInfo, 
			ICCPreset inPreset, 
			RlxMedia inoutMedia)
			{
		LOG.debug("BEGIN updateMedia(RlxPrinterProps,MediaInfo_EQUIOS,ICCPreset,RlxMediaDB)");

		// Decided before MediaService.updateMedia touches the medium, so the comparison uses what
		// the medium held on entry.
		boolean changingProfileIsNeeded = 
			isChangingProfileNeeded(inMediaInfo, inoutMedia);

		MediaService.getInstance().updateMedia(inPrinterProps, inMediaInfo, inoutMedia);
		if(changingProfileIsNeeded)
		{
			// Names are read before and after relinking to report the swap.
			String currentICCPresetName = MediaUtil.getCurrentICCPresetName(inoutMedia);

			linkProfiles(inPrinterProps, inPreset, inMediaInfo.getPrintMode(), inoutMedia);
			
			String newICCPresetName = MediaUtil.getCurrentICCPresetName(inoutMedia);

			// Equal names are reported as "", the event rule for unchanged names; "A" to "A" still
			// gives an Update Profile event, with both names empty.
			if(currentICCPresetName.equals(newICCPresetName)) 
				currentICCPresetName = newICCPresetName = "";

			mUpdateResult.AddEvent(IMediaDBUpdateEvent.EventTypeUpdateProfile ,inoutMedia.getDescriptiveName(), newICCPresetName, currentICCPresetName);
		}else{
			mUpdateResult.AddEvent(IMediaDBUpdateEvent.EventTypeUpdate ,inoutMedia.getDescriptiveName(), "", "");
		}

		LOG.debug("END updateMedia(RlxPrinterProps,MediaInfo_EQUIOS,ICCPreset,RlxMediaDB)");
			}

	/**
	 * 既存用紙において、プロファイル関連の更新が必要か否かを判定する。<br>
	 *
	 * @param inMediaInfo 比較する新しい用紙情報。
	 * @param inMedia 比較する旧い用紙情報。
	 * @return true = 必要／false = 不要。
	 */
	private boolean isChangingProfileNeeded(MediaInfo_EQUIOS inMediaInfo, RlxMedia inMedia) {
		// Relinking is needed when the print mode differs, the preset ID differs, or the medium
		// has no preset; same mode with stored ID "5" and paper ID "7" gives true.
		boolean changingProfileIsNeeded = 
			!inMediaInfo.getPrintMode().equals(
					MediaUtil.getPrintMode(inMedia));

		if(inMedia.getICCPreset() != null) 
		{
			changingProfileIsNeeded |= 
				!inMediaInfo.getICCPresetID().equals(inMedia.getICCPreset().getID());
		}	
		else	 
			changingProfileIsNeeded = true;

		return changingProfileIsNeeded;
	}
	/**
	 * 
	 * 既存用紙を削除する。<br>
	 *
	 * @param inPrinterProps プリンタプロパティ。
	 * @param inMedia 削除する用紙情報。
	 * @param inoutMediaDB 
	 */
	private void deleteMedia(
			RlxPrinterProps inPrinterProps, 
			RlxMedia inMedia, 
			RlxMediaDB inoutMediaDB)
			{
		LOG.debug("BEGIN deleteMedia(RlxPrinterProps,RlxMedia,RlxMediaDB)");

		// Only the medium is removed; the preset list is not touched.
		inoutMediaDB.getMediaList().removeMedia(inMedia);
		mUpdateResult.AddEvent(IMediaDBUpdateEvent.EventTypeDelete ,inMedia.getDescriptiveName(), "", "");

		LOG.debug("END deleteMedia(RlxPrinterProps,RlxMedia,RlxMediaDB)");
			}

	/**
	 * 各用紙のプロファイル情報を更新する。<br>
	 * 
	 * @param inPrinterProps プリンタプロパティ。
	 * @param inPreset プロファイル。
	 * @param inPrintMode 印刷モード。
	 * @param inoutMedia 用紙情報。
	 */
	private void linkProfiles(
			RlxPrinterProps inPrinterProps, 
			ICCPreset inPreset,
			String inPrintMode, 
			RlxMedia inoutMedia) 
			{
		LOG.debug("BEGIN linkProfiles(RlxPrinterProps,ICCPreset,String,RlxMedia)");

		// One key is built from the print mode and reused for every side below, with its target
		// side set before each call.
		PrintConditionKey key = PrinterPropsUtil.getSpeedModeAndResolution(inPrintMode, inPrinterProps);

		boolean isSupportCMYKOutput = PrinterPropsUtil.isSupportCMYKOutput(inPrinterProps);
		boolean isSupportGrayOutput = PrinterPropsUtil.isSupportGrayOutput(inPrinterProps);

		RlxICCPreset preset = ICCPresetUtil.createRlxICCPreset(inPreset);
		inoutMedia.setICCPreset(preset);
		// Old conditions are cleared so relinking an existing medium replaces them instead of
		// adding to them.
		inoutMedia.clearPrintCondition();

		// A null preset, or one with the same profile on both sides, yields one "Both" condition;
		// otherwise a "Front" and a "Back" condition are added.
		if (inPreset == null || inPreset.IsSameProfileForBoth())
		{
			key.setTargetSide("Both");
			linkProfiles(isSupportCMYKOutput, isSupportGrayOutput, inPreset, key,inoutMedia);
		}
		else
		{
			key.setTargetSide("Front");
			linkProfiles(isSupportCMYKOutput, isSupportGrayOutput, inPreset, key, inoutMedia);

			key.setTargetSide("Back");
			linkProfiles(isSupportCMYKOutput, isSupportGrayOutput, inPreset, key, inoutMedia);
		}

		LOG.debug("END linkProfiles(RlxPrinterProps,ICCPreset,String,RlxMedia)");
			}

	/**
	 * プロファイルをプリント条件に設定する。<br>
	 * プリント条件は用紙ごと、出力面ごと、出力モードごとに区別される。<br>
	 * 
	 * @param isSupportCMYKOutput CMYK 出力が可能か否か。
	 * @param isSupportGrayOutput Gray 出力が可能か否か。
	 * @param inICCPreset 設定するプロファイル。
	 * @param inKey プリントキー。
	 * @param inoutMedia 用紙情報。
	 */
	private void linkProfiles(
			boolean isSupportCMYKOutput, 
			boolean isSupportGrayOutput, 
			ICCPreset inICCPreset, 
			PrintConditionKey inKey, RlxMedia inoutMedia) 

	{
		LOG.debug("BEGIN linkProfiles(boolean,boolean,ICCPreset,PrintConditionKey,RlxMedia)");
		// Built from the key as it stands, so the caller must set the target side first.
		RlxPrintCondition printCondition = PrintConditionUtil.createPrintCondition(inKey);

		// With no preset the condition is still added, just without profiles.
		if(inICCPreset != null)
		{
			// The profile set is chosen by side and print mode, then linked according to the
			// printer's CMYK and gray support.
			ProfileSet profile = 
				inICCPreset.GetProfileSet(
						inKey.getTargetSide(), 
						inKey.getPrintMode());

			PrintConditionUtil.linkProfileSetToPrintCondition(
					isSupportCMYKOutput, 
					isSupportGrayOutput,
					profile,
					printCondition);
		}

		inoutMedia.addPrintCondition(printCondition);

		LOG.debug("END linkProfiles(boolean,boolean,ICCPreset,PrintConditionKey,RlxMedia)");
	}

}
