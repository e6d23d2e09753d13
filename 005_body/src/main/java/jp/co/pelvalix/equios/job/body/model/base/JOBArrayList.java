/*
 * An ArrayList whose *Update methods first set a shared modified flag on the given
 * UpdateManagerInterface and then call the matching ArrayList method. Plain add, remove, set and
 * clear leave the flag unchanged, so only the *Update calls mark the model as modified for
 * XMLManager.write.
 */
package jp.co.pelvalix.equios.job.body.model.base;

import java.util.ArrayList;
import java.util.Collection;

public class JOBArrayList<E> extends ArrayList<E> {
    private UpdateManagerInterface mUpdateManager;

    public JOBArrayList(UpdateManagerInterface updateManager) {
        mUpdateManager = updateManager;
    }

    /**
     * The flag is set before the change is made. It stays set even if the call then throws, for
     * example on a bad index, or changes nothing, such as clearing an empty list or removing an
     * absent element.
     */
    public boolean addUpdate(E e) {
        mUpdateManager.setIsUpdate(true);
        return add(e);
    }

    public void addUpdate(int index, E element) {
        mUpdateManager.setIsUpdate(true);
        add(index, element);
    }

    public boolean addAllUpdate(Collection<? extends E> c) {
        mUpdateManager.setIsUpdate(true);
        return addAll(c);
    }

    public boolean addAllUpdate(int index, Collection<? extends E> c) {
        mUpdateManager.setIsUpdate(true);
        return addAll(index, c);
    }

    public void clearUpdate() {
        mUpdateManager.setIsUpdate(true);
        clear();
    }

    public E removeUpdate(int index) {
        mUpdateManager.setIsUpdate(true);
        return remove(index);
    }

    public boolean removeUpdate(Object o) {
        mUpdateManager.setIsUpdate(true);
        return remove(o);
    }

    public E setUpdate(int index, E element) {
        mUpdateManager.setIsUpdate(true);
        return set(index, element);
    }
}
