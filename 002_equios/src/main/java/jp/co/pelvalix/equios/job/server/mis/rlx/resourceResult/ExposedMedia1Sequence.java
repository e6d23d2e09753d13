package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Not an element of its own. It is a group of ExposedMedia2 children followed by Media children,
 * written directly into the parent element; ExposedMedia1 holds a list of these groups.
 */
public class ExposedMedia1Sequence implements Serializable, Cloneable {

    private List exposedMedia2_ = new ArrayList();
    private List media_ = new ArrayList();

    
    /**
     * Default constructor
     */
    public ExposedMedia1Sequence() {
    }
    
    /**
     * Copy constructor
     */
    public ExposedMedia1Sequence(ExposedMedia1Sequence argExposedMedia1Sequence) {
        this.setup(argExposedMedia1Sequence);
    }
    
    /**
     * Constructor using RStack.
     */
    public ExposedMedia1Sequence(RStack stack) {
        this.setup(stack);
    }
    
    /**
     * Both lists are cleared and refilled with the clone() results of the argument's entries, so
     * the two objects never share a list.
     */
    public void setup(ExposedMedia1Sequence argExposedMedia1Sequence) {
        this.exposedMedia2_.clear();
        int argExposedMedia2_size = argExposedMedia1Sequence.exposedMedia2_.size();
        for (int s = 0; s < argExposedMedia2_size; s++) {
            ExposedMedia2 entry = argExposedMedia1Sequence.getExposedMedia2(s);
            addExposedMedia2((ExposedMedia2) entry.clone());
        }
        this.media_.clear();
        int argMedia_size = argExposedMedia1Sequence.media_.size();
        for (int s = 0; s < argMedia_size; s++) {
            Media entry = argExposedMedia1Sequence.getMedia(s);
            addMedia((Media) entry.clone());
        }
    }
    
    /**
     * Setup using RStack.
     */
    public void setup(RStack stack) {
        stack.getContextElement();
        this.exposedMedia2_.clear();
        // All ExposedMedia2 children are read before any Media, the order isMatchHungry accepts.
        // This loop does not require a Media; only isMatchHungry does.
        while (ExposedMedia2.isMatch(stack)) {
            addExposedMedia2(new ExposedMedia2(stack));
        }
        this.media_.clear();
        // Media children are read until one does not match, so a following ExposedMedia2 starts
        // the next group in ExposedMedia1.init.
        while (Media.isMatch(stack)) {
            addMedia(new Media(stack));
        }
    }
    
    /**
     * Returns clone of this instance.
     */
    public Object clone() {
        return new ExposedMedia1Sequence(this);
    }
    
    /**
     * Creates an XML representation and appends it to the parentNode.
     */
    public void makeElement(Node parentNode) {
        parentNode.getOwnerDocument();
        // The parent must be an Element; a Document here throws ClassCastException. Children are
        // appended to it with no wrapper element.
        Element element = (Element) parentNode;
        int exposedMedia2_size = this.exposedMedia2_.size();
        for (int i = 0; i < exposedMedia2_size; i++) {
            ExposedMedia2 exposedMedia2 = (ExposedMedia2) this.exposedMedia2_.get(i);
            exposedMedia2.makeElement(element);
        }
        // Media entries are always written after all ExposedMedia2 entries, the order the matcher
        // requires. Because the two kinds sit in separate lists, they cannot be interleaved within
        // one group.
        int media_size = this.media_.size();
        for (int i = 0; i < media_size; i++) {
            Media media = (Media) this.media_.get(i);
            media.makeElement(element);
        }
    }

    /**
     * Gets all the value of the ExposedMedia2 property.
     */
    public final ExposedMedia2[] getExposedMedia2() {
        ExposedMedia2[] result = new ExposedMedia2[this.exposedMedia2_.size()];
        return (ExposedMedia2[]) this.exposedMedia2_.toArray(result);
    }
    
    /**
     * Sets all the value of the ExposedMedia2 property.
     */
    public final void setExposedMedia2(ExposedMedia2[] argExposedMedia2) {
        this.exposedMedia2_.clear();
        for (int i = 0; i < argExposedMedia2.length; i++) {
            addExposedMedia2(argExposedMedia2[i]);
        }
    }
    
