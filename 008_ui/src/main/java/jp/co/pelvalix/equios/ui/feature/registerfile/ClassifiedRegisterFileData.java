/*
 * Holds six separate lists of RegisterFileData, one per category, each with a getter and a setter.
 * Nothing in the class moves entries between lists or checks them, so the code that fills it
 * decides each entry's category. Every list starts as a new empty ArrayList unless a constructor
 * or setter replaces it.
 */
package jp.co.pelvalix.equios.ui.feature.registerfile;

import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileData;

public class ClassifiedRegisterFileData {
    /** 登録対象リスト */
    private ArrayList<RegisterFileData> mInputFileList = new ArrayList<RegisterFileData>();
    /** 同一ターゲット内で重複しているリスト */
    private ArrayList<RegisterFileData> mDuplicatedAssignmentList = new ArrayList<RegisterFileData>();
    /** ファイル名が重複しているリスト */
    private ArrayList<RegisterFileData> mDuplicatedNameList = new ArrayList<RegisterFileData>();
    /** 処理中リスト */
    private ArrayList<RegisterFileData> mProcessingList = new ArrayList<RegisterFileData>();
    /** 実行中ドライバリスト */
    private ArrayList<RegisterFileData> mRunningList = new ArrayList<RegisterFileData>();

    /**
     * Read through getNormalFileList and replaced through setNormalFileList; like the other lists,
     * it stays empty until a caller adds to it or swaps it.
     */
    private ArrayList<RegisterFileData> mNormalFile = new ArrayList<RegisterFileData>();

    /**
     * インスタンス作成<br>
     */
    public ClassifiedRegisterFileData(ArrayList<RegisterFileData> inputFile) {
        // Keeps the caller's list object itself, not a copy, so later changes the caller makes
        // show up here; a null argument makes getInputFileList return null.
        mInputFileList = inputFile;
    }

    /**
     * All six lists stay empty.
     */
    public ClassifiedRegisterFileData() {
    }

    public ArrayList<RegisterFileData> getInputFileList() {
        // Returns the stored list object, so adding to the result changes this holder; every other
        // getter works the same way.
        return mInputFileList;
    }

    public void setInputFileList(ArrayList<RegisterFileData> mInputFileList) {
        // No null check is done here or in any other setter.
        this.mInputFileList = mInputFileList;
    }

    public ArrayList<RegisterFileData> getDuplicatedAssignmentList() {
        return mDuplicatedAssignmentList;
    }

    public void setDuplicatedAssignmentList(ArrayList<RegisterFileData> mDuplicatedAssignmentList) {
        this.mDuplicatedAssignmentList = mDuplicatedAssignmentList;
    }

    public ArrayList<RegisterFileData> getDuplicatedNameList() {
        return mDuplicatedNameList;
    }

    public void setDuplicatedNameList(ArrayList<RegisterFileData> mDuplicatedNameList) {
        this.mDuplicatedNameList = mDuplicatedNameList;
    }

    public ArrayList<RegisterFileData> getNormalFileList() {
        return mNormalFile;
    }

    public void setNormalFileList(ArrayList<RegisterFileData> mNormalFile) {
        this.mNormalFile = mNormalFile;
    }

    public ArrayList<RegisterFileData> getProcessingList() {
        return mProcessingList;
    }

    public void setProcessingList(ArrayList<RegisterFileData> mProcessingList) {
        this.mProcessingList = mProcessingList;
    }

    public ArrayList<RegisterFileData> getRunningList() {
        return mRunningList;
    }

    public void setRunningList(ArrayList<RegisterFileData> mRunningList) {
        // Replaces only the reference; the previous list is neither cleared nor merged into the
        // new one.
        this.mRunningList = mRunningList;
    }
}
