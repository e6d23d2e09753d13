/*
 * Keeps an ordered list of signature entries and keeps two numbers on each entry consistent: its
 * list index and its signature ID. Each entry covers the ID range from its signature ID up to, but
 * not including, signature ID plus its duplication count, and the first entry starts at 1. Every
 * add, insert, delete, copy and move changes the list and then renumbers the entries from the
 * first one it affected. Each renumbered entry also gets updateSignatureInfo. Key arguments are
 * used only for their list index or signature ID, which are read before the list changes.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SortSignatureList implements Serializable {

    private List<SortSignatureData> mList = new ArrayList<SortSignatureData>();

    public SortSignatureList() {
    }
    /**
     * Appends the given entries as they are, without renumbering them, so clone keeps the IDs and
     * indexes that were copied.
     */
    public SortSignatureList(SortSignatureData[] argList) {
        for (SortSignatureData data : argList) {
            mList.add(data);
        }
    }

    /**
     * Looks up by the key's list index alone, so the result is whichever entry now sits at that
     * position. It returns null when that index is past the end.
     */
    public SortSignatureData get(SortSignatureData key) {
        if (mList.size() <= key.getListIndex()) {
            return null;
        }
        return mList.get(key.getListIndex());
    }

    public SortSignatureData[] get(SortSignatureData[] keys) {
        SortSignatureData[] datas = new SortSignatureData[keys.length];
        for (int i = 0; i < datas.length; i++) {
            datas[i] = mList.get(keys[i].getListIndex());
        }
        return datas;
    }

    /**
     * Finds the entry whose ID range contains no. For example, with duplication counts 2 and 3 the
     * IDs are 1 and 3, so no=4 falls in 3..5 and returns the second entry. It returns null for an
     * empty list or for a number outside every range.
     */
    public SortSignatureData getSignatureData(int no) {
        SortSignatureData ret = null;
        if (mList == null || mList.size() < 1) {
            return null;
        }

        int duplication = 0;
        for (int index = 0; index < mList.size(); index++) {
            ret = mList.get(index);
            duplication = ret.getSignatureID()
                    + ret.getDuplicationNum();

            if (no >= ret.getSignatureID() && no < duplication) {
                return ret;
            }
        }
        return null;
    }

    /**
     * Clones each entry, so changing the copy leaves this list's entries unchanged.
     */
    public SortSignatureList clone() {
        SortSignatureData[] array = new SortSignatureData[mList.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = mList.get(i).clone();
        }
        return new SortSignatureList(array);
    }

    public int size() {
        return mList.size();
    }

    /**
     * Returns the backing list itself. Changes made through it skip renumbering. The element type
     * is the one the caller knows this list to hold (signature data or sheet detail signatures).
     */
    @SuppressWarnings("unchecked")
    public <T extends SortSignatureData> List<T> list() {
        return (List<T>) mList;
    }

    /**
     * Gives the new entry the ID just after the last entry's range and the next index. On an empty
     * list it gets ID 1 and index 0.
     */
    public void add(SortSignatureData data) {
        SortSignatureData last = null;

        int signatureID = 1;
        int listIndex = 0;
        if (mList.size() > 0) {
            last = mList.get(mList.size() - 1);
            signatureID = last.getSignatureID()
                    + last.getDuplicationNum();
            listIndex = last.getListIndex() + 1;
        }

        data.setSignatureID(signatureID);
        data.setListIndex(listIndex);
        // Called after the ID and index are set, so the entry's derived info reflects its new
        // place.
        data.updateSignatureInfo();
        mList.add(data);
    }

    /**
     * Places data where key sits and takes over key's signature ID, then shifts every later entry.
     * It appends instead when key is null or its index is past the end.
     */
    public void insert(SortSignatureData data, SortSignatureData key) {
        if (key == null || mList.size() <= key.getListIndex()) {
            add(data);
            return;
        }

        SortSignatureData t = null;
        int offset = 0;
        int signatureID = key.getSignatureID();
        int index = key.getListIndex();

        data.setSignatureID(signatureID);
        data.setListIndex(index);
        data.updateSignatureInfo();
        mList.add(index, data);

        // Later IDs start right after the inserted entry's range. The loop adds each entry's
        // duplication count, so the ranges stay contiguous.
        offset = data.getSignatureID() + data.getDuplicationNum();
        for (int i = data.getListIndex() + 1; i < mList.size(); i++) {
            t = mList.get(i);
            t.setSignatureID(offset);
            t.setListIndex(i);
            t.updateSignatureInfo();
            offset += t.getDuplicationNum();
        }
    }

    /**
     * Inserts the entries as one block, in array order, before key, or after the last entry when
     * key is null. The block is numbered on from key's ID or from the end of the list. The array
     * must hold at least one entry, because its last element marks where renumbering resumes.
     */
    public void insert(SortSignatureData[] datas, SortSignatureData key) {
        int signatureID = 0;
        int index = 0;
        SortSignatureData last = null;

        if (key == null) {
            signatureID = 1;
            index = mList.size();
            if (mList.size() > 0) {
                last = mList.get(mList.size() - 1);
                signatureID = last.getSignatureID()
                        + last.getDuplicationNum();
            }
        } else {
            signatureID = key.getSignatureID();
            index = key.getListIndex();

        }

        for (int i = 0; i < datas.length; i++) {
            mList.add(index + i, datas[i]);

            datas[i].setSignatureID(signatureID);
            datas[i].setListIndex(index + i);
            datas[i].updateSignatureInfo();
            signatureID += datas[i].getDuplicationNum();
        }

        SortSignatureData t = null;
        int offset = signatureID;
        for (int i = datas[datas.length - 1].getListIndex() + 1; i < mList.size(); i++) {
            t = mList.get(i);
            t.setSignatureID(offset);
            t.setListIndex(i);
            t.updateSignatureInfo();
            offset += t.getDuplicationNum();
        }
    }

    /**
     * Removes the entry at key's index, then renumbers from that index, starting at the ID key
     * had. This closes the gap its range left.
     */
    public void delete(SortSignatureData key) {
        if (mList.size() < 1) {
            return;
        }

        if (mList.size() > key.getListIndex()) {
            mList.remove(key.getListIndex());
        }

        SortSignatureData t = null;
        int signatureID = key.getSignatureID();
        for (int i = key.getListIndex(); i < mList.size(); i++) {
            t = mList.get(i);
            t.setSignatureID(signatureID);
            t.setListIndex(i);
            t.updateSignatureInfo();
            signatureID += t.getDuplicationNum();
        }
    }

    /**
     * Removes every entry whose signature ID equals that of any key, whatever object the key is.
     * It then renumbers the whole list from ID 1.
     */
    public void delete(SortSignatureData[] keys) {
        if (mList.size() < 1) {
            return;
        }

        SortSignatureData t = null;
        int signatureID = 1;

        for (int i = 0; i < mList.size(); i++) {
            t = mList.get(i);
            for (int j = 0; j < keys.length; j++) {
                if (t.getSignatureID() == keys[j].getSignatureID()) {
                    // step back so the element shifted into this slot is checked next
                    mList.remove(i--);
                    break;
                }
            }
        }

        for (int i = 0; i < mList.size(); i++) {
            t = mList.get(i);
            t.setSignatureID(signatureID);
            t.setListIndex(i);
            t.updateSignatureInfo();
            signatureID += t.getDuplicationNum();
        }
    }

    /**
     * Inserts a clone of the entry at target's index before key, so the copy gets key's position
     * and ID.
     */
    public void copy(SortSignatureData target, SortSignatureData key) {
        SortSignatureData data = mList.get(target.getListIndex());
        SortSignatureData newData = data.clone();
        insert(newData, key);
    }

    /**
     * Clones each target in array order and inserts the clones as one block through the array form
     * of insert.
     */
    public void copy(SortSignatureData[] targets, SortSignatureData key) {
        SortSignatureData[] datas = new SortSignatureData[targets.length];
        for (int i = 0; i < datas.length; i++) {
            datas[i] = mList.get(targets[i].getListIndex()).clone();
        }
        insert(datas, key);
    }

    /**
     * When key is earlier than target, renumbering starts from key's position and ID. When target
     * is earlier, it starts from target's position and ID. An equal index does nothing.
     */
    public void move(SortSignatureData target, SortSignatureData key) {
        int s = target.getListIndex();
        int e = key.getListIndex();

        int signatureID = 0;
        int index = 0;
        SortSignatureData t = null;
        if (s > e) {
            s++;

            signatureID = key.getSignatureID();
            index = key.getListIndex();
        } else if (s < e) {

            signatureID = target.getSignatureID();
            index = target.getListIndex();
        } else {
            return;
        }

        mList.add(e, mList.get(s));
        mList.remove(s);

        int offset = signatureID;
        for (int i = index; i < mList.size(); i++) {
            t = mList.get(i);
            t.setSignatureID(offset);
            t.setListIndex(i);
            t.updateSignatureInfo();
            offset += t.getDuplicationNum();
        }
    }

    public void move(SortSignatureData[] targets, SortSignatureData key) {
    }

    /**
     * Moves each target by offset places. Targets are expected in ascending index order. For an
     * upward move (negative offset) they are moved first to last, and for a downward move last to
     * first. This way each entry still to be moved keeps the index it had. For example, targets at
     * 2 and 3 with offset -1 go to 1 and 2, and only indexes 1 to 3 are renumbered.
     */
    public void move(SortSignatureData[] targets, int offset) {
        if (offset == 0) {
            return;
        }
        int startIndex = 0;
        int endIndex = 0;
        SortSignatureData t = null;

        int i = 0;
        int index = 0;
        int move = 0;
        if (offset < 0) {
            startIndex = targets[0].getListIndex() + offset;
            endIndex = targets[targets.length - 1].getListIndex();
            for (i = 0; i < targets.length; i++) {
                index = targets[i].getListIndex();
                move = index + offset;
                t = mList.get(index);
                mList.remove(index);
                mList.add(move, t);
            }
        } else {
            startIndex = targets[0].getListIndex();
            endIndex = targets[targets.length - 1].getListIndex() + offset;
            for (i = targets.length - 1; i >= 0; i--) {
                index = targets[i].getListIndex();
                move = index + offset;
                t = mList.get(index);
                mList.remove(index);
                mList.add(move, t);
            }
        }
        update(startIndex, endIndex);
    }

    public void up(SortSignatureData[] targets) {
        move(targets, -1);
    }

    public void down(SortSignatureData[] targets) {
        move(targets, 1);
    }

    /**
     * Changes one entry's duplication count, then renumbers the whole list, because every later ID
     * depends on that count.
     */
    public void updateDuplicationNum(SortSignatureData targets, int duplicationNum) {
        SortSignatureData t = mList.get(targets.getListIndex());
        t.setDuplicationNum(duplicationNum);
        update();
    }

    /**
     * Renumbers from index 0 and ID 1. Each next ID is the previous ID plus that entry's
     * duplication count.
     */
    public void update() {
        SortSignatureData t = null;
        int offset = 1;
        for (int i = 0; i < mList.size(); i++) {
            t = mList.get(i);
            t.setSignatureID(offset);
            t.setListIndex(i);
            t.updateSignatureInfo();
            offset += t.getDuplicationNum();
        }
    }

    /**
     * Renumbers only startIndex to endIndex, inclusive, and continues on from the range of the
     * entry before the window. Entries after endIndex keep their IDs. This holds because moving
     * entries inside the window does not change the window's total count.
     */
    private void update(int startIndex, int endIndex) {
        SortSignatureData t = null;
        int offset = 0;

        if (startIndex == 0) {
            offset = 1;
        } else {
            offset = mList.get(startIndex - 1).getSignatureID()
                    + mList.get(startIndex - 1).getDuplicationNum();
        }

        for (int i = startIndex; i <= endIndex; i++) {
            t = mList.get(i);
            t.setSignatureID(offset);
            t.setListIndex(i);
            t.updateSignatureInfo();
            offset += t.getDuplicationNum();
        }
    }
}
