/*
 * Holds the attributes and the three pool children of a JDF root element, and writes them back out
 * as XML text. Attributes arrive by name through setAttribute. Children arrive through
 * setChildNode, which gives ResourcePool and ResourceLinkPool a copy of this entity's path and a
 * back-reference to this object. getRunList and getAllMarkFiles then read across those pools, so
 * the pools must be present first. makeTextDocument writes either the plain form or, when an
 * ImpJDF flag is set, the makeImpJDFDocument form, which fixes the ID and the namespaces and
 * derives a job name; setTreeNodeID numbers this node and then hands the next number to the
 * resource pool.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * JDF.
 */
public class JDF extends XMLEntity {
	/** JDF */
	public final static String NODE_JDF = "JDF";
	/** ID */
	public final static String ATT_ID = "ID";
	/** Status */
	public final static String ATT_STATUS = "Status";
	/** Type */
	public final static String ATT_TYPE = "Type";
	/** Version */
	public final static String ATT_VERSION = "Version";
	/** xmlns */
	public final static String ATT_XMLNS = "xmlns";
	/** xmlns:scr */
	public final static String ATT_XMLNSSCR = "xmlns:scr";
	/** xmlns:SSi */
	public final static String ATT_XMLNSSSI = "xmlns:SSi";
	/** xmlns:CPC */
	public final static String ATT_XMLNSCPC = "xmlns:CPC";
	/** scr:JobName */
	public final static String ATT_JOBNAME = "scr:JobName";
	/** AuditPool */
	public final static String NODE_AUDITPOOL = "AuditPool";
	/** ResourcePool */
	public final static String NODE_RESOURCEPOOL = "ResourcePool";
	/** ResourceLinkPool */
	public final static String NODE_RESOURCELINKPOOL = "ResourceLinkPool";
	/** ID */
	private String mID = "";
	/** Status */
	private String mStatus = "";
	/** Type */
	private String mType = "";
	/** Version */
	private double mVersion = 1.0;
	/** xmlns */
	private String mXmlns = "";
	/** xmlns:scr */
	private String mXmlnsScr = "";
	/** xmlns:SSi */
	private String mXmlnsSSI = null;
	/** xmlns:CPC */
	private String mXmlnsCPC = null;
	/** scr:JobName */
	private String mJobName = null;
	/** ResourcePool */
	private ResourcePool mResourcePool = null;
	/** ResourceLinkPool */
	private ResourceLinkPool mResourceLinkPool = null;
	/** AuditPool */
	private AuditPool mAuditPool = null;
	/** ImpJDFに変換するか */
	private boolean mToImpJDF = false;
	/** 新Templateに変換するか */
	private boolean mToImpJDFTemplate = false;
	/** TreeNodeID */
	private int mTreeNodeID = 0;

	/**
	 * コンストラクタ.
	 */
	public JDF() {
		super(NODE_JDF, "");
	}

	/**
	 * クリア.
	 */
	public void clear() {
		// Nulls every string attribute, so a later makeTextDocument leaves those attributes out;
		// Version keeps its value and is still written. Both pools are cleared before they are
		// dropped, and the AuditPool reference is kept.
		mID = null;
		mStatus = null;
		mType = null;
		mXmlns = null;
		mXmlnsScr = null;
		mXmlnsSSI = null;
		mXmlnsCPC = null;
		mJobName = null;
		if (mResourcePool != null) {
			mResourcePool.clear();
			mResourcePool = null;
		}
		if (mResourceLinkPool != null) {
			mResourceLinkPool.clear();
			mResourceLinkPool = null;
		}
	}
	/**
	 * IDの取得.
	 * @return ID
	 */
	public String getAttID() {
		return mID;
	}
	/**
	 * Statusの取得.
	 * @return Status
	 */
	public String getAttStatus() {
		return mStatus;
	}
	/**
	 * Typeの取得.
	 * @return Type
	 */
	public String getAttType() {
		return mType;
	}
	/**
	 * Versionの取得.
	 * @return Version
	 */
	public double getAttVersion() {
		return mVersion;
	}
		/**
	 * xmlnsの取得.
	 * @return xmlns
	 */
	public String getAttxmlns() {
		return mXmlns;
	}
	/**
	 * xmlns:scrの取得.
	 * @return xmlns:scr
	 */
	public String getAttxmlnsScr() {
		return mXmlnsScr;
	}
	/**
	 * xmlns:SSiの取得.
	 * @return xmlns:SSi
	 */
	public String getAttxmlnsSSI() {
		return mXmlnsSSI;
	}
	/**
	 * xmlns:CPCの取得.
	 * @return xmlns:CPC
	 */
	public String getAttxmlnsCPC() {
		return mXmlnsCPC;
	}
	/**
	 * JobNameの取得.
	 * @return JobName
	 */
	public String getAttJobName() {
		return mJobName;
	}
	/**
	 * AuditPoolの取得.
	 * @return AuditPool
	 */
	public AuditPool getNodeAuditPool() {
		return mAuditPool;
	}
	/**
	 * ResourcePoolの取得.
	 * @return ResourcePool
	 */
	public ResourcePool getNodeResourcePool() {
		return mResourcePool;
	}
	
