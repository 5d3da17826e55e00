package com.renrerix.suger.ui.view.pull;

/**
 * Settings handed to a pull view's constructor; it has none yet.
 */
public class PullConfig {
}
