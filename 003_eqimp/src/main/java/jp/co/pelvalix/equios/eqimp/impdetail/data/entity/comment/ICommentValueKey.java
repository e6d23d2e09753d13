/*
 * Declares the value-key strings that CommentPlgInfo adds to its attribute nodes. It defines a
 * plain key and a Val.PartsDetail key for each of two entries, on top of those inherited from
 * IFWObjectValueKey.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

public interface ICommentValueKey extends IFWObjectValueKey{
  /** フォント名のValueKey */
  public static final String VAL_FONT_NAME = "Val.FontName";
    /** フォント名のValueKey */
    public static final String VAL_PARTSDETAIL_FONT_NAME = "Val.PartsDetail.FontName";
  /** フォントサイズのValueKey */
  public static final String VAL_FONT_SIZE = "Val.FileSize";
  /** フォントサイズのValueKey */
    public static final String VAL_PARTSDETAIL_FONT_SIZE = "Val.PartsDetail.FileSize";
}
