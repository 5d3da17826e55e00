/*
 * Opens the link of a tapped ad. It reads the item at the tapped position from the panel's
 * adAdapter, takes its android string, and starts an ACTION_VIEW intent through the panel's
 * activity.
 */
package com.renrerix.suger.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.renrerix.suger.ui.data._AdItemDataSource;

final class AdItemClickListener
implements AdapterView.OnItemClickListener
{

    AdItemClickListener(NewsDetailView panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        String link = ((_AdItemDataSource)panel.adAdapter.getItem(position)).android;
        // When the item has no link, the tap does nothing.
        if(link != null)
        {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            panel.activity.startActivity(intent);
        }
    }

    final NewsDetailView panel;
}
