/*
 * Keeps one printing surface whose object tree hangs from a Plate, a Paper or a FoldLayoutArea,
 * with mPlate, mPaper and mFoldLayout pointing into that tree beside the inherited root, layer
 * lists (indexes 0 to 7 are used here) and selection array, which nearly every method reads or
 * rewrites. Trees arrive by cloning another surface, through setChildNode while a document is
 * parsed, or through the insert methods, which give the new object a face, ID, ID generator and
 * listeners before they choose its parent, anchor attributes and layer. draw paints Plate, Paper
 * and FoldLayoutArea first and then layers 7 down to 0, while the hit tests walk layers 7 to 1
 * from the last entry back and fall back to the Paper and then the Plate. The connect methods
 * build opposite-side counterparts and link them through ref IDs, resetConnectObject and
 * setReverseInfo. Removal, plate dropping and the film and fold helpers keep the three node fields
 * and the root in step when a Plate or Paper comes or goes.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.ifc.data.MaterialFoldInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.FWObjectUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IAnchorInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBarDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial.GangingMaterialRefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldAnchorObjectInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.Coordinater;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.setup.PartsObjectConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

import org.w3c.dom.Element;

/**
 * PressSurfaceクラス
 */
public class PressSurface extends Surface implements ISurface,IAnchorInfoRecipient {

	// ノードの名前 PressSurface
	public static final String NODE_PRESSSURFACE = "PressSurface";

	/**
	 * 回転時の基準点タイプの並び
	 * 90度回転ごとに2つずつずらした位置のタイプに置き換える(タイプ0はそのまま)
	 */
	private static final int[] ROTATE_TABLE = {5, 1, 6, 4, 8, 2, 7, 3};

	/**
	 * Plateノード
	 *
	 * @uml.property name="mPlate"
	 */
	protected Plate mPlate = null;

	/**
	 * Paperノード
	 *
	 * @uml.property name="mPaper"
	 */
	protected Paper mPaper = null;

	/**
	 * FoldLayoutAreaノード
	 *
	 * @uml.property name="mFoldLayout"
	 */
	protected FoldLayoutArea mFoldLayout = null;

	/** 領域選択 */
	private static final boolean AREASELECT = true;

	/** 位置選択 */
	private static final boolean POINTSELECT = false;

	/**
	 * 基準となる選択オブジェクト
	 *
	 * @uml.property name="mSObject"
	 */
	private IFWObject mSObject = null;

	/**
	 * コンストラクタ
	 */
	public PressSurface() {
		// The node name constant is the only thing handed to the Surface base; the node fields
		// stay null until setChildNode, an insert method or a setter fills them.
		super(NODE_PRESSSURFACE);
	}

	/**
	 * コンストラクタ(複製)
	 * @param ps 複製対象PressSurface
	 */
	public PressSurface(PressSurface ps) {
		// The base copy runs first; the branches below then clone exactly one root, preferring
		// Plate over Paper over FoldLayoutArea, so mPaper and mFoldLayout end up pointing into the
		// new tree rather than into the source's.
		super(ps);
		// When the source has no root, none of the three node fields is set and the selection
		// array stays as the base constructor left it.
		if (ps.mRootObject != null) {
			// Plateのクローン
			if (ps.mPlate != null) {
				// Cloning the Plate clones the tree under it, so the Paper is looked up inside the
				// clone by searchPaper instead of cloning ps.mPaper a second time; cloning it
				// separately would leave mPaper outside the new tree.
				mPlate = (Plate)ps.mPlate.cloneFWObject();
				mPaper = searchPaper();
				setRootObject(mPlate);
				// a plate put in before its paper holds none yet
				if (mPaper != null && mPaper.getLayoutArea() != null) {
					mFoldLayout = mPaper.getLayoutArea();
				}
				// Paperのクローン
			} else if (ps.mPaper != null) {
				mPaper = (Paper)ps.mPaper.cloneFWObject();
				setRootObject(mPaper);
				if (mPaper.getLayoutArea() != null) {
					mFoldLayout = mPaper.getLayoutArea();
				}
				// FoldLayoutAreaのクローン
			} else {
				// Reached only when the source has a root but neither a Plate nor a Paper, so the
				// FoldLayoutArea is taken to be the root itself.
				mFoldLayout = (FoldLayoutArea)ps.mFoldLayout.cloneFWObject();
				setRootObject(mFoldLayout);
			}

			// The cloned root is handed to classifyObject before the selection array is rebuilt,
			// so both describe the cloned tree and not the source's.
			classifyObject(mRootObject,false);

			// Selection carries over from the source: the clone reports its selected objects
			// through getSelectObject and the array keeps that list's order, for example [Paper,
			// mark] stays [Paper, mark].
			List list = new ArrayList();
			mRootObject.getSelectObject(list);
			mSelObject = new IFWObject[list.size()];
			for (int i=0; i<mSelObject.length; i++) {
				mSelObject[i] = (IFWObject)list.get(i);
			}
		}
	}


	/**
	 * 反面と連結するクローンを作成するコンストラクタ
	 * @param ps PressSurface
	 * @param pOpp 連結する反面
	 */
	public PressSurface(PressSurface ps, PressSurface pOpp) {
		// pOpp must be non-null, since each branch reads its matching node; each clone is made
		// with cloneFWObjectToConnect so it is linked to the opposite surface's counterpart node.
		super(ps, pOpp);

		// 複製オブジェクトをクローンする
		if (ps.mPlate != null) {
			mPlate = (Plate)ps.mPlate.cloneFWObjectToConnect(pOpp.mPlate);
			mPaper = searchPaper();
			// In this constructor mFoldLayout is a separately connected clone of the source's
			// area, not the area read back from the cloned Paper as in the other copy
			// constructors.
			if (ps.mFoldLayout != null) {
				mFoldLayout = (FoldLayoutArea)ps.mFoldLayout.cloneFWObjectToConnect(pOpp.mFoldLayout);
			}
			// 選択状態を設定する
			classifyObject(mPlate,false);

			// Same selection rebuild as the copy constructor, but here setRootObject runs after
			// the selection array is filled.
			List list = new ArrayList();
			mPlate.getSelectObject(list);
			mSelObject = new IFWObject[list.size()];
			for (int i=0; i<mSelObject.length; i++) {
				mSelObject[i] = (IFWObject)list.get(i);
			}
			setRootObject(mPlate);
		} else if (ps.mPaper != null) {
			mPaper = (Paper)ps.mPaper.cloneFWObjectToConnect(pOpp.mPaper);
			if (ps.mFoldLayout != null) {
				mFoldLayout = (FoldLayoutArea)ps.mFoldLayout.cloneFWObjectToConnect(pOpp.mFoldLayout);
			}
			classifyObject(mPaper,false);

			List list = new ArrayList();
			mPaper.getSelectObject(list);
			mSelObject = new IFWObject[list.size()];
			for (int i=0; i<mSelObject.length; i++) {
				mSelObject[i] = (IFWObject)list.get(i);
			}
			setRootObject(mPaper);
		} else {
			// A source without Plate, Paper or FoldLayoutArea yields a surface with no root and
			// all three node fields null.
			if (ps.mFoldLayout != null) {
				mFoldLayout = (FoldLayoutArea)ps.mFoldLayout.cloneFWObjectToConnect(pOpp.mFoldLayout);
				classifyObject(mFoldLayout,false);

				List list = new ArrayList();
				mFoldLayout.getSelectObject(list);
				mSelObject = new IFWObject[list.size()];
				for (int i=0; i<mSelObject.length; i++) {
					mSelObject[i] = (IFWObject)list.get(i);
				}

				setRootObject(mFoldLayout);
			}
		}
	}

	/**
	 * コンストラクタ(複製)
	 * @param ps 複製対象PressSurface
	 * @param clone 子ノードのクローンするかどうかのフラグ
	 */
	public PressSurface(PressSurface ps, boolean clone) {
		// Same structure as the copy constructor, except that the flag is passed to each node's
		// clone and every branch reclassifies and rebuilds the selection itself.
		super(ps, clone);

		// 複製オブジェクトをクローンする
		if (ps.mPlate != null) {
			mPlate = (Plate)ps.mPlate.cloneFWObject(clone);
			mPaper = searchPaper();
			// The FoldLayoutArea is read from the cloned Paper, so it stays null when the Plate
			// holds no Paper or the Paper has no layout area.
			if (mPaper != null && mPaper.getLayoutArea() != null) {
				mFoldLayout = mPaper.getLayoutArea();
			}
			classifyObject(mPlate,false);

			List list = new ArrayList();
			mPlate.getSelectObject(list);
			mSelObject = new IFWObject[list.size()];
			for (int i=0; i<mSelObject.length; i++) {
				mSelObject[i] = (IFWObject)list.get(i);
			}
			setRootObject(mPlate);
		} else if (ps.mPaper != null) {
			mPaper = (Paper)ps.mPaper.cloneFWObject(clone);
			if (mPaper.getLayoutArea() != null) {
				mFoldLayout = mPaper.getLayoutArea();
			}
			classifyObject(mPaper,false);

			List list = new ArrayList();
			mPaper.getSelectObject(list);
			mSelObject = new IFWObject[list.size()];
			for (int i=0; i<mSelObject.length; i++) {
				mSelObject[i] = (IFWObject)list.get(i);
			}

			setRootObject(mPaper);
		} else {
			if (ps.mFoldLayout != null) {
				// A FoldLayoutArea-only surface clones just that area and makes it the root.
				mFoldLayout = (FoldLayoutArea)ps.mFoldLayout.cloneFWObject(clone);
				classifyObject(mFoldLayout,false);

				List list = new ArrayList();
				mFoldLayout.getSelectObject(list);
				mSelObject = new IFWObject[list.size()];
				for (int i=0; i<mSelObject.length; i++) {
					mSelObject[i] = (IFWObject)list.get(i);
				}

				setRootObject(mFoldLayout);
			}
		}
	}

	/**
	 * 反面Surfaceのセット
	 *
	 * @param  ps  反面Surface
	 * @return     true:OK false:NG
	 */
	public boolean setOppositeSurface(PressSurface ps) {
		// Writes into ps, not into this surface: ps's Plate or Paper is replaced by a fresh clone
		// of this one, then ps is reclassified and its selection rebuilt from the clone.
		if (mRootObject != null) {
			if (mPlate != null) {
				// With a Plate the whole tree is cloned and ps finds its Paper inside the copy;
				// without one, this surface's Paper is cloned and becomes ps's root.
				ps.mPlate = (Plate)mPlate.cloneFWObject();
				ps.mPaper = ps.searchPaper();
				ps.setRootObject(ps.mPlate);
			} else {
				ps.mPaper = (Paper)mPaper.cloneFWObject();
				ps.setRootObject(ps.mPaper);
			}
			ps.classifyObject(ps.mRootObject,false);

			List list = new ArrayList();
			ps.mRootObject.getSelectObject(list);
			ps.mSelObject = new IFWObject[list.size()];
			for (int i=0; i<ps.mSelObject.length; i++) {
				ps.mSelObject[i] = (IFWObject)list.get(i);
			}
		} else {
			// Only a rootless surface returns false, and ps is left untouched in that case.
			return false;
		}
		return true;
	}

	/**
	 * PressSurfaceオブジェクトの複製の作成
	 * @return PressSurfaceオブジェクトの複製
	 */
	public IFWObject cloneFWObject() {
		// Delegates to the copy constructor, so selection state is carried into the clone.
		return (IFWObject)new PressSurface(this);
	}

	/**
	 * 反面と連結するクローンを作成する
	 * @param pOpp 連結する反面
	 * @return PressSurfaceオブジェクトの複製
	 */
	public IFWObject cloneFWObjectToConnect(IFWObject pOpp) {
		// pOpp must be a PressSurface; the cast fails otherwise.
		return (IFWObject)new PressSurface(this,(PressSurface)pOpp);
	}

	/**
	 * PressSurfaceオブジェクトの複製の作成
	 * @param clone 子ノードのクローンするかどうかのフラグ
	 * @return PressSurfaceオブジェクトの複製
	 */
	public IFWObject cloneFWObject(boolean clone) {
		return (IFWObject)new PressSurface(this,clone);
	}

	/**
	 * ボードデータの破棄
	 */
	public void clear() {
		// The base state is cleared first, then each node is cleared and its reference dropped, so
		// hasPlate and hasPaper report false afterwards.
		super.clear();
		if (mPlate != null) { mPlate.clear(); }
		if (mPaper != null) { mPaper.clear(); }
		if (mFoldLayout != null) { mFoldLayout.clear(); }
		mPlate = null;
		mPaper = null;
		mFoldLayout = null;
	}

	/**
	 * Plateの取得
	 *
	 * @return IFWObject 返却するPlate
	 */
	public IFWObject getNodePlate() {
		return (IFWObject)this.mPlate;
	}

	/**
	 * Paperの取得
	 *
	 * @return IFWObject 返却するPaper
	 */
	public IFWObject getNodePaper() {
		return (IFWObject)this.mPaper;
	}

	/**
	 * FoldLayoutAreaの取得
	 *
	 * @return IFWObject 返却するFoldLayoutArea
	 */
	public FoldLayoutArea getNodeFoldLayout() {
		// Returns the stored field, which setNodeFoldLayout can set to an area other than
		// mPaper.getLayoutArea().
		return this.mFoldLayout;
	}

	/**
	 * Plateの設定
	 *
	 * @param  plate  plate
	 */
	public void setPlate(Plate plate) {
		// An existing Plate is kept and the argument ignored, yet the Paper reference is always
		// dropped; with Plate A and Paper P, setPlate(B) leaves mPlate A, mPaper null and A as
		// root.
		if (mPlate == null) {
			mPlate = plate;
		}
		if (mPaper != null) {
			mPaper = null;
		}
		setRootObject(mPlate);
	}

	/**
	 * Paperの設定
	 *
	 * @param  paper  paper
	 */
	public void setPaper(Paper paper) {
		// Ignored while a Plate is present; otherwise the first Paper set wins and later calls
		// only reassert it as root.
		if (mPlate == null) {
			if (mPaper == null) {
				mPaper = paper;
			}
			setRootObject(mPaper);
		}
	}

	/**
	 * 選択されているFWObjectの取得
	 *
	 * @return mFWObject 選択されているFWObject
	 */
	public IFWObject[] getSelectObject() {
		// Returns the field itself, so a caller writing into the array changes this surface's
		// selection.
		return mSelObject;
	}

	/**
	 * 選択されたオブジェクトがあるかを判別
	 *
	 * @return true:選択されたオブジェクトがある false:選択されたオブジェクトはありません。
	 */
	public boolean isObjectSelected() {
		// True only for a non-empty selection with no Plate and no Paper in it: [RefFold] gives
		// true, [Paper, mark] gives false, null or empty gives false.
		if (mSelObject == null || mSelObject.length < 1) {
			return false;
		}

		//Plate,PaperのどちらかがSelectされていないか調べる
		for (int i=0; i<mSelObject.length; i++) {
			if (mSelObject[i] instanceof Plate) {
				return false;
			}
			if (mSelObject[i] instanceof Paper) {
				return false;
			}
		}
		return true;
	}

