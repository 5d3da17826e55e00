package com.renrerix.suger;

/**
 * Declares a public final class with no members at all.
 */
public final class EmptyHolder {
}
