/*
 * Serves as the UI-side wrapper for a spine mark, and every instance reports one shared
 * SpineMarkPlgInfo as its type information.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;

/**
 * <p>製本マークUIオブジェクトクラス</p>
 */
public class SpineMarkUI extends FWUIObject
{
	/**
	 * Created once when the class loads and shared by all instances.
	 */
	private static final SpineMarkPlgInfo PLG_INFO = new SpineMarkPlgInfo();

	/**
	 * コンストラクタ
	 */
	public SpineMarkUI()
	{
		super();
	}

	/**
	 * コピーコンストラクタ
	 */
	public SpineMarkUI(SpineMarkUI spineMarkUI)
	{
		super();
		// Only the reference is copied, so the copy and the source point to the same underlying
		// object.
		mObject = spineMarkUI.mObject;
	}

	/**
	 * ＊＊＊オブジェクトの種類別の情報を返す
	 * @return FWオブジェクトプラグイン情報シングルトンインスタンス
	 */
	@Override
	public IFWObjectPlgInfo getFWObjectPlgInfo()
	{
		return PLG_INFO;
	}
}
