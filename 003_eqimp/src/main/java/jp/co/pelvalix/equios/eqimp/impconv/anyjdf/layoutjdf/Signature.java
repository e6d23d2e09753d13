/*
 * Represents a <Signature> element as a tree node between a parent Layout and its Sheet children,
 * one level above Sheet in the same tree. setChildNode builds a Sheet for each Sheet element, or
 * for each Layout element that carries SheetName, and links it back here. setAttribute maps Name,
 * SignatureName and SSi:PressRunNo onto the fields. The counting, mark file, tree id and surface
 * id methods walk the sheet list in order and pass running values through each Sheet, and
 * getRunList is forwarded to the Layout parent. makeTextDocument writes the element with or
 * without SSi:PressRunNo depending on two ImportJDF flags.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** 親Layoutノードの<Signature> */
public class Signature extends XMLEntity implements TreeNode {

    /** 要素名の定義 */
    /** 要素名　Signature */
    public static final String NODE_SIGNATURE = "Signature";
    
    /** 属性名の定義 */
    /** 属性名　Name */
    public static final String ATT_NAME = "Name";
    
    /** 属性名　SignatureName */
    public static final String ATT_SIGNATURE_NAME = "SignatureName";

    /** 属性名　SSi:PressRunNo */
    public static final String ATT_PRESSRUNNO = "SSi:PressRunNo";
    
    /** 子要素名の定義 */
    /** 要素名　Sheet */
    public static final String NODE_SHEET = "Sheet";
   
	/** 要素名　Layout */
    public static final String NODE_LAYOUT = "Layout";

	/** 属性名　SheetName */
    public static final String SHEET_NAME = "SheetName";

    
	/** シグネチャの名前 */
    private String mName = null;
    /** 通シートNo */
    private int mPressRunNo = -1;
    
	/** 子要素Sheetリスト */
	private List mSheetList = new ArrayList();

    /** シグネチャの親要素 */
    private Layout mParent = null;
    
    /** JDF#ImportJDF関係フラグ */
    private boolean mToImpJDF = false;
    
    /** JDF#ImportJDF関係フラグ（テンプレート） */
    private boolean mToImpJDFTemplate = false;

	/** ツリーノードのIDとして利用 */
	private int mTreeNodeID = 0;
    
	/**
     * コンストラクタ
	 */
	public Signature() {
		// The element name is fixed to "Signature", and an empty string is passed as the second
		// argument.
		super(NODE_SIGNATURE, "");
	}
    
    /*
     * @see jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity#clear()
     */
    public void clear() {
        // Only the name, sheets and parent are reset; mPressRunNo and the two ImportJDF flags keep
        // their values.
        mName = null;
        if (mSheetList != null) {
            Sheet sheet = null;
            for (int i = 0; i < mSheetList.size(); i++) {
                sheet = (Sheet)mSheetList.get(i);
                // Each sheet clears its own surfaces, so the whole subtree is released before the
                // list is emptied.
                sheet.clear();
            }
            mSheetList.clear();
        }
        mParent = null;
    }

	/**
	 * 属性<Name>の値を返す。
	 * @return Name属性値
	 */
	public String getAttName() {
		return this.mName;
	}

	/**
	 * 属性<SSi:PressRunNo>の値を返す。
	 * @return SSi:PressRunNo属性値
	 */
	public int getAttPressRunNo() {
		return this.mPressRunNo;
	}

	/**
	 * 子要素<Sheet>のListを返す。
	 * @return Sheetリストをかえす
	 */
	public List getNodeSheetList() {
		// Returns the live list, so changes made by callers affect counts, tree navigation and
		// output.
		return this.mSheetList;
	}

	/**
	 * 子要素<Sheet>の数を返す。
	 * @return Sheetの数
	 */
	public int getSheetCount() {
		return mSheetList.size();
	}

