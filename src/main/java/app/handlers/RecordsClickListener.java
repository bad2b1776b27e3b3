/*
 * Click handler whose type field chooses the action. Type 0 treats the target as the records
 * screen: the first click enters selection mode, and later clicks switch between selecting every
 * record and selecting none. Any other type dismisses the target as a confirm sheet. The target is
 * cast on each click, so the type and target given to the constructor must match.
 */
package app.handlers;

import android.view.View;

import app.sheet.ConfirmSheet;
import app.speed.RecordAdapter;
import app.speed.SpeedRecord;

import com.dordevo.odometer.speedometer.speed.activity.RecordsActivity;

import com.zipoapps.premiumhelper.PremiumHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class RecordsClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public RecordsClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                RecordsActivity recordsActivity = (RecordsActivity) this.target;
                // Outside selection mode a click only logs an analytics event and turns selection
                // mode on. An analytics failure is printed and ignored, so the mode still changes.
                if (!recordsActivity.selectionMode) {
                    try {
                        PremiumHelper.getInstance().getAnalytics().logEvent("speed_records_edit_opened", Collections.emptyMap());
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    recordsActivity.setSelectionMode(true);
                    return;
                }
                Set selectedIds = recordsActivity.selectedIds;
                // If every record is already selected, the click empties the selection. Otherwise
                // it replaces the selection with the id of every record in the list.
                if (recordsActivity.areAllRecordsSelected()) {
                    selectedIds.clear();
                } else {
                    selectedIds.clear();
                    Iterable records = recordsActivity.records;
                    ArrayList ids = new ArrayList();
                    Iterator it = records.iterator();
                    while (it.hasNext()) {
                        ids.add(((SpeedRecord) it.next()).getId());
                    }
                    selectedIds.addAll(ids);
                }
                RecordAdapter adapter = recordsActivity.getRecordsAdapter();
                // The adapter receives a new LinkedHashSet built from the activity's set, so later
                // changes to the activity's set do not alter the set passed here. The full redraw
                // and the UI update then show the new selection.
                Set selection = new LinkedHashSet(selectedIds);
                adapter.setSelectedIds(selection);
                recordsActivity.getRecordsAdapter().notifyDataSetChanged();
                recordsActivity.updateSelectionUi();
                return;
            default:
                ((ConfirmSheet) this.target).dismissAllowingStateLoss();
                return;
        }
    }
}
