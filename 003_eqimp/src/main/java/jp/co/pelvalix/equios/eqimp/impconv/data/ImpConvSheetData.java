/*
 * Holds one imposition sheet (its front and optional back surface, work style, size groups,
 * fold-layout boxes and repeat data) and works out how these pair up and in what order.
 * setConnectFB first links each front content to its partner, either on the back surface or
 * mirrored on the front itself, following the work style or inferring one when none was set, then
 * builds the order table from the linked ords. setContentSizeGroup then groups the unmirrored
 * front contents by oriented trim size, setGridLine lays out each group and marks break lines, and
 * setRepeatData or createRepeatData gathers the groups' fold data. Those later steps read
 * mWorkStyle with equals, so it must be set, which setConnectFB does on every path when it starts
 * unset.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumWorkStyle;

/**
 * シートデータ.<br>
 * 
 * <p>
 * このクラスでは、シートの表裏面データ、原稿サイズグループ、リピート情報を格納しています。<br>
 * </p>
 */
public class ImpConvSheetData extends ImpConvCommonUtil {

	/** 作業余白 */
	private static final double mWorkMargin = 2.8346456692;
	/** パターン種別(通常) */
	public static final int PATTERN_NORMAL = 0;
	/** パターン種別(Step & Repeat) */
	public static final int PATTERN_STEP_AND_REPEAT = 1;
	/** パターン種別(フリー) */
	public static final int PATTERN_FREE = 2;
	/** パターン種別(フリー通常) */
	public static final int PATTERN_FREE_NORMAL = 3;

	/** パターン形式 */
	private int mPatternFormat = PATTERN_NORMAL;
	/** シート名 */
	private String mSheetName = null;
	/** シート種別 */
	private String mSheetType = "CTP";
	/** 仕事種類 */
	private String mWorkStyle = null;
	/** 表面データ */
	private ImpConvSurfaceData mFrontSurfaceData = null;
	/** 裏面データ */
	private ImpConvSurfaceData mBackSurfaceData = null;
	/** リピート情報 */
	private ImpConvRepeatData mRepeatData = null;

	/** 面付済み紙面境矩形 */
	private final double[] mSurfaceContentsBox = new double[4];
	/** 面付済み折形のブリード部 */
	private final double[] mFoldLayoutBleed = new double[4];
	/** 面付済み折形のマージン部 */
	private final double[] mFoldLayoutMargin = new double[4];
	/** 面付済み折型のマージン部を含む領域 */
	private final double[] mFoldLayoutMarginBox = new double[4];

	/** グリッドラインのリスト */
	List<List<ImpConvGridLine>> mGripLineList = null;
	/** 紙面(原稿)サイズグル−プリスト */
	List<ImpConvContentSizeGroup> mContentSizeGroup = new ArrayList<ImpConvContentSizeGroup>();
	/** 面付けの順番を定義するテーブル */
	private int[] mOrderTable = null;

	/** 反転面付けXによる出力 */
	private boolean mIsSidedFlipX = false;

