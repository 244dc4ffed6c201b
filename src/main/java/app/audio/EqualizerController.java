/*
 * Binds the equalizer screen's preset and settings lists to the host activity and keeps preset
 * selection in step with the platform Equalizer. The constructor sets up the presets list and then
 * calls refresh, which rebinds the settings list and the save button. selectPreset marks one
 * preset item, applies that preset to the Equalizer and moves each band seek bar to match.
 * presetItems and presetAdapter must be set before selectPreset runs; equalizer may stay null.
 */
package app.audio;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.widget.SeekBar;

import base.BaseActivity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hearingaid.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EqualizerController implements EqualizerObserver {
    public final Context context;
    public final BaseActivity host;
    /**
     * While null, selectPreset only updates the selection and skips the Equalizer.
     */
    public Equalizer equalizer = null;
    public int presetIndex = 0;
    public boolean firstLoad = true;
    public ArrayList presetItems = null;
    public ItemAdapter presetAdapter = null;
    public ItemAdapter settingsAdapter = null;
    public RecyclerView presetsList = null;
    public RecyclerView settingsList;
    public List presetList;

    public EqualizerController(Context context, BaseActivity host) {
        this.context = context;
        this.host = host;
        this.presetsList = (RecyclerView) host.findViewById(R.id.presetsRecyclerView);
        // Orientation 0 is horizontal, so presets scroll sideways.
        this.presetsList.setLayoutManager(new LinearLayoutManager(context, 0, false));
        refresh();
    }

    public final void refresh() {
        // A fresh empty list on every refresh, so an index taken from an earlier load points into
        // the new list.
        this.presetList = new ArrayList();
        BaseActivity host = this.host;
        settingsList = (RecyclerView) host.findViewById(R.id.settingsRecyclerView);
        settingsList.setLayoutManager(new LinearLayoutManager(context, 0, false));
        new androidx.appcompat.widget.k_2(this).a();
        host.registerForContextMenu(settingsList);
        host.findViewById(R.id.saveButton).setOnClickListener(new d.SaveButtonListener(5, this));
    }

    public final void selectPreset(int index) {
        this.presetIndex = index;
        // Clears every item's selection first; band is reset to 0 on each pass, so the level loop
        // below starts at the first band.
        Iterator it = this.presetItems.iterator();
        short band;
        while (true) {
            boolean hasNext = it.hasNext();
            band = 0;
            if (!hasNext) {
                break;
            } else {
                ((PresetItem) it.next()).selected = false;
            }
        }
        ((PresetItem) this.presetItems.get(index)).selected = !((PresetItem) this.presetItems.get(index)).selected;
        // After the clear, the toggle leaves only the chosen item selected; an index outside
        // presetItems throws before this point.
        if (this.equalizer != null) {
            try {
                short preset = (short) index;
                this.equalizer.usePreset(preset);
                // Bars hold level minus the range minimum, so with a range of -1500 to 1500 a band
                // at 300 shows progress 1800.
                short minLevel = this.equalizer.getBandLevelRange()[0];
                // Band seek bars use their band index as view id
                while (band < this.equalizer.getNumberOfBands()) {
                    ((SeekBar) this.host.findViewById(band)).setProgress(this.equalizer.getBandLevel((short) band) - minLevel);
                    short nextBand = (short) (band + 1);
                    band = nextBand;
                }
            } catch (Exception exception) {
            }
        }
        // Runs even when there is no equalizer or applying the preset failed, so the adapter is
        // notified of the new selection in both cases.
        this.presetAdapter.notifyDataSetChanged();
    }
}
