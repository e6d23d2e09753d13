/*
 * Holds one group of a ResourceInfo: a run of MISDetails followed by a run of ExposedMedia1, with
 * no XML element of its own. Apart from the empty constructor, a group is either filled straight
 * from the parent's RStack, taking all leading MISDetails and then all following ExposedMedia1, or
 * copied from another group. On output it adds its entries directly to the parent's element or
 * text, MISDetails first, so a parent's run of groups is written as one flat sequence. The static
 * checks test whether the next entries on a stack form such a group.
 */
package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResourceInfoSequence implements Serializable, Cloneable {
    
    public ResourceInfoSequence() {
    }

    public ResourceInfoSequence(ResourceInfoSequence $instance) {
        setup($instance);
    }

    public ResourceInfoSequence(RStack $stack) {
        setup($stack);
    }

    /**
     * Replaces both lists with the clones of the source's entries, keeping their order and the
     * split between MISDetails and ExposedMedia1.
     */
    public void setup(ResourceInfoSequence $instance) {
            mISDetails_.clear();
            int mISDetails__rsize = $instance.mISDetails_.size();
            for (int mISDetails__rcnt = 0; mISDetails__rcnt < mISDetails__rsize; ++mISDetails__rcnt) {
                addMISDetails((MISDetails) $instance.getMISDetails(mISDetails__rcnt).clone());
            }
            exposedMedia1_.clear();
            int exposedMedia1__rsize = $instance.exposedMedia1_.size();
            for (int exposedMedia1__rcnt = 0; exposedMedia1__rcnt < exposedMedia1__rsize; ++exposedMedia1__rcnt) {
                addExposedMedia1((ExposedMedia1) $instance.getExposedMedia1(exposedMedia1__rcnt).clone());
            }
    }

    /**
     * Reads from the caller's stack rather than from a child element, so that stack advances by
     * whatever the new children take, ready for the parent's next group. Each loop stops at the
     * first entry its isMatch rejects, and each new child must take its entry off the stack or the
     * loop would not end. Given MISDetails, ExposedMedia1, ExposedMedia1, MISDetails, this takes
     * one MISDetails and two ExposedMedia1 and leaves the last MISDetails for the next group.
     */
    public void setup(RStack $stack) {
        Element $contextElement = $stack.getContextElement();
            mISDetails_.clear();
            while (MISDetails.isMatch($stack)) {
                addMISDetails(new MISDetails($stack));
            }
            exposedMedia1_.clear();
            while (ExposedMedia1.isMatch($stack)) {
                addExposedMedia1(new ExposedMedia1($stack));
            }
    }

    /**
     * Returns a copy through the copy constructor.
     */
    public Object clone() {
        return new ResourceInfoSequence(this);
    }

    /**
     * parentNode must be an Element, since entries are appended to it directly; any other node
     * type throws ClassCastException. All MISDetails are written before any ExposedMedia1,
     * whatever order they were added in.
     */
    public void makeElement(Node parentNode) {
        Document xmlDocument = parentNode.getOwnerDocument();
        Element xmlElement = (Element) parentNode;
            int mISDetails__rsize = mISDetails_.size();
            for (int mISDetails__rcnt = 0; mISDetails__rcnt < mISDetails__rsize; ++mISDetails__rcnt) {
                ((MISDetails) mISDetails_.get(mISDetails__rcnt)).makeElement(xmlElement);
            }
            int exposedMedia1__rsize = exposedMedia1_.size();
            for (int exposedMedia1__rcnt = 0; exposedMedia1__rcnt < exposedMedia1__rsize; ++exposedMedia1__rcnt) {
                ((ExposedMedia1) exposedMedia1_.get(exposedMedia1__rcnt)).makeElement(xmlElement);
            }
    }

    /**
     * MISDetails entries of this group, in document order.
     */
    private List mISDetails_ = new ArrayList();

    /**
     * Returns a new array; replacing its slots does not change the group.
     */
    public final MISDetails[] getMISDetails() {
        MISDetails[] array = new MISDetails[mISDetails_.size()];
        return (MISDetails[]) mISDetails_.toArray(array);
    }

    /**
     * Clears first, so a null array throws NullPointerException with the list already empty.
     */
    public final void setMISDetails(MISDetails[] array) {
        mISDetails_.clear();
        for (int i = 0; i < array.length; i++) addMISDetails(array[i]);
    }

    public final void setMISDetails(MISDetails $instance) {
        mISDetails_.clear();
        addMISDetails($instance);
    }

    public final void addMISDetails(MISDetails $instance) {
        mISDetails_.add($instance);
    }

    public final void addMISDetails(MISDetails[] array) {
        for (int i = 0; i < array.length; i++) addMISDetails(array[i]);
    }

    public final int sizeMISDetails() {
        return mISDetails_.size();
    }

    /**
     * The index must be from 0 to size-1, or IndexOutOfBoundsException is thrown.
     */
    public final MISDetails getMISDetails(int index) {
        return (MISDetails) mISDetails_.get(index);
    }

    public final void setMISDetails(int index, MISDetails $instance) {
        mISDetails_.set(index, $instance);
    }

    public final void addMISDetails(int index, MISDetails $instance) {
        mISDetails_.add(index, $instance);
        }

    public final void removeMISDetails(int index) {
        mISDetails_.remove(index);
    }

    public final void removeMISDetails(MISDetails $instance) {
        mISDetails_.remove($instance);
    }

    public final void clearMISDetails() {
        mISDetails_.clear();
    }

    /**
     * ExposedMedia1 entries of this group; both output paths write them after all MISDetails
     * entries.
     */
    private List exposedMedia1_ = new ArrayList();

    public final ExposedMedia1[] getExposedMedia1() {
        ExposedMedia1[] array = new ExposedMedia1[exposedMedia1_.size()];
        return (ExposedMedia1[]) exposedMedia1_.toArray(array);
    }

    /**
     * Replaces all ExposedMedia1 entries; a null array empties the list and then throws.
     */
    public final void setExposedMedia1(ExposedMedia1[] array) {
        exposedMedia1_.clear();
        for (int i = 0; i < array.length; i++) addExposedMedia1(array[i]);
    }

    public final void setExposedMedia1(ExposedMedia1 $instance) {
        exposedMedia1_.clear();
        addExposedMedia1($instance);
    }

    public final void addExposedMedia1(ExposedMedia1 $instance) {
        exposedMedia1_.add($instance);
    }

    public final void addExposedMedia1(ExposedMedia1[] array) {
        for (int i = 0; i < array.length; i++) addExposedMedia1(array[i]);
    }

    public final int sizeExposedMedia1() {
        return exposedMedia1_.size();
    }

    public final ExposedMedia1 getExposedMedia1(int index) {
        return (ExposedMedia1) exposedMedia1_.get(index);
    }

    public final void setExposedMedia1(int index, ExposedMedia1 $instance) {
        exposedMedia1_.set(index, $instance);
    }

    /**
     * The index may equal the size, which appends.
     */
    public final void addExposedMedia1(int index, ExposedMedia1 $instance) {
        exposedMedia1_.add(index, $instance);
        }

    public final void removeExposedMedia1(int index) {
        exposedMedia1_.remove(index);
    }

    /**
     * Removes the first entry equal to $instance by equals, if there is one.
     */
    public final void removeExposedMedia1(ExposedMedia1 $instance) {
        exposedMedia1_.remove($instance);
    }

    public final void clearExposedMedia1() {
        exposedMedia1_.clear();
    }

    /**
     * Builds the text of the entries alone, with no surrounding tag, so an empty group gives an
     * empty string.
     */
    public String makeTextDocument() {
        StringBuffer textDocument = new StringBuffer();
        makeTextElement(textDocument);
        return new String(textDocument);
    }

    /**
     * Writes MISDetails text first, then ExposedMedia1, matching the order makeElement uses.
     */
    public void makeTextElement(StringBuffer textDocument) {
            int mISDetails__rsize = mISDetails_.size();
            for (int mISDetails__rcnt = 0; mISDetails__rcnt < mISDetails__rsize; ++mISDetails__rcnt) {
                ((MISDetails) mISDetails_.get(mISDetails__rcnt)).makeTextElement(textDocument);
            }
            int exposedMedia1__rsize = exposedMedia1_.size();
            for (int exposedMedia1__rcnt = 0; exposedMedia1__rcnt < exposedMedia1__rsize; ++exposedMedia1__rcnt) {
                ((ExposedMedia1) exposedMedia1_.get(exposedMedia1__rcnt)).makeTextElement(textDocument);
            }
    }

    /**
     * Writer form of the same output; any IOException from the writer goes to the caller.
     */
    public void makeTextElement(java.io.Writer textDocument) throws java.io.IOException {
            int mISDetails__rsize = mISDetails_.size();
            for (int mISDetails__rcnt = 0; mISDetails__rcnt < mISDetails__rsize; ++mISDetails__rcnt) {
                ((MISDetails) mISDetails_.get(mISDetails__rcnt)).makeTextElement(textDocument);
            }
            int exposedMedia1__rsize = exposedMedia1_.size();
            for (int exposedMedia1__rcnt = 0; exposedMedia1__rcnt < exposedMedia1__rsize; ++exposedMedia1__rcnt) {
                ((ExposedMedia1) exposedMedia1_.get(exposedMedia1__rcnt)).makeTextElement(textDocument);
            }
    }

    public void makeTextElement(PrintWriter textDocument) {
            int mISDetails__rsize = mISDetails_.size();
            for (int mISDetails__rcnt = 0; mISDetails__rcnt < mISDetails__rsize; ++mISDetails__rcnt) {
                ((MISDetails) mISDetails_.get(mISDetails__rcnt)).makeTextElement(textDocument);
            }
            int exposedMedia1__rsize = exposedMedia1_.size();
            for (int exposedMedia1__rcnt = 0; exposedMedia1__rcnt < exposedMedia1__rsize; ++exposedMedia1__rcnt) {
                ((ExposedMedia1) exposedMedia1_.get(exposedMedia1__rcnt)).makeTextElement(textDocument);
            }
    }

    /**
     * Writes nothing, because the group has no attributes.
     */
    public void makeTextAttribute(StringBuffer textDocument) {
    }

    public void makeTextAttribute(java.io.Writer textDocument) throws java.io.IOException {
    }

    public void makeTextAttribute(PrintWriter textDocument) {
    }

    /**
     * On any exception while building the text, falls back to Object.toString.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception exception) {
        }
        return super.toString();
    }

    /**
     * Runs the hungry check on the copy from makeClone, so its pops land on that copy and not on
     * the stack passed in.
     */
    public static boolean isMatch(RStack $stack) {
        return isMatchHungry($stack.makeClone());
    }

    /**
     * Succeeds only for one or more MISDetails followed by one or more ExposedMedia1, popping each
     * accepted entry from $stack. With MISDetails, MISDetails, ExposedMedia1 it pops all three and
     * returns true; with ExposedMedia1 first it returns false at the first check. On success the
     * last loop has stopped at the first entry that is not an ExposedMedia1.
     */
    public static boolean isMatchHungry(RStack $stack) {
        RStack $last$stack = $stack;
        Element $contextElement = $stack.peekElement();
            boolean $mISDetails__isMatch = false;
            if (! MISDetails.isMatchHungry($stack)) return false;
            $mISDetails__isMatch = true;
            while (MISDetails.isMatchHungry($stack)) ;
            boolean $exposedMedia1__isMatch = false;
            if (! ExposedMedia1.isMatchHungry($stack)) return false;
            $exposedMedia1__isMatch = true;
            while (ExposedMedia1.isMatchHungry($stack)) ;
        return true;
    }

}