	/**
	 * ResourceLinkPoolの取得.
	 * @return ResourceLinkPool
	 */
	public ResourceLinkPool getNodeResourceLinkPool() {
		return mResourceLinkPool;
	}
	
	/**
	 * マークファイル取得.
	 * @return マークファイル
	 */
	public String[] getAllMarkFiles() {
		// Delegates to the resource pool, so a ResourcePool must have been parsed or set first;
		// without one this throws NullPointerException.
		return mResourcePool.getAllMarkFiles();
	}
	
	/**
	 * TreeNodeIDの取得
	 * @return TreeNodeID
	 */
	public int getTreeNodeID() {
		return mTreeNodeID;
	}
	
	/**
	 * ドキュメントRunListと各マークRunListを取得
	 * fRunListLink …… RunListLink
	 * id0 …… 対象RunListのID
	 * @param type ドキュメントRunListと各マークRunListのどちらを取得するか
	 * @return rl 対象のRunList
	 */
	public RunList getRunList(int type) {
		RunList rl = null;
		RunListLink fRunListLink = null;
		
		// Picks the link by its position in the ResourceLinkPool: MARK_RUNLIST (1) takes link 1
		// and DOCUMENT_RUNLIST (0) takes link 0. Any other type leaves the link null, so null is
		// returned.
		if (type == JDFConst.MARK_RUNLIST) {
			fRunListLink= mResourceLinkPool.getRunListLink(1);
		} else if (type == JDFConst.DOCUMENT_RUNLIST) {
			fRunListLink= mResourceLinkPool.getRunListLink(0);
		}
		if (fRunListLink == null) return null;
		// The link's reference is the ID looked up in the resource pool; for type 0 with a link
		// whose reference is R1, the pool's RunList R1 is returned. Both pools must be present for
		// a recognized type.
		String id0 = fRunListLink.getAttrRef();
		rl = mResourcePool.getRunList(id0);
		return rl;
	}	
	
	/**
	 * ID設定
	 * @param id ID
	 */
	public void setAttID(String id) {
		mID = id;
	}
	/**
	 * Status設定.
	 * @param status Status
	 */
	public void setAttStatus(String status) {
		mStatus = status;
	}
	/**
	 * Type設定
	 * @param type Type
	 */
	public void setAttType(String type) {
		mType = type;
	}
	/**
	 * Version設定
	 * @param version Version
	 */
	public void setAttVersion(double version) {
		mVersion = version;
	}
	/**
	 * Version設定
	 * @param version Version
	 */
	public void setAttVersion(String version) {
		// Null or empty input keeps the current version, which is 1.0 by default; otherwise the
		// text is parsed as a double, so "1.3" becomes 1.3 and a non-numeric string throws
		// NumberFormatException.
		if (version == null || version.length() == 0) {
			return;
		} else {
			mVersion = new Double(version);
		}
	}

