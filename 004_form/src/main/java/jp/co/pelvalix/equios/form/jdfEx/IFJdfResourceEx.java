/*
 * Wraps a JDF resource behind one interface and lets callers narrow it to a specific kind. A
 * caller first checks the kind with an is… method, then calls the matching to… method, which
 * declares WrongElemeTypeException when the wrapped resource is of another kind. The interface
 * also gives the resource's rRefs string, the resources those references point to, its parent
 * resource as a raw jdflib KElement, its partition data, and its ID and name. It extends
 * IFJdfElementEx, so any resource can also be handled as a generic element.
 */
package jp.co.pelvalix.equios.form.jdfEx;

import java.util.Map;

import org.cip4.jdflib.core.KElement;

public interface IFJdfResourceEx extends IFJdfElementEx {

    // 子インターフェースの判定
    public boolean isComponent();
    public boolean isResourceRoot();
    public IFJdfResourceEx getRootResource();
    public boolean isRunList();
    public boolean isLayout();
    public boolean isLayoutPreparationParams();
    public boolean isStrippingParams();
    public boolean isScreeningParams();
    public boolean isColorSpaceConversionParams();
    public boolean isCustomerInfo();
    public boolean isExposedMedia();
    public boolean isDigitalPrintingParams();
    public boolean isInterpretingParams();
    public boolean isRenderingParams();
    public boolean isPageList();

    // インターフェースへキャスト
    public IFJdfRunListEx toRunList() throws WrongElemeTypeException;
    public IFJdfStrippingParamsEx toStrippingParams() throws WrongElemeTypeException;
    public IFJdfScreeningParamsEx toScreeningParams() throws WrongElemeTypeException;
    public IFJdfColorSpaceConversionParamsEx toColorSpaceConversionParams() throws WrongElemeTypeException;
    public IFJdfLayoutEx toLayout() throws WrongElemeTypeException;
    public IFJdfRenderingParamsEx toRenderingParams() throws WrongElemeTypeException;
    public IFJdfExposedMediaEx toExposedMedia() throws WrongElemeTypeException;
    public IFJdfLayoutPreparationParamsEx toLayoutPreparationParams() throws WrongElemeTypeException;
    public IFJdfDigitalPrintingParamsEx toDigitalPrintingParams() throws WrongElemeTypeException;
    public IFJdfInterpretingParamsEx toInterpretingParams() throws WrongElemeTypeException;
    public IFJdfPageListEx toPageList() throws WrongElemeTypeException;

    // JDFResourceのrRefsを取得
    public String getrRefs();

    // 親ノードであるResourceをKElementで取得する
    public KElement getParentResourceNode_KElement();

    /**
     * rRefsが示す参照先のResourceを取得
     */
    public IFJdfResourceEx[] getChildeResources();

    public boolean hasPart();

    /**
     * The Map is raw, so its key and value types are not fixed here and callers must cast what
     * they read.
     */
    public Map getPartIDMap();

    public void setID(String value);

    public String getName();
}
