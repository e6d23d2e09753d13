/*
 * Loads mark-set descriptions from the server's mark-set template folder and turns each one into a
 * MarkSetData. getMarkSetListInServerAll keeps one static list that all callers share. It reads
 * the folder index through the file manager, or builds a directory image for the logged-in user
 * when the index is not returned, and then converts every ResourceMarkSet entry with
 * createMarkSetData. getMarkSetListInServer filters that shared list by work style into a new
 * list, so callers of the filtered form never hold the cached list itself.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.param;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSetData;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.ResourceMarkSet;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.ResourceMarkSetFactory;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageUtilityCreator;
import jp.co.pelvalix.equios.unit.pmgr.XMLTranslator;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.Reception;

/**
 * マークセットリスト一覧を取得するクラス.
 * マークセットリストは、サーバーから取得する。
 */
public class MarkSetRepository {

	/** MarkSetData一覧 */
	private static List<MarkSetData> mMarkSetDataList;
	
	/**
	 * サーバーにあるマークセットリストを取得する.
	 * 
	 * @param workStyle 作用スタイル.
	 * @param isReloadServer trueの場合は表示するときに毎回サーバーから読み込む、falseの場合は
	 * 可能なときにキャッシュ上のリストを返す。
	 * @return マークセットリスト
	 */
	public static List<MarkSetData> getMarkSetListInServer(String workStyle, boolean isReloadServer) {
		// マークセットリスト
		List<MarkSetData> markSetList = getMarkSetListInServerAll(isReloadServer);
		// A failed load returns null, which is turned into an empty list so callers can iterate
		// without a null check.
		if (markSetList == null) {
			return new ArrayList<MarkSetData>();
		}
		
		List<MarkSetData> showList = new ArrayList<MarkSetData>();
		for (MarkSetData markSet: markSetList) {
			// A null workStyle matches nothing, so the result is empty; otherwise the match is
			// exact, case-sensitive string equality.
			if ((null != workStyle) && (markSet.getMWorkStyle().equals(workStyle))) {
				showList.add(markSet);
			}
		}
		
		return showList;
	}
	
	/**
	 * サーバーにあるマークセットリストを取得する.
	 * @param isReloadServer trueの場合は表示するときに毎回サーバーから読み込む、falseの場合は
	 * 可能なときにキャッシュ上のリストを返す。
	 * @return マークセットリスト
	 */
	public static List<MarkSetData> getMarkSetListInServerAll(boolean isReloadServer) {

		DirectoryImage dirImage = null;
		
		// The first call always loads. Later calls return the cache unless isReloadServer is true,
		// in which case the same list instance is cleared and refilled, so a list returned earlier
		// changes its contents after a reload.
		if (mMarkSetDataList == null) {
			mMarkSetDataList = new ArrayList<MarkSetData>();
		} else if (isReloadServer == false) {
			return mMarkSetDataList;
		}
		mMarkSetDataList.clear();
		
		// マークセットPATH
		String pathName = ClientRepository.getInstance().getTargetURL()
				+ WebDAVFolderStructure.getTemplatesImpositionMarkSetPath();

		// Adds a trailing slash so the index file name and directory lookup can be appended, e.g.
		// ".../markset" becomes ".../markset/".
		if (!pathName.endsWith("/")) {
			pathName += "/";
		}

		try {
			// WebDAV処理準備
			XMLTranslator translator = new XMLTranslator(new ResourceMarkSetFactory());

			// ResourceAccesserでインデックスファイルを取得
			String fileName = pathName + "folder_index.xml";
			FileMgr.ReceptionFile rf = 
					FileMgr.getResource(new URL(fileName), false);

			// 失敗したら終了
			Reception rep = rf.getReception();
			// The cache was already cleared, so after this null return a later call with
			// isReloadServer false gets an empty list until a reload succeeds.
			if(null == rep || rep.isServerError())
				return null;

			// インデックスファイルの取得に成功した場合
			if(rep.isSuccessed() || rep.isRedirected()){
				// ダウンロードしたファイルからイメージ生成
				dirImage = translator.makeDirectoryImage(rf);
			}
			// インデックスファイルが存在しない場合は
			// ログインユーザ固有のディレクトリイメージを取得する
			else{
				// Any reply that is neither success nor redirect falls back to a directory image
				// built for the login user ID at the same path.
				dirImage = ResourceImageUtilityCreator
						.createDirectoryImageManager(
								new ResourceMarkSetFactory(),
								ClientRepository.getInstance()
										.getLoginInfo().getUserID())
						.getDirectoryImage(pathName);
			}
		} catch (Exception e) {
			// Bad URLs, network failures and translation errors also return null and leave the
			// cache empty.
			e.printStackTrace();
			return null;
		}
		

		ArrayList<ResourceImage> resource = dirImage.getResource();

		for (ResourceImage ri : resource) {
			// Only ResourceMarkSet entries become MarkSetData; other resource kinds in the folder
			// are skipped.
			if (ri instanceof ResourceMarkSet) {
				MarkSetData markSet = createMarkSetData((ResourceMarkSet) ri);
				mMarkSetDataList.add(markSet);
			}
		}

		return mMarkSetDataList;
	}
	
	/**
	 * マークセットデータを生成する.
	 * 
	 * @param markSet マークセット
	 * @return 生成したマークセットデータ
	 */
	public static MarkSetData createMarkSetData(ResourceMarkSet markSet) {
		// Work style and comment come from the option data map and are cast to String, so a
		// non-string value there raises ClassCastException.
		MarkSetData markSetData = new MarkSetData();
		
		// 名前
		markSetData.setName(markSet.getName());
		
		// 作用スタイル
		markSetData.setMWorkStyle((String) markSet.getOptionData().get("WorkStyle"));
		
		// コメント
		markSetData.setMComment((String) markSet.getOptionData().get("Comment"));
		
		// マークセットファイル
		try {
			// A malformed resource URL only prints a trace, and the data is returned without a
			// reference URL.
			markSetData.setReferenceURL(new URL(markSet.getResourceURL()));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		return markSetData;
	}

}
