/*
 * Carries what one workflow needs to run imposition: the imposition path, its type and name, the
 * surface list, device-dependent media info, page sizes, the imposition service, and flags for
 * linked and undecided imposition. It is a plain holder whose setters store the references they
 * receive without any checks. Every field other than the path stays at its default until it is
 * set.
 */
package jp.co.pelvalix.equios.job.body.logic.eqimp;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;

/**
 * ワークフローインポジション必要情報クラス
 *
 */
public class WorkflowImpParam {

	private EQImpositionPath mImpositionPath = null;
	/**
	 * Both flags default to false, so a workflow counts as neither linked nor undecided unless
	 * they are set.
	 */
	private boolean mIsLinkedImposition = false;
	private String mImpositionType = null;
	private SurfaceList mSurfaceList = null;
	private IDeviceMediaInfo mDeviceMediaInfo = null; // デバイス依存情報
	/**
	 * Null until set, like the surface list and media info; no empty list is created here, so
	 * readers have to handle null.
	 */
	private List<PageSizeData> mPageSizeDataList = null;
	/**
	 * Stays -1 until setWorkflowIndex is called.
	 */
	private int mWorkflowIndex = -1;
	private EQImpositionService mImpService = null;
	private String mImpositionName = null;
	private boolean mIsNoImposition = false; // 印面未定フラグ


	/**
	 * コンストラクタ
	 * @param imposition 対象のインポジション情報（パス等）
	 */
	public WorkflowImpParam(EQImpositionPath imposition) {
		// Only the path is taken at construction, and setImpositionPath can replace it later.
		this.mImpositionPath = imposition;
	}

	/**
	 * 対象のインポジション情報を取得（パス等）
	 * @return 対象のインポジション情報
	 */
	public EQImpositionPath getImpositionPath() {
		return mImpositionPath;
	}

	public void setImpositionPath(EQImpositionPath imposition) {
		this.mImpositionPath = imposition;
	}

	/**
	 * リンクインポジションか否かを取得します。
	 * @return true(リンクインポジション),false(それ以外)
	 */
	public boolean isLinkedImposition() {
		return mIsLinkedImposition;
	}

	public void setIsLinkedImposition(boolean isLinkedImp) {
		this.mIsLinkedImposition = isLinkedImp;
	}

	public String getImpositionType() {
		return mImpositionType;
	}

	public void setImpositionType(String impositionType) {
		this.mImpositionType = impositionType;
	}

	public SurfaceList getSurfaceList() {
		return mSurfaceList;
	}

	public void setSurfaceList(SurfaceList surfaceList) {
		this.mSurfaceList = surfaceList;
	}

	public IDeviceMediaInfo getDeviceMediaInfo() {
		return mDeviceMediaInfo;
	}

	public void setDeviceMediaInfo(IDeviceMediaInfo deviceMediaInfo) {
		this.mDeviceMediaInfo = deviceMediaInfo;
	}

	public List<PageSizeData> getPageSizeDataList() {
		return mPageSizeDataList;
	}

	public void setPageSizeDataList(List<PageSizeData> pageSizeDataList) {
		this.mPageSizeDataList = pageSizeDataList;
	}

	public int getWorkflowIndex() {
		return mWorkflowIndex;
	}

	public void setWorkflowIndex(int workflowIndex) {
		this.mWorkflowIndex = workflowIndex;
	}

	public String getImpositionName() {
		return mImpositionName;
	}

	public void setImpositionName(String impositionName) {
		this.mImpositionName = impositionName;
	}

	public EQImpositionService getImpService() {
		return mImpService;
	}

	public void setImpService(EQImpositionService impService) {
		this.mImpService = impService;
	}

	public boolean isNoImposition() {
		return mIsNoImposition;
	}

	public void setIsNoImposition(boolean isNoImposition) {
		mIsNoImposition = isNoImposition;
	}
}
