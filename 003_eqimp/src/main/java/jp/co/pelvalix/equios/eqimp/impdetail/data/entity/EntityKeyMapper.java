package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.EntityKeys;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * Entity用 Keyマッパー<br>
 * 今の所リソースからのPropertyのみ対応<br>
 * 
 */
public class EntityKeyMapper {

    /**
     * 単位を互換のkeyに変換<br>
     * 
     * @param umstr
     *            m、mm
     * @return int 互換用ID
     */
    public static int convertUnit(String umstr) {
        // An unmatched string gives -1. Registered keys must be numeric, since getItemKeyIntValue
        // parses them. The Integer round trip leaves the value unchanged.
        return Integer.valueOf(
                SystemManager.getEntityKeyResource().getItemKeyIntValue(
                        EntityKeyResource.TYPE_UNIT, umstr))
                .intValue();
    }

    /**
     * 単位を文字列に変換<br>
     * 
     * @param unit
     *            キー
     * @return 文字列
     */
    public static String convertUnit(int unit) {
        // Int overloads look the key up as a boxed Integer. They only find entries registered with
        // Integer keys, and a type registered with String keys such as "0" returns null.
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_UNIT, unit);
    }

    /**
     * グリッパーを互換のkeyに変換<br>
     * 
     * @param gripper
     *            ln、sn、...
     * @return int 互換用ID
     */
    public static int convertGripper(String gripper) {
        // Returns -1 when the text matches no registered gripper direction.
        return Integer.valueOf(
                SystemManager.getEntityKeyResource().getItemKeyIntValue(
                        EntityKeyResource.TYPE_GRIPPER_DIRECTION, gripper))
                .intValue();
    }

    /**
     * グリッパーを文字列に変換<br>
     * 
     * @param gripper
     *            キー
     * @return 文字列
     */
    public static String convertGripper(int gripper) {
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_GRIPPER_DIRECTION, gripper);
    }

    /**
     * 基点を互換のkeyに変換<br>
     * 
     * @param origin
     *            LT、LB、..
     * @return int 互換用ID
     */
    public static int convertOrigin(String origin) {
        // Returns -1 when the text matches no registered origin.
        return Integer.valueOf(
                SystemManager.getEntityKeyResource().getItemKeyIntValue(
                        EntityKeyResource.TYPE_ORIGIN, origin)).intValue();
    }

    /**
     * 基点を文字列に変換<br>
     * 
     * @param origin
     *            キー
     * @return 文字列
     */
    public static String convertOrigin(int origin) {
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_ORIGIN, origin);
    }

    /**
     * 用紙サイズを互換のkeyに変換<br>
     * 
     * @param paperType
     *            用紙サイズ枚種類
     * @return int リストID
     */
    public static int convertPaperType(String paperType) {
        return Integer.valueOf(
                SystemManager.getEntityKeyResource().getItemKeyIntValue(
                        EntityKeyResource.TYPE_PAPER_TYPE, paperType))
                .intValue();
    }

    /**
     * 用紙サイズを文字列に変換<br>
     * 
     * @param resourceKey
     *            キー
     * @return 文字列
     */
    public static String convertPaperType(int resourceKey) {
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_PAPER_TYPE, resourceKey);
    }

    /**
     * 用紙方向を互換のkeyに変換<br>
     * 
     * @param paperDirection
     *            用紙方向
     * @return int リストID
     */
    public static int convertPaperDirection(String paperDirection) {
        return Integer.valueOf(
                SystemManager.getEntityKeyResource().getItemKeyIntValue(
                        EntityKeyResource.TYPE_PAPER_DIRECTION, paperDirection))
                .intValue();
    }

    /**
     * 用紙方向を文字列に変換<br>
     * 
     * @param resourceKey
     *            キー
     * @return 文字列
     */
    public static String convertPaperDirection(int resourceKey) {
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_PAPER_DIRECTION, resourceKey);
    }

    /**
     * リンクする・しないを判定<br>
     * 
     * @param link
     *            リンクする・しない
     * @return boolean リンクする場合true（nullの場合もtrue）
     */
    public static boolean convertIsConnect(String link) {
        // A null value counts as linked, the opposite of convertMovable, which treats null as not
        // movable.
        if (link == null) {
            return true;
        }
        // Key 0 holds the linked text. Any other string, including one not registered at all,
        // means not linked.
        return JFWUtil.isEqual(link,SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_LINK, 0));
    }

    /**
     * リンクする・しないを文字列に変換<br>
     * 
     * @param isLink
     *            ture or false
     * @return 文字列
     */
    public static String convertIsConnect(boolean isLink) {
        // true maps to key 0 and false to key 1, so convertIsConnect(String) reads the result back
        // as the same boolean.
        int resourceKey = isLink ? 0
                : 1;
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_LINK, resourceKey);
    }

    /**
     * 移動OK・NGを判定<br>
     * 
     * @param move
     *            移動OK・NG
     * @return boolean 移動OKの場合true
     */
    public static boolean convertMovable(String move) {
        // A null value counts as not movable.
        if (move == null) {
            return false;
        }
        // Key 0 holds the movable text. Any other string means not movable.
        return JFWUtil.isEqual(move,SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_MOVE, 0));
    }

    /**
     * 移動OK・NGを文字列に変換<br>
     * 
     * @param isMove
     *            ture or false
     * @return 文字列
     */
    public static String convertMovable(boolean isMove) {
        // true maps to key 0, matching the test in convertMovable(String).
        int resourceKey = isMove ? 0
                : 1;
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_MOVE, resourceKey);
    }

    /**
     * 基準オブジェクトを互換のkeyに変換<br>
     * 
     * @param baseObj
     *            基準オブジェクト
     * @return int リストID
     */
    public static int convertParentObjectType(String baseObj) {
        // Returns -1 when baseObj matches no registered text.
        return SystemManager.getEntityKeyResource().getItemKeyIntValue(
                EntityKeyResource.TYPE_LAYOUT_ORIGIN_OBJECT, baseObj);
    }

    /**
     * 基準オブジェクトを文字列に変換<br>
     * 
     * @param resourceKey
     *            キー
     * @return 文字列
     */
    public static String convertParentObjectType(int resourceKey) {
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_LAYOUT_ORIGIN_OBJECT, resourceKey);
    }

    /**
     * レジマークの種類を文字列に変換<br>
     * 
     * @param registMarkKey
     *            キー
     * @return 文字列
     */
    public static String convertRegisterMarkType(int registMarkKey) {
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_REGISTER_MARK_TYPE, registMarkKey);
    }

    /**
     * ミラーのあり・なしを互換のkeyに変換<br>
     * 
     * @param mirr
     *            あり・なし
     * @return int
     */
    public static int convertMirror(String mirr) {
        return SystemManager.getEntityKeyResource().getItemKeyIntValue(
                EntityKeyResource.TYPE_MIRROR, mirr);
    }

    /**
     * ミラーのあり・なしを互換のkeyに変換<br>
     * 
     * @param mirr
     *            あり・なし
     * @return boolean
     */
    public static boolean isMirrorON(String mirr) {
        // Key 0 means mirror on. An unregistered string gives -1 and therefore false.
        return EntityKeyMapper.convertMirror(mirr) == 0;
    }

    /**
     * ミラーのあり・なしを互換のkeyから文字列に変換<br>
     * 
     * @param mirrKey
     *            int
     * @return String
     */
    public static String convertMirror(int mirrKey) {
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_MIRROR, mirrKey);
    }

    /**
     * ミラーのあり・なしを互換のkeyに変換<br>
     * 
     * @param mirr
     *            boolean
     * @return 文字列
     */
    public static String convertBoolValueToMirror(boolean mirr) {
        // true maps to key 0, so isMirrorON on the returned text gives true again.
        int mirrKey = mirr ? 0
                : 1;
        return EntityKeyMapper.convertMirror(mirrKey);
    }

    /**
     * ミラー軸のX・Yを互換のkeyに変換<br>
     * 
     * @param axis
     *            軸X・Y
     * @return int リストID
     */
    public static int convertMirrorAxis(String axis) {
        return SystemManager.getEntityKeyResource().getItemKeyIntValue(
                EntityKeyResource.TYPE_MIRROR_AXIS, axis);
    }

    /**
     * ミラー軸のX・Yを互換のkeyに変換<br>
     * 
     * @param axis
     *            axis X・Y
     * @return boolean
     */
    public static boolean isAxisX(String axis) {
        // Key 0 is the X axis. Key 1 and an unregistered string (-1) both give false.
        return EntityKeyMapper.convertMirrorAxis(axis) == 0;
    }

    /**
     * ミラー軸のX・Yを互換のkeyから文字列に変換<br>
     * 
     * @param axisKey
     *            int
     * @return String
     */
    public static String convertMirrorAxis(int axisKey) {
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_MIRROR_AXIS, axisKey);
    }

    /**
     * ミラー軸のX・Yを文字列に変換<br>
     * 
     * @param axisX
     *            X軸ならtrue
     * @return 文字列
     */
    public static String convertBoolValueToMirrorAxis(boolean axisX) {
        int axisKey = axisX ? 0
                : 1;
        return EntityKeyMapper.convertMirrorAxis(axisKey);
    }

    /**
     * グリッパオミットを互換のkeyに変換<br>
     * 
     * @param key
     *            グリッパオミット
     * @return int リストID
     */
    public static int convertExcludeGripper(String key) {
        return SystemManager.getEntityKeyResource().getItemKeyIntValue(
                EntityKeyResource.TYPE_EXCLUDE_GRIPPER, key);
    }

    /**
     * グリッパオミットを互換のkeyから文字列に変換<br>
     * 
     * @param axisKey
     *            int
     * @return String
     */
    public static String convertExcludeGripper(int axisKey) {
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_EXCLUDE_GRIPPER, axisKey);
    }

    /**
     * グリッパのあり・なしを互換のkeyに変換<br>
     * 
     * @param axis
     *            あり・なし
     * @return boolean
     */
    public static boolean isExcludeGripper(String axis) {
        // Key 1 means excluded and key 0 included. An unregistered string (-1) makes both
        // isExcludeGripper and isIncludeGripper false.
        return EntityKeyMapper.convertExcludeGripper(axis) == 1;
    }

    /**
     * グリッパのあり・なしを互換のkeyに変換<br>
     * 
     * @param axis
     *            あり・なし
     * @return boolean
     */
    public static boolean isIncludeGripper(String axis) {
        return EntityKeyMapper.convertExcludeGripper(axis) == 0;
    }

    /**
     * 無効領域を互換のkeyに変換<br>
     * 
     * @param key
     *            無効領域
     * @return int リストID
     */
    public static int convertExcludeInvalidArea(String key) {
        return SystemManager.getEntityKeyResource().getItemKeyIntValue(
                EntityKeyResource.TYPE_EXCLUDE_INVALID_AREA, key);
    }

    /**
     * 無効領域のあり・なしを互換のkeyから文字列に変換<br>
     * 
     * @param axisKey
     *            int
     * @return String
     */
    public static String convertExcludeInvalidArea(int axisKey) {
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_EXCLUDE_INVALID_AREA, axisKey);
    }

    /**
     * 無効領域を互換のkeyに変換<br>
     * 
     * @param axis
     *            あり・なし
     * @return boolean
     */
    public static boolean isExcludeInvalidArea(String axis) {
        // Key 1 means the invalid area is excluded. Any other result, including -1, gives false.
        return EntityKeyMapper.convertExcludeInvalidArea(axis) == 1;
    }

    /**
     * 用紙をクリップするを互換のkeyに変換<br>
     * 
     * @param key
     *            用紙をクリップする
     * @return int リストID
     */
    public static int convertAutoClip(String key) {
        return SystemManager.getEntityKeyResource().getItemKeyIntValue(
                EntityKeyResource.TYPE_AUTO_CLIP, key);
    }

    /**
     * 用紙をクリップするを互換のkeyに変換<br>
     * 
     * @param axis
     *            あり・なし
     * @return boolean
     */
    public static boolean isAutoClipON(String axis) {
        // This type uses the reverse of the mirror and link convention: key 1 means on.
        return EntityKeyMapper.convertAutoClip(axis) == 1;
    }

    /**
     * 用紙をクリップするを互換のkeyから文字列に変換<br>
     * 
     * @param axisKey
     *            int
     * @return String
     */
    public static String convertAutoClip(int axisKey) {
        // Picks by position in registration order, not by key. Key 1 gives the second value and
        // every other key the first. Key 1 with fewer than two registered values throws
        // ArrayIndexOutOfBoundsException.
        String[] values = SystemManager.getEntityKeyResource().getItemValues(
                EntityKeyResource.TYPE_AUTO_CLIP);
        if (values == null) {
            return null;
        }
        int valueIndex = axisKey == 1 ? 1
                : 0;
        return values[valueIndex];
    }

    /**
     * 用紙をクリップするを互換のkeyに変換<br>
     * 
     * @param isAutoClip
     *            あり・なし
     * @return 文字列
     */
    public static String convertBoolValueToAutoClip(boolean isAutoClip) {
        // true becomes 1, which selects the second registered value.
        int axisKey = isAutoClip ? 1
                : 0;
        return EntityKeyMapper.convertAutoClip(axisKey);
    }

    /**
     * スポットカラーを互換のkeyに変換<br>
     * 
     * @param spot
     *            スポットカラー更新
     * @return int
     */
    public static int convertSpotColor(String spot) {
        return SystemManager.getEntityKeyResource().getItemKeyIntValue(
                EntityKeyResource.TYPE_SPOT_COLOR, spot);
    }

    /**
     * スポットカラーを互換のkeyに変換<br>
     * 
     * @param spot
     *            スポットカラー更新
     * @return boolean
     */
    public static boolean isSpotColor(String spot) {
        // Key 0 means the spot colour update is on.
        return EntityKeyMapper.convertSpotColor(spot) == 0;
    }

    /**
     * スポットカラーを互換のkeyから文字列に変換<br>
     * 
     * @param spotColorkey
     *            int
     * @return String
     */
    public static String convertSpotColor(int spotColorkey) {
        String[] values = SystemManager.getEntityKeyResource().getItemValues(
                EntityKeyResource.TYPE_SPOT_COLOR);
        if (values == null) {
            return null;
        }
        // Key 0 gives the first registered value. Any other key, including -1, gives the second,
        // which must then exist.
        int valueIndex = spotColorkey == 0 ? 0
                : 1;
        return values[valueIndex];
    }

    /**
     * スポットカラーを互換のkeyに変換<br>
     * 
     * @param spotColor
     *            スポットカラー更新する・しない
     * @return 文字列
     */
    public static String convertBoolValueToSpotColor(boolean spotColor) {
        // true maps to 0, so isSpotColor on the returned text gives true.
        int spotColorKey = spotColor ? 0
                : 1;
        return EntityKeyMapper.convertSpotColor(spotColorKey);
    }

    /**
     * ドットゲイン補正を互換のkeyに変換<br>
     * 
     * @param dotgain
     *            ドットゲイン補正
     * @return int
     */
    public static int convertDotGain(String dotgain) {
        return SystemManager.getEntityKeyResource().getItemKeyIntValue(
                EntityKeyResource.TYPE_DOT_GAIN, dotgain);
    }

    /**
     * ドットゲイン補正を互換のkeyに変換<br>
     * 
     * @param dotgain
     *            ドットゲイン補正
     * @return boolean
     */
    public static boolean isValidOfDotGain(String dotgain) {
        // Key 0 means dot gain correction is on.
        return EntityKeyMapper.convertDotGain(dotgain) == 0;
    }

    /**
     * ドットゲイン補正を互換のkeyから文字列に変換<br>
     * 
     * @param dotgainkey
     *            int
     * @return String
     */
    public static String convertDotGain(int dotgainkey) {
        String[] values = SystemManager.getEntityKeyResource().getItemValues(
                EntityKeyResource.TYPE_DOT_GAIN);
        if (values == null) {
            return null;
        }
        // Position-based like convertSpotColor(int). Any key other than 0 needs a second
        // registered value.
        int valueIndex = dotgainkey == 0 ? 0
                : 1;
        return values[valueIndex];
    }

    /**
     * ドットゲイン補正を互換のkeyに変換<br>
     * 
     * @param dotgain
     *            ドットゲイン補正有効・無効
     * @return 文字列
     */
    public static String convertBoolValueToDotGain(boolean dotgain) {
        // true maps to 0, so isValidOfDotGain on the returned text gives true.
        int dotgainKey = dotgain ? 0
                : 1;
        return EntityKeyMapper.convertDotGain(dotgainKey);
    }

    /**
     * PropertyInfo用データ作成(マージン用)
     *
     * @param b
     *            String[]
     * @return String
     */
    public static String createResTBLR(String[] b) {
        // b needs exactly one value per entry of DIRECTION_KEYS, otherwise the result is null.
        // With labels A, B, C, D and b = {"1","2","3","4"} the result is "A : 1 B : 2 C : 3 D :
        // 4".
        if (JFWUtil.isEmpty(b) || b.length != EntityKeys.DIRECTION_KEYS.length) {
            return null;
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < EntityKeys.DIRECTION_KEYS.length; i++) {
            if (i > 0) {
                sb.append(" ");
            }
            // Labels are looked up by index 0, 1, 2 and so on, so b must follow the same order. A
            // missing label prints as "null : ".
            sb.append(addColon(SystemManager.getEntityKeyResource()
                    .getItemValue(EntityKeyResource.TYPE_DIRECTION, i)));
            sb.append(b[i]);
        }
        return sb.toString();
    }

    /**
     * PropertyInfo用データ作成
     *
     * @param b
     *            String[]
     * @return String
     */
    public static String createResXY(String[] b) {
        // With labels P, Q and b = {"10","20"} the result is "P : 10 Q : 20". A null, empty or
        // wrong-length array gives null.
        if (JFWUtil.isEmpty(b) || b.length != EntityKeys.X_Y_KEYS.length) {
            return null;
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < EntityKeys.X_Y_KEYS.length; i++) {
            if (i > 0) {
                sb.append(" ");
            }
            sb.append(addColon(SystemManager.getEntityKeyResource()
                    .getItemValue(EntityKeyResource.TYPE_X_Y, i)));
            sb.append(b[i]);
        }
        return sb.toString();
    }

    /**
     * PropertyInfo用データ作成
     *
     * @param b
     *            String[]
     * @return String
     */
    public static String createResWH(String[] b) {
        // Same layout as createResXY, using the width and height labels and WIDTH_HEIGHT_KEYS for
        // the length check.
        if (JFWUtil.isEmpty(b) || b.length != EntityKeys.WIDTH_HEIGHT_KEYS.length) {
            return null;
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < EntityKeys.WIDTH_HEIGHT_KEYS.length; i++) {
            if (i > 0) {
                sb.append(" ");
            }
            sb.append(addColon(SystemManager.getEntityKeyResource()
                    .getItemValue(EntityKeyResource.TYPE_WIDTH_HEIGHT, i)));
            sb.append(b[i]);
        }
        return sb.toString();
    }

    /**
     * 左下用紙位置・右上用紙位置 用データ作成
     * 
     * @param lb
     *            左下座標
     * @param rt
     *            右上座標
     * @return 左下式に変換された文字列
     */
    public static String createResLeftBottomRightTop(String lb, String rt) {
        // The result is "<origin 7 text> lb <origin 6 text> rt", separated by single spaces. No
        // colons are added, unlike the createRes builders above.
        StringBuilder sb = new StringBuilder("");
        sb.append(SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_ORIGIN, 7));
        sb.append(" ").append(lb).append(" ");
        sb.append(SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_ORIGIN, 6));
        sb.append(" ").append(rt);
        return sb.toString();
    }

    /**
     * 基点を互換のkeyに変換<br>
     * 
     * @param origin
     *            LT、LB、..
     * @return int 互換用ID
     */
    public static int convertFoldLayoutAreaBasePtOrigin(String origin) {
        // Returns -1 when the text matches no registered base point.
        return SystemManager.getEntityKeyResource().getItemKeyIntValue(
                EntityKeyResource.TYPE_FOLDLAYOUTAREA_BASEPT, origin);
    }

    /**
     * 基点を文字列に変換<br>
     * 
     * @param origin
     *            キー
     * @return 文字列
     */
    public static String convertFoldLayoutAreaBasePtOrigin(int origin) {
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_FOLDLAYOUTAREA_BASEPT, origin);
    }

    /**
     * 表裏を文字列に変換<br>
     * 
     * @param value
     *            変換前
     * @return Side 変換後
     */
    public static String convertSide(String value) {
        // The String value itself is the lookup key, so TYPE_SIDE must be registered with String
        // keys to match.
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_SIDE, value);
    }

    /**
     * 紙目を文字列に変換<br>
     * 
     * @param value
     *            Direction変換前
     * @return 変換後
     */
    public static String convertDirection(String value) {
        // Same as convertSide: the String value is the key, so String keys are required for this
        // type.
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_REFFOLD_DIRECTION, value);
    }

    /**
     * 割付タイプを互換のkeyに変換<br>
     * 
     * @param layoutType
     *            割付タイプ
     * @return int 互換用ID
     */
    public static int convertLayoutType(String layoutType) {
        return SystemManager.getEntityKeyResource().getItemKeyIntValue(
                EntityKeyResource.TYPE_LAYOUT, layoutType);
    }

    /**
     * 割付タイプを文字列に変換<br>
     * 
     * @param resourceKey
     *            キー
     * @return 文字列
     */
    public static String convertLayoutType(int resourceKey) {
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_LAYOUT, resourceKey);
    }

    /**
     * 用紙サイズを文字列に変換(int->文字列)<br>
     * 
     * @param resourceKey
     * @return 文字列
     */
    public static String convertPaperTypeIntToStr(int resourceKey) {
        // Reads TYPE_PAPER_TYPE_STR, a table separate from TYPE_PAPER_TYPE.
        return SystemManager.getEntityKeyResource().getItemValue(
                EntityKeyResource.TYPE_PAPER_TYPE_STR, resourceKey);
    }

    /**
     * 文字列にコロンを付けて返す
     * 
     * @param str
     *            コロンを付けたい文字列
     * @return コロンが付いた文字列
     */
    public static String addColon(String str) {
        // "Top" becomes "Top : ". A null becomes "null : " through string concatenation.
        return str + " : ";
    }
}
