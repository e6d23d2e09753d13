/*
 * Links the job to a product by name, and loads or saves that product's product.xml file. The name
 * comes from the ProductName attribute in parseElement or from setProductName. setLinkDataObject
 * then reads <root path>/<name>/product.xml into a ProductProperty, and getLinkDataObject hands
 * that object out. updateLinkDataObject writes it back to the same path, but only when it has been
 * loaded and reports being updated. One root object passed to the constructor supplies both the
 * update flag and the base path.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.PathManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * Job.xml内の ProductLink 要素を扱うためのクラスです。
 * 本クラスが従属する product.xml のproductnameを扱います。
 */
public class ProductLink implements DataObjectInterface {
	/** 要素名 */
    public static final String ELEMENT_NAME = "ProductLink";
    /** productName属性 */
    private static final String ATTRIBUTE_NAME_PRODUCT_NAME = "ProductName";

    /**productName属性*/
    private String mProductName;
    /** ProductProperty */
    private ProductProperty mProductProperty = null;
    /** UpdateManagerInterface */
    private UpdateManagerInterface mUpdateManager = null;
    /** PathManagerInterface */
    private PathManagerInterface mPathManager = null;

    /**
     * Because this one argument is assigned to both fields, RootDataObjectInterface must be
     * assignable to both UpdateManagerInterface and PathManagerInterface.
     */
    public ProductLink(RootDataObjectInterface up) {
        mUpdateManager = up;
        mPathManager = up;
    }

    /**
     * 要素のproductName属性をセットします。
     * @param productName productName属性
     */
    private void setProductNameBase(String productName) {
        this.mProductName = productName;
    }

    /**
     * 要素のproductName属性をセットします。
     * @param productName productName属性
     */
    public void setProductName(String productName) {
        setProductNameBase(productName);

        // Only this public setter marks the model changed; parseElement stores the name without
        // doing so.
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * productName属性を取得します
     * @return productName属性
     */
    public String getProductName(){
        return mProductName;
    }

    /**
     * {@inheritDoc}
     */
    public void setLinkDataObject()
            throws ParserConfigurationException, SAXException, IOException {
        // For example, a root path "/jobs/J1" and name "P1" give "/jobs/J1/P1/product.xml" where
        // the separator is "/". The product name must be set before this call, since it is joined
        // into the path as text.
        String path = mPathManager.getPath() + File.separator + this.getProductName() + File.separator + "product.xml";
        // If read throws, the assignment does not happen and any previously loaded object stays in
        // place.
        mProductProperty = (ProductProperty)new XMLManagerForProduct().read(new File(path));
    }


    /**
     * {@inheritDoc}
     */
	public void updateLinkDataObject() throws IOException{

		// XMLオブジェクトがなければ処理を終了する
        if (null == mProductProperty)
        	return;

        // 更新されていなかったら、書き出さなくてもよい
        if(false == mProductProperty.IsUpdate())
	       return;


	    // XMLファイル名
        String path = mPathManager.getPath() + File.separator + this.getProductName() + File.separator + "product.xml";

	    // 書き出す
	    XMLManagerForProduct xmlManager = new XMLManagerForProduct();
	    // The path is rebuilt from the current name, so if the name changed after loading, the
	    // data is written under the new name's folder.
	    File file = new File(path);
	    xmlManager.write(mProductProperty, file);
	}
    /**
     * {@inheritDoc}
     */
    public ProductProperty getLinkDataObject() {
        return mProductProperty;
    }


    /**
     * {@inheritDoc}
     */
    public String makeTextElement() throws IOException {
        StringWriter writer = new StringWriter();
        makeTextElement(writer);
        return writer.toString();
    }

    /**
     * {@inheritDoc}
     */
    public void makeTextElement(Writer writer) throws IOException {
        // 属性の準備と書き込み
        Properties prop = new Properties();
        // The name must be non-null here, because Properties rejects null values.
        prop.setProperty(ATTRIBUTE_NAME_PRODUCT_NAME, mProductName);

        String[] str1 = JobModelUtility.createElementString(ELEMENT_NAME, prop, false);

        try {
            writer.write(str1[0]);
        }
        catch(IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "ProductLink"));
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void parseElement(Properties allAttributes) {
        // Parsing stores the name without setting the update flag and without loading product.xml;
        // setLinkDataObject must be called separately.
        setProductNameBase(allAttributes.getProperty(ATTRIBUTE_NAME_PRODUCT_NAME));
    }


    /**
     * 要素に子要素をセットします
     * @param dataObject 子要素
     */
    public void appendChild(DataObjectInterface dataObject) {
        // 子要素は持たないので不要
    }
}
