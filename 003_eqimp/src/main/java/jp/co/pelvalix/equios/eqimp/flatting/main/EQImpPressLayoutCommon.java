/*
 * Builds and checks the after-imposition (press) document from the before-imposition document held
 * in an EQImpFlattingParams. It caches the current PressLayout together with its front and back
 * plate, paper and fold layout area, and most setters and getters read that cache through a side
 * index (0 front, anything else back). initLayoutFlatting, createPressDoc or changePressLayout
 * bind the cache, and createPressGenerateIDTable must run before cloneFold or
 * modifyObjectListAttID because both record old-to-new ID pairs in that table. Folds are copied
 * into the press document with their gaps, gutters and accessories renumbered, placed by writing
 * translations into each RefFold's CTM from a FoldPosition, and then tested for containment and
 * overlap on rectangles rounded to 12 decimal places. Failures are collected as EQImpFlattingError
 * entries in one shared error list.
 */
package jp.co.pelvalix.equios.eqimp.flatting.main;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.conv.FoldPosition;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.main.sub.OverlapRefFoldClipCreator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObjectList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PressGenerateIDTable;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GapInformation;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GapList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterInformation;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PrepressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.CutLine;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PrepressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;

/**
 * Every method works on mutable instance fields, so the cached plate, paper and fold layout
 * objects reflect whichever layout was bound most recently, and the error list keeps growing until
 * clearFlattingError is called.
 */
public class EQImpPressLayoutCommon extends EQImpLayoutCommon {

	/**
	 * Value that initGenerateID writes as the press document's last generated ID, so IDs handed
	 * out after a reset continue from 100000.
	 */
	private int mInitDocID = 100000;

	/**
	 * Floor for gap IDs in cloneFold: when the fold list's last gap ID is below it, numbering
	 * restarts from here, e.g. a last gap ID of 12 becomes 1000 and the first new gap gets 1001.
	 */
	private int mInitGapInfoID = 1000;

	/**
	 * Floor for gutter IDs in cloneFold, applied like mInitGapInfoID but also written back to the
	 * fold list so its gutter ID generator continues above 10000.
	 */
	private int mInitGutterInfoID = 10000;

	/** EQImpFlattingのデータバンク */
	protected EQImpFlattingParams mFlatting = null;

	/** 面付け前面付け仕様書 */
	private ImpositionDocument mImpDoc = null;

	/** 面付け後面付け仕様書 */
	private ImpositionDocument mPressDoc = null;

	/** 面付け後面付け仕様書のレイアウト処理 */
	private PressLayout mPressLayout = null;

	/** 表面製版 */
	private Plate mFrontPlate = null;

	/** 裏面製版 */
	private Plate mBackPlate = null;

	/** 表面用紙 */
	private Paper mFrontPaper = null;

	/** 裏面用紙 */
	private Paper mBackPaper = null;

	/** 表面折り領域 */
	private FoldLayoutArea mFrontFoldLayout = null;

	/** 裏面折り領域 */
	private FoldLayoutArea mBackFoldLayout = null;

	/** レイアウト属性変更時のIDテーブル */
	private PressGenerateIDTable mIDTable = null;

	/** 生成されたレイアウト */
	private List<PressLayout> mPressLayoutList = new ArrayList<PressLayout>();

	/** 面付けエラーリスト */
	private List<EQImpFlattingError> mErrorList = new ArrayList<EQImpFlattingError>();

	/** コンストラクタ */
	protected EQImpPressLayoutCommon() {

	}

	/**
	 * データバンクを初期化する
	 * @param flatting
	 */
	protected void initLayoutFlatting(EQImpFlattingParams flatting) {
		// Only layout 0 is bound here; when the press document is null or has no layouts, every
		// cached plate, paper and fold layout field keeps its earlier value.
		mFlatting = flatting;
		mImpDoc = mFlatting.getImpDoc();
		mPressDoc = mFlatting.getPressDoc();
		if (mPressDoc != null && mPressDoc.getLayoutNum() > 0) {
			mPressLayout = (PressLayout) mPressDoc.getLayout(0);
			// 製版
			mFrontPlate = (Plate) ((PressSurface) (mPressLayout.getFrontSurface())).getNodePlate();
			// When the surface has a plate, the paper is read from the plate's own paper node;
			// only without a plate is the surface's paper node used directly.
			if (mFrontPlate != null) {
				mFrontPaper = mFrontPlate.getNodePaper();
			} else {
				// 用紙
				mFrontPaper = (Paper) ((PressSurface) (mPressLayout.getFrontSurface())).getNodePaper();
			}
			// 折り領域
			mFrontFoldLayout = ((PressSurface) (mPressLayout.getFrontSurface())).getNodeFoldLayout();
			// 対応面の設定
			if (mPressLayout.getAttIsBackCreated()) {
				// 製版
				mBackPlate = (Plate) ((PressSurface) (mPressLayout.getBackSurface())).getNodePlate();
				// The back objects are only reread when the layout says the back is created;
				// otherwise the back fields keep whatever they held before.
				if (mBackPlate != null) {
					mBackPaper = mBackPlate.getNodePaper();
				} else {
					// 用紙
					mBackPaper = (Paper) ((PressSurface) (mPressLayout.getBackSurface())).getNodePaper();
				}
				// 折り領域
				mBackFoldLayout = ((PressSurface) (mPressLayout.getBackSurface())).getNodeFoldLayout();
			}
		}
		// Emptying the list on each initialisation stops addPressLayout from appending layouts
		// left from an earlier run.
		mPressLayoutList.clear();

	}

	/**
	 * 面付け前面付け仕様書のレイアウトを取得する
	 * @param sheetIndex シートインデックス
	 * @return レイアウト
	 */
	protected PrepressLayout getPrepressLayout(int sheetIndex) {
		// sheetIndex is a 0-based position in the before-imposition document and is passed through
		// unchecked, so mImpDoc must already be bound by initLayoutFlatting.
		return (PrepressLayout) mImpDoc.getLayout(sheetIndex);
	}

	/**
	 * 面付け前面付け仕様書の面を取得する
	 * @param sheetIndex シートインデックス
	 * @param side 表面、背面(0:表面、1:背面)
	 * @return
	 */
	protected PrepressSurface getPrepressSurface(int sheetIndex, int side) {
		// Only 0 selects the front; 1 and any other value select the back surface.
		if (side==0) {
			return (PrepressSurface) getPrepressLayout(sheetIndex).getFrontSurface();
		} else {
			return (PrepressSurface) getPrepressLayout(sheetIndex).getBackSurface();
		}
	}

	/**
	 * 面付け前面付け仕様書の面の折配置を取得する
	 * @param sheetIndex シートインデックス
	 * @param side 表面、背面(0:表面、1:背面)
	 * @return
	 */
	protected RefFold getPrepressRefFold(int sheetIndex, int side) {
		// Reads the RefFold node of the chosen before-imposition surface, so both sheetIndex and
		// side follow getPrepressSurface's rules.
		return (RefFold) getPrepressSurface(sheetIndex, side).getNodeRefFold();
	}

	/**
	 * 面付け後面付け仕様書を生成する
	 */
	protected void createPressDoc() {
		// An existing press document is kept untouched, so a second call neither resets IDs nor
		// adds layouts.
		if (mFlatting.getPressDoc() != null) {
			return;
		}
		mFlatting.setPressDocument(new ImpositionDocument());
		mPressDoc = mFlatting.getPressDoc();

		// The ID counter is reset before any layout is created so that every object of this run
		// gets an ID after mInitDocID.
		initGenerateID();

		// One PressLayout per sheet of the signature parameters, with 1-based sheet indexes; e.g.
		// 3 sheets give layouts with sheet index 1, 2 and 3. mPressLayout ends on the last one
		// created, while the cached plate and paper fields are not rebound here.
		int eqParamsSheetNum = mFlatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
		for (int i = 0; i < eqParamsSheetNum; i++) {
			mPressLayout = (PressLayout) mPressDoc.createPressLayout();
			mPressLayout.setMSheetIndex(i+1);	// 1オリジン
			mPressDoc.addLayout(mPressLayout);
		}
		// Work style and the back-creation flag are filled in only after all layouts exist, since
		// setWorkStyle walks every layout of the document.
		setWorkStyle(mFlatting);
	}

