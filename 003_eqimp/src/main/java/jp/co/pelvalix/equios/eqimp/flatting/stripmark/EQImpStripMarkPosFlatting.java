/*
 * Builds strip-mark records for accessories and register marks placed on a page object, and
 * removes them again later; subclasses supply the actual placement steps. accessoryFlatting walks
 * the accessory order list from last to first. Register-mark entries go through insertRegisterMark
 * to the abstract addRegisterMark. Other entries are loaded by newOtherAccessory and turned by
 * addOtherAccessory into a DS_StripMarkGroup appended to mDSStripMarkList. mFlatting,
 * mAccessoryInfo and mDSStripMarkList must be assigned before placing, and mSelectRefFold too when
 * the base is a Fold. deleteAccessory, deleteSpineMark and updateAcsOrder then work over the
 * groups already collected in mDSStripMarkList.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark;

import static jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil.decode;
import static jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil.toAccRelativePath;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.Anchor;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkContext;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkName;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumMarkSide;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum.enumPrivateLayerName;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.OtherAccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.RegisterMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.ColorBarDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrder;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_ColorBarInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayerList;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_OutputInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_Position;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_RefAnchor;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * マークデータ平坦化情報作成の基底クラス
 */
public abstract class EQImpStripMarkPosFlatting {

	/**
	 * Flattening parameters; they supply the sheet setting number, the fold register-mark setting,
	 * the import cache directory, error registration and the signature data used for accessory
	 * order.
	 */
	protected EQImpFlattingParams mFlatting = null;

	/** アクセサリ設定情報 */
	protected AccessoryInfo mAccessoryInfo = null;

	/** DSストリッピングマークデータ配列 */
	DS_StripMarkList mDSStripMarkList = null;

	/** DSストリッピングレイヤリスト */
	DS_MarkLayerList mDSMarkLayerList = null;

	/** 参照折 */
	protected RefFold mSelectRefFold = null;

	/** 共通処理 */
	protected EQImpStripMarkCommon mCommon = new EQImpStripMarkCommon();

	/** 作成中のレイアウト番号 */
	protected int mLayoutNum = 0;

	/** マーク情報格納用リスト */
	protected List<List<DS_StripMarkGroup>> mSingleStripMarkGroupList = new ArrayList<List<DS_StripMarkGroup>>();

	protected boolean mIsUpdateFoldLayoutArea = false;

	/**
	 * Set to 1 at the start of each register-mark type and raised after each addRegisterMark call,
	 * so a subclass sees the 1-based position of the current detail within its type.
	 */
	protected int mIndex = 0;

	/**
	 * コンストラクタ
	 */
	public EQImpStripMarkPosFlatting(){
		super();
	}

	/**
	 * コンストラクタ
	 */
	public EQImpStripMarkPosFlatting(EQImpFlattingParams flatting){
		super();
		// The no-argument constructor leaves mFlatting null, so it must be set before any method
		// that reads it runs.
		this.mFlatting = flatting;
	}

	public abstract void addAccessoryPositionFlatting() throws ServiceException;

	public abstract void deleteAccessoryPositionFlatting() throws ServiceException;

