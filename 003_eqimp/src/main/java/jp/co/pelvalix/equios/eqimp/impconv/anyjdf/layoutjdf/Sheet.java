/*
 * Holds one <Sheet> element of a layout JDF as a tree node between a parent Signature and its
 * Surface children. Parsing fills it through setAttribute and setChildNode, which wrap each
 * Surface element, or each Layout element that carries a Side attribute, in a Surface whose parent
 * is this sheet. Queries such as page counts, mark files, tree ids and surface ids walk the
 * surface list in order and combine what each child returns. getRunList climbs to the parent, so
 * setParent must be called before it. makeTextDocument writes the fields back as XML text, and
 * clear releases the subtree.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** JDFノードの<Sheet> */
public class Sheet extends XMLEntity implements TreeNode {

    /** 要素名の定義 */
	/** 要素名　Sheet */
    public static final String NODE_SHEET = "Sheet";

    /** 属性名の定義 */
	/** 属性名　SurfaceContentsBox */
    public static final String ATT_SURFACECONTENTSBOX = "SurfaceContentsBox";
	/** 属性名　Name */
    public static final String ATT_NAME = "Name";
	/** 属性名　SheetName */
    public static final String ATT_SHEET_NAME = "SheetName";
	/** 属性名　SSi:WorkStyle */
    public static final String ATT_WORKSTYLE = "SSi:WorkStyle";
    
    /** 子要素名の定義 */
	/** 要素名　Surface */
    public static final String NODE_SURFACE = "Surface";
	/** 要素名　Layout */
    public static final String NODE_LAYOUT = "Layout";

	/** 属性名　Side */
    public static final String SIDE_NAME = "Side";

    
    /** 面定義矩形（絶対座標） */
    private Rectangle2D.Double mSurfaceContentsBox = null;

    /** シートの名前 */
    private String mName = "";
    /** 面付けワークスタイル */
    private String mWorkStyle = "";
	/** 子要素Surfaceリスト */
	private List mSurfaceList = new ArrayList();

    /** シートの親要素 */
    private Signature mParent = null;

    /** ツリーノードのIDとして利用 */
	private int mTreeNodeID = 0;
    
	/**
     * コンストラクタ
	 */
	public Sheet () {
		// The element name is fixed to "Sheet", and an empty string is passed as the second
		// argument.
		super(NODE_SHEET, "");
	}
    
    /*
     * @see jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity#clear()
     */
    public void clear() {
        // After clear the name and work style are null rather than empty, so makeTextDocument
        // omits those attributes and toString prints "null".
        mSurfaceContentsBox = null;
        mName = null;
        mWorkStyle = null;
        if (mSurfaceList != null) {
            Surface surface = null; 
            // Each surface is cleared before the list is emptied, so the whole subtree below this
            // sheet is released and not only the references held here.
            for (int i = 0; i < mSurfaceList.size(); i++) {
                surface = (Surface)mSurfaceList.get(i);
                surface.clear();
            }
            mSurfaceList.clear();
        }
        // Without the parent link, getRunList throws and getParent returns null until setParent is
        // called again.
        mParent = null;
    }

	/**
	 * 属性<SurfaceContentsBox>の値を返す。
	 * @return SurfaceContentsBox属性値
	 */
	public Rectangle2D.Double getAttSurfaceContentsBox() {
		return this.mSurfaceContentsBox;
	}

	/**
	 * 属性<Name>の値を返す。
	 * @return Name属性値
	 */
	public String getAttName() {
		return this.mName;
	}

	/**
	 * 属性<SSi:WorkStyle>の値を返す。
	 * @return SSi:WorkStyle属性値
	 */
	public String getAttWorkStyle() {
		return this.mWorkStyle;
	}

	/**
	 * 子要素<Surface>のListを返す。
	 * @return Surfaceリストをかえす
	 */
	public List getNodeSurface() {
		// Returns the live list, so callers that add or remove entries change this sheet's
		// children, tree counts and written output.
		return this.mSurfaceList;
	}

