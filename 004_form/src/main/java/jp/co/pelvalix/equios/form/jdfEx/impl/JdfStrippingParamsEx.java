/*
 * Wraps a JDFStrippingParams resource and answers queries over its subtree. These cover partition
 * tests, lookups of parts by SignatureName, SheetName or BinderySignatureName, and searches for
 * resource references, strip cell parameters, positions and media. Each subtree-wide search starts
 * from getDeepChildList, which uses the inner DeepChildSearcher to build a fresh pre-order list of
 * every descendant element, excluding the resource itself; the non-deep variants look only at
 * direct children. Mutators edit the wrapped element in place, and specifiesElement deletes nodes
 * from the live tree. cloneStrippingParams replaces the wrapped element, so calls made afterwards
 * on this wrapper act on the copy.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.xerces.dom.CoreDocumentImpl;
import org.cip4.jdflib.auto.JDFAutoMedia;
import org.cip4.jdflib.auto.JDFAutoStrippingParams;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VString;
import org.cip4.jdflib.datatypes.JDFAttributeMap;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.JDFStrippingParams;
import org.cip4.jdflib.resource.process.JDFMedia;
import org.cip4.jdflib.resource.process.JDFPosition;
import org.cip4.jdflib.resource.process.JDFStripCellParams;

/**
 * @see org.cip4.jdflib.resource.JDFStrippingParams
 *
 */
public class JdfStrippingParamsEx extends JdfResourceBaseEx implements IFJdfStrippingParamsEx{

	private JDFStrippingParams mJDFStrippingParams = null;

	/**
	 * コンストラクタ
	 * @param jdfStripParam
	 */
	public JdfStrippingParamsEx(JDFResource jdfStripParam) {
	    // The cast throws ClassCastException for any other resource type.
	    this((JDFStrippingParams)jdfStripParam);
	}

	/**
	 * コンストラクタ
	 */
	public JdfStrippingParamsEx(JDFStrippingParams strippParam) {
	    mJDFStrippingParams = strippParam;
	}

	@Override
	protected JDFResource getResource() {
		return mJDFStrippingParams;
	}

	@Override
	public boolean isSignatureSheetNameRoot() {
		boolean b = false;
		// Only a resource root is checked; on a partition node the result is false even when both
		// keys exist.
		if (isResourceRoot()) {
			VString v = this.getResource().getPartIDKeys();
			if (v.contains("SignatureName")
				&& v.contains("SheetName")) {
				b = true;
			}
		}
		return b;
	}

	@Override
	public boolean isSignatureNamePart() {
		// Tests the attribute on this node itself, not on its descendants.
		return this.getResource().hasAttribute("SignatureName");
	}

	@Override
	public boolean isSheetNamePart() {
		return this.getResource().hasAttribute("SheetName");
	}

	@Override
	public boolean hasBinderySignatureRef(){
	    boolean ret=false;
		// Searches every depth, not only the direct children.
		List<KElement> elems=getDeepChildList();
		for(int i=0;i<elems.size();i++){
			KElement elem=elems.get(i);
			if(elem.getNodeName().equals("BinderySignatureRef")){
				ret=true;
				break;
			}
		}
		return ret;
	}


	@Override
	public IFJdfStrippingParamsEx[] getSignatureNamePart() {
		return getChildPart("SignatureName");
	}

	@Override
	public IFJdfStrippingParamsEx[] getSheetNamePart() {
		return getChildPart("SheetName");
	}

	@Override
	public IFJdfStrippingParamsEx[] getBinderySignatureNamePart() {
		return getChildPart("BinderySignatureName");
	}


