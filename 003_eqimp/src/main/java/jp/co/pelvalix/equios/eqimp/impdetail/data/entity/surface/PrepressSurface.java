/*
 * Handles a prepress surface whose root object is a single RefFold and whose other objects live in
 * the inherited layer lists. Copy constructors and setNodeRefFold set mRootObject together with
 * mRefFold; the copy constructors also reclassify the reference fold's Fold into the layers. draw
 * sets up the fold and gutter draw parameters before drawing the reference fold and then the
 * layers. The hit-test methods scan the layers first and fall back to the fold and then the
 * reference fold only when nothing has been picked yet.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface;

import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

public class PrepressSurface extends Surface
{
	public static final String NODE_PREPRESSSURFACE = "PrepressSurface";

	/**
	 * Also used as mRootObject; null means the surface has no reference fold, and drawing, area
	 * and hit tests then skip it.
	 */
	private RefFold mRefFold = null;

	/**
	 * default constructor
	 * 
	 */
	public PrepressSurface()
	{
		super(NODE_PREPRESSSURFACE);
	}

	public PrepressSurface(PrepressSurface prepressSurface)
	{
		super(prepressSurface);
		// The copy shares the source's RefFold instance. Its Fold is passed to classifyObject with
		// false, and mRootObject is reset to the same RefFold; the other two copy constructors
		// repeat these steps.
		mRefFold = prepressSurface.mRefFold;
		if (mRefFold != null)
			classifyObject(mRefFold.getFold(), false);
		mRootObject = mRefFold;
	}

	public PrepressSurface(PrepressSurface prepressSurface,
			PrepressSurface otherPrepressSurface)
	{
		super(prepressSurface, otherPrepressSurface);
		mRefFold = prepressSurface.mRefFold;
		if (mRefFold != null)
			classifyObject(mRefFold.getFold(), false);
		mRootObject = mRefFold;
	}

	public PrepressSurface(PrepressSurface prepressSurface, boolean shallowCopy)
	{
		super(prepressSurface, shallowCopy);
		mRefFold = prepressSurface.mRefFold;
		if (mRefFold != null)
			classifyObject(mRefFold.getFold(), false);
		mRootObject = mRefFold;
	}

	@Override
	public IFWObject cloneFWObject()
	{
		return new PrepressSurface(this);
	}

	@Override
	public IFWObject cloneFWObjectToConnect(IFWObject toConnectFWObject)
	{
		return new PrepressSurface(this, (PrepressSurface) toConnectFWObject);
	}

	@Override
	public IFWObject cloneFWObject(boolean shallowCopy)
	{
		return new PrepressSurface(this, shallowCopy);
	}

	@Override
	public void clear()
	{
		super.clear();
		if (mRefFold != null)
			mRefFold.clear();
	}

	public IFWObject getNodeRefFold()
	{
		return mRefFold;
	}

	public void setNodeRefFold(IFWObject refFoldIObject)
	{
		// Throws ClassCastException for anything other than a RefFold. mRootObject is updated as
		// well so the two fields stay the same.
		mRefFold = (RefFold) refFoldIObject;
		mRootObject = mRefFold;
	}

	@Override
	public void setAttribute(String propertyName, String propertyValue)
	{
		super.setAttribute(propertyName, propertyValue);
	}

	@Override
	public String makeTextDocument() throws ServiceException
	{
		StringBuffer buf = new StringBuffer();

		buf.append("<" + NODE_PREPRESSSURFACE);
		buf.append(super.makeTextDocument());
		buf.append("</" + NODE_PREPRESSSURFACE + ">\n");

		return buf.toString();
	}

	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor saveVisitor)
	{
		if (saveVisitor == null)
			return;

		saveVisitor.appentXmlString("<" + NODE_PREPRESSSURFACE);
		super.makeTextChildNode(saveVisitor);
		saveVisitor.appentXmlString("</" + NODE_PREPRESSSURFACE + ">\n");
	}

	@Override
	public boolean setChildNode(Element childElement) throws ServiceException
	{
		// Only an element named "RefFold" is consumed. It is loaded through init and becomes the
		// root; any other name returns false and is left to the caller.
		if (childElement.getNodeName().equals("RefFold"))
		{
			IFWObject node = new RefFold();
			if (node != null)
			{
				node.init(childElement);
				setNodeRefFold(node);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean draw(ILayoutDrawer layoutDrawer)
	{
		ILayoutDrawParam refFoldParam = layoutDrawer
				.getLayoutDrawParam("RefFold");
		// Parameters are set before anything is drawn, because mRefFold.draw and super.draw read
		// them. Fold drawing switches to prepress mode.
		if (refFoldParam != null)
			((RefFoldDrawParam) refFoldParam)
					.setFoldDrawMode(LayoutDrawEnum.FoldDrawMode.PrepressDraw);

		ILayoutDrawParam gutterParam = layoutDrawer
				.getLayoutDrawParam("Gutter");
		if (gutterParam != null)
		{
			((GutterDrawParam) gutterParam).setFrontSurface(getAttFace()
					.equals("Front"));
			if (mRefFold != null)
			{
				Fold fold = mRefFold.getFold();
				if (fold != null)
				{
					// Entry 0 of the fold margin becomes the prepress blank width and entry 2 the
					// blank height. The same two entries are used for gutter select marks in the
					// List hit test.
					double[] margin = fold.getMFoldMargin();
					((GutterDrawParam) gutterParam)
							.setPrepressBlankWid(margin[0]);
					((GutterDrawParam) gutterParam)
							.setPrepressBlankHei(margin[2]);
				}
			}
		}

		if (mRefFold != null)
			mRefFold.draw(layoutDrawer);

		// The reference fold is drawn first and the inherited layers after it; the method always
		// returns true.
		super.draw(layoutDrawer);
		return true;
	}

	/**
	 * サーフェース内のすべてのオブジェクトエリア
	 * (LB_AffinTransformをかけた結果のエリア)を取得します。
	 * @return サーフェース内のすべてのオブジェクトエリア
	 */
	public Rectangle2D.Double getAllObjectArea()
	{
		// With no reference fold there is no area, so callers must handle null. Otherwise the
		// value comes from the superclass with false.
		if (mRefFold == null)
			return null;

		Rectangle2D.Double allArea = new Rectangle2D.Double();
		mRefFold.getAbsArea(allArea);

		return super.getAllObjectArea(false);
	}

	/**
	 * 指定座標にあるオブジェクトをセレクタに登録します。
	 * 
	 * @param selector
	 *            選択オブジェクトを登録するセレクタ
	 * @param point
	 *            選択ポイント
	 * @param tm
	 *            LB_AffinTransform
	 */
	public void getAllContains(FWObjectSelector selector, Point2D.Double point,
			LB_AffinTransform tm)
	{
		{
			//レイヤー単位で選択されたかを確認する
			for (int i = 7; i >= 1; i--)
			{
				// Layers are scanned from 7 down to 1 and objects from the end of each list back
				// to the start, so layer 0 is never tested here.
				int size = mLayerList[i].size();
				//オブジェクト毎に選択されたかを確認する
				for (int j = size - 1; j >= 0; j--)
				{
					IFWObject object = mLayerList[i].get(j);
					//画層毎に判断する
					if (i == 4)
					{
						// Every object in layer 4 is cast to Fold, and only its PageBox children
						// are hit-tested, not the fold itself.
						Fold fold = (Fold) object;
						List list = new ArrayList();
						fold.getFWChildList(list);

						for (int index = 0; index < list.size(); index++)
						{
							object = (IFWObject) list.get(index);

							//選択したポイントはページボックスのある場合だけ
							//リストに入れる
							if (object instanceof PageBox)
								if (object.contains(point, tm))
									selector.entrySelectList(object);
						}
					}
					else
					{
						//選択したポイントはオブジェクトのある場合だけ
						//リストに入れる
						if (object.contains(point, tm))
							selector.entrySelectList(object);
					}
				}
			}

			// Once anything is selected in the layers, the fold and reference fold below are not
			// tried.
			if (selector.isSelected())
				return;
		}

		// 折り
		if (mRefFold != null)
		{
			Fold fold = mRefFold.getFold();
			if (fold != null)
			{
				if (fold.contains(point, tm))
				{
					// Select status 1 is set before the fold is registered; at most one of the
					// fold or the reference fold is selected per call.
					fold.setSelectStatus(1);
					selector.entrySelectList(fold);
					return;
				}
			}
		}
		//参考折り
		if (mRefFold != null)
			if (mRefFold.contains(point, tm))
			{
				mRefFold.setSelectStatus(1);
				selector.entrySelectList(mRefFold);
				return;
			}
	}

	/**
	 * 指定座標領域の中で、選択されたオブジェクトリストを取得します。
	 * 
	 * @param fwOList
	 *            フェーン領域の中で、選択されたオブジェクトリスト
	 * @param point
	 *            選択ポイント
	 * @param tm
	 *            LB_AffinTransform
	 */
	@Override
	public void getAllContains(List fwOList, Point2D.Double point,
			LB_AffinTransform tm)
	{
		{
			//レイヤー単位で
			for (int i = 7; i >= 1; i--)
			{
				int size = mLayerList[i].size();
				//オブジェクト毎に
				for (int j = size - 1; j >= 0; j--)
				{
					IFWObject object = mLayerList[i].get(j);

					// In this overload only the folds in layer 4 are considered, and their gutters
					// are what gets collected.
					if (i == 4)
					{
						Fold fold = (Fold) object;

						for (Gutter gutter : fold.getAllGutter())
						{
							if (gutter.contains(point, tm))
							{
								fwOList.add(gutter);
								// A gutter that was hit directly is added once, and the
								// select-mark test is skipped so it is not added twice.
								continue;
							}

							double[] margin = fold.getMFoldMargin();
							if (gutter.containsSelectMark(point, tm,
									margin[0], margin[2]))
								fwOList.add(gutter);
						}
					}
				}
			}

			if (fwOList.size() > 0)
				return;
		}
	}

	/**
	 * 指定座標領域の中で、選択されたオブジェクトリストを取得します。
	 * 
	 * @param fwOList
	 *            指定座標領域の中で、選択されたオブジェクトリスト
	 * @param polygon
	 *            指定座標領域多角形
	 * @param tm
	 *            LB_AffinTransform
	 */
	@Override
	public void getAllContains(List fwOList, Polygon polygon,
			LB_AffinTransform tm)
	{
		// Uses the superclass polygon hit test first. The fold, and then the reference fold, is
		// added only when that left the list empty, so one call adds at most one of the two.
		super.getAllContains(fwOList, polygon, tm);

		if (fwOList.size() > 0)
		{
			return;
		}

		// 折り
		if (mRefFold != null)
		{
			Fold fold = mRefFold.getFold();
			if (fold != null)
			{
				if (fold.contains(polygon, tm))
				{
					fwOList.add(fold);

					return;
				}
			}
		}

		//参考折り
		if (mRefFold != null)
			if (mRefFold.contains(polygon, tm))
			{
				fwOList.add(mRefFold);
				return;
			}
	}

}