	/**
	 * このシートの透かしファイルをすべてリストしたものを返す (重複は除く)
	 * @return 透かしファイル
	 */
    public String[] getAllMarkFiles() {
		Surface surface = null;
		String[] sufMarkFiles = null;
		String[] marks = null;
		// Merges the mark file names of every surface into one array without duplicates, keeping
		// each name where it was first seen. Example: surfaces returning {a,b} and {b,c} give
		// {a,b,c}.
		List marksList = new ArrayList();
		String markFile = null;
		boolean existsFlag = false;


		for (int i=0; i<mSurfaceList.size(); i++) {
			surface = (Surface)mSurfaceList.get(i);
			sufMarkFiles = surface.getAllMarkFiles();
			// それぞれのMarkFileを確認
			for (int j=0; j<sufMarkFiles.length; j++) {
				existsFlag = false;
				// Duplicates are found by a linear scan with equals, so the cost grows with the
				// square of the number of names.
				for (int k=0; k<marksList.size(); k++) {
					markFile = (String)marksList.get(k);
					if (markFile.equals(sufMarkFiles[j])) {
						existsFlag = true;
						break;
					}
				}
				if (existsFlag != true) {
					marksList.add(sufMarkFiles[j]);
				}
			}
		}
		// 長さを戻す
		marks = new String[marksList.size()];
		// The array is sized to the number of distinct names, so a sheet with no surfaces yields
		// an empty array, not null.
		for (int i=0; i<marksList.size(); i++) {
			marks[i] = (String)marksList.get(i);
		}
		return marks;
    }

	/**
	 * 引数に指定された面（FrontまたはBack）のSurfaceを取得する
	 * @param isFront 表面かどうか
	 * @return 該当するSurface、なければnull
	 */
    public Surface getSurface(boolean isFront) {
        // Returns null when there are no surfaces.
        if (mSurfaceList == null || mSurfaceList.isEmpty()) return null;
        // Only the first two surfaces are examined; side2 stays empty when there is just one
        // surface, so it can never match.
        String side1 = ((Surface)mSurfaceList.get(0)).getAttSide();
        String side2 = "";
        if (mSurfaceList.size() > 1) {
            side2 = ((Surface)mSurfaceList.get(1)).getAttSide();
        }
        Surface surface = null;
        // The first of the two surfaces whose Side equals "Front" (or "Back" when isFront is
        // false) wins, compared case-sensitively. Example: sides Back, Front with isFront true
        // return the second surface. If neither matches, surface is still null and null is
        // returned.
        if (isFront) {
            if ("Front".equals(side1)) {
                surface = (Surface)mSurfaceList.get(0);
                return surface;
            } else if ("Front".equals(side2)) {
                surface = (Surface)mSurfaceList.get(1);
                return surface;
            }
        } else {
            if ("Back".equals(side1)) {
                surface = (Surface)mSurfaceList.get(0);
                return surface;
            } else if ("Back".equals(side2)) {
                surface = (Surface)mSurfaceList.get(1);
                return surface;
            }
        }
        return surface;
    }

	/**
	 * 引数に含まれるノードはこのSheetのSurfaceのどちらに含まれるかを返す<br>
     * このSheetのSurfaceに存在しない場合は2を返す
	 * @param node マーク情報／ページ情報
	 * @return 0:表面、1:裏面、2:なし
	 */
    public int whichSide(TreeNode node) {
        Surface surface = null;
        // Surfaces are searched in list order, and the first one whose existsNode accepts the node
        // decides the answer.
        for (int i = 0; i < mSurfaceList.size(); i++) {
            surface = (Surface)mSurfaceList.get(i);
            boolean chk = surface.existsNode(node);
            if (chk) {
                // Any side other than exactly "Front" counts as the back, so a surface with some
                // other Side value gives 1.
                if (surface.getAttSide().equals("Front")) return 0;
                else return 1;
            }
        }
        return 2;
    }
    
    /**
     * 出力インポジションに含まれるRunListを取り出す 
     * @param outInpImp 出力インポジション
     * @return ランリスト
     */
    public RunList getRunList(int outInpImp) {
        // Delegates up the tree to Signature, which asks its Layout in turn; throws
        // NullPointerException if no parent has been set.
        return mParent.getRunList(outInpImp);
    }
    