	/**
	 * 子要素<Sheet>を返す。
	 * @return 指定位置のSheet、なければnull
	 */
	public Sheet getSheet(int index) {
        // Returns null for a null list or an index past the end; a negative index throws from
        // List.get.
        if (mSheetList == null) return null;
        if (index >= mSheetList.size()) return null;
		return (Sheet)mSheetList.get(index);
	}

	/**
	 * このSignatureの透かしファイルをすべてリストしたものを返す (重複は除く)
	 * @return 透かしファイル
	 */
    public String[] getAllMarkFiles() {
		Sheet sheet = null;
		String[] sheetMarkFiles = null;
		String[] marks = null;
		// Merges the mark file names of every sheet without duplicates, keeping first-seen order
		// and using a linear equals scan. Example: sheets giving {a,b} and {a} yield {a,b}.
		List marksList = new ArrayList();
		String markFile = null;
		boolean existsFlag = false;


		for (int i=0; i<mSheetList.size(); i++) {
			sheet = (Sheet)mSheetList.get(i);
			sheetMarkFiles = sheet.getAllMarkFiles();
			// それぞれのMarkFileを確認
			for (int j=0; j<sheetMarkFiles.length; j++) {
				existsFlag = false;
				for (int k=0; k<marksList.size(); k++) {
					markFile = (String)marksList.get(k);
					if (markFile.equals(sheetMarkFiles[j])) {
						existsFlag = true;
						break;
					}
				}
				if (existsFlag != true) {
					marksList.add(sheetMarkFiles[j]);
				}
			}
		}
		// 長さを戻す
		marks = new String[marksList.size()];
		// Copies into an array of exactly the distinct count, which is empty when there are no
		// sheets.
		for (int i=0; i<marksList.size(); i++) {
			marks[i] = (String)marksList.get(i);
		}
		return marks;
    }

    /**
     * 出力インポジションに含まれるRunListを取り出す 
     * @param outInpImp 出力インポジション
     * @return ランリスト
     */
    public RunList getRunList(int outInpImp) {
        // Forwards to the parent Layout, so setParent must have been called, otherwise this throws
        // NullPointerException.
        return mParent.getRunList(outInpImp);
    }
    
	/**
     * 含まれるすべてのシートの面に含まれるページ数を返す
	 * @return ページ数
	 */
    public int getNumberOfPages() {
        // Each sheet sums its own surfaces, so this is the total over every surface below the
        // signature.
        int pages = 0;
        Sheet sheet = null;;
        for (int i = 0; i < mSheetList.size(); i++) {
            sheet = (Sheet)mSheetList.get(i);
            pages += sheet.getNumberOfPages();
        }
        return pages;
    }

	/**
	 * 含まれるSheetの総数を返す
	 */
    public int getNumberOfSheets() {
    	return mSheetList.size();
    }
	
	/**
	 * @return 変更しない出力IPノードのツリーID
	 */
    public int getTreeNodeID() {
    	return mTreeNodeID;
    }

	/**
	 * このSignatureの面すべてのSurfaceがi-planの要素を含まない場合はtrueを返す
	 */
    public boolean isAllSurfaceInComplete() {
        Sheet sheet = null;;
        for (int i = 0; i < mSheetList.size(); i++) {
            sheet = (Sheet)mSheetList.get(i);
            // Returns false at the first sheet that has a surface that is not incomplete; no
            // sheets yields true.
            if (!sheet.isAllSurfaceInComplete()) return false;
        }
        return true;
    }
    
    
	/**
	 * 属性<Name>を設定する。<br/>
	 * @param name 属性<Name> 要素名：なし
	 */
	public void setAttName(String name) {
		this.mName = name;
	}

	/**
	 * 属性<SSi:PressRunNo>を設定する。<br/>
	 * @param pressRunNo 属性<SSi:PressRunNo> 要素名：なし
	 */
	public void setAttPressRunNo(int pressRunNo) {
		this.mPressRunNo= pressRunNo;
	}

