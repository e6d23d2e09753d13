package jp.co.pelvalix.equios.eqimp.ifc.data.device;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;

/**
 * メディア情報のインタフェース
 * @depend - - - ImpConst$Type
 * @depend - - - PressConst$PrintingMethod
 */
public interface IDeviceMediaInfo {

	/**
	 * コピーを作成します
	 * @return コピー
	 */
	public IDeviceMediaInfo copy();
	
	/**
	 * 比較対象と等値であるかを判断します
	 * @param obj 比較対象
	 * @return 比較結果
	 */
	public boolean equals(IDeviceMediaInfo obj);
	
	/**
	 * 面付タイプを取得します
	 * @return 面付タイプ
	 */
	public ImpConst.Type getImpositionType();

	/**
	 * ページの進行方向を取得します
	 * @return ページの進行方向
	 */
	public ImpConst.PageProgress getPageProgress();

	/**
	 * 印刷方式を取得します
	 * @return 印刷方式
	 */
	public PressConst.PrintingMethod getPrintingMethod();

	/**
	 * メディアユニットを取得します
	 * @return メディアユニット
	 */
	public MediaUnit getMediaUnit();

	/**
	 * プリンタモデルを取得します
	 * @return プリンタモデル
	 */
	public String getPrinterModel();

	/**
	 * 用紙幅を取得します
	 * @return 用紙幅
	 */
	public double getPaperWidth();

	/**
	 * 用紙高さを取得します
	 * @return 用紙高さ
	 */
	public double getPaperHeight();

	/**
	 * 最小用紙幅を取得します
	 * @return 最小用紙幅
	 */
	public double getPaperWidthMin();

	/**
	 * 最大用紙幅を取得します
	 * @return 最大用紙幅
	 */
	public double getPaperWidthMax();

	/**
	 * 最小用紙高さを取得します
	 * @return 最小用紙高さ
	 */
	public double getPaperHeightMin();

	/**
	 * 最大用紙高さを取得します
	 * @return 最大用紙高さ
	 */
	public double getPaperHeightMax();

	/**
	 * 用紙厚さを取得します
	 * @return 用紙厚さ
	 */
	public double getThickness();

	/**
	 * 穴の有無を取得します
	 * @return 穴の有無
	 */
	public boolean isPunchedHole();

	/**
	 * ミシン目の有無を取得します
	 * @return ミシン目の有無
	 */
	public boolean isPerforated();

	/**
	 * 片面のみの印刷が可能かを取得します
	 * @return 片面のみの印刷の可否
	 */
	public boolean canSimplex();

	/**
	 * ワークアンドバック印刷が可能かを取得します
	 * @return ワークアンドバック印刷の可否
	 */
	public boolean canWorkAndBack();

	/**
	 * 表裏の印刷が可能かを取得します
	 * @return 表裏の印刷の可否
	 */
	public boolean canPerfecting();

	/**
	 * 最大印刷幅を取得します
	 * @return 最大印刷幅
	 */
	public double getMaxPrintWidth();

	/**
	 * 印刷原点を取得します
	 * @return 印刷原点
	 */
	public PrintOrigin getPrintOrigin();
	
	/**
	 * 表裏による印刷可否を設定します
	 * @param canPerfecting 表裏による印刷可否
	 */
	public void setCanPerfecting(boolean canPerfecting);

	/**
	 * 片面のみによる印刷可否を設定します
	 * @param canSimplex 片面のみによる印刷可否
	 */
	public void setCanSimplex(boolean canSimplex);

	/**
	 * ワークアンドバック印刷可否を設定します
	 * @param canWorkAndBack ワークアンドバック印刷可否
	 */
	public void setCanWorkAndBack(boolean canWorkAndBack);
	
	/**
	 * 用紙幅を設定します
	 * @param width 用紙幅
	 */
	public void setPaperWidth(double width);

	/**
	 * 用紙高さを設定します
	 * @param height 用紙高さ
	 */
	public void setPaperHeight(double height);

	/**
	 * 最大用紙高さを設定します
	 * @param max 最大高さ
	 */
	public void setPaperHeightMax(double max);

	/**
	 * 版幅を取得します
	 * @return 版幅
	 */
	public double getPlateWidht();

	/**
	 * 版長さを取得します
	 * @return 版長さ
	 */
	public double getPlateHeight();

	/**
	 * 最大版長さを取得します
	 * @return 最大版長さ
	 */
	public double getPlateHeightMax();

