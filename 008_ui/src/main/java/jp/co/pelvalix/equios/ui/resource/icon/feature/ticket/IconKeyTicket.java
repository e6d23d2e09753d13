package jp.co.pelvalix.equios.ui.resource.icon.feature.ticket;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * テクニカルパネルTicketUIで利用されるアイコンを定義したインタフェース
 *
 */
public interface IconKeyTicket extends IconKeyCommon {

	/**
	 * テクニカルチケット用のカレントイメージパスを表す定数
	 */
	public static final String CURRENT_PATH
					= ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource() + "/icon/feature/ticket")
						+ System.getProperty("file.separator");

	/**
	 * InputBorderLine付Background
	 */
	public static final String WORKFLOW_BACKGROUND_126_24
					= IconKeyTicket.CURRENT_PATH + "workflow_background_126_24.png";
	/**
	 * Input Ticketアイコン
	 */
	public static final String TICKET_INPUT_54
					= IconKeyTicket.CURRENT_PATH + "ticket_input_54.png";
	/**
	 * Output Ticketアイコン
	 */
	public static final String TICKET_OUTPUT_54
					= IconKeyTicket.CURRENT_PATH + "ticket_output_54.png";
	/**
	 * BottomRightエリア,BottomLeftエリア 両方で使う
	 */
	public static final String DATAFLOW_ARROW_BTM1
					= IconKeyTicket.CURRENT_PATH + "dataflow_btm1.png";
	/**
	 * BottomRightエリア向け
	 */
	public static final String DATAFLOW_ARROW_BTM2
					= IconKeyTicket.CURRENT_PATH + "dataflow_btm2.png";
	/**
	 * BottomRightエリア向け
	 */
	public static final String DATAFLOW_ARROW_BTM3
					= IconKeyTicket.CURRENT_PATH + "dataflow_btm3.png";
	/**
	 * BottomRightエリア 両方で使う
	 */
	public static final String DATAFLOW_ARROW_BTM4
					= IconKeyTicket.CURRENT_PATH + "dataflow_btm4.png";
	/**
	 * RightSideエリア
	 */
	public static final String DATAFLOW_ARROW_MID1
					= IconKeyTicket.CURRENT_PATH + "dataflow_mid1.png";
	/**
	 * Top,TopRight,TopLeft 全てで使う
	 */
	public static final String DATAFLOW_ARROW_TOP1
					= IconKeyTicket.CURRENT_PATH + "dataflow_top1.png";
	/**
	 * TopRight,TopLeft両方で使う
	 */
	public static final String DATAFLOW_ARROW_TOP2
					= IconKeyTicket.CURRENT_PATH + "dataflow_top2.png";
	/**
	 * TopRight向け
	 */
	public static final String DATAFLOW_ARROW_TOP3
					= IconKeyTicket.CURRENT_PATH + "dataflow_top3.png";
	/**
	 * TopRight向け
	 */
	public static final String DATAFLOW_ARROW_TOP4
					= IconKeyTicket.CURRENT_PATH + "dataflow_top4.png";
	/**
	 * PriorityDown
	 */
	public static final String PRIORITY_DOWN_21
					= IconKeyTicket.CURRENT_PATH + "priority_down_21.png";
	/**
	 * PriorityDown Pressed
	 */
	public static final String PRIORITY_DOWN_PRS_21
					= IconKeyTicket.CURRENT_PATH + "priority_down_pressed_21.png";
	/**
	 * PriorityDown Disabled
	 */
	public static final String PRIORITY_DOWN_DIS_21
					= IconKeyTicket.CURRENT_PATH + "priority_down_disabled_21.png";
	/**
	 * PriorityLowest
	 */
	public static final String PRIORITY_LOWEST_21
					= IconKeyTicket.CURRENT_PATH + "priority_lowest_21.png";
	/**
	 * PriorityLowest Pressed
	 */
	public static final String PRIORITY_LOWEST_PRS_21
					= IconKeyTicket.CURRENT_PATH + "priority_lowest_pressed_21.png";
	/**
	 * PriorityLowest Disabled
	 */
	public static final String PRIORITY_LOWEST_DIS_21
					= IconKeyTicket.CURRENT_PATH + "priority_lowest_disabled_21.png";
	/**
	 * PriorityUp
	 */
	public static final String PRIORITY_UP_21
					= IconKeyTicket.CURRENT_PATH + "priority_up_21.png";
	/**
	 * PriorityUp Pressed
	 */
	public static final String PRIORITY_UP_PRS_21
					= IconKeyTicket.CURRENT_PATH + "priority_up_pressed_21.png";
	/**
	 * PriorityUp Disabled
	 */
	public static final String PRIORITY_UP_DIS_21
					= IconKeyTicket.CURRENT_PATH + "priority_up_disabled_21.png";
	/**
	 * PriorityHigest
	 */
	public static final String PRIORITY_HIGHEST_21
					= IconKeyTicket.CURRENT_PATH + "priority_highest_21.png";
	/**
	 * PriorityHigest Pressed
	 */
	public static final String PRIORITY_HIGHEST_PRS_21
					= IconKeyTicket.CURRENT_PATH + "priority_highest_pressed_21.png";
	/**
	 * PriorityHigest Disabled
	 */
	public static final String PRIORITY_HIGHEST_DIS_21
					= IconKeyTicket.CURRENT_PATH + "priority_highest_disabled_21.png";

}
