/*
 * Gathers layout details for an ImpJDF ticket from one sheet and its imposition document: the
 * layout sheet number, the back flag, the paper size, and the direction and work style, stored as
 * enum name strings. initialize fills the fields and returns an error type for invalid data rather
 * than throwing. The getters read those fields, which remain unset until initialize has run.
 */
package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.anyjdf.output.ImpJDFUtil;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.SheetOutParam;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;

/**
  * [内部用] 出力インターフェース用のレイアウト情報
  *
  */
public class LayoutInfo_forIJTicket_Impl implements LayoutInfo_forIJTicket {

	 // ImpJDFがもっている台紙レイアウトNo
	private int	m_LayoutNo; 

	// 表裏区分 	false：表 true：裏
	private boolean	m_IsBack;		
	// 用紙サイズ
	private Point2D.Double	m_PaperPoint2DSize;	
	// 天地方向
	private String					m_DirectionStyle;	
	// 作業スタイル
	private String					m_WorkStyle;
	
	
	public OutputJDFErrorType initialize(SheetOutParam _sheetOutParam,ImpositionDocument _impositionDocument) throws Exception  {
		
		// Missing inputs are reported as an error rather than as a thrown exception.
		if(_sheetOutParam == null || _impositionDocument == null){
			return OutputJDFErrorType.CREATE_JDF_INFO_ERROR;
		}
		
		_sheetOutParam.getSurfaceOutParam();
		
		// 先頭の面のみを処理する
		for(int i=0;i<1;i++){
			m_LayoutNo = _sheetOutParam.getLayoutSheetNo();
		
			// 台紙情報
			Paper paper = (Paper)ImpJDFUtil.getPressSurface(m_LayoutNo, m_IsBack,_impositionDocument).getNodePaper();
			// 用紙サイズ
			m_PaperPoint2DSize = paper.getAttSize();
			
			if(m_PaperPoint2DSize == null){
				return OutputJDFErrorType.CREATE_JDF_INFO_ERROR;
			}
			
			// 天地方向 ( 紙サイズ方向 )
			int direction = paper.getDirection();
			// Paper direction 0 maps to ShortEdge and 1 to LongEdge; any other value is an error.
			if(direction == 0){	// 短編
				m_DirectionStyle = DirectionStyle.ShortEdge.toString();
			}else if(direction == 1){	// 長編
				m_DirectionStyle = DirectionStyle.LongEdge.toString();
			}else{
				return OutputJDFErrorType.CREATE_JDF_INFO_ERROR;	// 天地エラー
			}
			
			PressLayout pressLayout = null;
			
			// 先頭のレイアウトのみを処理する
			for(int j=0;j<1;j++){
				ImpositionLayout impositionLayout = _impositionDocument.getLayout(j);

				// If the first layout is not a PressLayout, work style and back flag keep their
				// defaults of null and false, and initialize still reports success.
				if(impositionLayout instanceof PressLayout){
					pressLayout = (PressLayout)impositionLayout;
					
					String workStyle = "";
					workStyle = pressLayout.getAttWorkStyle();
					
					m_IsBack = pressLayout.getAttIsBackCreated();
					
					// 片面または裏面なしの場合は片面表
					if(workStyle.equals(DSStrippingEnum.enumWorkStyle.SIMPLEX.getValue()) || !pressLayout.getAttIsBackCreated()){
						// A missing back side overrides the stated style, e.g. PERFECTING with no
						// back created gives OneSidedFront; further down, an empty style counts as
						// work-and-back.
						m_WorkStyle = WorkStyle.OneSidedFront.toString();
					}else if(workStyle.equals(DSStrippingEnum.enumWorkStyle.PERFECTING.getValue())){
						m_WorkStyle = WorkStyle.TwoSidedFlipX.toString();
					}else if(workStyle.equals(DSStrippingEnum.enumWorkStyle.WORK_AND_BACK.getValue()) || workStyle.equals("")){
						m_WorkStyle = WorkStyle.TwoSidedFlipY.toString();
					}else{
						return OutputJDFErrorType.CREATE_JDF_INFO_ERROR;	// 作業スタイルエラー
					}
				}
			}
			
		}

		return OutputJDFErrorType.CREATE_JDF_INFO_COMPLETE;	// 正常終了
		
	}

	// レイアウト情報作成結果
	public enum OutputJDFErrorType {
		
		CREATE_JDF_INFO_ERROR,		// 作成エラー
		
		CREATE_JDF_INFO_COMPLETE	// 正常終了
		
	};	
	
	/**
	 * 用紙サイズを取得
	 */
	public Point2D.Double getPaperSize() {
		return m_PaperPoint2DSize;
	}

	public int getLayoutNo() {
		return m_LayoutNo;
	}

	public boolean getIsBack() {
		return m_IsBack;
	}

	public String getDirectionStyle() {
		return m_DirectionStyle;
	}

	public String getWorkStyle() {
		return m_WorkStyle;
	}
	
}
