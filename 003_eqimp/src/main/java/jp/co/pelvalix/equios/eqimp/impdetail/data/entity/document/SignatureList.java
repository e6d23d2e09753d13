/*
 * Keeps an ordered list of signatures whose sigIDs are rewritten by reNumber to equal their list
 * positions after inserts, deletions and moves, so a sigID also works as an index. Signatures are
 * found by a linear search on sigID in getSignature, and the layout calls are forwarded to the
 * signature that matches. XML loading appends one Signature for each Signature child element, and
 * text output joins each signature's own text. clear() empties the list and then sets it to null,
 * after which the null guards turn most methods into no-ops.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IIDGenerator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISignature;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * <pre>
 * Signatureの一覧を管理する
 * 0件以上のSignatureを保持する
 * </pre>
 *
 */
public class SignatureList extends XMLEntity{

	/*	xml node	*/
	private List	mSignatureList = new ArrayList();	// aggregation 0..n

	/*	other
	 */
	private static	int	START_SIG_ID = 0;	// 開始SigID

	/*      initialization & entity related methods
	 */
	public	SignatureList(){
		super("","");
		mSignatureList = new ArrayList();
	}
	/**
	 * Copy Constructor.
	 */
	public SignatureList(SignatureList src){
		super("","");
		Signature	sig = null;
		ISignature	copyObject = null;
		// Each element is cast to Signature and duplicated through copySignature, and the copies
		// are appended in source order to the list the field initializer created.
		for(int i=0; i<src.mSignatureList.size(); i++){
			sig = (Signature)src.mSignatureList.get(i);
			copyObject = sig.copySignature(sig);
			this.mSignatureList.add(copyObject);
		}
	}
	public void clearSignatureList(){
		if(mSignatureList != null){
			ISignature	setElem = null;
			// clear is called on every signature before the list is emptied, so the entries are
			// released and not just detached; the list object itself stays usable.
			for(int i=0 ; i<mSignatureList.size() ; i++){
				setElem = (ISignature)mSignatureList.get(i);
				setElem.clear();
			}
			mSignatureList.clear();
		}
	}
	//------
	public void clear() {
		clearSignatureList();
		// From here on mSignatureList is null, so methods that check for null return false, null
		// or 0, and add no longer inserts anything.
		mSignatureList = null;
	}
	public String getAttribute(String key) {
		String	attribute = null;
		return attribute;
	}
	public void setAttribute(String key,String value) throws ServiceException{
		return;	// other method
	}
	public String makeTextDocument() throws ServiceException{
		StringBuffer result = new StringBuffer();
		if(mSignatureList != null){
			Signature sig = null;
			for(int i=0 ; i<mSignatureList.size() ; i++){
				sig = (Signature)mSignatureList.get(i);
				if(sig != null){
					result.append(sig.makeTextDocument());
				}
			}
		}
		return result.toString();
	}
	/**
	 * 末尾に追加
	 * 
	 */
	public boolean add(ISignature sigSource){
		// Appending is an insertion at index size: with three entries the new one goes to index 3
		// and, after renumbering, gets sigID 3.
		int change = 0;
		if(null != mSignatureList){
			change = mSignatureList.size();
		}
		add(change,sigSource);
		return true;
	}
	/**
	 * 指定位置に追加し、sigIDを付け直す
	 * 
	 */
	public boolean add(long sigID, ISignature sigSource ){
		if(null == mSignatureList){	return false;	}
		// Here sigID is used as a list position, not looked up: values up to size are accepted,
		// and size itself means append.
		if(mSignatureList.size() < sigID){
			return false;
		}

		mSignatureList.add((int)sigID,sigSource);
		// Renumbering after the insert moves every later entry's sigID up by one. Inserting at 1
		// into IDs 0,1,2 gives 0..3, and the old 1 becomes 2, so callers holding old IDs must look
		// them up again.
		reNumber();
		return true;
	}
	/**
	 * リストの並び順でsigIDを付け直す
	 * 
	*/
	public void reNumber(){
		if(mSignatureList != null){
			ISignature	setSig = null;

			for(int i=0; i<mSignatureList.size(); i++){
				setSig = (ISignature)mSignatureList.get(i);
				// START_SIG_ID is 0, so after this loop each sigID equals its list index, and any
				// ID the signature carried before is overwritten.
				setSig.setSigID(START_SIG_ID + i);
			}
		}
	}
	/**
	 * 削除
	*/
	public boolean del(long sigID){
		long	hitSig = 0;
		if(null == mSignatureList){	return false;	}
		for(int i=0; i<mSignatureList.size(); i++){
			// Only the first entry with a matching ID is removed, and renumbering closes the gap:
			// deleting 1 from 0,1,2 leaves IDs 0,1.
			hitSig = 	((Signature)mSignatureList.get(i)).getSigID();
			if(sigID == hitSig){
				mSignatureList.remove(i);
				reNumber();		// 繰り上げ
				break;
			}
		}
		return true;
	}