	/**
	 * 指定したattributeを持つStrippingParams要素の配列を返します。
	 * @param attrName attribute名
	 * @return 指定したattributeを持つStrippingParams要素の配列
	 */
	private IFJdfStrippingParamsEx[] getChildPart(String attrName) {
		// Defaults to an empty array, so callers never receive null.
		IFJdfStrippingParamsEx[] ret = new IFJdfStrippingParamsEx[0];
		Object[] childArray = null;
		List<KElement> deepChildList = getDeepChildList();
		List<KElement> resultList = new ArrayList<KElement>();
		for (int i = 0; i < deepChildList.size(); i++) {
			KElement kElem = deepChildList.get(i);
			// Descendants of other types are skipped even when they carry the attribute.
			if (kElem instanceof JDFStrippingParams) {
				JDFStrippingParams strippParam = (JDFStrippingParams)kElem;
				if (strippParam.hasAttribute(attrName)) {
					resultList.add(strippParam);
				}
			}
		}
		
		if (resultList.size() > 0) {
			childArray = resultList.toArray();
		}
		
		if (childArray != null) {
			ret = new IFJdfStrippingParamsEx[childArray.length];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = new JdfStrippingParamsEx((JDFStrippingParams)childArray[i]);
			}
		}
		return ret;
	}

	/**
	 *
	 * @return このリソース配下の全要素
	 */
	private List<KElement> getDeepChildList(){
		// Uses a new searcher for each call, so every list reflects the tree at that moment and
		// entries never pile up across calls.
		DeepChildSearcher searcher = new DeepChildSearcher(this.getResource());
		searcher.search();
		List<KElement> deepChildList = searcher.getDeepChildList();
		return deepChildList;
	}

	@Override
	public IFJdfElementEx getStripCellParams() {
		IFJdfElementEx elem = null;
		List<KElement> deepChildList = getDeepChildList();

		// Returns the first match in pre-order, which is the one nearest the start of the
		// document, or null when there is none.
		for (int i = 0; i < deepChildList.size(); i++) {
			KElement kElem = deepChildList.get(i);
			if (kElem instanceof JDFStripCellParams) {
				elem=JdfElementEx.createJdfElementEx((JDFElement)kElem);
				break;
			}
		}
		return elem;
	}
	@Override
	public IFJdfElementEx[] getAllStripCellParams() {
		IFJdfElementEx[] elems;
		List<IFJdfElementEx> elists=new ArrayList<IFJdfElementEx>();
		List<KElement> deepChildList = getDeepChildList();

		for (int i = 0; i < deepChildList.size(); i++) {
			KElement kElem = deepChildList.get(i);
			if (kElem instanceof JDFStripCellParams) {
				elists.add(JdfElementEx.createJdfElementEx((JDFElement)kElem));
			}
		}
		elems=elists.toArray(new IFJdfElementEx[0]);

		return elems;
	}

	//
	// 階層ループが必要なメソッドのためdeepを実装
	//
	@Override
	public IFJdfElementEx[] getDeepBinderySignatureRef() {
		// Resolves to elements named BinderySignatureRef at any depth.
		return this.getDeepResRef("BinderySignature");
	}

	@Override
	public IFJdfElementEx[] getDeepBinderySignature() {
		List<IFJdfElementEx> elems=new ArrayList<IFJdfElementEx>();

		IFJdfElementEx[] ret;
		List<KElement> deepChildList = getDeepChildList();
		for(int i=0;i<deepChildList.size();i++){
			KElement kElem = deepChildList.get(i);
			if(kElem.getNodeName().equals("BinderySignature")){
				elems.add(JdfElementEx.createJdfElementEx((JDFElement)kElem));
			}
		}
		ret=elems.toArray(new IFJdfElementEx[0]);
		return ret;
	}

	//
	// 直下のBinderySignatureRefを対象とする
	//
	@Override
	public IFJdfElementEx[] getBinderySignatureRef() {
        // Looks only at direct children named BinderySignatureRef; nested refs need
        // getDeepBinderySignatureRef.
        return this.getResRef("BinderySignature");
	}

	//
	// 階層ループが必要なメソッドのためdeepを実装
	//
	@Override
	public IFJdfElementEx[] getDeepMediaRef() {
		return this.getDeepResRef("Media");
	}

	//
	// 直下のMediaRefを対象とする
	//
	@Override
	public IFJdfElementEx[] getMediaRef() {
		return this.getResRef("Media");
	}

	//
	// 階層ループが必要なメソッドのためdeepを実装
	//
	@Override
	public IFJdfElementEx[] getDeepDeviceRef() {
		return this.getDeepResRef("Device");
	}

	//
	// 直下のDeviceRefを対象とする
	//
	@Override
	public IFJdfElementEx[] getDeviceRef() {
		return this.getResRef("Device");
	}

	//
	// 階層ループが必要なメソッドの共通化のためdeepを実装
	//
	private IFJdfElementEx[] getDeepResRef(String name) {
		IFJdfElementEx[] elems;
		List<IFJdfElementEx> elists=new ArrayList<IFJdfElementEx>();

		List<KElement> deepChildList = getDeepChildList();
		for(int i=0;i<deepChildList.size();i++){
			KElement kElem = deepChildList.get(i);
			// The suffix is appended here, so the name "Media" matches MediaRef elements; matching
			// uses the exact node name.
			if(kElem.getNodeName().equals(name + "Ref")){
				elists.add(JdfElementEx.createJdfElementEx((JDFElement)kElem));
			}
		}
		elems=elists.toArray(new IFJdfElementEx[0]);

		return elems;
	}

	private IFJdfElementEx[] getResRef(String name) {
		// このレベル直下に限定
		IFJdfElementEx[] elems;
		List<IFJdfElementEx> elists=new ArrayList<IFJdfElementEx>();

		KElement[] childs = this.getResource().getChildElementArray();
		for (KElement child : childs) {
			if(child.getNodeName().equals(name + "Ref")){
				elists.add(JdfElementEx.createJdfElementEx((JDFElement)child));
			}
		}

		elems=elists.toArray(new IFJdfElementEx[0]);
		return elems;
	}
	
	@Override
	public IFJdfElementEx[] getPosition(){
		IFJdfElementEx[] elems;
		List<IFJdfElementEx> elists=new ArrayList<IFJdfElementEx>();

		List<KElement> deepChildList = getDeepChildList();
		for(int i=0;i<deepChildList.size();i++){
			KElement kElem = deepChildList.get(i);
			// Selects by library type, not by node name.
			if(kElem instanceof JDFPosition){
				elists.add(JdfElementEx.createJdfElementEx((JDFElement)kElem));
			}
		}
		elems=elists.toArray(new IFJdfElementEx[0]);

		return elems;
	}


	@Override
	public IFJdfElementEx appendBinderySignatureRef(){
		IFJdfElementEx elem=null;
		// Appends a new, empty BinderySignatureRef after the existing children; the caller sets
		// its attributes through the returned wrapper.
		JDFElement e=(JDFElement)mJDFStrippingParams.appendElement("BinderySignatureRef");
		elem=JdfElementEx.createJdfElementEx(e);
		return elem;
	}


	@Override
	public IFJdfResourceEx getBinderySignature() {
		IFJdfResourceEx res=null;
		// Any failure in the lookup or the wrapping is printed and gives a null result.
		try{
			res=JdfResourceEx.createJdfResourceEx(mJDFStrippingParams.getBinderySignature());
		}catch(Exception e){
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public boolean hasWorkStyle(){
		return mJDFStrippingParams.hasAttribute("WorkStyle");
	}
	@Override
	public String getWorkStyle(){
		String ret=null;
		// Gives null when the enum is unset, otherwise the enum's name.
		if(mJDFStrippingParams.getWorkStyle()!=null){
			ret=mJDFStrippingParams.getWorkStyle().getName();
		}
		return ret;
	}

	@Override
	public void setWorkStyle(JDFAutoStrippingParams.EnumWorkStyle style){
		// The style is written two levels down, on the first StrippingParams child of the first
		// StrippingParams child, never on this element. If either level is missing, nothing
		// changes.
		JDFStrippingParams parent=(JDFStrippingParams)mJDFStrippingParams.getElement("StrippingParams", null, 0);
		if(parent!=null){
			JDFStrippingParams child=(JDFStrippingParams)parent.getElement("StrippingParams", null, 0);
			if(child!=null){
				child.setWorkStyle(style);
			}
		}
	}



	@SuppressWarnings({"unchecked"})
	@Override
	// 指定したSignatureName/SheetNameのいずれにもマッチしないパートを削除
	public void specifiesElement(List attrNames){
		// Collects the wrappers of the parts to delete; nodes are removed only after both the
		// signature pass and the sheet pass have chosen them.
		List<IFJdfStrippingParamsEx> list=new ArrayList<IFJdfStrippingParamsEx>();
		IFJdfStrippingParamsEx[] sigNameParts=getSignatureNamePart();
		int signatureAttrCount=sigNameParts==null?0 :sigNameParts.length;
		int attrNamesSize=attrNames==null?0:attrNames.size();
		List<String> sigNames=new ArrayList<String>();
		List<String> sheetNames=new ArrayList<String>();
		// Each list entry is a map; only its SignatureName and SheetName keys are used, and other
		// keys are ignored.
		for(int i=0;i<attrNamesSize;i++){
			Map<String,String> m=(Map)attrNames.get(i);
			Set<String> keys=m.keySet();
			for(String key:keys){
				String value=m.get(key);
				if(key.equals("SignatureName")){
					sigNames.add(value);
				}else if(key.equals("SheetName")){
					sheetNames.add(value);
				}
			}
		}

		// ターゲットプロパティー(Name)にマッチしない項目のID(index)を格納
		Map<String,String> deleteIds=new HashMap<String,String>();
		// ターゲットプロパティー(Name)にマッチする項目のID(ID)を格納(この情報から除去すべきIDを特定する)
		Map<String,String> matchTargetIds=new HashMap<String,String>();
		// Signature部分
		for(int i=0;i<sigNames.size();i++){
			// A part index lands in deleteIds whenever the part differs from some requested name,
			// and in matchTargetIds when it equals one. For example, names A and B over parts A,
			// B, C give matches {0,1} and deletes {0,1,2}.
			String name=sigNames.get(i);
			for(int j=0;j<signatureAttrCount;j++){
				IFJdfStrippingParamsEx sigNamePart=sigNameParts[j];
				String attr=sigNamePart.getAttribute("SignatureName");
				if(attr!=null && attr.equals(name)){
					matchTargetIds.put(String.valueOf(j), String.valueOf(j));
				}else{
					deleteIds.put(String.valueOf(j), String.valueOf(j));
				}
			}
		}

		// 除去項目の特定
		Set<String> keySet=matchTargetIds.keySet();
		// Subtracting every matched index leaves only the parts that match none of the requested
		// names; in the example above only index 2, part C, remains. With no SignatureName given,
		// both maps stay empty and no signature part is deleted.
		for(String key:keySet){
			if(deleteIds.containsKey(key)){
				deleteIds.remove(key);
			}
		}

		// 削除対象はリストへ格納
		Set<String> deleteKeySet=deleteIds.keySet();
		for(String index:deleteKeySet){
			try{
				// Keys are the stringified indexes stored above, so parseInt recovers the array
				// position.
				list.add(sigNameParts[Integer.parseInt(index)]);
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		// Sheet部
		IFJdfStrippingParamsEx[] sheetNameParts=getSheetNamePart();
		// Sheet parts are gathered before any deletion, so the subtree is still whole at this
		// point.
		int sheetAttrCount=sheetNameParts==null?0 :sheetNameParts.length;
		// The maps are reused for the sheet pass and must be emptied first, or leftover signature
		// indexes would point into the sheet array.
		deleteIds.clear();
		matchTargetIds.clear();
		for(int i=0;i<sheetNames.size();i++){
			String name=sheetNames.get(i);
			for(int j=0;j<sheetAttrCount;j++){
				IFJdfStrippingParamsEx sheetNamePart=sheetNameParts[j];
				String attr=sheetNamePart.getAttribute("SheetName");
				if(attr!=null && attr.equals(name)){
					matchTargetIds.put(String.valueOf(j), String.valueOf(j));
				}else{
					deleteIds.put(String.valueOf(j), String.valueOf(j));
				}
			}
		}

		// 除去項目の特定
		keySet=matchTargetIds.keySet();
		for(String key:keySet){
			if(deleteIds.containsKey(key)){
				deleteIds.remove(key);
			}
		}

		// 削除対象はリストへ格納
		deleteKeySet=deleteIds.keySet();
		for(String index:deleteKeySet){
			try{
				list.add(sheetNameParts[Integer.parseInt(index)]);
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		// Deletion runs last, over the collected wrappers. A failure on one node is printed and
		// the remaining nodes are still deleted.
		for(int i=0;i<list.size();i++){
			JDFResource res=((JdfStrippingParamsEx)list.get(i)).getResource();
			try{
				res.deleteNode();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
    public IFJdfStrippingParamsEx cloneStrippingParams() throws WrongElemeTypeException {
        // Replaces the wrapped element with a deep copy that has no parent until it is inserted,
        // and every later call on this wrapper uses that copy.
        mJDFStrippingParams = (JDFStrippingParams) mJDFStrippingParams.cloneNode(true);
        return JdfResourceEx.createJdfResourceEx(mJDFStrippingParams).toStrippingParams();
    }
	
	@Override
	public IFJdfStrippingParamsEx getParentNode() {
	    // The parent is cast to JDFStrippingParams, so a parent of another type throws
	    // ClassCastException.
	    return new JdfStrippingParamsEx(
	            (JDFStrippingParams) mJDFStrippingParams.getParentNode_KElement());
	}
	
	@Override
	public void removeAttribute(String attrName) {
	    mJDFStrippingParams.removeAttribute(attrName);
	}
    
	@Override
	public IFJdfElementEx appendChild(String name) {
	    JDFElement element = (JDFElement) mJDFStrippingParams.appendElement(name);
	    return JdfElementEx.createJdfElementEx(element);
	}
	
	@Override
	public boolean isCustomerInfo() {
	    // Compares the node name of the wrapped resource.
	    return (getResource().getNodeName().equals("CustomerInfo"));
	}
	
	@Override
	public IFJdfMediaEx getMedia() {
	    JDFMedia result = null;
	    // Takes the first Media element found whose media type is Paper; other media types are
	    // passed over, and the method returns null when none qualifies.
	    for (Iterator it = mJDFStrippingParams.getElementsByTagName_KElement("Media", "").iterator();
	            it.hasNext(); ) {
	        KElement elem = (KElement) it.next();
	        if (elem instanceof JDFMedia
	                && ((JDFMedia) elem).getMediaType() == JDFAutoMedia.EnumMediaType.Paper) {
	            result = (JDFMedia) elem;
	            break;
	        }
	    }
	    if (result == null) {
	        return null;
	    }
	    return new JdfMediaEx(result);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx#exportStripCellParam()
	 */
	public JDFStripCellParams exportStripCellParam() {
        JDFStripCellParams result = null;
        List<KElement> deepChildList = getDeepChildList();
        for (int i = 0; i < deepChildList.size(); i++) {
            KElement kElem = deepChildList.get(i);
            // Runs the same pre-order search as getStripCellParams but returns the library element
            // itself, not a wrapper.
            if (kElem instanceof JDFStripCellParams) {
                result = (JDFStripCellParams)kElem;
                break;
            }
        }
        return result;
    }

    @Override
    public void removeStrippingParam() {
        // Removes only the first direct StrippingParams child.
        getElement().removeChild("StrippingParams", "", 0);
    }

    @Override
    public void addStrippingParam(JDFStrippingParams strip) {
        if (strip != null) {
            // Copies the given element in; the argument itself stays where it was.
            getElement().copyElement(strip, null);
        }
    }

    @Override
    public void removeMediaRef() {
        try {
            // MediaRef elements are removed only three levels below this element, that is, from
            // the children of its children's children. A failure anywhere is printed and ends the
            // rest of the pass.
            KElement[] parents = getElement().getChildElementArray();
            for (KElement parent : parents) {
                KElement[] mediaRefs = parent.getChildElementArray();
                for (KElement ref : mediaRefs) {
                    ref.removeChildren("MediaRef", "", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeMediaRef(String rRef) {
        try {
            KElement[] parents = getElement().getChildElementArray();
            for (KElement parent : parents) {
                KElement[] mediaRefs = parent.getChildElementArray();
                for (KElement ref : mediaRefs) {
                    // Runs the same three-level walk, removing only the MediaRef elements whose
                    // rRef equals the given value.
                    ref.removeChildren("MediaRef", "",
                            new JDFAttributeMap("rRef", rRef));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JDFElement createMediaRef(String rRef) {
        JDFElement result = null;
        // A null rRef returns null and creates nothing. The new element belongs to this document
        // but has no parent until it is added.
        if (rRef != null) {
            result = new JDFElement(
                    (CoreDocumentImpl) getResource().getOwnerDocument(),
                    "",
                    "MediaRef");
            result.setAttribute("rRef", rRef);
        }
        return result;
    }

    @Override
    public List<JDFElement> createListMediaRef(List<String> rRefs) {
        List<JDFElement> list = new ArrayList<JDFElement>();
        // Keeps one entry per input in order, so a null rRef yields a null entry; a null list
        // throws NullPointerException.
        for (String rRef : rRefs) {
            list.add(createMediaRef(rRef));
        }
        return list;
    }

    @Override
    public void addMediaRef(List<JDFElement> refs) {
        // A null or empty list does nothing; otherwise each element is copied in as a direct
        // child.
        if (CollectionUtils.isNotEmpty(refs)) {
            for (JDFElement element : refs) {
                getElement().copyElement(element, null);
            }
        }
    }

    @Override
    public void addMediaRef(JDFElement ref) {
        if (ref != null) {
            getElement().copyElement(ref, null);
        }
    }

    @Override
    public JDFStrippingParams createStrippingParam() {
        // Created unattached in the same document; addStrippingParam then copies it into the tree.
        return new JDFStrippingParams(
                (CoreDocumentImpl) getElement().getOwnerDocument(),
                "",
                "StrippingParams");
    }

	// 階層構造を調査する
	class DeepChildSearcher {
		/**
		 * Root whose descendants are collected; the root itself is not added to the list.
		 */
		JDFResource mJDFResource = null;
		/**
		 * Filled by search; calling search a second time on the same searcher would append every
		 * descendant again.
		 */
		List<KElement> mDeepChildList = null;

		DeepChildSearcher(JDFResource resource){
			this.mJDFResource = resource;
			mDeepChildList = new ArrayList<KElement>();
		}

		void search() {
			this.search(this.mJDFResource);
		}

		/**
		 * Walks depth-first in pre-order, adding each child before its own children, so the list
		 * keeps document order. The recursion goes as deep as the subtree.
		 */
		void search(KElement kElem){
			KElement[] childs = kElem.getChildElementArray();
			for (KElement child : childs) {
				mDeepChildList.add(child);
				this.search(child);
			}
		}

		List<KElement> getDeepChildList() {
			return this.mDeepChildList;
		}

	}




}