	/**
	 * シートに含まれるページ数を返す
	 * @return ページ数
	 */
    public int getNumberOfPages() {
        // Sums the page count that each surface reports; 0 when the sheet has no surfaces.
        int pages = 0;
        Surface surface = null;;
        for (int i = 0; i < mSurfaceList.size(); i++) {
            surface = (Surface)mSurfaceList.get(i);
            pages += surface.getNumberOfPages();
        }
        return pages;
    }

	/**
	 * 含まれるSurfaceの面数を返す
	 */
    public int getNumberOfSurfaces() {
    	return mSurfaceList.size();
    }
	
	/**
     * 変更しない出力IPノードのツリーIDを返す
	 * @return 変更しない出力IPノードのツリーID
	 */
    public int getTreeNodeID() {
    	return mTreeNodeID;
    }

	/**
	 * 配下のすべてのSurfaceがI-Planの要素を含まないかを返す
	 */
    public boolean isAllSurfaceInComplete() {
        Surface surface = null;;
        for (int i = 0; i < mSurfaceList.size(); i++) {
            surface = (Surface)mSurfaceList.get(i);
            // Returns false at the first surface that is not incomplete; an empty surface list
            // yields true.
            if (!surface.isInComplete()) return false;
        }
        return true;
    }
    
	/**
	 * 属性<SurfaceContentsBox>を設定する。<br/>
	 * @param SurfaceContentsBox
	 *            属性<SurfaceContentsBox> 要素名：なし
	 */
	public void setAttSurfaceContentsBox(Rectangle2D.Double SurfaceContentsBox) {
		this.mSurfaceContentsBox = SurfaceContentsBox;
	}

	/**
	 * 属性<SurfaceContentsBox>を設定する。<br/>
	 * @param SurfaceContentsBox
	 *            属性<SurfaceContentsBox> 要素名：なし
	 */
	public void setAttSurfaceContentsBox(String SurfaceContentsBox) {
		// The string is parsed by StrTo into a rectangle, which makeTextDocument later writes back
		// as "x y width height".
		this.mSurfaceContentsBox = StrTo.StrToRectangle2DDouble(SurfaceContentsBox);
	}

	/**
	 * 属性<Name>を設定する。<br/>
	 * @param name 属性<Name> 要素名：なし
	 */
	public void setAttName(String name) {
		this.mName = name;
	}

	/**
	 * 属性<SSi:WorkStyle>を設定する。<br/>
	 * @param workStyle 属性<SSi:WorkStyle> 要素名：なし
	 */
	public void setAttWorkStyle(String workStyle) {
		this.mWorkStyle = workStyle;
	}

	/**
	 * 子要素<Surface>を設定する。<br/>
	 * @param surface 子要素リスト<Surface> 要素名：なし
	 */
	public void setNodeSurface(List surface) {
		// Replaces the list reference itself, so later setChildNode calls add to the list passed
		// in here.
		this.mSurfaceList = surface;
	}

    /**
     * 親要素のオブジェクトを設定する
     * @param parent Signature
     */
	public void setParent(Signature parent) {
		this.mParent = parent;
	}

