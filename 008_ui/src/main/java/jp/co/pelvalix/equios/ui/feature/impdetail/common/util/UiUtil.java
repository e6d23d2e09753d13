/*
 * Static helpers for the UI layer, built on JFWUtil. They cover file-name checks and numeric or
 * string input checks that report failures through error dialogs, and the wording of range
 * messages. They also wrap the JOptionPaneEx dialogs, merge lists, test frame states, replace the
 * default font, and map platform modifier keys and mouse buttons. The last two methods convert
 * number strings with optional unit suffixes between the default-locale format and a dot-separated
 * form. Most validation methods either return true silently or show a single dialog and return
 * false.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.util;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.SystemUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.ErrorConverter;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 * ＵＩ層のユーティリティクラスです。
 */
public class UiUtil extends JFWUtil {


    /**
     * 渡されたファイル名の検査を行う<br>
     * isFolderの値がtrueの場合は、メッセージに「フォルダ名」、
     * falseの場合は、メッセージに「テンプレート名」を使う<br>
     * <br>
     * 以下の文字列に対してtrueを返す
     * <ul>
     *   <li>"abc" → true</li>
     *   <li>"abc.json" → true</li>
     *   <li>"abc@abc.json" →true</li>
     * </ul>
     * <br>
     * 以下の文字列に対してfalseを返す
     * <ul>
     *   <li>nullもしくは""または"" → false</li>
     *   <li>"\"@"のような禁止文字を含んだ文字列" → false</li>
     *   <li>"あ"のような文字列" → false</li>
     * </ul>
     *
     * @param name ファイル名
     * @param isFolder フォルダの場合true
     * @param owner ダイアログのオーナー
     * @return ファイル名として正しい場合はtrue
     */
    public static boolean isSupportedFileName(
        String name, boolean isFolder, Component owner) {
        // Chooses the message label from isFolder and delegates to the overload that takes the
        // label text.
        return UiUtil.isSupportedFileName(name,
            (isFolder)
                ? ImpDetailResource.getValue("word.FolderName")
                : ImpDetailResource.getValue("word.TemplateName"),
            owner);
    }

    /**
     * 渡されたファイル名の検査を行う<br>
     * <br>
     * 以下の文字列に対してtrueを返す
     * <ul>
     *   <li>"abc" → true</li>
     *   <li>"abc.json" → true</li>
     *   <li>"abc@abc.json" →true</li>
     * </ul>
     * <br>
     * 以下の文字列に対してfalseを返す
     * <ul>
     *   <li>nullもしくは""または"" → false</li>
     *   <li>"\"@"のような禁止文字を含んだ文字列" → false</li>
     *   <li>"あ"のような文字列" → false</li>
     * </ul>
     *
     * @param name ファイル名
     * @param type ファイルの種類(のメッセージ)（フォルダ名、テンプレート名など）
     * @param owner ダイアログのオーナー
     * @return ファイル名として正しい場合はtrue
     */
    public static boolean isSupportedFileName(String name, String type, Component owner) {
        String msg = null;
        // The inherited check returns a code: 0 means empty, 1 too long, 2 a period or space at
        // either end, and 3 a prohibited character; any other code is accepted without a dialog.
        switch (UiUtil.isSupportedFileName(name)) {
            // 入力なし エラーメッセージ：必須入力エラー(m17) %Name%の値を入力して下さい。
            case 0:
                // The required-input message has its name placeholder filled with the given type
                // label.
                msg = new ErrorConverter(ImpDetailResource.getValue("msg.err.RequiredMessage"))
                .setNames(new String[] {type}).getMessage();
                break;
            // 最大バイト長オバー エラーメッセージ：最大バイト長エラー(m9) %Name%の%Value%は%ComparisonOperator%となるように入力して下さい。
            case 1:
                int maxLen = UiUtil.getSupportedFileNameLength();
                // The limit placed in the message is read from getSupportedFileNameLength, so the
                // message always matches the limit that was checked.
                msg = ImpDetailResource.getValue("msg.err.MaxByteLength",
                    new String[] {"%Name%", "%Value%", "%ComparisonOperator%"},
                    new String[] {type, String.valueOf(maxLen), "word.LessThan"});

                break;
            // 先頭と最後尾がピリオドかスペース
            case 2:
                msg = ImpDetailResource.getValue("msg.err.Name.StartEnd.PriodOrSpace");
                break;
            // 禁止文字を含んだ エラーメッセージ：入力禁止文字エラー(m10) %Name%の%Value%では使える文字が限られています。下記の全角、半角記号は使用できません。
            case 3:
                msg = ImpDetailResource.getValue("msg.err.ProhibitedCharacter",
                    new String[] {"%Name%", "%Value%"},
                    new String[] {type, UiUtil.toString(UiUtil.getProhibitionChars(), " ")});
                break;
            // 入力可能な文字列
            default:
                return true;
        }
        // Each rejected case arrives here and shows exactly one dialog before returning false.
        UiUtil.showErrorDialog(owner, ImpDetailResource.getValue("title.Error.Input"), msg);
        return false;
    }

