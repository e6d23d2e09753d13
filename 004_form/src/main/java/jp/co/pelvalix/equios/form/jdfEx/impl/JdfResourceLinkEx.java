/*
 * Wraps a JDFLib resource link and exposes its reference attributes, usage, partition data and
 * link type. Some isX tests compare the name of the linked resource and others compare the link
 * element's own name.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;

import org.cip4.jdflib.core.JDFResourceLink;
import org.cip4.jdflib.core.VElement;

public class JdfResourceLinkEx implements IFJdfResourceLinkEx {

	/** 装飾対象のリソースリンク */
    private JDFResourceLink mJDFResourceLink;
	
	/**
	 * コンストラクタ。JDFResourceLinkEx
	 * @param resource リソースリンクインスタンス
	 */
	public JdfResourceLinkEx(JDFResourceLink resource) {
		mJDFResourceLink = resource;

	}
	
	/**
	 * リソースリンクを取得する。
	 * @return リソースリンク
	 */
	protected JDFResourceLink getResource() {
		return mJDFResourceLink;

	}
	
	/**
	 * このクラスのインスタンスを作成する。インターフェース経由で呼び出す。
	 * @param resource リソースリンクインスタンス
	 * @return このクラスのインスタンス
	 */
	public static IFJdfResourceLinkEx createJdfResourceLinkEx(JDFResourceLink resource) {
        return new JdfResourceLinkEx(resource);

	}

	@Override
	public String getRefID() {
	    // rRef holds the ID of the resource this link points to.
	    String mrID = this.mJDFResourceLink.getAttribute("rRef");
        return mrID;

	}

	@Override
	public String getSubRefID() {
        String mrID = this.mJDFResourceLink.getAttribute("rSubRef");
        return mrID;
        
	}
	
    @Override
    public void remove() {
    	// Removes the link element from its document. The wrapper still holds the detached element
    	// afterwards.
    	this.mJDFResourceLink.deleteNode();
    	
    }

    @Override
    public String getTargetType() {
        // This is the linked resource's name, such as RunList, not the link element's own name.
        return this.mJDFResourceLink.getLinkedResourceName();

    }

    @Override
    public boolean isInput() {
    	// True only when the link's usage enum is Input.
    	return this.mJDFResourceLink.getUsage().equals(JDFResourceLink.EnumUsage.Input);

    }

    @Override
    public String getProcessUsage() {
    	return this.mJDFResourceLink.getProcessUsage();

    }

    @Override
    public boolean isRunListLink() {
    	return this.getTargetType().equals("RunList");

    }

    @Override
    public boolean isLayoutLink() {
    	return this.getTargetType().equals("Layout");

    }

    @Override
    public boolean isCustomerInfoLink() {
    	// Unlike the other isXLink tests, this compares the link element's own name, for example
    	// CustomerInfoLink.
    	return this.getResource().getNodeName().equals("CustomerInfoLink");

    }

    @Override
    public void setAttribute(String name, String value) {
    	this.mJDFResourceLink.setAttribute(name, value);

    }

    @Override
    public String getAttribute(String name) {
    	return this.mJDFResourceLink.getAttribute(name);

    }

    @Override
    public void setrRef(String rRef) {
    	this.mJDFResourceLink.setrRef(rRef);

    }

    @Override
    public void setUsage(String usage) {
        try {
        	// The string is mapped to a JDFLib usage enum. Any exception from the mapping or the
        	// set is printed and not rethrown.
        	this.mJDFResourceLink.setUsage(JDFResourceLink.EnumUsage.getEnum(usage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasPart() {
        VElement vePart = this.mJDFResourceLink.getChildElementVector("Part", null);
        // A null vector counts as zero Part children, so the method then returns false.
        return (vePart != null ? vePart.size() : 0) != 0;
    }

    @Override
    public List getPartMapVector() {
        // Returns the list that backs JDFLib's part map vector.
        return this.mJDFResourceLink.getPartMapVector().getVector();

    }

    @Override
    public boolean isExposedMediaLink() {
        return this.getTargetType().equals("ExposedMedia");

    }

    @Override
    public boolean isInkLink() {
    	return this.getTargetType().equals("Ink");

    }

    @Override
    public boolean isProcessUsageDocument() {
    	// Compares the processUsage attribute with the fixed value Document.
    	return this.mJDFResourceLink.getProcessUsage().equals("Document");

    }

}
