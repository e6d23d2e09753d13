/*
 * Launches an external mark editor for one mark file and reports whether the run succeeded. The
 * executable and documentation paths are resolved once, when the class loads, from the tool and
 * document directories plus a ja or en subfolder chosen by the default locale. showExeEditor picks
 * the executable and a command-line builder by mark type, then passes the quoted command line to
 * an ExecDummyDlg, which blocks until the run finishes. Any failure while building the command
 * line, including an unresolved path, leaves no command line and yields false.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.editor;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class MarkEditorExrcuter {

    /**
     * Register marks and simple accessories use the same executable; the second quoted argument
     * ("0" or "1") is what tells them apart.
     */
    private static final String EXE_NAME_REGISTER_MARK = "RAEditor.exe";

    private static final String EXE_NAME_SIMPLE_ACCESSORY = "RAEditor.exe";

    private static final String EXE_NAME_INFORMATION = "InfoEditor.exe";

    private static final String EXE_NAME_COLOR_BAR = "ColorBarTool.exe";

    private static final String EXE_NAME_SPINE_MARK = "MarkEditor.exe";

    /**
     * These static initialisers run once, so a later locale or configuration change is not seen.
     * Each field is null when the install folder is unset or the language is neither Japanese nor
     * English.
     */
    private static final File mRegMarkEditorExe  = getEditorExe(EXE_NAME_REGISTER_MARK);

    private static final File mSimpleAccessoryEditorExe  = getEditorExe(EXE_NAME_SIMPLE_ACCESSORY);

    private static final File mInfomationEditorExe  = getEditorExe(EXE_NAME_INFORMATION);

    private static final File mColorBarEditorExe  = getEditorExe(EXE_NAME_COLOR_BAR);

    private static final File mSpineMarkEditorExe  = getEditorExe(EXE_NAME_SPINE_MARK);

    private static final File mEditorDoc  = getEditorDoc();

    /**
     * Builds <tool dir>/win/AcsEditor/<ja|en>/<exeName>; for example an English locale and
     * InfoEditor.exe give .../win/AcsEditor/en/InfoEditor.exe. The install folder is checked only
     * as a gate, and the path itself comes from getSysDirTool. Returns null for other languages or
     * on any exception, which is logged.
     */
    private static File getEditorExe(String exeName){
        try {

            if(ClientConfigMap.getClientInstallFolderPath() == null){
                return null;
            }

            String folderName = "win" + File.separator + "AcsEditor" + File.separator;

            if (Locale.getDefault().getLanguage() == Locale.JAPANESE.getLanguage()) {
                folderName = folderName + "ja";
            } else if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage()) {
                folderName = folderName + "en";
            } else {
                return null;
            }
            File rootEditorFolder = new File(ClientConfigMap.getSysDirTool(), folderName);
            File file = new File(rootEditorFolder,exeName);
            return file;


        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("Mark Editor EXE Get Error.", "getRegMarkEditorExe()", "MarkEditorExrcuter"));
        }
        return null;
    }

    private static File getEditorDoc(){

             try {

                if(ClientConfigMap.getClientInstallFolderPath() == null){
                    return null;
                }

                String folderName = "lang" + File.separator;

                if (Locale.getDefault().getLanguage() == Locale.JAPANESE.getLanguage()) {
                    folderName = folderName + "ja";
                } else if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage()) {
                    folderName = folderName + "en";
                } else {
                    return null;
                }
                File rootEditorFolder = new File(ClientConfigMap.getSysDirDocument(), folderName);
                return rootEditorFolder;


            } catch (Exception e) {
                e.printStackTrace();
                LoggerHolder.getLogger().error(
                        new LogMessage("Mark Editor EXE Get Error.", "getRegMarkEditorExe()", "MarkEditorExrcuter"));
            }
            return null;
    }

    /**
     * Returns true only when a command line was built and the dialog's run reported success. A
     * null exe or doc field makes getAbsolutePath or a builder throw. That exception is printed
     * and swallowed, commandLine stays null, and the method returns false without launching
     * anything. Types not listed in the switch also return false.
     */
    public boolean showExeEditor(Mark.TYPE type, String filePath, String fileName, int side) {

        boolean bResult = false;
        String commandLine = null;
        String exePath = null;

        switch (type) {

        case REGISTER_MARK:
            try {
                exePath = MarkEditorExrcuter.mRegMarkEditorExe.getAbsolutePath();
                commandLine = createRegMarkCommandLine(exePath, filePath, fileName, side);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        case INFORMATION:
            try {
                exePath = MarkEditorExrcuter.mInfomationEditorExe.getAbsolutePath();
                commandLine = createInfomationCommandLine(exePath, filePath, fileName, side);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        case COLOR_BAR:

            try {
                exePath = MarkEditorExrcuter.mColorBarEditorExe.getAbsolutePath();
                commandLine = createColorBarCommandLine(exePath, filePath, fileName, side);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        case SIMPLE_ACCESSORY:
            try {
                exePath = MarkEditorExrcuter.mSimpleAccessoryEditorExe.getAbsolutePath();
                commandLine = createSimpleAccessoryCommandLine(exePath, filePath, fileName, side);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        case SPINE_MARK:
            try {
                exePath = MarkEditorExrcuter.mSpineMarkEditorExe.getAbsolutePath();
                commandLine = createSpineMarkCommandLine(exePath, filePath, fileName, side);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        default:
            break;
        }

        if (commandLine != null) {

            System.err.println("System Path=" + System.getProperty("java.library.path"));

            // A null owner gives an ownerless modal dialog; setVisible(true) starts the run and
            // blocks until the dialog is hidden, and isSucess then joins the worker to collect its
            // result.
            ExecDummyDlg execDlg = new ExecDummyDlg(null);
            execDlg.setCommandLine(commandLine);
            execDlg.setVisible(true);
            bResult = execDlg.isSucess();
        }
        return bResult;
    }


    /**
     * Every argument is wrapped in double quotes and followed by a space, so paths containing
     * spaces stay whole and the string ends with a trailing space. The order is exe, mode "0",
     * side, full file path, unit code, then the exe path again. Example: side 1, file C:\m plus
     * a.dat and millimetre units give "<exe>" "0" "1" "C:\m\a.dat" "0" "<exe>" with a trailing
     * space.
     */
    private String createRegMarkCommandLine(String exePath, String filePath, String fileName, int side) throws UnsupportedEncodingException {

        StringBuffer buff = new StringBuffer();

        buff.append("\"");
        buff.append(exePath);
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append("0");
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append(Integer.toString(side));
        buff.append("\"");
        buff.append(" ");


        buff.append("\"");
        // filePath and fileName are joined with the platform separator, so a filePath that already
        // ends in a separator gets a doubled one.
        buff.append(filePath + File.separatorChar + fileName);
        buff.append("\"");
        buff.append(" ");

        // Inch is checked before point, so if both checks held inch would win; otherwise
        // millimetres, code 0, is the default.
        SystemUnit unit = SystemUnit.MM;
        if(UnitUtil.isSystemUnitInch()) {
            unit = SystemUnit.INCH;
        } else if(UnitUtil.isSystemUnitPoint()) {
            unit = SystemUnit.POINT;
        }
        buff.append("\"");
        buff.append(unit.getValue());
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append(exePath);
        buff.append("\"");
        buff.append(" ");


        return buff.toString();
    }


    /**
     * Same layout as the register-mark line but with mode "1", and the documentation folder
     * instead of the exe path as the final argument.
     */
    private String createSimpleAccessoryCommandLine(String exePath, String filePath, String fileName, int side) throws UnsupportedEncodingException {

        StringBuffer buff = new StringBuffer();

        buff.append("\"");
        buff.append(exePath);
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append("1");
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append(Integer.toString(side));
        buff.append("\"");
        buff.append(" ");


        buff.append("\"");
        buff.append(filePath + File.separatorChar + fileName);
        buff.append("\"");
        buff.append(" ");

        SystemUnit unit = SystemUnit.MM;
        if(UnitUtil.isSystemUnitInch()) {
            unit = SystemUnit.INCH;
        } else if(UnitUtil.isSystemUnitPoint()) {
            unit = SystemUnit.POINT;
        }
        buff.append("\"");
        buff.append(unit.getValue());
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append(mEditorDoc.getAbsolutePath());
        buff.append("\"");
        buff.append(" ");


        return buff.toString();
    }

    /**
     * No mode argument here: exe, side, file path, unit code, documentation folder.
     */
    private String createInfomationCommandLine(String exePath, String filePath, String fileName, int side) throws UnsupportedEncodingException {

        StringBuffer buff = new StringBuffer();

        buff.append("\"");
        buff.append(exePath);
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append(Integer.toString(side));
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append(filePath + File.separatorChar + fileName);
        buff.append("\"");
        buff.append(" ");

        SystemUnit unit = SystemUnit.MM;
        if(UnitUtil.isSystemUnitInch()) {
            unit = SystemUnit.INCH;
        } else if(UnitUtil.isSystemUnitPoint()) {
            unit = SystemUnit.POINT;
        }
        buff.append("\"");
        buff.append(unit.getValue());
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append(mEditorDoc.getAbsolutePath());
        buff.append("\"");
        buff.append(" ");

        return buff.toString();
    }

    /**
     * Only three arguments: exe, full file path and documentation folder; neither side nor unit is
     * written.
     */
    private String createColorBarCommandLine(String exePath, String filePath, String fileName, int side) throws UnsupportedEncodingException {

        StringBuffer buff = new StringBuffer();

        buff.append("\"");
        buff.append(exePath);
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append(filePath + File.separatorChar + fileName);
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append(mEditorDoc.getAbsolutePath());
        buff.append("\"");
        buff.append(" ");

        return buff.toString();
    }

    /**
     * Same argument order as the information editor: exe, side, file path, unit code,
     * documentation folder.
     */
    private String createSpineMarkCommandLine(String exePath, String filePath, String fileName, int side) throws UnsupportedEncodingException {

        StringBuffer buff = new StringBuffer();

        buff.append("\"");
        buff.append(exePath);
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append(Integer.toString(side));
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append(filePath + File.separatorChar + fileName);
        buff.append("\"");
        buff.append(" ");

        SystemUnit unit = SystemUnit.MM;
        if(UnitUtil.isSystemUnitInch()) {
            unit = SystemUnit.INCH;
        } else if(UnitUtil.isSystemUnitPoint()) {
            unit = SystemUnit.POINT;
        }
        buff.append("\"");
        buff.append(unit.getValue());
        buff.append("\"");
        buff.append(" ");

        buff.append("\"");
        buff.append(mEditorDoc.getAbsolutePath());
        buff.append("\"");
        buff.append(" ");

        return buff.toString();
    }

    /**
     * Integer codes written into the command line as the unit argument: MM 0, INCH 1, POINT 2.
     */
    public enum SystemUnit {

        MM(0),

        INCH(1),

        POINT(2),

        ;
        private  int value;
        private SystemUnit(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Integer codes CREATE 0 and EDIT 1; no builder in this class writes them into a command line.
     */
    public enum ProcessType {
        CREATE(0),

        EDIT(1),

        ;
        private  int value;
        private ProcessType(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
