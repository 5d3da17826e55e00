/*
 * Lets callers ask a view about its expanded state and its collapsed state as two separate checks.
 */
package com.renrerix.suger.ui.view;

public interface Expandable
{

    boolean isExpanded();

    boolean isCollapsed();
}
