/*
 * Starts a Swing drag from the mark and accessory list. createTransferable asks the
 * MarkDirectoryPanel for its selected ResourceImage and turns it into a detail info of the
 * matching kind, then fetches the resource file through FileMgr and loads it into a new mark
 * entity. It wraps both in a MarkTransferable. The image's runtime class picks the detail info
 * subclass, and for register and spine marks a type string in the image's option data picks the
 * MarkDetailType; that type then picks the FWObject subclass that is loaded. An unknown image, an
 * unknown type, a missing file or a failed load all end as null, and then no drag begins.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add.transfer;

import java.awt.datatransfer.Transferable;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add.MarkDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceAccessory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceAccessoryMark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceBarcode;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceColorBar;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceInformation;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceRegisterMark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceSpineMark;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.FileMgr.ReceptionFile;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;

/**
 * マーク・付属物一覧ドラッグのTransferHandler実装クラス。
 */
public class MarkListTransferHandler extends TransferHandler {

    // MarkDirectoryPanel
    private MarkDirectoryPanel mMarkDirectoryPanel;

    /**
     * コンストラクタ。
     * @param markDirectoryPanel
     *			マーク・付属物一覧ドラッグのPanel
     */
    public MarkListTransferHandler(final MarkDirectoryPanel markDirectoryPanel) {
        super();
        // The panel is kept for the life of the handler and read again at each drag start, so the
        // selection at drag time is what gets exported.
        this.mMarkDirectoryPanel = markDirectoryPanel;
    }

    /**
     * (非 Javadoc)
     * 
     * @see javax.swing.TransferHandler#getSourceActions(javax.swing.JComponent)
     */
    @Override
    public int getSourceActions(final JComponent c) {
        // Offers both copy and move; the drop target chooses which one it takes, and this handler
        // does nothing different for either outcome.
        return COPY_OR_MOVE;
    }

    /**
     * (非 Javadoc)
     * 
     * @see javax.swing.TransferHandler#createTransferable(javax.swing.JComponent)
     */
    @Override
    protected Transferable createTransferable(final JComponent c) {
        // 選択中のResourceImageを取得する。
        ResourceImage image = this.mMarkDirectoryPanel.getSelectedResourceImage();

        // ResourceImageがnullなら処理終了
        if (image == null) {
            // Returning null from createTransferable makes Swing start no drag, so an empty
            // selection exports nothing.
            return null;
        }

        // ドラッグするデータを生成する。
        AMarkDetailInfo markInfo = createMarkInfo(image);
        // Null here means the image class or its mark type string was not recognised.
        if (markInfo == null) {
            return null;
        }
        // Loading must follow createMarkInfo because it reads the file URL and mark type set
        // there, and it writes the local file path back into markInfo.
        FWObject markObj = createMarkObj(markInfo);
        if (markObj == null) {
            return null;
        }
        
        // For register marks the loaded RegisterMark is also given to the detail info before
        // wrapping. The casts hold because createMarkInfo builds a RegisterMarkDetailInfo for each
        // ResourceRegisterMark it accepts, and newFWObjectInstance returns a RegisterMark for each
        // REG_ type.
        if(image instanceof ResourceRegisterMark) {
            ((RegisterMarkDetailInfo)markInfo).setRegisterMark((RegisterMark)markObj); 
            ((RegisterMarkDetailInfo)markInfo).reSetRegisterMark(); 
        }
        
        // The transferable carries both objects, so the drop side gets the settings and the
        // already loaded entity together.
        return new MarkTransferable(markInfo, markObj);
    }

    /**
     * ResourceImageからAMarkDetailInfoを生成する。
     * @param image
     *			ResourceImage
     * @return
     *			AMarkDetailInfo
     */
    private AMarkDetailInfo createMarkInfo(final ResourceImage image) {
        // 対象外のResourceImageなら、nullを返す。
        AMarkDetailInfo markInfo = null;

        // Register and spine marks are tested first because they also need a type string from the
        // option data; the five other kinds are told apart only by class in
        // createOtherMarkDetailInfo. Any other image class falls through and yields null.
        if (image instanceof ResourceRegisterMark) {
            // ResourceRegisterMarkの場合
            markInfo = createRegisterMarkDetailInfo((ResourceRegisterMark) image);
        } else if (image instanceof ResourceSpineMark) {
            // ResourceSpineMarkの場合
            markInfo = createSpineMarkDetailInfo((ResourceSpineMark) image);
        } else if (image instanceof ResourceAccessory ||
                image instanceof ResourceAccessoryMark ||
                image instanceof ResourceColorBar ||
                image instanceof ResourceInformation ||
                image instanceof ResourceBarcode) {
            // ResourceAccessory等の場合
            markInfo = createOtherMarkDetailInfo((ResourceMark) image);
        }
        return markInfo;
    }

