/*
 * Declares access to a mediaLayers element: its underlying KElement, and its media children, which
 * can be listed, removed, created and added.
 */
package jp.co.pelvalix.equios.form.jdfEx;

import jp.co.pelvalix.equios.form.jdfEx.impl.JdfMediaEx;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.process.JDFMedia;

/**
 * mediaLayers 要素の Interface
 */
public interface IFJdfMediaLayers {

	KElement getElement();

	JdfMediaEx[] getMediaList();

	void removeAllMedia();

	JDFMedia createMedia();

	void addMedia(JDFMedia jdfMedia);

}
