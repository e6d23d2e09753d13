/*
 * Defines the string keys for object property values, each starting with "Val."; IFWObject extends
 * this interface, so its implementations can pass these keys to getValue and setValue unqualified.
 * Keys come in a general form and a PartsDetail form, for example VAL_SIZE "Val.Size" and
 * VAL_PARTSDETAIL_SIZE "Val.PartsDetail.Size". Component keys hang off their group after a dot,
 * such as VAL_AREA_LEFT "Val.Area.left" and VAL_OFFSET_Y "Val.Offset.y".
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

/**
 * The spelling is not uniform, so use the constants rather than rebuilding strings. Bleed and clip
 * sides have no dot: VAL_BLEED_LEFT is "Val.BleedLeft", not "Val.Bleed.left". VAL_MOVABLE is
 * "Val.createBack.movable", under the createBack prefix. VAL_ANGLE "Val.angle" and VAL_OBJECT_INFO
 * "Val.Object.info" use lowercase parts. Some keys are just "Val." plus an IFWObject attribute
 * name: VAL_CENTEROFFSET, VAL_EXCLUDE_GRIPPER and VAL_EXCLUDE_INVALIDAREA add it to
 * ATT_CENTEROFFSET, ATT_EXCLUDEGRIPPER and ATT_EXCLUDEINVALIDAREA.
 */
public interface IFWObjectValueKey {

	/**
	 * プロパティ情報：プロパティ名称
	 */
	public static final String VAL_PROPERTY_NAME = "Val.Property.Name";

	/**
	 * プロパティ情報：オブジェクト情報
	 */
	public static final String VAL_OBJECT_INFO = "Val.Object.info";

	/**
	 * プロパティ情報：レイアウト情報
	 */
	public static final String VAL_LAYOUT_INFO = "Val.Layout.info";

	/**
	 * プロパティ情報：Size
	 */
	public static final String VAL_SIZE = "Val.Size";

	/**
	 * PartsDetail情報：Size
	 */
	public static final String VAL_PARTSDETAIL_SIZE = "Val.PartsDetail.Size";

	/**
	 * プロパティ情報：Size.x
	 */
	public static final String VAL_SIZE_X = "Val.Size.x";

	/**
	 * プロパティ情報：Size.y
	 */
	public static final String VAL_SIZE_Y = "Val.Size.y";

	/**
	 * プロパティ情報：Comment
	 */
	public static final String VAL_COMMENT = "Val.Comment";

	/**
	 * PartsDetail情報：Comment
	 */
	public static final String VAL_PARTSDETAIL_COMMENT = "Val.PartsDetail.Comment";

	/**
	 * プロパティ情報：ファイル名情報
	 */
	public static final String VAL_FILENAME = "Val.FileName";

	/**
	 * PartsDetail情報：ファイル名情報
	 */
	public static final String VAL_PARTSDETAIL_FILENAME = "Val.PartsDetail.FileName";

	/**
	 * プロパティ情報：Area
	 */
	public static final String VAL_AREA = "Val.Area";

	/**
	 * PartsDetail情報：Area
	 */
	public static final String VAL_PARTSDETAIL_AREA = "Val.PartsDetail.Area";

	/**
	 * プロパティ情報：Area.left
	 */
	public static final String VAL_AREA_LEFT = "Val.Area.left";

	/**
	 * プロパティ情報：Area.top
	 */
	public static final String VAL_AREA_TOP = "Val.Area.top";

	/**
	 * プロパティ情報：Area.right
	 */
	public static final String VAL_AREA_RIGHT = "Val.Area.right";

	/**
	 * プロパティ情報：Area.bottom
	 */
	public static final String VAL_AREA_BOTTOM = "Val.Area.bottom";

	/**
	 * プロパティ情報：ParentObject
	 */
	public static final String VAL_PARENT_OBJECT = "Val.ParentObject";

	/**
	 * プロパティ情報：BasePt
	 */
	public static final String VAL_BASEPT = "Val.BasePt";

	/**
	 * プロパティ情報：BasePtType
	 */
	public static final String VAL_BASEPT_TYPE = "Val.BasePtType";

	/**
	 * プロパティ情報：ParentBasePtType
	 */
	public static final String VAL_PARENT_BASEPT_TYPE = "Val.ParentBasePtType";

	/**
	 * プロパティ情報：ParentObjectType
	 */
	public static final String VAL_PARENT_OBJECT_TYPE = "Val.ParentObjectType";

	/**
	 * プロパティ情報：Bleed
	 */
	public static final String VAL_BLEED = "Val.Bleed";

	/**
	 * PartsDetail情報：Bleed
	 */
	public static final String VAL_PARTSDETAIL_BLEED = "Val.PartsDetail.Bleed";

	/**
	 * プロパティ情報：BleedLeft
	 */
	public static final String VAL_BLEED_LEFT = "Val.BleedLeft";

	/**
	 * プロパティ情報：BleedRight
	 */
	public static final String VAL_BLEED_RIGHT = "Val.BleedRight";

	/**
	 * プロパティ情報：BleedTop
	 */
	public static final String VAL_BLEED_TOP = "Val.BleedTop";

	/**
	 * プロパティ情報：BleedBottom
	 */
	public static final String VAL_BLEED_BOTTOM = "Val.BleedBottom";

	/**
	 * プロパティ情報：ClipArea
	 */
	public static final String VAL_CLIP_AREA = "Val.ClipArea";

	/**
	 * PartsDetail情報：ClipArea
	 */
	public static final String VAL_PARTSDETAIL_CLIP_AREA = "Val.PartsDetail.ClipArea";

	/**
	 * プロパティ情報：ClipLeft
	 */
	public static final String VAL_CLIP_LEFT = "Val.ClipLeft";

	/**
	 * プロパティ情報：ClipRight
	 */
	public static final String VAL_CLIP_RIGHT = "Val.ClipRight";

	/**
	 * プロパティ情報：ClipTop
	 */
	public static final String VAL_CLIP_TOP = "Val.ClipTop";

	/**
	 * プロパティ情報：ClipBottom
	 */
	public static final String VAL_CLIP_BOTTOM = "Val.ClipBottom";

	/**
	 * プロパティ情報：Offset
	 */
	public static final String VAL_OFFSET = "Val.Offset";

	/**
	 * プロパティ情報：Offset.x
	 */
	public static final String VAL_OFFSET_X = "Val.Offset.x";

	/**
	 * プロパティ情報：Offset.y
	 */
	public static final String VAL_OFFSET_Y = "Val.Offset.y";

	/**
	 * プロパティ情報：裏面生成
	 */
	public static final String VAL_CREATE_BACK = "Val.createBack";

	/**
	 * プロパティ情報：裏面生成値
	 */
	public static final String VAL_CREATE_BACK_VALUE = "Val.createBack.value";

	/**
	 * プロパティ情報：移動可能
	 */
	public static final String VAL_MOVABLE = "Val.createBack.movable";

	/**
	 * プロパティ情報：除外グリッパー
	 */
	public static final String VAL_EXCLUDE_GRIPPER = "Val.ExcludeGripper";

	/**
	 * プロパティ情報：角度
	 */
	public static final String VAL_ANGLE = "Val.angle";

	/**
	 * FWObject情報：中心点
	 */
	public static final String VAL_CENTEROFFSET = "Val.CenterOffset";

	/**
	 * FWObject情報：有効領域外を除外
	 */
	public static final String VAL_EXCLUDE_INVALIDAREA = "Val.ExcludeInvalidArea";

}
