package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 ***********************************************************
 * AutoMainFlow/TicketPublishingTarget要素.<br><br>
 ***********************************************************
 */
public class TicketPublishingTarget implements DataObjectInterface
{
	/**
	 * モデルオブジェクトの更新監視オブジェクト
	 */
	private UpdateManagerInterface mUpdateManager	= null;

	/**
	 * 対象製品
	 */
	//------------------
	//property
	private String		mProduct				= null;

	/**
	 * ホスト名
	 */
	//------------------
	//property
	private String		mHost					= null;

	/**
	 * ロードバランシンググループ
	 */
	//------------------
	//property
	private String		mLoadBalancingGroup		= null;

	/**
	 * 要素名
	 */
	public static final String ELEMENT_NAME		= "TicketPublishingTarget";

	/**
	 * 属性名 Product
	 */
	private static final String ATTRIBUTE_NAME_PRODUCT				= "Product";
	/**
	 * 属性名  Host
	 */
	private static final String ATTRIBUTE_NAME_HOST					= "Host";

	/**
	 * 属性名  LoadBalancingGroup
	 */
	private static final String ATTRIBUTE_NAME_LOAD_BALANCING_GROUP	= "LoadBalancingGroup";

	/**
	 * 属性値
	 */
	/**
	 * Product値 Trueflow
	 */
	public static final String PRPDUCT_TRUEFLOW		= "Trueflow";

	/**
	 * Product値 Ritecontrol
	 */
	public static final String PRPDUCT_RITECONTROL	= "Ritecontrol";

	/**
	 *  モデルオブジェクトの更新監視オブジェクトを持ち、新規TicketPublishingTargetオブジェクトを生成.
	 *  @param updateManager 更新監視オブジェクト
	 */
	public TicketPublishingTarget(UpdateManagerInterface updateManager){
		// Public setters call setIsUpdate on this manager, so it must be non-null before they are
		// used; parseElement goes only through the Base setters.
		mUpdateManager = updateManager;
	}

	/**
	 *	Productをセットする（更新通知なし）.<br>
	 *	@param product 製品名
	 */
	private void setProductBase(String product){
		mProduct = product;
	}
	/**
	 *	Productをセットする.
	 *	@param product 製品名
	 */
	public void setProduct(String product){
		setProductBase(product);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 *	Productを取得する.
	 *	@return 製品名
	 */
	public String getProduct(){
		return mProduct;
	}

	/**
	 *	Hostをセットする（更新通知なし）.<br>
	 *	@param host ホスト名
	 */
	private void setHostBase(String host){
		mHost = host;
	}
	/**
	 *	Hostをセットする.
	 *	@param host ホスト名
	 */
	public void setHost(String host){
		setHostBase(host);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 *	Hostを取得する.
	 *	@return ホスト名
	 */
	public String getHost(){
		return mHost;
	}

	/**
	 *	LoadBalancingGroupをセットする（更新通知なし）.<br>
	 *	@param loadBalancingGroup ロードバランシンググループ
	 */
	private void setLoadBalancingGroupBase(String loadBalancingGroup){
		mLoadBalancingGroup = loadBalancingGroup;
	}
	/**
	 *	LoadBalancingGroupをセットする.
	 *	@param loadBalancingGroup ロードバランシンググループ
	 */
	public void setLoadBalancingGroup(String loadBalancingGroup){
		setLoadBalancingGroupBase(loadBalancingGroup);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 *	LoadBalancingGroupを取得する.
	 *	@return ロードバランシンググループ
	 */
	public String getLoadBalancingGroup(){
		return mLoadBalancingGroup;
	}

	/**
	 *	要素をstringとして生成します。
	 *	@return 生成された文字列
	 *
	 */
	public String makeTextElement() throws IOException
	{
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 *	要素文字列を作成し、Writerへ書き込みます。
	 *	@param out 書き込み先
	 *
	 */
	public void makeTextElement(Writer out) throws IOException
	{
		String[] element;
		Properties props = new Properties();
		// String.valueOf turns a null Product into the text "null", so an unset product is written
		// as Product="null".
		props.setProperty(ATTRIBUTE_NAME_PRODUCT, String.valueOf(mProduct));
		// Properties rejects a null value, so when Host is null the attribute is left out of the
		// element.
		if(mHost != null){
			props.setProperty(ATTRIBUTE_NAME_HOST, mHost);
		}
		// LoadBalancingGroup is optional: when it is null the attribute is left out of the element
		// entirely.
		if(mLoadBalancingGroup != null){
			props.setProperty(ATTRIBUTE_NAME_LOAD_BALANCING_GROUP, mLoadBalancingGroup);
		}
		element = JobModelUtility.createElementString(ELEMENT_NAME, props, false);
		try{
			out.write(element[0]);
		}catch(IOException e){
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage(
							"IOException：writing Writer failed",
							"makeTextElement(Writer)",
							"TicketPublishingTarget"));
			throw e;
		}
	}

	/**
	 *	属性から各値を設定
	 *	@param atts 属性
	 */
	public void parseElement(Properties atts){
		String  loadBalancingGroup;
		// A missing Product or Host attribute sets that field to null.
		setProductBase(atts.getProperty(ATTRIBUTE_NAME_PRODUCT));
		setHostBase(atts.getProperty(ATTRIBUTE_NAME_HOST));

		loadBalancingGroup = atts.getProperty(ATTRIBUTE_NAME_LOAD_BALANCING_GROUP);
		// Unlike Product and Host, an absent LoadBalancingGroup attribute leaves the current value
		// unchanged instead of clearing it.
		if(loadBalancingGroup != null){
			setLoadBalancingGroupBase(loadBalancingGroup);
		}
	}

	/**
	 *	コンポジション： 子オブジェクトは持たないため何もしない <br>
	 *	@param dataObject 追加するデータオブジェクト
	 */
	public void appendChild(DataObjectInterface dataObject)
		{}
}
