/*
 * Callback that is handed the new root object when the root object is switched.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

/**
 * ルートオブジェクトが切替えられたことをイベントとして通知するリスナー
 *  
 *
 */
public interface IRootObjectChangeListener {
	
	public void notifyChangeRootObject(IFWObject rootObject_);
}