	/**
     * 変更しない出力IPノードのIDを再設定する
     * @param id 開始ID
     * @return 次のID
	 */
    public int setTreeNodeID(int id) {
    	// Numbers this sheet and its subtree in preorder. The sheet takes the incoming id, then
    	// each surface is numbered from id+1 onward and hands back the next free id. Example:
    	// start 10 with two surfaces that take one id each gives sheet 10 and surfaces 11 and 12,
    	// and returns 13.
    	mTreeNodeID = id++;
        Surface surface = null;
		for (int i=0; i<mSurfaceList.size(); i++) {
			surface = (Surface)mSurfaceList.get(i);
			id = surface.setTreeNodeID(id);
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
		// Name and SheetName both set mName, so when an element has both, whichever is applied
		// last wins. Unknown attribute names are ignored, and matching is exact and
		// case-sensitive.
		if (name.equals(ATT_SURFACECONTENTSBOX)) {
			setAttSurfaceContentsBox(value);
		} else if (name.equals(ATT_NAME)) {
			setAttName(value);
		} else if (name.equals(ATT_SHEET_NAME)) {
			setAttName(value);
		} else if (name.equals(ATT_WORKSTYLE)) {
			setAttWorkStyle(value);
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
		// A Surface child is parsed into its own Surface object linked back to this sheet and
		// appended, so list order follows document order.
		if (node_name.equals(NODE_SURFACE)) {
			Surface surface = new Surface();
			surface.init(element);
			surface.setParent(this);
			mSurfaceList.add(surface);
			return true;
		} else if (node_name.equals(NODE_LAYOUT)) {
            // Side属性のあるLayout要素のみ許可
            NamedNodeMap attsMap = element.getAttributes();
            int attNum = attsMap.getLength();
            Node child = null;
            String childName = null;
            // A nested Layout is treated as a surface only when it has an attribute named exactly
            // Side, whatever its value; it then goes through the same parsing path as a Surface
            // element.
            for (int i = 0; i < attNum; i++) {
                child = attsMap.item(i);
                childName = child.getNodeName();
                if (childName.equals(SIDE_NAME)) {
                    Surface surface = new Surface();
                    surface.init(element);
                    surface.setParent(this);
                    mSurfaceList.add(surface);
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
        StringBuffer sb = new StringBuffer();
        
        // ノード
        sb.append("<" + NODE_SHEET);
        // 属性
        if (mSurfaceContentsBox != null) {
            // The box is written as four space-separated doubles in x, y, width, height order,
            // using Java's default double formatting.
            sb.append(" " + ATT_SURFACECONTENTSBOX + "=\"" + mSurfaceContentsBox.x + " " + mSurfaceContentsBox.y + " " + mSurfaceContentsBox.width + " " + mSurfaceContentsBox.height +"\"");
        }
        if (mName != null) {
            // The name is always written under the Name attribute, even when it was read from
            // SheetName.
            sb.append(" " + ATT_NAME + "=\"" + mName + "\"");
        }
        if (mWorkStyle != null) {
            sb.append(" " + ATT_WORKSTYLE + "=\"" + mWorkStyle + "\"");
        }

        sb.append(">\n");
        
        // 子要素Surface
        if (mSurfaceList != null) {
            Surface surface = null;
            for (int i = 0; i < mSurfaceList.size(); i++) {
                surface = (Surface)mSurfaceList.get(i);
                // Each surface appends its markup to the same buffer, so children appear between
                // the opening and closing tags in list order.
                surface.makeTextDocument(sb);
            }
        }
            
            sb.append("</" + NODE_SHEET + ">\n");
        return sb.toString();
	}

    /** ツリービューの表示用文字列を返す
     * @return ツリービューの表示用文字列
     */
	public String toString() {
        // Used as the tree view label; null fields print as "null".
        return "Sheet:" + mName + ", WorkStyle:" + mWorkStyle;
    }

    /** SurfaceのIDを振りなおす。
     * @param surfaceID 開始SurfaceのID
     * @return 次のSurfaceのID
     */
    public int setSurfaceID(int surfaceID) {
        // IDを設定
        Surface surface = null;
        String id_str = "sur";
        for (int i = 0; i < mSurfaceList.size(); i++) {
            surface = (Surface)mSurfaceList.get(i);
            // Each ID is "sur" plus a running number that increments per surface. Example: start 3
            // with two surfaces sets sur3 and sur4 and returns 5 for the next sheet.
            surface.setAttID(id_str + surfaceID++);
        }
        return surfaceID;
    }
    
    
    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#getChildCount()
     */
    public int getChildCount() {
        return mSurfaceList.size();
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
        // An index past the end gives null, but a negative index reaches List.get and throws
        // IndexOutOfBoundsException.
        if (index >= mSurfaceList.size()) return null;
        return (TreeNode)mSurfaceList.get(index);
    }

    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#getIndex(javax.swing.tree.TreeNode)
     */
    public int getIndex(TreeNode node) {
        for (int i =0; i < mSurfaceList.size(); i++) {
            // Matches by identity (==), not equals; returns -1 when the node is not one of this
            // sheet's surfaces.
            if (node == (TreeNode)mSurfaceList.get(i)) {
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
        // Always reported as a branch, even when the sheet has no surfaces.
        return false;
    }

    /* (非 Javadoc)
     * @see javax.swing.tree.TreeNode#children()
     */
    public Enumeration children() {
        return null;
    }

}