	/**
	 * 面付け後面付け仕様書の表裏情報を設定する
	 * @param flatting
	 */
	protected void setWorkStyle(EQImpFlattingParams flatting) {
		// mPressDoc is rebound from the passed params rather than from mFlatting; a null press
		// document leaves every layout untouched.
		mPressDoc = flatting.getPressDoc();
		if (mPressDoc == null) {
			return;
		}
		PressLayout pressLayout = null;
		int layoutNum = mPressDoc.getLayoutNum();
		for (int i = 0; i < layoutNum; i++) {
			pressLayout = (PressLayout) mPressDoc.getLayout(i);

			// With printing planned, the work style comes from the print setting and the back is
			// skipped for simplex or reverse stripping; without printing, only the no-print style
			// decides. Every layout receives the same flags.
			if (flatting.isPrintSet()) {
				// 印刷を予定している場合印刷設定からWorkStyleを設定
				pressLayout.setAttWorkStyle(flatting.getPrintSettingData().getPrintStile());

				// PrintSetting情報設定後、各面の用紙の排版方向を設定
				pressLayout.getFrontSurface().setPaperReverseGripper(pressLayout.getPaperGripperReverse());
				pressLayout.getBackSurface().setPaperReverseGripper(pressLayout.getPaperGripperReverse());

				// 表裏生成
				if (flatting.getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.SIMPLEX.getName())
						|| flatting.getPrintSettingData().isReverseStripping()
						) {
					// 片面を選択、又は反転の場合は、裏面更新しない
					pressLayout.setAttIsBackCreated(false);
				} else {
					// 両面の場合は、裏面更新する
					pressLayout.setAttIsBackCreated(true);
				}

			} else {
				// 印刷を予定していない場合
				if (flatting.getPrintSettingData().getPrintStile_NoPrint().equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
					// 片面印刷の場合裏面更新しない
					pressLayout.setAttIsBackCreated(false);
				} else {
					// 両面の場合は、裏面更新する
					pressLayout.setAttIsBackCreated(true);
				}
			}
		}
	}

	/**
	 * 指定面の排版方向を取得する
	 * @return
	 */
	protected boolean getPaperReverseGripper(int side) {
		// Unlike the no-argument overload, this reads mPressLayout without a null check, so a
		// layout must already be bound.
		if (side == 0) {
			return mPressLayout.getFrontSurface().getPaperReverseGripper();
		}
		return mPressLayout.getBackSurface().getPaperReverseGripper();
	}

	/**
	 * 現在の排版方向
	 */
	protected boolean getPaperReverseGripper() {
		// Reports the front surface's gripper direction and falls back to false when no layout is
		// bound yet.
		if (mPressLayout != null) {
			return mPressLayout.getFrontSurface().getPaperReverseGripper();
		}
		return false;
	}

	/**
	 * @return PressLayoutの、レイアウト数を取得する
	 */
	protected int getPressLayoutNum() {
		// Counts layouts of the press document, so mPressDoc must be bound first.
		return mPressDoc.getLayoutNum();
	}

	/**
	 * PressLayoutを取得する
	 * @param index
	 * @return
	 */
	protected PressLayout getPressLayout(int index) {
		return (PressLayout) mPressDoc.getLayout(index);
	}

	/**
	 * 面付け後使用するレイアウトをレイアウトIndexで変更する
	 * @param index
	 */
	protected void changePressLayout(int index) {
		// Indexes above the layout count return without changing the current binding or any cached
		// field.
		if (index> getPressLayoutNum()) {
			return;
		}
		// Rebinds the cache the same way initLayoutFlatting does for layout 0, except that the
		// fold layout is read through the surface directly and a null layout leaves all fields
		// unchanged; when the new layout has no back, the back fields keep their previous values.
		mPressLayout = (PressLayout) mPressDoc.getLayout(index);
		if (mPressLayout != null) {
			// 製版
			mFrontPlate = (Plate) ((PressSurface) (mPressLayout.getFrontSurface())).getNodePlate();
			if (mFrontPlate != null) {
				mFrontPaper = mFrontPlate.getNodePaper();
			} else {
				// 用紙
				mFrontPaper = (Paper) ((PressSurface) (mPressLayout.getFrontSurface())).getNodePaper();
			}
			// 折り領域
			mFrontFoldLayout = (FoldLayoutArea) mPressLayout.getFrontSurface().getNodeFoldLayout();
			// 対応面の設定
			if (mPressLayout.getAttIsBackCreated()) {
				// 製版
				mBackPlate = (Plate) ((PressSurface) (mPressLayout.getBackSurface())).getNodePlate();
				if (mBackPlate != null) {
					mBackPaper = mBackPlate.getNodePaper();
				} else {
					// 用紙
					mBackPaper = (Paper) ((PressSurface) (mPressLayout.getBackSurface())).getNodePaper();
				}
				// 折り領域
				mBackFoldLayout = (FoldLayoutArea) mPressLayout.getBackSurface().getNodeFoldLayout();
			}
		}
	}

	/**
	 * 面付け後面付け仕様書のレイアウトを再設定する
	 * @param flatting
	 */
	protected void modifyPressLayout(EQImpFlattingParams flatting) {
		// Grows or shrinks the press document to match the sheet count; a null press document
		// makes this a no-op.
		mPressDoc = flatting.getPressDoc();
		if (mPressDoc == null) {
			return;
		}

		int eqParamsSheetNum = flatting.getSigData().getEQParamsSignature().getEQParamsSheetNum();
		int layoutNum = flatting.getPressDoc().getLayoutNum();
		// E.g. 2 layouts and 5 sheets: three copies of layout 0 are appended. 5 layouts and 2
		// sheets: the layouts at indexes 4, 3 and 2 are deleted.
		if (eqParamsSheetNum > layoutNum) {
			// 追加
			int addCount = eqParamsSheetNum - layoutNum;
			// New layouts are built with PressLayout's copy constructor from layout 0, and
			// mPressLayout is left pointing at layout 0 while the cached plate and paper fields
			// are not rebound.
			mPressLayout = (PressLayout) mPressDoc.getLayout(0);
			for (int i = 0; i < addCount; i++) {
				PressLayout addLayout = new PressLayout(mPressLayout);
				// When layout 0 has no back, each copy's back surface is cleared so it does not
				// carry back objects into a single-sided layout.
				if (!mPressLayout.getAttIsBackCreated()) {
					((PressSurface)addLayout.getBackSurface()).clear();
				}
				mPressDoc.addLayout(addLayout);
			}
		} else if (eqParamsSheetNum < layoutNum) {
			// 削除
			for (int i = layoutNum - 1; i> eqParamsSheetNum-1 ; i--) {
				mPressDoc.deleteLayout(mPressDoc.getLayout(i));
			}
		}
	}

	/**
	 * 裏面が生成されるかをセットする
	 * @param isBackCreate
	 */
	protected void setIsBackCreated(boolean isBackCreate) {
		// Changes only the currently bound layout; the other layouts keep their own flags.
		mPressLayout.setAttIsBackCreated(isBackCreate);
	}

	/**
	 * 裏面が生成されるかを取得する
	 * @return
	 */
	protected boolean getIsBackCreated() {
		// Reads the flag of the bound layout, so mPressLayout must not be null.
		return mPressLayout.getAttIsBackCreated();
	}

	/**
	 * 両面印刷でない場合(片面、まわし)、背面の面を削除する
	 */
	protected void delPressBackSurface() {
		// Marks the back as absent, then breaks every link on the front side (ref ID -1, no
		// connect object, not connected) for the plate, paper, fold layout area and their anchor
		// children, and finally clears the back surface.
		mPressLayout.setAttIsBackCreated(false);

		// 両面印刷でないので各面のリンクを解除する
		PressSurface pressBackSurface = null;
		Plate frontPlate = null;
		Paper frontPaper = null;
		FoldLayoutArea frontFoldLayoutArea = null;

		// Surfaceを取得
		frontPlate = mFrontPlate;
		frontPaper = mFrontPaper;
		frontFoldLayoutArea = mFrontFoldLayout;

		// 表面
		// 製版リンク解除
		if (frontPlate != null) {
			frontPlate.setAttRefID(-1);
			frontPlate.setAttConnectObject(null);
			frontPlate.setAttIsConnect(false);

			// 製版のAnchorList
			FWObjectList plateAnchorList = (FWObjectList) frontPlate.getNodeAnchorList();
			// 用紙以外のリンク解除
			for (int i=0;i<plateAnchorList.getNodeList().size();i++) {
				FWObject object = (FWObject) plateAnchorList.getNodeList().get(i);

				// Paper children of the plate are skipped here because the front paper and its
				// children are unlinked by the paper block that follows.
				if (!object.getNodeName().equals("Paper")) {
					object.setAttRefID(-1);
					object.setAttConnectObject(null);
					object.setAttIsConnect(false);
				}
			}
		}
		// 用紙リンク解除
		if (frontPaper != null) {
			frontPaper.setAttRefID(-1);
			frontPaper.setAttConnectObject(null);
			frontPaper.setAttIsConnect(false);

			// 用紙AnchorList
			FWObjectList paperAnchorList = (FWObjectList) frontPaper.getNodeAnchorList();
			// Every anchor child of the front paper loses its link, without any node-name filter.
			for (int i=0;i<paperAnchorList.getNodeList().size();i++) {
				FWObject object = (FWObject) paperAnchorList.getNodeList().get(i);
				object.setAttRefID(-1);
				object.setAttConnectObject(null);
				object.setAttIsConnect(false);
			}
		}
		// 折レイアウトリンク解除
		if (frontFoldLayoutArea != null) {
			frontFoldLayoutArea.setAttRefID(-1);
			frontFoldLayoutArea.setAttConnectObject(null);
			frontFoldLayoutArea.setAttIsConnect(false);

			// FoldLayoutArea
			FWObjectList foldLayoutAnchorList = (FWObjectList) frontFoldLayoutArea.getNodeAnchorList();
			for (int i=0;i<foldLayoutAnchorList.getNodeList().size();i++) {
				// 反転抜きの場合は、RefFoldのリンクは残す
				FWObject object = (FWObject) foldLayoutAnchorList.getNodeList().get(i);
				// With reverse stripping, RefFold children keep their links; every other child of
				// the fold layout area is unlinked.
				if (object instanceof RefFold && mFlatting.getPrintSettingData().isReverseStripping()) {
					continue;
				} else {
					object.setAttRefID(-1);
					object.setAttConnectObject(null);
					object.setAttIsConnect(false);
				}
			}
		}

		// 背面
		pressBackSurface = (PressSurface) mPressLayout.getBackSurface();
		// The back surface is cleared and the back cache nulled only when it still has a paper; a
		// back surface without paper is left as is and the cached back fields keep their values.
		if (pressBackSurface != null) {
			if (pressBackSurface.getNodePaper() != null) {
				// 背面をクリアする
				((PressSurface) mPressLayout.getBackSurface()).clear();
				mBackPlate = null;
				mBackPaper = null;
				mBackFoldLayout = null;
			}
		}
	}

	/**
	 * SheetIndexをセットする
	 * @param sheetIndex
	 */
	protected void setSheetIndex(int sheetIndex) {
		// Writes to the bound layout only.
		mPressLayout.setMSheetIndex(sheetIndex);
	}

	/**
	 * SheetIndexを取得する。
	 * @return
	 */
	protected int getSheetIndex() {
		// The stored sheet index is narrowed to int here.
		return (int) mPressLayout.getMSheetIndex();
	}

	/**
	 * PressLayoutを追加する。
	 */
	protected void addPressLayout() {
		// Appends each layout of mPressLayoutList in list order; nothing is removed from the list,
		// so calling twice appends the same layouts twice.
		for (PressLayout layout : mPressLayoutList) {
			mPressDoc.addLayout(layout);
		}
	}

	/**
	 * 生成されたIDをリセットする
	 */
	protected void initGenerateID() {
		// Resets the document's last generated ID to 100000, so IDs given out afterwards continue
		// from that value.
		mPressDoc.setAttLastGenerated(mInitDocID);
	}

	/**
	 * 新規ID作成
	 * @return
	 */
	protected long generateID() {
		// Delegates to the press document, so mPressDoc must be bound first.
		return mPressDoc.generateID();
	}

	/**
	 * 折配置を削除する
	 * @param side
	 * @param deleteFold
	 */
	protected void deletaRefFold(int side, RefFold deleteFold) {
		// removeObject acts on the surface's selection, so the selection is first replaced with a
		// one-element list holding only the fold to delete.
		List<FWObject> deleteList = new ArrayList<FWObject>();
		deleteList.add(deleteFold);
		if (side == 0) {
			mPressLayout.getFrontSurface().selectObject(deleteList);
			((PressSurface)mPressLayout.getFrontSurface()).removeObject();
		} else {
			mPressLayout.getBackSurface().selectObject(deleteList);
			((PressSurface)mPressLayout.getBackSurface()).removeObject();
		}
	}

	/**
	 * 進行中の面付けレイアウトに製版を設定する。
	 * @param newPlate 製版
	 * @param side 表面、背面(0:表面、1:背面)
	 */
	protected void setPlate(Plate newPlate, int side) {
		// Both the surface node and the cached field are updated so that getPlate and the surface
		// stay in step.
		if (side == 0) {
			((PressSurface)(mPressLayout.getFrontSurface())).setNodePlate(newPlate);
			mFrontPlate = newPlate;
		} else {
			((PressSurface)(mPressLayout.getBackSurface())).setNodePlate(newPlate);
			mBackPlate = newPlate;
		}
	}

	/**
	 * 進行中の面付けレイアウトの製版を取得する
	 * @param side 表面、背面(0:表面、1:背面)
	 * @return
	 */
	protected Plate getPlate(int side) {
		// Returns the cached plate, which only reflects the surface after a bind, setPlate or
		// changePressLayout call.
		if (side == 0) {
			return mFrontPlate;
		} else {
			return mBackPlate;
		}
	}

	/**
	 * 進行中の面付けレイアウトに用紙を設定する。
	 * @param newPaper 用紙
	 * @param side 表面、背面(0:表面、1:背面)
	 */
	protected void setPaper(Paper newPaper, int side) {
		// Keeps the surface and the cached paper field in step, as setPlate does for plates.
		if (side == 0) {
			((PressSurface)(mPressLayout.getFrontSurface())).setPaper(newPaper);
			mFrontPaper = newPaper;
		} else {
			((PressSurface)(mPressLayout.getBackSurface())).setPaper(newPaper);
			mBackPaper = newPaper;
		}
	}

	/**
	 * 進行中の面付けレイアウトの用紙を取得する
	 * @param side 表面、背面(0:表面、1:裏面)
	 * @return
	 */
	protected Paper getPaper(int side) {
		if (side == 0) {
			return mFrontPaper;
		} else {
			return mBackPaper;
		}
	}

	/**
	 * 対応面のオブジェクトとリンクさせる
	 */
	protected void connectObject() {
		// Each pair is linked both ways (ref ID, connect object, connected flag) only when the
		// back object exists; the front object of that pair must then be non-null or the call
		// fails.
		if (mBackPlate != null) {
			// 対応面のフレーム情報リンク
			mFrontPlate.setAttRefID(mBackPlate.getAttID());
			mFrontPlate.setAttConnectObject(mBackPlate);
			mFrontPlate.setIsConnect(true);

			mBackPlate.setAttRefID(mFrontPlate.getAttID());
			mBackPlate.setAttConnectObject(mFrontPlate);
			mBackPlate.setIsConnect(true);
		}

		// Papers are paired the same way as plates, independently of whether a back plate exists.
		if (mBackPaper != null) {
			mFrontPaper.setAttRefID(mBackPaper.getAttID());
			mFrontPaper.setAttConnectObject(mBackPaper);
			mFrontPaper.setIsConnect(true);

			mBackPaper.setAttRefID(mFrontPaper.getAttID());
			mBackPaper.setAttConnectObject(mFrontPaper);
			mBackPaper.setIsConnect(true);
		}
		// Fold layout areas are paired last, again only when a back one is cached.
		if (mBackFoldLayout != null) {
			mFrontFoldLayout.setAttRefID(mBackFoldLayout.getAttID());
			mFrontFoldLayout.setAttConnectObject(mBackFoldLayout);
			mFrontFoldLayout.setIsConnect(true);

			mBackFoldLayout.setAttRefID(mFrontFoldLayout.getAttID());
			mBackFoldLayout.setAttConnectObject(mFrontFoldLayout);
			mBackFoldLayout.setIsConnect(true);
		}
	}

	/**
	 * 進行中の面付けレイアウトの製版サイズを設定する
	 */
	protected void setPlateSize() {
		// 製版サイズ
		double[] plateSize = mFlatting.getPlateSize();
		// Only when both entries are zero is the size treated as unset; e.g. {0, 700} is still
		// applied. resetLocation runs after each size change so the position is recomputed from
		// the new size.
		if (plateSize[0] == 0 && plateSize[1] == 0) {
			plateSize = null;
		}
		if (plateSize != null) {
			if (mFrontPlate != null) {
				mFrontPlate.setAttSize(new Point2D.Double(plateSize[0], plateSize[1]));
				mFrontPlate.resetLocation(1);
				// The back plate is resized only when the front plate exists and the back is
				// created.
				if (mPressLayout.getAttIsBackCreated()) {
					mBackPlate.setAttSize(new Point2D.Double(plateSize[0], plateSize[1]));
					mBackPlate.resetLocation(1);
				}
			}
		}
	}

	/**
	 * 進行中の面付けレイアウトの指定された面の製版サイズを設定する。
	 * @param side　0：表面、1：裏面
	 */
	protected void setPlateSize(int side) {
		// 製版サイズ
		double[] plateSize = mFlatting.getPlateSize();
		// Side-specific variant: each side is guarded by its own null check and the other side is
		// not touched.
		if (plateSize[0] == 0 && plateSize[1] == 0) {
			plateSize = null;
		}
		if (plateSize != null) {
			if (side == 0) {
				if (mFrontPlate != null) {
					mFrontPlate.setAttSize(new Point2D.Double(plateSize[0], plateSize[1]));
					mFrontPlate.resetLocation(1);
				}
			} else {
				if (mBackPlate != null) {
					mBackPlate.setAttSize(new Point2D.Double(plateSize[0], plateSize[1]));
					mBackPlate.resetLocation(1);
				}
			}
		}
	}

	/**
	 * 進行中の面付けレイアウトの用紙サイズを設定する
	 */
	protected void setPaperSize() {
		// 用紙サイズ
		double[] paperSize = mFlatting.getPaperSize();
		// Same rule as setPlateSize: {0, 0} means unset and leaves both papers unchanged.
		if (paperSize[0] == 0 && paperSize[1] == 0) {
			paperSize = null;
		}
		if (paperSize != null) {
			if (mFrontPaper != null) {
				mFrontPaper.setAttSize(new Point2D.Double(paperSize[0], paperSize[1]));
				mFrontPaper.resetLocation(1);
				// The back paper follows the front only while the front paper exists and the back
				// is created.
				if (mPressLayout.getAttIsBackCreated()) {
					mBackPaper.setAttSize(new Point2D.Double(paperSize[0], paperSize[1]));
					mBackPaper.resetLocation(1);
				}
			}
		}
	}

	/**
	 * 進行中の面付けレイアウトの指定された面の用紙サイズを設定する。
	 * @param side　0：表面、1：裏面
	 */
	protected void setPaperSize(int side) {
		// 用紙サイズ
		double[] paperSize = mFlatting.getPaperSize();
		if (paperSize[0] == 0 && paperSize[1] == 0) {
			paperSize = null;
		}
		if (paperSize != null) {
			if (side == 0) {
				if (mFrontPaper != null) {
					mFrontPaper.setAttSize(new Point2D.Double(paperSize[0], paperSize[1]));
					mFrontPaper.resetLocation(1);
				}
			} else {
				if (mBackPaper != null) {
					mBackPaper.setAttSize(new Point2D.Double(paperSize[0], paperSize[1]));
					mBackPaper.resetLocation(1);
				}
			}

		}
	}

	/**
	 * 進行中の面付けレイアウトの製版のグリッパー幅を設定する。
	 * @param gripperWidth
	 */
	protected void setPlateGripperWidth(double gripperWidth) {
		// The same width goes to both plates; the back receives it only when the front plate
		// exists and the back is created.
		if (mFrontPlate != null) {
			mFrontPlate.setAttGripperWidth(gripperWidth);
			if (mPressLayout.getAttIsBackCreated()) {
				mBackPlate.setAttGripperWidth(gripperWidth);
			}
		}
	}

	/**
	 * 進行中の面付けレイアウトの用紙のグリッパー幅を設定する。
	 * @param gripperWidth
	 */
	protected void setPaperGripperWidth(double gripperWidth) {
		// Mirrors setPlateGripperWidth for the papers, with the same front-first guard.
		if (mFrontPaper != null) {
			mFrontPaper.setAttGripperWidth(gripperWidth);
			if (mPressLayout.getAttIsBackCreated()) {
				mBackPaper.setAttGripperWidth(gripperWidth);
			}
		}
	}

	/**
	 * 進行中の面付けレイアウトの用紙のグリッパー幅除外有無を設定する。
	 * @param isExclude
	 */
	protected void setPaperExcludeGripper(boolean isExclude) {
		// Both papers receive the same flag, the back only when the back is created.
		if (mFrontPaper != null) {
			mFrontPaper.setAttExcludeGripper(isExclude);
			if (mPressLayout.getAttIsBackCreated()) {
				mBackPaper.setAttExcludeGripper(isExclude);
			}
		}
	}

	/**
	 * 進行中の面付けレイアウトの用紙着目点を設定する。
	 * @param parentBasePoint
	 * @param basePoint
	 * @param offset
	 */
	protected void setPaperBasePoint(int parentBasePoint, int basePoint, double[] offset) {
		// offset[0] is the x offset and offset[1] the y offset; both papers get identical
		// anchoring and resetLocation recomputes each position afterwards.
		if (mFrontPaper != null) {
			mFrontPaper.setAttParentBasePtType(parentBasePoint);
			mFrontPaper.setAttBasePtType(basePoint);
			mFrontPaper.setAttOffset(new Point2D.Double(offset[0], offset[1]));
			mFrontPaper.resetLocation(1);
			if (mPressLayout.getAttIsBackCreated()) {
				mBackPaper.setAttParentBasePtType(parentBasePoint);
				mBackPaper.setAttBasePtType(basePoint);
				mBackPaper.setAttOffset(new Point2D.Double(offset[0], offset[1]));
				mBackPaper.resetLocation(1);
			}
		}
	}

	/**
	 * 進行中の面付けレイアウトの用紙穴有無を設定する。
	 * @param isHole
	 */
	public void setIsPunchedHole(boolean isHole) {
		// Both papers get the same punch-hole flag, the back only when the front paper exists and
		// the back is created.
		if (mFrontPaper != null) {
			mFrontPaper.setAttHavePunchHole(isHole);
			if (mPressLayout.getAttIsBackCreated()) {
				mBackPaper.setAttHavePunchHole(isHole);
			}
		}
	}


	/**
	 * 表面、及び裏面の無効印刷領域をセットする。（配列順は上下左右）
	 * @param oriArea
	 */
	public void setPaperInvalidArea(double[] oriArea) {
		// The front takes the four values as given, in the top, bottom, left, right order of this
		// method's javadoc; the back gets values derived from them by the front paper's
		// calcBackAreaValue instead of a plain copy.
		if (mFrontPaper != null) {
			// 表面の無効領域を設定
			mFrontPaper.setInvalidArea(oriArea);
			// 裏面は裏面用の無効領域を算出して設定
			if (mPressLayout.getAttIsBackCreated()) {
				double[] foldArea = mFrontPaper.calcBackAreaValue(oriArea);
				mBackPaper.setInvalidArea(foldArea);
			}
		}
	}

	/**
	 * 用紙方向を設定する。
	 * @param direction 用紙方向
	 */
	protected void setPaperDirection(int direction) {
		// One direction value is copied to both papers.
		if (mFrontPaper != null) {
			mFrontPaper.setDirection(direction);
			if (mPressLayout.getAttIsBackCreated()) {
				mBackPaper.setDirection(direction);
			}
		}
	}

	/**
	 * 用紙排版方向を設定する。
	 */
	protected void setPaperReverseGripper() {
		// Unlike the other setters, each paper takes its own surface's gripper flag, so front and
		// back can differ.
		if (mFrontPaper != null) {
			mFrontPaper.setChildReverseGripper(mPressLayout.getFrontSurface().getPaperReverseGripper());
			if (mPressLayout.getAttIsBackCreated()) {
				mBackPaper.setChildReverseGripper(mPressLayout.getBackSurface().getPaperReverseGripper());
			}
		}
	}

	/**
	 * 清丁線を設定する。
	 * @param cutLineList
	 * @param paper
	 */
	protected void setCutLine(List<CutLine> cutLineList, Paper paper) {
		// Replaces the paper's cut lines with the given list in list order; an empty list leaves
		// the paper with none.
		paper.clearCutLineList();
		for (int i = 0; i < cutLineList.size(); i++) {
			CutLine cutLine = cutLineList.get(i);
			paper.addCutLine(cutLine);
		}
	}

	/**
	 * 清丁線を設定する。
	 * @param cutLineList
	 * @param isFront
	 */
	protected void setCutLine(List<CutLine> cutLineList, boolean isFront) {

		// The front needs only a paper; the back also needs the back to be created, otherwise the
		// list is ignored.
		if (isFront) {
			if (mFrontPaper != null) {
				setCutLine(cutLineList, mFrontPaper);
			}
		} else {
			if (mPressLayout.getAttIsBackCreated()) {
				if (mBackPaper != null) {
					setCutLine(cutLineList, mBackPaper);
				}
			}
		}
	}

	/**
	 * 面の折りレイアウトを取得する
	 * @param side　0：表、1：裏
	 * @return
	 */
	protected FoldLayoutArea getFoldLayout(int side) {
		if (side == 0) {
			return mFrontFoldLayout;
		} else {
			return mBackFoldLayout;
		}
	}

	/**
	 * 面の折りレイアウトを設定する
	 * @param foldLayout
	 * @param side 0：表、1：裏
	 */
	protected void setFoldLayout(FoldLayoutArea foldLayout, int side) {
		// Updates both the surface node and the cached field for the chosen side.
		if (side == 0) {
			((PressSurface)(mPressLayout.getFrontSurface())).setNodeFoldLayout(foldLayout);
			mFrontFoldLayout = foldLayout;
		} else {
			((PressSurface)(mPressLayout.getBackSurface())).setNodeFoldLayout(foldLayout);
			mBackFoldLayout = foldLayout;
			// The back area is connected to the currently cached front area, so the front should
			// be set before the back for the link to point at the right object.
			mBackFoldLayout.setConnectObject(mFrontFoldLayout);
		}
	}

	/**
	 * 面を複製する
	 * @param clonedRefFold
	 * @return　複製された面
	 */
	protected Fold cloneFold(RefFold clonedRefFold) {
		// Default form that reuses an earlier copy of the same source fold when the ID table has
		// one.
		return cloneFold(clonedRefFold, false);
	}

	/**
	 * 面を複製する
	 * @param clonedRefFold 面配置（面の複製指示元)
	 * @param isRequestID true の場合、既存IDの流用をせずに複製する
	 * @return　複製された面
	 */
	protected Fold cloneFold(RefFold clonedRefFold, boolean isRequestID) {

		// 複製元Fold
		Fold clonedFold = clonedRefFold.getFold();
		// JobRootName
		String jobRootName =  clonedRefFold.getMJobRootName();
		// JobName
		String jobName = clonedRefFold.getMJobName();
		// ProductName
		String productName = clonedRefFold.getMProductName();
		// SectionName
		String sectionName = clonedRefFold.getMSectionName();
		// SignatureIndex
		long signatureIndex = clonedRefFold.getMSignatureIndex();

		// 流用可能なIDか
		long newID = -1;
		// Lookup key is job root, job, product, section, signature index and source fold ID; a hit
		// returns the earlier copy from the press document, so the same source fold placed twice
		// shares one Fold. isRequestID true always builds a new copy.
		if (!isRequestID) {
			newID = mIDTable.getSheetID(jobRootName, jobName, productName, sectionName, signatureIndex, clonedFold.getAttID());
			if (newID != -1) {
				return getFold(newID);
			}
		}

		// 複製対象の面から一連のGapInformation, GutterInformationを取得
		List<GutterInformation> gutterInfoList = new ArrayList<GutterInformation>();
		List<GapInformation> standardGapInfoList = new ArrayList<GapInformation>();
		List<GapInformation> customGapInfoList = new ArrayList<GapInformation>();

		// Collects each gutter information of the source fold once, plus the standard and custom
		// gaps they use, deduplicated by ID.
		getLinkGutterInfo(clonedFold, gutterInfoList, standardGapInfoList, customGapInfoList);

		// GapID
		long lastGapID = mPressDoc.getFoldList().getLastGapID();
		// Gap numbering continues from the fold list's last gap ID, lifted to at least
		// mInitGapInfoID.
		if (lastGapID < mInitGapInfoID) {
			lastGapID = mInitGapInfoID;
		}

		GapInformation tmpGapInfo = null;
		// Gaps already mapped in the ID table are reused; others are copied with ++lastGapID and
		// the pair recorded. Standard and custom gaps share one counter: from 1000, two standard
		// gaps and one custom gap get 1001, 1002 and 1003.
		for (GapInformation gapInfo : standardGapInfoList) {
			// 流用可能か確認
			if (mIDTable.getGapID(jobRootName, jobName, productName, sectionName, signatureIndex, gapInfo.getGapID()) == -1) {
				tmpGapInfo = new GapInformation(gapInfo);
				tmpGapInfo.setGapID(++lastGapID);

				// IDTableへ記録
				mIDTable.setGapID(jobRootName, jobName, productName, sectionName, signatureIndex, gapInfo.getGapID(), tmpGapInfo.getGapID());
				// 追加
				mPressDoc.getFoldList().addGapInformation(tmpGapInfo);
			}
		}

		// Custom gaps are keyed by their custom gap ID rather than the gap ID.
		for (GapInformation gapInfo : customGapInfoList) {
			// 流用可能か確認
			if (mIDTable.getCustomGapID(jobRootName, jobName, productName, sectionName, signatureIndex, gapInfo.getCustomGapID()) == -1) {
				tmpGapInfo = new GapInformation(gapInfo);
				tmpGapInfo.setCustomGapID(++lastGapID);

				// IDTableへ記録
				mIDTable.setCustomGapID(jobRootName, jobName, productName, sectionName, signatureIndex, gapInfo.getCustomGapID(), tmpGapInfo.getCustomGapID());
				// 追加
				mPressDoc.getFoldList().addGapInformation(tmpGapInfo);
			}
		}

		// GutterID
		GutterInformation tmpGutterInfo = null;
		// The floor is written back before generateGutterID runs, so new gutter IDs continue above
		// mInitGutterInfoID.
		long lastGutterID = mPressDoc.getFoldList().getLastGutterID();
		if (lastGutterID < mInitGutterInfoID) {
			lastGutterID = mInitGutterInfoID;
		}
		mPressDoc.getFoldList().setLastGutterID(lastGutterID);

		for (GutterInformation gutterInfo : gutterInfoList) {
			// 流用可能か確認
			if (mIDTable.getGutterID(jobRootName, jobName, productName, sectionName, signatureIndex, gutterInfo.getGutterID()) == -1) {
				// The copy gets a fresh gutter ID and its copied gap references are cleared, so
				// only the remapped gaps added below remain attached.
				tmpGutterInfo = new GutterInformation(gutterInfo);
				tmpGutterInfo.setGutterID(mPressDoc.getFoldList().generateGutterID());
				// IDTableへ記録
				mIDTable.setGutterID(jobRootName, jobName, productName, sectionName, signatureIndex, gutterInfo.getGutterID(), tmpGutterInfo.getGutterID());

				// 複製後のGapInfoの設定
				tmpGutterInfo.clear();
				// The second gap slot is only looked at when the first slot holds an ID above
				// zero; both are translated through the ID table to the gap copies added above.
				if (gutterInfo.getGapID()[0] > 0) {
					long newGapID = mIDTable.getGapID(jobRootName, jobName, productName, sectionName, signatureIndex, gutterInfo.getGapID()[0]);
					tmpGutterInfo.addGapInformation(true, mPressDoc.getFoldList().getGapInformationSpecifiedGapID(true, newGapID));
					if (gutterInfo.getGapID()[1] > 0) {
						newGapID = mIDTable.getGapID(jobRootName, jobName, productName, sectionName, signatureIndex, gutterInfo.getGapID()[1]);
						tmpGutterInfo.addGapInformation(true, mPressDoc.getFoldList().getGapInformationSpecifiedGapID(true, newGapID));
					}
				}
				// Custom gaps are reattached the same way, through the custom gap mapping.
				if (gutterInfo.getCustomID()[0] > 0) {
					long newGapID = mIDTable.getCustomGapID(jobRootName, jobName, productName, sectionName, signatureIndex, gutterInfo.getCustomID()[0]);
					tmpGutterInfo.addGapInformation(false, mPressDoc.getFoldList().getGapInformationSpecifiedGapID(false, newGapID));
					if (gutterInfo.getCustomID()[1] > 0) {
						newGapID = mIDTable.getCustomGapID(jobRootName, jobName, productName, sectionName, signatureIndex, gutterInfo.getCustomID()[1]);
						tmpGutterInfo.addGapInformation(false, mPressDoc.getFoldList().getGapInformationSpecifiedGapID(false, newGapID));
					}
				}

				// 追加
				mPressDoc.getFoldList().addGutterInformation(tmpGutterInfo);
			}
		}

		// 複製元の折を元に、折も複製
		Fold newFold = new Fold(clonedFold);


		// FoldのGutterにFoldListに新しく作成したGutterInfoを設定する
		for (int i = 0;  i < newFold.getMHorizontalGutterList().getGutterNum(); i++) {
			long newGutterID = mIDTable.getGutterID(jobRootName, jobName, productName, sectionName, signatureIndex, newFold.getHorizontalGutter(i).getMGutterID());
			newFold.getHorizontalGutter(i).setGutterInfo(mPressDoc.getFoldList().getGutterInformationSpecifiedGutterID(newGutterID));
			newFold.getHorizontalGutter(i).setGutterID(newGutterID);
		}
		for (int i = 0;  i < newFold.getMVerticalGutterList().getGutterNum(); i++) {
			long newGutterID = mIDTable.getGutterID(jobRootName, jobName, productName, sectionName, signatureIndex, newFold.getVerticalGutter(i).getMGutterID());
			newFold.getVerticalGutter(i).setGutterInfo(mPressDoc.getFoldList().getGutterInformationSpecifiedGutterID(newGutterID));
			newFold.getVerticalGutter(i).setGutterID(newGutterID);
		}

		// FoldのID群作成
		long lastID = mPressDoc.generateID();
		lastID = modifyAttID(newFold, lastID);
		mPressDoc.setAttLastGenerated(lastID);

		// IDTableへ記録
		mIDTable.setSheetID(jobRootName, jobName, productName, sectionName, signatureIndex, clonedFold.getAttID(), newFold.getAttID());

		// 子オブジェクトに新規IDを割り当てる
		List<FWObject> childList = new ArrayList<FWObject>();
		// Every child except page boxes (already numbered by modifyAttID) gets a fresh ID, and the
		// old-to-new pair is stored as an accessory mapping for linkOn to use later.
		newFold.getFWChildList(childList);
		for (FWObject clonedObject : childList) {
			if (!clonedObject.getNodeName().equals("PageBox")) {
				long oldID = clonedObject.getAttID();
				clonedObject.setAttID(mPressDoc.generateID());
				// IDTableへ記録
				mIDTable.setAccessoryID(jobRootName, jobName, productName, sectionName, signatureIndex, oldID, clonedObject.getAttID());
			}

			// FolioMarkの場合、objOriginOffsetを更新する
			if (clonedObject.getNodeName().equals("FolioMark")) {
				FolioMark folioMark = (FolioMark)clonedObject;
				Point2D.Double areaSize = folioMark.getAttAreaSize();
				// A folio mark with zero width or height gets an area size: with printing, the
				// print paper size, or the plate size when the paper size is missing or has a
				// zero; without printing, the RefFold's own size.
				if (areaSize.x == 0 || areaSize.y == 0) {
					double[] paperSize = null;
					if (mFlatting.isPrintSet()) {
						// 印刷を行う場合、Printsetting用紙サイズ
						paperSize = mFlatting.getPaperSize();
						if (paperSize == null || paperSize[0] == 0 || paperSize[1] == 0) {
							// なければ製版サイズ
							paperSize = mFlatting.getPlateSize();
						}
					} else {
						paperSize = new double[] {clonedRefFold.getAttSize().x, clonedRefFold.getAttSize().y};
					}
					folioMark.setAttAreaSize(new Point2D.Double(paperSize[0], paperSize[1]));
				}
				folioMark.updateObjOriginOffset();
			}
		}

		// リンクを処理
		if (clonedRefFold.isConnect()) {
			// The copy still carries the source partner's ID as its ref ID. If that partner has
			// not been copied yet, the copy is unlinked; when the partner is copied later, that
			// call finds this copy and links both sides.
			long newRefID = mIDTable.getSheetID(jobRootName, jobName, productName, sectionName, signatureIndex, newFold.getAttRefID());
			Fold newRefFold = null;
			if (newRefID == -1) {
				linkOff(newFold);
			} else {
				newRefFold = getFold(newRefID);
				linkOn(clonedRefFold, newFold, newRefFold);
			}
		}

		// The new fold joins the fold list only after linking, so getFold cannot return it while
		// its own links are resolved.
		mPressDoc.getFoldList().addFold(newFold);

		return newFold;
	}

	/**
	 * 折を削除する。<br>
	 * notDeleteFoldListに同じ折が含まれている場合は削除しない。
	 * @param clonedRefFold
	 * @param notDeleteFoldList 削除しない折のリスト
	 * @return
	 */
	protected boolean deleteFold(RefFold clonedRefFold, List<RefFold> notDeleteFoldList) {
		// A fold is kept when any entry of notDeleteFoldList refers to a Fold with the same ID;
		// the method returns true whether it deletes or keeps.
		if (notDeleteFoldList != null) {
			boolean canDelete = true;
			for (RefFold refFold: notDeleteFoldList) {
				if (clonedRefFold.getFold().getAttID() == refFold.getFold().getAttID()) {
					canDelete = false;
				}
			}
			if (!canDelete) {
				// 削除しない折なのでreturn
				return true;
			}
		}

		// 削除対象Fold
		Fold deleteFold = clonedRefFold.getFold();

		// 消す折に関わるGap, Guttersを抜き取っておく
		List<GutterInformation> gutterInfoList = new ArrayList<GutterInformation>();
		List<GapInformation> standardGapInfoList = new ArrayList<GapInformation>();
		List<GapInformation> customGapInfoList = new ArrayList<GapInformation>();

		// Gutters and gaps are gathered before deletion because the fold's gutter lists are
		// cleared in the loop below.
		getLinkGutterInfo(deleteFold, gutterInfoList, standardGapInfoList, customGapInfoList);

		// 削除
		int size = mPressDoc.getFoldList().getFoldNum();
		// Only the first fold with a matching ID is removed; the method returns right after
		// handling it.
		for (int i = 0; i < size; i++) {
			if (mPressDoc.getFoldList().getFold(i).getAttID() != deleteFold.getAttID()) {
				continue;
			}
			mPressDoc.getFoldList().getFold(i).getMHorizontalGutterList().clear();
			mPressDoc.getFoldList().getFold(i).getMVerticalGutterList().clear();
			// Links are dissolved with remove() before the fold leaves the list.
			mPressDoc.getFoldList().getFold(i).remove(); // リンク解除処理
			mPressDoc.getFoldList().deleteFold(i);
			// 不要になったGutter, Gapを削除
			for (GutterInformation gutterInfo : gutterInfoList) {
				int guttersize = mPressDoc.getFoldList().getGutterInformationNum();
				// The size is reread for each entry because every deletion shortens the list, and
				// the break prevents reading indexes that have shifted.
				for (int j = 0; j < guttersize; j++) {
					if (mPressDoc.getFoldList().getGutterInformation(j).getGutterID() == gutterInfo.getGutterID()) {
						mPressDoc.getFoldList().deleteGutterInformation(j);
						break;
					}
				}
			}

			// Standard gap information is matched on gap ID and removed from the fold list.
			for (GapInformation gapInfo : standardGapInfoList) {
				int gapsize = mPressDoc.getFoldList().getGapInformationNum();
				for (int j = 0; j < gapsize; j++) {
					if (mPressDoc.getFoldList().getGapInformation(j).getGapID() == gapInfo.getGapID()) {
						mPressDoc.getFoldList().deleteGapInformation(j);
						break;
					}
				}
			}

			// Custom gaps are matched on custom gap ID, because that is the key they were
			// collected by.
			for (GapInformation gapInfo : customGapInfoList) {
				int gapsize = mPressDoc.getFoldList().getGapInformationNum();
				for (int j = 0; j < gapsize; j++) {
					if (mPressDoc.getFoldList().getGapInformation(j).getCustomGapID() == gapInfo.getCustomGapID()) {
						mPressDoc.getFoldList().deleteGapInformation(j);
						break;
					}
				}
			}

			// Reaching this point means the fold was found and its gutters and gaps were removed.
			return true;
		}


		return true;
	}

	/**
	 * 折に紐づいているGutter, Gapを取得する(重複を省く)
	 * @param targetFold
	 * @param gutterInfoList
	 * @param normalGapInfoList
	 * @param customGapInfoList
	 * @return
	 */
	private boolean getLinkGutterInfo(Fold targetFold,
			List<GutterInformation> gutterInfoList,
			List<GapInformation> normalGapInfoList,
			List<GapInformation> customGapInfoList
			)
	{

		// Gutters
		GutterInformation gutterInfo = null;
		GapInformation gapInfo = null;
		boolean isAlreadyadded = false;
		// Results are appended to the caller's lists, which are not cleared, so entries already
		// there also count as duplicates. For each new gutter, a gutter of type "Blank" takes the
		// Blank gap for both slots, and other types take Left for slot 0 and Right for slot 1.
		for (int i = 0; i < targetFold.getMHorizontalGutterList().getGutterNum(); i++) {
			gutterInfo = (targetFold.getHorizontalGutter(i).getMGutterInfo());
			isAlreadyadded = false;

			for (int j = 0; j < gutterInfoList.size(); j++) {
				if (gutterInfoList.get(j).getGutterID() == gutterInfo.getGutterID()) {
					isAlreadyadded = true;
					break;
				}
			}
			if (!isAlreadyadded) {
				gutterInfoList.add(gutterInfo);

				// Standard Gap
				if (gutterInfo.hasGapList()) {
					// Slot 0 of the gap ID array is only used when its ID is above zero; the gap
					// is then added unless one with the same gap ID is already in the list.
					if (gutterInfo.getGapID()[0] > 0) {
						isAlreadyadded = false;
						for (int j=0;j<normalGapInfoList.size();j++) {
							if (normalGapInfoList.get(j).getGapID() == gutterInfo.getGapID()[0]) {
								isAlreadyadded =true;
								break;
							}
						}
						if (!isAlreadyadded) {
							// Blank以外はLeft側のGap情報を取得
							if (gutterInfo.getMType().equals("Blank")) {
								// For "Blank" gutters both slots read the Blank-direction gap, so
								// a gap is taken from the Blank direction whichever slot is being
								// filled.
								gapInfo = gutterInfo.getGapInformation(true, GapList.WidthDirection.Blank);
							} else {
								gapInfo = gutterInfo.getGapInformation(true, GapList.WidthDirection.Left);
							}
							normalGapInfoList.add(gapInfo);
						}
					}
					if (gutterInfo.getGapID()[1] > 0) {
						isAlreadyadded = false;
						for (int j = 0; j < normalGapInfoList.size(); j++) {
							if (normalGapInfoList.get(j).getGapID() == gutterInfo.getGapID()[1]) {
								isAlreadyadded = true;
								break;
							}
						}
						if (!isAlreadyadded) {
							if (gutterInfo.getMType().equals("Blank")) {
								gapInfo = gutterInfo.getGapInformation(true, GapList.WidthDirection.Blank);
							} else {
								gapInfo = gutterInfo.getGapInformation(true, GapList.WidthDirection.Right);
							}
							normalGapInfoList.add(gapInfo);
						}
					}
				}

				// Custom Gap
				if (gutterInfo.hasCustomGapList()) {
					if (gutterInfo.getCustomID()[0] > 0) {
						// すでに追加ずみかどうか
						isAlreadyadded = false;
						for (int j = 0; j < customGapInfoList.size(); j++) {
							if (customGapInfoList.get(j).getCustomGapID() == gutterInfo.getCustomID()[0]) {
								isAlreadyadded = true;
								break;
							}
						}
						if (!isAlreadyadded) {
							// Blank以外はLeft側のGap情報を取得
							if (gutterInfo.getMType().equals("Blank")) {
								gapInfo = gutterInfo.getGapInformation(false, GapList.WidthDirection.Blank);
							} else {
								gapInfo = gutterInfo.getGapInformation(false, GapList.WidthDirection.Left);
							}
							customGapInfoList.add(gapInfo);
						}
					}
					if (gutterInfo.getCustomID()[1] > 0) {
						// すでに追加ずみかどうか
						isAlreadyadded = false;
						for (int j = 0; j < customGapInfoList.size(); j++) {
							if (customGapInfoList.get(j).getCustomGapID() == gutterInfo.getCustomID()[1]) {
								isAlreadyadded = true;
								break;
							}
						}
						if (!isAlreadyadded) {
							if (gutterInfo.getMType().equals("Blank")) {
								gapInfo = gutterInfo.getGapInformation(false, GapList.WidthDirection.Blank);
							} else {
								gapInfo = gutterInfo.getGapInformation(false, GapList.WidthDirection.Right);
							}
							customGapInfoList.add(gapInfo);
						}
					}
				}
			}
		}

		// Vertical gutters go through the same steps, writing into the same lists, so a gutter or
		// gap shared with a horizontal gutter appears only once.
		for (int i = 0; i < targetFold.getMVerticalGutterList().getGutterNum(); i++) {
			gutterInfo = (targetFold.getVerticalGutter(i).getMGutterInfo());
			isAlreadyadded = false;

			for (int j = 0; j < gutterInfoList.size(); j++) {
				if (gutterInfoList.get(j).getGutterID() == gutterInfo.getGutterID()) {
					isAlreadyadded = true;
					break;
				}
			}
			if (!isAlreadyadded) {
				gutterInfoList.add(gutterInfo);

				// Standard Gap
				if (gutterInfo.hasGapList()) {
					if (gutterInfo.getGapID()[0] > 0) {
						isAlreadyadded = false;
						for (int j=0;j<normalGapInfoList.size();j++) {
							if (normalGapInfoList.get(j).getGapID() == gutterInfo.getGapID()[0]) {
								isAlreadyadded =true;
								break;
							}
						}
						if (!isAlreadyadded) {
							if (gutterInfo.getMType().equals("Blank")) {
								gapInfo = gutterInfo.getGapInformation(true, GapList.WidthDirection.Blank);
							} else {
								gapInfo = gutterInfo.getGapInformation(true, GapList.WidthDirection.Left);
							}
							normalGapInfoList.add(gapInfo);
						}
					}
					if (gutterInfo.getGapID()[1] > 0) {
						isAlreadyadded = false;
						for (int j = 0; j < normalGapInfoList.size(); j++) {
							if (normalGapInfoList.get(j).getGapID() == gutterInfo.getGapID()[1]) {
								isAlreadyadded = true;
								break;
							}
						}
						if (!isAlreadyadded) {
							if (gutterInfo.getMType().equals("Blank")) {
								gapInfo = gutterInfo.getGapInformation(true, GapList.WidthDirection.Blank);
							} else {
								gapInfo = gutterInfo.getGapInformation(true, GapList.WidthDirection.Right);
							}
							normalGapInfoList.add(gapInfo);
						}
					}
				}

				// Custom Gap
				if (gutterInfo.hasCustomGapList()) {
					if (gutterInfo.getCustomID()[0] > 0) {
						// すでに追加ずみかどうか
						isAlreadyadded = false;
						for (int j = 0; j < customGapInfoList.size(); j++) {
							if (customGapInfoList.get(j).getCustomGapID() == gutterInfo.getCustomID()[0]) {
								isAlreadyadded = true;
								break;
							}
						}
						if (!isAlreadyadded) {
							// Blank以外はLeft側のGap情報を取得
							if (gutterInfo.getMType().equals("Blank")) {
								gapInfo = gutterInfo.getGapInformation(false, GapList.WidthDirection.Blank);
							} else {
								gapInfo = gutterInfo.getGapInformation(false, GapList.WidthDirection.Left);
							}
							customGapInfoList.add(gapInfo);
						}
					}
					if (gutterInfo.getCustomID()[1] > 0) {
						// すでに追加ずみかどうか
						isAlreadyadded = false;
						for (int j = 0; j < customGapInfoList.size(); j++) {
							if (customGapInfoList.get(j).getCustomGapID() == gutterInfo.getCustomID()[1]) {
								isAlreadyadded = true;
								break;
							}
						}
						if (!isAlreadyadded) {
							if (gutterInfo.getMType().equals("Blank")) {
								gapInfo = gutterInfo.getGapInformation(false, GapList.WidthDirection.Blank);
							} else {
								gapInfo = gutterInfo.getGapInformation(false, GapList.WidthDirection.Right);
							}
							customGapInfoList.add(gapInfo);
						}
					}
				}
			}
		}

		// The result is true on every path; callers use the filled lists.
		return true;
	}

	/**
	 * OriginIDと流用IDのセットを作成して、リンクを張り直す
	 * @param clonedRefFold　複製元FrontFold
	 * @param newRefFold　複製されたFrontFold
	 */
	protected void modifyObjectListAttID(RefFold clonedRefFold, RefFold newRefFold) {

		// Gives each anchor child of the source RefFold a fresh ID in place, records old-to-new in
		// the ID table, and repoints any child of newRefFold whose ref ID held the old ID.
		FWObjectList clonedChildList = (FWObjectList) clonedRefFold.getNodeAnchorList();
		FWObject clonedObject = null;
		FWObject newChild = null;
		FWObjectList newRefFoldList = null;
		long clonedAttID = 0;
		long newAttID = 0;

		// Job, Product, Section, SignatureIndex
		String jobRootName = clonedRefFold.getMJobRootName();
		String jobName = clonedRefFold.getMJobName();
		String productName = clonedRefFold.getMProductName();
		String sectionName = clonedRefFold.getMSectionName();
		long signatureIndex = clonedRefFold.getMSignatureIndex();

		// Each source child is compared against every child of newRefFold, so the work grows with
		// the product of both list sizes.
		for (int i = 0; i < clonedChildList.getNodeList().size(); i++) {
			clonedObject = (FWObject) clonedChildList.getNodeList().get(i);
			clonedAttID = clonedObject.getAttID();

			// 新たにGenerate
			clonedObject.setAttID(generateID());
			// The new ID is read back after assignment so the mapping, the repointing and the back
			// link all use the same value.
			newAttID = clonedObject.getAttID();

			// IDTableに記録
			mIDTable.setAccessoryID(jobRootName, jobName, productName, sectionName, signatureIndex, clonedAttID, newAttID);

			// 複製先RefFoldの子オブジェクトのリンク先を新IDに付け替える
			if (newRefFold != null) {
				// The reverse link is only set when a child of newRefFold referenced the old ID;
				// unmatched source children keep their previous ref ID.
				newRefFoldList = (FWObjectList) newRefFold.getNodeAnchorList();
				for (int k = 0; k < newRefFoldList.getNodeList().size(); k++) {
					newChild = (FWObject) newRefFoldList.getNodeList().get(k);
					if (newChild.getAttRefID() == clonedAttID) {
						newChild.setAttRefID(clonedObject.getAttID());
						clonedObject.setAttRefID(newChild.getAttID());
					}
				}
			}
		}
	}

	/**
	 * 折オブジェクトの新規ID作成。ページボックスも含む。
	 * @param targetFold
	 * @param lastID
	 * @return
	 */
	private long modifyAttID(Fold targetFold, long lastID) {
		// Foldの新ID。
		targetFold.setAttID(lastID);

		// PageBox
		for (int i = 0; i < targetFold.getMNumberUp().getX(); i++) {
			for (int j = 0; j < targetFold.getMNumberUp().getY(); j++) {
				getPageBox(targetFold, i, j).setAttID(++lastID);
			}
		}

		// Gutter
		for (int i = 0; i < targetFold.getMHorizontalGutterList().getGutterNum(); i++) {
			targetFold.getHorizontalGutter(i).setAttID(++lastID);
		}
		for (int i = 0; i < targetFold.getMVerticalGutterList().getGutterNum(); i++) {
			targetFold.getVerticalGutter(i).setAttID(++lastID);
		}

		return lastID;
	}

	/**
	 * IDを指定して折を取得する
	 * @param attID
	 * @return
	 */
	private Fold getFold(long attID) {
		// Linear search over the press document's folds by ID; null when none matches.
		int size = 0;
		Fold retFold = null;
		size = mPressDoc.getFoldNum();
		for (int i = 0; i < size; i++) {
			retFold = mPressDoc.getFold(i);
			if (attID == retFold.getAttID()) {
				return retFold;
			}
		}
		return null;
	}

	/**
	* 指定されたアクセサリを取得する
	* @param fold
	* @param accessoryAttID
	* @return
	*/
	private FWObject getObject(Fold fold, long accessoryAttID) {
		// Searches all FW children of the fold for the given ID and returns the first match, or
		// null.
		List<FWObject> accessoryList = new ArrayList<FWObject>();
		fold.getFWChildList(accessoryList);
		for (FWObject object : accessoryList) {
			if (object.getAttID() == accessoryAttID) {
				return object;
			}
		}
		return null;
	}

	/**
	 * 葉っぱオブジェクトのリンクを解除する。internal method
	 * @param newAttachFold
	 */
	private void linkOff(Fold newAttachFold) {
		// Clears the link on the fold, on every horizontal and vertical gutter and on every FW
		// child, leaving each with ref ID -1 and no connect object.
		newAttachFold.setAttRefID(-1);
		newAttachFold.setAttConnectObject(null);
		newAttachFold.setIsConnect(false);

		for (int i = 0; i < newAttachFold.getMHorizontalGutterList().getGutterNum(); i++) {
			newAttachFold.getHorizontalGutter(i).setAttRefID(-1);
			newAttachFold.getHorizontalGutter(i).setAttConnectObject(null);
			newAttachFold.getHorizontalGutter(i).setIsConnect(false);
		}

		for (int i = 0; i < newAttachFold.getMVerticalGutterList().getGutterNum(); i++) {
			newAttachFold.getVerticalGutter(i).setAttRefID(-1);
			newAttachFold.getVerticalGutter(i).setAttConnectObject(null);
			newAttachFold.getVerticalGutter(i).setIsConnect(false);
		}

		// 子オブジェクトのリンク解除
		List<FWObject> childList = new ArrayList<FWObject> ();
		newAttachFold.getFWChildList(childList);
		for (FWObject object : childList) {
			object.setAttRefID(-1);
			object.setAttConnectObject(null);
			object.setIsConnect(false);
		}
	}

	/**
	 * 葉っぱオブジェクトをリンクする
	 * @param baseRefFold
	 * @param newAttachFold
	 * @param newRefFold リンク先
	 */
	private void linkOn(RefFold baseRefFold, Fold newAttachFold, Fold newRefFold) {

		// JobRootName
		String jobRootName =  baseRefFold.getMJobRootName();
		// JobName
		String jobName = baseRefFold.getMJobName();
		// ProductName
		String productName = baseRefFold.getMProductName();
		// SectionName
		String sectionName = baseRefFold.getMSectionName();
		// SignatureIndex
		long signatureIndex = baseRefFold.getMSignatureIndex();

		// 対応面のオブジェクトとリンクさせる
		newAttachFold.setAttRefID(newRefFold.getAttID());
		newAttachFold.setAttConnectObject(newRefFold);
		newAttachFold.setIsConnect(true);
		newRefFold.setAttRefID(newAttachFold.getAttID());
		newRefFold.setAttConnectObject(newAttachFold);
		newRefFold.setIsConnect(true);

		// PageBox
		for (int i = 0; i < newAttachFold.getMNumberUp().getX(); i++) {
			// Page box (i, j) of one fold is paired with page box (i, j) of the other, in both
			// directions.
			for (int j = 0; j < newAttachFold.getMNumberUp().getY(); j++) {
				getPageBox(newAttachFold, i, j).setAttRefID(getPageBox(newRefFold, i, j).getAttID());
				getPageBox(newAttachFold, i, j).setAttConnectObject(getPageBox(newRefFold, i, j));
				getPageBox(newAttachFold, i, j).setIsConnect(true);

				getPageBox(newRefFold, i, j).setAttRefID(getPageBox(newAttachFold, i, j).getAttID());
				getPageBox(newRefFold, i, j).setAttConnectObject(getPageBox(newAttachFold, i, j));
				getPageBox(newRefFold, i, j).setIsConnect(true);
			}
		}

		// Gutter
		for (int i = 0; i < newAttachFold.getMHorizontalGutterList().getGutterNum(); i++) {
			// Gutters are paired by position in their lists, horizontal with horizontal and
			// vertical with vertical.
			newAttachFold.getHorizontalGutter(i).setAttRefID(newRefFold.getHorizontalGutter(i).getAttID());
			newAttachFold.getHorizontalGutter(i).setAttConnectObject(newRefFold.getHorizontalGutter(i));
			newAttachFold.getHorizontalGutter(i).setIsConnect(true);

			newRefFold.getHorizontalGutter(i).setAttRefID(newAttachFold.getHorizontalGutter(i).getAttID());
			newRefFold.getHorizontalGutter(i).setAttConnectObject(newAttachFold.getHorizontalGutter(i));
			newRefFold.getHorizontalGutter(i).setIsConnect(true);
		}
		for (int i = 0; i < newAttachFold.getMVerticalGutterList().getGutterNum(); i++) {
			newAttachFold.getVerticalGutter(i).setAttRefID(newRefFold.getVerticalGutter(i).getAttID());
			newAttachFold.getVerticalGutter(i).setAttConnectObject(newRefFold.getVerticalGutter(i));
			newAttachFold.getVerticalGutter(i).setIsConnect(true);

			newRefFold.getVerticalGutter(i).setAttRefID(newAttachFold.getVerticalGutter(i).getAttID());
			newRefFold.getVerticalGutter(i).setAttConnectObject(newAttachFold.getVerticalGutter(i));
			newRefFold.getVerticalGutter(i).setIsConnect(true);
		}

		// 子オブジェクトは流用IDテーブルからリンク先を取得してリンクし直す
		List<FWObject> childList = new ArrayList<FWObject>();
		// Children still hold the source partner's accessory ID as their ref ID; it is translated
		// through the accessory mapping to the copy inside newRefFold.
		newAttachFold.getFWChildList(childList);

		// AnchorList
		for (FWObject newAttachChild : childList) {
			// Page boxes are skipped because the loop above has already paired them by position.
			if (!newAttachChild.getNodeName().equals("PageBox")) {
				if (newAttachChild.isConnect()) {
					// Only children that were connected are rewired; when the translated ID is not
					// found in newRefFold, the child is unlinked.
					long newID = mIDTable.getAccessoryID(jobRootName, jobName, productName, sectionName, signatureIndex, newAttachChild.getAttRefID());
					FWObject newRefChild = getObject(newRefFold, newID);
					if (newRefChild != null) {
						newAttachChild.setAttRefID(newRefChild.getAttID());
						newAttachChild.setAttConnectObject(newRefChild);
						newAttachChild.setIsConnect(true);
						newRefChild.setAttRefID(newAttachChild.getAttID());
						newRefChild.setAttConnectObject(newAttachChild);
						newRefChild.setIsConnect(true);
					} else {
						// リンク先が見つからなかった場合、リンクを解除する。
						newAttachChild.setAttRefID(-1);
						newAttachChild.setAttConnectObject(null);
						newAttachChild.setIsConnect(false);
					}
				}
			}
		}
	}

	/**
	 * FoldLayoutAreaをレイアウトに配置する。
	 * @param side
	 */
	protected void addFoldLayout(int side) {
		// A fold layout area is created only when the side has none; an existing one is left
		// untouched and the method returns early.
		Paper paper = getPaper(side);
		FoldLayoutArea foldLayout = getFoldLayout(side);
		// The new area gets a fresh ID, is registered on the surface and cache through
		// setFoldLayout, and is parented to the side's paper when one exists.
		if (foldLayout == null) {
			foldLayout = new FoldLayoutArea();
			foldLayout.setAttID(generateID());
			setFoldLayout(foldLayout, side);
			if (paper != null) {
				foldLayout.setFWParent(paper);
			}
		} else {
			return;
		}

		int basePtType = 0;
		double[] offset = null;

		// With printing, base point and offset come from the print setting; otherwise the base
		// point is the CENTER layout origin with a zero offset.
		if (mFlatting.getPrintSettingData().isPrintSet()) {
			basePtType = PressConst.LayoutBasePoint.get(mFlatting.getPrintSettingData().getLayoutBasePoint()).getID();
			offset = mFlatting.getPrintSettingData().getLayoutOffset();
		} else {
			// デフォルトは中央
			basePtType = PressConst.LayoutBasePoint.get(MediaTplProperty.LayoutOrigin.CENTER.getValue()).getID();
			offset = new double[] {0, 0};
		}
		// 表面
		if (side == 0) {
			// The front uses the base point and offset unchanged for both its own and its parent
			// base point.
			foldLayout.setFace("Front");
			foldLayout.setAttBasePtType(basePtType);
			foldLayout.setAttParentBasePtType(basePtType);
			foldLayout.setAttOffset(new Point2D.Double(offset[0], offset[1]));
		// 裏面
		} else {
			foldLayout.setFace("Back");
			// The back is mirrored against the front. E.g. base point 7 with offset (10, 5):
			// normal gripper gives reverseLeftRight(7) = 8 and offset (-10, 5); reversed gripper
			// gives reverseUpDown(7) = 5 and offset (10, -5).
			if (getPaperReverseGripper(side)) {
				// 用紙排版方向が逆方向の場合、上下着目を反転 + y方向の位置を反転
				foldLayout.setAttBasePtType(reverseUpDown(basePtType));
				foldLayout.setAttParentBasePtType(reverseUpDown(basePtType));
				foldLayout.setAttOffset(new Point2D.Double(offset[0], -offset[1]));
			} else {
				// 用紙排版方向が通常方向の場合、左右着目を反転 + x方向の位置を反転
				foldLayout.setAttBasePtType(reverseLeftRight(basePtType));
				foldLayout.setAttParentBasePtType(reverseLeftRight(basePtType));
				foldLayout.setAttOffset(new Point2D.Double(-offset[0], offset[1]));
			}
		}
	}

	/**
	 * 折をレイアウトに配置する。
	 * @param newRefFold　折
	 * @param side
	 */
	protected void addRefFold(RefFold newRefFold, int side) {
		// Expects a fold layout area on the side, so addFoldLayout must have run first.
		Paper paper = getPaper(side);
		FoldLayoutArea foldLayout = getFoldLayout(side);

		// 折レイアウトのオフセットを変更する
		double[] foldOffsetBuf = foldLayout.changeFoldLayoutOffset(newRefFold);

		// 折のオフセットを変更する
		foldLayout.changeRefFoldOffset(foldOffsetBuf);
		// The order matters: the layout offset change caused by the new fold is computed first,
		// existing folds are shifted by it, then the new fold's offset is set before it is added.
		foldLayout.setRefFoldOffset(newRefFold);

		foldLayout.addRefFold(newRefFold);

		// The layout is recomputed only after the fold is in its list, so the new fold is
		// included.
		foldLayout.changeFoldLayout();

		// 用紙に対する折レイアウトのオフセットを再計算する
		if (paper != null) {
			// Without a paper, the area's offset stays as it was after changeFoldLayout.
			foldLayout.setAttOffset(paper.calcFoldLayoutAreaOffset(foldLayout));
		}
	}


	/**
	 * DSS情報をセットする<br>
	 * @param newRefFold　配置する折
	 * @param foldPos DSSのFoldPosition
	 * @param side　表裏情報 0：表、1：裏
	 * @param isWorkBack まわし、両面の場合true
	 * @return
	 */
	protected boolean setCTM_DSS(RefFold newRefFold, FoldPosition foldPos, int side, boolean isWorkBack) {
		// Places a RefFold on the side's paper from a FoldPosition: rotation, then translation
		// from an absolute or a relative box, then a corner shift for the rotation. The side must
		// have a paper.
		double[] scale = new double[2]; // scale
		// 配置先用紙
		double[] paperCtm = getPaper(side).getAttCTM();
		double[] offsetForPaper = new double[2];
		double absFoldObjectPosX;
		double absFoldObjectPosY;
		int rotate = 0;
		double[] sizeIncludeMargin = new double[2];
		double[] absoluteObjectSize = null;

		// The rotation is stored on the RefFold and applied to its CTM before any position is
		// computed.
		rotate = foldPos.getRotate();

		// CTM entries 4 and 5 are the translation, so these are the paper's origin.
		offsetForPaper[0] = paperCtm[4];
		offsetForPaper[1] = paperCtm[5];

		// 折CTM
		double[] foldCtm = newRefFold.getAttCTM();
		// RefFold Rotate
		newRefFold.setMRotate(rotate);
		setRotate(rotate, foldCtm);
		// 折サイズ
		double[] foldSize = newRefFold.getMBaseFoldSize().clone();
		// The base fold size is swapped for 90 and 270, e.g. {200, 300} at 90 becomes {300, 200},
		// so all later arithmetic uses the rotated extent.
		foldSize = rotateSize(foldSize, rotate);

		// Marginまわり
		double[] margin = new double[4];
		// Margins are copied before the absolute branch rewrites foldPos's own margin entries;
		// index 2 is added on the low-x side, 1 on the low-y side, 3 on the high-x side and 0 on
		// the high-y side.
		margin[0] = foldPos.getMargin()[0];
		margin[1] = foldPos.getMargin()[1];
		margin[2] = foldPos.getMargin()[2];
		margin[3] = foldPos.getMargin()[3];

		// 絶対座標指定
		double[] boxPos = foldPos.getAbsoluteBox();
		// An absolute box is {x1, y1, x2, y2}. On the front, the leftover space is written back
		// into foldPos: box {0, 0, 500, 400}, fold {200, 300}, margins [2] = 10 and [1] = 20 give
		// position (10, 20), margin[3] = 500 − 210 = 290 and margin[0] = 400 − 320 = 80.
		if (boxPos != null && boxPos.length == 4) {
			if (side==0) {
				// Bleedboxの左下(x1,y1)
				absFoldObjectPosX = boxPos[0] + margin[2];
				absFoldObjectPosY = boxPos[1] + margin[1];
				// Marginの右上(x2,y2)
				foldPos.getMargin()[3] = boxPos[2] - boxPos[0] - (foldSize[0] + foldPos.getMargin()[2]);
				foldPos.getMargin()[0] = boxPos[3] - boxPos[1] - (foldSize[1] + foldPos.getMargin()[1]);
			} else {
				// On the back, work-and-back mirrors in x from the box's right edge (x2 − width −
				// margin[3]); otherwise it mirrors in y from the top edge (y2 − height −
				// margin[0]).
				if (isWorkBack) {
					// y軸方向は同じで、x方向を反転する
					// foldPos.getAbsoluteBox()の右上(x2,y2)
					absFoldObjectPosX = boxPos[2] - foldSize[0] - margin[3];
					absFoldObjectPosY = boxPos[1] + margin[1];
				} else {
					// 裏面のFoldboxの左下
					absFoldObjectPosX = boxPos[0] +margin[2];
					absFoldObjectPosY = boxPos[3] - foldSize[1] - margin[0];
				}
			}
			// Absolute positions are relative to the paper, so the paper origin is added before
			// they become the fold's translation.
			absoluteObjectSize = new double[] {absFoldObjectPosX + paperCtm[4], absFoldObjectPosY + paperCtm[5] };

			foldCtm[4] = absoluteObjectSize[0];
			foldCtm[5] = absoluteObjectSize[1];
		} else {
			// 相対座標指定
			double[] relativeBox = foldPos.getRelativeBox();
			// 折にMarginを足しこんだもの
			sizeIncludeMargin[0] = foldSize[0] + margin[2] + margin[3];
			// Each placement cell is the fold plus its margins; a relative box spanning one unit
			// scales to exactly one cell.
			sizeIncludeMargin[1] = foldSize[1] + margin[1] + margin[0];

			// E.g. relativeBox {1, 0, 2, 1}, fold width 200 and 10 margin on each side: cell width
			// 220, scale 220, so x = 1·220 + 10 + paper x = 230 + paper x.
			scale[0] = (1 / (relativeBox[2] - relativeBox[0])) * sizeIncludeMargin[0];
			scale[1] = (1 / (relativeBox[3] - relativeBox[1])) * sizeIncludeMargin[1];

			foldCtm[4] = (relativeBox[0] / 1) * scale[0] + margin[2] + offsetForPaper[0];
			foldCtm[5] = (relativeBox[1] / 1) * scale[1] + margin[1] + offsetForPaper[1];
		}

		// The offset is taken before the rotation shift below, so it describes the unshifted
		// translation relative to the paper origin, paired with parent base point 7.
		newRefFold.setAttParentBasePtType(7);
		newRefFold.setAttOffset(new Point2D.Double(foldCtm[4] - offsetForPaper[0], foldCtm[5] - offsetForPaper[1]));
		// 回転
		switch (rotate) {
		// For rotation 0 the base point is 7; 90, 180 and 270 move the translation by the rotated
		// fold size and use base points 5, 6 and 8. Other angles leave both unchanged.
		case 0:
			newRefFold.setAttBasePtType(7);
			break;
		case 90:
			// 右上にずらす
			foldCtm[4] = foldCtm[4] + foldSize[0];
			// E.g. at 90 with rotated size {300, 200}, x moves by 300.
			newRefFold.setAttBasePtType(5);
			break;
		case 180:
			// 右下にずらす
			foldCtm[4] = foldCtm[4] + foldSize[0];
			foldCtm[5] = foldCtm[5] + foldSize[1];
			newRefFold.setAttBasePtType(6);
			break;
		case 270:
			// 左下にずらす
			foldCtm[5] = foldCtm[5] + foldSize[1];
			newRefFold.setAttBasePtType(8);
			break;
		}
		// The result is true on every path.
		return true;
	}

	/**
	 * Returns a new array; 90 and 270 swap width and height, and 0, 180 and any other angle keep
	 * the order.
	 */
	private double[] rotateSize(double[] size, int rotate) {
		double[] rotateSize = new double[] {size[0], size[1]};

		switch(rotate) {
			case 0:
			case 180:
				break;
			case 90:
			case 270:
				rotateSize[0] = size[1];
				rotateSize[1] = size[0];
				break;
		}
		return rotateSize;
	}

	/**
	 * 折レイアウトエリアの刷り領域、トンボオフセットをセットする。<br>
	 * 裏面は反転モードに応じて値を入れ替える。
	 * @param side
	 */
	protected void setFoldLayoutAreaBleedMargin(int side) {
		// The front always uses the print setting values as given; for the back, reverse mode 0
		// also uses them unchanged, 2 swaps entries 0 and 1, and any other mode swaps entries 2
		// and 3.
		FoldLayoutArea foldLayout = getFoldLayout(side);
		boolean isFront = false;
		boolean isInside = true;

		// 表面ならFront
		if (side == 0) {
			isFront = true;
		} else {
			// 裏面は反転モードに応じて設定する
			switch (mFlatting.getReverseMode()) {
			// E.g. bleed {1, 2, 3, 4}: mode 0 keeps it, mode 1 gives {1, 2, 4, 3} and mode 2 gives
			// {2, 1, 3, 4}; the margin box is rearranged the same way.
			case 0:
				isFront = true;
				break;
			case 2:
				isInside = false;
				break;
			default:
				break;
			}
		}
		// 刷り領域
		double[] bleedArea = new double[4];
		// トンボオフセット
		double[] margin = new double[4];

		if (isFront) {
			bleedArea[0] = mFlatting.getPrintSettingData().getLayoutBleed()[0];
			bleedArea[1] = mFlatting.getPrintSettingData().getLayoutBleed()[1];
			bleedArea[2] = mFlatting.getPrintSettingData().getLayoutBleed()[2];
			bleedArea[3] = mFlatting.getPrintSettingData().getLayoutBleed()[3];
			margin[0] = mFlatting.getPrintSettingData().getMarginBox()[0];
			margin[1] = mFlatting.getPrintSettingData().getMarginBox()[1];
			margin[2] = mFlatting.getPrintSettingData().getMarginBox()[2];
			margin[3] = mFlatting.getPrintSettingData().getMarginBox()[3];
		} else if (isInside) {
			// 左右を入れ替える
			bleedArea[0] = mFlatting.getPrintSettingData().getLayoutBleed()[0];
			bleedArea[1] = mFlatting.getPrintSettingData().getLayoutBleed()[1];
			bleedArea[2] = mFlatting.getPrintSettingData().getLayoutBleed()[3];
			bleedArea[3] = mFlatting.getPrintSettingData().getLayoutBleed()[2];
			margin[0] = mFlatting.getPrintSettingData().getMarginBox()[0];
			margin[1] = mFlatting.getPrintSettingData().getMarginBox()[1];
			margin[2] = mFlatting.getPrintSettingData().getMarginBox()[3];
			margin[3] = mFlatting.getPrintSettingData().getMarginBox()[2];
		} else {
			// 上下を入れ替える
			bleedArea[0] = mFlatting.getPrintSettingData().getLayoutBleed()[1];
			bleedArea[1] = mFlatting.getPrintSettingData().getLayoutBleed()[0];
			bleedArea[2] = mFlatting.getPrintSettingData().getLayoutBleed()[2];
			bleedArea[3] = mFlatting.getPrintSettingData().getLayoutBleed()[3];
			margin[0] = mFlatting.getPrintSettingData().getMarginBox()[1];
			margin[1] = mFlatting.getPrintSettingData().getMarginBox()[0];
			margin[2] = mFlatting.getPrintSettingData().getMarginBox()[2];
			margin[3] = mFlatting.getPrintSettingData().getMarginBox()[3];
		}
		// New arrays are built, so the print setting's own bleed and margin arrays are not
		// changed.
		foldLayout.setAttBleed(bleedArea);
		foldLayout.setMMargin(margin);
	}

	/**
	 * 面付けエラーの追加
	 * @return
	 */
	public EQImpFlattingError addErrorNumber(int sheetIndex, int side, int errorNo) {
		// The null resolves to the List overload, since a long parameter cannot take null, so this
		// error carries no object ID list.
		return addErrorNumber(sheetIndex, side, errorNo, null);
	}

	/**
	 * エラーの追加
	 * @param sheetIndex シートインデックス
	 * @param side 0：表、1：裏
	 * @param errorNo エラー番号
	 * @param objectID エラーを引き起こしたオブジェクトのID
	 * @return
	 */
	public EQImpFlattingError addErrorNumber(int sheetIndex, int side, int errorNo, long objectID) {


		List<Long> objectIDList = new ArrayList<Long>();
		// An objectID of 0 means "no object", giving an error with an empty ID list.
		if (objectID != 0) {
			objectIDList.add(objectID);
		}
		return addErrorNumber(sheetIndex, side, errorNo, objectIDList, null);
	}

	/**
	 * エラーの追加
	 * @param sheetIndex シートインデックス
	 * @param side 0：表、1：裏
	 * @param errorNo エラー番号
	 * @param objectIDList エラーを引き起こしたオブジェクトのID
	 * @return
	 */
	public EQImpFlattingError addErrorNumber(int sheetIndex, int side, int errorNo, List<Long> objectIDList) {
		return addErrorNumber(sheetIndex, side, errorNo, objectIDList, null);
	}

	/**
	 * エラーの追加
	 * @param sheetIndex シートインデックス
	 * @param side 0：表、1：裏
	 * @param errorNo エラー番号
	 * @param objectIDList エラーを引き起こしたオブジェクトのID
	 * @param errorString エラー文字列
	 * @return
	 */
	public EQImpFlattingError addErrorNumber(int sheetIndex, int side, int errorNo, List<Long> objectIDList, String errorString) {
		// The error is appended to the shared list and returned, so callers can keep adding object
		// IDs to the same entry.
		EQImpFlattingError addErr = new EQImpFlattingError(sheetIndex, side, errorNo);
		addErr.setObjectIDList(objectIDList);
		addErr.setErrorText(errorString);
		mErrorList.add(addErr);
		return addErr;
	}

	/**
	 * エラー数を取得する
	 * @return
	 */
	public int getErrorNum() {
		// Counts every error collected since the last clearFlattingError.
		return getFlattingErrorList().size();
	}

	/**
	 * エラー情報を初期化する。
	 */
	protected void clearFlattingError() {
		// Empties the shared list in place, which also empties it for anyone holding the list from
		// getFlattingErrorList.
		getFlattingErrorList().clear();
	}

	/**
	 * エラーリストを取得する
	 * @return
	 */
	protected List<EQImpFlattingError> getFlattingErrorList() {
		// Returns the live list, not a copy.
		return mErrorList;
	}

	/**
	 * すべての折が折レイアウトエリア内に収まっているか
	 * @param objAreaList
	 * @param side 0：表、1：裏
	 * @return
	 */
	protected boolean checkFoldLayoutArea(List<RefFold> objAreaList, int side) {
		// The area is {minX, minY, maxX, maxY} of the side's fold layout area, which must exist.
		double[] foldArea;
		Rectangle2D.Double refRect = getLayoutAreaRect(side);
		foldArea = new double[] {
				refRect.getMinX(),
				refRect.getMinY(),
				refRect.getMaxX(),
				refRect.getMaxY()
		};

		// Stops at the first fold that leaves the area; an empty list returns true. Each fold is
		// measured with its blank margin and over-fold included.
		for (int i = 0; i < objAreaList.size(); i++) {
			if (!checkArea(foldArea, objAreaList.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 引数１の領域に引数２の面がはみ出していないかをチェックする。
	 * @param paperArea
	 * @param refFold
	 * @return
	 */
	private boolean checkArea(double[] paperArea, RefFold refFold) {
		// Edges are compared after rounding to 12 decimals, so tiny float noise does not count as
		// overflow; e.g. a right edge of 100.0000000000001 rounds to 100 and fits a limit of 100.
		boolean ret = true;

		double[] foldArea = getFoldArea(refFold);
		// 端数処理
		paperArea = roundArea(paperArea);
		// Unlike containsRect, these comparisons use no tolerance beyond the rounding.
		foldArea = roundArea(foldArea);

		// 左を超えている
		if (paperArea[0]>foldArea[0]) {
			return false;
		}
		// 上を超えている
		if (paperArea[1]>foldArea[1]) {
			return false;
		}
		// 右を超えている
		if (paperArea[2]<foldArea[2]) {
			return false;
		}
		// 下を超えている
		if (paperArea[3]<foldArea[3]) {
			return false;
		}

		return ret;
	}

	/**
	 * 折の余白、かぶせを含めた面エリアを取得する。
	 * @param refFold
	 * @return
	 */
	private double[] getFoldArea(RefFold refFold) {
		// Returns {x1, y1, x2, y2} of the fold plus its blank margin and over-fold, placed at the
		// RefFold translation plus the fold's own translation; for 90 and 270 the fold's offsets
		// and width and height swap roles.
		double[] foldArea = new double[4];

		Fold fold = refFold.getFold();

		switch ((int) refFold.getMRotate()) {
		// E.g. RefFold x 100, fold x 5, margin[2] 3, over-fold[2] 2, width 50, margin[3] 3,
		// over-fold[3] 2: x1 = 100 + 5 − 5 = 100 and x2 = 100 + 5 + 50 + 5 = 160.
		case 0: // 0
			foldArea[0] = refFold.getAttCTM()[4] + fold.getAttCTM()[4] - fold.getMFoldBlankMargin()[2] - fold.getMFoldOverFold()[2];
			foldArea[1] = refFold.getAttCTM()[5] + fold.getAttCTM()[5] - fold.getMFoldBlankMargin()[1] - fold.getMFoldOverFold()[1];
			foldArea[2] = foldArea[0] + fold.getMFoldBlankMargin()[2] + fold.getMFoldOverFold()[2] + fold.getAttSize().x + fold.getMFoldBlankMargin()[3] + fold.getMFoldOverFold()[3];
			foldArea[3] = foldArea[1] + fold.getMFoldBlankMargin()[1] + fold.getMFoldOverFold()[1] + fold.getAttSize().y + fold.getMFoldBlankMargin()[0] + fold.getMFoldOverFold()[0];
			break;
		// At 90 the fold's y offset and its height extend to the left of the RefFold's x, while
		// its x offset moves along y.
		case 90:// 90
			foldArea[0] = refFold.getAttCTM()[4] - fold.getAttCTM()[5] - fold.getAttSize().y - fold.getMFoldBlankMargin()[0] - fold.getMFoldOverFold()[0];
			foldArea[1] = refFold.getAttCTM()[5] + fold.getAttCTM()[4] - fold.getMFoldBlankMargin()[2] - fold.getMFoldOverFold()[2];
			foldArea[2] = foldArea[0] + fold.getMFoldBlankMargin()[0] + fold.getMFoldOverFold()[0] + fold.getAttSize().y + fold.getMFoldBlankMargin()[1] + fold.getMFoldOverFold()[1];
			foldArea[3] = foldArea[1] + fold.getMFoldBlankMargin()[2] + fold.getMFoldOverFold()[2] + fold.getAttSize().x + fold.getMFoldBlankMargin()[3] + fold.getMFoldOverFold()[3];
			break;
		case 180: // 180
			foldArea[0] = refFold.getAttCTM()[4] - fold.getAttCTM()[4] - fold.getAttSize().x - fold.getMFoldBlankMargin()[3] - fold.getMFoldOverFold()[3];
			foldArea[1] = refFold.getAttCTM()[5] - fold.getAttCTM()[5] - fold.getAttSize().y - fold.getMFoldBlankMargin()[0] - fold.getMFoldOverFold()[0];
			foldArea[2] = foldArea[0] + fold.getMFoldBlankMargin()[2] + fold.getMFoldOverFold()[2] + fold.getAttSize().x + fold.getMFoldBlankMargin()[3] + fold.getMFoldOverFold()[3];
			foldArea[3] = foldArea[1] + fold.getMFoldBlankMargin()[1] + fold.getMFoldOverFold()[1] + fold.getAttSize().y + fold.getMFoldBlankMargin()[0] + fold.getMFoldOverFold()[0];
			break;
		// Angles other than the four listed leave the array at zeros.
		case 270: // 270
			foldArea[0] = refFold.getAttCTM()[4] + fold.getAttCTM()[5] - fold.getMFoldBlankMargin()[1] - fold.getMFoldOverFold()[1];
			foldArea[1] = refFold.getAttCTM()[5] - fold.getAttCTM()[4] - fold.getAttSize().x - fold.getMFoldBlankMargin()[3] - fold.getMFoldOverFold()[3];
			foldArea[2] = foldArea[0] + fold.getMFoldBlankMargin()[0] + fold.getMFoldOverFold()[0] + fold.getAttSize().y + fold.getMFoldBlankMargin()[1] + fold.getMFoldOverFold()[1];
			foldArea[3] = foldArea[1] + fold.getMFoldBlankMargin()[2] + fold.getMFoldOverFold()[2] + fold.getAttSize().x + fold.getMFoldBlankMargin()[3] + fold.getMFoldOverFold()[3];
			break;
		}

		// Margins and over-folds are added to the extent here, so the result is larger than
		// getRefFoldArea's.
		return foldArea;
	}

	/**
	 * 折配置の面エリアを取得する。
	 * @param refFold
	 * @return
	 */
	private double[] getRefFoldArea(RefFold refFold) {
		// Returns {x1, y1, x2, y2} of the RefFold alone, with its origin at its own translation
		// plus its parent's; rotation turns the box about that origin.
		double[] foldArea = new double[4];

		// The parent translation is added, so the RefFold must have an FW parent.
		double[] zeroPoint = new double[] {refFold.getAttCTM()[4] + refFold.getFWParent().getAttCTM()[4],
				refFold.getAttCTM()[5] + refFold.getFWParent().getAttCTM()[5] };
		Point2D.Double foldSize = refFold.getAttSize();

		switch ((int)refFold.getMRotate()) {
		case 0: // 0
			foldArea[0] = zeroPoint[0];
			foldArea[1] = zeroPoint[1];
			foldArea[2] = foldArea[0] + foldSize.x;
			foldArea[3] = foldArea[1] + foldSize.y;
			break;
		// E.g. origin (100, 50) and size {200, 300} at 90: x1 = 100 − 300 = −200, y1 = 50, x2 =
		// 100, y2 = 250.
		case 90:// 90
			foldArea[0] = zeroPoint[0] - foldSize.y;
			foldArea[1] = zeroPoint[1];
			foldArea[2] = foldArea[0] + foldSize.y;
			foldArea[3] = foldArea[1] + foldSize.x;
			break;
		case 180: // 180
			foldArea[0] = zeroPoint[0] - foldSize.x;
			foldArea[1] = zeroPoint[1] - foldSize.y;
			foldArea[2] = foldArea[0] + foldSize.x;
			foldArea[3] = foldArea[1] + foldSize.y;
			break;
		case 270: // 270
			foldArea[0] = zeroPoint[0];
			foldArea[1] = zeroPoint[1] - foldSize.x;
			foldArea[2] = foldArea[0] + foldSize.y;
			foldArea[3] = foldArea[1] + foldSize.x;
			break;
		}

		return foldArea;
	}

	/**
	 * 折の余白を除いたエリアを取得する
	 * @param refFold
	 * @return
	 */
	private double[] getRefFoldAreaNoMargin(RefFold refFold) {
		// Same as getRefFoldArea, but shrunk by the fold's blank margins; a RefFold without a Fold
		// is treated as having zero margins.
		double[] foldArea = new double[4];

		double[] zeroPoint = new double[] {refFold.getAttCTM()[4] + refFold.getFWParent().getAttCTM()[4],
				refFold.getAttCTM()[5] + refFold.getFWParent().getAttCTM()[5] };

		double[] foldOrder = new double[] {0, 0, 0, 0}; // 上下左右
		Fold fold = refFold.getFold();
		// E.g. rotation 0, origin (0, 0), size {200, 300}, margins {5, 6, 7, 8}: x1 = 7, y1 = 6,
		// x2 = 7 + 185 = 192, y2 = 6 + 289 = 295.
		if (fold != null) {
			foldOrder = fold.getMFoldBlankMargin();
		}

		Point2D.Double foldSize = refFold.getAttSize();

		switch ((int)refFold.getMRotate()) {
		case 0: // 0
			foldArea[0] = zeroPoint[0] + foldOrder[2];
			foldArea[1] = zeroPoint[1] + foldOrder[1];
			foldArea[2] = foldArea[0] + (foldSize.x - (foldOrder[2] + foldOrder[3])) ;
			foldArea[3] = foldArea[1] + (foldSize.y - (foldOrder[1] + foldOrder[0])) ;
			break;
		case 90:// 90
			foldArea[0] = zeroPoint[0] - foldSize.y + foldOrder[0];
			foldArea[1] = zeroPoint[1] + foldOrder[2];
			foldArea[2] = foldArea[0] + (foldSize.y - (foldOrder[1] + foldOrder[0]));
			foldArea[3] = foldArea[1] + (foldSize.x - (foldOrder[2] + foldOrder[3]));
			break;
		case 180: // 180
			foldArea[0] = zeroPoint[0] - foldSize.x + foldOrder[3];
			foldArea[1] = zeroPoint[1] - foldSize.y + foldOrder[0];
			foldArea[2] = foldArea[0] + (foldSize.x - (foldOrder[2] + foldOrder[3]));
			foldArea[3] = foldArea[1] + (foldSize.y - (foldOrder[1] + foldOrder[0]));
			break;
		case 270: // 270
			foldArea[0] = zeroPoint[0] + foldOrder[1];
			foldArea[1] = zeroPoint[1] - foldSize.x + foldOrder[3];
			foldArea[2] = foldArea[0] + (foldSize.y - (foldOrder[1] + foldOrder[0]));
			foldArea[3] = foldArea[1] + (foldSize.x - (foldOrder[2] + foldOrder[3]));
			break;
		}

		return foldArea;
	}

	/**
	 * 用紙が製版内に収まっているか、折レイアウトエリアの子オブジェクトが用紙内に収まっているかを調べる。
	 * @param sheetIndex シートインデックス
	 * @param side 0：表、1：裏
	 * @return
	 */
	protected boolean checkPaperArea(int sheetIndex, int side) {
		// The plate-versus-paper test is skipped when either rectangle has no positive size;
		// roundRect turns a missing plate or paper into a zero-size rectangle, which counts as
		// that case.
		Rectangle2D.Double plateRect = roundRect(getPlateRect(side));
		Rectangle2D.Double paperRect = roundRect(getPaperRect(side));
		if (plateRect.width > 0 && plateRect.height > 0 && paperRect.width > 0 && paperRect.height > 0
				&& !containsRect(plateRect, paperRect)) {
			// This error is added straight to the list rather than through addErrorNumber, so it
			// carries no object IDs, and the child check below is not reached.
			getFlattingErrorList().add(new EQImpFlattingError(sheetIndex, side, 11005));
			return false;
		}

		FoldLayoutArea foldLayout = getFoldLayout(side);
		if (foldLayout != null) {
			List childObjectList = foldLayout.getChildObjectList();
			List<Long> overFlowObjectIDList = new ArrayList<Long>();
			for (FWObject object : (List<FWObject>) childObjectList) {
				// 自動クリップのカラーバーは対象外
				if (object instanceof ColorBar && ((ColorBar) object).getAttAutoClip()) {
					// Color bars with automatic clipping are not tested against the paper.
					continue;
				}
				// Each child is measured without a RefFold; all children outside the paper go into
				// a single error 11001.
				Rectangle2D.Double objectRect = roundRect(getObjectRect(object, null));
				if (objectRect != null && !containsRect(paperRect, objectRect)) {
					overFlowObjectIDList.add(object.getAttID());
				}
			}
			if (overFlowObjectIDList.size() > 0) {
				addErrorNumber(sheetIndex, side, 11001, overFlowObjectIDList);
				return false;
			}
		}
		return true;
	}

	/**
	 * 折配置エリアがすべて用紙領域内にあるか、重ね合わせがないかを調べる。<br>
	 * 各折付属物がすべて用紙内に収まっているかを調べる。
	 * @param sheetIndex シートインデックス
	 * @param side 0：表、1：裏
	 * @return
	 */
	protected boolean checkFoldArea(int sheetIndex, int side) {
		// Tests each RefFold of the side against the paper, against the paper minus its invalid
		// area, for accessory overflow, and for overlap with every later RefFold. A missing fold
		// layout area or RefFold list returns true.
		boolean ret = true;

		FoldLayoutArea foldLayout = getFoldLayout(side);
		if (foldLayout == null) {
			return ret;
		}
		List<RefFold> refFoldList = foldLayout.getRefFoldList();
		if (refFoldList == null) {
			return ret;
		}

		Rectangle2D.Double paperRect = getPaperRect(side);
		paperRect = roundRect(paperRect);
		Rectangle2D.Double layoutAreaRect = getLayoutAreaRect(side);
		layoutAreaRect = roundRect(layoutAreaRect);
		Rectangle2D.Double foldRect = null;
		EQImpFlattingError foldOverFlowError = null;
		EQImpFlattingError foldOverlapError = null;
		EQImpFlattingError foldAccessoryOverFlowError = null;
		EQImpFlattingError foldGapError = null; // 余白無視時の重なりエラー

		List<Long> accessoryOverFlowaObjectIDList = new ArrayList<Long>(); // 用紙からはみ出したアクセサリのID
		List<Long> accessoryOverFlowaObjectIDList2 = new ArrayList<Long>(); // レイアウトエリアからはみ出したアクセサリのID
		Map<Long, EQImpFlattingError> refFoldOverFlowErrorMap = new HashMap<Long, EQImpFlattingError>();
		Map<Long, EQImpFlattingError> refFoldOverlapErrorMap = new HashMap<Long, EQImpFlattingError>();
		Map<Long, EQImpFlattingError> refFoldGapErrorMap = new HashMap<Long, EQImpFlattingError>(); // 余白無視時の重なりエラー
		Map<Long, EQImpFlattingError> foldObjectOverFlowErrorMap = new HashMap<Long, EQImpFlattingError>();
		// Errors are grouped per Fold ID through the maps, so RefFolds placing the same Fold add
		// their IDs to one shared error instead of raising new ones.
		for (int i=0; i<refFoldList.size(); i++) {
			RefFold refFold = refFoldList.get(i);
			// まず面が用紙からはみ出していないか
			double[] foldArea = getRefFoldArea(refFold);
			// getAreaRect already rounds the corners; roundRect rounds the resulting size and
			// position once more.
			foldRect = getAreaRect(foldArea); // 端数処理はここでする
			foldRect = roundRect(foldRect);
			if (!containsRect(paperRect, foldRect)) {
				foldOverFlowError = refFoldOverFlowErrorMap.get(refFold.getFold().getAttID());
				if (foldOverFlowError == null) {
					foldOverFlowError = addErrorNumber((int) refFold.getMSheetIndex(), side, 11000, refFold.getAttID());
					refFoldOverFlowErrorMap.put(refFold.getFold().getAttID(), foldOverFlowError);
				} else {
					foldOverFlowError.addObjectID(refFold.getAttID());
				}
			}

			// 印刷余白が設定されていれば余白分考慮した設定可能な領域内かもチェック
			double[] marginValues = getPaper(side).getInvalidArea();
			// The clone keeps paperRect unchanged while the margin rectangle is shrunk. E.g. paper
			// (0, 0, 600, 400) and invalid area {10, 20, 30, 40}: x = 30, width = 530, y = 20,
			// height = 370.
			Rectangle2D.Double marginRect = (Rectangle2D.Double) paperRect.clone();
			if (marginValues[0] > 0 || marginValues[1] > 0 || marginValues[2] > 0 || marginValues[3] > 0) {
				marginRect.x = marginRect.x + marginValues[2];
				marginRect.width = marginRect.width - (marginValues[2] + marginValues[3]);
				marginRect.y = marginRect.y + marginValues[1];
				marginRect.height = marginRect.height - (marginValues[0] + marginValues[1]);

				if (!containsRect(marginRect, foldRect)) {
					// 11002 shares the overflow map with 11000, so a Fold already holding an 11000
					// error gets this RefFold's ID added there instead of a separate 11002.
					foldOverFlowError = refFoldOverFlowErrorMap.get(refFold.getFold().getAttID());
					if (foldOverFlowError == null) {
						foldOverFlowError = addErrorNumber((int) refFold.getMSheetIndex(), side, 11002, refFold.getAttID());
						refFoldOverFlowErrorMap.put(refFold.getFold().getAttID(), foldOverFlowError);
					} else {
						foldOverFlowError.addObjectID(refFold.getAttID());
					}
				}
			}

			// アクセサリが用紙内に収まっているか
			if (!conatinsAllAccessory(paperRect, layoutAreaRect, refFold, accessoryOverFlowaObjectIDList, accessoryOverFlowaObjectIDList2)
					&& accessoryOverFlowaObjectIDList.size() > 0) {
				// conatinsAllAccessory clears and refills both ID lists on each call, so the lists
				// only hold the current RefFold's overflows.
				foldAccessoryOverFlowError = foldObjectOverFlowErrorMap.get(refFold.getFold().getAttID());
				if (foldAccessoryOverFlowError == null) {
					foldAccessoryOverFlowError = addErrorNumber((int) refFold.getMSheetIndex(), side, 11001, accessoryOverFlowaObjectIDList);
					foldObjectOverFlowErrorMap.put(refFold.getFold().getAttID(), foldAccessoryOverFlowError);
				} else {
					foldAccessoryOverFlowError.addObjectIDList(accessoryOverFlowaObjectIDList);
				}
			}
			// 印刷余白を除いた領域内にアクセサリが収まっているか
			if ((marginValues[0] > 0 || marginValues[1] > 0 || marginValues[2] > 0 || marginValues[3] > 0)
					&& !conatinsAllAccessory(marginRect, layoutAreaRect, refFold, accessoryOverFlowaObjectIDList, accessoryOverFlowaObjectIDList2)
					&& accessoryOverFlowaObjectIDList.size() > 0) {
				// The margin test reuses the same map as the paper test, so a Fold that already
				// has 11001 gets these IDs added to it rather than a new 11003.
				foldAccessoryOverFlowError = foldObjectOverFlowErrorMap.get(refFold.getFold().getAttID());
				if (foldAccessoryOverFlowError == null) {
					foldAccessoryOverFlowError = addErrorNumber((int) refFold.getMSheetIndex(), side, 11003, accessoryOverFlowaObjectIDList);
					foldObjectOverFlowErrorMap.put(refFold.getFold().getAttID(), foldAccessoryOverFlowError);
				} else {
					foldAccessoryOverFlowError.addObjectIDList(accessoryOverFlowaObjectIDList);
				}
			}

			// 他のrefFoldと重なっていないか
			boolean ignoreGap = mFlatting.getPrintSettingData().isIgnoreMargin();
			// Only later RefFolds are compared, so each pair is tested once; 4 RefFolds give 6
			// pairs.
			for (int j=i+1; j<refFoldList.size(); j++) {
				RefFold refFold2 = refFoldList.get(j);
				if (isOverlapedRefFold(refFold, refFold2, ignoreGap)) {
					// The overlap error is keyed by the first RefFold's Fold ID and both RefFold
					// IDs are added to it.
					foldOverlapError = refFoldOverlapErrorMap.get(refFold.getFold().getAttID());
					if (foldOverlapError == null) {
						foldOverlapError = addErrorNumber((int) refFold.getMSheetIndex(), side, 12000);
						refFoldOverlapErrorMap.put(refFold.getFold().getAttID(), foldOverlapError);
					}
					if (foldOverlapError != null) {
						foldOverlapError.addObjectID(refFold.getAttID());
						foldOverlapError.addObjectID(refFold2.getAttID());
					}

				}

				// With margins ignored, the overlap test above uses the areas without blank
				// margins, and this second test on the full areas records 11004 separately.
				if (ignoreGap) {
					if (isOverlapedRefFold(refFold, refFold2, false)) {
						foldGapError = refFoldGapErrorMap.get(refFold.getFold().getAttID());
						if (foldGapError == null) {
							foldGapError = addErrorNumber((int) refFold.getMSheetIndex(), side, 11004);
							refFoldGapErrorMap.put(refFold.getFold().getAttID(), foldGapError);
						}
						if (foldGapError != null) {
							foldGapError.addObjectID(refFold.getAttID());
							foldGapError.addObjectID(refFold2.getAttID());
						}
					}

				}
			}

		}

		// Each error variable is only assigned in a failing branch and is then non-null, so any
		// error recorded in the loop makes the result false.
		if (foldOverFlowError != null ||
			foldOverlapError != null ||
			foldAccessoryOverFlowError != null ||
			foldGapError != null) {
			ret = false;
		}

		return ret;
	}
	/**
	 * 折配置エリアがすべて用紙領域内にあるか、重ね合わせがないかを調べる。<br>
	 * 各折付属物がすべて用紙内またはレイアウトエリア内にあるかを調べる。
	 * @param sheetIndex シートインデックス
	 * @param refFoldList チェック対象のRefFoldリスト
	 * @param side 0：表、1：裏
	 * @return
	 */
	protected boolean checkFoldArea(int sheetIndex, List<RefFold> refFoldList, int side) {

		// Passing null for the grid makes checkFoldOverlap compare neighbours in list order.
		return checkFoldArea(sheetIndex, refFoldList, side, null);
	}

	/**
	 * 折配置エリアがすべて用紙領域内にあるか、重ね合わせがないかを調べる。<br>
	 * 各折付属物がすべて用紙内またはレイアウトエリア内にあるかを調べる。
	 * @param sheetIndex シートインデックス
	 * @param refFoldList チェック対象のRefFoldリスト
	 * @param side 0：表、1：裏
	 * @param lineColumnNum {column, line}
	 * @return
	 */
	protected boolean checkFoldArea(int sheetIndex, List<RefFold> refFoldList, int side, int[] lineColumnNum) {

		// All three checks run even after one fails, so every kind of error is recorded in a
		// single pass.
		boolean ret = true;

		if (!checkRefFoldArea(sheetIndex, refFoldList, side)) {
			// 面が用紙エリアからはみ出している
			ret = false;
		}
		if (!checkFoldOverlap(sheetIndex, refFoldList, side, lineColumnNum)) {
			// 同じレイアウト上に折が重複して配置されている場合はエラーとする
			ret = false;
		}

		if (!checkAccessoryArea(sheetIndex, refFoldList, side)) {
			// アクセサリがはみだしている
			ret = false;
		}
		return ret;
	}

	/**
	 * 折配置エリアがすべて用紙領域内にあるかを調べる。
	 * @param sheetIndex シートインデックス
	 * @param refFoldList チェック対象のRefFoldリスト
	 * @param side 0：表、1：裏
	 * @return
	 */
	protected boolean checkRefFoldArea(int sheetIndex, List<RefFold> refFoldList, int side) {
		// All RefFolds outside the paper share one 11000 error under the given sheetIndex, unlike
		// checkFoldArea, which takes the sheet index from each RefFold.
		boolean ret = true;

		Rectangle2D.Double paperRect = getPaperRect(side);
		paperRect = roundRect(paperRect);
		Rectangle2D.Double foldRect = null;
		EQImpFlattingError foldOverFlowError = null;
		EQImpFlattingError foldOverlapError = null;

		for (RefFold refFold : refFoldList) {
			double[] foldArea = getRefFoldArea(refFold);
			foldRect = getAreaRect(foldArea); // 端数処理はここでする
			foldRect = roundRect(foldRect);
			if (!containsRect(paperRect, foldRect)) {
				// Each RefFold outside the paper is also printed to standard error with its
				// rounded corners.
				System.err.println("[out Paper] RefFold: [x1:" + foldRect.x + ", y1:" + foldRect.y
						+ ", x2:" + foldRect.getMaxX() + ", y2:" + foldRect.getMaxY() + "]");
				if (foldOverFlowError == null) {
					foldOverFlowError = addErrorNumber(sheetIndex, side, 11000, refFold.getAttID());
				} else {
					foldOverFlowError.addObjectID(refFold.getAttID());
				}
			}

		}

		if (foldOverFlowError != null ||
			foldOverlapError != null)	{
			ret = false;
		}

		return ret;
	}

	/**
	 * 用紙領域を取得する
	 * @param side 0：表、1：裏
	 * @return
	 */
	protected Rectangle2D.Double getPaperRect(int side) {
		// Only the CTM's translation is used with the size, so any rotation or scale in the
		// paper's CTM is not reflected; null when the side has no paper.
		Rectangle2D.Double paperRect = null;
		Paper paper = getPaper(side);
		if (paper != null) {
			double[] ctm = paper.getAttCTM();
			Point2D.Double size = paper.getAttSize();
			paperRect = new Rectangle2D.Double(ctm[4], ctm[5], size.x, size.y);
		}
		return paperRect;
	}

	/**
	 * 製版領域を取得する
	 * @param side 0：表、1：裏
	 * @return
	 */
	protected Rectangle2D.Double getPlateRect(int side) {
		// Built like getPaperRect from the plate's translation and size; null when the side has no
		// plate.
		Rectangle2D.Double plateRect = null;
		Plate plate = getPlate(side);
		if (plate != null) {
			double[] ctm = plate.getAttCTM();
			Point2D.Double size = plate.getAttSize();
			plateRect = new Rectangle2D.Double(ctm[4], ctm[5], size.x, size.y);
		}
		return plateRect;
	}

	/**
	 * 折レイアウトエリアを取得する
	 * @param side 0：表、1：裏
	 * @return
	 */
	protected Rectangle2D.Double getLayoutAreaRect(int side) {
		// Unlike the paper and plate versions, there is no null check, so the side must have a
		// fold layout area.
		Rectangle2D.Double layoutRect = null;
		FoldLayoutArea layoutArea = getFoldLayout(side);
		double[] ctm = layoutArea.getAttCTM();
		Point2D.Double size = layoutArea.getAttSize();
		layoutRect = new Rectangle2D.Double(ctm[4], ctm[5], size.x, size.y);
		return layoutRect;
	}

	/**
	 * 面エリアを端数処理してRectangle2D.Doubleで取得する
	 * @param foldArea
	 * @return
	 */
	protected Rectangle2D.Double getAreaRect(double[] foldArea) {

		// setFrameFromDiagonal orders the corners, so an area with x1 > x2 still gives a positive
		// width.
		double[] foldTbArea = roundArea(foldArea);

		Rectangle2D.Double rect = new Rectangle2D.Double();
		rect.setFrameFromDiagonal(foldTbArea[0], foldTbArea[1], foldTbArea[2], foldTbArea[3]);

		return rect;
	}

	/**
	 * 隣り合う折同士が重なっていないかを調べる。
	 * @param sheetIndex シートインデックス
	 * @param refFoldList チェック対象のRefFoldリスト
	 * @param side 0：表、1：裏
	 * @param lineColumnNum {column, line}。nullの場合はリスト順で隣り合う折を調べる
	 * @return
	 */
	protected boolean checkFoldOverlap(int sheetIndex, List<RefFold> refFoldList, int side, int[] lineColumnNum) {
		// With no grid, only consecutive list entries are compared, e.g. 3 RefFolds give pairs (0,
		// 1) and (1, 2).
		EQImpFlattingError foldOverlapError = null;
		EQImpFlattingError foldGapError = null;
		boolean ignoreGap = mFlatting.getPrintSettingData().isIgnoreMargin();
		if (lineColumnNum == null) {
			for (int i = 0; i < refFoldList.size() - 1; i++) {
				if (isOverlapedRefFold(refFoldList.get(i), refFoldList.get(i + 1), ignoreGap)) {
					if (foldOverlapError == null) {
						foldOverlapError = addErrorNumber(sheetIndex, side, 12000);
					}
					if (foldOverlapError != null) {
						foldOverlapError.addObjectID(refFoldList.get(i).getAttID());
						foldOverlapError.addObjectID(refFoldList.get(i + 1).getAttID());
					}
				}
				if (ignoreGap && isOverlapedRefFold(refFoldList.get(i), refFoldList.get(i + 1), false)) {
					if (foldGapError == null) {
						foldGapError = addErrorNumber(sheetIndex, side, 11004);
					}
					if (foldGapError != null) {
						foldGapError.addObjectID(refFoldList.get(i).getAttID());
						foldGapError.addObjectID(refFoldList.get(i + 1).getAttID());
					}
				}
			}
		} else if (lineColumnNum[0] >= 2 || lineColumnNum[1] >= 2) {
			// 横方向に隣り合う折
			for (int line = 0; line < lineColumnNum[1]; line++) {
				// The grid is {columns, lines}, stored row by row; horizontal neighbours are index
				// and index + 1 within one line. E.g. 3 columns and 2 lines give (0, 1), (1, 2),
				// (3, 4), (4, 5).
				for (int column = 0; column < lineColumnNum[0] - 1; column++) {
					int index = line * lineColumnNum[0] + column;
					if (isOverlapedRefFold(refFoldList.get(index), refFoldList.get(index + 1), ignoreGap)) {
						if (foldOverlapError == null) {
							foldOverlapError = addErrorNumber(sheetIndex, side, 12000);
						}
						if (foldOverlapError != null) {
							foldOverlapError.addObjectID(refFoldList.get(index).getAttID());
							foldOverlapError.addObjectID(refFoldList.get(index + 1).getAttID());
						}
					}
					if (ignoreGap && isOverlapedRefFold(refFoldList.get(index), refFoldList.get(index + 1), false)) {
						if (foldGapError == null) {
							foldGapError = addErrorNumber(sheetIndex, side, 11004);
						}
						if (foldGapError != null) {
							foldGapError.addObjectID(refFoldList.get(index).getAttID());
							foldGapError.addObjectID(refFoldList.get(index + 1).getAttID());
						}
					}
				}
			}
			// 縦方向に隣り合う折
			for (int column = 0; column < lineColumnNum[0]; column++) {
				// Vertical neighbours are one row apart, index and index + columns: (0, 3), (1,
				// 4), (2, 5) for the 3×2 grid. The list must hold at least columns × lines
				// RefFolds.
				for (int line = 0; line < lineColumnNum[1] - 1; line++) {
					int index = line * lineColumnNum[0] + column;
					if (isOverlapedRefFold(refFoldList.get(index), refFoldList.get(index + lineColumnNum[0]), ignoreGap)) {
						if (foldOverlapError == null) {
							foldOverlapError = addErrorNumber(sheetIndex, side, 12000);
						}
						if (foldOverlapError != null) {
							foldOverlapError.addObjectID(refFoldList.get(index).getAttID());
							foldOverlapError.addObjectID(refFoldList.get(index + lineColumnNum[0]).getAttID());
						}
					}
					if (ignoreGap && isOverlapedRefFold(refFoldList.get(index), refFoldList.get(index + lineColumnNum[0]), false)) {
						if (foldGapError == null) {
							foldGapError = addErrorNumber(sheetIndex, side, 11004);
						}
						if (foldGapError != null) {
							foldGapError.addObjectID(refFoldList.get(index).getAttID());
							foldGapError.addObjectID(refFoldList.get(index + lineColumnNum[0]).getAttID());
						}
					}
				}
			}
		}
		// A 1×1 grid skips both loops and returns true.
		return foldOverlapError == null && foldGapError == null;
	}

	/**
	 *	折が他の折と重なっているかチェックする
	 *	@param outerRef
	 *	@param innerRef
	 *	@param isIgnoreGap trueの場合、折の余白を除いた領域で比較する
	 *	@return true: 重なった false: 重なっていない
	 */
	private boolean isOverlapedRefFold(RefFold outerRef, RefFold innerRef, boolean isIgnoreGap) {

		// A null RefFold on either side counts as no overlap.
		if (outerRef == null || innerRef == null) {
			return false;
		}

		Rectangle2D.Double outerRefRect = null;
		Rectangle2D.Double innerRefRect = null;
		if (isIgnoreGap) {
			double[] outerRefArea = getRefFoldAreaNoMargin(outerRef);
			outerRefRect = getAreaRect(outerRefArea);
			outerRefRect = roundRect(outerRefRect);

			double[] innerRefArea = getRefFoldAreaNoMargin(innerRef);
			innerRefRect = getAreaRect(innerRefArea);
			innerRefRect = roundRect(innerRefRect);
		} else {
			double[] outerRefArea = getRefFoldArea(outerRef);
			outerRefRect = getAreaRect(outerRefArea);
			outerRefRect = roundRect(outerRefRect);

			double[] innerRefArea = getRefFoldArea(innerRef);
			innerRefRect = getAreaRect(innerRefArea);
			innerRefRect = roundRect(innerRefRect);
		}

		// For disjoint rectangles intersect gives a negative width or height, so only a real
		// shared area can pass the test below.
		Rectangle2D.Double mOverlapCount = new Rectangle2D.Double();
		Rectangle2D.Double.intersect(outerRefRect, innerRefRect, mOverlapCount);
		double tolerance = getTolerance();

		// Both sides of the shared area must reach the tolerance, so rectangles that only touch
		// along an edge do not count as overlapping.
		if (mOverlapCount.height >= tolerance && mOverlapCount.width >= tolerance) {
			return true;
		}
		return false;
	}

	/**
	 * 各折付属物がすべて用紙内およびレイアウトエリア内にあるかを調べる。
	 * @param sheetIndex シートインデックス
	 * @param refFoldList チェック対象のRefFoldリスト
	 * @param side 0：表、1：裏
	 * @return
	 */
	protected boolean checkAccessoryArea(int sheetIndex, List<RefFold> refFoldList, int side) {
		// Overflow from the paper becomes one 11001 error and overflow only from the layout area
		// one 10008 error, each gathering IDs from every RefFold.
		Rectangle2D.Double paperRect = roundRect(getPaperRect(side));
		Rectangle2D.Double layoutAreaRect = roundRect(getLayoutAreaRect(side));
		EQImpFlattingError paperOverFlowError = null;
		EQImpFlattingError layoutOverFlowError = null;
		List<Long> paperOverFlowIDList = new ArrayList<Long>();
		List<Long> layoutOverFlowIDList = new ArrayList<Long>();
		for (RefFold refFold : refFoldList) {
			// conatinsAllAccessory refills both ID lists for each RefFold before they are added to
			// the errors.
			if (!conatinsAllAccessory(paperRect, layoutAreaRect, refFold, paperOverFlowIDList, layoutOverFlowIDList)) {
				if (paperOverFlowIDList.size() > 0) {
					if (paperOverFlowError == null) {
						paperOverFlowError = addErrorNumber(sheetIndex, side, 11001, paperOverFlowIDList);
					} else {
						paperOverFlowError.addObjectIDList(paperOverFlowIDList);
					}
				}
				if (layoutOverFlowIDList.size() > 0) {
					if (layoutOverFlowError == null) {
						layoutOverFlowError = addErrorNumber(sheetIndex, side, 10008, layoutOverFlowIDList);
					} else {
						layoutOverFlowError.addObjectIDList(layoutOverFlowIDList);
					}
				}
			}
		}
		return paperOverFlowError == null && layoutOverFlowError == null;
	}

	/**
	 * 折の付属物がすべて用紙内およびレイアウトエリア内にあるかを調べる。
	 * @param paperRect 用紙領域
	 * @param layoutAreaRect レイアウトエリア
	 * @param refFold
	 * @param paperOverFlowIDList 用紙からはみ出したオブジェクトのIDを格納する
	 * @param layoutOverFlowIDList レイアウトエリアからはみ出したオブジェクトのIDを格納する
	 * @return
	 */
	private boolean conatinsAllAccessory(Rectangle2D.Double paperRect, Rectangle2D.Double layoutAreaRect, RefFold refFold,
			List<Long> paperOverFlowIDList, List<Long> layoutOverFlowIDList) {
		// With any null argument the method returns true without touching the lists.
		if (paperRect == null || layoutAreaRect == null || paperOverFlowIDList == null || layoutOverFlowIDList == null) {
			return true;
		}
		paperOverFlowIDList.clear();
		layoutOverFlowIDList.clear();
		List<FWObject> accessoryList = new ArrayList<FWObject>();
		if (getRefFoldAccessoryList(refFold, accessoryList)) {
			for (FWObject object : accessoryList) {
				Rectangle2D.Double objectRect = roundRect(getObjectRect(object, refFold));
				if (objectRect != null) {
					if (!containsRect(paperRect, objectRect)) {
						paperOverFlowIDList.add(object.getAttID());
						// An object outside the paper is recorded only as a paper overflow, so
						// each object appears in at most one list.
						continue;
					}
					if (!containsRect(layoutAreaRect, objectRect)) {
						layoutOverFlowIDList.add(object.getAttID());
					}
				}
			}
		}
		boolean ret = true;
		if (paperOverFlowIDList.size() > 0) {
			ret = false;
		}
		if (layoutOverFlowIDList.size() > 0) {
			ret = false;
		}
		return ret;
	}

	/**
	 * 折配置と折の付属物を取得する
	 * @param refFold
	 * @param accessoryList
	 * @return
	 */
	protected boolean getRefFoldAccessoryList(RefFold refFold, List<FWObject> accessoryList) {
		// The RefFold's accessories are gathered first, then its Fold's; the second walk is
		// skipped when the first one fails.
		if (getChildAccessoryList(refFold, accessoryList) && getChildAccessoryList(refFold.getFold(), accessoryList)) {
			return true;
		}
		return false;
	}

	/**
	 * 子の付属物を再帰的に取得する（PageBox、Gutterは除く）
	 * @param object
	 * @param accessoryList
	 * @return
	 */
	protected boolean getChildAccessoryList(FWObject object, List<FWObject> accessoryList) {
		// Walks the anchor list recursively; page boxes and gutters are not added, but their
		// children are still visited.
		if (object == null || accessoryList == null) {
			return false;
		}
		List<FWObject> childList = new ArrayList<FWObject>();
		object.getNodeAnchorList().getFWChildList(childList);
		for (FWObject child : childList) {
			if (child != null && !(child instanceof PageBox) && !(child instanceof Gutter)) {
				accessoryList.add(child);
			}
			// A null child makes the recursive call return false, which stops the whole walk and
			// returns false.
			if (!getChildAccessoryList(child, accessoryList)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * オブジェクトの絶対領域を取得する
	 * @param object
	 * @param refFold
	 * @return
	 */
	protected Rectangle2D.Double getObjectRect(FWObject object, RefFold refFold) {
		// RefFolds are measured with getRefFoldArea; other objects are measured by parent
		// translation plus own translation, or, when under a Fold or PageBox or when they are
		// spine marks, by transforming their four corners.
		if (object == null) {
			return null;
		}
		if (object instanceof RefFold) {
			return getAreaRect(getRefFoldArea((RefFold) object));
		}
		Rectangle2D.Double objectRect = null;
		if (!(object.getFWParent() instanceof Fold) && !(object.getFWParent() instanceof PageBox)
				&& !(object instanceof SpineMark)) {
			double[] ctm = object.getAttCTM();
			double[] parentCtm = object.getFWParent().getAttCTM();
			Point2D.Double size = object.getAttSize();
			objectRect = new Rectangle2D.Double(ctm[4] + parentCtm[4], ctm[5] + parentCtm[5], size.x, size.y);
			// E.g. origin (100, 50) and size (20, 10) at 90: x = 90, width 10, height 20. Angles
			// other than 90, 180 and 270 keep the unrotated rectangle.
			switch ((int) object.getAngle()) {
			case 90:
				objectRect.x -= size.y;
				objectRect.width = size.y;
				objectRect.height = size.x;
				break;
			case 180:
				objectRect.x -= size.x;
				objectRect.y -= size.y;
				break;
			case 270:
				objectRect.y -= size.x;
				objectRect.width = size.y;
				objectRect.height = size.x;
				break;
			default:
				break;
			}
		} else {
			// 折配下のオブジェクトは折のCTMで四隅を変換して求める
			Point2D.Double[] framePoints = new Point2D.Double[4];
			for (int i = 0; i < 4; i++) {
				framePoints[i] = new Point2D.Double();
			}
			// This path reads the RefFold's CTM, so a RefFold must be passed for objects under a
			// Fold or PageBox.
			createFrameData(object, refFold, framePoints);
			objectRect = getFrameRect(framePoints);
		}
		return objectRect;
	}

	/**
	 * 四隅の座標から外接矩形を取得する
	 * @param framePoints
	 * @return
	 */
	protected Rectangle2D.Double getFrameRect(Point2D.Double[] framePoints) {
		// Returns the bounding box of exactly four points; any other count returns null.
		if (framePoints == null || framePoints.length != 4) {
			return null;
		}
		double minX = framePoints[0].x;
		double minY = framePoints[0].y;
		double maxX = framePoints[0].x;
		double maxY = framePoints[0].y;
		for (int i = 1; i < 4; i++) {
			if (framePoints[i].x < minX) {
				minX = framePoints[i].x;
			}
			if (framePoints[i].y < minY) {
				minY = framePoints[i].y;
			}
			if (framePoints[i].x > maxX) {
				maxX = framePoints[i].x;
			}
			if (framePoints[i].y > maxY) {
				maxY = framePoints[i].y;
			}
		}
		return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
	}

	/**
	 * オブジェクトの四隅の絶対座標を作成する
	 * @param object
	 * @param refFold
	 * @param framePoints 結果を格納する四隅の座標
	 */
	protected void createFrameData(IFWObject object, RefFold refFold, Point2D.Double[] framePoints) {
		// Corners go counter-clockwise from the local origin: (0, 0), (w, 0), (w, h), (0, h).
		double width = object.getAttSize().x;
		double height = object.getAttSize().y;
		Point2D.Double[] localPoints = new Point2D.Double[4];
		for (int i = 0; i < 4; i++) {
			localPoints[i] = new Point2D.Double();
		}
		localPoints[0].setLocation(0.0, 0.0);
		localPoints[1].setLocation(width, 0.0);
		localPoints[2].setLocation(width, height);
		localPoints[3].setLocation(0.0, height);

		double[] foldCtm = new double[6];
		foldCtm[0] = refFold.getAttCTM()[0];
		foldCtm[1] = refFold.getAttCTM()[1];
		foldCtm[2] = refFold.getAttCTM()[2];
		foldCtm[3] = refFold.getAttCTM()[3];
		// The fold matrix keeps the RefFold's linear part and uses its translation plus its
		// parent's translation, so corners land in the parent's coordinate space.
		foldCtm[4] = refFold.getAttCTM()[4] + refFold.getFWParent().getAttCTM()[4];
		foldCtm[5] = refFold.getAttCTM()[5] + refFold.getFWParent().getAttCTM()[5];

		double[] objectCtm = object.getAttCTM();
		transform(objectCtm, foldCtm, localPoints[0], framePoints[0]);
		transform(objectCtm, foldCtm, localPoints[1], framePoints[1]);
		transform(objectCtm, foldCtm, localPoints[2], framePoints[2]);
		transform(objectCtm, foldCtm, localPoints[3], framePoints[3]);
	}

	/**
	 * 座標をCTMで変換する
	 * @param ctm オブジェクトのCTM
	 * @param parentCtm 親のCTM（nullの場合はオブジェクトのCTMのみで変換）
	 * @param src 変換元座標
	 * @param dst 変換後座標
	 */
	protected void transform(double[] ctm, double[] parentCtm, Point2D.Double src, Point2D.Double dst) {
		// Matrices are [a, b, c, d, e, f]. The parent's linear part is combined with ctm and the
		// parent translation is added afterwards. E.g. parent {0, 1, −1, 0, 100, 50} and ctm
		// translating by (10, 0) give e = 100, f = 60, so (0, 0) maps to (100, 60).
		double[] transCtm;
		if (parentCtm != null) {
			transCtm = calculateTransCTM(new double[] {parentCtm[0], parentCtm[1], parentCtm[2], parentCtm[3], 0.0, 0.0}, ctm);
			transCtm[4] += parentCtm[4];
			transCtm[5] += parentCtm[5];
		} else {
			transCtm = ctm;
		}
		// x' = a·x + c·y + e and y' = b·x + d·y + f.
		dst.x = transCtm[0] * src.x + transCtm[2] * src.y + transCtm[4];
		dst.y = transCtm[1] * src.x + transCtm[3] * src.y + transCtm[5];
	}

	/**
	 * CTMを合成する
	 * @param parentCtm
	 * @param ctm
	 * @return
	 */
	protected double[] calculateTransCTM(double[] parentCtm, double[] ctm) {
		// Applies ctm first and parentCtm second, in row-vector form, so the child's translation
		// is also run through the parent's linear part.
		double[] transCtm = new double[6];
		transCtm[0] = ctm[0] * parentCtm[0] + ctm[1] * parentCtm[2];
		transCtm[1] = ctm[0] * parentCtm[1] + ctm[1] * parentCtm[3];
		transCtm[2] = ctm[2] * parentCtm[0] + ctm[3] * parentCtm[2];
		transCtm[3] = ctm[2] * parentCtm[1] + ctm[3] * parentCtm[3];
		transCtm[4] = ctm[4] * parentCtm[0] + ctm[5] * parentCtm[2] + parentCtm[4];
		transCtm[5] = ctm[4] * parentCtm[1] + ctm[5] * parentCtm[3] + parentCtm[5];
		return transCtm;
	}

	/**
	 * Returns a new array of the same length, rounding each entry.
	 */
	private double[] roundArea(double[] area) {
		double[] roundedArea = new double[area.length];
		for (int i = 0; i < area.length; i++) {
			roundedArea[i] = round(area[i]);
		}
		return roundedArea;
	}

	/**
	 * A null rectangle becomes an empty one at the origin, so callers get zero size rather than
	 * null.
	 */
	private Rectangle2D.Double roundRect(Rectangle2D.Double rect) {
		Rectangle2D.Double roundedRect = new Rectangle2D.Double();
		if (rect != null) {
			roundedRect.x = round(rect.x);
			roundedRect.y = round(rect.y);
			roundedRect.width = round(rect.width);
			roundedRect.height = round(rect.height);
		}
		return roundedRect;
	}

	/**
	 * 小数点以下12桁で四捨五入する
	 */
	private double round(double value) {
		// Rounds half up at the 12th decimal; Math.round saturates at Long.MAX_VALUE, so
		// magnitudes above about 9.2e6 all map to about 9223372.036854776.
		double digits = 12.0;
		return Math.round(value * Math.pow(10.0, digits)) / Math.pow(10.0, digits);
	}

	/**
	 * 第1引数の矩形が第2引数の矩形を含むか（許容誤差内の一致も含む）
	 */
	private static boolean containsRect(Rectangle2D.Double outerRect, Rectangle2D.Double innerRect) {
		// Containment is inclusive: an inner edge within the tolerance of the outer edge counts as
		// inside.
		boolean ret = false;
		double minX = outerRect.getMinX();
		double minY = outerRect.getMinY();
		double maxX = outerRect.getMaxX();
		double maxY = outerRect.getMaxY();
		double innerMinX = innerRect.getMinX();
		double innerMinY = innerRect.getMinY();
		double innerMaxX = innerRect.getMaxX();
		double innerMaxY = innerRect.getMaxY();
		if ((equalDouble(minX, innerMinX) || minX < innerMinX) && (equalDouble(maxX, innerMaxX) || maxX > innerMaxX)
				&& (equalDouble(minY, innerMinY) || minY < innerMinY) && (equalDouble(maxY, innerMaxY) || maxY > innerMaxY)) {
			ret = true;
		}
		return ret;
	}

	/**
	 * The difference must be strictly below the tolerance; a difference exactly equal to it is not
	 * equal.
	 */
	public static boolean equalDouble(double value1, double value2) {
		double diff = value1 - value2;
		double tolerance = getTolerance();
		if (Math.abs(diff) < tolerance) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a copy made with RefFold's copy constructor.
	 */
	protected RefFold newRefFold(RefFold refFold) {
		return new RefFold(refFold);
	}

	/**
	 * FoldPositionに従って折の位置を変更し、折レイアウトを更新する
	 * @param pressLayout
	 * @param side
	 * @param foldPosition
	 */
	protected void moveRefFold(PressLayout pressLayout, int side, FoldPosition foldPosition) {
		// 配置対象面のオフセットを調節

		RefFold refFold = null;
		// Work-and-back and work-and-turn both mirror the back in x within setCTM_DSS.
		boolean isWorkBack = isWorkAndBack(pressLayout.getAttWorkStyle());

		// Layoutを取得
		FoldLayoutArea foldLayout = getFoldLayout(side);
		if (foldLayout == null) {
			return;
		}
		// Only the first RefFold whose sheet setting number matches the fold index is moved;
		// without a fold layout area nothing happens.
		List<RefFold> refFoldList = foldLayout.getRefFoldList();
		// FoldIndexが一致する折を探す
		for (int i = 0; i < refFoldList.size(); i++) {
			refFold = refFoldList.get(i);
			if (refFold.getMSheetSettingNo() != foldPosition.getFoldIndex()) {
				continue;
			}

			// CTMを計算
			setCTM_DSS(refFold, foldPosition, side, isWorkBack);

			// 折レイアウトのオフセットを更新する
			double[] foldOffsetBuf = foldLayout.updateFoldLayoutOffset(refFold);
			// 折のオフセットを更新する
			foldLayout.updateRefFoldOffset(foldOffsetBuf, refFold);
			// The update order matches addRefFold: layout offset, other fold offsets, this fold's
			// offset, then the layout recompute.
			foldLayout.setRefFoldOffset(refFold);

			foldLayout.changeFoldLayout();
			break;
		}
	}

	/**
	 * 折レイアウトのオフセットを更新する
	 * @param foldLayout
	 */
	protected void removeRefFold(FoldLayoutArea foldLayout) {
		// Passing null recomputes the layout offset without any added fold, for use after a
		// RefFold has been taken out.
		foldLayout.updateFoldLayoutOffset(null);
		foldLayout.changeFoldLayout();
	}



	/**
	 * WorkStyleがワークアンドバック、またはワークアンドターンか
	 * @param workStyle
	 * @return
	 */
	protected boolean isWorkAndBack(String workStyle) {

		// A null work style gives false, because equals is called on the enum value.
		if (DSStrippingEnum.enumWorkStyle.WORK_AND_BACK.getValue().equals(workStyle)
				|| DSStrippingEnum.enumWorkStyle.WORK_AND_TURN.getValue().equals(workStyle)) {
			return true;
		}
		return false;

	}
	/**
	 * 面付け後Layoutに生成した各種IDのテーブルを作成する。<br>
	 */
	protected void createPressGenerateIDTable() {
		// Replacing the table discards all recorded mappings, so later cloneFold calls build new
		// copies instead of reusing earlier ones.
		mIDTable = new PressGenerateIDTable();
	}

	/**
	 * 面付け後Layoutに生成した各種IDのテーブルを取得する。<br>
	 */
	protected PressGenerateIDTable getPressGenerateIDTable() {
		// Returns the live table, or null before createPressGenerateIDTable has run.
		return mIDTable;
	}

	/**
	 * 左右着目点を逆の着目点を取得する
	 *
	 * @param basePoint　基準点
	 * @return 逆の着目点
	 */
	protected int reverseLeftRight(int basePoint)
	{
	 	// Swaps 3↔4, 5↔6 and 7↔8; every other value is returned unchanged.
	 	switch (basePoint) {
	 	case 3:
		case 5:
		case 7:
			return basePoint + 1;
		case 4:
		case 6:
		case 8:
			return basePoint - 1;
		default:
			return basePoint;
		}
	}

	/**
	 * 上下方向着目点の逆方向の着目点を取得する。
	 *
	 * @param basePoint　基準点
	 * @return 逆の着目点
	 */
	protected int reverseUpDown(int basePoint)
	{
	 	// Swaps 1↔2, 5↔7 and 6↔8; 3, 4 and any other value are returned unchanged.
	 	switch (basePoint) {
	 	case 1:
			return 2;
		case 2:
			return 1;
		case 5:
			return 7;
		case 6:
			return 8;
		case 7:
			return 5;
		case 8:
			return 6;
		default:
			return basePoint;
		}
	}

	/**
	 * 面の全折配置に対するクリップボックスを作成する
	 * @param side
	 */
	public void createAllRefFoldClipBox(int side) {

		OverlapRefFoldClipCreator overlapFoldClipCreator = null;
		FoldLayoutArea foldLayout = getFoldLayout(side);
		if (foldLayout == null) {
			return;
		}
		List<RefFold> refFoldList = foldLayout.getRefFoldList();
		if (refFoldList == null) {
			return;
		}
		// The clip creator gets the fold layout area's absolute bounds including bleed before
		// building clip boxes for all RefFolds; a missing area or RefFold list does nothing.
		overlapFoldClipCreator = new OverlapRefFoldClipCreator();
		Rectangle2D.Double doc = new Rectangle2D.Double();
		foldLayout.getAbsAreaIncludeBleed(doc);
		overlapFoldClipCreator.setMMinmax(doc);
		overlapFoldClipCreator.createAllRefFoldClipBox(refFoldList);

	}
	/**
	 * 用紙の実寸をセンター原点で考えた時のオフセットを計算する<br>
	 * 0はX,Y方向、1,2はX方向、3,4はY方向にオフセットを加算する。
	 * @param side 0～4
	 * @param paperSize 用紙サイズ
	 * @param recaoffset 断裁オフセット（加工前）
	 * @return
	 */
	public double[] calcPaperCenterOffset(int side, double[] paperSize, double[] recaoffset) {
		// Side 0 adds both offsets, 1 and 2 only x, 3 and 4 only y; any other value returns the
		// size unchanged. E.g. size {600, 400}, offset {5, 7}, side 3 gives {600, 407}.
		double[] paperCenterOffset = new double[2];
		paperCenterOffset[0] = paperSize[0];
		paperCenterOffset[1] = paperSize[1];

		switch (side) {
		case 0:
			paperCenterOffset[0] += recaoffset[0];
			paperCenterOffset[1] += recaoffset[1];
			break;
		case 1:
			paperCenterOffset[0] += recaoffset[0];
			break;
		case 2:
			paperCenterOffset[0] += recaoffset[0];
			break;
		case 3:
			paperCenterOffset[1] += recaoffset[1];
			break;
		case 4:
			paperCenterOffset[1] += recaoffset[1];
			break;
		}

		return paperCenterOffset;
	}
}
