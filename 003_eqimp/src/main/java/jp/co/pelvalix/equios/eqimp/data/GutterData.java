/*
 * Describes one gutter or fore edge of a page: its direction, its direction on the page, its type
 * and its group number. The nested enums map each choice to a fixed int code. EdgeItem codes are
 * column indexes into the int[] rows that GutterGroupInfo.setCommonLineList compares, where only
 * the DIRECTION, TYPE and GROUP columns decide whether two lines match. A new object starts as
 * GUTTER with group 0, with the direction given to the constructor and no page direction.
 */
package jp.co.pelvalix.equios.eqimp.data;

import java.io.Serializable;

/**
 * 
 * 大ページ情報をページの左綴じ形式のフォーマットで表現するためのデータクラス.<br>
 * 
 *
 */
public class GutterData implements Serializable{
	

	private static final long serialVersionUID = -8103758831093484837L;

	/**
	 * EDGEの方向・テーブル上の並びタイプ
	 */
	public static enum EdgeItem {
		
		/**
		 * ページX座標
		 */
		PAGE_X(0),
		
		/**
		 * ページY座標
		 */
		PAGE_Y(1),
		
		/**
		 * EDGEの方向
		 */
		DIRECTION(2),
			
		/**
		 * Gutter/ForeEdTypeの
		 */
		TYPE(3),
		
		/**
		 * Gutter情報の繋がりグループ
		 */
		GROUP(4);
		
		
		/* 並びの列挙 */
	    private int value = 0;

	    /**
	     * Each constant passes its fixed code here, and getValue hands it back for use as an array
	     * index.
	     */
	    private EdgeItem(int value) {
	    	this.value = value;
	    }

	    /**
	     * 対応する数値を取得する.
	     */
	    public int getValue() {
	    	return value;
	    }
	}
	
	/**
	 * GUTTER has code 0 and FORE_EDGE has code 1.
	 */
	public static enum EdgeType {
		
		/**
		 * Gutter
		 */
		GUTTER(0),
		
		/**
		 * ForeEdge
		 */
		FORE_EDGE(1);
		
		/* 並びの列挙 */
	    private int value = 0;

	    private EdgeType(int value) {
	    	this.value = value;
	    }

	    /**
	     * 対応する数値を取得する.
	     */
	    public int getValue() {
	    	return value;
	    }
	}
	
	/**
	 * Codes run clockwise from the top: TOP 0, RIGHT 1, BOTTOM 2, LEFT 3.
	 */
	public static enum EdgeDirection {
		
		/**
		 * 上ギャップ
		 */
		TOP(0),
		
		/**
		 * 右ギャップ
		 */
		RIGHT(1),
		
		/**
		 * 下ギャップ
		 */
		BOTTOM(2),
		
		/**
		 * 左ギャップ
		 */
		LEFT(3);
		
		/* 並びの列挙 */
	    private int value = 0;

	    private EdgeDirection(int value) {
	    	this.value = value;
	    }

	    /**
	     * 対応する数値を取得する.
	     */
	    public int getValue() {
	    	return value;
	    }
	}
	
	/**
	 * Has no int codes, unlike the enums above, so only the constant itself or its ordinal can
	 * identify it.
	 */
	public static enum EdgeDirectionToPage {
		/**
		 * ページ上ギャップ
		 */
		HEAD,
		
		/**
		 * ページ右ギャップ
		 */
		RIGHT,
		
		/**
		 * ページ下ギャップ
		 */
		BOTTOM,
		
		/**
		 * ページ左ギャップ
		 */
		LEFT
	}
	
	
	
	/**
	 * グループ番号
	 * 小ページを見開き仕上がり左綴じ形式にするために必要が
	 * 小ページグループのふに最終的にはふる
	 */
	private int mGroupNumber = 0;
	
	/**
	 * EDGEの方向番号
	 * EdgeDirectionの列挙を参照
	 */
	private EdgeDirection mEdgeDirection = null;
	
	/**
	 * Stays null until setDirectionToPage is called, because the constructor sets only the edge
	 * direction.
	 */
	private EdgeDirectionToPage mDirectionToPage = null;
	
	/**
	 * EDGEのタイプ
	 */
	private EdgeType mEdgeType = EdgeType.GUTTER;
	
	/**
	 * コストラクタ
	 */
	public GutterData(EdgeDirection direction) {
		// The direction is not checked, so a null argument leaves the edge with no direction.
		mEdgeDirection = direction;
	}
	
	/**
	 * グループ番号を取得.
	 */
	public int getGroupNumber() {
		return mGroupNumber;
	}
	
	/**
	 * グループ番号をセット.
	 */
	public void setGroupNumber(int groupno) {
		mGroupNumber = groupno;
	}
	
	/**
	 * EDGEの方向番号を取得.
	 */
	public EdgeDirection getEdgeDirection() {
		return mEdgeDirection;
	}
	
	/**
	 * EDGEの方向ナンバーをセット.
	 */
	public void setEdgeDirection(EdgeDirection direction) {
		mEdgeDirection = direction;
	}
	
	/**
	 * EDGEのタイプを取得.
	 */
	public EdgeType getEdgeType() {
		return mEdgeType;
	}
	
	/**
	 * EDGEのタイプをセット.
	 */
	public void setEdgeType(EdgeType type) {
		mEdgeType = type;
	}

	public EdgeDirectionToPage getDirectionToPage() {
		return mDirectionToPage;
	}

	public void setDirectionToPage(EdgeDirectionToPage directionToPage) {
		this.mDirectionToPage = directionToPage;
	}
}
