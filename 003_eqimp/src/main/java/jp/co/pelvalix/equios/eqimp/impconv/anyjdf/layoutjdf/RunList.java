/*
 * Models a RunList element as a tree: setAttribute and setChildNode fill its attribute fields,
 * nested RunList children and at most one LayoutElement from the DOM. A page lookup starts at a
 * node whose parent is set. It first calls partRunList, which moves the node's own page attributes
 * into a new child with Run "0" and sets PartIDKeys to Run. It then dispatches on PartIDKeys to
 * one of two recursive searches that share one SearchInfo, whose running order counter advances
 * across siblings. Reservation helpers count and prune reserved subtrees, setTreeNodeID numbers
 * the tree for the TreeNode view, and toImpJDF or toJDFTemplate set the flags that
 * makeTextDocument reads.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

//------------------------------------------------------------------------
// ＪＤＦエレメント  ：  ＲｕｎＬｉｓｔ
//------------------------------------------------------------------------
public class RunList extends XMLEntity implements TreeNode {

	// タグと属性の定義
	final public static String NODE_SURFACE					= "RunList";				// このノード
	final public static String ATT_RUN						= "Run";					// Run属性
	final public static String ATT_NPAGE					= "NPage";					// NPage属性
	final public static String ATT_PAGES					= "Pages";					// Pages属性
	final public static String ATT_LOGICALPAGE				= "LogicalPage";			// LogicalPage属性
	final public static String ATT_RUNPAGE					= "RunPage";				// RunPage属性
	final public static String ATT_ID						= "ID";						// ID属性
	final public static String ATT_CLASS					= "Class";					// Class属性
	final public static String ATT_STATUS					= "Status";					// Status属性
	final public static String ATT_PARTIDKEYS				= "PartIDKeys";				// PartIDKeys属性

	final public static String NODE_RUNLIST					= "RunList";				// RunList
	final public static String NODE_LAYOUTELEMENT			= "LayoutElement";			// LayoutElement

	// 属性の値
	// ＲｕｎＬｉｓｔ属性値の定義
	private String mRun					 	= null;									// 共通的属性「Run」
	/**
	 * The int attributes use -1 for "not set"; the text output writes them only when they are 0 or
	 * more.
	 */
	private int	   mNPage					= -1;									// 共通的属性「NPage」
	private String mPages				 	= null;									// 共通的属性「Pages」
	private int    mLogicalPage           	= -1;									// 共通的属性「LogicalPage」
	private int    mRunPage               	= -1;									// 共通的属性「RunPage」
	private String mID 						= null;									// 共通的属性「ID」
	private String mClass				 	= null;									// 共通的属性「Class」
	private String mStatus				 	= null; 								// 共通的属性「Status」
	private String mPartIDKeys				= null; 								// 共通的属性「PartIDKeys」
	/**
	 * Child RunList nodes in document order; the searches, numbering and output all walk them in
	 * this order.
	 */
	private List   mRunListList				= new ArrayList();						// ＲｕｎＬｉｓｔ「 ＲｕｎＬｉｓｔ」
	/**
	 * Only one LayoutElement is held: a second LayoutElement child element from the DOM replaces
	 * the first.
	 */
	private LayoutElement mLayoutElement	= null;									// ＲｕｎＬｉｓｔ「ＬａｙｏｕｔＥｌｅｍｅｎｔ」

	// 親の設定
	private ResourcePool mParent			= null;

	// ＤＯＭ変換処理時の詳細処理フラグ値
	// IMP-JDFへの変換時の詳細処理フラグ
	private boolean mToImpJDF 					= false;							// IMP-JDFへの変換フラグ
	/**
	 * Written by toImpJDF and toJDFTemplate but read nowhere in this class; only mToImpJDF changes
	 * the text output.
	 */
	private boolean mToImpJDFTemplate			= false;							// IMP-JDFテンプレートへの変換フラグ
	/**
	 * When set, toJDFTemplate marks this node Unavailable and drops all its children instead of
	 * converting them.
	 */
	private boolean mDocumentRunList 			= false;							// ＤＯＭ用のＲｕｎＬｉｓｔへのフラグ

	// その他のフィールドの定義
    private int mTreeNodeID        				= 0;                                // ＴｒｅｅＮｏｄｅのＩＤ

	/**
	 * ＲｕｎＬｉｓｔクラスコンストラクタ
	 */
	public RunList() {
		super(NODE_SURFACE,"");
	}

	/**
	 * ＲｕｎＬｉｓｔクラス初期化メソッド
	 */
	public void clear(){
		// Resets every attribute except mRun; the flags, parent and tree id are also left as they
		// are.
		mPages				= null;
		mID					= null;
		mClass				= null;
		mStatus				= null;
		mPartIDKeys			= null;

		mLogicalPage		= -1;
		mRunPage			= -1;
		mNPage              = -1;

		// Children are cleared before the list is emptied, so the whole subtree and its
		// LayoutElements are reset, not just unlinked.
		if ( mRunListList != null ) {
			RunList runList	= null;
			for ( int index = 0; index < mRunListList.size(); index++ ) {
				runList = (RunList)mRunListList.get(index);
				runList.clear();
			}

			mRunListList.clear();
		}

		if ( mLayoutElement != null ) {
			mLayoutElement.clear();
			mLayoutElement = null;
		}

	}

	/**
	 * ＲｕｎＬｉｓｔ属性値のGETメソッド
	 */
	public String getAttRun(){
		return mRun;
	}
	public String getAttPages(){
		return mPages;
	}
	public int getAttLogicalPage(){
		return mLogicalPage;
	}
	public int getAttNPage(){
		return mNPage;
	}
	public int getAttRunPage(){
		return mRunPage;
	}
	public String getAttID(){
		return mID;
	}
	public String getAttClass(){
		return mClass;
	}
	public String getAttStatus(){
		return mStatus;
	}
	public String getAttPartIDKeys(){
		return mPartIDKeys;
	}
	public List getNodeRunList(){
		return mRunListList;
	}
	public LayoutElement getNodeLayoutElement(){
		return mLayoutElement;
	}
	public boolean isRoot() {
		// True exactly when setParent was given a non-null ResourcePool, whatever the name
		// suggests.
		if ( mParent != null ) {
			return true;
		}

		return false;
	}
	public boolean isRunRunPagePart() {
		if ( mPartIDKeys == null ) {
			return false;
		}
		// True only for exactly two keys where one is Run and the other RunPage; keys Run and Run
		// give false because bPage stays unset.
		String[] idKeys = StrTo.StrToStringArray(mPartIDKeys);
		boolean bRun	= false;
		boolean bPage	= false;
		if ( idKeys.length != 2 ) {
			return false;
		}
		for ( int i = 0; i < idKeys.length; i++ ) {
			if ( idKeys[i].equals(ATT_RUN) ) {
				bRun	= true;
			} else if ( idKeys[i].equals(ATT_RUNPAGE) ) {
				bPage	= true;
			}
		}
		return (bRun & bPage);
	}
	public boolean isRunPart() {
		if ( mPartIDKeys == null ) {
			return false;
		}
		// True only when Run is the single key.
		String[] idKeys = StrTo.StrToStringArray(mPartIDKeys);
		if ( idKeys.length != 1 ) {
			return false;
		}
		if ( idKeys[0].equals(ATT_RUN) ) {
			return true;
		}

		return false;
	}

	public int getTreeNodeID() {
		return mTreeNodeID;
	}

	/**
	 * ファイル仕様取得メソッド（ページ順序を対応）
	 * @param argPageNo ページ順序
	 * @param iSearchInfo SearchInfo
	 * @return ⅬａｙｏｕｔＥｌｅｍｅｎｔノード
	 */
	public LayoutElement searchFileLayoutElement(int argPageNo,SearchInfo iSearchInfo) throws ServiceImplException {
		int crtOrd = 0;
		crtOrd = iSearchInfo.getCrtOrd();

		// 検出フラグ
		boolean isNodeFound	= false;

		// 親ノード以外で実行した場合
		if ( !isRoot() ) {
			return null;
		}

		// 先にRunListをパーツ化する
		partRunList();
		// パーツ化された情報から処理
		if ( isRunRunPagePart() ) {
			return searchRunRunPageFileLayoutElement(argPageNo,iSearchInfo);
		} else if ( isRunPart() ) {
			return searchRunFileLayoutElement(argPageNo,iSearchInfo);
		}

		return null;
	}
	/**
	 * RunListの分割メソッド
	 */
	public void partRunList() {
		// すでに分割されていたらなにもしない
		if ( mPartIDKeys != null ) {
			return;
		}

		// 親ノード以外ではなにもしない
		if ( !isRoot() ) {
			return;
		}

		// ＲｕｎＬｉｓｔの作成
		RunList runList = new RunList();
		runList.setNodeLayoutElement(mLayoutElement);
		runList.setAttPages(mPages);
		runList.setAttNPage(mNPage);
		runList.setAttLogicalPage(mLogicalPage);
		runList.setAttRun("0");
		addChildRunList(runList);

		// 情報の移動
		mLayoutElement	= null;
		mPages			= null;
		mNPage			= -1;
		mLogicalPage	= -1;
		mRunPage		= -1;
		// ＰａｒｔＩＤＫｅｙｓ属性の変更
		mPartIDKeys		= ATT_RUN;
	}
	/**
	 * ＲｕｎＬｉｓｔファイル仕様取得メソッド（ページ順序を対応）
	 * @param argPageNo ページ順序
	 * @param iSearchInfo SearchInfo
	 * @return ⅬａｙｏｕｔＥｌｅｍｅｎｔノード
	 */
	public LayoutElement searchRunFileLayoutElement(int argPageNo,SearchInfo iSearchInfo) throws ServiceImplException {
		// 確認フラグ
		boolean isFind		= false;
		int crtOrd = 0;

		// ＲｕｎＬｉｓｔに対して
		crtOrd = iSearchInfo.getCrtOrd();
		// Case 1, explicit range: pages LogicalPage to LogicalPage+NPage-1 map onto the Pages
		// entries by offset. For example, with LogicalPage 4, NPage 3 and Pages parsed to
		// {10,11,12}, argPageNo 5 gives offset 1 and page 11. This case does not advance crtOrd.
		if ( this.mLogicalPage >= 0 && mNPage > 0  && mPages != null) {
			int startNo = this.mLogicalPage;
			int endNo = this.mLogicalPage + (mNPage - 1);

			if ( argPageNo >= startNo && argPageNo <= endNo ) {
				iSearchInfo.setPageNo(StrTo.StrToIntArray(mPages)[(argPageNo - startNo)]);
				isFind = true;
			}
		} else if ( mPages != null ) {
			// Case 2, Pages only. If parsing yields null, any argPageNo up to the running order
			// matches, with page 0.
			int[] pageNos = StrTo.StrToIntArray(mPages);
			if ( pageNos == null ) {
				if ( argPageNo <= crtOrd ) {
					iSearchInfo.setPageNo(0);
					isFind = true;
				}
			} else {
				// The node consumes pageNos.length positions. The index counts back from the end:
				// with crtOrd 0 and 3 entries, crtOrd becomes 3 and argPageNo 0 gives index 2. A
				// zero entry reports the index itself as the page number.
				crtOrd += pageNos.length;
				if ( argPageNo < crtOrd ) {
					int index = (crtOrd - argPageNo) - 1;
					if ( pageNos[index] == 0 ) {
						iSearchInfo.setPageNo(index);
					} else {
						iSearchInfo.setPageNo(pageNos[index]);
					}
					isFind = true;
				}
			}
		} else if ( mNPage > argPageNo ) {
			iSearchInfo.setPageNo(argPageNo);
			isFind = true;
		}

		// 見つかった場合は、ＬａｙｏｕｔＥｌｅｍｅｎｔノードで返す
		if ( isFind ) {
			LayoutElement runLayoutElement = null;
			runLayoutElement = getNodeLayoutElement();
			if ( runLayoutElement == null ) {
				// A match without a LayoutElement is an error rather than a miss.
				throw new ServiceImplException(10011);
			} else {
				// 予約領域に対する処理
				if ( runLayoutElement.isReservation() ) {
					// A reserved hit returns null with the reservation flag set, so a caller can
					// tell it from a miss only through SearchInfo. An enclosing loop treats it
					// like a miss and goes on to the next sibling.
					iSearchInfo.setFileSpec(null);
					iSearchInfo.setReservation(true);
					return null;
				} else {
					return runLayoutElement;
				}
			}
		}

		// 情報を変更するので保存
		iSearchInfo.setCrtOrd(crtOrd);

		// ＲｕｎＬｉｓｔから処理
		LayoutElement subEl 	= null;
		RunList runList		= null;
		// Depth-first over children in list order; the first non-null result ends the search.
		for ( int index = 0; index < mRunListList.size(); index++ ) {
			runList = (RunList)mRunListList.get(index);
			subEl = runList.searchRunFileLayoutElement(argPageNo,iSearchInfo);
			if ( subEl != null ){
				return subEl;
			}
		}
		return null;
	}

	/**
	 * ＲｕｎＬｉｓｔファイル仕様取得メソッド
	 * Run と RunPage でパーツ化した情報からの処理となる
	 * @param argPageNo ページ順序
	 * @param iSearchInfo SearchInfo
	 * @return ⅬａｙｏｕｔＥｌｅｍｅｎｔノード
	 */
	public LayoutElement searchRunRunPageFileLayoutElement(int argPageNo,SearchInfo iSearchInfo) throws ServiceImplException {

		// 確認フラグ
		boolean isFind		= false;
		int crtOrd = 0;

		// ＲｕｎＬｉｓｔに対して
		crtOrd = iSearchInfo.getCrtOrd();
		if ( mPages != null ) {
			int[] pageNos = StrTo.StrToIntArray(mPages);
			// With Pages, positive LogicalPage and RunPage offsets are added to the running order
			// before the entries are counted, and the same reverse indexing as in
			// searchRunFileLayoutElement then applies.
			if ( mLogicalPage > 0 ) {
				crtOrd += mLogicalPage;
			}
			if ( mRunPage > 0 ) {
				crtOrd += mRunPage;
			}
			if ( pageNos == null ) {
				if ( argPageNo <= crtOrd ) {
					iSearchInfo.setPageNo(0);
					isFind = true;
				}
			} else {
				crtOrd += pageNos.length;
				if ( argPageNo < crtOrd ) {
					int index = (crtOrd - argPageNo) - 1;
					if ( pageNos[index] == 0 ) {
						iSearchInfo.setPageNo(index);
					} else {
						iSearchInfo.setPageNo(pageNos[index]);
					}
					isFind = true;
				}
			}
		} else {
			// Without Pages, the node matches when argPageNo is at most running order plus
			// LogicalPage plus RunPage. For example, with order 0, LogicalPage 2 and RunPage 1,
			// argPageNo 3 matches with page 0. The stored order includes LogicalPage but not
			// RunPage.
			if ( mLogicalPage >= 0 ) {
				crtOrd += mLogicalPage;
			}
			if ( mRunPage >= 0 ) {
				if ( argPageNo <= crtOrd + mRunPage) {
					iSearchInfo.setPageNo(0);
					isFind = true;
				}
			}
		}

		// 見つかった場合は、ＬａｙｏｕｔＥｌｅｍｅｎｔノードで返す
		if ( isFind ) {
			LayoutElement runLayoutElement = null;
			runLayoutElement = getNodeLayoutElement();
			if ( runLayoutElement == null ) {
				throw new ServiceImplException(10011);
			} else {
				// 予約領域に対する処理
				if ( runLayoutElement.isReservation() ) {
					iSearchInfo.setFileSpec(null);
					iSearchInfo.setReservation(true);
					return null;
				} else {
					return runLayoutElement;
				}
			}
		}

		// 情報を変更するので保存
		iSearchInfo.setCrtOrd(crtOrd);

		// ＲｕｎＬｉｓｔから処理
		LayoutElement subEl 	= null;
		RunList runList		= null;
		for ( int index = 0; index < mRunListList.size(); index++ ) {
			runList = (RunList)mRunListList.get(index);
			subEl = runList.searchRunRunPageFileLayoutElement(argPageNo,iSearchInfo);
			if ( subEl != null ){
				return subEl;
			}
		}
		return null;
	}

	/**
	 * ＲｕｎＬｉｓｔエレメントのファイル仕様ノードの取得
	 * @param なし
	 * @return ファイル仕様ノード
	 */
	public FileSpec getFileSpec() {
		// Requires a LayoutElement; with none set, the call throws NullPointerException.
		return mLayoutElement.getNodeFileSpec();
	}

	/**
	 * ＲｕｎＬｉｓｔのページ数の取得
	 */
	public int getPageCount() {
		// Priority: the number of Pages entries, then NPage, then 1 if only RunPage is set, else
		// 0.
		if ( mPages != null ) {
			int[] pageNos = StrTo.StrToIntArray(mPages);
			return pageNos.length;
		} else if ( mNPage != -1 ) {
			return mNPage;
		} else if ( this.mRunPage != -1 ){
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * 予約領域かどうかの判断
	 */
	public boolean isReservation() {
		LayoutElement runLayoutElement = null;
		runLayoutElement = getNodeLayoutElement();

		if ( runLayoutElement == null ) {
			return false;
		} else if ( runLayoutElement.isReservation() ) {
			return true;
		}

		return false;
	}

	/**
	 * ＲｕｎＬｉｓｔ属性値のSETメソッド
	 */
	public void setAttRun(String argRun){
		mRun = argRun;
	}
	public void setAttPages(String argPages){
		mPages = argPages;
	}
	public void setAttID(String argID){
		mID = argID;
	}
	public void setAttClass(String argClass){
		mClass = argClass;
	}
	public void setAttStatus(String argStatus){
		mStatus = argStatus;
	}
	public void setAttPartIDKeys(String argPartIDKeys){
		mPartIDKeys = argPartIDKeys;
	}
	public void setNodeRunList(List argRunListList){
		mRunListList = argRunListList;
	}
	public void setNodeLayoutElement(LayoutElement argLayoutElement){
		mLayoutElement = argLayoutElement;
	}
	public void setAttLogicalPage(int argLogicalPage){
		this.mLogicalPage = argLogicalPage;
	}
	public void setAttLogicalPage(String argLogicalPage){
		if ( argLogicalPage != null && argLogicalPage.length() != 0 ) {
			// Null or empty text leaves the current value; non-numeric text makes new Integer
			// throw NumberFormatException. The two setters that follow behave the same way.
			this.mLogicalPage = new Integer(argLogicalPage).intValue();
		}
	}
	public void setAttRunPage(int argRunPage){
		this.mRunPage = argRunPage;
	}
	public void setAttRunPage(String argRunPage){
		if ( argRunPage != null && argRunPage.length() != 0 ) {
			this.mRunPage = new Integer(argRunPage).intValue();
		}
	}
	public void setAttNPage(int argNPage){
		this.mNPage = argNPage;
	}
	public void setAttNPage(String argNPage){
		if ( argNPage != null && argNPage.length() != 0 ) {
			this.mNPage = new Integer(argNPage).intValue();
		}
	}
	public void setParent(ResourcePool argParent){
		this.mParent = argParent;
	}

	/**
	 * ＲｕｎＬｉｓｔの予約領域が存在するかのチェックメソッド
	 *     予約領域の場合もあるので、その場合は削除する対象となる
	 * @param なし
	 * @return 予約領域
	 */
	public boolean existReservationRunList() {

		LayoutElement runLayoutElement = null;
		runLayoutElement = getNodeLayoutElement();

		// Checks this node first, then descends depth-first and stops at the first reserved
		// LayoutElement found anywhere in the subtree.
		if ( runLayoutElement != null ) {
			if ( runLayoutElement.isReservation() ) {
				return true;
			}
		}

		RunList runList = null;
		for ( int index = 0; index < mRunListList.size(); index++ ) {
			runList = (RunList)mRunListList.get(index);

			if ( runList.existReservationRunList() ) {
				return true;
			}
		}

		return false;
	}

	/**
	 * ＲｕｎＬｉｓｔの子のＲｕｎＬｉｓｔの有無
	 */
	public boolean hasChild() {
		if ( mRunListList.size() > 0 ) {
			return true;
		}

		return false;
	}


    /**
     * 予約領域の場合は、下位に存在するＬｏｇｉｃａｌＰａｇｅ＋１のＮｐａｇｅ数
     * 分がインクリメントされる
     * @param argLogicalPage ＬｏｇｉｃａｌＰａｇｅの基準値
     * @return 変更後のＬｏｇｉｃａｌＰａｇｅの基準値
     */
    public int addLogicalPageNPage(int argLogicalPage) {
		// Threads a running logical page value through the tree and returns the value after this
		// subtree.
		int logicalPage = 0;
		logicalPage = argLogicalPage;

        if ( mRunListList.size() > 0 ) {
        	// 予約領域が存在しない場合はそのまま返す
            if ( !existReservationRunList() ) {
            	return logicalPage;
            }

            // 子のＲｕｎＬｉｓｔの処理
    		RunList runList = null;
    		for ( int index = 0; index < mRunListList.size(); index++ ) {
    			runList = (RunList)mRunListList.get(index);
    			logicalPage = runList.addLogicalPageNPage(logicalPage);
    		}

    		return logicalPage;
        }

        // 値が存在する場合
        // ＬｏｇｉｃａｌＰａｇｅからＮＰａｇｅを求める（もしくは、ＮＰａｇｅよりＬｏｇｉｃａｌＰａｇｅを推定）
		if ( this.mLogicalPage > 0 || mNPage > 0 || mRunPage > 0  ) {
			// ＮＰａｇｅが指定されている場合
			if ( mNPage > 0 ) {
				logicalPage = logicalPage + mNPage;
			} else {
				// ＮＰａｇｅが指定されていない場合は、１ページとする
				logicalPage++;
			}
		}
		// 配列の場合は、そのまま加算
		else if ( mPages != null ) {
		    // A leaf with only Pages is given NPage from the entry count and LogicalPage from the
		    // running value. For example, value 5 with three entries sets LogicalPage 5 and NPage
		    // 3 and returns 8.
		    mNPage = StrTo.StrToIntArray(mPages).length;
		    mLogicalPage = logicalPage;
			logicalPage = logicalPage + mNPage;
		}
		return logicalPage;
    }

    /**
     * 予約領域を削除する処理
     */
    public void removeReservationRunList() {

        // Filters only the children: this node's own LayoutElement is never removed.
        if ( mRunListList.size() <= 0 ) {
            return;
        }

        RunList newRunList      = null;
        ArrayList newRunListList    = new ArrayList();
        RunList runList = null;
        for ( int index = 0; index < mRunListList.size(); index++ ) {
            runList = (RunList)mRunListList.get(index);

            // Nodes with children are kept even if their own LayoutElement is reserved, and are
            // pruned recursively. Only reserved leaves are cleared and dropped.
            if ( runList.hasChild() ) {
                // 下位に存在する場合は、下位のＲｕｎＬｉｓｔの処理を行う
                runList.removeReservationRunList();
                newRunListList.add(runList);
            } else if( !runList.isReservation() ){
                // 予約領域以外の場合は、スルーされる
                newRunListList.add(runList);
            } else {
                // 下位に存在せず、予約領域の場合はクリアを行う
                runList.clear();
            }
        }

        // 再設定する
        mRunListList = newRunListList;
    }
    /**
     * 自ノードを含め、下位に存在するＲｕｎＬｉｓｔに対するＴｒｅｅＮｏｄｅのＩＤの設定
     * @param argTreeNodeID
     */
    public int setTreeNodeID(int argTreeNodeID) {
        int crtNodeID = argTreeNodeID;

        // Pre-order numbering: this node takes the given id and children continue from the next
        // one. Starting at 0 with two leaf children gives 0, 1 and 2 and returns 3, the next free
        // id.
        mTreeNodeID = crtNodeID++;

        RunList runList = null;
        for ( int index = 0; index < mRunListList.size(); index++ ) {
            runList = (RunList)mRunListList.get(index);
            crtNodeID = runList.setTreeNodeID(crtNodeID);
        }
        return crtNodeID;
    }

	/**
	 * ＲｕｎＬｉｓｔの子ノードの追加メソッド
	 */
	public void addChildRunList(RunList argRunList){
		// Appends in order; no check for null or duplicates.
		mRunListList.add(argRunList);
	}

	/**
	 * ＤＯＭ用ＲｕｎＬｉｓｔフラグのＳＥＴ
	 */
	public void setDocumentRunList(boolean argFlag) {
		mDocumentRunList = argFlag;
	}


	/**
	 * ＲｕｎＬｉｓｔの属性値のセットメソッド
	 * @param   name は属性の属性名
	 *     value は属性値
	 */
	public void setAttribute(String name, String value) {
		// Unknown attribute names are ignored; Int-valued ones go through the String setters and
		// their empty-text rule.
		if(name.equals(ATT_RUN)){
			setAttRun(value);
		} else if(name.equals(ATT_PAGES)){
			setAttPages(value);
		} else if(name.equals(ATT_ID)){
			setAttID(value);
		} else if(name.equals(ATT_CLASS)){
			setAttClass(value);
		} else if(name.equals(ATT_STATUS)){
			setAttStatus(value);
		} else if(name.equals(ATT_PARTIDKEYS)){
			setAttPartIDKeys(value);
		} else if(name.equals(ATT_LOGICALPAGE)){
			setAttLogicalPage(value);
		} else if(name.equals(ATT_RUNPAGE)){
			setAttRunPage(value);
		} else if(name.equals(ATT_NPAGE)){
			setAttNPage(value);
		}
	}

	/**
	 * ＲｕｎＬｉｓｔの子の属性値をセットメソッド
	 * @param    elm の DOM 要素　
	 * @return 子ノードを設定した場合は true
	 */
	public boolean setChildNode(Element elm) throws ServiceImplException {
		String name = null;
		name = elm.getNodeName();

		// The child receives a copy of this node's Path before init, then is appended as a new
		// child RunList.
		if(name.equals(NODE_RUNLIST)){
			RunList runList = new RunList();
			runList.setPath(new Path(getPath()));
			runList.init(elm);
			mRunListList.add(runList);
			return true;
		} else if(name.equals(NODE_LAYOUTELEMENT)){
			LayoutElement layoutElement = new LayoutElement();
			layoutElement.setPath(new Path(getPath()));
			layoutElement.init(elm);
			setNodeLayoutElement(layoutElement);
			return true;
		}
		return false;
	}

	/**
	 * テキストＤｏｍｕｍｅｎｔ生成
	 */
	public String makeTextDocument() throws ServiceImplException {
		// After toImpJDF the IMP-JDF writer is used instead.
		if ( mToImpJDF ) {
			return makeImpJDFDocument();
		}

		StringBuffer textDoc = new StringBuffer();
		// Attributes are written in a fixed order, each only when it is non-null or, for the int
		// ones, 0 or more; values are inserted as they are.
		textDoc.append("<RunList");
		if(mRun != null){
			textDoc.append(" " + ATT_RUN + "=\"" + mRun + "\"");
		}
		if(mPages != null){
			textDoc.append(" " + ATT_PAGES + "=\"" + mPages + "\"");
		}
		if(mID != null){
			textDoc.append(" " + ATT_ID + "=\"" + mID + "\"");
		}
		if(mClass != null){
			textDoc.append(" " + ATT_CLASS + "=\"" + mClass + "\"");
		}
		if(mStatus != null){
			textDoc.append(" " + ATT_STATUS + "=\"" + mStatus + "\"");
		}
		if(mPartIDKeys != null){
			textDoc.append(" " + ATT_PARTIDKEYS + "=\"" + mPartIDKeys + "\"");
		}
		if(this.mLogicalPage >= 0){
			textDoc.append(" " + ATT_LOGICALPAGE + "=\"" + this.mLogicalPage + "\"");
		}
		if(this.mRunPage >= 0){
			textDoc.append(" " + ATT_RUNPAGE + "=\"" + this.mRunPage + "\"");
		}
		if(this.mNPage >= 0){
			textDoc.append(" " + ATT_NPAGE + "=\"" + this.mNPage + "\"");
		}
		textDoc.append(">\n");

		if ( mRunListList != null ) {
			RunList runList = null;
			for ( int index = 0; index < mRunListList.size(); index++ ) {
				runList = (RunList)mRunListList.get(index);
				// Children write into the same buffer through the buffer-taking overload, before
				// the LayoutElement.
				runList.makeTextDocument(textDoc);
			}
		}

		if ( mLayoutElement != null ) {
			textDoc.append(mLayoutElement.makeTextDocument());
		}

		textDoc.append("</RunList>\n");

		return textDoc.toString();
	}

	/**
	 * テキストＤｏｍｕｍｅｎｔ生成（ＩＭＰ－ＪＤＦ変換）
	 */
	public String makeImpJDFDocument() throws ServiceImplException {
		// Builds exactly the same text as the plain path of makeTextDocument.
		StringBuffer textDoc = new StringBuffer();
		textDoc.append("<RunList");
		if(mRun != null){
			textDoc.append(" " + ATT_RUN + "=\"" + mRun + "\"");
		}
		if(mPages != null){
			textDoc.append(" " + ATT_PAGES + "=\"" + mPages + "\"");
		}
		if(mID != null){
			textDoc.append(" " + ATT_ID + "=\"" + mID + "\"");
		}
		if(mClass != null){
			textDoc.append(" " + ATT_CLASS + "=\"" + mClass + "\"");
		}
		if(mStatus != null){
			textDoc.append(" " + ATT_STATUS + "=\"" + mStatus + "\"");
		}
		if(mPartIDKeys != null){
			textDoc.append(" " + ATT_PARTIDKEYS + "=\"" + mPartIDKeys + "\"");
		}
		if(this.mLogicalPage >= 0){
			textDoc.append(" " + ATT_LOGICALPAGE + "=\"" + this.mLogicalPage + "\"");
		}
		if(this.mRunPage >= 0){
			textDoc.append(" " + ATT_RUNPAGE + "=\"" + this.mRunPage + "\"");
		}
		if(this.mNPage >= 0){
			textDoc.append(" " + ATT_NPAGE + "=\"" + this.mNPage + "\"");
		}
		textDoc.append(">\n");

		if ( mRunListList != null ) {
			RunList runList = null;
			for ( int index = 0; index < mRunListList.size(); index++ ) {
				runList = (RunList)mRunListList.get(index);
				runList.makeTextDocument(textDoc);
			}
		}

		if ( mLayoutElement != null ) {
			textDoc.append(mLayoutElement.makeTextDocument());
		}

		textDoc.append("</RunList>\n");

		return textDoc.toString();
	}

	/**
	 * ＲｕｎＬｉｓｔ の IMP-JDF変換
	 * @return なし
	 */
	public void toImpJDF() {
		mToImpJDFTemplate	= false;
		mToImpJDF			= true;

		// ＲｕｎＬｉｓｔの分割
		partRunList();

		if ( mLayoutElement != null ) {
			mLayoutElement.toImpJDF();
		}
		if ( mRunListList != null ) {
			RunList runList = null;
			for ( int index = 0; index < mRunListList.size(); index++ ) {
				runList = (RunList)mRunListList.get(index);
				runList.toImpJDF();
			}
		}
	}
	/**
	 * ＲｕｎＬｉｓｔ の JDFテンプレート変換
	 * @return なし
	 */
	public void toJDFTemplate() {
		mToImpJDFTemplate	= true;
		mToImpJDF			= false;

		// ＲｕｎＬｉｓｔの分割
		partRunList();

		// partRunList ran first, so the child it created, holding this node's LayoutElement and
		// pages, is cleared and dropped too.
		if ( mDocumentRunList ) {
			// ＤＯＭ用のＲｕｎＬｉｓｔの場合は、Ｓｔａｔｕｓを Unavailable にして、子のＲｕｎＬｉｓｔをクリアする
			setAttStatus("Unavailable");

			if ( mRunListList != null ) {
				RunList runList = null;
				for ( int index = 0; index < mRunListList.size(); index++ ) {
					runList = (RunList)mRunListList.get(index);
					runList.clear();
				}
				mRunListList.clear();
			}
		} else {
			// The children and LayoutElement get toImpJDF, not the template conversion, so they
			// set the IMP-JDF flag.
			if ( mLayoutElement != null ) {
				mLayoutElement.toImpJDF();
			}
			if ( mRunListList != null ) {
				RunList runList = null;
				for ( int index = 0; index < mRunListList.size(); index++ ) {
					runList = (RunList)mRunListList.get(index);
					runList.toImpJDF();
				}
			}
		}
	}

	/**
	 * toString value.
	 * @return String
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("RunList ");

		// Pages属性値
		if ( mPages != null ) {
			buffer.append(ATT_PAGES + "=[" + mPages + "], ");
		}

		// ＦＩＬＥ名の取得
		if ( mLayoutElement != null ) {
			// The file name shown is the last separated part of the FileSpec URL.
			FileSpec fileSpec = mLayoutElement.getNodeFileSpec();
			if ( fileSpec != null ) {
				String fileName = null;
				fileName = FileOperation.getLastSeparateString(fileSpec.getAttURL());
				buffer.append(", name=[" + fileName + "]");
			}
		}

		return buffer.toString();
	}
	
	public int getChildCount() {
		return mRunListList.size();
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public boolean isLeaf() {
		if ( mRunListList.size() > 0 ) {
			return false;
		}
		return true;
	}

	/**
	 * Returns null rather than an enumeration; tree walkers must use getChildCount and getChildAt.
	 */
	public Enumeration children() {
		return null;
	}

	public TreeNode getParent() {
		// Returns null even when a ResourcePool parent is set.
		return null;
	}

	public TreeNode getChildAt(int argIndex) {
		// Indexes past the end give null; a negative index reaches List.get and throws
		// IndexOutOfBoundsException.
		if ( argIndex >= mRunListList.size() ) {
			return null;
		}
		return (TreeNode)mRunListList.get(argIndex);
	}

	public int getIndex(TreeNode node) {
		for( int index = 0; index < mRunListList.size(); index++ ) {
			// Matches by identity, not equals; -1 means the node is not a direct child.
			if ( node == mRunListList.get(index) ) {
				return index;
			}
		}
		return -1;
	}
}
