/*
 * Callback contract for reporting that the item with the given newsId was praised.
 */
package com.renrerix.suger.ui;

public interface AtlasPraiseListener {
    void onPraised(String newsId);
}
