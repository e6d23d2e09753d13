/*
 * Runs as a background job that makes one template the default and writes Default=false to every
 * other template in the given list. run() locks every listed .MediaTpl.xml in one request. For
 * each template it rewrites the Default attribute in the locked temporary copy, overwrites the
 * original, refreshes the entry through the DirectoryImageManager, and waits for the redraw flag
 * to clear. Templates that could not be changed are added to the caller's exclusion list. After
 * the loop, every file is unlocked whether or not the lock succeeded.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.RedrawCallWaitable;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * DirectoryResponceの「デフォルト設定」を実装
 * <div lang='ja'>
 * <br>◆MediaTpl.xmlのDefault属性更新は重わなれないように排他
 * </div>
 */
public class ResourceImageSetDefaultResponse extends AbstractResourceImageOperationResponse {

	/** クラス名 */
	private static final String CLASS_NAME = "ResourceImageSetDefaultResponse";

	/** DirectoryImageManager*/
	private DirectoryImageManager mDirecotryImageManager;

	/** 再描画：待機 */
	private RedrawCallWaitable mWaitable;

	/** ディレクトリ */
	private String mTargetRoot;

	/** 選択ResorceImage */
	private ResourceImage mTargetResImage;

	/** 選択ResorceImageリスト */
	private ArrayList<ResourceImage> mTargetResImgList;

	/** 対象外ResorceImageリスト */
	private ArrayList<String> mExcludedNameList;

	/**
	 * 引数リストを設定
	 * @param argList List
	 */
	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void setArgumentList(final List argList) {
		// The list is positional, in this exact order: manager, redraw waitable, root path,
		// selected image, image list, exclusion list. A shorter list throws
		// IndexOutOfBoundsException; a wrong element type throws ClassCastException.
		int i = 0;
		mDirecotryImageManager = (DirectoryImageManager) argList.get(i++);
		mWaitable = (RedrawCallWaitable) argList.get(i++);
		mTargetRoot = (String) argList.get(i++);
		mTargetResImage = (ResourceImage) argList.get(i++);
		mTargetResImgList = (ArrayList<ResourceImage>) argList.get(i++);
		mExcludedNameList = (ArrayList<String>) argList.get(i++);
	}

	/**
	 * Responseの実装
	 */
	public void run() {
		this.mStatus = JobResponseInterface.Status.RUNNING;

		// The +1 keeps an empty list from dividing by zero. For example, 3 templates give 100 / 4
		// = 25, so the reported percentages are 0, 25 and 50.
		int limit = 100 / (mTargetResImgList.size() + 1);
		int step = 0;

		mProgressDetailList.clear();
		ProgressDetail progressDetail;
		progressDetail = new ProgressDetail(mTargetResImage.getName(), 0);
		mProgressDetailList.add(progressDetail);
		progressDetail.setPercent(step);

		int size = mTargetResImgList.size();
		String mediaTplPath[] = new String[size];
		String requestType[] = new String[size];
		for (int i = 0; i < size; i++) {
			ResourceImage resImg = mTargetResImgList.get(i);
			mediaTplPath[i] = mTargetRoot + "/"
					+ resImg.getName() + "/.MediaTpl.xml";
			requestType[i] = "Lock";
		}
		// The temporary paths in the reply are paired with mTargetResImgList by index, so they
		// must come back in request order.
		ResponseData resData = execLock(mediaTplPath, "Lock",
				requestType);
		// A null or unsuccessful lock reply skips all updates and adds no names to the exclusion
		// list.
		if (resData != null && resData.getM_Status().equals("Succeed")) {

			String mediaTplTmpPath[] = resData.getM_TmpPath();
			if (mediaTplTmpPath.length == size) {

				for (int i = 0; i < size; i++) {
					ResourceImage resImg = mTargetResImgList.get(i);

					// 選択行の DefaultProperty は Yes
					if (defaultMediaTplProperty(mediaTplTmpPath[i], mTargetRoot, mTargetResImage.equals(resImg))) {

						// 成功
						execUpdate(new String[] { mediaTplTmpPath[i] },
										new String[] { "Overwrite" });

					} else {
						mExcludedNameList.add(resImg.getName());
					}

					progressDetail.setPercent(step);

					// 再描画セット
					mWaitable.setWaitingRedraw(true);

					try {
						mDirecotryImageManager.updateEntity(resImg.getName());
					} catch (Exception e) {
						LoggerHolder.getLogger().notice(
								new LogMessage("Error :" + e.getMessage(),
										"run()", CLASS_NAME));
						e.printStackTrace();
						// If both the property write and the refresh fail, the same name is added
						// to the exclusion list twice.
						mExcludedNameList.add(resImg.getName()); // 選択外
					}

					// 再描画待ち
					while (mWaitable.isWaitingRedraw()) {
						try {
							Thread.sleep(200);
						} catch (Exception e) {
							LoggerHolder.getLogger().notice(
									new LogMessage("Error :" + e.getMessage(),
											"run()", CLASS_NAME));
							e.printStackTrace();
						}
					}

					step += limit;
				}
			} else {
				for (int i = 0; i < size; i++) {
					ResourceImage resImg = mTargetResImgList.get(i);
					mExcludedNameList.add(resImg.getName());
				}
			}
		}

		// Each file is unlocked in its own request with a null request-type array.
		for (int i = 0; i < size; i++) {
			String mediaTplPathString[] = new String[] { mediaTplPath[i] };
			execLock(mediaTplPathString, "Unlock", null);
		}

		this.mStatus = JobResponseInterface.Status.COMPLETED;
	}

	/**
	 * Downloads the file at targetUrl through FileMgr, loads the MediaTplProperty from the
	 * downloaded file's parent folder, sets Default, writes it back and uploads it to the same
	 * URL. Any exception, including a malformed URL, returns false.
	 */
	private boolean defaultMediaTplProperty(String targetUrl, String rootPath, boolean isDefault) {
		URL url;
		try {
			url = new URL(targetUrl);

			// リソースを取得
			FileMgr.ReceptionFile file = FileMgr.getResource(url, true);

			// 親フォルダをpath指定
			MediaTplProperty prop = new MediaTplProperty();
			prop.loadMediaTplProperty(file.getParent());
			prop.setDefault(isDefault);
			prop.writeMediaTplProperty(file.getParent());

			FileMgr.putResource(url, file, true);

		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}

		return true;
	}

}
