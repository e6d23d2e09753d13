/*
 * Maps an XML element name to a new, empty entity of the matching class, ready to be filled in.
 * Each call builds a fresh instance. An unrecognised name yields null, so callers must check the
 * result before using it.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

public class EntityFactory {
	//----------------------------------------------------------
	// [概略]
	/**
	 * XMLエンティティーの作成メソッド
	 */
	//
	// [詳細]
	//  XMLエンティティーの作成メソッド
	//
	// パラメータ:
	//  aName エレメント名
	//
	//	戻り値:
	//   XMLEntity ...<O> 指定されたエレメントに対応するエンティティーの
	//          生成を行う。どれにも引っかからなかった場合は
	//          なんの処理も行わずにnullを返す。
	//----------------------------------------------------------
	public static XMLEntity createEntity(String aName)
	{
		// Names are compared exactly, case included, and a null aName throws NullPointerException
		// before any branch is tried.
		if (aName.equals("ResourcePool"))
		{
			return new ResourcePool();
		}
		else if (aName.equals("Media"))
		{
			return new Media();
		}
		else if (aName.equals(FileSpec.NODE_FILESPEC))
		{
			return new FileSpec();
		}
		else if (aName.equals(Created.NODE_CREATED))
		{
			return new Created();
		}
		else if (aName.equals("ContentObject"))
		{
			return new ContentObject();
		}
		else if (aName.equals("RunList"))
		{
			return new RunList();
		}
		else if (aName.equals("Layout"))
		{
			return new Layout();
		}
		else if (aName.equals("LayoutElement"))
		{
			return new LayoutElement();
		}
		else if (aName.equals("MarkObject"))
		{
			return new MarkObject();
		}
		else if (aName.equals("Sheet"))
		{
			return new Sheet();
		}
		else if (aName.equals("Signature"))
		{
			return new Signature();
		}
		else if (aName.equals("Surface"))
		{
			return new Surface();
		}
		else if (aName.equals("scr:BottlingInfo"))
		{
			// Only the prefixed name scr:BottlingInfo matches here. The same local name with any
			// other prefix, or with none, falls through to null.
			return new BottlingInfo();
		}
		else if (aName.equals("ResourceLinkPool"))
		{
			return new ResourceLinkPool();
		}
		else if (aName.equals("LayoutLink"))
		{
			return new LayoutLink();
		}
		else if (aName.equals("RunListLink"))
		{
			return new RunListLink();
		}
		else
			return null;
	}
}
