/*
 * Contract for an implementer that supplies two actions: refresh and reset.
 */
package com.telrotro.app.callbacks;

public interface Refreshable {

    void refresh();

    void reset();
}