    /**
     * 入力チェックを行う
     * 入力検証ダイアログの表示を行う
     * @param 入力されたオブジェクト
     */
    public static boolean checkInputValue(String title, String inputText, IInputConfig inputConfig, Component owner) {
        // A null config passes without any check, and a config whose type is neither TYPE_NUMBER
        // nor TYPE_STR also passes.
        boolean isCheckOK = true;
        if (inputConfig == null) {
            return isCheckOK;
        }
        if (UiUtil.isEqual(inputConfig.getType(), "TYPE_NUMBER")) {

            Double minNumber = inputConfig.getMinNumber();
            Double maxNumber = inputConfig.getMaxNumber();
            // With neither bound set, even non-numeric text passes the number check.
            if (minNumber == null && maxNumber == null) {
                return isCheckOK;
            }

            // 数値チェック
            if (!UnitUtil.isNumeric(inputText)) {
                // エラー　数値以外
                String errorMsg = UiUtil.getErrInputLengthMsg(title, String.valueOf(minNumber), String.valueOf(maxNumber));
                // Non-numeric text gets the same out-of-range message as a value outside the
                // bounds.
                UiUtil.showErrorDialog(owner, ImpDetailResource.getValue("title.Error.Input"), errorMsg);

                return false;
            }

            // 範囲チェック
            boolean isUnderLimmit = true;
            boolean isOverUpperLimmit = true;
            double umValue = 0;
            String inputV = convViewNumber3(inputText);
            // The text is converted by convViewNumber3 before parsing, and a null result counts as
            // 0.
            umValue = (inputV == null) ? 0 : new Double(inputV).doubleValue();

            // Both bounds are inclusive: with min 0 and max 100, the value 100 passes and 100.5
            // fails, and a missing bound is never checked.
            if (minNumber != null) {
                if (minNumber > umValue) {
                    isUnderLimmit = false; // 下限チェック
                }
            }
            if (maxNumber != null) {
                if (maxNumber < umValue) {
                    isOverUpperLimmit = false; // 上限チェック
                }
            }

            if (!isUnderLimmit || !isOverUpperLimmit) {
                // エラー 入力範囲エラー
                String errorMsg = UiUtil.getErrInputLengthMsg(title, String.valueOf(minNumber), String.valueOf(maxNumber));
                UiUtil.showErrorDialog(owner, ImpDetailResource.getValue("title.Error.Input"), errorMsg);

                return false;
            }
        }

        if (UiUtil.isEqual(inputConfig.getType(), "TYPE_STR")) {

            // 文字列チェック
            int len = inputText.length();
            // Length is counted with String.length, that is, in UTF-16 characters.
            int maxLen = inputConfig.getMaxStrLength();
            // maxLenに0が設定されている場合は、無制限
            // 入力された文字列の長さが、maxLenを越えている場合は、入力エラー

            if (maxLen > 0) {
                if (maxLen < len) {
                    // 半角+%1c文字までの入力にしてください
                    UiUtil.showErrorDialog(owner, "入力文字数は半角" + maxLen + "文字までです。");

                    return false;
                }
            }
        }

        return isCheckOK;
    }

