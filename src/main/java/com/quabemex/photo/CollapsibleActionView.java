package com.quabemex.photo;

public interface CollapsibleActionView {

    /**
     * When a {@link MenuItem} with an action view specifies
     * {@link MenuItem#SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW}
     * the action view's views will be added to the Action Bar hierarchy.
     * After adding that hierarchy it will call the
     * <code>CollapsibleActionView#onActionViewExpanded()</code> method
     * on your <code>CollapsibleActionView</code> to let your View know it
     * has been exposed. At that point if your View got a streaming data feed
     * you may want to restart it, or rebind from a Service or do other work.
     * <p>
     * This is the counterpart to <code>onActionViewCollapsed()</code>.
     */
    void onActionViewExpanded();

    /**
     * When a {@link MenuItem} with an action view specifies
     * {@link MenuItem#SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW}.
     * Then when the user collapses your <code>CollapsibleActionView</code> by
     * activating another View, your larger-size View is removed from the
     * Action Bar hierarchy and your object gets a call to this method.
     * If your View got a data feed from a running Service or ongoing
     * task, this is an indication to stop updating as your View is no
     * longer visible to the user.
     * <p>
     * This is the counterpart to <code>onActionViewExpanded()</code> .
     */
    void onActionViewCollapsed();
}
