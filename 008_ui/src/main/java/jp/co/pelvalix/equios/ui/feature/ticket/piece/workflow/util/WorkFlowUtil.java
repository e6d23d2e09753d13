/*
 * Static helpers for the workflow screens. Most of them test whether a process belongs to a named
 * category: they walk from TicketProcessUIEx to TicketProcessUI to TicketProcess and ask
 * isBelongCategory. The private isCategory overloads return false on a null at any step. The
 * canSetAction pair decides whether an action may be attached, and the rest are small null checks.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.util;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager.BasePanelManager;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

public class WorkFlowUtil {

    public static int intValue(Integer inInteger, int inDefault) {
        // Null gives inDefault; otherwise the value is unboxed, so a missing Integer never throws.
        if (inInteger == null) {
            return inDefault;
        }
        return inInteger;
    }

    public static boolean isEmpty(Vector inVector) {
        return inVector == null || inVector.size() == 0;
    }

    public static boolean isEqual(String inString1, String inString2) {
        return GuiUtilities.compareTo(inString1, inString2, true) == 0;
    }

    /**
     * その他カテゴリ判定
     */
    public static boolean isOtherCategory(BasePanelManager inBasePanelManager) {
        // The manager itself must not be null. Only a null TicketProcessUIEx returned by it is
        // handled, and that gives false.
        return isOtherCategory(inBasePanelManager.getTicketProcessUIEx());
    }
    /**
     * その他カテゴリ判定
     */
    public static boolean isOtherCategory(TicketProcessUIEx inTicketProcessUIEx) {
        return isCategory(inTicketProcessUIEx, "PostProcess");
    }

    /**
     * アクションカテゴリ判定
     */
    public static boolean isAction(TicketProcessUIEx inTicketProcessUIEx) {
        return isCategory(inTicketProcessUIEx, "ActionProcess");
    }
    /**
     * レイアウト生成カテゴリ判定
     */
    public static boolean isLayoutCreation(TicketProcessUIEx inTicketProcessUIEx) {
        // Unlike isAction, a null argument here throws, since getTicketProcessUI is called before
        // any null check.
        return isLayoutCreation(inTicketProcessUIEx.getTicketProcessUI());
    }
    /**
     * レイアウト生成カテゴリ判定
     */
    public static boolean isLayoutCreation(TicketProcessUI inTicketProcessUI) {
        return isCategory(inTicketProcessUI, "LayoutCreation");
    }

    /**
     * レコーダーカテゴリ判定
     */
    public static boolean isRecorder(TicketProcessUI inTicketProcessUI) {
        return isCategory(inTicketProcessUI, "RecorderProcess");
    }

    /**
     * プリンターカテゴリ判定
     */
    public static boolean isPrinter(TicketProcessUI inTicketProcessUI) {
        return isCategory(inTicketProcessUI, "PrinterProcess");
    }

    public static boolean canSetAction(TicketProcess inTicketProcess) {
        boolean result = false;
        // Null gives false. Otherwise any process outside the "RefusalAction" category may take an
        // action.
        if (inTicketProcess != null) {
            result = !inTicketProcess.isBelongCategory("RefusalAction");
        }
        return result;
    }

    public static boolean canSetAction(TicketProcess inTicketProcess1, TicketProcess inTicketProcess2) {
        // Only the first process constrains the result: when it is in "OutputExposedMediaProcess",
        // the second must be too. So [OutputExposedMediaProcess] with [X] gives false, while [X]
        // with [OutputExposedMediaProcess] gives true.
        if (inTicketProcess1 != null && inTicketProcess2 != null) {
            String[] categorys1 = inTicketProcess1.getCategories();
            String[] categorys2 = inTicketProcess2.getCategories();
            // A missing category array on either process rejects the pair, whereas a null process
            // accepts it.
            if (categorys1 == null) {
                return false;
            }
            if (categorys2 == null) {
                return false;
            }
            List list1 = Arrays.asList(categorys1);
            List list2 = Arrays.asList(categorys2);
            if (list1.contains("OutputExposedMediaProcess")) {
                if (list2.contains("OutputExposedMediaProcess")) {
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    private static boolean isCategory(TicketProcessUIEx inTicketProcessUIEx, String inCategory) {
        boolean result = false;
        if (inTicketProcessUIEx != null) {
            result = isCategory(inTicketProcessUIEx.getTicketProcessUI(), inCategory);
        }
        return result;
    }

    private static boolean isCategory(TicketProcessUI inTicketProcessUI, String inCategory) {
        boolean result = false;
        // A null UI, a null category or a UI without a TicketProcess gives false; otherwise
        // isBelongCategory decides.
        if (inTicketProcessUI != null && inCategory != null) {
            TicketProcess ticketProcess = inTicketProcessUI.getTicketProcess();
            if (ticketProcess != null) {
                result = ticketProcess.isBelongCategory(inCategory);
            }
        }
        return result;
    }

}
