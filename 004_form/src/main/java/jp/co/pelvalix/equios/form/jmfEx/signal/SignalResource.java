/*
 * Maps a Resource JMF signal to and from this object: one required ResourceQuParams, an optional
 * refID and any number of ResourceInfo children. parse sets Family, ID and the fixed Type, fails
 * if ResourceQuParams is missing or does not parse, then parses each ResourceInfo in document
 * order into a lazily created list. build appends a signal with ID, xsi:type, Type and refID, then
 * writes the query parameters followed by every list entry in order. isValid only checks that the
 * query parameters are present.
 */
package jp.co.pelvalix.equios.form.jmfEx.signal;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceQuParams;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFSignal;

/**
 * Signal-Resource
 */
public class SignalResource extends Signal {
	// Const
	/** xsi:typeの値(SignalResource) */
	private static final String XSI_TYPE_RESOURCE = "SignalResource";
	/** シグナル種別定数(Resource) */
	private static final String TYPE_RESOURCE = "Resource";

	// Attribute
	/** refID */
	private static final String ATTRIBUTE_REFID = "refID";

	// Property
	/** ResourceQuParams */
	private ResourceQuParams mResourceQuParams;						//(1)
	/** ResourceInfoList */
	private List mResourceInfoList;									//(0-n)
	/** refID */
	private String mRefID;				//(0,1)

	/**
	 * ResourceQuParamsを取得する
	 * 
	 * @return ResourceQuParams
	 */
	public ResourceQuParams getResourceQuParams() {
		return mResourceQuParams;
	}
	
	/**
	 * ResourceQuParamsを設定する
	 * 
	 * @param mResourceQuParams 設定するResourceQuParams
	 */
	public void setResourceQuParams(ResourceQuParams mResourceQuParams) {
		this.mResourceQuParams = mResourceQuParams;
	}

	/**
	 * ResourceInfoListを取得する
	 * 
	 * @return ResourceInfoList
	 */
	public List getResourceInfoList() {
		// Returns null until addResourceInfo or parse has added an entry; build casts each element
		// to ResourceInfo, so only those may be placed in the list.
		return mResourceInfoList;
	}

	/**
	 * ResourceInfoを追加する
	 * 
	 * @param info Resourceinfo
	 */
	public void addResourceInfo(ResourceInfo info) {
		//nullの場合、List生成
		if(null == mResourceInfoList) {
			mResourceInfoList = new ArrayList();
		}
		mResourceInfoList.add(info);
	}
	
	/**
	 * RefID値を取得する
	 * 
	 * @return refID値
	 */
	public String getRefID() {
		return mRefID;
	}
	
	/**
	 * RefID値を設定する
	 * 
	 * @param refID refID値
	 */
	public void setRefID(String refID) {
		mRefID = refID;
	}
	
	/**
	 * JDFMessageから解析を行う
	 * 
	 * @param msg 解析元JDFMessage
	 * @return 解析結果 true:成功, false:失敗
	 */
	@Override
	public boolean parse(JDFMessage msg) {
		JDFSignal signal = (JDFSignal)msg;
		
		// Family（属性はなし）
		this.setFamily(JMFUtility.getFamilySignal());

		// ID
		this.setID(signal.getID());

		// Type（Resource）
		this.setType(TYPE_RESOURCE);

		// ResourceQuParams(1)
		mResourceQuParams = new ResourceQuParams();
		// Returning false here leaves the field holding the empty ResourceQuParams created just
		// above.
		KElement resourceQuParams = signal.getElement(ResourceQuParams.getElementName());
		if (resourceQuParams==null) {
			return false;
		}
		if (!mResourceQuParams.parse(resourceQuParams)) {
			return false;
		}
		
		//RefID取得(0,1)
		if(signal.hasAttribute(ATTRIBUTE_REFID)) {
			mRefID = signal.getAttribute(ATTRIBUTE_REFID);
		}
		
		// ResourceInfo(0-n)
		VElement resourceInfos = signal.getChildElementVector(ResourceInfo.getElementName(), null);		
		//Vectorの要素数分取得を繰り返す
		int size = (resourceInfos == null) ? 0: resourceInfos.size();
		// The list is never reset, so parsing twice into the same object appends again: two
		// ResourceInfo children give two entries, a second parse gives four. With no children the
		// list stays null.
		for (int i = 0; i < size; i++) {
			if(mResourceInfoList == null ){
				mResourceInfoList = new ArrayList();
			}
			KElement resourceInfo = resourceInfos.get(i);
			ResourceInfo layoutElement = new ResourceInfo();
			// A failing child aborts the parse; entries already added stay in the list.
			if(!layoutElement.parse(resourceInfo)) {
				return false;
			}
			mResourceInfoList.add(layoutElement);
		}
			
		return this.isValid();
	}

	/**
	 *  JDFMessageの生成を行う
	 *  
	 * @param jdfJmf ビルド先ノード
	 * @return 成功時true
	 */
	@Override
	public boolean build(JDFJMF jdfJmf) {
		if (!this.isValid()) {
			return false;
		}
		
		// Signal生成
		JDFSignal signal = jdfJmf.appendSignal();
		signal.init();
		
		// ID
		String id = this.getID();
		if (null != id) {
			signal.setID(id);
		}

		// xsi:type（SignalResource）
		signal.setXSIType(XSI_TYPE_RESOURCE);

		// Type（Resource）
		signal.setType(TYPE_RESOURCE);

		// RefID
		if (null != mRefID) {
			// refID is written only when set, matching parse, which reads it only when the
			// attribute exists.
			signal.appendAttribute(ATTRIBUTE_REFID, mRefID, null, null, false/* 上書きしない */);
		}

		// ResourceQuParams(1)
		if (!mResourceQuParams.build(signal)) {
			return false;
		}
		
		//ResourceInfoList(0-n)
		int size = (mResourceInfoList == null) ? 0: mResourceInfoList.size();
		// Children are written in list order after ResourceQuParams, so output order matches parse
		// order. The first failing child stops the build, with earlier ones already appended to
		// the signal.
		for(int i=0; i < size; i++) {
			if(!((ResourceInfo)mResourceInfoList.get(i)).build(signal)) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 *  各種妥当性チェックを行う
	 * 
	 * @return 成功時true
	 */
	@Override
	public boolean isValid() {
		// ResourceQuParams(1)
		if (null == mResourceQuParams) {
			return false;
		}
		
		return true;
	}

	

}
