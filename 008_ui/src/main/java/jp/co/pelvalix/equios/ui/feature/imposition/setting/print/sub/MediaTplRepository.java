/*
 * A static cache of media templates read from a WebDAV template folder on the server, with one
 * list for offset and one for inkjet. getPlatePaperTplListInServerAll reads the folder's index
 * file, or a directory listing when the index is not available. It converts each template resource
 * with createMediaTemplateData and refills the matching cached list, which later calls return
 * unless reload is requested. The other lookups filter that list by work style or by name.
 * isOffsetMediaTemplate picks the list type from the product family code.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.ifc.data.MediaTemplateData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.ResourceMediaTpl;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.ResourceMediaTplFactory;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageUtilityCreator;
import jp.co.pelvalix.equios.unit.pmgr.XMLTranslator;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.Reception;

/**
 * サーバから取得した組版テンプレートデータをキャッシュするクラスです。
 * <li>すべての組版テンプレート（Offset or Inkjet）をリストで取得します。
 * <li>取得データはキャッシュされ、再取得を指定しない場合はキャッシュのものが使われます。
 * 
 */
public class MediaTplRepository {

	/**
	 * Each list is created once and then cleared and refilled in place, so a reference obtained
	 * earlier sees the contents of the latest reload.
	 */
	private static List<MediaTemplateData> mOffsetMediaTplList;
	private static List<MediaTemplateData> mInkJetMediaTplList;

