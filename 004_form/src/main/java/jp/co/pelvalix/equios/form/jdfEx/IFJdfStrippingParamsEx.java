/*
 * Works on a StrippingParams (page imposition) resource in both directions. On the read side it
 * walks the partitions by signature name, sheet name and bindery signature, collects
 * StripCellParams, Position, BinderySignatureRef, MediaRef and DeviceRef children, and follows
 * references to BinderySignature and Media. The get… methods look only at this node's own
 * children, while the getDeep… methods gather everything beneath it. The export group at the end
 * turns the wrapper back into jdflib StrippingParams, StripCellParams and MediaRef elements.
 */
package jp.co.pelvalix.equios.form.jdfEx;

import java.util.List;

import org.cip4.jdflib.auto.JDFAutoStrippingParams;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.resource.JDFStrippingParams;
import org.cip4.jdflib.resource.process.JDFStripCellParams;

/**
 * The is… checks report which level of the SignatureName/SheetName partition this node sits on,
 * and getParentNode climbs back to the wrapper above it. Like the to… conversions,
 * cloneStrippingParams declares WrongElemeTypeException.
 */
public interface IFJdfStrippingParamsEx extends IFJdfResourceEx {

    /*--------------------------------------------------*/
    /* 判定メソッド */
    /*--------------------------------------------------*/
    // 自分がSignatureName/SheetNameのルートかどうか
    public boolean isSignatureSheetNameRoot();
    // 自分がSignatureNamePart型かどうか
    public boolean isSignatureNamePart();
    // 自分がSheetNamePart型かどうか
    public boolean isSheetNamePart();
    // 自分がBinderySignatureRefを持っているかどうか
    public boolean hasBinderySignatureRef();

    /*--------------------------------------------------*/
    /* アトリビュート操作 */
    /*--------------------------------------------------*/
    // 保持するSignatureNamePartのリストを渡す。
    public IFJdfStrippingParamsEx[] getSignatureNamePart();
    // 保持するSheetNamePartのリストを渡す。
    public IFJdfStrippingParamsEx[] getSheetNamePart();
    // BinderySignatureNamePartのStrippingParamsを配列で返す。
    public IFJdfStrippingParamsEx[] getBinderySignatureNamePart();

    // 保持するStripCellParamsを返す。
    public IFJdfElementEx getStripCellParams();
    // 保持するStripCellParamsをすべて返す。
    public IFJdfElementEx[] getAllStripCellParams();
    // 保持するPositionのリストを返す。
    public IFJdfElementEx[] getPosition();

    // Signature等に拘らず配下のBinderySignatureRefをすべて取得する
    public IFJdfElementEx[] getDeepBinderySignatureRef();

    // 現在のstrippingParamsEx関連付いているbinderySignatureをすべて返す
    public IFJdfElementEx[] getDeepBinderySignature();

    // 保持するBinderySignatureRefを返す。
    public IFJdfElementEx[] getBinderySignatureRef();

    // 配下のMediaRefをすべて返す。
    public IFJdfElementEx[] getDeepMediaRef();
    // 保持するMediaRefを返す。
    public IFJdfElementEx[] getMediaRef();
    // 配下のDeviceRefをすべて返す。
    public IFJdfElementEx[] getDeepDeviceRef();
    // 保持するDeviceRefを返す。
    public IFJdfElementEx[] getDeviceRef();

    // 自身のNodeにBinderySignatureRefを保持する
    public IFJdfElementEx appendBinderySignatureRef();
    // BinderySignatureRef/SheetNamePartが示すBinderySignatureノードを取得する
    public IFJdfResourceEx getBinderySignature();

    // WorkStyleの有無
    public boolean hasWorkStyle();
    // WorkStyleを取得
    public String getWorkStyle();
    // WorkStyleを登録
    public void setWorkStyle(JDFAutoStrippingParams.EnumWorkStyle workStyle);

    // childSettingParamsの生成ルールを指定する
    public void specifiesElement(List nodes);

    // 自身の保持する情報をコピーして新規のEx型を生成して返す
    public IFJdfStrippingParamsEx cloneStrippingParams() throws WrongElemeTypeException;

    // 自身をラップする親の頁割付Exを取得する
    public IFJdfStrippingParamsEx getParentNode();


    // ラップしているKElementから属性を削除する。
    public void removeAttribute(String namespaceURI);

    // 子要素を追加する
    public IFJdfElementEx appendChild(String string);

    // Media要素取得
    public IFJdfMediaEx getMedia();


    /*--------------------------------------------------*/
    // 頁割付 Ex > JDF　変換用
    /*--------------------------------------------------*/
    public JDFStripCellParams exportStripCellParam();
    /**
     * removeStrippingParam works with createStrippingParam and addStrippingParam, so a caller can
     * rebuild the jdflib StrippingParams through this wrapper.
     */
    public void removeStrippingParam();
    /**
     * This overload takes no refID, unlike the next one, which removes only the MediaRef matching
     * the refID passed in.
     */
    public void removeMediaRef();
    /**
     * 文字列で渡されたrefIDのMediaRefを削除する。
     * @param refID
     */
    public void removeMediaRef(String refID);
    // 文字列で渡されたMediaのrefIDをもとにRef要素（JDFElement）を生成して返す。
    public JDFElement createMediaRef(String refID);
    /**
     * Builds one Ref element per refID, and its result goes straight into addMediaRef(List): refs
     * are built from IDs first, then attached.
     */
    public List<JDFElement> createListMediaRef(List<String> refID);
    public void addMediaRef(List<JDFElement> mediaRefs);
    public void addMediaRef(JDFElement mediaRefs);
    public void addStrippingParam(JDFStrippingParams n);
    /**
     * The StrippingParams returned here is of the type addStrippingParam accepts, matching the
     * create-then-add pattern of the MediaRef methods.
     */
    public JDFStrippingParams createStrippingParam();
}
