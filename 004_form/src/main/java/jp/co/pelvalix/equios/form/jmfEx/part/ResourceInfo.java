/*
 * Maps a ResourceInfo element of a JMF message to three string attributes and nested child
 * objects, and writes them back. parse reads ResourceName, ActualAmount and Amount when present,
 * the MISDetails child into an MISDetailsEx, and every ExposedMedia and Media child into their
 * lists, returning false on the first nested failure. build appends a new ResourceInfo under the
 * given element and writes the attributes, then MISDetailsEx, the UnparsedElement resources,
 * ExposedMedia and Media in that order. isValid always returns true, so build never refuses and
 * parse's result rests only on the nested parses.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.jmf.JDFResourceInfo;

/**
 * ResourceInfo
 */
public class ResourceInfo extends PartElement {
    private static final String ELEMENT_NAME = "ResourceInfo";

    private static final String ATTRIBUTE_RESOURCENAME = "ResourceName";
    private static final String ATTRIBUTE_ACTUAL_AMOUNT = "ActualAmount";
    private static final String ATTRIBUTE_AMOUNT = "Amount";

    private String mResourceName;
    private String mActualAmount;
    private String mAmount;
    /**
     * Raw list of UnparsedElement, filled only through addResource; parse never adds to it, so
     * resources reach the output only when a caller has added them.
     */
    private List mResourceList;
    private MISDetails mMISDetails;
    /**
     * Filled by parse from the MISDetails child element and written back by build ahead of the
     * resources.
     */
    private MISDetailsEx mMISDetailsEx;

    /**
     * Both media lists stay null until an element is added, either by parse finding such a child
     * or by the add methods.
     */
    private List<ExposedMedia> mExposedMediaList;
    private List<Media> mMediaList;

    private static final String ELEMENT_NAME_MIS_DETAILS = "MISDetails";
    private static final String ELEMENT_NAME_EXPOSEDMEDIA = "ExposedMedia";
    private static final String ELEMENT_NAME_MEDIA = "Media";

    /**
     * エレメント名を取得する。
     * 
     * @return エレメント名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * ResourceNameを取得する。
     * 
     * @return ResourceName
     */
    public String getResourceName() {
        return mResourceName;
    }

    /**
     * ResourceNameを設定する。
     * 
     * @param resourceName
     *            ResourceName
     */
    public void setResourceName(String resourceName) {
        mResourceName = resourceName;
    }

    /**
     * Amountを取得する。
     * 
     * @return Amount
     */
    public String getAmount() {
        return mAmount;
    }

    /**
     * Amountを設定する。
     * 
     * @param amount
     *            Amount
     */
    public void setAmount(String amount) {
        mAmount = amount;
    }

    /**
     * ActualAmountを取得する。
     * 
     * @return ActualAmount
     */
    public String getActualAmount() {
        return mActualAmount;
    }

    /**
     * ActualAmountを設定する。
     * 
     * @param actualAmount
     *            ActualAmount
     */
    public void setActualAmount(String actualAmount) {
        mActualAmount = actualAmount;
    }

    /**
     * MISDetailsを取得する。
     * 
     * @return MISDetails
     */
    public MISDetails getMISDetails() {
        return mMISDetails;
    }

    /**
     * MISDetailsを設定する。
     * 
     * @param misDetails
     *            MISDetails
     */
    public void setMISDetails(MISDetails misDetails) {
        mMISDetails = misDetails;
    }

    /**
     * MISDetails(JDFの定義に基づく)を取得する。
     * 
     * @return MISDetails(JDFの定義に基づく)
     */
    public MISDetailsEx getMISDetailsEx() {
        return mMISDetailsEx;
    }

    /**
     * MISDetails(JDFの定義に基づく)を設定する。
     * 
     * @param miSDetails
     *            MISDetails(JDFの定義に基づく)
     */
    public void setMISDetailsEx(MISDetailsEx miSDetails) {
        mMISDetailsEx = miSDetails;
    }

    /**
     * Resourcesをすべて取得する。
     * 
     * @return Resourcesの配列
     */
    public UnparsedElement[] getResources() {
        // Returns null when no resource was ever added, otherwise a new array in insertion order.
        return null == mResourceList ? null
                : (UnparsedElement[]) mResourceList
                        .toArray(new UnparsedElement[0]);
    }

    /**
     * Resourceを追加する。
     * 
     * @param resource
     *            追加するResource
     */
    public void addResource(UnparsedElement resource) {
        if (null == mResourceList) {
            mResourceList = new ArrayList();
        }

        mResourceList.add(resource);
    }

    /**
     * Exposed Mediaを取得する。
     * 
     * @return List 要素はExposedMedia<br>
     * 場合によってはnullの可能性があるため、nullチェック必須
     */
    public List<ExposedMedia> getExposedMediaList() {
        return mExposedMediaList;
    }

    /**
     * Exposed Mediaを追加する。
     * 
     * @param exposedMedia
     */
    public void addExposedMedia(ExposedMedia exposedMedia) {
        if (mExposedMediaList == null) {
            mExposedMediaList = new ArrayList<ExposedMedia>();
        }

        mExposedMediaList.add(exposedMedia);
    }

    /**
     * Mediaを取得する。
     * 
     * @return List 要素はMedia<br>
     * 場合によってはnullの可能性があるため、nullチェック必須
     */
    public List<Media> getMediaList() {
        return mMediaList;
    }

    /**
     * Mediaを追加する。
     * 
     * @param media
     */
    public void addMedia(Media media) {
        if (mMediaList == null) {
            mMediaList = new ArrayList<Media>();
        }

        mMediaList.add(media);
    }

