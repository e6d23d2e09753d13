/*
 * Exposes the ScreenSelector child elements, which hold per-separation screening conditions, of a
 * ScreeningParams resource.
 */
package jp.co.pelvalix.equios.form.jdfEx;

public interface IFJdfScreeningParamsEx extends IFJdfResourceEx {


    /*--------------------------------------------------*/
    /* スクリーンセレクタ(分版のスクリーン条件) */
    /*--------------------------------------------------*/
    public boolean hasScreenSelectorChildElement();

    public IFJdfElementEx[] getScreenSelectorChildElement();
}