	/**
	 * exNo番目以外にある指定SigIDのオブジェクトを削除
	*/
	private boolean del(long sigID, int exNo){
		// Called by Exchange once the signature is already inserted at exNo. Index exNo is
		// skipped, so the new occurrence stays and the older one with the same sigID is removed.
		// No renumbering happens here.
		long	hitSig = 0;
		if(mSignatureList == null){	return false;	}
		if(mSignatureList.size() < exNo){	return false;	}
		// 入替対象のsigIDを探す
		for(int i=0; i<mSignatureList.size(); i++){
			// SignatureListとsigIDのエントリはxml内で1:1に
			// なっている前提あり
			if(i != exNo){
				hitSig = ((Signature)mSignatureList.get(i)).getSigID();
				if(sigID == hitSig){
					mSignatureList.remove(i);	break;
				}
			}
		}
		return true;
	}

	/**
	 * sigIDの示すオブジェクトをexNo=n番目へ
	*/
	public boolean Exchange(long sigID, int exNo){
		// The move inserts first and deletes second, so the same object is in the list twice for a
		// moment. The target index counts positions before the removal: in A,B,C, moving A with
		// exNo 2 gives A,B,A,C and then B,A,C, and moving B with exNo 0 gives B,A,B,C and then
		// B,A,C.
		ISignature	sigSource = null;
		if(mSignatureList == null){	return false;	}
		if(mSignatureList.size() < exNo){	return false;	}
		// sigIDからオブジェクト取出し
		sigSource = getSignature(sigID);
		if(null == sigSource){
			return false;
		}
		// exNo番目に挿入
		mSignatureList.add(exNo, sigSource);
		// 元の位置のオブジェクトを削除
		del(sigID, exNo);
		// Renumbering makes the sigIDs follow the new order.
		reNumber();		// 削除に伴いrenumber
		return true;
	}