	/**
	 * サーバから取得した、指定したワークスタイルを持つ組版テンプレートのリストを作成します。
	 * 
	 * 
	 * @param workStyle
	 *            取得対象のワークスタイル名
	 * @param isOffsetMedia
	 *            Offsetのテンプレートを取得するか（false:Inkjet）
	 * @param reload
	 *            取得時強制再取得するかどうかのフラグ（true：再取得する、false：キャッシュのものを使う）
	 * @return 指定ワークスタイルの組版テンプレートリスト
	 */
	public static List<MediaTemplateData> getPlatePaperTplListInServer(String workStyle, boolean isOffsetMedia,
			boolean reload) {

		// 全てを取得し、ワークスタイルが一致するものだけを選び出す（指定がなければ空になる）
		List<MediaTemplateData> allServerMedia = MediaTplRepository.getPlatePaperTplListInServerAll(isOffsetMedia, reload);

		// A fresh list is returned each time. A failed fetch or a null workStyle gives an empty
		// list.
		List<MediaTemplateData> serverMedia = new ArrayList<MediaTemplateData>();
		if (allServerMedia == null) {
			return serverMedia;
		}

		for (MediaTemplateData mediaTemplateData : allServerMedia) {
			if ((workStyle != null) && (mediaTemplateData.getWorkStyle().equals(workStyle))) {
				serverMedia.add(mediaTemplateData);
			}
		}

		return serverMedia;
	}
	/**
	 * ResourceMediaTplからMediaTemplateDataを生成します。
	 * @param tpl 元のリソース
	 * @param isOffsetMedia Offsetのテンプレートか（false:Inkjet）
	 * @return 生成したMediaTemplateData
	 */
	public static MediaTemplateData createMediaTemplateData(ResourceMediaTpl tpl, boolean isOffsetMedia) {
		// Option values arrive as strings. Missing size strings become null arrays, and gripper
		// widths fall back to 0 when missing or not numeric.
		MediaTemplateData data = new MediaTemplateData();

		// 種別と名前
		data.setType(isOffsetMedia ? MediaTemplateData.MediaType.OFFSET : MediaTemplateData.MediaType.INKJET);
		data.setName(tpl.getName());

		// 定型オプションデータ
		data.setWorkStyle((String) tpl.getOptionData().get("WorkStyle"));
		data.setMediaUnit((String) tpl.getOptionData().get("MediaUnit"));
		data.setPaperDirection((String) tpl.getOptionData().get("PaperDirection"));
		data.setPlateSize(toDoubleArray((String) tpl.getOptionData().get("PlateSize")));
		data.setPaperSize(toDoubleArray((String) tpl.getOptionData().get("PaperSize")));
		data.setPaperOffset(toDoubleArray((String) tpl.getOptionData().get("PaperOffset")));
		data.setPlateGripperWidth(toDouble((String) tpl.getOptionData().get("PlateGripperWidth"), 0f));
		data.setPaperGripperWidth(toDouble((String) tpl.getOptionData().get("PaperGripperWidth"), 0f));
		data.setLayoutOrigin((String) tpl.getOptionData().get("LayoutOrigin"));

		// 非定型オプションデータ(配列系)
		if(tpl.getOptionData().get("PlateInvalidArea")!=null) {
			data.setPlateInvalidArea(toDoubleArray4((String) tpl.getOptionData().get("PlateInvalidArea")));
		}
		if(tpl.getOptionData().get("PaperInvalidArea")!=null) {
			data.setPaperInvalidArea(toDoubleArray4((String) tpl.getOptionData().get("PaperInvalidArea")));
		}
		if(tpl.getOptionData().get("FoldLayoutArea")!=null) {
			data.setFoldLayoutArea(toDoubleArray4((String) tpl.getOptionData().get("FoldLayoutArea")));
		}

		// A malformed resource URL is only printed, leaving the reference URL unset, and the steps
		// below still run. A missing or non-numeric LastUpdateTime throws NumberFormatException.
		// Default is true only for the text "true" in any case.
		try {
			data.setReferenceURL(new URL(tpl.getResourceURL()));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		// モディファイド
		data.setModifiedDate(Long.parseLong((String) tpl.getOptionData().get("LastUpdateTime")));
		// デフォルトか否か
		data.setDefault(Boolean.parseBoolean((String) tpl.getOptionData().get("Default")));

		return data;
	}

	/**
	 * サーバに存在する、すべての組版テンプレートのリストを作成します。
	 * 
	 * 
	 * @param isOffsetMedia
	 *            （false:Inkjet）
	 * @param reload
	 *            取得時強制再取得するかどうかのフラグ（true：再取得する、false：キャッシュのものを使う）
	 * @return 組版テンプレートリスト（取得に失敗した場合はnull）
	 */
	public static List<MediaTemplateData> getPlatePaperTplListInServerAll(boolean isOffsetMedia, boolean reload) {

		String mediaTplListPath = null;
		DirectoryImage dirImgMediaTpl = null;
		// With a cached list and reload false, the cached list is returned without any network
		// access.
		if (isOffsetMedia) {
			if (mOffsetMediaTplList != null && !reload) {
				return mOffsetMediaTplList;
			}
		} else {
			if (mInkJetMediaTplList != null && !reload) {
				return mInkJetMediaTplList;
			}
		}
		// A trailing slash is ensured so that "folder_index.xml" is appended as a file inside the
		// folder.
		mediaTplListPath = isOffsetMedia ? ClientRepository.getInstance().getTargetURL()
				+ WebDAVFolderStructure.getTemplatesImpositionMediaTplOffsetPath() : ClientRepository.getInstance()
				.getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionMediaTplInkJetPath();
		if (!mediaTplListPath.endsWith("/")) {
			mediaTplListPath = mediaTplListPath + "/";
		}

		try {
			XMLTranslator xmlTrans = new XMLTranslator(new ResourceMediaTplFactory());

			String mediaTplFileIndexPath = mediaTplListPath + "folder_index.xml";

			FileMgr.ReceptionFile rf = FileMgr.getResource(new URL(mediaTplFileIndexPath), false);

			Reception rec = rf.getReception();

			// On a null reception or a server error the method returns null and the cached list
			// keeps its previous contents.
			if ((null == rec) || (rec.isServerError())) {
				return null;
			}

			// indexが取得できればそれから作成し、できなければディレクトリから作成します
			if (rec.isSuccessed() || rec.isRedirected()) {
				dirImgMediaTpl = xmlTrans.makeDirectoryImage(rf);
			}else{
				// Other non-error responses fall back to building the listing from the directory
				// itself, using the logged-in user's ID.
				dirImgMediaTpl = ResourceImageUtilityCreator.createDirectoryImageManager(new ResourceMediaTplFactory(),
						ClientRepository.getInstance().getLoginInfo().getUserID()).getDirectoryImage(mediaTplListPath);
			}

		} catch (Exception e) {
			// Any failure while reading returns null and leaves the cache untouched.
			e.printStackTrace();
			return null;
		}

		@SuppressWarnings("unchecked")
		List<ResourceImage> resourceImageList = (List<ResourceImage>) (List) dirImgMediaTpl.getResource();

		if (isOffsetMedia && mOffsetMediaTplList == null) {
			mOffsetMediaTplList = new ArrayList<MediaTemplateData>();
		} else if (!isOffsetMedia && mInkJetMediaTplList == null) {
			mInkJetMediaTplList = new ArrayList<MediaTemplateData>();
		}
		List<MediaTemplateData> medimgrList = isOffsetMedia ? mOffsetMediaTplList : mInkJetMediaTplList;
		// Clearing happens only after a successful read, so a failed reload never empties the
		// cache.
		medimgrList.clear();

		for (ResourceImage image : resourceImageList) {
			// Resources that are not templates, such as other file types in the listing, are
			// skipped.
			if (!(image instanceof ResourceMediaTpl)) {
				continue;
			}
			MediaTemplateData data = createMediaTemplateData((ResourceMediaTpl) image, isOffsetMedia);

			// インクジェットの場合、プレートテンプレート（PlateSizeが非null）はリストから除外する
			if(!isOffsetMedia){
				if (data.getPlateSize() == null) {
					medimgrList.add(data);
				}
			}else{
				medimgrList.add(data);
			}

		}
		return medimgrList;
	}

	/**
	 * A null or unparsable string, such as "abc", returns defaultVal; "1.5" returns 1.5.
	 */
	private static double toDouble(String s, double defaultVal) {
		double rReturn = defaultVal;
		try {
			rReturn = Double.valueOf(s);
		} catch (Exception e) {
		}
		return rReturn;
	}

	/**
	 * Returns null for a null or empty string, and also when DoubleXyPair cannot parse the value.
	 */
	private static double[] toDoubleArray(String xy) {

		double[] rReturn = null;
		try {
			if (xy != null && xy.length() > 0) {
				rReturn = DoubleXyPair.valueOf(xy).toArray();

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rReturn;
	}

	private static double[] toDoubleArray4(String area) {

		double[] rReturn = null;
		try {
			if (area != null && area.length() > 0) {
				rReturn = StrTo.StrToDoubleArray(area);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rReturn;
	}

	/**
	 * 製品ファミリコードに基づき、Offsetの組版テンプレートを使うかを返す。
	 *
	 * @return Offsetならtrue、Inkjetならfalse
	 */
	public static boolean isOffsetMediaTemplate() {
		// Only family 200 gives false; families 100, 300 and any unlisted code give true.
		boolean isOffsetMedia = true;

		switch(SystemProductInfoHolder.getSystemProductInfo().getSystemProductFamilyCode()) {
			case 100:
				isOffsetMedia = true;
				break;
			case 200:
				isOffsetMedia = false;
				break;
			case 300:
				isOffsetMedia = true;
				break;
			default:
				break;
		}
		return isOffsetMedia;
	}

	/**
	 * Mediaデータ取得
	 * @param name Mediaの名前
	 * @param reload サーバから再取得するかどうかのフラグ（true：再取得する、false：キャッシュのものを使う）
	 * @return Mediaデータ
	 */
	public static MediaTemplateData getMediaTemplate(String name, boolean reload){
		// Searches the list chosen by isOffsetMediaTemplate and returns the first name match. It
		// returns null for a null name, a failed fetch or no match.
		if (name == null) return null;
		List<MediaTemplateData> mediaList = getPlatePaperTplListInServerAll(isOffsetMediaTemplate(), reload);
        if (mediaList != null) {
            for (MediaTemplateData mediaTemplateData : mediaList) {
                if (name.equals(mediaTemplateData.getName())) {
                	return mediaTemplateData;
                }
            }
        }
        return null;
	}
}
