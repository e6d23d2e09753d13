/*
 * Wraps one imposition layout for editing: two surface holders mirror the layout's front and back
 * surfaces, and an optional layout editor carries out structural edits. setTargetLayout must run
 * first; it stores the layout, loads both holders from it, and builds a PressLayoutEditor only
 * when the front surface is a PressSurface. Selection lives on the surfaces as a select status of
 * 1 or 0; getSelectSurface returns the selected side and getConnectSurface the other, and a paste
 * on one side is repeated on the other. Work-style changes create, remove or modify the back
 * surface through the editor, after which the holders are reloaded from the layout. Most editing
 * methods rethrow ServiceException and map other exceptions to a fixed boolean.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout;

import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAnchorInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.LayoutDocumentService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.editor.ILayoutEditor;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.editor.PressLayoutEditor;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.Surface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.TargetSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoRecipient;

public class TargetLayout implements Serializable {
	/**
	 * Layout the holders mirror; null until setTargetLayout is called, and the work-style, gripper
	 * and back-created getters then return null or false.
	 */
	private ImpositionLayout mLayout = null;			//レイアウト
	/**
	 * Holder created eagerly and never reassigned; setTargetSurface swaps the surface it wraps, so
	 * getFrontSurface returns whatever was last loaded into it.
	 */
	private TargetSurface  mTargetFrontSurface = new TargetSurface();	//フロントサイドアピアレンス
	private TargetSurface  mTargetBackSurface = new TargetSurface();	//バックサイドアピアレンス

	/**
	 * Stays null until createLayoutEditor finds a PressSurface on the front; every editor-backed
	 * method below checks for null first and then returns false or does nothing.
	 */
	private ILayoutEditor mEditor = null;
	
	/**
	 * 何も行いません
	 */
	public void TargetLayout() {
	}

	/**
	 * レイアウトのセット
	 * 
	 * @param layout レイアウト
	 */
	public void setTargetLayout(ImpositionLayout layout) {
		// Surfaces must be loaded into the holders before the editor is built, because
		// createLayoutEditor picks the editor type from the front holder's surface and hands this
		// object to the editor.
		mLayout = layout;
		initTargetSurface();
		createLayoutEditor();
	}

	/**
	 * レイアウトの取得
	 * 
	 * @return レイアウト
	 */
	public ImpositionLayout getTargetLayout() {
		return mLayout;
	}

	/**
	 * オブジェクトの取得
	 * 
	 * @param type サーフェス位置
	 * @return サーフェス
	 */
	public TargetSurface getTargetSurface(boolean type) {

		TargetSurface surface = null;
		// true picks the front holder and false the back one; getSurface below uses the same
		// convention.
		if (type) {
			surface = getTargetFrontSurface();
		}else {
			surface = getTargetBackSurface();
		}

		return surface;
	}

	/**
	 * フロントオブジェクトの取得
	 * 
	 * @return サーフェス
	 */
	public TargetSurface getTargetFrontSurface() {
		return mTargetFrontSurface;
	}

	/**
	 * バックオブジェクトの取得
	 * 
	 * @return サーフェス
	 */
	public TargetSurface getTargetBackSurface() {
		return mTargetBackSurface;
	}

	/**
	 * オブジェクトの取得
	 * 
	 * @param type サーフェス位置
	 * @return サーフェス
	 */
	public ISurface getSurface(boolean type) {
		ISurface surface = null;
		if (type) {
			surface = getFrontSurface();
		}else {
			surface = getBackSurface();
		}

		return surface;
	}

	/**
	 * フロントオブジェクトの取得
	 * 
	 * @return サーフェス
	 */
	public ISurface getFrontSurface() {
		return mTargetFrontSurface.getTargetSurface();
	}

	/**
	 * バックオブジェクトの取得
	 * 
	 * @return サーフェス
	 */
	public ISurface getBackSurface() {
		return mTargetBackSurface.getTargetSurface();
	}

	/**
	 * エディタの生成
	 */
	private void createLayoutEditor() {
		//正面サーフェス
		ISurface fSurface = getFrontSurface();
		//逆面サーフェス
		ISurface bSurface = getBackSurface();
		// Only a PressSurface front yields an editor; for any other surface type mEditor is left
		// as it was, so it stays null on a first load.
		if (fSurface instanceof PressSurface){
			mEditor = new PressLayoutEditor(this);
		}
	}

	/**
	 * 
	 * 逆面作成されているかどうかのセット
	 * 
	 * @param is_back 逆面作成されているかどうか
	 */
	public void setAttIsBackCreated(boolean is_back){
		if (mLayout == null){
			return;
		}
		// Forwarded unchanged to the layout; with no layout the flag is silently dropped.
		mLayout.setAttIsBackCreated(is_back);
	}
	/**
	 * 
	 * 逆面作成されているかどうかの取得
	 * 
	 * @return 逆面作成されているかどうか
	 */
	public boolean getAttIsBackCreated(){
		if (mLayout == null){
			return false;
		}
		return mLayout.getAttIsBackCreated();
	}

	/**
	 * 拘束ペア設定のセット（何も行いません）
	 * 
	 * @param a_layout_status 拘束ペア設定
	 */
	public void setConnectFBSurface(boolean a_layout_status) {
	}

	/**
	 * 拘束ペア設定の取得
	 * 
	 * @return 拘束ペア設定
	 */
	public boolean getConnectFBSurface(){
		// Fixed at false, since setConnectFBSurface above stores nothing.
		return false;
	}
	/**
	 * 咥え尻リバース設定の取得
	 * 
	 * @return 咥え尻リバース設定
	 */
	public boolean getPaperGripperReverse() {
		// Only a PressLayout carries the gripper-reverse flag; any other layout, or no layout,
		// reports false.
		if (mLayout instanceof PressLayout) {
			return ((PressLayout)mLayout).getPaperGripperReverse();
		}
		return false;
	}

	/**
	 * 
	 * 作業方式の取得
	 * 
	 * @return 作業方式
	 */
	public String getAttWorkStyle(){
		// Non-press layouts and a null layout give null, and callers such as
		// insertObjectWithAnchorModel pass that null on to the editor.
		if (mLayout instanceof PressLayout){
			return ((PressLayout)mLayout).getAttWorkStyle();
		}
		return null;
	}

	/**
	 * 
	 * 作業方式セット
	 * 
	 * @param work_style 作業方式
	 */
	public void setAttWorkStyle(String work_style){
		// For non-press layouts the new style is ignored, so getAttWorkStyle keeps returning null.
		if (mLayout instanceof PressLayout){
			((PressLayout)mLayout).setAttWorkStyle(work_style);
		}
	}


	/**
	 * 面付したい版とノンプロダクトファイルがペアかどうかの取得
	 * 
	 * @return ペアかどうか
	 */
	public boolean isPaperAndPageBox(){
		// Checks the layout's own front surface, not the holder's. Example: a press layout whose
		// front has no paper node returns true at once; otherwise the plate's "Paper" children are
		// scanned and the first PageBox gives true.
		if (mLayout instanceof PressLayout){
			Surface surface = mLayout.getFrontSurface();
			if (surface == null) {
				return false;
			}
			if (surface.getNodePaper() == null) {
				return true;
			}
			List<IFWObject> list = new ArrayList<IFWObject>();
			// Fills the list with the plate's children collected under the "Paper" key; the list
			// starts empty so only these results are scanned.
			surface.getNodePlate().getFWChildList(list, "Paper");
			for (int i = 0; i < list.size(); i++){
				IFWObject obj = list.get(i);
				if (obj instanceof PageBox){
					return true;
				}
			}
		}
		return false;
	}

    /**
	 * イベントリスナをクリアする.
	 */
	public void clearFWObjectListner() {
		// Applied to both holders so listener state stays the same on front and back.
		mTargetFrontSurface.clearFWObjectListner();
		mTargetBackSurface.clearFWObjectListner();
	}

	/**
	 * イベントをリスナとして登録する.
	 * 
	 * @param listener リスナ
	 */
    public void addFWObjectListner(IFWObjectListener listener) {
		// The same listener is registered on both sides, so it receives events from either
		// surface.
		mTargetFrontSurface.addFWObjectListner(listener);
		mTargetBackSurface.addFWObjectListner(listener);
    }

	/**
	 * イベントをリスナから除去する.
	 * 
	 * @param listener リスナ
	 */
	public void removeFWObjectListner(IFWObjectListener listener) {
		mTargetFrontSurface.removeFWObjectListner(listener);
		mTargetBackSurface.removeFWObjectListner(listener);
	}



    /**
     * サーフェスの初期化
     */
    public void initTargetSurface() {
		// With no layout the holders keep whatever surfaces they held before.
		if (mLayout == null) {
			return;
		}
		mTargetFrontSurface.setTargetSurface(mLayout.getFrontSurface());
		mTargetBackSurface.setTargetSurface(mLayout.getBackSurface());

	}

    /**
     * サーフェスの変更
     */
    public void updateTargetSurface(int showAll) {
		if (mLayout == null) {
			return;
		}

		//フロントサーフェス
		Surface fSurface = null;
		//バックサーフェス
		Surface bSurface = null;

		Surface tmpF = null;
		Surface tmpB = null;
		ImpositionLayout layout = mLayout;
		tmpF = layout.getFrontSurface();
		tmpB = layout.getBackSurface();
    
		// Modes 1 and 2 both take both layout surfaces. Any other mode, or a layout missing either
		// side, leaves both surfaces null, so neither holder is changed.
		if (tmpF != null && tmpB != null) {
			// Example: showAll 1 with both layout surfaces present reloads front and back; showAll
			// 0 leaves both locals null.
			switch (showAll) {
			case 1:
				fSurface = tmpF;
				bSurface = tmpB;
				break;
			case 2:	
				fSurface = tmpF;
				bSurface = tmpB;
				break;
			default:
				break;
			}
		}

		// Each holder is replaced only when a surface was chosen for it, so an unsupported mode
		// keeps the previous surfaces, though the editor is still rebuilt below.
		if (fSurface != null) {
			mTargetFrontSurface.setTargetSurface(fSurface);
		}
		if (bSurface != null) {
			mTargetBackSurface.setTargetSurface(bSurface);
		}

		//editorを生成し直す
		createLayoutEditor();

	}

    /**
     * Marks exactly one side as selected (status 1) and clears selection on the other.
     */
    public void setSelectSurface(ISurface surface){
	    ISurface s1 = mTargetFrontSurface.getTargetSurface();
	    ISurface s2 = mTargetBackSurface.getTargetSurface();
	    // Identity comparison: any argument other than the front holder's surface, including null
	    // or an unrelated surface, selects the back side.
	    if (s1 == surface){
	    	s1.setSelectStatus(1);
	    	s2.setSelectStatus(0);
	    	// Clearing the unselected side's objects keeps selected objects on one surface only.
	    	s2.unselectAll();
	    }else{
	    	s2.setSelectStatus(1);
	    	s1.setSelectStatus(0);
	    	s1.unselectAll();
	    }
	}
    /**
     * 選択中のサーフェスを返します.
     * @return 選択中のサーフェス
     */
    public ISurface getSelectSurface(){
		ISurface s1 = mTargetFrontSurface.getTargetSurface();
		ISurface s2 = mTargetBackSurface.getTargetSurface();
		// Front is checked first, so if both sides carry status 1 the front wins; null means
		// neither side is selected.
		if (s1.getSelectStatus() == 1){
			return s1;
		}else if (s2.getSelectStatus() == 1){
			return s2;
		}
		return null;
	}

	/**
	 * 選択中ではないサーフェスを返します.
	 * 
	 * @return 非選択のサーフエス
	 */
    public ISurface getConnectSurface() {

		ISurface connect = null;
		ISurface s1 = mTargetFrontSurface.getTargetSurface();
		ISurface s2 = mTargetBackSurface.getTargetSurface();
		// Returns the first side not marked selected. Example: front status 1 and back status 0
		// gives the back; when both are 1 the front is returned.
		if (s1.getSelectStatus() != 1) {
			connect = s1;
		}else if (s2.getSelectStatus() != 1) {
			connect = s2;
		}else {
			connect = s1;
		}

		return connect;
	}



	/**
	 * 選択されているオブジェクトを返します.
	 * @return 選択されたオブジェクト(複数)
	 */
	public IFWObject[] getSelectObject(){
	    // Null when no surface has status 1, so callers must handle a null array.
	    ISurface surface = getSelectSurface();
	    if (surface != null){
	    	return surface.getSelectObject();
	    }
		return null;
	}
    /**
     * 選択されているスーパーオブジェクトを返します.
     * @return スーパーオブジェクト
     */
    public IFWObject getSuperSelectObject() {

		// Expects a selected surface; getSelectObject returns null otherwise. The first object
		// flagged super-select is returned.
		IFWObject[] objects = getSelectObject();
		for (int i = 0; i < objects.length; i++) {
			if (objects[i].isSuperSelect()) {
				return objects[i];
			}
		}

		return null;
	}

    /**
     * 選択されたものが版かどうか返します
     * 
     * @return boolean true:選択されたものが版の場合。false:選択されたものが版でない場合   
     */
    public boolean isPlateSelected(){
		ISurface isurface;
		isurface = getSelectSurface();
	  	// This and the delegating queries that follow call the selected surface without a null
	  	// check, so a side must be selected first.
	  	return isurface.isPlateSelected();
	}

    /**
     * 逆面のサーフェスが作成済みかどうかを返却します
     * 
     * @return boolean true:逆面が作成済み false:作成されていない
     */
    public boolean isBackSurfaceCreated() {
	    boolean ret = false;
	    // Reads the layout directly, so unlike getAttIsBackCreated it needs a layout to have been
	    // set.
	    ret = mLayout.getAttIsBackCreated();
	    return ret;
	}


    /**
     * 選択されたものがあるかどうか返します
     * 
     * @return boolean true:選択されたものがある場合。false:選択されたものがない場合   
     */
    public boolean isAnythingSelected() {
		ISurface isurface;
		isurface = getSelectSurface();
		return isurface.isAnythingSelected();
	}

	/**
	 * 現在の選択状態が子オブジェクト(パレットを除く)が選択されているかどうかを判定します.
	 * @return boolean 選択判定
	 */
	 public boolean isObjectSelected(){
	    ISurface surface = getSelectSurface();
 		return surface.isObjectSelected();
	}

    /**
     * 現在の選択状態が親オブジェクトのみ選択されているかどうかを判定します.
     * @return boolean 選択判定
     */
    public boolean isParentObjectSelected(){
		ISurface surface = getSelectSurface();
	    return surface.isParentObjectSelected();
	}


    /**
     * 現在の選択状態が紙のみ選択されているかどうかを判定します.
     * @return boolean 選択判定
     */
	public boolean isPaperSelected() {
		ISurface surface = getSelectSurface();
	    return surface.isPaperSelected();
	}
	/**
	 * 現在の選択状態が折参照が選択されているかどうかを判定します.
	 * @return boolean 選択判定
	 */
	public boolean isRefFoldSelected() {
		ISurface surface = getSelectSurface();
	    return surface.isRefFoldSelected();
	}

    /**
     * 現在の選択状態にPlateがあるかどうかを判定します.
     * @return boolean 選択判定
     */
    public boolean hasPlate(){
	    ISurface surface = getSelectSurface();
	    return surface.hasPlate();
	}
    /**
     * 版付きのPaper付きページがあるかどうかを判定します
     * @return boolean 選択判定
     */
    public boolean hasPaper() {
		ISurface surface = getSelectSurface();
		return surface.hasPaper();
	}

    /**
	 * 紙折り寸法を変更可能かどうかを返します.
	 * @return 紙折り寸法を変更可能の場合は、trueを、変更不可の場合は、falseを返すことになります
	 */
    public boolean isFoldLayoutAreaEnable() {
		ISurface surface = getSelectSurface();
	    return surface.isFoldLayoutAreaEnable();
	}
    /**
     * 紙折り領域の基準点を取得します
     * @return 基準点
     */
    public int getFoldLayoutAreaBasePt() {
		ISurface surface = getSelectSurface();
	    return surface.getFoldLayoutAreaBasePt();
	}
    /**
     * 紙折り寸法を取得します.
     * @return 紙折り寸法
     */
    public double[] getFoldLayoutArea() {
		ISurface surface = getSelectSurface();
	    return surface.getFoldLayoutArea();
	}
    /**
	 * 紙折りオフセットを取得します.
	 * @return 紙折りオフセット
	 */
    public Point2D.Double getFoldLayoutOffset() {
		ISurface surface = getSelectSurface();
	    return surface.getFoldLayoutOffset();
	}
    /**
	 * 紙折り寸法（縦・横）、基準点、オフセットを設定します.
	 * @param dim1 紙折り寸法
	 * @param basePt 基準点
	 * @param offset 紙折りオフセット
	 */
    public void setFoldLayoutArea(double[] dim1, int basePt, Point2D.Double offset) {
		// Without an editor the new dimensions, base point and offset are discarded.
		if (mEditor == null) return;
		mEditor.setFoldLayoutArea(dim1, basePt, offset);
	}
    /**
     * 指定されたオブジェクトを撤去します. 
     */
    public boolean removeObject(IFWObject[] obbjects) {
		// Removes the given objects rather than the current selection; false when no editor
		// exists.
		if (mEditor == null) return false;
		return mEditor.removeObject(obbjects);
	}

    /**
	 * 該当の置く紙折り寸法をチェックします.
	 * 
	 * @return CheckFWObjectParamInfo
	 */
    public CheckFWObjectParamInfo checkFoldLayoutArea(double[] dim) {
		ISurface surface = getSelectSurface();
	    return surface.checkFoldLayoutArea(dim);
	}

    /**
     * オブジェクトをクリップボードにコピーしているかをチェックします
     * @return boolean true:コピーしている オブジェクトがある false:コピーしているオブジェクトはない
     */
    public boolean hasCopyCutObject() {
		ISurface surface = getSelectSurface();
	    return surface.hasCopyCutObject();
	}

    /**
     * 選択されているオブジェクトを元に作成されている親オブジェクトの再作成を行います.<br>
     * @param updateDatamId 更新日 
     * @return boolean
     */
    public boolean resetParentObject(String updateDatamId) throws ServiceException {
		boolean ret;
		try {
			if (mEditor == null) return false;
			ret = mEditor.resetParentObject(updateDatamId);
			if (ret) {
				return true;
			}
		}catch (Exception e) {
			// Outcome mapping used by many editor calls here: editor true gives true, editor false
			// gives false, ServiceException is rethrown and any other exception gives true.
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
			return true;
		}
		
		return false;
	}

    /**
     * すべてのオブジェクトを選択します
     */
    public synchronized boolean selectAll() throws ServiceException {
		boolean ret = false;
		try {
			ISurface surface = getSelectSurface();
			// No selected surface means nothing to select, reported as false rather than an error.
			if (surface == null) return false;
			ret = surface.selectAll();
		}catch (Exception e) {
			// Other exceptions are swallowed and ret keeps its last value, false unless the
			// surface call completed.
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
		}
		return ret;
	}
    /**
     * すべて選択しているオブジェクトをすべて未選択にします.
     * @return boolean true:すべて選択されていたオブジェクトがある false:すべて選択されていたオブジェクトはない
     */
	public synchronized boolean unselectAll() throws ServiceException {
		boolean ret = false;
		try {
			ISurface surface = getSelectSurface();
			if (surface == null) return false;
			ret = surface.unselectAll();
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
		}
		return ret;
	}
	
    /**
     * 一つ上の階層の選択を行います.
     * @return boolean true:オブジェクトの選択ができる false:オブジェクトの選択ができない      
     */
    public synchronized boolean selectParent() throws ServiceException {
		boolean ret = false;
		try {
			ISurface isurface = getSelectSurface();
			if (isurface ==null) return false;
			// Moves selection one level up the hierarchy on the selected side only.
			ret = isurface.selectParent();
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
		}
		return ret;
	}

    /**
     * 選択されているオブジェクトをコピーします. （複製）
     * @return boolean true:選択されていたオブジェクトがあり、コピー可能である

     */
    public synchronized boolean copyObject() throws ServiceException {
		boolean ret = false;
		try {
			ISurface ss = getSelectSurface();
			if (ss ==null) return false;
			// Copy acts on the selected surface; the other side is not involved until paste.
			ret = ss.copyObject();
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
		}
		return ret;
	}
    /**
     * 選択されているオブジェクトをカットします. （切り取り）
     * @return boolean true:削除ができる false:削除ができない
     */
    public synchronized boolean cutObject() throws ServiceException {
		boolean ret = false;
		try {
			ISurface ss = getSelectSurface();
			if (ss == null) return false;
			ret = ss.cutObject();
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
		}
		return ret;
	}

    /**
     * コピーしたオブジェクトまたはカットしたオブジェクトを以下の座標に挿入します.<br>
     * ペア接続されているものが一緒に張り付きます.<br>
     * @param targetLocation 張り付け先座標
     * @return boolean 貼り付けできなかった場合は、falseを返します.
     */
    public synchronized boolean pasteObject(Point2D.Double targetLocation) throws ServiceException {
		boolean ret = false;
		try {
			ISurface surface = getSelectSurface();
			if (surface ==null) return false;
			// Filled by surface.pasteObject with the objects actually pasted; these are then
			// repeated on the other side.
			List<IFWObject> objectList=new ArrayList<IFWObject>();
			if(!surface.pasteObject(targetLocation, objectList)){
				return false;
			}
			//貼り付けた結果、重なっていたらエラー色に変更
			surface.setObjectTerritoryCheck();
			//貼り付けたオブジェクトを反対側のサーフェスにも貼り付ける
			ISurface connectSurface = getConnectSurface();
			// Mirroring is skipped when nothing was pasted; the list is copied into an array
			// because connectPasteObject takes one.
			if( connectSurface != null && objectList.size() > 0 ){
				IFWObject[] objects = new IFWObject[objectList.size()];
				for(int i = 0; i < objectList.size(); i++){
					objects[i] = objectList.get(i);
				}
				connectSurface.connectPasteObject(objects);
				// The territory check runs on each side after its own paste so overlaps are
				// flagged on both.
				connectSurface.setObjectTerritoryCheck();
			}
			// Success is set only after the paste and mirroring finish; an exception before here
			// leaves false.
			ret = true;
		}catch (Exception e1) {
			if (e1 instanceof ServiceException) {
				throw (ServiceException)e1;
			}
		}
		return ret;
	}

    /**
     * 選択されているオブジェクトを撤去します.
     */
    public synchronized boolean removeObject() throws ServiceException {
		boolean ret = false;
		try {
			if (mEditor == null) return false;
			// Removes the current selection through the editor; the array overload above removes a
			// given set.
			ret = mEditor.removeObject();
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
		}
		return ret;
	}

    /**
     * 選択状態のオブジェクトをすべて再選択（非選択⇒選択）に更新します.
     * @return boolean
     */
	public synchronized boolean reSelectObject() {
		boolean ret = false;
		ISurface ss = getSelectSurface();
		if (ss == null) return false;
		// Delegates to the selected surface; false when none is selected.
		ret = ss.reSelectObject();
		return ret;
	}
	
	/**
	 * オブジェクトの出力順を変更します.
	 * 
	 * @param key 　キー
	 * @param numKey　キー
	 */
	public synchronized boolean changeOrder(int key, int numKey){
		if (mEditor == null) return false;
		boolean ret = false;
		// The editor's result is returned as is; the branches below do not alter it.
		ret = mEditor.changeOrder(key, numKey);
		if (ret){
			return true;
		}
		return false;
	}

	
    /**
	 * 選択中のサーフェスのオブジェクトのソートを行います.
	 */
    public boolean sortObject() throws ServiceException {
		boolean ret = false;
		try {
			ISurface surface = getSelectSurface();
			if (surface ==null) return false;
			// Not synchronized, unlike most editing methods here; sorting acts on the selected
			// surface only.
			ret = surface.sortObject();
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
		}
		return ret;
	}
    /**
     * 表面か裏面のレイアウト対象オブジェクトのlayerを取得します.
     * @param direction 表面／裏面(Front/Back)
     * @param layer レイヤー
     * @return List layerのオブジェクトリスト
     */
	public List<IFWObject> getLayerObject(String direction,int layer){
		ISurface sur = null;
		List<IFWObject> list = null;

		// Case-sensitive match on "Front" or "Back"; any other value returns null, and a null
		// direction throws.
		if (direction.equals("Front")){
			sur = mTargetFrontSurface.getTargetSurface();
		}
		else if (direction.equals("Back")) {
			sur = mTargetBackSurface.getTargetSurface();
		}else {
			return list;
		}

	    list = sur.getLayerObject(layer);
	    return list;
	}

	/**
	 * オブジェクトを挿入します.
	 * 
	 * @param orgLocation 最初のオブジェクトの座標
	 * @param offset オブジェクトの座標オフセット
	 * @param obj 挿入するオブジェクト
	 * @param isTransaction トランザクションを使用するか否か
	 * @return 挿入できた場合true
	 */
	public synchronized boolean insertObject(Point2D.Double orgLocation, LB_AffinTransform offset, IFWObject obj, boolean isTransaction) {
		boolean ret = false;
		if (mEditor == null) return false;
		// Editor result returned unchanged; isTransaction is passed through for the editor to
		// handle.
		ret = mEditor.insertObject(orgLocation, offset, obj, isTransaction);
		if (ret){
			return true;
		}
		return false;
	}
    /**
     * アンカー情報を使ってオブジェクトを挿入します.
     * 
     * @param offset オブジェクトの座標オフセット
     * @param object 挿入するオブジェクト
     * @param anchorInfo アンカーモデル
     * @param index index 子階層インデックス
     */
	public synchronized boolean insertObjectWithAnchorModel(LB_AffinTransform offset, IFWObject object, IAnchorInfo anchorInfo, int index) {
		if (mEditor == null) return false;
		// Only an editor that also implements IAnchorInfoRecipient can place by anchor; otherwise
		// the call reports false.
		if (!(mEditor instanceof IAnchorInfoRecipient)) return false;
		// The current work style, null for non-press layouts, is passed so placement can follow
		// it.
		return ((IAnchorInfoRecipient)mEditor).insertObjectWithAnchorModel(offset , object, anchorInfo ,index,getAttWorkStyle());
	}
	/**
	 * 折参照のインサート時
	 * @param splitData 折参照オブジェクトList
	 * @param anchorInfo アンカーモデル
	 * @param index index 子階層インデックス
	 */
	public synchronized boolean insertRefFoldFromGangingJobList(IFWObject[] splitData, IAnchorInfo anchorInfo, int index) {
		if (mEditor == null) return false;
		if (!(mEditor instanceof IAnchorInfoRecipient)) return false;
		// Same recipient requirement as above; the split fold-reference objects are inserted at
		// the given child index.
		return ((IAnchorInfoRecipient)mEditor).insertRefFoldFromGangingJobList(splitData, anchorInfo, index,getAttWorkStyle());
	}

	/**
	 * 選択中のサーフェスで包含判定を行います
	 * @param p     　　頂点リスト
	 * @param c     　　座標変換
	 * @param rot       回転
	 * @return 判定結果
	 */
	public synchronized boolean contains(Polygon p, LB_AffinTransform c, int rot) {
		
		boolean ret = false;
		ISurface is = getSelectSurface();
		if (is == null) return false;
		// Hit test runs against the selected surface only; no selection gives false.
		ret = is.contains(p , c, rot);
		return ret;
	}

	/**
	 * Point overload of the containment test, with the same selected-surface rule.
	 */
	public synchronized boolean contains(Point2D.Double p, LB_AffinTransform co, int rot) {
		boolean ret = false;
		ISurface is = getSelectSurface();
		if (is == null) return false;
		ret = is.contains(p,co,rot);
		return ret;
	}

	/**
	 * Applies the selector at a point on the selected surface; false when no side is selected.
	 */
	public synchronized boolean setectObject(FWObjectSelector s, Point2D.Double p, LB_AffinTransform co, int rot) {
		boolean ret = false;
		ISurface is = getSelectSurface();
		if (is == null){
			return false;
		}
		ret = is.setectObject(s,p, co, rot);
		return ret;
	}

	/**
	 * Polygon overload of the selection above, for area selection.
	 */
	public synchronized boolean setectObject(FWObjectSelector s, Polygon p, LB_AffinTransform co, int rot) {
		boolean ret = false;
		ISurface is = getSelectSurface();
		if (is == null){
			return false;
		}
		ret = is.setectObject(s,p, co, rot);
		return ret;
	}



	/**
	 * Selects the given objects on the selected surface; the other side is untouched.
	 */
	public synchronized boolean selectObjects(List<IFWObject> objList) {
		boolean ret = false;
		ISurface is = getSelectSurface();
		if (is == null) return false;
		ret = is.selectObjects(objList);
		return ret;
	}

   /**
    * 選択されたオブジェクトの位置を位置揃えします.
    * @param direction 方向
    * @return boolean true:位置揃えができる false:位置揃えができない
    */
	public synchronized boolean allignObject(int direction) throws ServiceException {
		boolean ret = false;
		try {
			if (mEditor == null) return false;
			// Alignment, centering, translation, spacing and rotation below all follow the outcome
			// mapping described in resetParentObject.
			ret = mEditor.allignObject(direction);
			if (ret) {
				return true;
			}
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
			return true;
		}
		return false;
	}

	/**
	 * 選択されたオブジェクトの位置を中央に位置揃えします.
	 * 
	 * @param updateDateobject 対象
	 * @param lDirection 方向
	 * @param lapplyPos 指定位置に適用するかどうか
	 * @return boolean
	 */
	public synchronized boolean centerObject(String updateDateobject,int lDirection, boolean lapplyPos) throws ServiceException {
		boolean ret = false;
		try {
			if (mEditor == null) return false;
			ret = mEditor.centerObject(updateDateobject,lDirection, lapplyPos);
			if (ret) {
				return true;
			}
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
			return true;
		}
		return false;
	}

	/**
	 * 選択したオブジェクトを移動します.
	 * @param ch 移動量
	 */
	public synchronized boolean translate(Point2D.Double ch) throws ServiceException {
		boolean ret = false;
		try {
			if (mEditor == null) return false;
			ret = mEditor.translate(ch);
			if (ret) {
				return true;
			}
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
			return true;
		}
		return false;
	}

    /**
	 * 選択されたオブジェクトの配置を均等配置ます.
	 * @param direction 方向
	 * @param interval 間隔
	 * @throws ServiceException
	 */
	public synchronized boolean intervalObject(int direction, double interval) throws ServiceException {
		boolean ret = false;
		try {
			if (mEditor == null) return false;
			ret = mEditor.intervalObject(direction, interval);
			if (ret) {
				return true;
			}
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
			return true;
		}
		return false;
		
	}
	/**
	 * 選択されたオブジェクトの配置を均等配置（版中心指定）ます.
	 * @param direction 方向
	 * @param interivalID 間隔
	 * @throws ServiceException
	 */
	public synchronized boolean intervalObject_Center(int direction,double interivalID) throws ServiceException{
		boolean result = false;
		try {
		if (mEditor == null) return false;
		// Same mapping as intervalObject, but the editor spaces objects about plate centers.
		result = mEditor.intervalObject_Center(direction, interivalID);
		if (result) {
			return true;
		}
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
			return true;
		}
		return false;
	}

	/**
	 * 選択されたオブジェクトを回転させます.
	 * @param rotataionAngle 回転角度
	 */
	public synchronized boolean rotateObject(double rotataionAngle) throws ServiceException {
		boolean ret = false;
		try {
			if (mEditor == null) return false;
			ret = mEditor.rotateObject(rotataionAngle);
			if (ret) {
				return true;
			}
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
			return true;
		}
		return false;
	}

	/**
	 * 中心点（白ポチ）を求めます.<br>
	 * @return 選択中のサーフェスがない場合はfalse
	 */
	public synchronized boolean searchMiddlePoint() throws ServiceException {
		try {
			ISurface isurface = getSelectSurface();
			if (isurface == null) return false;
			// The surface's own result is not used; the method only reports whether a selected
			// surface existed.
			isurface.searchMiddlePoint();
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
		}
		// Also reached after a non-service exception is swallowed, so true here does not confirm
		// the search completed.
		return true;
	}
	/**
	 * 
	 * オブジェクトのプロパティの座標を変更するセット
	 * 
	 * @param top_index top_index
	 * @param branch_index branch_index
	 * @param changetype 変更するタイトル
	 * @param newpoint 新しい座標
	 * @param summary_layout 連動フラグ
	 * @return 変更できた場合true
	 */
	public synchronized boolean setObjectLocation(int top_index, int branch_index, String changetype, Point2D.Double newpoint, boolean summary_layout) throws ServiceException{
		boolean ret = false;
		try {
			if (mEditor == null) return false;
			// Index pair, change type and new point go to the editor untouched; summary_layout is
			// passed as a flag.
			ret = mEditor.setObjectLocation(top_index, branch_index, changetype, newpoint, summary_layout);
			if (ret) {
				return true;
			}
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
			return true;
		}
		return false;
	}

	/**
	 * アンカー情報に従ってオブジェクトの座標を設定します
	 * 
	 * @param aModel アンカー情報
	 */
	public synchronized boolean setObjectLocation(IAnchorInfo aModel){
		if (mEditor == null) return false;
		if (!(mEditor instanceof IAnchorInfoRecipient)) return false;
		// Passes the gripper-reverse flag and whether the current work style creates a back side,
		// so anchored placement can account for both.
		return ((IAnchorInfoRecipient)mEditor).setObjectLocation(aModel,getPaperGripperReverse(),isExistConnectSurfaceSetting());
	}

	/**
	 * 逆面サーフェスの作成を行います
	 * 
	 * @param target リスナ
	 */
	public synchronized boolean createConnectSurface(IFWObjectListener target) throws ServiceException {
		boolean ret = false;
		try {
			if (mEditor == null) return false;
			// A successful creation changes the layout's back surface, so the back holder is
			// reloaded from the layout to stay in step.
			ret = mEditor.createConnectSurface(target);
			if (ret){
				mTargetBackSurface.setTargetSurface(mLayout.getBackSurface());
			}
		}catch(Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
		}
		return true;
	}
	/**
	 * 逆面サーフェスの設定変更を行います
	 */
	public synchronized boolean modifyConnectSurface() throws ServiceException {
		boolean ret = false;
		try {
			if (mEditor == null) return false;
			// Used for work-style changes that neither add nor remove the back side.
			ret = mEditor.modifyConnectSurface();
			if (ret) {
				return true;
			}
		}catch (Exception e) {
			if (e instanceof ServiceException) {
				throw (ServiceException)e;
			}
			return true;
		}
		return false;
	}

	/**
	 * connectSurfacetを撤去します.
	 * 
	 * @param target リスナ
	 */
	public boolean removeBackSurface(IFWObjectListener target) {
		if (mEditor == null) return false;
		boolean ret = false;
		// After the editor removes the back side, the front holder is reloaded from the layout.
		ret = mEditor.removeBackConnectSurface(target);
		if (ret){
			mTargetFrontSurface.setTargetSurface(mLayout.getFrontSurface());
		}
		return true;
	}

	/**
	 * 面付されたものの作業方式を変更します
	 * 
	 * @param work_style 作業方式
	 */
	public boolean setSheetWorkStyle(IFWObjectListener target ,String work_style) {
		boolean ret = false;
	
		// Captured before the overwrite so the branches below can compare old and new styles.
		String oldWorkStyle = getAttWorkStyle();
		// The new style is stored before any surface is created, removed or modified. For
		// non-press layouts the call does nothing and oldWorkStyle is null.
		setAttWorkStyle(work_style); // 新しい作業方式をセットします

		try{
			// First-time path: when the stored style is the empty string, only PERFECTING or
			// WORK_AND_BACK create a back side, and the result is true either way.
			if ("".equals(oldWorkStyle)){
				// 初めて作業方式を設定します
				if (WorkStyleEnum.PERFECTING.getTypeName().equals(work_style) 
					 || WorkStyleEnum.WORK_AND_BACK.getTypeName().equals(work_style)){
						ret = createConnectSurface(target);
					}
				return true;
			}else if (work_style.equals(oldWorkStyle)){
				// 変更しない
				return true;
			}else if ((WorkStyleEnum.SIMPLEX.getTypeName().equals(oldWorkStyle)
				|| WorkStyleEnum.WORK_AND_TURN.getTypeName().equals(oldWorkStyle)
				|| WorkStyleEnum.WORK_AND_TUMBLE.getTypeName().equals(oldWorkStyle))
				&& (WorkStyleEnum.PERFECTING.getTypeName().equals(work_style)
				|| WorkStyleEnum.WORK_AND_BACK.getTypeName().equals(work_style))){
					// One-sided to two-sided, e.g. SIMPLEX to PERFECTING, creates the back
					// surface.
					ret = createConnectSurface(target);
			}else if ((WorkStyleEnum.PERFECTING.getTypeName().equals(oldWorkStyle)
				|| WorkStyleEnum.WORK_AND_BACK.getTypeName().equals(oldWorkStyle))
				&& (WorkStyleEnum.SIMPLEX.getTypeName().equals(work_style)
				|| WorkStyleEnum.WORK_AND_TURN.getTypeName().equals(work_style)
				|| WorkStyleEnum.WORK_AND_TUMBLE.getTypeName().equals(work_style))){
					// Two-sided to one-sided, e.g. WORK_AND_BACK to WORK_AND_TUMBLE, removes the
					// back surface.
					ret = removeBackSurface(target);
			} else{
				// Every other change goes here, e.g. PERFECTING to WORK_AND_BACK or SIMPLEX to
				// WORK_AND_TURN; a null old style from a non-press layout also lands here.
				ret = modifyConnectSurface();
			}
			
			// Runs only after the create, remove or modify branches; the two early returns above
			// skip it.
			if (mEditor != null){
				mEditor.resetSurface();
			}
		} catch (Exception ex){

			// Exceptions, including one from a null work_style, are printed and swallowed; the
			// result then reflects only what ret held before.
			System.out.println("Error=="+ex);
		}
		if (!ret) return false;
		return ret;

	}
	/**
	 * レイアウト禁止エリアを作成します
	 */
	public void addLayoutProhibitedArea(LayoutProhibitedAreaList list) {
		if (mEditor == null) return;
		// The work style is passed so the editor can build prohibited areas for it; with no editor
		// the list is ignored.
		mEditor.addLayoutProhibitedArea(list, getAttWorkStyle());
	}
	/**
	 * レイアウト禁止エリアのオブジェクトリストを取得します
	 */
	public LayoutProhibitedAreaList getLayoutProhibitedAreaList() {
		if (mEditor == null) {
			return null;
		}
		// Null when no editor exists, so callers must handle a missing list.
		return mEditor.getLayoutProhibitedAreaList();
	}

	/**
	 * 作業方式が逆面を作成するものかどうかのチェック
	 */
	private boolean isExistConnectSurfaceSetting()
	{
		String ws = this.getAttWorkStyle();
		boolean connectSurface = false;
		// Takes the first enum whose type name matches; a null or unknown style leaves the result
		// false.
		for (WorkStyleEnum wse : WorkStyleEnum.values()) {
			if (wse.getTypeName().equals(ws)) {
				connectSurface = wse.isBackCreated();
				break;
			}
		}
		return connectSurface;
	}

	public void updateIDGenerator(LayoutDocumentService svc) {
		if (mEditor == null) return;
		// Only a PressLayoutEditor takes an ID generator update; other editors are left unchanged.
		if (mEditor instanceof PressLayoutEditor){
			PressLayoutEditor ppe = (PressLayoutEditor)mEditor;
			ppe.updateIDGenerator(svc);
		}
		return;
	}
	

	/**
	 * May be null when the front surface is not a PressSurface or no layout has been set.
	 */
	public ILayoutEditor getLayoutEditor() {
		return mEditor;
	}

}