	/**
	 * 属性<SSi:PressRunNo>を設定する。<br/>
	 * @param pressRunNo 属性<SSi:PressRunNo> 要素名：なし
	 */
	public void setAttPressRunNo(String pressRunNo) {
		// Null or empty text leaves the previous value in place (-1 by default). Non-numeric text
		// makes new Integer throw NumberFormatException, and the Integer is unboxed into the int
		// field.
		if ((pressRunNo == null) || (pressRunNo.length() == 0)) return;
		this.mPressRunNo= new Integer(pressRunNo);
	}

	/**
	 * 子要素<Sheet>を設定する。<br/>
	 * @param sheet 子要素リスト<Sheet> 要素名：なし
	 */
	public void setNodeSheetList(List sheet) {
		this.mSheetList = sheet;
	}

    /**
     * 親要素のオブジェクトを設定する
     * @param parent Layout
     */
	public void setParent(Layout parent) {
		this.mParent = parent;
	}
    
	/**
     * 変更しない出力IPノードのIDを再設定する
     * @param id 開始ID
     * @return 次のID
	 */
    public int setTreeNodeID(int id) {
    	// Preorder numbering: the signature takes the incoming id and the sheets are numbered
    	// after it. Example: start 0 with one sheet holding two surfaces that take one id each
    	// gives signature 0, sheet 1, surfaces 2 and 3, and returns 4.
    	mTreeNodeID = id++;
    	if (mSheetList != null) {
            Sheet sheet = null;
    		for (int i=0; i<mSheetList.size(); i++) {
    			sheet = (Sheet)mSheetList.get(i);
    			id = sheet.setTreeNodeID(id);
    		}
    	}
        return id;
    }

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity#setAttribute
	 * (java.lang.String, java.lang.String)
	 */
	public void setAttribute(String name, String value) {
		// Name and SignatureName both fill mName, so the one applied last wins; other attribute
		// names are ignored.
		if (name.equals(ATT_NAME)) {
			setAttName(value);
		} else if (name.equals(ATT_SIGNATURE_NAME)) {
			setAttName(value);
		} else if (name.equals(ATT_PRESSRUNNO)) {
			setAttPressRunNo(value);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity#setChildNode
	 * (org.w3c.dom.Element)
	 */
	public boolean setChildNode(Element element)  throws ServiceImplException {
		String node_name = element.getNodeName();
		// A Sheet child becomes a Sheet linked back to this signature and is appended in document
		// order.
		if (node_name.equals(NODE_SHEET)) {
			Sheet sheet = new Sheet();
			sheet.init(element);
			sheet.setParent(this);
			mSheetList.add(sheet);
			return true;
        } else if (node_name.equals(NODE_LAYOUT)) {
            // SheetName属性のあるLayout要素のみ許可
            NamedNodeMap attsMap = element.getAttributes();
            int attNum = attsMap.getLength();
            Node child = null;
            String childName = null;
            // A nested Layout becomes a Sheet only when it carries an attribute named exactly
            // SheetName.
            for (int i = 0; i < attNum; i++) {
                child = attsMap.item(i);
                childName = child.getNodeName();
                if (childName.equals(SHEET_NAME)) {
                    Sheet sheet = new Sheet();
                    sheet.init(element);
                    sheet.setParent(this);
                    mSheetList.add(sheet);
                    return true;
                }
            }
		}
		// プロセスできなかった
		return false;
	}

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity#makeTextDocument()
     */
    public String makeTextDocument() throws ServiceImplException {
        // JDF#ImportJDF関係フラグが立っている場合
        if (mToImpJDF || mToImpJDFTemplate) return makeImpJDFDocument();
        // This branch is reached only when neither ImportJDF flag is set, so here the element may
        // carry SSi:PressRunNo.
        StringBuffer sb = new StringBuffer();

        // ノード
        sb.append("<" + NODE_SIGNATURE);
        // 属性
        if (mName != null) sb.append(" " + ATT_NAME + "=\"" + mName + "\"");
        // The press run number is written only when it is zero or more, so the default -1 omits
        // it; for example 3 gives SSi:PressRunNo="3".
        if ((!mToImpJDF) && (mPressRunNo >= 0)) sb.append(" " + ATT_PRESSRUNNO + "=\"" + mPressRunNo + "\"");
        sb.append(">\n");
        
        // 子要素Sheet
        if (mSheetList != null) {
            Sheet sheet = null;
            for (int i = 0; i < mSheetList.size(); i++) {
                sheet = (Sheet)mSheetList.get(i);
                // Each sheet writes into the shared buffer in list order, between the opening and
                // closing tags.
                sheet.makeTextDocument(sb);
            }
        }    
        sb.append("</" + NODE_SIGNATURE + ">\n");
        return sb.toString();
	}
    
    /**
     * SSi:PressRunNo属性を含まないSignatureのテキストを返す
     * @return Signatureのテキスト
     */
    public String makeImpJDFDocument() throws ServiceImplException {
        // Produces the same text as makeTextDocument except that SSi:PressRunNo is never written;
        // it is used when mToImpJDF or mToImpJDFTemplate is true.
        StringBuffer sb = new StringBuffer();

        // ノード
        sb.append("<" + NODE_SIGNATURE);
        // 属性
        if (mName != null) sb.append(" " + ATT_NAME + "=\"" + mName + "\"");
        sb.append(">\n");
        
        // 子要素Sheet
        if (mSheetList != null) {
            Sheet sheet = null;
            for (int i = 0; i < mSheetList.size(); i++) {
                sheet = (Sheet)mSheetList.get(i);
                sheet.makeTextDocument(sb);
            }
        }    
        sb.append("</" + NODE_SIGNATURE + ">\n");
        return sb.toString();
	}


    /** ツリービューの表示用文字列を返す
     * @return ツリービューの表示用文字列
     */
	public String toString() {
        // Tree label; it shows -1 when no press run number was read.
        return "Signature - PressRunNo[" + mPressRunNo + "]";
    }

    /** SurfaceのIDを振りなおす。
     * @param surfaceID Surface ID
     * @return 次のSurface ID
     */
    public int setSurfaceID(int surfaceID) {
    	Sheet sheet = null;
        for (int i = 0; i < mSheetList.size(); i++) {
            sheet = (Sheet)mSheetList.get(i);
            // Surface ids keep counting across sheets: each sheet numbers its surfaces from the
            // incoming value and returns the next one. Example: start 1 with two sheets of two
            // surfaces each sets sur1 to sur4 and returns 5.
            surfaceID = sheet.setSurfaceID(surfaceID);
        }
        return surfaceID;
    }


    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#getChildCount()
     */
    public int getChildCount() {
        return mSheetList.size();
    }

    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#getParent()
     */
    public TreeNode getParent() {
        return mParent;
    }

    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#getChildAt(int)
     */
    public TreeNode getChildAt(int index) {
        // An index past the end gives null, and a negative index throws from List.get.
        if (index >= mSheetList.size()) return null;
        return (TreeNode)mSheetList.get(index);
    }

    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#getIndex(javax.swing.tree.TreeNode)
     */
    public int getIndex(TreeNode node) {
        for (int i =0; i < mSheetList.size(); i++) {
            // Compares by identity, so an equal but distinct Sheet is not found and -1 is
            // returned.
            if (node == (TreeNode)mSheetList.get(i)) {
                return i;
            }
        }
        return -1;
    }

    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#getAllowsChildren()
     */
    public boolean getAllowsChildren() {
        return true;
    }

    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#isLeaf()
     */
    public boolean isLeaf() {
        // Always reported as a branch, even with no sheets.
        return false;
    }

    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#children()
     */
    public Enumeration children() {
        return null;
    }

}