    /**
     * 入力されたオブジェクトにチェックを行う
     *
     * @param 入力されたオブジェクト
     * @param 入力対象コンポーネント
     * @return boolean true 正(エラーなし) false 異常
     */
    public static boolean checkInputValue(IElement dst, String text, Component owner) {
        // A null element fails without a dialog, while a null check result counts as success.
        if(dst == null) return false;

        CheckFWObjectParamInfo info = dst.check(text);

        if(info == null) return true;

        if(!info.getResult()) {

            String name    = ImpDetailResource.getValue("title.Error.Input");
            String message = "";
            // States 2 and 3 share the same message. Any other failing state leaves the message
            // empty but still shows the dialog and returns false.
            switch (info.getErrorState()) {
                case 2 :
                    message = ImpDetailResource.getValue("msg.err.CheckErr.InvalidArea");
                    break;
                case 3 :
                    message = ImpDetailResource.getValue("msg.err.CheckErr.InvalidArea");
                    break;
                case 4 :
                    message = ImpDetailResource.getValue("msg.err.CheckErr.FoldLayoutArea");
                    break;
                case 5 :
                    message = ImpDetailResource.getValue("msg.err.CheckErr.ClipAreaAndBleed");
                    break;
            }

            // ダイアログを表示
            UiUtil.showErrorDialog(owner, name, message);

            return false;
        }
        return true;
    }

    /**
     * テキストフィールドに入力したときに発生するエラーメッセージを取得
     */
    public static String getErrInputLengthMsg(String title, String minNumber, String maxNumber) {

        String inputMsg;

        // A null title selects the template without a name; the other template has its %Name%
        // placeholder filled with the title.
        if (title == null) {
            inputMsg = ImpDetailResource.getValue("msg.inf.OutRange"); 
        } else {
            inputMsg = ImpDetailResource.getValue("msg.inf.OutRangeWithName");
        }
        String unitname2 = null;
        String minVal = null;
        String maxVal = null;

        if (inputMsg.indexOf("%Name%") != -1)
        {
            inputMsg = inputMsg.replaceFirst("%Name%",title);
        }

        // 最小値
        if (UnitUtil.isNumeric(minNumber)) {
            // Each numeric bound is formatted for the locale, and the system unit is appended with
            // no space; a bound that isNumeric rejects, such as the text "null", leaves its
            // placeholder in the message.
            minVal = UiUtil.convertToLocale(minNumber);
            if (UnitUtil.isUnit(minVal.trim())) {
                minVal = UiUtil.convViewNumber3(minVal);
            }

            unitname2 = UnitUtil.getSystemUnit();
            if (unitname2 != null) {
                minVal = minVal + unitname2;
            }

            // Only the first occurrence of each placeholder is replaced.
            inputMsg = inputMsg.replaceFirst("%MINVAL%",minVal);

        }

        // 最大値
        if (UnitUtil.isNumeric(maxNumber)) {
            maxVal = UiUtil.convertToLocale(maxNumber);
            if (UnitUtil.isUnit(maxVal.trim())) {
                maxVal = UiUtil.convViewNumber3(maxVal);
            }

            unitname2 = UnitUtil.getSystemUnit();
            if (unitname2 != null) {
                maxVal = maxVal + unitname2;
            }

            inputMsg = inputMsg.replaceFirst("%MAXVAL%",maxVal);
        }
        return inputMsg;
    }

    /**
     * 引数をメッセージとしてエラーダイアログを表示し、ＯＫを押下させる
     * @param msg メッセージ
     */
    public static void showErrorDialog(Component parent, String msg) {
        showErrorDialog(parent, ImpDetailResource.getValue("word.MainTitle"), msg);
    }

    /**
     * メッセージエラーダイアログを表示しユーザに選択させる
     *
     * @param title エラーダイアログのタイトル(ダイアログのタイトルとして出力されます)
     * @param msg エラーダイアログのメッセージ
     */
    public static void showErrorDialog(Component parent, String title, String msg) {
        // The value returned by the dialog is ignored, so the call only shows the message.
        JOptionPaneEx.showExDialog(
            parent,
            msg,
            0,
            -1,
            title,
            false, false,
            JOptionPaneEx.TEXT_OK, null);
    }

    /**
     * メッセージエラーダイアログを表示しユーザに選択させる
     *
     * @param msg エラーダイアログのメッセージ
     * @return ture ダイアログでOKを選択
     *         false ダイアログでCANCELを選択
     */
    public static boolean showYesNoDialog(Component parent, String msg) {
        return showYesNoDialog(parent, ImpDetailResource.getValue("word.MainTitle"), msg);
    }

    public static boolean showYesNoDialog(Component parent, String title, String msg) {
        int result =
        JOptionPaneEx.showExDialog(
            parent,
            msg,
            1,
            0,
            title,
            false, false,
            JOptionPaneEx.TEXT_NO, null);
        // True only when the dialog returns 0, which is treated as the affirmative choice.
        return result == 0;
    }