	/**
	 * アクセサリ順の逆順にアクセサリを配置する
	 * @param pageObject
	 * @param orders
	 * @param layer
	 */
	protected void accessoryFlatting(FWObject pageObject, List<AccessoryOrder> orders, int layer) throws ServiceException {

		// Shared counter for object IDs; it is reset to 0 in each case so IDs restart at 1 for
		// every accessory kind.
		int index = 0;

		// Orders run from last to first, so groups are appended in reverse: for orders [COLORBAR,
		// BARCODE], barcode groups enter mDSStripMarkList before colour-bar groups.
		for(int i=orders.size()-1;i>=0;i--) {
			AccessoryOrder order = orders.get(i);
			switch(order.getType()){
			case REG_CLOSS:
				// The disabled flag is the negation of isSet, so a register-mark setting that is
				// not set yields groups marked disabled rather than none at all.
				insertRegisterMark(pageObject, mAccessoryInfo.getRegisterMarkSetting(), AMarkDetailInfo.MarkDetailType.REG_CLOSS, layer, !mAccessoryInfo.getRegisterMarkSetting().isSet());
				break;
			case REG_CORNER:
				insertRegisterMark(pageObject, mAccessoryInfo.getRegisterMarkSetting(), AMarkDetailInfo.MarkDetailType.REG_CORNER, layer, !mAccessoryInfo.getRegisterMarkSetting().isSet());
				break;
			case REG_FOLD_CENTER:
				insertRegisterMark(pageObject, mAccessoryInfo.getRegisterMarkSetting(), AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER, layer, !mAccessoryInfo.getRegisterMarkSetting().isSet());
				break;
			case REG_PAGE_CENTER:
				insertRegisterMark(pageObject, mAccessoryInfo.getRegisterMarkSetting(), AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER, layer, !mAccessoryInfo.getRegisterMarkSetting().isSet());
				break;
			case REG_FACE_SPREAD:
				insertRegisterMark(pageObject, mAccessoryInfo.getRegisterMarkSetting(), AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD, layer, !mAccessoryInfo.getRegisterMarkSetting().isSet());
				break;
			case REG_SPREAD:
				insertRegisterMark(pageObject, mAccessoryInfo.getRegisterMarkSetting(), AMarkDetailInfo.MarkDetailType.REG_SPREAD, layer, !mAccessoryInfo.getRegisterMarkSetting().isSet());
				break;
			case INFORMATION:
				//情報
				List<OtherAccessoryDetailInfo> infos = mAccessoryInfo.getInformationSetting().getAccessorySettingList();
				// 種類ごとにIDを1から振る
				index = 0;
				for(OtherAccessoryDetailInfo info : infos){
					IFWObject addObject = newOtherAccessory(info);
					if(addObject != null) {
						// The ID is raised only for objects that loaded, so skipped files leave no
						// gaps: with three infos where the second file is missing, the IDs are 1
						// and 2.
						index++;
						addObject.setObjectID(index);
						addOtherAccessory(pageObject, info, addObject, getLayer(info, layer), !mAccessoryInfo.getInformationSetting().isSet());
					}
				}
				break;
			case OTHERACCESSORY:
				//その他アクセサリ

				AMarkDetailInfo[] infos2 = mAccessoryInfo.getOtherAccessorySetting().getMarkDetailInfos(
										AMarkDetailInfo.MarkDetailType.ACCESSORY,
										AMarkDetailInfo.MarkDetailType.SPINE_SPINE,
										AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY);

					index = 0;
					for (AMarkDetailInfo info:infos2) {
						IFWObject addObject = newOtherAccessory(info);
						if(addObject != null) {
							index++;
							addObject.setObjectID(index);
							addOtherAccessory(pageObject, (OtherAccessoryDetailInfo)info, addObject, getLayer(info, layer), !mAccessoryInfo.getOtherAccessorySetting().isSet());
						}
					}

				break;
			case COLORBAR:
				//カラーバー
				AMarkDetailInfo[] infos3 = mAccessoryInfo.getColorBarSetting().getMarkDetailInfos(AMarkDetailInfo.MarkDetailType.COLORBAR);

				index = 0;
				for (AMarkDetailInfo info:infos3) {
					IFWObject addObject = newOtherAccessory(info);
					if(addObject != null) {
						index++;
						addObject.setObjectID(index);
						addOtherAccessory(pageObject, (OtherAccessoryDetailInfo)info, addObject, getLayer(info, layer), !mAccessoryInfo.getColorBarSetting().isSet());
					}
				}
				break;
			case BARCODE:
				// バーコードアクセサリ
				AMarkDetailInfo[] infos4 = mAccessoryInfo.getBarCodeSetting().getMarkDetailInfos(AMarkDetailInfo.MarkDetailType.BARCODE);
				index = 0;
				for (AMarkDetailInfo info:infos4) {
					IFWObject addObject = newOtherAccessory(info);
					if(addObject != null) {
						index++;
						addObject.setObjectID(index);
						addOtherAccessory(pageObject, (OtherAccessoryDetailInfo)info, addObject, getLayer(info, layer), !mAccessoryInfo.getBarCodeSetting().isSet());
					}
				}
				break;
			// Order types not listed above (for example a comment entry) add nothing here.
			default:
				break;
			}

		}
	}