	/**
	 * 最小版長さを取得します
	 * @return 最小版長さ
	 */
	public double getPlateHeightMin();

	/**
	 * 最大版幅を取得します
	 * @return 最大版幅
	 */
	public double getPlateWidthMax();
	
	/**
	 * 最小版幅を取得します
	 * @return 最小版幅
	 */
	public double getPlateWidthMin();
	
	/**
	 * 版使い幅を設定します
	 * @param gripperWidth 版使い幅
	 */
	public void setPlateGripperWidth(double gripperWidth);
	
	/**
	 * 版使い幅を取得します
	 * @return 版使い幅
	 */
	public double getPlateGripperWidth();

	/**
	 * 用紙の不可領域を取得します
	 * @return 用紙の不可領域の配列
	 */
	public double[] getPaperInvalidArea();
	
	/**
	 * 初期クリープ量を取得します
	 * @return 初期クリープ量
	 */
	public double getInitialCreep();

	/**
	 * 使用可能な木目方向を取得します
	 * @return 使用可能な木目方向
	 */
	public GrainDirection getGrainDirection();

	/**
	 * 用紙の余白を設定します
	 * @param gripperWidth 用紙の余白
	 */
	public void setPaperGripperWidth(double gripperWidth);
	
	/**
	 * 用紙の余白を取得します
	 * @return 用紙の余白
	 */
	public double getPaperGripperWidth();
	
	/**
	 * 用紙サイズを設定します
	 * @param pageSize 用紙サイズ
	 */
	public void setPageSize(double[] pageSize);

	/**
	 * 用紙サイズを取得します
	 * @return 用紙サイズ
	 */
	public double[] getPageSize();
	
	/**
	 * 異種混合ページレイアウトの対応であるかを取得します
	 * @return 異種混合ページレイアウトの対応
	 */
	public Boolean isMixedPageSize();
	
	/**
	 * 綴じタイプを設定します
	 * @param bindingType 綴じタイプ
	 */
	public void setBindingType(ImpConst.BindingType bindingType);

	/**
	 * 綴じタイプを取得します
	 * @return 綴じタイプ
	 */
	public ImpConst.BindingType getBindingType();

	/**
	 * 綴じの位置を設定します
	 * @param bindingSide 綴じの位置
	 */
	public void setBindingSide(ImpConst.StichType bindingSide);

	/**
	 * 綴じの位置を取得します
	 * @return 綴じの位置
	 */
	public ImpConst.StichType getBindingSide();
	
	/**
	 * 総ページ数を設定します
	 * @param totalPage 総ページ数
	 */
	public void setPageNum(int totalPage);

	/**
	 * 総ページ数を取得します
	 * @return 総ページ数
	 */
	public int getPageNum();

	/**
	 * キャノンPOD機であるかを取得します
	 * @return キャノンPOD機であるか
	 */
	public boolean isCanonPOD();
	
	/**
	 * 粉体PODか否かを取得します
	 * 
	 * @return 粉体POD
	 */
	public boolean isTonnerPOD();

	/**
	 * フレキシブル可否の設定
	 * @param isFlexible フレキシブル可否
	 */
	public void setIsFlexible(boolean isFlexible);
	
	/**
	 * フレキシブル可否を取得します
	 * @return フレキシブル可否
	 */
	public boolean isFlexible();

	/**
	 * フレキシブル固定指定
	 * @param isFixedFlexible フレキシブル固定指定
	 */
	public void setIsFixedFlexible(boolean isFixedFlexible);
	
	/**
	 * フレキシブル固定指定を取得します
	 * @return フレキシブル固定指定
	 */
	public boolean isFixedFlexible();

	/**
	 * インクジェットPOD可否の設定
	 * @param isInkjetPOD インクジェットPOD可否
	 */
	public void setIsInkjetPOD(boolean isInkjetPOD);
	
	/**
	 * インクジェットPOD可否を取得します
	 * @return インクジェットPOD可否
	 */
	public boolean isInkjetPOD();

	/**
	 * 機種依存TIFFに変換対象か否かを取得します
	 * @return 機種依存TIFFに変換対象か否か
	 */
	public boolean isDotTiffProcess();
	
	/**
	 * 機種依存TIFFに変換対象か否かを設定します
	 * @param isDotTiffProcess 機種依存TIFFに変換対象か否か
	 */
	public void setIsDotTiffProcess(boolean isDotTiffProcess);
	
