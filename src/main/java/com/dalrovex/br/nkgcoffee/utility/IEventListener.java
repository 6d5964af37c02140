/*
 * Declares a single no-argument callback, onEventTriggered, for implementers to run when an event
 * fires.
 */
package com.dalrovex.br.nkgcoffee.utility;

public interface IEventListener {
    public void onEventTriggered();
}
