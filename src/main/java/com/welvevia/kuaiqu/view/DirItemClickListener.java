/*
 * Forwards a tapped row in the album list to the popup's selection listener, passing the album at
 * that position. Clicks are dropped while no listener is set.
 */
package com.welvevia.kuaiqu.view;

import android.view.View;
import android.widget.AdapterView;

class DirItemClickListener implements AdapterView.OnItemClickListener {

    final DirPopup popup;

    DirItemClickListener(DirPopup dirPopup) {
        this.popup=dirPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (popup.listener != null) {
            popup.listener.onDirSelected(popup.items.get(position));
        }
    }
}
