/*
 * Wraps a JDF root and lazily looks up, then caches, the resources a conversion reads from it.
 * Root-level lookups scan the root's getAllResources(). The nested StrippingParams lookups first
 * go through getStrippingParamsRoot() and then descend into its children. Each getter searches
 * only while its field is null, so a lookup that found nothing is repeated on the next call. A
 * found value is reused until clear() drops every cache at once.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.conv;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;

public class SkeltonJDFWrapper {
	
	/** ルートエレメントRoot */
	private IFJdfRootEx mIFJdfRootEx = null;
	
	/** リソースルートエレメント */
	private List<IFJdfResourceEx> mBinderySignatureList = null;
	/**
	 * Cached lookup results. Each is filled by its getter on first success and reset to null only
	 * by clear().
	 */
	private IFJdfResourceEx mAssembly = null;
	private IFJdfResourceEx mRunList = null;
	private IFJdfResourceEx mStrippingParamsRoot = null;
	private IFJdfResourceEx mParamsSignature = null;
	private IFJdfResourceEx mParamsSheet = null;
	private IFJdfResourceEx mParamsBinderySignature = null;
	private IFJdfElementEx mStripCellParams = null;
	private IFJdfResourceEx mPlateMedia = null;
	private IFJdfResourceEx mPaperMedia = null;
	private IFJdfResourceEx mDevice = null;
	
	/**
	 * コンストラクタ
	 *
	 * @param jdfRootEx JDF出力部品設定
	 */
	public SkeltonJDFWrapper(IFJdfRootEx jdfRootEx) {
		// The root is kept for the wrapper's lifetime and is not reset by clear(), so every cached
		// lookup is relative to this one root.
		mIFJdfRootEx = jdfRootEx;
	}
	
	/**
	 * キャッシュクリア
	 */
	public void clear() {
		// Makes the next getter call search the root again. Without this, getters keep returning
		// the objects found earlier even after the root's resources have changed.
		mBinderySignatureList = null;
		mAssembly = null;
		mRunList = null;
		mStrippingParamsRoot = null;
		mParamsSignature = null;
		mParamsSheet = null;
		mParamsBinderySignature = null;
		mStripCellParams = null;
		mPlateMedia = null;
		mPaperMedia = null;
		mDevice = null;
	}
	
	/**
	 * JdfRoot取得
	 * @return mIFJdfRootEx
	 */
	public IFJdfRootEx getJdfRoot() {
		return mIFJdfRootEx;
	}
	
	/**
	 * BinderySignatureList取得
	 * @return mBinderySignatureList
	 */
	public List<IFJdfResourceEx> getBinderySignature() {
		// getChildeResourceRootList never returns null, so after the first call this list stays
		// cached even when it is empty, and it is not rebuilt until clear().
		if (mBinderySignatureList == null) {
			mBinderySignatureList = getChildeResourceRootList("BinderySignature");
		}
		return mBinderySignatureList;
	}
	
	/**
	 * Assembly取得
	 * @return mAssembly
	 */
	public IFJdfResourceEx getAssembly() {
		if (mAssembly == null) {
			mAssembly = getChildeResourceRoot("Assembly");
		}
		return mAssembly;
	}
	
	/**
	 * RunList取得
	 * @return mRunList
	 */
	public IFJdfResourceEx getRunList() {
		if (mRunList == null) {
			mRunList = getChildeResourceRoot("RunList");
		}
		return mRunList;
	}
	
	/**
	 * StrippingParamsRoot取得
	 * @return mStrippingParamsRoot
	 */
	public IFJdfResourceEx getStrippingParamsRoot() {
		if (mStrippingParamsRoot == null) {
			mStrippingParamsRoot = getChildeResourceRoot("StrippingParams");
		}
		return mStrippingParamsRoot;
	}
	
	/**
	 * StrippingParamsのSignature部第1階層取得
	 * @return mParamsSignature
	 */
	public IFJdfResourceEx getParamsSignature() {
		if (mParamsSignature == null) {
			// Takes the first StrippingParams resource, at any depth below the root, whose
			// SignatureName attribute is non-empty.
			mParamsSignature = getStrippingParams(getStrippingParamsRoot(), "SignatureName");
		}
		return mParamsSignature;
	}
	
	/**
	 * StrippingParamsのシート部第1階層取得
	 * @return mParamsSheet
	 */
	public IFJdfResourceEx getParamsSheet() {
		if (mParamsSheet == null) {
			mParamsSheet = getStrippingParams(getStrippingParamsRoot(), "SheetName");
		}
		return mParamsSheet;
	}
	
	/**
	 * StrippingParamsのBinderySignature部第1階層取得
	 * @return mParamsBinderySignature
	 */
	public IFJdfResourceEx getParamsBinderySignature() {
		if (mParamsBinderySignature == null) {
			mParamsBinderySignature = getStrippingParams(getStrippingParamsRoot(), "BinderySignatureName");
		}
		return mParamsBinderySignature;
	}
	
	/**
	 * StripCellParams取得
	 * @return mStripCellParams
	 */
	public IFJdfElementEx getStripCellParams() {
		if (mStripCellParams == null) {
			// The search order is the StrippingParams root, then its signature-level, sheet-level
			// and bindery-signature-level parts, and the first level holding a StripCellParams
			// child wins. A missing level ends the search with null without trying the levels
			// after it.
			if (getStrippingParamsRoot() == null) {
				return null;
			}
			mStripCellParams = this.getChildeElement(getStrippingParamsRoot(), "StripCellParams");
			if (mStripCellParams == null) {
				if (getParamsSignature() == null) {
					return null;
				}
				mStripCellParams = this.getChildeElement(getParamsSignature(), "StripCellParams");
				if (mStripCellParams == null) {
					if (getParamsSheet() == null) {
						return null;
					}
					mStripCellParams = this.getChildeElement(getParamsSheet(), "StripCellParams");
					if (mStripCellParams == null) {
						if (getParamsBinderySignature() == null) {
							return null;
						}
						mStripCellParams = this.getChildeElement(getParamsBinderySignature(), "StripCellParams");
					}
				}
			}
		}
		return mStripCellParams;
	}
	
	/**
	 * PlateMedia取得
	 * @return mPlateMedia
	 */
	public IFJdfResourceEx getPlateMedia() {
		if (mPlateMedia == null) {
			// Plate and paper media come from the same scan and differ only in the MediaType value
			// compared.
			mPlateMedia = getMediaElement(DSStrippingEnum.enumMediaType.PLATE.getValue());
		}
		return mPlateMedia;
	}
	
	/**
	 * PaperMedia取得
	 * @return mPaperMedia
	 */
	public IFJdfResourceEx getPaperMedia() {
		if (mPaperMedia == null) {
			mPaperMedia = getMediaElement(DSStrippingEnum.enumMediaType.PAPER.getValue());
		}
		return mPaperMedia;
	}
	
	/**
	 * Device取得
	 * @return mDevice
	 */
	public IFJdfResourceEx getDevice() {
		if (mDevice == null) {
			mDevice = getChildeResourceRoot("Device");
		}
		return mDevice;
	}
	
	/**
	 * 指定属性を持つStrippingParams部取得
	 * 
	 * @param ifJdfResourceEx リソースルートエレメント
	 * @param name 値を持つべき属性名
	 * @return 指定属性を持つStrippingParams部
	 */
	private IFJdfResourceEx getStrippingParams(IFJdfResourceEx ifJdfResourceEx, String name) {
		// Depth-first walk that examines and descends into only children named StrippingParams. A
		// child whose attribute is present and non-empty is returned before its own children are
		// searched. Example: root > StrippingParams (no SheetName) > StrippingParams (SheetName
		// set) returns the inner one. A null child array ends this branch with null.
		IFJdfResourceEx[] ifJdfResourceExChilds = ifJdfResourceEx.getChildeResources();
		if (ifJdfResourceExChilds == null) {
			return null;
		}
		for (IFJdfResourceEx ifjdfResourceExchild : ifJdfResourceExChilds) {
			if (ifjdfResourceExchild.getNodeName().equals("StrippingParams")) {
				String nameValue = ifjdfResourceExchild.getAttribute(name);
				if (nameValue != null  && !nameValue.equals("")) {
					return ifjdfResourceExchild;
				}
				IFJdfResourceEx parm = getStrippingParams(ifjdfResourceExchild, name);
				if (parm != null) {
					return parm;
				}
			}
		}
		return null;
	}
	
	/**
	 * Mediaエレメント取得
	 * 
	 * @param mediaType メディアタイプ
	 * @return IFJdfResourceEx Mediaエレメント
	 */
	protected IFJdfResourceEx getMediaElement(String mediaType) {
		// Holds the last matching Media seen so far. It is returned only when no match has a
		// non-blank Dimension.
		IFJdfResourceEx mima = null;
		for(IFJdfResourceEx ifJdfResourceEx : mIFJdfRootEx.getAllResources()){
			if(ifJdfResourceEx.getNodeName().equals("Media")) {
				String type = ifJdfResourceEx.getAttribute("MediaType");
				if(mediaType.equals(type)) {
					mima = ifJdfResourceEx;
					String product = ifJdfResourceEx.getAttribute("Dimension");
					// Example: with two plate Media where only the second has a Dimension, the
					// second is returned at once. If neither has one, the later of the two is
					// returned.
					if (product != null && product.trim().length() > 0) {
						return ifJdfResourceEx;
					}
				}
			}
		}
		return mima;
	}
	
	/**
	 * ルートエレメントのすべてのリソースタグの指定リソース取得
	 *
	 * @param nodeName 取得対象リソースのエレメント名
	 * @return IFJdfResourceEx 指定エレメント名のIFJdfResource
	 */
	protected IFJdfResourceEx getChildeResourceRoot(String nodeName) {
		// Returns the first resource with that node name in getAllResources() order; later ones
		// are ignored.
		for(IFJdfResourceEx ifJdfResourceEx : mIFJdfRootEx.getAllResources()){
			if(ifJdfResourceEx.getNodeName().equals(nodeName)){
				return ifJdfResourceEx;
			}
		}
		return null;
	}
	
	/**
	 * ルートエレメントのすべてのリソースタグの指定リソースリスト取得
	 *
	 * @param nodeName 取得対象リソースのエレメント名
	 * @return IFJdfResourceEx 指定エレメント名のIFJdfResourceリスト
	 */
	protected List<IFJdfResourceEx> getChildeResourceRootList(String nodeName) {
		// This local list shadows the field of the same name; the field is assigned only in
		// getBinderySignature.
		List<IFJdfResourceEx> mBinderySignatureList = new ArrayList<IFJdfResourceEx>();
		for(IFJdfResourceEx ifJdfResourceEx : mIFJdfRootEx.getAllResources()){
			if(ifJdfResourceEx.getNodeName().equals(nodeName)) {
				mBinderySignatureList.add(ifJdfResourceEx);
			}
		}
		return mBinderySignatureList;
	}
	
	/**
	 * 指定リソースの子ノード指定リソース取得
	 *
	 * @param ifJdfResourceEx 取得対象リソース
	 * @param nodeName 取得対象リソースのエレメント名
	 * @return IFJdfResourceEx 指定エレメント名のIFJdfResource
	 */
	protected IFJdfResourceEx getChildeResource(IFJdfResourceEx ifJdfResourceEx, String nodeName) {
		// Iterates getChildeResources() directly, so the resource passed in must have a non-null
		// child array here.
		for(IFJdfResourceEx chileResource : ifJdfResourceEx.getChildeResources()) {
			if(chileResource.getNodeName().equals(nodeName)){
				return chileResource;
			}
		}
		return null;
	}
	
	/**
	 * 指定リソースの子ノード指定エレメント取得
	 *
	 * @param ifJdfElementEx 取得対象エレメント
	 * @param nodeName 取得対象エレメントのエレメント名
	 * @return IFJdfElementEx 指定エレメント名のIFJdfElement
	 */
	protected IFJdfElementEx getChildeElement(IFJdfElementEx ifJdfElementEx, String nodeName) {
		// Returns the first direct child element with the name; deeper descendants are not
		// searched.
		for(IFJdfElementEx ifJdfElementExChild : ifJdfElementEx.getChildElements()) {
			if(ifJdfElementExChild.getNodeName().equals(nodeName)){
				return ifJdfElementExChild;
			}
		}
		return null;
	}

}