	/**
	 * 上表裏での重なりチェック.<br>
	 * 
	 * @param content 原稿データ.
	 * @param fSurfaceArea 表面の寄り領域.
	 * @param backList 裏面の原稿データのリスト.
	 * @param bSurfaceArea 裏面の寄り領域.
	 * @param isLR LR先かどうか.
	 * @return 重なった原稿データ.
	 */
	private ImpConvContentData getBackContentData(ImpConvContentData content, double[] fSurfaceArea,
			List<ImpConvContentData> backList, double[] bSurfaceArea, boolean isLR) {
		// The work margin is a tolerance that widens the mirrored box on every side, so back
		// contents placed slightly off the exact mirror position still match.
		double glap = mWorkMargin;

		// The front content is measured by its clip box, while back candidates below are measured
		// by their trim boxes. bsptermBox holds only the width and height of the back surface
		// area, so mirroring is relative to that extent and not to the area's origin.
		double[] contentTrimBox = new double[4];
		contentTrimBox[0] = content.getClipBox()[0];
		contentTrimBox[1] = content.getClipBox()[1];
		contentTrimBox[2] = content.getClipBox()[2];
		contentTrimBox[3] = content.getClipBox()[3];
		double[] bsptermBox = new double[2];
		bsptermBox[0] = bSurfaceArea[2] - bSurfaceArea[0];
		bsptermBox[1] = bSurfaceArea[3] - bSurfaceArea[1];
		ImpConvContentData backHit = null;
		double[] mChkBox = new double[4];
		// LR mirrors across the vertical axis: x becomes width minus x, so the left and right
		// edges swap, and y is kept. For example, with a back width of 600 and a clip x range of
		// 100 to 200, the check range runs from about 397.17 to 502.83, so a back trim box from
		// 400 to 500 fits.
		if (isLR == true) {
			mChkBox[0] = (bsptermBox[0] - contentTrimBox[2] - glap);
			mChkBox[1] = (contentTrimBox[1] - glap);
			mChkBox[2] = (bsptermBox[0] - contentTrimBox[0] + glap);
			mChkBox[3] = (contentTrimBox[3] + glap);
		} else {
			// Otherwise the box is mirrored across the horizontal axis: y becomes height minus y
			// with the low and high edges swapped, x is kept, and each side is again widened by
			// the margin.
			mChkBox[0] = (contentTrimBox[0] - glap);
			mChkBox[1] = (bsptermBox[1] - contentTrimBox[3] - glap);
			mChkBox[2] = (contentTrimBox[2] + glap);
			mChkBox[3] = (bsptermBox[1] - contentTrimBox[1] + glap);
		}
		for (ImpConvContentData backData : backList) {
			// The content itself is skipped, which matters when the same list is passed for both
			// sides in the turn and tumble checks, and a back content already linked to another
			// content is never taken again.
			if (backData == content)
				continue;
			if (backData.getConnectContentData() != null) {
				continue;
			}
			double[] backBox = new double[4];
			backBox[0] = backData.getTrimBox()[0];
			backBox[1] = backData.getTrimBox()[1];
			backBox[2] = backData.getTrimBox()[2];
			backBox[3] = backData.getTrimBox()[3];
			// The candidate's whole trim box must lie inside the widened mirror box; a partial
			// overlap is not enough.
			if (mChkBox[0] <= backBox[0] && mChkBox[2] >= backBox[2]) {
				if (mChkBox[1] <= backBox[1] && mChkBox[3] >= backBox[3]) {
					// Besides position, the partner's ord must be within one of the content's ord,
					// so content ord 5 accepts ords 4, 5 or 6. The first candidate in list order
					// that passes wins.
					if ((content.getOrd() - 1) <= backData.getOrd() && backData.getOrd() <= (content.getOrd() + 1)) {
						backHit = backData;
						break;
					}
				}
			}
		}
		// Null when no candidate passes, which every caller treats as a pairing failure.
		return backHit;
	}

