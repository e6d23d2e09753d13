package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;

public class FWRootObject extends FWObject{
	/**
	 * コンストラクタ
	 * 
	 * @param objName
	 */
	public FWRootObject(String objName) {
		super(objName);
	}

	/**
	 * コピーコンストラクタ.<br>
	 * 
	 * 
	 * @param obj_b 対象となるFWRootObject
	 */
	public FWRootObject(FWRootObject obj_b){
		super(obj_b);

	}

	/**
	 * コピーコンストラクタ.<br>
	 * 
	 * 
	 * @param obj_b 対象となるFWRootObject
	 * @param isActual Objectに設定されているActualNameの設定
	 */
	public FWRootObject(FWRootObject obj_b, boolean isActual){
		super(obj_b, isActual);

	}

	/**
	 * コピーコンストラクタ.<br>
	 * 
	 * 
	 * @param obj_b 対象となるFWRootObject
	 * @param capsule 紐付ける相手
	 */
	public FWRootObject(FWRootObject obj_b, IFWObject capsule){
		super(obj_b, capsule);

	}

	/**
	 * マーク種別をデフォルト状態(未定)にします。
	 * @return 0:未定義
	 */
	public int getMarkType(){
		// 0 means the mark type is undefined.
		return 0;
	}


	/**
	 * RootObjectではクローンを生成しません。
	 * @return null
	 */
	public IFWObject cloneFWObject(){
		// Callers must handle null, because the root object is never duplicated.
		return null;
	}

	/**
	 * RootObjectではクローンを生成しません。
	 * @return null
	 */
	public IFWObject cloneFWObject(boolean isActual){
		return null;
	}


	/**
	 * RootObjectではクローンを生成しません。
	 * @param printObj 複製するRootObject
	 * @return null
	 */
	public IFWObject cloneFWObjectToConnect(IFWObject printObj){
		return null;
	}

	public Point2D.Double getMinmax(){
		// The root object's extent is its own size attribute.
		return getAttSize();
	}
	/**
	 * Rootオブジェクトが保持するオブジェクトを描画します。
	 */
	public boolean draw(ILayoutDrawer drawer){
		return super.draw(drawer);
	}

	public void makeTextChildNode(
			IImpositionDocumentSaveVisitor visitor){
		super.makeTextChildNode(visitor);
	}
}