    /**
     * ResourceRegisterMarkからRegisterMarkDetailInfoを生成する。
     * @param registerMark
     *			ResourceRegisterMark
     * @return
     *			RegisterMarkDetailInfo
     */
    private RegisterMarkDetailInfo createRegisterMarkDetailInfo(final ResourceRegisterMark registerMark) {

        // RegisterMarkDetailInfoインスタンスを生成する。
        RegisterMarkDetailInfo registerMarkDetailInfo = null;

        // MarkTypeを取得する。
        String markType = (String) registerMark.getOptionData().get("RegisterMarkType");

        // MarkTypeにより、RegisterMarkDetailInfoインスタンスを生成する。
        if (markType.equals(DSStrippingEnum.enumMarkName.BLEED_MARK.getValue())) {
            // Each MarkType string is compared for exact equality: a value equal to CENTER_MARK's
            // value yields REG_FOLD_CENTER, and a string matching none of the five values leaves
            // the info null.
            registerMarkDetailInfo = new RegisterMarkDetailInfo(MarkDetailType.REG_CORNER);
        } else if (markType.equals(DSStrippingEnum.enumMarkName.ACC_RGM_CROSS.getValue())) {
            registerMarkDetailInfo = new RegisterMarkDetailInfo(MarkDetailType.REG_CLOSS);
        } else if (markType.equals(DSStrippingEnum.enumMarkName.ACC_RGM_SPREAD.getValue())) {
            registerMarkDetailInfo = new RegisterMarkDetailInfo(MarkDetailType.REG_SPREAD);
        } else if (markType.equals(DSStrippingEnum.enumMarkName.CENTER_MARK.getValue())) {
            registerMarkDetailInfo = new RegisterMarkDetailInfo(MarkDetailType.REG_FOLD_CENTER);
        } else if (markType.equals(DSStrippingEnum.enumMarkName.ACC_RGM_OTHER.getValue())) {
            registerMarkDetailInfo = new RegisterMarkDetailInfo(MarkDetailType.REG_OTHER);
        }

        // RegisterMarkDetailInfoインスタンスにセット値を設定する。
        if (registerMarkDetailInfo != null) {
            // All three builders set the same five fields: the mark is flagged as set and used,
            // and name, URL and last update time come from the resource, so createMarkObj can
            // later fetch the file from that URL.
            registerMarkDetailInfo.setIsSet(true);
            registerMarkDetailInfo.setIsUsedMark(true);
            registerMarkDetailInfo.setFileName(registerMark.getName());
            registerMarkDetailInfo.setFileURL(registerMark.getResourceURL());
            registerMarkDetailInfo.setModifyDate(registerMark.getLastUpdateTime());
        }

        return registerMarkDetailInfo;
    }

    /**
     * ResourceSpineMarkからSpineMarkDetailInfoを生成する。
     * @param spineMark
     *			ResourceSpineMark
     * @return
     *			SpineMarkDetailInfo
     */
    private SpineMarkDetailInfo createSpineMarkDetailInfo(final ResourceSpineMark spineMark) {
        // SpineMarkDetailInfoインスタンスを生成する。
        SpineMarkDetailInfo spineMarkDetailInfo = null;

        // MarkTypeを取得する。
        String markType = (String) spineMark.getOptionData().get("SpineMarkType");

        // MarkTypeにより、SpineMarkDetailInfoインスタンスを生成する。
        if (markType.indexOf(DSStrippingEnum.enumMarkName.ACC_SPINE_ORIENTATION.getValue()) >= 0) {
            // Unlike register marks, spine mark types match by substring, in this order: a type
            // string that contains the orientation name becomes SPINE_ORIENTAION even if it also
            // contains a collation name.
            spineMarkDetailInfo = new SpineMarkDetailInfo(MarkDetailType.SPINE_ORIENTAION);
        } else if (markType.indexOf(DSStrippingEnum.enumMarkName.ACC_SPINE_COLLATION.getValue()) >= 0
                || markType.indexOf(DSStrippingEnum.enumMarkName.COLLATION_MARK.getValue()) >= 0) {
            // Two different names, the spine collation name and the collation mark name, both map
            // to SPINE_COLLATION.
            spineMarkDetailInfo = new SpineMarkDetailInfo(MarkDetailType.SPINE_COLLATION);
        } else if (markType.indexOf(DSStrippingEnum.enumMarkName.ACC_SPINE_BACKBONE_ID.getValue()) >= 0) {
            spineMarkDetailInfo = new SpineMarkDetailInfo(MarkDetailType.SPINE_SPINE);
        }

        // SpineMarkDetailInfoインスタンスにセット値を設定する。
        if (spineMarkDetailInfo != null) {
            spineMarkDetailInfo.setIsSet(true);
            spineMarkDetailInfo.setIsUsedMark(true);
            spineMarkDetailInfo.setFileName(spineMark.getName());
            spineMarkDetailInfo.setFileURL(spineMark.getResourceURL());
            spineMarkDetailInfo.setModifyDate(spineMark.getLastUpdateTime());
        }

        return spineMarkDetailInfo;
    }

