/*
 * Checks that every section linked from a product has a PageInterface in the given map. Only then
 * does it build a ProductXmlReader, which numbers the pages. The two-argument updateDataMap
 * repeats this for new inputs. Any exception is printed and rethrown.
 */
package jp.co.pelvalix.equios.job.body.page;

import java.util.Map;

import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionStructure;

/**
 * プロダクトXML読込み用のAccessor
 * セクションXMLのペアと参照してから読込み用Objectを生成し、すべてのセクションのリンクの整合性について知る。
 */
public class ProductXmlReaderAccessor {

    /**
     * ProductXmlReader
     */
    private ProductXmlReader mProductXmlParser	= null;

    /**
     * コンストラクタ
     * @param reference[in] ProductPropertyオブジェクト
     * @param reference[in] PageInterfaceオブジェクトのマップ
     * @throws Exception セクション構成の読込みに失敗した場合例外を投げる
     */
    public ProductXmlReaderAccessor(ProductProperty product,
                                	Map<String, PageInterface> dataMap) throws Exception{

    	// The check runs before any numbering, so a missing section stops the work before any map
    	// entry is changed.
    	try {

         // Productから読み込み
         for(int i = 0; i < product.sizeSectionLink(); i++){
             // データマップとProfileMapとの整合性のチェック
             PageInterface pageInterfaceTemp = dataMap.get(product.getSectionLink(i).getSectionName());
             // A bare Exception with no message marks a linked section missing from the map.
             if(pageInterfaceTemp == null)					throw new Exception();
         }

            this.mProductXmlParser	= new ProductXmlReader(product.getSectionStructurePool(),
                                                           dataMap);
        } catch (Exception e) {
            // The stack trace is printed and the same exception is rethrown to the caller.
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * 算出済みのPageInterfaceオブジェクトのマップを返す。
     * @return Map<String, PageInterface>
     */
    public Map<String, PageInterface> getDataMap() {
        // Returns the map from the latest reader this object built.
        return mProductXmlParser.getDataMap();
    }

    /**
     * 特定のセクションのセクション構成の再更新(何も行わない)
     *
     */
    public void updateDataMap(ProductProperty product, SectionStructure sP, Map<String, PageInterface> dataMap){

    }

    /**
     * すべてのセクションのセクション構成の再更新
     *
     * @param reference[in] ProductPropertyオブジェクト
     * @param reference[in] PageInterfaceオブジェクトのマップ
     * @throws Exception セクション構成の整合性の読込みに失敗した場合例外を投げる
     */
    public void updateDataMap(ProductProperty product, Map<String, PageInterface> dataMap) throws Exception{

        // Same section check as the constructor, done before the current reader is touched.
        try {

            // Productから読み込み
            for(int i = 0; i < product.sizeSectionLink(); i++){
                // データマップとProfileMapとの整合性のチェック
                PageInterface pageInterfaceTemp = dataMap.get(product.getSectionLink(i).getSectionName());
                if(pageInterfaceTemp == null)					throw new Exception();
            }

            // データ解析
            mProductXmlParser		= null;
            // If the check fails, the earlier reader stays. If the new ProductXmlReader throws,
            // the field stays null, because it was cleared first.
            mProductXmlParser		= new ProductXmlReader(product.getSectionStructurePool(), dataMap);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