	/**
	 * CTP版対応の設定
	 * @param isSupportedCTP CTP版対応
	 */
	public void setIsSupportedCTP(boolean isSupportedCTP);
	
	/**
	 * CTP版対応を取得します
	 * @return CTP版対応
	 */
	public boolean isSupportedCTP();

	/**
	 * POD対応の設定
	 * @param isSupportedPOD POD対応
	 */
	public void setIsSupportedPOD(boolean isSupportedPOD);
	
	/**
	 * POD対応を取得します
	 * @return POD対応
	 */
	public boolean isSupportedPOD();
	
	/**
	 * 無装置対応の設定
	 * @param isSupportedNoDevice 無装置対応
	 */
	public void setIsSupportedNoDevice(boolean isSupportedNoDevice);
	
	/**
	 * 無装置対応を取得します
	 * @return 無装置対応
	 */
	public boolean isSupportedNoDevice();
	
	/**
	 * 可変ファイルであるかを取得します
	 * @return 可変ファイルであるか
	 */
	public boolean isVariable();
	
	/**
	 * 用紙の木目方向
	 */
	public enum GrainDirection{

		/** 長手方向 */
		LONG_EDGE("LongEdge"),

		/** 短辺方向 */
		SHORT_EDGE("ShortEdge");

		/**
		 * The string is the external form of the constant. GrainDirection.get matches it exactly,
		 * so changing it changes which inputs resolve.
		 */
		private GrainDirection(String str){
			mValue = str;
		}
		private String mValue;

		/**
		 * 値を取得します
		 * @return 値
		 */
		public String getValue(){
			return mValue;
		}

		/**
		 * 値の一致する列挙型要素を取得します
		 * @param value 値
		 * @return 該当する列挙型要素。ない場合は<code>null</code>
		 */
		public static GrainDirection get(String value){
			if(value != null){
				for (GrainDirection val : values()) {
					// The match is exact and case-sensitive: "LongEdge" gives LONG_EDGE but
					// "longedge" gives null. A null input also returns null, so callers must
					// handle a null result.
					if (val.getValue().equals(value)) {
						return val;
					}
				}
			}
			return null;
		}
	}
	
	/**
	 * メディアユニットタイプ
	 */
	public enum MediaUnit{
		/** 平判 */
		SHEET("Sheet"),
		/** 巻取り */
		ROLL("Roll"),
		/** 連帳 */
		CONTINUOUS("Continuous");

		/**
		 * MediaUnit has no lookup by value; the string is only exposed through getValue.
		 */
		private MediaUnit(String str){
			mValue = str;
		}
		private String mValue;

		/**
		 * 値を取得します
		 * @return 値
		 */
		public String getValue(){
			return mValue;
		}

	}
	
	/**
	 * 印刷開始位置
	 * ・左
	 * ・中央
	 * ・右
	 * の何れの箇所を基準に印刷を開始するかの指定
	 */
	public enum PrintOrigin{
		/** 左 */
		LEFT("Left"),
		/** 中央 */
		CENTER("Center"),
		/** 右 */
		RIGHT("Right");

		/**
		 * equals and get match these strings ignoring case, so two constants must not differ only
		 * by letter case.
		 */
		private PrintOrigin(String str){
			mValue = str;
		}
		private String mValue;

		/**
		 * 値を取得します
		 * @return 値
		 */
		public String getValue(){
			return mValue;
		}

		/**
		 * 値が一致するかチェックします
		 * @param	value 値
		 * @return	一致する場合true
		 */
		public boolean equals(String value){
			// Case-insensitive, so "center" matches CENTER. String.equalsIgnoreCase returns false
			// for null, so a null value never matches. This overload takes a String and leaves the
			// inherited enum equals untouched.
			return getValue().equalsIgnoreCase(value);
		}

		/**
		 * 値の一致する列挙型要素を取得します
		 * @param value 値
		 * @param defValue デフォルト値
		 * @return 該当する列挙型要素。ない場合はデフォルト値
		 */
		public static PrintOrigin get(String value, PrintOrigin defValue){
			// Unlike GrainDirection.get, matching ignores case, and a null or unknown value
			// returns defValue instead of null. For example, get("RIGHT", LEFT) gives RIGHT and
			// get("Top", LEFT) gives LEFT. defValue is returned as given, so passing null can
			// still yield null.
			if(value != null){
				for (PrintOrigin val : values()) {
					if (val.equals(value)) {
						return val;
					}
				}
			}
			return defValue;
		}
	}
}