    /**
     * ResourceMarkからOtherAccessoryDetailInfoを生成する。
     * @param otherMark
     *			ResourceMark
     * @return
     *			OtherAccessoryDetailInfo
     */
    private OtherAccessoryDetailInfo createOtherMarkDetailInfo(final ResourceMark otherMark) {
        // OtherAccessoryDetailInfoインスタンスを生成する。
        OtherAccessoryDetailInfo otherMarkDetailInfo = null;

        // ResourceMarkのインスタンスにより、OtherAccessoryDetailInfoインスタンスを生成する。
        if (otherMark instanceof ResourceAccessory) {
            // These class checks mirror the list in createMarkInfo, so for each image that reaches
            // this method one branch matches and the result is not null.
            otherMarkDetailInfo = new OtherAccessoryDetailInfo(MarkDetailType.ACCESSORY);
        } else if (otherMark instanceof ResourceAccessoryMark) {
            otherMarkDetailInfo = new OtherAccessoryDetailInfo(MarkDetailType.SIMPLE_ACCESSORY);
        } else if (otherMark instanceof ResourceColorBar) {
            otherMarkDetailInfo = new OtherAccessoryDetailInfo(MarkDetailType.COLORBAR);
        } else if (otherMark instanceof ResourceInformation) {
            otherMarkDetailInfo = new OtherAccessoryDetailInfo(MarkDetailType.INFORMATION);
        } else if (otherMark instanceof ResourceBarcode) {
            otherMarkDetailInfo = new OtherAccessoryDetailInfo(MarkDetailType.BARCODE);
        }

        // OtherAccessoryDetailInfoインスタンスにセット値を設定する。
        if (otherMarkDetailInfo != null) {
            otherMarkDetailInfo.setIsSet(true);
            otherMarkDetailInfo.setIsUsedMark(true);
            otherMarkDetailInfo.setFileName(otherMark.getName());
            otherMarkDetailInfo.setFileURL(otherMark.getResourceURL());
            otherMarkDetailInfo.setModifyDate(otherMark.getLastUpdateTime());
        }

        return otherMarkDetailInfo;
    }

    /**
     * マークデータを生成する。
     * @param markProperty
     *			マーク・付属物情報
     * @return
     *			マーク
     */
    private FWObject createMarkObj(final AMarkDetailInfo markProperty) {
        FWObject markObject = null;

        // マーク・付属物情報がnullなら、nullを返す。
        if (markProperty == null) {
            // createTransferable already returns before this point when the info is null, so this
            // guard matters only for other callers.
            return null;
        }

        try {
            // 対象ファイルがキャッシュ経由で取得できるかどうか判断する。
            URL fileURL = new URL(markProperty.getFileURL());
            // A null result and a file that does not exist both end with null rather than an
            // exception.
            ReceptionFile resourceFile = FileMgr.getResource(fileURL);

            if (resourceFile != null && resourceFile.exists()) {
                // 対象ファイルからマークデータを生成する。
                markObject = newFWObjectInstance(markProperty.getMarkType());
                // The entity class comes from the detail info's mark type: a register type loads
                // into a RegisterMark, a spine type into a SpineMark, and so on.
                markObject.load(resourceFile.getPath());

                // 取得ファイルパスを保存する。
                markProperty.setFilePath(resourceFile.getAbsolutePath());
            } else {
                return null;
            }
        } catch (ProtocolException e) {
            // Each caught failure, from a malformed URL string through network, cache and load
            // errors, is printed and turned into null, which means no drag; setFilePath has then
            // not run.
            e.printStackTrace();
            return null;
        } catch (ConnectException e) {
            e.printStackTrace();
            return null;
        } catch (CacheException e) {
            e.printStackTrace();
            return null;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (ServiceException e) {
            e.printStackTrace();
            return null;
        }

        return markObject;
    }

    /**
     * FWObjectのサブクラスの新規インスタンスを生成します。
     * 
     * @param markType
     *            マークタイプ 
     * @return jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject 
     */
    protected FWObject newFWObjectInstance(MarkDetailType markType) {
        // Protected so a subclass can map types differently. All seven REG_ types share
        // RegisterMark and all three spine types share SpineMark. REG_PAGE_CENTER and
        // REG_FACE_SPREAD are mapped even though this class never creates them. Any other type
        // yields null.
        switch (markType) {
        case REG_CORNER: 
        case REG_FOLD_CENTER: 
        case REG_PAGE_CENTER: 
        case REG_SPREAD: 
        case REG_FACE_SPREAD: 
        case REG_CLOSS: 
        case REG_OTHER:
            return new RegisterMark();
        case SPINE_COLLATION: 
        case SPINE_ORIENTAION: 
        case SPINE_SPINE:
            return new SpineMark();
        case COLORBAR: 
            return new ColorBar();
        case INFORMATION:
            return new Information();
        case ACCESSORY: 
            return new Accessory();
        case SIMPLE_ACCESSORY: 
            return new AccessoryMark();
        case BARCODE: 
            return new Barcode();
        default:
            return null;
        }
    }

}
