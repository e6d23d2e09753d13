/*
 * Holds an ordered list of RlxEvent objects as one content choice of a Target, with no element of
 * its own. makeElement and the text writers put each Event directly inside the enclosing element,
 * in list order. setup(RStack) fills the list from consecutive Event elements on a stack. The
 * static matchers test for at least one Event, either on a copy or by consuming. The event
 * accessors are a thin wrapper over the ArrayList, so indexes and exceptions follow List rules.
 */
package jp.co.pelvalix.equios.unit.gk.common.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * RlxTargetRef
 *
 */

@SuppressWarnings({"all"})
public class RlxTargetRef implements Serializable, Cloneable, IRlxTargetChoice {

    // Raw list holding RlxEvent objects; the typed getters cast them on the way out.
    private List event_ = new ArrayList();

    /**
     * Constructor
     */
    public RlxTargetRef() {

    }

    public RlxTargetRef(RlxTargetRef obj){
        setup(obj);
    }

    public RlxTargetRef(RStack stack){
        setup(stack);
    }

    public void setup(RlxTargetRef obj){
        event_.clear();
        for(int _i=0, _size=obj.event_.size(); _i<_size; _i++){
            addEvent((RlxEvent)obj.getEvent(_i).clone());
        }
    }

    // The loop keeps reading while the next element matches RlxEvent, so it relies on each
    // RlxEvent constructor consuming its element from the stack in order to advance.
    public void setup(RStack _stack){
        _stack.getContextElement();
        event_.clear();
        while(RlxEvent.isMatch(_stack)){
            addEvent(new RlxEvent(_stack));
        }
    }

    public Object clone(){
        return new RlxTargetRef(this);
    }

    public void makeElement(Node parent){
        parent.getOwnerDocument();
        // The parent must be an Element, since events are appended to it directly; passing a
        // Document fails the cast with a ClassCastException.
        Element elem = (Element)parent;
        for(int _i = 0, _size = event_.size(); _i < _size; _i++){
            ((RlxEvent)event_.get(_i)).makeElement(elem);
        }
    }

    // Returns a new array on each call, so reordering it does not affect the list, though the
    // RlxEvent objects themselves are shared.
    public final RlxEvent[] getEvent(){
        RlxEvent[] result = new RlxEvent[event_.size()];
        result = (RlxEvent[])event_.toArray(result);
        return result;
    }

    public final void setEvent(RlxEvent[] entity){
        event_.clear();
        for(int i=0, len = entity.length; i < len; i++){
            addEvent(entity[i]);
        }
    }

    public final void setEvent(RlxEvent entity){
        event_.clear();
        addEvent(entity);
    }

    public final void addEvent(RlxEvent entity){
        event_.add(entity);
    }

    public final void addEvent(RlxEvent[] entity){
        for(int i=0, len = entity.length; i < len; i++){
            addEvent(entity[i]);
        }
    }

    public final int sizeEvent(){
        return event_.size();
    }

    public final RlxEvent getEvent(int index){
        return (RlxEvent)event_.get(index);
    }

    public final void setEvent(int index, RlxEvent entity){
        event_.set(index, entity);
    }

    public final void addEvent(int index, RlxEvent entity){
        event_.add(index, entity);
    }

    public final void removeEvent(int index){
        event_.remove(index);
    }

    public final void removeEvent(RlxEvent entity){
        // Removes the first entry equal to the argument under List.remove(Object), and does
        // nothing if no entry is equal.
        event_.remove(entity);
    }

    public final void clearEvent(){
        event_.clear();
    }

    public String makeTextDocument(){

        StringBuffer buf = new StringBuffer();
        makeTextElement(buf);
        return new String(buf);

    }

    public void makeTextElement(StringBuffer buf){
        for(int i=0, len=sizeEvent(); i<len; i++){
            getEvent(i).makeTextElement(buf);
        }
    }

    public void makeTextElement(Writer writer) throws IOException {
        for(int i=0, len=sizeEvent(); i<len; i++){
            getEvent(i).makeTextElement(writer);
        }
    }

    public void makeTextElement(PrintWriter writer) {
        for(int i=0, len=sizeEvent(); i<len; i++){
            getEvent(i).makeTextElement(writer);
        }
    }

    public void makeTextAttribute(StringBuffer buf){
    }

    public void makeTextAttribute(Writer writer) throws IOException {
    }

    public void makeTextAttribute(PrintWriter writer) {
    }

    public String toString(){
        String result;
        try{
            result = makeTextDocument();
        }
        catch(Exception ex){
            result = super.toString();
        }
        return result;
    }

    /**
     * Checks on a copy of the stack, leaving the given stack untouched.
     */
    public static boolean isMatch(RStack stack){
        // Runs the consuming check on a clone so the caller's stack position is kept.
        RStack _stack = stack.makeClone();
        return isMatchHungry(_stack);
    }

    /**
     * Consumes one or more Event elements from the stack.
     */
    public static boolean isMatchHungry(RStack stack){
        Element _elem = stack.peekElement();
        // Needs at least one Event; any further Events are then consumed greedily, so a run of
        // three Events is popped in full and the result is true.
        if(!RlxEvent.isMatchHungry(stack)) return false;
        boolean _default = true;
        while(RlxEvent.isMatchHungry(stack)){
            _default = true;
        }
        return _default;
    }

}