	/**
	 * xmlns設定
	 * @param xmlns xmlns
	 */
	public void setAttxmlns(String xmlns) {
		mXmlns = xmlns;
	}
	/**
	 * xmlns:scr設定
	 * @param xmlnsScr xmlns:scr
	 */
	public void setAttxmlnsScr(String xmlnsScr) {
		mXmlnsScr = xmlnsScr;
	}
	/**
	 * xmlns:SSi設定
	 * @param xmlnsSSI xmlns:SSi
	 */
	public void setAttxmlnsSSI(String xmlnsSSI) {
		mXmlnsSSI = xmlnsSSI;
	}
	/**
	 * xmlns:CPC設定
	 * @param xmlnsCPC xmlns:CPC
	 */
	public void setAttxmlnsCPC(String xmlnsCPC) {
		mXmlnsCPC = xmlnsCPC;
	}
	/**
	 * JobName設定
	 * @param jobName JobName
	 */
	public void setAttJobName(String jobName) {
		mJobName = jobName;
	}
	/**
	 * AuditPool設定
	 * @param node AuditPool
	 */
	public void getNodeAuditPool(AuditPool node) {
		// Despite the get prefix, this overload stores the given AuditPool and replaces any parsed
		// one.
		mAuditPool = node;
	}

	/**
	 * ResourcePool設定
	 * @param node ResourcePool
	 */
	public void setNodeResourcePool(ResourcePool node) {
		mResourcePool = node;
	}
	
	/**
	 * ResourceLinkPool設定
	 * @param node ResourceLinkPool
	 */
	public void setNodeResourceLinkPool(ResourceLinkPool node) {
		mResourceLinkPool = node;
	}
	
	/**
	 * TreeNodeID設定
	 * @param id TreeNodeID
	 * @return TreeNodeID
	 */
	public int setTreeNodeID (int id) {
		// Numbers this node, then numbers the resource pool from the next value, and returns the
		// first unused number. With id 5 this node gets 5 and the pool starts at 6; without a
		// pool, 6 is returned.
		mTreeNodeID = id++;
		if (mResourcePool != null) {
			id = mResourcePool.setTreeNodeID(id);
		}
		return id;
	}

	/**
	 * 属性設定.
	 * @param attrName 属性名
	 * @param attrValue 属性値
	 */
	public void setAttribute(String attrName, String attrValue) {
		// Names are matched exactly and case-sensitively, and an unknown name is ignored. Version
		// goes through the String overload, so an empty value leaves it unchanged.
		if (attrName.equals(ATT_ID)) {
			setAttID(attrValue);
		} else if (attrName.equals(ATT_STATUS)) {
			setAttStatus(attrValue);
		} else if (attrName.equals(ATT_TYPE)) {
			setAttType(attrValue);
        } else if (attrName.equals(ATT_VERSION)) {
            setAttVersion(attrValue);
        } else if (attrName.equals(ATT_XMLNS)) {
            setAttxmlns(attrValue);
        } else if (attrName.equals(ATT_XMLNSSCR)) {
            setAttxmlnsScr(attrValue);
        } else if (attrName.equals(ATT_XMLNSSSI)) {
            setAttxmlnsSSI(attrValue);
        } else if (attrName.equals(ATT_XMLNSCPC)) {
            setAttxmlnsCPC(attrValue);
        } else if (attrName.equals(ATT_JOBNAME)) {
            setAttJobName(attrValue);
        }
	}

	/**
	 * 子要素設定.
	 * @param childElement 子要素
	 */
	public boolean setChildNode(Element childElement) throws ServiceImplException {
		String tagName = childElement.getNodeName();
		// A recognized pool replaces any earlier one of the same kind and returns true; any other
		// tag returns false.
		if (tagName.equals(NODE_AUDITPOOL)) {
			mAuditPool = new AuditPool();
			mAuditPool.init(childElement);
			return true;
		} else if (tagName.equals(NODE_RESOURCEPOOL)) {
			mResourcePool = new ResourcePool();
            // The pool gets its own copy of this entity's path before init, so the path is already
            // in place while it parses its children. The parent link is set only afterwards, and
            // AuditPool gets neither.
            mResourcePool.setPath(new Path(getPath()));
			mResourcePool.init(childElement);
			mResourcePool.setParent(this);
			return true;
		}else if (tagName.equals(NODE_RESOURCELINKPOOL)) {
			mResourceLinkPool = new ResourceLinkPool();
            mResourceLinkPool.setPath(new Path(getPath()));
			mResourceLinkPool.init(childElement);
			mResourceLinkPool.setParent(this);
			return true;
		}
		return false;
	}
	
