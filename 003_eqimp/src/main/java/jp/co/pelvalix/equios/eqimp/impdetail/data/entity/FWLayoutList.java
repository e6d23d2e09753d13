/*
 * Holds an ordered list of imposition layouts and loads and saves them together as XML through the
 * XMLEntity methods it overrides. Loading goes through setChildNode, which picks PressLayout or
 * PrepressLayout by element name, initializes it and appends it. Saving walks the list in
 * insertion order, either building a text document or emitting nodes through a save visitor.
 * Lookup and deletion match layouts by sheet index, and cloning deep-copies each entry via
 * cloneFWLayout.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IIDGenerator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PrepressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * 
 * XML DocumentでFWLayoutList, FWLayoutの値をまとめてLoad/Saveするためのクラス<br>
 * LayoutはPressLayout、PrepressLayoutのいずれか
 *  
 *
 */
public class FWLayoutList extends XMLEntity
{
	/**
	 * Raw list of IFWLayout entries; addLayout keeps nulls out. Some loops cast entries to
	 * FWLayout and setIDGenerator casts them to ImpositionLayout, so a stored object of another
	 * type throws ClassCastException there.
	 */
	private List mLayoutList = new ArrayList();
	
	/**
	 * コンストラクター
	 */
	public FWLayoutList()
	{
		super("", "");
	}
	
	public FWLayoutList(FWLayoutList other)
	{
		super("", "");
		
		int lSize = other.mLayoutList.size();
		IFWLayout srcFWLayout = null;
		IFWLayout cloneFWLayout = null;
		
		// Deep copy: each layout is cloned rather than shared, so editing the copy leaves the
		// source list's layouts untouched.
		for(int i = 0; i < lSize; i++)
		{
			srcFWLayout = (IFWLayout)other.mLayoutList.get(i);
			cloneFWLayout = srcFWLayout.cloneFWLayout();
			mLayoutList.add(cloneFWLayout);
		}
	}
	
