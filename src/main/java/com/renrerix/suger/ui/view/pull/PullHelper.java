package com.renrerix.suger.ui.view.pull;

/**
 * Marks that the list tracks whether its end is reached; it has no members.
 */
class PullHelper {
}