	/**
	 * PlateからPaperまで検索
	 *
	 * @return  Paperノード（無い場合はnull）
	 */
	private Paper searchPaper() {
		// Requires mPlate to be set; when the Plate holds several Papers the first one
		// collectObject reports is taken.
		List list = new ArrayList();
		mPlate.collectObject(list,"Paper");
		if (list.size() > 0) {
			return (Paper)list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * ノ−ドの名前を返す
	 * @return 身の名前
	 */
	public String getNodeNameText() {
		// Any type not equal to "Front", including an unset one, yields the back-side label.
		String str = "";

		if (JFWUtil.isEqual(mType,"Front")) {
			str = "表面";
		} else {
			str = "裏面";
		}
		return str;
	}

	/**
	 * 自分の面の取得
	 *
	 * @return  String   自分の面
	 */
	public String getAttFace() {
		return getFaceString();
	}

	/**
	 * コメントの設定
	 *
	 * @param comment コメント
	 */
	public void setAttComment(String comment) {
		mComment = comment;
	}

	/**
	 * Plateノードの設定
	 *
	 * @param plate Plateノード
	 */
	public void setNodePlate(IFWObject plate) {
		// Unlike setNodePaper and setNodeFoldLayout, this setter also makes the node the root; a
		// non-Plate argument fails the cast.
		mPlate = (Plate)plate;
		setRootObject(mPlate);
	}

	/**
	 * Paperノードの設定
	 *
	 * @param paper Paperノード
	 */
	public void setNodePaper(IFWObject paper) {
		// Only stores the reference; the root and the layers are not touched.
		mPaper = (Paper)paper;
	}

	/**
	 * FoldLayoutAreaノードの設定
	 *
	 * @param fold FoldLayoutAreaノード
	 */
	public void setNodeFoldLayout(IFWObject fold) {
		// Stores the reference only; it may then differ from the Paper's own layout area.
		mFoldLayout = (FoldLayoutArea)fold;
	}

	/**
	 * 自分の面の設定
	 *
	 * @param  face   自分の面
	 */
	public void setAttFace(String face) {
		setFace(face);
	}

	/**
	 * サーフェース用属性設定
	 * @param attrName 属性名
	 * @param attrValue 属性値
	 */
	public void setAttribute(String attrName, String attrValue) {

		// Only "Face" and "Comment" are recognised; any other attribute name is ignored without
		// error.
		if(attrName.equals("Face")){
			setAttFace(attrValue);
		}else if(attrName.equals("Comment")){
			setAttComment(attrValue);
		}
	}

	/**
	 * ファイルで保存する文字列の作成
	 *
	 * @return IFWObjectのテキスト化文字列
	 */
	public String makeTextDocument() throws ServiceException {
		// タグ出力
		StringBuffer saved = new StringBuffer();
		// The start tag is left open: whatever super.makeTextDocument returns follows the node
		// name directly, and the closing tag is appended after it.
		saved.append("<"+NODE_PRESSSURFACE);				//ノード

		// 基本情報の保存
		saved.append(super.makeTextDocument());
		saved.append("</"+NODE_PRESSSURFACE+">\n");			//終了タグ

		return saved.toString();
	}

	/**
	 * ノード追加
	 *
	 * @param element 追加ノード属性
	 * @return 処理結果 true:正常 false:異常
	 */
	public boolean setChildNode(Element element) throws ServiceException {

		// Dispatches on the element name and returns false for anything other than Plate, Paper or
		// FoldLayoutArea, so the caller can handle that node itself.
		String nodeName = element.getNodeName();

		if (nodeName.equals("Plate")) {

			IFWObject plate = new Plate();
			plate.init(element);
			plate.setFace(getFaceString());
			// setNodePlate also makes the new Plate the root before the layers are built.
			setNodePlate((Plate)plate);

			// The layers are filled from the parsed tree before the Paper and area references are
			// picked out of it.
			classifyObject(plate,false);

			List list = new ArrayList();
			plate.collectObject(list,"Paper");
			// The first Paper under the Plate becomes mPaper and the first FoldLayoutArea under
			// that Paper becomes mFoldLayout; each gets this surface's face so the whole tree
			// agrees on the side.
			if (list.size() > 0) {
				mPaper = (Paper)list.get(0);
				mPaper.setFace(getFaceString());

				List fold = new ArrayList();
				mPaper.collectObject(fold,"FoldLayoutArea");
				if (fold.size() > 0) {
					mFoldLayout = (FoldLayoutArea)fold.get(0);
					mFoldLayout.setFace(getFaceString());
				}
			}
			return true;
		}
		if (nodeName.equals("Paper")) {
			IFWObject paper = new Paper();
			paper.init(element);
			paper.setFace(getFaceString());
			setNodePaper((Paper)paper);
			// setNodePaper stores only the reference, so the root is set here explicitly.
			setRootObject(mPaper);

			classifyObject(paper,false);

			List list = new ArrayList();
			mPaper.collectObject(list,"FoldLayoutArea");
			if (list.size() > 0) {
				mFoldLayout = (FoldLayoutArea)list.get(0);
				mFoldLayout.setFace(getFaceString());
			} else {
				// When the Paper came without a FoldLayoutArea child, loadVerUp runs and the area
				// is then read from the Paper; if that also yields null, mFoldLayout stays null.
				mPaper.loadVerUp();
				mFoldLayout = mPaper.getAttFoldLayoutArea();
				if (mFoldLayout != null) {
					mFoldLayout.setFace(getFaceString());
				}
			}
			return true;
		}
		if (nodeName.equals("FoldLayoutArea")) {
			// A bare FoldLayoutArea becomes the root; mPlate and mPaper are not set by this
			// branch.
			IFWObject fold = new FoldLayoutArea();
			fold.init(element);
			fold.setFace(getFaceString());
			setNodeFoldLayout((FoldLayoutArea)fold);
			setRootObject(mFoldLayout);

			classifyObject(fold,false);
			return true;
		}

		return false;
	}

	/**
	 * 自身に属性するPlateノードまたはPaperノードをアンカーポイントにセット
	 *
	 * @return boolean 処理結果
	 */
	public boolean selectRootAnchorObject() {

		// Selects every object whose direct parent is the Plate, Paper or FoldLayoutArea, scanning
		// layers 1 to 7; layer 0 is never scanned.
		int selectStatus = 1;
		IFWObject root = null;
		IFWObject anchor = null;

		List list = new ArrayList();
		int layerID = 7;

		for (layerID=1;layerID<8;layerID++) {

			int len = mLayerList[layerID].size();

			for (int i=0;i<len;i++) {

				IFWObject obj = mLayerList[layerID].get(i);
				IFWObject root_obj = obj.getFWParent();
				if ((root_obj instanceof Plate) || 
						(root_obj instanceof Paper) || 
						(root_obj instanceof FoldLayoutArea)) {
					// Status 1 is pushed to the object and its children, and the object is
					// collected in scan order.
					obj.setSelectStatusToChild(selectStatus);
					list.add(obj);
				}
			}
		}

		// With nothing found the selection is cleared and true is still returned.
		if (list.size() <= 0) {
			mSelObject = null;
			return true;
		}

		mSelObject = new IFWObject[list.size()];
		// The array is filled in reverse scan order, so the last object found leads and gets
		// super-select: layer 1 [A] and layer 6 [B, C] give [C, B, A] with C super-selected.
		for (int i=mSelObject.length-1,j=0; i>=0; i--,j++) {
			mSelObject[j] = (IFWObject)list.get(i);
		}
		mSelObject[0].setSuperSelect(true);

		return true;
	}

	/**
	 * 自身に属性するPlateノードまたはPaperノードの選択解除
	 *
	 * @return boolean 処理結果
	 */
	public boolean unselectRootAnchorObject() {

		// Applies status 3 to the Plate alone (not its children), to the Paper with its children,
		// or to the Paper alone when there is no Plate, then to every layered object.
		int selectStatus = 3;
		IFWObject root = null;
		IFWObject anchor = null;

		List list = new ArrayList();
		List child_list = null;
		int layerID = -1;

		if (mPlate != null) {
			mPlate.setSelectStatus(selectStatus);
			if (mPaper != null) {
				mPaper.setSelectStatusToChild(selectStatus);
			}
		} else if (mPaper != null) {
			mPaper.setSelectStatus(selectStatus);
		}

		// Layers 7 down to 1 are walked from their last entry; layer 0 keeps its status.
		for (layerID=7; layerID>=1; layerID--) {
			int len = mLayerList[layerID].size();

			for (int i=len-1; i>=0; i--) {
				IFWObject obj = mLayerList[layerID].get(i);
				obj.setSelectStatus(selectStatus);

				// RefFolds in layer 4 hold further objects per page, so pages 2, 1 and 0 are each
				// fetched and given the same status.
				if (layerID == 4) {
					if (obj instanceof RefFold) {
						RefFold rf = (RefFold)obj;
						for (int page=2; page>=0; page--) {
							child_list = new ArrayList();
							rf.getObjectInLayer(child_list,page);
							Iterator iterator = child_list.iterator();
							while (iterator.hasNext()) {
								IFWObject target = (IFWObject)iterator.next();
								target.setSelectStatus(selectStatus);
							}
						}
					}
				}
			}
		}

		// The selection is cleared in every case and true is returned.
		mSelObject = null;

		return true;
	}

	/**
	 * オブジェクトのPlate選択状態をチェック
	 * @return true:Plate選択されている false:Plate選択されていない
	 */
	public boolean isPlateSelected() {

		if ((mSelObject == null) || (mSelObject.length < 1)) {
			return false;
		}

		//Plateが選択されているか調べる
		for (int i = 0; i < mSelObject.length; i++) {
			// A Plate anywhere in the selection counts, not only at index 0.
			if (mSelObject[i] instanceof Plate) {
				return true;
			}
		}
		return false;
	}

	/**
	 * オブジェクトのPaper選択状態をチェック
	 * @return true:Paper選択されている false:Paper選択されていない
	 */
	public boolean isPaperSelected() {

		if ((mSelObject == null) || (mSelObject.length < 1)) {
			return false;
		}

		//Paperが選択されているか調べる
		for (int i = 0; i < mSelObject.length; i++) {
			// Same scan as isPlateSelected, looking for any Paper.
			if (mSelObject[i] instanceof Paper) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Plateノードの保持の有無
	 * @return true:Plateノードあり false:Plateノードなし
	 */
	public boolean hasPlate() {
		if (mPlate == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Paperノードの保持の有無
	 * @return true:Paperノードあり false:Paperノードなし
	 */
	public boolean hasPaper() {
		if (mPaper == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * フォルドレイアウト領域が有効かを取得する
	 * @return
	 * FoldLayoutAreaのEnabled：true 
	 */
	public boolean isFoldLayoutAreaEnable() {
		// Reads the area through the Paper, not through mFoldLayout; no Paper or no area both give
		// false.
		if (mPaper == null) {
			return false;
		}
		if (mPaper.getLayoutArea() == null) {
			return false;
		}

		return mPaper.getLayoutArea().isEnable();
	}

	/**
	 * フォルドレイアウト領域外に存在するBMF領域、マークないの有無チェック
	 * @param target 領域を比較するための境界矩形
	 * @return CheckFWObjectParamInfo BMF領域、マークなどが含まれている場合
	 */
	public CheckFWObjectParamInfo checkFoldLayoutArea(double[] target) {
		// Returns null without a Paper, so callers cannot tell that case apart from a check result
		// of null.
		if (mPaper == null) {
			return null;
		}

		return mPaper.checkFoldLayoutArea(target);
	}


	/**
	* オーバーラップチェックが必要かの判定
	* @param obj チェック必要の有無を判断するオブジェクト
	* @return true:オーバーラップチェックが必要 false:オーバーラップチェックが不要
	 */
	public boolean isOverlapCheckTarget(FWObject obj) {
		// Compares by identity: only the current Paper instance is exempt, every other object is
		// an overlap target.
		if (obj == mPaper) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Paperの逸脱チェック
	 * @return true:Paperが逸脱している false:Paperが逸脱していない
	 */
	public boolean isPaperPushedOut() {
		// Plate is passed as the container and Paper as the contained object.
		return isParentPushedOut(mPlate,mPaper);
	}

	/**
	 * Paper上のオブジェクトの逸脱リスト取得
	 * @return Paper上の逸脱しているオブジェクトリスト 逸脱オブジェクトが無い場合は空のリスト
	 */
	public List getPushedOutObjectFromPaper() {
		return getPushedOutList(mPaper);
	}

	/**
	 * Plate上のオブジェクトの逸脱リスト取得
	 * @return Plate上の逸脱しているオブジェクトリスト 逸脱オブジェクトが無い場合は空のリスト
	 */
	public List getPushedOutObjectFromPlate() {
		return getPushedOutList(mPlate);
	}

	/**
	 * RefFold逸脱あるかをチェック
	 * @return true:RefFold逸脱している False:RefFold逸脱していない
	 */
	public boolean isFoldPushedOut() {
		// Only RefFolds count; other pushed-out objects on the Paper are ignored.
		List pushedOutList = getPushedOutObjectFromPaper();
		Iterator iterator = pushedOutList.iterator();
		while (iterator.hasNext()) {
			IFWObject obj = (IFWObject)iterator.next();
			if (obj instanceof RefFold) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fold重なりをチェック
	 * @return true:Fold同士が重なっている false:Fold同士が重なっていない
	 */
	public boolean isFoldOverlap() {

		//RefFoldがPaper上にあるかをチェックする
		if (mPaper != null) {
			// Compares every RefFold in the Paper's child list against every other, so each pair
			// is tested twice and the first overlap found returns true.
			List list = new ArrayList();
			mPaper.getFWChildList(list);

			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				FWObject obj = (FWObject)iterator.next();
				if (obj instanceof RefFold) {
					// 調べるオブジェクトの描画範囲を取得する
					Rectangle2D.Double rect = new Rectangle2D.Double();
					// getAbsArea leaves the far corner in width and height; subtracting the origin
					// turns them into sizes, e.g. (10,20)-(110,70) becomes x 10, y 20, width 100,
					// height 50.
					obj.getAbsArea(rect,true);
					rect.width -= rect.x;
					rect.height -= rect.y;

					Iterator i_fold = list.iterator();
					while (i_fold.hasNext()) {
						FWObject obj_fold = (FWObject)i_fold.next();

						// 自身は調べない
						if (obj != obj_fold) {
							if (obj_fold instanceof RefFold) {
								// 比較するRefFoldの描画範囲を取得する
								Rectangle2D.Double obj_rect = new Rectangle2D.Double();
								obj_fold.getAbsArea(obj_rect,true);
								obj_rect.width -= obj_rect.x;
								obj_rect.height -= obj_rect.y;

								// 交差が無いか
								// 線のみの交差は交差が無いとする
								if (rect.intersects(obj_rect)) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * RootObjectが選択されているかをチェック
	 * @return true:RootObjectが選択されている false:RootObjectが選択されていない
	 */
	public boolean isSelectRootObject() {
		
		// True when a Plate or a Paper is in the selection; a selected FoldLayoutArea alone does
		// not count.
		if (!isPlateSelected() && !isPaperSelected()) {
			return false;
		}
		return true;
	}

	/**
	 * RootObjectの削除
	 * @param obj 削除するオブジェクト
	 * @return true:RootObjectを削除した false:RootObjectを削除していない(Rootオブジェクトでない)
	 */
	public boolean removeRootObject(IFWObject obj) {
		// Removing the Plate also drops the Paper reference, since the Paper hangs under it;
		// mFoldLayout and the root are left as they are.
		if (obj == mPlate) {
			mPlate = null;
			mPaper = null;
			return true;
		}
		//Paperを削除した場合の処理
		else if (obj == mPaper) {
			// Only the Paper reference is dropped; the Plate, if any, stays.
			mPaper = null;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 描画処理
	 * @param drawer 描画クラス
	 * @return true
	 */
	public boolean draw(ILayoutDrawer drawer) {

		// 描画前準備
		// Refoldでページ描画するための設定
		ILayoutDrawParam param = drawer.getLayoutDrawParam("RefFold");
		// Draw parameters are adjusted before anything is painted so the RefFold and Gutter
		// drawing below sees them: RefFolds switch to the press drawing mode.
		if (param != null) {
			((RefFoldDrawParam)param).setFoldDrawMode(LayoutDrawEnum.FoldDrawMode.PressDraw);
		}

		// Gutterの描画位置を表面・裏面で切り替えるのに使用
		param = drawer.getLayoutDrawParam("Gutter");
		// The Gutter parameter is told whether this surface's face string is exactly "Front".
		if (param != null) {
			((GutterDrawParam)param).setFrontSurface(getAttFace().equals("Front"));
		}

		// まずは版面を描画
		if (mPlate != null) {
			// Plate, then Paper, then FoldLayoutArea are painted before the layers, so every
			// layered object appears above them.
			mPlate.draw(drawer);
		}

		// Paperがある場合はpaper以下の描画を行う
		// カラーバーの描画位置を調整するためのペーパー範囲の矩形を取得
		if (mPaper != null) {
			mPaper.draw(drawer);

			// カラーバーの描画位置調整パラメータを設定
			param = drawer.getLayoutDrawParam("ColorBar");
			// The ColorBar parameter gets the Paper's rectangle after the Paper is drawn but
			// before the layer loop, where layered objects are drawn.
			if (param != null) {
				// ペーパー範囲の必要な情報を設定
				Rectangle2D.Double rect = new Rectangle2D.Double();
				// The mode is 2, or 3 when the Paper reports a reversed gripper, and is passed as
				// the fourth getAbsArea argument, the slot calcOffsetPt fills with a turning
				// state.
				int mode = 2;
				if (mPaper.getDocumentPaperReverseGripper()) {
					mode = 3;
				}
				// As elsewhere, width and height come back as far-corner coordinates and are
				// converted to sizes when the rectangle is handed on.
				mPaper.getAbsArea(false, rect, false, mode);

				((ColorBarDrawParam)param).setMPaperRect(
					new Rectangle2D.Double(rect.x, rect.y, 
						rect.width - rect.x, rect.height - rect.y));
			}
		}

		if (mFoldLayout != null) {
			mFoldLayout.draw(drawer);
		}


		// 描画順にオブジェクトを描画する
		// 各描画パラメータの設定が入っていることが前提
		IFWObject obj = null;
		int len = 0;
		int layerID = 7;
		int page = 0;

		for (layerID=7; layerID>=0; layerID--) {
			// Foldの場合は描画ページ毎にOBJを描画、その他はレイヤー順に描画
			if (layerID == 4) {
				// Each RefFold's anchor-locate list is emptied once per draw, before any page is
				// drawn; the selector-based hit tests below iterate that same list.
				len = mLayerList[layerID].size();
				// RefFoldのアンカー情報を一旦リセット
				for (int i=0; i<len; i++) {
					obj = mLayerList[layerID].get(i);
					if (obj instanceof RefFold) {
						RefFold rf = (RefFold)obj;
						rf.getAnchorObjLocateInfoList().clear();
					}
				}

				// Pages are drawn from 2 down to 0, and within each page every RefFold in list
				// order.
				for (page=2; page>=0; page--) {
					// The list of seen FoldIDs restarts each page, so the representative choice is
					// recomputed per page and gives the same result each time.
					List fold_id_list = new ArrayList();
					for (int i=0; i<len; i++) {
						// 同じFoldIDで最初のRefFoldを代表ページとする
						obj = mLayerList[layerID].get(i);

						if (obj instanceof RefFold) {
							RefFold rf = (RefFold)obj;
							// The first RefFold with a given FoldID is representative, later ones
							// are not: r1(F1), r2(F1), r3(F2) make r1 and r3 representative and r2
							// not.
							if (fold_id_list.contains(rf.getAttribute("FoldID"))) {
								rf.setRepresentivePage(false);
							} else {
								rf.setRepresentivePage(true);
								fold_id_list.add(rf.getAttribute("FoldID"));
							}

							rf.drawLayer(drawer,page);
						}
					}
				}
			} else {
				len = mLayerList[layerID].size();
				for (int i=0; i<len; i++) {
					obj = mLayerList[layerID].get(i);

					// FoldLayoutAreaの子要素は位置補正CTMを設定して描画する
					boolean useCorrectedCTM = false;
					// Only direct children of a FoldLayoutArea, and only when the drawer asks for
					// it, are drawn with the area's CTM as positional correction.
					if (drawer.isMIsFoldLayoutPositionalCorrectionCTM() && null != obj.getFWParent() 
							&& obj.getFWParent() instanceof FoldLayoutArea) {
						drawer.setPositionalCorrectionCTM(obj.getFWParent().getAttCTM());
						useCorrectedCTM = true;
					}

					obj.draw(drawer);

					// The correction is cleared right after the object is drawn so it does not
					// carry over to the next object.
					if(useCorrectedCTM){
						drawer.setPositionalCorrectionCTM(null);
					}
				}
			}
		}

		// The middle point is drawn last, above every layer.
		mMiddlePoint.draw(drawer);

		return true;
	}

	/**
	 * 描画処理
	 * @param g2 描画先
	 * @param rootCtm 変換行列
	 */
	public void draw(Graphics2D g2, 
		LB_AffinTransform rootCtm) {

		// まずは版面を描画
		if (mPlate != null) {
			// Plate, then Paper, then the base drawing, which gives the same back-to-front order
			// as the drawer version.
			mPlate.draw(g2,rootCtm);
		}

		// Paperがある場合はpaper以下の描画を行う
		if (mPaper != null) {
			mPaper.draw(g2,rootCtm);
		}

		super.draw(g2,rootCtm);
	}

	/**
	 * 選択オブジェクトの親オブジェクトを変更する
	 * @param node 親ノード名
	 * @return true:変更した false:変更していない
	 */
	public boolean resetParentObject(String node) {

		// Needs a selection and a root; the new parent is resolved by node name and a missing one
		// ends the call with false.
		if (mSelObject == null || mSelObject.length < 1) {
			return false;
		}

		if (mRootObject == null) {
			return false;
		}

		IFWObject parent = getParentByParentObjectNodeName(node);
		if (parent == null) {
			return false;
		}

		// Moving onto Plate or Paper: a Plate may not go onto a Paper or a Paper onto a Plate,
		// judged by the first selected object only.
		if (parent instanceof Plate || parent instanceof Paper) {
			if (parent instanceof Paper && mSelObject[0] instanceof Plate) {
				return false;
			}
			if (parent instanceof Plate && mSelObject[0] instanceof Paper) {
				return false;
			}

			// 全て既に同じ親の場合は変更しない
			boolean isSameParent = true;
			// When every selected object already has this parent nothing changes and false is
			// returned.
			for (int i=0; i<mSelObject.length; i++) {
				if (mSelObject[i].getFWParent() != parent) {
					isSameParent = false;
					break;
				}
			}
			if (isSameParent) {
				return false;
			}
		} else {
			// For other parents a Plate or Paper at index 0 refuses the change.
			if (mSelObject[0] instanceof Plate || mSelObject[0] instanceof Paper) {
				return false;
			}

			// 新しい親の親子関係に選択オブジェクトが含まれる場合は変更しない
			List list = new ArrayList();
			// Any selected object that is an ancestor or descendant of the new parent refuses the
			// change, since it would then become its own ancestor or lose its child.
			parent.getFWParentList(list);
			parent.getFWChildList(list);
			for (int i=0; i<list.size(); i++) {
				Object relative = list.get(i);
				for (int j=0; j<mSelObject.length; j++) {
					if (relative == mSelObject[j]) {
						return false;
					}
				}
			}
			parent.setChildIsConnect();
		}

		// Objects moved directly onto Plate, Paper or the Paper's layout area are marked
		// unconnected; every other parent connects them.
		boolean isConnect = true;
		if (parent == mPlate || parent == mPaper 
				|| parent == mPaper.getLayoutArea()) {
			isConnect = false;
		}
		updateParentObject(parent,isConnect);
		return true;
	}

	/**
	 * 指定RefFoldの指定位置のPageBoxを取得する
	 * @param id RefFoldのID
	 * @param location ページ位置
	 * @return PageBox 見つからない場合はnull
	 */
	public PageBox getPageBox(int id, IntXyPair location) {
		PageBox box = null;
		// Looks up the RefFold by ID in layer 4 only and returns the first PageBox child of its
		// Fold whose page location equals location; location must be non-null.
		IFWObject obj = searchObject(id,4);
		if (obj != null && obj instanceof RefFold) {
			Fold fold = ((RefFold)obj).getFold();
			if (fold != null) {
				List list = new ArrayList();
				fold.getFWChildList(list);
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					IFWObject child = (IFWObject)iterator.next();
					if (child instanceof PageBox 
							&& location.equals(((PageBox)child).getMPageLocation())) {
						return (PageBox)child;
					}
				}
			}
		}
		return box;
	}


	/**
	 * 全ての子オブジェクトにポイントを含む場合のオブジェクトの選択
	 * @param selector 選択クラス
	 * @param point
	 * @param rootCtm
	 * @param selectMode 選択モード
	 */
	public void getAllContains(
		FWObjectSelector selector,
		Point2D.Double point, 
		LB_AffinTransform rootCtm,
		int selectMode) {
		// 選択可否、追加選択、解除選択の実行モードに従い対象オブジェクトを抽出する
		IFWObject obj = null;
		int len = 0;
		int layerID = 7;
		// Mode 2 adds to the selection and mode 1 removes from it; any other value replaces it,
		// which is why the selector is cleared first only in that case.
		boolean addChoice = (selectMode == 2) ? true : false;
		boolean removeChoice = (selectMode == 1) ? true : false;

		if (!addChoice && !removeChoice) {
			selector.clearSelectList();
		}

		// 描画順を調整 7線〜0黒
		for (layerID=7; layerID>=1; layerID--) {
			// Layers 7 to 1 are scanned, each from its last entry back, so later entries are
			// offered first; layer 0 is never hit.
			int i = mLayerList[layerID].size();

			// レイヤー順が後ろのものを前方のレイヤーに持ってくるので後ろから選択する。
			for (i=i-1; i>=0; i--) {
				obj = mLayerList[layerID].get(i);

				// RefFold positions and polygon are refreshed with this rootCtm before the
				// containment test, since both depend on the current view transform.
				if (layerID == 4 && obj instanceof RefFold) {
					RefFold rf = (RefFold)obj;
					rf.updatePositionData();
					rf.updatePolygon(rootCtm);

					if (rf.contains(point,rootCtm)) {
						// 対象がオブジェクトの場合は選択済みでないことも条件となる。
						if (selector.isSelectable(obj)) {
							if (!addChoice && !removeChoice) {
								selector.entrySelectList(obj);
							} else {
								selector.modifySelectList(obj, addChoice, removeChoice);
							}
						}
					}

					// Objects anchored on the RefFold are tested separately through their min-max
					// boxes, so the RefFold and its anchored objects can both be entered for one
					// point.
					Iterator iterator = rf.getAnchorObjLocateInfoList().iterator();
					while (iterator.hasNext()) {
						RefFoldAnchorObjectInfo info = (RefFoldAnchorObjectInfo)iterator.next();
						obj = info.getMObject();

						// 対象がオブジェクトの場合は選択済みでないことも条件となる。
						if (selector.isSelectable(obj)) {
							// A selectable anchored object outside the point is skipped; the loop
							// goes on with the next one.
							if (!info.containPointInMinmax(point,rootCtm)) {
								continue;
							}

							if (!addChoice && !removeChoice) {
								selector.entrySelectList(obj);
							} else {
								selector.modifySelectList(obj, addChoice, removeChoice);
							}
						}
					}
				} else {
					if (obj.contains(point,rootCtm)) {
						// 対象がオブジェクトの場合は選択済みでないことも条件となる。
						if (selector.isSelectable(obj)) {
							if (!addChoice && !removeChoice) {
								selector.entrySelectList(obj);
							} else {
								selector.modifySelectList(obj, addChoice, removeChoice);
							}
						}
					}
				}
			}
		}

		// The Paper and Plate fallback runs only when selector.isSelected() is false after the
		// scan.
		if (selector.isSelected()) {
			return;
		}

		// The Paper is tried before the Plate, so a point on both picks only the Paper.
		if (mPaper != null && mPaper.contains(point,rootCtm)) {
			// 基準Paperノードを選択
			// 対象がオブジェクトの場合は選択済みでないことも条件となる。
			if (selector.isSelectable(mPaper)) {
				if (!addChoice && !removeChoice) {
					selector.entrySelectList(mPaper);
				} else {
					selector.modifySelectList(mPaper, addChoice, removeChoice);
				}
			}
			return;
		} else if (mPlate != null && mPlate.contains(point,rootCtm)) {
			// 基準Plateノードを選択
			// 対象がオブジェクトの場合は選択済みでないことも条件となる。
			if (selector.isSelectable(mPlate)) {
				if (!addChoice && !removeChoice) {
					selector.entrySelectList(mPlate);
				} else {
					selector.modifySelectList(mPlate, addChoice, removeChoice);
				}
			}
			return;
		}
	}

	/**
	 * 全ての子オブジェクトにポリゴンを含む場合のオブジェクトの選択
	 * @param selector 選択クラス
	 * @param polygon
	 * @param rootCtm
	 * @param selectMode 選択モード
	 */
	public void getAllContains(FWObjectSelector selector,
		Polygon polygon, 
		LB_AffinTransform rootCtm,
		int selectMode) {
		IFWObject obj = null;
		int len = 0;
		int layerID = 7;
		// Mirrors the point version exactly, with polygon containment in place of point
		// containment.
		boolean addChoice = (selectMode == 2) ? true : false;
		boolean removeChoice = (selectMode == 1) ? true : false;

		if (!addChoice && !removeChoice) {
			selector.clearSelectList();
		}

		// 描画順を調整 7線〜0黒
		for (layerID=7; layerID>=1; layerID--) {
			int i = mLayerList[layerID].size();

			// レイヤー順が後ろのものを前方のレイヤーに持ってくるので後ろから選択する。
			for (i=i-1; i>=0; i--) {
				obj = mLayerList[layerID].get(i);
				// RefFolds are refreshed against rootCtm before testing, as in the point version.
				if (layerID == 4 && obj instanceof RefFold) {
					RefFold rf = (RefFold)obj;
					rf.updatePositionData();
					rf.updatePolygon(rootCtm);

					if (rf.contains(polygon,rootCtm)) {
						// 対象がオブジェクトの場合は選択済みでないことも条件となる。
						if (selector.isSelectable(obj)) {
							if (!addChoice && !removeChoice) {
								selector.entrySelectList(obj);
							} else {
								selector.modifySelectList(obj, addChoice, removeChoice);
							}
						}
					}

					// Anchored objects use their min-max boxes against the polygon.
					Iterator iterator = rf.getAnchorObjLocateInfoList().iterator();
					while (iterator.hasNext()) {
						RefFoldAnchorObjectInfo info = (RefFoldAnchorObjectInfo)iterator.next();
						obj = info.getMObject();

						// 対象がオブジェクトの場合は選択済みでないことも条件となる。
						if (selector.isSelectable(obj)) {
							if (!info.containPolygonInMinmax(polygon,rootCtm)) {
								continue;
							}

							if (!addChoice && !removeChoice) {
								selector.entrySelectList(obj);
							} else {
								selector.modifySelectList(obj, addChoice, removeChoice);
							}
						}
					}
				} else {
					if (obj.contains(polygon,rootCtm)) {
						// 対象がオブジェクトの場合は選択済みでないことも条件となる。
						if (selector.isSelectable(obj)) {
							if (!addChoice && !removeChoice) {
								selector.entrySelectList(obj);
							} else {
								selector.modifySelectList(obj, addChoice, removeChoice);
							}
						}
					}
				}

			}
		}

		// As in the point version, Paper and Plate are considered only if the scan left the
		// selector without a selection.
		if (selector.isSelected()) {
			return;
		}

		if (mPaper != null && mPaper.contains(polygon,rootCtm)) {
			// 基準Paperノードを選択
			// 対象がオブジェクトの場合は選択済みでないことも条件となる。
			if (selector.isSelectable(mPaper)) {
				if (!addChoice && !removeChoice) {
					selector.entrySelectList(mPaper);
				} else {
					selector.modifySelectList(mPaper, addChoice, removeChoice);
				}
			}
			return;
		} else if (mPlate != null && mPlate.contains(polygon,rootCtm)) {
			// 基準Plateノードを選択
			// 対象がオブジェクトの場合は選択済みでないことも条件となる。
			if (selector.isSelectable(mPlate)) {
				if (!addChoice && !removeChoice) {
					selector.entrySelectList(mPlate);
				} else {
					selector.modifySelectList(mPlate, addChoice, removeChoice);
				}
			}
			return;
		}

	}

	/**
	 * 全ての子オブジェクトにポイントを含む場合のオブジェクトの取得
	 * @param list
	 * @param point
	 * @param rootCtm
	 */
	public void getAllContains(List list,
		Point2D.Double point,
		LB_AffinTransform rootCtm) {

		// Collects without a selector and without RefFold special handling; objects are appended
		// front to back in the same scan order as the selection methods.
		IFWObject obj = null;
		int len = 0;
		int layerID = 7;

		// 描画順を調整 7線〜0黒
		for (layerID=7; layerID>=1; layerID--) {
			int i = mLayerList[layerID].size();

			// レイヤー順が後ろのものを前方のレイヤーに持ってくるので後ろから選択する。
			for (i=i-1; i>=0; i--) {
				obj = mLayerList[layerID].get(i);
				if (obj.contains(point,rootCtm)) {
					list.add(obj);
				}
			}
		}

		// The list size also counts anything the caller put in beforehand, which would likewise
		// skip the fallback.
		if (list.size() > 0) {
			return;
		}

		// Paperノードを選択
		if (mPaper != null && mPaper.contains(point,rootCtm)) {
			list.add(mPaper);
			return;
			// Plateノードを選択
		} else if (mPlate != null && mPlate.contains(point,rootCtm)) {
			list.add(mPlate);
		}
	}

	/**
	 * 全ての子オブジェクトにポリゴンを含む場合のオブジェクトの取得
	 * @param list オブジェクトの格納リスト
	 * @param polygon
	 * @param rootCtm
	 */
	public void getAllContains(List list,
		Polygon polygon,
		LB_AffinTransform rootCtm) {

		// The layer scan is the base class's; only the Paper and Plate fallback is added here.
		super.getAllContains(list,polygon,rootCtm);

		if (list.size() > 0) {
			return;
		}

		// Paperノードを選択
		if (mPaper != null && mPaper.contains(polygon,rootCtm)) {
			list.add(mPaper);
			// Plateノードを選択
		} else if (mPlate != null && mPlate.contains(polygon,rootCtm)) {
			list.add(mPlate);
		}
	}


	/**
	 * 親ノードの取得
	 * @param node 親ノード文字名
	 * @return IFWObject 子ノードに指定された親ノード
	 */
	public IFWObject getParentObject(String node) {
		// FoldLayoutArea is returned only when a Paper exists and its area is present and enabled;
		// an unknown name gives null.
		IFWObject parent = null;

		if (node.equals("Plate")) {
			if (mPlate == null) {
				return null;
			}
			parent = mPlate;
		} else if (node.equals("Paper")) {
			if (mPaper == null) {
				return null;
			}
			parent = mPaper;
		} else if (node.equals("FoldLayoutArea")) {
			if (mPaper == null || mPaper.getLayoutArea() == null || !mPaper.getLayoutArea().isEnable()) {
				return null;
			}
			parent = mPaper.getLayoutArea();
		}

		return parent;
	}

	/**
	 * オブジェクトの座標設定(未サポート)
	 * @param basePoint 設定位置
	 * @param pageType 設定基準ページ
	 * @param parentNode 親ノード
	 * @param offset 座標
	 * @return 常にUnsupportedOperationException
	 */
	public boolean setObjectLocation(int basePoint,
		int pageType,
		String parentNode,
		Point2D.Double offset,
		boolean isExcludeGripper) throws ServiceException {

		// Always throws; positioning on this surface goes through the anchor-info overload below.
		throw new UnsupportedOperationException();
	}

	/**
	 * アンカー情報によるオブジェクトの座標設定
	 * @param info アンカー情報
	 * @param isSameView Viewの用紙と見本版面をあわせて移動するかどうか
	 * @param isMulti 追加編集かどうか
	 * @return true:正常に座標を設定した false:座標を設定できない場合
	 */
	public boolean setObjectLocation(IAnchorInfo info,boolean isSameView,
		boolean isMulti) {

		// Decides two things separately: whether the move and link flags change and whether the
		// location must be recomputed; only the second moves anything.
		if (mSelObject == null || mSelObject.length < 1) {
			return false;
		}

		boolean isMove = false;
		boolean isLocat = false;

		// 表示すべき小数点以下桁数
		int decimal = UnitUtil.decimalPoint();

		// A single Plate or Paper never takes move-flag changes; other single objects do when the
		// movable or connect flag differs from the info.
		if (mSelObject.length == 1) {
			if (mSelObject[0] instanceof Plate || 
					mSelObject[0] instanceof Paper) {
				isMove = false;
			} else {
				// 移動変更チェック
				if (mSelObject[0].getAttMovable() != info.isMove()) {
					isMove = true;
				} else if (mSelObject[0].isConnect() != info.isLink()) {
					isMove = true;
				}
			}

			// 座標変更チェック
			if (info.getBasePtType() != mSelObject[0].getAttBasePtType()) {
				// Any differing base-point type, parent base-point type, angle, parent node name,
				// offset or exclusion flag triggers relocation.
				isLocat = true;
			} else if (info.getParentBasePtType() != mSelObject[0].getAttParentBasePtType()) {
				isLocat = true;
			} else if (info.getAngle() != mSelObject[0].getAngle()) {
				isLocat = true;
			} else if (!info.getParentObjectTypeName().equals(
					mSelObject[0].getFWParent().getNodeName())) {
				isLocat = true;
			} else if (MathUtil.roundOff(info.getOffsetX(),decimal) 
					!= MathUtil.roundOff(mSelObject[0].getAttOffset().x,decimal)) {
				// Offsets are compared after rounding to the displayed decimals, so differences
				// below the shown precision do not count as a change.
				isLocat = true;
			} else if (MathUtil.roundOff(info.getOffsetY(),decimal) 
					!= MathUtil.roundOff(mSelObject[0].getAttOffset().y,decimal)) {
				isLocat = true;
			} else if (info.isExcludeGripper() != mSelObject[0].getAttExcludeGripper()) {
				isLocat = true;
			} else if(info.isExcludeInvalidArea() != mSelObject[0].getAttExcludeInvalidArea()){
				isLocat = true;
			}
		} else {
			// With several objects selected both steps always run.
			isMove = true;
			isLocat = true;
		}

		// 移動処理設定
		if (isMove) {
			// Comments keep their flags; every other selected object takes the info's link value
			// and movable flag.
			for (int i=0; i<mSelObject.length; i++) {
				// コメントは除外する
				if (!mSelObject[i].getNodeName().equals("Comment")) {
					// 値を保持
					mSelObject[i].setCreateBackValue(info.isLink());

					// 移動可否情報を設定
					mSelObject[i].setAttMovable(info.isMove());
				}
			}
		}

		// 座標設定
		if (isLocat) {
			// The parent is resolved from the info's parent type before any rotation is applied.
			IFWObject parent = getParentByParentObjectType(info.getParentObjectType());
			// 当てはめ後の座標を求めるまでに回転を実施する
			if (mSelObject.length == 1) {
				// A single Plate or Paper keeps its angle; any other single object takes the
				// info's angle directly.
				if (mSelObject[0] instanceof Plate || mSelObject[0] instanceof Paper) {
					// PlateとPaperは回転しない
				} else {
					// 設定対象を回転
					((FWObject)mSelObject[0]).setAngle(info.getAngle());
				}
			} else {
				// 中心を回転のポイント
				Point2D.Double basePin = getObjectCenter(mSelObject);

				// Several objects rotate around the centre of the whole selection and each then
				// has its location reset.
				for (int i=0; i<mSelObject.length; i++) {
					mSelObject[i].rotate(info.getAngle(),basePin);
					mSelObject[i].resetLocation(2);
				}
			}

			// The object's own base-point type is remapped to follow the rotation, while the
			// info's parent base-point type is passed on unchanged.
			int parentBasePt = info.getBasePtType();
			int intVal = new Double(info.getAngle()).intValue();
			int idx = -1;

			// 回転角度に合わせて基準点タイプを置き換える
			if (parentBasePt != 0) {
				// The angle becomes a table shift of two per quarter turn: 90 gives -1, then 3,
				// then 6, so type 5 at index 0 maps to index 6, type 7; 0 leaves the type
				// unchanged, and angles below 90 shift by nothing.
				intVal = (intVal / 90) * -1;
				if (intVal < 0) {
					intVal +=4;
				}
				intVal *= 2;

				// The table lists the eight edge and corner types in order around the rectangle,
				// following calcOffsetPt's labels, so shifting by two moves to the neighbouring
				// corner or edge; type 0 (centre) is left out by the check above.
				for (int i=0; i<ROTATE_TABLE.length; i++) {
					if (ROTATE_TABLE[i] == parentBasePt) {
						idx = (i + intVal) % ROTATE_TABLE.length;
						parentBasePt = ROTATE_TABLE[idx];
						break;
					}
				}
			}

			return moveSelectObject(parent,parentBasePt,info.getParentBasePtType(),info.getOffset(),
				info.isExcludeGripper(),info.isExcludeInvalidArea(),isSameView,isMulti);
		}
		// Returns true when nothing needed relocating, including when only flags changed.
		return true;
	}
	
	/**
	 * 選択した１つのオブジェクトから回転の原点を取得 <br>
	 *
	 * @param basePointType 基準点のタイプ
	 * @param useTrimedSize 捨て代を含まないサイズの領域を使用するか
	 *
	 * @return 選択した１つのオブジェクトから回転の原点
	 */
	protected Point2D.Double getSingleSelectObjectBasePoint(
		int basePointType,boolean useTrimedSize) {

		// 自身の座標系で埋め込みしたい基準点タイプでの座標をもらう。
		basePointType = mSelObject[0].getRealBasePointType(basePointType);

		// Requires a selection; the turning state is 1 except for a Paper, whose rotation state is
		// computed from the object itself.
		int turning = 1;

		if (mSelObject[0] instanceof Paper) {
			// 選択オブジェクトがPaperの場合は用紙回転状態で算出
			turning = FWObjectUtil.calcTurningState(mSelObject[0]);
			return mSelObject[0].getAbsBasePoint(basePointType,useTrimedSize,false,turning);
		}

		return mSelObject[0].getAbsBasePoint(basePointType,useTrimedSize,false,turning);
	}

	/**
	 * オブジェクトを移動する
	 * @param rootObject 移動先の親オブジェクト
	 * @param basePointType 基準点
	 * @param parentBasePointType 対象オブジェクトの基準点
	 * @param dropPoint 移動先の絶対座標
	 * @param excludeCatch true：捨て代除外
	 * @param excludeInvalidArea true:無効領域除外
	 * @param isSameWithViewPaper Viewの用紙と見本版面をあわせて移動するかどうか
	 * @return 移動が行われたかの判定
	 */
	protected boolean moveSelectObject(IFWObject rootObject,int basePointType,
		int parentBasePointType,
		Point2D.Double dropPoint,
		boolean excludeCatch,
		boolean excludeInvalidArea, 
		boolean isSameWithViewPaper,
		boolean addEdit) {
		// 移動対象が無ければ終了
		if (mSelObject == null || mSelObject.length < 1) {
			// These guards run before the base move: a selected Plate blocks the move entirely,
			// and a selected Paper cannot be moved onto itself.
			return false;
		}

		// 移動先が無ければ終了
		if (rootObject == null) {
			return false;
		}

		// PlateNodeが選択されている場合は 移動は、出来ないように制限する
		if (isPlateSelected()) {
			return false;
		}

		// Paperを選択している場合はPaper上には移動できない
		if (isPaperSelected() && (rootObject == mPaper)) {
			return false;
		}

		return super.moveSelectObject(rootObject,basePointType,
			parentBasePointType,dropPoint,
			excludeCatch,excludeInvalidArea,
			isSameWithViewPaper,addEdit);
	}

	/**
	 * 中間点を追加する
	 * @param paperCTM 変換行列
	 * @param obj 追加するオブジェクト
	 * @return 常にnull
	 */
	public IFWObject[] insertMiddlePoint(
		LB_AffinTransform paperCTM,IFWObject obj) {
		// PlateとPaperは対象外
		if ( (obj instanceof Plate) || 
				(obj instanceof Paper)) {
			// Plate and Paper never take a middle point; the method returns null on every path.
			return null;
		}

		IFWObject parentObj;
		Point2D.Double selPoint = new Point2D.Double();

		int selectPointType = mMiddlePoint.getSelectPointType();
		int insertLayer = 7;

		// Select-point types 0 to 3 map to layers 1, 2, 4 and 3; any other type ends the call
		// before the object is touched.
		switch (selectPointType) {
			case	0:
				insertLayer = 1;
				break;
			case	1:
				insertLayer = 2;
				break;
			case	2:
				insertLayer = 4;
				break;
			case	3:
				insertLayer = 3;
				break;
			default:
				return null;
		}

		selPoint = mMiddlePoint.getSelectPoint();

		//ソースを元に部品化
		IFWObject srcObj = obj;

		//部品化
		IFWObject targetObj = srcObj;

		//選択解除の設定
		targetObj.setFace(mFace);
		// The object itself is used, not a copy, and gets this surface's face, a fresh ID, the ID
		// generator, the listeners and super-select even when it is not a register mark.
		targetObj.setAttID(mIDGenerator.generateID());
		targetObj.setIDGenerator(mIDGenerator);

		//UIへのリスナの設定
		IFWObjectListener[] listner = getFWObjectListner();

		for (int i=0; i<listner.length; i++) {
			targetObj.addFWObjectListner(listner[i]);
		}

		targetObj.setSuperSelect(true);

		// レジスターマークのみ中間点に追加する
		if (!(targetObj instanceof PageBox) && targetObj instanceof RegisterMark) {
			// 親に接続するオブジェクトを取得
			parentObj = calcParentObject(selPoint);
			// 親オブジェクトの設定
			targetObj.setFWParent(parentObj);

			// 設定情報でターゲット配置先を位置を変更
			PartsObjectConfig eachPartsObjectCfg = SystemManager.setup().getEnvironmentConfig().getPartsObjectConfig(targetObj.getNodeName());            
			//レイヤーの設定       
			insertLayer = getInsertLayerID(parentObj,eachPartsObjectCfg.getInsertLayerID());      

			//レイヤーIDの設定
			targetObj.setAttLayerID(insertLayer);

			//レイヤーの設定    
			addObjectToLayer(targetObj,insertLayer);

			// The register-mark coordinator records the mark with the selected point and type.
			if (targetObj instanceof RegisterMark) {
				Coordinater.addRegMiddle
				((RegisterMark)targetObj,selPoint,selectPointType);
			}
		}
		return null;
	}

	/**
	 * オブジェクトの挿入(未サポート)
	 * @param point マウス位置
	 * @param transform WindowCTM
	 * @param source 挿入するオブジェクト
	 * @return 常にUnsupportedOperationException
	 */
	public IFWObject[] insertObject(Point2D.Double point,
		LB_AffinTransform transform,
		IFWObject source,boolean isSourceRotated) {

		throw new UnsupportedOperationException();
	}

	/**
	 * アンカー情報を基にオブジェクトの挿入
	 * @param transform WindowCTM
	 * @param source 挿入するオブジェクト
	 * @param info アンカー情報
	 * @param anchorMode 接続モード
	 * @param workStyleName 製本スタイル名
	 * @return boolean 処理結果 (true:正常 false:エラー)
	 */
	public boolean insertObjectWithAnchorModel(LB_AffinTransform transform,
		IFWObject source,
		IAnchorInfo info,
		int anchorMode,
		String workStyleName) {
		// A selected middle point takes precedence: the object goes in as a middle point and true
		// is returned whatever that call did.
		if (mMiddlePoint.hasSelectPoint()) {
			insertMiddlePoint(transform,source);
			return true;
		}

		IFWObject selectParent = null;
		if (mSelObject != null) {
			// The parent is taken from the current selection before selectAll(false) clears it: a
			// register mark uses the first selected PageBox.
			if (source instanceof RegisterMark) {
				if (mSelObject != null) {
					// 探す
					for (int i=0;i<mSelObject.length;i++) {
						if (mSelObject[i] instanceof PageBox) {
							selectParent = mSelObject[i];
							break;
						}
					}
				}

			} else {
				// Other parts use the selected parent object, or else the first super-selected
				// object.
				selectParent = getSelectParentObject();
				if (selectParent == null) {
					for (int i=0; i<mSelObject.length; i++) {
						if (mSelObject[i].isSuperSelect()) {
							selectParent = mSelObject[i];
							break;
						}
					}
				}
			}
		}

		//選択解除の設定
		selectAll(false);

		FWObject targetObj = (FWObject)source;

		targetObj.setFace(mFace);
		targetObj.setAttID(mIDGenerator.generateID());
		targetObj.setIDGenerator(mIDGenerator);

		//UIへのリスナの設定
		IFWObjectListener[] listner = getFWObjectListner();

		for (int i=0; i<listner.length; i++) {
			targetObj.addFWObjectListner(listner[i]);
		}

		targetObj.setSuperSelect(true);

		//基準版を設定：PlateNodeの場合
		if (targetObj instanceof Plate) {
			// A first Plate adopts any existing Paper as its child; a replacing Plate takes over
			// the old Plate's anchored objects.
			if (mPlate == null) {
				mPlate = (Plate)targetObj;
				if (mPaper != null) {
					mPaper.setFWParent(mPlate);
					mPlate.resetLocation(1);
				}
			} else {
				IFWObjectList anchor = mPlate.getNodeAnchorList();
				mPlate = (Plate)targetObj;
				mPlate.addAnchorObjects(anchor);
				mPlate.setSelectStatus(1);
				mPlate.resetLocation(1);
			}
			// Either way the Plate becomes root and is marked connected.
			setRootObject(mPlate);
			mPlate.setIsConnect(true);

			//基準版を設定：PaperNodeの場合
		} else if (targetObj instanceof Paper) {
			//FoldLayoutAreaのIDを設定
			((Paper)targetObj).getLayoutArea().setAttID(mIDGenerator.generateID());
			((Paper)targetObj).getLayoutArea().setIDGenerator(mIDGenerator);

			// 挿入の場合は接続も可
			targetObj.setIsConnect(true);

			// The new Paper's layout area also gets an ID from this surface's generator before
			// anchoring; the Paper must therefore have a layout area.
			setAnchorInfoWithPaper((Paper)targetObj,mPaper,info,anchorMode);

			//見本面にレジマを挿入
		} else if (targetObj instanceof RegisterMark) {
			// RootObjectを持っていない場合は挿入できない。
			if (mRootObject == null) {
				// Register marks and the other parts need a root to hang from, so without one the
				// insert fails.
				return false;
			}

			setAnchorInfoWithRegisterMark(transform,(RegisterMark)targetObj,selectParent,info,anchorMode);

			//その他の部品を挿入
		} else if (targetObj.getNodeName().equals("AccessoryMark") || 
				targetObj.getNodeName().equals("ColorBar") || 
				targetObj.getNodeName().equals("Accessory") || 
				targetObj.getNodeName().equals("Information") || 
				targetObj.getNodeName().equals("Comment")) {

			// RootObjectを持っていない場合は挿入できない。
			if (mRootObject == null) {
				return false;
			}

			// Commentのみ接続設定は変更しない
			if (!targetObj.getNodeName().equals("Comment")) {
				// 接続時のみの相対を反映
				if ((anchorMode & 2) != 0) {
					// Bit value 2 in anchorMode means the info's link and move flags are used;
					// otherwise the part's configured defaults apply. Comments keep theirs either
					// way.
					targetObj.setAttIsConnect(info.isLink());
					//移動可否
					targetObj.setAttMovable(info.isMove());
				} else {
					// 設定取得
					PartsObjectConfig partsConfig = SystemManager.setup().getEnvironmentConfig()
						.getPartsObjectConfig(targetObj.getNodeName());

					//接続
					targetObj.setAttIsConnect(partsConfig.isLinkON());
					//移動可否
					targetObj.setAttMovable(partsConfig.isMoveON());
				}
			}

			// A part whose parent cannot be found is not layered and the call reports false.
			if (!setAnchorInfoWithOtherParts(transform,targetObj,selectParent,info,anchorMode)) {
				return false;
			}
		}
		// On success the selection is exactly the inserted object.
		mSelObject = new FWObject[1];
		mSelObject[0] = targetObj;
		return true;
	}

	/**
	 * 折パネ、折関連の付属パーツをギャンギングド資材リストにより設定<BR>
	 */
	public boolean insertRefFoldFromGangingJobList(IFWObject[] objNodes,
		IAnchorInfo anchorInfo,int anchorMode,String workStyleName) {

		// The array form does nothing and always returns false.
		return false;
	}

	/**
	 * 折パネ、折関連の付属パーツをギャンギングド資材リストにより設定<BR>
	 */
	public boolean insertRefFoldFromGangingJobList(IFWObject objNode,
		IAnchorInfo anchorInfo,int anchorMode,String workStyleName) {

		// 選択初期化
		selectAll(false);

		// 選択解除の設定
		objNode.setFace(mFace);
		objNode.setAttID(mIDGenerator.generateID());
		objNode.setIDGenerator(mIDGenerator);

		// UIへのリスナの設定
		IFWObjectListener[] listner = getFWObjectListner();

		for (int i=0; i<listner.length; i++) {
			objNode.addFWObjectListner(listner[i]);
		}

		objNode.setSuperSelect(true);

		// The callee always places the RefFold under mPaper, whatever parent is passed here.
		if (!setAnchorInfoWithRefFold((FWObject)objNode,
				(IFWObject)objNode.getParent(),
				anchorInfo,anchorMode,workStyleName)) {
			return false;
		}

		mSelObject = new FWObject[1];
		mSelObject[0] = objNode;
		return true;
	}

	/**
	 * アンカー情報とアンカーモデルを元にPaperをセットする
	 * @param targetObj 挿入するPaper
	 * @param rootObj 現在のPaper
	 * @param anchorInfo アンカー情報
	 * @param anchorMode アンカーモデル
	 */
	private void setAnchorInfoWithPaper(
		Paper targetObj,
		Paper rootObj,
		IAnchorInfo anchorInfo,
		int anchorMode) {

		// With no previous Paper and bit 1 of anchorMode clear, the Paper is anchored by type 2 to
		// type 2 with the gripper excluded; with the bit set every anchor value comes from the
		// info.
		if (rootObj == null) {
			// アンカー情報を使用しない場合
			if ((anchorMode & 1) == 0) {
				targetObj.setAttBasePtType(2);
				targetObj.setAttParentBasePtType(2);
				targetObj.setAttExcludeGripper(true);

			} else {
				//アンカータイプ
				targetObj.setAttBasePtType(anchorInfo.getBasePtType());
				//親オブジェクトの基準点
				targetObj.setAttParentBasePtType(anchorInfo.getParentBasePtType());
				//除外区分
				targetObj.setAttExcludeGripper(anchorInfo.isExcludeGripper());

				//オフセットの設定
				targetObj.setAttOffset(anchorInfo.getOffset());
				//単位切り替え
				targetObj.setAttUnit(anchorInfo.getUnit());
			}
		} else {
			// Replacing a Paper first releases the old one from the Plate's anchors.
			if (mPlate != null) {
				//旧Paperのアンカー解除
				mPlate.releaseAnchorObject(rootObj);
			}

			// アンカー情報を使用しない場合は旧Paperの情報を継承
			if ((anchorMode & 1) == 0) {
				// Without anchor info the new Paper inherits the old Paper's base types, offset
				// and gripper flag.
				targetObj.setAttBasePtType(rootObj.getAttBasePtType());
				targetObj.setAttParentBasePtType(rootObj.getAttParentBasePtType());
				targetObj.setAttOffset(rootObj.getAttOffset());
				targetObj.setAttExcludeGripper(rootObj.getAttExcludeGripper());
			} else {
				//アンカータイプ
				targetObj.setAttBasePtType(anchorInfo.getBasePtType());
				//親オブジェクトの基準点
				targetObj.setAttParentBasePtType(anchorInfo.getParentBasePtType());
				//除外区分
				targetObj.setAttExcludeGripper(anchorInfo.isExcludeGripper());

				//オフセットの設定
				targetObj.setAttOffset(anchorInfo.getOffset());
				//単位切り替え
				targetObj.setAttUnit(anchorInfo.getUnit());
			}

			// アンカードオブジェクトを全て登録
			targetObj.addAnchorObjects(rootObj.getNodeAnchorList());

			// 旧PaperのFoldLayoutArea上のオブジェクトを削除
			if (rootObj.getLayoutArea().isEnable()) {
				List list = new ArrayList();
				rootObj.getLayoutArea().getNodeAnchorList().getFWChildList(list);

				IFWObject[] deleteObj = new IFWObject[list.size()];
				list.toArray(deleteObj);

				removeObject(deleteObj);
			}

			// 旧Paperの迂回領域を削除
			if (rootObj.getLayoutProhibitedAreaList().isEnable()) {
				List list = new ArrayList();
				rootObj.getLayoutProhibitedAreaList().getFWChildList(list);

				IFWObject[] deleteObj = new IFWObject[list.size()];
				list.toArray(deleteObj);

				removeObject(deleteObj);
			}
			targetObj.setSelectStatus(1);
		}

		//targetObjを基準版に設定：版面がない場合
		if (mPlate == null) {
			setRootObject(targetObj);

			//版面がある場合
		} else {
			targetObj.setFWParent(mPlate);
		}
		targetObj.resetLocation(1);
		// mPaper is replaced last, so every step above still sees the old Paper as rootObj.
		mPaper = targetObj;
	}


	/**
	 * アンカー情報とアンカーモデルを基にレジストレーションマークを設定する
	 * @param trans 変換行列
	 * @param targetObj レジストレーションマーク
	 * @param rootObj 選択中の親オブジェクト
	 * @param anchorInfo アンカー情報
	 * @param anchorMode アンカーモデル
	 */
	private void setAnchorInfoWithRegisterMark(LB_AffinTransform trans,
		RegisterMark targetObj,
		IFWObject rootObj,
		IAnchorInfo anchorInfo,
		int anchorMode) {

		// In mode 0 and in every mode without bit 1 the parent comes from what lies under the
		// offset point; with bit 1 it comes from the info's parent type.
		List containParentList = null;
		List containAllList = null;
		IFWObject parent;

		// 親オブジェクトの算出
		if (anchorMode == 0) {
			containAllList = new ArrayList();
			mRootObject.getAllContains(
				containAllList,
				anchorInfo.getOffset(),
				trans);
			parent = calcRegisterMarkParentObject(containAllList,anchorInfo.getOffset());

		} else if ((anchorMode & 1) != 0) {
			parent = getParentByParentObjectType(anchorInfo.getParentObjectType());
		}else{
			// それ以外はドラッグ位置からあてはまる親を自動で算出
			containAllList = new ArrayList();
			mRootObject.getAllContains(
				containAllList,
				anchorInfo.getOffset(),
				trans);
			parent = calcRegisterMarkParentObject(containAllList,anchorInfo.getOffset());
		}
		
		// Falls back to the root when no parent was found.
		if(parent == null){
			parent = mRootObject;
		}

		// Marks under a PageBox skip the link and move flags; other parents take them from the
		// info only when bit 2 of anchorMode is set.
		if (!(parent instanceof PageBox)) {
			//接続先設定フラグ情報の設定
			if ((anchorMode & 2) != 0) {
				//接続
				targetObj.setAttIsConnect(anchorInfo.isLink());
				//移動可否
				targetObj.setAttMovable(anchorInfo.isMove());
			}
			targetObj.setFWParent(parent);
		}

		//　ドラッグ
		if ((anchorMode & 1) == 0) {

			// A dragged mark of type "2" or "3" anchors type 1 to parent type 2 (bottom edge to
			// top edge per calcOffsetPt's labels); any other mark anchors top-left to top-left.
			String type = targetObj.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttType();
			if (type.equals("2") || type.equals("3")) {
				targetObj.setAttBasePtType(1);
				targetObj.setAttParentBasePtType(2);
			} else {
				// アンカータイプ、基準点とも7を指定する。
				targetObj.setAttBasePtType(7);
				targetObj.setAttParentBasePtType(7);
			}


		} else {
			//アンカー関係の設定
			//アンカータイプ
			targetObj.setAttBasePtType(anchorInfo.getBasePtType());

			//アンカー角度の継承
			targetObj.setAngle(""+new Double(anchorInfo.getAngle()).intValue());

			//親オブジェクトの基準点:位置指定方法のタイプ
			targetObj.setAttParentBasePtType(anchorInfo.getParentBasePtType());

			//オフセットの設定
			targetObj.setAttOffset(anchorInfo.getOffset());
			//単位
			targetObj.setAttUnit(anchorInfo.getUnit());
			//除外区分
			targetObj.setAttExcludeGripper(anchorInfo.isExcludeGripper());
		}

		// The configured layer is only a starting value; it is mapped through the parent further
		// below.
		PartsObjectConfig partsObjectCfg = SystemManager.setup().getEnvironmentConfig()
			.getPartsObjectConfig(targetObj.getNodeName());
		//レイヤーの設定
		int insertLayer = partsObjectCfg.getInsertLayerID();

		targetObj.setFWParent(parent);

		// Repeated drops on the same point fan out: the count rises each time and the offset moves
		// right and up by mOffset per count, e.g. with mOffset 5 the third drop lands 10 right and
		// 10 up.
		if ((anchorMode & 1) == 0) {
			//ボードに追加後の座標修正
			Point2D.Double offset = anchorInfo.getOffset();
			if(mLastDropPt.equals(offset)){
				mDropCount++;
			}else{
				mDropCount = 0;
			}
			// The point is recorded before it is shifted, so the next drop on the same spot still
			// matches.
			mLastDropPt.setLocation(offset);
			offset.x += mOffset * mDropCount;
			offset.y -= mOffset * mDropCount;

			targetObj.translate(offset);
		}
		// The mark's location is recomputed once parent and offset are final.
		targetObj.resetLocation(2);

		//レイヤーIDの設定
		insertLayer = getInsertLayerID(targetObj,insertLayer);
		targetObj.setAttLayerID(insertLayer);
		// After layering, a clone of the mark as inserted is stored on it.
		addObjectToLayer(targetObj,insertLayer);

		//複製を保持
		targetObj.setTransformRegisterMark(targetObj.cloneFWObject());
	}

	/**
	 * アンカー情報とアンカーモデルを基にオブジェクトを設定
	 * @param trans
	 * @param targetObj
	 * @param rootObj
	 * @param anchorInfo
	 * @param anchorMode
	 * @return true:設定した false:親オブジェクトが見つからない
	 */
	private boolean setAnchorInfoWithOtherParts(LB_AffinTransform trans,
		FWObject targetObj,
		IFWObject rootObj,
		IAnchorInfo anchorInfo,
		int anchorMode) {
		List containParentList = null;
		// The offset object from the info is shifted in place when the drop fan-out applies below.
		Point2D.Double offset = anchorInfo.getOffset();
		IFWObject parent;

		// アンカー情報を反映する
		if ((anchorMode & 1) != 0) {
			//アンカータイプ
			targetObj.setAttBasePtType(anchorInfo.getBasePtType());
			//アンカー角度の継承
			targetObj.setAngle(""+new Double(anchorInfo.getAngle()).intValue());
			//親オブジェクトの基準点:位置指定方法のタイプ
			targetObj.setAttParentBasePtType(anchorInfo.getParentBasePtType());
			//オフセットの設定
			targetObj.setAttOffset(anchorInfo.getOffset());
			//単位 
			targetObj.setAttUnit(anchorInfo.getUnit());
			//除外区分
			targetObj.setAttExcludeGripper(anchorInfo.isExcludeGripper());

			// With bit 1 the info's anchor values are copied, its angle as a whole-number string;
			// parent type 3 means the selected parent passed in, any other type is resolved by
			// type.
			if (anchorInfo.getParentObjectType() == 3) {
				parent = rootObj;
			} else {
				parent = getParentByParentObjectType(anchorInfo.getParentObjectType());
			}

		} else {
			//基準点タイプを設定
			targetObj.setAttBasePtType(7);
			// Without anchor info the part anchors top-left to top-left and its parent is found
			// from the unshifted drop point.
			targetObj.setAttParentBasePtType(7);

			//ボードに追加後の座標修正
			Point2D.Double tmp = new Point2D.Double();
			tmp.x = offset.x;
			tmp.y = offset.y;

			//ドロップ位置に重なるオブジェクトのカウントを取得
			if(mLastDropPt.equals(offset)){
				// Same drop fan-out as for register marks: the same point as last time increments
				// the count and shifts the offset.
				mDropCount++;
			}else{
				mDropCount = 0;
			}
			mLastDropPt.setLocation(offset);
			offset.x += mOffset * mDropCount;
			offset.y -= mOffset * mDropCount;

			parent = calcParentObject(tmp);
		}

		// No parent means nothing is parented or layered.
		if (parent == null) {
			//見つからない場合
			return false;
		}
		//親オブジェクトの設定
		targetObj.setFWParent(parent);
		//レイヤーの設定
		PartsObjectConfig envPartsCfg = SystemManager.setup().getEnvironmentConfig().
			getPartsObjectConfig(targetObj.getNodeName());

		//レイヤーの設定
		int insertLayer = envPartsCfg.getInsertLayerID();

		//レイヤーIDの設定
		insertLayer = getInsertLayerID(targetObj,insertLayer);
		// The layer is the part's configured layer mapped through its parent by getInsertLayerID.
		targetObj.setAttLayerID(insertLayer);
		addObjectToLayer(targetObj,insertLayer);

		if ((anchorMode & 1) != 0) {
			// With anchor info the part is positioned directly from the info's base types, gripper
			// flag and offset.
			targetObj.setLocation(
				parent,
				anchorInfo.getParentBasePtType(),
				anchorInfo.isExcludeGripper(),
				anchorInfo.getOffset(),
				anchorInfo.getBasePtType());
		} else {
			// Without it the drop point is centred: parent top-left (100,50), drop (160,90), size
			// (20,10) give offset (60,40), minus half size (50,35), so the part's centre sits on
			// the drop point.
			Point2D.Double basePin = calcOffsetPt(offset,parent,
				7,targetObj.getAttExcludeGripper(),targetObj.getAttExcludeInvalidArea(), FWObjectUtil.calcTurningState(parent));

			Point2D.Double size = targetObj.getAttSize();

			basePin.x = basePin.x - size.x / 2;
			basePin.y = basePin.y - size.y / 2;

			targetObj.setLocation(
				parent,
				7,
				true,
				basePin,
				7);
		}
		return true;
	}

	/**
	 * アンカー情報とアンカーモデルを基に折パネ、折対共付属パーツをセットする。
	 *
	 * @param	targetObj		部品化したノード</BR>
	 * @param	rootObj			接続するノード</BR>
	 * @param	anchorInfo		アンカー情報</BR>
	 * @param	anchorMode		アンカーモデル</BR>
	 * @param	workStyleName	製本スタイル名</BR>
	 *
	 * @return 設定成功の場合、Trueを戻り値とする。</BR>
	 *
	 */
	public boolean setAnchorInfoWithRefFold(FWObject targetObj,
		IFWObject rootObj,
		IAnchorInfo anchorInfo,
		int anchorMode,
		String workStyleName) {

		// 接続を設定
		if (anchorMode == 2 || anchorMode == 3) {
			// RefFolds are always connected; only modes 2 and 3 take the movable flag from the
			// info, otherwise they are movable.
			targetObj.setAttIsConnect(true);
			targetObj.setAttMovable(anchorInfo.isMove());
		} else {
			targetObj.setAttIsConnect(true);
			targetObj.setAttMovable(true);
		}

		// アンカー情報を使用しない場合
		if ((anchorMode != 1) && (anchorMode != 3)) {
			//アンカータイプ
			targetObj.setAttBasePtType(7);
			//親オブジェクトの基準点
			targetObj.setAttParentBasePtType(7);

			//ボードに追加後の座標修正
			Point2D.Double offset = anchorInfo.getOffset();

			//ドロップ位置に重なるオブジェクトのカウントを取得
			if(mLastDropPt.equals(offset)){
				// Modes other than 1 and 3 ignore the info's anchor values, anchor top-left and
				// use the fanned-out drop point as offset.
				mDropCount++;
			}else{
				mDropCount = 0;
			}
			mLastDropPt.setLocation(offset);
			offset.x += mOffset * mDropCount;
			offset.y -= mOffset * mDropCount;

			//オフセットの設定
			targetObj.setAttOffset(offset);
		} else {
			//アンカータイプ
			targetObj.setAttBasePtType(anchorInfo.getBasePtType());
			//親オブジェクトの基準点
			targetObj.setAttParentBasePtType(anchorInfo.getParentBasePtType());
			//アンカー角度の継承
			targetObj.setAngle(""+new Double(anchorInfo.getAngle()).intValue());
			//オフセットの設定
			targetObj.setAttOffset(anchorInfo.getOffset());
			//単位
			targetObj.setAttUnit(anchorInfo.getUnit());
			//除外区分
			targetObj.setAttExcludeGripper(anchorInfo.isExcludeGripper());
		}

		// 接続親オブジェクトが検出できない場合はエラーとみなす。
		if (mPaper == null) {
			// No Paper means no parent; the attributes above are already set on the object when
			// false is returned.
			return false;
		}

		// 格納先はPaper
		IFWObject parentObj = mPaper;

		//親オブジェクトの設定
		targetObj.setFWParent(parentObj);

		// 製本スタイルによりくわえ反転を設定
		WorkStyleEnum[] styles = WorkStyleEnum.values();
		// The reversed-gripper flag comes from the work style whose type name matches; no match
		// leaves the object's flag as it was.
		for (WorkStyleEnum style : styles) {
			if (style.getTypeName().equals(workStyleName)) {
				targetObj.setPaperReverseGripper(style.isPeperReverceGripper());
				break;
			}
		}

		// RefFolds always live in layer 4, the layer draw paints page by page.
		targetObj.setAttLayerID(4);

		// 層の登録
		addObjectToLayer(targetObj,4);

		if (anchorMode != 1 && 
				anchorMode != 3) {
			// The offset is made relative to the Paper's top-left and the drop point is centred as
			// for other parts.
			Point2D.Double basePin = calcOffsetPt(
				targetObj.getAttOffset(),
				parentObj,
				7,
				targetObj.getAttExcludeGripper(),
				targetObj.getAttExcludeInvalidArea(),
				FWObjectUtil.calcTurningState(parentObj));

			Point2D.Double size = targetObj.getAttSize();
			basePin.x = basePin.x - size.x / 2;
			basePin.y = basePin.y - size.y / 2;

			// At exactly 90 or 270 degrees the footprint swaps width and height, so the pin is
			// corrected: size (40,20) at 90 gives drop point plus (10,-20), at 270 plus (-10,20).
			if (targetObj.getAngle() == 90.0) {
				basePin.x += size.y / 2 + size.x / 2;
				basePin.y += size.y / 2 - size.x / 2;
			}
			else if (targetObj.getAngle() == 270.0) {
				basePin.x -= size.y / 2 - size.x / 2;
				basePin.y += size.y / 2 + size.x / 2;
			}

			// Without anchor info the fold is placed top-left to top-left with the gripper
			// excluded.
			targetObj.setLocation(
				parentObj,
				7,
				true,
				basePin,
				7);
		} else {
			targetObj.setLocation(
				parentObj,
				anchorInfo.getParentBasePtType(),
				anchorInfo.isExcludeGripper(),
				anchorInfo.getOffset(),
				anchorInfo.getBasePtType());
		}
		return true;
	}

	/**
	 * 親オブジェクトをノード名から取得する
	 * @param parent ノード名
	 * @return IFWObject Plateノード、Paperノード等
	 */
	private IFWObject getParentByParentObjectNodeName(String parent) {

		// "FWObject" means the selected parent object, or the super-selected one when there is
		// none; unknown names give null.
		IFWObject parentObj = null;
		if (parent.equals("Plate")) {
			parentObj = (IFWObject)mPlate;
		} else if (parent.equals("Paper")) {
			parentObj = (IFWObject)mPaper;
		} else if (parent.equals("FoldLayoutArea")) {
			parentObj = (IFWObject)mPaper.getLayoutArea();
		} else if (parent.equals("FWObject")) {
			parentObj = getSelectParentObject();
			if (parentObj == null) {
				parentObj = getSuperSelectObject();
			}
		}

		return parentObj;
	}

	/**
	 * 親オブジェクトをタイプから取得する。
	 *
	 * @param parent 親オブジェクトタイプ
	 *
	 * @return IFWObject Plateノード、Paperノード等
	 */
	private IFWObject getParentByParentObjectType(int parent) {
		// Types 0 to 3 mean Plate, Paper, FoldLayoutArea and selected object; the layout area
		// counts only when enabled and editable, and other types give null.
		IFWObject parentObj = null;
		switch (parent) {
			case	0:
				parentObj = getParentByParentObjectNodeName("Plate");
				break;
			case	1:
				parentObj = getParentByParentObjectNodeName("Paper");

				break;
			case	2:
				parentObj = getParentByParentObjectNodeName("FoldLayoutArea");

				// 親オブジェクトが無い場合はそのまま
				if (parentObj == null) {
					break;
				}

				// 親オブジェクトが編集不可の場合は親オブジェクトも無しとみなす。
				if (!((FoldLayoutArea)parentObj).isEditable()) {
					parentObj = null;
				}

				break;
			case	3:
				parentObj = getParentByParentObjectNodeName("FWObject");
				break;
			default:
				break;
		}
		return parentObj;
	}

	/**
	 * レイヤー上で編集可能かの判定
	 * @param obj 対象オブジェクト
	 * @param layerID レイヤーID
	 * @return true:編集可能 false:編集不可
	 */
	protected boolean canEditToLayer(IFWObject obj,
		int layerID) {
		// On layer 0 Plate, Paper and PageBox are not editable; on layer 1 Plate and Paper are
		// not; every other layer allows everything.
		boolean canEdit = true;

		switch (layerID) {
			case	0:
				if (obj instanceof Plate) {
					canEdit = false;
				}
				if (obj instanceof Paper) {
					canEdit = false;
				}
				if (obj instanceof PageBox) {
					canEdit = false;
				}
				break;
			case	1:
				if (obj instanceof Plate) {
					canEdit = false;
				}
				if (obj instanceof Paper) {
					canEdit = false;
				}
				break;
			default:
				break;
		}
		return canEdit;
	}

	/**
	 * オブジェクトの親オブジェクトのうち
	 * 一番近いRefFold、FoldLayoutArea、Paper、Plateを返す(Layer生成用)
	 * @param obj 対象オブジェクト
	 * @return IFWObject 一番近い親オブジェクト
	 */
	protected IFWObject getLayerParentObject(IFWObject obj) {
		// Priority is RefFold, then FoldLayoutArea, then Paper, then Plate; the first RefFold in
		// the parent list ends the search, other types are ignored, and null means none was found.
		List parentList = new ArrayList();
		obj.getFWParentList(parentList);
		IFWObject parent = null;

		for (int i=0; i<parentList.size(); i++) {
			IFWObject cObj = (IFWObject)parentList.get(i);
			if (cObj instanceof RefFold) {
				parent = cObj;
				break;
			} else if (cObj instanceof FoldLayoutArea) {
				// RefFoldが親にある場合は無視する
				if (null == parent || !(parent instanceof RefFold)) {
					parent = cObj;
				}
			} else if (cObj instanceof Paper) {
				// RefFold、FoldLayoutAreaが親にある場合は無視する
				if (null == parent || !(parent instanceof RefFold) 
						&& !(parent instanceof FoldLayoutArea)) {
					parent = cObj;
				}
			} else if (cObj instanceof Plate) {
				// RefFold、FoldLayoutArea、Paperが親にある場合は無視する
				if (null == parent || !(parent instanceof RefFold) 
						&& !(parent instanceof Paper) 
						&& !(parent instanceof FoldLayoutArea)) {
					parent = cObj;
				}
			}
		}

		return parent;

	}

	/**
	 * 見本面全体の描画エリアを取得します。
	 *
	 * @param useTrimSize テンプレートトリムオプションの有無
	 *
	 * @return 見本面全体の描画エリア
	 */
	public Rectangle2D.Double getAllObjectArea(boolean useTrimSize) {

		// ルートオブジェクトを持っていない場合は計算できない
		if (mRootObject == null) {
			// No root means no area; otherwise the root's area is written into the inherited ret
			// rectangle before the base computes the result that is returned.
			return null;
		}

		if (mRootObject instanceof Plate) {
			// 版面の範囲を保持する
			mRootObject.getAbsArea(false, ret, false, 1);
		} else if (mRootObject instanceof Paper && mPaper != null) {
			mRootObject.getAbsArea(false, ret, false, 1);
		}

		return super.getAllObjectArea(useTrimSize);
	}


	/**
	 * フォーカス対象からルート要素を除外する
	 * @param obj 選択ｵﾌﾞｼﾞｪｸﾄﾘｽﾄ
	 */
	protected void forcusObject(List obj) {

		// With more than one object, the layout area, then the Plate, then the Paper are dropped
		// while at least two remain, so the list never empties: [Plate, Paper] becomes [Paper].
		if (obj == null) {
			return;
		}

		boolean plateFlag = obj.contains(mPlate);
		boolean paperFlag = obj.contains(mPaper);
		boolean foldLayoutFlag = false;

		if (mPaper != null) {
			foldLayoutFlag = obj.contains(mPaper.getLayoutArea());
		}

		// 一つだけ選択
		if (obj.size() == 1) {
			return;
		}

		// FoldLayoutAreaが他の選択されたオブジェクトに含まれれる場合はFoldLayoutAreaを除外する
		if ((foldLayoutFlag) && obj.size() >= 2) {
			obj.remove(mPaper.getLayoutArea());
		}

		// Plateが他の選択されたオブジェクトに含まれれる場合はPlateを除外する
		if (plateFlag && obj.size() >= 2) {
			obj.remove(mPlate);
		}

		// Paperが他の選択されたオブジェクトに含まれれる場合はPaperを除外する
		if (paperFlag && obj.size() >= 2) {
			obj.remove(mPaper);
		}

		return;
	}

	/**
	 * 選択親オブジェクトを取得する。<BR>
	 * 選択親オブジェクトは版面,Paperが優先される。<BR>
	 *
	 * @return 選択親オブジェクト
	 */
	public IFWObject getSelectParent() {

		// Plate優先
		if (mPlate != null && mPlate.isSelectParentObject()) {
			// Plate wins over Paper, and both over whatever the base reports.
			return mPlate;
		}
		// Paper優先
		else if (mPaper != null && mPaper.isSelectParentObject()) {
			return mPaper;
		} else {
			return super.getSelectParent();
		}
	}

	/**
	 * 配列の選択状態の設定 <BR>
	 *
	 * @param obj 選択配列
	 * @param selectStatus 選択状態
	 */
	public void setSelectStatus(IFWObject[] obj,int selectStatus) {

		// An empty or null array clears both the selection and the reference object.
		if ((obj == null) || (obj.length <= 0)) {
			mSelObject = null;
			mSObject = null;
			return;
		}

		// 配列が一つの場合
		if (obj.length == 1) {
			// 版面とPaperを区別
			if (obj[0] instanceof Plate) {
				// A lone Plate or Paper is marked with status 1 alone; any other single object is
				// marked with its children and super-selected.
				obj[0].setSelectStatus(1);
			} else if (obj[0] instanceof Paper) {
				obj[0].setSelectStatus(1);
			} else {
				obj[0].setSelectStatusToChild(1);
				obj[0].setSuperSelect(true);
			}

			mSelObject = obj;
			mSObject = obj[0];
			return;
		}

		// PlateとPaperの２つを選択する場合はPaperのみの選択とする。
		if (obj.length == 2) {
			// Plate plus Paper in either order selects just the Paper; the reference object is not
			// changed in this case.
			if ((obj[0] instanceof Plate) && (obj[1] instanceof Paper)) {
				mSelObject = new IFWObject[1];
				mSelObject[0] = obj[1];
				mSelObject[0].setSelectStatus(1);
				return;
			} else if ((obj[0] instanceof Paper) && (obj[1] instanceof Plate)) {
				mSelObject = new IFWObject[1];
				mSelObject[0] = obj[0];
				mSelObject[0].setSelectStatus(1);
				return;
			}
		}

		//配列が一つより大きい場合 版面を選択しているかをチェックする
		{
			int len = 0;

			for (int i=0; i<obj.length; i++) {
				if (obj[i] != null) {
					// Plate and Paper entries are nulled in the caller's array itself, and every
					// other entry is marked with its children.
					if (obj[i] == mPaper || obj[i] == mPlate) {
						// 配列からはずす
						obj[i] = null;
						len++;
					} else {
						obj[i].setSelectStatusToChild(1);
					}
				}
			}

			if (len > 0) {
				// The kept entries are compacted in order into a new, shorter array.
				mSelObject = new IFWObject[obj.length-len];
				int idx = 0;
				for (int i=0; i<obj.length; i++) {
					if (obj[i] != null) {
						mSelObject[idx] = obj[i];
						idx++;
					}
				}
			} else {
				mSelObject = obj;
			}

			// 基準点は以前選択したもののまま変えない
			for (int i=0; i<mSelObject.length; i++) {
				// A previous reference object still in the selection stays the reference and is
				// super-selected again.
				if (mSObject == mSelObject[i]) {
					mSObject = mSelObject[i];
					mSObject.setSuperSelect(true);
					return;
				}
			}

			// 今回選択されたものから設定
			mSelObject[0].setSuperSelect(true);
			mSObject = obj[0];

		}

	}

	/**
	 * 反面のSurfaceを作成する。<BR>
	 *
	 * @param flg 未使用
	 * @return 作成された反面
	 */
	public ISurface createBackSurface(boolean flg) {
		// 反面複製作製
		PressSurface pSurface = (PressSurface)cloneFWObject(true);

		// The clone is made with children, switched to the other face and deselected before it is
		// linked.
		pSurface.setChildFace();
		pSurface.selectAll(false);

		//連結構造を再設定
		if (pSurface.mRootObject != null) {
			// Links the clone's tree to this surface's tree and then sets each child's reverse
			// info from that link.
			pSurface.mRootObject.resetConnectObject(mRootObject);

			// 各子オブジェクトのReverseInfoを設定する。
			pSurface.mRootObject.setReverseInfo();
		}
		pSurface.setSelectStatus(0);
		return pSurface;
	}

	/**
	 * 自身を反面Surfaceに変更する。<BR>
	 *
	 * @param flg 未使用
	 * @return 処理結果(true:正常 false:エラー)
	 */
	public boolean modifyBackSurface(boolean flg) {
		//連結構造を反転
		if (mRootObject != null) {
			// Relinks the tree to its current connected counterpart and refreshes the reverse
			// info; always returns true.
			mRootObject.resetConnectObject(mRootObject.getConnectObject());
			//各子オブジェクトのReverseInfoを設定する。
			mRootObject.setReverseInfo();
		}

		return true;
	}

	/**
	 * マークタイプの取得。 <BR>
	 *
	 * @return　-1
	 */
	public int getMarkType() {
		return -1;
	}

	/**
	 * IDでオブジェクトを検索
	 * @param id オブジェクトID
	 * @param layerID 検索レイヤID
	 * @return 見つけたオブジェクト
	 */
	public IFWObject searchObject(long id, int layerID) {
		// Linear search by ID in one layer, returning the first match; layerID must be a valid
		// layer index.
		IFWObject obj = null;
		int len = mLayerList[layerID].size();
		int idx = 0;

		for (idx=0; idx<len; idx++) {
			obj = mLayerList[layerID].get(idx);
			if (id == obj.getAttID()) {
				return obj;
			}
		}

		return null;
	}

	/**
	 * IsConnect変更
	 * @param isConnect
	 */
	public void modifyIsConnect(boolean isConnect) {

		// Nothing happens without a Plate, even if a Paper exists.
		if (mPlate == null) {
			return;
		}

		List PaperList = new ArrayList();

		if (mPlate != null) {
			mPlate.getFWChildList(PaperList,"Paper");
		}

		// Plate直下のPaperを変更
		if (PaperList.size() > 0) {
			for (int i=0; i<PaperList.size(); i++) {
				IFWObject obj = (IFWObject)PaperList.get(i);
				// Only Papers directly under the Plate are changed; deeper ones in the list are
				// skipped.
				if (obj.getFWParent() instanceof Plate) {
					obj.setAttIsConnect(isConnect);
				}
			}
		}

		// Paper直下のオブジェクトを変更
		if (mPaper != null) {
			List OtherPartList = new ArrayList();
			mPaper.getFWChildList(OtherPartList);

			if (OtherPartList.size() > 0) {
				for (int i=0; i<OtherPartList.size(); i++) {
					IFWObject obj = (IFWObject)OtherPartList.get(i);
					// Likewise only direct children of the Paper change; objects further down keep
					// their flag.
					if (obj.getFWParent() instanceof Paper) {
						obj.setAttIsConnect(isConnect);
					}
				}
			}
		}
	}

	/**
	 *PaperのPaperReverseGripperを設定する
	 *
	 * @param reverseGripper
	 */
	public void setPaperReverseGripper(boolean reverseGripper) {

		// 子を全て設定する。
		if (mRootObject != null) {
			// The children are updated first, then the surface's own flag.
			mRootObject.setChildReverseGripper(reverseGripper);
		}

		// 自身の変数を変更する。
		super.setPaperReverseGripper(reverseGripper);

	}

	/**
	 * 反面のPlateまたはPaperを連結して挿入する。<BR>
	 *
	 * @param targetObj 挿入オブジェクト
	 * @param source 反面のコピー元情報
	 *
	 * @return 処理結果 true:正常 False:異常
	 */
	public boolean connectInsertObject(IFWObject targetObj,
		IFWObject source) {
		// Deselects everything, then stamps face, ID, generator and listeners on the object; types
		// other than Plate and Paper get nothing more and true is still returned.
		selectAll(false);

		//選択解除の設定
		targetObj.setFace(mFace);
		targetObj.setAttID(mIDGenerator.generateID());
		targetObj.setIDGenerator(mIDGenerator);

		//UIへのリスナの設定
		IFWObjectListener[] listner = getFWObjectListner();

		for (int i=0; i<listner.length; i++) {
			targetObj.addFWObjectListner(listner[i]);
		}

		//基準版を設定：PlateNodeの場合
		if (targetObj instanceof Plate) {
			IFWObjectList anchor = null;
			if (mPlate != null) {
				anchor = mPlate.getNodeAnchorList();
			}

			// A Plate takes over any anchored objects of the previous Plate, adopts the Paper,
			// becomes root and has its absolute coordinates recomputed.
			mPlate = (Plate)targetObj;
			mPlate.addAnchorObjects(anchor);
			mPlate.setSelectStatus(0);
			if (mPaper != null) {
				mPaper.setFWParent(mPlate);
			}

			//ルートの設定
			setRootObject(mPlate);

			// 絶対座標の再計算
			mPlate.resetLocation(1);
		} else if (targetObj instanceof Paper) {
			//基準版を設定：PaperNodeの場合

			if (mPaper == null) {
				// A first Paper excludes the gripper, hangs under the Plate when there is one and
				// otherwise becomes root.
				mPaper = (Paper)targetObj;
				mPaper.setAttExcludeGripper(true);

				mPaper.setSelectStatus(0);
				if (mPlate != null) {
					mPaper.setFWParent(mPlate);
					setRootObject(mPlate);

				} else if (mPaper != null) {
					setRootObject(mPaper);
				}
				mPaper.setReverseInfo();

				// 絶対座標の再計算
				mPaper.resetLocation(1);
			} else {
				// 旧PaperのFoldLayoutArea上のオブジェクトを削除
				if (mPaper.getLayoutArea().isEnable()) {
					// When a Paper is replaced, objects on its layout area and its prohibited
					// areas are removed first, as in setAnchorInfoWithPaper.
					List list = new ArrayList();
					mPaper.getLayoutArea().getNodeAnchorList().getFWChildList(list);

					IFWObject[] deleteObj = new IFWObject[list.size()];
					list.toArray(deleteObj);

					removeObject(deleteObj);
				}

				// 旧Paperの迂回領域を削除
				if (mPaper.getLayoutProhibitedAreaList().isEnable()) {
					List list = new ArrayList();
					mPaper.getLayoutProhibitedAreaList().getFWChildList(list);

					IFWObject[] deleteObj = new IFWObject[list.size()];
					list.toArray(deleteObj);

					removeObject(deleteObj);
				}

				// 旧Paperのアンカー情報を保持
				int basePtType = mPaper.getAttBasePtType();
				int parentBasePinType = mPaper.getAttParentBasePtType();
				Point2D.Double offset = mPaper.getAttOffset();
				boolean excludeGripper = mPaper.getAttExcludeGripper();

				IFWObjectList anchor = mPaper.getNodeAnchorList();

				if (mPlate != null) {
					//旧Paperのアンカー解除
					mPlate.releaseAnchorObject(mPaper);
				}
				mPaper = (Paper)targetObj;

				//アンカータイプ
				mPaper.setAttBasePtType(basePtType);
				//親オブジェクトの基準点
				mPaper.setAttParentBasePtType(parentBasePinType);
				//オフセットの設定
				mPaper.setAttOffset(offset);
				//除外区分
				mPaper.setAttExcludeGripper(excludeGripper);
				// 用紙の選択状態
				int selectedStatus = 0;
				mPaper.addAnchorObjects(anchor);
				mPaper.setSelectStatus(selectedStatus);

				if (mPlate != null) {
					// The root is the Plate when present, otherwise the new Paper.
					mPaper.setFWParent(mPlate);
					setRootObject(mPlate);
				} else if (mPaper != null) {
					setRootObject(mPaper);
				}

				// 絶対座標の再計算
				mPaper.resetLocation(1);

			}
		}
		return true;
	}

	/**
	 * 折パネ、折関連の付属パーツをギャンギングド資材リストにより設定<BR>
	 */
	public boolean connectInsertRefFoldFromGangingJobList(IFWObject targetObj) {

		//選択解除の設定
		targetObj.setFace(mFace);
		// Stamps face, ID, generator and listeners first, since the ref IDs set below need the new
		// ID.
		targetObj.setAttID(mIDGenerator.generateID());
		targetObj.setIDGenerator(mIDGenerator);

		//UIへのリスナの設定
		IFWObjectListener[] listner = getFWObjectListner();

		for (int i=0; i<listner.length; i++) {
			targetObj.addFWObjectListner(listner[i]);
		}

		//連結元オブジェクト
		IFWObject sorce = targetObj.getConnectObject();

		//連結フラグの設定
		targetObj.setAttRefID(sorce.getAttID());
		// The two objects point at each other's IDs and the new one copies the source's link and
		// move flags.
		sorce.setAttRefID(targetObj.getAttID());
		targetObj.setAttIsConnect(sorce.isConnect());
		targetObj.setAttMovable(sorce.getAttMovable());

		//連結構造の構築
		targetObj.resetConnectObject(sorce);

		//各定数の相互設定
		targetObj.setReverseInfo();

		if (mPaper == null) {
			// Without a Paper the call fails after the linking above has already been done.
			return false;
		}

		// 格納先はPaper
		IFWObject parentObj = mPaper;

		//親オブジェクトの設定
		targetObj.setFWParent(parentObj);

		// The fold goes into layer 4 under the Paper.
		targetObj.setAttLayerID(4);

		// 層の登録
		addObjectToLayer(targetObj,4);

		return true;
	}


	/**
	 * 反面のオブジェクトを複製して連結挿入します。<BR>
	 *
	 * @param source 挿入オブジェクト情報
	 *
	 * @return 挿入したオブジェクト
	 */
	protected IFWObject connectInsertObjectSub(IFWObject source) {

		// Clones one object from the opposite side with the flag set to false and then recurses
		// over the source's children, so the clone's children come from the recursion.
		if (source == null) {
			return null;
		}

		//ソースを元に部品化
		IFWObject targetObj = null;
		IFWObject resultObj = null;
		targetObj = source.cloneFWObject(false);
		IFWObject insPOint = targetObj;
		targetObj.setSelectStatus(0);
		targetObj.setFace(mFace);
		targetObj.setAttIsConnect(true);

		IFWObject parent = null;
		// parent is this surface's own Plate or Paper of the same kind; when that exists it is
		// replaced, otherwise the object is placed like an ordinary part.
		if (source instanceof Plate) {
			parent = getNodePlate();
		} else if (source instanceof Paper) {
			parent = getNodePaper();
		}

		// 親オブジェクトの設定
		IFWObject parentObj = mRootObject;

		if (parent == null) {
			// 接続親オブジェクトを取得する。
			parentObj = source.getFWParent().getConnectObject();
			if (parentObj == null) {
				if (mPlate != null) {
					parentObj = mPlate;
				} else {
					parentObj = mPaper;
				}
			}
			// レイヤーの設定
			int insertLayer = source.getAttLayerID();
			setObjectLayer(parentObj,targetObj,insertLayer);

		} else {
			if (source instanceof Plate) {
				// A replacing Plate or Paper takes over the anchored objects of the one it
				// replaces and has its absolute coordinates recomputed.
				IFWObjectList anchor = mPlate.getNodeAnchorList();
				mPlate = (Plate)targetObj;
				mPlate.addAnchorObjects(anchor);
				mPlate.setSelectStatus(0);

				// 絶対座標の再計算
				mPlate.resetLocation(1);

			} else if (source instanceof Paper) {
				IFWObjectList anchor = mPaper.getNodeAnchorList();
				mPaper = (Paper)targetObj;
				mPaper.addAnchorObjects(anchor);
				mPaper.setSelectStatus(0);
				mPaper.setFWParent(mPlate);

				// 絶対座標の再計算
				mPaper.resetLocation(1);
				mPaper.resetLocation(1);
			}
		}

		targetObj.setReverseInfo();

		// A cloned register mark keeps a copy of itself and, under a PageBox, is adjusted from its
		// connected original.
		if (targetObj instanceof RegisterMark) {
			((RegisterMark)targetObj).setTransformRegisterMark(targetObj.cloneFWObject());

			// 親がPageBoxの場合は連結元に合わせてマークを修正する
			if (parentObj instanceof PageBox) {
				((RegisterMark)targetObj).modifyMark(((RegisterMark)targetObj.getConnectObject()));
			}

		} else if (targetObj instanceof PageBox) {
			// 塗り足しの左右を入れ替える
			double[] bleed = targetObj.getAttBleed();
			// Bleed entries 2 and 3 swap and 0 and 1 stay, so {1,2,3,4} becomes {1,2,4,3} for the
			// mirrored side.
			double[] dst = new double[4];
			dst[0] = bleed[0];
			dst[1] = bleed[1];
			dst[2] = bleed[3];
			dst[3] = bleed[2];
			targetObj.setAttBleed(dst);
		}

		List list = new ArrayList();
		// 子オブジェクトも連結挿入する
		source.getFWChildList(list);

		IFWObject child = null;
		// Every child of the source is inserted the same way; the returned clones are not
		// collected.
		for (int i=0; i<list.size(); i++) {
			child = (IFWObject)list.get(i);
			connectInsertObjectSub(child);
		}

		return insPOint;
	}

	/**
	 * ROOTの実データに合わせてオブジェクトを回転する
	 * @param srcList
	 */
	public boolean connectRotateObject(IFWObject[] srcList,
		double angle,
		Point2D.Double basePin) {

		// All selection states are copied onto the connected objects before any relinking, then
		// each is relinked and its reverse info refreshed, and finally everything is deselected.
		if (srcList == null || srcList.length < 1) {
			return false;
		}

		// Viewの選択状態と、Dataの選択状態を一致させる。
		for (int i=0; i<srcList.length; i++) {
			// それぞれのConnectObjectを捕まえておく
			IFWObject targetObj = srcList[i].getConnectObject();
			if (targetObj != null) {
				targetObj.setSelectStatus(srcList[i].getSelectStatus());
			}
		}

		// Dataだけに回転を適用させる。
		for (int i=0; i<srcList.length; i++) {
			// それぞれのConnectObjectを捕まえておく
			IFWObject targetObj = srcList[i].getConnectObject();
			if (targetObj != null) {
				targetObj.resetConnectObject(srcList[i]);
				// 連結構造の再構築
				targetObj.setReverseInfo();
			}
		}

		// 選択を解除する。
		selectAll(false);

		return true;
	}

	/**
	 * テクストフォーマット作成
	 * @param visitor ドキュメント作成Visitor
	 */
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {

		// A null visitor writes nothing.
		if (visitor == null) {
			return;
		}

		// As in makeTextDocument, the start tag is left open for the base output to continue.
		visitor.appentXmlString("<"+NODE_PRESSSURFACE);
		super.makeTextChildNode(visitor);
		visitor.appentXmlString("</"+NODE_PRESSSURFACE+">\n");
	}

	/**
	 * レイヤーIDの取得 <BR>
	 * 親オブジェクトを基に描画するレイヤーを設定する。 <BR>
	 *
	 * @param targetObj 対象オブジェクト
	 * @param layer　指定レイヤーID
	 *
	 * @return レイヤーID
	 */
	protected int getInsertLayerID(IFWObject targetObj,int layer) {

		// The requested layer acts as a two-way switch mapped through the nearest layer parent: 0
		// gives 1, 2, 2 or 3 for Plate, Paper, FoldLayoutArea or RefFold, any other value 7, 6, 6
		// or 5; no parent gives -1.
		IFWObject parent = getLayerParentObject(targetObj);
		if (null == parent) {
			return -1;
		}

		// 親がPlateの場合
		if (parent instanceof Plate) {
			// Since draw paints 7 down to 0, layers 1 to 3 come out above the RefFolds in layer 4
			// and 5 to 7 below them.
			if (layer == 0) {
				layer = 1;
			} else {
				layer = 7;
			}
			// 親がPaperの場合
		} else if (parent instanceof Paper) {
			if (layer == 0) {
				layer = 2;
			} else {
				layer = 6;
			}
			// 親がFoldLayoutAreaの場合
		} else if (parent instanceof FoldLayoutArea) {
			if (layer == 0) {
				layer = 2;
			} else {
				layer = 6;
			}
			// 親がRefFoldの場合
		} else if (parent instanceof RefFold) {
			if (layer == 0) {
				layer = 3;
			} else {
				layer = 5;
			}
		} else {
			// 例外的にエラー
			layer = -1;
		}

		return layer;
	}

	/**
	 * 指定座標から親オブジェクトを算出する
	 * @param dropPt 配置座標
	 * @return 親オブジェクト
	 */
	protected IFWObject calcParentObject(Point2D.Double dropPt) {
		// A Plate root yields the Paper when the point lies inside the Paper including bleed, and
		// the Plate otherwise; a Paper root always yields the Paper; any other root gives null.
		if (mRootObject == null) {
			return null;
		}

		if (mRootObject == mPlate) {
			if (mPaper == null) {
				return mPlate;
			}

			// 塗り足しを含むPaperの範囲に含まれるか
			Rectangle2D.Double absArea = new Rectangle2D.Double();
			Rectangle2D.Double paperRect = new Rectangle2D.Double();
			mPaper.getAbsAreaIncludeBleed(absArea);
			paperRect.x = absArea.x;
			paperRect.y = absArea.y;
			// Far-corner values are turned into sizes so the library's contains can test the
			// point.
			paperRect.width = absArea.width - absArea.x;
			paperRect.height = absArea.height - absArea.y;
			if (paperRect.contains(dropPt)) {
				return mPaper;
			}
			return mPlate;
		}

		if (mRootObject == mPaper) {
			return mPaper;
		}

		return null;
	}

	/**
	 * レジストレーションマークの親オブジェクトを算出する
	 * PageBox、Paper、Plateの順に優先する
	 * @param list 配置座標を含むオブジェクトリスト
	 * @param dropPt 配置座標
	 * @return 親オブジェクト
	 */
	protected IFWObject calcRegisterMarkParentObject(List list, Point2D.Double dropPt) {
		// Priority is PageBox, then Paper, then Plate; among PageBoxes the larger order wins, so
		// [Plate, PageBox ord 2, Paper, PageBox ord 5] yields the ord 5 box, and equal orders keep
		// the first.
		if (list == null) {
			return calcParentObject(dropPt);
		}

		IFWObject parent = null;
		for (int i=0; i<list.size(); i++) {
			IFWObject obj = (FWObject)list.get(i);
			if (obj instanceof PageBox) {
				if (parent instanceof PageBox) {
					// Orderの大きいPageBoxを優先する
					if (obj.getAttOrd() > parent.getAttOrd()) {
						parent = obj;
					}
				} else {
					parent = obj;
				}
			} else if (obj instanceof Paper) {
				if (parent == null || !(parent instanceof PageBox)) {
					parent = obj;
				}
			} else if (obj instanceof Plate 
					&& (parent == null || !(parent instanceof PageBox) && !(parent instanceof Paper))) {
				parent = obj;
			}
		}

		// A null list or no matching object falls back to the root-based choice at the drop point.
		if (parent == null) {
			return calcParentObject(dropPt);
		}
		return parent;
	}


	/**
	 * 配置点を親オブジェクトの基準点からのオフセットに変換します。
	 * 
	 * @param dropPt 配置時における絶対点
	 * @param parent 対象点を含む親を指定
	 * @param parantBasePoint 基準点タイプ(0:中央 1:下辺 2:上辺 3:左辺 4:右辺 5:左下 6:右下 7:左上 8:右上)
	 * @param excludeGripper 捨て代除外
	 * @param excludeInvalidArea 無効領域除外
	 * @param turningState 回転状態
	 * @return 基準点からのオフセット
	 */
	protected Point2D.Double calcOffsetPt(Point2D.Double dropPt,
		IFWObject parent,
		int parantBasePoint,
		boolean excludeGripper,boolean excludeInvalidArea,int turningState) {
		// Width and height hold the far corner, so midpoints are (x + width) / 2: a parent from
		// (100,50) to (300,150) has centre (200,100), and a drop at (210,90) gives offset
		// (10,-10).
		Rectangle2D.Double absRect = new Rectangle2D.Double();

		parent.getAbsArea(excludeGripper,absRect,excludeInvalidArea, turningState);

		Point2D.Double rectPt = new Point2D.Double(0,0);
		switch (parantBasePoint) {
			case	0:
				//中央を選択
				rectPt.setLocation((absRect.x + absRect.width)/2,
					(absRect.y + absRect.height)/2);
				break;

			case	1:
				//下辺を選択
				rectPt.setLocation((absRect.x + absRect.width)/2,absRect.height);
				break;
			case	2:
				//上辺を選択
				rectPt.setLocation((absRect.x + absRect.width)/2,absRect.y);
				break;
			case	3:
				//左辺を選択
				rectPt.setLocation(absRect.x,(absRect.y + absRect.height)/2);
				break;
			case	4:
				//右辺を選択
				rectPt.setLocation(absRect.width,(absRect.y + absRect.height)/2);
				break;
			case 5:
				//左下を選択
				rectPt.setLocation(absRect.x,absRect.height);
				break;
			case 6:
				//右下を選択
				rectPt.setLocation(absRect.width,absRect.height);
				break;
			case 7:
				//左上を選択
				rectPt.setLocation(absRect.x,absRect.y);
				break;
			case 8:
				//右上を選択
				rectPt.setLocation(absRect.width,absRect.y);
				break;
			// An unknown type leaves the reference point at (0,0), so the offset equals the drop
			// point.
			default:
				break;

		}

		Point2D.Double tmp = new Point2D.Double(0,0);

		tmp.x = dropPt.x - rectPt.x;
		tmp.y = dropPt.y - rectPt.y;

		return tmp;
	}		

	/**
	 * 連結されたレイヤーに追加 <BR>
	 * @param targetObj 対象オブジェクト
	 */
	public void connectInsertLayer(IFWObject targetObj) {
		List targetList = new ArrayList(); 
		List targetConnectList = new ArrayList(); 
		List findList = new ArrayList(); 
		int targetIndex = 0;
		boolean isFound = false;
		// The connected surface is the one the selected document reports, and target is inserted
		// into the same layer number there.
		Surface connectSFace = (Surface)SystemManager.window().getSelectDocument().getConnectSurface();

		targetList.addAll(mLayerList[targetObj.getAttLayerID()]);
		targetConnectList.addAll(connectSFace.mLayerList[targetObj.getAttLayerID()]);

		//対象Objをリストに詰める
		for(int i = 0;i < targetList.size();i++){
			// Objects before target's counterpart (the entry whose ref ID equals target's ID) are
			// collected nearest first; without a counterpart the whole layer is collected.
			IFWObject obj = (IFWObject)targetList.get(i);
			if(targetObj.getAttID() == obj.getAttRefID()){
				break;
			}
			findList.add(0,obj);
		}

		//共通オブジェクトを探しIndexを取得する
		for(int i = 0;i < findList.size();i++){
			// The nearest of those with a match on the connected side decides the slot: this layer
			// [A, B, T'] and connected [A', X, B'] insert target after B', at index 3; no match
			// inserts at 0.
			if(null != findList.get(i)){
				IFWObject findObj = (IFWObject)findList.get(i);
				for(int j = 0;j < targetConnectList.size();j++){
					IFWObject connectObj = (IFWObject)targetConnectList.get(j);
					if(findObj.getAttID() == connectObj.getAttRefID()){
						targetIndex = j;
						isFound = true;
						break;
					}
				}
				if(isFound){
					targetIndex += 1;
					break;
				}
			}
		}
		// After insertion the order numbers of the connected layer are rewritten.
		connectSFace.mLayerList[targetObj.getAttLayerID()].add(targetIndex,targetObj);
		connectSFace.reNumberOrd(targetObj.getAttLayerID());
	}

	/**
	 * Orderの再設定 <BR>
	 * @param targetLayer 対象レイヤー
	 */
	protected void reNumberOrd(int targetLayer) {
		// An out-of-range layer is ignored; otherwise the first entry gets size minus one and the
		// last gets 0, so three objects get 2, 1 and 0.
		if(targetLayer < 0 || mLayerList.length <= targetLayer){
			return;
		}
		//各レイヤーのOrderを付け直す（一番奥のIndexが一番大きい数字）
		int order = mLayerList[targetLayer].size() - 1;
		for(int j = 0;j < mLayerList[targetLayer].size();j++){              
			IFWObject connectObj = mLayerList[targetLayer].get(j);
			connectObj.setAttOrd(order);
			order= order-1;
		}
	}

	/**
	 * レイヤーのオブジェクトリストを取得 <BR>
	 * レイヤー5、3の場合はRefFold内のオブジェクトも含めて返す<BR>
	 * @return List レイヤーのオブジェクトリスト
	 */
	public List<IFWObject> getLayerObject(int layer) {
		// Layer 5 is returned as the page-2 objects of every RefFold followed by the layer itself,
		// and layer 3 as the layer followed by the page-0 objects, in fresh lists; any other layer
		// returns the live list.
		if(layer == 5){
			List tmpGroup = new ArrayList();
			if(null != tmpGroup){
				//RefFold内のオブジェクト
				for(int i = 0;i < mLayerList[4].size();i++){
					IFWObject refFlod = mLayerList[4].get(i);
					if(refFlod != null && refFlod instanceof RefFold){
						((RefFold)refFlod).getObjectInLayer(tmpGroup,2);
					}
				}
				//レイヤー
				for(int i = 0;i < mLayerList[layer].size();i++){
					tmpGroup.add(mLayerList[layer].get(i));
				}
			}
			return tmpGroup;
		}else if(layer == 3){
			List tmpGroup = new ArrayList();
			if(null != tmpGroup){
				//レイヤー
				for(int i = 0;i < mLayerList[layer].size();i++){
					tmpGroup.add(mLayerList[layer].get(i));
				}
				//RefFold内のオブジェクト
				for(int i = 0;i < mLayerList[4].size();i++){
					IFWObject refFlod = mLayerList[4].get(i);
					if(refFlod != null && refFlod instanceof RefFold){
						((RefFold)refFlod).getObjectInLayer(tmpGroup,0);
					}
				}
			}
			return tmpGroup;
		}

		return mLayerList[layer];
	}

	/**
	 * 連結するオブジェクトの挿入
	 * @param resourceList 挿入するオブジェクト
	 * @return IFWObject[] 挿入されたオブジェクト
	 */
	public IFWObject[] connectInsertObject(IFWObject[] resourceList) {

		// 引数が無い場合は無視する。
		if (resourceList == null || resourceList.length < 1) {
			// Only non-null entries flagged connected are inserted; the result keeps the input's
			// length with null where an entry was skipped.
			return null;
		}

		// 基準が無い場合は無視する
		if (mRootObject == null) {
			return null;
		}

		// 追加したオブジェクトを返す
		IFWObject[] resultObj = new IFWObject[resourceList.length];
		for (int i=0; i<resourceList.length; i++) {
			if ((resourceList[i] != null) && (resourceList[i].isConnect())) {
				resultObj[i] = connectInsertObjectSub(resourceList[i]);
			}
		}

		// 座標を更新する
		mRootObject.resetLocation(1);

		// Root coordinates are recomputed once, after all insertions.
		return resultObj;
	}

	/**
	 *  選択されたオブジェクトを削除します。
	 *
	 *  @return true:削除 false:削除なし
	 */
	public boolean removeObject() {

		// Each selected object is removed from the layers or the root references, along with its
		// children, before remove() is called on it.
		if (mSelObject == null || mSelObject.length < 1) {
			return false;
		}

		List list = new ArrayList();
		for (int index=0; index<mSelObject.length; index++) {

			// 検索リストを初期化
			list.clear();

			if (mSelObject[index] == null) {
				continue;
			}

			// 選択したオブジェクトがPlateの場合は
			// Paperをルートにする
			if (mSelObject[index] == mPlate) {
				// Deleting the Plate releases the Paper from its anchors and makes the Paper the
				// root.
				mPlate.releaseAnchorObject(mPaper);
				mPlate = null;
				setRootObject(mPaper);
				if (mPaper != null) {
				mPaper.setFWParent(null);

				//CTM設定
				{
					// The parentless Paper gets an identity matrix in six-value affine form, then
					// its location is recomputed.
					final double[] ctm = {1.0, 0.0, 0.0, 1.0, 0.0, 0.0};
					mPaper.setAttCTM(ctm);
					mPaper.resetLocation(1);
				}
				}
			} 

			removeConnectObject();

			// 選択したオブジェクトがRootObjectの場合は
			// RootObjectも初期化する。
			if (!removeRootObject(mSelObject[index])) {
				// レイヤーから除く
				removeFromLayer(mSelObject[index]);
			}

			// Children are taken out of the layers one by one before the object removes itself.
			mSelObject[index].getFWChildList(list);
			int child = list.size();
			//レイヤー単位で削除する。
			for (int j=0;j<child;j++) {
				removeFromLayer((IFWObject)list.get(j));
			}
			mSelObject[index].remove();
		}

		// Afterwards the selection is cleared, local info reset and the overall territory check
		// rerun.
		mSelObject = null;

		// 保持オブジェクトの初期化
		initLocalInfo();

		// 見本面全体の範囲を更新する。
		setObjectTerritoryCheck();

		return true;
	}

	/**
	 * 版面を削除します。
	 */
	public void checkPaper() {
		// Does nothing without a Plate; otherwise drops the Plate together with everything
		// anchored on it and leaves the Paper, if any, as root.
		if (!hasPlate()) {
			return;
		}

		//選択初期化
		selectAll(false);

		// The Paper is released first so it is not among the anchored objects removed next.
		mPlate.releaseAnchorObject(mPaper);

		if (mPlate.getNodeAnchorList() != null) {
			//アンカー属性を持つオブジェクトを削除
			checkPaperSub(mPlate.getNodeAnchorList().getObjectList());
		}

		mPlate = null;
		mRootObject = null;

		if (hasPaper()) {
			mPaper.setFWParent(null);

			final double[] ctm = {1.0, 0.0, 0.0, 1.0, 0.0, 0.0};
			mPaper.setAttCTM(ctm);
			mPaper.resetLocation(1);

			// The Paper becomes root with an identity matrix and the layers are rebuilt from it;
			// without a Paper they are rebuilt with no root.
			setRootObject(mPaper);
			classifyObject(mPaper,true);
		} else {
			classifyObject();
		}

		// 保持オブジェクトの初期化
		initLocalInfo();
	}

	/**
	 * アンカードオブジェクトの削除
	 * @param anchor アンカードオブジェクトのリスト
	 */
	private void checkPaperSub(List anchor) {
		FWObject object = null;
		List child = new ArrayList();

		int num = anchor.size();

		// 削除で先頭が詰められるため常に先頭を取得する
		for (int i=0; i<num; i++) {
			// The loop runs as many times as the list first held, each time taking the first
			// entry.
			object = (FWObject)anchor.get(0);
			removeFromLayer(object);

			// アンカードオブジェクトの子オブジェクトも削除
			object.getFWChildList(child);
			for (int j=0; j<child.size(); j++) {
				//レイヤー単位で削除する。
				removeFromLayer((IFWObject)child.get(j));
			}

			// The anchored object and its children leave the layers before the object removes
			// itself.
			object.remove();
			object = null;
		}
	}


	/**
	 * 迂回領域を追加します。
	 * 用紙に追加します。
	 *
	 * @param areaInfo 	迂回領域情報
	 * @param list	追加する迂回領域オブジェクトの一覧
	 */
	public void addLayoutProhibitedArea(LayoutProhibitedAreaList areaInfo,IFWObject[] list) {

		// Without a Paper nothing is stored or added; otherwise the area info is kept on the Paper
		// even when disabled, and objects are added only when it is enabled.
		if (mPaper == null) {
			return;
		}

		// 用紙に迂回領域情報を保持する
		mPaper.setLayoutProhibitedAreaInfo(areaInfo);

		// 領域がEnabledな場合
		if (areaInfo.isEnable()) {
			FWObject addtarget = null;
			for (int i=0; i<list.length; i++) {

				addtarget = (FWObject)list[i];
				addtarget.setFace(mFace);
				addtarget.setAttID(mIDGenerator.generateID());
				addtarget.setIDGenerator(mIDGenerator);

				//UIへのリスナの設定
				IFWObjectListener[] listner = getFWObjectListner();
				for (int j=0; j<listner.length; j++) {
					addtarget.addFWObjectListner(listner[j]);
				}

				// 層の設定と登録
				addObjectToLayer(addtarget, 0);

				// Each prohibited area goes into layer 0, connected and movable, and is added to
				// the Paper.
				addtarget.setAttIsConnect(true);
				addtarget.setAttMovable(true);

				// 迂回領域を追加(paper)
				mPaper.addLayoutProhibitedArea(addtarget);
			}
		}
	}

	/**
	 * 迂回領域リストを取得する
	 * @return LayoutProhibitedAreaList
	 */
	public LayoutProhibitedAreaList getLayoutProhibitedAreaList() {
		if (mPaper == null) {
			return null;
		}
		return mPaper.getLayoutProhibitedAreaList();
	}


	/**
	 * RefFoldの情報よりMaterialFoldInfoの生成
	 *
	 * @return MaterialFoldInfoのリスト
	 */
	public List<MaterialFoldInfo> getMaterialFoldInfoList() {
		// Builds one entry per RefFold on mFoldLayout that has a Fold; RefFolds without one are
		// skipped and no area gives an empty list.
		List<MaterialFoldInfo> result = new ArrayList<MaterialFoldInfo>();

		FoldLayoutArea fl = getNodeFoldLayout();
		if (fl == null) {
			return result;
		}
		Iterator<RefFold> iteRefFold = fl.getRefFoldList().iterator();
		while (iteRefFold.hasNext()) {
			RefFold rf = iteRefFold.next();
			Fold fold = rf.getFold();
			if (fold == null) {
				continue;
			}
			MaterialFoldInfo mf = new MaterialFoldInfo();
			if (mf == null) {
				continue;
			}

			mf.setMFoldID(rf.getAttID());
			double[] blankMargin = fold.getAttBleed();
			blankMargin = fold.getMFoldBlankMargin();
			double[] overFold = fold.getMFoldOverFold();
			// Width adds blank margins and overfold at indexes 2 and 3, height those at 0 and 1:
			// size (200,300), margins {1,2,3,4}, overfold {0,0,5,5} give 217 by 303.
			mf.setMSize(fold.getAttSize().x + blankMargin[2] + blankMargin[3] + overFold[2] + overFold[3],
					fold.getAttSize().y + blankMargin[0] + blankMargin[1] + overFold[0] + overFold[1]);
			mf.setMFoldMargin(fold.getMFoldMargin());
			mf.setMNumberUp(fold.getMNumberUp());
			// Direction is Vertical when the Fold's first page box is at 0 or 180 degrees, else
			// Horizontal.
			if ((fold.getPageBox(0, 0).getMRotate() == 0l)
				|| (fold.getPageBox(0, 0).getMRotate() == 180l)) {
				mf.setMDirection("Vertical");
			} else {
				mf.setMDirection("Horizontal");
			}

			// 0°の場合と、裏面で180°の場合は回転なしとする。
			if (((rf.getMRotate() == 0l) || 
					(rf.getMRotate() == 180l) && rf.getFold().getMSide().equals("Back"))) {
				// No rotation means 0 degrees, or 180 degrees on a back-side Fold; every other
				// angle counts as rotated.
				mf.setMIsRotate(false);
			} else {
				mf.setMIsRotate(true);
			}

			result.add(mf);
		}

		return result;
	}


	/**
	 * 通常版割かのチェック。
	 *
	 * @return true：RefFoldが1つの場合 false:それ以外
	 */
	public boolean checkNormalLayoutStyle() {
		boolean ans = false;

		FoldLayoutArea fl = getNodeFoldLayout();
		if (fl == null) {
			return ans;
		}
		// Exactly one RefFold counts as normal; none or several give false.
		if (fl.getRefFoldList().size() == 1) {
			ans = true;
		}

		return ans;
	}


	/**
	 * FoldLayoutAreaとPlateの資材情報整合性チェック
	 *
	 * @return 資材情報の整合性
	 */
	public boolean checkGangingMaterialRefFoldPlate(IFWObject gmRefFold) {
		// Paperが無い場合はTrueを返す。
		if (mPaper == null || mFoldLayout == null) {
			// Passes when there is no Paper or area, or the area holds no GangingMaterialRefFold
			// child.
			return true;
		}

		// GangingMaterialRefFoldが無い場合はTrueを返す。
		FWObject obj = null;
		List list = new ArrayList();
		mFoldLayout.getFWChildList(list);
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			obj = (FWObject)iterator.next();
			if ((obj.getNodeName()).equals("GangingMaterialRefFold")) {
				break;
			} else {
				obj = null;
			}
		}

		if (obj == null) {
			return true;
		}

		// 現在のGangingMaterialRefFoldと受け取ったGangingMaterialRefFoldのPlate情報を比較
		GangingMaterialRefFold s_gmRefFold = (GangingMaterialRefFold)obj;
		GangingMaterialRefFold t_gmRefFold = (GangingMaterialRefFold)gmRefFold;
		// Plate counts must match, and every space-separated plate name of the current fold must
		// appear among the given fold's names, in any order: "K C" against "C K" passes.
		if (s_gmRefFold.getMPlateCount() != t_gmRefFold.getMPlateCount()) {
			return false;
		}
		String[] mPlateName_s = s_gmRefFold.getMPlateName().split(" ");
		String[] mPlateName_t = t_gmRefFold.getMPlateName().split(" ");
		for (int i=0; i<s_gmRefFold.getMPlateCount(); i++) {
			boolean return_flg = false;
			for (int i2=0; i2<t_gmRefFold.getMPlateCount(); i2++) {
				if (mPlateName_s[i].equals(mPlateName_t[i2])) {
					return_flg = true;
					break;
				}
			}
			if (!return_flg) {
				return false;
			}
		}

		return true;
	}

	/**
	 * POD,Filmを扱うかどうかのチェック
	 *
	 * @return true;POD,Film false:それ以外
	 */
	public boolean isPODFold() {
		boolean ans = false;

		// Plateがあった場合はfalse
		if (mPlate != null) {
			ans = false;
		} else {
			// A Plate means false; without one the result stays true unless the area sits at the
			// layout margins and matches the Paper.
			ans = true;

			// FoldLayout情報をMarginと差を比較
			if ((Math.abs(mFoldLayout.getAttCTM()[4] - mPaper.getLayoutArea().getMMargin()[2]) < 0.00001) && 
					(Math.abs(mFoldLayout.getAttCTM()[5] - mPaper.getLayoutArea().getMMargin()[1]) < 0.00001)) {
				Point2D.Double point_def =	mFoldLayout.getAttSize();
				Point2D.Double point = mPaper.getAttSize();
				point.x = point_def.x + mFoldLayout.getMMargin()[2] + mFoldLayout.getMMargin()[3];
				point.y = point_def.y + mFoldLayout.getMMargin()[0] + mFoldLayout.getMMargin()[1];
				// False also needs the Paper's gripper width to be 0 and its size within 1e-5 of
				// the area size plus margins, horizontally indexes 2 and 3, vertically 0 and 1.
				if ((mPaper.getAttGripperWidth() == 0) && 
						(Math.abs(mPaper.getAttSize().x - point.x) < 0.00001) && 
						(Math.abs(mPaper.getAttSize().y - point.y) < 0.00001)) {
					ans = false;
				}
			}
		}

		return ans;
	}

	/**
	 * FilmFold時のFilmの大きさを設定
	 */
	public void setFilmSize() {
		// Needs both Plate and Paper; the area is anchored top-left at the layout margins by
		// writing its offset and the translation entries of the array getAttCTM returns.
		if ((mPlate == null) || (mPaper == null)) {
			return;
		}
		mFoldLayout.setAttBasePtType(7);
		mFoldLayout.setAttParentBasePtType(7);
		mFoldLayout.setAttOffset(new Point2D.Double(
				mPaper.getLayoutArea().getMMargin()[2],
				mPaper.getLayoutArea().getMMargin()[1]));
		mFoldLayout.getAttCTM()[4] = mPaper.getLayoutArea().getMMargin()[2];
		mFoldLayout.getAttCTM()[5] = mPaper.getLayoutArea().getMMargin()[1];

		double[] point = new double[2];
		point[0] = mFoldLayout.getAttCTM()[4] - mPaper.getAttCTM()[4];
		point[1] = mFoldLayout.getAttCTM()[5] - mPaper.getAttCTM()[5];

		Point2D.Double point_def =	mFoldLayout.getAttSize();
		Point2D.Double point_doc = mPaper.getAttSize();

		// The film size is the area size plus its margins: (500,700) with margins {10,10,5,5}
		// gives 510 by 720.
		point_doc.x = point_def.x + mFoldLayout.getMMargin()[2] + mFoldLayout.getMMargin()[3];
		point_doc.y = point_def.y + mFoldLayout.getMMargin()[0] + mFoldLayout.getMMargin()[1];
		mPlate.setAttGripperWidth(0);

		// Plate and Paper both take that size with zero gripper width, the Plate being relocated
		// before the Paper.
		mPlate.setAttSize(point_doc);
		mPlate.resetLocation(1);

		mPaper.setAttGripperWidth(0);
		mPaper.setAttSize(point_doc);
		mPaper.resetLocation(1);
	}

	/**
	 * FoldLayoutArea上の付属パーツの座標をPaper基準に補正する
	 */
	public void moveAccessoryOnFoldLayoutArea() {
		if (mPaper == null) {
			return;
		}
		FoldLayoutArea foldLayout = mPaper.getLayoutArea();
		if (foldLayout == null) {
			return;
		}

		List children = new ArrayList();
		foldLayout.getFWChildList(children);
		for (int i=0; i<children.size(); i++) {
			FWObject child = (FWObject)children.get(i);

			// FoldLayoutArea上にある付属パーツを移動
			if (child.getFWParent() instanceof FoldLayoutArea) {
				// Only direct children of the Paper's layout area move, and RefFolds are excluded.
				if (!(child instanceof RefFold)) {
					// CTM補正
					child.getAttCTM()[4] -= foldLayout.getAttCTM()[4];
					// Translation moves from area-relative to Paper-relative with the gripper
					// added vertically: tx 30, area 10, Paper 0 gives 20; ty 40, area 15, Paper 0,
					// gripper 12 gives 37.
					child.getAttCTM()[5] -= foldLayout.getAttCTM()[5];
					child.getAttCTM()[4] += mPaper.getAttCTM()[4];
					child.getAttCTM()[5] += mPaper.getAttCTM()[5] + mPaper.getAttGripperWidth();
				}
			}
		}
	}

	/**
	 * オブジェクトをレイヤーに設定し直す
	 * @param objList 設定するオブジェクト
	 */
	public void setTopLayerObject(List<FWObject> objList) {
		// Every layer is emptied first, so objects not in the list drop out; each listed object is
		// placed by its own layer ID, which must be 0 to 7.
		for (int layerID=0; layerID<8; layerID++) {
			mLayerList[layerID].clear();
		}
		Iterator iterator = objList.iterator();
		while (iterator.hasNext()) {
			FWObject obj = (FWObject)iterator.next();
			mLayerList[obj.getAttLayerID()].add(obj);
		}
	}

	/**
	 * RefFoldリストの取得
	 */
	public ArrayList<RefFold> getRefFoldList() {

		IFWObject obj = null;
		int len = 0;
		int layerID = -1;
		ArrayList<RefFold> refFoldList = new ArrayList<RefFold>();

		for (layerID=7; layerID>=0; layerID--) {
			// RefFoldのレイヤーのみ対象
			if (layerID == 4) {
				len = mLayerList[layerID].size();

				for (int i=0; i<len; i++) {
					obj = mLayerList[layerID].get(i);
					if (obj instanceof RefFold) {
						refFoldList.add((RefFold)obj);
					}
				}
			}
		}
		return refFoldList;
	}

	/**
	 * Accessoryリストの取得
	 */
	public ArrayList<FWObject> getAccessoryList() {

		IFWObject obj = null;
		int len = 0;
		int layerID = -1;
		ArrayList<FWObject> accessoryList = new ArrayList<FWObject>();

		for (layerID=7; layerID>=0; layerID--) {
			len = mLayerList[layerID].size();
			for (int i=0; i<len; i++) {
				// アクセサリチェック
				if(mLayerList[layerID].get(i) instanceof FWObject){
					FWObject accessory = (FWObject)mLayerList[layerID].get(i);
					if (accessory instanceof Barcode || 
							accessory instanceof Information || 
							accessory instanceof ColorBar || 
							accessory instanceof SpineMark || 
							accessory instanceof RegisterMark || 
							accessory instanceof FolioMark || 
							accessory instanceof Accessory || 
							accessory instanceof AccessoryMark) {
						accessoryList.add(accessory);
					}
				}
			}
		}
		return accessoryList;
	}
}