    /**
     * Same as the three-argument version, except that a different message type is passed and isOK
     * chooses between the TEXT_OK and TEXT_NO button sets.
     */
    public static boolean showYesNoDialog(Component parent, String title, String msg, boolean isOK) {
        int result =
        JOptionPaneEx.showExDialog(
            parent,
            msg,
            3,
            0,
            title,
            false, false,
            isOK ? JOptionPaneEx.TEXT_OK : JOptionPaneEx.TEXT_NO, null);
        return result == 0;
    }

    /**
     * リストに配列の要素を加える。リストがnullの時は、新規リストを返す。<br>
     * @param src リスト
     * @param dst 配列
     * @return リストが、指定のリストもしくはnullの場合、新規リストを返す。
     */
    public static List addAll(List src, Object[] dst) {
        // When dst is null, src is returned as it is, even if it is null.
        if (dst == null)
        {
            return src;
        }
        if (src == null)
        {
            src = new ArrayList();
        }

        for (int cnt = 0; cnt < dst.length; cnt++)
        {
            // Elements already present are skipped, including repeats within dst; for example, src
            // [a] and dst [a, b, b] give [a, b].
            if (!src.contains(dst[cnt]))
            {
                src.add(dst[cnt]);
            }
        }
        return src;
    }

    /** フレームの最大化判定
     *
     * ウィンドウの最大化を判定します。
     *
     * @param target 判定対象となるフレーム
     * @return 最大化されている場合true、最大化されていない場合false
     */
    public static boolean isMaximum(Frame target) {
        // The mask equals MAXIMIZED_BOTH, and the test is an exact match, so an extended state
        // that has any other bit set, such as ICONIFIED (7 instead of 6), gives false.
        if (target.getExtendedState() == (Frame.MAXIMIZED_BOTH | Frame.MAXIMIZED_VERT)) {
            return true;
        } else {
            return false;
        }
    }