	/*	implements XMLEntity.abstract methods
	 */
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor){}

	/*	implements XMLEntity.abstract methods
	 */
	public boolean setChildNode(Element element) throws ServiceException{
		String nodeName = element.getNodeName();
		if(nodeName.equals("Signature")){
			// The steps run in the order preInit, init, afterLoad. If init reports failure, the
			// element is dropped and false is returned. Appending renumbers, so each loaded
			// signature takes its list position as its sigID.
			Signature sig = new Signature();
			sig.preInit();
			if(false == sig.init(element)){
				return false;
			}
			sig.afterLoad();
			// add
			this.add(sig);
			return true;
		}
		return false;
	}

	/*	CLASS Signature get/set methods
	 */

	/**
	 * レイアウトデータ取得
	 * @param layoutID
	 *            SigID
	 * @param pos
	 *            位置
	 * @return IFWLayout
	 *            IFWLayout
	 */
	public IFWLayout getLayout(long layoutID,int pos){
		IFWLayout layoutResult = null;
		if (null == mSignatureList ){	return layoutResult;	}
		// The result is null when no signature carries layoutID; otherwise the signature resolves
		// pos itself.
		ISignature	hitSig = getSignature(layoutID);
		if (null == hitSig ){	return layoutResult;	}
		layoutResult = hitSig.getLayout(pos);
		return layoutResult;
	}
	
	/**
	 * レイアウトデータ追加
	 * @param layoutID
	 *            SigID
	 * @param layout
	 *            IFWLayout
	 * @return boolean
	 *            処理結果
	 */
	public boolean addLayout(long layoutID,IFWLayout layout){
		ISignature	hitSig = null;
		if(null == mSignatureList){ return false;	}
		hitSig = getSignature(layoutID);
		if(null == hitSig){	return false;	}
		hitSig.addLayout(layout);
		return true;
	}
	
	/**
	 * sigIDからオブジェクトを取り出す
	*/
	public ISignature getSignature(long srcSigID){
		ISignature	hitSig = null;
		long id = -1;
		if(mSignatureList == null){	return hitSig;	}
		// The first match in list order wins. Because reNumber keeps sigIDs equal to indexes, this
		// is normally the entry at that index.
		for(int i=0; i<mSignatureList.size(); i++){
			id = ((ISignature)mSignatureList.get(i)).getSigID();
			if(srcSigID == id){
				hitSig = (ISignature)mSignatureList.get(i);
				break;
			}
		}
		return hitSig;
	}
	
	/**
	 * レイアウトデータ削除
	 * @param layoutID
	 *            SigID
	 * @param pos
	 *            位置
	 * @return boolean
	 *            削除結果
	 */
	public boolean delLayout(long layoutID,int pos){
		if(null == mSignatureList){ return false;	}
		ISignature hitSig = null;
		hitSig = getSignature(layoutID);
		if(null == hitSig){ return false;	}
		return hitSig.delLayout(pos);
	}
	
	/**
	 * 指定SigIDのSignatureにIDGeneratorをセット
	 * 
	*/
	public boolean setIDGenerator(long srcSigID, IIDGenerator gen){
		ISignature	sig = null;
		if(mSignatureList == null){	return false;	}
		sig = getSignature(srcSigID);
		if(null == sig){
			return false;
		}else{
			sig.setIDGenerator(gen);
		}
		return false;
	}
	/** レイアウト数取得
	 * @param layoutID SigID
	 * @return レイアウト数
	*/
	public int getLayoutNum(long layoutID){
		ISignature	hitSig = null;
		if(mSignatureList == null){	return 0;	}
		hitSig = getSignature(layoutID);
		if(null == hitSig){ return 0;	}
		return hitSig.getLayoutNum();
	}
	public List getSignatureList(){
		return mSignatureList;
	}
	public void setSignatureList(List newList){
		mSignatureList = newList;
	}
	public int getSignatureNum(){
		int	numResult = mSignatureList.size();
		return numResult;
	}
	/**
	 * srcSigIDのSignatureを置き換え
	*/
	public boolean setSignature(long srcSigID, ISignature sigObject){
		long id = -1;
		if( (null == mSignatureList) || (null == sigObject) ){	return false;	}
		for(int i=0; i<mSignatureList.size(); i++){
			id = ((ISignature)mSignatureList.get(i)).getSigID();
			if(srcSigID == id){
				// The replacement takes the slot without renumbering, so it keeps whatever sigID
				// it already carries. Nothing changes when srcSigID matches no entry.
				mSignatureList.set(i, sigObject);
				break;
			}
		}
		return true;
	}
	/**
	 * 指定したsigIDのオブジェクトを上に移動させる
	*/
	public boolean upSignaturePos(long sigID){
		long	hitSig = -1;
		int now = 0;
		if(null == mSignatureList ){	return false;	}
		for(int i=0; i<mSignatureList.size(); i++){
			hitSig = ((ISignature)mSignatureList.get(i)).getSigID();
			if(sigID == hitSig){
				// 見つかった位置
				now = i;
				break;
			}
		}
		// オペレーション範囲外の場合何もしない
		if(now == -1 || now == 0){	return true;	}
		// Exchange to now-1 moves the entry up one slot: in A,B,C, moving C gives A,C,B.
		Exchange(sigID, now-1);
		return true;
	}
	/**
	 * 指定したsigIDのオブジェクトを下に移動させる
	*/
	public boolean downSignaturePos(long sigID){
		long	hitSig = -1;
		int now = -1;
		if(null == mSignatureList ){	return false;	}
		// sigIDを探す
		for(int i=0; i<mSignatureList.size(); i++){
			hitSig = ((ISignature)mSignatureList.get(i)).getSigID();
			if(sigID == hitSig){	now = i;	break;	}
		}
		// オペレーション範囲外の場合何もしない
		if(now != -1){
			// The target is now+2 because Exchange inserts before it removes the original. In
			// A,B,C, moving A inserts at 2 to give A,B,A,C, and the removal then gives B,A,C. For
			// the last entry now+2 exceeds the size, so Exchange returns false and nothing moves;
			// that result is not passed on.
			Exchange(sigID, now+2);
		}
		return true;
	}

}
