/*
 * Holds a media template: an imposition document plus paper and plate settings cached in plain
 * fields. setMediaData stores the document, then updateMediaInfo copies work style, media unit,
 * grain direction, sizes, gripper widths, offsets, layout origin and invalid areas from the front
 * surface of layout 0 into those fields. saveDocument goes the other way: it reads the paper and
 * plate of that same surface into a MediaTplProperty, writes it to the local folder, then saves
 * plate, paper and document files beneath it. The accessory getters walk one layout surface's
 * plate, paper or fold layout area and filter its direct children by mark type; these getters and
 * getPlatePaperOffset expect mMediaData to be set.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * メディアテンプレートデータ
 */
public class MediaTemplateData extends DocData {
	
	private static final long serialVersionUID = 2319816044467005921L;
	
	/** ファイル接尾子 */
	public static final String FILE_SUFIX = ".xml";
	
	/** メディアタイプ */
	public MediaType mType = null;

	/** メディアテンプレートデータ */
	public transient ImpositionDocument mMediaData = null;

	/**
	 * Set by the constructor or setWorkStyle, overwritten from layout 0's work style attribute
	 * whenever updateMediaInfo runs, and written out by saveDocument.
	 */
	public String mWorkStyle = null;

	/** グレイン方向 */
	public String mPaperDirection = null;
	
	/** 基準点 */
	public int mPaperBasePoint = 0;
	
	/** メディアサイズ(用紙サイズ) */
	private double[] mPaperSize;
	
	/** プレートサイズ */
	private double[] mPlateSize;
	
	/** プレートグリッパー幅 */
	private double mPlateGripperWith;
	
	/** 用紙グリッパー幅 */
	private double mPaperGripperWith;
	
	/** 用紙オフセット */
	private double[] mPaperOffset;
	
	/** 用紙除外グリッパ領域を割付から除外するか */
	private boolean mIsPaperExcludeGripper = false;
	
	/** 割付原点 */
	private String mLayoutOrigin;

	/** 割付面領域 */
	private double[] mFoldLayoutArea;
	
	/** 編集状態(true:編集中、false:未編集) */
	private boolean mIsEditTime = false;
	
	/** デフォルトであるか */
	private boolean mIsDefault = false;
	
	/** メディア単位枚/巻 */
	private String mMediaUnit;
	
	/** プレート無効領域 */
	private double[] mPlateInvalidArea;

	/** 用紙無効領域 */
	private double[] mPaperInvalidArea;
	
	/**
	 * メディアタイプ
	 */
	public static enum MediaType {
		
		/** インクジェット */
		INKJET(0, "InkJet"),

		/** オフセット */
		OFFSET(1, "Offset");
		
		
		/**
		 * The -1 default is always replaced by the constructor argument; get(int) matches against
		 * this value.
		 */
		private int id = -1;
		private String name = null;
		
		private MediaType(int id, String name) {
	        this.id = id;
	        this.name = name;
		}
		
		public int getID() {
			return id;
		}
		
		public String getName() {
			return name;
		}
		
		/**
		 * Linear scan over the constants; an unknown id gives null rather than an exception, e.g.
		 * get(1) returns OFFSET and get(2) returns null.
		 */
		public static MediaType get(int id) {
			MediaType[] types = MediaType.values();
			for (MediaType  t : types) {
				if (t.getID() == id) {
					return t;
				}
			}
			return null;
		}
		
		/**
		 * Match is by exact, case-sensitive equals, so get("Offset") returns OFFSET while
		 * get("offset") or get(null) return null.
		 */
		public static MediaType get(String name) {
			MediaType[] types = MediaType.values();
			for (MediaType  t : types) {
				if (t.getName().equals(name)) {
					return t;
				}
			}
			return null;
		}
	}

