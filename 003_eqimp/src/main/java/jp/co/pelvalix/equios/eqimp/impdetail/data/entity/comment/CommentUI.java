/*
 * Wraps a comment object for the UI layer. Every instance, including those made by the copy
 * constructor, which share the source's mObject, reports the one static CommentPlgInfo as its
 * plugin information.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

public class CommentUI extends FWUIObject {


	/** コメントオブジェクト情報クラスの実体 */
	private static final CommentPlgInfo PLG_INFO = new CommentPlgInfo();

	/**
	 * インスタンスを生成する。
	 */
	public CommentUI() {
	}

	/**
	 * インスタンスを生成する。
	 *
	 * @param o　コメントオブジェクト
	 */
	public CommentUI(CommentUI o) {
      mObject = o.mObject;
	}

    /**
     * コメントオブジェクトのプラグイン情報を返す。
     *
     * @return コメントオブジェクトのプラグイン情報
     */
    public IFWObjectPlgInfo getFWObjectPlgInfo() {
       return PLG_INFO;
    }

}
