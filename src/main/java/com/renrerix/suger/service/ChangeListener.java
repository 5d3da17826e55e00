/*
 * Callback for change events carrying a type and an id.
 */
package com.renrerix.suger.service;

public interface ChangeListener {
    public void onChanged(int type, int id);
}
