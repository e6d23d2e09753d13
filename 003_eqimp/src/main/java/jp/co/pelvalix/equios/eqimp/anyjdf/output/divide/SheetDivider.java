/*
 * Decides whether a press sheet surface is laid out for divided output and, if it is, splits it
 * into parts and reports divide problems as events. Both constructors record the LayoutProcess
 * usage and the divide method, and they keep front and back surface info only when the usage is
 * DividedOutput. init() parses those surfaces. When the front surface can be divided, init()
 * replaces the default single NO_DIVIDE part with one DividePart per division cell, and every part
 * shares the fold-space divide line. getEventInfoList() reads the same front surface to add events
 * to the list it returns.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output.divide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.imposition.jdf2pjtf.convertcore.TilingMethod;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.ImpJDFEvent;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.ImpJDFUtil;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * シート分割後のイベント情報、部品情報、への切り替え役。
 */
public class SheetDivider {
	
	// プロパティ
	/** ソース(指定)の分割幅・分割数 */
    private TilingMethod mSrcDivideType = TilingMethod.METHOD_NONE;
    /** 計算後の分割線(折の座標系) */
    private IntXyPair mFinalDividedLine_Fold;
    /** 基本情報(表面) */
    private BasicSurface mFront;
    /** 基本情報(裏面) */
    private BasicSurface mBack;
    
    /** 部品リスト 詳細は DividePart */
    private List<DividePart> mDivideParts = new ArrayList<DividePart>(Arrays.asList(DividePart.NO_DIVIDE));
    /** LayoutProcess@Usage の値 */
    private String mLayoutProcessUsage;
    /** イベント情報リスト(詳細はImpJDFEvent) */
    private List<ImpJDFEvent> mImpJDFEvent = new ArrayList<ImpJDFEvent>();
    /** イベントに渡すシート番号 */
    private int mSheetNo = -1;

	/**
	 * Fetches the front and back press surfaces for the surface index only for divided output;
	 * otherwise mFront and mBack stay null and every later method takes its non-divided path.
	 */
	public SheetDivider(ImpositionDocument xmlDocument, int sheetIndex, int surfaceIndex, String layoutProcessUsage, TilingMethod srcDivideType) {
    	
		mSheetNo = sheetIndex;
    	mLayoutProcessUsage = layoutProcessUsage;
        // A null divide method becomes METHOD_NONE, so later equals and numberUp calls on it never
        // dereference null.
        mSrcDivideType = (srcDivideType == null ? TilingMethod.METHOD_NONE : srcDivideType);
        
        if (isDividedLayout()) {
            PressSurface frontSurface = ImpJDFUtil.getPressSurface(surfaceIndex, false, xmlDocument);
            mFront = new BasicSurface(frontSurface);

            // 裏刷版
            PressSurface backSurface = ImpJDFUtil.getPressSurface(surfaceIndex, true, xmlDocument);
            // A back surface is kept only when it exists and has a fold layout; otherwise mBack
            // stays null and init and each DividePart receive null for the back.
            if(backSurface != null && backSurface.getNodeFoldLayout() != null) {
                mBack = new BasicSurface(backSurface);
            }
        }
        
    }
	/** 
	 * コンストラクタ
	 * @param mFront 刷版面の基本情報
	 * @param mBack 裏面の基本情報
	 * @param mLayoutProcessUsage LayoutProcess@Usage の値
	 * @param mSrcDivideType 指定の分割方法
	 */
	public SheetDivider(BasicSurface mFront, BasicSurface mBack, String mLayoutProcessUsage, TilingMethod mSrcDivideType) {
		// This constructor leaves mSheetNo at its initial -1, so any event it raises carries "-1"
		// as the sheet number.
		this.mLayoutProcessUsage = mLayoutProcessUsage;
        this.mSrcDivideType 	 = (mSrcDivideType == null ? TilingMethod.METHOD_NONE : mSrcDivideType);
        
        if (isDividedLayout()) {
            this.mFront 		 = mFront;
            this.mBack			 = mBack;
            
        }
	}
	
