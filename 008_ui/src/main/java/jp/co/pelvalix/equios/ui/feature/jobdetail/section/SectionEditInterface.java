/*
 * Contract that the section responses use to load a product's section data, save an edited
 * SectionProperty together with its SurfaceList, and read the product property that was loaded.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.section;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;

import org.xml.sax.SAXException;

public interface SectionEditInterface {
	
	/**
	 * SectionPropertyやSurfaceListを読み込みます。
	 * @return true:読み込み成功、false:読み込み失敗
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws NullPointerException
	 */
	public abstract boolean loadData() throws ParserConfigurationException, SAXException, IOException, NullPointerException;
	
	/**
	 * strXMLやMPXJDFをサーバにアップロードします。
	 * @param aSectionProperty : Imposition配置情報から作成したSectionProperty
	 * @param aList		: Imposition配置情報から作成したSurfaceList
	 * @return true:保存成功、false:保存失敗
	 */
	public abstract boolean saveData(SectionProperty aSectionProperty, SurfaceList aList);
	/**
	 * Callers read the product name and the section links from this after loadData succeeds.
	 */
	public abstract ProductProperty getDownloadProductProperty();
}