    /**
     * Clears all the value and sets the ExposedMedia2 property.
     */
    public final void setExposedMedia2(ExposedMedia2 value) {
        this.exposedMedia2_.clear();
        addExposedMedia2(value);
    }
    
    /**
     * Adds one value to the ExposedMedia2 property.
     */
    public final void addExposedMedia2(ExposedMedia2 value) {
        this.exposedMedia2_.add(value);
    }
    
    /**
     * Adds all the values to the ExposedMedia2 property.
     */
    public final void addExposedMedia2(ExposedMedia2[] argExposedMedia2) {
        for (int i = 0; i < argExposedMedia2.length; i++) {
            addExposedMedia2(argExposedMedia2[i]);
        }
    }

    /**
     * Returns the size of ExposedMedia2 property.
     */
    public final int sizeExposedMedia2() {
        return this.exposedMedia2_.size();
    }

    /**
     * Gets one value from ExposedMedia2 property by index.
     */
    public final ExposedMedia2 getExposedMedia2(int index) {
        return (ExposedMedia2) this.exposedMedia2_.get( index);
    }

    /**
     * Sets one value for ExposedMedia2 property by index.
     */
    public final void setExposedMedia2(int index, ExposedMedia2 value) {
        this.exposedMedia2_.set( index, value);
    }

    /**
     * Adds one value for ExposedMedia2 property by index.
     */
    public final void addExposedMedia2(int index, ExposedMedia2 value) {
        this.exposedMedia2_.add( index, value);
    }

    /**
     * Removes one value from ExposedMedia2 property by index.
     */
    public final void removeExposedMedia2(int index) {
        this.exposedMedia2_.remove( index);
    }

    /**
     * Removes one value from ExposedMedia2 property by reference.
     */
    public final void removeExposedMedia2(ExposedMedia2 value) {
        this.exposedMedia2_.remove( value);
    }

    /**
     * Removes all values from ExposedMedia2 property.
     */
    public final void clearExposedMedia2() {
        this.exposedMedia2_.clear();
    }

    /**
     * Gets all the value of the Media property.
     */
    public final Media[] getMedia() {
        Media[] result = new Media[this.media_.size()];
        return (Media[]) this.media_.toArray(result);
    }
    
    /**
     * Sets all the value of the Media property.
     */
    public final void setMedia(Media[] argMedia) {
        this.media_.clear();
        for (int i = 0; i < argMedia.length; i++) {
            addMedia(argMedia[i]);
        }
    }
    
    /**
     * Clears all the value and sets the Media property.
     */
    public final void setMedia(Media value) {
        this.media_.clear();
        addMedia(value);
    }
    
    /**
     * Adds one value to the Media property.
     */
    public final void addMedia(Media value) {
        this.media_.add(value);
    }
    
    /**
     * Adds all the values to the Media property.
     */
    public final void addMedia(Media[] argMedia) {
        for (int i = 0; i < argMedia.length; i++) {
            addMedia(argMedia[i]);
        }
    }

    /**
     * Returns the size of Media property.
     */
    public final int sizeMedia() {
        return this.media_.size();
    }

    /**
     * Gets one value from Media property by index.
     */
    public final Media getMedia(int index) {
        return (Media) this.media_.get( index);
    }

    /**
     * Sets one value for Media property by index.
     */
    public final void setMedia(int index, Media value) {
        this.media_.set( index, value);
    }

    /**
     * Adds one value for Media property by index.
     */
    public final void addMedia(int index, Media value) {
        this.media_.add( index, value);
    }

    /**
     * Removes one value from Media property by index.
     */
    public final void removeMedia(int index) {
        this.media_.remove( index);
    }

    /**
     * Removes one value from Media property by reference.
     */
    public final void removeMedia(Media value) {
        this.media_.remove( value);
    }

    /**
     * Removes all values from Media property.
     */
    public final void clearMedia() {
        this.media_.clear();
    }

