/*
 * Parses the first Media child of a ResourceInfo element into a PodMedia, and can write a
 * ResourceInfo element back with that Media inside it. It extends the PartElement from the jmfrw
 * part package.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

public class PodResourceInfo extends jp.co.pelvalix.egleg.jmfrw.part.PartElement {

    /** 要素名を表す定数です。 */
    private static final String ELEMENT_NAME = "ResourceInfo";

    /** Media要素を表すインスタンスを保持します。 */
    private PodMedia mMedia;

    public static String getElementName() {
        return ELEMENT_NAME;
    }

    public void setMedia(PodMedia p) {
        mMedia = p;
    }

    public PodMedia getMedia() {
        return mMedia;
    }

    public boolean parse(KElement elem) {

        // Media要素についても、それぞれのparse処理を呼び出してください。
        KElement mediaElmVector = elem.getChildByTagName(PodMedia.getElementName(), null, 0, null, true, true);

        if (mediaElmVector != null) {
            mMedia = new PodMedia();
            if (!mMedia.parse(mediaElmVector)) {
                return false;
            }
        }

        return this.isValid();
    }

    public boolean build(KElement elem) {

        if (!this.isValid()) {
            return false;
        }

        // The ResourceInfo element is appended before the Media build, so the Media output lands
        // inside it, and it stays appended even if that build returns false.
        KElement workElm = elem.appendElement(ELEMENT_NAME);

        // 子要素の内容を更新します。
        if (mMedia != null && !mMedia.build(workElm)) {
            return false;
        }

        return true;
    }

    public boolean isValid() {
        return true;
    }

}