	/**
	 * コンストラクタ
	 */
	public MediaTemplateData() {
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param refUrl 参照URL
	 * @param localFile ローカルファイル
	 * @param workStyle ワークスタイル
	 * @param grainDirection グレイン方向
	 */
	public MediaTemplateData(URL refUrl, File localFile, String workStyle, String grainDirection) {
		// Only stores the given values; the document and every cached paper or plate field stay
		// unset until setMediaData is called.
		setLocalFile(localFile);
		setWorkStyle(workStyle);
		setPaperDirection(grainDirection);
		setReferenceURL(refUrl);
	}

	/**
	 * クローン
	 */
	@Override
	public MediaTemplateData clone() {
		// The cast relies on the superclass clone returning an object of this runtime type.
		MediaTemplateData clone = (MediaTemplateData) super.clone();

		// メディアデータ
		if (mMediaData != null) {
			// The document is rebuilt through the ImpositionDocument copy constructor, as update
			// does, rather than keeping the reference that super.clone produced.
			clone.mMediaData = new ImpositionDocument(mMediaData);
		}
		
		// 参照URLを設定
		clone.setReferenceURL(getReferenceURL());

		return clone;
	}

	/**
	 * メディアタイプを設定
	 * 
	 */
	public void setType(MediaType type) {
		mType = type;
	}
	
	/**
	 * メディアタイプを取得
	 * 
	 */
	public MediaType getType() {
		return mType;
	}
	
	/**
	 * ワークスタイルを設定
	 * 
	 * @param workStyle ワークスタイル
	 */
	public void setWorkStyle(String workStyle) {
		mWorkStyle = workStyle;
	}

	/**
	 * ワークスタイルを取得
	 * 
	 * @return ワークスタイル
	 */
	public String getWorkStyle() {
		return mWorkStyle;
	}

	/**
	 * 枚数単位を設定
	 * 
	 */
	public void setMediaUnit(String unit) {
		mMediaUnit = unit;
	}
	
	/**
	 * 枚数単位を取得
	 */
	public String getMediaUnit() {
		return mMediaUnit;
	}
	
	/**
	 * 用紙方向を設定
	 * 
	 * @param grainDirection グレイン方向
	 */
	public void setPaperDirection(String grainDirection) {
		mPaperDirection = grainDirection;
	}

	/**
	 * 用紙方向を取得
	 * 
	 * @return グレイン方向
	 */
	public String getPaperDirection() {
		return mPaperDirection;
	}
	
	/**
	 * 基準点設定
	 * 
	 */
	public void setPaperBasePoint(int basePoint) {
		mPaperBasePoint = basePoint;
	}
	/**
	 * 基準点取得
	 * 
	 */
	public int getPaperBasePoint() {
		return mPaperBasePoint;
	}
	
	/**
	 * 基準点取得
	 * 
	 */
	public String getPaperBasePointString() {
		// Converts the stored integer through the PressConst lookup; mPaperBasePoint normally
		// comes from the paper's base point type in updateMediaInfo.
		return PressConst.PlatePaperBasePoint.get(mPaperBasePoint).getName();
	}
	
	/**
	 * メディアデータを設定
	 * 
	 * @param data メディアデータ
	 */
	public void setMediaData(ImpositionDocument data) {
		// The assignment must come first because updateMediaInfo reads mMediaData.
		mMediaData = data;
		// Refreshes the cached fields from the new document; with null, or a document with no
		// layouts, the cached fields keep their previous values.
		updateMediaInfo();
	}

	/**
	 * メディアデータを取得
	 * 
	 * @return メディアデータ
	 */
	public ImpositionDocument getMediaData() {
		return mMediaData;
	}
	
	/**
	 * 編集状態であるか
	 * @return 編集状態(true:編集中、false:未編集)
	 */
	public boolean isEditTime() {
		return mIsEditTime;
	}
	
	/**
	 * 編集状態の設定
	 * @param isEditTime 編集状態
	 */
	public void setIsEditTime(boolean isEditTime) {
		mIsEditTime = isEditTime;
	}
	
	/**
	 * 用紙サイズを取得
	 * @return 用紙サイズ
	 */
	public double[] getPaperSize() {
		return mPaperSize;
	}
	
	/**
	 * 用紙サイズを設定
	 * @param paperSize 用紙サイズ
	 */
	public void setPaperSize(double[] paperSize) {
		// Stores the caller's array as given with no length check; updateMediaInfo replaces it
		// with a new two-element array holding x then y.
		mPaperSize = paperSize;
	}
	
	/**
	 * プレートサイズを取得
	 * @return プレートサイズ
	 */
	public double[] getPlateSize() {
		return mPlateSize;
	}
	
	/**
	 * プレートサイズを設定
	 * @param plateSize プレートサイズ
	 */
	public void setPlateSize(double[] plateSize) {
		mPlateSize = plateSize;
	}
	
	/**
	 * プレートグリップ幅取得
	 * @return プレートグリップ幅
	 */
	public double getPlateGripperWidth() {
		return mPlateGripperWith;
	}
	
	/**
	 * プレートグリップ幅設定
	 * @param w プレートグリップ幅
	 */
	public void setPlateGripperWidth(double w) {
		mPlateGripperWith = w;
	}
	
	/**
	 * 用紙グリップ幅取得
	 * @return 用紙グリップ幅
	 */
	public double getPaperGripperWidth() {
		return mPaperGripperWith;
	}
	
	/**
	 * 用紙グリップ幅設定
	 * @param w 用紙グリップ幅
	 */
	public void setPaperGripperWidth(double w) {
		mPaperGripperWith = w;
	}
	
	/**
	 * 用紙オフセットを取得
	 * @return 用紙オフセット
	 */
	public double[] getPaperOffset() {
		return mPaperOffset;
	}
	
	/**
	 *用紙オフセットを設定
	 * @param paperOffset 用紙オフセット
	 */
	public void setPaperOffset(double[] paperOffset) {
		mPaperOffset = paperOffset;
	}
	
	/**
	 * 用紙除外グリッパ領域を割付から除外するか取得
	 * @return boolean
	 */
	public boolean isPaperExcludeGripper() {
		return mIsPaperExcludeGripper;
	}
	
	/**
	 * 用紙除外グリッパ領域を割付から除外するか設定
	 * @param isExclude 除外するか
	 */
	public void setIsPaperExcludeGripper(boolean isExclude) {
		mIsPaperExcludeGripper = isExclude;
	}
	
	/**
	 * 割付原点を設定
	 * @param layoutOrigin 割付原点
	 */
	public void setLayoutOrigin(String layoutOrigin) {
		mLayoutOrigin = layoutOrigin;
	}
	
	/**
	 * 割付原点取得
	 * @return layoutOrigin 割付原点
	 */
	public String getLayoutOrigin() {
		return mLayoutOrigin;
	}
	
	/**
	 * 割付面領域を取得する
	 * @return 割付面領域
	 */
	public double[] getFoldLayoutArea() {
		return mFoldLayoutArea;
	}
	
	/**
	 * 割付面領域を設定する
	 * @param rect 割付面領域
	 */
	public void setFoldLayoutArea(double[] rect) {
		mFoldLayoutArea = rect;
	}
	/**
	 * プレート無効領域を設定する
	 * @param invalidArea 無効領域
	 */
	public void setPlateInvalidArea(double[] invalidArea) {
		mPlateInvalidArea = invalidArea;
	}
	/**
	 * プレート無効領域を取得する
	 * @return 無効領域
	 */
	public double[] getPlateInvalidArea() {
		return mPlateInvalidArea;
	}
	/**
	 * 用紙無効領域を設定する
	 * @param invalidArea 無効領域
	 */
	public void setPaperInvalidArea(double[] invalidArea) {
		mPaperInvalidArea = invalidArea;
	}
	/**
	 * 用紙無効領域を取得する
	 * @return 無効領域
	 */
	public double[] getPaperInvalidArea() {
		return mPaperInvalidArea;
	}
	/**
	 * デフォルトであるか
	 * @return boolean
	 */
	public boolean isDefault() {
		return mIsDefault;
	}
	
	/**
	 * デフォルトの設定
	 * @param isDefault デフォルトであるか
	 */
	public void setDefault(boolean isDefault) {
		mIsDefault = isDefault;
	}
	
	/**
	 * ドキュメントタイプを取得
	 * 
	 * @return ドキュメントタイプ
	 */
	@Override
	public DocType getDocType() {
		return DocType.MEDIA_TEMPLATE;
	}
	
	/**
	 * モデルデータ更新メソッド。<br />
	 * data をキャストして self に設定する。
	 * 
	 * @param data データ
	 * @return 更新出来なかった場合は false
	 */
	@Override
	public boolean update(DocData data) {
		// Any other DocData type, or null, is refused before anything in this object is changed.
		if (!(data instanceof MediaTemplateData)) {
			return false;
		}

		// Base class state is copied first, then the fields below.
		_update(data);

		MediaTemplateData m = (MediaTemplateData) data;

		// メディアタイプ
		mType = m.mType;

		// インポジションドキュメント
		if (m.mMediaData == null) {
			mMediaData = null;
		} else {
			// The document is copied through the copy constructor, and a null source document
			// clears this one.
			mMediaData = new ImpositionDocument(m.mMediaData);
		}
		
		// Of the cached settings only work style, grain direction and the default flag are taken
		// from data; sizes, offsets, origin and the other fields keep their current values.
		mWorkStyle = m.mWorkStyle;
		mPaperDirection = m.mPaperDirection;
		mIsDefault = m.mIsDefault;
		return true;
	}

	/**
	 * Returns false without touching disk when there is no document; otherwise builds a property
	 * file from layout 0's front surface, then writes the property file and the document files.
	 */
	@Override
	public boolean saveDocument() {
		if (mMediaData == null) {
			return false;
		}
		
		// Only the front surface of the first layout is read, matching the surface updateMediaInfo
		// uses.
		PressSurface pS = (PressSurface) ((PressLayout)mMediaData.getLayout(0)).getFrontSurface();
		Paper paper  = null;
		Plate plate  = null;
		
		MediaTplProperty prpty = new MediaTplProperty();
		prpty.setVersion("1.0");
		prpty.setMediaTplName(getName());
		prpty.setWorkStyle(mWorkStyle);
		
		// When a plate exists, the paper is taken from the plate's own paper node; only without a
		// plate is the surface's paper used.
		plate  = (Plate)pS.getNodePlate();
		if ( plate != null ) {
			prpty.setPlateSize(plate.getAttSize().x, plate.getAttSize().y);
			prpty.setPlateGripperWidth(plate.getAttGripperWidth());
			paper = plate.getNodePaper();
			// プレート無効領域
			prpty.setPlateInvalidArea(plate.getInvalidArea());
		}
		else {
			paper = (Paper)pS.getNodePaper();
		}
		if ( paper != null ) {
			// 0: 中心基準
			if ( paper.getFoldLayoutBasePtType() == 0 ) {
				prpty.setLayoutOrigin(MediaTplProperty.LayoutOrigin.CENTER.getValue());
			}
			else {
				prpty.setLayoutOrigin(MediaTplProperty.LayoutOrigin.GRIPPER_CENTER.getValue());
			}
			
			// 0: X方向
			if ( paper.getDirection() == 0 ) {
				// Direction 0 writes X_DIRECTION and any other value writes Y_DIRECTION.
				prpty.setPaperDirection(MediaTplProperty.GrainDirection.X_DIRECTION.getValue());
			}
			else {
				prpty.setPaperDirection(MediaTplProperty.GrainDirection.Y_DIRECTION.getValue());
			}
			
			prpty.setPaperSize(paper.getAttSize().x, paper.getAttSize().y);
			prpty.setPaperGripperWidth(paper.getAttGripperWidth());
			prpty.setPaperOffset(paper.getFoldLayoutOffset().x,
						paper.getFoldLayoutOffset().y);
			// 用紙無効領域
			prpty.setPaperInvalidArea(paper.getInvalidArea());
		}
		
		prpty.setComment("");
		prpty.setDefault(isDefault());
		
		/*
		 * ワークディレクトリに保存用のフォルダが存在しない場合は生成する
		 */
		getLocalFile().mkdirs();


		// The property file goes into the local folder first; any exception there is printed and
		// makes the method return false before any mark or document file is written.
		try {
			prpty.writeMediaTplProperty(getLocalFile().getPath());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		try {
			File file;
			// The document file is named after its folder, e.g. a local folder named A4 gives
			// A4/A4.xml.
			file = new File(getLocalFile(), getLocalFile().getName() + FILE_SUFIX);
			File markDirectory = new File(getLocalFile(), "mark");
			// Plate and paper files go into a mark subfolder, which is created if needed.
			markDirectory.mkdirs();

			if ( plate != null ) {
				File plateFile = new File(markDirectory, "Plate.plt");
				plate.save(plateFile.getPath());
			}
			if ( paper != null ) {
				File paperFile = new File(markDirectory, "Paper.ppr");
				paper.save(paperFile.getPath());
			}
			
			// The document is saved last; a ServiceException from any of the three saves returns
			// false, and files already written stay on disk.
			mMediaData.save(file.getPath());
		} catch (ServiceException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 用紙データからメディア情報を取得する<br/>
	 */
	private void updateMediaInfo() {
		// Returns with no change when there is no document or it has no layouts, so getLayout(0)
		// below is reached only when a layout exists.
		if (mMediaData == null) {
			return;
		}
		if (mMediaData.getLayoutNum() < 1) {
			return;
		}

		// 用紙データを取得(複数面の存在しないレイアウトとして扱う)
		PressLayout layout = (PressLayout) mMediaData.getLayout(0);
		PressSurface surface = (PressSurface) layout.getFrontSurface();

		setWorkStyle(layout.getAttWorkStyle());

		if (surface.getNodePaper() != null) {
			Paper paper = (Paper) surface.getNodePaper();
			
			// Paper type 0 gives ROLL, 1 gives SHEET and 2 gives CONTINUOUS; any other value
			// leaves this null, so the media unit is cleared.
			String mediaUnit = null;
			
			// 0: ロール、1: シート、2: 連続紙
			switch(paper.getAttPaperType()){
			case 0:
				mediaUnit = MediaTplProperty.MediaUnit.ROLL.getValue();
				break;
			case 1:
				mediaUnit = MediaTplProperty.MediaUnit.SHEET.getValue();
				break;
			case 2:
				mediaUnit = MediaTplProperty.MediaUnit.CONTINUOUS.getValue();
				break;
			}
			setMediaUnit(mediaUnit);
			
			// グレイン方向
			mPaperDirection = DSStrippingEnum.enumGrainDirection.getEnum(paper.getDirection()).getValue();
			// Fresh two-element arrays are built on every call, so arrays handed out by earlier
			// getters keep their old values.
			mPaperSize = new double[2];
			mPaperSize[0] = paper.getAttSize().x;
			mPaperSize[1] = paper.getAttSize().y;
			mPaperGripperWith = paper.getAttGripperWidth();
			mPaperOffset  = new double[2];
			mPaperOffset[0] = paper.getFoldLayoutOffset().x;
			mPaperOffset[1] = paper.getFoldLayoutOffset().y;
			// This base point type is separate from the fold layout base point type used for
			// mLayoutOrigin just below.
			mPaperBasePoint = paper.getAttBasePtType();
			
			
			if ( paper.getFoldLayoutBasePtType() == 0 ) {
				mLayoutOrigin = MediaTplProperty.LayoutOrigin.CENTER.getValue();
			}
			else {
				mLayoutOrigin = MediaTplProperty.LayoutOrigin.GRIPPER_CENTER.getValue();
			}
			mPaperInvalidArea = paper.getInvalidArea();
			mIsPaperExcludeGripper = paper.getAttExcludeGripper();
		}
		
		// Without a paper or plate node, the matching cached fields keep the values from any
		// earlier call rather than being reset.
		if( surface.getNodePlate() != null){
			Plate plate = (Plate) surface.getNodePlate();
			mPlateSize = new double[2];
			mPlateSize[0] = plate.getAttSize().x;
			mPlateSize[1] = plate.getAttSize().y;
			mPlateGripperWith = plate.getAttGripperWidth();
			mPlateInvalidArea = plate.getInvalidArea();
		}
	}
	
	/**
	 * 用紙データからオフセットを取得する<br/>
	 */
	public double[] getPlatePaperOffset() {
		// Uses the paper's own offset attribute, not the fold layout offset cached in
		// mPaperOffset; without a paper node the result is {0, 0}.
		double[] paperOffset = new double[2];	
		// 用紙データを取得(複数面の存在しないレイアウトとして扱う)
		PressLayout layout = (PressLayout) mMediaData.getLayout(0);
		PressSurface surface = (PressSurface) layout.getFrontSurface();

			
		if (surface.getNodePaper() != null) {
			Paper paper = (Paper) surface.getNodePaper();
		
			paperOffset[0] =  paper.getAttOffset().x;
			paperOffset[1] =  paper.getAttOffset().y;
		}
		
		return paperOffset;
	}
	
	/**
	 * 用紙面にあるカラーバーを取得
	 * @param layoutIndex	レイアウトインデックス
	 * @param isBack		表裏面がどちらか
	 * @return  用紙面にあるカラーバーリスト取得
	 */
	public List<ColorBar> getPaperColorBar(int layoutIndex, boolean isBack) {
		// The list is filtered with COLORBAR, so each element is a ColorBar and the cast holds.
		List<ColorBar> retList = new ArrayList<ColorBar>();
		List<FWObject> fwObjectList = getPaperAccessory(AMarkDetailInfo.MarkDetailType.COLORBAR, layoutIndex, isBack);
		for( FWObject fwObject : fwObjectList) {
			retList.add( (ColorBar)fwObject);
		}
		return retList;
	}

	/**
	 * 割付面にあるカラーバーを取得
	 * @param layoutIndex	レイアウトインデックス
	 * @param isBack		表裏面がどちらか
	 * @return  割付面にあるカラーバーリスト取得
	 */
	public List<ColorBar> getFoldLayoutColorBar(int layoutIndex, boolean isBack) {
		// Same as getPaperColorBar but reads the fold layout area under the paper.
		List<ColorBar> retList = new ArrayList<ColorBar>();
		List<FWObject> fwObjectList = getFoldLayoutAccessory(AMarkDetailInfo.MarkDetailType.COLORBAR, layoutIndex, isBack);
		for( FWObject fwObject : fwObjectList) {
			retList.add( (ColorBar)fwObject);
		}
		return retList;
	}
	
	/**
	 * プレートにあるインフォメーションマーク、注記、カラーバーなどを取得
	 * @param markDetailType マークの種類
	 * @param layoutIndex	レイアウトインデックス
	 * @param isBack		表裏面がどちらか
	 * @return  プレートにあるインフォメーションマーク、注記、カラーバーなど取得
	 */
	public List<FWObject> getPlateAccessory(AMarkDetailInfo.MarkDetailType markDetailType, int layoutIndex, boolean isBack) {
		// Returns an empty list, never null, when the layout, surface or plate is missing or
		// nothing matches.
		List<FWObject> retList = new ArrayList<FWObject>();
		PressLayout layout = (PressLayout) mMediaData.getLayout(layoutIndex);
		
		if( layout != null) {
			PressSurface surface = null;
			// isBack false reads the front surface and true reads the back surface; a layout
			// without that surface yields an empty list.
			if( !isBack ) {
				surface = (PressSurface) layout.getFrontSurface();
			} else {	
				surface = (PressSurface) layout.getBackSurface();
			}
			if(surface != null) {
				Plate plate = (Plate)surface.getNodePlate();
				if( plate != null) {
					List<FWObject> fwObjectList = new ArrayList<FWObject>();
					// getFWChildList fills the given list, and the filter below keeps only objects
					// whose direct parent is the plate.
					plate.getFWChildList(fwObjectList);
					for(FWObject fwObject : fwObjectList) {
						// On the back surface, objects whose isConnect is true are skipped; on the
						// front surface connected objects are kept.
						if( fwObject.getFWParent() instanceof Plate && (isBack != true || fwObject.isConnect() != true) ) {
							// Each mark type accepts one class, e.g. INFORMATION keeps only
							// Information objects; any other mark type value adds nothing.
							if(markDetailType == AMarkDetailInfo.MarkDetailType.ACCESSORY  && fwObject instanceof Accessory) {
								retList.add(fwObject);
							}
							else if(markDetailType == AMarkDetailInfo.MarkDetailType.COLORBAR  && fwObject instanceof ColorBar) {
								retList.add(fwObject);
							}
							else if(markDetailType == AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY  && fwObject instanceof AccessoryMark) {
								retList.add(fwObject);
							}
							else if(markDetailType == AMarkDetailInfo.MarkDetailType.INFORMATION  && fwObject instanceof Information) {
								retList.add(fwObject);
							}
						}
					}
				}
			}
		}

		return retList;
	}
	
	
	/**
	 * 用紙面にあるインフォメーションマーク、注記、カラーバーなどを取得
	 * @param markDetailType マークの種類
	 * @param layoutIndex	レイアウトインデックス
	 * @param isBack		表裏面がどちらか
	 * @return  用紙面にあるインフォメーションマーク、注記、カラーバーなど取得
	 */
	public List<FWObject> getPaperAccessory(AMarkDetailInfo.MarkDetailType markDetailType, int layoutIndex, boolean isBack) {
		// Same filtering as getPlateAccessory, applied to direct children of the surface's paper.
		List<FWObject> retList = new ArrayList<FWObject>();
		PressLayout layout = (PressLayout) mMediaData.getLayout(layoutIndex);
		
		if( layout != null) {
			PressSurface surface = null;
			if( !isBack ) {
				surface = (PressSurface) layout.getFrontSurface();
			} else {	
				surface = (PressSurface) layout.getBackSurface();
			}
			if(surface != null) {
				Paper paper = (Paper)surface.getNodePaper();
				if( paper != null) {
					List<FWObject> fwObjectList = new ArrayList<FWObject>();
					paper.getFWChildList(fwObjectList);
					for(FWObject fwObject : fwObjectList) {
						// A mark whose parent is a fold layout area under this paper fails this
						// parent test and is returned by getFoldLayoutAccessory instead.
						if( fwObject.getFWParent() instanceof Paper && (isBack != true || fwObject.isConnect() != true) ) {
							if(markDetailType == AMarkDetailInfo.MarkDetailType.ACCESSORY  && fwObject instanceof Accessory) {
								retList.add(fwObject);
							}
							else if(markDetailType == AMarkDetailInfo.MarkDetailType.COLORBAR  && fwObject instanceof ColorBar) {
								retList.add(fwObject);
							}
							else if(markDetailType == AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY  && fwObject instanceof AccessoryMark) {
								retList.add(fwObject);
							}
							else if(markDetailType == AMarkDetailInfo.MarkDetailType.INFORMATION  && fwObject instanceof Information) {
								retList.add(fwObject);
							}
						}
					}
				}
			}
		}
		return retList;
	}
	
	/**
	 * 割付面にあるインフォメーションマーク、注記、カラーバーなどを取得
	 * @param markDetailType マークの種類
	 * @param layoutIndex	レイアウトインデックス
	 * @param isBack		表裏面がどちらか
	 * @return  割付面にあるインフォメーションマーク、注記、カラーバーなど取得
	 */
	public List<FWObject> getFoldLayoutAccessory(AMarkDetailInfo.MarkDetailType markDetailType, int layoutIndex, boolean isBack) {
		List<FWObject> retList = new ArrayList<FWObject>();
		// Same filtering again, applied to the fold layout area held by the surface's paper.
		PressLayout layout = (PressLayout) mMediaData.getLayout(layoutIndex);
		
		if( layout != null) {
			PressSurface surface = null;
			if( !isBack ) {
				surface = (PressSurface) layout.getFrontSurface();
			} else {	
				surface = (PressSurface) layout.getBackSurface();
			}
			if(surface != null) {
				Paper paper = (Paper)surface.getNodePaper();
				if( paper != null) {
					FoldLayoutArea foldLayoutArea = paper.getLayoutArea();
					// A paper without a fold layout area yields an empty list.
					if (foldLayoutArea != null) {
						List<FWObject> fwObjectList = new ArrayList<FWObject>();
						foldLayoutArea.getFWChildList(fwObjectList);
						for(FWObject fwObject : fwObjectList) {
							if( fwObject.getFWParent() instanceof FoldLayoutArea && (isBack != true || fwObject.isConnect() != true) ) {
								if(markDetailType == AMarkDetailInfo.MarkDetailType.ACCESSORY  && fwObject instanceof Accessory) {
									retList.add(fwObject);
								}
								else if(markDetailType == AMarkDetailInfo.MarkDetailType.COLORBAR  && fwObject instanceof ColorBar) {
									retList.add(fwObject);
								}
								else if(markDetailType == AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY  && fwObject instanceof AccessoryMark) {
									retList.add(fwObject);
								}
								else if(markDetailType == AMarkDetailInfo.MarkDetailType.INFORMATION  && fwObject instanceof Information) {
									retList.add(fwObject);
								}
							}
						}
					}
				}
			}
		}
		return retList;
	}
}