    /**
     * Creates a new XML Text Document.
     */
    public String makeTextDocument() {
        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }
    
    /**
     * Creates an XML Text representation and appends it to the buffer.
     */
    public void makeTextElement(StringBuffer buffer) {
        // Writes only the children, with no enclosing tag. An empty sequence yields an empty
        // string from makeTextDocument and toString.
        int exposedMedia2_size = this.exposedMedia2_.size();
        for (int i = 0; i < exposedMedia2_size; i++) {
            ExposedMedia2 exposedMedia2 = (ExposedMedia2) this.exposedMedia2_.get(i);
            exposedMedia2.makeTextElement(buffer);
        }
        int media_size = this.media_.size();
        for (int i = 0; i < media_size; i++) {
            Media media = (Media) this.media_.get(i);
            media.makeTextElement(buffer);
        }
    }

    /**
     * Creates an XML Text representation and appends it to the writer.
     */
    public void makeTextElement(Writer writer) throws IOException {
        int exposedMedia2_size = this.exposedMedia2_.size();
        for (int i = 0; i < exposedMedia2_size; i++) {
            ExposedMedia2 exposedMedia2 = (ExposedMedia2) this.exposedMedia2_.get(i);
            exposedMedia2.makeTextElement(writer);
        }
        int media_size = this.media_.size();
        for (int i = 0; i < media_size; i++) {
            Media media = (Media) this.media_.get(i);
            media.makeTextElement(writer);
        }
    }

    /**
     * Creates an XML Text representation and appends it to the printWriter.
     */
    public void makeTextElement(PrintWriter printWriter) {
        int exposedMedia2_size = this.exposedMedia2_.size();
        for (int i = 0; i < exposedMedia2_size; i++) {
            ExposedMedia2 exposedMedia2 = (ExposedMedia2) this.exposedMedia2_.get(i);
            exposedMedia2.makeTextElement(printWriter);
        }
        int media_size = this.media_.size();
        for (int i = 0; i < media_size; i++) {
            Media media = (Media) this.media_.get(i);
            media.makeTextElement(printWriter);
        }
    }
    
    /**
     * Creates a part of the XML Text representation of the attributes,
     * and appends the representation to the buffer.
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }
    
    /**
     * Creates a part of the XML Text representation of the attributes,
     * and appends the representation to the writer.
     */
    public void makeTextAttribute(Writer writer) throws IOException {
    }

    /**
     * Creates a part of the XML Text representation of the attributes,
     * and appends the representation to the printWriter.
     */
    public void makeTextAttribute(PrintWriter printWriter) {
    }
    
    /**
     * Returns the XML Text representation of this instance.
     */
    public String toString() {
        try {
            return makeTextDocument();
        }
        catch (Exception e) {
        }
        return super.toString();
    }

    /**
     * Match for RStack. RStack is not changed.
     */
    public static boolean isMatch(RStack stack) {
        // Runs the consuming matcher on a clone, so the caller's stack does not move.
        return isMatchHungry(stack.makeClone());
    }

    /**
     * Matches element and removes it from the stack.
     */
    public static boolean isMatchHungry(RStack stack) {
        stack.peekElement();
        // Mode 0 takes any number of ExposedMedia2, mode 1 needs one Media, and mode 2 takes more
        // Media and ends at the first non-match. Example: ExposedMedia2, ExposedMedia2, Media,
        // Media, ExposedMedia2 is matched through the second Media and stops before the last
        // ExposedMedia2.
        int mode = 0;
        while(true) {
            switch (mode) {
            case 0:
                if (! ExposedMedia2.isMatchHungry(stack)) {
                    mode = 1;
                    break;
                }
                mode = 0;
                break;
            case 1:
                if (! Media.isMatchHungry(stack)) {
                    // On failure, any ExposedMedia2 already taken stay consumed. Callers that need
                    // the stack unchanged use isMatch, which works on a clone.
                    return false;
                }
                mode = 2;
                break;
            case 2:
                if (! Media.isMatchHungry(stack)) {
                    return true;
                }
                mode = 2;
                break;
            }
        }
    }

}
