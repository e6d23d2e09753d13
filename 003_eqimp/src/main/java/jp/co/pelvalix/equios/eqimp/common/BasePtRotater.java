/*
 * Maps a base-point code from 0 to 8 to its relative position in a rectangle. It also maps the
 * code to the JDF PositionX and PositionY words for where that point ends up after the rectangle
 * turns counterclockwise by a multiple of 90 degrees.
 */
package jp.co.pelvalix.equios.eqimp.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 基準点種別（0：中央、1：中央上、2：中央下、3：左中央、4：右中央、5：左上、6：右上、7：左下、8：右下）と、
 * 矩形内の相対位置・JDFのPositionX/PositionYとの変換を行います。座標はy軸上向きです。
 */
public class BasePtRotater {

    /** 基準点種別ごとの相対位置（x, y）。0：左・下、0.5：中央、1：右・上 */
    private static final double[][] RATIO = {
        { 0.5, 0.5 }, { 0.5, 1.0 }, { 0.5, 0.0 }, { 0.0, 0.5 }, { 1.0, 0.5 },
        { 0.0, 1.0 }, { 1.0, 1.0 }, { 0.0, 0.0 }, { 1.0, 0.0 } };

    /**
     * 基準点種別を矩形内の相対位置に変換します。
     * @param entityKey 基準点種別（0～8）
     * @return 相対位置（0：左・下、0.5：中央、1：右・上）
     * @throws IllegalArgumentException 種別が0～8以外の場合
     */
    public static DoubleXyPair entityKeyToXyPair( int entityKey ) {
        // Codes outside 0 to RATIO.length - 1, negative ones included, are rejected before the
        // array is indexed.
        if ( entityKey < 0 || entityKey >= RATIO.length ) {
            throw new IllegalArgumentException( "Unknown base point type::" + entityKey );
        }
        return DoubleXyPair.valueOf( RATIO[entityKey] );
    }

    /**
     * 基準点を矩形とともに反時計回りに回転させた後の位置を、PositionX（Left/Center/Right）と
     * PositionY（Bottom/Center/Top）の順のリストで返します。
     * @param entityKey 基準点種別（0～8）
     * @param rotate 回転角度（0, 90, 180, 270）
     * @return [PositionX, PositionY]
     * @throws IllegalArgumentException 種別または角度が不正な場合
     */
    public List<String> entityKeyToPos( int entityKey, int rotate ) {
        final DoubleXyPair ratio = entityKeyToXyPair( entityKey );
        // 中心からのずれ（-1, 0, 1）を回転させる
        int dx = (int) Math.round( ratio.getX() * 2 ) - 1;
        int dy = (int) Math.round( ratio.getY() * 2 ) - 1;
        // rotate is checked by quarterTurns in this loop condition, so an unsupported angle throws
        // before any turn. Each quarter turn maps (dx, dy) to (-dy, dx), a 90 degree
        // counterclockwise turn with y up. For example, code 5 (top left) starts at (-1, 1) and at
        // 90 degrees becomes (-1, -1), which is Left and Bottom.
        for ( int i = 0; i < quarterTurns( rotate ); i++ ) {
            final int t = dx;
            dx = -dy;
            dy = t;
        }
        final List<String> pos = new ArrayList<String>();
        // Only the sign picks the word, and 0 means Center on either axis, so code 0 stays Center,
        // Center at every angle.
        pos.add( dx < 0 ? "Left" : ( dx > 0 ? "Right" : "Center" ) );
        pos.add( dy < 0 ? "Bottom" : ( dy > 0 ? "Top" : "Center" ) );
        return pos;
    }

    /**
     * Only the exact values 0, 90, 180 and 270 are accepted; 360 or -90 throw.
     */
    private static int quarterTurns( int rotate ) {
        switch ( rotate ) {
        case 0:
            return 0;
        case 90:
            return 1;
        case 180:
            return 2;
        case 270:
            return 3;
        default:
            throw new IllegalArgumentException( "Un Supported RotateDeg::" + rotate );
        }
    }
}
