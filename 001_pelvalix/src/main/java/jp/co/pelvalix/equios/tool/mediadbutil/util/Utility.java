/*
 * Moves a file on Windows by running MOVE /Y through CMD, so an existing destination is
 * overwritten without a prompt. It waits for the command and returns its exit status.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.util;

import java.io.IOException;

/**
 * ユーティリティクラス
 */
public class Utility {
    /**
     * コンストラクタ
     */
    private Utility() {
    }

    /**
     * Windows環境でのファイル移動コマンドの実行
     * @param inFromFile 移動元ファイル
     * @param inToFile 移動先ファイル
     * @return 終了ステータス
     * @throws IOException コマンドが実行できなかった時、またはパスに引用符が含まれる時
     * @throws InterruptedException コマンド実行が割り込まれた時
     */
    public static int execWindowsMove(String inFromFile, String inToFile) throws IOException, InterruptedException {
        // 引用符を含むパスはコマンドの区切りを壊すため受け付けない
        if((inFromFile != null && inFromFile.indexOf('"') >= 0)
                || (inToFile != null && inToFile.indexOf('"') >= 0)) {
            throw new IOException("Invalid path");
        }
        String[] commad = new String[3];
        commad[0] = "CMD";
        commad[1] = "/C";
        // The whole MOVE line is the single argument after /C. Each path is wrapped in double
        // quotes so that spaces stay inside one token.
        commad[2] = String.format("MOVE /Y \"%s\" \"%s\"", inFromFile, inToFile);
        Process p = Runtime.getRuntime().exec(commad);
        // Blocks until CMD exits. A non-zero exit code is returned, not thrown.
        return p.waitFor();
    }
}