    /**
     * パースする。
     * 
     * @return パースが成功した場合はtrue、失敗した場合はfalse
     */
    @Override
    public boolean parse(KElement element) {
        // Precondition: element must be a JDFResourceInfo, otherwise the cast throws
        // ClassCastException.
        JDFResourceInfo resourceInfo = (JDFResourceInfo) element;
        if (resourceInfo.hasAttribute(ATTRIBUTE_RESOURCENAME)) {
            mResourceName = resourceInfo.getAttribute(ATTRIBUTE_RESOURCENAME);
        }
        if (resourceInfo.hasAttribute(ATTRIBUTE_ACTUAL_AMOUNT)) {
            mActualAmount = resourceInfo.getAttribute(ATTRIBUTE_ACTUAL_AMOUNT);
        }
        if (resourceInfo.hasAttribute(ATTRIBUTE_AMOUNT)) {
            mAmount = resourceInfo.getAttribute(ATTRIBUTE_AMOUNT);
        }

        // Only the element returned by getElement is used; it goes into mMISDetailsEx, and a
        // failing parse returns false with mMISDetailsEx left holding the partly filled object.
        KElement kElementMISDetailsEx = element
                .getElement(ELEMENT_NAME_MIS_DETAILS);
        if (kElementMISDetailsEx != null) {
            mMISDetailsEx = new MISDetailsEx();
            if (!mMISDetailsEx.parse(kElementMISDetailsEx)) {
                return false;
            }
        }

        // Fields and lists are not cleared first, so parsing again into the same object appends to
        // the ExposedMedia and Media lists.
        VElement elementVectorExposedMedia = element.getChildElementVector(
                ELEMENT_NAME_EXPOSEDMEDIA, null);
        int countExposedMedia = elementVectorExposedMedia == null ? 0
                : elementVectorExposedMedia.size();
        for (int i = 0; i < countExposedMedia; i++) {
            // Creating the list inside the loop keeps it null when there are no ExposedMedia
            // children, e.g. zero children leave getExposedMediaList returning null rather than an
            // empty list.
            if (mExposedMediaList == null) {
                mExposedMediaList = new ArrayList<ExposedMedia>();
            }

            KElement kElementExposedMedia = elementVectorExposedMedia
                    .get(i);

            ExposedMedia exposedMedia = new ExposedMedia();
            // A failing ExposedMedia returns false at once: it is not added, earlier ones stay in
            // the list, and Media children are not read at all.
            if (!exposedMedia.parse(kElementExposedMedia)) {
                return false;
            }

            mExposedMediaList.add(exposedMedia);
        }

        VElement elementVectorMedia = element.getChildElementVector(
                ELEMENT_NAME_MEDIA, null);
        int countMedia = elementVectorMedia == null ? 0 : elementVectorMedia
                .size();
        for (int i = 0; i < countMedia; i++) {
            if (mMediaList == null) {
                mMediaList = new ArrayList<Media>();
            }

            KElement kElementMedia = elementVectorMedia.get(i);

            Media media = new Media();
            if (!media.parse(kElementMedia)) {
                return false;
            }

            mMediaList.add(media);
        }

        // Always true once the nested parses succeed, as isValid has no conditions.
        return isValid();
    }

    /**
     * ビルドする。
     * 
     * @param element
     *            ビルド先
     * @return ビルドが成功した場合はtrue、失敗した場合はfalse
     */
    @Override
    public boolean build(KElement element) {
        // Never false here, since isValid returns true unconditionally.
        if (!isValid()) {
            return false;
        }

        // Children are written in a fixed order (MISDetailsEx, resources, ExposedMedia, Media),
        // which may differ from the order they had when parsed.
        KElement elementBuildResourceInfo = element.appendElement(ELEMENT_NAME);
        if (mResourceName != null) {
            elementBuildResourceInfo.appendAttribute(ATTRIBUTE_RESOURCENAME,
                    mResourceName, null, null, false);
        }
        if (mActualAmount != null) {
            elementBuildResourceInfo.appendAttribute(ATTRIBUTE_ACTUAL_AMOUNT,
                    mActualAmount, null, null, false);
        }
        if (mAmount != null) {
            elementBuildResourceInfo.appendAttribute(ATTRIBUTE_AMOUNT, mAmount,
                    null, null, false);
        }

        if (mMISDetailsEx != null) {
            if (!mMISDetailsEx.build(elementBuildResourceInfo)) {
                return false;
            }
        }

        int countResources = null == mResourceList ? 0 : mResourceList.size();
        for (int i = 0; i < countResources; i++) {
            // The cast holds because addResource, which takes only UnparsedElement, is the only
            // way items enter this raw list.
            if (!((UnparsedElement) mResourceList.get(i))
                    .build(elementBuildResourceInfo)) {
                return false;
            }
        }

        int countExposedMedia = mExposedMediaList == null ? 0
                : mExposedMediaList.size();
        for (int i = 0; i < countExposedMedia; i++) {
            // On failure, the ResourceInfo element and everything already built into it stay
            // appended to element.
            if (!mExposedMediaList.get(i).build(elementBuildResourceInfo)) {
                return false;
            }
        }

        int countMedia = mMediaList == null ? 0 : mMediaList.size();
        for (int i = 0; i < countMedia; i++) {
            if (!mMediaList.get(i).build(elementBuildResourceInfo)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 妥当性チェックをする。
     * 
     * @return 有効な場合はtrue、無効な場合はfalse
     */
    @Override
    public boolean isValid() {
        // No field is required, so an empty ResourceInfo is valid and builds as an element with no
        // attributes or children.
        return true;
    }
}
