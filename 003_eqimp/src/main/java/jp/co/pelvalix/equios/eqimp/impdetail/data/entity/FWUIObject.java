/*
 * Keeps at most one FWUIObject per concrete class name in a static registry guarded by one lock.
 * The constructor registers each new instance and throws if its class already has one, while
 * getUIObject returns the registered instance or creates it by reflection through the no-argument
 * constructor, which registers it. The IFWObject is stored only when the instance is newly
 * created, so later calls with a different obj leave mObject unchanged.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.util.HashMap;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;

/**
 * FWUIObject。<br>
 * フリーゾーン実装部品固有のUIの処理。
 *
 */
public class FWUIObject implements IFWUIObject {
	/**
	 * Maps a class name to its single instance; nothing here ever removes an entry.
	 */
	private static HashMap _classnameToInstance = new HashMap();
	private static Object _lock = new Object();

	/**
	 * FWUIObjectを保持するオブジェクト
	 */
	protected IFWObject mObject = null;
	/**
	 * コンストラクタ。<br>
	 * クラスごとに1つのインスタンスのみ生成できます。
	 */
	protected FWUIObject() {
		// The check and the registration share one lock, so two threads cannot both register an
		// instance of the same class.
		synchronized (_lock) {
			String className = getClass().getName();
			Object existObject = _classnameToInstance.get(className); 
			if(existObject != null){
				throw new RuntimeException("Already created: " + className);
			}else{
				_classnameToInstance.put(className, this);
			}
		}
	}

	/**
	 * 指定したクラス名に対応するFWUIObjectのサブクラスを返します。<br>
	 * 未生成の場合は生成し、objをmObjectに保持します。
	 * @param className 生成するサブクラス
	 * @param obj サブクラスが保持するFWObjectのサブクラス
	 * @return 対応するサブクラスのインスタンス
	 */
	public static FWUIObject getUIObject(String className, IFWObject obj) {
		synchronized (_lock) {
			FWUIObject rtn = (FWUIObject)_classnameToInstance.get(className);
			if(rtn == null){
				try {
					Class buff = Class.forName(className);
					// A RuntimeException thrown by the constructor, such as the duplicate error,
					// is not caught here and reaches the caller.
					rtn = (FWUIObject)buff.newInstance();
				} catch (ClassNotFoundException e) {
					// On failure the name is printed and null is returned, with nothing
					// registered.
					System.out.println(className + " is not found.");
					rtn = null;
				} catch (IllegalAccessException e) {
					System.out.println(className + " cannot be accessed.");
					rtn = null;
				} catch (InstantiationException e) {
					System.out.println(className + " cannot be instantiated.");
					rtn = null;
				}
				if(rtn != null){
					rtn.mObject = obj;
				}
			}
			return rtn;
		}
	}


	/**
	 * 生成しているFWObjectに紐付くIFWObjectPlgInfoを返します。<br>
	 * サブクラスのUIオブジェクトを生成するFWObjectPlgInfoのJavaDocも参照してください。
	 * @return IFWObjectPlgInfo null
	 */
	public IFWObjectPlgInfo getFWObjectPlgInfo(){
		return null;
	}


	/**
	 * マーク種別をデフォルト状態(未定)にします。
	 * サブクラスではこのメソッドをオーバーライドして種別を設定してください。<br>
	 * @return 0:未定義
	 */
	public int getMarkType(){
		return 0;
	}
	public void display(String string) {
		System.out.println("Display: " + string);
	}
}