    /** フレームの最小化判定
     *
     * ウィンドウが最小化されていることを判定します。
     *
     * @param target 判定対象となるフレーム
     * @return 最小化されている場合true、最小化されていない場合false
     */
    public static boolean isIconified(Frame target) {
        // getState reports only NORMAL or ICONIFIED, so this ignores whether the frame is
        // maximized.
        if (target.getState() == Frame.ICONIFIED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *  システムのデフォルトフォントを指定フォントに変更する。
     *
     * @param   newFont フォント
     */
    public static void setDefaultSystemFont(Font newFont) {
        //System的デフォルトフォントを変更する
        FontUIResource fontUIResource = new FontUIResource(newFont);
        // Keys come from the look-and-feel defaults, but values are read through UIManager.get, so
        // overrides are seen. Only FontUIResource values are replaced. Components that already
        // exist keep their font until their UI is updated. The keys are copied: reading a lazy
        // value stores it back into the defaults.
        Set keys = new HashSet(UIManager.getLookAndFeelDefaults().keySet());
        // The same FontUIResource instance is stored under every font key.
        for (Iterator i = keys.iterator(); i.hasNext();) {
            Object key = i.next();
            if (UIManager.get(key) instanceof javax.swing.plaf.FontUIResource) {
                UIManager.put(key, fontUIResource);
            }
        }
    }

    /**
     * 呼び出し元ＯＳがMacの場合はmetaDownの押下状態を、それ以外のOSの場合はcontrolDownの押下状態を返す。
     * @param e InputEvent
     * @return Macの場合は（e.getModifiersEx() & InputEvent.META_DOWN_MASK) != 0を返し、それ以外はe.isControlDown()を返す。
     */
    public static boolean isCtrlDown(InputEvent e) {
        // On a Mac the Command (meta) key counts as Ctrl, and a real Ctrl press returns false; on
        // other systems only Ctrl counts.
        if (SystemUtil.isMac()) {
            if ((e.getModifiersEx() & InputEvent.META_DOWN_MASK) != 0) {
                return true;
            }
        } else if (e.isControlDown()) {
            return true;
        }
        return false;
    }

    public static boolean isRightButtonDown(MouseEvent e) {
        // Button 3 always counts as a right click, and on a Mac a Ctrl plus left click counts as
        // one too.
        if (e.getButton() == MouseEvent.BUTTON3 || (SystemUtil.isMac() && e.getButton() == MouseEvent.BUTTON1 && e.isControlDown())) {
            return true;
        }
        return false;
    }

    public static MouseEvent normalizeMouseEvent(MouseEvent src) {
        // Off a Mac the same event object is returned; on a Mac a new event is always built from
        // the source's fields.
        if (!SystemUtil.isMac()) {
            return src;
        }
        Component source = src.getComponent();
        int id = src.getID();
        long when = src.getWhen();
        int modifiersEx = src.getModifiersEx();
        int x = src.getX();
        int y = src.getY();
        int clickCount = src.getClickCount();
        boolean popupTrigger = src.isPopupTrigger();
        int button = src.getButton();
        // Macでのctrl+左クリックを右クリックとして扱う
        if (button == MouseEvent.BUTTON1 && src.isControlDown()) {
            // A Ctrl plus left click is rewritten as a button 3 popup-trigger event, so popup
            // handlers react to it.
            popupTrigger = true;
            button = MouseEvent.BUTTON3;
            modifiersEx |= InputEvent.BUTTON3_DOWN_MASK;
            modifiersEx |= InputEvent.BUTTON3_MASK;
            modifiersEx |= InputEvent.META_MASK;
        }
        return new MouseEvent(source, id, when, modifiersEx, x, y, clickCount, popupTrigger, button);
    }

    /**
     * ロケール非依存に文字列を変換する
     *
     * @param unitText 入力文字
     * @return 変換後文字
     */

    public static String convertToLocaleIndependent(String unitText) {
        //　単位の格納
        boolean isUnit = UnitUtil.isUnit(unitText);
        // The unit is split off the text first, and its decimal point value sets the
        // fraction-digit limit of the formatter.
        String UnitStr = UnitUtil.getValueToUnit(unitText, UnitUtil.getSystemUnit());

        // 小数点以下の有効桁数
        int decimalPoint = UnitUtil.decimalPoint(UnitStr);

        // The number part is parsed with the default locale's DecimalFormat with grouping turned
        // off, so grouping separators are not accepted.
        String orgStr = UnitUtil.trimUnit(unitText);
        ParsePosition pos = new ParsePosition(0);

        // コンマなし
        DecimalFormat  formatter = new DecimalFormat ();
        formatter.setGroupingUsed(false);

        // 小数点以下の桁数
        formatter.setMaximumFractionDigits(decimalPoint);
        try {
            // parse returns a Long for whole values, so "2.0" becomes "2" and "1.50" becomes
            // "1.5".
            String result = formatter.parse(orgStr, pos).toString();
            // 数値の後ろに余分な文字 (数値が解析終わっていない)
            if (orgStr.length() != pos.getIndex()) {
                // If the parse stops before the end of the text, trailing characters remain, so
                // the original text is returned unchanged.
                return unitText;
            }
            // 最終処理
            String finalStr = result;
            // A unit that was present is appended again after a single space.
            if (isUnit) {
                finalStr += " " + UnitStr;
            }
            return finalStr;
        } catch (Exception e) {
            // Any failure, including a parse of empty text that returns null, falls back to the
            // original text.
            return unitText;
        }
    }

    /**
     * ロケール非依存の文字列をロケールに対応した文字列に変換する
     *
     * @param unitText 入力文字
     * @return 変換後文字
     */
    public static String convertToLocale(String unitText) {
        //　単位の格納
        boolean isUnit = UnitUtil.isUnit(unitText);
        // This is the reverse direction: the number part must be in BigDecimal syntax with a dot,
        // and the output uses the locale's separators.
        String UnitStr = UnitUtil.getValueToUnit(unitText, UnitUtil.getSystemUnit());

        // 小数点以下の有効桁数
        int decimalPoint = UnitUtil.decimalPoint(UnitStr);

        String orgStr = UnitUtil.trimUnit(unitText);

        // コンマなし
        DecimalFormat  formatter = new DecimalFormat ();
        formatter.setGroupingUsed(false);

        // 小数点以下の桁数
        formatter.setMaximumFractionDigits(decimalPoint);

        try {
            // The formatter rounds half-even to the maximum number of fraction digits; with 2
            // digits, "1.005" becomes "1", because trailing zeros are dropped.
            String result = formatter.format(new BigDecimal(orgStr));
            // 最終処理
            String finalStr = result;
            if (isUnit) {
                finalStr += " " + UnitStr;
            }
            return finalStr;
        } catch (Exception e) {
            return unitText;
        }
    }
}