	/**
	 * 情報やアクセサリ等の配置のストリッピング用配置情報作成用
	 * @param pageObject
	 * @param aSet
	 * @param layer
	 */
	public void insertOtherAccessoryAll(FWObject pageObject, OtherAccessorySetting aSet, int layer){
		// Same numbering scheme as accessoryFlatting, applied to one setting: IDs run from 1 over
		// the loaded objects only.
		int index = 0;

		List<OtherAccessoryDetailInfo> infos = aSet.getAccessorySettingList();
		for(OtherAccessoryDetailInfo info : infos){
			IFWObject addObject = newOtherAccessory(info);
			if(addObject != null) {
				index++;
				addObject.setObjectID(index);
				addOtherAccessory(pageObject, info, addObject, getLayer(info, layer), !aSet.isSet());
			}
		}
	}

	/**
	 * Layer codes pair front and back as 1/7, 2/6 and 3/5. A DEFAULT detail keeps the given layer,
	 * an UPPER detail takes the front code and any other value takes the back code. Codes outside
	 * the table, such as 0 or 4, come back unchanged. Example: layer 6 with UPPER gives 2, and
	 * layer 2 with a lower setting gives 6. The detail's getLayer() is dereferenced, so it must
	 * not be null.
	 */
	public int getLayer(AMarkDetailInfo detailInfo, int layer) {

		int ret = layer;

		if(!detailInfo.getLayer().equals(AMarkDetailInfo.Layer.DEFAULT.getName())){
			if(detailInfo.getLayer().equals(AMarkDetailInfo.Layer.UPPER.getName())) {
				// 上位指定：表側(TOP)のレイヤーにする
				switch(layer) {
				case 1:
				case 7:
					ret = 1;
					break;
				case 2:
				case 6:
					ret = 2;
					break;
				case 3:
				case 5:
					ret = 3;
					break;
				}

			}
			else {
				// 下位指定：裏側(BOTTOM)のレイヤーにする
				switch(layer) {
				case 1:
				case 7:
					ret = 7;
					break;
				case 2:
				case 6:
					ret = 6;
					break;
				case 3:
				case 5:
					ret = 5;
					break;
				}
			}
		}
		return ret;
	}
	/**
	 * マーク詳細情報の種類に応じたアクセサリのFWObjectを作成し、ファイルを読み込む
	 * ファイルが存在しない場合や読み込みに失敗した場合はnullを返す
	 * @param detailInfo
	 * @return　作成したFWObject
	 */
	protected IFWObject newOtherAccessory(AMarkDetailInfo detailInfo) {

		IFWObject ret = null;

		// A mark type without a case here leaves ret null.
		switch(detailInfo.getMarkType()) {
		case COLORBAR:
			ret = new ColorBar();
			break;
		case INFORMATION:
			ret = new Information();
			break;
		case ACCESSORY:
			ret = new Accessory();
			break;
		case SIMPLE_ACCESSORY:
			ret = new AccessoryMark();
			break;
		case COMMENT:
			ret = new Comment();
			break;
		case BARCODE:
			ret = new Barcode();
			break;
		case SPINE_SPINE:
			ret = new SpineMark();
			break;
		default:
			break;
		}
		try {

			// A missing file has already been recorded as an error by the check, and null tells
			// every caller to skip the detail.
			if(checkAccessoryFileNotExist(detailInfo)) {
				ret = null;
			}
			else {
				ret.load(detailInfo.getFilePath());
			}
		} catch (ServiceException e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	/**
	 * Sets a general mark name and a screen mark name per type. Colour bars and spine marks get
	 * their own general names while the other kinds share SET; an unlisted type leaves both names
	 * unset.
	 */
	private void setAccessoryType(DS_StripMark dsStripMark, AMarkDetailInfo detalInfo) {
		// アクセサリの種類
		switch(detalInfo.getMarkType()){
		case COLORBAR:
			dsStripMark.setMarkName(enumMarkName.COLOR_CONTROL_STRIP.getValue());
			dsStripMark.setScrMarkName(enumMarkName.ACC_COLORBAR.getValue());
			break;
		case INFORMATION:
			dsStripMark.setMarkName(enumMarkName.SET.getValue());
			dsStripMark.setScrMarkName(enumMarkName.ACC_INFO.getValue());
			break;
		case ACCESSORY:
			dsStripMark.setMarkName(enumMarkName.SET.getValue());
			dsStripMark.setScrMarkName(enumMarkName.ACC_ACC.getValue());
			break;
		case SIMPLE_ACCESSORY:
			dsStripMark.setMarkName(enumMarkName.SET.getValue());
			dsStripMark.setScrMarkName(enumMarkName.ACC_SIMPLE_ACC.getValue());
			break;
		case COMMENT:
			dsStripMark.setMarkName(enumMarkName.SET.getValue());
			dsStripMark.setScrMarkName(enumMarkName.ACC_COMMENT.getValue());
			break;
		case BARCODE:
			dsStripMark.setMarkName(enumMarkName.SET.getValue());
			dsStripMark.setScrMarkName(enumMarkName.ACC_BARCODE.getValue());
			break;
		case SPINE_SPINE:
			dsStripMark.setMarkName(enumMarkName.COLLATION_MARK.getValue());
			dsStripMark.setScrMarkName(enumMarkName.ACC_SPINE_COLLATION.getValue());
			break;
		default:
			break;
		}
	}

	/**
	 * 情報アクセサリ等の処理を行う
	 * (通常のアクセサリ、コメント、情報、カラーバー、バーコード、簡易アクセサリ、綴じ部マーク)
	 * @param baseObject
	 * @param detalInfo
	 * @param addObject
	 * @param layer
	 * @param disabled
	 */
	public void addOtherAccessory(
			FWObject baseObject, OtherAccessoryDetailInfo detalInfo, IFWObject addObject, int layer,
			boolean disabled
			) {

		// Without a base object nothing is built or added.
		if (baseObject == null) {
			return;
		}

		DS_StripMark dsStripMark = new DS_StripMark();

		// 親が折の場合は折情報も加える。
		if (baseObject instanceof Fold) {
			// The fold number is one more than the sheet setting number, and the sheet index is
			// turned from 1-origin to 0-origin; mSelectRefFold must be non-null on this path.
			dsStripMark.setFoldNo(mFlatting.getSheetSettingDataNo() + 1);
			dsStripMark.setSheetIndex((int)mSelectRefFold.getMSheetIndex() - 1);	// オリジナルのsheet.indexは１オリジン
			dsStripMark.setRepeatIndex((int)mSelectRefFold.getMRepeatIndex());
		}

		setAccessoryType(dsStripMark, detalInfo);

		// The mark holds the object returned by cloneFWObject, and its object ID is read from that
		// held object rather than from addObject.
		dsStripMark.setFWObject((FWObject)addObject.cloneFWObject());
		dsStripMark.setObjectID(dsStripMark.getFWObject().getObjectID());

		dsStripMark.setMarkDetailType(detalInfo.getMarkType());

		// マークコンテキストと折番号
		if (baseObject instanceof FoldLayoutArea) {
			dsStripMark.setMarkContext(enumMarkContext.FOLD_LAYOUT_AREA.getValue());
		}
		else if (baseObject instanceof Paper) {
			dsStripMark.setMarkContext(enumMarkContext.SHEET.getValue());
		}
		else if (baseObject instanceof Plate) {
			dsStripMark.setMarkContext(enumMarkContext.PLATE.getValue());
		}
		else {
			// 製本折丁
			dsStripMark.setFoldNo(mFlatting.getSheetSettingDataNo()+1);
			dsStripMark.setMarkContext(enumMarkContext.BINDERY_SIGNATURE.getValue());
		}

		//ストリッピングレイヤー名
		switch(layer) {
		case 0:
			dsStripMark.setScrLayer(enumPrivateLayerName.TOP_LAYER.getValue());
			break;
		case 1:
			dsStripMark.setScrLayer(enumPrivateLayerName.TOP_LAYER_PLATE.getValue());
			break;
		case 2:
			dsStripMark.setScrLayer(enumPrivateLayerName.TOP_LAYER_PAPER.getValue());
			break;
		case 3:
			dsStripMark.setScrLayer(enumPrivateLayerName.TOP_LAYER_FINISH.getValue());
			break;
		case 7:
			dsStripMark.setScrLayer(enumPrivateLayerName.BOTTOM_LAYER_PLATE.getValue());
			break;
		case 6:
			dsStripMark.setScrLayer(enumPrivateLayerName.BOTTOM_LAYER_PAPER.getValue());
			break;
		case 5:
			dsStripMark.setScrLayer(enumPrivateLayerName.BOTTOM_LAYER_FINISH.getValue());
			break;
		}

		//幅高さ
		dsStripMark.setAbsoluteWidth(dsStripMark.getFWObject().getAttSize().x);
		dsStripMark.setAbsoluteHeight(dsStripMark.getFWObject().getAttSize().y);

		//ライン幅値は０にする
		dsStripMark.setScrLineWidth(0d);

		//参照URL
		dsStripMark.setScrOriginalMarkURL(detalInfo.getFileURL());

		//ローカルパス(変換パスを設定)
		dsStripMark.setScrLocalMarkURL(decode(toAccRelativePath(detalInfo.getFilePath(), mCommon.getAccessoryDirName(detalInfo.getMarkType()))));

		// 親の基準点
		DS_RefAnchor dsRefAnchor = new DS_RefAnchor();
		// The reference anchor is the detail's anchor, tagged as relative to the parent.
		dsRefAnchor.setAnchor(Anchor.getEnum(detalInfo.getAnchor()).getValue());
		dsRefAnchor.setAnchorType(DSStrippingEnum.enumAnchorType.PARENT.getValue());
		dsStripMark.setDS_RefAnchor(dsRefAnchor);

		//指定位置
		dsStripMark.setAnchor(Anchor.getEnum(mCommon.realBasePointType(detalInfo.getRefAnchor(), detalInfo.getRotate())).getValue());

		// オフセット
		double[] offset = new double[2];
		// This offset array is also handed to the adsorption info below, so both records share one
		// array.
		offset[0] = detalInfo.getOffset()[0];
		offset[1] = detalInfo.getOffset()[1];
		dsStripMark.setOffset(offset);

		//回転角度
		dsStripMark.setOrientaion(detalInfo.getRotate());

		//使用マーク
		dsStripMark.setIsUseMark(detalInfo.isUsedMark());

		//出力情報
		if (dsStripMark.getMarkContext().equals(enumMarkContext.FOLD_LAYOUT_AREA.getValue())
		|| dsStripMark.getMarkContext().equals(enumMarkContext.SHEET.getValue())) {

			DS_OutputInfo dsOutputInfo;

			MarkDetailType type = dsStripMark.getMarkDetailType();

			if(type == null) {
				type = MarkDetailType.ACCESSORY;
			}

			switch(type){
			case ACCESSORY:
			case BARCODE:
			case SIMPLE_ACCESSORY:
			case INFORMATION:
			case SPINE_SPINE:
				dsOutputInfo = new DS_OutputInfo();
				dsOutputInfo.setOutputType(detalInfo.getOutputType());
				dsOutputInfo.setOutputCondition(detalInfo.getOutputCondition());
				dsStripMark.setDS_OutputInfo(dsOutputInfo);

				// The output type and condition are copied onto the held object's attributes as
				// well as the strip-mark record.
				dsStripMark.getFWObject().setAttOutputType(dsOutputInfo.getOutputType());
				dsStripMark.getFWObject().setAttOutputCondition(dsOutputInfo.getOutputCondition());

				break;
			default:
				break;
			}
		}

		// DS_AdsorptionInfo
		DS_AdsorptionInfo dsAdsorbInfo = new DS_AdsorptionInfo();
		// 吸着点は未設定(-1)
		dsAdsorbInfo.setAdsorptionPoint(-1, -1);
		dsAdsorbInfo.setOffset(offset);
		dsStripMark.setDS_AdsorptionInfo(dsAdsorbInfo);

		//クリップ情報
		DS_Position dsPosition = new DS_Position();
		// The clip box is copied and then reordered for rotation before being stored as the
		// position margin.
		double[] clipBox = new double[4];
		clipBox[0] = detalInfo.getClipBox()[0];
		clipBox[1] = detalInfo.getClipBox()[1];
		clipBox[2] = detalInfo.getClipBox()[2];
		clipBox[3] = detalInfo.getClipBox()[3];
		dsPosition.setMargin(convertClipBox(clipBox, detalInfo.getRotate()));
		dsPosition.setRotate(detalInfo.getRotate());
		dsStripMark.setDS_Position(dsPosition);

		//カラーバー詳細
		if(detalInfo.getMarkType() == MarkDetailType.COLORBAR){
			ColorBarDetailInfo coDetailInfo = (ColorBarDetailInfo) detalInfo;
			DS_ColorBarInfo dsColInfo = new DS_ColorBarInfo();
			dsColInfo.setSrcAutoClip(coDetailInfo.isMIsAutoClip());
			dsColInfo.setScrEscapeAmount(coDetailInfo.getMEscapeAmount());
			dsStripMark.setDS_ColorBarInfo(dsColInfo);
		}

		// 配置面の設定
		DS_StripMarkGroup dsSMGroup = new DS_StripMarkGroup(detalInfo.getMarkType());

		// A SURFACE target, or any base with no connected side, is placed on the front. A
		// rear-only target on an unconnected base therefore ends up on the front.
		if(AMarkDetailInfo.Target.SURFACE.getName().equals(detalInfo.getTarget())
		|| !baseObject.isConnect() ) {

			//表
			dsStripMark.setMarkSide(enumMarkSide.FRONT.getValue());
			dsSMGroup.addDSStripMark(dsStripMark);
		}
		else if(AMarkDetailInfo.Target.REAR_SURFACE.getName().equals(detalInfo.getTarget())) {
			// 連結先が無い時は、表として処理済み。
			if(baseObject.isConnect()) {
				dsStripMark.setMarkSide(enumMarkSide.BACK.getValue());
				dsSMGroup.addDSStripMark(dsStripMark);
			}
		}
		else if(AMarkDetailInfo.Target.BOTH_SAME.getName().equals(detalInfo.getTarget())) { // 表、裏

			// Both sides placed independently; with a connected side, a second clone with the same
			// object ID is held for it.
			dsStripMark.setMarkSide(enumMarkSide.TWO_SIDED_INDEPENDENT.getValue());

			// 連結先が有る場合は、裏のクローンを作成
			if(baseObject.isConnect()) {
				dsStripMark.setConnectFWObject((FWObject)addObject.cloneFWObject());
				dsStripMark.getConnectFWObject().setObjectID(dsStripMark.getFWObject().getObjectID());
			}

			dsSMGroup.addDSStripMark(dsStripMark);

		}
		else { // 表裏背中合わせ

			// Every target other than surface, rear surface and both-same falls here, and is
			// placed back to back with a clone for the connected side.
			dsStripMark.setMarkSide(enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue());
			//両面は 連結先のクローンも持つ
			if (baseObject.isConnect()){

				dsStripMark.setConnectFWObject((FWObject) addObject.cloneFWObject());
				dsStripMark.getConnectFWObject().setObjectID(dsStripMark.getFWObject().getObjectID());

			}

			dsSMGroup.addDSStripMark(dsStripMark);
		}

		// Only groups holding a mark get the disabled flag and are appended to mDSStripMarkList,
		// which must be non-null here.
		if(dsSMGroup.getDSStripMarkNum() > 0) {
			dsSMGroup.setIsDisabled(disabled);
			dsSMGroup.initFlag();
			mDSStripMarkList.addDSStripMarkGroup(dsSMGroup);
		}
	}

	/**
	 * 回転角度に応じてクリップボックスの各辺を入れ替える
	 * @param clipBox クリップボックス
	 * @param rotation 回転角度 (0/90/180/270、それ以外は全て0)
	 * @return 変換したクリップボックス
	 */
	private double[] convertClipBox(double[] clipBox, int rotation){

		// A rotation other than 0, 90, 180 or 270 matches no case.
		double[] buff = new double[4];

		switch(rotation){
		case 0:
			buff[0] = clipBox[0];
			buff[1] = clipBox[1];
			buff[2] = clipBox[2];
			buff[3] = clipBox[3];
			break;
		case 90:
			// For 90 degrees, an input of [a, b, c, d] becomes [d, c, a, b].
			buff[0] = clipBox[3];
			buff[1] = clipBox[2];
			buff[2] = clipBox[0];
			buff[3] = clipBox[1];
			break;
		case 180:
			buff[0] = clipBox[1];
			buff[1] = clipBox[0];
			buff[2] = clipBox[3];
			buff[3] = clipBox[2];
			break;
		case 270:
			buff[0] = clipBox[2];
			buff[1] = clipBox[3];
			buff[2] = clipBox[1];
			buff[3] = clipBox[0];
			break;
		}

		return buff;
	}

	/**
	 * 登録マークの追加を行う
	 * @param pageObject
	 */
	protected void insertRegisterMark(FWObject pageObject) throws ServiceException {

		//登録マーク
		final RegisterMarkSetting rSet = mFlatting.getMarkSettingData().getFoldAccessoryInfo().getRegisterMarkSetting();

		// Takes the register settings from the fold accessory info but the disabled flag from
		// mAccessoryInfo. Five types start on layer 5 and crosses on layer 3, and getLayer may
		// still move each detail.
		insertRegisterMark(pageObject, rSet, AMarkDetailInfo.MarkDetailType.REG_CORNER, 5, !mAccessoryInfo.getRegisterMarkSetting().isSet());
		insertRegisterMark(pageObject, rSet, AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER, 5, !mAccessoryInfo.getRegisterMarkSetting().isSet());
		insertRegisterMark(pageObject, rSet, AMarkDetailInfo.MarkDetailType.REG_FACE_SPREAD, 5, !mAccessoryInfo.getRegisterMarkSetting().isSet());
		insertRegisterMark(pageObject, rSet, AMarkDetailInfo.MarkDetailType.REG_SPREAD, 5, !mAccessoryInfo.getRegisterMarkSetting().isSet());
		insertRegisterMark(pageObject, rSet, AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER, 5, !mAccessoryInfo.getRegisterMarkSetting().isSet());
		insertRegisterMark(pageObject, rSet, AMarkDetailInfo.MarkDetailType.REG_CLOSS, 3, !mAccessoryInfo.getRegisterMarkSetting().isSet());
	}

	private void insertRegisterMark(FWObject pageObject, RegisterMarkSetting rSet, AMarkDetailInfo.MarkDetailType type, int layer, boolean disabled) throws ServiceException {
		List<RegisterMarkDetailInfo> list = rSet.getRegisterMarkDetailInfoList(type);

		// With no details for the type, the method returns without touching mIndex.
		if(list == null || list.size() <= 0) {
			return;
		}

		// For two corner details, addRegisterMark sees mIndex 1 and then 2, and mIndex ends at 3.
		mIndex = 1;
		for(RegisterMarkDetailInfo regInfo:list) {
			addRegisterMark(pageObject, regInfo, getLayer(regInfo, layer), disabled);
			mIndex++;
		}

	}

	/**
	 * Each subclass places one register-mark detail on the given layer; mIndex holds its position
	 * within the current type.
	 */
	protected abstract void addRegisterMark(FWObject aBasePageObject, RegisterMarkDetailInfo regDetail, int aLayer, boolean disabled) throws ServiceException;
	/**
	 * アクセサリ配置実体のファイル存在チェックを実施する
	 * 存在しない場合はエラーを登録してtrueを返す
	 * @param detailInfo
	 * @return
	 */
	public boolean checkAccessoryFileNotExist(AMarkDetailInfo detailInfo) {

		String fileName = null;

		if(detailInfo != null) {

			String filepath = detailInfo.getFilePath();

			if(filepath != null) {

				// The path is first tried as given; a relative path such as marks/x.pdf is then
				// tried as <cache dir>/marks/x.pdf under the import cache.
				File file = new File(filepath);

				if(file != null) {
					// ファイルが存在する場合
					if(file.exists()) {
						return false;
					}
					// 絶対パスで見つからない場合は、インポートキャッシュ配下のパスを見て、あった場合はOK
					File cashFile = mFlatting.getImpCacheFile();

					if(cashFile != null
					&& new File(cashFile.getAbsolutePath() + File.separator + filepath).exists()) {
						return false;
					}

					// The error names only the final path element; the whole path is used only
					// when no name was taken.
					fileName = file.getName();
				}

				if(fileName == null) {
					fileName = filepath;
				}
			}
		}

		// A null detail or a null path also reaches here and is reported with a null file name.
		mFlatting.addErrorNumber(-1, -1, 13003, null, fileName);

		return true;
	}

	/**
	 * アクセサリ設定のチェックを行う
	 */
	public abstract void checkAccessorySetting();

	/** 指定されたIFWObjectについて、全マークのアクセサリ除去を共通処理に依頼する */
	protected void deleteAccessory(IFWObject excludeObj){

		// With no list yet, nothing is removed; otherwise every mark in every group goes through
		// the common removal step.
		if(mDSStripMarkList == null) {
			return;
		}

		Iterator<DS_StripMarkGroup> dsStripMarkGroupIte = mDSStripMarkList.getList().iterator();
		while(dsStripMarkGroupIte.hasNext()) {
			DS_StripMarkGroup group = dsStripMarkGroupIte.next();
			Iterator<DS_StripMark> dsStripMarkIte = group.getDSStripMarkList().iterator();
			while(dsStripMarkIte.hasNext()){
				DS_StripMark dsStripMark = dsStripMarkIte.next();
				deleteAccessory(dsStripMark, excludeObj);
			}
		}
	}

	/** 指定されたIFWObjectについて、マークのアクセサリ除去を共通処理に依頼する */
	protected void deleteAccessory(DS_StripMark dsStripMark, IFWObject excludeObj){
		mCommon.deleteAccessory(dsStripMark, excludeObj);
	}

	/**
	 * 各マークグループのアクセサリ順序を更新する
	 */
	protected void updateAcsOrder() {

		// Assigns a freshly generated order from the current layout's sheet, one call per group
		// starting with the last group, so any sequence the generator yields is assigned back to
		// front.
		if(mDSStripMarkList == null || mDSStripMarkList.getList().size() <= 0) {
			return;
		}
		for(int i=mDSStripMarkList.getList().size() - 1;i>=0;i--) {
			DS_StripMarkGroup group = mDSStripMarkList.getList().get(i);
			group.setOrd(mFlatting.getSigData().getEQParamsSignature().getEQParamsSheet(mLayoutNum).generateAcsOrder());
		}
	}

	/** 綴じ部マークを参照折から解放する */
	protected void deleteSpineMark(RefFold refFold){

		if(mDSStripMarkList == null) {
			return;
		}

		Iterator<DS_StripMarkGroup> dsStripMarkGroupIte = mDSStripMarkList.getList().iterator();
		while(dsStripMarkGroupIte.hasNext()) {
			DS_StripMarkGroup group = dsStripMarkGroupIte.next();
			Iterator<DS_StripMark> dsStripMarkIte = group.getDSStripMarkList().iterator();
			while(dsStripMarkIte.hasNext()){
				DS_StripMark dsStripMark = dsStripMarkIte.next();
				// Only spine-type marks are released; every mark's detail type must be non-null,
				// as addOtherAccessory sets it from the detail.
				if(dsStripMark.getMarkDetailType().equals(MarkDetailType.SPINE_COLLATION)
				|| dsStripMark.getMarkDetailType().equals(MarkDetailType.SPINE_ORIENTAION)
				|| dsStripMark.getMarkDetailType().equals(MarkDetailType.SPINE_SPINE)) {
					deleteSpineMark(dsStripMark, refFold);
				}
			}
		}

	}

	/** マークと同じIDの綴じ部マークを参照折と連結先から解放する */
	private void deleteSpineMark(DS_StripMark dsStripMark, RefFold refFold){

		// 表側のチェック
		long objectID = dsStripMark.getFWObject().getAttID();

		ArrayList<IFWObject> list = new ArrayList<IFWObject>();
		refFold.getFWChildList(list);

		IFWObject removeTarget = containSameSipneMark(list,objectID);

		if(removeTarget != null){
			refFold.releaseAnchorObject(removeTarget);
		}

		// 連結先のチェック
		FWObject connectObj = dsStripMark.getConnectFWObject();

		// The connected side is checked only when the mark holds a connected clone and the
		// reference fold has a connected object.
		if(connectObj != null){
			long objectID2 = connectObj.getAttID();

			if(refFold.getConnectObject() != null){
				// The same list object that was filled from refFold is cleared and passed again to
				// collect the connected object's children.
				list.clear();
				refFold.getConnectObject().getFWChildList(list);

				IFWObject removeTarget2 = containSameSipneMark(list, objectID2);
				if(removeTarget2 != null){
					refFold.getConnectObject().releaseAnchorObject(removeTarget2);
				}
			}
		}

	}

	/** 含まれていたら、その IFW を返す */
	private IFWObject containSameSipneMark(List<IFWObject> list,long objectID){

		// Returns the first child whose attribute ID matches, or null for a null list or no match.
		if(list == null){
			return null;
		}

		for (IFWObject ifwObject : list) {
			if(ifwObject.getAttID() == objectID){
				return ifwObject;
			}
		}
		return null;
	}

}