	/**
	 * JDFドキュメント構築.
	 * @return JDFドキュメント
	 */
	public String makeTextDocument() throws ServiceImplException {
		
		// Either conversion flag sends output to the ImpJDF form instead of the plain form below.
		if (mToImpJDF || mToImpJDFTemplate) {
			return makeImpJDFDocument();
		} 
		
		StringBuffer buf = new StringBuffer();
		buf.append("<JDF");
		// Only ID, Status, Type, Version, xmlns and xmlns:scr appear in this form, and any of them
		// that is null is left out; the SSi and CPC namespaces and JobName are not written.
		if (mID != null) {
			buf.append(" ID=\"" + mID + "\"");
		}
		if (mStatus != null) {
			buf.append(" Status=\"" + mStatus + "\"");
		}
		if (mType != null) {
			buf.append(" Type=\"" + mType + "\"");
		}
		// Version is always written, in Java's double format, so a parsed "1" comes out as 1.0.
		buf.append(" Version=\"" + mVersion + "\"");
		if (mXmlns != null) {
			buf.append(" xmlns=\"" + mXmlns + "\"");
		}
		if (mXmlnsScr != null) {
			buf.append(" xmlns:scr=\"" + mXmlnsScr + "\"");
		}
		buf.append(">\n");
		// Children follow in a fixed order, AuditPool, then ResourcePool, then ResourceLinkPool,
		// and each is left out when absent.
		if (mAuditPool != null) {
			buf.append(mAuditPool.makeTextDocument());
		}
		
		if (mResourcePool != null) {
			buf.append(mResourcePool.makeTextDocument());
		}

		if (mResourceLinkPool != null) {
			buf.append(mResourceLinkPool.makeTextDocument());
		}
		buf.append("</JDF>\n");

		return buf.toString();
	}
	
	/**
	 * makeImpJDFDocument.
	 * @return ImpJDFドキュメント
	 */
	public String makeImpJDFDocument() throws ServiceImplException {
		
		StringBuffer buf = new StringBuffer();
		buf.append("<JDF");
		// The ID is always Root in this form, whatever ID was parsed.
		buf.append(" ID=\"Root\"");
		// A missing job name is derived once and kept in the field. It is the string FileOperation
		// returns for the absolute UNC path, cut before its last dot, so job.v2.jdf becomes
		// job.v2; a name with no dot is kept whole.
		if (mJobName == null) {
			// Jobnameの作成
			mJobName = FileOperation.getLastSeparateString(getPath().getAbsoluteUNCPath());
			int i = mJobName.lastIndexOf(".");
			if (i >= 0) {
				mJobName = mJobName.substring(0, i);
			}
		}
		// Both namespace fields are overwritten here, so any plain output this object writes later
		// also carries these values.
		mXmlns = "http://www.cip4.org/JDFSchema_1_1";
		mXmlnsScr = "http://www.vendor.example/JDF/JDFSchema_3_0";
		if (mStatus != null) {
			buf.append(" Status=\"" + mStatus + "\"");
		}
		if (mType != null) {
			buf.append(" Type=\"" + mType + "\"");
		}
		buf.append(" scr:JobName=\"" + mJobName + "\"");
		buf.append(" Version=\"" + mVersion + "\"");
		buf.append(" xmlns=\"" + mXmlns + "\"");
		buf.append(" xmlns:scr=\"" + mXmlnsScr + "\"");
		
		buf.append(">\n");
		if (mAuditPool != null) {
			buf.append(mAuditPool.makeTextDocument());
		}
		if (mResourcePool != null) {
			buf.append(mResourcePool.makeTextDocument());
		}
		if (mResourceLinkPool != null) {
			buf.append(mResourceLinkPool.makeTextDocument());
		}
		buf.append("</JDF>\n");

		return buf.toString();
	}
	/**
	 * toString
	 */
	public String toString() {
		return "JDF [Type=" + mType + "]";
	}

}