    /**
     * Must run before getDivideParts and getFinalDividedLine_Fold give divided results; without
     * divided output, or when the front cannot divide, the list keeps its single NO_DIVIDE entry
     * and the fold line stays null.
     */
    public void init() throws Exception {
        if (!isDividedLayout()) {
            // 分割出力でない場合は何もせず終了する
            return;
        }
        
        // 基本情報を作成
        mFront.parse();
        if(mBack != null) {
            mBack.parse();
        }
        
        if(mFront.canDivide()) {
            IntXyPair divide = mFront.finalDivideLine(mSrcDivideType);
            IntXyPair divideNum = mFront.finalDivideNumber(mSrcDivideType);
            // The surface-space divide line is converted to fold coordinates once, and that same
            // object is handed to every part.
            mFinalDividedLine_Fold = mFront.convertDivideLine_SurfToFold(divide);
            
            // 分割数分の部品を作成する
            mDivideParts.clear();
            // Parts are added x-major: a 2 by 2 division gives (0,0), (0,1), (1,0), (1,1); a zero
            // count on either axis leaves the list empty because it was cleared first.
            for (int xDivideIdx = 0; xDivideIdx < divideNum.getX(); xDivideIdx++) {
                for (int yDivideIdx = 0; yDivideIdx < divideNum.getY(); yDivideIdx++) {
                    IntXyPair nUpDivideIndex = new IntXyPair(xDivideIdx, yDivideIdx);
                    
                    DividePart divDoc = new DividePart(nUpDivideIndex,
                            mFinalDividedLine_Fold, mFront, mBack);
                    // Each part is initialised before it is added, so an exception from it
                    // propagates out with the earlier parts already in the list.
                    divDoc.init();
                    mDivideParts.add(divDoc);
                }
            }

        } 
        
    }
    /** イベント情報を取得する
     * @return イベント情報リスト
     */
    public List<ImpJDFEvent> getEventInfoList () {
        // Without divided output mFront is null, so the list is returned untouched.
        if (!isDividedLayout()) {
            // 通常ロジック
            return mImpJDFEvent;
        } else{
        
        // Events are appended to the list the object keeps, so each call adds its events again to
        // that same list.
        if (mFront.canDivide()) {
            IntXyPair nUpNumber = mFront.getNumberUp();
            // The divide line is compared with the number up on each axis: for a 2-up method with
            // 4 up across, an X of 0 or 4 lies on an edge and adds DIVIDE_X_FAILED, while an X of
            // 2 adds nothing.
            IntXyPair dividedLine = mFront.getFinalDivideLine();
            
        
            
            // 2分割指定だが分割線が端にある場合は分割失敗
            if (mSrcDivideType.numberUp().getX() == 2 && (0 == dividedLine.getX() || dividedLine.getX() == nUpNumber.getX())) {
                String[] params = { Integer.toString(mSheetNo) };
                mImpJDFEvent.add(new ImpJDFEvent(ImpJDFEvent.Type.DIVIDE_X_FAILED, params));
                LoggerHolder.getLogger().verbose(new LogMessage("Register Event::DIVIDE_X_FAILED.", "init", getClass().getName()));
            
            }
            // Same edge test on the Y axis; the X and Y checks are independent, so one call can
            // add both events.
            if (mSrcDivideType.numberUp().getY() == 2 && (0 == dividedLine.getY() || dividedLine.getY() == nUpNumber.getY())) {
                String[] params = { Integer.toString(mSheetNo) };
                mImpJDFEvent.add(new ImpJDFEvent(ImpJDFEvent.Type.DIVIDE_Y_FAILED, params));
                LoggerHolder.getLogger().verbose(new LogMessage("Register Event::DIVIDE_Y_FAILED.", "init", getClass().getName()));
                            
            }
            
            // イベント: マスク折線が見つからない
            if(mFront.getOrgFoldDividedLine() == null) {
                String[] params = { Integer.toString(mSheetNo) };
                mImpJDFEvent.add(new ImpJDFEvent(ImpJDFEvent.Type.NOT_FOUND_DIVIDE_LINE, params));
                LoggerHolder.getLogger().verbose(new LogMessage("Register Event::NOT_FOUND_DIVIDE_LINE.", "init", getClass().getName()));

                }
        } else {
            // 想定外だがエラーにせず、イベントのみ発生させる
            if (!mSrcDivideType.equals(TilingMethod.METHOD_NONE)) {
                // Reached only when the front cannot divide yet a method other than METHOD_NONE
                // was asked for; POD surfaces get PRINT_TYPE_IS_POD and all others get
                // MULTI_FOLD_ON_SURFACE, while METHOD_NONE adds no event.
                if (mFront.isPOD()) {
                    String[] params = { Integer.toString(mSheetNo) };
                    mImpJDFEvent.add(new ImpJDFEvent(ImpJDFEvent.Type.PRINT_TYPE_IS_POD, params));
                    LoggerHolder.getLogger().verbose(new LogMessage("Register Event::PRINT_TYPE_IS_POD.", "init", getClass().getName()));

                } else {
                    // 刷版面上に複数の折が混在している
                    String[] params = { Integer.toString(mSheetNo) };
                    mImpJDFEvent.add(new ImpJDFEvent(ImpJDFEvent.Type.MULTI_FOLD_ON_SURFACE, params));
                    LoggerHolder.getLogger().verbose(new LogMessage("Register Event::MULTI_FOLD_ON_SURFACE.", "init", getClass().getName()));
                }
            }
        }
        return mImpJDFEvent;
        }
    }
    /** 分割部品情報
     * @return 分割部品を格納したリスト
     */
    public List<DividePart> getDivideParts() {
        return mDivideParts;
    }
    
    /**
     * @return LayoutProcess@Usageが"DividedOutput"である場合にTrue
     */
    public boolean isDividedLayout() {
        // The constant comes first, so a null usage yields false instead of throwing.
        return "DividedOutput".equals(mLayoutProcessUsage);
    }
    
    /**
     * Null until init has run on a front surface that can divide.
     */
    public IntXyPair getFinalDividedLine_Fold() {
        return mFinalDividedLine_Fold;
    }
    
}