	/**
	 * 両面契合チェック.<br>
	 * 
	 * @return エラー発生時にfalse.
	 */
	private boolean workAndBackConnectFB() {

		// Each front content is paired with its left-right mirrored counterpart on the back
		// surface, so both surfaces must be set.
		for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
			ImpConvContentData bhitContentData = getBackContentData(mContent, mFrontSurfaceData.getSurfaceArea(),
					mBackSurfaceData.getContentDataList(), mBackSurfaceData.getSurfaceArea(), true);
			// The link is stored on both sides, so a paired back content is skipped by
			// getBackContentData for later front contents.
			mContent.setConnetContentData(bhitContentData);
			if (mContent.getConnectContentData() != null) {
				mContent.getConnectContentData().setConnetContentData(mContent);
			} else {
				// Returns at the first unmatched content, leaving the links made so far in place
				// and the remaining contents unvisited.
				return false;
			}
		}
		return true;
	}

	/**
	 * Pairs each front content with its top-bottom mirrored counterpart on the back surface,
	 * linking both ways as the left-right pairing does, and returns false at the first front
	 * content without a partner.
	 */
	private boolean perfectingConnectFB() {

		for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
			ImpConvContentData bhitContentData = getBackContentData(mContent, mFrontSurfaceData.getSurfaceArea(),
					mBackSurfaceData.getContentDataList(), mBackSurfaceData.getSurfaceArea(), false);
			mContent.setConnetContentData(bhitContentData);
			if (mContent.getConnectContentData() != null) {
				mContent.getConnectContentData().setConnetContentData(mContent);
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * テキスト処理:WORK & TURN両面契合チェック.<br>
	 * 
	 * @return エラー発生時にfalse.
	 */
	private boolean workAndTurnConnectFB() {
		// In this single-surface case the mirror candidates come from the front list itself. The
		// horizontal centre is the area's left edge plus half its width, so an area from 0 to 1000
		// gives 500.
		double xcelter = (mFrontSurfaceData.getSurfaceArea()[2] - mFrontSurfaceData.getSurfaceArea()[0])
				/ 2.0f + mFrontSurfaceData.getSurfaceArea()[0];

		for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
			// Only contents lying wholly on the left of the centre (right trim edge at or before
			// it) look for a partner; contents on the right are reached only as partners.
			if (mContent.getTrimBox()[2] <= xcelter) {
				ImpConvContentData bhitContentData = getBackContentData(mContent, mFrontSurfaceData.getSurfaceArea(),
						mFrontSurfaceData.getContentDataList(), mFrontSurfaceData.getSurfaceArea(), true);
				mContent.setConnetContentData(bhitContentData);
				if (mContent.getConnectContentData() != null) {
					mContent.getConnectContentData().setConnetContentData(mContent);
					// The partner is flagged for reverse stripping, which later makes
					// createContentSizeGroup leave it out of the size groups.
					mContent.getConnectContentData().setIsReverseStripping(true);
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * WORK & TUMBLE両面契合チェック.<br>
	 * 
	 * @return エラー発生時にfalse.
	 */
	private boolean workAndTumbleConnectFB() {
		// Works like the turn pairing but splits at the vertical centre: contents whose trim box
		// index-3 edge is at or below the centre look for a top-bottom mirrored partner in the
		// front list.
		double ycelter = (mFrontSurfaceData.getSurfaceArea()[3] - mFrontSurfaceData.getSurfaceArea()[1])
				/ 2.0f + mFrontSurfaceData.getSurfaceArea()[1];

		for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
			if (mContent.getTrimBox()[3] <= ycelter) {
				ImpConvContentData bhitContentData = getBackContentData(mContent, mFrontSurfaceData.getSurfaceArea(),
						mFrontSurfaceData.getContentDataList(), mFrontSurfaceData.getSurfaceArea(), false);
				mContent.setConnetContentData(bhitContentData);
				if (mContent.getConnectContentData() != null) {
					mContent.getConnectContentData().setConnetContentData(mContent);
					mContent.getConnectContentData().setIsReverseStripping(true);
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Style Noneのときの両面契合チェック.<br>
	 * 
	 * @return エラー発生時にfalse.
	 */
	private boolean noneStyle() {
		int hit = 0;
		int startRet = 0;
		// Without a back surface the style is inferred from the front alone. It is turn if every
		// left-side content has a left-right mirrored partner, otherwise tumble if every low-side
		// content has a top-bottom one, otherwise simplex.
		if (mBackSurfaceData == null) {
			boolean ret = true;
			double xcelter = (mFrontSurfaceData.getSurfaceArea()[2] - mFrontSurfaceData.getSurfaceArea()[0])
					/ 2.0f + mFrontSurfaceData.getSurfaceArea()[0];
			double ycelter = (mFrontSurfaceData.getSurfaceArea()[3] - mFrontSurfaceData.getSurfaceArea()[1])
					/ 2.0f + mFrontSurfaceData.getSurfaceArea()[1];
			/**
			 * (1)左右でのマージンボックス重なりチェック
			 */
			startRet = 1;
			// Simplex is set first so that it remains the style when neither mirror check
			// succeeds; these probing passes set no links.
			mWorkStyle = enumWorkStyle.SIMPLEX.getValue();
			// startRet stays 1 only if every left-side content finds a partner. An empty content
			// list also leaves it at 1 and so selects work and turn.
			for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
				if (mContent.getTrimBox()[2] <= xcelter) {
					ImpConvContentData bhitContentData = getBackContentData(mContent,
							mFrontSurfaceData.getSurfaceArea(), mFrontSurfaceData.getContentDataList(),
							mFrontSurfaceData.getSurfaceArea(), true);
					if (bhitContentData == null) {
						startRet = 0;
						break;
					}
				}
			}
			/**
			 * (2)上下でのマージンボックス重なりチェック
			 */
			if (startRet == 0) {
				// Reached only when the left-right check failed. Here the method returns true with
				// simplex unless the top-bottom check passes, in which case the tumble pairing
				// runs and its result is returned.
				startRet = 1;
				for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
					if (mContent.getTrimBox()[3] <= ycelter) {
						ImpConvContentData bhitContentData = getBackContentData(mContent,
								mFrontSurfaceData.getSurfaceArea(), mFrontSurfaceData.getContentDataList(),
								mFrontSurfaceData.getSurfaceArea(), false);
						if (bhitContentData == null) {
							startRet = 0;
							break;
						}
					}
				}
				if (startRet == 1) {
					mWorkStyle = enumWorkStyle.WORK_AND_TUMBLE.getValue();
					ret = workAndTumbleConnectFB();
				}
				return ret;
			}
			// Reached only when every left-side content found a left-right partner.
			mWorkStyle = enumWorkStyle.WORK_AND_TURN.getValue();
			return workAndTurnConnectFB();
		}
		int lrRet = 0;
		int ubRet = 0;
		// With a back surface, hits are counted in both mirror directions without linking. Because
		// nothing is linked yet, one back content may be counted for several front contents.
		for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
			ImpConvContentData bhitContentData = getBackContentData(mContent, mFrontSurfaceData.getSurfaceArea(),
					mBackSurfaceData.getContentDataList(), mBackSurfaceData.getSurfaceArea(), true);
			if (bhitContentData != null) {
				lrRet++;
			}
		}
		for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
			ImpConvContentData bhitContentData = getBackContentData(mContent, mFrontSurfaceData.getSurfaceArea(),
					mBackSurfaceData.getContentDataList(), mBackSurfaceData.getSurfaceArea(), false);
			if (bhitContentData != null) {
				ubRet++;
			}
		}
		boolean ret = true;
		// More top-bottom hits chooses perfecting, so 3 left-right hits against 5 top-bottom hits
		// gives perfecting. Equal counts, including zero on both, fall to work and back.
		if (lrRet < ubRet) {
			mWorkStyle = enumWorkStyle.PERFECTING.getValue();
			ret = perfectingConnectFB();
		} else {
			mWorkStyle = enumWorkStyle.WORK_AND_BACK.getValue();
			ret = workAndBackConnectFB();
		}
		// Every front content must end up linked for the result to stay true.
		for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
			if (mContent.getConnectContentData() == null) {
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**
	 * サイズが合致する原稿グループを取得する.<br>
	 * 
	 * @param contentSize
	 *            原稿サイズ.
	 * @return 原稿グループ.
	 */
	private ImpConvContentSizeGroup getContentSizeGroup(double[] contentSize) {
		ImpConvContentSizeGroup tmp = null;
		// Sizes must match exactly as doubles, width to width and height to height. The first
		// matching group is returned, or null if none matches.
		for (ImpConvContentSizeGroup contentSizeGroup : mContentSizeGroup) {
			if (contentSizeGroup.getContentSize()[0] == contentSize[0]
					&& contentSizeGroup.getContentSize()[1] == contentSize[1]) {
				tmp = contentSizeGroup;
				break;
			}
		}
		return tmp;
	}

	/**
	 * 各原稿グループを作成する.<br>
	 * 
	 * @param isF2Mode F2モードの場合true.
	 */
	private void createContentSizeGroup(boolean isF2Mode) {
		// The group list is cleared and rebuilt only when a front surface with contents exists.
		// Otherwise the existing groups are kept and still go through the ord and binding steps
		// below.
		if (mFrontSurfaceData != null && mFrontSurfaceData.getContentDataNum() > 0) {
			mContentSizeGroup.clear();
			for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
				// Contents flagged for reverse stripping, such as the partners marked by the turn
				// and tumble pairing, are left out, so only one side of each mirrored pair is
				// grouped.
				if (mContent.isReverseStripping() == true) {
					continue;
				}
				double[] contentSize = new double[2];
				// The size is taken in sheet orientation. For any rotation other than 0 or 180,
				// width and height swap, so a 210 by 297 trim rotated by 90 joins the 297 by 210
				// group.
				if (mContent.getRotate() == 0 || mContent.getRotate() == 180) {
					contentSize[0] = mContent.getTrimSize()[0];
					contentSize[1] = mContent.getTrimSize()[1];
				} else {
					contentSize[0] = mContent.getTrimSize()[1];
					contentSize[1] = mContent.getTrimSize()[0];
				}

				ImpConvContentSizeGroup contentSizeGroup = getContentSizeGroup(contentSize);
				if (contentSizeGroup == null) {
					contentSizeGroup = new ImpConvContentSizeGroup();
					contentSizeGroup.setContentSize(contentSize);
					// Each new group receives this sheet's own surface contents box array, so
					// setSurfaceContentsBox belongs before this call.
					contentSizeGroup.setSurfaceContentsBox(mSurfaceContentsBox);
					contentSizeGroup.setIsF2Mode(isF2Mode);
					// Only the two-surface styles mark a group as both-sided. This reads
					// mWorkStyle, so it must already be set, as setConnectFB ensures.
					if (mWorkStyle.equals(enumWorkStyle.WORK_AND_BACK.getValue())
							|| mWorkStyle.equals(enumWorkStyle.PERFECTING.getValue())) {
						contentSizeGroup.setIsBothSides(true);
					}
					mContentSizeGroup.add(contentSizeGroup);
				}
				contentSizeGroup.addContentData(mContent);
			}
		}
		
		// Ords and binding types are set only after every content has been placed, since a group
		// is complete only then.
		if (mContentSizeGroup.size() > 0) {
			for (ImpConvContentSizeGroup csGroup : mContentSizeGroup) {
				csGroup.setSheetOrd();
				csGroup.setBindingType();
			}
		}
	}

	/** 改行情報を設定する */
	private void setBreakLine() {
		for (ImpConvContentSizeGroup contentSizeGroup : mContentSizeGroup) {
			int[] numberUp = contentSizeGroup.getNumberUp();
			ImpConvContentData preData = null;
			ImpConvContentData curData = null;
			int saveRowIdx = 0;
			int saveIdx = 0;
			// Row pass: for each grid row, the start is the first occupied cell found up to the
			// second-to-last column, and each next occupied cell to its right is compared with the
			// cell before it.
			for (int r = 0; r < numberUp[0]; r++) {//縦方向
				/* 始点データを捜す */
				for (int c = 0; c < numberUp[1] - 1; c++) {//横方向
					preData = contentSizeGroup.getContentData(r, c);
					if (preData != null) {
						saveIdx = c;
						break;
					}
				}
				if (preData != null) {
					for (;;) {
						/* 始点データの次のデータを検索する */
						curData = null;
						// saveIdx carries the column of the previous cell, so each search resumes
						// after it. The walk ends when no occupied cell remains in the row.
						for (int c = saveIdx + 1; c < numberUp[1]; c++) {//横方向
							curData = contentSizeGroup.getContentData(r, c);
							if (curData != null) {
								saveIdx = c;
								break;
							}
						}
						if (curData != null) {
							/* 始点と終点の間に違うグループが存在しないかチェックする */
							Rectangle2D.Double chkRect = new Rectangle2D.Double();
							// The check rectangle has the previous cell's clip width and spans
							// from its clip y-max edge to the next cell's clip y-min edge.
							chkRect.x = preData.getClipBox()[0];
							chkRect.y = preData.getClipBox()[3];
							chkRect.width = preData.getClipBox()[2] - preData.getClipBox()[0];
							chkRect.height = curData.getClipBox()[1] - preData.getClipBox()[3];
							boolean isBreakLine = false;
							for (ImpConvContentSizeGroup tmpGroup : mContentSizeGroup) {
								if (tmpGroup != contentSizeGroup) {
									if (tmpGroup.checkOverlap(chkRect)) {
										isBreakLine = true;
										break;
									}
								}
							}
							// If any other size group overlaps that rectangle, the previous cell
							// gets the top break-line flag. Either way, the walk continues from
							// the next cell.
							if (isBreakLine == true) {
								preData.setIsBreakLineFlagTop(true);
								preData = curData;
							} else {
								preData = curData;
							}
						}
						if (curData == null) {
							break;
						}
					}
				}
			}
			// Column pass: the same walk down each grid column, with the start found up to the
			// second-to-last row.
			for (int c = 0; c < numberUp[1]; c++) {//横方向
				/* 始点データを捜す */
				for (int r = 0; r < numberUp[0] - 1; r++) {//縦方向
					preData = contentSizeGroup.getContentData(r, c);
					if (preData != null) {
						saveRowIdx = r;
						break;
					}
				}
				if (preData != null) {
					for (;;) {
						/* 始点データの次のデータを検索する */
						curData = null;
						for (int r = saveRowIdx + 1; r < numberUp[0]; r++) {//縦方向
							curData = contentSizeGroup.getContentData(r, c);
							if (curData != null) {
								saveRowIdx = r;
								break;
							}
						}
						if (curData != null) {
							/* 始点と終点の間に違うグループが存在しないかチェックする */
							Rectangle2D.Double chkRect = new Rectangle2D.Double();
							// Here the rectangle has the previous cell's clip height and runs from
							// its clip x-max edge to the next cell's clip x-min edge. An overlap
							// by another group sets the right break-line flag.
							chkRect.x = preData.getClipBox()[2];
							chkRect.y = preData.getClipBox()[1];
							chkRect.width = curData.getClipBox()[0] - preData.getClipBox()[2];
							chkRect.height = preData.getClipBox()[3] - preData.getClipBox()[1];
							boolean isBreakLine = false;
							for (ImpConvContentSizeGroup tmpGroup : mContentSizeGroup) {
								if (tmpGroup != contentSizeGroup) {
									if (tmpGroup.checkOverlap(chkRect)) {
										isBreakLine = true;
										break;
									}
								}
							}
							if (isBreakLine == true) {
								preData.setIsBreakLineFlagRight(true);
								preData = curData;
							} else {
								preData = curData;
							}
						}
						if (curData == null) {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 最大順番を取得する.<br>
	 * @return 順番.
	 */
	private int getMaxOrd() {
		// Both front contents and their linked partners count. Starting at 0 means the result is
		// never below 0.
		int max = 0;
		for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
			if (mContent.getOrd() > max) {
				max = mContent.getOrd();
			}
			if (mContent.getConnectContentData() != null) {
				if (mContent.getConnectContentData().getOrd() > max) {
					max = mContent.getConnectContentData().getOrd();
				}
			}
		}
		return max;
	}

	/**
	 * 最小順番を取得する.<br>
	 * @return 順番.
	 */
	private int getMinOrd() {
		// Starting from the maximum and scanning the same set yields the smallest ord among front
		// contents and their partners.
		int min = getMaxOrd();
		for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
			if (mContent.getOrd() < min) {
				min = mContent.getOrd();
			}
			if (mContent.getConnectContentData() != null) {
				if (mContent.getConnectContentData().getOrd() < min) {
					min = mContent.getConnectContentData().getOrd();
				}
			}
		}
		return min;
	}

	/**
	 * 順番に一致する原稿データがあるかチェックする.<br>
	 * 
	 * @param chkOrd
	 *            チェックしたい順番.
	 * @return ある場合にtrue.
	 */
	private boolean checkOrderNumberContent(int chkOrd) {
		// The lookup covers the same set as getMaxOrd and getMinOrd: front contents plus their
		// linked partners.
		for (ImpConvContentData mContent : mFrontSurfaceData.getContentDataList()) {
			if (mContent.getOrd() == chkOrd) {
				return true;
			}
			if (mContent.getConnectContentData() != null) {
				if (mContent.getConnectContentData().getOrd() == chkOrd) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 順番決定テーブルを作成する.<br>
	 * 
	 * @return エラー発生時にfalse.
	 */
	private boolean createOrderTable() {
		// The table size is the number of ords the front surface reports, doubled when a back
		// surface exists, because each front content then has a back partner.
		List<Integer> mSortList = new ArrayList<Integer>();
		mFrontSurfaceData.getContentOrdList(mSortList);
		int mSize = mSortList.size();
		if (mBackSurfaceData != null) {
			mSize = mSize * 2;
		}
		mOrderTable = new int[mSize];
		int posit = 0;
		int chkOrd = getMinOrd();
		// Consecutive ords are written from the start of the table, beginning at the minimum,
		// until one is missing; mSize counts the slots still to fill.
		while (checkOrderNumberContent(chkOrd)) {
			mOrderTable[posit] = chkOrd;
			posit++;
			mSize--;
			chkOrd++;
		}
		// Remaining slots are filled backwards from the end, starting at the maximum. For example,
		// ords 1, 2, 3, 6, 7, 8 with six slots give 1, 2, 3 ascending, then 8, 7, 6 into the last
		// three slots, producing 1, 2, 3, 6, 7, 8.
		if (mSize > 0) {
			posit = mOrderTable.length - 1;
			chkOrd = getMaxOrd();
			while (checkOrderNumberContent(chkOrd)) {
				mOrderTable[posit] = chkOrd;
				posit--;
				mSize--;
				chkOrd--;
			}
		}

		// Slots left after both runs mean the ords could not be covered by one run up from the
		// minimum and one run down from the maximum, so the table is rejected.
		if (mSize > 0) {
			return false;
		}
		return true;
	}

	/** 各原稿グループの位置座標を設定する */
	private void setProgressPosition() {
		for (ImpConvContentSizeGroup contentSizeGroup : mContentSizeGroup) {
			contentSizeGroup.setProgressPosition();
		}
	}

	/**
	 * 表裏の原稿データを仕事種類に従って対応付け、順番決定テーブルを作成する.<br>
	 * 仕事種類が未設定の場合は、重なりチェックにより仕事種類を決定する.
	 * 
	 * @return エラー発生時にfalse.
	 */
	public boolean setConnectFB() {
		boolean ret = true;
		// Without a preset style, the style is inferred and the pairing is run in one step.
		if (mWorkStyle == null) {
			// テキスト処理:Style Noneのときの両面契合チェック
			ret = noneStyle();
		} else {
			// Simplex needs no pairing. A style string that matches none of these branches also
			// leaves ret true with nothing linked.
			if (mWorkStyle.equals(enumWorkStyle.SIMPLEX.getValue())) {
			} else if (mWorkStyle.equals(enumWorkStyle.WORK_AND_BACK.getValue())) {
				ret = workAndBackConnectFB();
			} else if (mWorkStyle.equals(enumWorkStyle.PERFECTING.getValue())) {
				ret = perfectingConnectFB();
			} else if (mWorkStyle.equals(enumWorkStyle.WORK_AND_TURN.getValue())) {
				// テキスト処理:WORK & TURN両面契合チェック
				ret = workAndTurnConnectFB();
			} else if (mWorkStyle.equals(enumWorkStyle.WORK_AND_TUMBLE.getValue())) {
				// テキスト処理:WORK & TUMBLE両面契合チェック
				ret = workAndTumbleConnectFB();
			}
		}
		// The order table is built only after a successful pairing, since it also reads the
		// partners' ords.
		if (ret == true) {
			ret = createOrderTable();
		}
		return ret;
	}

	/**
	 * グリッド座標を設定する.<br>
	 * 
	 * @return エラー発生時、false.
	 */
	public boolean setGridLine() {
		// Every group gets its grid lines before any group's content list is modified.
		for (ImpConvContentSizeGroup mContentSizeGroup1 : mContentSizeGroup) {
			mContentSizeGroup1.setGridLine();
		}

		// Step&Repeat置き換え
		for (int i = 0; i < mContentSizeGroup.size(); i++) {
			// The repeat content is cleared before modifyContentDataList rebuilds the group's
			// content list.
			ImpConvContentSizeGroup mContentSizeGroup1 = mContentSizeGroup.get(i);
			mContentSizeGroup1.setRepeatContent(null);
			mContentSizeGroup1.modifyContentDataList();
		}
		// Break lines are set only once every group's content list is final, since the check
		// compares clip boxes across groups; positions come last. The method always returns true.
		setBreakLine();
		setProgressPosition();

		return true;
	}

	/**
	 * リピート情報と折寄せ情報の作成.<br>
	 * 
	 * @return 常にtrue.
	 */
	public boolean setRepeatData() {
		// A fresh repeat object replaces any earlier one. Turn and tumble styles mark it for
		// reverse stripping, and that flag is passed down to every group.
		mRepeatData = new ImpConvRepeatData();
		if (mWorkStyle.equals(enumWorkStyle.WORK_AND_TURN.getValue())
				|| mWorkStyle.equals(enumWorkStyle.WORK_AND_TUMBLE.getValue())) {
			mRepeatData.setIsReverseStripping(true);
		}
		// The fold data already held by each group is collected in group order.
		for (ImpConvContentSizeGroup csGroup : mContentSizeGroup) {
			csGroup.setIsReverseStripping(mRepeatData.isReverseStripping());
			for (ImpConvFoldData fData : csGroup.getFoldDataList()) {
				mRepeatData.addFoldData(fData);
			}
		}
		return true;
	}

	/**
	 * リピート情報と折寄せ情報の作成.<br>
	 * 
	 * @return エラー発生時にfalse.
	 */
	public boolean createRepeatData() {
		// Same as setRepeatData, except that each group is asked to create its fold data list
		// instead of returning existing fold data. Both methods need mWorkStyle to be non-null.
		mRepeatData = new ImpConvRepeatData();

		if (mWorkStyle.equals(enumWorkStyle.WORK_AND_TURN.getValue())
				|| mWorkStyle.equals(enumWorkStyle.WORK_AND_TUMBLE.getValue())) {
			mRepeatData.setIsReverseStripping(true);
		}
		for (ImpConvContentSizeGroup csGroup : mContentSizeGroup) {
			csGroup.setIsReverseStripping(mRepeatData.isReverseStripping());
			for (ImpConvFoldData fData : csGroup.createFoldDataList()) {
				mRepeatData.addFoldData(fData);
			}
		}
		return true;
	}

	/**
	 * パターン形式の設定.<br>
	 * 
	 * @param patternFormat パターン形式.
	 */
	public void setPatternFormat(int patternFormat) {
		mPatternFormat = patternFormat;
	}

	/**
	 * シート名の設定.<br>
	 * 
	 * @param sheetName シート名.
	 */
	public void setSheetName(String sheetName) {
		mSheetName = sheetName;
	}

	/**
	 * シート種別の設定.<br>
	 * 
	 * @param sheetType シート種別.
	 */
	public void setSheetType(String sheetType) {
		mSheetType = sheetType;
	}

	/**
	 * 仕事種類の設定.<br>
	 * 
	 * @param workStyle 仕事種類.
	 */
	public void setWorkStyle(String workStyle) {
		mWorkStyle = workStyle;
	}

	/**
	 * 表面データの設定.<br>
	 * 
	 * @param fSurface 表面データ.
	 */
	public void setFrontSurfaceData(ImpConvSurfaceData fSurface) {
		mFrontSurfaceData = fSurface;
	}

	/**
	 * 裏面データの設定.<br>
	 * 
	 * @param bSurface 裏面データ.
	 */
	public void setBackSurfaceData(ImpConvSurfaceData bSurface) {
		mBackSurfaceData = bSurface;
	}

	/**
	 * リピートデータの設定.<br>
	 * 
	 * @param repeatData リピートデータ.
	 */
	public void setRepeatData(ImpConvRepeatData repeatData) {
		mRepeatData = repeatData;
	}

	/**
	 * 面付済み紙面境矩形の設定.<br>
	 * 
	 * @param scbox 矩形.
	 */
	public void setSurfaceContentsBox(double[] scbox) {
		// The values are copied into the fixed four-element array, so later changes to scbox do
		// not reach this sheet; scbox needs at least four elements.
		mSurfaceContentsBox[0] = scbox[0];
		mSurfaceContentsBox[1] = scbox[1];
		mSurfaceContentsBox[2] = scbox[2];
		mSurfaceContentsBox[3] = scbox[3];
	}

	/**
	 * 折形のブリード部の設定.<br>
	 * 
	 * @param iBleed 値.
	 */
	public void setFoldLayoutBleed(double[] iBleed) {
		mFoldLayoutBleed[0] = iBleed[0];
		mFoldLayoutBleed[1] = iBleed[1];
		mFoldLayoutBleed[2] = iBleed[2];
		mFoldLayoutBleed[3] = iBleed[3];
	}

	/**
	 * 折型のマージン部の設定.<br>
	 * 
	 * @param iMargin 値.
	 */
	public void setFoldLayoutMargin(double[] iMargin) {
		mFoldLayoutMargin[0] = iMargin[0];
		mFoldLayoutMargin[1] = iMargin[1];
		mFoldLayoutMargin[2] = iMargin[2];
		mFoldLayoutMargin[3] = iMargin[3];
	}

	/**
	 * 折型のマージン部を含む領域の設定.<br>
	 * 
	 * @param iMargin 値.
	 */
	public void setFoldLayoutMarginBox(double[] iMargin) {
		mFoldLayoutMarginBox[0] = iMargin[0];
		mFoldLayoutMarginBox[1] = iMargin[1];
		mFoldLayoutMarginBox[2] = iMargin[2];
		mFoldLayoutMarginBox[3] = iMargin[3];
	}

	/**
	 * 紙面/原稿サイズグループリストの作成.<br>
	 * 
	 * @param isF2Mode
	 *            F2モードの場合true.
	 */
	public void setContentSizeGroup(boolean isF2Mode) {
		createContentSizeGroup(isF2Mode);
	}

	/**
	 * 綴じ種別を設定する.
	 */
	public void setBindingType () {
		// Passes the front surface's content list to the inherited setBindingType, so a front
		// surface must be set.
		setBindingType(mFrontSurfaceData.getContentDataList());
	}
	/**
	 * パターン形式を返す.<br>
	 * 
	 * @return パターン形式.
	 */
	public int getPatternFormat() {
		return mPatternFormat;
	}

	/**
	 * シート名を返す.<br>
	 * 
	 * @return シート名.
	 */
	public String getSheetName() {
		return mSheetName;
	}

	/**
	 * シート種別を返す.<br>
	 * 
	 * @return シート種別.
	 */
	public String getSheetType() {
		return mSheetType;
	}

	/**
	 * 仕事種類を返す.<br>
	 * 
	 * @return 仕事種類.
	 */
	public String getWorkStyle() {
		return mWorkStyle;
	}

	/**
	 * 表面データを返す.<br>
	 * 
	 * @return 表面データ.
	 */
	public ImpConvSurfaceData getFrontSurfaceData() {
		return mFrontSurfaceData;
	}

	/**
	 * 裏面データを返す.<br>
	 * 
	 * @return 裏面データ.
	 */
	public ImpConvSurfaceData getBackSurfaceData() {
		return mBackSurfaceData;
	}

	/** 
	 * リピートデータを返す.<br>
	 * @return リピートデータ.
	 */
	public ImpConvRepeatData getRepeatData() {
		return mRepeatData;
	}

	/** 面付済み紙面境矩形を返す.<br> 
	 * @return 紙面境矩形.
	 */
	public double[] getSurfaceContentsBox() {
		// The internal array itself is returned, so a caller writing into it changes this sheet's
		// box directly.
		return mSurfaceContentsBox;
	}

	/** 折形のブリード部を返す.<br>
	 * @return 折形のブリード部.
	 */
	public double[] getFoldLayoutBleed() {
		return mFoldLayoutBleed;
	}

	/** 折形のマージン部を返す.<br>
	 * @return 折形のマージン部.
	 */
	public double[] getFoldLayoutMargin() {
		return mFoldLayoutMargin;
	}

	/** 折型のマージン部を含む領域を返す.<br>
	 * @return 折型のマージン部を含む領域.
	 */
	public double[] getFoldLayoutMarginBox() {
		return mFoldLayoutMarginBox;
	}

	/** 
	 * 全データから順番リストを取得する.<br>
	 * @param retList
	 *            順番リスト.
	 */
	public void getContentOrdList(List<Integer> retList) {
		// Front ords are added before back ords, and back ords are added only when a back surface
		// exists.
		mFrontSurfaceData.getContentOrdList(retList);
		if (mBackSurfaceData != null) {
			mBackSurfaceData.getContentOrdList(retList);
		}
	}

	/**
	 * 表裏両面かどうか.<br>
	 * @return 表裏両面の場合true.
	 */
	public boolean isBack() {
		if (mBackSurfaceData == null) {
			return false;
		}
		return true;
	}

	/**
	 * 紙面サイズが固定かどうか.<br>
	 * @return 紙面サイズが固定の場合true.
	 */
	public boolean isFixedPageSize() {
		// No groups, or a single group, counts as a fixed size.
		if (mContentSizeGroup.size() > 0) {
			double[] mbaseSize = null;
			for (ImpConvContentSizeGroup csg : mContentSizeGroup) {
				if (mbaseSize == null) {
					mbaseSize = csg.getContentSize();
					continue;
				}
				double[] chkSize = csg.getContentSize();
				// A group breaks the fixed size only when neither of its rounded dimensions equals
				// either rounded dimension of the first group. So 210 by 297 against 210 by 148
				// still counts as fixed, because the widths match.
				if (round5(mbaseSize[0]) != round5(chkSize[0]) && round5(mbaseSize[1]) != round5(chkSize[1])
						&& round5(mbaseSize[0]) != round5(chkSize[1]) && round5(mbaseSize[1]) != round5(chkSize[0])) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 紙面サイズグループのリストを返す.<br>
	 * @return 紙面サイズグループのリスト.
	 */
	public List<ImpConvContentSizeGroup> getContentSizeGroupList() {
		return mContentSizeGroup;
	}

	/**
	 * 反転面付けXフラグの設定
	 * @param isSidedFlipX 反転面付けXの場合true
	 */
	public void SetIsSidedFlipX (boolean isSidedFlipX) {
		mIsSidedFlipX = isSidedFlipX;
	}

	/**
	 * 反転面付けXによる面付けを行うかを取得.<br>
	 * @return 反転面付けXによる面付けの場合true
	 */
	public boolean isSidedFlipX () {
		return mIsSidedFlipX;
	}
}
