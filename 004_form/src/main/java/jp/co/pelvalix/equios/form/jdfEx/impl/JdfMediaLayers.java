/*
 * Wraps a MediaLayers element and manages its Media children. They can be listed as JdfMediaEx
 * wrappers, removed all at once, or added as copies of Media elements created in the same
 * document.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaLayers;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.process.JDFMedia;

/**
 * JdfMediaLayers拡張クラス
 * 
 *
 */
public class JdfMediaLayers implements IFJdfMediaLayers {

	/** JDFMediaLayersエレメント */
	private KElement mKElement;

	/**
	 * 引数付きのコンストラクタです。
	 * @param ele　JDFMediaLayersエレメントを保持する
	 */
	public JdfMediaLayers(KElement ele) {
		mKElement = ele;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaLayers#getMediaList()
	 */
	public JdfMediaEx[] getMediaList() {
		List<JdfMediaEx> mediaList = new ArrayList<JdfMediaEx>();
		KElement[] eles = getElement().getChildElementArray();
		for (int i = 0; i < eles.length; i++) {
			KElement mediaEle = eles[i];
			if (!mediaEle.getNodeName().equals("Media")) {
				continue;
			}
			// Only direct children named Media are kept, in document order, and each must be a
			// JDFMedia or the cast fails. With none, the array is empty.
			mediaList.add(new JdfMediaEx((JDFMedia) mediaEle));
		}

		return (mediaList.toArray(new JdfMediaEx[0]));
	}

	/**
	 * JDFMediaLayersエレメントを返す
	 * @return JDFMediaLayersエレメント
	 */
	public KElement getElement() {
		return mKElement;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaLayers#removeAllMedia()
	 */
	public void removeAllMedia() {
		// Index 0 is removed repeatedly until no Media child remains.
		while (getElement().removeChild("Media","",0) != null) {
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaLayers#createMedia()
	 */
	public JDFMedia createMedia() {
		return new JDFMedia((CoreDocumentImpl) getElement().getOwnerDocument(), null, "Media");
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaLayers#addMedia(JDFMedia)
	 */
	public void addMedia(JDFMedia media) {
		// A copy of the media is appended, so the argument, typically from createMedia, stays
		// detached.
		getElement().copyElement(media,null);
	}

}