	public void clear()
	{
		clearLayoutList();	
	}

	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor)
	{
		// A null visitor makes this a no-op instead of failing partway through the list.
		if(visitor == null)
		{
			return;
		}
		
		if(mLayoutList != null)
		{
			FWLayout lLayout = null;
			int lSize = mLayoutList.size();
			for(int i = 0; i < lSize; i++)
			{
				lLayout = (FWLayout)mLayoutList.get(i);
				if(lLayout != null)
				{
					lLayout.makeTextChildNode(visitor);
				}
				
			}
		}
	}
	
	@Override
	public String getAttribute(String attributeName)
	{
		// This entity has no attributes of its own; layout data lives in the child layouts.
		return null;
	}

	@Override
	public void setAttribute(String arg0, String arg1) throws ServiceException
	{
		
	}

	@Override
	public String makeTextDocument() throws ServiceException
	{
		// Joins each layout's text in list order; an empty list yields an empty string.
		StringBuffer lBuff = new StringBuffer();

		if(mLayoutList != null)
		{
			FWLayout lLayout = null;

			int lSize = mLayoutList.size();
			for(int i = 0; i < lSize; i++)
			{
				lLayout = (FWLayout)mLayoutList.get(i);
				if(lLayout != null)
				{
					lBuff.append(lLayout.makeTextDocument());
				}
			}
		}

		return lBuff.toString();
	}

	@Override
	public boolean setChildNode(Element element) throws ServiceException
	{
		String localName = element.getNodeName();
		ImpositionLayout lLayout = null;

		// Element names other than the two layout tags return false and leave the list unchanged.
		if(localName.equals("PressLayout"))
		{
			lLayout = createPressLayout();
		}
		else if(localName.equals("PrepressLayout"))
		{
			lLayout = createPrepressLayout();
		}

		if(lLayout != null)
		{
			// preInit, init and afterLoad run before the layout is added, so the list only gains
			// fully loaded layouts.
			lLayout.preInit();
			lLayout.init(element);
			lLayout.afterLoad();
			this.addLayout(lLayout);

			return true;
		}

		return false;
	}

	/**
	 * Layoutの数を返す
	 * @return Layoutの数
	 */
	public int getLayoutNum()
	{
		int lResult = mLayoutList.size();
		
		return lResult;
	}
	
	/**
	 * Layoutリストに面付けレイアウトを加える
	 * @param layout 面付けレイアウト
	 */
	public void addLayout(IFWLayout layout)
	{
		if(layout == null)
		{
			return;
		}
		else
		{
			mLayoutList.add(layout);
		}
	}
	
	/**
	 * LayoutリストからK-Noが一致する面付けレイアウトを取り出す
	 * @return 面付けレイアウト
	 */
	public IFWLayout getLayout(long sheetIndex)
	{
		IFWLayout lResult = null;
		
		if(mLayoutList.isEmpty())
		{
			return lResult;
		}
		else
		{
			IFWLayout lLayOut = null;
			
			int lSize = mLayoutList.size();
			// Linear scan returning the first layout whose sheet index equals the argument, or
			// null if none matches.
			for(int i = 0; i < lSize; i++)
			{
				lLayOut = (IFWLayout)mLayoutList.get(i);
				if(lLayOut != null && (lLayOut.getMSheetIndex()) == sheetIndex)
				{
					lResult = lLayOut;
					break;
				}
			}
		}
		
		return lResult;
	}
	

	/**
	 * Layoutリストから指定位置にある面付けレイアウトを取得して返す
	 * @param pos (int)指定したい位置
	 * @return 面付けレイアウト
	 */	
	public IFWLayout getLayoutOfSpecifiedPosition(int pos)
	{
		// Only an empty list returns null; an out-of-range pos on a non-empty list throws
		// IndexOutOfBoundsException.
		if(mLayoutList.isEmpty())
		{
			return null;
		}

		return (IFWLayout)mLayoutList.get(pos);
	}
	
	/**
	 * Layoutリストから全てのFWLayoutを除去する
	 */
	public void clearLayoutList()
	{
		if(mLayoutList != null)
		{
			FWLayout lFWLayout = null;
			int lSize = mLayoutList.size();
			for(int i = 0; i < lSize; i++)
			{
				// Each layout is cleared before the list itself is emptied, so layouts still
				// referenced elsewhere are emptied too.
				lFWLayout = (FWLayout)mLayoutList.get(i);
				lFWLayout.clear();
			}
			mLayoutList.clear();
		}		
	}
	
	/**
	 * PressLayoutクラスのインスタンスを生成して返す
	 * @return PressLayoutクラスのインスタンス
	 */
	public ImpositionLayout createPressLayout()
	{
		return new PressLayout();
	}
	
	/**
	 * PrepressLayoutクラスのインスタンスを生成して返す
	 * @return PrepressLayoutクラスのインスタンス
	 */
	public ImpositionLayout createPrepressLayout()
	{
		return new PrepressLayout();
	}
	
	/**
	 * ImpositionLayoutクラスのsetIDGeneratorToSurfaceメソッドを呼び出す
	 * @param idGenerator IIDGenerator
	 */
	public void setIDGenerator(IIDGenerator idGenerator)
	{
		if(mLayoutList != null)
		{
			ImpositionLayout lLayout = null;
			int lSize = mLayoutList.size();

			for(int i = 0; i < lSize; i++)
			{
				lLayout = (ImpositionLayout)mLayoutList.get(i);
				if(lLayout != null)
				{
					lLayout.setIDGeneratorToSurface(idGenerator);
				}
			}
		}
	}
	

	/**
	 * FWLayoutListのクローンを生成して返す
	 * @return 自オブジェクトのクローン
	 */
	public FWLayoutList cloneFWLayoutList()
	{
		FWLayoutList lResult = new FWLayoutList(this);
		return lResult;
	}
	
	/**
	 * Layoutリストから指定したK-Noを持つ面付けレイアウトを削除する
	 * @return Layout削除結果（成功：true、失敗や削除対象なし：false）
	 */
	public boolean delFWLayout(int KNo)
	{
		boolean lResult = false;
		
		IFWLayout lLayout = null;
		int lSize = mLayoutList.size();
		
		// Removes only the first match; the loop stops right after remove, so shifted indexes are
		// never read.
		for(int i = 0; i < lSize; i++)
		{
			lLayout = (IFWLayout)mLayoutList.get(i);
			if(lLayout != null && lLayout.getMSheetIndex() == KNo)
			{
				mLayoutList.remove(i);
				lResult = true;
				break;
			}
		}
		
		return lResult;
	}
	
	/**
	 * List型のmLayoutListを返す
	 * 
	 */
	public List getLayoutList()
	{
		// Returns the live list, not a copy, so callers' changes alter this object directly.
		return mLayoutList;
	}
	
	public void moveAccessoryOnFoldLayoutArea()
	{
		if(mLayoutList != null)
		{
			// Each layout moves its own accessories; entries are processed in list order.
			for(int i=0; i<mLayoutList.size(); i++)
			{
				FWLayout lLayout = (FWLayout) mLayoutList.get(i);
				if(lLayout != null)
				{
					lLayout.moveAccessoryOnFoldLayoutArea();
				}

			}
		}
		
	}
}
